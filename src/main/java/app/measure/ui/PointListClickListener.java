package app.measure.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.maps.SupportMapFragment;
import com.milalor.measuredistancemappro.PointListActivity;

/**
 * Click handler for the point list screen. The mode selects the action.
 */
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
                // A failure to find or set up the map fragment is ignored, so the dialog below
                // still opens.
                try {
                    SupportMapFragment mapFragment = (SupportMapFragment) activity.o().N(2131230974);
                    mapFragment.G(activity);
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
                // Closes without setting a result.
                this.activity.finish();
                break;
            }
            case 2:
            {

                // Nothing is deleted here. Removal happens only if the user confirms through
                // DeleteAllConfirmListener, and DismissListener takes the other button.
                Context context = this.activity;
                B.k_2 builder = new B.k_2(context);
                d.e_2 params = (d.e_2) builder.b;
                params.d = "Delete All";
                params.f = "Do you want to remove all points?";
                String negativeText = context.getString(2131689474);
                DismissListener dismissListener = new DismissListener(3);
                params.i = negativeText;
                params.j = dismissListener;
                String positiveText = context.getString(2131689561);
                DeleteAllConfirmListener confirmListener = new DeleteAllConfirmListener(this, 2);
                params.g = positiveText;
                params.h = confirmListener;
                builder.b().show();
                break;
            }
            default:
            {
                // Returns the whole point list under "POINT" with result code -1, which is
                // RESULT_OK, and then closes.
                Intent intent = new Intent();
                PointListActivity activity = this.activity;
                intent.putExtra("POINT", activity.pointList);
                activity.setResult(-1, intent);
                activity.finish();
            }
        }

    }
}
