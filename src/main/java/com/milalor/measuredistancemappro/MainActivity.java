/*
 * Runs the home screen. It loads a banner ad, underlines the privacy-policy text and shows the
 * version. Each row gets a MainClickListener with its own index: 0 for the link, 1 to 6 for the
 * share, privacy, feedback, exit, rate and more-apps rows, and 7 to 14 for the rows in screenRows.
 * Launches are counted in shared preferences to decide when a RateDialog appears, and a result
 * with request code 301 opens the dialog again. The banner is paused, resumed and destroyed along
 * with the activity.
 */
package com.milalor.measuredistancemappro;

import tasks.ThreadHandler;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import callbacks.MainClickListener;

import dialogs.RateDialog;

public class MainActivity extends AppCompatActivity {
    public LinearLayout shareLayout, feedbackLayout, rateLayout,
            exitLayout, privacyLayout, moreAppsLayout;


    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Set to true by a back press after the user has rated; a later back press while it is true
     * leaves the screen.
     */
    public boolean canExit = false;
    public TextView versionText, privacyPolicyLink;
    public int launchCounter;
    public AdView adView;
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        privacyPolicyLink = findViewById(R.id.privacyPolicyText);
        String privacyPolicy = getString(R.string.privacy_policy);
        SpannableString spannableString = new SpannableString(privacyPolicy);
        spannableString.setSpan(new UnderlineSpan(), 0, privacyPolicy.length(), 0);
        privacyPolicyLink.setText(spannableString);
        privacyPolicyLink.setOnClickListener(new MainClickListener(this, 0));

        // This preferences file holds "counter" and "IS_RATE"; prefsEditor is kept for writing the
        // counter.
        prefs = getSharedPreferences("RATE_AREA_CALCULATOR", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        versionText = findViewById(R.id.versionText);
        versionText.setText(getString(R.string.version) + "1.2.3");

        shareLayout = findViewById(R.id.shareLayout);
        feedbackLayout = findViewById(R.id.feedbackLayout);
        moreAppsLayout = findViewById(R.id.moreAppsLayout);

        rateLayout = findViewById(R.id.rateLayout);
        exitLayout = findViewById(R.id.exitLayout);
        privacyLayout = findViewById(R.id.privacyLayout);
        ImageView shareImage = findViewById(R.id.shareImage);
        ImageView feedbackImage = findViewById(R.id.feedbackImage);
        ImageView rateImage = (ImageView) findViewById(R.id.rateImage);
        ImageView moreAppsImage = findViewById(R.id.moreAppsImage);
        ImageView exitImage = findViewById(R.id.exitImage);
        ImageView privacyImage = findViewById(R.id.privacyImage);

        shareLayout.setOnClickListener(new MainClickListener(this, 1));
        privacyLayout.setOnClickListener(new MainClickListener(this, 2));
        feedbackLayout.setOnClickListener(new MainClickListener(this, 3));
        exitLayout.setOnClickListener(new MainClickListener(this, 4));
        rateLayout.setOnClickListener(new MainClickListener(this, 5));
        moreAppsLayout.setOnClickListener(new MainClickListener(this, 6));
        // Rows from index 7 on open the other screens.
        int[] screenRows = {R.id.mapLayout, R.id.map2Layout, R.id.map3Layout, R.id.distanceLayout,
                R.id.gpsAreaLayout, R.id.gpsDistanceLayout, R.id.settingsLayout, R.id.aboutLayout};
        for (int i = 0; i < screenRows.length; i++) {
            // The index is 7 + i, so mapLayout gets 7 and aboutLayout gets 14; reordering the
            // array changes which index each row sends.
            findViewById(screenRows[i]).setOnClickListener(new MainClickListener(this, 7 + i));
        }

        // The stored value stays between 0 and 11, because reaching 12 writes 0. For example,
        // stored 1 becomes 2 and the dialog may show; stored 11 becomes 12, 0 is saved, and the
        // next launch gives 1. The dialog therefore comes up on launches 2, 5, 7 and 9 of every
        // 12-launch cycle.
        launchCounter = prefs.getInt("counter", 0);
        if (launchCounter <= 12) {
            launchCounter += 1;
            if (launchCounter > 11)
                prefsEditor.putInt("counter", 0);
            else prefsEditor.putInt("counter", launchCounter);
            // commit writes synchronously, so the new count is saved before the dialog check runs.
            prefsEditor.commit();
        }

        if (launchCounter == 2 || launchCounter == 5 || launchCounter == 7 || launchCounter == 9)
            if (!prefs.getBoolean("IS_RATE", false)) new RateDialog(this);

    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with request code 301 reopens the dialog, whatever resultCode it carries.
        if (requestCode == 301)
            new RateDialog(this);
    }


    @Override
    public final void onBackPressed() {
        if (this.canExit) {
            super.onBackPressed();
            return;
        }

        // Until "IS_RATE" is true, every back press shows the dialog instead of leaving.
        if (!prefs.getBoolean("IS_RATE", false))
            new RateDialog(this);
        else {
            this.canExit = true;
            Toast.makeText(this, this.getString(R.string.exit_message), Toast.LENGTH_SHORT).show();
            // Posts a ThreadHandler, built with this activity and 25, to run 2000 ms later on the
            // thread handling the back press.
            new Handler().postDelayed(new ThreadHandler(this, 25), 2000L);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (adView != null)
            adView.destroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // pause and resume follow the activity, so the banner stops refreshing while the screen is
        // hidden.
        if (adView != null)
            adView.resume();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (adView != null)
            adView.pause();
    }

}
