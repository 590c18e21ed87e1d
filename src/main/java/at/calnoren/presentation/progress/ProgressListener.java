/*
 * Callback for switching a loading indicator on (true) or off (false).
 */
package at.calnoren.presentation.progress;

public interface ProgressListener {

    void setLoading(boolean isLoading);
}
