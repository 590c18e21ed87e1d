/*
 * Supplies the app's target SDK level as text for a context-based callback, plus a string-joining
 * helper and a canvas restore step.
 */
package androidx.compose.animation;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import androidx.compose.ui.graphics.drawscope.DrawContext;

import com.google.firebase.platforminfo.e;

public final class g implements e.a {
    /**
     * The suffix char is the first parameter but is appended last: b('!', "ab", "cd") returns
     * "abcd!".
     */
    public static String b(char suffix, final String prefix, final String middle) {
        final StringBuilder sb = new StringBuilder(prefix);
        sb.append(middle);
        sb.append(suffix);
        return sb.toString();
    }
    
    @Override
    public String a(final Context context) {
        final ApplicationInfo applicationInfo = context.getApplicationInfo();
        final String targetSdk;
        // Without application info the result is an empty string instead of a number; a target of
        // 34 gives "34".
        if (applicationInfo != null) {
            targetSdk = String.valueOf(applicationInfo.targetSdkVersion);
        }
        else {
            targetSdk = "";
        }
        return targetSdk;
    }
    
    /**
     * Restores the canvas state saved earlier, then sets the draw size, so it expects a matching
     * earlier save on that canvas.
     */
    public static void c(final DrawContext drawContext, final long size) {
        drawContext.getCanvas().restore();
        drawContext.setSize_uvyYCjk(size);
    }
}
