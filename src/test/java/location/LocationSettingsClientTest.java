package location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.gms.exceptions.ResolvableException;
import location.settings.LocationSettings;
import location.settings.LocationSettingsTask;

/** The settings check answers from the GPS provider's state, on the main looper. */
@RunWith(RobolectricTestRunner.class)
public class LocationSettingsClientTest {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final List<Object> outcomes = new ArrayList<>();

    void check(boolean gpsOn) {
        shadowOf(activity.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
        LocationRequest request = new LocationRequest();
        request.setPriority(100);
        LocationSettingsTask task = new LocationSettingsClient(activity).checkLocationSettings(
                new LocationSettingsRequest(Collections.singletonList(request), true, false, null));
        task.addOnSuccessListener(LocationSettings.mainThreadExecutor, outcomes::add);
        task.addOnFailureListener(LocationSettings.mainThreadExecutor, outcomes::add);
        assertTrue(outcomes.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void satisfiedWithGps() {
        check(true);
        assertTrue(outcomes.get(0) instanceof LocationSettingsResponse);
    }

    @Test
    public void withoutGpsTheResolutionOpensTheLocationSettings() throws Exception {
        check(false);
        ResolvableException failure = (ResolvableException) outcomes.get(0);
        assertEquals(6, failure.status.statusCode);
        failure.startResolution(activity);
        shadowOf(activity).getLastIntentSenderRequest().send();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(activity.getApplication()).getNextStartedActivity().getAction());
    }
}
