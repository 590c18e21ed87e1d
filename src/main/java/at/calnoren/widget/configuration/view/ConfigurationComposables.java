/*
 * Holds singleton ComposableLambda instances. Each one pairs a fixed integer key with one content
 * block, so the same lambda object is reused wherever these fields are read.
 */
package at.calnoren.widget.configuration.view;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import at.privatra.sdk.bluecodesdk.injection.InjectionMultiCallback;
import at.privatra.sdk.bluecodesdk.injection.InjectionMultiFunction;
import at.privatra.sdk.bluecodesdk.injection.InjectionMultiLambda;

public final class ConfigurationComposables {
    /**
     * Each instance is built once, when the class initializes, with the tracked flag passed as
     * false.
     */
    public static final ComposableLambda composableLambda_ = ComposableLambdaKt.composableLambdaInstance(-881435460,
            false,
            new InjectionMultiFunction(2)
    );
    public static final ComposableLambda composableLambda_840019133 = ComposableLambdaKt.composableLambdaInstance(-840019133,
            false,
            new InjectionMultiLambda(3)
    );
    public static final ComposableLambda composableLambda_1304488264 = ComposableLambdaKt.composableLambdaInstance(1304488264,
            false,
            new InjectionMultiCallback(3)
    );
    /**
     * The last two instances wrap content classes from this package. The first three wrap
     * injection-package functions that are configured by a constructor integer.
     */
    public static final ComposableLambda composableLambda_2089734566 = ComposableLambdaKt.composableLambdaInstance(
            2089734566,
            false,
            new ConfigurationPrimaryContent()
    );
    public static final ComposableLambda composableLambda_1700905744 = ComposableLambdaKt.composableLambdaInstance(
            -1700905744,
            false,
            new ConfigurationSecondaryContent()
    );
}
