/*
 * Holds the error content as one static ComposableLambda, created once when the class loads.
 */
package at.calnoren.widget.single.small;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import at.privatra.sdk.bluecodesdk.injection.ModuleDefinition;

/** Content shown inside the small error state widget. */
public final class SmallErrorStateLambda {
    /**
     * Passing false creates it untracked, so the runtime does not record it for recomposition.
     */
    public static final ComposableLambda content = ComposableLambdaKt.composableLambdaInstance(-1872698096, false, new ModuleDefinition(2));
}
