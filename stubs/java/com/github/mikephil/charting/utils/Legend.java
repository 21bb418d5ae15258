// Stand-in for the old MPAndroidChart (1.7.x) legend (no registry serves that version's API as the
// code calls it): a(position), b(float) x entry space, c(float) y entry space.
package com.github.mikephil.charting.utils;

public class Legend {
	public LegendPosition position;
	public float xEntrySpace;
	public float yEntrySpace;

	public void a(LegendPosition position) {
		this.position = position;
	}

	public void b(float xEntrySpace) {
		this.xEntrySpace = xEntrySpace;
	}

	public void c(float yEntrySpace) {
		this.yEntrySpace = yEntrySpace;
	}

	public enum LegendPosition {
		RIGHT_OF_CHART
	}
}
