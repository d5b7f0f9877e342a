/*
 * Callback contract that hands one EditMarker result to its listener.
 */
package app.map.stub;

import mapmodel.EditMarker;

public interface MapResultCallback {
    void onResult(EditMarker editMarker);
}
