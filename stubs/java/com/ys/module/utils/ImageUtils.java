package com.ys.module.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Stand-in for the maker's common module: loads an avatar file into a view, or the default image
 * when the file can't be read.
 */
public class ImageUtils {

    public static void loadHead(String path, ImageView view, int defRes) {
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else {
            view.setImageResource(defRes);
        }
    }
}
