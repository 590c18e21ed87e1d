/*
 * Forwards each after-text-changed event to the stored object's onChanged, ignoring the edited
 * text.
 */
package at.calnoren.mobilepocket.generated.callback;

import android.text.Editable;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class AfterTextChangedCallback implements TextViewBindingAdapter.AfterTextChanged {
    public final ViewDataBinding target;

    public interface TextChangeAction {
        void onChanged();
    }

    public AfterTextChangedCallback(TextChangeAction target) {
        // The cast means the argument must also be a ViewDataBinding; any other TextChangeAction
        // fails here with ClassCastException, not on the first text change.
        this.target = (ViewDataBinding) target;
    }

    @Override
    public final void afterTextChanged(Editable text) {
        ((TextChangeAction) target).onChanged();
    }
}
