/*
 * Resolves colours and drawables by resource id through ContextCompat, so the same call works
 * across platform versions; an unknown id makes the lookup throw.
 */
package resources;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Colour and drawable lookup by resource id for the screens' restyling code.
 */
public final class ResourceHelper {

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
