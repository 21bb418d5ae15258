/*
 * Shows the details of one type-2 performance record chosen in ItemRecordActivity's list.
 * initLayout creates the finder used by initData, which copies the Ledger's fields into the views.
 */
package mirelio.activity.itemrecord;

import mirelio.home.R;
import mirelio.home.base.BaseActivity;
import mirelio.model.Ledger;

/**
 * 业绩记录
 */
public class TrackRecordActivity extends BaseActivity{
    com.androidquery.AQuery viewFinder;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_trackrecord);
        viewFinder = new com.androidquery.AQuery(this);
        setHeaderTitle("业绩记录");
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        // The Ledger comes from the "lockQingk" extra set by RecordItemClickListener. Counts get
        // 个, the area gets ㎡ and the unpermitted value gets 天. Name, performance, remark and time
        // are shown with no suffix.
        Ledger ledger = (Ledger) getIntent().getSerializableExtra("lockQingk");
        viewFinder.id(R.id.tvheadline).text(ledger.getBName());
        viewFinder.id(R.id.tvHosnumber).text(ledger.getReception()+"个");
        viewFinder.id(R.id.tvConnumber).text(ledger.getPermission()+"个");
        viewFinder.id(R.id.tvarea).text(ledger.getArea()+"㎡");
        viewFinder.id(R.id.tvesults).text(ledger.getPerformance()); //业绩
        viewFinder.id(R.id.tvthenumber).text(ledger.getContract()+"个");
        viewFinder.id(R.id.tvunnumber).text(ledger.getNpermission()+"天");
        viewFinder.id(R.id.tvremark).text(ledger.getRemark());
        viewFinder.id(R.id.tvdata).text(ledger.getTime());
    }

    @Override
    public void initCustomViews() {

    }
}
