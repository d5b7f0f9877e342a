/*
 * Mode 0 chooses the external files directory when storage is mounted and that directory exists,
 * otherwise the private traces directory, and opens the export dialog on it with code 0. Modes 1
 * and 2 gather trace files from the private directory plus, when available, the external one. They
 * then report that there are none, load a lone file at once (mode 1 only), or list the files in a
 * chooser whose item listener gets mode minus one.
 */
package app.measure.trace;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.milalor.measuredistancemappro.DistanceCalculatorMapActivity;
import com.milalor.measuredistancemappro.R;

import java.io.File;

import app.measure.ui.DistanceRouteLoader;
import app.measure.ui.ExportDirectoryClickListener;
import app.measure.ui.ExportItemClickListener;
import app.measure.ui.FileListAdapter;
import app.measure.ui.MapModeClickListener;

/**
 * The trace buttons of the distance map screen: 0 saves the route into a named file, 1 loads a
 * trace file (a single one at once, several through a chooser), 2 chooses a file to load and share.
 */
public final class MapEventListener implements View.OnClickListener {
    public final MapModeClickListener owner;
    public final int mode;

    public MapEventListener(MapModeClickListener owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        DistanceCalculatorMapActivity activity = owner.activity;
        if (mode == 0) {
            // getExternalFilesDir can return null, so both the mount state and the null are
            // checked before it is used.
            File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    && activity.getExternalFilesDir(null) != null ? activity.getExternalFilesDir(null) : activity.getDir("traces", Context.MODE_PRIVATE);
            View layout = activity.getLayoutInflater().inflate(R.layout.export_dialog, null);
            ((TextView) layout.findViewById(R.id.export_notice)).setText(activity.getString(R.string.export_dir_notice, dir.getAbsolutePath() + "/"));
            new AlertDialog.Builder(activity).setTitle(R.string.menu_save_to_sdcard).setView(layout)
                    .setPositiveButton(R.string.menu_save_to_sdcard, new ExportDirectoryClickListener(this, layout, dir, 0)).create().show();
            return;
        }
        // private trace files first, then those in the external files directory
        File[] files = activity.getDir("traces", Context.MODE_PRIVATE).listFiles();
        // listFiles gives null when the directory cannot be listed, so the user is shown the path
        // and nothing else happens.
        if (files == null) {
            Toast.makeText(activity, activity.getString(R.string.traces_dir_unavailable, activity.getDir("traces", Context.MODE_PRIVATE).getAbsolutePath()), Toast.LENGTH_SHORT).show();
            return;
        }
        File external = activity.getExternalFilesDir(null);
        // External files are appended only when storage is mounted and the directory can be
        // listed. For example, 2 private and 3 external files give a 5-entry array with the
        // private ones at 0 and 1.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && external != null && external.listFiles() != null) {
            File[] externalFiles = external.listFiles();
            File[] merged = new File[files.length + externalFiles.length];
            System.arraycopy(files, 0, merged, 0, files.length);
            System.arraycopy(externalFiles, 0, merged, files.length, externalFiles.length);
            files = merged;
        }
        // When there are no files in either place, the message names only the private directory.
        if (files.length == 0) {
            Toast.makeText(activity, activity.getString(R.string.no_tracefiles_in_dir, activity.getDir("traces", Context.MODE_PRIVATE).getAbsolutePath()), Toast.LENGTH_SHORT).show();
        } else if (files.length == 1 && mode == 1) {
            DistanceRouteLoader.loadRoute(Uri.fromFile(files[0]), activity);
        } else {
            FileListAdapter adapter = new FileListAdapter(files, activity);
            new AlertDialog.Builder(activity).setTitle(R.string.select_trace)
                    .setAdapter(adapter, new ExportItemClickListener(this, adapter, mode - 1)).create().show();
        }
    }
}
