/*
 * Runnable that writes one coordinate of the host activity's current location into that
 * coordinate's label, formatted as the label name, a colon and the number.
 */
package app.measure.ui;

import com.milalor.measuredistancemappro.DistanceCalculatorMapActivity;
import com.milalor.measuredistancemappro.R;

public final class CoordinateLabelUpdater3 implements Runnable {
    public final int coordinate;
    public final DistanceCalculatorMapActivity activity;

    public CoordinateLabelUpdater3(DistanceCalculatorMapActivity activity, int coordinate) {
        this.coordinate = coordinate;
        this.activity = activity;

    }

    @Override
    public void run() {
        // 0 selects latitude and any other value selects longitude; each label has its own name
        // as the prefix.
        switch (coordinate) {
            case 0:
                DistanceCalculatorMapActivity latitudeHost = activity;
                // The location is read when run executes, not when the runnable is built, so the
                // label shows the latest fix; a null currentLocation throws here.
                latitudeHost.latitudeText.setText(latitudeHost.getString(2131689589) + ":" + latitudeHost.currentLocation.getLatitude());
                break;
            default:
                DistanceCalculatorMapActivity longitudeHost = activity;
                longitudeHost.longitudeText.setText(longitudeHost.getString(R.string.longitude) + ":" + longitudeHost.currentLocation.getLongitude());
                break;
        }
    }
}
