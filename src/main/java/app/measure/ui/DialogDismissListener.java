package app.measure.ui;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int index;

    public DialogDismissListener(int index) {
        this.index = index;
    }

    private void handleDialogResult(DialogInterface dialogInterface, int which) {
    }

    /**
     * Indices 0, 1 and 2 all dismiss the dialog. Any other index does nothing here, and the
     * pressed button value which is not used.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (index) {
            case 0:
                dialogInterface.dismiss();
                break;
            case 1:
                dialogInterface.dismiss();
                break;
            case 2:
                dialogInterface.dismiss();
                break;
            default:
                break;
        }
    }
}
