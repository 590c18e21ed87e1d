/*
 * Holds one static, untracked ComposableLambda whose body is the ViewModelDefinition instance
 * created when the class loads.
 */
package at.calnoren.widget.single.small;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import at.privatra.sdk.bluecodesdk.injection.ViewModelDefinition;

public final class SmallPreviewLambda {
    public static final ComposableLambda content = ComposableLambdaKt.composableLambdaInstance(-1717579356, false, new ViewModelDefinition(2));
}
