// Stand-in for the old MPAndroidChart (1.7.x) pie chart (no registry serves that version's API as the
// code calls it): a plain View that keeps the data it is given and its legend and draws one slice per
// entry, sized by value, in the data set's colours; the display settings, the legend's drawing,
// a(Highlight[]) highlighting, b(int, int) animation and touch are not kept.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.interfaces.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.Legend;

public class PieChart extends View {
	public PieData data;
	private final Legend legend = new Legend();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(PieData data) {
		this.data = data;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (data == null)
			return;
		float total = 0;
		for (Entry entry : data.dataSet.entries)
			total += entry.d();
		float size = Math.min(getWidth(), getHeight());
		RectF oval = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2,
				(getWidth() + size) / 2, (getHeight() + size) / 2);
		float start = 0;
		for (int i = 0; i < data.dataSet.entries.size(); i++) {
			float sweep = 360f * data.dataSet.entries.get(i).d() / total;
			paint.setColor(data.dataSet.colors.get(i % data.dataSet.colors.size()));
			canvas.drawArc(oval, start, sweep, true, paint);
			start += sweep;
		}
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
