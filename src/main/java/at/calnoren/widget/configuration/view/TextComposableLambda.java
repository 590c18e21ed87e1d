/*
 * Restart lambda that calls CatalogElementNameView again with the stored modifier, text, label and
 * changed flags whenever Compose recomposes that scope.
 */
package at.calnoren.widget.configuration.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

public final class TextComposableLambda implements kotlin.jvm.functions.Function2 {
    public final Modifier modifier;
    public final String text;
    public final String label;
    public final int changedFlags;

    public TextComposableLambda(Modifier modifier, String text, String label, int changedFlags) {
        this.modifier = modifier;
        this.text = text;
        this.label = label;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {
        Composer composer = (Composer) obj1;
        ((Integer) obj2).intValue();
        // Bit 0 is set so that the re-executed CatalogElementNameView runs rather than skips. The
        // second argument is unboxed and then discarded, so only the stored flags matter.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ViewComposableUtilKt.CatalogElementNameView(this.modifier, this.text, this.label, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
