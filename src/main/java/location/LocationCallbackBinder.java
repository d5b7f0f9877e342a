package location;

/**
 * Interface of a remote location callback (ILocationCallback); nothing calls through it here.
 */
public interface LocationCallbackBinder {
}
