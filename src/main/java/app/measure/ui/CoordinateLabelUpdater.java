package app.measure.ui;

import com.milalor.measuredistancemappro.Map;
import com.milalor.measuredistancemappro.R;

/**
 * Runnable that writes one coordinate of map.currentLocation into its label. Type 0 sets the
 * latitude and any other value the longitude, each with its own name as the prefix.
 */
public final class CoordinateLabelUpdater implements Runnable {
    public final int type;
    public final Map map;

    public CoordinateLabelUpdater(Map map, int type) {
        this.type = type;
        this.map = map;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                map.latitudeView.setText(map.getString(2131689589) + ":" + map.currentLocation.getLatitude());
                break;
            default:
                map.longitudeView.setText(map.getString(R.string.longitude) + ":" + map.currentLocation.getLongitude());
        }
    }
}
