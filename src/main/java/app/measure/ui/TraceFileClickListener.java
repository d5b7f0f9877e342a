/*
 * Lets the user pick an export directory or pick a trace file from a private traces directory and
 * the app's external files directory. Each click reads the directories afresh through the activity
 * reached by host.host and ends in a toast, a dialog, or a route loaded directly. The dialogs hand
 * their buttons and items to ExportDirectoryClickListener and ExportItemClickListener, which
 * receive this listener so they can reach the same host. Each branch wraps its work in a catch
 * that drops any exception.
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

/**
 * Click handler for trace files. The mode picks the action: 0 offers export into a directory, 1 loads
 * one file or lists, and any other value always lists. Each arrow case runs alone, with no
 * fall-through.
 */
public final class TraceFileClickListener implements View.OnClickListener
{
    public final int mode;
    /**
     * Holds the activity in its own host field; all Android calls here go through host.host.
     */
    public final MeasureModeClickListener host;

    public TraceFileClickListener(MeasureModeClickListener host, int mode)
    {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(View view)
    {
        final MeasureModeClickListener host = this.host;
        switch (mode)
        {
            case 0 ->
            {
                try
                {
                    File filesDirectory;
                    // External storage is used only when its state is mounted and the external
                    // files directory exists; otherwise the private traces directory is the
                    // target, which getDir creates under the app's own data if needed.
                    boolean available = "mounted".equals(Environment.getExternalStorageState());
                    if (available && host.host.getExternalFilesDir((String) null) != null)
                    {
                        filesDirectory = host.host.getExternalFilesDir((String) null);
                    } else
                    {
                        filesDirectory = host.host.getDir("traces", Context.MODE_PRIVATE);
                    }
                    // A null directory ends the export with a long toast instead of the dialog.
                    if (filesDirectory == null)
                    {
                        Toast.makeText(host.host.getApplicationContext(), host.host.getString(2131689573, "Can not access external files directory"), Toast.LENGTH_LONG).show();
                    } else
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(host.host);
                        builder.setTitle(2131689651);
                        View dialogView = host.host.getLayoutInflater().inflate(2131427389, null);
                        ((TextView) dialogView.findViewById(2131230973)).setText(host.host.getString(2131689581, filesDirectory.getAbsolutePath() + "/"));
                        builder.setView(dialogView);
                        builder.setPositiveButton(2131689651, new ExportDirectoryClickListener(this, dialogView, filesDirectory, 7));
                        builder.create().show();
                    }
                } catch (Exception unused)
                {
                }
            }
            case 1 ->
            {
                try
                {
                    // A null listing of the private directory, as when it cannot be read, ends the
                    // click with a toast naming that path; the external directory is not consulted
                    // in that case.
                    File[] internalTraces = host.host.getDir("traces", Context.MODE_PRIVATE).listFiles();
                    if (internalTraces == null)
                    {
                        Toast.makeText(host.host.getApplicationContext(), host.host.getString(2131689565, host.host.getDir("traces", Context.MODE_PRIVATE).getAbsolutePath()), Toast.LENGTH_SHORT).show();
                    } else
                    {
                        File[] allTraceFiles = internalTraces;
                        // Also list the files of the external files directory when storage is mounted
                        if ("mounted".equals(Environment.getExternalStorageState()))
                        {
                            File externalTraces = host.host.getExternalFilesDir((String) null);
                            if (externalTraces != null && externalTraces.listFiles() != null)
                            {
                                File[] externalTraceFiles = externalTraces.listFiles();
                                // The merged array keeps private files first and external files
                                // after them: 2 private and 3 external give 5 entries, private at
                                // 0 and 1, external at 2 to 4.
                                allTraceFiles = new File[allTraceFiles.length + externalTraceFiles.length];
                                System.arraycopy(internalTraces, 0, allTraceFiles, 0, internalTraces.length);
                                System.arraycopy(externalTraceFiles, 0, allTraceFiles, internalTraces.length, externalTraceFiles.length);
                            }
                        }
                        // An empty merged list gives a short toast naming the private directory,
                        // even when the external directory was also searched.
                        if (allTraceFiles.length == 0)
                        {
                            Toast.makeText(host.host.getApplicationContext(), host.host.getString(2131689609, host.host.getDir("traces", Context.MODE_PRIVATE).getAbsolutePath()), Toast.LENGTH_SHORT).show();
                        } else if (allTraceFiles.length == 1)
                        {
                            // A single file is loaded at once, without a list dialog.
                            Uri fileUri = Uri.fromFile(allTraceFiles[0]);
                            // The count is taken after merging, so a single external file with no
                            // private files is also loaded directly, through a file URI.
                            Map3RouteLoader.loadRoute(fileUri, host.host);
                        } else
                        {
                            AlertDialog.Builder builder = new AlertDialog.Builder(host.host);
                            builder.setTitle(2131689658);
                            FileListAdapter adapter = new FileListAdapter(allTraceFiles, host.host);
                            // The same adapter goes to the item listener, which receives this
                            // listener and the value 14; the default branch passes 15 instead.
                            builder.setAdapter(adapter, new ExportItemClickListener(this, adapter, 14));
                            builder.create().show();
                        }
                    }
                } catch (Exception unused)
                {
                }
            }
            default ->
            {
                try
                {
                    // Builds the same merged list as mode 1, but never loads a file directly: even
                    // a single file is shown in the list dialog.
                    File[] traceFiles = host.host.getDir("traces", Context.MODE_PRIVATE).listFiles();
                    if (traceFiles == null)
                    {
                        Toast.makeText(host.host.getApplicationContext(),
                                host.host.getString(2131689565,
                                        host.host.getDir("traces", Context.MODE_PRIVATE).getAbsolutePath()),
                                Toast.LENGTH_SHORT).show();
                    } else
                    {
                        if ("mounted".equals(Environment.getExternalStorageState()))
                        {
                            File externalDir = host.host.getExternalFilesDir(null);

                            if (externalDir != null && externalDir.listFiles() != null)
                            {
                                File[] externalFiles = externalDir.listFiles();

                                File[] allFiles = new File[traceFiles.length + externalFiles.length];
                                System.arraycopy(
                                        traceFiles,
                                        0,
                                        allFiles,
                                        0,
                                        traceFiles.length
                                );

                                System.arraycopy(
                                        externalFiles,
                                        0,
                                        allFiles,
                                        traceFiles.length,
                                        externalFiles.length
                                );

                                // Replacing traceFiles with the merged array is what makes the
                                // empty check and the adapter below see both directories.
                                traceFiles = allFiles;
                            }
                        }
                        if (traceFiles.length == 0)
                        {
                            Toast.makeText(host.host.getApplicationContext(),
                                    host.host.getString(2131689609,
                                            host.host.getDir("traces", Context.MODE_PRIVATE).getAbsolutePath()),
                                    Toast.LENGTH_SHORT).show();
                        } else
                        {
                            AlertDialog.Builder builder = new AlertDialog.Builder(host.host);
                            builder.setTitle(2131689658);
                            FileListAdapter adapter = new FileListAdapter(traceFiles, host.host);
                            builder.setAdapter(adapter, new ExportItemClickListener(this, adapter, 15));
                            builder.create().show();
                        }
                    }
                } catch (Exception unused)
                {
                }
            }
        }
    }

}
