/*
 * Restart lambda that calls ButtonComposable again with the stored action and the caller's changed
 * flags when Compose recomposes that scope.
 */
package at.calnoren.widget.configuration.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

public final class ActionComposableLambda implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0 onAction;
    public final int changedFlags;

    public ActionComposableLambda(kotlin.jvm.functions.Function0 onAction, int changedFlags) {
        this.onAction = onAction;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {
        Composer composer = (Composer) obj1;
        ((Integer) obj2).intValue();
        // Setting bit 0 before updateChangedFlags makes ButtonComposable re-execute instead of
        // skipping. The integer in obj2 is unboxed but otherwise ignored.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ViewComposableUtilKt.ButtonComposable(this.onAction, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
