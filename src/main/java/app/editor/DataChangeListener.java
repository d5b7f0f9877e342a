/*
 * Implementers get no details of the change and must read the points again themselves.
 */
package app.editor;

/**
 * Told when an editor's points change.
 */
public interface DataChangeListener {
    void onDataChanged();
}
