// Stand-in for the old MPAndroidChart (1.7.x) data point (no registry serves that version's API as
// the code calls it): d() is the value, j() the x index.
package com.github.mikephil.charting.data;

public class Entry {
	private final float val;
	private final int xIndex;

	public Entry(float val, int xIndex) {
		this.val = val;
		this.xIndex = xIndex;
	}

	public float d() {
		return val;
	}

	public int j() {
		return xIndex;
	}
}
