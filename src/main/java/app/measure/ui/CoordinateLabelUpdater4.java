/*
 * Runnable that refreshes one coordinate label from the activity's current location: latitude for
 * mode 0, longitude otherwise.
 */
package app.measure.ui;

import com.milalor.measuredistancemappro.GPSAreaCalcualtorActivity;
import com.milalor.measuredistancemappro.R;

/**
 * Writes the latitude or the longitude of
 * {@link GPSAreaCalcualtorActivity#currentLocation} into its label.
 */
public final class CoordinateLabelUpdater4 implements Runnable {

    public final int mode;
    public final GPSAreaCalcualtorActivity activity;

    public CoordinateLabelUpdater4(GPSAreaCalcualtorActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Any mode other than 0 writes the longitude. currentLocation is read without a null
        // check, so it must be set before this runs. The text is the localized name, a colon and
        // the raw double.
        switch (mode) {
            case 0 :
                activity.latitudeLabel.setText(activity.getString(R.string.latitude) + ":" + activity.currentLocation.getLatitude());
                return;
            default :
                activity.longitudeLabel.setText(activity.getString(R.string.longitude) + ":" + activity.currentLocation.getLongitude());
                return;
        }
    }
}
