/*
 * A mutable code and flag pair that starts as 0 and false.
 */
package entries;

/**
 * A status code and whether it can be resolved.
 */
public final class StatusEntry {
    public int code;
    public boolean resolvable;
}
