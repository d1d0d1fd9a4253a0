/*
 * Drives ImageEditActivity under Robolectric with native graphics through its tools: effect tints,
 * toasts when no photo is loaded, the up arrow, the pick dialog leading to CropActivity, sticker
 * placement from the strip, saving and sharing the frame as a JPEG, and a failed write. Each test
 * starts with backPress 0 and the hand category. editorWithPhoto imitates the return from
 * CropActivity. writePhoto supplies a 200×100 blue JPEG, and its width shows which file reached
 * the crop screen.
 */
package com.fennolor.injuryphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditActivityTest {

    @Before
    public void noPhotoYet() {
        // Both are static and outlive earlier tests; resetting them means a directly built editor
        // has no photo and offers the hand stickers.
        ImageEditActivity.backPress = 0;
        CategoryActivity.selectCategory = "Hand Injury Marks";
    }

    /** The editor as CropActivity reopens it, showing a cropped photo. */
    private ImageEditActivity editorWithPhoto() {
        // A solid red 120×80 photo, so the saved file's centre pixel can later be checked for red.
        Bitmap photo = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        CropActivity.croppedImage = photo;
        // Both statics are set before the editor is built, because its onCreate is where they are
        // read.
        ImageEditActivity.backPress = 1;
        return Robolectric.buildActivity(ImageEditActivity.class).setup().get();
    }

    @Test
    public void effectsTintThePhoto() {
        ImageEditActivity editor = editorWithPhoto();
        editor.findViewById(R.id.imgEffect).performClick();
        assertEquals(View.VISIBLE, editor.layoutEffect.getVisibility());
        assertEquals(View.GONE, editor.layoutRecycle.getVisibility());
        int[] buttons = {R.id.imgGrey, R.id.imgSepia, R.id.imgColor};
        // colorTransprent has alpha 0, so with SRC_ATOP the third button's filter leaves the
        // photo's pixels unchanged, while grey and sepia tint only where the photo is opaque.
        int[] colours = {R.color.colorGrey, R.color.colorSepia, R.color.colorTransprent};
        for (int i = 0; i < buttons.length; i++) {
            editor.findViewById(buttons[i]).performClick();
            int colour = editor.getResources().getColor(colours[i]);
            assertEquals(new PorterDuffColorFilter(colour, PorterDuff.Mode.SRC_ATOP), editor.setImage.getColorFilter());
        }
        // This pins the zero alpha that makes the last filter leave the photo unchanged.
        assertEquals(0, Color.alpha(editor.getResources().getColor(R.color.colorTransprent)));
    }

    @Test
    public void toolsWithoutAPhotoOnlyToast() {
        // Built without editorWithPhoto, so no photo is loaded.
        ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class).setup().get();
        for (int id : new int[]{R.id.imgEffect, R.id.imgSticker, R.id.imgSave, R.id.imgShare}) {
            // Resetting per button makes each check read only that button's toast; otherwise a
            // missing toast would pass on the previous one.
            ShadowToast.reset();
            editor.findViewById(id).performClick();
            assertEquals("Please Select Image First", ShadowToast.getTextOfLatestToast());
        }
        // None of the tools opened a panel or started an activity while no photo was loaded.
        assertEquals(View.GONE, editor.layoutEffect.getVisibility());
        assertEquals(View.GONE, editor.layoutRecycle.getVisibility());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void upArrowActsAsBack() {
        ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class).setup().get();
        // clickMenuItem returns true only if the activity handled the home item, and finishing
        // proves that it behaved like back.
        assertTrue(shadowOf(editor).clickMenuItem(android.R.id.home));
        assertTrue(editor.isFinishing());
    }

    /** Writes a real JPEG, as the camera or the gallery would have. */
    static void writePhoto(OutputStream out) throws Exception {
        // The 200-pixel width is what the crop checks later decode and compare.
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // Closing the stream flushes the JPEG bytes before anything decodes the file.
        photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /** Picks through the dialog, answers the picker with RESULT_OK and checks that CropActivity gets that photo. */
    private static void answerAndExpectCrop(ImageEditActivity editor, int picture, String action, Intent result) {
        // The editor's gallery button opens the dialog; the dialog has its own buttons, looked up
        // by the id passed in as picture.
        editor.findViewById(R.id.imgGallery).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(picture).performClick();
        // Choosing a source must also dismiss the dialog.
        assertFalse(dialog.isShowing());
        Intent picker = shadowOf(editor).getNextStartedActivity();
        assertEquals(action, picker.getAction());
        // This delivers the picker's answer to the editor's onActivityResult; for the camera the
        // result intent is null, so only the image.jpg written beforehand can supply the photo.
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, result);
        Intent crop = shadowOf(editor).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        // The extra must be a decodable file path, and a width of 200 proves it is the writePhoto
        // image.
        assertEquals(200, BitmapFactory.decodeFile(crop.getStringExtra("pictuerPath")).getWidth());
        // The editor finishes once it has handed the photo to the crop screen.
        assertTrue(editor.isFinishing());
    }

    @Test
    public void pickedOrTakenPhotoGoesToCrop() throws Exception {
        ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class).setup().get();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Inserting into MediaStore yields a content Uri, and writing through it puts the JPEG
        // behind that Uri, so the editor must turn it into a readable file path.
        Uri picked = editor.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        writePhoto(editor.getContentResolver().openOutputStream(picked));
        answerAndExpectCrop(editor, R.id.imgGallery, Intent.ACTION_PICK, new Intent().setData(picked));

        writePhoto(new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "image.jpg")));
        // A fresh editor is needed because the first one finished after its hand-off.
        answerAndExpectCrop(Robolectric.buildActivity(ImageEditActivity.class).setup().get(), R.id.imgCamera, MediaStore.ACTION_IMAGE_CAPTURE, null);
    }

    private static void tap(View view, float x, float y) {
        // Both events share one down time, and the lift comes 50 ms later, well under the
        // long-press timeout, so a gesture detector reads the pair as a tap.
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point keep the touch inside the tap region.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void tappedStickerIsPlacedInTheFrame() {
        ImageEditActivity editor = editorWithPhoto();
        editor.findViewById(R.id.imgSticker).performClick();
        // After a second press the strip is still expected to be visible.
        editor.findViewById(R.id.imgSticker).performClick();
        assertEquals(View.VISIBLE, editor.layoutRecycle.getVisibility());
        RecyclerView strip = editor.findViewById(R.id.recycleView);
        // Running the queued main-looper work lets the RecyclerView lay out its children; without
        // it getChildAt would find none.
        shadowOf(editor.getMainLooper()).idle();
        assertEquals(ImageEditActivity.HAND.length, strip.getAdapter().getItemCount());

        // Index 2 matches HAND[2], which is checked below, on the assumption that the strip shows
        // its first items in order.
        View third = strip.getChildAt(2);
        int before = editor.frameLayout.getChildCount();
        // getX and getY are relative to the strip, so these are the child's centre in the strip's
        // coordinates; the events go to the strip so its item touch listeners see them.
        tap(strip, third.getX() + third.getWidth() / 2f, third.getY() + third.getHeight() / 2f);
        // The new sticker is appended as the frame's last child, at index before.
        assertEquals(before + 1, editor.frameLayout.getChildCount());
        StickerImageView sticker = (StickerImageView) editor.frameLayout.getChildAt(before);
        // getCreatedFromResId proves the sticker's drawable came from the tapped item's resource.
        assertEquals(ImageEditActivity.HAND[2].intValue(), shadowOf(sticker.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void saveWritesTheFrameAsJpeg() {
        ImageEditActivity editor = editorWithPhoto();
        editor.findViewById(R.id.imgSave).performClick();
        // Saving writes into a public folder named after app_name, and exactly one file is
        // expected there.
        File[] files = Environment.getExternalStoragePublicDirectory(editor.getString(R.string.app_name)).listFiles();
        assertEquals(1, files.length);
        Bitmap saved = BitmapFactory.decodeFile(files[0].getPath());
        // The saved size must equal the frame's size, so the whole frame is drawn, not just the
        // photo.
        assertEquals(editor.frameLayout.getWidth(), saved.getWidth());
        assertEquals(editor.frameLayout.getHeight(), saved.getHeight());
        int centre = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        // JPEG compression shifts pure red slightly, so thresholds are used rather than an exact
        // colour.
        assertTrue("the photo is drawn", Color.red(centre) > 200 && Color.green(centre) < 60);
        // The success toast ends with the folder name.
        assertEquals("Your Image save Sucessfully :" + editor.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheWrittenJpeg() {
        ImageEditActivity editor = editorWithPhoto();
        editor.findViewById(R.id.imgShare).performClick();
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream Uri's path is used directly as a file path, so the shared Uri must point at a
        // file.
        File file = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The file name is built from the editor's time field plus "share.jpg".
        assertEquals(editor.time + "share.jpg", file.getName());
        assertTrue(file.length() > 0);
        // A non-null decode shows that the bytes are a readable image, not just a non-empty file.
        assertTrue(BitmapFactory.decodeFile(file.getPath()) != null);
    }

    @Test
    public void aFailedWriteIsNeitherReportedSavedNorShared() throws Exception {
        ImageEditActivity editor = editorWithPhoto();
        // A plain file where the folder should be, so no image can be written into it.
        File folder = Environment.getExternalStoragePublicDirectory(editor.getString(R.string.app_name));
        // delete returns true only if the folder already exists and is empty.
        assertTrue(folder.delete());
        // With a plain file at the folder's path, no image can be created inside it.
        writePhoto(new FileOutputStream(folder));
        editor.findViewById(R.id.imgSave).performClick();
        assertEquals("Your Image could not be saved", ShadowToast.getTextOfLatestToast());
        // Resetting makes the next check see only the share attempt's toast, not the one left by
        // save.
        ShadowToast.reset();
        editor.findViewById(R.id.imgShare).performClick();
        // A failed write starts no chooser.
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals("Your Image could not be saved", ShadowToast.getTextOfLatestToast());
    }
}
