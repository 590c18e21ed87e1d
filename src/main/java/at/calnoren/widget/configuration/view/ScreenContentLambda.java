/*
 * Restart lambda that calls EmptySelectionScreen again with the stored action and the caller's
 * changed flags whenever Compose recomposes that scope.
 */
package at.calnoren.widget.configuration.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

public final class ScreenContentLambda implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0 onAction;
    public final int changedFlags;

    public ScreenContentLambda(kotlin.jvm.functions.Function0 onAction, int changedFlags) {
        this.onAction = onAction;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {
        Composer composer = (Composer) obj1;
        ((Integer) obj2).intValue();
        // Setting bit 0 forces EmptySelectionScreen to run instead of skipping. The integer in
        // obj2 is unboxed but not used.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        EmptySelectionScreenKt.EmptySelectionScreen(this.onAction, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
