package com.brirolor.smartberry.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Pictures for the watch face: JPEG files within a size, pixels, and BMP (24-bit) headers and rows. */
public class BitmapUtils {

    /** Writes the bitmap as dirPath/name.jpg, lowering the JPEG quality until it is at most maxKB (or quality 10). */
    public static File compressAndSaveImage(Bitmap bitmap, String dirPath, String name, int maxKB) {
        File dir = new File(dirPath);
        dir.mkdirs();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > maxKB && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        File file = new File(dir, name + ".jpg");
        try (FileOutputStream fo = new FileOutputStream(file)) {
            fo.write(out.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /** The bitmap's pixels, ARGB, row by row from the top. */
    public static int[] getPicturePixel(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return pixels;
    }

    /** BMP pixel data: rows from the bottom up, each pixel blue, green, red, each row padded to 4 bytes. */
    public static byte[] addBMP_RGB_888(int[] pixels, int w, int h) {
        int rowSize = (w * 3 + 3) / 4 * 4;
        byte[] data = new byte[rowSize * h];
        for (int y = 0; y < h; y++) {
            int row = (h - 1 - y) * rowSize;
            for (int x = 0; x < w; x++) {
                int p = pixels[y * w + x];
                data[row + x * 3] = (byte) p;
                data[row + x * 3 + 1] = (byte) (p >> 8);
                data[row + x * 3 + 2] = (byte) (p >> 16);
            }
        }
        return data;
    }

    /** The 14-byte BMP file header: "BM", the file size, the pixel data at offset 54. */
    public static byte[] addBMPImageHeader(int totalSize) {
        byte[] b = new byte[14];
        b[0] = 'B';
        b[1] = 'M';
        putInt(b, 2, totalSize);
        putInt(b, 10, 54);
        return b;
    }

    /** The 40-byte BMP info header of a 24-bit picture w by h (bottom-up). */
    public static byte[] addBMPImageInfosHeader(int w, int h, int dataSize) {
        byte[] b = new byte[40];
        putInt(b, 0, 40);
        putInt(b, 4, w);
        putInt(b, 8, h);
        b[12] = 1;
        b[14] = 24;
        putInt(b, 20, dataSize);
        return b;
    }

    /** The bitmap after a JPEG round trip at the given quality. */
    public static Bitmap compressImage(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        byte[] data = out.toByteArray();
        Bitmap result = BitmapFactory.decodeByteArray(data, 0, data.length);
        return result != null ? result : bitmap;
    }

    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
        b[off + 2] = (byte) (v >> 16);
        b[off + 3] = (byte) (v >> 24);
    }
}
