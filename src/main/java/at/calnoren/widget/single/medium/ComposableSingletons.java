/*
 * Holds one ComposableLambda, created once when the class loads. It is untracked, wraps a
 * MergedLambda built with 2, and is shared across compositions.
 */
package at.calnoren.widget.single.medium;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import at.privatra.sdk.bluecodesdk.injection.MergedLambda;

public final class ComposableSingletons {
    public static final ComposableLambda content = ComposableLambdaKt.composableLambdaInstance(-1815562110, false,
            new MergedLambda(2));
}
