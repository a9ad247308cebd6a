/*
 * Draws a ring of fixed width: a light grey full circle, then a blue arc running clockwise from
 * the top. The arc's sweep is the progress percentage times 3.6 degrees, and setData stores the
 * value and redraws.
 */
package com.brirolor.smartberry.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** The step ring: an arc of the given percentage (full past 100). */
public class CircleProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(12);
    }

    public void setData(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The 12-pixel inset equals the stroke width, so the stroke, centred on the oval's edge,
        // stays inside the view.
        RectF rect = new RectF(12, 12, getWidth() - 12, getHeight() - 12);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(rect, 0, 360, false, paint);
        paint.setColor(Color.rgb(47, 128, 237));
        // Progress of 100 or more draws a full 360 degrees; for example, 25 sweeps 90 degrees.
        canvas.drawArc(rect, -90, Math.min(progress, 100) * 3.6f, false, paint);
    }
}
