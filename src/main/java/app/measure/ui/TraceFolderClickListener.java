/*
 * Click handlers for the trace file actions reached from MapClickListener. Action 0 picks an
 * export folder, preferring app-specific external storage over the private "traces" directory, and
 * shows a dialog whose positive button hands that folder to ExportDirectoryClickListener. The
 * other actions gather trace files from the private directory plus external storage and list them
 * through a FileListAdapter with ExportItemClickListener tag 7 or 8, while action 1 opens a lone
 * file directly. Exceptions in every branch are swallowed without a message.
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

public final class TraceFolderClickListener implements View.OnClickListener {
    public final int action;
    public final MapClickListener owner;

    public TraceFolderClickListener(MapClickListener owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        MapClickListener owner = this.owner;
        switch (action) {
            case 0:
                try {
                    // Prefer external storage, fall back to the private "traces" folder
                    File externalFilesDir;
                    // The external folder is used only if storage is mounted and the lookup is
                    // non-null. Otherwise the private "traces" directory is used, created on
                    // demand by getDir.
                    if ("mounted".equals(Environment.getExternalStorageState()) && owner.map.getExternalFilesDir(null) != null) {
                        externalFilesDir = owner.map.getExternalFilesDir(null);
                    } else {
                        externalFilesDir = owner.map.getDir("traces", Context.MODE_PRIVATE);
                    }
                    if (externalFilesDir == null) {
                        // The English text is passed as a format argument to the string resource,
                        // and duration 1 is Toast.LENGTH_LONG.
                        Toast.makeText(owner.map.getApplicationContext(),
                                owner.map.getString(2131689573, "Can not access external files directory"), 1).show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(owner.map);
                        builder.setTitle(2131689651);
                        // The inflated layout holds a text view that shows the chosen folder path
                        // with a trailing slash, so a folder /x/files appears as /x/files/.
                        View dialogView = owner.map.getLayoutInflater().inflate(2131427389, null);
                        ((TextView) dialogView.findViewById(2131230973))
                                .setText(owner.map.getString(2131689581, externalFilesDir.getAbsolutePath() + "/"));
                        builder.setView(dialogView);
                        // The dialog view and the chosen folder go to ExportDirectoryClickListener with
                        // tag 3. The positive button uses the same string resource as the title.
                        builder.setPositiveButton(2131689651, new ExportDirectoryClickListener(this, dialogView, externalFilesDir, 3));
                        builder.create().show();
                    }
                } catch (Exception e) {}
                return;
            case 1:
                try {
                    // listFiles returns null when the private traces directory cannot be listed.
                    // In that case a toast names that directory's path through its own string
                    // resource.
                    File[] files = owner.map.getDir("traces", Context.MODE_PRIVATE).listFiles();
                    Context applicationContext;
                    String message;
                    if (files == null) {
                        applicationContext = owner.map.getApplicationContext();
                        Context activity = owner.map;
                        message = activity.getString(2131689565, activity.getDir("traces", Context.MODE_PRIVATE).getAbsolutePath());
                    } else {
                        // Append the trace files kept on external storage
                        if ("mounted".equals(Environment.getExternalStorageState())) {
                            File externalFilesDir = owner.map.getExternalFilesDir(null);
                            // External files are appended after the private ones, so 2 private
                            // plus 3 external gives 5 entries, with indices 0 and 1 from the
                            // private folder.
                            if (externalFilesDir != null && externalFilesDir.listFiles() != null) {
                                File[] externalFiles = externalFilesDir.listFiles();
                                File[] allFiles = new File[files.length + externalFiles.length];
                                System.arraycopy(files, 0, allFiles, 0, files.length);
                                System.arraycopy(externalFiles, 0, allFiles, files.length, externalFiles.length);
                                files = allFiles;
                            }
                        }
                        // An empty result after merging falls through to a toast with a different
                        // message that names the private folder.
                        if (files.length != 0) {
                            // A single file is opened directly, otherwise the user picks one
                            if (files.length == 1) {
                                // Returning here skips the toast at the end of the branch.
                                MeasureWarningChecker.openTrace(Uri.fromFile(files[0]), owner.map);
                                return;
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(owner.map);
                            builder.setTitle(2131689658);
                            FileListAdapter adapter = new FileListAdapter(files, owner.map);
                            // The adapter goes to the item listener so it can resolve the chosen
                            // row to its file. Tag 7 here and tag 8 in the default branch are what
                            // tell the two lists apart.
                            builder.setAdapter(adapter, new ExportItemClickListener(this, adapter, 7));
                            builder.create().show();
                            return;
                        }
                        applicationContext = owner.map.getApplicationContext();
                        Context activity = owner.map;
                        message = activity.getString(2131689609, activity.getDir("traces", Context.MODE_PRIVATE).getAbsolutePath());
                    }
                    // Reached only with one of the two failure messages, because every path that
                    // shows a dialog or opens a file returns first.
                    Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {}
                return;
            default:
                try {
                    // Gathers files the same way as action 1, but even a single file is shown in
                    // the picker instead of being opened directly.
                    File[] files = owner.map.getDir("traces", Context.MODE_PRIVATE).listFiles();
                    Context applicationContext;
                    String message;
                    if (files == null) {
                        applicationContext = owner.map.getApplicationContext();
                        Context activity = owner.map;
                        message = activity.getString(2131689565, activity.getDir("traces", Context.MODE_PRIVATE).getAbsolutePath());
                    } else {
                        // Append the trace files kept on external storage
                        if ("mounted".equals(Environment.getExternalStorageState())) {
                            File externalFilesDir = owner.map.getExternalFilesDir(null);
                            if (externalFilesDir != null && externalFilesDir.listFiles() != null) {
                                File[] externalFiles = externalFilesDir.listFiles();
                                File[] allFiles = new File[files.length + externalFiles.length];
                                System.arraycopy(files, 0, allFiles, 0, files.length);
                                System.arraycopy(externalFiles, 0, allFiles, files.length, externalFiles.length);
                                files = allFiles;
                            }
                        }
                        if (files.length != 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(owner.map);
                            builder.setTitle(2131689658);
                            FileListAdapter adapter = new FileListAdapter(files, owner.map);
                            // Tag 8 selects the item handling for this branch inside
                            // ExportItemClickListener.
                            builder.setAdapter(adapter, new ExportItemClickListener(this, adapter, 8));
                            builder.create().show();
                            return;
                        }
                        applicationContext = owner.map.getApplicationContext();
                        Context activity = owner.map;
                        message = activity.getString(2131689609, activity.getDir("traces", Context.MODE_PRIVATE).getAbsolutePath());
                    }
                    // Shown for an unreadable private folder or for no trace files at all, with
                    // the same two messages as action 1.
                    Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {}
                return;
        }
    }
}
