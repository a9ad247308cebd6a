/* Stand-in for the maker's common module (com.ys.module), written from the app's calls: loads an
 * avatar picture file into a view, or the given placeholder when the file can't be read. */
package com.ys.module.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    public static void loadHead(String path, ImageView target, int placeholderResId) {
        Bitmap bitmap = null;
        if (path != null) {
            try (InputStream in = new FileInputStream(path)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                // unreadable file: the placeholder
            }
        }
        if (bitmap == null) {
            target.setImageResource(placeholderResId);
        } else {
            target.setImageBitmap(bitmap);
        }
    }
}
