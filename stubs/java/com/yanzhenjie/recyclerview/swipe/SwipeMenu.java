/* Stand-in for the swipe list com.yanzhenjie.recyclerview.swipe 1.x (its served artifacts are built on the old support library, not androidx), written from the app's calls. */
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<>();

    SwipeMenu() {
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
