/*
 * Groups unrelated static helpers with two interface callbacks: building a string around a
 * fragment, finishing a path, and a composer update step, while the registry callback hands the
 * container to a static registrar method and returns its result.
 */
package androidx.compose.animation;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.fragment.app.Fragment;

import com.google.android.datatransport.j;
import com.google.firebase.components.r;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import java.util.List;

import kotlin.jvm.functions.p;

public final class c implements j, com.google.firebase.components.d
{
    /**
     * The fragment goes through StringBuilder.append(Object), so its toString() text sits between
     * prefix and suffix, and a null fragment becomes the text null.
     */
    public static String b(String prefix, Fragment fragment, String suffix) {
        final StringBuilder sb = new StringBuilder(prefix);
        sb.append(fragment);
        sb.append(suffix);
        return sb.toString();
    }
    
    /**
     * Adds one relative reflective curve, closes the subpath, then returns the builder's node
     * list, so the close node is the last entry.
     */
    public static List c(final PathBuilder pathBuilder, final float dx1, final float dy1, final float dx2, final float dy2) {
        pathBuilder.reflectiveCurveToRelative(dx1, dy1, dx2, dy2);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }
    
    @Override
    public void a(final Exception ex) {
    }
    
    /**
     * Updates the remembered value first and only then applies the block with the given value.
     */
    public static void d(final int rememberedValue, final Composer composer, final int applyValue, final p block) {
        composer.updateRememberedValue(rememberedValue);
        composer.apply(applyValue, block);
    }
    
    @Override
    public Object g(final r container) {
        return FirebaseSessionsRegistrar.b(container);
    }
}
