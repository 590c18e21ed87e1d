/*
 * Dialog button listener for two cases picked by kind. Kind 0 launches card creation for a
 * SignUpCardActivity as a coroutine. Every other kind opens a fixed market link through an
 * ACTION_VIEW intent started from the stored activity.
 */
package at.calnoren.gui.activity.card.createedit;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final FragmentActivity activity;
    public final int kind;

    public DialogClickListener(FragmentActivity fragmentActivity, int kind) {
        this.kind = kind;
        this.activity = fragmentActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                // For kind 0 the stored activity must be a SignUpCardActivity, or the cast throws;
                // because the launch uses its lifecycle scope, the coroutine is cancelled when
                // that activity is destroyed.
                SignUpCardActivity signUpCardActivity = (SignUpCardActivity) this.activity;
                int ignored = SignUpCardActivity.$stable;
                // Starts creating the card in the activity's lifecycle scope.
                kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(signUpCardActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CreateCardContinuation(signUpCardActivity));
                return;
            default:
                // The dialog and the button index are ignored in both cases.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.addFlags(268435456);
                intent.setData(Uri.parse("https://market.android.com/details?id=com.spt.privatra"));
                // startActivity throws ActivityNotFoundException when no installed app handles the
                // link.
                this.activity.startActivity(intent);
                return;
        }
    }
}
