/*
 * The run loop keeps one current screen. Each pass takes the next activity that screen started: a
 * permission request is answered in place and the loop stays on the same screen, while any other
 * activity is started and printed. show starts an activity and prints its content view plus any
 * dialog still showing, and print walks a view tree depth first.
 */
package com.milalor.measuredistancemappro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app from its launcher under Robolectric, as the device would: answers the location
 * permission request (-Dlocation=deny denies it), follows the activities the app starts and
 * prints what each screen shows. Run: mvn -B test -Dtest=AppRunner
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(InitializationProvider.class); // a device starts the manifest's providers
        // Any value other than deny, or no property at all, grants the permission.
        boolean grant = !"deny".equals(System.getProperty("location"));
        Activity screen = show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        while (screen != null) {
            // getNextStartedActivity consumes the intent it returns, so after a permission answer
            // the next pass sees whatever the screen started after that.
            Intent started = shadowOf(screen).getNextStartedActivity();
            // A permission request is a started intent too; answering it here keeps the walk on
            // the same screen instead of trying to open that intent.
            if (started != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction())) {
                ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
                System.out.println("-- location permission asked: " + (grant ? "granted" : "denied"));
                if (grant) shadowOf(app).grantPermissions(asked.requestedPermissions);
                int result = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
                // The result goes straight to the activity's callback, as the system would deliver
                // it after the dialog, and idling then runs whatever the callback posted.
                screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{result});
                shadowOf(Looper.getMainLooper()).idle();
                if (ShadowToast.getTextOfLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
                continue;
            }
            // The walk ends when nothing was started or when the intent names no component, as
            // with an intent that carries only an action.
            screen = started == null || started.getComponent() == null ? null : show(started);
        }
    }

    static Activity show(Intent intent) throws Exception {
        Activity activity = ScreensTest.start(intent);
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is printed, and only while it is still showing.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog:");
            print(dialog.getWindow().getDecorView());
        }
        return activity;
    }

    static void print(View view) {
        // A hidden view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // TextView subclasses such as buttons and edit fields print their text, and an empty
            // text prints nothing.
            if (text.length() > 0) System.out.println("  " + view.getClass().getSimpleName() + ": " + text);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        } else {
            // Any other leaf view prints only its class name.
            System.out.println("  " + view.getClass().getSimpleName());
        }
    }
}
