/*
 * Walks the app's non-map screens as a user reaches them, starting from the package's launch
 * intent and following every intent the current screen starts. start() turns a recorded intent
 * into a running activity. next() takes the next intent a screen started off the shadow's queue.
 * press() answers the latest dialog and then drains the main looper, so anything the click posted
 * has run. mainScreen() grants fine location before launching, so the splash passes straight on to
 * the main menu; the tests then cover permission handling, menu rows, the rating prompt schedule,
 * the double-back exit and the saved map type.
 */
package com.milalor.measuredistancemappro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Splash, main menu, about and map-type settings, each reached as a user reaches it. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;
    /**
     * The Robolectric application for the running test; permissions granted on its shadow are what
     * the screens see when they check.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /** Starts the activity that the intent names, as the system does. */
    static Activity start(Intent intent) throws Exception {
        // The intent must name a component: for an implicit intent getComponent() gives null and
        // this throws NullPointerException, and asSubclass throws ClassCastException when the
        // named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, so any intent or dialog it
        // issues on launch is already recorded when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    Activity launcher() throws Exception {
        // getLaunchIntentForPackage resolves the manifest's launcher entry, which these tests
        // treat as the splash screen.
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    MainActivity mainScreen() throws Exception {
        shadowOf(app).grantPermissions(FINE);
        // Permission is granted before launch, so the splash starts the main menu at once, and
        // next() picks up that start.
        return (MainActivity) start(next(launcher()));
    }

    static Intent next(Activity activity) {
        // Each call removes the intent it returns, so repeated calls walk through the started
        // activities in order, and null means nothing more was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs what is queued on the main looper, so the click's effects, such as a new dialog or
        // a saved preference, are visible to the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashAsksForLocationAndStaysOnDenial() throws Exception {
        Activity splash = launcher();
        assertEquals("Version 1.2.3", text(splash, R.id.tvVersion));
        Spanned link = (Spanned) ((TextView) splash.findViewById(R.id.policy_link)).getText();
        // The policy link text carries exactly one underline span.
        assertEquals(1, link.getSpans(0, link.length(), UnderlineSpan.class).length);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // The splash requests the permission on launch with code 99, and the request is also
        // recorded as a started ACTION_REQUEST_PERMISSIONS intent, checked on the next line.
        assertEquals(99, request.requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next(splash).getAction());
        // The denial is delivered by hand: the screen shows the no-GPS toast, neither finishes nor
        // starts anything, and next() gives null because the permission intent was already taken
        // above.
        splash.onRequestPermissionsResult(99, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(splash.getString(R.string.dont_have_gps_permission), ShadowToast.getTextOfLatestToast());
        assertFalse(splash.isFinishing());
        assertNull(next(splash));
    }

    @Test
    public void splashOpensMainOnGrant() throws Exception {
        Activity splash = launcher();
        // The permission is granted on the shadow as well, so a permission check the screen makes
        // after the callback agrees with the granted result.
        shadowOf(app).grantPermissions(FINE);
        splash.onRequestPermissionsResult(99, new String[]{FINE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashExplainsBeforeAsking() throws Exception {
        // With a rationale due, the splash explains first and holds back the request until the
        // dialog's positive button is pressed.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(FINE, true);
        Activity splash = launcher();
        assertNull(shadowOf(splash).getLastRequestedPermission());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(99, shadowOf(splash).getLastRequestedPermission().requestCode);
    }

    @Test
    public void splashLinkAndContinue() throws Exception {
        Activity splash = launcher();
        // the request from the start is answered (dismissed) before Continue asks again
        shadowOf(splash).receiveResult(next(splash), Activity.RESULT_CANCELED, null);
        // The policy link starts a view of the same policy address that the main menu uses.
        splash.findViewById(R.id.policy_link).performClick();
        assertEquals("https://info.example/31", next(splash).getDataString());
        // Without the permission, Continue asks for it again; once it is granted, Continue goes to
        // the main menu.
        splash.findViewById(R.id.continue_button2).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next(splash).getAction());
        shadowOf(app).grantPermissions(FINE);
        splash.findViewById(R.id.continue_button2).performClick();
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void mainMenuRows() throws Exception {
        MainActivity main = mainScreen();
        assertEquals("Version 1.2.3", text(main, R.id.versionText));
        // Both the policy text and its row open the same policy address.
        main.findViewById(R.id.privacyPolicyText).performClick();
        assertEquals("https://info.example/31", next(main).getDataString());
        main.findViewById(R.id.privacyLayout).performClick();
        assertEquals("https://info.example/31", next(main).getDataString());
        // Share and feedback go through choosers, so the real intent sits in EXTRA_INTENT; the
        // share text points to this package's store listing.
        main.findViewById(R.id.shareLayout).performClick();
        Intent share = next(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + main.getPackageName()));
        main.findViewById(R.id.feedbackLayout).performClick();
        Intent mail = next(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@developer.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        main.findViewById(R.id.moreAppsLayout).performClick();
        assertEquals(Intent.ACTION_VIEW, next(main).getAction());
        // Rate shows the rating dialog in place rather than starting an intent, and exit finishes
        // the menu.
        main.findViewById(R.id.rateLayout).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        main.findViewById(R.id.exitLayout).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void ratingDialogOnLaunchesTwoFiveSevenNineUntilRated() throws Exception {
        shadowOf(app).grantPermissions(FINE);
        List<Integer> shown = new ArrayList<>();
        // Each pass builds a new MainActivity as one more launch and records the launch number
        // whenever the count of shown dialogs grows. The prompt is expected on launches 2, 5, 7, 9
        // and 14 only. Pressing negative on launch 14 sets the rated flag, as the next test shows,
        // so launches 15 to 17 show nothing.
        for (int launch = 1; launch <= 17; launch++) {
            int before = ShadowDialog.getShownDialogs().size();
            start(new Intent(app, MainActivity.class));
            if (ShadowDialog.getShownDialogs().size() > before) shown.add(launch);
            if (launch == 14) press(DialogInterface.BUTTON_NEGATIVE);
        }
        assertEquals(Arrays.asList(2, 5, 7, 9, 14), shown);
    }

    @Test
    public void rateOpensStoreAndAsksAgainOnReturn() throws Exception {
        MainActivity main = mainScreen();
        main.findViewById(R.id.rateLayout).performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        // Positive starts the store page for a result with code 301 and does not yet mark the app
        // as rated.
        press(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult store = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(301, store.requestCode);
        assertEquals("market://details?id=" + main.getPackageName(), store.intent.getDataString());
        assertFalse(main.prefs.getBoolean("IS_RATE", false));
        // Returning from the store, even cancelled, brings up a new rating dialog, and its
        // negative button is what sets IS_RATE to true.
        shadowOf(main).receiveResult(store.intent, Activity.RESULT_CANCELED, null);
        assertNotSame(first, ShadowDialog.getLatestDialog());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(main.prefs.getBoolean("IS_RATE", false));
    }

    @Test
    public void backAsksForRatingThenExitsOnTwoPressesWithinTwoSeconds() throws Exception {
        MainActivity main = mainScreen();
        // The first back press shows the rating prompt instead of leaving.
        main.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        press(DialogInterface.BUTTON_NEGATIVE);
        // After that, back shows the exit toast and arms a window for a second press.
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_message), ShadowToast.getTextOfLatestToast());
        // Advancing the clock by two full seconds lets that window lapse, so the next press only
        // arms it again, and the press after it, with no time passed, finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aboutFromMainMenu() throws Exception {
        MainActivity main = mainScreen();
        main.findViewById(R.id.aboutLayout).performClick();
        Activity about = start(next(main));
        assertEquals("Version 1.2.3", text(about, R.id.versionText));
        about.findViewById(R.id.privacyPolicyLink).performClick();
        assertEquals("https://developer.example/31", next(about).getDataString());
        about.findViewById(R.id.secondOptionLayout).performClick();
        assertEquals(Intent.ACTION_SEND, next(about).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        about.findViewById(R.id.thirdOptionLayout).performClick();
        assertEquals("mailto:", next(about).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getDataString());
        about.findViewById(R.id.firstOptionLayout).performClick();
        assertEquals("market://details?id=" + about.getPackageName(), next(about).getDataString());
        // From here Robolectric throws ActivityNotFoundException for an intent that no activity
        // resolves, which is the case for the market intent, so the screen is expected to catch it
        // and show the sorry toast.
        shadowOf(app).checkActivities(true);
        about.findViewById(R.id.firstOptionLayout).performClick();
        assertEquals(" Sorry, Not able to open!", ShadowToast.getTextOfLatestToast());
        // The toolbar's home item finishes the about screen.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }

    @Test
    public void mapTypeSettingsFromMainMenu() throws Exception {
        MainActivity main = mainScreen();
        main.findViewById(R.id.settingsLayout).performClick();
        Intent intent = next(main);
        SettingsMapsActivity settings = (SettingsMapsActivity) start(intent);
        // A fresh install checks type 4, which is GoogleMap.MAP_TYPE_HYBRID.
        assertTrue(settings.type4Radio.isChecked());
        // a fresh install opens the map screens in the type that the settings screen shows
        assertEquals(4, MapScreenHelper.map(MapScreenHelper.openFromMenu(R.id.mapLayout, Map.class)).mapType);
        // Choosing type 2 (MAP_TYPE_SATELLITE) saves it under TYPE_MAP3 in the RATE_AREA_DISTANCE
        // preferences, returns it as DATA with RESULT_OK and closes the screen.
        settings.findViewById(R.id.layout_type_2).performClick();
        assertEquals(2, app.getSharedPreferences("RATE_AREA_DISTANCE", 0).getInt("TYPE_MAP3", 0));
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertEquals(2, shadowOf(settings).getResultIntent().getIntExtra("DATA", 0));
        assertTrue(settings.isFinishing());

        // The same intent is reused because start() only reads it, and the reopened screen shows
        // the saved type.
        SettingsMapsActivity again = (SettingsMapsActivity) start(intent);
        assertTrue(again.type2Radio.isChecked());
        assertFalse(again.type4Radio.isChecked());
        // Back returns the current type unchanged.
        again.onBackPressed();
        assertEquals(2, shadowOf(again).getResultIntent().getIntExtra("DATA", 0));
        again = (SettingsMapsActivity) start(intent);
        // Picking radio 3 (MAP_TYPE_TERRAIN) sets DATA to 3, and the home item then leaves with
        // RESULT_OK.
        again.findViewById(R.id.radio_button_type_3).performClick();
        assertTrue(again.type3Radio.isChecked());
        assertEquals(3, shadowOf(again).getResultIntent().getIntExtra("DATA", 0));
        shadowOf(again).clickMenuItem(android.R.id.home);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
    }
}
