/* Stand-in for the maker's common module (com.ys.module), written from the app's calls: logging. */
package com.ys.module.log;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "Smartberry";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
