/*
 * Restart block that re-runs LargeSingleCatalogElementKt.qrCodeWidget with the modifier, model,
 * image, image bytes, action and text captured from the last composition. The boxed changed
 * argument is only touched through getClass, so a null there throws.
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

public final class LargeCatalogImageLambda implements Function2 {
    public final GlanceModifier modifier;
    public final WidgetModel model;
    public final CatalogElementImage image;
    public final byte[] imageData;
    public final Action action;
    public final String text;
    public final int flags;

    public LargeCatalogImageLambda(GlanceModifier modifier, WidgetModel model, CatalogElementImage image, byte[] imageData,
            Action action, String text, int flags) {
        this.modifier = modifier;
        this.model = model;
        this.image = image;
        this.imageData = imageData;
        this.action = action;
        this.text = text;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).getClass();
        // ORs 1 into the stored flags, e.g. 0 becomes 1, then lets updateChangedFlags rewrite them
        // before they become the call's flags.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        LargeSingleCatalogElementKt.qrCodeWidget(modifier, model, image, imageData, action, text, composer,
                updateChangedFlags);
        return Unit.INSTANCE;
    }
}
