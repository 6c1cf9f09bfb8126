// Stand-in for MPAndroidChart's PieChart (a chart renderer that no registry here serves): a View
// that keeps the data it is given and draws the slices plainly, each with its formatted value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

/**
 * Draws the kept PieData in onDraw as slices clockwise from twelve o'clock, each sweep
 * proportional to its share of the total, with value text at 0.6 of the radius; legend and
 * description are only flags and are never drawn, unlike MPAndroidChart, which draws them when
 * enabled.
 */
public class PieChart extends View {
    private final ComponentBase legend = new ComponentBase();
    private final ComponentBase description = new ComponentBase();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PieData data;
    private boolean usePercentValues;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public void clear() {
        data = null;
        invalidate();
    }

    public ComponentBase getLegend() {
        return legend;
    }

    public ComponentBase getDescription() {
        return description;
    }

    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
    }

    /** Slices are drawn whole: a hole or a transparent circle is not drawn. */
    public void setHoleRadius(float percent) {
    }

    public void setTransparentCircleRadius(float percent) {
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data nothing is drawn, unlike MPAndroidChart, which writes its no-data text.
        if (data == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        float total = 0;
        for (PieEntry entry : set.getEntries()) {
            total += entry.getValue();
        }
        if (total <= 0) {
            return;
        }
        float size = Math.min(getWidth(), getHeight());
        float radius = size / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float start = -90f;
        for (int i = 0; i < set.getEntries().size(); i++) {
            PieEntry entry = set.getEntries().get(i);
            float sweep = 360f * entry.getValue() / total;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, start, sweep, true, paint);

            float value = usePercentValues ? 100f * entry.getValue() / total : entry.getValue();
            String text = set.getValueFormatter() != null
                    ? set.getValueFormatter().getFormattedValue(value) : String.valueOf(value);
            double middle = Math.toRadians(start + sweep / 2f);
            paint.setColor(set.getValueTextColor());
            paint.setTextSize(set.getValueTextSize() * getResources().getDisplayMetrics().scaledDensity);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, cx + (float) (Math.cos(middle) * radius * 0.6),
                    cy + (float) (Math.sin(middle) * radius * 0.6), paint);
            start += sweep;
        }
    }
}
