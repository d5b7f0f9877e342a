/*
 * Applies one of four Google Maps display types to the Map2 host when a button is clicked; the
 * mode fixed at construction chooses the type. Each branch writes the type to map.mapType, pushes
 * it to map.mapController and saves it under "TYPE_MAP3" through the shared prefsEditor, in that
 * order, so the field, the live map and the stored value agree. When mapController is null nothing
 * is changed or saved. The dialog, if one was given, is dismissed either way.
 */
package app.measure.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;

import com.milalor.measuredistancemappro.Map2;

// Map type buttons (onClick):
// [0] sets the hybrid map type, [1] normal, [2] terrain, [other] satellite.
// Each persists "TYPE_MAP3" and dismisses the optional dialog.
public final class MapTypeClickListener2 implements View.OnClickListener {
    public final int mode;
    public final Map2 map;
    public final AlertDialog dialog;

    /**
     * dialog may be null; every branch checks it before dismissing.
     */
    public MapTypeClickListener2(Map2 map, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.map = map;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                if (map.mapController != null) {
                    // With the standard GoogleMap constants this stores 4 under "TYPE_MAP3";
                    // normal stores 1, satellite 2 and terrain 3.
                    map.mapType = GoogleMap.MAP_TYPE_HYBRID;
                    map.mapController.setMapType(map.mapType);
                    map.prefsEditor.putInt("TYPE_MAP3", map.mapType);
                    // commit writes synchronously, so "TYPE_MAP3" is stored before the dialog
                    // closes and the next start can restore it.
                    map.prefsEditor.commit();
                }
                // The dismissal sits outside the mapController check, so a click closes a given
                // dialog even when no type was applied.
                Dialog dialog = this.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
            case 1: {
                if (map.mapController != null) {
                    map.mapType = GoogleMap.MAP_TYPE_NORMAL;
                    map.mapController.setMapType(map.mapType);
                    map.prefsEditor.putInt("TYPE_MAP3", map.mapType);
                    map.prefsEditor.commit();
                }
                Dialog dialog = this.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
            case 2: {
                if (map.mapController != null) {
                    map.mapType = GoogleMap.MAP_TYPE_TERRAIN;
                    map.mapController.setMapType(map.mapType);
                    map.prefsEditor.putInt("TYPE_MAP3", map.mapType);
                    map.prefsEditor.commit();
                }
                Dialog dialog = this.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
            // Any mode other than 0, 1 or 2, for example 3 or -1, selects satellite.
            default: {
                if (map.mapController != null) {
                    map.mapType = GoogleMap.MAP_TYPE_SATELLITE;
                    map.mapController.setMapType(map.mapType);
                    map.prefsEditor.putInt("TYPE_MAP3", map.mapType);
                    map.prefsEditor.commit();
                }
                Dialog dialog = this.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
        }
    }
}
