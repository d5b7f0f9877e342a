/*
 * One object serves as three map callbacks for a PolygonEditorView, working on the owner's
 * selection index, its two marker lists and its finger overlay.
 */
package app.editor;

import android.view.View;

import app.map.stub.CameraChangeListener;
import app.map.stub.LatLngListener;
import app.map.stub.MapResultCallback;

import com.google.android.gms.maps.model.LatLng;

import mapmodel.EditMarker;
import ui.FingerTouchListener;

/**
 * Map callbacks for PolygonEditorView: a marker tap selects by the marker's title, a camera move
 * keeps the finger overlay on the selected marker, and a map tap goes to onMapClick.
 */
public final class PolygonMapListener implements CameraChangeListener, LatLngListener, MapResultCallback {
    public final PolygonEditorView owner;

    public PolygonMapListener(PolygonEditorView owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(EditMarker marker) {
        try {
            // A title that is not an integer, or a null title or marker, throws and is ignored, so
            // taps on other markers change nothing.
            owner.selectIndex(Integer.parseInt(marker.getTitle()));
        } catch (Exception e) {
        }
    }

    @Override
    public void onCameraChange() {
        // selected encodes the selection: 0 means none, a positive n means vertex marker n-1, and
        // a negative -n means midpoint marker n-1. For example, 3 gives vertexMarkers index 2 and
        // -2 gives midMarkers index 1.
        if (owner.selected != 0) {
            LatLng position = (owner.selected > 0 ? owner.vertexMarkers.get(owner.selected - 1)
                    : owner.midMarkers.get(-owner.selected - 1)).getPosition();
            // Only a position inside the visible bounds gets the overlay, placed at its screen
            // point; off screen the overlay is hidden.
            if (owner.map.getProjection().getVisibleRegion().latLngBounds.contains(position)) {
                owner.fingerView.setVisibility(View.VISIBLE);
                FingerTouchListener.place(owner.fingerView, owner.map.getProjection().toScreenLocation(position));
            } else {
                owner.fingerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLatLng(LatLng latLng) {
        owner.onMapClick(latLng);
    }
}
