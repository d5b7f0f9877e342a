/*
 * Edits a polygon on a map. Each vertex has a marker, and once there are three or more vertices
 * each edge also has a midpoint marker, joined by a geodesic polygon whose outline interleaves
 * them as v0, m0, v1, m1 and so on. insertPoint, insertMidpoint, removeVertex and moveVertex keep
 * the point list, both marker lists and that outline in step. They renumber titles so vertex i
 * reads i+1 and midpoint i reads -i-1, then notify the listener. setMap must run first, because it
 * creates the lists, the task queue and the map listeners that selection and editing rely on.
 */
package app.editor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.widget.RelativeLayout;

import com.milalor.measuredistancemappro.R;
import app.map.stub.CameraUpdates;

import binder.BaseProxy;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;

import geo.GeoPoint;

import descriptors.BitmapDescriptors;
import mapmodel.EditMarker;
import mapmodel.EditPolyline;
import mapwrapper.MapWrapper;
import activities.ActivityMapInit;
import ui.FingerTouchListener;

import remote.RuntimeRemoteException;

import java.util.ArrayList;
import java.util.List;

public final class PolygonEditorView extends PointListLayout {

	/**
	 * midMarkers[i] sits on the edge from vertex i to vertex i+1, and the last one sits on the
	 * closing edge back to vertex 0.
	 */
	public ArrayList<EditMarker> vertexMarkers, midMarkers; // zero-based
	/**
	 * This is created when the vertex count reaches three and removed when removeVertex drops the
	 * count below three.
	 */
	public EditPolyline polyline;
	public MapWrapper map;
	public final Activity activity;
	/**
	 * Receives tasks from onMapClick, startDrag and clearSelection; release empties it.
	 */
	public TaskQueue dispatcher;
	public int selected = 0; // positive: 1-based vertex index, negative: 1-based midpoint index, 0: nothing selected
	public View fingerView;
	/**
	 * Set by onLayout to the view's position on screen.
	 */
	public int screenX, screenY;
	public float anchorX, anchorY;
	public DataChangeListener listener;
	/**
	 * Holds the selected vertex's position at the moment of selection, so clearSelection can tell
	 * whether it moved.
	 */
	public LatLng lastPoint;

	public PolygonEditorView(Context context) {
		super(context);
		activity = (Activity) context;
	}

	// outline points read from the polygon, without its last point
	private List<LatLng> getPolyPoints() {
		List<LatLng> r;
		try {
			BaseProxy proxy = polyline.delegate;
			// The outline is read through a raw binder transaction on the polygon's proxy. The
			// reply parcel is recycled once the list is copied, and a RemoteException is rethrown
			// unchecked.
			Parcel reply = proxy.transactAndReadException(4, proxy.obtainRequest());
			r = reply.createTypedArrayList(LatLng.CREATOR);
			reply.recycle();
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
		// Callers index the result as 2*i for vertex i and 2*i+1 for midpoint i.
		r.remove(r.size() - 1);
		return r;
	}

	/**
	 * Inserts a marker at list position at and retitles every later marker of the same kind. For
	 * example, inserting a midpoint at 1 among three makes the titles -1, -2, -3, -4, with the new
	 * one as -2. The 0.5 anchors centre the icon on the point.
	 */
	public final void insertMarker(int at, LatLng ll, boolean mid) {
		if (mid) {
			MarkerOptions options = new MarkerOptions();
			options.draggable = false;
			options.position(ll);
			options.title = String.valueOf(-at - 1);
			options.icon = BitmapDescriptors.fromBitmap(createIcon(false, true));
			options.infoWindowAnchorU = 0.5f;
			options.infoWindowAnchorV = 0.0f;
			options.anchorU = 0.5f;
			options.anchorV = 0.5f;
			midMarkers.add(at, map.addMarker(options));
			for (int i = at + 1; i < midMarkers.size(); i++)
				midMarkers.get(i).setTitle(String.valueOf(-i - 1));
		} else {
			MarkerOptions options = new MarkerOptions();
			options.draggable = false;
			options.position(ll);
			options.title = String.valueOf(at + 1);
			options.icon = BitmapDescriptors.fromBitmap(createIcon(false, false));
			options.infoWindowAnchorU = 0.5f;
			options.infoWindowAnchorV = 0.0f;
			options.anchorU = 0.5f;
			options.anchorV = 0.5f;
			vertexMarkers.add(at, map.addMarker(options));
			for (int i = at + 1; i < vertexMarkers.size(); i++)
				vertexMarkers.get(i).setTitle(String.valueOf(i + 1));
		}
	}

	public final void addMidMarker(LatLng ll) {
		MarkerOptions options = new MarkerOptions();
		options.draggable = false;
		options.position(ll);
		// The title follows from the current size, so with three midpoints the appended one reads
		// -4.
		options.title = String.valueOf(-midMarkers.size() - 1);
		options.icon = BitmapDescriptors.fromBitmap(createIcon(false, true));
		options.infoWindowAnchorU = 0.5f;
		options.infoWindowAnchorV = 0.0f;
		options.anchorU = 0.5f;
		options.anchorV = 0.5f;
		midMarkers.add(map.addMarker(options));
	}

	public final void onMapClick(LatLng ll) {
		if (selected != 0)
			clearSelection();
		else if (addable)
			dispatcher.push(new PointTask(this, getCount(), new GeoPoint(ll.latitude, ll.longitude), 0));
	}

	public final void insertPoint(int at, GeoPoint gp) {
		// The point list changes first, so getCount() below already counts the new vertex.
		getPoints().add(at, gp);
		LatLng ll = new LatLng(gp.latitude, gp.longitude);
		insertMarker(at, ll, false);
		// At exactly three vertices the polygon is built from scratch. For each vertex i it adds
		// the vertex and then the midpoint to the next vertex, wrapping from 2 to 0, for six
		// outline points.
		if (getCount() == 3) {
			List<LatLng> ll1 = new ArrayList<>();
			for (int i = 0; i < vertexMarkers.size(); i++) {
				ll1.add(vertexMarkers.get(i).getPosition());
				LatLng lll = midpoint(vertexMarkers.get(i).getPosition(), vertexMarkers.get(i == 2 ? 0 : i + 1).getPosition());
				addMidMarker(lll);
				ll1.add(lll);
			}
			PolygonOptions options = new PolygonOptions();
			options.geodesic = true;
			options.addAll(ll1);
			options.fillColor = Color.argb(63, 255, 0, 0);
			options.strokeColor = Color.BLACK;
			options.strokeWidth = 2.0f;
			polyline = map.addPolygon(options);
		} else if (getCount() > 3) {
			List<LatLng> lls = getPolyPoints();
			// Above three vertices the existing outline is patched instead, with the new vertex at
			// slot 2*at.
			lls.add(at * 2, ll);
			// An interior insert splits one edge. With at = 1, old midpoint 0 is removed, m1 (v0
			// to the new point) and m2 (the new point to the next vertex) become midpoints 0 and
			// 1, slot 1 becomes m1, and m2 goes in at slot 3.
			if (at > 0 && at < getCount() - 1) {
				LatLng m1 = midpoint(vertexMarkers.get(at - 1).getPosition(), ll);
				midMarkers.remove(at - 1).remove();
				LatLng m2 = midpoint(ll, vertexMarkers.get(at + 1).getPosition());
				insertMarker(at - 1, m1, true);
				insertMarker(at, m2, true);
				lls.set(2 * at - 1, m1);
				lls.add(2 * at + 1, m2);
			} else if (at <= 0) {
				LatLng m1 = midpoint(vertexMarkers.get(vertexMarkers.size() - 1).getPosition(), ll);
				LatLng m2 = midpoint(ll, vertexMarkers.get(1).getPosition());
				midMarkers.get(midMarkers.size() - 1).setPosition(m1);
				insertMarker(0, m2, true);
				lls.set(lls.size() - 1, m1);
				lls.add(1, m2);
			} else if (at >= getCount() - 1) {
				// At the end, size()-2 is the former last vertex. Its closing midpoint moves to
				// the edge ending at the new vertex, and a fresh closing midpoint is appended.
				LatLng m1 = midpoint(vertexMarkers.get(vertexMarkers.size() - 2).getPosition(), ll);
				LatLng m2 = midpoint(ll, vertexMarkers.get(0).getPosition());
				midMarkers.get(midMarkers.size() - 1).setPosition(m1);
				addMidMarker(m2);
				lls.set(lls.size() - 2, m1);
				lls.add(m2);
			}
			polyline.setPoints(lls);
		}
		// Renumbering starts one before at, because the inserts above shift the titles of the
		// markers around it.
		for (int i = at == 0 ? 0 : at - 1; i < vertexMarkers.size(); i++)
			vertexMarkers.get(i).setTitle(String.valueOf(i + 1));
		for (int i = at == 0 ? 0 : at - 1; i < midMarkers.size(); i++)
			midMarkers.get(i).setTitle(String.valueOf(-i - 1));
		if (listener != null)
			listener.onDataChanged();
	}

	/**
	 * Inserts a midpoint as a vertex and creates two new midpoints around it.
	 * 
	 * @param number
	 *            midpoint number
	 * @return new vertex index, or -1 if there is no such midpoint
	 */
	public final int insertMidpoint(int number) {
		if (getCount() < 3 || number >= midMarkers.size() || number < 0)
			return -1;
		// Records whether the midpoint being promoted is the selected one, that is, selected ==
		// -number-1.
		boolean captured = -number - 1 == selected;
		LatLng left = vertexMarkers.get(number).getPosition();
		LatLng mid = midMarkers.get(number).getPosition();
		// The last midpoint lies on the closing edge, so its right neighbour wraps to vertex 0.
		LatLng right = number == midMarkers.size() - 1 ? vertexMarkers.get(0).getPosition() : vertexMarkers.get(number + 1).getPosition();
		LatLng newm1 = midpoint(mid, left);
		LatLng newm2 = midpoint(right, mid);
		// The midpoint marker is reused as the new vertex marker. It gets the vertex handle icon,
		// or the finger if selected, before it moves to vertexMarkers at number+1.
		midMarkers.get(number).setIcon(BitmapDescriptors.fromBitmap(createIcon(captured, false)));
		midMarkers.get(number).setAnchorY(captured ? 0f : 0.5f);
		EditMarker m = midMarkers.remove(number);
		vertexMarkers.add(number + 1, m);
		getPoints().add(number + 1, new GeoPoint(m.getPosition().latitude, m.getPosition().longitude));
		// Both inserts use the same index, so inserting newm2 first and newm1 second leaves newm1
		// at number and newm2 at number+1.
		insertMarker(number, newm2, true);
		insertMarker(number, newm1, true);
		for (int i = number; i < vertexMarkers.size(); i++)
			vertexMarkers.get(i).setTitle(String.valueOf(i + 1));
		for (int i = number; i < midMarkers.size(); i++)
			midMarkers.get(i).setTitle(String.valueOf(-i - 1));
		List<LatLng> polys = getPolyPoints();
		// The promoted point already holds slot 2*number+1. Adding newm2 at 2*number+2 before
		// adding newm1 at 2*number+1 keeps both indices valid; with number 0, the list v0,m,v1
		// becomes v0,newm1,m,newm2,v1.
		polys.add(number * 2 + 2, newm2);
		polys.add(number * 2 + 1, newm1);
		polyline.setPoints(polys);
		// A captured midpoint becomes 1-based vertex number+2. Vertices after it shift up by one.
		// Later midpoints gain one net slot, so their negative number drops by one.
		if (captured)
			selected = number + 2;
		else if (number + 1 < selected)
			selected++;
		else if (selected < -number - 1)
			selected--;
		else
			return number + 1;
		return number + 1;
	}

	@Override
	public LatLng getLatLongiSelected() {
		// Returns null when a midpoint or nothing is selected, since getSelectedIndex gives -1 for
		// both.
		int number = getSelectedIndex();
		if (vertexMarkers != null && vertexMarkers.size() > 0 && map != null) {
			if ((number >= 0) && (number < vertexMarkers.size()))
				return vertexMarkers.get(number).getPosition();
		}
		return null;
	}

	@Override
	public int getSelectedIndex() {
		return selected > 0 ? selected - 1 : -1;
	}

	public final void startDrag(int at) {
		// An out-of-range index does nothing; otherwise a mode-1 task carrying the vertex's
		// current point is queued.
		if (at < 0 || at >= getPoints().size())
			return;
		dispatcher.push(new PointTask(this, at, getPoints().get(at), 1));
	}

	public final void removeVertex(int at) {
		if (at < 0 || at >= getCount() || getCount() == 0)
			return;
		// Clearing first restores the selected icon, may queue a revert, and keeps the stale
		// selection number from indexing the shortened lists.
		clearSelection();
		getPoints().remove(at);
		vertexMarkers.remove(at).remove();
		for (int i = 0; i < vertexMarkers.size(); i++)
			vertexMarkers.get(i).setTitle(String.valueOf(i + 1));
		// Below three vertices there is no polygon, so every midpoint marker and the polygon are
		// removed.
		if (getCount() < 3) {
			for (int i = midMarkers.size() - 1; i >= 0; i--)
				midMarkers.remove(i).remove();
			if (polyline != null)
				polyline.remove();
		} else {
			// Removing vertex at drops midpoint at and the one before it, which wraps to the last
			// for at = 0. A single midpoint joining the two neighbours then replaces them.
			midMarkers.remove(at).remove();
			midMarkers.remove(at == 0 ? midMarkers.size() - 1 : at - 1).remove();
			LatLng mid = midpoint(vertexMarkers.get(at == 0 ? vertexMarkers.size() - 1 : at - 1).getPosition(),
					vertexMarkers.get(at == vertexMarkers.size() ? 0 : at).getPosition());
			insertMarker(at == 0 ? midMarkers.size() : at - 1, mid, true);
			for (int i = at == 0 ? 0 : at - 1; i < midMarkers.size(); i++)
				midMarkers.get(i).setTitle(String.valueOf(-i - 1));
			// update polypoints; for vertex 0 the new midpoint takes the last slot, on the closing
			// edge, and the vertex goes from the front
			List<LatLng> lls = getPolyPoints();
			// For example, at = 1 with four vertices turns v0,m0,v1,m1,v2,m2,v3,m3 into
			// v0,mid,v2,m2,v3,m3: slot 2 becomes mid, then slots 3 and 1 are removed.
			lls.set(at == 0 ? lls.size() - 1 : at * 2, mid);
			int size = lls.size();
			if (size > at * 2 + 1)
				lls.remove(at * 2 + 1);
			if (size > at * 2 - 1)
				lls.remove(at == 0 ? 0 : at * 2 - 1);
			polyline.setPoints(lls);
		}
		if (listener != null)
			listener.onDataChanged();
	}

	public final void setMap(MapWrapper mw) {
		// The old map is detached before switching: the selection is cleared, the map is cleared,
		// and all listeners are unset.
		if (map != null) {
			clearSelection();
			map.clear();
			map.setOnCameraChangeListener(null);
			map.setOnMapClickListener(null);
			map.setOnMarkerClickListener(null);
			setOnTouchListener(null);
			fingerView = null;
		}
		if (mw != null) {
			// instantiate fingerview
			fingerView = new View(getContext());
			float scale = getContext().getResources().getDisplayMetrics().density;
			// The 40×70 dp size matches the selected-marker bitmap from createIcon, so the finger
			// view covers that icon.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (40 * scale), (int) (70 * scale));
			fingerView.setLayoutParams(params);
			if (editable)
				fingerView.setOnTouchListener(new FingerTouchListener(this, 1));
			map = mw;
			// Each new map starts with an empty point list, empty marker lists and a fresh task
			// queue.
			setPoints(new ArrayList<GeoPoint>());
			vertexMarkers = new ArrayList<>();
			midMarkers = new ArrayList<>();
			map.setInfoWindowAdapter(new ActivityMapInit(activity));
			dispatcher = new TaskQueue();
			// Three separate listener instances share this view as their state.
			map.setOnMarkerClickListener(new PolygonMapListener(this));
			map.setOnCameraChangeListener(new PolygonMapListener(this));
			map.setOnMapClickListener(new PolygonMapListener(this));
		}
	}

	public Point getFinger() {
		// Returns the finger tip, at the horizontal centre and top edge, which inverts the
		// placement done in selectIndex.
		return new Point(((RelativeLayout.LayoutParams) fingerView.getLayoutParams()).leftMargin + fingerView.getLayoutParams().width / 2,
				((RelativeLayout.LayoutParams) fingerView.getLayoutParams()).topMargin);
	}

	public final Bitmap createIcon(boolean selected, boolean midpoint) {
		// The three cases are a 40×70 dp finger when selected, a 16 dp handle square for a vertex,
		// and an 8 dp white square with a black border for a midpoint. At density 2, a vertex icon
		// is 32 px.
		float scale = getContext().getResources().getDisplayMetrics().density;
		if (selected) {
			Bitmap b = Bitmap.createBitmap((int) (40 * scale), (int) (70 * scale), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(b);
			Drawable d = getContext().getResources().getDrawable(R.drawable.finger);
			d.setBounds(0, 0, b.getWidth(), b.getHeight());
			d.draw(c);
			return b;
		}
		if (!midpoint) {
			int size = (int) (16 * scale);
			Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(b);
			Drawable d = getContext().getResources().getDrawable(R.drawable.handle);
			d.setBounds(0, 0, b.getWidth(), b.getHeight());
			d.draw(c);
			return b;
		}
		int size = (int) (8 * scale);
		Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);

		Paint p = new Paint();
		p.setColor(Color.WHITE);
		// The stroke width only affects the second draw, which uses the stroke style.
		p.setStrokeWidth(4 * scale);
		p.setStyle(Paint.Style.FILL);
		c.drawRect(0, 0, b.getWidth(), b.getHeight(), p);
		p.setStyle(Paint.Style.STROKE);
		p.setColor(Color.BLACK);
		c.drawRect(0, 0, b.getWidth(), b.getHeight(), p);
		return b;
	}

	public final void moveVertex(int number, LatLng ll) {
		if (number >= 0 && number < getCount()) {
			vertexMarkers.get(number).setPosition(ll);
			getPoints().get(number).latitude = ll.latitude;
			getPoints().get(number).longitude = ll.longitude;
			// With fewer than three vertices there are no midpoints or outline to update; the
			// listener is told in either case.
			if (getCount() >= 3) {
				List<LatLng> lls = getPolyPoints();
				// The vertex is at slot 2*number, and its two neighbouring midpoints follow it.
				// With number 0 and four vertices, they are midpoint 3 at slot 7 and midpoint 0 at
				// slot 1.
				lls.set(number * 2, ll);
				LatLng m1 = midpoint(vertexMarkers.get(number == 0 ? vertexMarkers.size() - 1 : number - 1).getPosition(), ll);
				midMarkers.get(number == 0 ? vertexMarkers.size() - 1 : number - 1).setPosition(m1);
				lls.set(2 * (number == 0 ? vertexMarkers.size() - 1 : number - 1) + 1, m1);

				LatLng m2 = midpoint(ll, vertexMarkers.get(number + 1 == vertexMarkers.size() ? 0 : number + 1).getPosition());
				midMarkers.get(number).setPosition(m2);
				lls.set(number * 2 + 1, m2);

				polyline.setPoints(lls);
			}
			if (listener != null)
				listener.onDataChanged();
		}
	}

	public final void selectNext() {
		if ((getPoints() == null) || (getPoints().size() == 0))
			return;
		if (selected == 0 || selected == vertexMarkers.size())// if no vertex is selected or the last one is (because
																// of its ambiguousness) we choose the first one
			selectIndex(1);
		else {
			// A selected midpoint -k lies between vertices k and k+1, so the next pick is vertex
			// k+1, or vertex 1 after the last midpoint, which closes the ring.
			int s = selected < 0 ? -selected : selected;
			// With four vertices, a selection of 2 goes to 3, and -4 goes to 4 % 4 + 1 = 1.
			selectIndex(s % vertexMarkers.size() + 1);
		}
		// The camera follows the new selection, which here is always a vertex.
		int number = getSelectedIndex();
		if (map != null)
			if ((number >= 0) && (number < vertexMarkers.size())) {
				map.animateCamera(CameraUpdates.newLatLng(vertexMarkers.get(number).getPosition()));
			}
	}

	public final void selectIndex(int number) {
		if (number == 0)
			clearSelection();
		else {
			// Clearing the old selection first restores its icon and queues a revert if its vertex
			// moved.
			if (selected != 0)
				clearSelection();
			selected = number;
			EditMarker marker;
			if (number > 0) {
				vertexMarkers.get(selected - 1).setIcon(BitmapDescriptors.fromBitmap(createIcon(true, false)));
				// Anchor 0 puts the top edge of the finger icon on the point, so the finger hangs
				// below it.
				vertexMarkers.get(selected - 1).setAnchorY(0.0f);
				marker = vertexMarkers.get(selected - 1);
				// lastPoint is set only for vertices, so clearSelection checks for a move only on
				// vertex selections.
				lastPoint = marker.getPosition();
			} else {
				midMarkers.get(-selected - 1).setIcon(BitmapDescriptors.fromBitmap(createIcon(true, false)));
				midMarkers.get(-selected - 1).setAnchorY(0.0f);
				marker = midMarkers.get(-selected - 1);
			}
			// Removing all views and then adding the finger view leaves it as the only child,
			// placed the same way as in the camera handler.
			removeAllViews();
			Point p = map.getProjection().toScreenLocation(marker.getPosition());
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fingerView.getLayoutParams();
			params.leftMargin = p.x - params.width / 2;
			params.topMargin = p.y;
			fingerView.setLayoutParams(params);
			addView(fingerView);
			marker.showInfoWindow();
			if (listener != null) {
				getSelectedIndex();
			}
		}
	}

	public final void clearSelection() {
		if (selected != 0) {
			if (selected < 0) {
				midMarkers.get(-selected - 1).setIcon(BitmapDescriptors.fromBitmap(createIcon(false, true)));
				midMarkers.get(-selected - 1).setAnchorY(0.5f);
				midMarkers.get(-selected - 1).hideInfoWindow();
			} else {
				vertexMarkers.get(selected - 1).setIcon(BitmapDescriptors.fromBitmap(createIcon(false, false)));
				vertexMarkers.get(selected - 1).setAnchorY(0.5f);
				vertexMarkers.get(selected - 1).hideInfoWindow();
				LatLng cp = vertexMarkers.get(selected - 1).getPosition();
				// A moved vertex gets a revert task with its index and original position, and
				// lastPoint is reset so the task is queued once.
				if (lastPoint != null && (cp.latitude != lastPoint.latitude || cp.longitude != lastPoint.longitude)) {
					dispatcher.push(new RevertTask(this, selected - 1, lastPoint, 0));
					lastPoint = null;
				}
			}
			selected = 0;
			removeAllViews();
			if (listener != null)
				getSelectedIndex();
		}
	}

	public final void release() {
		// clearSelection may push a revert, which the following clear then discards.
		clearSelection();
		dispatcher.clear();
	}

	@Override
	public void setDataChangeListener(DataChangeListener l) {
		listener = l;
	}

	@Override
	public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int[] location = new int[2];
		// Recomputed after every layout.
		getLocationOnScreen(location);
		screenX = location[0];
		screenY = location[1];
	}
}
