/*
 * Forwards window focus changes of a view tree to the ViewStateRepository of the given
 * ViewLifecycleObserver, recording FOCUSED or NOT_FOCUSED under that observer's view id.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.lifecylce;

import android.view.ViewTreeObserver;

import at.privatra.sdk.bluecodesdk.business.viewstate.ViewStateRepository;

public final class ViewWindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    public final ViewLifecycleObserver observer;

    public ViewWindowFocusListener(ViewLifecycleObserver viewLifecycleObserver) {
        this.observer = viewLifecycleObserver;
    }

    @Override // android.view.ViewTreeObserver.OnWindowFocusChangeListener
    public final void onWindowFocusChanged(boolean z) {
        ViewLifecycleObserver viewLifecycleObserver = this.observer;
        Number number = viewLifecycleObserver.viewId;
        // The id is read on each change, so a change that arrives while no id is set is dropped
        // rather than queued.
        if (number != null) {
            int intValue = number.intValue();
            viewLifecycleObserver.viewStateRepository.updateViewState(intValue,
                    z ? ViewStateRepository.ViewState.FOCUSED : ViewStateRepository.ViewState.NOT_FOCUSED);
        }
    }
}
