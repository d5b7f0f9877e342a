/*
 * Shared steps for the Robolectric tests of Map and Map3; each UI step ends by running the main
 * looper, so work the click queued has finished before the test asserts. The constants give the
 * sphere radius and the expected geodesic values. A screen opens through its MainActivity menu
 * row, and points arrive through a faked PointListActivity result. File dialogs are driven through
 * ShadowAlertDialog, and PlaceNames replaces Geocoder so that a search resolves to one fixed
 * place.
 */
package com.milalor.measuredistancemappro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.GoogleMapDelegate;
import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.nio.file.Files;
import java.text.NumberFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import database.DbHelper;
import models.PointRecord;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** What the map screens' tests share: clicks, map taps, GPS fixes, the point list's answer, export, search. */
public final class MapScreenHelper {
    /**
     * Sphere radius in metres used by every expected distance and area.
     */
    public static final double EARTH = 6371008.8;
    /**
     * Radians per degree.
     */
    public static final double DEGREE = Math.PI / 180;
    /**
     * The cell (0,0), (0,1°), (1°,1°), (1°,0) with great-circle edges: under its top edge tan φ = k·cos(λ − ½°),
     * k = tan 1° / cos ½°, and R²·∫sin φ dλ gives 2R²·asin(k·sin ½° / √(1 + k²)).
     */
    public static final double CELL_AREA = 2 * EARTH * EARTH * Math.asin(Math.tan(DEGREE) * Math.tan(DEGREE / 2)
            / Math.sqrt(1 + Math.pow(Math.tan(DEGREE) / Math.cos(DEGREE / 2), 2)));

    public static void idle() {
        // Runs every task already due on the paused main looper; delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen from its main-menu row, as the user does. */
    public static <T extends Activity> T openFromMenu(int row, Class<T> type) {
        // A fresh main menu is built each time, so an earlier menu's started intents do not get in
        // the way.
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(row).performClick();
        Intent start = shadowOf(menu).getNextStartedActivity();
        assertEquals(type.getName(), start.getComponent().getClassName());
        // The screen is built from the very intent the menu started, so any extras it put there
        // reach the screen.
        T screen = Robolectric.buildActivity(type, start).setup().get();
        idle();
        return screen;
    }

    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /** The map service stand-in behind the screen's map. */
    public static GoogleMapDelegate map(FragmentActivity screen) {
        return ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).map;
    }

    /** A tap on the map view where the stand-in map shows the point (on a marker: a marker tap). */
    public static void tap(FragmentActivity screen, LatLng position) {
        Point at = map(screen).toScreenLocation(position);
        // Only an up event is sent, with times 0, unlike the down-up pair of Map3Test's tap; the
        // taps in MapTest rely on that alone being handled as a tap.
        map(screen).view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at.x, at.y, 0));
        idle();
    }

    public static Location fix(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // Both the wall clock and the elapsed-realtime clock are set to now.
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return fix;
    }

    /** The GPS reports a fix; a second later the next one may come. */
    public static void sendFix(double lat, double lng) {
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(manager).simulateLocation(fix(lat, lng));
        // Idling for one second also runs tasks delayed up to a second after the location.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Opens the point list and answers with these {latitude, longitude} texts, as the point list does. */
    public static void returnPoints(Activity screen, String[]... points) {
        ArrayList<PointRecord> list = new ArrayList<>();
        for (String[] p : points) {
            PointRecord record = new PointRecord();
            // The texts go in as they are, so rows like "north" reach the screen unparsed.
            record.latitude = p[0];
            record.longitude = p[1];
            list.add(record);
        }
        click(screen, R.id.point_list);
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Fails unless the click started PointListActivity for a result.
        assertEquals(PointListActivity.class.getName(), request.getComponent().getClassName());
        // The result carries the list under "POINT" with RESULT_OK, as if the user picked these
        // points.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("POINT", list));
    }

    /** The first saved point, "latitude,longitude". */
    public static String savedPoint(DbHelper db) {
        try (Cursor saved = db.openHelper.getReadableDatabase().rawQuery("SELECT latitude, longitude FROM points", null)) {
            // Fails when the table is empty; otherwise only the first row is read, and
            // try-with-resources closes the cursor.
            assertTrue(saved.moveToFirst());
            return saved.getString(0) + "," + saved.getString(1);
        }
    }

    /** Picks the file of that name in the open file chooser. */
    public static void pick(String name) {
        AlertDialog chooser = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListAdapter files = chooser.getListView().getAdapter();
        // Every item with that name is clicked; with no match nothing is clicked and nothing
        // fails.
        for (int i = 0; i < files.getCount(); i++) {
            if (((File) files.getItem(i)).getName().equals(name)) {
                shadowOf(chooser).clickOnItem(i);
            }
        }
        idle();
    }

    /** Adds a trace file, opens the load chooser and picks the file after it is gone. */
    public static void pickGoneTrace(Activity screen) throws Exception {
        File gone = new File(screen.getDir("traces", 0), "gone.txt");
        // The file exists while the chooser builds its list and is deleted before it is picked.
        Files.write(gone.toPath(), Arrays.asList("5,6"));
        click(screen, R.id.trace_load);
        gone.delete();
        pick(gone.getName());
    }

    /** Names the file in the open export dialog and confirms it. */
    public static void export(String name) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.export_file_name)).setText(name);
        // The name is set before the positive button is pressed, so the export uses it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The keyboard's search action on the screen's search box, with this text; the lookup runs at once. */
    public static void search(Activity screen, EditText box, String text) {
        // AsyncTask bodies now run on the calling thread, so the lookup finishes inside
        // onEditorAction.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(screen).setCurrentFocus(box);
        box.setText(text);
        // The same IME action a keyboard's search key sends.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    public static double number(CharSequence text) throws Exception {
        // Parses in the default locale, as the screens format, and stops at the first character
        // that is no number, so "12,345.6 m²" gives 12345.6.
        return NumberFormat.getNumberInstance().parse(text.toString()).doubleValue();
    }

    /** Answers every place-name lookup with the one place that answer() names. */
    @Implements(Geocoder.class)
    public static class PlaceNames {
        /**
         * Static and null until answer() runs; it then answers every lookup in the process,
         * whatever the name and maximum.
         */
        static List<Address> found;

        static void answer(double lat, double lng) {
            Address place = new Address(Locale.ROOT);
            place.setLatitude(lat);
            place.setLongitude(lng);
            found = Arrays.asList(place);
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            return found;
        }
    }
}
