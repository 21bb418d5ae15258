// Stand-in for the old MPAndroidChart (1.7.x) pie chart (no registry serves that version's API as the
// code calls it): a plain View that keeps the data and settings it is given and draws no chart.
// a(Highlight[]) sets the highlighted values, b(int, int) is the x/y animation (durations kept only).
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
	public Highlight[] highlighted;
	public int animateXMillis;
	public int animateYMillis;
	public final Legend legend = new Legend();
	public OnChartValueSelectedListener listener;
	public String centerText;
	public float centerTextSize;
	public String description;
	public boolean drawCenterText;
	public boolean drawHoleEnabled;
	public boolean drawUnitsInChart;
	public boolean drawXValues;
	public boolean drawYValues;
	public float rotationAngle;
	public boolean rotationEnabled;
	public boolean usePercentValues;

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(PieData data) {
		this.data = data;
	}

	public void a(Highlight[] highlighted) {
		this.highlighted = highlighted;
	}

	public void b(int xMillis, int yMillis) {
		animateXMillis = xMillis;
		animateYMillis = yMillis;
	}

	public Legend getLegend() {
		return legend;
	}

	public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
		this.listener = listener;
	}

	public void setCenterText(String centerText) {
		this.centerText = centerText;
	}

	public void setCenterTextSize(float centerTextSize) {
		this.centerTextSize = centerTextSize;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDrawCenterText(boolean enabled) {
		drawCenterText = enabled;
	}

	public void setDrawHoleEnabled(boolean enabled) {
		drawHoleEnabled = enabled;
	}

	public void setDrawUnitsInChart(boolean enabled) {
		drawUnitsInChart = enabled;
	}

	public void setDrawXValues(boolean enabled) {
		drawXValues = enabled;
	}

	public void setDrawYValues(boolean enabled) {
		drawYValues = enabled;
	}

	public void setRotationAngle(float rotationAngle) {
		this.rotationAngle = rotationAngle;
	}

	public void setRotationEnabled(boolean enabled) {
		rotationEnabled = enabled;
	}

	public void setUsePercentValues(boolean enabled) {
		usePercentValues = enabled;
	}
}
