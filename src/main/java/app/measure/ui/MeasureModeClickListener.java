/*
 * Handles the bottom-bar and tool buttons of the Map3 measuring screen: one listener class serves
 * a dozen actions, and the mode given to the constructor picks the action. Every branch works
 * directly on the shared Map3 host: its measure mode, point list, area and path length, current
 * location, polygon editor and the views of five tabs (mode two, mode one, results, mode three,
 * traces). The tab branches restyle all five tabs each time, so the tab just chosen is the only
 * one drawn with the active colors and drawable. The results branches show the results panels and
 * then fill two text views from values the host holds. The editor branches do nothing when
 * host.editor is null.
 */
package app.measure.ui;

import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.editor.PolygonEditorView;
import com.milalor.measuredistancemappro.Map;
import com.milalor.measuredistancemappro.Map3;
import com.milalor.measuredistancemappro.PointListActivity;
import app.units.AreaUnits;
import resources.ResourceHelper;
import geometry.AreaUnitConverter;
import app.checkbox.CheckBoxClickListener;
import valrarix.WorkStatusHelpers;

// Measure screen buttons (onClick):
// [0] shows the results panel with the area in all units.
// [1] opens PointListActivity for result with request code 201.
// [2] switches to measure mode 2, [3] to measure mode 1, [5] to measure mode 3.
// [4] shows the results panel with path length and area in all units.
// [6] shows the trace panel and wires its three TraceFileClickListener instances.
// [7] starts dragging the selected point, [8] finishes the activity, [9] releases the editor.
// [10] selects the next point, [11] stores the current location as a point and shows a toast.
// [other] toggles measure mode 1 <-> 2.
public final class MeasureModeClickListener implements View.OnClickListener {
    /**
     * Fixed at construction. It chooses the branch of onClick, and values outside 0 to 11 fall to
     * the default toggle.
     */
    public final int mode;
    public final Map3 host;

    public MeasureModeClickListener(Map3 host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        Map3 host = this.host;
        switch (mode) {
            case 0: {
                // Showing results hides the trace panel, so only one of the two panels is open.
                host.tracePanel.setVisibility(View.GONE);
                CheckBox chkShowPath = (CheckBox) host.findViewById(2131230978);
                // The listener is detached before setChecked so the programmatic check fires
                // neither the old nor the new listener. The new MetricToggleListener, tagged 10,
                // is attached only after the state is set.
                chkShowPath.setOnCheckedChangeListener(null);
                chkShowPath.setChecked(Map.metric);
                chkShowPath.setOnCheckedChangeListener(new MetricToggleListener(this, 10));

                AreaUnitConverter.computeArea(host.points);

                TextView resultsAreaMeasure1 = (TextView) host.findViewById(2131230858);
                TextView resultsAreaMeasure2 = (TextView) host.findViewById(2131230795);
                ((ImageView) host.findViewById(2131230893)).setOnClickListener(new CheckBoxClickListener(this, chkShowPath, 11));
                host.resultsContainer.setVisibility(View.VISIBLE);
                host.resultsView.setVisibility(View.VISIBLE);
                // In the area-only view the checkbox stays hidden; case 4 shows it.
                chkShowPath.setVisibility(View.GONE);
                TextView resultsMeasure1 = (TextView) host.findViewById(2131231108);
                TextView resultsMeasure2 = (TextView) host.findViewById(2131231109);
                // AreaUnits.all is indexed 0 m², 1 ha, 2 km², 3 ft², 4 yd², 5 acre, matching the
                // suffixes below. Reordering that array would mislabel these lines.
                double squareMeter = host.area / AreaUnits.all[0].factor;
                double squareKiloMeter = host.area / AreaUnits.all[2].factor;
                double hectare = host.area / AreaUnits.all[1].factor;
                // The metric text lists km², then m², then ha, one per line. Each value is
                // formatted by Map3.formatValue with its own unit entry.
                resultsMeasure1.setText(Map3.formatValue(squareKiloMeter, AreaUnits.all[2]) + " km\u00b2\n"
                        + Map3.formatValue(squareMeter, AreaUnits.all[0]) + " m\u00b2\n"
                        + Map3.formatValue(hectare, AreaUnits.all[1]) + " ha");
                double squareFoot = host.area / AreaUnits.all[3].factor;
                double squareYard = host.area / AreaUnits.all[4].factor;
                double acre = host.area / AreaUnits.all[5].factor;
                // The second text view holds the imperial units: ft², yd² and U.S. survey acres.
                resultsMeasure2.setText(Map3.formatValue(squareFoot, AreaUnits.all[3]) + " ft\u00b2\n"
                        + Map3.formatValue(squareYard, AreaUnits.all[4]) + " yd\u00b2\n"
                        + Map3.formatValue(acre, AreaUnits.all[5]) + " ac (U.S. Survey)");
                // The results tab gets the active text color 2131034168, tint 2131034273 and
                // drawable 2131165397; every other tab gets 2131034144 and drawable 2131165400.
                // Each tab branch repeats this pattern with a different active tab, so adding a
                // tab means updating all of them.
                ViewHelper.applyTextColor(host, 2131034144, host.modeTwoLabel);
                host.modeTwoIcon.setColorFilter(ResourceHelper.getColor(host.getApplicationContext(), 2131034144));
                host.modeOneLabel.setTextColor(ResourceHelper.getColor(host.getApplicationContext(), 2131034144));
                ViewHelper.applyTint(host, 2131034144, host.modeOneIcon);
                ViewHelper.applyTextColor(host, 2131034168, host.resultsLabel);
                ViewHelper.applyTint(host, 2131034273, host.resultsIcon);
                ViewHelper.applyTextColor(host, 2131034144, host.modeThreeLabel);
                ViewHelper.applyTint(host, 2131034144, host.modeThreeIcon);
                ViewHelper.applyTextColor(host, 2131034144, host.tracesLabel);
                ViewHelper.applyTint(host, 2131034144, host.tracesIcon);
                ViewHelper.applyDrawable(host, 2131165400, host.modeTwoIcon);
                ViewHelper.applyDrawable(host, 2131165400, host.modeOneIcon);
                ViewHelper.applyDrawable(host, 2131165397, host.resultsIcon);
                ViewHelper.applyDrawable(host, 2131165400, host.modeThreeIcon);
                ViewHelper.applyDrawable(host, 2131165400, host.tracesIcon);
                break;
            }
            case 1: {
                // The point list opens for a result, which the host receives with request code 201
                // in its activity-result handler.
                host.startActivityForResult(new Intent(host, PointListActivity.class), 201);
                break;
            }
            case 2: {
                int initFlag = Map3.initFlag;
                // Switch to measure mode 2
                host.setMeasureMode(2);
                // Leaving for a measure mode closes the trace panel and both results views and
                // marks the mode-two tab as the active one.
                host.tracePanel.setVisibility(View.GONE);
                ViewHelper.applyTextColor(host, 2131034168, host.modeTwoLabel);
                ViewHelper.applyTint(host, 2131034273, host.modeTwoIcon);
                host.resultsView.setVisibility(View.GONE);
                host.resultsContainer.setVisibility(View.GONE);
                ViewHelper.applyTextColor(host, 2131034144, host.modeOneLabel);
                ViewHelper.applyTint(host, 2131034144, host.modeOneIcon);
                ViewHelper.applyTextColor(host, 2131034144, host.resultsLabel);
                ViewHelper.applyTint(host, 2131034144, host.resultsIcon);
                ViewHelper.applyTextColor(host, 2131034144, host.modeThreeLabel);
                ViewHelper.applyTint(host, 2131034144, host.modeThreeIcon);
                ViewHelper.applyTextColor(host, 2131034144, host.tracesLabel);
                ViewHelper.applyTint(host, 2131034144, host.tracesIcon);
                ViewHelper.applyDrawable(host, 2131165397, host.modeTwoIcon);
                ViewHelper.applyDrawable(host, 2131165400, host.modeOneIcon);
                ViewHelper.applyDrawable(host, 2131165400, host.resultsIcon);
                ViewHelper.applyDrawable(host, 2131165400, host.modeThreeIcon);
                ViewHelper.applyDrawable(host, 2131165400, host.tracesIcon);
                break;
            }
            case 3: {
                host.tracePanel.setVisibility(View.GONE);
                // Switch to measure mode 1
                host.setMeasureMode(1);
                ViewHelper.applyTextColor(host, 2131034144, host.modeTwoLabel);
                ViewHelper.applyTint(host, 2131034144, host.modeTwoIcon);
                host.resultsView.setVisibility(View.GONE);
                host.resultsContainer.setVisibility(View.GONE);
                // Here the mode-one tab takes the active color, tint and drawable.
                ViewHelper.applyTextColor(host, 2131034168, host.modeOneLabel);
                ViewHelper.applyTint(host, 2131034273, host.modeOneIcon);
                ViewHelper.applyTextColor(host, 2131034144, host.resultsLabel);
                ViewHelper.applyTint(host, 2131034144, host.resultsIcon);
                ViewHelper.applyTextColor(host, 2131034144, host.modeThreeLabel);
                ViewHelper.applyTint(host, 2131034144, host.modeThreeIcon);
                ViewHelper.applyTextColor(host, 2131034144, host.tracesLabel);
                ViewHelper.applyTint(host, 2131034144, host.tracesIcon);
                ViewHelper.applyDrawable(host, 2131165400, host.modeTwoIcon);
                ViewHelper.applyDrawable(host, 2131165397, host.modeOneIcon);
                ViewHelper.applyDrawable(host, 2131165400, host.resultsIcon);
                ViewHelper.applyDrawable(host, 2131165400, host.modeThreeIcon);
                ViewHelper.applyDrawable(host, 2131165400, host.tracesIcon);
                break;
            }
            case 4: {
                host.tracePanel.setVisibility(View.GONE);
                // As in case 0, the listener is swapped around setChecked, here with a
                // MetricToggleListener tagged 11. The checked state is read from Map3.metric.
                CheckBox chkShowPath = (CheckBox) host.findViewById(2131230978);
                chkShowPath.setOnCheckedChangeListener(null);
                chkShowPath.setChecked(Map3.metric);
                chkShowPath.setOnCheckedChangeListener(new MetricToggleListener(this, 11));

                // The area from computeArea feeds every line of the second text view;
                // host.pathLength feeds the first.
                double measure = AreaUnitConverter.computeArea(host.points); // Calculate area in square meters

                TextView resultsAreaMeasure1 = (TextView) host.findViewById(2131230858);
                TextView resultsAreaMeasure2 = (TextView) host.findViewById(2131230795);
                ((ImageView) host.findViewById(2131230893)).setOnClickListener(new CheckBoxClickListener(this, chkShowPath, 12));
                host.resultsContainer.setVisibility(View.VISIBLE);
                host.resultsView.setVisibility(View.VISIBLE);
                chkShowPath.setVisibility(View.VISIBLE);
                StringBuilder pathBuilder = new StringBuilder();
                // Path lengths are converted from meters with exact factors: 0.3048 per foot,
                // 0.9144 per yard, 1609.344 per mile and 1852 per nautical mile. A 1852 m path
                // shows 1.852 km, about 6076.1 ft, 2025.4 yd, 1.151 mi and 1 nautical mile.
                // Meters, feet and yards are clamped at 0; the others are not.
                WorkStatusHelpers.appendFormatted(Map3.numberFormat, Math.max(0f, host.pathLength), pathBuilder, " m\n"); // Path length in meters
                WorkStatusHelpers.appendFormatted(Map3.numberFormat, host.pathLength / 1000f, pathBuilder, " km\n\n"); // Path length in km
                WorkStatusHelpers.appendFormatted(
                        Map3.numberFormat, Math.max(0f, host.pathLength / 0.3048f), pathBuilder, " ft\n"); // Path length in feet
                WorkStatusHelpers.appendFormatted(
                        Map3.numberFormat, Math.max(0.0, host.pathLength / 0.9144), pathBuilder, " yd\n"); // Path length in yards
                WorkStatusHelpers.appendFormatted(Map3.numberFormat, host.pathLength / 1609.344f, pathBuilder, " mi\n"); // Path length in miles
                // The nautical-mile line is appended last through formatAndAppend, whose result
                // becomes the first text view's text.
                resultsAreaMeasure1.setText(WorkStatusHelpers.formatAndAppend(Map3.numberFormat, host.pathLength / 1852.0f, pathBuilder, " nautical miles")); // Path length in nautical miles
                StringBuilder areaBuilder = new StringBuilder();
                // Read from the innermost call outward, the suffixes run m², ha, km², ft², ac and
                // mi². Each call's divisor is the size in square meters of the unit on the next
                // call out: 10000 for ha, 1E06 for km², 0.09290304 for ft², 4046.8726099 for U.S.
                // survey acres and 2.589988110336E06 for mi². For example, 25000 m² pairs with 2.5
                // ha, 0.025 km², about 269097 ft², 6.18 ac and 0.00965 mi².
                resultsAreaMeasure2.setText(WorkStatusHelpers.formatAndAppend(
                        Map3.numberFormat, WorkStatusHelpers.appendAndDivide(
                                Map3.numberFormat, WorkStatusHelpers.appendAndDivide(
                                        Map3.numberFormat, Math.max(0.0, WorkStatusHelpers.appendAndDivide(
                                                Map3.numberFormat, WorkStatusHelpers.appendAndDivide(
                                                        Map3.numberFormat, WorkStatusHelpers.appendAndDivide(
                                                                Map3.numberFormat, Math.max(0.0, measure), areaBuilder, " m\u00b2\n", measure, 10000.0),
                                                areaBuilder, " ha\n", measure, 1E06),
                                        areaBuilder, " km\u00b2\n\n", measure, 0.09290304)),
                                areaBuilder, " ft\u00b2\n", measure, 4046.8726099),
                        areaBuilder, " ac (U.S. Survey)\n", measure, 2.589988110336E06),
                        areaBuilder, " mi\u00b2"));
                // The results tab is styled as the active one, as in case 0.
                ViewHelper.applyTextColor(host, 2131034144, host.modeTwoLabel);
                host.modeTwoIcon.setColorFilter(ResourceHelper.getColor(host.getApplicationContext(), 2131034144));
                host.modeOneLabel.setTextColor(ResourceHelper.getColor(host.getApplicationContext(), 2131034144));
                ViewHelper.applyTint(host, 2131034144, host.modeOneIcon);
                ViewHelper.applyTextColor(host, 2131034168, host.resultsLabel);
                ViewHelper.applyTint(host, 2131034273, host.resultsIcon);
                ViewHelper.applyTextColor(host, 2131034144, host.modeThreeLabel);
                ViewHelper.applyTint(host, 2131034144, host.modeThreeIcon);
                ViewHelper.applyTextColor(host, 2131034144, host.tracesLabel);
                ViewHelper.applyTint(host, 2131034144, host.tracesIcon);
                ViewHelper.applyDrawable(host, 2131165400, host.modeTwoIcon);
                ViewHelper.applyDrawable(host, 2131165400, host.modeOneIcon);
                ViewHelper.applyDrawable(host, 2131165397, host.resultsIcon);
                ViewHelper.applyDrawable(host, 2131165400, host.modeThreeIcon);
                ViewHelper.applyDrawable(host, 2131165400, host.tracesIcon);
                break;
            }
            case 5: {
                int initFlag = Map3.initFlag;
                // Mode 3 hides every panel, including the trace panel, and makes the mode-three
                // tab the active one.
                host.setMeasureMode(3);
                host.tracePanel.setVisibility(View.GONE);
                host.resultsView.setVisibility(View.GONE);
                host.resultsContainer.setVisibility(View.GONE);
                ViewHelper.applyTextColor(host, 2131034144, host.modeTwoLabel);
                ViewHelper.applyTint(host, 2131034144, host.modeTwoIcon);
                ViewHelper.applyTextColor(host, 2131034144, host.modeOneLabel);
                ViewHelper.applyTint(host, 2131034144, host.modeOneIcon);
                ViewHelper.applyTextColor(host, 2131034144, host.resultsLabel);
                ViewHelper.applyTint(host, 2131034144, host.resultsIcon);
                ViewHelper.applyTextColor(host, 2131034168, host.modeThreeLabel);
                ViewHelper.applyTint(host, 2131034273, host.modeThreeIcon);
                ViewHelper.applyTextColor(host, 2131034144, host.tracesLabel);
                ViewHelper.applyTint(host, 2131034144, host.tracesIcon);
                ViewHelper.applyDrawable(host, 2131165400, host.modeTwoIcon);
                ViewHelper.applyDrawable(host, 2131165400, host.modeOneIcon);
                ViewHelper.applyDrawable(host, 2131165400, host.resultsIcon);
                ViewHelper.applyDrawable(host, 2131165397, host.modeThreeIcon);
                ViewHelper.applyDrawable(host, 2131165400, host.tracesIcon);
                break;
            }
            case 6: {
                // Only this branch shows the trace panel; it also hides both results views.
                host.tracePanel.setVisibility(View.VISIBLE);
                host.resultsView.setVisibility(View.GONE);
                host.resultsContainer.setVisibility(View.GONE);
                ViewHelper.applyTextColor(host, 2131034144, host.modeTwoLabel);
                ViewHelper.applyTint(host, 2131034144, host.modeTwoIcon);
                ViewHelper.applyTextColor(host, 2131034144, host.modeOneLabel);
                ViewHelper.applyTint(host, 2131034144, host.modeOneIcon);
                ViewHelper.applyTextColor(host, 2131034144, host.resultsLabel);
                ViewHelper.applyTint(host, 2131034144, host.resultsIcon);
                ViewHelper.applyTextColor(host, 2131034144, host.modeThreeLabel);
                ViewHelper.applyTint(host, 2131034144, host.modeThreeIcon);
                ViewHelper.applyTextColor(host, 2131034168, host.tracesLabel);
                ViewHelper.applyTint(host, 2131034273, host.tracesIcon);
                ViewHelper.applyDrawable(host, 2131165400, host.modeTwoIcon);
                ViewHelper.applyDrawable(host, 2131165400, host.modeOneIcon);
                ViewHelper.applyDrawable(host, 2131165400, host.resultsIcon);
                ViewHelper.applyDrawable(host, 2131165400, host.modeThreeIcon);
                ViewHelper.applyDrawable(host, 2131165397, host.tracesIcon);
                // The three trace buttons are rewired on every visit with TraceFileClickListener
                // tags 0, 1 and 2, replacing any earlier listener.
                host.traceExportButton.setOnClickListener(new TraceFileClickListener(this, 0));
                host.traceImportButton.setOnClickListener(new TraceFileClickListener(this, 1));
                host.traceListButton.setOnClickListener(new TraceFileClickListener(this, 2));
                break;
            }
            case 7: {
                PolygonEditorView editor = host.editor;
                if (editor != null) {
                    // Check if a point is selected
                    int selectedIndex = editor.getSelectedIndex();
                    if (selectedIndex < 0) {
                        // No point selected, show a toast
                        Toast.makeText(host.getApplicationContext(), host.getString(2131689612), Toast.LENGTH_SHORT).show();
                    } else {
                        // Any exception from startDrag is dropped without feedback.
                        try {
                            host.editor.startDrag(selectedIndex);
                        } catch (Exception ignored) {
                            /* no-op */
                        }
                    }
                }
                break;
            }
            case 8: {
                host.finish();
                break;
            }
            case 9: {
                PolygonEditorView editor = host.editor;
                if (editor != null) {
                    try {
                        // Exceptions thrown while releasing the editor are dropped.
                        editor.release();
                    } catch (Exception ignored) {
                        /* no-op */
                    }
                }
                break;
            }
            case 10: {
                PolygonEditorView editor = host.editor;
                // Moving the selection needs both the editor and host.map; if either is null the
                // click does nothing.
                if (editor != null && host.map != null) {
                    try {
                        editor.selectNext();
                        host.editor.getLatLongiSelected();
                    } catch (Exception ignored) {
                        /* no-op */
                    }
                }
                break;
            }
            case 11: {
                // Without a current location the click does nothing and no toast appears.
                Location fixed = host.currentLocation;
                if (fixed != null) { // Check if a location is available
                    double latitude = fixed.getLatitude();
                    double longitude = host.currentLocation.getLongitude();
                    // Store the location as a point
                    if (host.pointStore.insertPoint(String.valueOf(latitude), String.valueOf(longitude)) > -1L) {
                        Toast.makeText(host.getApplicationContext(), "Add " + latitude + "," + longitude, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }
            default: {
                // Mode 1 goes to 2; any other mode, including 3, goes to 1.
                int measureMode = host.measureMode;
                if (measureMode == 1) {
                    host.setMeasureMode(2);
                } else {
                    if (measureMode == 2 && PermissionChecker.isGranted(host)) {
                        int initFlag = Map3.initFlag;
                    }
                    host.setMeasureMode(1);
                }
                break;
            }
        }
    }
}
