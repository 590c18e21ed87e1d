/*
 * Re-runs the large barcode widget when its recompose scope is invalidated. It holds every
 * argument of LargeSingleCatalogElementKt.barcodeWidget, plus the caller's original change flags
 * in $rowFor. invoke replays that call with a fresh Composer. Nothing is recomputed: the captured
 * modifier, model, image, background bytes, action and text are passed as they were.
 */
package at.calnoren.widget.single.large;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.glance.GlanceModifier;
import androidx.glance.action.Action;

import at.calnoren.common.image.CatalogElementImage;
import at.calnoren.widget.model.WidgetModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SingleCatalogElementWrapper implements Function2 {
    public final String $barcodeText;
    public final GlanceModifier $modifier;
    public final int $rowFor;
    public final WidgetModel $widgetModel;
    public final CatalogElementImage $image;
    public final byte[] $imageBackground;
    public final Action $action;

    public SingleCatalogElementWrapper(GlanceModifier glanceModifier, WidgetModel widgetModel, CatalogElementImage catalogElementImage, byte[] imageBackground, Action action, String barcodeText, int changed) {
        this.$modifier = glanceModifier;
        this.$widgetModel = widgetModel;
        this.$image = catalogElementImage;
        this.$imageBackground = imageBackground;
        this.$action = action;
        this.$barcodeText = barcodeText;
        this.$rowFor = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // OR-ing 1 sets bit 0, which forces the replayed call past its skip check; stored flags of
        // 0, for example, become 1. updateChangedFlags then rewrites the per-argument bits for the
        // re-run.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$rowFor | 1);
        final WidgetModel widgetModel = this.$widgetModel;
        final CatalogElementImage catalogElementImage = this.$image;
        final byte[] imageBackground = this.$imageBackground;
        final Action action = this.$action;
        final String barcodeText = this.$barcodeText;
        LargeSingleCatalogElementKt.barcodeWidget(this.$modifier, widgetModel, catalogElementImage, imageBackground, action, barcodeText, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
