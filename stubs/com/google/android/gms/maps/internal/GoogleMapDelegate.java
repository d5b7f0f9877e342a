// Stand-in for the Play services maps service: the map (IGoogleMapDelegate codes) with its markers, shapes, camera, type and listeners, in memory.
package com.google.android.gms.maps.internal;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Parcel;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import binder.ParcelableResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing is drawn. The map view (a plain placeholder) gives the screen size for a Web Mercator
 * projection, turns a tap into a map click or, near a marker, a marker click, and holds the info
 * window and the my-location button.
 */
public final class GoogleMapDelegate extends ServiceBinder {
    static final int CAMERA = 27, MAP_CLICK = 28, MARKER_CLICK = 30, INFO_WINDOW = 33, MY_LOCATION = 37;

    public final ViewGroup view;
    public final List<MarkerDelegate> markers = new ArrayList<>();
    public final List<ShapeDelegate> shapes = new ArrayList<>();
    public final IBinder[] listeners = new IBinder[MY_LOCATION + 1];
    public final boolean[] controls = new boolean[9];
    public LatLng target = new LatLng(0.0, 0.0);
    public float zoom = 2.0f;
    public int mapType = 1;
    public boolean myLocationEnabled;
    private final View myLocationButton;
    private View infoWindow;
    private MarkerDelegate infoMarker;

    public GoogleMapDelegate(ViewGroup view, View myLocationButton) {
        super("com.google.android.gms.maps.internal.IGoogleMapDelegate");
        this.view = view;
        this.myLocationButton = myLocationButton;
        controls[3] = true;
        myLocationButton.setOnClickListener(v -> onMyLocationButton());
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply) {
        IBinder answer = null;
        switch (code) {
            case 4:
            case 5:
                moveCamera(data.readTypedObject(CameraUpdate.CREATOR));
                break;
            case 9:
                PolylineOptions line = data.readTypedObject(PolylineOptions.CREATOR);
                // Only the points are kept here: the stroke width, colours and geodesic flag from
                // the options are dropped, so styles that the real map would draw are lost.
                shapes.add((ShapeDelegate) (answer = new ShapeDelegate(this, false, line.points)));
                break;
            case 10:
                PolygonOptions polygon = data.readTypedObject(PolygonOptions.CREATOR);
                shapes.add((ShapeDelegate) (answer = new ShapeDelegate(this, true, polygon.points)));
                break;
            case 11:
                markers.add((MarkerDelegate) (answer = new MarkerDelegate(this, data.readTypedObject(MarkerOptions.CREATOR))));
                break;
            case 14:
                hideInfoWindow(infoMarker);
                markers.clear();
                shapes.clear();
                break;
            case 16:
                mapType = data.readInt();
                break;
            case 22:
                myLocationEnabled = data.readInt() != 0;
                showMyLocationButton();
                break;
            case 25:
                answer = new Settings();
                break;
            case 26:
                answer = new Projection();
                break;
            case CAMERA:
            case MAP_CLICK:
            case MARKER_CLICK:
            case INFO_WINDOW:
            case MY_LOCATION:
                listeners[code] = data.readStrongBinder();
                break;
            default:
                return false;
        }
        reply.writeNoException();
        if (answer != null) {
            reply.writeStrongBinder(answer);
        }
        return true;
    }

    private void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        zoom = Math.max(2.0f, Math.min(21.0f, (Float.isNaN(update.zoom) ? zoom : update.zoom) + update.zoomBy));
        if (listeners[CAMERA] != null) {
            call(listeners[CAMERA], 1, new CameraPosition(target, zoom), null).recycle();
        }
    }

    // Web Mercator: the world is 256 dp wide at zoom 0 and doubles with each zoom level.
    private double worldSize() {
        return 256.0 * metrics().density * Math.pow(2.0, zoom);
    }

    private DisplayMetrics metrics() {
        return view.getResources().getDisplayMetrics();
    }

    private int width() {
        return view.getWidth() > 0 ? view.getWidth() : metrics().widthPixels;
    }

    private int height() {
        return view.getHeight() > 0 ? view.getHeight() : metrics().heightPixels;
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1.0 + sin) / (1.0 - sin)) / (4.0 * Math.PI);
    }

    public Point toScreenLocation(LatLng p) {
        double dLng = ((p.longitude - target.longitude) % 360.0 + 540.0) % 360.0 - 180.0;
        double x = dLng / 360.0 * worldSize() + width() / 2.0;
        double y = (mercatorY(p.latitude) - mercatorY(target.latitude)) * worldSize() + height() / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point p) {
        double lng = target.longitude + (p.x - width() / 2.0) / worldSize() * 360.0;
        double y = mercatorY(target.latitude) + (p.y - height() / 2.0) / worldSize();
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * y)))), lng);
    }

    /** A tap within 24 dp of a marker (the last added first) clicks it; elsewhere it clicks the map. */
    public void onTap(float x, float y) {
        // Only the marker's position counts; its icon and anchor are ignored, whereas the real map
        // hits the icon as drawn.
        float radius = 24.0f * metrics().density;
        for (int i = markers.size() - 1; i >= 0; i--) {
            MarkerDelegate marker = markers.get(i);
            Point at = toScreenLocation(marker.position);
            if (Math.hypot(at.x - x, at.y - y) <= radius) {
                boolean consumed = false;
                if (listeners[MARKER_CLICK] != null) {
                    Parcel reply = call(listeners[MARKER_CLICK], 1, null, marker);
                    consumed = reply.readInt() != 0;
                    reply.recycle();
                }
                // The real map, when the click is not consumed, also centres the camera on the
                // marker; here the info window only opens.
                if (!consumed) {
                    showInfoWindow(marker);
                }
                return;
            }
        }
        if (listeners[MAP_CLICK] != null) {
            call(listeners[MAP_CLICK], 1, fromScreenLocation(new Point((int) x, (int) y)), null).recycle();
        }
    }

    private void showMyLocationButton() {
        myLocationButton.setVisibility(myLocationEnabled && controls[3] ? View.VISIBLE : View.GONE);
    }

    /** Without a listener that takes it, the button centres the map on the last known fix. */
    private void onMyLocationButton() {
        if (listeners[MY_LOCATION] != null) {
            Parcel reply = call(listeners[MY_LOCATION], 1, null, null);
            boolean consumed = reply.readInt() != 0;
            reply.recycle();
            if (consumed) {
                return;
            }
        }
        // The real button centres on the device location and animates there; this one uses only
        // the GPS provider's last fix and jumps at once, doing nothing when there is no fix or no
        // permission.
        LocationManager manager = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
        try {
            Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (fix != null) {
                moveCamera(new CameraUpdate(new LatLng(fix.getLatitude(), fix.getLongitude()), Float.NaN, 0.0f));
            }
        } catch (SecurityException ignored) {
        }
    }

    /** Asks the info-window adapter for the window, then for its contents; without either, shows the title. */
    void showInfoWindow(MarkerDelegate marker) {
        hideInfoWindow(infoMarker);
        View window = null;
        for (int code = 1; window == null && code <= 2 && listeners[INFO_WINDOW] != null; code++) {
            Parcel reply = call(listeners[INFO_WINDOW], code, null, marker);
            window = (View) ParcelableResult.unwrap(reply.readStrongBinder());
            reply.recycle();
        }
        if (window == null) {
            // The real default window shows the snippet under the title; this one shows only the
            // title.
            TextView title = new TextView(view.getContext());
            title.setText(marker.title);
            window = title;
        }
        if (window.getParent() instanceof ViewGroup) {
            ((ViewGroup) window.getParent()).removeView(window);
        }
        view.addView(window);
        infoWindow = window;
        infoMarker = marker;
    }

    void hideInfoWindow(MarkerDelegate marker) {
        if (marker != null && marker == infoMarker) {
            view.removeView(infoWindow);
            infoWindow = null;
            infoMarker = null;
        }
    }

    void removeMarker(MarkerDelegate marker) {
        hideInfoWindow(marker);
        markers.remove(marker);
    }

    /** IProjectionDelegate: 1 fromScreenLocation, 2 toScreenLocation, 3 getVisibleRegion. */
    final class Projection extends ServiceBinder {
        Projection() {
            super("com.google.android.gms.maps.internal.IProjectionDelegate");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply) {
            reply.writeNoException();
            if (code == 1) {
                reply.writeTypedObject(fromScreenLocation(data.readTypedObject(Point.CREATOR)), 0);
            } else if (code == 2) {
                reply.writeTypedObject(toScreenLocation(data.readTypedObject(LatLng.CREATOR)), 0);
            } else if (code == 3) {
                LatLng southwest = fromScreenLocation(new Point(0, height()));
                LatLng northeast = fromScreenLocation(new Point(width(), 0));
                reply.writeTypedObject(new VisibleRegion(new LatLngBounds(southwest, northeast)), 0);
            } else {
                return false;
            }
            return true;
        }
    }

    /** IUiSettingsDelegate: code n switches control n on or off (3 is the my-location button). */
    final class Settings extends ServiceBinder {
        Settings() {
            super("com.google.android.gms.maps.internal.IUiSettingsDelegate");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply) {
            if (code < 1 || code >= controls.length) {
                return false;
            }
            controls[code] = data.readInt() != 0;
            showMyLocationButton();
            reply.writeNoException();
            return true;
        }
    }
}
