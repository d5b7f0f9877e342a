/*
 * Reports how many processors the Java runtime says the app may use.
 */
package platform;

/**
 * The processors available to the app.
 */
public final class CpuInfo {
    public static int availableCores() {
        return Runtime.getRuntime().availableProcessors();
    }
}
