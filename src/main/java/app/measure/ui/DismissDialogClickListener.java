/*
 * Click handler that closes the dialog it was given. Both type branches do the same null-checked
 * dismiss, so type does not change behaviour and a null dialog makes the click do nothing.
 */
package app.measure.ui;

import android.app.AlertDialog;
import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {

    public final int type;
    public final AlertDialog dialog;

    public DismissDialogClickListener(AlertDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                if (dialog != null)
                    dialog.dismiss();
                break;
            }
            default: {
                if (dialog != null)
                    dialog.dismiss();
            }
        }
    }
}
