/*
 * Handles the buttons of the point list screen, with the mode chosen at construction: 0 prepares
 * the map and shows the activity's dialog, 1 closes without a result, 2 asks before deleting all
 * points, and any other value returns the list to the caller. The activity's dialog, pointList and
 * map fragment are the shared state the cases read.
 */
package app.measure.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.SupportMapFragment;
import com.milalor.measuredistancemappro.PointListActivity;

public final class PointListClickListener implements View.OnClickListener
{
    public final int mode;
    public final PointListActivity activity;

    public PointListClickListener(PointListActivity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        switch (mode)
        {
            case 0:
            {
                PointListActivity activity = this.activity;
                // Any failure finding the map fragment or asking it for the map is dropped, so the
                // dialog below is still shown; the activity itself is the callback that receives
                // the map when it is ready.
                try {
                    SupportMapFragment mapFragment = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(2131230974);
                    mapFragment.getMapAsync(activity);
                } catch (Exception ignored) {
                }

                Dialog dialog = activity.dialog;
                if (dialog != null)
                {
                    dialog.show();
                }
                break;
            }
            case 1:
            {
                // Finishing without setResult leaves the caller with the default canceled result.
                this.activity.finish();
                break;
            }
            case 2:
            {

                // Nothing is deleted here. Removal happens only if the user confirms through
                // DeleteAllConfirmListener, and DialogDismissListener takes the other button.
                Context context = this.activity;
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Delete All");
                builder.setMessage("Do you want to remove all points?");
                String negativeText = context.getString(2131689474);
                DialogDismissListener dismissListener = new DialogDismissListener(3);
                builder.setNegativeButton(negativeText, dismissListener);
                String positiveText = context.getString(2131689561);
                DeleteAllConfirmListener confirmListener = new DeleteAllConfirmListener(this, 2);
                builder.setPositiveButton(positiveText, confirmListener);
                builder.create().show();
                break;
            }
            default:
            {
                // The whole pointList goes back under the key POINT with RESULT_OK; setResult has
                // to run before finish for the caller to receive it.
                Intent intent = new Intent();
                PointListActivity activity = this.activity;
                intent.putExtra("POINT", activity.pointList);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }

    }
}
