package app.measure.ui;

import com.milalor.measuredistancemappro.Map2;
import com.milalor.measuredistancemappro.R;

// Coordinate label updates (run):
// [0] sets the latitude label from the current location.
// [1] sets the longitude label from the current location.
public final class CoordinateLabelUpdater2 implements Runnable {
    public final int axis;
    public final Map2 map;

    public CoordinateLabelUpdater2(Map2 map, int axis) {
        this.axis = axis;
        this.map = map;
    }

    @Override
    public final void run() {
        // Any axis other than 0 updates the longitude label. Each label takes its own name, then
        // ":" and the raw double, so currentLocation must be set before this runs.
        switch (axis) {
            case 0: {
                map.latitudeText.setText(map.getString(2131689589) + ":" + map.currentLocation.getLatitude());
                break;
            }
            default: {
                map.longitudeText.setText(map.getString(R.string.longitude) + ":" + map.currentLocation.getLongitude());
                break;
            }
        }
    }
}
