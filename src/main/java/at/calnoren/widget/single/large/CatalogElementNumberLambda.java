/*
 * Composable content block that draws the captured catalog element image, using the captured
 * modifier and an 8 dp corner radius, through FrontImageComposable. The trace label ties it to
 * CatalogElementNumberWidget, and the skip check matches the other content lambdas.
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

public final class CatalogElementNumberLambda implements Function2 {
    public final GlanceModifier modifier;
    public final CatalogElementImage image;

    public CatalogElementNumberLambda(GlanceModifier modifier, CatalogElementImage image) {
        this.modifier = modifier;
        this.image = image;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        int changed = (Integer) changedObject;
        // When changed is 2 and the composer can skip, the image is not redrawn; any other low-bit
        // value redraws it.
        if (((changed & 3) != 2) || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-664864156, changed, -1,
                        "at.calnoren.widget.single.large.CatalogElementNumberWidget.<anonymous>.<anonymous>.<anonymous> (LargeSingleCatalogElement.kt:193)");
            }
            // Dp.constructor_impl wraps the raw float, so the radius is 8 dp;
            // DefaultWidgetImageLambda passes 16 to the same call.
            float cornerRadius = Dp.constructor_impl(8);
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
