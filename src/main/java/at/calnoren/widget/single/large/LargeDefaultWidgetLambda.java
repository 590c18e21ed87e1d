/*
 * Restart block that re-runs LargeSingleCatalogElementKt.catalogElementNumberWidget with the
 * modifier, model, image, action and text captured from the previous composition. Its changed
 * argument is unboxed and discarded, so the call depends only on the stored flags.
 */
package at.calnoren.widget.single.large;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.glance.GlanceModifier;
import androidx.glance.action.Action;

import at.calnoren.common.image.ImageSource.CatalogElementImage;
import at.calnoren.widget.model.WidgetModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LargeDefaultWidgetLambda implements Function2 {
    public final GlanceModifier modifier;
    public final WidgetModel model;
    public final CatalogElementImage image;
    public final Action action;
    public final String text;
    public final int flags;

    public LargeDefaultWidgetLambda(GlanceModifier modifier, WidgetModel model, CatalogElementImage image, Action action,
            String text, int flags) {
        this.modifier = modifier;
        this.model = model;
        this.image = image;
        this.action = action;
        this.text = text;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // Stored flags get bit 0 set, e.g. 0x30 becomes 0x31, then pass through
        // updateChangedFlags.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        LargeSingleCatalogElementKt.catalogElementNumberWidget(modifier, model, image, action, text, composer,
                updateChangedFlags);
        return Unit.INSTANCE;
    }
}
