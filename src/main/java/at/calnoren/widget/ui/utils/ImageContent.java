/*
 * Replays a FrontImageComposable call with the captured modifier, catalog element image and size
 * when Compose restarts its scope, using the change flags stored from the first call.
 */
package at.calnoren.widget.ui.utils;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.glance.GlanceModifier;

import at.calnoren.common.image.ImageSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ImageContent implements Function2 {
    public final float size;
    public final int changed;
    public final ImageSource.CatalogElementImage image;
    public final GlanceModifier modifier;

    public ImageContent(GlanceModifier modifier, ImageSource.CatalogElementImage image, float size, int changed) {
        this.modifier = modifier;
        this.image = image;
        this.size = size;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        ((Number)changedArg).intValue();
        // The runtime's flag argument is unboxed and discarded; bit 1 on the stored flags forces
        // the image composable to run again.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ComposableUtilKt.FrontImageComposable(this.modifier, this.image, this.size, composer, flags);
        return Unit.INSTANCE;
    }
}
