package S;

/**
 * A request naming the records to delete.
 */
public final class RecordDeletionRequest {
}
