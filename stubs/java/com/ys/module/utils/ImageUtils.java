/* Stand-in for the maker's common module (com.ys.module), written from the app's calls: loads an
 * avatar picture file into a view, or the given placeholder when the file can't be read. */
package com.ys.module.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

public class ImageUtils {

    public static void loadHead(String path, ImageView target, int placeholderResId) {
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            target.setImageResource(placeholderResId);
        } else {
            target.setImageBitmap(bitmap);
        }
    }
}
