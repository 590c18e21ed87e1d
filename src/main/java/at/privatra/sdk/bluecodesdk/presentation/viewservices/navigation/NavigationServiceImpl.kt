/*
 * Turns navigation requests into Android actions for the fragment it was built with: closing or
 * stepping back in the bottom sheet, firing mail, dial, browser and share intents, and showing
 * bottom sheets. Requests are handled one at a time by navigateTo, called directly or from a
 * collected flow. Bottom-sheet work walks up the fragment tree to the nearest NavigationHandler
 * and finds the one sheet by a fixed tag, while each new model is pushed to the repository first.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.navigation

import android.content.Intent
import android.net.Uri

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import at.privatra.sdk.bluecodesdk.business.bottomsheet.BottomSheetRepository
import at.privatra.sdk.bluecodesdk.features.bottomsheet.BottomSheetFragment
import at.privatra.sdk.bluecodesdk.rust.models.BottomSheetContentType

import kotlinx.coroutines.flow.SharedFlow

import timber.log.Timber

class NavigationServiceImpl(
    private val fragment: Fragment? = null,
    private val bottomSheetRepository: BottomSheetRepository
) : NavigationService {

    override fun navigateTo(navRequest: NavigationRequest) {
        // Throws IllegalStateException when no fragment was given or it is not attached to an
        // activity, since every intent below is started from that activity.
        val context =
            fragment?.activity ?: error("Can not execute navigation request, because context is null.")

        when (navRequest) {
            is DismissBottomSheet -> findBottomSheetFragment()?.dismissAllowingStateLoss()
            is BackBottomSheetNavigationRequest -> findBottomSheetFragment()?.popBackStack()
            is MailtoRequest -> {
                Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(navRequest.url)
                    ContextCompat.startActivity(context, this, null)
                }
            }
            is PhoneRequest -> {
                // ACTION_DIAL only fills in the dialer with the number; it does not place the
                // call.
                Intent(Intent.ACTION_DIAL).apply {
                    data = Uri.parse(navRequest.url)
                    ContextCompat.startActivity(context, this, null)
                }
            }
            is ExternalBrowserRequest -> {
                // Any failure to start the browser, such as no app for the URL, is logged here
                // instead of thrown.
                try {
                    Intent(Intent.ACTION_VIEW, Uri.parse(navRequest.url)).let {
                        ContextCompat.startActivity(context, it, null)
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
            is ShareRequest -> {
                Intent(Intent.ACTION_SEND).apply {
                    type = "text/html"
                    putExtra(Intent.EXTRA_TEXT, navRequest.content)
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }.let { sendIntent ->
                    val chooserIntent = Intent.createChooser(sendIntent, null) // Open share sheet on each click
                    ContextCompat.startActivity(context, chooserIntent, null)
                }
            }
            is BottomSheetNavigationRequest -> {
                // For onboarding, any open sheet is dismissed and the pending transactions are run
                // at once, so the lookup below no longer finds the old sheet and a new one is
                // created.
                if (navRequest.model.contentType == BottomSheetContentType.ONBOARDING) {
                    val bottomSheet = findBottomSheetFragment()
                    bottomSheet?.dismissAllowingStateLoss()
                    findNavigationHandler(fragment)?.childFragmentManager?.executePendingTransactions()
                }
                val model = navRequest.model
                val childHandler =
                    fragment?.childFragmentManager?.fragments?.firstOrNull { it is NavigationHandler } as? NavigationHandler
                // The bottom sheet is only shown from the enclosing handler when no child fragment is a handler
                val parent = if (childHandler == null) findNavigationHandler(fragment) else null
                // Nothing is pushed or shown when no handler encloses the fragment or when a child
                // handler exists.
                parent?.let {
                    // The model is pushed first in both branches, whether an existing sheet is
                    // reused or a new one is created.
                    bottomSheetRepository.pushBottomSheet(model)
                    val currentBottomSheetFragment = findBottomSheetFragment()
                    if (currentBottomSheetFragment != null) {
                        currentBottomSheetFragment.showFragment(false)
                    } else {
                        val bottomSheetFragment = BottomSheetFragment.createInstance()
                        // show throws IllegalStateException once the manager has saved its state;
                        // that case is only logged, and the pushed model stays in the repository.
                        try {
                            bottomSheetFragment.show(parent.childFragmentManager, BOTTOM_SHEET_TAG)
                        } catch (e: IllegalStateException) {
                            Timber.e(e, "Failed to showBottomSheet.")
                        }
                    }
                }
            }
        }
    }

    /**
     * Collecting a SharedFlow never completes, so this suspends until its coroutine is cancelled,
     * passing each emission to navigateTo in order.
     */
    override suspend fun subscribeNavigation(requests: SharedFlow<NavigationRequest>) {
        requests.collect {
            navigateTo(it)
        }
    }

    /**
     * Looks in the handler's own child manager first, then among its primary navigation fragment's
     * children; a tagged fragment of another type yields null.
     */
    private fun findBottomSheetFragment(): BottomSheetFragment? {
        val parent = findNavigationHandler(fragment)

        parent?.let {
            val bottomSheet = parent.childFragmentManager.findFragmentByTag(BOTTOM_SHEET_TAG)
                ?: parent.childFragmentManager.primaryNavigationFragment?.childFragmentManager?.findFragmentByTag(
                    BOTTOM_SHEET_TAG
                )

            if (bottomSheet is BottomSheetFragment) {
                return bottomSheet
            }
        }
        return null
    }

    /**
     * Checks the fragment itself before following parentFragment links, and returns null once the
     * top of the tree is passed.
     */
    private fun findNavigationHandler(fragment: Fragment?): NavigationHandler? {
        return when {
            fragment == null -> null
            fragment is NavigationHandler -> fragment
            else -> return findNavigationHandler(fragment.parentFragment)
        }
    }

    companion object {
        private const val BOTTOM_SHEET_TAG = "BottomSheet"
    }
}
