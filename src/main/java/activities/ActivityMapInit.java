/*
 * Holds the host activity and one info_window view inflated at construction; the four text-view
 * fields are left null here.
 */
package activities;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.milalor.measuredistancemappro.R;

/**
 * The info-window adapter of the editors' maps: the host activity and one info view that MapCallbackStub fills
 * with a marker's coordinates each time the map asks for it.
 */
public class ActivityMapInit {

    public View infoView;
    public TextView titleText;
    public TextView snippetText;
    public TextView firstCoordText;
    public TextView secondCoordText;
    public Activity hostActivity;

    public ActivityMapInit(Activity activity) {
        hostActivity = activity;
        // Inflated with a null root, so no parent layout params are applied to it.
        infoView = activity.getLayoutInflater().inflate(R.layout.info_window, null);
    }
}
