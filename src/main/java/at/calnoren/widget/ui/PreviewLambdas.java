package at.calnoren.widget.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import at.calnoren.mpccore.repo.di.LambdaGroup;

/**
 * Holds two composable lambdas that are created once, when the class loads, each with a fixed
 * group key and created untracked, for the small and large previews.
 */
public final class PreviewLambdas {
    public static final ComposableLambda smallPreview = ComposableLambdaKt.composableLambdaInstance(-1181300347, false, new LambdaGroup(2));
    public static final ComposableLambda largePreview = ComposableLambdaKt.composableLambdaInstance(-1743905625, false, new LargePreviewLambda());
}
