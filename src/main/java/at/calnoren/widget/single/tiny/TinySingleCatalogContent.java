/*
 * Draws one catalog element in the tiny widget. The element is a full-size Column that fires the
 * stored action when tapped and is inset by the theme's extra-small spacing. Its content is
 * aligned to the top and centred horizontally, and is drawn by TinySingleCatalogContent2 from the
 * base modifier and the element image.
 */
package at.calnoren.widget.single.tiny;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.glance.GlanceModifier;
import androidx.glance.action.Action;
import androidx.glance.action.ActionKt;
import androidx.glance.layout.Alignment;
import androidx.glance.layout.ColumnKt;
import androidx.glance.layout.PaddingKt;
import androidx.glance.layout.SizeModifiersKt;

import at.calnoren.common.image.ImageSource;
import at.calnoren.widget.ui.theme.ThemeLocals;
import at.calnoren.widget.ui.utils.Dimensions;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class TinySingleCatalogContent implements Function2<Composer, Integer, Unit> {
    public final Action $action;
    public final ImageSource.CatalogElementImage $image;
    /**
     * The empty base modifier. The click and padding chain is built from it on each pass, and it
     * goes to TinySingleCatalogContent2 unchanged.
     */
    public final GlanceModifier.Companion $this_with;

    public TinySingleCatalogContent(GlanceModifier.Companion companion, Action action, ImageSource.CatalogElementImage catalogElementImage) {
        this.$this_with = companion;
        this.$action = action;
        this.$image = catalogElementImage;
    }

    @Override
    public final Unit invoke(Composer composer, Integer i) {
        int intValue = i;
        // Low bits equal to 2 mean the lambda's inputs are unchanged and not forced; only then may
        // the composer skip and keep the previous layout.
        if (((intValue & 3) != 2) || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(384055018, intValue, -1, "at.calnoren.widget.single.tiny.TinySingleCatalogElement.<anonymous> (TinySingleCatalogElement.kt:29)");
            }
            GlanceModifier.Companion thisWith = this.$this_with;
            // fillMaxSize before clickable makes the whole element the tap target. The padding
            // added afterwards insets the children, not the target.
            GlanceModifier clickableModifier = ActionKt.clickable(SizeModifiersKt.fillMaxSize(thisWith), this.$action);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(197674505, 6, -1, "at.calnoren.widget.ui.theme.Theme.<get-dimensions> (Theme.kt:39)");
            }
            Dimensions dimensions = composer.consume(ThemeLocals.LocalDimensions);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            // The only layout difference from the small element is spacingXS in place of spacingM.
            GlanceModifier padding = PaddingKt.padding_3ABfNKs(clickableModifier, dimensions.spacingXS);
            Alignment.Companion companion = Alignment.Companion;
            // The default mask is 0 because both alignments are given explicitly, and 3072 carries
            // the flag bits for the content lambda.
            ColumnKt.Column_K4GKKTE(padding, companion.getTop_mnfRV0w(), companion.getCenterHorizontally_PGIyAqw(), (Function3) ComposableLambdaKt.rememberComposableLambda(-271714380, true, new TinySingleCatalogContent2(thisWith, this.$image), composer, 54), composer, 3072, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
