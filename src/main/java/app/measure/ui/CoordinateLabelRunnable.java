package app.measure.ui;

import com.milalor.measuredistancemappro.Map3;
import com.milalor.measuredistancemappro.R;

/**
 * Writes the current location into a label. Index 0 writes the latitude and any other index the
 * longitude, each as its name, then ":", then the number, e.g. "Latitude:12.5".
 */
public final class CoordinateLabelRunnable implements Runnable
{
    public final int index;
    public final Map3 map;

    public CoordinateLabelRunnable(Map3 map, int index)
    {
        this.index = index;
        this.map = map;
    }

    @Override
    public final void run()
    {
        switch (this.index)
        {
            case 0:
            {
                Map3 activity = this.map;
                activity.latitudeText.setText(activity.getString(2131689589) + ":" + activity.currentLocation.getLatitude());
                break;
            }
            default:
            {
                Map3 activity = this.map;
                activity.longitudeText.setText(activity.getString(R.string.longitude) + ":" + activity.currentLocation.getLongitude());
            }
        }

    }
}
