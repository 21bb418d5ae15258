/*
 * Shows the details of one transaction record chosen in ItemRecordActivity's list. initLayout sets
 * the layout and builds the AQuery finder, and initData then fills the views from the Ledger
 * passed in the intent, so initData depends on initLayout having run first.
 */
package mirelio.activity.itemrecord;

import mirelio.home.R;
import mirelio.home.base.BaseActivity;
import mirelio.model.Ledger;

/**
 * 成交记录
 */
public class BidhistiryActivity extends BaseActivity {
    com.androidquery.AQuery viewFinder;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_bidhistory);
        viewFinder = new com.androidquery.AQuery(this);
        setHeaderTitle("成交记录");
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        // The Ledger comes under the "lockQingk" extra that RecordItemClickListener puts when the
        // list's type is 1, and the casts below expect it to be present. The four money getters
        // get a 元 suffix, the number gets 号, and name, phone, member and time are shown as they
        // are.
        Ledger ledger = (Ledger) getIntent().getSerializableExtra("lockQingk");
        viewFinder.id(R.id.tvmoney).text(ledger.getKfMoney()+"元");
        viewFinder.id(R.id.tvprojectfunds).text(ledger.getGcMoney()+"元");
        viewFinder.id(R.id.tvheadcount).text(ledger.getSqMoney()+"元");
        viewFinder.id(R.id.tvturnover).text(ledger.getCjMoney()+"元");
        viewFinder.id(R.id.tvusername).text(ledger.getUsername());
        viewFinder.id(R.id.tvphone).text(ledger.getTelPhone());
        viewFinder.id(R.id.tvhouseNo).text(ledger.getNum()+"号");
        viewFinder.id(R.id.tvtheamount).text(ledger.getMember());
        viewFinder.id(R.id.tvtime).text(ledger.getTime());
    }

    @Override
    public void initCustomViews() {

    }
}
