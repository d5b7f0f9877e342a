/*
 * Reacts to a metric check box by flipping one static metric flag, saving the box state and
 * redrawing the owning screen. The mode fixed at construction picks both the flag's class and the
 * type the wrapped listener is cast to. Each mode must therefore be paired with a listener of the
 * matching class, or the first change throws ClassCastException. Every branch runs in the same
 * order: invert the flag, write isChecked as "metric" in the private "settings" preferences, then
 * call refreshDisplay on the listener's screen.
 */
package app.measure.ui;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.milalor.measuredistancemappro.DistanceCalculatorMapActivity;
import com.milalor.measuredistancemappro.GPSAreaCalcualtorActivity;
import com.milalor.measuredistancemappro.GPSDistanceCalculatorActivity;
import com.milalor.measuredistancemappro.Map;
import com.milalor.measuredistancemappro.Map3;

public final class MetricToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Modes 0 and 1 expect a MapModeClickListener, 2 and 3 an AreaModeClickListener, 4 and 5 a
     * MeasureButtonListener, 6 and 7 a MapClickListener, 8 and 9 a MapMenuClickListener, and 10 or
     * any other value a MeasureModeClickListener.
     */
    public final int mode;
    /**
     * The screen listener that built this one; this class only casts it to reach its screen.
     */
    public final View.OnClickListener listener;

    public MetricToggleListener(View.OnClickListener listener, int mode) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The flag is inverted, not set to isChecked. It therefore agrees with the saved
        // preference only if the box was first synced from the same flag with no listener
        // attached, as MapModeClickListener does.
        switch (mode) {
            case 0: {
                Map.metric = !Map.metric;
                MapModeClickListener target = (MapModeClickListener) this.listener;
                // commit writes the preference synchronously on the calling thread, so it is
                // stored before the display is refreshed.
                target.activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("metric", isChecked).commit();
                target.activity.refreshDisplay();
                break;
            }
            case 1: {
                // This is the flag that MapModeClickListener case 4 syncs the box from.
                DistanceCalculatorMapActivity.metric = !DistanceCalculatorMapActivity.metric;
                MapModeClickListener target = (MapModeClickListener) this.listener;
                target.activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("metric", isChecked).commit();
                target.activity.refreshDisplay();
                break;
            }
            case 2: {
                Map.metric = !Map.metric;
                AreaModeClickListener target = (AreaModeClickListener) this.listener;
                target.activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("metric", isChecked).commit();
                target.activity.refreshDisplay();
                break;
            }
            case 3: {
                // Only mode 3 touches GPSAreaCalcualtorActivity.metric; mode 2 flips Map.metric
                // for the same listener type.
                GPSAreaCalcualtorActivity.metric = !GPSAreaCalcualtorActivity.metric;
                AreaModeClickListener target = (AreaModeClickListener) this.listener;
                target.activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("metric", isChecked).commit();
                target.activity.refreshDisplay();
                break;
            }
            case 4: {
                Map.metric = !Map.metric;
                MeasureButtonListener target = (MeasureButtonListener) this.listener;
                target.activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("metric", isChecked).commit();
                target.activity.refreshDisplay();
                break;
            }
            case 5: {
                // Only mode 5 touches GPSDistanceCalculatorActivity.metric; mode 4 flips
                // Map.metric instead.
                GPSDistanceCalculatorActivity.metric = !GPSDistanceCalculatorActivity.metric;
                MeasureButtonListener target = (MeasureButtonListener) this.listener;
                target.activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("metric", isChecked).commit();
                target.activity.refreshDisplay();
                break;
            }
            case 6: {
                Map.metric = !Map.metric;
                MapClickListener target = (MapClickListener) this.listener;
                // MapClickListener exposes its screen as map rather than activity.
                target.map.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("metric", isChecked).commit();
                target.map.refreshDisplay();
                break;
            }
            case 7: {
                Map.metric = !Map.metric;
                MapClickListener target = (MapClickListener) this.listener;
                target.map.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("metric", isChecked).commit();
                target.map.refreshDisplay();
                break;
            }
            case 8: {
                // Modes 8 and 9 behave identically.
                Map.metric = !Map.metric;
                MapMenuClickListener target = (MapMenuClickListener) this.listener;
                target.activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("metric", isChecked).commit();
                target.activity.refreshDisplay();
                break;
            }
            case 9: {
                Map.metric = !Map.metric;
                MapMenuClickListener target = (MapMenuClickListener) this.listener;
                target.activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("metric", isChecked).commit();
                target.activity.refreshDisplay();
                break;
            }
            case 10: {
                Map.metric = !Map.metric;
                MeasureModeClickListener target = (MeasureModeClickListener) this.listener;
                // MeasureModeClickListener exposes its screen as host.
                target.host.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("metric", isChecked).commit();
                target.host.refreshDisplay();
                break;
            }
            default: {
                // Default catches every mode other than 0 to 10, negatives included, and flips
                // Map3.metric instead of Map.metric.
                Map3.metric = !Map3.metric;
                MeasureModeClickListener target = (MeasureModeClickListener) this.listener;
                target.host.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("metric", isChecked).commit();
                target.host.refreshDisplay();
                break;
            }
        }
    }
}
