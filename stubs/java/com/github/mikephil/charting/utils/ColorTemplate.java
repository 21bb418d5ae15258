// Stand-in for the old MPAndroidChart (1.7.x) colour constants (no registry serves that version's API
// as the code calls it): d is a set of slice colours, a() a blue.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
	public static final int[] d = {
			Color.rgb(230, 90, 70), Color.rgb(250, 190, 60), Color.rgb(110, 190, 90),
			Color.rgb(60, 150, 200), Color.rgb(160, 100, 190) };

	public static int a() {
		return Color.rgb(51, 181, 229);
	}
}
