/*
 * Observer used by two screens and chosen by kind. Kind 0 shows the emitted string as the edit
 * activity's image preview. Every other kind ignores the value and shows the account reminder
 * alert on a HomeFragment.
 */
package at.calnoren.gui.activity.card.createedit;

import androidx.lifecycle.Observer;

import at.calnoren.common.StringResources;
import at.calnoren.gui.activity.home.DialogClickListener;
import at.calnoren.gui.activity.home.HomeFragment;
import at.calnoren.utils.AppDialogs;

public final class CardEditObserver implements Observer {
    public final Object target;
    public final int kind;

    public CardEditObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                int ignored = EditCardActivity.$stable;
                ((EditCardActivity) target).setImagePreview((String) value, false);
                return;
            default:
                // For any kind but 0 the target must be a HomeFragment, or the cast throws
                // ClassCastException.
                HomeFragment homeFragment = (HomeFragment) target;
                // The confirm button gets the home package's DialogClickListener with kind 0, and
                // the cancel button gets no listener.
                AppDialogs.INSTANCE.showAlert(homeFragment.getActivity(), homeFragment.getString(StringResources.account_alert_reminder_title), homeFragment.getString(StringResources.account_alert_reminder_descr), homeFragment.getString(StringResources.account_alert_reminder_ok), new DialogClickListener(homeFragment, 0), homeFragment.getString(StringResources.common_button_cancel), null, false, null);
                return;
        }
    }
}
