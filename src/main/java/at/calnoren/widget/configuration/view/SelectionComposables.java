/*
 * Holds one singleton ComposableLambda that wraps SelectionComposableContent under a fixed key. It
 * is created once at class initialization with tracked set to false.
 */
package at.calnoren.widget.configuration.view;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class SelectionComposables {
    public static final ComposableLambda composableLambda = ComposableLambdaKt.composableLambdaInstance(-1325588754,
            false,
            new SelectionComposableContent()
    );
}
