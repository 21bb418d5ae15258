// Stand-in for the old MPAndroidChart (1.7.x) selection listener (no registry serves that version's
// API as the code calls it): a(Entry, int) when a value is selected, a() when nothing is.
package com.github.mikephil.charting.interfaces;

import com.github.mikephil.charting.data.Entry;

public interface OnChartValueSelectedListener {
	void a(Entry e, int dataSetIndex);

	void a();
}
