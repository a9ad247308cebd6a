/* Stand-in for the maker's common module (com.ys.module), written from the app's calls: status bar. */
package com.ys.module.utils;

import android.content.Context;

public class StatusBarUtil {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
