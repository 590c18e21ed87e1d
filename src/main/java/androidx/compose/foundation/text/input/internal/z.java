/*
 * Helpers for ad and credential calls plus a voucher activity transition: empty selection signals,
 * a new begin-get request builder, an empty method, and an open transition without animation.
 */
package androidx.compose.foundation.text.input.internal;

import android.adservices.common.AdSelectionSignals;
import android.app.Activity;
import android.service.credentials.BeginGetCredentialRequest;

import at.calnoren.gui.activity.item.voucher.ItemVoucherActivity;

public final class z {
    public static AdSelectionSignals b() {
        // The string {} is an empty JSON object, so the signals carry no values.
        return AdSelectionSignals.fromString("{}");
    }

    public static BeginGetCredentialRequest.Builder d() {
        return new BeginGetCredentialRequest.Builder();
    }

    public static void g() {
    }

    public static void h(ItemVoucherActivity itemVoucherActivity) {
        itemVoucherActivity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, 0, 0);
    }
}
