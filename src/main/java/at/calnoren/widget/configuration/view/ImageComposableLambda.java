/*
 * Restart lambda that calls ImageView again with the stored catalog element image and the caller's
 * changed flags whenever Compose recomposes that scope.
 */
package at.calnoren.widget.configuration.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import at.calnoren.common.image.ImageSource;

import kotlin.Unit;

public final class ImageComposableLambda implements kotlin.jvm.functions.Function2 {
    public final ImageSource.CatalogElementImage image;
    public final int changedFlags;

    public ImageComposableLambda(ImageSource.CatalogElementImage image, int changedFlags) {
        this.image = image;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {
        Composer composer = (Composer) obj1;
        ((Integer) obj2).intValue();
        // Bit 0 is set before the flags are updated so that ImageView runs instead of skipping.
        // The integer in obj2 is unboxed but not used.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ViewComposableUtilKt.ImageView(this.image, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
