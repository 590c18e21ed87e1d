/*
 * Adapts the BoundsTransform callback to a static helper, so the animation spec for each bounds
 * change is whatever that helper returns for the initial and target rectangles.
 */
package androidx.compose.animation;

import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.ui.geometry.Rect;

public final class b implements BoundsTransform {
    @Override // androidx.compose.animation.BoundsTransform
    public final FiniteAnimationSpec transform(Rect initialBounds, Rect targetBounds) {
        return AnimateBoundsModifierKt.a(initialBounds, targetBounds);
    }
}
