/*
 * Edits a route drawn on a map. Each point gets a main marker, each pair of neighbouring points
 * gets a small middle marker at their midpoint, and one polyline runs through both kinds in turn.
 * setMap must run first, because it creates the marker lists, the polyline, the task queue and the
 * map listeners that the other methods use. Insert, move, remove and split keep these in step: n
 * points, n main markers, n - 1 middle markers and 2n - 1 polyline slots, with point k at slot 2k.
 * The selection is one signed int, and the finger overlay is placed on the chosen marker.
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

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.milalor.measuredistancemappro.R;

import app.map.stub.CameraUpdates;
import descriptors.BitmapDescriptors;
import remote.RuntimeRemoteException;
import geo.GeoPoint;
import binder.BaseProxy;
import mapwrapper.MapWrapper;
import overlays.DrawAction;
import mapmodel.EditMarker;
import activities.ActivityMapInit;
import ui.FingerTouchListener;

import java.util.ArrayList;
import java.util.List;

public final class RouteEditView extends PointListLayout {
   public final Activity activity;
   public MapWrapper map;
   public DrawAction polyline;
   /**
    * Marker k shows point k and is titled k + 1, the same number the selection field uses for it.
    */
   public ArrayList mainMarkers;
   /**
    * Marker k sits between points k and k + 1 and is titled -k - 1, matching the negative
    * selection encoding.
    */
   public ArrayList midMarkers;
   /**
    * Overlay added to this layout while something is selected; setMap creates it at the same 40 by
    * 70 dp as the selected marker icon.
    */
   public View fingerView;
   public float anchorX;
   public float anchorY;
   /**
    * Screen position of this layout, refreshed on every layout pass.
    */
   public int screenX;
   public int screenY;
   // 0 = nothing selected, n > 0 = main marker n - 1, n < 0 = middle marker -n - 1
   public int selection = 0;
   public DataChangeListener changeListener;
   public TaskQueue handler;
   /**
    * Position of the main marker when it was selected; clearSelection compares against it to
    * decide whether to push a RevertTask.
    */
   public LatLng selectedLatLng;

   public RouteEditView(Context context) {
      super(context);
      this.activity = (Activity)context;

   }

   // Reads the current polyline points through the polyline's binder
   private List<LatLng> getPolyPoints() {
      DrawAction polyline = this.polyline;
      // Throws NullPointerException until setMap has created a polyline.
      polyline.getClass();

      try {
         BaseProxy binder = polyline.binder;
         Parcel request = binder.obtainRequest();
         Parcel reply = binder.transactAndReadException(4, request);
         // Callers edit this list and pass it back through polyline.update; the reply parcel is
         // recycled once read.
         ArrayList points = reply.createTypedArrayList(LatLng.CREATOR);
         reply.recycle();
         return points;
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   /**
    * Creates a centred, non-draggable marker, inserts it into the main or middle list at index and
    * renumbers the markers after it. It changes neither the points list nor the polyline; callers
    * do that.
    */
   public final void insertMarker(int index, LatLng position, boolean isMiddle) {
      int i;
      MarkerOptions options;
      if(isMiddle) {
         ArrayList markers = this.midMarkers;
         MapWrapper map = this.map;
         options = new MarkerOptions();
         options.draggable = false;
         options.position(position);
         // Middle marker k is titled -k - 1, so index 2 gives "-3".
         options.title = String.valueOf(-index - 1);
         options.icon = BitmapDescriptors.fromBitmap(this.createMarkerIcon(false, true));
         options.infoWindowAnchorU = 0.5F;
         options.infoWindowAnchorV = 0.0F;
         options.anchorU = 0.5F;
         options.anchorV = 0.5F;
         markers.add(index, map.addMarker(options));

         for(i = index + 1; i < this.midMarkers.size(); ++i) {
            ((EditMarker)this.midMarkers.get(i)).setTitle(String.valueOf(-i - 1));
         }
      } else {
         ArrayList markers = this.mainMarkers;
         MapWrapper map = this.map;
         options = new MarkerOptions();
         options.draggable = false;
         options.position(position);
         // Main marker k is titled k + 1; i then walks the later markers, and the marker at slot i
         // gets i + 1.
         i = index + 1;
         options.title = String.valueOf(i);
         options.icon = BitmapDescriptors.fromBitmap(this.createMarkerIcon(false, false));
         options.infoWindowAnchorU = 0.5F;
         options.infoWindowAnchorV = 0.0F;
         options.anchorU = 0.5F;
         options.anchorV = 0.5F;
         markers.add(index, map.addMarker(options));

         while(i < this.mainMarkers.size()) {
        	 EditMarker marker = (EditMarker)this.mainMarkers.get(i);
        	 ++i;
        	 marker.setTitle(String.valueOf(i));
         }
      }

   }

   /**
    * Indices outside the range are ignored. A single point has no polyline segment, so only its
    * marker and its own polyline slot move; the listener is told in either case.
    */
   public final void movePoint(int index, LatLng position) {
      if(index >= 0 && index < this.getCount()) {
         GeoPoint point = this.getPoints().get(index);
         // The GeoPoint is changed in place, so every holder of the points list sees the new
         // position.
         point.latitude = position.latitude;
         point.longitude = position.longitude;
         ((EditMarker)this.mainMarkers.get(index)).setPosition(position);
         List<LatLng> polyPoints = this.getPolyPoints();
         // Point k is at polyline slot 2k, and its neighbouring midpoints are at 2k - 1 and 2k +
         // 1.
         int i = index * 2;
         polyPoints.set(i, position);
         if(this.getCount() != 1) {
            if(index == 0) {
               LatLng point1 = midpoint(position, ((EditMarker)this.mainMarkers.get(1)).getPosition());
               ((EditMarker)this.midMarkers.get(0)).setPosition(point1);
               polyPoints.set(1, point1);
            } else if(index == this.getCount() - 1) {
               // Last point: only the segment before it changes, so with 3 points index 2 updates
               // middle marker 1 and slot 3.
               LatLng point2 = midpoint(((EditMarker)this.mainMarkers.get(this.getCount() - 2)).getPosition(), position);
               ArrayList list = this.midMarkers;
               ((EditMarker)list.get(list.size() - 1)).setPosition(point2);
               polyPoints.set(i - 1, point2);
            } else {
               // Interior point: both adjacent segments change, so index 1 recomputes middle
               // markers 0 and 1 at slots 1 and 3.
               LatLng point3 = midpoint(((EditMarker)this.mainMarkers.get(index - 1)).getPosition(), position);
               LatLng point4 = midpoint(position, ((EditMarker)this.mainMarkers.get(index + 1)).getPosition());
               ((EditMarker)this.midMarkers.get(index - 1)).setPosition(point3);
               ((EditMarker)this.midMarkers.get(index)).setPosition(point4);
               polyPoints.set(i - 1, point3);
               polyPoints.set(i + 1, point4);
            }
         }
         this.polyline.update(polyPoints);
         DataChangeListener changeListener = this.changeListener;
         if(changeListener != null) {
            changeListener.onDataChanged();
         }
      }

   }

   /**
    * clearSelection runs first, so any RevertTask it pushes is already in the queue when clear is
    * called.
    */
   public final void reset() {
	   this.clearSelection();
	   this.handler.clear();
   }

   public final void addPoint(LatLng position) {
	   // While something is selected, a map tap only ends the selection and adds no point.
	   if(this.selection != 0) {
		   this.clearSelection();
		   return;
	   }
	   if(this.addable) {
		   int count = this.getCount();
		   // Index count appends after the last point; the change is pushed to the task queue, not
		   // applied here.
		   this.handler.push(new PointEditAction(this, count, new GeoPoint(position.latitude, position.longitude), 0));
	   }
   }

   /**
    * Restores the unselected icon and centre anchor, hides the info window and removes the finger
    * overlay. If the position of a selected main marker differs from the one recorded at
    * selection, a RevertTask with the old position is pushed, so a move is recorded when the
    * selection ends.
    */
   public final void clearSelection() {
	   int selection = this.selection;
	   if(selection != 0) {
		   if(selection < 0) {
			   ((EditMarker)this.midMarkers.get(-selection - 1)).setIcon(BitmapDescriptors.fromBitmap(this.createMarkerIcon(false, true)));
			   ((EditMarker)this.midMarkers.get(-this.selection - 1)).setAnchorY(0.5F);
			   ((EditMarker)this.midMarkers.get(-this.selection - 1)).hideInfoWindow();
		   } else {
			   ((EditMarker)this.mainMarkers.get(selection - 1)).setIcon(BitmapDescriptors.fromBitmap(this.createMarkerIcon(false, false)));
			   ((EditMarker)this.mainMarkers.get(this.selection - 1)).setAnchorY(0.5F);
			   ((EditMarker)this.mainMarkers.get(this.selection - 1)).hideInfoWindow();
			   LatLng loc = ((EditMarker)this.mainMarkers.get(this.selection - 1)).getPosition();
			   LatLng previous = this.selectedLatLng;
			   // Exact coordinate comparison; a marker that did not move pushes nothing.
			   if(previous != null && (loc.latitude != previous.latitude || loc.longitude != previous.longitude)) {
				   this.handler.push(new RevertTask(this, this.selection - 1, this.selectedLatLng, 1));
				   this.selectedLatLng = null;
			   }
		   }
		   this.selection = 0;
		   // Removes the finger overlay that selectIndex added.
		   this.removeAllViews();
		   if(this.changeListener != null) {
			   this.getSelectedIndex();
		   }
	   }
   }

   /**
    * Out-of-range indices do nothing; a valid index is pushed as a PointEditAction carrying the
    * existing GeoPoint.
    */
   public final void selectPoint(int index) {
	   if(index >= 0 && index < this.getPoints().size()) {
		   this.handler.push(new PointEditAction(this, index, this.getPoints().get(index), 1));
		   return;
	   }
   }

   /**
    * Adds the point, its main marker, its middle markers and its polyline slots, then renumbers
    * the markers and notifies the listener. The new count picks the case: first point, interior
    * point, new first point or new last point.
    */
   public final void insertPoint(int index, GeoPoint point) {
	   this.getPoints().add(index, point);
	   LatLng position = new LatLng(point.latitude, point.longitude);
	   this.insertMarker(index, position, false);
	   List<LatLng> polyPoints = this.getPolyPoints();
	   // First point: no segment exists yet, so the polyline holds just this position.
	   if(this.getCount() == 1) {
		   polyPoints.add(position);
	   } else if(index > 0 && index < this.getCount() - 1) {
		   ArrayList midMarkers = this.midMarkers;
		   ((EditMarker)midMarkers.remove(index - 1)).remove();
		   LatLng before = midpoint(((EditMarker)this.mainMarkers.get(index - 1)).getPosition(), position);
		   LatLng after = midpoint(position, ((EditMarker)this.mainMarkers.get(index + 1)).getPosition());
		   this.insertMarker(index - 1, before, true);
		   this.insertMarker(index, after, true);
		   // With index 1, slot 2 takes the new point, slot 1 becomes the midpoint before it and
		   // slot 3 the one after, which pushes the old point 1 to slot 4.
		   int polyIndex = index * 2;
		   polyPoints.add(polyIndex, position);
		   polyPoints.set(polyIndex - 1, before);
		   polyPoints.add(polyIndex + 1, after);
	   } else if(index <= 0) {
		   LatLng after = midpoint(position, ((EditMarker)this.mainMarkers.get(1)).getPosition());
		   this.insertMarker(0, after, true);
		   polyPoints.add(0, after);
		   // Added in this order so the new point ends at slot 0 and its midpoint at slot 1.
		   polyPoints.add(0, position);
	   } else if(index >= this.getCount() - 1) {
		   ArrayList mainMarkers = this.mainMarkers;
		   // size() - 2 is the previous last point, because insertMarker has already appended the
		   // new one.
		   LatLng before = midpoint(((EditMarker)mainMarkers.get(mainMarkers.size() - 2)).getPosition(), position);
		   ArrayList midMarkers = this.midMarkers;
		   MapWrapper map = this.map;
		   MarkerOptions options = new MarkerOptions();
		   options.draggable = false;
		   options.position(before);
		   // Appended after all existing middle markers, so its title is -size - 1 for the current
		   // size.
		   options.title = String.valueOf(-this.midMarkers.size() - 1);
		   options.icon = BitmapDescriptors.fromBitmap(this.createMarkerIcon(false, true));
		   options.infoWindowAnchorU = 0.5F;
		   options.infoWindowAnchorV = 0.0F;
		   options.anchorU = 0.5F;
		   options.anchorV = 0.5F;
		   midMarkers.add(map.addMarker(options));
		   polyPoints.add(before);
		   polyPoints.add(position);
	   }

	   this.polyline.update(polyPoints);

	   // Renumbers from index up, then every middle marker, since the insert can shift both lists.
	   for(; index < this.mainMarkers.size(); ++index) {
		   ((EditMarker)this.mainMarkers.get(index)).setTitle(String.valueOf(index + 1));
	   }

	   for(index = 0; index < this.midMarkers.size(); ++index) {
		   ((EditMarker)this.midMarkers.get(index)).setTitle(String.valueOf(-index - 1));
	   }

	   DataChangeListener changeListener = this.changeListener;
	   if(changeListener != null) {
		   changeListener.onDataChanged();
	   }

   }

   /**
    * Ends any selection first, which may push a RevertTask, then drops the point and its main
    * marker and rebuilds the segment around the gap.
    */
   public final void removePoint(int index) {
	   if(index < 0 || index >= this.getCount()) {
		   return;
	   }
	   if(this.getCount() == 0) {
		   return;
	   }
	   this.clearSelection();
	   this.getPoints().remove(index);
	   ((EditMarker)this.mainMarkers.remove(index)).remove();

	   for(int i = 0; i < this.mainMarkers.size(); ++i) {
		   ((EditMarker)this.mainMarkers.get(i)).setTitle(String.valueOf(i + 1));
	   }

	   List<LatLng> polyPoints = this.getPolyPoints();
	   // getCount is now the new count; a last remaining point had a single polyline slot.
	   if(this.getCount() == 0) {
		   polyPoints.remove(0);
	   } else if(index > 0 && index < this.getCount()) {
		   ((EditMarker)this.midMarkers.remove(index)).remove();
		   ((EditMarker)this.midMarkers.remove(index - 1)).remove();
		   // Interior removal: both segments touching the point were removed, higher index first
		   // so index - 1 still names the right marker, and one new midpoint joins the new
		   // neighbours.
		   LatLng point = midpoint(((EditMarker)this.mainMarkers.get(index - 1)).getPosition(), ((EditMarker)this.mainMarkers.get(index)).getPosition());
		   this.insertMarker(index - 1, point, true);
		   // With 3 points and index 1, [A, ab, B, bc, C] becomes [A, ac, B, bc, C] after the set,
		   // and two removals at slot 2 leave [A, ac, C].
		   int polyIndex = index * 2;
		   polyPoints.set(polyIndex - 1, point);
		   polyPoints.remove(polyIndex);
		   polyPoints.remove(polyIndex);
	   } else {
		   if(index == 0) {
			   ((EditMarker)this.midMarkers.remove(0)).remove();
			   // Removing the first point drops its slot and the midpoint after it.
			   polyPoints.remove(0);
			   polyPoints.remove(0);
		   } else {
			   // index equals the new count only when the old last point was removed; its slot and
			   // the midpoint before it go.
			   if(index == this.getCount()) {
				   ((EditMarker)this.midMarkers.remove(this.midMarkers.size() - 1)).remove();
				   polyPoints.remove(polyPoints.size() - 1);
				   polyPoints.remove(polyPoints.size() - 1);
			   }

		   }
	   }

	   this.polyline.update(polyPoints);

	   for(; index < this.mainMarkers.size(); ++index) {
		   ((EditMarker)this.mainMarkers.get(index)).setTitle(String.valueOf(index + 1));
	   }

	   for(index = 0; index < this.midMarkers.size(); ++index) {
		   ((EditMarker)this.midMarkers.get(index)).setTitle(String.valueOf(-index - 1));
	   }

	   DataChangeListener changeListener = this.changeListener;
	   if(changeListener != null) {
		   changeListener.onDataChanged();
	   }

   }

   // Turns the middle marker of a segment into a main point and returns its new index
   public final int splitSegment(int segment) {
	   // Needs at least one segment and a valid segment index; -1 reports failure.
	   if(this.getCount() < 2 || segment < 0 || segment >= this.midMarkers.size()) {
		   return -1;
	   }

	   int negSegment = -segment;
	   boolean selected = false;
	   // True when the middle marker being split is the current selection, encoded as -segment -
	   // 1.
	   if(negSegment - 1 == this.selection) {
		   selected = true;
	   }

	   LatLng start = ((EditMarker)this.mainMarkers.get(segment)).getPosition();
	   LatLng middle = ((EditMarker)this.midMarkers.get(segment)).getPosition();
	   LatLng end = ((EditMarker)this.mainMarkers.get(segment + 1)).getPosition();
	   // Quarter points of the segment: start (0, 0), middle (0, 4) and end (0, 8) give (0, 2) and
	   // (0, 6).
	   LatLng firstHalf = midpoint(start, middle);
	   LatLng secondHalf = midpoint(middle, end);
	   ((EditMarker)this.midMarkers.get(segment)).setIcon(BitmapDescriptors.fromBitmap(this.createMarkerIcon(selected, false)));
	   ((EditMarker)this.midMarkers.get(segment)).setAnchorY(selected?0.0F:0.5F);
	   // The same marker object moves from the middle list to the main list, keeping its map
	   // position and the icon set just above.
	   EditMarker marker = (EditMarker)this.midMarkers.remove(segment);
	   this.mainMarkers.add(segment + 1, marker);
	   GeoPoint point = new GeoPoint(marker.getPosition().latitude, marker.getPosition().longitude);
	   this.getPoints().add(segment + 1, point);
	   // secondHalf goes in first and firstHalf is then inserted before it at the same index,
	   // which leaves them in route order.
	   this.insertMarker(segment, secondHalf, true);
	   this.insertMarker(segment, firstHalf, true);

	   for(int i = segment; i < this.mainMarkers.size(); ++i) {
		   ((EditMarker)this.mainMarkers.get(i)).setTitle(String.valueOf(i + 1));
	   }

	   for(int i = 0; i < this.midMarkers.size(); ++i) {
		   ((EditMarker)this.midMarkers.get(i)).setTitle(String.valueOf(-i - 1));
	   }

	   List<LatLng> polyPoints = this.getPolyPoints();
	   int polyIndex = segment * 2;
	   // Adding at the higher slot first keeps slot 2s + 1 valid; the old midpoint ends at 2s + 2,
	   // where main point s + 1 belongs.
	   polyPoints.add(polyIndex + 2, secondHalf);
	   polyPoints.add(polyIndex + 1, firstHalf);
	   this.polyline.update(polyPoints);

	   int newSelection;
	   // A selected split handle becomes main point segment + 1, encoded segment + 2.
	   if(selected) {
		   newSelection = segment + 2;
	   } else {
		   int selection = this.selection;
		   // Main points after the split move up one index.
		   if(segment + 1 < selection) {
			   newSelection = selection + 1;
		   } else {
			   // Earlier main points, earlier middle markers and no selection keep their value.
			   if(selection >= negSegment - 1) {
				   return segment + 1;
			   }
			   // Later middle markers shift by one, because one was removed and two were added:
			   // selection -3 with segment 0 becomes -4.
			   newSelection = selection - 1;
		   }
	   }
	   this.selection = newSelection;

	   return segment + 1;
   }

   /**
    * Moves the selection forward through the main points, going from the last back to the first,
    * and moves the camera to the result.
    */
   public final void selectNextPoint() {
	   int count = this.getCount();
	   if(count != 0) {
		   int selection = this.selection;
		   if(selection == 0 || selection == count) {
			   this.selectIndex(1);
		   } else if(selection < 0) {
			   // From middle marker m, encoded -m - 1, the next main point is m + 1, encoded m +
			   // 2, which equals -selection + 1.
			   this.selectIndex(-this.selection + 1);
		   } else {
			   this.selectIndex(this.selection + 1);
		   }

		   int selectedIndex = this.getSelectedIndex();
		   if(this.map != null && selectedIndex >= 0 && selectedIndex < this.mainMarkers.size()) {
			   this.map.moveCamera(CameraUpdates.newLatLng(((EditMarker)this.mainMarkers.get(selectedIndex)).getPosition()));
		   }

	   }
   }

   /**
    * Takes an encoded selection value and marks that marker with the selected icon, anchored at
    * its top edge. It then places the finger overlay on the marker and shows its info window.
    */
   public final void selectIndex(int index) {
	   // Special case of selecting index of 0, means to clear selection
	   if(index == 0) {
		   this.clearSelection();
		   return;
	   }
	   // Clearing first restores the old marker and can push a RevertTask for a main point that
	   // was moved.
	   if(this.selection != 0) {
		   this.clearSelection();
	   }
	   this.selection = index;
	   EditMarker marker;
	   if(index > 0) {
		   ((EditMarker)this.mainMarkers.get(index-1)).setIcon(BitmapDescriptors.fromBitmap(this.createMarkerIcon(true, false)));
		   ((EditMarker)this.mainMarkers.get(this.selection - 1)).setAnchorY(0.0F);
		   marker = ((EditMarker)this.mainMarkers.get(this.selection - 1));
		   // Recorded only for main points, for the later comparison in clearSelection.
		   this.selectedLatLng = marker.getPosition();
	   } else {
		   ((EditMarker)this.midMarkers.get(-index - 1)).setIcon(BitmapDescriptors.fromBitmap(this.createMarkerIcon(true, false)));
		   ((EditMarker)this.midMarkers.get(-this.selection - 1)).setAnchorY(0.0F);
		   // Middle markers get the same selected icon as main points.
		   marker = (EditMarker)this.midMarkers.get(-this.selection - 1);
	   }
	   this.removeAllViews();
	   Point point = this.map.getProjection().toScreenLocation(marker.getPosition());
	   RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.fingerView.getLayoutParams();
	   // Centres the overlay horizontally on the marker and puts its top edge at the marker,
	   // matching the selected icon's top anchor and its 40 by 70 dp size.
	   layoutParams.leftMargin = point.x - layoutParams.width / 2;
	   layoutParams.topMargin = point.y;
	   this.fingerView.setLayoutParams(layoutParams);
	   this.addView(this.fingerView);
	   marker.showInfoWindow();
	   if(this.changeListener != null) {
		   this.getSelectedIndex();
	   }
   }

   /**
    * Keeps screenX and screenY in step with where this layout sits on screen.
    */
   @Override
   public final void onLayout(boolean changed, int l, int t, int r, int b) {
      super.onLayout(changed, l, t, r, b);
      int[] location = new int[2];
      this.getLocationOnScreen(location);
      this.screenX = location[0];
      this.screenY = location[1];
   }

   /**
    * Only main selections give an index: selection 3 gives 2, while a middle marker or no
    * selection gives -1.
    */
   @Override
   public int getSelectedIndex() {
	   int selection = this.selection;
	   return selection > 0?selection - 1:-1;
   }

   @Override
   public LatLng getLatLongiSelected() {
	   int selectedIndex = this.getSelectedIndex();
	   // Null unless a map is set and a main marker is selected.
	   return this.mainMarkers != null && this.mainMarkers.size() > 0 && this.map != null && selectedIndex >= 0 && selectedIndex < this.mainMarkers.size()?((EditMarker)this.mainMarkers.get(selectedIndex)).getPosition():null;
   }

   /**
    * Detaches the old map, then builds new state for the new one. The points list is replaced by
    * an empty list, so each attached map starts with an empty route.
    */
   public final void setMap(MapWrapper map) {
      if(this.map != null) {
         // Clearing the selection before map.clear restyles markers that are still on the map.
         this.clearSelection();
         this.map.clear();
         this.map.setOnCameraChangeListener(null);
         this.map.setOnMarkerClickListener(null);
         this.map.setOnMapClickListener(null);
         this.setOnTouchListener(null);
         this.fingerView = null;
      }

      if(map != null) {
         this.fingerView = new View(this.getContext());
         float density = this.getContext().getResources().getDisplayMetrics().density;
         // Same 40 by 70 dp as the selected marker icon, so the overlay covers it.
         this.fingerView.setLayoutParams(new RelativeLayout.LayoutParams((int)(40.0F * density), (int)(density * 70.0F)));
         this.fingerView.setOnTouchListener(new FingerTouchListener(this, 2));
         this.map = map;
         this.setPoints(new ArrayList());
         this.mainMarkers = new ArrayList();
         this.midMarkers = new ArrayList();
         MapWrapper currentMap = this.map;

         PolylineOptions options = new PolylineOptions();
         options.width = 4.0F;
         options.color = Color.BLACK;

         this.polyline = currentMap.addPolyline(options);
         // A new task queue for each map; reset and the editing methods push into it.
         this.handler = new TaskQueue();
         this.map.setInfoWindowAdapter(new ActivityMapInit(this.activity));
         this.map.setOnMapClickListener(new EditorEventHandler(this));
         this.map.setOnCameraChangeListener(new EditorEventHandler(this));
         this.map.setOnMarkerClickListener(new EditorEventHandler(this));

      }

   }

   @Override
   public void setDataChangeListener(DataChangeListener listener) {
      this.changeListener = listener;
   }

   /**
    * Selected icons ignore isMiddle and use a 40 by 70 dp drawable. Middle markers are 8 by 8 dp
    * white squares outlined in black, and main markers use a 16 by 16 dp drawable. At density 2
    * these are 80 by 140, 16 by 16 and 32 by 32 pixels.
    */
   public final Bitmap createMarkerIcon(boolean isSelected, boolean isMiddle) {
      float density = this.getContext().getResources().getDisplayMetrics().density;
      Bitmap bitmap;
      Canvas c;
      Drawable d;
      Paint paint;
      if(isSelected) {
         bitmap = Bitmap.createBitmap((int)(40.0F * density), (int)(density * 70.0F), Bitmap.Config.ARGB_8888);
         c = new Canvas(bitmap);
         d = this.getContext().getResources().getDrawable(R.drawable.marker_selected);
         d.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
         d.draw(c);
      } else if(isMiddle) {
         bitmap = Bitmap.createBitmap((int)(8.0F * density), (int)(8.0F * density), Bitmap.Config.ARGB_8888);
         c = new Canvas(bitmap);
         paint = new Paint();
         paint.setColor(Color.WHITE);
         // The stroke width only affects the outline pass below; the fill pass ignores it.
         paint.setStrokeWidth(density * 4.0F);
         paint.setStyle(Paint.Style.FILL);
         c.drawRect(0.0F, 0.0F, (float)bitmap.getWidth(), (float)bitmap.getHeight(), paint);
         paint.setStyle(Paint.Style.STROKE);
         paint.setColor(Color.BLACK);
         c.drawRect(0.0F, 0.0F, (float)bitmap.getWidth(), (float)bitmap.getHeight(), paint);
      } else {
         bitmap = Bitmap.createBitmap((int)(density * 16.0F), (int)(density * 16.0F), Bitmap.Config.ARGB_8888);
         c = new Canvas(bitmap);
         d = this.getContext().getResources().getDrawable(R.drawable.marker);
         d.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
         d.draw(c);
      }

      return bitmap;
   }

   /**
    * Reverses the placement made in selectIndex: returns the overlay's horizontal centre and top
    * edge in this layout's coordinates.
    */
   public Point getFinger() {
      int x = ((RelativeLayout.LayoutParams)this.fingerView.getLayoutParams()).leftMargin + this.fingerView.getLayoutParams().width / 2;
      int y = ((RelativeLayout.LayoutParams)this.fingerView.getLayoutParams()).topMargin;
      return new Point(x, y);
   }
}
