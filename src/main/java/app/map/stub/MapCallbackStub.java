/*
 * Binder stub that receives incoming map-service callbacks and forwards them to app listeners,
 * choosing its interface descriptor and its dispatch branch from an integer kind. Each typed
 * constructor pairs a fixed kind with the matching listener stored in target. The int constructor
 * sets only the kind, so target must be assigned before any transaction arrives. onTransact
 * switches on kind and accepts transaction code 1, plus code 2 for the info-window kind; it
 * unwraps the argument, calls the listener and writes the reply, and any other code returns false.
 * The info-window branch also reads projection settings from shared preferences and writes the
 * marker's coordinates into the activity's text views.
 */
package app.map.stub;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import mapwrapper.MapWrapper;
import binderstub.RemoteStub;
import remote.RuntimeRemoteException;
import mapbinder.BinderInterfaces;
import mapbinder.MapBinder;
import mapbinder.ParcelUtil;
import mapbinder.RemoteMapProxy;
import binder.ParcelableResult;
import mapcore.AreaUnitConverter;
import mapcore.MapDelegateProxy;
import mapmodel.EditMarker;
import geodesy.Datum;
import geodesy.Dms;
import geodesy.Ellipsoid;
import geodesy.CoordinateSystem;
import geodesy.ProjectionParams;
import geodesy.GeoPoint;
import activities.ActivityMapInit;

import java.util.Date;
import java.util.Locale;

public final class MapCallbackStub extends RemoteStub {
	
    /**
     * Selects both the descriptor passed to the superclass and the branch onTransact runs: 0 map
     * ready, 1 marker click, 2 info window, 3 my-location button, 4 camera change, 5 map click.
     */
    public int kind;
    /**
     * The listener for the current kind; onTransact casts it to the type that kind expects, so a
     * mismatched object fails with ClassCastException when the callback arrives.
     */
    public Object target;

    /**
     * Leaves target null; the caller must set it to the listener type matching kind before the
     * stub is handed to the map.
     */
    public MapCallbackStub(int kind) {
        super(descriptorFor(kind), 2);
        this.kind = kind;
    }

    /**
     * Any value other than 1 to 5, including 0, falls to the default and gets the map-ready
     * descriptor.
     */
    private static String descriptorFor(int kind) {
        switch (kind) {
        case 1:
            return "com.google.android.gms.maps.internal.IOnMarkerClickListener";
        case 2:
            return "com.google.android.gms.maps.internal.IInfoWindowAdapter";
        case 3:
            return "com.google.android.gms.maps.internal.IOnMyLocationButtonClickListener";
        case 4:
            return "com.google.android.gms.maps.internal.IOnCameraChangeListener";
        case 5:
            return "com.google.android.gms.maps.internal.IOnMapClickListener";
        default:
            return "com.google.android.gms.maps.internal.IOnMapReadyCallback";
        }
    }

    /**
     * The typed constructors hard-code the descriptor string and kind together, so both must
     * change in step if a mapping is edited.
     */
    public MapCallbackStub(ActivityMapInit mapActivity) {
        super("com.google.android.gms.maps.internal.IInfoWindowAdapter", 2);
        kind = 2;
        target = mapActivity;
    }

    public MapCallbackStub(MapResultCallback callback) {
        super("com.google.android.gms.maps.internal.IOnMarkerClickListener", 2);
        kind = 1;
        target = callback;
    }

    public MapCallbackStub(MapReadyCallback callback) {
        super("com.google.android.gms.maps.internal.IOnMyLocationButtonClickListener", 2);
        kind = 3;
        target = callback;
    }

    public MapCallbackStub(MapReadyListener listener) {
        super("com.google.android.gms.maps.internal.IOnMapReadyCallback", 2);
        kind = 0;
        target = listener;
    }

    public MapCallbackStub(CameraChangeListener listener) {
        super("com.google.android.gms.maps.internal.IOnCameraChangeListener", 2);
        kind = 4;
        target = listener;
    }

    public MapCallbackStub(LatLngListener listener) {
        super("com.google.android.gms.maps.internal.IOnMapClickListener", 2);
        kind = 5;
        target = listener;
    }



    /**
     * Returns false for any transaction code the current kind does not handle; no reply is written
     * in that case.
     */
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        boolean valid = true;
        
        switch (kind) {
        case 0:
            if (code == 1) {
                MapDelegateProxy proxy;
                // A null binder yields a null proxy, which is still wrapped and delivered to the
                // listener.
                IBinder map = data.readStrongBinder();
                if (map == null) {
                    proxy = null;
                } else {
                    // queryLocalInterface returns the local object when the delegate lives in this
                    // process, so it is reused instead of wrapped in a second proxy.
                    IInterface obj = map.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
                    if (obj instanceof MapDelegateProxy) {
                        proxy = (MapDelegateProxy)obj;
                    } else {
                        proxy = new MapDelegateProxy(map);
                    }
                }
                MapWrapper mapWrapper = new MapWrapper(proxy);
                ((MapReadyListener)target).onMapReady(mapWrapper);
                reply.writeNoException();
            } else {
                valid = false;
            }
        break;

        case 1:
            if (code == 1) {
                IBinder binder = data.readStrongBinder();
                MapBinder mapBinder = BinderInterfaces.asInterface(binder);
                EditMarker marker = new EditMarker(mapBinder);
                MapResultCallback callback = (MapResultCallback)target;
                callback.onResult(marker);
                reply.writeNoException();
                // After the exception header, the int 1 is the boolean result reported back to the
                // caller.
                reply.writeInt(1);
            } else {
                valid = false;
            }
        break;

        case 2:
            if (code == 1) {
                IBinder binder = data.readStrongBinder();
                MapBinder mapBinder = BinderInterfaces.asInterface(binder);
                Preconditions.checkNotNull(mapBinder);
                ActivityMapInit activity = (ActivityMapInit)target;
                
                // infoView must already be inflated; the four views are looked up on each call, so
                // the activity fields always refer to this root.
                View root = activity.infoView;
                activity.titleText = (TextView)root.findViewById(2131231132);
                activity.snippetText = (TextView)root.findViewById(2131231133);
                activity.firstCoordText = (TextView)root.findViewById(2131231115);
                activity.secondCoordText = (TextView)root.findViewById(2131231117);
                
                LatLng latLng;
                try {
                    // Asks the marker binder for its position with transaction code 4 and reads a
                    // LatLng from the reply, which is recycled once read. RemoteException is
                    // wrapped in an unchecked exception because onTransact declares no checked
                    // exceptions.
                    RemoteMapProxy remote = (RemoteMapProxy)mapBinder;
                    Parcel parcelData = remote.obtainRequest();
                    Parcel reply2 = remote.transactAndReadException(4, parcelData);
                    latLng = (LatLng)ParcelUtil.readTyped(reply2, LatLng.CREATOR);
                    reply2.recycle();
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
                
                Activity act = activity.hostActivity;
                SharedPreferences prefs = act.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
                prefs.getFloat("moccantimX", 0.0f);
                prefs.getFloat("moccantimY", 0.0f);
                prefs.getFloat("moccantimB", 0.0f);
                prefs.getFloat("moccantimL", 0.0f);
                
                String valStr = prefs.getString("kinhtuyentrucDo", "105");
                // The central-meridian parts come from string preferences, so a non-numeric value
                // throws NumberFormatException out of onTransact. With the defaults the meridian
                // is 105 degrees, 0 minutes, 0 seconds.
                int kinhDo = Integer.parseInt(valStr);
                
                String valStrPhut = prefs.getString("kinhtuyentrucPhut", "0");
                int kinhPhut = Integer.parseInt(valStrPhut);
                
                String valStrGiay = prefs.getString("kinhtuyentrucGiay", "0");
                double kinhGiay = Double.parseDouble(valStrGiay);
                
                Dms kinhtuyentruc = new Dms(kinhDo, kinhPhut, kinhGiay);
                
                String muichieu = prefs.getString("muichieu", "3");
                
                prefs.getFloat("docaomuocnuocbien", 0.0f);
                float dx = prefs.getFloat("dolechx", 0.0f);
                // The offsets default to 0 and 500000; the XY branch adds dx to the northing and
                // dy to the easting.
                float dy = prefs.getFloat("dolechy", 500000.0f);
                
                boolean isXYMode = prefs.getBoolean("kieuhhienthiXY", false);
                
                prefs.getString("hequychieuelipsoid", "WGS84");
                
                // Double.parseDouble accepts a trailing f suffix, so the default "6378137.0f"
                // parses to 6378137.0 and "298.257223563f" to 298.257223563.
                String aStr = prefs.getString("configelipsoida", "6378137.0f");
                double semiMajorAxis = Double.parseDouble(aStr);
                
                String fStr = prefs.getString("configelipsoidf", "298.257223563f");
                double inverseFlattening = Double.parseDouble(fStr);
                
                Ellipsoid ellipsoid = new Ellipsoid(semiMajorAxis, inverseFlattening);
                
                String hequychieudatum = prefs.getString("hequychieudatum", "WGS84");
                
                String dxStr = prefs.getString("configdatumdx", "0");
                double dxD = Double.parseDouble(dxStr);
                
                String dyStr = prefs.getString("configdatumdy", "0");
                double dyD = Double.parseDouble(dyStr);
                
                String dzStr = prefs.getString("configdatumdz", "0");
                double dzD = Double.parseDouble(dzStr);
                
                String wxStr = prefs.getString("configdatumwx", "0");
                double wxD = Double.parseDouble(wxStr);
                
                String wyStr = prefs.getString("configdatumwy", "0");
                double wyD = Double.parseDouble(wyStr);
                
                String wzStr = prefs.getString("configdatumwz", "0");
                double wzD = Double.parseDouble(wzStr);
                
                String mStr = prefs.getString("configdatumm", "0");
                double mD = Double.parseDouble(mStr);
                
                Datum datum = new Datum(hequychieudatum, dxD, dyD, dzD, wxD, wyD, wzD, mD);
                
                CoordinateSystem coordsys = new CoordinateSystem(ellipsoid, datum);
                
                // Bundles meridian, zone string, offsets, display mode and coordinate system; the
                // XY branch reads its meridian, offsets and ellipsoid back from this object.
                ProjectionParams params = new ProjectionParams(kinhtuyentruc, muichieu, dx, dy, isXYMode, coordsys);
                
                prefs.getString("unitgocname", "-");
                prefs.getString("unitdainame", "m");
                prefs.getString("projcsname", "-");
                prefs.getFloat("scalefactor", 0.0f);
                prefs.getFloat("unitgocvalue", 1.0f);
                prefs.getFloat("unitdaivalue", 1.0f);
 
                // The WGS84 shortcut needs both XY mode off and a datum name of exactly "WGS84" or
                // "WGS 84"; it shows the marker's latitude and longitude untransformed.
                if (!isXYMode && ("WGS84".equals(hequychieudatum) || "WGS 84".equals(hequychieudatum))) {
                    TextView lat = activity.firstCoordText;
                    Locale us = Locale.US;
                    double lat_d = latLng.latitude;
                    // Locale.US keeps a dot as decimal separator and %f prints six decimals, e.g.
                    // 21.0285 becomes "Lat: 21.028500".
                    lat.setText(String.format(us, "Lat: %f", new Object[]{Double.valueOf(lat_d)}));

                    TextView lng = activity.secondCoordText;
                    double lng_d = latLng.longitude;
                    lng.setText(String.format(us, "Lng: %f", new Object[]{Double.valueOf(lng_d)}));
                } else if (isXYMode) {
                    double lat = latLng.latitude;
                    // The series below takes sin and cos of the transformed latitude, so the input
                    // is converted to radians here, as transform takes and gives radians.
                    double lat_rad = lat * Math.PI / 180.0;
                    double lng = latLng.longitude;
                    double lng_rad = lng * Math.PI / 180.0;
                    GeoPoint in = new GeoPoint(lat_rad, lng_rad, 0.0);
                    
                    GeoPoint utm = AreaUnitConverter.transform(params, in);
                    
                    double k0 = 0.9999;
                    // Scale factor from the zone string: "3" keeps 0.9999, "6" gives 0.9996, any
                    // other string is parsed as the factor itself, e.g. "0.9998" gives 0.9998.
                    // Zero or an unparseable string falls back to 0.9999.
                    if (!"3".equals(muichieu)) {
                        if ("6".equals(muichieu)) {
                            k0 = 0.9996;
                        } else {
                            try {
                                k0 = Double.parseDouble(muichieu);
                                if (k0 == 0.0) {
                                    k0 = 0.9999;
                                }
                            } catch (Exception e) {
                                k0 = 0.9999;
                            }
                        }
                    }
                    
                    Dms lon0_dms = params.centralMeridian;
                    // With a zero-degree meridian, the whole degrees of the transformed longitude
                    // are used instead, e.g. 107.8 degrees gives 107; this changes the Dms held by
                    // params.
                    if (lon0_dms.degrees == 0) {
                        double val = utm.longitude * 180.0 / Math.PI;
                        lon0_dms.degrees = (int)val;
                    }
                    
                    // Transverse Mercator series expansion scaled by k0
                    Ellipsoid ells = params.coordinateSystem.ellipsoid;
                    double Xo = params.offsetX;
                    double Yo = params.offsetY;
 
                    double lon0deg = (double)lon0_dms.degrees;
                    double min = (double)lon0_dms.minutes;
                    double sec = lon0_dms.seconds;
                    // Degrees, minutes and seconds to radians, e.g. 105 degrees 30 minutes 0
                    // seconds gives 105.5 degrees, about 1.841322 radians.
                    double lon0 = (sec / 3600.0 + (min / 60.0 + lon0deg)) * Math.PI / 180.0;
 
                    double f_val = 1.0 / ells.inverseFlattening;
                    // Both axes are multiplied by k0 so N and the meridian arc carry the scale
                    // factor. e2 and n are ratios of the axes and are unchanged by it; with the
                    // defaults a is 6378137 times 0.9999, about 6377499.186.
                    double a = ells.semiMajorAxis * k0;
                    double b = (1.0 - f_val) * ells.semiMajorAxis * k0;
                    double e2 = (a * a - b * b) / (a * a);
                    double n = (a - b) / (a + b);
                    double n2 = n * n;
                    double n3 = n * n2;
 
                    double B = utm.latitude;
                    double L = utm.longitude;
                    double sinB = Math.sin(B);
                    double cosB = Math.cos(B);
                    double tanB = Math.tan(B);
                    double cos2 = cosB * cosB;
                    double cos3 = cos2 * cosB;
                    double cos5 = cos2 * cos3;
                    double tan2 = tanB * tanB;
                    double tan4 = tan2 * tan2;
 
                    // N is the prime-vertical radius. nuOverRho reduces to sqrt_val divided by (1
                    // - e2), and eta2 is that ratio minus one, used in the higher-order terms.
                    double sqrt_val = 1.0 - sinB * sinB * e2;
                    double N = a / Math.sqrt(sqrt_val);
                    double nuOverRho = N / ((1.0 - e2) * N / sqrt_val);
                    double eta2 = nuOverRho - 1.0;
                    // l is the longitude difference from the central meridian in radians; the
                    // series loses accuracy as it grows.
                    double l = L - lon0;
                    double l2 = l * l;
                    double l4 = l2 * l2;
                    double yCoef = (nuOverRho - tan2) * (N / 6.0 * cos3);
                    // The arc is measured from the equator, so the origin latitude is 0 and the
                    // difference and sum both equal B.
                    double dB = B - 0.0;
                    double sB = B + 0.0;
                    double term1 = Math.sin(dB) * (21.0 * n3 / 8.0 + (n2 * 3.0 + n * 3.0));
                    // Meridian arc length from the equator to B as a series in n up to n cubed,
                    // multiplied by the scaled minor axis b at the end.
                    double arc = (n3 * 5.0 / 4.0 + (n2 * 5.0 / 4.0 + (n + 1.0))) * dB - Math.cos(sB) * term1;
                    double term2 = Math.sin(dB * 2.0) * (15.0 * n3 / 8.0 + n2 * 15.0 / 8.0);
                    arc = Math.cos(sB * 2.0) * term2 + arc;
                    double term3 = Math.sin(dB * 3.0) * (n3 * 35.0 / 24.0);
                    double M = (arc - Math.cos(sB * 3.0) * term3) * b;
                    double tan2x58 = 58.0 * tan2;
 
                    // Northing: arc length plus the false northing, then the terms in l squared, l
                    // to the fourth and l to the sixth.
                    double X = (61.0 - tan2x58 + tan4) * (N / 720.0 * (l2 * l4) * sinB * cos5) + ((9.0 * eta2 + (5.0 - tan2)) * (N / 24.0 * l4 * sinB * cos3) + (N / 2.0 * l2 * sinB * cosB + (M + Xo)));
                    // Easting: the false easting plus N times l times cos B, then the terms in l
                    // cubed and l to the fifth.
                    double Y = (14.0 * eta2 + (5.0 - tan2 * 18.0 + tan4) - tan2x58 * eta2) * (N / 120.0 * (l4 * l) * cos5) + (l2 * l * yCoef + (N * l * cosB + Yo));
 
                    new Date();
 
                    TextView lat2 = activity.firstCoordText;
                    Locale us = Locale.US;
                    // The XY mode reuses the latitude and longitude views for northing X and
                    // easting Y.
                    lat2.setText(String.format(us, "X: %f", new Object[]{Double.valueOf(X)}));
                    TextView lng2 = activity.secondCoordText;
                    lng2.setText(String.format(us, "Y: %f", new Object[]{Double.valueOf(Y)}));
                    
                } else {
                    // transform takes and gives radians; the text shows degrees.
                    double lat = latLng.latitude * Math.PI / 180.0;
                    double lng = latLng.longitude * Math.PI / 180.0;
                    GeoPoint in2 = new GeoPoint(lat, lng, 0.0);
                    
                    GeoPoint out2 = AreaUnitConverter.transform(params, in2);
 
                    TextView lat2 = activity.firstCoordText;
                    Locale us = Locale.US;
                    // The transformed point is in radians and is turned back to degrees for
                    // display.
                    double lat_d = out2.latitude * 180.0 / Math.PI;
                    lat2.setText(String.format(us, "Lat: %f", new Object[]{Double.valueOf(lat_d)}));
                    TextView lng2 = activity.secondCoordText;
                    double lng_d = out2.longitude * 180.0 / Math.PI;
                    lng2.setText(String.format(us, "Lng: %f", new Object[]{Double.valueOf(lng_d)}));
                   
                }
                
                // Returns the filled root view to the caller as a binder interface after the
                // no-exception header.
                ParcelableResult result = new ParcelableResult(root);
                reply.writeNoException();
                ParcelUtil.writeInterface(reply, result);
            } else {
                // Code 2 checks the marker argument the same way, then replies with a result
                // wrapping null instead of a view.
                if (code == 2) {
                    IBinder binder = data.readStrongBinder();
                    MapBinder mapBinder = BinderInterfaces.asInterface(binder);
                    Preconditions.checkNotNull(mapBinder);
                    
                    ParcelableResult result = new ParcelableResult(null);
                    reply.writeNoException();
                    ParcelUtil.writeInterface(reply, result);
                } else {
                    valid = false;
                }
            }
        break;

        case 3:
            if (code == 1) {
                MapReadyCallback callback = (MapReadyCallback)target;
                callback.onReady();
                reply.writeNoException();
                // As with marker clicks, the int 1 after the exception header is the boolean
                // result.
                reply.writeInt(1);
            } else {
                valid = false;
            }
        break;

        case 4:
            if (code == 1) {
                // The camera position is read from the parcel, while the listener method takes no
                // argument.
                CameraPosition camera = (CameraPosition)ParcelUtil.readTyped(data, CameraPosition.CREATOR);
                CameraChangeListener listener4 = (CameraChangeListener)target;
                listener4.onCameraChange();
                reply.writeNoException();
            } else {
                valid = false;
            }
        break;

        default:
            if (code == 1) {
                // The default branch handles kind 5 and reads the clicked position as a LatLng
                // passed straight to the listener.
                LatLng latLng = (LatLng)ParcelUtil.readTyped(data, LatLng.CREATOR);
                LatLngListener listener5 = (LatLngListener)target;
                listener5.onLatLng(latLng);
                reply.writeNoException();
            } else {
                valid = false;
            }
        break;
        }
        
        // True tells the binder layer the code was handled; false for any code the current kind
        // does not accept.
        return valid;
    }
}
