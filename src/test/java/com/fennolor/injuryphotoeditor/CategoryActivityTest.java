/*
 * Starts the app under Robolectric as the launcher would. It checks the application's counter, the
 * fullscreen category screen and its visible buttons and banner. It then taps three categories,
 * checking that each tap stores its name and opens exactly one editor, whose title shows the last
 * choice.
 */
package com.fennolor.injuryphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;

import com.fennolor.injuryphotoeditor.AlarmManagerClass.MyAlarm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    /** The start job: the manifest's application and launcher, as a user starts the app. */
    @Test
    public void startsFromTheLauncher() {
        // The cast holds only if the manifest names MyAlarm as the application class; its counter
        // starts at 0 and incrementCount adds one.
        MyAlarm app = (MyAlarm) RuntimeEnvironment.getApplication();
        assertEquals(0, app.getNotificationCount());
        app.incrementCount();
        assertEquals(1, app.getNotificationCount());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(CategoryActivity.class.getName(), launch.getComponent().getClassName());
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, launch).setup().get();
        // Fullscreen is one bit of the window flags, so it is masked out rather than compared with
        // the whole value.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        for (int id : new int[]{R.id.imgFace, R.id.imgHand, R.id.imgHead, R.id.imgTorso, R.id.imgVampier, R.id.imgZombie, R.id.ad_view}) {
            assertTrue(activity.findViewById(id).isShown());
        }
    }

    /** The category job: each tap stores its category and opens the editor; the third goes through the ad. */
    @Test
    public void tapsStoreTheCategoryAndOpenTheEditor() {
        // count is static and keeps its value from other tests, so it is reset here so that the
        // third tap in this test is the one that reaches the ad.
        CategoryActivity.count = 0;
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        int[] ids = {R.id.imgHand, R.id.imgVampier, R.id.imgZombie};
        String[] names = {"Hand Injury Marks", "Vampier Injury Marks", "Zombie/Halloween"};
        for (int i = 0; i < 3; i++) {
            // Setup must already have loaded the interstitial, and the first two taps must leave
            // it loaded.
            assertTrue(activity.mInterstitialAd.isLoaded());
            activity.findViewById(ids[i]).performClick();
            assertEquals(names[i], CategoryActivity.selectCategory);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(ImageEditActivity.class.getName(), started.getComponent().getClassName());
            // A second read returning null proves that one tap started exactly one activity, the
            // ad-bound third tap included.
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
        }
        // The ad was shown and closed, and the next one is loaded.
        assertTrue(activity.mInterstitialAd.isLoaded());
        // With backPress 0 the editor opens without a cropped photo, and its title comes from the
        // static selectCategory left by the last tap.
        ImageEditActivity.backPress = 0;
        ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class).setup().get();
        assertEquals("Zombie/Halloween", editor.getTitle());
    }
}
