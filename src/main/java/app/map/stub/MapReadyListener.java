/*
 * The listener receives the MapWrapper, not the platform map object.
 */
package app.map.stub;

import mapwrapper.MapWrapper;

/** Handed the map once it is ready (SupportMapFragment.getMapAsync). */
public interface MapReadyListener {
    void onMapReady(MapWrapper map);
}
