/*
 * Turns a bitmap into a map BitmapDescriptor by passing it to the descriptor's constructor.
 */
package descriptors;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.BitmapDescriptor;

public final class BitmapDescriptors {
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
