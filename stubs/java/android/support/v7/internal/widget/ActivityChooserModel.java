// Stand-in for appcompat-v7's internal ActivityChooserModel (no served jar has it): only the sorter
// interface and the two list element types that its sort method names.
package android.support.v7.internal.widget;

import android.content.Intent;

import java.util.List;

public class ActivityChooserModel {

	public interface ActivitySorter {
		void sort(Intent intent, List<ActivityResolveInfo> activities, List<HistoricalRecord> historicalRecords);
	}

	public static class ActivityResolveInfo {
	}

	public static class HistoricalRecord {
	}
}
