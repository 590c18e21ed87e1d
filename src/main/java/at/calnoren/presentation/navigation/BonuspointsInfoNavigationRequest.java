/*
 * Navigation request with no payload, shared as a single instance through INSTANCE.
 */
package at.calnoren.presentation.navigation;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class BonuspointsInfoNavigationRequest extends NavigationRequest2 {

    public static final BonuspointsInfoNavigationRequest INSTANCE = new BonuspointsInfoNavigationRequest();

    /**
     * Only the type is checked, so any two instances are equal because the class holds no state.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BonuspointsInfoNavigationRequest)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // A fixed hash keeps equal instances hashing alike, which is consistent with equals.
        return 984339631;
    }

    @Override
    public final String toString() {
        return "BonuspointsInfoNavigationRequest";
    }
}
