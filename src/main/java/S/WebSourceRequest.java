package S;

/**
 * A request naming the web attribution sources to register.
 */
public final class WebSourceRequest {
}
