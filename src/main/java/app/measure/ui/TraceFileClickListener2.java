/*
 * Handles the three trace-file buttons bound by the trace tab. Action 0 picks a directory for
 * saving and opens a dialog whose confirm button passes the layout and directory to
 * ExportDirectoryClickListener. It uses the app's external files directory when storage is mounted
 * and that directory exists, and the private traces directory otherwise. The other actions gather
 * files from the private traces directory plus the external files directory. They toast when
 * nothing is available; otherwise they list the files in a chooser whose taps go to
 * ExportItemClickListener. Action 1 imports a lone file straight away.
 */
package app.measure.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.milalor.measuredistancemappro.GPSDistanceCalculatorActivity;
import com.milalor.measuredistancemappro.R;

import java.io.File;

public final class TraceFileClickListener2 implements View.OnClickListener {
    /**
     * 0 opens the save dialog, 1 starts the load flow, and any other value starts the list flow.
     * MeasureButtonListener mode 7 sets these.
     */
    public final int action;
    public final MeasureButtonListener host;

    public TraceFileClickListener2(MeasureButtonListener host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        MeasureButtonListener host = this.host;
        switch (action) {
            case 0:
                try {
                    File file;
                    // Falls back to the private traces directory when storage is not mounted or
                    // the external directory is null.
                    if ("mounted".equals(Environment.getExternalStorageState())
                            && host.activity.getExternalFilesDir(null) != null) {
                        file = host.activity.getExternalFilesDir(null);
                    } else {
                        file = host.activity.getDir("traces", Context.MODE_PRIVATE);
                    }
                    // file can only be null here if getDir returns null, and then only a toast is
                    // shown.
                    if (file == null) {
                        Toast.makeText(host.activity.getApplicationContext(), host.activity.getString(R.string.no_access_to_files_dir,
                                "Can not access external files directory"), Toast.LENGTH_LONG).show();
                    } else {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(host.activity);
                        dialogBuilder.setTitle(R.string.menu_save_to_sdcard);
                        View layout = host.activity.getLayoutInflater().inflate(R.layout.export_dialog, null);
                        ((TextView) layout.findViewById(R.id.export_notice)).setText(host.activity.getString(R.string.export_dir_notice, file.getAbsolutePath() + "/"));
                        dialogBuilder.setView(layout);
                        // ExportDirectoryClickListener kind 2 receives the inflated layout and the
                        // target directory.
                        dialogBuilder.setPositiveButton(R.string.menu_save_to_sdcard, new ExportDirectoryClickListener(this, layout, file, 2));
                        dialogBuilder.create().show();
                    }
                } catch (Exception exc) {
                }
                break;
            case 1:
                try {
                    // The private traces directory is listed first. A null list means it could not
                    // be read and leads to the unavailable toast.
                    File[] fileList = host.activity.getDir("traces", Context.MODE_PRIVATE).listFiles();
                    String message;
                    Context context;
                    if (fileList == null) {
                        context = host.activity.getApplicationContext();
                        GPSDistanceCalculatorActivity gPSDistanceCalculatorActivity = host.activity;
                        message = gPSDistanceCalculatorActivity.getString(R.string.traces_dir_unavailable, gPSDistanceCalculatorActivity.getDir("traces", Context.MODE_PRIVATE).getAbsolutePath());
                    } else {
                        if ("mounted".equals(Environment.getExternalStorageState())) {
                            File externalFilesDir = host.activity.getExternalFilesDir(null);
                            // External files are appended after the private ones. For example, 2
                            // private and 3 external files give 5 entries: private at indexes 0–1
                            // and external at 2–4.
                            if (externalFilesDir != null && externalFilesDir.listFiles() != null) {
                                File[] files = externalFilesDir.listFiles();
                                File[] combinedFiles = new File[(files.length + fileList.length)];
                                System.arraycopy(fileList, 0, combinedFiles, 0, fileList.length);
                                System.arraycopy(files, 0, combinedFiles, fileList.length, files.length);
                                fileList = combinedFiles;
                            }
                        }
                        // context and message are set on each path that reaches the toast below.
                        // The import and dialog paths return early instead.
                        if (fileList.length == 0) {
                            context = host.activity.getApplicationContext();
                            GPSDistanceCalculatorActivity gPSDistanceCalculatorActivity = host.activity;
                            message = gPSDistanceCalculatorActivity.getString(R.string.no_tracefiles_in_dir, gPSDistanceCalculatorActivity.getDir("traces", Context.MODE_PRIVATE).getAbsolutePath());
                        } else if (fileList.length == 1) {
                            // A single file is imported without asking the user.
                            DistanceFileImporter.importPoints(Uri.fromFile(fileList[0]), host.activity);
                            return;
                        } else {
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(host.activity);
                            dialogBuilder.setTitle(R.string.select_trace);
                            FileListAdapter adapter = new FileListAdapter(fileList, host.activity);
                            // ExportItemClickListener kind 4 gets the adapter that holds the
                            // combined list.
                            dialogBuilder.setAdapter(adapter, new ExportItemClickListener(this, adapter, 4));
                            dialogBuilder.create().show();
                            return;
                        }
                    }
                    // Any exception in this flow is swallowed, so the click just ends without
                    // feedback.
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                } catch (Exception exc2) {
                }
                break;
            default:
                try {
                    // Files are gathered as in action 1, but even a single file goes through the
                    // chooser, with ExportItemClickListener kind 5.
                    File[] fileList = host.activity.getDir("traces", Context.MODE_PRIVATE).listFiles();
                    String message;
                    Context context;
                    if (fileList == null) {
                        context = host.activity.getApplicationContext();
                        GPSDistanceCalculatorActivity gPSDistanceCalculatorActivity = host.activity;
                        message = gPSDistanceCalculatorActivity.getString(R.string.traces_dir_unavailable, gPSDistanceCalculatorActivity.getDir("traces", Context.MODE_PRIVATE).getAbsolutePath());
                    } else {
                        if ("mounted".equals(Environment.getExternalStorageState())) {
                            File externalFilesDir = host.activity.getExternalFilesDir(null);
                            if (externalFilesDir != null && externalFilesDir.listFiles() != null) {
                                File[] files = externalFilesDir.listFiles();
                                File[] combinedFiles = new File[(files.length + fileList.length)];
                                System.arraycopy(fileList, 0, combinedFiles, 0, fileList.length);
                                System.arraycopy(files, 0, combinedFiles, fileList.length, files.length);
                                fileList = combinedFiles;
                            }
                        }
                        if (fileList.length == 0) {
                            context = host.activity.getApplicationContext();
                            GPSDistanceCalculatorActivity gPSDistanceCalculatorActivity = host.activity;
                            message = gPSDistanceCalculatorActivity.getString(R.string.no_tracefiles_in_dir, gPSDistanceCalculatorActivity.getDir("traces", Context.MODE_PRIVATE).getAbsolutePath());
                        } else {
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(host.activity);
                            dialogBuilder.setTitle(R.string.select_trace);
                            FileListAdapter adapter = new FileListAdapter(fileList, host.activity);
                            dialogBuilder.setAdapter(adapter, new ExportItemClickListener(this, adapter, 5));
                            dialogBuilder.create().show();
                            return;
                        }
                    }
                    // Reached only when the list is null or empty.
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                } catch (Exception exc3) {
                }
                break;
        }
    }
}
