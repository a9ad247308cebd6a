/*
 * Lets a finger drag this layout within a screenWidth by screenHeight rectangle that the caller
 * sets. While dragAble is set it intercepts all touches, so its children never receive them. Each
 * move shifts the view by the raw pointer delta through moveTo, which clamps the position and
 * updates both the margins and the laid-out bounds.
 */
package com.brirolor.smartberry.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/** The time area on the time editor: dragged with a finger inside the screen area it is given. */
public class DragView extends LinearLayout {

    /**
     * Both start at zero, so until they are set, the clamp in moveTo pins the view at 0,0.
     */
    private int screenWidth;
    private int screenHeight;
    private boolean dragAble = true;
    private float lastX;
    private float lastY;

    public DragView(Context context) {
        super(context);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setDragAble(boolean dragAble) {
        this.dragAble = dragAble;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragAble;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragAble) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used because the view moves under the finger;
                // coordinates relative to the view would shift along with it.
                moveTo(getLeft() + (int) (event.getRawX() - lastX), getTop() + (int) (event.getRawY() - lastY));
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            default:
                return true;
        }
    }

    /** Moves the area so its left/top is at x/y, kept inside the screen area. */
    public void moveTo(int x, int y) {
        int left = Math.max(0, Math.min(x, screenWidth - getWidth()));
        int top = Math.max(0, Math.min(y, screenHeight - getHeight()));
        if (getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
            // The margins move by the same amount as the position, keeping the layout params in
            // step so a later layout pass places the view where it was dragged.
            params.leftMargin = left + params.leftMargin - getLeft();
            params.topMargin = top + params.topMargin - getTop();
            setLayoutParams(params);
        }
        // Laying out directly shows the new position at once, without waiting for a layout pass.
        layout(left, top, left + getWidth(), top + getHeight());
    }
}
