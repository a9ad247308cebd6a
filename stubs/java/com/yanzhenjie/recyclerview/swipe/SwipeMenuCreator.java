/* Stand-in for the swipe list com.yanzhenjie.recyclerview.swipe 1.x (its served artifacts are built on the old support library, not androidx), written from the app's calls. */
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
