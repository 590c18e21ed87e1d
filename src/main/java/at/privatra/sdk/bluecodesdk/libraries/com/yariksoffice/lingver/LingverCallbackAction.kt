/*
 * Runs one action on a captured target, chosen by kind. Kind 0 reapplies a Lib__Lingver's stored
 * locale to the given activity and its application context. Kind 1 opens ChangePasswordActivity
 * from an AccountDetailsFragment. Kind 2 may finish an ItemDetailNativeActivity. Any other kind
 * forwards a DefaultRequestBuilder to a FragmentDispatchLambda. Target and input are cast without
 * checks.
 */
package at.privatra.sdk.bluecodesdk.libraries.com.yariksoffice.lingver

import android.app.Activity
import android.content.Intent
import android.view.View
import at.calnoren.gui.activity.account.AccountDetailsFragment
import at.calnoren.gui.activity.account.ChangePasswordActivity
import at.calnoren.gui.activity.card.detail.fragments.FragmentDispatchLambda
import at.calnoren.gui.activity.item.ItemDetailNativeActivity
import io.ktor.client.plugins.DefaultRequest

class LingverCallbackAction(val target: Any, val kind: Int) : Function1<Any?, Any> {
    override fun invoke(input: Any?): Any = when (kind) {
        0 -> {
            val lingver = target as Lib__Lingver
            val activity = input as Activity
            lingver.delegate.applyLocale(activity, lingver.store.getLocale())
            activity.resetTitle()
            Unit
        }
        1 -> {
            val fragment = target as AccountDetailsFragment
            fragment.startActivity(
                Intent(
                    fragment.requireActivity().applicationContext,
                    ChangePasswordActivity::class.java
                )
            )
            Unit
        }
        2 -> {
            (target as ItemDetailNativeActivity).apply {
                // A null goodieActiveView also counts as not visible, so the activity stays open
                // only while that view is VISIBLE.
                if (goodieActiveView?.visibility != View.VISIBLE) {
                    finish()
                }
            }
            Unit
        }
        else -> {
            (target as FragmentDispatchLambda).apply {
                invoke(input as DefaultRequest.DefaultRequestBuilder)
            }
            Unit
        }
    }


}
