/*
 * Clips its children's drawing to the largest centred circle when setCircle(true) is set, and
 * draws normally otherwise. Only drawing is clipped, so touch areas stay rectangular.
 */
package com.brirolor.smartberry.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** The dial preview's box: a RelativeLayout that shows its children in a circle on round watches. */
public class CoverView extends RelativeLayout {

    private boolean circle;
    private final Path path = new Path();

    public CoverView(Context context) {
        super(context);
    }

    public CoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!circle) {
            super.dispatchDraw(canvas);
            return;
        }
        path.reset();
        path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // The save and restore pair confines the clip to the children, so later drawing on the
        // same canvas is not cut to the circle.
        canvas.save();
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
