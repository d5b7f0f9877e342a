/*
 * A mutable code and flag pair that starts as 0 and false.
 */
package items;

/**
 * A status code and whether it can be resolved.
 */
public final class StatusItem {
    public int code;
    public boolean resolvable;
}
