/*
 * Asks for a set of runtime permissions when a dialog button is clicked, whichever button it is.
 * The constructor decides the request code, 100 for a general context and 99 for a SplashActivity,
 * and that code is what the activity's permission-result callback receives, so the two kinds of
 * request can be told apart there.
 */
package app.measure.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.milalor.measuredistancemappro.SplashActivity;

public final class PermissionRequestListener implements DialogInterface.OnClickListener
{
    public final int mode;
    public final Context context;
    public final String[] permissions;
    /**
     * Passed unchanged to requestPermissions; set by the constructor rather than by the caller.
     */
    public final int requestCode;

    public PermissionRequestListener(Context context, String[] permissions)
    {
        mode = 0;
        this.context = context;
        this.permissions = permissions;
        this.requestCode = 100;
    }

    public PermissionRequestListener(SplashActivity activity, String[] permissions)
    {
        mode = 1;
        this.context = activity;
        this.permissions = permissions;
        this.requestCode = 99;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        switch (mode){
            case 0:{
                // context must be an Activity here, otherwise the cast throws ClassCastException.
                ActivityCompat.requestPermissions((Activity) this.context, this.permissions, this.requestCode);
                break;
            }
            default:{
                ActivityCompat.requestPermissions((SplashActivity) this.context, this.permissions, this.requestCode);
                break;
            }
        }

    }
}
