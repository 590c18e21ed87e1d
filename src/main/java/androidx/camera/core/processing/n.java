/*
 * Function that builds a new DefaultSurfaceProcessor for each DynamicRange it is given, so that
 * processor creation can be passed around as a factory.
 */
package androidx.camera.core.processing;

import androidx.arch.core.util.Function;
import androidx.camera.core.DynamicRange;

public final class n implements Function {
    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        return new DefaultSurfaceProcessor((DynamicRange) obj);
    }
}
