/*
 * Base layout for an editor that keeps an ordered list of geographic points, with flags that allow
 * adding and editing points and start out true. Subclasses supply the selection and the change
 * listener, and the shared midpoint helper serves all of them.
 */
package app.editor;

import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.model.LatLng;

import geo.GeoPoint;

import java.util.List;

public abstract class PointListLayout extends RelativeLayout {
    public boolean addable;
    public boolean editable;
    /**
     * Raw list: getPoints hands out this same reference typed as GeoPoint, and setPoints replaces
     * the reference without copying.
     */
    public List points;

    public PointListLayout(Context context) {
        super(context);
        this.addable = true;
        this.editable = true;
    }

    public abstract LatLng getLatLongiSelected();

    public abstract int getSelectedIndex();

    public int getCount() {
        // A list that was never set counts as empty, so the count can be asked for before
        // setPoints.
        return this.points == null ? 0 : this.points.size();
    }

    public List<GeoPoint> getPoints() {
        return this.points;
    }

    public void setAddable(boolean isAddable) {
        this.addable = isAddable;
    }

    public void setEditable(boolean isEditable) {
        this.editable = isEditable;
    }

    public void setPoints(List<GeoPoint> points) {
        this.points = points;
    }

    public abstract void setDataChangeListener(DataChangeListener dataChangeListener);

    /**
     * Averages latitude and longitude separately: (10, 20) and (20, 40) give (15, 30).
     */
    public static LatLng midpoint(LatLng point1, LatLng point2) {
        return new LatLng(((point2.latitude - point1.latitude) / 2.0d) + point1.latitude, ((point2.longitude - point1.longitude) / 2.0d) + point1.longitude);
    }
}
