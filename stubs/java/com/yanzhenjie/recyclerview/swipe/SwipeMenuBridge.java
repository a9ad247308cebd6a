/* Stand-in for the swipe list com.yanzhenjie.recyclerview.swipe 1.x (its served artifacts are built on the old support library, not androidx), written from the app's calls. */
package com.yanzhenjie.recyclerview.swipe;

public class SwipeMenuBridge {
    private final int adapterPosition;
    private final int position;

    SwipeMenuBridge(int adapterPosition, int position) {
        this.adapterPosition = adapterPosition;
        this.position = position;
    }

    /** The item's position in the adapter. */
    public int getAdapterPosition() {
        return adapterPosition;
    }

    /** The menu item's position in the menu. */
    public int getPosition() {
        return position;
    }
}
