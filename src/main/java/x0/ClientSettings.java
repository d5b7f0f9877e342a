/*
 * Carries the looper on which a service client's calls run; ServiceClient reads it to build its
 * wrapper.
 */
package x0;

import android.os.Looper;

import app.measure.ui.StatusReader;

/**
 * Settings of a service client: how it reads statuses and the looper its calls run on.
 */
public final class ClientSettings {
    public final Looper looper;

    public ClientSettings(StatusReader statusReader, Looper looper) {
        this.looper = looper;
    }
}
