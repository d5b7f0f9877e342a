/*
 * Each result panel's close button gets one of these, built with the listener that owns the
 * screen, the unit checkbox and a code. onClick first clears the checkbox's change listener, then
 * casts owner to the listener class that matches the code and reads the screen from it to hide two
 * views. The code and the owner's class must agree, or the cast throws ClassCastException. A code
 * outside 1 to 12 only detaches the checkbox listener.
 */
package app.checkbox;

import android.view.View;
import android.widget.CheckBox;

import com.milalor.measuredistancemappro.DistanceCalculatorMapActivity;
import com.milalor.measuredistancemappro.GPSAreaCalcualtorActivity;
import com.milalor.measuredistancemappro.GPSDistanceCalculatorActivity;
import com.milalor.measuredistancemappro.Map;
import com.milalor.measuredistancemappro.Map2;
import com.milalor.measuredistancemappro.Map3;

import app.measure.ui.AreaModeClickListener;
import app.measure.ui.MapClickListener;
import app.measure.ui.MapMenuClickListener;
import app.measure.ui.MeasureModeClickListener;
import app.measure.ui.MapModeClickListener;
import app.measure.ui.MeasureButtonListener;

/**
 * The close button of a result panel: hides the panel and detaches the unit checkbox's listener,
 * so that the next opening sets the box without storing anything. Codes 7 and 8 are the Map
 * screen's two panels, 1 and 2 the distance map screen's, 3 and 4 the GPS area screen's, 5 and 6
 * the GPS distance screen's, 9 and 10 the Map2 screen's, 11 and 12 the Map3 screen's.
 */
public final class CheckBoxClickListener implements View.OnClickListener {
    /**
     * Typed loosely because it may be any of six listener classes; the code fixes which one.
     */
    public final View.OnClickListener owner;
    public final CheckBox checkBox;
    public final int code;

    public CheckBoxClickListener(View.OnClickListener owner, CheckBox checkBox, int code) {
        this.owner = owner;
        this.checkBox = checkBox;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        // Done for every code, even one that no case matches.
        checkBox.setOnCheckedChangeListener(null);
        switch (code) {
            // The two codes of each pair share one body, so either of a screen's panels closes the
            // same two views.
            case 1:
            case 2: {
                // For codes 1 and 2, owner must be a MapModeClickListener.
                DistanceCalculatorMapActivity screen = ((MapModeClickListener) owner).activity;
                screen.resultPanel.setVisibility(View.GONE);
                screen.resultCard.setVisibility(View.GONE);
                break;
            }
            case 3:
            case 4: {
                // For codes 3 and 4, owner must be an AreaModeClickListener.
                GPSAreaCalcualtorActivity screen = ((AreaModeClickListener) owner).activity;
                screen.resultPanel.setVisibility(View.GONE);
                screen.actionPanel.setVisibility(View.GONE);
                break;
            }
            case 7:
            case 8: {
                // Map is reached through the owner's map field rather than activity.
                Map map = ((MapClickListener) owner).map;
                map.resultPanel.setVisibility(View.GONE);
                map.resultOverlay.setVisibility(View.GONE);
                break;
            }
            case 9:
            case 10: {
                // For codes 9 and 10, owner must be a MapMenuClickListener.
                Map2 map2 = ((MapMenuClickListener) owner).activity;
                map2.rowPanelA.setVisibility(View.GONE);
                map2.rowPanelB.setVisibility(View.GONE);
                break;
            }
            case 5:
            case 6: {
                // For codes 5 and 6, owner must be a MeasureButtonListener.
                GPSDistanceCalculatorActivity screen = ((MeasureButtonListener) owner).activity;
                screen.resultPanel.setVisibility(View.GONE);
                screen.resultHeader.setVisibility(View.GONE);
                break;
            }
            case 11:
            case 12: {
                // The Map3 owner is reached through host, not through activity as on the other
                // screens.
                Map3 map3 = ((MeasureModeClickListener) owner).host;
                map3.resultsView.setVisibility(View.GONE);
                map3.resultsContainer.setVisibility(View.GONE);
                break;
            }
        }
    }
}
