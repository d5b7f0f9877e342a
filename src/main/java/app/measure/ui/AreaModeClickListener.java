/*
 * Dispatches clicks from the GPS area screen's buttons and tabs to one of fourteen numbered
 * actions, or a default toggle, chosen by the mode integer fixed at construction. Each branch
 * reads and writes the activity's public fields directly: panels, tab labels and icons, the point
 * store, the editor and the edit buttons. Tab branches show or hide the input, action and result
 * panels and recolor the five tab label and icon pairs, so the chosen tab gets colorGrey text, a
 * white icon and button_background while the rest get colorLightGrey and clear_background. Several
 * branches hand work to helper listeners that keep a back-reference to this instance and reach the
 * screen through its activity field. Edit mode is entered by mode 9 and left by
 * LocationSettingsResultHandler.onSuccess once the settings check started by mode 8 succeeds.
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
import com.milalor.measuredistancemappro.GPSAreaCalcualtorActivity;
import com.milalor.measuredistancemappro.Map;
import com.milalor.measuredistancemappro.PointListActivity;
import com.milalor.measuredistancemappro.R;

import java.util.ArrayList;

import app.checkbox.CheckBoxClickListener;
import app.units.AreaUnits;
import geometry.AreaUnitConverter;
import resources.ResourceHelper;
import location.LocationSettingsClient;
import location.settings.LocationSettings;
import location.settings.LocationSettingsTask;
import valrarix.WorkStatusHelpers;

/**
 * Click listener for the buttons of {@link GPSAreaCalcualtorActivity}; {@code mode} picks the action.
 * The tab actions use {@link GPSAreaCalcualtorActivity#setMode(int)} to update the UI state.
 */
public final class AreaModeClickListener implements View.OnClickListener {

    /**
     * Selects the branch of onClick: 0 to 13 each have their own case, and any other value runs
     * the default branch that toggles currentMode. It is final, so a different action needs a
     * different instance.
     */
    public final int mode;
    /**
     * Shared with the helper listeners created here, which reach the screen through
     * owner.activity.
     */
    public final GPSAreaCalcualtorActivity activity;

    /**
     * Stores both arguments without checking them; a null activity only surfaces when onClick
     * runs.
     */
    public AreaModeClickListener(GPSAreaCalcualtorActivity context, int mode) {
        this.mode = mode;
        this.activity = context;
    }

    @Override
    public final void onClick(View view) {
        GPSAreaCalcualtorActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                // Until a location fix exists, the click does nothing and no message is shown.
                if (activity.currentLocation != null) {
                    double lat;
                    lat = activity.currentLocation.getLatitude();
                    double lng = activity.currentLocation.getLongitude();
                    // Coordinates are stored as their Double.toString text. The toast appears only
                    // when insertPoint returns 0 or more, so a negative result adds nothing
                    // visible.
                    if (activity.pointStore.insertPoint(String.valueOf(lat), String.valueOf(lng)) > -1L) {
                        Toast.makeText(activity.getApplicationContext(), "Add " + lat + "," + lng, Toast.LENGTH_LONG).show();
                    }
                }
                return;
            case 1:
                // The point list screen's result reaches the activity's onActivityResult tagged
                // with request code 201.
                activity.startActivityForResult(new Intent(activity, PointListActivity.class), 201);
                return;
            case 2:
                // Modes 2 and 5 both fill the result panel and highlight the third tab. Mode 2
                // shows area figures only, while mode 5 shows distance and area.
                activity.inputPanel.setVisibility(View.GONE);
                // R.id.unit_spinner is cast to CheckBox, so the layout must declare that id as a
                // CheckBox or the cast throws.
                CheckBox unitPicker = (CheckBox) activity.findViewById(R.id.unit_spinner);
                // The old listener is detached first and the new one attached after setChecked, so
                // the sync reaches neither; the other view's listener would invert its own flag.
                unitPicker.setOnCheckedChangeListener(null);
                unitPicker.setChecked(Map.metric);
                // Later user changes to the picker go to MetricToggleListener with code 2; mode 5
                // binds code 3 to the same view.
                unitPicker.setOnCheckedChangeListener(new MetricToggleListener(this, 2));
                TextView distanceTextView = (TextView) activity.findViewById(R.id.resultMeterLabel);
                TextView areaTextView = (TextView) activity.findViewById(R.id.resultSquareLabel);
                ImageView iconToggle = (ImageView) activity.findViewById(R.id.drag);
                // Drag icon clicks go to a CheckBoxClickListener holding the unit picker and code
                // 3. Mode 5 gives the same icon code 4, so whichever of the two branches ran last
                // decides its behaviour.
                iconToggle.setOnClickListener(new CheckBoxClickListener(this, unitPicker, 3));
                activity.resultPanel.setVisibility(View.VISIBLE);
                activity.actionPanel.setVisibility(View.VISIBLE);
                // The picker stays hidden in this branch even though its listener is rebound; mode
                // 5 makes it visible.
                unitPicker.setVisibility(View.GONE);
                TextView areaTextView2 = (TextView) activity.findViewById(R.id.resultMeterSquareLabel2);
                TextView areaTextView3 = (TextView) activity.findViewById(R.id.resultMeterSquareLabel);
                // Each figure divides activity.area by the factor of one AreaUnits.all entry and
                // formats it with that entry. Indices 2, 0, 1 here and 3, 4, 5 on the next line
                // are paired with hard-coded suffixes, so reordering AreaUnits.all would mislabel
                // them. For example, an area of 20000 with an entry whose factor is 10000 passes 2
                // to formatArea. Unlike mode 5, this uses the stored activity.area rather than
                // recomputing it from the points.
                areaTextView2.setText(GPSAreaCalcualtorActivity.formatArea(activity.area / AreaUnits.all[2].factor, AreaUnits.all[2]) + " km\u00b2\n" + GPSAreaCalcualtorActivity.formatArea(activity.area / AreaUnits.all[0].factor, AreaUnits.all[0]) + " m\u00b2\n" + GPSAreaCalcualtorActivity.formatArea(activity.area / AreaUnits.all[1].factor, AreaUnits.all[1]) + " ha");
                areaTextView3.setText(GPSAreaCalcualtorActivity.formatArea(activity.area / AreaUnits.all[3].factor, AreaUnits.all[3]) + " ft\u00b2\n" + GPSAreaCalcualtorActivity.formatArea(activity.area / AreaUnits.all[4].factor, AreaUnits.all[4]) + " yd\u00b2\n" + GPSAreaCalcualtorActivity.formatArea(activity.area / AreaUnits.all[5].factor, AreaUnits.all[5]) + " ac (U.S. Survey)");
                // Highlights the third tab. icon1 and label2 get the same light grey through
                // ResourceHelper.getColor instead of the helpers.
                WorkStatusHelpers.applyTextColorGpsArea(activity, R.color.colorLightGrey, activity.label1);
                activity.icon1.setColorFilter(ResourceHelper.getColor(activity.getApplicationContext(), R.color.colorLightGrey));
                activity.label2.setTextColor(ResourceHelper.getColor(activity.getApplicationContext(), R.color.colorLightGrey));
                WorkStatusHelpers.applyColorFilterGpsArea(activity, R.color.colorLightGrey, activity.icon2);
                WorkStatusHelpers.applyTextColorGpsArea(activity, R.color.colorGrey, activity.label3);
                WorkStatusHelpers.applyColorFilterGpsArea(activity, R.color.colorWhite, activity.icon3);
                WorkStatusHelpers.applyTextColorGpsArea(activity, R.color.colorLightGrey, activity.label4);
                WorkStatusHelpers.applyColorFilterGpsArea(activity, R.color.colorLightGrey, activity.icon4);
                WorkStatusHelpers.applyTextColorGpsArea(activity, R.color.colorLightGrey, activity.label5);
                WorkStatusHelpers.applyColorFilterGpsArea(activity, R.color.colorLightGrey, activity.icon5);
                WorkStatusHelpers.setBackgroundGpsArea(activity, R.drawable.clear_background, activity.icon1);
                WorkStatusHelpers.setBackgroundGpsArea(activity, R.drawable.clear_background, activity.icon2);
                WorkStatusHelpers.setBackgroundGpsArea(activity, R.drawable.button_background, activity.icon3);
                WorkStatusHelpers.setBackgroundGpsArea(activity, R.drawable.clear_background, activity.icon4);
                WorkStatusHelpers.setBackgroundGpsArea(activity, R.drawable.clear_background, activity.icon5);
                return;
            case 3:
                // Selects activity mode 2, hides all three panels and highlights the first tab.
                // Tab branches map to different activity modes: 3 to 2, 4 to 1 and 6 to 3.
                activity.setMode(2);
                activity.inputPanel.setVisibility(View.GONE);
                WorkStatusHelpers.applyTextColorGpsArea(activity, R.color.colorGrey, activity.label1);
                WorkStatusHelpers.applyColorFilterGpsArea(activity, R.color.colorWhite, activity.icon1);
                activity.actionPanel.setVisibility(View.GONE);
                activity.resultPanel.setVisibility(View.GONE);
                WorkStatusHelpers.applyTextColorGpsArea(activity, R.color.colorLightGrey, activity.label2);
                WorkStatusHelpers.applyColorFilterGpsArea(activity, R.color.colorLightGrey, activity.icon2);
                WorkStatusHelpers.applyTextColorGpsArea(activity, R.color.colorLightGrey, activity.label3);
                WorkStatusHelpers.applyColorFilterGpsArea(activity, R.color.colorLightGrey, activity.icon3);
                WorkStatusHelpers.applyTextColorGpsArea(activity, R.color.colorLightGrey, activity.label4);
                WorkStatusHelpers.applyColorFilterGpsArea(activity, R.color.colorLightGrey, activity.icon4);
                WorkStatusHelpers.applyTextColorGpsArea(activity, R.color.colorLightGrey, activity.label5);
                WorkStatusHelpers.applyColorFilterGpsArea(activity, R.color.colorLightGrey, activity.icon5);
                WorkStatusHelpers.setBackgroundGpsArea(activity, R.drawable.button_background, activity.icon1);
                WorkStatusHelpers.setBackgroundGpsArea(activity, R.drawable.clear_background, activity.icon2);
                WorkStatusHelpers.setBackgroundGpsArea(activity, R.drawable.clear_background, activity.icon3);
                WorkStatusHelpers.setBackgroundGpsArea(activity, R.drawable.clear_background, activity.icon4);
                WorkStatusHelpers.setBackgroundGpsArea(activity, R.drawable.clear_background, activity.icon5);
                return;
            case 4:
                activity.inputPanel.setVisibility(View.GONE);
                // Same layout as mode 3, but with activity mode 1 and the second tab highlighted.
                activity.setMode(1);
                WorkStatusHelpers.applyTextColorGpsArea(activity, R.color.colorLightGrey, activity.label1);
                WorkStatusHelpers.applyColorFilterGpsArea(activity, R.color.colorLightGrey, activity.icon1);
                activity.actionPanel.setVisibility(View.GONE);
                activity.resultPanel.setVisibility(View.GONE);
                WorkStatusHelpers.applyTextColorGpsArea(activity, R.color.colorGrey, activity.label2);
                WorkStatusHelpers.applyColorFilterGpsArea(activity, R.color.colorWhite, activity.icon2);
                WorkStatusHelpers.applyTextColorGpsArea(activity, R.color.colorLightGrey, activity.label3);
                WorkStatusHelpers.applyColorFilterGpsArea(activity, R.color.colorLightGrey, activity.icon3);
                WorkStatusHelpers.applyTextColorGpsArea(activity, R.color.colorLightGrey, activity.label4);
                WorkStatusHelpers.applyColorFilterGpsArea(activity, R.color.colorLightGrey, activity.icon4);
                WorkStatusHelpers.applyTextColorGpsArea(activity, R.color.colorLightGrey, activity.label5);
                WorkStatusHelpers.applyColorFilterGpsArea(activity, R.color.colorLightGrey, activity.icon5);
                WorkStatusHelpers.setBackgroundGpsArea(activity, R.drawable.clear_background, activity.icon1);
                WorkStatusHelpers.setBackgroundGpsArea(activity, R.drawable.button_background, activity.icon2);
                WorkStatusHelpers.setBackgroundGpsArea(activity, R.drawable.clear_background, activity.icon3);
                WorkStatusHelpers.setBackgroundGpsArea(activity, R.drawable.clear_background, activity.icon4);
                WorkStatusHelpers.setBackgroundGpsArea(activity, R.drawable.clear_background, activity.icon5);
                return;
            case 5:
                activity.inputPanel.setVisibility(View.GONE);
                CheckBox unitPickerLength = (CheckBox) activity.findViewById(R.id.unit_spinner);
                // Unlike mode 2, the checkbox state here comes from
                // GPSAreaCalcualtorActivity.metric.
                unitPickerLength.setOnCheckedChangeListener(null);
                unitPickerLength.setChecked(GPSAreaCalcualtorActivity.metric);
                unitPickerLength.setOnCheckedChangeListener(new MetricToggleListener(this, 3));
                // Recomputed from activity.points on each click instead of being read from
                // activity.area as mode 2 does.
                double areaSquareMetres = AreaUnitConverter.computeArea(activity.points);
                TextView distanceTextViewLength = (TextView) activity.findViewById(R.id.resultMeterLabel);
                TextView areaTextViewLength = (TextView) activity.findViewById(R.id.resultSquareLabel);
                ImageView iconToggleLength = (ImageView) activity.findViewById(R.id.drag);
                iconToggleLength.setOnClickListener(new CheckBoxClickListener(this, unitPickerLength, 4));
                activity.resultPanel.setVisibility(View.VISIBLE);
                activity.actionPanel.setVisibility(View.VISIBLE);
                // Here the picker is visible, and its changes go to MetricToggleListener with code
                // 3.
                unitPickerLength.setVisibility(View.VISIBLE);
                StringBuilder distanceBuilder = new StringBuilder();
                // activity.distance is a float in metres: km divides by 1000, ft by 0.3048, yd by
                // 0.9144, mi by 1609.344 and nautical miles by 1852. For 1609.344 m this gives
                // 1.609344 km, 5280 ft, 1760 yd, 1 mi and about 0.869 nautical miles before
                // numberFormat rounds them. Only the m, ft and yd lines are clamped at zero, and
                // only the yd line is computed in double.
                distanceBuilder.append(GPSAreaCalcualtorActivity.numberFormat.format((double) Math.max(0.0f, activity.distance)) + " m" + "\n");
                // The blank line after km separates the metric group from the imperial group; the
                // area text breaks the same way after km².
                distanceBuilder.append(GPSAreaCalcualtorActivity.numberFormat.format((double) (activity.distance / 1000.0f)) + " km" + "\n" + "\n");
                distanceBuilder.append(GPSAreaCalcualtorActivity.numberFormat.format((double) Math.max(0.0f, activity.distance / 0.3048f)) + " ft" + "\n");
                distanceBuilder.append(GPSAreaCalcualtorActivity.numberFormat.format(Math.max(0.0d, ((double) activity.distance) / 0.9144d)) + " yd" + "\n");
                distanceBuilder.append(GPSAreaCalcualtorActivity.numberFormat.format((double) (activity.distance / 1609.344f)) + " mi" + "\n");
                distanceBuilder.append(GPSAreaCalcualtorActivity.numberFormat.format((double) (activity.distance / 1852.0f)) + " nautical miles");
                distanceTextViewLength.setText(distanceBuilder);
                StringBuilder areaBuilder = new StringBuilder();
                // These lines divide areaSquareMetres by the square metres per unit.
                // A value of 10000 gives 1 ha, 0.01 km², 107639.1 ft², 2.471 ac
                // and 0.00386 mi². Only the m² and ft² lines are clamped at zero.
                areaBuilder.append(GPSAreaCalcualtorActivity.numberFormat.format(Math.max(0.0d, areaSquareMetres)) + " m\u00b2\n");
                areaBuilder.append(GPSAreaCalcualtorActivity.numberFormat.format(areaSquareMetres / 10000.0d) + " ha\n");
                areaBuilder.append(GPSAreaCalcualtorActivity.numberFormat.format(areaSquareMetres / 1000000.0d) + " km\u00b2\n\n");
                areaBuilder.append(GPSAreaCalcualtorActivity.numberFormat.format(Math.max(0.0d, areaSquareMetres / 0.09290304d)) + " ft\u00b2\n");
                areaBuilder.append(GPSAreaCalcualtorActivity.numberFormat.format(areaSquareMetres / 4046.8726099d) + " ac (U.S. Survey)\n");
                areaBuilder.append(GPSAreaCalcualtorActivity.numberFormat.format(areaSquareMetres / 2589988.110336d) + " mi\u00b2");
                areaTextViewLength.setText(areaBuilder);
                WorkStatusHelpers.applyTextColorGpsArea(activity, R.color.colorLightGrey, activity.label1);
                activity.icon1.setColorFilter(ResourceHelper.getColor(activity.getApplicationContext(), R.color.colorLightGrey));
                activity.label2.setTextColor(ResourceHelper.getColor(activity.getApplicationContext(), R.color.colorLightGrey));
                WorkStatusHelpers.applyColorFilterGpsArea(activity, R.color.colorLightGrey, activity.icon2);
                WorkStatusHelpers.applyTextColorGpsArea(activity, R.color.colorGrey, activity.label3);
                WorkStatusHelpers.applyColorFilterGpsArea(activity, R.color.colorWhite, activity.icon3);
                WorkStatusHelpers.applyTextColorGpsArea(activity, R.color.colorLightGrey, activity.label4);
                WorkStatusHelpers.applyColorFilterGpsArea(activity, R.color.colorLightGrey, activity.icon4);
                WorkStatusHelpers.applyTextColorGpsArea(activity, R.color.colorLightGrey, activity.label5);
                WorkStatusHelpers.applyColorFilterGpsArea(activity, R.color.colorLightGrey, activity.icon5);
                WorkStatusHelpers.setBackgroundGpsArea(activity, R.drawable.clear_background, activity.icon1);
                WorkStatusHelpers.setBackgroundGpsArea(activity, R.drawable.clear_background, activity.icon2);
                WorkStatusHelpers.setBackgroundGpsArea(activity, R.drawable.button_background, activity.icon3);
                WorkStatusHelpers.setBackgroundGpsArea(activity, R.drawable.clear_background, activity.icon4);
                WorkStatusHelpers.setBackgroundGpsArea(activity, R.drawable.clear_background, activity.icon5);
                return;
            case 6:
                // Selects activity mode 3, hides every panel and highlights the fourth tab.
                activity.setMode(3);
                activity.inputPanel.setVisibility(View.GONE);
                activity.actionPanel.setVisibility(View.GONE);
                activity.resultPanel.setVisibility(View.GONE);
                WorkStatusHelpers.applyTextColorGpsArea(activity, R.color.colorLightGrey, activity.label1);
                WorkStatusHelpers.applyColorFilterGpsArea(activity, R.color.colorLightGrey, activity.icon1);
                WorkStatusHelpers.applyTextColorGpsArea(activity, R.color.colorLightGrey, activity.label2);
                WorkStatusHelpers.applyColorFilterGpsArea(activity, R.color.colorLightGrey, activity.icon2);
                WorkStatusHelpers.applyTextColorGpsArea(activity, R.color.colorLightGrey, activity.label3);
                WorkStatusHelpers.applyColorFilterGpsArea(activity, R.color.colorLightGrey, activity.icon3);
                WorkStatusHelpers.applyTextColorGpsArea(activity, R.color.colorGrey, activity.label4);
                WorkStatusHelpers.applyColorFilterGpsArea(activity, R.color.colorWhite, activity.icon4);
                WorkStatusHelpers.applyTextColorGpsArea(activity, R.color.colorLightGrey, activity.label5);
                WorkStatusHelpers.applyColorFilterGpsArea(activity, R.color.colorLightGrey, activity.icon5);
                WorkStatusHelpers.setBackgroundGpsArea(activity, R.drawable.clear_background, activity.icon1);
                WorkStatusHelpers.setBackgroundGpsArea(activity, R.drawable.clear_background, activity.icon2);
                WorkStatusHelpers.setBackgroundGpsArea(activity, R.drawable.clear_background, activity.icon3);
                WorkStatusHelpers.setBackgroundGpsArea(activity, R.drawable.button_background, activity.icon4);
                WorkStatusHelpers.setBackgroundGpsArea(activity, R.drawable.clear_background, activity.icon5);
                return;
            case 7:
                // Shows only the input panel and highlights the fifth tab without changing the
                // activity mode.
                activity.inputPanel.setVisibility(View.VISIBLE);
                activity.actionPanel.setVisibility(View.GONE);
                activity.resultPanel.setVisibility(View.GONE);
                WorkStatusHelpers.applyTextColorGpsArea(activity, R.color.colorLightGrey, activity.label1);
                WorkStatusHelpers.applyColorFilterGpsArea(activity, R.color.colorLightGrey, activity.icon1);
                WorkStatusHelpers.applyTextColorGpsArea(activity, R.color.colorLightGrey, activity.label2);
                WorkStatusHelpers.applyColorFilterGpsArea(activity, R.color.colorLightGrey, activity.icon2);
                WorkStatusHelpers.applyTextColorGpsArea(activity, R.color.colorLightGrey, activity.label3);
                WorkStatusHelpers.applyColorFilterGpsArea(activity, R.color.colorLightGrey, activity.icon3);
                WorkStatusHelpers.applyTextColorGpsArea(activity, R.color.colorLightGrey, activity.label4);
                WorkStatusHelpers.applyColorFilterGpsArea(activity, R.color.colorLightGrey, activity.icon4);
                WorkStatusHelpers.applyTextColorGpsArea(activity, R.color.colorGrey, activity.label5);
                WorkStatusHelpers.applyColorFilterGpsArea(activity, R.color.colorWhite, activity.icon5);
                WorkStatusHelpers.setBackgroundGpsArea(activity, R.drawable.clear_background, activity.icon1);
                WorkStatusHelpers.setBackgroundGpsArea(activity, R.drawable.clear_background, activity.icon2);
                WorkStatusHelpers.setBackgroundGpsArea(activity, R.drawable.clear_background, activity.icon3);
                WorkStatusHelpers.setBackgroundGpsArea(activity, R.drawable.clear_background, activity.icon4);
                WorkStatusHelpers.setBackgroundGpsArea(activity, R.drawable.button_background, activity.icon5);
                // Rebinds the activity's three buttons to FileExportClickListener codes 0, 1 and
                // 2: the export dialog, then import or choose a trace, then always choose a trace.
                activity.firstButton.setOnClickListener(new FileExportClickListener(this, 0));
                activity.secondButton.setOnClickListener(new FileExportClickListener(this, 1));
                activity.thirdButton.setOnClickListener(new FileExportClickListener(this, 2));
                return;
            case 8:
                // Nothing happens unless the activity reports its location as ready.
                if (activity.isLocationReady()) {
                    try {
                        ArrayList reqs = new ArrayList();
                        LocationRequest req = new LocationRequest();
                        // 100 is the value of LocationRequest.PRIORITY_HIGH_ACCURACY, so the check
                        // asks whether the device settings allow high-accuracy location.
                        req.setPriority(100);
                        reqs.add(req);
                        // The request is kept on the activity as well as passed to the settings
                        // client below.
                        activity.locationSettingsRequest = new LocationSettingsRequest(reqs, true, false, null);
                        LocationSettingsTask task = new LocationSettingsClient(activity).checkLocationSettings(activity.locationSettingsRequest);
                        // Separate handler instances take success and failure, and both run on
                        // LocationSettings.mainThreadExecutor. On success the activity leaves edit mode.
                        LocationSettingsResultHandler resultHandler = new LocationSettingsResultHandler(this);
                        task.addOnSuccessListener(LocationSettings.mainThreadExecutor, resultHandler);
                        task.addOnFailureListener(LocationSettings.mainThreadExecutor, new LocationSettingsResultHandler(this));
                        // Cancellation goes to a separate LocationTaskHandler built with code 25
                        // and registered without an executor.
                        task.addCanceledListener(new LocationTaskHandler(25));
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
                return;
            case 9:
                // Enters edit mode. LocationSettingsResultHandler.onSuccess undoes each of these
                // steps, so both places must change together. The editor is optional, but the flag
                // and buttons are set either way.
                activity.editMode = true;
                if (activity.editor != null) {
                    activity.editor.setEditable(true);
                    activity.editor.setAddable(true);
                }
                activity.saveButton.setVisibility(View.VISIBLE);
                activity.editButton.setVisibility(View.GONE);
                activity.cancelButton.setVisibility(View.VISIBLE);
                return;
            case 10:
                // Releasing needs an editor; without one the click is ignored.
                if (activity.editor != null) {
                    try {
                        activity.editor.release();
                        return;
                    } catch (Exception e2) {
                        return;
                    }
                }
                return;
            case 11:
                if (activity.editor != null) {
                    int index = activity.editor.getSelectedIndex();
                    // A negative selected index means no point is chosen, so a short toast is
                    // shown and no drag starts.
                    if (index < 0) {
                        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.toast_no_point_selected), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        activity.editor.startDrag(index);
                        return;
                    } catch (Exception e3) {
                        return;
                    }
                }
                return;
            case 12:
                // Stepping to the next point needs both an editor and a map; otherwise the click
                // is ignored.
                if (activity.editor != null && activity.googleMap != null) {
                    try {
                        activity.editor.selectNext();
                        activity.editor.getLatLongiSelected();
                        return;
                    } catch (Exception e4) {
                        return;
                    }
                }
                return;
            case 13:
                // Closes the screen.
                activity.finish();
                return;
            default :
                // Toggles the activity mode: 1 becomes 2, and 2 becomes 1 after
                // MeasureWarningChecker.shouldWarn runs. Any other mode, such as 3, becomes 1.
                if (activity.currentMode == 1) {
                    activity.setMode(2);
                } else {
                    if (activity.currentMode == 2) {
                        // the result of the check is not used
                        MeasureWarningChecker.shouldWarn(activity);
                    }
                    activity.setMode(1);
                }
                return;
        }
    }
}
