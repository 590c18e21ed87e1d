/*
 * Sets the payment activity's open transition to the given enter and exit animation resources,
 * where 0 means no animation for that side.
 */
package androidx.compose.foundation.text.input.internal;

import android.app.Activity;

import at.calnoren.gui.activity.payment.PrivatraPaymentActivity;

public final class l0 {
    public static void f(PrivatraPaymentActivity privatraPaymentActivity, int enterResId, int exitResId) {
        privatraPaymentActivity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, enterResId, exitResId);
    }
}
