package app.map.stub;

import S0.EditMarker;

/**
 * Callback that is handed an EditMarker as its result.
 */
public interface MapResultCallback {
    void onResult(EditMarker editMarker);
}
