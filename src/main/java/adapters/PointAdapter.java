/*
 * Binds a raw list of PointRecord objects to a RecyclerView. Each row is a point_row TextView
 * whose text is the point_row string formatted with that point's latitude and longitude. The list
 * is held by reference, so changes to it show only after the adapter is notified.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milalor.measuredistancemappro.R;

import models.PointRecord;

import java.util.ArrayList;

/** One row per saved point: "latitude, longitude". */
public final class PointAdapter extends RecyclerView.Adapter<PointAdapter.Row> {
    public final Context context;
    /**
     * The list is raw, so every element must be a PointRecord or binding throws
     * ClassCastException.
     */
    public final ArrayList points;

    public PointAdapter(Context context, ArrayList points) {
        this.context = context;
        this.points = points;
    }

    public static final class Row extends RecyclerView.ViewHolder {
        public Row(TextView view) {
            super(view);
        }
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of point_row must be a TextView; false leaves attaching the row to the
        // RecyclerView.
        return new Row((TextView) LayoutInflater.from(context).inflate(R.layout.point_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        // Positions index the shared list directly, so its size and order must match what the
        // adapter was last told.
        PointRecord point = (PointRecord) points.get(position);
        ((TextView) row.itemView).setText(context.getString(R.string.point_row, point.latitude, point.longitude));
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return points.size();
    }
}
