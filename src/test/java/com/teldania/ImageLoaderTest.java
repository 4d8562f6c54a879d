/*
 * Exercises ImageLoader under Robolectric. A PNG written to a temporary file is loaded back as
 * scaled JPEG bytes and as unscaled PNG bytes. A stream served for a content uri must be closed
 * after decoding, and a missing file must raise FileNotFoundException. Names come from the file
 * path, from the resolver's display-name column, or from the last path segment.
 */
package com.teldania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loadsScaledJpegOrUnscaledPng() throws Exception {
        File file = folder.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String uri = Uri.fromFile(file).toString();

        // A limit of 20 on the 40 by 30 image halves both sides, so the JPEG decodes to 20 by 15
        // with the aspect ratio kept; format 1 selects JPEG, whose data starts with the bytes FF
        // D8.
        byte[] jpeg = ImageLoader.getImageBytes(context, uri, 20, 1);
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        Bitmap scaled = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(20, scaled.getWidth());
        assertEquals(15, scaled.getHeight());

        // Size 0 skips scaling and format 2 falls to PNG, recognised by its leading 0x89 'P'
        // signature, at the original width of 40.
        byte[] png = ImageLoader.getImageBytes(context, uri, 0, 2);
        assertEquals((byte) 0x89, png[0]);
        assertEquals('P', png[1]);
        assertEquals(40, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
    }

    @Test
    public void closesStreamAndFailsOnMissingFile() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // A one-element array lets the anonymous stream's close override record the call, since a
        // captured local must be effectively final.
        boolean[] closed = {false};
        Uri uri = Uri.parse("content://images/9");
        shadowOf(context.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()) {
            @Override
            public void close() {
                closed[0] = true;
            }
        });
        ImageLoader.getImageBytes(context, uri.toString(), 0, 2);
        assertTrue(closed[0]);

        String missing = Uri.fromFile(new File(folder.getRoot(), "missing.jpg")).toString();
        // A file uri naming something never created in the temporary folder makes the load throw
        // instead of returning bytes.
        assertThrows(FileNotFoundException.class, () -> ImageLoader.getImageBytes(context, missing, 0, 1));
    }

    @Test
    public void namesImageFromFileOrResolver() {
        assertEquals("photo.jpg", ImageLoader.getImageName(context, "file:///tmp/photo.jpg"));

        Uri named = Uri.parse("content://images/7");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DISPLAY_NAME));
        cursor.setResults(new Object[][]{{"beach.png"}});
        shadowOf(context.getContentResolver()).setCursor(named, cursor);
        assertEquals("beach.png", ImageLoader.getImageName(context, named.toString()));

        // No cursor is registered for this uri, and the test expects the name to be its last path
        // segment, 8.
        assertEquals("8", ImageLoader.getImageName(context, "content://images/8"));
    }
}
