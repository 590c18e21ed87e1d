/*
 * Common abstract ViewModel base for the app's screens; it adds no members.
 */
package at.calnoren.gui.activity.base;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;

@StabilityInferred(parameters = 0)
public abstract class BaseViewModel extends ViewModel {
}
