package com.teldania;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

class BitmapUtils {
    /**
     * This method scales the image down, keeping its aspect ratio, when either side reaches
     * maxImageSize
     *
     * @param selectedImage The bitmap to scale
     * @param maxImageSize  The maximum size of a side in pixels
     * @return The bitmap instance after scaling
     */
    private static Bitmap getBitmapScaled(Bitmap selectedImage, int maxImageSize) {
        Bitmap resizedBitmap = selectedImage;

        // Rescaling starts when either side equals or exceeds the limit, so a side exactly at the
        // limit still yields a new bitmap of the same size.
        if (selectedImage.getWidth() >= maxImageSize ||
                selectedImage.getHeight() >= maxImageSize) {
            // The smaller ratio keeps both sides within the limit. For example, 4000x3000 with a
            // limit of 1000 gives a ratio of 0.25 and a 1000x750 result.
            float ratio = Math.min(
                    (float) maxImageSize / selectedImage.getWidth(),
                    (float) maxImageSize / selectedImage.getHeight());
            int width = Math.round(ratio * selectedImage.getWidth());
            int height = Math.round(ratio * selectedImage.getHeight());

            // Filtering is off, so pixels are sampled without smoothing.
            resizedBitmap = Bitmap.createScaledBitmap(selectedImage, width,
                    height, false);
        }
        return resizedBitmap;
    }

    /**
     * This method gets the image file name
     *
     * @param context          The current context
     * @param selectedImageUri The uri of the image
     * @return The image name
     */
    static String getImageFileName(Context context, Uri selectedImageUri) {
        // The last path segment is the fallback name for non-content URIs or when the lookup
        // fails.
        String result = new File(selectedImageUri.getPath()).getName(); // Default return value
        String[] projection = {MediaStore.Images.Media.DISPLAY_NAME};

        // Only content URIs are queried for a display name.
        if (selectedImageUri.toString().startsWith("content://")) {
            try {
                ContentResolver cr = context.getContentResolver();
                Cursor cursor = cr.query(selectedImageUri, projection, null, null, null);
                assert cursor != null;
                cursor.moveToFirst();
                // The inner try lets the cursor close even when reading the column fails.
                try {
                    String imageName =
                            cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                    // A null display name keeps the fallback.
                    if (imageName != null)
                        result = imageName;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cursor.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * This method converts bitmap to byte array
     *
     * @param bitmap         The current bitmap
     * @param compressFormat The image compression format: 1 for JPEG, anything else for PNG
     * @return The bitmap byte array
     */
    static byte[] getBytesFromBitmap(Bitmap bitmap, int compressFormat) {
        // Any value other than 1 selects PNG.
        Bitmap.CompressFormat compressType = (compressFormat == 1) ?
                Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Compression level
        bitmap.compress(compressType, 100, stream);
        // Create the byte array
        return stream.toByteArray();
    }


    private static Bitmap getBitmapWithoutScaling(Uri selectedImage, ContentResolver cr) throws FileNotFoundException {
        Bitmap bmpImgFull = null;
        InputStream inputStreamFull = null;

        try {
            inputStreamFull = cr.openInputStream(selectedImage);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        }
        bmpImgFull = BitmapFactory.decodeStream(inputStreamFull);
        try {
            inputStreamFull.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bmpImgFull;
    }

    /**
     * This method gets the bitmap for an image from its uri, scaled down when maxSizeInPixels is not 0
     *
     * @param selectedImage   The uri where the image is stored
     * @param cr              The content resolver used to open the uri
     * @param maxSizeInPixels The maximum size of a side in pixels, or 0 for no scaling
     * @return The frame bitmap
     */
    static Bitmap decodeUri(Uri selectedImage, ContentResolver cr, int maxSizeInPixels) throws FileNotFoundException {
        // The full-size image is decoded before any scaling, so its memory is needed first.
        Bitmap bmpImgFull = getBitmapWithoutScaling(selectedImage, cr);
        // Zero disables scaling.
        if (maxSizeInPixels != 0) {
            bmpImgFull = getBitmapScaled(bmpImgFull, maxSizeInPixels);

        }

        return bmpImgFull;
    }
}
