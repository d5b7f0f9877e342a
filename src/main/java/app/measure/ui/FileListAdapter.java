/*
 * Wraps the given array in a fixed-size list backed by it, so entries and order are those of the
 * array; getFile and getItem return the same File, and each item id is its position. Rows reuse
 * convertView when it is offered, else inflate the platform's one-line layout.
 */
package app.measure.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * The trace files of a chooser, shown by name, in the order given.
 */
public final class FileListAdapter extends BaseAdapter {
    public final List<File> items;
    public final Activity activity;

    public FileListAdapter(File[] files, Activity activity) {
        // The list is backed by the array, so changes to the array's entries also show in the
        // chooser.
        this.items = Arrays.asList(files);
        this.activity = activity;
    }

    public File getFile(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is cast to TextView, which holds because every row comes from
        // simple_list_item_1.
        TextView view = (TextView) (convertView != null ? convertView
                : activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false));
        // Only the name is shown, so files with the same name in the private and external
        // directories give identical rows.
        view.setText(getFile(position).getName());
        return view;
    }
}
