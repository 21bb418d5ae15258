package mirelio.activity.itemrecord;

import mirelio.home.R;
import mirelio.home.base.BaseActivity;
import mirelio.model.Ledger;

/**
 * 成交记录
 */
public class BidhistiryActivity extends BaseActivity {
    /**
     * Helper taken as-is; its calls below set the text of each view id.
     */
    com.a.a_2 viewFinder;

    @Override
    public void initView() {
        setContentView(R.layout.activity_bidhistory);
        viewFinder = new com.a.a_2(this);
        setHeaderTitle("成交记录");
    }

    @Override
    public void initListener() {

    }

    @Override
    public void fillData() {
        // Reads the record that RecordItemClickListener puts under "lockQingk". If started without
        // that extra, the ledger is null and the first getter throws.
        Ledger ledger = (Ledger) getIntent().getSerializableExtra("lockQingk");
        // A null amount prints as the text "null" before the 元 unit.
        viewFinder.c(R.id.tvmoney).a(ledger.getKfMoney()+"元");
        viewFinder.c(R.id.tvprojectfunds).a(ledger.getGcMoney()+"元");
        viewFinder.c(R.id.tvheadcount).a(ledger.getSqMoney()+"元");
        viewFinder.c(R.id.tvturnover).a(ledger.getCjMoney()+"元");
        viewFinder.c(R.id.tvusername).a(ledger.getUsername()+"元");
        viewFinder.c(R.id.tvphone).a(ledger.getTelPhone());
        viewFinder.c(R.id.tvhouseNo).a(ledger.getNum()+"号");
        viewFinder.c(R.id.tvtheamount).a(ledger.getMember());
        viewFinder.c(R.id.tvtime).a(ledger.getTime());
    }

    @Override
    public void bindListeners() {

    }
}
