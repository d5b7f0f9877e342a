package app.measure.ui;

import com.milalor.measuredistancemappro.DistanceCalculatorMapActivity;

/**
 * Writes one coordinate of currentLocation into its label, so currentLocation must be set before
 * run.
 */
public final class CoordinateLabelUpdater3 implements Runnable {
    public final int coordinate;
    public final DistanceCalculatorMapActivity activity;

    public CoordinateLabelUpdater3(DistanceCalculatorMapActivity activity, int coordinate) {
        this.coordinate = coordinate;
        this.activity = activity;

    }

    @Override
    public void run() {
        // 0 selects latitude and any other value selects longitude; both labels use the same
        // string resource as their prefix.
        switch (coordinate) {
            case 0:
                DistanceCalculatorMapActivity latitudeHost = activity;
                latitudeHost.latitudeText.setText(latitudeHost.getString(2131689589) + ":" + latitudeHost.currentLocation.getLatitude());
                break;
            default:
                DistanceCalculatorMapActivity longitudeHost = activity;
                longitudeHost.longitudeText.setText(longitudeHost.getString(2131689589) + ":" + longitudeHost.currentLocation.getLongitude());
                break;
        }
    }
}
