package x0;

/**
 * A client through which calls reach a Play services API.
 */
public abstract class ApiClient {
}
