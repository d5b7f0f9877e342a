/*
 * Turns one tap into one of the measuring screen's actions, chosen by the integer code fixed when
 * the listener is built. Depending on that code, onClick stores or undoes a point, switches the
 * measuring mode and the highlighted tab, or shows area or distance results. Other codes change
 * and save the map type, open the map-type, trace-selection or export dialogs, or finish the
 * activity. The listener keeps no state of its own beyond the code and the activity; every action
 * reads and writes the Map activity's public fields and calls its methods. Several actions build
 * further listeners and pass this instance to them along with a new code.
 */
package app.measure.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.milalor.measuredistancemappro.Map;
import com.milalor.measuredistancemappro.PointListActivity;
import com.milalor.measuredistancemappro.R;

import java.io.File;
import java.util.Stack;

import geometry.AreaUnitConverter;
import app.checkbox.CheckBoxClickListener;
import resources.ResourceHelper;
import valrarix.WorkStatusHelpers;

/**
 * Both fields are final, so one instance always performs the same action on the same activity.
 * Each button that needs a different action needs its own instance.
 */
public final class MapClickListener implements View.OnClickListener {
    /**
     * Picks the case in onClick. Every value from 0 to 17 has its own case, and any other value,
     * including negatives, runs the undo branch at the end.
     */
    public final int action;

    /**
     * Activity whose views, point stacks, map controller and preferences every action works on.
     * Most cases dereference its views without null checks, so they must already be bound when a
     * click arrives.
     */
    public final Map map;

    /**
     * Accepts any action value and any map without checks; a null map fails only at the first
     * click, not here.
     */
    public MapClickListener(Map map, int action) {
        this.action = action;
        this.map = map;
    }

    /**
     * The clicked view is ignored: the action code alone decides the outcome, so one instance
     * behaves the same whatever view it is attached to.
     */
    @Override
    public final void onClick(View view) {
        Map activity = map;
        // The cases are not in numeric order, but the switch matches by value and every case ends
        // in break, so none falls through into the next.
        switch (action) {

            // Store the current Latitude, Longitude as a point
            case 2:

                // check for null location
                if(activity.currentLocation != null) {

                    // Both coordinates are read once and reused for the stored values and the
                    // toast text, so the message shows exactly what was stored. insertPoint takes
                    // strings, so each double is stored in its String.valueOf form.
                    final double currentLatitude = activity.currentLocation.getLatitude();
                    final double currentLongitude = activity.currentLocation.getLongitude();

                    // a non-negative row id means the point was stored
                    if(activity.pointDatabase.insertPoint((String.valueOf(currentLatitude)),
                                    (String.valueOf(currentLongitude))) > - 1
                    ) {
                        // Shown only on success. A failed insert (a result of -1 or lower) and a
                        // null location both end the click without any message.
                        Toast.makeText(activity.getApplicationContext(),
                                "Add " + currentLatitude + "," + currentLongitude,
                            Toast.LENGTH_LONG).show();
                    }
                }
                break;


            // Show the list of stored points
            case 3:
                // startActivityForResult hands request code 201 back to the activity's
                // onActivityResult when the list closes; that is how this result is told apart
                // from other requests.
                final Intent displayPointListIntent = new Intent(activity, PointListActivity.class);
                activity.startActivityForResult(displayPointListIntent, 201);
                break;


            // Selects measuring mode 2 and makes the first tab active. Every tab's label colour,
            // icon tint and background is written, not only the ones that change, so the bar ends
            // in the same state whichever tab was active before.
            case 4:
                    activity.setMode(2);

                    activity.traceMenu.setVisibility(View.GONE);
                    WorkStatusHelpers.applyTextColorMap(activity, R.color.txt_color_green2, activity.firstTabLabel);
                    WorkStatusHelpers.applyColorFilterMap(activity, R.color.ic_title_icon, activity.firstTabIcon);

                    // Any open result panel and its overlay close together with the trace menu, so
                    // only the map and the tab bar stay on screen.
                    activity.resultPanel.setVisibility(View.GONE);
                    activity.resultOverlay.setVisibility(View.GONE);

                    // Each remaining tab is reset to the ordinary colour for both its label and
                    // its icon; the active tab alone uses txt_color_green2 and ic_title_icon.
                    WorkStatusHelpers.applyTextColorMap(activity, R.color.txt_color_ordinary, activity.secondTabLabel);
                    WorkStatusHelpers.applyColorFilterMap(activity, R.color.txt_color_ordinary, activity.secondTabIcon);

                    WorkStatusHelpers.applyTextColorMap(activity, R.color.txt_color_ordinary, activity.thirdTabLabel);
                    WorkStatusHelpers.applyColorFilterMap(activity, R.color.txt_color_ordinary, activity.thirdTabIcon);

                    WorkStatusHelpers.applyTextColorMap(activity, R.color.txt_color_ordinary, activity.fourthTabLabel);
                    WorkStatusHelpers.applyColorFilterMap(activity, R.color.txt_color_ordinary, activity.fourthTabIcon);

                    WorkStatusHelpers.applyTextColorMap(activity, R.color.txt_color_ordinary, activity.fifthTabLabel);
                    WorkStatusHelpers.applyColorFilterMap(activity, R.color.txt_color_ordinary, activity.fifthTabIcon);

                    // Exactly one tab gets the underlined selected background and the other four
                    // get the plain one; a new tab would need a line here in every case.
                    WorkStatusHelpers.setBackgroundMap(activity, R.drawable.bottom_line_background_selected, activity.firstTabIcon);
                    WorkStatusHelpers.setBackgroundMap(activity, R.drawable.no_line_background, activity.secondTabIcon);
                    WorkStatusHelpers.setBackgroundMap(activity, R.drawable.no_line_background, activity.thirdTabIcon);
                    WorkStatusHelpers.setBackgroundMap(activity, R.drawable.no_line_background, activity.fourthTabIcon);
                    WorkStatusHelpers.setBackgroundMap(activity, R.drawable.no_line_background, activity.fifthTabIcon);
                break;


            // Same pattern as code 4, for mode 1 with the second tab active; here the trace menu
            // is hidden before setMode is called rather than after.
            case 5:
                    activity.traceMenu.setVisibility(View.GONE);

                    activity.setMode(1);

                    WorkStatusHelpers.applyTextColorMap(activity, R.color.txt_color_ordinary, activity.firstTabLabel);
                    WorkStatusHelpers.applyColorFilterMap(activity, R.color.txt_color_ordinary, activity.firstTabIcon);

                    activity.resultPanel.setVisibility(View.GONE);
                    activity.resultOverlay.setVisibility(View.GONE);

                    // The green label and ic_title_icon tint mark the second tab as the active one
                    // in this case.
                    WorkStatusHelpers.applyTextColorMap(activity, R.color.txt_color_green2, activity.secondTabLabel);
                    WorkStatusHelpers.applyColorFilterMap(activity, R.color.ic_title_icon, activity.secondTabIcon);

                    WorkStatusHelpers.applyTextColorMap(activity, R.color.txt_color_ordinary, activity.thirdTabLabel);
                    WorkStatusHelpers.applyColorFilterMap(activity, R.color.txt_color_ordinary, activity.thirdTabIcon);

                    WorkStatusHelpers.applyTextColorMap(activity, R.color.txt_color_ordinary, activity.fourthTabLabel);
                    WorkStatusHelpers.applyColorFilterMap(activity, R.color.txt_color_ordinary, activity.fourthTabIcon);

                    WorkStatusHelpers.applyTextColorMap(activity, R.color.txt_color_ordinary, activity.fifthTabLabel);
                    WorkStatusHelpers.applyColorFilterMap(activity, R.color.txt_color_ordinary, activity.fifthTabIcon);

                    WorkStatusHelpers.setBackgroundMap(activity, R.drawable.no_line_background, activity.firstTabIcon);
                    // The underline moves to the second tab; the other four backgrounds are
                    // cleared so no earlier underline remains.
                    WorkStatusHelpers.setBackgroundMap(activity, R.drawable.bottom_line_background_selected, activity.secondTabIcon);
                    WorkStatusHelpers.setBackgroundMap(activity, R.drawable.no_line_background, activity.thirdTabIcon);
                    WorkStatusHelpers.setBackgroundMap(activity, R.drawable.no_line_background, activity.fourthTabIcon);
                    WorkStatusHelpers.setBackgroundMap(activity, R.drawable.no_line_background, activity.fifthTabIcon);
                break;

            // Show the area result
            case 1: {
                    // Unlike the mode tabs, this case never calls setMode, so the measuring mode
                    // stays as it was while the area result is on screen.
                    activity.traceMenu.setVisibility(View.GONE);
                    CheckBox unit_checkbox = activity.findViewById(R.id.unit_checkbox);
                    // setChecked runs before the new listener is attached, so syncing the box with
                    // the static Map.metric flag does not reach the listener created next. A
                    // listener left on the box from an earlier opening still would, if the checked
                    // state changes.
                    unit_checkbox.setChecked(Map.metric);

                    unit_checkbox.setOnCheckedChangeListener(new MetricToggleListener(this, 6));
                    // The area is recomputed from the whole point stack every time the panel
                    // opens; nothing is cached between clicks, so an undo followed by a reopen
                    // shows the new area.
                    final double area = AreaUnitConverter.computeArea(activity.points);
                    final TextView ha_txt = activity.findViewById(R.id.ha_result);
                    final TextView a_txt = activity.findViewById(R.id.acre_result);
                    // The close button is rewired on each opening; setOnClickListener replaces the
                    // previous listener, so repeated openings do not stack handlers.
                    final ImageView close = activity.findViewById(R.id.create_area_close);
                    close.setOnClickListener(new CheckBoxClickListener(this, unit_checkbox, 7));
                    activity.resultOverlay.setVisibility(View.VISIBLE);
                    activity.resultPanel.setVisibility(View.VISIBLE);
                    // The unit box stays hidden here, so this panel offers no toggle and fills
                    // both area views at once, metric in one and imperial in the other; code 6
                    // shows the box.
                    unit_checkbox.setVisibility(View.GONE);
                    final TextView area_1 = activity.findViewById(R.id.area_result_metric);
                    final TextView area_2 = activity.findViewById(R.id.area_result_imperial);
                    // The nested helper calls run innermost first and share one builder, so the
                    // text builds up in reading order: m², km², ha. Each call's returned value
                    // becomes the number of the next line, and the divisor passed with a label is
                    // the one for the unit after it: 1,000,000 m² per km², then 10,000 m² per ha.
                    // For 20,000 m² the three lines read 20,000, 0.02 and 2.
                    final StringBuilder tmp1 = new StringBuilder();
                    // Only the square-metre figure passes through Math.max; the km² and ha figures
                    // are derived from the raw area, not from the clamped value.
                    area_1.setText(
                            WorkStatusHelpers.formatAndAppend(
                                Map.numberFormat, WorkStatusHelpers.appendAndDivide(
                                    Map.numberFormat,
                                    WorkStatusHelpers.appendAndDivide(
                                        Map.numberFormat, Math.max(0, area), tmp1, " m" + "²\n", area,
                                        1000000),
                                    tmp1, " km" + "²\n", area, 10000), tmp1,
                                " ha"));
                    // Same chain for imperial units in its own builder, so the two texts never
                    // mix. The first figure divides by 0.09290304 m² per square foot, then the
                    // divisors are 4,046.8726099 m² per U.S. survey acre and 2,589,988.110336 m²
                    // per square mile. A plot of 4,046.87 m² shows about 43,560 ft², 1 ac and
                    // 0.0015625 mi².
                    final StringBuilder tmp3 = new StringBuilder();
                    area_2.setText(
                        WorkStatusHelpers.formatAndAppend(
                            Map.numberFormat,
                            WorkStatusHelpers.appendAndDivide(
                                Map.numberFormat,
                                WorkStatusHelpers.appendAndDivide(
                                    Map.numberFormat, Math.max(0, area / 0.09290304), tmp3,
                                    " ft" + "²\n", area, 4046.8726099),
                                tmp3, " ac" + " (U.S. Survey)\n", area,
                                2589988.110336), tmp3, " mi"
                            + "²"));

                    // Makes the third tab active. The first tab's icon and the second tab's label
                    // are reset here through direct ResourceHelper calls with the ordinary colour;
                    // the rest go through the helpers.
                    WorkStatusHelpers.applyTextColorMap(activity, R.color.txt_color_ordinary, activity.firstTabLabel);
                    activity.firstTabIcon.setColorFilter(ResourceHelper.getColor(activity.getApplicationContext(), R.color.txt_color_ordinary));
                    activity.secondTabLabel.setTextColor(ResourceHelper.getColor(activity.getApplicationContext(), R.color.txt_color_ordinary));

                    WorkStatusHelpers.applyColorFilterMap(activity, R.color.txt_color_ordinary, activity.secondTabIcon);

                    WorkStatusHelpers.applyTextColorMap(activity, R.color.txt_color_green2, activity.thirdTabLabel);
                    WorkStatusHelpers.applyColorFilterMap(activity, R.color.ic_title_icon, activity.thirdTabIcon);

                    WorkStatusHelpers.applyTextColorMap(activity, R.color.txt_color_ordinary, activity.fourthTabLabel);
                    WorkStatusHelpers.applyColorFilterMap(activity, R.color.txt_color_ordinary, activity.fourthTabIcon);

                    WorkStatusHelpers.applyTextColorMap(activity, R.color.txt_color_ordinary, activity.fifthTabLabel);
                    WorkStatusHelpers.applyColorFilterMap(activity, R.color.txt_color_ordinary, activity.fifthTabIcon);

                    WorkStatusHelpers.setBackgroundMap(activity, R.drawable.no_line_background, activity.firstTabIcon);
                    WorkStatusHelpers.setBackgroundMap(activity, R.drawable.no_line_background, activity.secondTabIcon);
                    // The underline goes to the third tab, the same one code 6 selects, so both
                    // result panels share that tab.
                    WorkStatusHelpers.setBackgroundMap(activity, R.drawable.bottom_line_background_selected, activity.thirdTabIcon);
                    WorkStatusHelpers.setBackgroundMap(activity, R.drawable.no_line_background, activity.fourthTabIcon);
                    WorkStatusHelpers.setBackgroundMap(activity, R.drawable.no_line_background, activity.fifthTabIcon);
                break;
            }

            // Show the distance and area result
            case 6: {
                    // Distance-and-area panel. It follows code 1 but leaves the unit box visible,
                    // puts distances in the ha_result view and a longer area list in the
                    // acre_result view. It also wires the unit box and the close button with codes
                    // 7 and 8 instead of 6 and 7.
                    activity.traceMenu.setVisibility(View.GONE);
                    CheckBox unit_checkbox = activity.findViewById(R.id.unit_checkbox);
                    unit_checkbox.setChecked(Map.metric);

                    unit_checkbox.setOnCheckedChangeListener(new MetricToggleListener(this, 7));
                    // The area is recomputed from the point stack on each opening, as in code 1;
                    // the distance is not recomputed but read from the running totalDistance
                    // field.
                    final double area = AreaUnitConverter.computeArea(activity.points);
                    final TextView ha_txt = activity.findViewById(R.id.ha_result);
                    final TextView a_txt = activity.findViewById(R.id.acre_result);
                    final ImageView close = activity.findViewById(R.id.create_area_close);
                    close.setOnClickListener(new CheckBoxClickListener(this, unit_checkbox, 8));
                    activity.resultOverlay.setVisibility(View.VISIBLE);
                    activity.resultPanel.setVisibility(View.VISIBLE);
                    unit_checkbox.setVisibility(View.VISIBLE);
                    // Distance lines build up in tmp1 in this order: m, km, a blank line, ft, yd,
                    // mi, nautical miles. totalDistance is a float divided by 1,000, 0.3048,
                    // 0.9144, 1,609.344 and 1,852. For 1,852 m that gives 1.852 km, about 6,076.1
                    // ft, 2,025.4 yd, 1.1508 mi and 1 nautical mile.
                    final StringBuilder tmp1 = new StringBuilder();
                    // Only the metre, foot and yard figures are clamped at zero; the km, mile and
                    // nautical-mile figures use totalDistance as it is.
                    WorkStatusHelpers.appendFormatted(Map.numberFormat, Math.max(0.0F, activity.totalDistance), tmp1, " m\n");
                    WorkStatusHelpers.appendFormatted(Map.numberFormat, activity.totalDistance / 1000.0F, tmp1, " km\n\n");
                    WorkStatusHelpers.appendFormatted(Map.numberFormat, Math.max(0.0F, activity.totalDistance / 0.3048F), tmp1, " ft\n");
                    // Copied into a double so the yard figure divides in double precision; the
                    // other distance figures divide in float arithmetic because both operands are
                    // floats.
                    final double distance = activity.totalDistance;
                    WorkStatusHelpers.appendFormatted(Map.numberFormat, Math.max(0.0, distance / 0.9144), tmp1, " yd\n");
                    WorkStatusHelpers.appendFormatted(Map.numberFormat, activity.totalDistance / 1609.344F, tmp1, " mi\n");
                    // The results of the earlier appendFormatted calls are discarded, so what they
                    // add reaches the view only through tmp1, which this last call also receives.
                    // Despite its name, ha_txt receives distance text in this case.
                    ha_txt.setText(
                            WorkStatusHelpers.formatAndAppend(
                                Map.numberFormat, activity.totalDistance / 1852.0F, tmp1, " nautical miles"));
                    // Area list, built innermost first into tmp3: m², ha, km², a blank line, ft²,
                    // U.S. survey acres, mi². The divisor given with each label belongs to the
                    // next unit: 10,000, 1,000,000, 0.09290304, 4,046.8726099 and
                    // 2,589,988.110336. For 20,000 m² the list reads 2 ha, 0.02 km², about 215,278
                    // ft², 4.942 ac and 0.00772 mi². The ha comes before km² here, the reverse of
                    // code 1.
                    final StringBuilder tmp3 = new StringBuilder();
                    // The Math.max around the third nested call clamps the square-foot figure at
                    // zero, as the inner one clamps the square-metre figure; the others come from
                    // the raw area.
                    a_txt.setText(
                        WorkStatusHelpers.formatAndAppend(
                            Map.numberFormat,
                            WorkStatusHelpers.appendAndDivide(
                                Map.numberFormat,
                                WorkStatusHelpers.appendAndDivide(
                                    Map.numberFormat,
                                    Math.max(0.0,
                                        WorkStatusHelpers.appendAndDivide(
                                            Map.numberFormat,
                                            WorkStatusHelpers.appendAndDivide(
                                                Map.numberFormat,
                                                WorkStatusHelpers.appendAndDivide(
                                                    Map.numberFormat, Math.max(0.0, area), tmp3,
                                                    " m" + "²\n", area, 10000.0),
                                                tmp3, " ha\n", area, 1000000.0),
                                            tmp3, " km" + "²\n\n", area, 0.09290304)),
                                    tmp3, " ft" + "²\n", area, 4046.8726099),
                                tmp3, " ac" + " (U.S. Survey)\n", area,
                                2589988.110336), tmp3, " mi"
                            + "²"));

                    // The tab styling is the same as in code 1: the third tab is active and the
                    // others use the ordinary colour.
                    WorkStatusHelpers.applyTextColorMap(activity, R.color.txt_color_ordinary, activity.firstTabLabel);
                    activity.firstTabIcon.setColorFilter(ResourceHelper.getColor(activity.getApplicationContext(), R.color.txt_color_ordinary));
                    activity.secondTabLabel.setTextColor(ResourceHelper.getColor(activity.getApplicationContext(), R.color.txt_color_ordinary));

                    WorkStatusHelpers.applyColorFilterMap(activity, R.color.txt_color_ordinary, activity.secondTabIcon);

                    WorkStatusHelpers.applyTextColorMap(activity, R.color.txt_color_green2, activity.thirdTabLabel);
                    WorkStatusHelpers.applyColorFilterMap(activity, R.color.ic_title_icon, activity.thirdTabIcon);

                    WorkStatusHelpers.applyTextColorMap(activity, R.color.txt_color_ordinary, activity.fourthTabLabel);
                    WorkStatusHelpers.applyColorFilterMap(activity, R.color.txt_color_ordinary, activity.fourthTabIcon);

                    WorkStatusHelpers.applyTextColorMap(activity, R.color.txt_color_ordinary, activity.fifthTabLabel);
                    WorkStatusHelpers.applyColorFilterMap(activity, R.color.txt_color_ordinary, activity.fifthTabIcon);

                    WorkStatusHelpers.setBackgroundMap(activity, R.drawable.no_line_background, activity.firstTabIcon);
                    WorkStatusHelpers.setBackgroundMap(activity, R.drawable.no_line_background, activity.secondTabIcon);
                    WorkStatusHelpers.setBackgroundMap(activity, R.drawable.bottom_line_background_selected, activity.thirdTabIcon);
                    WorkStatusHelpers.setBackgroundMap(activity, R.drawable.no_line_background, activity.fourthTabIcon);
                    WorkStatusHelpers.setBackgroundMap(activity, R.drawable.no_line_background, activity.fifthTabIcon);
                break;
            }

            // Selects mode 3 and makes the fourth tab active, after closing the trace menu, the
            // result panel and its overlay.
            case 7:
                activity.setMode(3);

                activity.traceMenu.setVisibility(View.GONE);
                activity.resultPanel.setVisibility(View.GONE);
                activity.resultOverlay.setVisibility(View.GONE);

                WorkStatusHelpers.applyTextColorMap(activity, R.color.txt_color_ordinary, activity.firstTabLabel);
                WorkStatusHelpers.applyColorFilterMap(activity, R.color.txt_color_ordinary, activity.firstTabIcon);

                WorkStatusHelpers.applyTextColorMap(activity, R.color.txt_color_ordinary, activity.secondTabLabel);
                WorkStatusHelpers.applyColorFilterMap(activity, R.color.txt_color_ordinary, activity.secondTabIcon);

                WorkStatusHelpers.applyTextColorMap(activity, R.color.txt_color_ordinary, activity.thirdTabLabel);
                WorkStatusHelpers.applyColorFilterMap(activity, R.color.txt_color_ordinary, activity.thirdTabIcon);

                // The fourth tab takes the active colours here; code 17 later treats mode 3 like
                // any non-1 mode and switches it to mode 1.
                WorkStatusHelpers.applyTextColorMap(activity, R.color.txt_color_green2, activity.fourthTabLabel);
                WorkStatusHelpers.applyColorFilterMap(activity, R.color.ic_title_icon, activity.fourthTabIcon);

                WorkStatusHelpers.applyTextColorMap(activity, R.color.txt_color_ordinary, activity.fifthTabLabel);
                WorkStatusHelpers.applyColorFilterMap(activity, R.color.txt_color_ordinary, activity.fifthTabIcon);

                WorkStatusHelpers.setBackgroundMap(activity, R.drawable.no_line_background, activity.firstTabIcon);
                WorkStatusHelpers.setBackgroundMap(activity, R.drawable.no_line_background, activity.secondTabIcon);
                WorkStatusHelpers.setBackgroundMap(activity, R.drawable.no_line_background, activity.thirdTabIcon);
                WorkStatusHelpers.setBackgroundMap(activity, R.drawable.bottom_line_background_selected, activity.fourthTabIcon);
                WorkStatusHelpers.setBackgroundMap(activity, R.drawable.no_line_background, activity.fifthTabIcon);
                break;

            // Show the trace menu
            case 8:
                // Opens the trace menu in place of the result panel and makes the fifth tab
                // active. This case does not call setMode, so the measuring mode is left
                // unchanged.
                activity.traceMenu.setVisibility(View.VISIBLE);

                activity.resultPanel.setVisibility(View.GONE);
                activity.resultOverlay.setVisibility(View.GONE);

                WorkStatusHelpers.applyTextColorMap(activity, R.color.txt_color_ordinary, activity.firstTabLabel);
                WorkStatusHelpers.applyColorFilterMap(activity, R.color.txt_color_ordinary, activity.firstTabIcon);

                WorkStatusHelpers.applyTextColorMap(activity, R.color.txt_color_ordinary, activity.secondTabLabel);
                WorkStatusHelpers.applyColorFilterMap(activity, R.color.txt_color_ordinary, activity.secondTabIcon);

                WorkStatusHelpers.applyTextColorMap(activity, R.color.txt_color_ordinary, activity.thirdTabLabel);
                WorkStatusHelpers.applyColorFilterMap(activity, R.color.txt_color_ordinary, activity.thirdTabIcon);

                WorkStatusHelpers.applyTextColorMap(activity, R.color.txt_color_ordinary, activity.fourthTabLabel);
                WorkStatusHelpers.applyColorFilterMap(activity, R.color.txt_color_ordinary, activity.fourthTabIcon);

                WorkStatusHelpers.applyTextColorMap(activity, R.color.txt_color_green2, activity.fifthTabLabel);
                WorkStatusHelpers.applyColorFilterMap(activity, R.color.ic_title_icon, activity.fifthTabIcon);

                WorkStatusHelpers.setBackgroundMap(activity, R.drawable.no_line_background, activity.firstTabIcon);
                WorkStatusHelpers.setBackgroundMap(activity, R.drawable.no_line_background, activity.secondTabIcon);
                WorkStatusHelpers.setBackgroundMap(activity, R.drawable.no_line_background, activity.thirdTabIcon);
                WorkStatusHelpers.setBackgroundMap(activity, R.drawable.no_line_background, activity.fourthTabIcon);
                WorkStatusHelpers.setBackgroundMap(activity, R.drawable.bottom_line_background_selected, activity.fifthTabIcon);

                // The three trace buttons get new listeners on every opening, carrying codes 0, 1
                // and 2; each call replaces the listener set on the previous opening, so taps
                // never stack handlers.
                activity.firstTraceButton.setOnClickListener(new TraceFolderClickListener(this, 0));
                activity.secondTraceButton.setOnClickListener(new TraceFolderClickListener(this, 1));
                activity.thirdTraceButton.setOnClickListener(new TraceFolderClickListener(this, 2));
                break;

            case 9:
                    // Codes 9 to 12 share one pattern: the chosen type's button gets
                    // click_background and ic_title_icon colouring, and the other three are reset
                    // to map_type_background and txt_color_map_type. Code 9 selects hybrid.
                    activity.hybridButton.setBackground(
                        ResourceHelper.getDrawable(activity,
                                R.drawable.click_background));
                    activity.hybridIcon.setColorFilter(
                        ResourceHelper.getColor(activity, R.color.ic_title_icon));
                    activity.hybridLabel.setTextColor(
                        ResourceHelper.getColor(activity, R.color.ic_title_icon));

                    activity.terrainButton.setBackground(
                        ResourceHelper.getDrawable(activity,
                                R.drawable.map_type_background));
                    activity.terrainIcon.setColorFilter(
                        ResourceHelper.getColor(activity, R.color.txt_color_map_type));
                    activity.terrainLabel.setTextColor(
                        ResourceHelper.getColor(activity, R.color.txt_color_map_type));

                    activity.normalButton.setBackground(
                        ResourceHelper.getDrawable(activity,
                                R.drawable.map_type_background));
                    activity.normalIcon.setColorFilter(
                        ResourceHelper.getColor(activity, R.color.txt_color_map_type));
                    activity.normalLabel.setTextColor(
                        ResourceHelper.getColor(activity, R.color.txt_color_map_type));

                    activity.satelliteButton.setBackground(
                        ResourceHelper.getDrawable(activity,
                                R.drawable.map_type_background));
                    activity.satelliteIcon.setColorFilter(
                        ResourceHelper.getColor(activity, R.color.txt_color_map_type));
                    activity.satelliteLabel.setTextColor(
                        ResourceHelper.getColor(activity, R.color.txt_color_map_type));

                    // Hybrid Map Style
                    if(activity.mapController != null) {
                        // The styling above runs even without a map. mapType, the live map and the
                        // saved preference change only once mapController exists, so a tap before
                        // the map is ready restyles the buttons but keeps the previous type.
                        activity.mapType = GoogleMap.MAP_TYPE_HYBRID;
                        activity.mapController.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                        // Saved under the key TYPE_MAP3; commit writes synchronously on this
                        // thread, so the choice is stored before the click returns. All four
                        // map-type cases must use this same key.
                        activity.preferencesEditor.putInt("TYPE_MAP3", activity.mapType);
                        activity.preferencesEditor.commit();
                    }
                break;

            case 10:
                // Code 10 selects terrain, with the same button styling and guard as code 9.
                activity.terrainButton.setBackground(
                    ResourceHelper.getDrawable(activity,
                            R.drawable.click_background));
                activity.terrainIcon.setColorFilter(
                    ResourceHelper.getColor(activity, R.color.ic_title_icon));
                activity.terrainLabel.setTextColor(
                    ResourceHelper.getColor(activity, R.color.ic_title_icon));

                activity.hybridButton.setBackground(
                    ResourceHelper.getDrawable(activity,
                            R.drawable.map_type_background));
                activity.hybridIcon.setColorFilter(
                    ResourceHelper.getColor(activity, R.color.txt_color_map_type));
                activity.hybridLabel.setTextColor(
                    ResourceHelper.getColor(activity, R.color.txt_color_map_type));

                activity.normalButton.setBackground(
                    ResourceHelper.getDrawable(activity,
                            R.drawable.map_type_background));
                activity.normalIcon.setColorFilter(
                    ResourceHelper.getColor(activity, R.color.txt_color_map_type));
                activity.normalLabel.setTextColor(
                    ResourceHelper.getColor(activity, R.color.txt_color_map_type));

                activity.satelliteButton.setBackground(
                    ResourceHelper.getDrawable(activity,
                            R.drawable.map_type_background));
                activity.satelliteIcon.setColorFilter(
                    ResourceHelper.getColor(activity, R.color.txt_color_map_type));
                activity.satelliteLabel.setTextColor(
                    ResourceHelper.getColor(activity, R.color.txt_color_map_type));

                // Terrain Map Style
                if(activity.mapController != null) {
                    // mapType is updated together with the map, so the dialog in code 14
                    // highlights whichever type was last applied rather than last tapped.
                    activity.mapType = GoogleMap.MAP_TYPE_TERRAIN;
                    activity.mapController.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                    activity.preferencesEditor.putInt("TYPE_MAP3", activity.mapType);
                    activity.preferencesEditor.commit();
                }
                break;

            case 11:
                    // Code 11 selects the normal map type, with the same pattern.
                    activity.normalButton.setBackground(
                        ResourceHelper.getDrawable(activity,
                                R.drawable.click_background));
                    activity.normalIcon.setColorFilter(
                        ResourceHelper.getColor(activity, R.color.ic_title_icon));
                    activity.normalLabel.setTextColor(
                        ResourceHelper.getColor(activity, R.color.ic_title_icon));

                    activity.hybridButton.setBackground(
                        ResourceHelper.getDrawable(activity,
                                R.drawable.map_type_background));
                    activity.hybridIcon.setColorFilter(
                        ResourceHelper.getColor(activity, R.color.txt_color_map_type));
                    activity.hybridLabel.setTextColor(
                        ResourceHelper.getColor(activity, R.color.txt_color_map_type));

                    activity.terrainButton.setBackground(
                        ResourceHelper.getDrawable(activity,
                                R.drawable.map_type_background));
                    activity.terrainIcon.setColorFilter(
                        ResourceHelper.getColor(activity, R.color.txt_color_map_type));
                    activity.terrainLabel.setTextColor(
                        ResourceHelper.getColor(activity, R.color.txt_color_map_type));

                    activity.satelliteButton.setBackground(
                        ResourceHelper.getDrawable(activity,
                                R.drawable.map_type_background));
                    activity.satelliteIcon.setColorFilter(
                        ResourceHelper.getColor(activity, R.color.txt_color_map_type));
                    activity.satelliteLabel.setTextColor(
                        ResourceHelper.getColor(activity, R.color.txt_color_map_type));

                    // Normal Map Style
                    if(activity.mapController != null) {
                        // The same three steps as code 9: the field, the live map, then the saved
                        // preference under TYPE_MAP3.
                        activity.mapType = GoogleMap.MAP_TYPE_NORMAL;
                        activity.mapController.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        activity.preferencesEditor.putInt("TYPE_MAP3", activity.mapType);
                        activity.preferencesEditor.commit();
                    }
                break;

            case 12:
                    // Code 12 selects satellite, with the same pattern.
                    activity.satelliteButton.setBackground(
                        ResourceHelper.getDrawable(activity,
                                R.drawable.click_background));
                    activity.satelliteIcon.setColorFilter(
                        ResourceHelper.getColor(activity, R.color.ic_title_icon));
                    activity.satelliteLabel.setTextColor(
                        ResourceHelper.getColor(activity, R.color.ic_title_icon));

                    activity.normalButton.setBackground(
                        ResourceHelper.getDrawable(activity,
                                R.drawable.map_type_background));
                    activity.normalIcon.setColorFilter(
                        ResourceHelper.getColor(activity, R.color.txt_color_map_type));
                    activity.normalLabel.setTextColor(
                        ResourceHelper.getColor(activity, R.color.txt_color_map_type));

                    activity.hybridButton.setBackground(
                        ResourceHelper.getDrawable(activity,
                                R.drawable.map_type_background));
                    activity.hybridIcon.setColorFilter(
                        ResourceHelper.getColor(activity, R.color.txt_color_map_type));
                    activity.hybridLabel.setTextColor(
                        ResourceHelper.getColor(activity, R.color.txt_color_map_type));

                    activity.terrainButton.setBackground(
                        ResourceHelper.getDrawable(activity,
                                R.drawable.map_type_background));
                    activity.terrainIcon.setColorFilter(
                        ResourceHelper.getColor(activity, R.color.txt_color_map_type));
                    activity.terrainLabel.setTextColor(
                        ResourceHelper.getColor(activity, R.color.txt_color_map_type));

                    // Satellite Map Style
                    if(activity.mapController != null) {
                        // The guard means satellite is saved only when a map controller exists,
                        // just as in the other three map-type cases.
                        activity.mapType = GoogleMap.MAP_TYPE_SATELLITE;
                        activity.mapController.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        activity.preferencesEditor.putInt("TYPE_MAP3", activity.mapType);
                        activity.preferencesEditor.commit();
                    }
                break;

            case 13:
                // Ends the activity directly; this listener shows no confirmation and saves
                // nothing before calling finish.
                activity.finish();
                break;

            // Display Google Map Type Dialog
            case 14:
                // Builds a new map-type chooser every time it is opened. The layout is inflated
                // with a null parent, so its root layout parameters from XML are not applied, and
                // the dialog hosts the view.
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                alertDialogBuilder.setTitle(activity.getString(R.string.select_map_type));
                final View layoutview = LayoutInflater.from(activity).inflate(R.layout.dialog_maptype, null);
                final View mTerrain = layoutview.findViewById(R.id.terrain);
                final View mNormal = layoutview.findViewById(R.id.normal);
                final View mSatellite = layoutview.findViewById(R.id.satellite);
                final View mHybrid = layoutview.findViewById(R.id.hybrid);
                final View mClose = layoutview.findViewById(R.id.close);
                alertDialogBuilder.setView(layoutview);
                // The dialog is created before the close and option listeners are built, so it can
                // be handed to each of them below.
                final AlertDialog dialog = alertDialogBuilder.create();
                mClose.setOnClickListener(new DismissDialogClickListener(dialog, 0));
                // highlight the current map type
                switch (activity.mapType) {
                    // Only the option matching mapType is highlighted; any other value, such as
                    // MAP_TYPE_NONE, leaves all four plain. The casts require these views to be
                    // TextViews in dialog_maptype, or a ClassCastException ends the click.
                    case GoogleMap.MAP_TYPE_NORMAL:
                        mNormal.setBackground(ResourceHelper.getDrawable(
                                activity, R.drawable.click_background));
                        ((TextView)mNormal).setTextColor(ResourceHelper.getColor(activity, R.color.ic_title_icon));
                        break;
                    case GoogleMap.MAP_TYPE_SATELLITE:
                        mSatellite.setBackground(ResourceHelper.getDrawable(
                                activity, R.drawable.click_background));
                        ((TextView)mSatellite).setTextColor(ResourceHelper.getColor(activity, R.color.ic_title_icon));
                        break;
                    case GoogleMap.MAP_TYPE_HYBRID:
                        mHybrid.setBackground(ResourceHelper.getDrawable(
                                activity, R.drawable.click_background));
                        ((TextView)mHybrid).setTextColor(ResourceHelper.getColor(activity, R.color.ic_title_icon));
                        break;
                    case GoogleMap.MAP_TYPE_TERRAIN:
                        mTerrain.setBackground(ResourceHelper.getDrawable(
                                activity, R.drawable.click_background));
                        ((TextView)mTerrain).setTextColor(ResourceHelper.getColor(activity, R.color.ic_title_icon));
                        break;
                }

                // Codes 0 to 3 go to the hybrid, normal, terrain and satellite views in that
                // order, each listener getting the activity and the dialog.
                mHybrid.setOnClickListener(new MapTypeClickListener(activity, dialog, 0));
                mNormal.setOnClickListener(new MapTypeClickListener(activity, dialog, 1));
                mTerrain.setOnClickListener(new MapTypeClickListener(activity, dialog, 2));
                mSatellite.setOnClickListener(new MapTypeClickListener(activity, dialog, 3));
                dialog.show();
                break;

            // Lists trace files in a chooser. Files come from the private traces directory, with
            // the external app files directory appended when storage is mounted. Internal files
            // come first, so positions in the adapter follow that order. Unlike code 0, a chooser
            // appears even for a single file.
            case 15:
                try {
                    // getDir creates traces if it is absent; listFiles returns null on an I/O
                    // error or when the path is not a directory. That case is reported with the
                    // path, and the break leaves the whole switch, not only the try block.
                    File[] files = activity.getDir("traces", Context.MODE_PRIVATE).listFiles();
                    if (files == null) {
                        Toast.makeText(activity.getApplicationContext(),
                                activity.getString(R.string.traces_dir_unavailable,
                                        activity.getDir("traces", Context.MODE_PRIVATE).getAbsolutePath()),
                                Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                        final File dir = activity.getExternalFilesDir(null);
                        // External files are merged only when that directory exists and can be
                        // listed; otherwise the internal list is used alone.
                        if (dir != null && dir.listFiles() != null) {
                            final File[] externalFiles = dir.listFiles();
                            // For example, 2 internal and 3 external files give a 5-slot array,
                            // with the external files at positions 2 to 4.
                            File[] newFiles = new File[files.length + externalFiles.length];
                            System.arraycopy(files, 0, newFiles, 0, files.length);
                            System.arraycopy(externalFiles, 0, newFiles, files.length, externalFiles.length);
                            files = newFiles;
                        }
                    }
                    // An empty merged list is reported with only the internal path, even when the
                    // external directory was searched too.
                    if (files.length == 0) {
                        Toast.makeText(activity.getApplicationContext(),
                                activity.getString(R.string.no_tracefiles_in_dir,
                                        activity.getDir("traces", Context.MODE_PRIVATE).getAbsolutePath()),
                                Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // ask which trace to use
                    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(R.string.select_trace);
                    final FileListAdapter adapter = new FileListAdapter(files, activity);
                    DialogInterface.OnClickListener listener =
                            new ExportItemClickListener(this, adapter, 9);
                    builder.setAdapter(adapter, listener);
                    builder.create().show();
                } catch (Exception e) {
                }
                break;

            // Same file gathering as code 15, but aimed at opening a trace: a single file opens at
            // once, and several go to a chooser whose listener gets code 6.
            case 0:
                try {
                    // Any exception raised in this case, including one from opening the single
                    // trace, reaches the empty catch below, so the click ends with no message.
                    File[] files = activity.getDir("traces", Context.MODE_PRIVATE).listFiles();
                    if (files == null) {
                        Toast.makeText(activity.getApplicationContext(),
                                activity.getString(R.string.traces_dir_unavailable,
                                        activity.getDir("traces", Context.MODE_PRIVATE).getAbsolutePath()),
                                Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                        final File dir = activity.getExternalFilesDir(null);
                        if (dir != null && dir.listFiles() != null) {
                            final File[] externalFiles = dir.listFiles();
                            File[] newFiles = new File[files.length + externalFiles.length];
                            System.arraycopy(files, 0, newFiles, 0, files.length);
                            System.arraycopy(externalFiles, 0, newFiles, files.length, externalFiles.length);
                            files = newFiles;
                        }
                    }
                    if (files.length == 0) {
                        Toast.makeText(activity.getApplicationContext(),
                                activity.getString(R.string.no_tracefiles_in_dir,
                                        activity.getDir("traces", Context.MODE_PRIVATE).getAbsolutePath()),
                                Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // If there is only one file, use it directly
                    if(files.length == 1) {
                        // Uri.fromFile gives a file scheme URI for the only file, whether it came
                        // from internal or external storage.
                        final Uri gpxURI = Uri.fromFile(files[0]);
                        MeasureWarningChecker.openTrace(gpxURI, activity);
                    } else { // if there is more than one file, ask which one to use
                        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle(R.string.select_trace);
                        final FileListAdapter adapter = new FileListAdapter(files, activity);
                        DialogInterface.OnClickListener listener =
                                new ExportItemClickListener(this, adapter, 6);
                        builder.setAdapter(adapter, listener);
                        builder.create().show();
                    }
                } catch (Exception e) {
                }
                break;

            // Opens the export dialog. The target is the external app files directory when storage
            // is mounted and that directory resolves, otherwise the private traces directory.
            case 16:
                try {
                    File dir;
                    // First try the external storage
                    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
                            activity.getExternalFilesDir(null) != null)
                        dir = activity.getExternalFilesDir(null);
                    else// fall back on the internal one if the external one is unavailable
                        dir = activity.getDir("traces", Context.MODE_PRIVATE);
                    // Reached only if the chosen directory is null. The toast formats the string
                    // resource with a fixed English message as its argument.
                    if (dir == null) {
                        Toast.makeText(activity.getApplicationContext(),
                                activity.getString(R.string.no_access_to_files_dir,
                                        "Can not access external files directory"),
                                Toast.LENGTH_LONG).show();
                        break;
                    }
                    final File file = dir;
                    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(R.string.menu_save_to_sdcard);
                    final LayoutInflater inflater = activity.getLayoutInflater();
                    // The notice shows the target's absolute path with a trailing slash, so the
                    // user sees where the export will go before confirming.
                    final View dialoglayout = inflater.inflate(R.layout.export_dialog, null);
                    // adding a notice text at the start
                    ((TextView) dialoglayout.findViewById(R.id.export_notice))
                            .setText(activity.getString(R.string.export_dir_notice, dir.getAbsolutePath()+"/"));
                    builder.setView(dialoglayout);
                    // The positive button hands the inflated layout and the chosen directory to
                    // ExportDirectoryClickListener with code 4; no other button is set on the
                    // dialog.
                    builder.setPositiveButton(R.string.menu_save_to_sdcard,
                            new ExportDirectoryClickListener(this, dialoglayout, file, 4));
                    builder.create().show();
                } catch (Exception e) {
                }
                break;

            // Switch between the measuring modes
            case 17:
                // Toggles between modes 1 and 2: mode 1 goes to 2, and any other mode, including
                // 3, goes to 1.
                if(activity.mode == 1)
                    activity.setMode(2);
                else {
                    if(activity.mode == 2) {
                        // shouldWarn runs before setMode(1), so it still sees mode 2. It is
                        // called only when leaving mode 2.
                        MeasureWarningChecker.shouldWarn(activity);
                    }
                    activity.setMode(1);
                }
                break;

            // Undo the last point
            default:
                // Undo pops the newest marker, point and polyline and shortens totalDistance by
                // the removed segment; an empty point stack leaves everything untouched. The
                // marker pop is unguarded, so markers must hold an entry whenever points does, or
                // EmptyStackException is thrown.
                final Stack<LatLng> latLngStack = activity.points;
                if (!latLngStack.isEmpty()) {
                    activity.markers.pop().remove();
                    final LatLng pointToRemove = latLngStack.pop();

                    // A segment is subtracted only when a point remains, so removing the sole
                    // point leaves totalDistance as it was. Example: points A, B, C with AB = 100
                    // m and BC = 50 m total 150 m; undo removes C, measures C to B with peek, and
                    // leaves 100 m.
                    if (!latLngStack.isEmpty()) {
                        final double distanceToRemove = AreaUnitConverter.computeDistance(pointToRemove, latLngStack.peek());
                        // The distance is computed in double and narrowed back to float to fit the
                        // field, so tiny rounding differences can build up over many undos.
                        activity.totalDistance = (float) (activity.totalDistance - distanceToRemove);
                    }

                    // Guarded separately, so an empty polyline stack is skipped while the marker
                    // and point are still removed.
                    if (!activity.polylines.isEmpty())
                        activity.polylines.pop().remove();

                    // Called after the stacks and the distance are updated, so the redraw reads
                    // the state after the undo.
                    activity.refreshDisplay();
                }
                break;
        }
    }

}
