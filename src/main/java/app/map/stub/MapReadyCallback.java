/*
 * Callback contract with one no-argument notification method, onReady.
 */
package app.map.stub;

public interface MapReadyCallback {
    void onReady();
}
