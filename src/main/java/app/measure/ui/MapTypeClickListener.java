/*
 * Handlers for the map-type picker dialog. Each instance applies one fixed type to the map's
 * controller, keeps it on the activity, persists it through the shared preferences editor and then
 * closes the picker.
 */
package app.measure.ui;

import android.app.AlertDialog;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;

import com.milalor.measuredistancemappro.Map;

/**
 * One handler per map-type choice. Type picks the value passed to setMapType, which is also stored
 * in mapType and saved under "TYPE_MAP3".
 */
public final class MapTypeClickListener implements View.OnClickListener {

    public final int type;
    public final Map map;
    public final AlertDialog dialog;

    public MapTypeClickListener(Map host, AlertDialog dialog, int type) {
        this.type = type;
        this.map = host;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Type 0 selects hybrid, 1 normal, 2 terrain, and any other value selects satellite.
        switch (type) {
            case 0: {
                Map map = this.map;
                // Without a controller nothing is applied or saved, but the dialog still closes
                // below.
                if (map.mapController != null) {
                    map.mapType = GoogleMap.MAP_TYPE_HYBRID;
                    map.mapController.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                    // Saving map.mapType just after assigning it keeps the stored value equal to
                    // the type that was applied. commit writes it before the dialog is dismissed.
                    map.preferencesEditor.putInt("TYPE_MAP3", map.mapType);
                    map.preferencesEditor.commit();
                }

                // A null dialog only skips the dismiss; the type change above has already taken
                // effect.
                if (dialog != null)
                    dialog.dismiss();
                break;
            }
            case 1: {
                Map map = this.map;
                if (map.mapController != null) {
                    map.mapType = GoogleMap.MAP_TYPE_NORMAL;
                    map.mapController.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    map.preferencesEditor.putInt("TYPE_MAP3", map.mapType);
                    map.preferencesEditor.commit();
                }

                if (dialog != null)
                    dialog.dismiss();

                break;
            }
            case 2: {
                Map map = this.map;
                if (map.mapController != null) {
                    map.mapType = GoogleMap.MAP_TYPE_TERRAIN;
                    map.mapController.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                    map.preferencesEditor.putInt("TYPE_MAP3", map.mapType);
                    map.preferencesEditor.commit();
                }

                if (dialog != null)
                    dialog.dismiss();

                break;
            }
            default: {
                Map map = this.map;
                // The default branch also catches any unexpected type, so an out-of-range tag
                // still switches the map to satellite.
                if (map.mapController != null) {
                    map.mapType = GoogleMap.MAP_TYPE_SATELLITE;
                    map.mapController.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    map.preferencesEditor.putInt("TYPE_MAP3", map.mapType);
                    map.preferencesEditor.commit();
                }

                if (dialog != null)
                    dialog.dismiss();
            }
        }
    }
}
