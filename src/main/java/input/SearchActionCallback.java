/*
 * Implementers receive the raw action id and decide which actions to handle.
 */
package input;

/**
 * Receives the keyboard action of a screen's search box.
 */
public interface SearchActionCallback {
    void onActionPerformed(int actionId);
}
