/*
 * Downsamples an image file and returns it as single-line Base64 text of a PNG encoding.
 */
package com.norrolio.arad.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Image helpers.
 */
public class ImageUtil {
    public static String compressImage(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // The first decode only reads dimensions. The sample size is the longest side divided by
        // 800: 3200x2400 gives 4, and anything under 1600 gives 1.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        o.inSampleSize = Math.max(1, Math.max(o.outWidth, o.outHeight) / 800);
        o.inJustDecodeBounds = false;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BitmapFactory.decodeFile(path, o).compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
