/*
 * Runs three trace-file actions for the activity held by a MapMenuClickListener, with the action
 * fixed at construction. The export action picks a target directory, shows its path in an inflated
 * dialog layout and hands that directory and layout to an ExportDirectoryClickListener tagged 5.
 * The two listing actions build one array from the private "traces" directory followed by the
 * external files directory. They report a missing or empty listing in a toast with the private
 * path, and otherwise show the files through a FileListAdapter whose clicks go to an
 * ExportItemClickListener tagged 11 or 12. Each branch sits inside a catch-all that drops any
 * exception, so a failure shows no dialog and no message.
 */
package app.measure.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

// Trace file buttons (onClick):
// [0] picks the external files directory (or the private `traces` dir) and shows the export dialog (type 5).
// [1] lists `traces` plus external files; a single file is loaded directly, otherwise a
//     `FileListAdapter` chooser is shown (type 11).
// [2] lists `traces` plus external files in a `FileListAdapter` chooser (type 12).
public final class TraceFilesClickListener implements View.OnClickListener {
    /**
     * 0 exports, 1 lists and may load a file directly, and any other value lists with a chooser.
     */
    public final int action;
    public final MapMenuClickListener host;

    public TraceFilesClickListener(MapMenuClickListener host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        MapMenuClickListener host = this.host;
        switch (action) {
            case 0: {
                try {
                    File filesDir;
                    // Pick primary writable directory for traces.
                    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                            && host.activity.getExternalFilesDir(null) != null) {
                        filesDir = host.activity.getExternalFilesDir(null);
                    }
                    else {
                        filesDir = host.activity.getDir("traces", Context.MODE_PRIVATE);
                    }

                    if (filesDir == null) {
                        Toast.makeText(host.activity.getApplicationContext(), host.activity.getString(2131689573, "Can not access external files directory"), Toast.LENGTH_LONG).show();
                        // This break leaves the switch from inside the try, skipping the dialog.
                        break;
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(host.activity);
                    builder.setTitle(2131689651);
                    View layout = host.activity.getLayoutInflater().inflate(2131427389, null);
                    // The path gets a trailing "/" (a directory /x/files shows as /x/files/) and
                    // is formatted into string 2131689581.
                    String pathString = filesDir.getAbsolutePath() + "/";
                    TextView filePathView = (TextView) layout.findViewById(2131230973);
                    filePathView.setText(host.activity.getString(2131689581, pathString));
                    builder.setView(layout);
                    // The positive button receives the same layout and directory shown in the
                    // dialog.
                    builder.setPositiveButton(2131689651, new ExportDirectoryClickListener(this, layout, filesDir, 5));
                    builder.create().show();
                } catch (Exception e) {}
                break;
            }
            case 1: {
                try {
                    // listFiles returns null when the path is not a readable directory. That case
                    // is reported with the private path instead of a list.
                    File[] files = host.activity.getDir("traces", Context.MODE_PRIVATE).listFiles();
                    if (files == null) {
                        Toast.makeText(host.activity.getApplicationContext(), host.activity.getString(2131689565, host.activity.getDir("traces", Context.MODE_PRIVATE).getAbsolutePath()), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Also aggregate external files (if available).
                    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                        File external = host.activity.getExternalFilesDir(null);
                        if (external != null && external.listFiles() != null) {
                            File[] externalFiles = external.listFiles();
                            File[] all = new File[files.length + externalFiles.length];
                            System.arraycopy(files, 0, all, 0, files.length);
                            System.arraycopy(externalFiles, 0, all, files.length, externalFiles.length);
                            files = all;
                        }
                    }
                    // The emptiness check runs after merging, so an empty private directory still
                    // lists any external files.
                    if (files.length == 0) {
                        Toast.makeText(host.activity.getApplicationContext(), host.activity.getString(2131689609, host.activity.getDir("traces", Context.MODE_PRIVATE).getAbsolutePath()), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Exactly one file skips the chooser and is loaded at once through
                    // Map2RouteLoader.
                    if (files.length == 1) {
                        Map2RouteLoader.loadRoute(Uri.fromFile(files[0]), host.activity);
                        break;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(host.activity);
                    builder.setTitle(2131689658);
                    FileListAdapter adapter = new FileListAdapter(files, host.activity);
                    // Tag 11 marks the chooser opened by this action; action 2 uses 12 for the
                    // same adapter setup.
                    builder.setAdapter(adapter, new ExportItemClickListener(this, adapter, 11));
                    builder.create().show();
                } catch (Exception e) {}
                break;
            }
            // Same listing as action 1, but a single file still goes through the chooser.
            default: {
                try {
                    File[] files = host.activity.getDir("traces", Context.MODE_PRIVATE).listFiles();
                    if (files == null) {
                        Toast.makeText(host.activity.getApplicationContext(), host.activity.getString(2131689565, host.activity.getDir("traces", Context.MODE_PRIVATE).getAbsolutePath()), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Also aggregate external files (if available).
                    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                        File external = host.activity.getExternalFilesDir(null);
                        if (external != null && external.listFiles() != null) {
                            File[] externalFiles = external.listFiles();
                            File[] all = new File[files.length + externalFiles.length];
                            System.arraycopy(files, 0, all, 0, files.length);
                            System.arraycopy(externalFiles, 0, all, files.length, externalFiles.length);
                            files = all;
                        }
                    }
                    if (files.length == 0) {
                        Toast.makeText(host.activity.getApplicationContext(), host.activity.getString(2131689609, host.activity.getDir("traces", Context.MODE_PRIVATE).getAbsolutePath()), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(host.activity);
                    builder.setTitle(2131689658);
                    FileListAdapter adapter = new FileListAdapter(files, host.activity);
                    builder.setAdapter(adapter, new ExportItemClickListener(this, adapter, 12));
                    builder.create().show();
                } catch (Exception e) {}
                break;
            }
        }
    }
}
