/*
 * Runs the Map2 screen under Robolectric, started from its main-menu row with fine-location
 * permission granted before each test. Map taps and marker taps append to points, markers and
 * polylines and update totalDistance. Undo, long-press clear, the tabs and toggle, the unit box,
 * the map-type dialog, trace files in the private "traces" folder and the search box are all
 * driven through MapScreenHelper. Each result is checked against the activity's fields, the map
 * delegate's markers, shapes, target and map type, and the toasts and dialogs. Distance text is
 * built with the static Map.numberFormat, so the expected string is formatted exactly as the
 * screen formats it.
 */
package com.milalor.measuredistancemappro;

import static com.milalor.measuredistancemappro.MapScreenHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Map2Test {
    private Application app;
    private Map2 map;

    /** Starts Map2 from its main-menu row. */
    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        map = openFromMenu(R.id.map2Layout, Map2.class);
    }

    private String text(int id) {
        return ScreensTest.text(map, id);
    }

    private AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void tapsAndMarkerTapsAddPointsUndoTakesTheLastAndLongPressClearsAll() {
        // Thirty degrees of longitude on the equator is about 3.34e6 m, hence the check for more
        // than 3e6.
        tap(map, new LatLng(0, 0));
        tap(map, new LatLng(0, 30));
        float first = map.totalDistance;
        assertTrue(first > 3e6);
        // a tap on the first marker adds its point again, and the line back to it
        tap(map, map.points.get(0));
        assertEquals(3, map.points.size());
        assertEquals(map.points.get(0).longitude, map.points.get(2).longitude, 0);
        // There are two segments now. The closing one is as long as the first, so the total
        // doubles.
        assertEquals(2, map(map).shapes.size());
        assertEquals(2 * first, map.totalDistance, 1);

        // Undo drops the last point with its marker and segment, so the total returns to the
        // single leg.
        click(map, R.id.undo);
        assertEquals(2, map(map).markers.size());
        assertEquals(1, map(map).shapes.size());
        assertEquals(first, map.totalDistance, 1);
        // The label shows totalDistance through Map.numberFormat with a " m" suffix.
        assertEquals(Map.numberFormat.format(map.totalDistance) + " m", text(R.id.total_distance));

        // A long press on undo first asks, naming the point count. Only the positive button clears
        // points, markers and polylines.
        map.findViewById(R.id.undo).performLongClick();
        assertEquals("Remove all 2 points?", shadowOf(dialog()).getMessage().toString());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(map.points.isEmpty() && map.markers.isEmpty() && map.polylines.isEmpty());
        assertTrue(map(map).markers.isEmpty());
        assertEquals(Map.numberFormat.format(0) + " m", text(R.id.total_distance));
    }

    @Test
    public void pointListPointsGiveLengthAndAreaResultsWithAStoredUnitBox() throws Exception {
        // The "north" row is dropped, leaving (0,0), (0,90) and (90,0), the corners of an octant.
        returnPoints(map, new String[][]{{"0", "0"}, {"0", "90"}, {"north", "1"}, {"90", "0"}});
        assertEquals(3, map.points.size());

        // The area button opens row B and keeps the unit box hidden until the third tab.
        click(map, R.id.area_button);
        assertEquals(View.VISIBLE, map.rowPanelB.getVisibility());
        assertEquals(View.GONE, map.findViewById(R.id.unit_checkbox).getVisibility());
        // The first line of the metric result repeats the total distance.
        assertTrue(text(R.id.area_result_metric).startsWith(Map.numberFormat.format(map.totalDistance) + " m\n"));

        click(map, R.id.tab_third);
        // the octant's edges are great circles: an eighth of the sphere
        String octant = text(R.id.acre_result).split("\n")[0];
        assertTrue(octant.endsWith(" m²"));
        // A sphere has area 4πR², so an eighth of it is πR²/2, with R being the EARTH constant.
        assertEquals(Math.PI * EARTH * EARTH / 2, number(octant), 1);
        assertEquals(ContextCompat.getColor(map, R.color.txt_color_green2), map.labelThird.getCurrentTextColor());
        CheckBox box = map.findViewById(R.id.unit_checkbox);
        assertEquals(View.VISIBLE, box.getVisibility());
        // Unticking writes metric=false, and the total switches to feet.
        box.performClick();
        assertFalse(map.getSharedPreferences("settings", 0).getBoolean("metric", true));
        assertTrue(text(R.id.total_distance).endsWith(" ft"));
        // The close button hides both row panels.
        click(map, R.id.create_area_close);
        assertEquals(View.GONE, map.rowPanelA.getVisibility());
        assertEquals(View.GONE, map.rowPanelB.getVisibility());
        // Map.metric is static, so it is set back to true once this test has flipped it.
        Map.metric = true;
    }

    @Test
    public void tabsAndTheToggleSwitchModesAndTheFifthTabOpensTheTracePanel() {
        // tab_first gives state 2, mode_toggle flips between 2 and 1, and tab_fourth gives 3.
        click(map, R.id.tab_first);
        assertEquals(2, map.mapState);
        click(map, R.id.mode_toggle);
        assertEquals(1, map.mapState);
        click(map, R.id.mode_toggle);
        assertEquals(2, map.mapState);
        click(map, R.id.tab_fourth);
        assertEquals(3, map.mapState);
        // The fifth tab shows the main panel. The second tab hides it again and sets state 1.
        click(map, R.id.tab_fifth);
        assertEquals(View.VISIBLE, map.mainPanel.getVisibility());
        click(map, R.id.tab_second);
        assertEquals(1, map.mapState);
        assertEquals(View.GONE, map.mainPanel.getVisibility());
    }

    @Test
    public void fixesFollowTheLabelsGoIntoSavedPointsAndCentreTheMap() {
        // Before any fix, add shows no toast.
        click(map, R.id.add_location);
        assertNull(ShadowToast.getLatestToast());
        sendFix(51.5, -0.125);
        // The labels follow each fix as "Latitude:" and "Longitude:" with Double text.
        assertEquals("Latitude:51.5", map.latitudeText.getText().toString());
        assertEquals("Longitude:-0.125", map.longitudeText.getText().toString());

        click(map, R.id.add_location);
        assertEquals("Add 51.5,-0.125", ShadowToast.getTextOfLatestToast());
        ((ViewGroup) map(map).view).getChildAt(0).performClick();
        idle();
        // The my-location button centres the map on the last fix.
        assertEquals(-0.125, map(map).target.longitude, 0);
    }

    @Test
    public void mapTypeFromTheDialogAndTheButtonsIsSetAndStored() {
        // The dialog's terrain choice sets map type 3, GoogleMap's terrain type, and stores it as
        // TYPE_MAP3 in the "RATE_AREA_DISTANCE" preferences.
        click(map, R.id.map_type);
        dialog().findViewById(R.id.terrain).performClick();
        assertEquals(3, map(map).mapType);
        assertEquals(3, map.getSharedPreferences("RATE_AREA_DISTANCE", 0).getInt("TYPE_MAP3", 0));
        // The satellite button sets type 2, and a newly built Map2 opens with it, so the button
        // stores its choice as well.
        click(map, R.id.type_satellite);
        assertEquals(2, map(map).mapType);
        Map2 again = Robolectric.buildActivity(Map2.class, new Intent(app, Map2.class)).setup().get();
        assertEquals(2, map(again).mapType);
    }

    @Test
    public void traceFilesAreExportedLoadedAndShared() throws Exception {
        // With no trace files, load only shows a toast naming the folder.
        click(map, R.id.load_trace);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No trace files in "));
        tap(map, new LatLng(0, 0));
        tap(map, new LatLng(0, 30));
        click(map, R.id.tab_fifth);
        click(map, R.id.trace_export);
        export("a.txt");
        File saved = new File(map.getDir("traces", 0), "a.txt");
        // The second line of a.txt is the second point, written as lat,lng.
        assertEquals(map.points.get(1).latitude + "," + map.points.get(1).longitude, Files.readAllLines(saved.toPath()).get(1));

        // "x" will be skipped and "2;3" parsed. The single file then loads in place of the current
        // points, giving three points and two segments.
        try (FileWriter writer = new FileWriter(saved, true)) {
            writer.write("x\n2;3\n");
        }
        click(map, R.id.load_trace);
        assertEquals(3, map.points.size());
        assertEquals(2, map(map).shapes.size());

        // With two files present, load asks through a dialog. Both files hold the same three
        // points, so the count stays 3.
        click(map, R.id.save_trace);
        export("b.txt");
        click(map, R.id.trace_load);
        shadowOf(dialog()).clickOnItem(0);
        assertEquals(3, map.points.size());

        // share_trace's second item and trace_share's first item each start a chooser wrapping an
        // ACTION_SEND, and the latter is typed application/csv.
        click(map, R.id.share_trace);
        shadowOf(dialog()).clickOnItem(1);
        Intent share = shadowOf(map).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        click(map, R.id.trace_share);
        shadowOf(dialog()).clickOnItem(0);
        assertEquals("application/csv", ((Intent) shadowOf(map).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        // a file gone by the time it is picked leaves the route as it is
        pickGoneTrace(map);
        assertEquals(3, map.points.size());
    }

    @Test
    @Config(shadows = PlaceNames.class)
    public void searchMovesTheMapToThePlaceButBlankTextDoesNothing() {
        // The PlaceNames shadow answers any lookup with (48.2, 16.37).
        PlaceNames.answer(48.2, 16.37);
        // Blank text leaves the camera at longitude 0, while a real name moves it to the answered
        // place.
        search(map, map.searchInput, " ");
        assertEquals(0, map(map).target.longitude, 0);
        search(map, map.searchInput, "Vienna");
        assertEquals(16.37, map(map).target.longitude, 0);
    }
}
