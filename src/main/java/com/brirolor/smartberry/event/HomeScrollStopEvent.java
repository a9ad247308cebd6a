/*
 * Immutable event carrying the x and y scroll offsets the home page's scroll view should move to.
 */
package com.brirolor.smartberry.event;

/** Where the home page's scroll view should stand. */
public class HomeScrollStopEvent {
    private final int scrollX;
    private final int scrollY;

    public HomeScrollStopEvent(int scrollX, int scrollY) {
        this.scrollX = scrollX;
        this.scrollY = scrollY;
    }

    public int getScrollX() {
        return scrollX;
    }

    public int getScrollY() {
        return scrollY;
    }
}
