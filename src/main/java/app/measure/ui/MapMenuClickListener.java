/*
 * Handles every clickable action of the measuring map screen through one listener class, where an
 * integer code fixed at construction picks the branch that runs. The branches load saved trace
 * files from the private traces directory and the external app files directory, show distance and
 * area summaries in several units, save the current location as a point, open the point list,
 * switch measuring modes and restyle the five-item tab row, set and save the map type, open a
 * map-type dialog, export, toggle modes, and undo the last point. All shared state lives in public
 * fields of the Map2 activity, such as points, markers, polylines, totalDistance, mapType and
 * prefsEditor, which the branches read and change directly. Several branches hand this listener or
 * the activity to further listeners built with their own codes, which carry the work on after
 * later clicks.
 */
package app.measure.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.milalor.measuredistancemappro.Map;
import com.milalor.measuredistancemappro.Map2;
import com.milalor.measuredistancemappro.PointListActivity;

import java.io.File;
import java.text.NumberFormat;
import java.util.Stack;

import mapwrapper.MapWrapper;
import app.checkbox.CheckBoxClickListener;
import geometry.AreaUnitConverter;
import overlays.DrawAction;
import resources.ResourceHelper;
import valrarix.WorkStatusHelpers;

/**
 * Both fields are final, so one instance always performs the same action on the same activity; a
 * view that needs a different action needs its own instance.
 */
public final class MapMenuClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 17 each name an action, and any other value, negative
     * ones included, falls to the default branch that removes the last measured point.
     */
    public final int action;
    /**
     * The activity whose fields every branch reads and writes; only the reference is kept, so
     * changes land directly in its state and views.
     */
    public final Map2 activity;

    /**
     * Nothing is checked here; a null activity fails with a NullPointerException only when onClick
     * runs, since every branch dereferences it.
     */
    public MapMenuClickListener(Map2 map2, int i) {
        this.action = i;
        this.activity = map2;
    }

    /**
     * The clicked view is ignored and only action decides what runs. Every case ends in its own
     * return, so no branch falls through into the next.
     */
    @Override
    public final void onClick(View view) {
        Map2 map2 = this.activity;
        NumberFormat format;
        ImageView imageView;
        StringBuilder stringBuilder;
        CheckBox checkBox;
        View inflate;
        TextView textView;
        TextView textView2;
        double d2;
        Context applicationContext;
        int i2;
        MapWrapper receiver;
        
        // Codes 4, 5, 7 and 8, and codes 1 and 6 together, each leave exactly one of the five
        // label and icon pairs in the 2131034168, 2131034273 and 2131165397 styling and the other
        // four in 2131034144 and 2131165400, so the row marks one tab at a time; changing one
        // branch's colours without the others breaks that pattern.
        switch (this.action) {
            case 0:
                try {
                    // Lists the private traces directory first. File.listFiles gives null when the
                    // directory cannot be read, and then a toast with that directory's absolute
                    // path is shown and nothing else happens.
                    File[] listFiles = map2.getDir("traces", Context.MODE_PRIVATE).listFiles();
                    if (listFiles == null) {
                        Toast.makeText(map2.getApplicationContext(), map2.getString(2131689565, new Object[]{map2.getDir("traces", Context.MODE_PRIVATE).getAbsolutePath()}), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // External files are added only when storage reports mounted and the external
                    // files directory lists without a null result. They go after the private ones,
                    // so private traces keep the lower indexes: 2 private and 3 external files
                    // give a 5-entry array with the external files at 2 to 4.
                    if ("mounted".equals(Environment.getExternalStorageState())) {
                        File externalFilesDir = map2.getExternalFilesDir(null);
                        if (externalFilesDir != null && externalFilesDir.listFiles() != null) {
                            File[] listFiles2 = externalFilesDir.listFiles();
                            File[] merged = new File[(listFiles.length + listFiles2.length)];
                            System.arraycopy(listFiles, 0, merged, 0, listFiles.length);
                            System.arraycopy(listFiles2, 0, merged, listFiles.length, listFiles2.length);
                            listFiles = merged;
                        }
                    }
                    // Zero files shows a toast naming the private directory, exactly one file is
                    // loaded at once with no chooser, and two or more open a chooser dialog.
                    if (listFiles.length == 0) {
                        Toast.makeText(map2.getApplicationContext(), map2.getString(2131689609, new Object[]{map2.getDir("traces", Context.MODE_PRIVATE).getAbsolutePath()}), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (listFiles.length == 1) {
                        // The single file is handed over as a file URI built by Uri.fromFile,
                        // whichever directory it came from.
                        Map2RouteLoader.loadRoute(Uri.fromFile(listFiles[0]), map2);
                        return;
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(map2);
                        builder.setTitle(2131689658);
                        // The adapter wraps the merged array, so a tapped row index is the index
                        // of its file; code 10 separates this chooser from the one case 15 builds
                        // with code 13.
                        FileListAdapter adapter = new FileListAdapter(listFiles, map2);
                        builder.setAdapter(adapter, new ExportItemClickListener(this, adapter, 10));
                        builder.create().show();
                        return;
                    }
                } catch (Exception e) {
                    return;
                }
            case 1:
                // Distance-only summary: the main panel is hidden, both row panels are shown, and
                // the unit checkbox is set from Map.metric but hidden.
                map2.mainPanel.setVisibility(View.GONE);
                checkBox = (CheckBox) map2.findViewById(2131230978);
                checkBox.setChecked(Map.metric);
                // The checkbox and the image view get listeners built with this listener and codes
                // 8 and 9, so later toggles call back into this object.
                checkBox.setOnCheckedChangeListener(new MetricToggleListener(this, 8));
                AreaUnitConverter.computeArea(map2.points);
                textView = (TextView) map2.findViewById(2131230858);
                textView2 = (TextView) map2.findViewById(2131230795);
                ((ImageView) map2.findViewById(2131230893)).setOnClickListener(new CheckBoxClickListener(this, checkBox, 9));
                map2.rowPanelB.setVisibility(View.VISIBLE);
                map2.rowPanelA.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.GONE);
                // Metric units go to one view and imperial units to another, each from its own
                // fresh StringBuilder so the two texts do not mix.
                TextView metricView = (TextView) map2.findViewById(2131231108);
                TextView imperialView = (TextView) map2.findViewById(2131231109);
                stringBuilder = new StringBuilder();
                format = Map.numberFormat;
                // For a totalDistance of 1852 the metric text reads 1852 m, 1.852 km and 1
                // nautical mile. Only the metre value is wrapped in Math.max, so a negative total
                // would still give negative km and nautical miles.
                WorkStatusHelpers.appendFormatted(format, (double) Math.max(0.0f, map2.totalDistance), stringBuilder, " m\n");
                WorkStatusHelpers.appendFormatted(format, (double) (map2.totalDistance / 1000.0f), stringBuilder, " km\n");
                // Only this last call's return value becomes the view's text; the earlier
                // appendFormatted results are not used, and those lines reach the view only
                // through the shared builder.
                metricView.setText(WorkStatusHelpers.formatAndAppend(format, (double) (map2.totalDistance / 1852.0f), stringBuilder, " nautical miles"));
                stringBuilder = new StringBuilder();
                // The same 1852 gives about 6076.12 ft, 2025.37 yd and 1.15 mi; feet and yards are
                // clamped at zero, miles are not.
                WorkStatusHelpers.appendFormatted(format, (double) Math.max(0.0f, map2.totalDistance / 0.3048f), stringBuilder, " ft\n");
                d2 = (double) map2.totalDistance;
                // The yard division runs in double on the widened total, while the other units
                // divide in float before widening to double.
                WorkStatusHelpers.appendFormatted(format, Math.max(0.0d, d2 / 0.9144), stringBuilder, " yd\n");
                imperialView.setText(WorkStatusHelpers.formatAndAppend(format, (double) (map2.totalDistance / 1609.344f), stringBuilder, " mi"));
                // The third pair takes the distinct colours and background, marking the summary
                // tab; case 6 uses the same styling.
                ViewHelper.applyTextColor(map2, 2131034144, map2.labelFirst);
                imageView = map2.iconFirst;
                applicationContext = map2.getApplicationContext();
                imageView.setColorFilter(ResourceHelper.getColor(applicationContext, 2131034144));
                map2.labelSecond.setTextColor(ResourceHelper.getColor(map2.getApplicationContext(), 2131034144));
                WorkStatusHelpers.applyColorFilterMap2(map2, 2131034144, map2.iconSecond);
                ViewHelper.applyTextColor(map2, 2131034168, map2.labelThird);
                WorkStatusHelpers.applyColorFilterMap2(map2, 2131034273, map2.iconThird);
                ViewHelper.applyTextColor(map2, 2131034144, map2.labelFourth);
                WorkStatusHelpers.applyColorFilterMap2(map2, 2131034144, map2.iconFourth);
                ViewHelper.applyTextColor(map2, 2131034144, map2.labelFifth);
                WorkStatusHelpers.applyColorFilterMap2(map2, 2131034144, map2.iconFifth);
                WorkStatusHelpers.setBackgroundMap2(map2, 2131165400, map2.iconFirst);
                WorkStatusHelpers.setBackgroundMap2(map2, 2131165400, map2.iconSecond);
                WorkStatusHelpers.setBackgroundMap2(map2, 2131165397, map2.iconThird);
                WorkStatusHelpers.setBackgroundMap2(map2, 2131165400, map2.iconFourth);
                WorkStatusHelpers.setBackgroundMap2(map2, 2131165400, map2.iconFifth);
                
                return;
            case 2:
                // Saves the last known location as a point; with no location yet the click does
                // nothing, not even a message.
                Location location2 = map2.currentLocation;
                if (location2 != null) {
                    double latitude = location2.getLatitude();
                    double longitude = map2.currentLocation.getLongitude();
                    // Coordinates are stored as decimal strings from String.valueOf; the toast
                    // appears only when insertPoint returns 0 or more, so a negative result passes
                    // without notice.
                    if (map2.database.insertPoint(String.valueOf(latitude), String.valueOf(longitude)) > -1L) {
                        Toast.makeText(map2.getApplicationContext(), "Add " + latitude + "," + longitude, Toast.LENGTH_LONG).show();
                    }
                }
                return;
            case 3:
                // The list activity's result is delivered to Map2's onActivityResult tagged with
                // request code 201.
                map2.startActivityForResult(new Intent(map2, PointListActivity.class), 201);
                return;
            case 4:
                // Enters mode 2 and marks the first tab; the main panel and both row panels are
                // hidden.
                map2.setMode(2);
                map2.mainPanel.setVisibility(View.GONE);
                ViewHelper.applyTextColor(map2, 2131034168, map2.labelFirst);
                WorkStatusHelpers.applyColorFilterMap2(map2, 2131034273, map2.iconFirst);
                map2.rowPanelA.setVisibility(View.GONE);
                map2.rowPanelB.setVisibility(View.GONE);
                ViewHelper.applyTextColor(map2, 2131034144, map2.labelSecond);
                WorkStatusHelpers.applyColorFilterMap2(map2, 2131034144, map2.iconSecond);
                ViewHelper.applyTextColor(map2, 2131034144, map2.labelThird);
                WorkStatusHelpers.applyColorFilterMap2(map2, 2131034144, map2.iconThird);
                ViewHelper.applyTextColor(map2, 2131034144, map2.labelFourth);
                WorkStatusHelpers.applyColorFilterMap2(map2, 2131034144, map2.iconFourth);
                ViewHelper.applyTextColor(map2, 2131034144, map2.labelFifth);
                WorkStatusHelpers.applyColorFilterMap2(map2, 2131034144, map2.iconFifth);
                WorkStatusHelpers.setBackgroundMap2(map2, 2131165397, map2.iconFirst);
                WorkStatusHelpers.setBackgroundMap2(map2, 2131165400, map2.iconSecond);
                WorkStatusHelpers.setBackgroundMap2(map2, 2131165400, map2.iconThird);
                WorkStatusHelpers.setBackgroundMap2(map2, 2131165400, map2.iconFourth);
                WorkStatusHelpers.setBackgroundMap2(map2, 2131165400, map2.iconFifth);
                return;
            case 5:
                map2.mainPanel.setVisibility(View.GONE);
                // Enters mode 1 and marks the second tab, hiding the same panels as case 4.
                map2.setMode(1);
                ViewHelper.applyTextColor(map2, 2131034144, map2.labelFirst);
                WorkStatusHelpers.applyColorFilterMap2(map2, 2131034144, map2.iconFirst);
                map2.rowPanelA.setVisibility(View.GONE);
                map2.rowPanelB.setVisibility(View.GONE);
                ViewHelper.applyTextColor(map2, 2131034168, map2.labelSecond);
                WorkStatusHelpers.applyColorFilterMap2(map2, 2131034273, map2.iconSecond);
                ViewHelper.applyTextColor(map2, 2131034144, map2.labelThird);
                WorkStatusHelpers.applyColorFilterMap2(map2, 2131034144, map2.iconThird);
                ViewHelper.applyTextColor(map2, 2131034144, map2.labelFourth);
                WorkStatusHelpers.applyColorFilterMap2(map2, 2131034144, map2.iconFourth);
                ViewHelper.applyTextColor(map2, 2131034144, map2.labelFifth);
                WorkStatusHelpers.applyColorFilterMap2(map2, 2131034144, map2.iconFifth);
                WorkStatusHelpers.setBackgroundMap2(map2, 2131165400, map2.iconFirst);
                WorkStatusHelpers.setBackgroundMap2(map2, 2131165397, map2.iconSecond);
                WorkStatusHelpers.setBackgroundMap2(map2, 2131165400, map2.iconThird);
                WorkStatusHelpers.setBackgroundMap2(map2, 2131165400, map2.iconFourth);
                WorkStatusHelpers.setBackgroundMap2(map2, 2131165400, map2.iconFifth);
                return;
            case 6:
                map2.mainPanel.setVisibility(View.GONE);
                // Same checkbox and Map.metric setting as case 1; here it ends visible, so the
                // unit switch can be used.
                checkBox = (CheckBox) map2.findViewById(2131230978);
                checkBox.setChecked(Map.metric);
                checkBox.setOnCheckedChangeListener(new MetricToggleListener(this, 9));
                // Unlike code 1, this branch also shows the area and leaves the unit checkbox
                // visible; its listeners use codes 9 and 10 instead of 8 and 9.
                double computeArea2 = AreaUnitConverter.computeArea(map2.points);
                textView = (TextView) map2.findViewById(2131230858);
                textView2 = (TextView) map2.findViewById(2131230795);
                ((ImageView) map2.findViewById(2131230893)).setOnClickListener(new CheckBoxClickListener(this, checkBox, 10));
                map2.rowPanelB.setVisibility(View.VISIBLE);
                map2.rowPanelA.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.VISIBLE);
                stringBuilder = new StringBuilder();
                format = Map.numberFormat;
                WorkStatusHelpers.appendFormatted(format, (double) Math.max(0.0f, map2.totalDistance), stringBuilder, " m\n");
                // Both distance and area summaries fill textView and textView2 here; the blank
                // line after km separates the metric lines from the imperial ones inside one view.
                WorkStatusHelpers.appendFormatted(format, (double) (map2.totalDistance / 1000.0f), stringBuilder, " km\n\n");
                WorkStatusHelpers.appendFormatted(format, (double) Math.max(0.0f, map2.totalDistance / 0.3048f), stringBuilder, " ft\n");
                d2 = (double) map2.totalDistance;
                WorkStatusHelpers.appendFormatted(format, Math.max(0.0d, d2 / 0.9144), stringBuilder, " yd\n");
                // Miles take a trailing newline because nautical miles follow in the same builder,
                // unlike case 1, where nautical miles end the metric text.
                WorkStatusHelpers.appendFormatted(format, (double) (map2.totalDistance / 1609.344f), stringBuilder, " mi\n");
                textView.setText(WorkStatusHelpers.formatAndAppend(format, (double) (map2.totalDistance / 1852.0f), stringBuilder, " nautical miles"));
                // The area text gets its own builder. Read from the innermost call outward, each
                // call carries one unit label, and its return value is the value argument of the
                // call with the next label: m², ha, km², ft², ac (U.S. Survey), mi².
                stringBuilder = new StringBuilder();
                // The divisor beside each label is the factor for the following unit: the m² call
                // carries 10000 for hectares, the ha call 1E06 for km², and so on. A 20000 m² area
                // gives 2 ha, 0.02 km², about 215278 ft², 4.94 ac and 0.0077 mi²; only the m² and
                // ft² values pass through Math.max.
                textView2.setText(WorkStatusHelpers.formatAndAppend(format, WorkStatusHelpers.appendAndDivide(format, WorkStatusHelpers.appendAndDivide(format, Math.max(0.0d, WorkStatusHelpers.appendAndDivide(format, WorkStatusHelpers.appendAndDivide(format, WorkStatusHelpers.appendAndDivide(format, Math.max(0.0d, computeArea2), stringBuilder, " m²\n", computeArea2, 10000.0), stringBuilder, " ha\n", computeArea2, 1E06), stringBuilder, " km²\n\n", computeArea2, 0.09290304)), stringBuilder, " ft²\n", computeArea2, 4046.8726099), stringBuilder, " ac (U.S. Survey)\n", computeArea2, 2.589988110336E06), stringBuilder, " mi²"));
                ViewHelper.applyTextColor(map2, 2131034144, map2.labelFirst);
                imageView = map2.iconFirst;
                applicationContext = map2.getApplicationContext();
                imageView.setColorFilter(ResourceHelper.getColor(applicationContext, 2131034144));
                map2.labelSecond.setTextColor(ResourceHelper.getColor(map2.getApplicationContext(), 2131034144));
                WorkStatusHelpers.applyColorFilterMap2(map2, 2131034144, map2.iconSecond);
                ViewHelper.applyTextColor(map2, 2131034168, map2.labelThird);
                WorkStatusHelpers.applyColorFilterMap2(map2, 2131034273, map2.iconThird);
                ViewHelper.applyTextColor(map2, 2131034144, map2.labelFourth);
                WorkStatusHelpers.applyColorFilterMap2(map2, 2131034144, map2.iconFourth);
                ViewHelper.applyTextColor(map2, 2131034144, map2.labelFifth);
                WorkStatusHelpers.applyColorFilterMap2(map2, 2131034144, map2.iconFifth);
                WorkStatusHelpers.setBackgroundMap2(map2, 2131165400, map2.iconFirst);
                WorkStatusHelpers.setBackgroundMap2(map2, 2131165400, map2.iconSecond);
                WorkStatusHelpers.setBackgroundMap2(map2, 2131165397, map2.iconThird);
                WorkStatusHelpers.setBackgroundMap2(map2, 2131165400, map2.iconFourth);
                WorkStatusHelpers.setBackgroundMap2(map2, 2131165400, map2.iconFifth);
                
                return;
            case 7:
                // Enters mode 3 and marks the fourth tab with every panel hidden.
                map2.setMode(3);
                map2.mainPanel.setVisibility(View.GONE);
                map2.rowPanelA.setVisibility(View.GONE);
                map2.rowPanelB.setVisibility(View.GONE);
                ViewHelper.applyTextColor(map2, 2131034144, map2.labelFirst);
                WorkStatusHelpers.applyColorFilterMap2(map2, 2131034144, map2.iconFirst);
                ViewHelper.applyTextColor(map2, 2131034144, map2.labelSecond);
                WorkStatusHelpers.applyColorFilterMap2(map2, 2131034144, map2.iconSecond);
                ViewHelper.applyTextColor(map2, 2131034144, map2.labelThird);
                WorkStatusHelpers.applyColorFilterMap2(map2, 2131034144, map2.iconThird);
                ViewHelper.applyTextColor(map2, 2131034168, map2.labelFourth);
                WorkStatusHelpers.applyColorFilterMap2(map2, 2131034273, map2.iconFourth);
                ViewHelper.applyTextColor(map2, 2131034144, map2.labelFifth);
                WorkStatusHelpers.applyColorFilterMap2(map2, 2131034144, map2.iconFifth);
                WorkStatusHelpers.setBackgroundMap2(map2, 2131165400, map2.iconFirst);
                WorkStatusHelpers.setBackgroundMap2(map2, 2131165400, map2.iconSecond);
                WorkStatusHelpers.setBackgroundMap2(map2, 2131165400, map2.iconThird);
                WorkStatusHelpers.setBackgroundMap2(map2, 2131165397, map2.iconFourth);
                WorkStatusHelpers.setBackgroundMap2(map2, 2131165400, map2.iconFifth);
                return;
            case 8:
                // The only tab branch that shows the main panel. It marks the fifth tab and, each
                // time it runs, sets fresh TraceFilesClickListener instances with codes 0, 1 and 2
                // on the three mode buttons, replacing whatever listeners they had.
                map2.mainPanel.setVisibility(View.VISIBLE);
                map2.rowPanelA.setVisibility(View.GONE);
                map2.rowPanelB.setVisibility(View.GONE);
                ViewHelper.applyTextColor(map2, 2131034144, map2.labelFirst);
                WorkStatusHelpers.applyColorFilterMap2(map2, 2131034144, map2.iconFirst);
                ViewHelper.applyTextColor(map2, 2131034144, map2.labelSecond);
                WorkStatusHelpers.applyColorFilterMap2(map2, 2131034144, map2.iconSecond);
                ViewHelper.applyTextColor(map2, 2131034144, map2.labelThird);
                WorkStatusHelpers.applyColorFilterMap2(map2, 2131034144, map2.iconThird);
                ViewHelper.applyTextColor(map2, 2131034144, map2.labelFourth);
                WorkStatusHelpers.applyColorFilterMap2(map2, 2131034144, map2.iconFourth);
                ViewHelper.applyTextColor(map2, 2131034168, map2.labelFifth);
                WorkStatusHelpers.applyColorFilterMap2(map2, 2131034273, map2.iconFifth);
                WorkStatusHelpers.setBackgroundMap2(map2, 2131165400, map2.iconFirst);
                WorkStatusHelpers.setBackgroundMap2(map2, 2131165400, map2.iconSecond);
                WorkStatusHelpers.setBackgroundMap2(map2, 2131165400, map2.iconThird);
                WorkStatusHelpers.setBackgroundMap2(map2, 2131165400, map2.iconFourth);
                WorkStatusHelpers.setBackgroundMap2(map2, 2131165397, map2.iconFifth);
                map2.modeButtonA.setOnClickListener(new TraceFilesClickListener(this, 0));
                map2.modeButtonB.setOnClickListener(new TraceFilesClickListener(this, 1));
                map2.modeButtonC.setOnClickListener(new TraceFilesClickListener(this, 2));
                return;
            case 9:
                // The chosen button takes the 2131165410 background and the 2131034273 colour, and
                // the other three take 2131165409 and 2131034145; cases 10 to 12 repeat this with
                // a different chosen button.
                map2.typeButton1.setBackground(ResourceHelper.getDrawable(map2, 2131165410));
                map2.typeIcon1.setColorFilter(ResourceHelper.getColor(map2, 2131034273));
                map2.typeText1.setTextColor(ResourceHelper.getColor(map2, 2131034273));
                map2.typeButton2.setBackground(ResourceHelper.getDrawable(map2, 2131165409));
                map2.typeIcon2.setColorFilter(ResourceHelper.getColor(map2, 2131034145));
                map2.typeText2.setTextColor(ResourceHelper.getColor(map2, 2131034145));
                map2.typeButton3.setBackground(ResourceHelper.getDrawable(map2, 2131165409));
                map2.typeIcon3.setColorFilter(ResourceHelper.getColor(map2, 2131034145));
                map2.typeText3.setTextColor(ResourceHelper.getColor(map2, 2131034145));
                map2.typeButton4.setBackground(ResourceHelper.getDrawable(map2, 2131165409));
                map2.typeIcon4.setColorFilter(ResourceHelper.getColor(map2, 2131034145));
                map2.typeText4.setTextColor(ResourceHelper.getColor(map2, 2131034145));
                // The buttons are restyled even when mapController is null, but then mapType, the
                // map and the saved preference all stay unchanged, so only the button look
                // changes.
                receiver = map2.mapController;
                if (receiver != null) {
                    // Code 9 stores hybrid, code 10 terrain, code 11 normal and code 12 satellite.
                    map2.mapType = GoogleMap.MAP_TYPE_HYBRID;
                    receiver.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                    map2.prefsEditor.putInt("TYPE_MAP3", map2.mapType);
                    map2.prefsEditor.commit();
                    
                    return;
                }
                return;
            case 10:
                map2.typeButton2.setBackground(ResourceHelper.getDrawable(map2, 2131165410));
                map2.typeIcon2.setColorFilter(ResourceHelper.getColor(map2, 2131034273));
                map2.typeText2.setTextColor(ResourceHelper.getColor(map2, 2131034273));
                map2.typeButton1.setBackground(ResourceHelper.getDrawable(map2, 2131165409));
                map2.typeIcon1.setColorFilter(ResourceHelper.getColor(map2, 2131034145));
                map2.typeText1.setTextColor(ResourceHelper.getColor(map2, 2131034145));
                map2.typeButton3.setBackground(ResourceHelper.getDrawable(map2, 2131165409));
                map2.typeIcon3.setColorFilter(ResourceHelper.getColor(map2, 2131034145));
                map2.typeText3.setTextColor(ResourceHelper.getColor(map2, 2131034145));
                map2.typeButton4.setBackground(ResourceHelper.getDrawable(map2, 2131165409));
                map2.typeIcon4.setColorFilter(ResourceHelper.getColor(map2, 2131034145));
                map2.typeText4.setTextColor(ResourceHelper.getColor(map2, 2131034145));
                receiver = map2.mapController;
                if (receiver != null) {
                    map2.mapType = GoogleMap.MAP_TYPE_TERRAIN;
                    receiver.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                    map2.prefsEditor.putInt("TYPE_MAP3", map2.mapType);
                    map2.prefsEditor.commit();
                    
                    return;
                }
                return;
            case 11:
                map2.typeButton3.setBackground(ResourceHelper.getDrawable(map2, 2131165410));
                map2.typeIcon3.setColorFilter(ResourceHelper.getColor(map2, 2131034273));
                map2.typeText3.setTextColor(ResourceHelper.getColor(map2, 2131034273));
                map2.typeButton1.setBackground(ResourceHelper.getDrawable(map2, 2131165409));
                map2.typeIcon1.setColorFilter(ResourceHelper.getColor(map2, 2131034145));
                map2.typeText1.setTextColor(ResourceHelper.getColor(map2, 2131034145));
                map2.typeButton2.setBackground(ResourceHelper.getDrawable(map2, 2131165409));
                map2.typeIcon2.setColorFilter(ResourceHelper.getColor(map2, 2131034145));
                map2.typeText2.setTextColor(ResourceHelper.getColor(map2, 2131034145));
                map2.typeButton4.setBackground(ResourceHelper.getDrawable(map2, 2131165409));
                map2.typeIcon4.setColorFilter(ResourceHelper.getColor(map2, 2131034145));
                map2.typeText4.setTextColor(ResourceHelper.getColor(map2, 2131034145));
                receiver = map2.mapController;
                if (receiver != null) {
                    map2.mapType = GoogleMap.MAP_TYPE_NORMAL;
                    receiver.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    map2.prefsEditor.putInt("TYPE_MAP3", map2.mapType);
                    map2.prefsEditor.commit();
                    
                    return;
                }
                return;
            case 12:
                map2.typeButton4.setBackground(ResourceHelper.getDrawable(map2, 2131165410));
                map2.typeIcon4.setColorFilter(ResourceHelper.getColor(map2, 2131034273));
                map2.typeText4.setTextColor(ResourceHelper.getColor(map2, 2131034273));
                map2.typeButton3.setBackground(ResourceHelper.getDrawable(map2, 2131165409));
                map2.typeIcon3.setColorFilter(ResourceHelper.getColor(map2, 2131034145));
                map2.typeText3.setTextColor(ResourceHelper.getColor(map2, 2131034145));
                map2.typeButton1.setBackground(ResourceHelper.getDrawable(map2, 2131165409));
                map2.typeIcon1.setColorFilter(ResourceHelper.getColor(map2, 2131034145));
                map2.typeText1.setTextColor(ResourceHelper.getColor(map2, 2131034145));
                map2.typeButton2.setBackground(ResourceHelper.getDrawable(map2, 2131165409));
                map2.typeIcon2.setColorFilter(ResourceHelper.getColor(map2, 2131034145));
                map2.typeText2.setTextColor(ResourceHelper.getColor(map2, 2131034145));
                receiver = map2.mapController;
                if (receiver != null) {
                    map2.mapType = GoogleMap.MAP_TYPE_SATELLITE;
                    receiver.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    map2.prefsEditor.putInt("TYPE_MAP3", map2.mapType);
                    map2.prefsEditor.commit();
                    
                    return;
                }
                return;
            case 13:
                // Closes the activity; nothing else in the listener runs after this.
                map2.finish();
                return;
            case 14:
                // The dialog is created before the buttons are wired because the close and
                // map-type listeners each take the AlertDialog they act on; show comes last, after
                // highlighting and wiring.
                AlertDialog.Builder builder2 = new AlertDialog.Builder(map2);
                builder2.setTitle(map2.getString(2131689490));
                inflate = LayoutInflater.from(map2).inflate(2131427393, null);
                Button typeClose = (Button) inflate.findViewById(2131230811);
                Button mapType1 = (Button) inflate.findViewById(2131230815);
                Button mapType3 = (Button) inflate.findViewById(2131230823);
                Button mapType0 = (Button) inflate.findViewById(2131230816);
                Button mapType2 = (Button) inflate.findViewById(2131230819);
                builder2.setView(inflate);
                AlertDialog create = builder2.create();
                typeClose.setOnClickListener(new DismissDialogClickListener(create, 1));
                i2 = map2.mapType;
                // The current mapType picks the highlighted button: hybrid is mapType1, normal
                // mapType0, satellite mapType2 and terrain mapType3. Any other value leaves all
                // four buttons plain.
                if (i2 == GoogleMap.MAP_TYPE_HYBRID) {
                    mapType1.setBackground(ResourceHelper.getDrawable(map2, 2131165410));
                    mapType1.setTextColor(ResourceHelper.getColor(map2, 2131034273));
                } else if (i2 == GoogleMap.MAP_TYPE_NORMAL) {
                    mapType0.setBackground(ResourceHelper.getDrawable(map2, 2131165410));
                    mapType0.setTextColor(ResourceHelper.getColor(map2, 2131034273));
                } else if (i2 == GoogleMap.MAP_TYPE_SATELLITE) {
                    mapType2.setBackground(ResourceHelper.getDrawable(map2, 2131165410));
                    mapType2.setTextColor(ResourceHelper.getColor(map2, 2131034273));
                } else if (i2 == GoogleMap.MAP_TYPE_TERRAIN) {
                    mapType3.setBackground(ResourceHelper.getDrawable(map2, 2131165410));
                    mapType3.setTextColor(ResourceHelper.getColor(map2, 2131034273));
                }
                // Codes follow hybrid 0, normal 1, terrain 2, satellite 3, which matches neither
                // the MAP_TYPE constant order nor the order of cases 9 to 12.
                mapType1.setOnClickListener(new MapTypeClickListener2(map2, create, 0));
                mapType0.setOnClickListener(new MapTypeClickListener2(map2, create, 1));
                mapType3.setOnClickListener(new MapTypeClickListener2(map2, create, 2));
                mapType2.setOnClickListener(new MapTypeClickListener2(map2, create, 3));
                create.show();
                return;
            case 15:
                try {
                    // Lists and merges files exactly as case 0, but opens the chooser even for a
                    // single file and passes code 13 instead of 10.
                    File[] listFiles3 = map2.getDir("traces", Context.MODE_PRIVATE).listFiles();
                    if (listFiles3 == null) {
                        Toast.makeText(map2.getApplicationContext(), map2.getString(2131689565, new Object[]{map2.getDir("traces", Context.MODE_PRIVATE).getAbsolutePath()}), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if ("mounted".equals(Environment.getExternalStorageState())) {
                        File externalFilesDir = map2.getExternalFilesDir(null);
                        if (externalFilesDir != null && externalFilesDir.listFiles() != null) {
                            File[] listFiles4 = externalFilesDir.listFiles();
                            File[] merged = new File[(listFiles3.length + listFiles4.length)];
                            System.arraycopy(listFiles3, 0, merged, 0, listFiles3.length);
                            System.arraycopy(listFiles4, 0, merged, listFiles3.length, listFiles4.length);
                            listFiles3 = merged;
                        }
                    }
                    if (listFiles3.length == 0) {
                        Toast.makeText(map2.getApplicationContext(), map2.getString(2131689609, new Object[]{map2.getDir("traces", Context.MODE_PRIVATE).getAbsolutePath()}), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    AlertDialog.Builder builder4 = new AlertDialog.Builder(map2);
                    builder4.setTitle(2131689658);
                    FileListAdapter adapter = new FileListAdapter(listFiles3, map2);
                    builder4.setAdapter(adapter, new ExportItemClickListener(this, adapter, 13));
                    builder4.create().show();
                    return;
                } catch (Exception e2) {
                    return;
                }
                
                
            case 16:
                try {
                    File externalFilesDir4;
                    // Uses the external app files directory when storage is mounted and that
                    // directory is available, otherwise the private traces directory.
                    if ("mounted".equals(Environment.getExternalStorageState()) && map2.getExternalFilesDir(null) != null) {
                        externalFilesDir4 = map2.getExternalFilesDir(null);
                    } else {
                        externalFilesDir4 = map2.getDir("traces", Context.MODE_PRIVATE);
                    }
                    if (externalFilesDir4 == null) {
                        Toast.makeText(map2.getApplicationContext(), map2.getString(2131689573, new Object[]{"Can not access external files directory"}), Toast.LENGTH_LONG).show();
                        return;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(map2);
                    builder.setTitle(2131689651);
                    inflate = map2.getLayoutInflater().inflate(2131427389, null);
                    ((TextView) inflate.findViewById(2131230973)).setText(map2.getString(2131689581, new Object[]{externalFilesDir4.getAbsolutePath() + "/"}));
                    builder.setView(inflate);
                    // ExportDirectoryClickListener receives this listener, the inflated view and
                    // the chosen directory with code 6, and runs when the positive button is
                    // pressed.
                    builder.setPositiveButton(2131689651, new ExportDirectoryClickListener(this, inflate, externalFilesDir4, 6));
                    builder.create().show();
                    
                    return;
                } catch (Exception e3) {
                    return;
                }
            case 17:
                // Toggles by mapState: 1 goes to mode 2, 2 goes to mode 1 after
                // MeasureWarningChecker.shouldWarn, and any other state also goes to mode 1.
                i2 = map2.mapState;
                if (i2 == 1) {
                    map2.setMode(2);
                } else if (i2 == 2) {
                    // the check runs, its result is not used here
                    MeasureWarningChecker.shouldWarn(map2);
                    map2.setMode(1);
                } else {
                    map2.setMode(1);
                }
                return;
            default:
                // Removes the last point, for any code not listed above; an empty points stack
                // leaves everything unchanged.
                Stack stack = map2.points;
                if (!stack.isEmpty()) {
                    // markers.pop runs whenever points is non-empty, so each point needs a
                    // matching marker or Stack.pop throws EmptyStackException.
                    map2.markers.pop().remove();
                    LatLng last = (LatLng) stack.pop();
                    // Distance is subtracted only when a point remains: with points A, B, C, B to
                    // C 50 m and a total of 150, removing C leaves 100; removing the only point
                    // leaves the total untouched.
                    if (!stack.isEmpty()) {
                        double d3 = (double) map2.totalDistance;
                        double distanceBetween = AreaUnitConverter.computeDistance(last, (LatLng) stack.peek());
                        map2.totalDistance = (float) (d3 - distanceBetween);
                    }
                    Stack stack2 = map2.polylines;
                    // A polyline is removed only when one exists, so this stack may be shorter
                    // than points without failing.
                    if (!stack2.isEmpty()) {
                        ((DrawAction) stack2.pop()).remove();
                    }
                    // Runs after the stacks and the total are updated, so the display reflects the
                    // state after the removal.
                    map2.refreshDisplay();
                    return;
                }
                return;
        }
    }
}
