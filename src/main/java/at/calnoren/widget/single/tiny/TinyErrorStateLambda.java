/*
 * Keeps the tiny error content as one static ComposableLambda that every call to
 * showTinyErrorState reuses.
 */
package at.calnoren.widget.single.tiny;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import at.privatra.sdk.bluecodesdk.injection.WrapperDefinitionLambda;

/** Content shown inside the tiny error state widget. */
public final class TinyErrorStateLambda {
    /**
     * Created untracked, under a fixed key, when the class loads.
     */
    public static final ComposableLambda content = ComposableLambdaKt.composableLambdaInstance(2002816133, false, new WrapperDefinitionLambda(2));
}
