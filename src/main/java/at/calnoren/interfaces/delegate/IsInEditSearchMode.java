/*
 * Callback pair signalling entry into and exit from edit-search mode.
 */
package at.calnoren.interfaces.delegate;

public interface IsInEditSearchMode {
    void isInEditSearchMode();
    void isNotInEditSearchMode();
}
