/*
 * Drives the distance map screen's bottom controls. One listener is built per button, and the mode
 * fixed at construction picks what onClick does. Mode buttons switch the host's map mode and
 * restyle the five buttons so only the chosen one uses the selected colours and background. The
 * two result modes fill the result card with values in several units and install a
 * MetricToggleListener and a share handler that point back to this listener. The edit mode wires
 * three MapEventListeners, and the other modes open the point list, act on the edit view, close
 * the screen, save the current location, or toggle the map mode.
 */
package app.measure.ui;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.milalor.measuredistancemappro.DistanceCalculatorMapActivity;
import com.milalor.measuredistancemappro.Map;
import com.milalor.measuredistancemappro.PointListActivity;
import com.milalor.measuredistancemappro.R;

import app.units.AreaUnits;
import geometry.AreaUnitConverter;
import app.checkbox.CheckBoxClickListener;
import resources.ResourceHelper;
import valrarix.WorkStatusHelpers;

import app.measure.trace.MapEventListener;

/**
 * Handles the mode, result and point editing buttons of the distance map screen.
 */
public final class MapModeClickListener implements View.OnClickListener {
    /**
     * Fixed at construction. Values 0 to 11 each have their own branch, and any other value falls
     * through to the map-mode toggle in default.
     */
    public final int mode;
    /**
     * Host screen that every branch reads and changes. MetricToggleListener modes 0 and 1 cast
     * their wrapped listener to this class to reach this field for preferences and refreshDisplay.
     */
    public final DistanceCalculatorMapActivity activity;

    public MapModeClickListener(DistanceCalculatorMapActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DistanceCalculatorMapActivity host = this.activity;
        switch (mode) {
            case 0:
                // Opens the point list; Android hands its result back to the host activity tagged
                // with request code 201.
                host.startActivityForResult(new Intent(host, PointListActivity.class), 201);
                break;
            case 1:
                // Short result view: it shows a four-unit distance summary with the metric box
                // hidden, while case 4 below shows the full version.
                host.editPanel.setVisibility(View.GONE);
                final CheckBox metricCheckBox = (CheckBox) host.findViewById(R.id.distanceMetricCheckbox);
                // The box is synced from Map.metric with no listener attached, so neither this
                // listener nor the result view's sees the sync. The toggle it installs (mode 0)
                // inverts Map.metric.
                metricCheckBox.setOnCheckedChangeListener(null);
                metricCheckBox.setChecked(Map.metric);
                metricCheckBox.setOnCheckedChangeListener(new MetricToggleListener(this, 0));
                AreaUnitConverter.computeArea(host.points);
                TextView txtNetDuration = (TextView) host.findViewById(R.id.txtNetDistance);
                TextView metricText = (TextView) host.findViewById(R.id.txtNetDurationText);
                ImageView imgShare = (ImageView) host.findViewById(R.id.imgShare);
                // The share icon gets a handler built from this listener, the box and mode 1 (case
                // 4 passes 2). Each visit replaces the icon's previous handler.
                imgShare.setOnClickListener(new CheckBoxClickListener(this, metricCheckBox, mode));
                host.resultCard.setVisibility(View.VISIBLE);
                host.resultPanel.setVisibility(View.VISIBLE);
                // The box stays hidden on this path until case 4 makes it visible again.
                metricCheckBox.setVisibility(View.GONE);
                TextView txtMetricMeter = (TextView) host.findViewById(R.id.txtMetricMeter);
                TextView txtYardFeet = (TextView) host.findViewById(R.id.txtYardFeet);
                // The labels assume AreaUnits.units has at least four entries in the order metre,
                // kilometre, foot, yard. Reordering the table mislabels every value. Each value is
                // totalDistance divided by that unit's factor.
                txtMetricMeter.setText(DistanceCalculatorMapActivity.formatValue(host.totalDistance / AreaUnits.units[1].factor,
                        AreaUnits.units[1]) + " km\n" + DistanceCalculatorMapActivity.formatValue(host.totalDistance / AreaUnits.units[0].factor,
                        AreaUnits.units[0]) + " m");
                // Example: if the foot entry's factor is 0.3048, a totalDistance of 1609.344 shows
                // as 5280 ft.
                txtYardFeet.setText(DistanceCalculatorMapActivity.formatValue(host.totalDistance / AreaUnits.units[2].factor,
                        AreaUnits.units[2]) + " ft\n" + DistanceCalculatorMapActivity.formatValue(host.totalDistance / AreaUnits.units[3].factor,
                        AreaUnits.units[3]) + " yd");
                // From here every button is restyled: the result label and icon take the selected
                // colours and the other four take color_text_mode_map.
                WorkStatusHelpers.applyTextColorDistance(host, R.color.color_text_mode_map, host.modeTwoLabel);
                WorkStatusHelpers.applyTextColorDistance(host, R.color.color_text_mode_map, host.modeTwoLabel);
                host.modeTwoIcon.setColorFilter(ResourceHelper.getColor(host.getApplicationContext(), R.color.color_text_mode_map));
                host.modeOneLabel.setTextColor(ResourceHelper.getColor(host.getApplicationContext(), R.color.color_text_mode_map));
                WorkStatusHelpers.applyColorFilterDistance(host, R.color.color_text_mode_map, host.modeOneIcon);
                WorkStatusHelpers.applyTextColorDistance(host, R.color.color_selected_mode_text, host.resultLabel);
                WorkStatusHelpers.applyColorFilterDistance(host, R.color.color_selected_mode_icon, host.resultIcon);
                WorkStatusHelpers.applyTextColorDistance(host, R.color.color_text_mode_map, host.modeThreeLabel);
                WorkStatusHelpers.applyColorFilterDistance(host, R.color.color_text_mode_map, host.modeThreeIcon);
                WorkStatusHelpers.applyTextColorDistance(host, R.color.color_text_mode_map, host.editLabel);
                WorkStatusHelpers.applyColorFilterDistance(host, R.color.color_text_mode_map, host.editIcon);
                // Only the result icon gets the selected background shape; the other icons go back
                // to shape_measure_mode.
                WorkStatusHelpers.setBackgroundDistance(host, R.drawable.shape_measure_mode, host.modeTwoIcon);
                WorkStatusHelpers.setBackgroundDistance(host, R.drawable.shape_measure_mode, host.modeOneIcon);
                WorkStatusHelpers.setBackgroundDistance(host, R.drawable.shape_selected_mode_target_farm_calendar, host.resultIcon);
                WorkStatusHelpers.setBackgroundDistance(host, R.drawable.shape_measure_mode, host.modeThreeIcon);
                WorkStatusHelpers.setBackgroundDistance(host, R.drawable.shape_measure_mode, host.editIcon);
                break;
            case 2:
                int count = DistanceCalculatorMapActivity.clickCount;
                // Map mode 2 pairs with the modeTwo button here, as map mode 1 pairs with modeOne
                // in case 3 and map mode 3 with modeThree in case 5. Change a mode and its
                // highlighted button together.
                host.setMapMode(2);
                host.editPanel.setVisibility(View.GONE);
                WorkStatusHelpers.applyTextColorDistance(host, R.color.color_selected_mode_text, host.modeTwoLabel);
                WorkStatusHelpers.applyColorFilterDistance(host, R.color.color_selected_mode_icon, host.modeTwoIcon);
                // Leaving the result view hides both the result panel and the card; the edit panel
                // was already hidden above.
                host.resultPanel.setVisibility(View.GONE);
                host.resultCard.setVisibility(View.GONE);
                WorkStatusHelpers.applyTextColorDistance(host, R.color.color_text_mode_map, host.modeOneLabel);
                WorkStatusHelpers.applyColorFilterDistance(host, R.color.color_text_mode_map, host.modeOneIcon);
                WorkStatusHelpers.applyTextColorDistance(host, R.color.color_text_mode_map, host.resultLabel);
                WorkStatusHelpers.applyColorFilterDistance(host, R.color.color_text_mode_map, host.resultIcon);
                WorkStatusHelpers.applyTextColorDistance(host, R.color.color_text_mode_map, host.modeThreeLabel);
                WorkStatusHelpers.applyColorFilterDistance(host, R.color.color_text_mode_map, host.modeThreeIcon);
                WorkStatusHelpers.applyTextColorDistance(host, R.color.color_text_mode_map, host.editLabel);
                WorkStatusHelpers.applyColorFilterDistance(host, R.color.color_text_mode_map, host.editIcon);
                // Only the modeTwo icon gets the selected background shape; every other icon is
                // reset to shape_measure_mode.
                WorkStatusHelpers.setBackgroundDistance(host, R.drawable.shape_selected_mode_target_farm_calendar, host.modeTwoIcon);
                WorkStatusHelpers.setBackgroundDistance(host, R.drawable.shape_measure_mode, host.modeOneIcon);
                WorkStatusHelpers.setBackgroundDistance(host, R.drawable.shape_measure_mode, host.resultIcon);
                WorkStatusHelpers.setBackgroundDistance(host, R.drawable.shape_measure_mode, host.modeThreeIcon);
                WorkStatusHelpers.setBackgroundDistance(host, R.drawable.shape_measure_mode, host.editIcon);
                break;
            case 3:
                host.editPanel.setVisibility(View.GONE);
                // Map mode 1 goes with the modeOne button, which alone is highlighted below.
                host.setMapMode(1);
                WorkStatusHelpers.applyTextColorDistance(host, R.color.color_text_mode_map, host.modeTwoLabel);
                WorkStatusHelpers.applyColorFilterDistance(host, R.color.color_text_mode_map, host.modeTwoIcon);
                host.resultPanel.setVisibility(View.GONE);
                host.resultCard.setVisibility(View.GONE);
                WorkStatusHelpers.applyTextColorDistance(host, R.color.color_selected_mode_text, host.modeOneLabel);
                WorkStatusHelpers.applyColorFilterDistance(host, R.color.color_selected_mode_icon, host.modeOneIcon);
                WorkStatusHelpers.applyTextColorDistance(host, R.color.color_text_mode_map, host.resultLabel);
                WorkStatusHelpers.applyColorFilterDistance(host, R.color.color_text_mode_map, host.resultIcon);
                WorkStatusHelpers.applyTextColorDistance(host, R.color.color_text_mode_map, host.modeThreeLabel);
                WorkStatusHelpers.applyColorFilterDistance(host, R.color.color_text_mode_map, host.modeThreeIcon);
                WorkStatusHelpers.applyTextColorDistance(host, R.color.color_text_mode_map, host.editLabel);
                WorkStatusHelpers.applyColorFilterDistance(host, R.color.color_text_mode_map, host.editIcon);
                WorkStatusHelpers.setBackgroundDistance(host, R.drawable.shape_measure_mode, host.modeTwoIcon);
                WorkStatusHelpers.setBackgroundDistance(host, R.drawable.shape_selected_mode_target_farm_calendar, host.modeOneIcon);
                WorkStatusHelpers.setBackgroundDistance(host, R.drawable.shape_measure_mode, host.resultIcon);
                WorkStatusHelpers.setBackgroundDistance(host, R.drawable.shape_measure_mode, host.modeThreeIcon);
                WorkStatusHelpers.setBackgroundDistance(host, R.drawable.shape_measure_mode, host.editIcon);
                break;
            case 4:
                // Full result view: the metric box stays visible, and distance and area are each
                // listed in six units.
                host.editPanel.setVisibility(View.GONE);
                final CheckBox metricCheckBox2 = (CheckBox) host.findViewById(R.id.distanceMetricCheckbox);
                // Uses the same listener-free sync as case 1, but reads
                // DistanceCalculatorMapActivity.metric. The toggle installed here (mode 1) inverts
                // that flag rather than Map.metric.
                metricCheckBox2.setOnCheckedChangeListener(null);
                metricCheckBox2.setChecked(DistanceCalculatorMapActivity.metric);
                metricCheckBox2.setOnCheckedChangeListener(new MetricToggleListener(this, 1));
                // The chain below labels this value m², so computeArea's result is treated as
                // square metres.
                double area = AreaUnitConverter.computeArea(host.points);
                // In this branch txtNetDistance receives the distance list and txtNetDurationText
                // the area list.
                TextView txtNetDuration2 = (TextView) host.findViewById(R.id.txtNetDistance);
                final TextView metricText2 = (TextView) host.findViewById(R.id.txtNetDurationText);
                ImageView imgShare2 = (ImageView) host.findViewById(R.id.imgShare);
                // The share handler is given mode 2 here, unlike the 1 used in case 1.
                imgShare2.setOnClickListener(new CheckBoxClickListener(this, metricCheckBox2, 2));
                host.resultCard.setVisibility(View.VISIBLE);
                host.resultPanel.setVisibility(View.VISIBLE);
                metricCheckBox2.setVisibility(View.VISIBLE);
                // Distance lines accumulate in one builder. txtNetDistance shows what the final
                // formatAndAppend call returns, after all six units have been appended.
                StringBuilder distanceText = new StringBuilder();
                WorkStatusHelpers.formatAndAppend(DistanceCalculatorMapActivity.numberFormat,
                        Math.max(0f, host.totalDistance),
                        distanceText, " m\n");
                // Kilometres, miles and nautical miles are not clamped at zero; metres, feet and
                // yards are.
                WorkStatusHelpers.formatAndAppend(DistanceCalculatorMapActivity.numberFormat,
                        host.totalDistance / 1000f,
                        distanceText, " km\n\n");
                // Example for 1609.344 m: 1.609344 km, 5280 ft, 1760 yd, 1 mi and about 0.869
                // nautical miles.
                WorkStatusHelpers.formatAndAppend(DistanceCalculatorMapActivity.numberFormat,
                        Math.max(0f, host.totalDistance / 0.3048f),
                        distanceText, " ft\n");
                WorkStatusHelpers.formatAndAppend(DistanceCalculatorMapActivity.numberFormat,
                        Math.max(0D, ((double) host.totalDistance) / 0.9144d),
                        distanceText, " yd\n");
                WorkStatusHelpers.formatAndAppend(DistanceCalculatorMapActivity.numberFormat,
                        host.totalDistance / 1609.344f,
                        distanceText, " mi\n");
                txtNetDuration2.setText(WorkStatusHelpers.formatAndAppend(DistanceCalculatorMapActivity.numberFormat,
                        host.totalDistance / 1852f,
                        distanceText, " nautical miles"));
                // Area lines use their own builder, and the nested calls run inside out: the
                // innermost appends m² and the outer formatAndAppend appends mi². Example: an area
                // of 10000 gives 10000 m², 1 ha, 0.01 km², about 107639 ft², 2.471 ac and 0.00386
                // mi². Only the m² and ft² values are clamped at zero.
                StringBuilder areaText = new StringBuilder();
                // Each step appends the current value with its unit and returns the area in the next unit
                metricText2.setText(WorkStatusHelpers.formatAndAppend(DistanceCalculatorMapActivity.numberFormat,
                        WorkStatusHelpers.appendAndDivide(DistanceCalculatorMapActivity.numberFormat,
                                WorkStatusHelpers.appendAndDivide(DistanceCalculatorMapActivity.numberFormat,
                                        Math.max(0D,
                                                WorkStatusHelpers.appendAndDivide(DistanceCalculatorMapActivity.numberFormat,
                                                        WorkStatusHelpers.appendAndDivide(DistanceCalculatorMapActivity.numberFormat,
                                                                WorkStatusHelpers.appendAndDivide(DistanceCalculatorMapActivity.numberFormat,
                                                                        Math.max(0d, area),
                                                                        areaText, " m\u00b2\n",
                                                                        area,
                                                                        10000d),
                                                                areaText,
                                                                " ha\n",
                                                                area,
                                                                1000000d),
                                                        areaText,
                                                        " km\u00b2\n\n",
                                                        area,
                                                        0.09290304d)),
                                        areaText,
                                        " ft\u00b2\n",
                                        area,
                                        4046.8726099d),
                                areaText,
                                " ac (U.S. Survey)\n",
                                area,
                                2.589988110336E6d),
                        areaText,
                        " mi\u00b2"));
                // Restyling matches case 1: the result button is selected and the other four are
                // reset.
                WorkStatusHelpers.applyTextColorDistance(host, R.color.color_text_mode_map, host.modeTwoLabel);
                host.modeTwoIcon.setColorFilter(ResourceHelper.getColor(host.getApplicationContext(), R.color.color_text_mode_map));
                host.modeOneLabel.setTextColor(ResourceHelper.getColor(host.getApplicationContext(), R.color.color_text_mode_map));
                WorkStatusHelpers.applyColorFilterDistance(host, R.color.color_text_mode_map, host.modeOneIcon);
                WorkStatusHelpers.applyTextColorDistance(host, R.color.color_selected_mode_text, host.resultLabel);
                WorkStatusHelpers.applyColorFilterDistance(host, R.color.color_selected_mode_icon, host.resultIcon);
                WorkStatusHelpers.applyTextColorDistance(host, R.color.color_text_mode_map, host.modeThreeLabel);
                WorkStatusHelpers.applyColorFilterDistance(host, R.color.color_text_mode_map, host.modeThreeIcon);
                WorkStatusHelpers.applyTextColorDistance(host, R.color.color_text_mode_map, host.editLabel);
                WorkStatusHelpers.applyColorFilterDistance(host, R.color.color_text_mode_map, host.editIcon);
                WorkStatusHelpers.setBackgroundDistance(host, R.drawable.shape_measure_mode, host.modeTwoIcon);
                WorkStatusHelpers.setBackgroundDistance(host, R.drawable.shape_measure_mode, host.modeOneIcon);
                WorkStatusHelpers.setBackgroundDistance(host, R.drawable.shape_selected_mode_target_farm_calendar, host.resultIcon);
                WorkStatusHelpers.setBackgroundDistance(host, R.drawable.shape_measure_mode, host.modeThreeIcon);
                WorkStatusHelpers.setBackgroundDistance(host, R.drawable.shape_measure_mode, host.editIcon);
                break;
            case 5:
                int count2 = DistanceCalculatorMapActivity.clickCount;
                // Map mode 3 goes with the modeThree button; the edit, result panel and card views
                // are all hidden.
                host.setMapMode(3);
                host.editPanel.setVisibility(View.GONE);
                host.resultPanel.setVisibility(View.GONE);
                host.resultCard.setVisibility(View.GONE);
                WorkStatusHelpers.applyTextColorDistance(host, R.color.color_text_mode_map, host.modeTwoLabel);
                WorkStatusHelpers.applyColorFilterDistance(host, R.color.color_text_mode_map, host.modeTwoIcon);
                WorkStatusHelpers.applyTextColorDistance(host, R.color.color_text_mode_map, host.modeOneLabel);
                WorkStatusHelpers.applyColorFilterDistance(host, R.color.color_text_mode_map, host.modeOneIcon);
                WorkStatusHelpers.applyTextColorDistance(host, R.color.color_text_mode_map, host.resultLabel);
                WorkStatusHelpers.applyColorFilterDistance(host, R.color.color_text_mode_map, host.resultIcon);
                WorkStatusHelpers.applyTextColorDistance(host, R.color.color_selected_mode_text, host.modeThreeLabel);
                WorkStatusHelpers.applyColorFilterDistance(host, R.color.color_selected_mode_icon, host.modeThreeIcon);
                WorkStatusHelpers.applyTextColorDistance(host, R.color.color_text_mode_map, host.editLabel);
                WorkStatusHelpers.applyColorFilterDistance(host, R.color.color_text_mode_map, host.editIcon);
                WorkStatusHelpers.setBackgroundDistance(host, R.drawable.shape_measure_mode, host.modeTwoIcon);
                WorkStatusHelpers.setBackgroundDistance(host, R.drawable.shape_measure_mode, host.modeOneIcon);
                WorkStatusHelpers.setBackgroundDistance(host, R.drawable.shape_measure_mode, host.resultIcon);
                WorkStatusHelpers.setBackgroundDistance(host, R.drawable.shape_selected_mode_target_farm_calendar, host.modeThreeIcon);
                WorkStatusHelpers.setBackgroundDistance(host, R.drawable.shape_measure_mode, host.editIcon);
                break;
            case 6:
                // This is the only branch that shows the edit panel; the result panel and card are
                // hidden.
                host.editPanel.setVisibility(View.VISIBLE);
                host.resultPanel.setVisibility(View.GONE);
                host.resultCard.setVisibility(View.GONE);
                WorkStatusHelpers.applyTextColorDistance(host, R.color.color_text_mode_map, host.modeTwoLabel);
                WorkStatusHelpers.applyColorFilterDistance(host, R.color.color_text_mode_map, host.modeTwoIcon);
                WorkStatusHelpers.applyTextColorDistance(host, R.color.color_text_mode_map, host.modeOneLabel);
                WorkStatusHelpers.applyColorFilterDistance(host, R.color.color_text_mode_map, host.modeOneIcon);
                WorkStatusHelpers.applyTextColorDistance(host, R.color.color_text_mode_map, host.resultLabel);
                WorkStatusHelpers.applyColorFilterDistance(host, R.color.color_text_mode_map, host.resultIcon);
                WorkStatusHelpers.applyTextColorDistance(host, R.color.color_text_mode_map, host.modeThreeLabel);
                WorkStatusHelpers.applyColorFilterDistance(host, R.color.color_text_mode_map, host.modeThreeIcon);
                // The edit label and icon take the selected colours, and its background below
                // takes the selected shape.
                WorkStatusHelpers.applyTextColorDistance(host, R.color.color_selected_mode_text, host.editLabel);
                WorkStatusHelpers.applyColorFilterDistance(host, R.color.color_selected_mode_icon, host.editIcon);
                WorkStatusHelpers.setBackgroundDistance(host, R.drawable.shape_measure_mode, host.modeTwoIcon);
                WorkStatusHelpers.setBackgroundDistance(host, R.drawable.shape_measure_mode, host.modeOneIcon);
                WorkStatusHelpers.setBackgroundDistance(host, R.drawable.shape_measure_mode, host.resultIcon);
                WorkStatusHelpers.setBackgroundDistance(host, R.drawable.shape_measure_mode, host.modeThreeIcon);
                WorkStatusHelpers.setBackgroundDistance(host, R.drawable.shape_selected_mode_target_farm_calendar, host.editIcon);
                // Each visit installs new MapEventListeners with modes 0 to 2 wrapping this
                // listener, replacing the three edit buttons' previous handlers.
                host.firstEditButton.setOnClickListener(new MapEventListener(this, 0));
                host.secondEditButton.setOnClickListener(new MapEventListener(this, 1));
                host.thirdEditButton.setOnClickListener(new MapEventListener(this, 2));
                break;
            case 7:
                // Cases 7 to 9 do nothing while the host has no edit view.
                if (host.editView != null) {
                    int sel = host.editView.getSelectedIndex();
                    // A negative index means no point is selected, so the user gets a toast and no
                    // selection call is made.
                    if (sel < 0) {
                        Toast.makeText(host.getApplicationContext(), host.getString(R.string.toast_no_point_selected), Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        try {
                            // Any exception from selectPoint is swallowed, so a failed selection
                            // ends the click silently.
                            host.editView.selectPoint(sel);
                        } catch (Exception ignored) {
                        }
                        break;
                    }
                }
                break;
            case 8:
                if (host.editView != null) {
                    try {
                        // Exceptions from reset are swallowed as well.
                        host.editView.reset();
                    } catch (Exception ignored) {
                    }
                    break;
                }
                break;
            case 9:
                // This case also needs host.map. Both calls share one try, so if selectNextPoint
                // throws, getLatLongiSelected is skipped.
                if (host.editView != null && host.map != null) {
                    try {
                        host.editView.selectNextPoint();
                        host.editView.getLatLongiSelected();
                    } catch (Exception ignored) {
                    }
                    break;
                }
                break;
            case 10:
                // Ends the host activity; this branch saves nothing first.
                host.finish();
                break;
            case 11:
                // Without a known location the click does nothing.
                if (host.currentLocation != null) {
                    double latitude = host.currentLocation.getLatitude();
                    double longitude = host.currentLocation.getLongitude();
                    // Coordinates are stored as their String.valueOf text. The toast appears only
                    // when insertPoint returns a value above -1.
                    if (host.database.insertPoint(String.valueOf(latitude), String.valueOf(longitude)) > -1L) {
                        Toast.makeText(host.getApplicationContext(), "Add " + latitude + "," + longitude, Toast.LENGTH_LONG).show();
                        break;
                    }
                }
                break;
            default:
                // For any mode outside 0 to 11, map mode 1 becomes 2, and 2, 3 or any other value
                // becomes 1.
                if (host.mapMode == 1) {
                    host.setMapMode(2);
                } else {
                    if (host.mapMode == 2 && PermissionChecker.isGranted(host)) {
                        int count3 = DistanceCalculatorMapActivity.clickCount;
                    }
                    host.setMapMode(1);
                }
                break;
        }
    }
}
