// Stand-in for the old MPAndroidChart (1.7.x) pie data set (no registry serves that version's API as
// the code calls it): entries and label, a(float) slice space, b(float) selection shift,
// a(ArrayList) colours.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class PieDataSet {
	public final ArrayList<Entry> entries;
	public final String label;
	public float sliceSpace;
	public float selectionShift;
	public ArrayList<Integer> colors = new ArrayList<Integer>();

	public PieDataSet(ArrayList<Entry> entries, String label) {
		this.entries = entries;
		this.label = label;
	}

	public void a(float sliceSpace) {
		this.sliceSpace = sliceSpace;
	}

	public void b(float selectionShift) {
		this.selectionShift = selectionShift;
	}

	public void a(ArrayList<Integer> colors) {
		this.colors = colors;
	}
}
