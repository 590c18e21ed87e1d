/*
 * Lets a view model compare itself with another object for identity and contents.
 */
package at.calnoren.utils.databinding;

import androidx.annotation.Keep;

@Keep
public interface ComparableViewModel {
    boolean areContentsTheSame(Object other);

    boolean areItemsTheSame(Object other);
}
