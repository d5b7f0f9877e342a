package app.map.stub;

import com.google.android.gms.common.internal.Preconditions;

public final class MapRequestHolder {
    public final F0.MapDelegate delegate;

    /**
     * Both branches act the same: the delegate is checked and stored, whatever the kind is.
     */
    public MapRequestHolder(F0.MapDelegate delegate, int kind) {
        switch (kind) {
            case 1:
                Preconditions.checkNotNull(delegate);
                this.delegate = delegate;
                return;
            default:
                Preconditions.checkNotNull(delegate);
                this.delegate = delegate;
                return;
        }
    }
}
