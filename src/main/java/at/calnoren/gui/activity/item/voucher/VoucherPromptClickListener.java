/*
 * One view click listener serves two hosts, chosen by variant. Variant 0 casts the host to
 * ItemVoucherActivity and starts a RedeemVoucherContinuation in that activity's lifecycle scope.
 * Any other value casts the host to a tap-target PromptView, forwards the click to the prompt's
 * target view and then finishes the prompt. Both paths run between the monitoring callback's enter
 * and exit calls.
 */
package at.calnoren.gui.activity.item.voucher;

import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

public final class VoucherPromptClickListener implements View.OnClickListener {
    // Selects which of the merged listeners runs.
    public final int variant;
    /**
     * The field is typed as KeyEvent.Callback, which both Activity and View implement, so either
     * host fits; the variant must match the host, or the cast fails on click.
     */
    public final KeyEvent.Callback host;

    public VoucherPromptClickListener(KeyEvent.Callback callback, int i) {
        this.variant = i;
        this.host = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                ItemVoucherActivity itemVoucherActivity = (ItemVoucherActivity) this.host;
                int i = ItemVoucherActivity.DEFAULT_VALUE;
                com.dynatrace.android.callback.Callback.onClick_ENTER(view);
                try {
                    // The coroutine outlives this click but is cancelled along with the activity's
                    // lifecycle scope.
                    kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(itemVoucherActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RedeemVoucherContinuation(itemVoucherActivity, null));
                    return;
                } finally {
                    com.dynatrace.android.callback.Callback.onClick_EXIT();
                }
            default:
                uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt.PromptView promptView = (uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt.PromptView) this.host;
                com.dynatrace.android.callback.Callback.onClick_ENTER(view);
                try {
                    View view2 = promptView.getPromptOptions().getTargetView();
                    // A prompt with no target view skips the forwarded click but is still
                    // finished.
                    if (view2 != null) {
                        view2.callOnClick();
                    }
                    // The prompt is the view's package-private field, so it is read reflectively.
                    java.lang.reflect.Field prompt = uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt.PromptView.class.getDeclaredField("mPrompt");
                    prompt.setAccessible(true);
                    ((uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt) prompt.get(promptView)).finish();
                    return;
                } catch (ReflectiveOperationException e) {
                    // A missing or inaccessible mPrompt field surfaces as an unchecked
                    // IllegalStateException that keeps the cause, since onClick cannot throw
                    // checked exceptions.
                    throw new IllegalStateException(e);
                } finally {
                    com.dynatrace.android.callback.Callback.onClick_EXIT();
                }
        }
    }
}
