/*
 * Runs the crop hand-off end to end. A 200×100 JPEG written to external storage is opened in
 * CropActivity by its path, and Done is pressed. The crop must match the frame's size, be narrower
 * than the photo, and reach the next editor as the very same Bitmap object.
 */
package com.fennolor.injuryphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * NATIVE graphics mode makes bitmaps decode, crop and compress for real, so their pixel sizes can
 * be checked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {

    @Test
    public void confirmedCropIsShownInTheEditor() throws Exception {
        File photo = new File(Environment.getExternalStorageDirectory(), "image.jpg");
        ImageEditActivityTest.writePhoto(new FileOutputStream(photo));
        // backPress is static and CropActivity itself sets it to 1, so it starts from a known
        // value here.
        ImageEditActivity.backPress = 0;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class).putExtra("pictuerPath", photo.getPath());
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().get();

        crop.findViewById(R.id.btnDone).performClick();
        RectF frame = crop.cropImageView.getActualCropRect();
        // The delta of 1 allows for the float frame being cut to whole pixels: a 149.6-wide frame
        // rounds to 150, and a bitmap of 149 or 150 pixels passes.
        assertEquals(Math.round(frame.width()), CropActivity.croppedImage.getWidth(), 1);
        assertEquals(Math.round(frame.height()), CropActivity.croppedImage.getHeight(), 1);
        // Less than the photo's 200-pixel width shows that a cut-out came back, not the whole
        // photo.
        assertTrue(CropActivity.croppedImage.getWidth() < 200);
        assertTrue(crop.isFinishing());

        // The intent carries no extras, so the editor can only get the crop through the static
        // field and backPress.
        Intent next = shadowOf(crop).getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), next.getComponent().getClassName());
        ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class, next).setup().get();
        // assertSame demands the identical Bitmap object, not an equal copy.
        assertSame(CropActivity.croppedImage, ((BitmapDrawable) editor.setImage.getDrawable()).getBitmap());
    }
}
