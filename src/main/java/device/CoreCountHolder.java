/*
 * Singleton that reports the core count taken from CpuInfo.availableCores().
 */
package device;

import platform.CpuInfo;

public final class CoreCountHolder {
    public static final CoreCountHolder INSTANCE = new CoreCountHolder();

    public final int availableCores() {
        return CpuInfo.availableCores();
    }
}
