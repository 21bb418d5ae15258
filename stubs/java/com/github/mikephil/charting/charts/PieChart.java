// Stand-in for the old MPAndroidChart (1.7.x) pie chart (no registry serves that version's API as the
// code calls it): a plain View that keeps the data it is given and its legend, and draws no chart,
// so the display settings, a(Highlight[]) highlighting and b(int, int) animation are not kept.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.interfaces.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.Legend;

public class PieChart extends View {
	public PieData data;
	private final Legend legend = new Legend();

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(PieData data) {
		this.data = data;
	}

	public void a(Highlight[] highlighted) {
	}

	public void b(int xMillis, int yMillis) {
	}

	public Legend getLegend() {
		return legend;
	}

	public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
	}

	public void setCenterText(String centerText) {
	}

	public void setCenterTextSize(float centerTextSize) {
	}

	public void setDescription(String description) {
	}

	public void setDrawCenterText(boolean enabled) {
	}

	public void setDrawHoleEnabled(boolean enabled) {
	}

	public void setDrawUnitsInChart(boolean enabled) {
	}

	public void setDrawXValues(boolean enabled) {
	}

	public void setDrawYValues(boolean enabled) {
	}

	public void setRotationAngle(float rotationAngle) {
	}

	public void setRotationEnabled(boolean enabled) {
	}

	public void setUsePercentValues(boolean enabled) {
	}
}
