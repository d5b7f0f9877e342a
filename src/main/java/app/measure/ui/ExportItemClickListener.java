/*
 * Handles a tap on a file row in a list dialog: it resolves the tapped row to a file through the
 * adapter, hands the file's URI to one of several loaders or importers, and for some kinds also
 * offers the file to other apps. The kind value, fixed at construction, picks both the loader and
 * the concrete class that target is cast to, so caller and kind must agree. Load-only branches
 * dismiss the dialog afterwards, while load-and-share branches leave it open, wrap the work in a
 * catch-all and report failures in a long toast. The share intent carries a plain file URI marked
 * as CSV and goes through a system chooser.
 */
package app.measure.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Toast;


import app.measure.trace.MapEventListener;

public final class ExportItemClickListener implements DialogInterface.OnClickListener {
    /**
     * Branch selector for onClick: 0, 2, 4, 6, 7, 10, 11 and 14 only load the file and dismiss; 1,
     * 3, 5, 8, 9, 12, 13 and every other value load and then share. Values past 14, and negative
     * ones, all fall into the default TraceFileClickListener branch.
     */
    public final int kind;
    /**
     * The listener that opened the dialog; only its owner chain is used, to reach the activity or
     * map that loaders run against and that starts the chooser. Its runtime class must be the one
     * the kind's branch casts to, or onClick throws ClassCastException.
     */
    public final View.OnClickListener target;
    /**
     * Must be a FileListAdapter backing the dialog's rows, since every branch casts it and asks it
     * for the file at the tapped index.
     */
    public final BaseAdapter adapter;

    public ExportItemClickListener(View.OnClickListener target, BaseAdapter adapter, int kind) {
        this.kind = kind;
        this.target = target;
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is the tapped row index, used unchanged as the adapter index; each
        // branch builds a file URI from getFile(which).
        View.OnClickListener target = this.target;
        BaseAdapter adapter = this.adapter;
        // Kinds group by loader: 0 and 1 use DistanceRouteLoader, 2 and 3 GpsFileImporter, 4 and 5
        // DistanceFileImporter, 6 to 9 MeasureWarningChecker.openTrace, 10 to 13 Map2RouteLoader,
        // and 14 plus the default Map3RouteLoader.
        switch (kind) {
            case 0:
                // No try here: if the loader throws, the exception leaves onClick and the dialog
                // stays open, since dismiss runs only after a normal return.
                DistanceRouteLoader.loadRoute(Uri.fromFile(((FileListAdapter) adapter).getFile(which)), ((MapEventListener) target).owner.activity);
                dialog.dismiss();
                break;
            case 1:
                // The casts run before the try, so a kind and target mismatch is not caught by the
                // toast handler below.
                FileListAdapter fileAdapter1 = (FileListAdapter) adapter;
                MapEventListener mapEvent1 = (MapEventListener) target;
                try {
                    // The route is loaded first; if that throws, no share is offered and the toast
                    // reports the loader's error instead.
                    DistanceRouteLoader.loadRoute(Uri.fromFile(fileAdapter1.getFile(which)), mapEvent1.owner.activity);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // The type is set to application/csv whatever the file's extension, and the
                    // same file URI is also put in EXTRA_STREAM, where ACTION_SEND receivers read
                    // attached content.
                    intent.setDataAndType(Uri.fromFile(fileAdapter1.getFile(which)), "application/csv");
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileAdapter1.getFile(which)));
                    StrictMode.VmPolicy.Builder builder3 = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder3.build());
                    // Wrapping in a chooser makes the user pick the receiving app each time; share
                    // branches never dismiss the dialog.
                    mapEvent1.owner.activity.startActivity(Intent.createChooser(intent, "Choose one"));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Catches any Exception from loading, building or launching the share, for
                    // example when no app can take the intent; the message resource is formatted
                    // with the exception's simple class name and its message on two lines.
                    Toast.makeText(mapEvent1.owner.activity.getApplicationContext(), mapEvent1.owner.activity.getString(2131689573, e.getClass().getSimpleName() + "\n" + e.getMessage()), Toast.LENGTH_LONG).show();
                }
                break;
            case 2:
                // Here the target is a FileExportClickListener rather than a MapEventListener, and
                // the file is imported through GpsFileImporter instead of being loaded as a route.
                GpsFileImporter.importPoints(Uri.fromFile(((FileListAdapter) adapter).getFile(which)), ((FileExportClickListener) target).owner.activity);
                dialog.dismiss();
                break;
            case 3:
                // Same load-then-share flow as kind 1, with GpsFileImporter as the loader.
                FileListAdapter fileAdapter = (FileListAdapter) adapter;
                FileExportClickListener exportClick = (FileExportClickListener) target;
                try {
                    GpsFileImporter.importPoints(Uri.fromFile(fileAdapter.getFile(which)), exportClick.owner.activity);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setDataAndType(Uri.fromFile(fileAdapter.getFile(which)), "application/csv");
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileAdapter.getFile(which)));
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                    exportClick.owner.activity.startActivity(Intent.createChooser(intent, "Choose one"));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(exportClick.owner.activity.getApplicationContext(), exportClick.owner.activity.getString(2131689573, e.getClass().getSimpleName() + "\n" + e.getMessage()), Toast.LENGTH_LONG).show();
                }
                break;
            case 4:
                // TraceFileClickListener2 reaches its activity through host rather than owner.
                DistanceFileImporter.importPoints(Uri.fromFile(((FileListAdapter) adapter).getFile(which)), ((TraceFileClickListener2) target).host.activity);
                dialog.dismiss();
                break;
            case 5:
                // Same flow as kind 1 using DistanceFileImporter.
                FileListAdapter fileAdapter2 = (FileListAdapter) adapter;
                TraceFileClickListener2 traceClick2 = (TraceFileClickListener2) target;
                try {
                    DistanceFileImporter.importPoints(Uri.fromFile(fileAdapter2.getFile(which)), traceClick2.host.activity);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setDataAndType(Uri.fromFile(fileAdapter2.getFile(which)), "application/csv");
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileAdapter2.getFile(which)));
                    StrictMode.VmPolicy.Builder builder2 = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder2.build());
                    traceClick2.host.activity.startActivity(Intent.createChooser(intent, "Choose one"));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(traceClick2.host.activity.getApplicationContext(), traceClick2.host.activity.getString(2131689573, e.getClass().getSimpleName() + "\n" + e.getMessage()), Toast.LENGTH_LONG).show();
                }
                break;
            case 6:
                // Kinds 6 and 7 both call openTrace but take the map from different listener
                // types: MapClickListener holds it directly, TraceFolderClickListener through its
                // owner.
                FileListAdapter fileAdapter8 = (FileListAdapter) adapter;
                MeasureWarningChecker.openTrace(Uri.fromFile(fileAdapter8.getFile(which)), ((MapClickListener) target).map);
                dialog.dismiss();
                break;
            case 7:
                MeasureWarningChecker.openTrace(Uri.fromFile(((FileListAdapter) adapter).getFile(which)), ((TraceFolderClickListener) target).owner.map);
                dialog.dismiss();
                break;
            case 8:
                // Share flow with openTrace; the map object itself is the Context used to start
                // the chooser and show the toast.
                FileListAdapter fileAdapter7 = (FileListAdapter) adapter;
                TraceFolderClickListener folderClick = (TraceFolderClickListener) target;
                try {
                    MeasureWarningChecker.openTrace(Uri.fromFile(fileAdapter7.getFile(which)), folderClick.owner.map);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setDataAndType(Uri.fromFile(fileAdapter7.getFile(which)), "application/csv");
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileAdapter7.getFile(which)));
                    StrictMode.VmPolicy.Builder builder9 = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder9.build());
                    folderClick.owner.map.startActivity(Intent.createChooser(intent, "Choose one"));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(folderClick.owner.map.getApplicationContext(), folderClick.owner.map.getString(2131689573, e.getClass().getSimpleName() + "\n" + e.getMessage()), Toast.LENGTH_LONG).show();
                }
                break;
            case 9:
                // Same as kind 8 but with a MapClickListener target.
                FileListAdapter fileAdapter6 = (FileListAdapter) adapter;
                MapClickListener mapClick = (MapClickListener) target;
                try {
                    MeasureWarningChecker.openTrace(Uri.fromFile(fileAdapter6.getFile(which)), mapClick.map);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setDataAndType(Uri.fromFile(fileAdapter6.getFile(which)), "application/csv");
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileAdapter6.getFile(which)));
                    StrictMode.VmPolicy.Builder builder8 = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder8.build());
                    mapClick.map.startActivity(Intent.createChooser(intent, "Choose one"));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mapClick.map.getApplicationContext(), mapClick.map.getString(2131689573, e.getClass().getSimpleName() + "\n" + e.getMessage()), Toast.LENGTH_LONG).show();
                }
                break;
            case 10:
                // Kinds 10 and 13 expect a MapMenuClickListener, 11 and 12 a
                // TraceFilesClickListener, all loading through Map2RouteLoader.
                Map2RouteLoader.loadRoute(Uri.fromFile(((FileListAdapter) adapter).getFile(which)), ((MapMenuClickListener) target).activity);
                dialog.dismiss();
                break;
            case 11:
                Map2RouteLoader.loadRoute(Uri.fromFile(((FileListAdapter) adapter).getFile(which)), ((TraceFilesClickListener) target).host.activity);
                dialog.dismiss();
                break;
            case 12:
                FileListAdapter fileAdapter5 = (FileListAdapter) adapter;
                TraceFilesClickListener filesClick = (TraceFilesClickListener) target;
                try {
                    Map2RouteLoader.loadRoute(Uri.fromFile(fileAdapter5.getFile(which)), filesClick.host.activity);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setDataAndType(Uri.fromFile(fileAdapter5.getFile(which)), "application/csv");
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileAdapter5.getFile(which)));
                    StrictMode.VmPolicy.Builder builder5 = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder5.build());
                    filesClick.host.activity.startActivity(Intent.createChooser(intent, "Choose one"));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(filesClick.host.activity.getApplicationContext(), filesClick.host.activity.getString(2131689573, e.getClass().getSimpleName() + "\n" + e.getMessage()), Toast.LENGTH_LONG).show();
                }
                break;
            case 13:
                FileListAdapter fileAdapter4 = (FileListAdapter) adapter;
                MapMenuClickListener menuClick = (MapMenuClickListener) target;
                try {
                    Map2RouteLoader.loadRoute(Uri.fromFile(fileAdapter4.getFile(which)), menuClick.activity);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setDataAndType(Uri.fromFile(fileAdapter4.getFile(which)), "application/csv");
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileAdapter4.getFile(which)));
                    StrictMode.VmPolicy.Builder builder4 = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder4.build());
                    menuClick.activity.startActivity(Intent.createChooser(intent, "Choose one"));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(menuClick.activity.getApplicationContext(), menuClick.activity.getString(2131689573, e.getClass().getSimpleName() + "\n" + e.getMessage()), Toast.LENGTH_LONG).show();
                }
                break;
            case 14:
                // TraceFileClickListener reaches its context two levels down, through host.host.
                Map3RouteLoader.loadRoute(Uri.fromFile(((FileListAdapter) adapter).getFile(which)), ((TraceFileClickListener) target).host.host);
                dialog.dismiss();
                break;
            // Catches every kind not listed above, so an unexpected kind is treated as a
            // Map3RouteLoader load-and-share and requires a TraceFileClickListener target.
            default:
                FileListAdapter fileAdapter3 = (FileListAdapter) adapter;
                TraceFileClickListener fileClick = (TraceFileClickListener) target;
                try {
                    Map3RouteLoader.loadRoute(Uri.fromFile(fileAdapter3.getFile(which)), fileClick.host.host);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setDataAndType(Uri.fromFile(fileAdapter3.getFile(which)), "application/csv");
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileAdapter3.getFile(which)));
                    StrictMode.VmPolicy.Builder builder3 = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder3.build());
                    fileClick.host.host.startActivity(Intent.createChooser(intent, "Choose one"));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(fileClick.host.host.getApplicationContext(), fileClick.host.host.getString(2131689573, e.getClass().getSimpleName() + "\n" + e.getMessage()), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
