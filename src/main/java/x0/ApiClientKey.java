package x0;

/**
 * Identifies the client of one API.
 */
public final class ApiClientKey {
}
