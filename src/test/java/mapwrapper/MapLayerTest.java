package mapwrapper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Looper;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.milalor.measuredistancemappro.R;

import app.map.stub.CameraUpdates;
import binder.BaseProxy;
import mapmodel.EditMarker;
import mapmodel.EditPolyline;
import overlays.DrawAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The map through the SupportMapFragment of the point list layout. */
@RunWith(RobolectricTestRunner.class)
public class MapLayerTest {
    private static final LatLng PARIS = new LatLng(48.8566, 2.3522);
    private View view;
    private MapWrapper map;
    private final List<Object> heard = new ArrayList<>();

    @Before
    public void openMap() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setContentView(R.layout.point_list_activity);
        shadowOf(Looper.getMainLooper()).idle();
        SupportMapFragment fragment = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map);
        view = fragment.getView();
        fragment.getMapAsync(ready -> map = ready);
        map.setOnCameraChangeListener(() -> heard.add("camera"));
        map.moveCamera(CameraUpdates.newLatLngZoom(PARIS, 15.0f));
        map.setOnMapClickListener(heard::add);
        map.setOnMarkerClickListener(heard::add);
    }

    private void tap(int x, int y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static List<LatLng> readPoints(BaseProxy shape) throws Exception {
        Parcel reply = shape.transactAndReadException(4, shape.obtainRequest());
        List<LatLng> points = reply.createTypedArrayList(LatLng.CREATOR);
        reply.recycle();
        return points;
    }

    @Test
    public void tapReachesClickListenerWithTheLatLngUnderIt() {
        assertEquals(Arrays.asList("camera"), heard);
        heard.clear();
        tap(view.getWidth() / 2, view.getHeight() / 2);
        LatLng centre = (LatLng) heard.get(0);
        assertEquals(PARIS.latitude, centre.latitude, 1e-4);
        assertEquals(PARIS.longitude, centre.longitude, 1e-4);
        // Web Mercator at zoom 15: the world is 256 * 2^15 dp wide, so 100 dp east adds 360 * 100 / 2^23 degrees.
        float density = view.getResources().getDisplayMetrics().density;
        tap(view.getWidth() / 2 + Math.round(100 * density), view.getHeight() / 2);
        assertEquals(PARIS.longitude + 360.0 * 100 / 8388608, ((LatLng) heard.get(1)).longitude, 1e-5);
        Point back = map.getProjection().toScreenLocation((LatLng) heard.get(1));
        assertEquals(view.getWidth() / 2 + Math.round(100 * density), back.x);
        assertEquals(true, map.getProjection().getVisibleRegion().latLngBounds.contains(PARIS));
    }

    @Test
    public void tapNearMarkerClicksTheMarker() {
        MarkerOptions options = new MarkerOptions().position(PARIS);
        options.c = "1";
        EditMarker added = map.addMarker(options);
        heard.clear();
        Point at = map.getProjection().toScreenLocation(added.getPosition());
        tap(at.x + 5, at.y - 5);
        EditMarker tapped = (EditMarker) heard.get(0);
        assertEquals(PARIS, tapped.getPosition());
        assertEquals("1", tapped.getTitle());
        added.remove();
        tap(at.x, at.y);
        assertEquals(PARIS.latitude, ((LatLng) heard.get(1)).latitude, 1e-4);
    }

    @Test
    public void polylineAndPolygonPointsReadBack() throws Exception {
        List<LatLng> points = Arrays.asList(PARIS, new LatLng(48.86, 2.36), new LatLng(48.85, 2.37));
        DrawAction line = map.addPolyline(new PolylineOptions());
        line.update(points);
        assertEquals(points, readPoints(line.binder));
        EditPolyline polygon = map.addPolygon(new PolygonOptions().b(points));
        List<LatLng> ring = new ArrayList<>(points);
        ring.add(PARIS); // the outline comes back closed
        assertEquals(ring, readPoints(polygon.delegate));
        polygon.setPoints(points.subList(1, 3));
        assertEquals(Arrays.asList(points.get(1), points.get(2), points.get(1)), readPoints(polygon.delegate));
    }
}
