/*
 * Shows the app version and an underlined privacy policy link, stores a fixed set of values in the
 * "DISTANCE_MAPS" preferences on every launch, and moves on to MainActivity once fine location is
 * granted. If permission is already held, onCreate leaves straight away; otherwise
 * checkLocationPermission asks for it. A grant with request code 99 then opens MainActivity from
 * onRequestPermissionsResult. The privacy link and continue button share SplashClickListener, told
 * apart by indices 0 and 1.
 */
package com.milalor.measuredistancemappro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.measure.ui.PermissionRequestListener;
import app.measure.ui.SplashClickListener;

public class SplashActivity extends AppCompatActivity {

    public Button continueButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splast);
        TextView versionText = (TextView) findViewById(R.id.tvVersion);
        TextView privacyPolicy = (TextView) findViewById(R.id.policy_link);
        // The resource string gets a literal version suffix appended to it.
        String versionLabel = this.getString(R.string.app_version) + "1.2.3";
        versionText.setText(versionLabel);
        SpannableString content = new SpannableString(this.getString(R.string.privacy_policy));
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // The span covers the whole text, from 0 to its length, so the link appears fully
        // underlined.
        content.setSpan(underlineSpan, 0, content.length(), 0);
        privacyPolicy.setText(content);
        privacyPolicy.setOnClickListener(new SplashClickListener(this, 0));
        this.continueButton = (Button) findViewById(R.id.continue_button2);
        // Each value is written through its own editor and applied separately, overwriting the
        // stored values on every launch.
        SharedPreferences listManager = this.getSharedPreferences("DISTANCE_MAPS", Context.MODE_PRIVATE);
        listManager.edit().putBoolean("IS_ON_IN_STORE", true).apply();
        listManager.edit().putInt("AD_PRIORITY", 2).apply();
        listManager.edit().putInt("TIME_SHOW_BETTWEN_IN_APP", 240).apply();
        listManager.edit().putInt("TIME_SHOW_BETTWEN_IN_APP2", 60).apply();
        listManager.edit().putString("PACKAGE_NAME_RAPLACE", "com.milalor.measuredistancemappro").apply();
        this.continueButton.setOnClickListener(new SplashClickListener(this, 1));

        boolean hasPermission;
        // Before API 23 location is granted at install, so the check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasPermission = this.checkLocationPermission();
        } else {
            hasPermission = true;
        }

        // With permission already held the splash finishes at once; otherwise it waits for the
        // request result.
        if (hasPermission) {
            this.openMainActivity();
        }

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,  String[] permissions,  int[] grantResults) {
        int count = grantResults.length;
        boolean hasPermission = false;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 99, the code checkLocationPermission asks with, is handled here.
        if (requestCode != 99) {
            return;
        }
        if (count > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The grant is confirmed with a direct permission check before leaving the splash.
            if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                hasPermission = true;
            }

            if (hasPermission) {
                this.openMainActivity();

            }
        } else {
            // On denial the splash stays open.
            Toast.makeText(this, this.getResources().getString(R.string.dont_have_gps_permission), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Returns true when fine location is already granted; otherwise asks for it
     * (with an explanation dialog if needed) and returns false.
     */
    public final boolean checkLocationPermission() {
        boolean shouldShowRationale;
        boolean granted;
        // The check runs on the application context, using this process's own pid and uid.
        if (this.getApplicationContext().checkPermission("android.permission.ACCESS_FINE_LOCATION",
                android.os.Process.myPid(), android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_FINE_LOCATION");
            } else {
                shouldShowRationale = false;
            }

            if (shouldShowRationale) {
                String message = this.getResources().getString(R.string.mesage_request_permission_location);
                String[] permissions = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
                String permissionTitle = this.getResources().getString(R.string.app_name);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(permissionTitle);
                builder.setMessage(message);
                String cancel = this.getResources().getString(R.string.no);
                builder.setNegativeButton(cancel, null);
                String okText = this.getResources().getString(R.string.ok);
                PermissionRequestListener listener = new PermissionRequestListener(this, permissions);
                builder.setPositiveButton(okText, listener);
                builder.create().show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 99);
            }

            // False is returned both when the dialog is shown and when the request is sent,
            // because the answer arrives later through onRequestPermissionsResult.
            granted = false;
        } else {
            granted = true;
        }

        return granted;
    }

    public final void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        this.startActivity(intent);
        // Finishing removes the splash from the back stack, so pressing back in MainActivity does
        // not return here.
        this.finish();
    }

}
