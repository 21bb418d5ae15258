package mirelio.activity.itemrecord;

import mirelio.home.R;
import mirelio.home.base.BaseActivity;
import mirelio.model.Ledger;

/**
 * 业绩记录
 */
public class TrackRecordActivity extends BaseActivity{
    com.a.a_2 viewFinder;

    @Override
    public void initView() {
        setContentView(R.layout.activity_trackrecord);
        viewFinder = new com.a.a_2(this);
        setHeaderTitle("业绩记录");
    }

    @Override
    public void initListener() {

    }

    @Override
    public void fillData() {
        // Reads the record that RecordItemClickListener puts under "lockQingk". Without that extra
        // the ledger is null and the first getter throws.
        Ledger ledger = (Ledger) getIntent().getSerializableExtra("lockQingk");
        viewFinder.c(R.id.tvheadline).a(ledger.getBName());
        viewFinder.c(R.id.tvHosnumber).a(ledger.getReception()+"个");
        viewFinder.c(R.id.tvConnumber).a(ledger.getPermission()+"个");
        viewFinder.c(R.id.tvarea).a(ledger.getArea()+"㎡");
        // Performance and remark are shown without a unit.
        viewFinder.c(R.id.tvesults).a(ledger.getPerformance()); //业绩
        viewFinder.c(R.id.tvthenumber).a(ledger.getContract()+"个");
        viewFinder.c(R.id.tvunnumber).a(ledger.getNpermission()+"天");
        viewFinder.c(R.id.tvremark).a(ledger.getRemark());
        viewFinder.c(R.id.tvdata).a(ledger.getTime());
    }

    @Override
    public void bindListeners() {

    }
}
