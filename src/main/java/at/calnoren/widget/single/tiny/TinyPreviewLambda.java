/*
 * Holds one static, untracked ComposableLambda whose body is a KoinDefinitionFactory instance
 * created when the class loads.
 */
package at.calnoren.widget.single.tiny;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import at.privatra.sdk.bluecodesdk.injection.KoinDefinitionFactory;

public final class TinyPreviewLambda {
    public static final ComposableLambda content = ComposableLambdaKt.composableLambdaInstance(1020569793, false, new KoinDefinitionFactory(2));
}
