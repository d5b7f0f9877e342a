/*
 * The dialog's positive button calls onClick, which first finds the activity and its point list by
 * casting owner according to code, then reads the trimmed file name from the dialog layout. An
 * empty name does nothing. Otherwise the named file in directory is created or overwritten and the
 * points are written with Double.toString formatting, so 51.5 and -0.12 give the line
 * "51.5,-0.12". A toast then shows the file's full path, or the error message on any I/O failure.
 */
package app.measure.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.milalor.measuredistancemappro.R;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

/**
 * Save button of the export dialog: writes the screen's points, one "lat,lng" a line, into the
 * file named in the dialog, in the chosen directory. Code 3 comes from the Map screen's trace
 * panel, 4 from its save button, 0 from the distance map screen's trace panel, 1 from the GPS
 * area screen's, 2 from the GPS distance screen's, 5 and 6 from the Map2 screen's, 7 from the Map3
 * screen's.
 */
public final class ExportDirectoryClickListener implements DialogInterface.OnClickListener {
    /**
     * The object behind this field must be the listener class that the code selects, or the cast
     * throws ClassCastException.
     */
    public final View.OnClickListener owner;
    public final View dialogLayout;
    public final File directory;
    public final int code;

    public ExportDirectoryClickListener(View.OnClickListener owner, View dialogLayout, File directory, int code) {
        this.owner = owner;
        this.dialogLayout = dialogLayout;
        this.directory = directory;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity activity;
        List<LatLng> points;
        // Each case reads the activity and points through its owner's own field path, since the
        // listener classes name the screen differently.
        switch (code) {
            case 0:
                activity = ((app.measure.trace.MapEventListener) owner).owner.activity;
                points = ((app.measure.trace.MapEventListener) owner).owner.activity.points;
                break;
            case 1:
                activity = ((FileExportClickListener) owner).owner.activity;
                points = ((FileExportClickListener) owner).owner.activity.points;
                break;
            case 2:
                activity = ((TraceFileClickListener2) owner).host.activity;
                points = ((TraceFileClickListener2) owner).host.activity.points;
                break;
            case 3:
                activity = ((TraceFolderClickListener) owner).owner.map;
                points = ((TraceFolderClickListener) owner).owner.map.points;
                break;
            case 5:
                activity = ((TraceFilesClickListener) owner).host.activity;
                points = ((TraceFilesClickListener) owner).host.activity.points;
                break;
            case 6:
                activity = ((MapMenuClickListener) owner).activity;
                points = ((MapMenuClickListener) owner).activity.points;
                break;
            case 7:
                activity = ((TraceFileClickListener) owner).host.host;
                points = ((TraceFileClickListener) owner).host.host.points;
                break;
            // Code 4 and any code not listed land here, so owner must then be a MapClickListener.
            default:
                activity = ((MapClickListener) owner).map;
                points = ((MapClickListener) owner).map.points;
        }
        String name = ((EditText) dialogLayout.findViewById(R.id.export_file_name)).getText().toString().trim();
        // A blank or all-space name closes the dialog without writing anything or telling the
        // user.
        if (name.isEmpty()) {
            return;
        }
        // An existing file with that name is replaced, because the FileWriter is opened without
        // append.
        File file = new File(directory, name);
        // try-with-resources closes the writer even when a write fails, and the catch covers both
        // opening and writing.
        try (FileWriter writer = new FileWriter(file)) {
            for (LatLng point : points) {
                writer.write(point.latitude + "," + point.longitude + "\n");
            }
            // export_dir_notice is reused here with the file's full path, not only the directory.
            Toast.makeText(activity, activity.getString(R.string.export_dir_notice, file.getAbsolutePath()), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            // A partly written file is left in place.
            Toast.makeText(activity, activity.getString(R.string.no_access_to_files_dir, e.getMessage()), Toast.LENGTH_LONG).show();
        }
    }
}
