package com.brirolor.smartberry.utils;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/** Tint of the watch-face items: by colour resource, or by the colour value a face holds. */
public class ImageUtils {

    public static void changeImageTint(Context context, ImageView view, int color) {
        int value;
        try {
            value = ContextCompat.getColor(context, color);
        } catch (Resources.NotFoundException e) {
            value = color;
        }
        view.setColorFilter(value, android.graphics.PorterDuff.Mode.SRC_IN);
    }

    public static void changeImageTintRGB(ImageView view, String rgb) {
        ImageTintUtils.changeImageTintRGB(view, rgb);
    }
}
