package app.measure.ui;

import android.content.Context;
import android.content.IntentSender;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.milalor.measuredistancemappro.DistanceCalculatorMapActivity;

/**
 * Forwards several callbacks to the map activity it was created with.
 */
public final class MapLocationCallbacks implements location.settings.FailureListener, Q0.d_2, Q0.e_2, r1.b_2 {
    public final DistanceCalculatorMapActivity activity;

    public MapLocationCallbacks(DistanceCalculatorMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(S0.a_2 marker) {
        activity.showPosition(marker.a());
    }

    @Override
    public void b() {
        w0.g_2 request = new w0.g_2(17);

        int flag = DistanceCalculatorMapActivity.staticFlag;

        activity.submitRequest(request);
    }

    @Override
    public void c(int actionId) {
        // Only an action id that W.h_2.a maps to 3 starts a search. After trimming, blank or
        // spaces-only text is ignored.
        if (W.h_2.a(actionId) == 3) {
            DistanceCalculatorMapActivity host = activity;
            String s = host.searchField.getText().toString().trim();
            if (s == null || s.equals("")) {
                return;
            }
            new SearchTask(host, 2).execute(new String[]{s});
            ((InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(host.getCurrentFocus().getWindowToken(), 2);
        }
    }

    @Override
    public void onFailure(Exception e) {
        String str;
        // 6: resolution required, 8502: settings cannot be changed
        int i = ((app.gms.exceptions.StatusException) e).status.statusCode;
        // e must be a StatusException. Code 6 goes on to a ResolvableException cast to start resolution, 8502 is only
        // logged, and any other code is dropped.
        if (i != 6) {
            if (i != 8502) {
                return;
            }
            Log.e("GPS", "Location settings are inadequate, and cannot be fixed here. Fix in Settings.");
            return;
        }
        str = "Unable to execute request.";
        try {
            ((app.gms.exceptions.ResolvableException) e).startResolution(activity);
        } catch (IntentSender.SendIntentException unused) {
            Log.e("GPS", str);
        }
    }
}
