/*
 * Another observer with two uses, chosen by kind. Kind 0 takes a searched publicId and
 * smooth-scrolls the home list to the matching element. It then clears the last search query, and
 * this observer ignores the empty value that clearing produces. Any other kind opens the server
 * chooser on the splash screen, which reports the choice to the splash view model through a
 * TextResultListener.
 */
package at.calnoren.gui.activity.home

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import at.calnoren.gui.activity.home.catalogelement.CatalogElementsViewModel
import at.calnoren.gui.activity.splash.SplashActivity
import at.calnoren.gui.activity.splash.SplashActivity.TextResultListener
import at.calnoren.gui.activity.splash.SplashViewModel
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCatalogElement
import at.calnoren.utils.ServerChooser

/**
 * For kind 0, target and viewModel must be a HomeFragment and a CatalogElementsViewModel; for any
 * other kind they must be a SplashActivity and a SplashViewModel.
 */
class SearchScrollOrNavObserver(
        private val target: Any,
        private val viewModel: ViewModel,
        private val kind: Int
) : Observer<Any?> {
    override fun onChanged(i: Any?) {
        when (kind) {
            0 -> {
                (target as HomeFragment).apply {
                    (this@SearchScrollOrNavObserver.viewModel as CatalogElementsViewModel).apply {
                        val s = i as String
                        if (s.isNotEmpty()) {
                            val recyclerView: RecyclerView = binding!!.recyclerView
                            val itemListAdapter = catalogElementListAdapter
                            val element: MPCCatalogElement? =
                                    itemListAdapter.items.find { (it as MPCCatalogElement).publicId == s } as MPCCatalogElement?
                            // An unknown publicId scrolls to the last item; an empty list is not
                            // scrolled.
                            if (itemListAdapter.items.isNotEmpty()) {
                                recyclerView.smoothScrollToPosition(
                                        element?.let {
                                            // For example, if the matching element is third in the
                                            // list, the scroll target is index 2.
                                            itemListAdapter.items.indexOf(it)
                                        } ?: (itemListAdapter.items.size - 1)
                                )
                            }
                            lastSearchQuery.value = ""
                        }
                    }
                }
            }
            else -> {
                val activity = target as SplashActivity
                val splashViewModel = viewModel as SplashViewModel
                ServerChooser.showServerChooser(activity, TextResultListener(splashViewModel))
            }
        }
    }
}
