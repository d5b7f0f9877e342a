/*
 * Connects map events to a RouteEditView and works through that view's public state. A marker tap
 * selects the marker whose title parses to a number. A camera move keeps the finger view under the
 * selected marker, or hides it when the marker leaves the visible region. A map tap either clears
 * the selection or pushes an add-point action.
 */
package app.editor;

import android.graphics.Point;
import android.view.View;
import android.widget.RelativeLayout;

import app.map.stub.CameraChangeListener;
import app.map.stub.LatLngListener;
import app.map.stub.MapResultCallback;

import com.google.android.gms.maps.model.LatLng;

import geo.GeoPoint;

import mapmodel.EditMarker;

public final class EditorEventHandler implements CameraChangeListener, LatLngListener, MapResultCallback {

	public final RouteEditView owner;

	public EditorEventHandler(RouteEditView owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(EditMarker m) {
		try {
			// The title is parsed as the signed selection number passed to selectIndex; a
			// non-numeric title throws, the empty catch swallows it, and the tap changes nothing.
			owner.selectIndex(Integer.parseInt(m.getTitle()));
		} catch (Exception e) {
		}

	}

	@Override
	public void onCameraChange() {
		if (owner.selection != 0) {
			// A positive selection k picks mainMarkers[k-1] and a negative one -k picks
			// midMarkers[k-1].
			EditMarker m = (EditMarker) (owner.selection > 0 ? owner.mainMarkers.get(owner.selection - 1)
					: owner.midMarkers.get(-owner.selection - 1));
			if (owner.map.getProjection().getVisibleRegion().latLngBounds.contains(m.getPosition())) {
				owner.fingerView.setVisibility(View.VISIBLE);
				Point p = owner.map.getProjection().toScreenLocation(m.getPosition());
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) owner.fingerView.getLayoutParams();
				// This centres the finger horizontally on the marker with its top edge on the
				// marker point; for example, a width of 40 and x = 200 give leftMargin 180.
				params.leftMargin = p.x - params.width / 2;
				params.topMargin = p.y;
				owner.fingerView.setLayoutParams(params);
			} else
				owner.fingerView.setVisibility(View.GONE);
		}

	}

	@Override
	public void onLatLng(LatLng lt) {
		// When something is selected, a tap only clears it. Otherwise, and only if addable, a
		// mode-0 action appends the tapped point at index getCount().
		if (owner.selection != 0)
			owner.clearSelection();
		else if (owner.addable)
			owner.handler.push(new PointEditAction(owner, owner.getCount(), new GeoPoint(lt.latitude, lt.longitude), 0));
	}
}
