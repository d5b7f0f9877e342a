/*
 * Runs the file actions behind the area screen's three export buttons, chosen by the mode integer
 * given at construction. Mode 0 picks a target directory and opens an export dialog whose confirm
 * button passes the dialog view and directory to ExportDirectoryClickListener. The other modes
 * gather trace files from the private traces directory plus the external files directory, then
 * either import a file directly or let the user pick one from a FileListAdapter list. It reaches
 * the activity through the owning AreaModeClickListener, whose mode 7 branch creates these
 * listeners.
 */
package app.measure.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.milalor.measuredistancemappro.R;

import java.io.File;

/**
 * Handles the export and trace-file buttons: shows the export dialog, or lists the trace
 * files from internal and external storage.
 */
public final class FileExportClickListener implements View.OnClickListener {

    /**
     * 0 opens the export dialog, 1 imports or lets the user choose a trace, and any other value
     * always shows the chooser.
     */
    public final int mode;
    public final AreaModeClickListener owner;

    public FileExportClickListener(AreaModeClickListener owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        AreaModeClickListener owner = this.owner;
        switch (this.mode) {
            case 0:
                try {
                    File dir;
                    // External app storage is used only when it is mounted and getExternalFilesDir
                    // returns a directory. Otherwise the private traces directory, which getDir
                    // creates if absent, receives the export.
                    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && owner.activity.getExternalFilesDir(null) != null) {
                        dir = owner.activity.getExternalFilesDir(null);
                    } else {
                        dir = owner.activity.getDir("traces", Context.MODE_PRIVATE);
                    }
                    if (dir == null) {
                        Toast.makeText(owner.activity.getApplicationContext(), owner.activity.getString(R.string.no_access_to_files_dir, "Can not access external files directory"), Toast.LENGTH_LONG).show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
                        builder.setTitle(R.string.menu_save_to_sdcard);
                        View inflate = owner.activity.getLayoutInflater().inflate(R.layout.export_dialog, null);
                        ((TextView) inflate.findViewById(R.id.export_notice)).setText(owner.activity.getString(R.string.export_dir_notice, dir.getAbsolutePath() + "/"));
                        builder.setView(inflate);
                        // Code 1, the inflated view and the chosen directory go to
                        // ExportDirectoryClickListener, which runs when the user confirms.
                        builder.setPositiveButton(R.string.menu_save_to_sdcard, new ExportDirectoryClickListener(this, inflate, dir, 1));
                        builder.create().show();
                    }
                    return;
                } catch (Exception e2) {
                    return;
                }
            case 1:
                try {
                    File[] dirFiles = owner.activity.getDir("traces", Context.MODE_PRIVATE).listFiles();
                    // listFiles returns null when the path is not a listable directory; that case
                    // is reported with the traces path and ends the action.
                    if (dirFiles == null) {
                        Toast.makeText(owner.activity.getApplicationContext(), owner.activity.getString(R.string.traces_dir_unavailable, owner.activity.getDir("traces", Context.MODE_PRIVATE).getAbsolutePath()), Toast.LENGTH_SHORT).show();
                    } else {
                        // External files are appended after the private ones, so 2 private and 3
                        // external files give an array of 5 with the private files at indexes 0
                        // and 1. The external directory is skipped when storage is not mounted,
                        // the directory is absent or it cannot be listed.
                        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                            File externalFilesDir = owner.activity.getExternalFilesDir(null);
                            if (!(externalFilesDir == null || externalFilesDir.listFiles() == null)) {
                                File[] externalFiles = externalFilesDir.listFiles();
                                File[] merged = new File[(dirFiles.length + externalFiles.length)];
                                System.arraycopy(dirFiles, 0, merged, 0, dirFiles.length);
                                System.arraycopy(externalFiles, 0, merged, dirFiles.length, externalFiles.length);
                                dirFiles = merged;
                            }
                        }
                        if (dirFiles.length != 0) {
                            // A single file is imported at once through GpsFileImporter with no
                            // dialog; two or more open a chooser whose selections go to
                            // ExportItemClickListener with code 2.
                            if (dirFiles.length == 1) {
                                GpsFileImporter.importPoints(Uri.fromFile(dirFiles[0]), owner.activity);
                            } else {
                                AlertDialog.Builder builder2 = new AlertDialog.Builder(owner.activity);
                                builder2.setTitle(R.string.select_trace);
                                FileListAdapter gpsFilesAdapter = new FileListAdapter(dirFiles, owner.activity);
                                builder2.setAdapter(gpsFilesAdapter, new ExportItemClickListener(this, gpsFilesAdapter, 2));
                                builder2.create().show();
                            }
                        } else {
                            // The empty-list message names the private traces directory.
                            Toast.makeText(owner.activity.getApplicationContext(), owner.activity.getString(R.string.no_tracefiles_in_dir, owner.activity.getDir("traces", Context.MODE_PRIVATE).getAbsolutePath()), Toast.LENGTH_SHORT).show();
                        }
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            default :
                try {
                    File[] dirFiles2 = owner.activity.getDir("traces", Context.MODE_PRIVATE).listFiles();
                    if (dirFiles2 == null) {
                        Toast.makeText(owner.activity.getApplicationContext(), owner.activity.getString(R.string.traces_dir_unavailable, owner.activity.getDir("traces", Context.MODE_PRIVATE).getAbsolutePath()), Toast.LENGTH_SHORT).show();
                    } else {
                        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                            File externalFilesDir2 = owner.activity.getExternalFilesDir(null);
                            if (!(externalFilesDir2 == null || externalFilesDir2.listFiles() == null)) {
                                File[] externalFiles2 = externalFilesDir2.listFiles();
                                File[] merged2 = new File[(dirFiles2.length + externalFiles2.length)];
                                System.arraycopy(dirFiles2, 0, merged2, 0, dirFiles2.length);
                                System.arraycopy(externalFiles2, 0, merged2, dirFiles2.length, externalFiles2.length);
                                dirFiles2 = merged2;
                            }
                        }
                        // Unlike mode 1, the chooser opens even for one file, and selections go to
                        // ExportItemClickListener with code 3.
                        if (dirFiles2.length != 0) {
                            AlertDialog.Builder builder3 = new AlertDialog.Builder(owner.activity);
                            builder3.setTitle(R.string.select_trace);
                            FileListAdapter gpsFilesAdapter2 = new FileListAdapter(dirFiles2, owner.activity);
                            builder3.setAdapter(gpsFilesAdapter2, new ExportItemClickListener(this, gpsFilesAdapter2, 3));
                            builder3.create().show();
                        } else {
                            Toast.makeText(owner.activity.getApplicationContext(), owner.activity.getString(R.string.no_tracefiles_in_dir, owner.activity.getDir("traces", Context.MODE_PRIVATE).getAbsolutePath()), Toast.LENGTH_SHORT).show();
                        }
                    }
                    return;
                } catch (Exception e3) {
                    return;
                }
        }
    }
}
