/*
 * Shows the details of one type-0 building record chosen in ItemRecordActivity's list. initLayout
 * builds the AQuery finder, and initData then writes the Ledger's counts and time into the views,
 * so initData needs initLayout to have run first.
 */
package mirelio.activity.itemrecord;

import mirelio.home.R;
import mirelio.home.base.BaseActivity;
import mirelio.model.Ledger;

public class TheComplexActivity extends BaseActivity{
    com.androidquery.AQuery viewFinder;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_thecomplex);
        viewFinder = new com.androidquery.AQuery(this);
        setHeaderTitle("楼盘情况");
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        // The Ledger is read from the "lockQingk" extra put by RecordItemClickListener. Each count
        // is shown with a 单 suffix, and the time is shown as it is.
        Ledger ledger = (Ledger) getIntent().getSerializableExtra("lockQingk");
        viewFinder.id(R.id.tvcheckout).text(ledger.getQuit()+"单");
        viewFinder.id(R.id.tvroomMove).text(ledger.getTrade()+"单");
        viewFinder.id(R.id.tvrename).text(ledger.getChange()+"单");
        viewFinder.id(R.id.tvdiscount).text(ledger.getDiscount()+"单");
        viewFinder.id(R.id.tvchange).text(ledger.getAlteration()+"单");
        viewFinder.id(R.id.tvelse).text(ledger.getOther()+"单");
        viewFinder.id(R.id.time).text(ledger.getTime());

    }

    @Override
    public void initCustomViews() {

    }
}
