/*
 * Turns navigation requests into activity launches for a host activity or fragment. attachView
 * subscribes to a RequestRelay, switches to the main thread and calls navigate. navigate matches
 * the request type, builds an Intent carrying the request's data as extras and starts it through
 * launch. Subscriptions share one CompositeDisposable, which dispose ends.
 */
package at.calnoren.presentation.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import at.calnoren.data.extension.retailerIdOf
import at.calnoren.gui.activity.card.detail.CardBarcodeDetailActivity
import at.calnoren.gui.activity.card.detail.CardContactActivity
import at.calnoren.gui.activity.card.detail.CardInfoActivity
import at.calnoren.gui.activity.card.detail.CardNumberDetailActivity
import at.calnoren.gui.activity.card.detail.chachingtransaction.ChaChingTransactionActivity
import at.calnoren.gui.activity.card.detail.chachingtransaction.bonuspointsinfo.BonuspointsInfoActivity
import at.calnoren.gui.activity.card.detail.storefinder.StorefinderActivity
import at.calnoren.gui.activity.common.ImageDetailActivity
import at.calnoren.gui.activity.sharedcatalogelement.SharedCatalogElementActivity
import at.calnoren.presentation.RequestRelay
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class NavigationHandler2(
    private val activity: FragmentActivity? = null,
    private val fragment: Fragment? = null
) : NavigationPresenter {
    private val disposables = CompositeDisposable()

    /**
     * When a fragment is given, the launch goes through it, and a fragment not attached to an
     * activity throws. Otherwise the activity starts the intent, and with neither the intent is
     * silently dropped.
     */
    private fun launch(intent: Intent) = when {
        fragment != null -> fragment.startActivity(intent)
        else -> activity?.startActivity(intent)
    }

    override fun navigate(navRequest: NavigationRequest2) {
        // The context for building intents comes from the activity, or else from the fragment's
        // host activity. With neither, error throws IllegalStateException before anything is
        // launched.
        val context: Context = activity ?: fragment?.activity
            ?: error("Can not execute navigation request, because context is null.")
        // Each branch puts extras under fixed string keys, and the target screen must read the
        // same keys, so renaming a key here breaks that screen. A request type with no branch here
        // does nothing.
        when (navRequest) {
            is BarcodeNavigationRequest -> launch(Intent(context, CardBarcodeDetailActivity::class.java).also {
                it.putExtra("BARCODEIMAGE", navRequest.barcodeImage)
            })

            is ImageDetailRequest -> launch(Intent(context, ImageDetailActivity::class.java).also {
                it.putExtra("CATALOG_ELEMENT", navRequest.catalogElement)
                it.putExtra("SHOW_BACK_IMAGE", navRequest.showBackImage)
            })

            is RetailerNavigationRequest -> launch(Intent(context, CardContactActivity::class.java).also {
                // Retailer and store requests open the same contact screen and differ only in
                // which extra key is set.
                it.putExtra("RETAILER", navRequest.retailer)
            })

            is RetailerStoreRequest -> launch(Intent(context, CardContactActivity::class.java).also {
                it.putExtra("RETAILER_STORE", navRequest.retailerStore)
            })

            is ShareRequest2 -> launch(Intent(context, SharedCatalogElementActivity::class.java).also {
                it.putExtra("PARAM_SHARETOKEN", navRequest.shareToken)
            })

            is BonuspointsInfoNavigationRequest -> launch(Intent(context, BonuspointsInfoActivity::class.java))
            is OpenAppSettingsRequest -> launch(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).also {
                // Points the system app-details settings at this app's own package through a
                // package-scheme URI.
                it.data = Uri.fromParts("package", context.packageName, null)
            })

            is CardInfoRequest -> launch(Intent(context, CardInfoActivity::class.java).also {
                it.putExtra("CARD", navRequest.card)
            })

            is CardStorefinderRequest -> launch(Intent(context, StorefinderActivity::class.java).also {
                // Only the retailer id derived from the card type is passed, not the card itself.
                it.putExtra("PARAM_RETAILER_ID", navRequest.card.cardType.retailerIdOf())
            })

            is CardDetailRequest -> launch(Intent(context, ChaChingTransactionActivity::class.java).also {
                // A card detail request opens the transaction screen.
                it.putExtra("CARD", navRequest.card)
            })

            is CardNumberRequest -> launch(Intent(context, CardNumberDetailActivity::class.java).also {
                it.putExtra("CARD", navRequest.card)
            })
        }

    }

    /**
     * Delivery moves to the main thread so launches happen there, and each call adds another
     * subscription to the shared container.
     */
    override fun attachView(viewRequest: RequestRelay<out NavigationRequest2>) {
        viewRequest.subject.observeOn(AndroidSchedulers.mainThread()).subscribe {
            navigate(it)
        }.let { disposables.add(it) }
    }

    /**
     * Disposing ends every subscription, and a relay attached after this is disposed as soon as it
     * is added.
     */
    override fun dispose() = disposables.dispose()

    override fun isDisposed() = disposables.isDisposed
}

typealias NavigationService = NavigationHandler2
