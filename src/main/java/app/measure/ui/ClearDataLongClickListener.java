/*
 * Long-press handler that asks for confirmation before wiping every measured point on the host
 * screen. The type chosen at construction selects which host class the activity is cast to and
 * which confirm and dismiss tags are used. On confirm, DeleteAllConfirmListener reads this
 * listener's host back to do the clearing.
 */
package app.measure.ui;

import android.app.AlertDialog;
import android.view.View;

import base.BaseActivity;

import com.milalor.measuredistancemappro.Map;
import com.milalor.measuredistancemappro.Map2;

public final class ClearDataLongClickListener implements View.OnLongClickListener {

    public final int type;
    public final BaseActivity host;

    public ClearDataLongClickListener(BaseActivity host, int type) {
        this.type = type;
        this.host = host;
    }

    @Override
    public final boolean onLongClick(View v) {
        BaseActivity host = this.host;
        // Type 0 requires a Map host and any other value a Map2 host, because the cast happens
        // outside the try block.
        switch (type) {
            case 0: {
                Map map = (Map) host;
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(map);
                    // The message is formatted with the current point count as its single
                    // argument, so 12 points passes 12.
                    builder.setMessage(map.getString(2131689563, new Object[]{Integer.valueOf(map.points.size())}));
                    builder.setPositiveButton(17039379, new DeleteAllConfirmListener(this, 0));
                    builder.setNegativeButton(17039369, new DialogDismissListener(1));
                    builder.create().show();
                } catch (Exception e) {
                }
                // Returning true consumes the long press, even when building or showing the dialog
                // threw and was swallowed.
                return true;
            }
            default: {
                Map2 map = (Map2) host;
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(map);
                    builder.setMessage(map.getString(2131689563, new Object[]{Integer.valueOf(map.points.size())}));
                    builder.setPositiveButton(17039379, new DeleteAllConfirmListener(this, 1));
                    builder.setNegativeButton(17039369, new DialogDismissListener(2));
                    builder.create().show();
                } catch (Exception e) {
                }
                return true;
            }
        }
    }
}
