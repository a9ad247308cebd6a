/*
 * Draws a translucent black ring with a white arc over it, running clockwise from the top and
 * covering the progress share of the circle. setProgress clamps the value to 0–100 and redraws.
 */
package com.brirolor.smartberry.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** The ring that shows how much of a dial or background has gone to the watch, 0 to 100. */
public class DialDownloadProgress extends View {

    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public DialDownloadProgress(Context context) {
        super(context);
    }

    public DialDownloadProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twentieth of the smaller side and the oval is inset by a full stroke, so
        // the ring scales with the view; for example, a 200-pixel view gets a 10-pixel ring.
        float stroke = Math.min(getWidth(), getHeight()) / 20f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(0x66000000);
        canvas.drawOval(oval, paint);
        paint.setColor(Color.WHITE);
        // Each percent is 3.6 degrees, so 50 draws a half circle.
        canvas.drawArc(oval, -90, progress * 3.6f, false, paint);
    }
}
