/*
 * PolygonMapListener implements this to keep its finger overlay placed.
 */
package app.map.stub;

/** Told after the map's camera has moved. */
public interface CameraChangeListener {
    void onCameraChange();
}
