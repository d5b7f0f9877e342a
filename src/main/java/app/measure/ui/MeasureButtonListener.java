/*
 * Click handler for the measuring activity's buttons, where mode picks the action for every click.
 * Modes 2 through 7 switch the bottom tabs. Each of them shows or hides the trace and result
 * panels and highlights one tab while resetting the other four, and modes 3, 4 and 6 also call
 * changeState. Other modes save the current fix as a point, open the point list, enter edit mode,
 * drive the point editor, check location settings or close the activity. Unlisted modes toggle
 * state between 1 and 2. All state lives on the activity; this object holds only the activity and
 * mode.
 */
package app.measure.ui;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.milalor.measuredistancemappro.GPSDistanceCalculatorActivity;
import com.milalor.measuredistancemappro.Map;
import com.milalor.measuredistancemappro.PointListActivity;
import com.milalor.measuredistancemappro.R;

import app.checkbox.CheckBoxClickListener;
import app.units.AreaUnit;
import geometry.AreaUnitConverter;
import app.units.AreaUnits;
import resources.ResourceHelper;
import location.LocationSettingsClient;
import location.settings.LocationSettings;
import location.settings.LocationSettingsTask;
import valrarix.WorkStatusHelpers;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public final class MeasureButtonListener implements View.OnClickListener {
    /**
     * Chosen at construction. Each listed value is one case below, and any other value falls to
     * the state toggle in default.
     */
    public final int mode;
    public final GPSDistanceCalculatorActivity activity;

    public MeasureButtonListener(GPSDistanceCalculatorActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        GPSDistanceCalculatorActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                // Runs only when a location fix exists. Latitude and longitude are stored as
                // decimal strings, and the toast appears only when insertPoint returns a value
                // above -1, so a failed insert gives no feedback.
                if (activity.currentLocation != null) {
                    double lat = activity.currentLocation.getLatitude();
                    double lng = activity.currentLocation.getLongitude();
                    if (activity.pointDatabase.insertPoint(String.valueOf(lat), String.valueOf(lng)) > -1) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("Add ");
                        sb.append(lat);
                        sb.append(",");
                        sb.append(lng);
                        Toast.makeText(activity.getApplicationContext(), sb.toString(), Toast.LENGTH_LONG).show();
                    }
                }
                break;

            case 11:
                // Both the editor and the map must exist. Any exception while moving the selection
                // is swallowed, so the click cannot crash the activity.
                if ((activity.pointEditor != null) && (activity.googleMap != null)) {
                    try {
                        activity.pointEditor.selectNextPoint();
                        activity.pointEditor.getLatLongiSelected();
                    } catch (Exception unused) {
                    }
                }
                break;
            case 8:
                // Without location permission the click does nothing.
                if (activity.hasLocationPermission()) {
                    try {
                        List<LocationRequest> locationRequests = new ArrayList<>();
                        // A single request with priority 100 is wrapped in a
                        // LocationSettingsRequest. That request is kept in the activity's
                        // locationSettingsRequest field before the check starts.
                        LocationRequest locationRequest = new LocationRequest();
                        locationRequest.setPriority(100);
                        locationRequests.add(locationRequest);

                        activity.locationSettingsRequest = new LocationSettingsRequest(locationRequests, true, false, null);

                        // Check whether location settings are satisfied
                        LocationSettingsClient settingsClient = new LocationSettingsClient(activity);
                        LocationSettingsTask task =
                                settingsClient.checkLocationSettings(activity.locationSettingsRequest);
                        // Success and failure get separate LocationSettingsResultHandler2
                        // instances that share this listener. Success leaves edit mode; failure
                        // may start a resolution. Both run on the main-thread executor because
                        // success changes views.
                        task.addOnSuccessListener(LocationSettings.mainThreadExecutor, new LocationSettingsResultHandler2(this));
                        task.addOnFailureListener(LocationSettings.mainThreadExecutor, new LocationSettingsResultHandler2(this));
                        // Cancellation only logs, through LocationTaskHandler kind 1.
                        task.addCanceledListener(new LocationTaskHandler(1));
                    } catch (Exception ignored) {
                    }
                }
                break;
            // Stop tab: changeState(2), then the highlight pattern every tab case uses. The chosen
            // tab gets the transparent label color, the gradiant_batton_t icon filter and the
            // switch_selector_ background. Every other tab gets white_and_black and
            // batton_selector.
            case 3:
                activity.changeState(2);
                activity.tracePanel.setVisibility(View.GONE);

                WorkStatusHelpers.applyTextColorGpsDistance(activity, R.color.xui_config_color_transparent, activity.stopTabLabel);
                WorkStatusHelpers.applyColorFilterGpsDistance(activity, R.color.gradiant_batton_t, activity.stopTabIcon);
                // The result header and panel are hidden whenever a non-result tab is chosen.
                activity.resultPanel.setVisibility(View.GONE);
                activity.resultHeader.setVisibility(View.GONE);

                WorkStatusHelpers.applyTextColorGpsDistance(activity, R.color.white_and_black, activity.startTabLabel);
                WorkStatusHelpers.applyColorFilterGpsDistance(activity, R.color.white_and_black, activity.startTabIcon);
                WorkStatusHelpers.applyTextColorGpsDistance(activity, R.color.white_and_black, activity.resultTabLabel);
                WorkStatusHelpers.applyColorFilterGpsDistance(activity, R.color.white_and_black, activity.resultTabIcon);
                WorkStatusHelpers.applyTextColorGpsDistance(activity, R.color.white_and_black, activity.modeTabLabel);
                WorkStatusHelpers.applyColorFilterGpsDistance(activity, R.color.white_and_black, activity.modeTabIcon);
                WorkStatusHelpers.applyTextColorGpsDistance(activity, R.color.white_and_black, activity.traceTabLabel);
                WorkStatusHelpers.applyColorFilterGpsDistance(activity, R.color.white_and_black, activity.traceTabIcon);

                WorkStatusHelpers.setBackgroundGpsDistance(activity, R.drawable.switch_selector_, activity.stopTabIcon);
                WorkStatusHelpers.setBackgroundGpsDistance(activity, R.drawable.batton_selector, activity.startTabIcon);
                WorkStatusHelpers.setBackgroundGpsDistance(activity, R.drawable.batton_selector, activity.resultTabIcon);
                WorkStatusHelpers.setBackgroundGpsDistance(activity, R.drawable.batton_selector, activity.modeTabIcon);
                WorkStatusHelpers.setBackgroundGpsDistance(activity, R.drawable.batton_selector, activity.traceTabIcon);
                break;
            case 4:
                // Start tab: the same pattern with changeState(1). Here the trace panel is hidden
                // before the state change, while mode 3 hides it after.
                activity.tracePanel.setVisibility(View.GONE);
                activity.changeState(1);

                WorkStatusHelpers.applyTextColorGpsDistance(activity, R.color.white_and_black, activity.stopTabLabel);
                WorkStatusHelpers.applyColorFilterGpsDistance(activity, R.color.white_and_black, activity.stopTabIcon);
                activity.resultPanel.setVisibility(View.GONE);
                activity.resultHeader.setVisibility(View.GONE);

                WorkStatusHelpers.applyTextColorGpsDistance(activity, R.color.xui_config_color_transparent, activity.startTabLabel);
                WorkStatusHelpers.applyColorFilterGpsDistance(activity, R.color.gradiant_batton_t, activity.startTabIcon);
                WorkStatusHelpers.applyTextColorGpsDistance(activity, R.color.white_and_black, activity.resultTabLabel);
                WorkStatusHelpers.applyColorFilterGpsDistance(activity, R.color.white_and_black, activity.resultTabIcon);
                WorkStatusHelpers.applyTextColorGpsDistance(activity, R.color.white_and_black, activity.modeTabLabel);
                WorkStatusHelpers.applyColorFilterGpsDistance(activity, R.color.white_and_black, activity.modeTabIcon);
                WorkStatusHelpers.applyTextColorGpsDistance(activity, R.color.white_and_black, activity.traceTabLabel);
                WorkStatusHelpers.applyColorFilterGpsDistance(activity, R.color.white_and_black, activity.traceTabIcon);

                WorkStatusHelpers.setBackgroundGpsDistance(activity, R.drawable.batton_selector, activity.stopTabIcon);
                WorkStatusHelpers.setBackgroundGpsDistance(activity, R.drawable.switch_selector_, activity.startTabIcon);
                WorkStatusHelpers.setBackgroundGpsDistance(activity, R.drawable.batton_selector, activity.resultTabIcon);
                WorkStatusHelpers.setBackgroundGpsDistance(activity, R.drawable.batton_selector, activity.modeTabIcon);
                WorkStatusHelpers.setBackgroundGpsDistance(activity, R.drawable.batton_selector, activity.traceTabIcon);

                break;
            case 13:
                // Closes the activity; no state is saved here.
                activity.finish();

                break;
            case 6:
                // Mode tab: changeState(3), with the mode tab highlighted.
                activity.changeState(3);
                activity.tracePanel.setVisibility(View.GONE);

                activity.resultPanel.setVisibility(View.GONE);
                activity.resultHeader.setVisibility(View.GONE);

                WorkStatusHelpers.applyTextColorGpsDistance(activity, R.color.white_and_black, activity.stopTabLabel);
                WorkStatusHelpers.applyColorFilterGpsDistance(activity, R.color.white_and_black, activity.stopTabIcon);
                WorkStatusHelpers.applyTextColorGpsDistance(activity, R.color.white_and_black, activity.startTabLabel);
                WorkStatusHelpers.applyColorFilterGpsDistance(activity, R.color.white_and_black, activity.startTabIcon);
                WorkStatusHelpers.applyTextColorGpsDistance(activity, R.color.white_and_black, activity.resultTabLabel);
                WorkStatusHelpers.applyColorFilterGpsDistance(activity, R.color.white_and_black, activity.resultTabIcon);
                WorkStatusHelpers.applyTextColorGpsDistance(activity, R.color.xui_config_color_transparent, activity.modeTabLabel);
                WorkStatusHelpers.applyColorFilterGpsDistance(activity, R.color.gradiant_batton_t, activity.modeTabIcon);

                WorkStatusHelpers.applyTextColorGpsDistance(activity, R.color.white_and_black, activity.traceTabLabel);
                WorkStatusHelpers.applyColorFilterGpsDistance(activity, R.color.white_and_black, activity.traceTabIcon);

                WorkStatusHelpers.setBackgroundGpsDistance(activity, R.drawable.batton_selector, activity.stopTabIcon);
                WorkStatusHelpers.setBackgroundGpsDistance(activity, R.drawable.batton_selector, activity.startTabIcon);
                WorkStatusHelpers.setBackgroundGpsDistance(activity, R.drawable.batton_selector, activity.resultTabIcon);
                WorkStatusHelpers.setBackgroundGpsDistance(activity, R.drawable.switch_selector_, activity.modeTabIcon);
                WorkStatusHelpers.setBackgroundGpsDistance(activity, R.drawable.batton_selector, activity.traceTabIcon);


                break;
            case 7:
                // Trace tab: no state change. The trace panel is shown, and its three buttons are
                // bound to TraceFileClickListener2 actions 0, 1 and 2.
                activity.tracePanel.setVisibility(View.VISIBLE);

                activity.resultPanel.setVisibility(View.GONE);
                activity.resultHeader.setVisibility(View.GONE);

                WorkStatusHelpers.applyTextColorGpsDistance(activity, R.color.white_and_black, activity.stopTabLabel);
                WorkStatusHelpers.applyColorFilterGpsDistance(activity, R.color.white_and_black, activity.stopTabIcon);
                WorkStatusHelpers.applyTextColorGpsDistance(activity, R.color.white_and_black, activity.startTabLabel);
                WorkStatusHelpers.applyColorFilterGpsDistance(activity, R.color.white_and_black, activity.startTabIcon);
                WorkStatusHelpers.applyTextColorGpsDistance(activity, R.color.white_and_black, activity.resultTabLabel);
                WorkStatusHelpers.applyColorFilterGpsDistance(activity, R.color.white_and_black, activity.resultTabIcon);
                WorkStatusHelpers.applyTextColorGpsDistance(activity, R.color.white_and_black, activity.modeTabLabel);
                WorkStatusHelpers.applyColorFilterGpsDistance(activity, R.color.white_and_black, activity.modeTabIcon);
                WorkStatusHelpers.applyTextColorGpsDistance(activity, R.color.xui_config_color_transparent, activity.traceTabLabel);
                WorkStatusHelpers.applyColorFilterGpsDistance(activity, R.color.gradiant_batton_t, activity.traceTabIcon);


                WorkStatusHelpers.setBackgroundGpsDistance(activity, R.drawable.batton_selector, activity.stopTabIcon);
                WorkStatusHelpers.setBackgroundGpsDistance(activity, R.drawable.batton_selector, activity.startTabIcon);
                WorkStatusHelpers.setBackgroundGpsDistance(activity, R.drawable.batton_selector, activity.resultTabIcon);
                WorkStatusHelpers.setBackgroundGpsDistance(activity, R.drawable.batton_selector, activity.modeTabIcon);
                WorkStatusHelpers.setBackgroundGpsDistance(activity, R.drawable.switch_selector_, activity.traceTabIcon);

                // setOnClickListener replaces the previous listener, so repeated clicks on this
                // tab do not stack handlers.
                activity.saveTraceButton.setOnClickListener(new TraceFileClickListener2(this, 0));
                activity.loadTraceButton.setOnClickListener(new TraceFileClickListener2(this, 1));
                activity.traceListButton.setOnClickListener(new TraceFileClickListener2(this, 2));
                break;

            case 1:
                // Request code 201 identifies this launch when the point list result comes back to
                // the activity.
                activity.startActivityForResult(new Intent(activity, PointListActivity.class), 201);
                break;
            case 10:
                // Resets the point editor when it exists; failures are swallowed.
                if (activity.pointEditor != null) {
                    try {
                        activity.pointEditor.reset();
                    } catch (Exception ignored) {
                    }
                }
                break;
            case 9:
                // Enters edit mode. LocationSettingsResultHandler2.onSuccess reverses every step
                // made here.
                activity.editMode = true;
                if (activity.pointEditor != null) {
                    activity.pointEditor.setEditable(true);
                    activity.pointEditor.setAddable(true);
                }
                activity.editPanel.setVisibility(View.VISIBLE);
                activity.editButton.setVisibility(View.GONE);
                activity.editToolbar.setVisibility(View.VISIBLE);
                break;
            case 5:
                // Result tab for GPS measuring: shows the distance in six length units and the
                // area of the points in six area units.
                activity.tracePanel.setVisibility(View.GONE);
                CheckBox checkBox2 = activity.findViewById(R.id.checkBox1);
                // The listener is removed before setChecked, so syncing the box to
                // GPSDistanceCalculatorActivity.metric does not fire the old listener. A fresh
                // MetricToggleListener of kind 5 is attached afterwards.
                checkBox2.setOnCheckedChangeListener(null);
                checkBox2.setChecked(GPSDistanceCalculatorActivity.metric);
                checkBox2.setOnCheckedChangeListener(new MetricToggleListener(this, 5));
                // Area of activity.points; it is the source value for every area line below.
                double d3 = AreaUnitConverter.computeArea(activity.points);
                TextView showprop3 = activity.findViewById(R.id.propshow);
                TextView showprop4 = activity.findViewById(R.id.textViewareaunit2);
                ImageView bm3 = activity.findViewById(R.id.mapviewbm2);
                // A tap on the image goes to CheckBoxClickListener kind 6, which is given this
                // checkbox.
                bm3.setOnClickListener(new CheckBoxClickListener(this, checkBox2, 6));
                activity.resultHeader.setVisibility(View.VISIBLE);
                activity.resultPanel.setVisibility(View.VISIBLE);
                checkBox2.setVisibility(View.VISIBLE);
                StringBuilder sb2 = new StringBuilder();

                NumberFormat decimalFormat = GPSDistanceCalculatorActivity.numberFormat;
                // Metres, feet and yards are clamped at zero; km, miles and nautical miles use
                // distanceMeters as is. For 1000 m the text reads 1000 m, 1 km, about 3280.84 ft,
                // 1093.61 yd, 0.621 mi and 0.54 nautical miles.
                WorkStatusHelpers.appendFormatted(decimalFormat, (Math.max(0.0f, activity.distanceMeters)), sb2, " m\n");

                WorkStatusHelpers.appendFormatted(decimalFormat, (activity.distanceMeters / 1000.0f), sb2, " km\n\n");
                // Metres per foot. The later divisors 0.9144, 1609.344 and 1852 are metres per
                // yard, mile and nautical mile.
                float f2 = 0.3048f;
                float f3 = activity.distanceMeters;
                WorkStatusHelpers.appendFormatted(decimalFormat, (Math.max(0.0f, f3 / f2)), sb2, " ft\n");


                // The yard value is computed in double, while the other length lines stay in
                // float.
                WorkStatusHelpers.appendFormatted(decimalFormat, (Math.max(0.0d, (double) f3 / 0.9144d)), sb2, " yd\n");

                WorkStatusHelpers.appendFormatted(decimalFormat, (f3 / 1609.344f), sb2, " mi\n");

                // The finished length text becomes propshow's text.
                showprop3.setText(WorkStatusHelpers.formatAndAppend(decimalFormat, activity.distanceMeters / 1852.0f, sb2, " nautical miles"));
                StringBuilder sb6 = new StringBuilder();
                // Read the nesting inside out. Each appendAndDivide call is given a value with its
                // unit suffix, plus d3 and the divisor for the next unit: 10000 for ha, 1000000
                // for km², 0.09290304 for ft², 4046.8726099 for U.S. survey acres and
                // 2589988.110336 for mi². Only the m² and ft² values are clamped at zero. For
                // 20000 m² the lines are 2 ha, 0.02 km², about 215278 ft², 4.94 ac and 0.0077 mi².
                showprop4.setText(WorkStatusHelpers.formatAndAppend(decimalFormat, WorkStatusHelpers.appendAndDivide(decimalFormat, WorkStatusHelpers.appendAndDivide(decimalFormat, Math.max(0.0d, WorkStatusHelpers.appendAndDivide(decimalFormat, WorkStatusHelpers.appendAndDivide(decimalFormat, WorkStatusHelpers.appendAndDivide(decimalFormat, (Math.max(0.0d, d3)), sb6, " m²\n", d3, 10000.0d), sb6, " ha\n", d3, 1000000.0d), sb6, " km²\n\n", d3, 0.09290304d)), sb6, " ft²\n", d3, 4046.8726099d), sb6, " ac (U.S. Survey)\n", d3, 2589988.110336d), sb6, " mi²"));

                WorkStatusHelpers.applyTextColorGpsDistance(activity, R.color.white_and_black, activity.stopTabLabel);
                // The stop icon and start label are colored directly through
                // ResourceHelper.getColor rather than the helpers. They get the same
                // white_and_black color.
                activity.stopTabIcon.setColorFilter(ResourceHelper.getColor(activity.getApplicationContext(), R.color.white_and_black));
                activity.startTabLabel.setTextColor(ResourceHelper.getColor(activity.getApplicationContext(), R.color.white_and_black));
                WorkStatusHelpers.applyColorFilterGpsDistance(activity, R.color.white_and_black, activity.startTabIcon);

                WorkStatusHelpers.applyTextColorGpsDistance(activity, R.color.xui_config_color_transparent, activity.resultTabLabel);
                WorkStatusHelpers.applyColorFilterGpsDistance(activity, R.color.gradiant_batton_t, activity.resultTabIcon);

                WorkStatusHelpers.applyTextColorGpsDistance(activity, R.color.white_and_black, activity.modeTabLabel);
                WorkStatusHelpers.applyColorFilterGpsDistance(activity, R.color.white_and_black, activity.modeTabIcon);

                WorkStatusHelpers.applyTextColorGpsDistance(activity, R.color.white_and_black, activity.traceTabLabel);
                WorkStatusHelpers.applyColorFilterGpsDistance(activity, R.color.white_and_black, activity.traceTabIcon);

                WorkStatusHelpers.setBackgroundGpsDistance(activity, R.drawable.batton_selector, activity.stopTabIcon);
                WorkStatusHelpers.setBackgroundGpsDistance(activity, R.drawable.batton_selector, activity.startTabIcon);
                WorkStatusHelpers.setBackgroundGpsDistance(activity, R.drawable.switch_selector_, activity.resultTabIcon);
                WorkStatusHelpers.setBackgroundGpsDistance(activity, R.drawable.batton_selector, activity.modeTabIcon);
                WorkStatusHelpers.setBackgroundGpsDistance(activity, R.drawable.batton_selector, activity.traceTabIcon);
                break;
            case 2:
                // Second result-tab variant. The checkbox follows Map.metric and gets
                // MetricToggleListener kind 4, the image uses CheckBoxClickListener kind 5, and
                // the checkbox is hidden.
                activity.tracePanel.setVisibility(View.GONE);
                CheckBox checkBox = activity.findViewById(R.id.checkBox1);
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(Map.metric);
                checkBox.setOnCheckedChangeListener(new MetricToggleListener(this, 4));

                AreaUnitConverter.computeArea(activity.points);
                TextView showp2 = activity.findViewById(R.id.propshow);
                TextView showpp4 = activity.findViewById(R.id.textViewareaunit2);
                ImageView bm5 = activity.findViewById(R.id.mapviewbm2);

                bm5.setOnClickListener(new CheckBoxClickListener(this, checkBox, 5));

                activity.resultHeader.setVisibility(View.VISIBLE);
                activity.resultPanel.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.GONE);
                TextView textView1 = activity.findViewById(2131231108);
                TextView textView2 = activity.findViewById(2131231109);
                StringBuilder sb = new StringBuilder();
                // totalLength is divided by each unit's factor. Units 1, 0, 2 and 3 are written
                // with the suffixes km, m, ft and yd, so the order of AreaUnits.units must match
                // those labels.
                AreaUnit[] units = AreaUnits.units;
                AreaUnit am = units[1];
                // formatValue also receives the unit, so the number formatting can depend on it.
                sb.append(GPSDistanceCalculatorActivity.formatValue(activity.totalLength / am.factor, am));
                sb.append(" km\n");
                AreaUnit am1 = units[0];
                sb.append(GPSDistanceCalculatorActivity.formatValue(activity.totalLength / am1.factor, am1));
                sb.append(" m");
                textView1.setText(sb.toString());

                StringBuilder sb1 = new StringBuilder();
                AreaUnit am2 = units[2];
                sb1.append(GPSDistanceCalculatorActivity.formatValue(activity.totalLength / am2.factor, am2));
                sb1.append(" ft\n");
                AreaUnit am3 = units[3];
                sb1.append(GPSDistanceCalculatorActivity.formatValue(activity.totalLength / am3.factor, am3));
                sb1.append(" yd");
                textView2.setText(sb1.toString());

                WorkStatusHelpers.applyTextColorGpsDistance(activity, R.color.white_and_black, activity.stopTabLabel);
                activity.stopTabIcon.setColorFilter(ResourceHelper.getColor(activity.getApplicationContext(), R.color.white_and_black));
                activity.startTabLabel.setTextColor(ResourceHelper.getColor(activity.getApplicationContext(), R.color.white_and_black));
                WorkStatusHelpers.applyColorFilterGpsDistance(activity, R.color.white_and_black, activity.startTabIcon);

                WorkStatusHelpers.applyTextColorGpsDistance(activity, R.color.xui_config_color_transparent, activity.resultTabLabel);
                WorkStatusHelpers.applyColorFilterGpsDistance(activity, R.color.gradiant_batton_t, activity.resultTabIcon);

                WorkStatusHelpers.applyTextColorGpsDistance(activity, R.color.white_and_black, activity.modeTabLabel);
                WorkStatusHelpers.applyColorFilterGpsDistance(activity, R.color.white_and_black, activity.modeTabIcon);

                WorkStatusHelpers.applyTextColorGpsDistance(activity, R.color.white_and_black, activity.traceTabLabel);
                WorkStatusHelpers.applyColorFilterGpsDistance(activity, R.color.white_and_black, activity.traceTabIcon);

                WorkStatusHelpers.setBackgroundGpsDistance(activity, R.drawable.batton_selector, activity.stopTabIcon);
                WorkStatusHelpers.setBackgroundGpsDistance(activity, R.drawable.batton_selector, activity.startTabIcon);
                WorkStatusHelpers.setBackgroundGpsDistance(activity, R.drawable.switch_selector_, activity.resultTabIcon);
                WorkStatusHelpers.setBackgroundGpsDistance(activity, R.drawable.batton_selector, activity.modeTabIcon);
                WorkStatusHelpers.setBackgroundGpsDistance(activity, R.drawable.batton_selector, activity.traceTabIcon);
                break;

            case 12:
                if (activity.pointEditor != null) {

                    int index = activity.pointEditor.getSelectedIndex();
                    // A negative index means nothing is selected, and the toast tells the user.
                    // Otherwise the same index is selected again, with any error swallowed.
                    if (index < 0) {
                        Toast.makeText(activity.getApplicationContext(),
                                activity.getString(R.string.toast_no_point_selected),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            activity.pointEditor.selectPoint(index);
                        } catch (Exception ignored) {
                        }
                    }
                }
                break;
            // Any mode not listed lands here. State 1 changes to 2, and every other state,
            // including 3, changes to 1.
            default:
                // Toggle between state 1 and state 2
                if (activity.state != 1) {
                    if (activity.state == 2) {
                        // When leaving state 2, MeasureWarningChecker.shouldWarn is called on the
                        // activity before the change.
                        MeasureWarningChecker.shouldWarn(activity);
                    }
                    activity.changeState(1);
                } else {

                    activity.changeState(2);
                }
                break;

        }
    }
}
