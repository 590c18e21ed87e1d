/*
 * Holds three composable lambda instances that are created once when the class loads and exposed
 * as static fields. Each has a fixed key and tracking turned off.
 */
package at.calnoren.widget.single.large;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import at.calnoren.di.NavigationDefinitions;
import at.calnoren.mpccore.repo.di.GeolocationDefinitions;

public final class LargeWidgetComposables {
    public static final ComposableLambda mpWidgetContent = ComposableLambdaKt.composableLambdaInstance(359591948, false,
            new GeolocationDefinitions(1));
    public static final ComposableLambda errorWidgetContent = ComposableLambdaKt.composableLambdaInstance(-1305456907, false,
            new NavigationDefinitions(2));
    public static final ComposableLambda appSelectionContent = ComposableLambdaKt.composableLambdaInstance(980820778, false,
            new LargeLoadingPlaceholderRow());
}
