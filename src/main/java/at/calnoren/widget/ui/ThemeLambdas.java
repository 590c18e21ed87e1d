package at.calnoren.widget.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import at.calnoren.mpccore.repo.di.BodyLambdaGroup;
import at.calnoren.mpccore.repo.di.ComposeLambdaGroup;
import at.calnoren.mpccore.repo.di.ContentLambdaGroup;

/**
 * Creates three composable lambdas once, when the class loads, and keeps them in static fields so
 * that every reader gets the same instance.
 */
public final class ThemeLambdas {
    /**
     * The first argument is the group key Compose uses to identify the lambda's content, and false
     * creates each lambda as untracked.
     */
    public static final ComposableLambda composeLambda = ComposableLambdaKt.composableLambdaInstance(-1887693033, false, new ComposeLambdaGroup(1));
    public static final ComposableLambda contentLambda = ComposableLambdaKt.composableLambdaInstance(-32240114, false, new ContentLambdaGroup(1));
    public static final ComposableLambda bodyLambda = ComposableLambdaKt.composableLambdaInstance(658570093, false, new BodyLambdaGroup(2));
}
