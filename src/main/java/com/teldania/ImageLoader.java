package com.teldania;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.FileNotFoundException;

/**
 * The public entry that a Unity game calls through its Java bridge for the image jobs.
 */
public class ImageLoader {
    /**
     * This method loads the image at a uri, scaled down when maxSizeInPixels is not 0, as encoded bytes
     *
     * @param context         The current context
     * @param uri             The uri of the image
     * @param maxSizeInPixels The maximum size of a side in pixels, or 0 for no scaling
     * @param compressFormat  The image compression format: 1 for JPEG, anything else for PNG
     * @return The image byte array
     */
    public static byte[] getImageBytes(Context context, String uri, int maxSizeInPixels, int compressFormat) throws FileNotFoundException {
        Bitmap bitmap = BitmapUtils.decodeUri(Uri.parse(uri), context.getContentResolver(), maxSizeInPixels);
        return BitmapUtils.getBytesFromBitmap(bitmap, compressFormat);
    }

    /**
     * This method gets the image file name
     *
     * @param context The current context
     * @param uri     The uri of the image
     * @return The image name
     */
    public static String getImageName(Context context, String uri) {
        return BitmapUtils.getImageFileName(context, Uri.parse(uri));
    }
}
