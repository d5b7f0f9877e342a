/*
 * Every call builds a request through the proxy, writes its argument with ParcelUtil and sends it
 * under a fixed code. Methods that create map objects read a binder from the reply and wrap it in
 * a handle class before recycling the reply. Listener setters go through setListener, which writes
 * the callback as a binder, so every registration creates a new MapCallbackStub.
 */
package mapwrapper;

import android.os.Parcel;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import activities.ActivityMapInit;
import app.map.stub.CameraChangeListener;
import app.map.stub.LatLngListener;
import app.map.stub.MapCallbackStub;
import app.map.stub.MapReadyCallback;
import app.map.stub.MapResultCallback;
import binders.PolylineBinder;
import mapbinder.BinderInterfaces;
import mapbinder.ParcelUtil;
import mapcore.MapDelegateProxy;
import mapdelegate.PolygonProxy;
import mapmodel.EditMarker;
import mapmodel.EditPolyline;
import overlays.DrawAction;

/**
 * The map, reached through the map service's binder (IGoogleMapDelegate codes). Each listener is
 * handed to the service as a MapCallbackStub of its kind; null unregisters it.
 */
public final class MapWrapper {
    public final MapDelegateProxy delegate;

    public MapWrapper(MapDelegateProxy delegate) {
        this.delegate = delegate;
    }

    /**
     * The caller owns the returned reply and must recycle it; every caller here does.
     */
    private Parcel callWith(int code, android.os.Parcelable value) {
        Parcel data = delegate.obtainRequest();
        // A null value goes out as the 0 prefix.
        ParcelUtil.writeTyped(data, value);
        return delegate.call(code, data);
    }

    private void setListener(int code, MapCallbackStub stub) {
        Parcel data = delegate.obtainRequest();
        ParcelUtil.writeInterface(data, stub);
        // The reply carries nothing the caller needs and is recycled at once.
        delegate.call(code, data).recycle();
    }

    public void moveCamera(CameraUpdate update) {
        callWith(4, update).recycle();
    }

    public void animateCamera(CameraUpdate update) {
        callWith(5, update).recycle();
    }

    public DrawAction addPolyline(PolylineOptions options) {
        Parcel reply = callWith(9, options);
        // readStrongBinder must come before recycle, because recycling returns the parcel to the
        // pool.
        DrawAction polyline = new DrawAction(new PolylineBinder(reply.readStrongBinder()));
        reply.recycle();
        return polyline;
    }

    public EditPolyline addPolygon(PolygonOptions options) {
        Parcel reply = callWith(10, options);
        EditPolyline polygon = new EditPolyline(new PolygonProxy(reply.readStrongBinder()));
        reply.recycle();
        return polygon;
    }

    public EditMarker addMarker(MarkerOptions options) {
        Parcel reply = callWith(11, options);
        // BinderInterfaces.asInterface gives null for a null binder and a new proxy otherwise.
        EditMarker marker = new EditMarker(BinderInterfaces.asInterface(reply.readStrongBinder()));
        reply.recycle();
        return marker;
    }

    public void clear() {
        delegate.call(14, delegate.obtainRequest()).recycle();
    }

    public void setMapType(int type) {
        Parcel data = delegate.obtainRequest();
        // The type goes out as a raw int; nothing here checks its range.
        data.writeInt(type);
        delegate.call(16, data).recycle();
    }

    public void setMyLocationEnabled(boolean enabled) {
        Parcel data = delegate.obtainRequest();
        // A boolean is sent as int 1 or 0.
        data.writeInt(enabled ? 1 : 0);
        delegate.call(22, data).recycle();
    }

    public UiSettings getUiSettings() {
        Parcel reply = delegate.call(25, delegate.obtainRequest());
        // Each call asks the service again and returns a new wrapper around the binder.
        UiSettings settings = new UiSettings(reply.readStrongBinder());
        reply.recycle();
        return settings;
    }

    public Projection getProjection() {
        Parcel reply = delegate.call(26, delegate.obtainRequest());
        // Each call returns a new Projection, built from the binder in the reply.
        Projection projection = new Projection(reply.readStrongBinder());
        reply.recycle();
        return projection;
    }

    public void setOnCameraChangeListener(CameraChangeListener listener) {
        // Code 27; a null listener sends a null stub, which ParcelUtil writes as a null binder.
        setListener(27, listener == null ? null : new MapCallbackStub(listener));
    }

    public void setOnMapClickListener(LatLngListener listener) {
        setListener(28, listener == null ? null : new MapCallbackStub(listener));
    }

    public void setOnMarkerClickListener(MapResultCallback listener) {
        // Codes follow IGoogleMapDelegate: 28 map click, 30 marker click, 33 info window adapter
        // and 37 my-location button.
        setListener(30, listener == null ? null : new MapCallbackStub(listener));
    }

    public void setInfoWindowAdapter(ActivityMapInit adapter) {
        setListener(33, adapter == null ? null : new MapCallbackStub(adapter));
    }

    public void setOnMyLocationButtonClickListener(MapReadyCallback listener) {
        setListener(37, listener == null ? null : new MapCallbackStub(listener));
    }
}
