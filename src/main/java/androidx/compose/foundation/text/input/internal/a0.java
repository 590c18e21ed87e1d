/*
 * Wraps two newer platform calls: adding an authentication action to a credential response
 * builder, and setting a voucher activity's close transition.
 */
package androidx.compose.foundation.text.input.internal;

import android.app.Activity;
import android.service.credentials.Action;
import android.service.credentials.BeginGetCredentialResponse;

import at.calnoren.gui.activity.item.voucher.ItemVoucherActivity;

public final class a0 {
    public static void f(final BeginGetCredentialResponse.Builder builder, final Action action) {
        builder.addAuthenticationAction(action);
    }

    /**
     * Passing 0 for both animation resources sets the close transition to use no enter or exit
     * animation.
     */
    public static void g(ItemVoucherActivity activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, 0, 0);
    }
}
