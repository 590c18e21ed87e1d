/*
 * Dialog click listener that acts only when the activity holds an item with an id. In that case it
 * starts a RedeemGoodieCoroutine in the activity's lifecycle scope, passing that id and a
 * ViewActionLambda bound to the activity.
 */
package at.calnoren.gui.activity.item;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwnerKt;

import at.calnoren.mpccore.repo.models.MPCItem;

public final class ItemLookupClickListener implements DialogInterface.OnClickListener {
    public final ItemDetailNativeActivity activity;

    public ItemLookupClickListener(ItemDetailNativeActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int i) {
        String itemId;
        MPCItem item = this.activity.getItem();
        // A missing item or a null id makes the click do nothing; the id is assigned inside the
        // condition, so it is known to be non-null below.
        if (item != null && (itemId = item.getId()) != null) {
            ItemDetailNativeActivity itemDetailNativeActivity = this.activity;
            at.privatra.sdk.bluecodesdk.features.webview.common.ViewActionLambda viewAction = new at.privatra.sdk.bluecodesdk.features.webview.common.ViewActionLambda(this.activity, 1);
            // The lifecycle scope cancels the coroutine when the activity is destroyed; the empty
            // context and DEFAULT start let it inherit the scope's dispatcher and schedule it at
            // once.
            kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(itemDetailNativeActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RedeemGoodieCoroutine(itemDetailNativeActivity, itemId, viewAction, null));
        }
    }
}
