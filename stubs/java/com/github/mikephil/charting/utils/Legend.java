// Stand-in for the old MPAndroidChart (1.7.x) legend (no registry serves that version's API as the
// code calls it): a(position), b(float) x entry space, c(float) y entry space; the stand-in chart
// draws no legend, so they are not kept.
package com.github.mikephil.charting.utils;

public class Legend {

	public void a(LegendPosition position) {
	}

	public void b(float xEntrySpace) {
	}

	public void c(float yEntrySpace) {
	}

	public enum LegendPosition {
		RIGHT_OF_CHART
	}
}
