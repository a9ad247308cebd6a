package com.brirolor.smartberry.utils;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The app's text faces: bold titles and the numbers' face.
 */
public class TypefaceUtils {

    public static void setPingFangBold(TextView... views) {
        for (TextView view : views) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    public static void setNumTypeface(TextView... views) {
        for (TextView view : views) {
            view.setTypeface(Typeface.MONOSPACE);
        }
    }
}
