/*
 * Shows a full-screen grid of six injury category images. Tapping one stores its label in the
 * static selectCategory and opens ImageEditActivity with no transition animation. A static tap
 * counter makes every third tap try to show an interstitial ad first. When that ad closes, its
 * listener reruns the same routing so the editor still opens, then loads another ad. setAdd runs
 * in onCreate before the click listeners are attached, creating the interstitial and starting both
 * ad loads.
 */
package com.fennolor.injuryphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class CategoryActivity extends Activity implements View.OnClickListener {


    private AdView mAdView;
    InterstitialAd mInterstitialAd;

    ImageView imgFace, imgHand, imgHead, imgTorso, imgVampier, imgZombie;

    /**
     * Static, so the chosen label outlives this activity instance and other classes can read it
     * without an intent extra; it stays null until the first tap.
     */
    static String selectCategory;
    /**
     * Static, so the count keeps running across recreations of this activity in the same process
     * and the ad keeps landing on taps 3, 6, 9 and so on.
     */
    static int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_category);

        //Add google ads
        setAdd();

        imgFace = findViewById(R.id.imgFace);
        imgHand = findViewById(R.id.imgHand);
        imgHead = findViewById(R.id.imgHead);
        imgTorso = findViewById(R.id.imgTorso);
        imgVampier = findViewById(R.id.imgVampier);
        imgZombie = findViewById(R.id.imgZombie);

        imgFace.setOnClickListener(this);
        imgHand.setOnClickListener(this);
        imgHead.setOnClickListener(this);
        imgTorso.setOnClickListener(this);
        imgVampier.setOnClickListener(this);
        imgZombie.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgFace: {
                // Each case bumps the counter before routing, so it counts category taps rather
                // than ads shown.
                count++;
                selectCategory = "Face Injury Marks";
                intent();
            }
            break;
            case R.id.imgHand: {
                count++;
                selectCategory = "Hand Injury Marks";
                intent();
            }
            break;
            case R.id.imgHead: {
                count++;
                selectCategory = "Head Injury Marks";
                intent();
            }
            break;
            case R.id.imgTorso: {
                count++;
                selectCategory = "Torso Injury Marks";
                intent();
            }
            break;
            case R.id.imgVampier: {
                count++;
                selectCategory = "Vampier Injury Marks";
                intent();
            }
            break;
            case R.id.imgZombie: {
                count++;
                selectCategory = "Zombie/Halloween";
                intent();
            }
            break;

        }
    }

    private void intent() {
        // With count 1 or 2 the editor opens at once. With count 3, a loaded ad is shown; if no ad
        // is ready, the code falls through to the editor so the tap is not lost.
        if (count % 3 == 0) {
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                intentStart();

            }
        } else {
            intentStart();
        }
    }

    private void intentStart() {
        Intent intentEditactivity = new Intent(CategoryActivity.this, ImageEditActivity.class);
        startActivity(intentEditactivity);
        // Zero enter and exit animations make the switch to the editor instant.
        overridePendingTransition(0, 0);
    }

    private void setAdd() {

        //Initialize the mobile sdk and add ads
        MobileAds.initialize(this, getString(R.string.app_id));
        // The device's ANDROID_ID is added as a test device, so requests built below ask for test
        // ads on this device.
        String androidId = android.provider.Settings.Secure.getString(
                getApplicationContext().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        mAdView = findViewById(R.id.ad_view);

        // This one request object is reused for the banner, the first interstitial load and every
        // reload in the close listener.
        final AdRequest testRequest = new AdRequest.Builder()
                .addTestDevice(androidId).build();
        mAdView.loadAd(testRequest);
        mInterstitialAd.loadAd(testRequest);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // count is unchanged here, so intent() takes the every-third-tap branch again and
                // opens the editor through intentStart() once the shown ad no longer reports
                // loaded; the next ad is loaded only after that.
                intent();
                mInterstitialAd.loadAd(testRequest);
                super.onAdClosed();
            }
        });
    }
}
