/*
 * Runs an optional action whenever the snackbar is dismissed, and a null action makes dismissal a
 * no-op.
 */
package at.calnoren.utils;

import com.google.android.material.snackbar.Snackbar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SnackbarDismissCallback extends Snackbar.Callback {

    public final Function0<Unit> onDismissAction;

    public SnackbarDismissCallback(Function0<Unit> onDismissAction) {
        this.onDismissAction = onDismissAction;
    }

    @Override
    public final void onDismissed(Snackbar transientBottomBar, int event) {
        // The event code is ignored, so every kind of dismissal, such as a swipe, a timeout or an
        // action click, triggers the action.
        Function0<Unit> action = onDismissAction;
        if (action != null) action.invoke();
    }
}
