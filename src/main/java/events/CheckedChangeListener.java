package events;

/**
 * A listener type that nothing here creates: WorkStatusHelpers.requireNullTask only ever takes null.
 */
public interface CheckedChangeListener {
}
