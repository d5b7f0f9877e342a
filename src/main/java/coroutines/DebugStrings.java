/*
 * Formats an object's identity hash code as hex, ignoring any overridden hashCode.
 */
package coroutines;

/**
 * Texts for debug output.
 */
public final class DebugStrings {
    public static String hexAddress(Object object) {
        return Integer.toHexString(System.identityHashCode(object));
    }
}
