package mirelio.activity.itemrecord;

import mirelio.home.R;
import mirelio.home.base.BaseActivity;
import mirelio.model.Ledger;

public class TheComplexActivity extends BaseActivity{
    com.a.a_2 viewFinder;

    @Override
    public void initView() {
        setContentView(R.layout.activity_thecomplex);
        viewFinder = new com.a.a_2(this);
        setHeaderTitle("楼盘情况");
    }

    @Override
    public void initListener() {

    }

    @Override
    public void fillData() {
        // Reads the record that RecordItemClickListener puts under "lockQingk". Without that extra
        // the ledger is null and the first getter throws. Counts show with the 单 suffix.
        Ledger ledger = (Ledger) getIntent().getSerializableExtra("lockQingk");
        viewFinder.c(R.id.tvcheckout).a(ledger.getQuit()+"单");
        viewFinder.c(R.id.tvroomMove).a(ledger.getTrade()+"单");
        viewFinder.c(R.id.tvrename).a(ledger.getChange()+"单");
        viewFinder.c(R.id.tvdiscount).a(ledger.getDiscount()+"单");
        viewFinder.c(R.id.tvchange).a(ledger.getAlteration()+"单");
        viewFinder.c(R.id.tvelse).a(ledger.getOther()+"单");
        viewFinder.c(R.id.time).a(ledger.getTime());

    }

    @Override
    public void bindListeners() {

    }
}
