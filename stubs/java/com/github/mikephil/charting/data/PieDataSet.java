// Stand-in for the old MPAndroidChart (1.7.x) pie data set (no registry serves that version's API as
// the code calls it): keeps its entries and a(ArrayList) colours; a(float) slice space and b(float)
// selection shift are drawing settings the stand-in chart does not keep.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class PieDataSet {
	public final ArrayList<Entry> entries;
	public ArrayList<Integer> colors;

	public PieDataSet(ArrayList<Entry> entries, String label) {
		this.entries = entries;
	}

	public void a(float sliceSpace) {
	}

	public void b(float selectionShift) {
	}

	public void a(ArrayList<Integer> colors) {
		this.colors = colors;
	}
}
