/*
 * Fills the view light grey, then draws a bar from the left as wide as the progress percentage.
 * The bar's colour comes from a six-entry table by level index, and both values are clamped so
 * out-of-range input cannot overrun the table or the width.
 */
package com.brirolor.smartberry.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The level bar: the progress within the current level, coloured by the level's index. */
public class LevelProgressView extends View {
    private static final int[] COLORS = {0xFF9E9E9E, 0xFF43A047, 0xFF1E88E5, 0xFF8E24AA, 0xFFFB8C00, 0xFFE53935};
    private final Paint paint = new Paint();
    private int progress;
    private int levelIndex;

    public LevelProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress, int levelIndex) {
        this.progress = progress;
        this.levelIndex = levelIndex;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        // An index below 0 takes the first colour and one above 5 takes the last; for example, 9
        // gives the sixth.
        paint.setColor(COLORS[Math.min(Math.max(levelIndex, 0), COLORS.length - 1)]);
        // For example, progress 40 on a 300-pixel-wide view gives a 120-pixel bar, and 150 fills
        // the whole width.
        canvas.drawRect(0, 0, getWidth() * Math.min(Math.max(progress, 0), 100) / 100f, getHeight(), paint);
    }
}
