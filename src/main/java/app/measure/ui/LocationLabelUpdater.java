/*
 * Runnable that refreshes one coordinate label from the activity's current location. When field is
 * 0 it writes the localized latitude caption, a colon and the raw latitude into latitudeText. Any
 * other value does the same with the longitude into longitudeText.
 */
package app.measure.ui;

import android.widget.TextView;

import com.milalor.measuredistancemappro.GPSDistanceCalculatorActivity;
import com.milalor.measuredistancemappro.R;

public final class LocationLabelUpdater implements Runnable {
    /**
     * Selects the label: 0 for latitude, any other value for longitude.
     */
    public final int field;
    public final GPSDistanceCalculatorActivity activity;

    public LocationLabelUpdater(GPSDistanceCalculatorActivity activity, int field) {
        this.field = field;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // currentLocation is read at run time, not at construction, so it must be non-null when
        // this runs. The work touches views, so it has to run on the UI thread. For example,
        // latitude 48.85 gives the caption followed by ":48.85".
        switch (field) {
            case 0:
                GPSDistanceCalculatorActivity activity = this.activity;
                TextView textView = activity.latitudeText;
                StringBuilder sb = new StringBuilder();
                sb.append(activity.getString(R.string.latitude));
                sb.append(":");
                sb.append(activity.currentLocation.getLatitude());
                textView.setText(sb.toString());
                break;
            default:
                GPSDistanceCalculatorActivity activity2 = this.activity;
                TextView textView2 = activity2.longitudeText;
                StringBuilder sb2 = new StringBuilder();
                sb2.append(activity2.getString(R.string.longitude));
                sb2.append(":");
                sb2.append(activity2.currentLocation.getLongitude());
                textView2.setText(sb2.toString());
                break;
        }
    }
}
