/*
 * Shows a screen that loads an interstitial ad and displays it as soon as it is ready. Closing the
 * ad or pressing the screen's button both leave through onBackPressed, which here goes up to the
 * parent activity instead of using the default back behavior. The ad loads asynchronously after
 * onCreate requests it, and the listener handles the rest.
 */
package com.dorrovik.crazytrain.trainingdiary2;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class Reclam extends AppCompatActivity {

    private Button beckButton;
    private InterstitialAd mInterstitial;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reclam);
        beckButton = findViewById(R.id.button_reclam);
        beckButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Initializes Mobile Ads with the app id before the interstitial is created and loaded
        // below.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitial.loadAd(new AdRequest.Builder().build());

        mInterstitial.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // onAdLoaded already signals a finished load; the isLoaded check also guards show
                // against an ad that is not ready.
                if (mInterstitial.isLoaded()) {
                    mInterstitial.show();
                }
            }

            @Override
            public void onAdClosed() {
                // Leaving right after the ad closes means the user never stays on this screen
                // after viewing the ad.
                onBackPressed();

                super.onAdClosed();
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Routes every back press, including the button and ad-close paths, through up navigation.
        onNavigateUp();
    }
}
