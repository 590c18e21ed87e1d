/*
 * Restart lambda that calls CatalogElementView again with the stored widget model, catalog element
 * image, click callback and changed flags whenever Compose recomposes that scope.
 */
package at.calnoren.widget.configuration.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import at.calnoren.common.image.ImageSource;
import at.calnoren.widget.model.WidgetModel;

import kotlin.Unit;

public final class WidgetPreviewLambda implements kotlin.jvm.functions.Function2 {
    public final WidgetModel model;
    public final ImageSource.CatalogElementImage imageSource;
    public final kotlin.jvm.functions.Function0 onClick;
    public final int changedFlags;

    public WidgetPreviewLambda(WidgetModel model, ImageSource.CatalogElementImage imageSource, kotlin.jvm.functions.Function0 onClick, int changedFlags) {
        this.model = model;
        this.imageSource = imageSource;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {
        Composer composer = (Composer) obj1;
        ((Integer) obj2).intValue();
        // OR-ing in 1 before updateChangedFlags makes CatalogElementView re-execute instead of
        // skipping. The integer passed in obj2 is unboxed but ignored, so the stored changedFlags
        // alone decide the flags handed on.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ViewComposableUtilKt.CatalogElementView(this.model, this.imageSource, this.onClick, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
