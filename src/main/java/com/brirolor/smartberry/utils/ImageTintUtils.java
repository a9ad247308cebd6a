package com.brirolor.smartberry.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/** Tints the watch-face item pictures (time, date, steps, ...) in the chosen colour. */
public class ImageTintUtils {

    /** Tints with a colour resource. */
    public static void changeImageTint(Context context, ImageView view, int colorRes) {
        view.setColorFilter(ContextCompat.getColor(context, colorRes), PorterDuff.Mode.SRC_IN);
    }

    /** Tints with a colour given as "rrggbb". */
    public static void changeImageTintRGB(ImageView view, String rgb) {
        view.setColorFilter(Color.parseColor("#" + rgb), PorterDuff.Mode.SRC_IN);
    }
}
