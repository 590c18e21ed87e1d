/*
 * Composable content block that draws the captured image through FrontImageComposable with a 16 dp
 * corner radius. That radius is the only difference from CatalogElementNumberLambda, which passes
 * 8 dp. Modifier and image are fixed at construction.
 */
package at.calnoren.widget.single.large;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.unit.Dp;
import androidx.glance.GlanceModifier;

import at.calnoren.common.image.ImageSource.CatalogElementImage;
import at.calnoren.widget.ui.utils.ComposableUtilKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DefaultWidgetImageLambda implements Function2 {
    public final GlanceModifier modifier;
    public final CatalogElementImage image;

    public DefaultWidgetImageLambda(GlanceModifier modifier, CatalogElementImage image) {
        this.modifier = modifier;
        this.image = image;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        int changed = (Integer) changedObject;
        // Skips to the group end only when changed & 3 equals 2 and skipping is allowed; e.g.
        // changed 3 gives 3, so the image is drawn.
        if (((changed & 3) != 2) || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1774623405, changed, -1,
                        "at.calnoren.widget.single.large.DefaultWidget.<anonymous>.<anonymous>.<anonymous> (LargeSingleCatalogElement.kt:253)");
            }
            // Dp values are plain floats here, so 16 is 16 dp.
            float cornerRadius = Dp.constructor_impl(16);
            ComposableUtilKt.FrontImageComposable(modifier, image, cornerRadius, composer, 384);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
