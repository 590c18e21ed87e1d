/*
 * Restart lambda that calls TitleBarView again with the stored content Function2 and the caller's
 * changed flags whenever Compose recomposes that scope.
 */
package at.calnoren.widget.configuration.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

public final class NestedComposableLambda implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function2 content;
    public final int changedFlags;

    public NestedComposableLambda(kotlin.jvm.functions.Function2 content, int changedFlags) {
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {
        // The composer comes from the first argument, while the second is unboxed and ignored, so
        // the stored flags drive the call rather than the incoming ones.
        Composer composer = (Composer) obj1;
        ((Integer) obj2).intValue();
        // TitleBarView takes the composer and flags after the content. Bit 0 forces the call to
        // run.
        ViewComposableUtilKt.TitleBarView(this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
