/*
 * Builds HousingListActivity directly, without signing in, and checks its title, that its list is
 * backed by a HousingAdapter, and that the list shows no rows.
 */
package mirelio.activity.housing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mirelio.TestSupport;
import mirelio.adapter.HousingAdapter;
import mirelio.home.R;

/** The housing list; its code gives the adapter no houses, so the list stays empty. */
@RunWith(RobolectricTestRunner.class)
public class HousingListTest {
	@Before
	public void setUp() {
		TestSupport.freshBackend();
	}

	@Test
	public void theListShowsWhatItsCodeGivesIt() {
		HousingListActivity houses = Robolectric.buildActivity(HousingListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HousingListActivity.class)).setup().get();
		assertEquals("房源", ((TextView) houses.findViewById(R.id.tvTitle)).getText().toString());
		ListView list = (ListView) houses.findViewById(R.id.iv_houSingList);
		assertTrue(list.getAdapter() instanceof HousingAdapter);
		// ListView.getCount includes header and footer views, so 0 also means none were added.
		assertEquals(0, list.getCount());
	}
}
