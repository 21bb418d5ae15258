/*
 * Opens the results screen from dashboard tile 5 and checks the status counts, total commission
 * and pie chart, once for a staff member with customers and once for one without. open treats the
 * hiding of the shared ProgressDialog as the end of the load.
 */
package mirelio.activity;

import static mirelio.TestSupport.next;
import static mirelio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mirelio.TestSupport;
import mirelio.activity.home.MainHomeActivity;
import mirelio.data.ProgressDialog;
import mirelio.home.R;

/** My customers per status, my commission and the pie chart of them (tile 5). */
@RunWith(RobolectricTestRunner.class)
public class PerformanceTest {
	@Before
	public void setUp() {
		TestSupport.freshBackend();
	}

	private static ResultsActivity open(String account) {
		MainHomeActivity home = TestSupport.signIn(account, "123456", "锦绣花园");
		((GridView) home.findViewById(R.id.homeGrid)).performItemClick(null, 5, 5);
		ResultsActivity results = next(ResultsActivity.class);
		// ProgressDialog.dialog is static; freshBackend nulls it, so it must have been shown by
		// this screen before the wait can read it.
		waitFor("the performance", () -> !ProgressDialog.dialog.isShowing());
		return results;
	}

	private static String text(ResultsActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsMyCountsCommissionAndChart() {
		// 吴敏 reported 王强 (认筹), 陈静 (成交 of 1100000 in a room paying bee_rate 1.2 %) and 赵敏 (无效).
		ResultsActivity results = open("zhixiao");
		assertEquals("认筹:1人", text(results, R.id.Confess));
		assertEquals("交易成功:1人", text(results, R.id.Deal));
		assertEquals("有意向:0人", text(results, R.id.Intention));
		// 1100000 × 1.2 % = 13200.0, the single closed deal times the room's rate.
		assertEquals("总佣金:13200.0元", text(results, R.id.All_commiss));
		// The total is 2 although three customers were reported, so the invalid one is left out.
		assertEquals("总客户:2人", text(results, R.id.All_data));
		PieChart chart = (PieChart) results.findViewById(R.id.per_pieChart);
		// Entry 1 is the closed deal, with a value of one customer.
		assertEquals(Arrays.asList("认筹", "交易完成"), chart.data.xVals);
		assertEquals(1f, chart.data.dataSet.entries.get(1).d(), 0f);
	}

	@Test
	public void noCustomersShowsNoPerformance() {
		ResultsActivity results = open("secretary");
		// With no customers the screen shows the empty text and hides the figures view.
		assertEquals("暂无业绩", text(results, R.id.My_resultes));
		assertEquals(View.GONE, results.findViewById(R.id.My_view).getVisibility());
	}
}
