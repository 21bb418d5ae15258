// Stand-in for the old MPAndroidChart (1.7.x) pie data (no registry serves that version's API as the
// code calls it): the x labels and the data set.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class PieData {
	public final ArrayList<String> xVals;
	public final PieDataSet dataSet;

	public PieData(ArrayList<String> xVals, PieDataSet dataSet) {
		this.xVals = xVals;
		this.dataSet = dataSet;
	}
}
