/*
 * Handles taps on the four map-type options of SettingsMapsActivity. The index fixed at
 * construction picks the map type: 0 and 4 select hybrid, 1 and any unlisted index select terrain,
 * 2 and 5 select normal, and 3 and 6 select satellite. Every branch runs the same sequence. It
 * restyles the four options so only the chosen one is highlighted, records the type in the
 * activity's mapType field and under the TYPE_MAP3 key, and sets the radio buttons. It then
 * returns the type to the calling activity and finishes.
 */
package app.measure.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import resources.ResourceHelper;
import com.google.android.gms.maps.GoogleMap;
import com.milalor.measuredistancemappro.R;
import com.milalor.measuredistancemappro.SettingsMapsActivity;

public final class MapTypeOptionListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values above 6 or below 0 fall to the default branch and
     * choose terrain.
     */
    public final int index;
    /**
     * Holds every view, the prefsEditor and the mapType field that a click changes; the listener
     * only writes into it.
     */
    public final SettingsMapsActivity activity;

    public MapTypeOptionListener(SettingsMapsActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    // Each option highlights its button, stores the chosen map type and returns it to the caller.
    @Override
    public final void onClick(View view) {
        switch (index) {
            // Index 0 chooses hybrid and marks the type4 option, the same outcome as index 4.
            case 0: {
                SettingsMapsActivity activity = this.activity;
                // The chosen option gets the btn_dialog background with a white icon tint and
                // label, the look that marks the active choice.
                activity.type4Layout.setBackground(ResourceHelper.getDrawable(activity, R.drawable.btn_dialog));
                activity.type4Icon.setColorFilter(ResourceHelper.getColor(activity, R.color.white));
                activity.type4Label.setTextColor(ResourceHelper.getColor(activity, R.color.white));
                // The other three options are reset to the plain btn background with gray tint and
                // text, so whichever option was highlighted before loses its highlight.
                activity.type3Layout.setBackground(ResourceHelper.getDrawable(activity, R.drawable.btn));
                activity.type3Icon.setColorFilter(ResourceHelper.getColor(activity, R.color.gray));
                activity.type3Label.setTextColor(ResourceHelper.getColor(activity, R.color.gray));
                activity.type1Layout.setBackground(ResourceHelper.getDrawable(activity, R.drawable.btn));
                activity.type1Icon.setColorFilter(ResourceHelper.getColor(activity, R.color.gray));
                activity.type1Label.setTextColor(ResourceHelper.getColor(activity, R.color.gray));
                activity.type2Layout.setBackground(ResourceHelper.getDrawable(activity, R.drawable.btn));
                activity.type2Icon.setColorFilter(ResourceHelper.getColor(activity, R.color.gray));
                activity.type2Label.setTextColor(ResourceHelper.getColor(activity, R.color.gray));
                // mapType is set before the result intent is built, because the DATA extra below
                // reads it back from this field.
                activity.mapType = GoogleMap.MAP_TYPE_HYBRID;
                // The same value is put under the TYPE_MAP3 key and committed before finish is
                // called.
                activity.prefsEditor.putInt("TYPE_MAP3", GoogleMap.MAP_TYPE_HYBRID);
                activity.prefsEditor.commit();
                // Exactly one of the four radio buttons is checked, matching the highlighted
                // option.
                activity.type4Radio.setChecked(true);
                activity.type1Radio.setChecked(false);
                activity.type3Radio.setChecked(false);
                activity.type2Radio.setChecked(false);
                // The result carries the map type as an int extra named DATA for the activity that
                // started this screen.
                Intent intent = new Intent();
                intent.putExtra("DATA", activity.mapType);
                // setResult has to come before finish, otherwise the caller would not receive
                // RESULT_OK and the extra.
                activity.setResult(Activity.RESULT_OK, intent);
                // Each branch ends the activity, so one tap both saves and returns the selection.
                activity.finish();
                break;
            }
            // Index 1 chooses terrain and marks the type3 option, matching the default branch.
            case 1: {
                SettingsMapsActivity activity = this.activity;
                // Highlighting type3 here ties the terrain type to that option, which the radio
                // step below also checks.
                activity.type3Layout.setBackground(ResourceHelper.getDrawable(activity, R.drawable.btn_dialog));
                activity.type3Icon.setColorFilter(ResourceHelper.getColor(activity, R.color.white));
                activity.type3Label.setTextColor(ResourceHelper.getColor(activity, R.color.white));
                // type4, type1 and type2 are grayed in that order; the order does not matter
                // because each view is set on its own.
                activity.type4Layout.setBackground(ResourceHelper.getDrawable(activity, R.drawable.btn));
                activity.type4Icon.setColorFilter(ResourceHelper.getColor(activity, R.color.gray));
                activity.type4Label.setTextColor(ResourceHelper.getColor(activity, R.color.gray));
                activity.type1Layout.setBackground(ResourceHelper.getDrawable(activity, R.drawable.btn));
                activity.type1Icon.setColorFilter(ResourceHelper.getColor(activity, R.color.gray));
                activity.type1Label.setTextColor(ResourceHelper.getColor(activity, R.color.gray));
                activity.type2Layout.setBackground(ResourceHelper.getDrawable(activity, R.drawable.btn));
                activity.type2Icon.setColorFilter(ResourceHelper.getColor(activity, R.color.gray));
                activity.type2Label.setTextColor(ResourceHelper.getColor(activity, R.color.gray));
                // Terrain is written both to the field and, through the editor, under TYPE_MAP3.
                activity.mapType = GoogleMap.MAP_TYPE_TERRAIN;
                activity.prefsEditor.putInt("TYPE_MAP3", GoogleMap.MAP_TYPE_TERRAIN);
                // As in index 0, putInt is followed straight away by commit on the same editor.
                activity.prefsEditor.commit();
                activity.type4Radio.setChecked(false);
                activity.type1Radio.setChecked(false);
                // type3Radio is the only radio set to true in this branch.
                activity.type3Radio.setChecked(true);
                activity.type2Radio.setChecked(false);
                Intent intent = new Intent();
                intent.putExtra("DATA", activity.mapType);
                // The caller receives the terrain constant in DATA together with RESULT_OK.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
            }
            // Index 2 chooses normal and marks the type1 option, like index 5.
            case 2: {
                SettingsMapsActivity activity = this.activity;
                // type1 is the option tied to MAP_TYPE_NORMAL throughout: the highlight, the
                // stored value and the checked radio all agree.
                activity.type1Layout.setBackground(ResourceHelper.getDrawable(activity, R.drawable.btn_dialog));
                activity.type1Icon.setColorFilter(ResourceHelper.getColor(activity, R.color.white));
                activity.type1Label.setTextColor(ResourceHelper.getColor(activity, R.color.white));
                activity.type4Layout.setBackground(ResourceHelper.getDrawable(activity, R.drawable.btn));
                activity.type4Icon.setColorFilter(ResourceHelper.getColor(activity, R.color.gray));
                activity.type4Label.setTextColor(ResourceHelper.getColor(activity, R.color.gray));
                activity.type3Layout.setBackground(ResourceHelper.getDrawable(activity, R.drawable.btn));
                activity.type3Icon.setColorFilter(ResourceHelper.getColor(activity, R.color.gray));
                activity.type3Label.setTextColor(ResourceHelper.getColor(activity, R.color.gray));
                activity.type2Layout.setBackground(ResourceHelper.getDrawable(activity, R.drawable.btn));
                activity.type2Icon.setColorFilter(ResourceHelper.getColor(activity, R.color.gray));
                activity.type2Label.setTextColor(ResourceHelper.getColor(activity, R.color.gray));
                // MAP_TYPE_NORMAL is the value both stored and returned.
                activity.mapType = GoogleMap.MAP_TYPE_NORMAL;
                activity.prefsEditor.putInt("TYPE_MAP3", GoogleMap.MAP_TYPE_NORMAL);
                activity.prefsEditor.commit();
                activity.type4Radio.setChecked(false);
                // Only type1Radio is checked here.
                activity.type1Radio.setChecked(true);
                activity.type3Radio.setChecked(false);
                activity.type2Radio.setChecked(false);
                // A fresh Intent is built on every tap; nothing is reused between clicks.
                Intent intent = new Intent();
                intent.putExtra("DATA", activity.mapType);
                activity.setResult(Activity.RESULT_OK, intent);
                // finish follows setResult, so the normal type reaches the caller.
                activity.finish();
                break;
            }
            // Index 3 chooses satellite and marks the type2 option, like index 6.
            case 3: {
                SettingsMapsActivity activity = this.activity;
                // type2 receives the highlighted style; type1, type4 and type3 are grayed.
                activity.type2Layout.setBackground(ResourceHelper.getDrawable(activity, R.drawable.btn_dialog));
                activity.type2Icon.setColorFilter(ResourceHelper.getColor(activity, R.color.white));
                activity.type2Label.setTextColor(ResourceHelper.getColor(activity, R.color.white));
                activity.type1Layout.setBackground(ResourceHelper.getDrawable(activity, R.drawable.btn));
                activity.type1Icon.setColorFilter(ResourceHelper.getColor(activity, R.color.gray));
                activity.type1Label.setTextColor(ResourceHelper.getColor(activity, R.color.gray));
                activity.type4Layout.setBackground(ResourceHelper.getDrawable(activity, R.drawable.btn));
                activity.type4Icon.setColorFilter(ResourceHelper.getColor(activity, R.color.gray));
                activity.type4Label.setTextColor(ResourceHelper.getColor(activity, R.color.gray));
                activity.type3Layout.setBackground(ResourceHelper.getDrawable(activity, R.drawable.btn));
                activity.type3Icon.setColorFilter(ResourceHelper.getColor(activity, R.color.gray));
                activity.type3Label.setTextColor(ResourceHelper.getColor(activity, R.color.gray));
                // Satellite goes into mapType first, then into the editor under the same TYPE_MAP3
                // key the other branches use, so each choice overwrites the previous one.
                activity.mapType = GoogleMap.MAP_TYPE_SATELLITE;
                activity.prefsEditor.putInt("TYPE_MAP3", GoogleMap.MAP_TYPE_SATELLITE);
                activity.prefsEditor.commit();
                activity.type4Radio.setChecked(false);
                activity.type1Radio.setChecked(false);
                activity.type3Radio.setChecked(false);
                // type2Radio alone is checked, consistent with the highlighted type2 option.
                activity.type2Radio.setChecked(true);
                Intent intent = new Intent();
                // DATA carries the satellite constant read back from mapType.
                intent.putExtra("DATA", activity.mapType);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
            }
            // Index 4 repeats the index 0 branch step for step: hybrid, with type4 highlighted and
            // checked.
            case 4: {
                SettingsMapsActivity activity = this.activity;
                activity.type4Layout.setBackground(ResourceHelper.getDrawable(activity, R.drawable.btn_dialog));
                activity.type4Icon.setColorFilter(ResourceHelper.getColor(activity, R.color.white));
                activity.type4Label.setTextColor(ResourceHelper.getColor(activity, R.color.white));
                activity.type3Layout.setBackground(ResourceHelper.getDrawable(activity, R.drawable.btn));
                activity.type3Icon.setColorFilter(ResourceHelper.getColor(activity, R.color.gray));
                activity.type3Label.setTextColor(ResourceHelper.getColor(activity, R.color.gray));
                activity.type1Layout.setBackground(ResourceHelper.getDrawable(activity, R.drawable.btn));
                activity.type1Icon.setColorFilter(ResourceHelper.getColor(activity, R.color.gray));
                activity.type1Label.setTextColor(ResourceHelper.getColor(activity, R.color.gray));
                activity.type2Layout.setBackground(ResourceHelper.getDrawable(activity, R.drawable.btn));
                activity.type2Icon.setColorFilter(ResourceHelper.getColor(activity, R.color.gray));
                activity.type2Label.setTextColor(ResourceHelper.getColor(activity, R.color.gray));
                // The hybrid constant is what ends up in mapType, under TYPE_MAP3 and in the
                // result.
                activity.mapType = GoogleMap.MAP_TYPE_HYBRID;
                activity.prefsEditor.putInt("TYPE_MAP3", GoogleMap.MAP_TYPE_HYBRID);
                activity.prefsEditor.commit();
                // type4Radio is checked and the other three are cleared.
                activity.type4Radio.setChecked(true);
                activity.type1Radio.setChecked(false);
                activity.type3Radio.setChecked(false);
                activity.type2Radio.setChecked(false);
                Intent intent = new Intent();
                intent.putExtra("DATA", activity.mapType);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
            }
            // Index 5 repeats the index 2 branch: normal map type with type1 highlighted and
            // checked.
            case 5: {
                SettingsMapsActivity activity = this.activity;
                activity.type1Layout.setBackground(ResourceHelper.getDrawable(activity, R.drawable.btn_dialog));
                activity.type1Icon.setColorFilter(ResourceHelper.getColor(activity, R.color.white));
                activity.type1Label.setTextColor(ResourceHelper.getColor(activity, R.color.white));
                activity.type4Layout.setBackground(ResourceHelper.getDrawable(activity, R.drawable.btn));
                activity.type4Icon.setColorFilter(ResourceHelper.getColor(activity, R.color.gray));
                activity.type4Label.setTextColor(ResourceHelper.getColor(activity, R.color.gray));
                activity.type3Layout.setBackground(ResourceHelper.getDrawable(activity, R.drawable.btn));
                activity.type3Icon.setColorFilter(ResourceHelper.getColor(activity, R.color.gray));
                activity.type3Label.setTextColor(ResourceHelper.getColor(activity, R.color.gray));
                activity.type2Layout.setBackground(ResourceHelper.getDrawable(activity, R.drawable.btn));
                activity.type2Icon.setColorFilter(ResourceHelper.getColor(activity, R.color.gray));
                activity.type2Label.setTextColor(ResourceHelper.getColor(activity, R.color.gray));
                // MAP_TYPE_NORMAL here too, so taps routed through index 2 or 5 give identical
                // results.
                activity.mapType = GoogleMap.MAP_TYPE_NORMAL;
                activity.prefsEditor.putInt("TYPE_MAP3", GoogleMap.MAP_TYPE_NORMAL);
                activity.prefsEditor.commit();
                activity.type4Radio.setChecked(false);
                activity.type1Radio.setChecked(true);
                activity.type3Radio.setChecked(false);
                activity.type2Radio.setChecked(false);
                Intent intent = new Intent();
                intent.putExtra("DATA", activity.mapType);
                activity.setResult(Activity.RESULT_OK, intent);
                // The activity closes after the normal type has been committed and set as the
                // result.
                activity.finish();
                break;
            }
            // Index 6 repeats the index 3 branch: satellite with type2 highlighted and checked.
            case 6: {
                SettingsMapsActivity activity = this.activity;
                // The styling order matches index 3: type2 is highlighted first, then type1, type4
                // and type3 are grayed.
                activity.type2Layout.setBackground(ResourceHelper.getDrawable(activity, R.drawable.btn_dialog));
                activity.type2Icon.setColorFilter(ResourceHelper.getColor(activity, R.color.white));
                activity.type2Label.setTextColor(ResourceHelper.getColor(activity, R.color.white));
                activity.type1Layout.setBackground(ResourceHelper.getDrawable(activity, R.drawable.btn));
                activity.type1Icon.setColorFilter(ResourceHelper.getColor(activity, R.color.gray));
                activity.type1Label.setTextColor(ResourceHelper.getColor(activity, R.color.gray));
                activity.type4Layout.setBackground(ResourceHelper.getDrawable(activity, R.drawable.btn));
                activity.type4Icon.setColorFilter(ResourceHelper.getColor(activity, R.color.gray));
                activity.type4Label.setTextColor(ResourceHelper.getColor(activity, R.color.gray));
                activity.type3Layout.setBackground(ResourceHelper.getDrawable(activity, R.drawable.btn));
                activity.type3Icon.setColorFilter(ResourceHelper.getColor(activity, R.color.gray));
                activity.type3Label.setTextColor(ResourceHelper.getColor(activity, R.color.gray));
                // The satellite constant is stored and returned exactly as in the index 3 branch.
                activity.mapType = GoogleMap.MAP_TYPE_SATELLITE;
                activity.prefsEditor.putInt("TYPE_MAP3", GoogleMap.MAP_TYPE_SATELLITE);
                activity.prefsEditor.commit();
                activity.type4Radio.setChecked(false);
                activity.type1Radio.setChecked(false);
                activity.type3Radio.setChecked(false);
                // type2Radio is the checked one.
                activity.type2Radio.setChecked(true);
                Intent intent = new Intent();
                intent.putExtra("DATA", activity.mapType);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
            }
            // Any index not listed above, including negatives, ends here and behaves like index 1:
            // terrain with type3 highlighted.
            default: {
                SettingsMapsActivity activity = this.activity;
                // Styling matches the index 1 branch: type3 is highlighted and the remaining three
                // are grayed.
                activity.type3Layout.setBackground(ResourceHelper.getDrawable(activity, R.drawable.btn_dialog));
                activity.type3Icon.setColorFilter(ResourceHelper.getColor(activity, R.color.white));
                activity.type3Label.setTextColor(ResourceHelper.getColor(activity, R.color.white));
                activity.type4Layout.setBackground(ResourceHelper.getDrawable(activity, R.drawable.btn));
                activity.type4Icon.setColorFilter(ResourceHelper.getColor(activity, R.color.gray));
                activity.type4Label.setTextColor(ResourceHelper.getColor(activity, R.color.gray));
                activity.type1Layout.setBackground(ResourceHelper.getDrawable(activity, R.drawable.btn));
                activity.type1Icon.setColorFilter(ResourceHelper.getColor(activity, R.color.gray));
                activity.type1Label.setTextColor(ResourceHelper.getColor(activity, R.color.gray));
                activity.type2Layout.setBackground(ResourceHelper.getDrawable(activity, R.drawable.btn));
                activity.type2Icon.setColorFilter(ResourceHelper.getColor(activity, R.color.gray));
                activity.type2Label.setTextColor(ResourceHelper.getColor(activity, R.color.gray));
                // Terrain becomes the stored and returned value for every unmatched index.
                activity.mapType = GoogleMap.MAP_TYPE_TERRAIN;
                activity.prefsEditor.putInt("TYPE_MAP3", GoogleMap.MAP_TYPE_TERRAIN);
                activity.prefsEditor.commit();
                activity.type4Radio.setChecked(false);
                activity.type1Radio.setChecked(false);
                // type3Radio is checked, keeping the radios in line with the highlighted option.
                activity.type3Radio.setChecked(true);
                activity.type2Radio.setChecked(false);
                Intent intent = new Intent();
                intent.putExtra("DATA", activity.mapType);
                // The caller gets RESULT_OK with the terrain constant in DATA.
                activity.setResult(Activity.RESULT_OK, intent);
                // As in every branch, the screen closes immediately after the result is set.
                activity.finish();
                break;
            }
        }
    }
}
