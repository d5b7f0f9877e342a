package location;

/**
 * Interface of a remote location listener (ILocationListener); nothing calls through it here.
 */
public interface ExportConfirmListener {
}
