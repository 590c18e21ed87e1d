/*
 * Common base type for the requests given to NavigationPresenter.navigate.
 */
package at.calnoren.presentation.navigation;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public abstract class NavigationRequest2 { }
