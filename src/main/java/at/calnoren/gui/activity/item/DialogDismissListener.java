/*
 * One dialog click listener serves three activities, chosen by variant. Variant 0 finishes an
 * ItemDetailActivity, 1 calls updateAcceptButton on a TacGdprConsentActivity, and any other value
 * calls openHome on a UrlSchemeActivity. The activity passed in must match the variant, because
 * each branch casts it.
 */
package at.calnoren.gui.activity.item;

import android.content.DialogInterface;

import at.calnoren.gui.activity.base.BaseActivity;
import at.calnoren.gui.activity.settings.TacGdprConsentActivity;
import at.calnoren.gui.activity.urlscheme.UrlSchemeActivity;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    // Selects which of the merged listeners runs.
    public final int variant;
    public final BaseActivity activity;

    public DialogDismissListener(BaseActivity baseActivity, int i) {
        this.variant = i;
        this.activity = baseActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int i) {
        // A mismatched activity and variant fails with ClassCastException when the button is
        // clicked, not when the listener is built.
        switch (this.variant) {
            case 0:
                ItemDetailActivity itemDetailActivity = (ItemDetailActivity) this.activity;
                int i2 = ItemDetailActivity.$stable;
                itemDetailActivity.finish();
                return;
            case 1:
                TacGdprConsentActivity consentActivity = (TacGdprConsentActivity) this.activity;
                int i3 = TacGdprConsentActivity.NO_FLAGS;
                consentActivity.updateAcceptButton();
                return;
            // This is the default branch, not a case 2, so every value other than 0 and 1,
            // negative ones included, ends up here.
            default:
                UrlSchemeActivity urlSchemeActivity = (UrlSchemeActivity) this.activity;
                urlSchemeActivity.openHome();
                return;
        }
    }
}
