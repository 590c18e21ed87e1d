/*
 * Restart lambda that calls ElementTitle again, passing only the stored changed flags, because
 * that composable takes no other arguments.
 */
package at.calnoren.widget.configuration.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

public final class IntComposableLambda implements kotlin.jvm.functions.Function2 {
    public final int changedFlags;

    public IntComposableLambda(int changedFlags) {
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {
        Composer composer = (Composer) obj1;
        ((Integer) obj2).intValue();
        // Bit 0 is OR-ed in so that the re-executed ElementTitle does not skip.
        ViewComposableUtilKt.ElementTitle(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
