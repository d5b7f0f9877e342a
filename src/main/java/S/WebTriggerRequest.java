package S;

/**
 * A request naming the web attribution triggers to register.
 */
public final class WebTriggerRequest {
}
