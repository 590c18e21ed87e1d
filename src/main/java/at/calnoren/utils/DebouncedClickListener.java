/*
 * Wraps a click action so that repeated taps within one second run it only once.
 */
package at.calnoren.utils;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.concurrent.atomic.AtomicBoolean;

@StabilityInferred(parameters = 0)
public final class DebouncedClickListener implements View.OnClickListener {

    public final Function1<View, Unit> action;
    public final AtomicBoolean clicked;

    public DebouncedClickListener(Function1<? super View, ?> action) {
        this.action = (Function1<View, Unit>) (Function1) action;
        // The flag starts true so the first click passes.
        this.clicked = new AtomicBoolean(true);
    }

    @Override
    public final void onClick(View view) {
        // getAndSet consumes the flag atomically, and the posted task re-arms it after 1000 ms.
        // For example, taps at 0 and 400 ms run the action once, and a tap at 1100 ms runs it
        // again.
        if (clicked.getAndSet(false)) {
            if (view != null) {
                view.postDelayed(() -> clicked.set(true), 1000L);
                action.invoke(view);
            }
        }
    }
}
