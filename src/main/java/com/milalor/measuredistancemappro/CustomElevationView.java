/*
 * Draws an elevation profile as a filled line chart. After setElevationData stores an array, draw
 * finds its minimum and maximum and writes them at the bottom and top of a vertical axis. It then
 * scales each sample: x spreads the indices evenly across the width, and y maps min to the bottom
 * and max to the top of the padded area. Labels are in metres or feet depending on Map.metric.
 */
package com.milalor.measuredistancemappro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class CustomElevationView extends View {
    public final Paint textPaint;

    public final Paint fillPaint;

    public final Paint strokePaint;

    /**
     * Null until setElevationData is called; until then draw returns right after drawing the base
     * view.
     */
    public float[] elevationData;

    public CustomElevationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint = new Paint();
        textPaint.setTextSize(28f);
        textPaint.setStrokeWidth(2f);
        textPaint.setColor(Color.BLACK);

        fillPaint = new Paint();
        // Alpha 32 out of 255 keeps the fill mostly transparent, so the outline stays visible over
        // it.
        fillPaint.setColor(Color.argb(32, 30, 136, 229));
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint();
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStrokeWidth(2f);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        if (elevationData == null) {
            return;
        }
        float min = elevationData[0];
        float max = elevationData[0];
        for (float elevationDatum : elevationData) {
            // Both min and max start at the first sample, so a value cannot be both below min and
            // above max, and else-if is enough.
            if (elevationDatum < min) {
                min = elevationDatum;
            } else if (elevationDatum > max) {
                max = elevationDatum;
            }
        }
        // Labels are metres when Map.metric, else feet, truncated to int. For example, 100 m /
        // 0.3048 gives 328 ft.
        String heightMin = String.valueOf((int) (Map.metric ? min : min / 0.3048f));
        String heightMax = String.valueOf((int) (Map.metric ? max : max / 0.3048f));
        Rect textSizeRect = new Rect();
        textPaint.getTextBounds(heightMin, 0, heightMin.length(), textSizeRect);
        // The axis x is the wider label width plus the left padding plus 5 px, which places both
        // labels left of the axis. For example, labels 45 px and 60 px wide with 10 px padding
        // give an offset of 75.
        int offset = textSizeRect.width();
        textPaint.getTextBounds(heightMax, 0, heightMax.length(), textSizeRect);
        offset = Math.max(offset, textSizeRect.width()) + getPaddingLeft() + 5;

        int width = getWidth();
        int height = getHeight();
        canvas.drawLine(offset, getPaddingTop(), offset, height - getPaddingBottom(), textPaint);
        canvas.drawText(heightMin, getPaddingLeft(), height - getPaddingBottom(), textPaint);
        // textSizeRect still holds the bounds of heightMax here, so adding its height lowers the
        // top label until it sits just below the top padding.
        canvas.drawText(heightMax, getPaddingLeft(), getPaddingTop() + textSizeRect.height(), textPaint);

        // From here on, width and height describe the plot area right of the axis and inside the
        // vertical padding.
        width -= offset + getPaddingRight();
        height -= getPaddingBottom() + getPaddingTop();

        // min maps to the plot bottom and max to the top. A flat profile, where max - min is 0,
        // gets a range of 2 around its height, so it is drawn at mid height.
        if (max == min) {
            min--;
            max++;
        }
        Path dataPath = new Path();
        // y = height - (e - min) / (max - min) * height + paddingTop. For example, with min 100,
        // max 200, height 300 and paddingTop 10, a sample of 150 gives 300 - 150 + 10 = 160.
        dataPath.moveTo(offset, height - ((elevationData[0] - min) / (max - min)) * height + getPaddingTop());
        for (int i = 1; i < elevationData.length; i++) {
            // x = offset + width * i / (length - 1). For example, with 5 samples and width 400,
            // sample 2 lands at offset + 200; with one sample the loop does not run at all.
            dataPath.lineTo(offset + (width * ((float) i / (elevationData.length - 1))),
                    height - ((elevationData[i] - min) / (max - min)) * height + getPaddingTop());
        }
        // Drops to the bottom-right and bottom-left corners and returns to the first point,
        // closing the shape so fillPaint covers the area under the curve.
        dataPath.lineTo(offset + width, height + getPaddingTop());
        dataPath.lineTo(offset, height + getPaddingTop());
        dataPath.lineTo(offset, height - ((elevationData[0] - min) / (max - min)) * height + getPaddingTop());

        // The fill is drawn first and the stroke second, so the outline sits on top.
        canvas.drawPath(dataPath, fillPaint);
        canvas.drawPath(dataPath, strokePaint);
    }

    public void setElevationData(float[] elevationData) {
        this.elevationData = elevationData;
    }
}
