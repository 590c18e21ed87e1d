/*
 * Marks the home screen as refreshing when notified: it shows the pull-to-refresh spinner, sets
 * the loading flag and refreshes visibility, and it ignores the emitted value.
 */
package at.calnoren.gui.activity.home

import androidx.lifecycle.Observer

class RefreshStartObserver(private val fragment: HomeFragment) : Observer<Any?> {
    override fun onChanged(i: Any?) {
        with (fragment) {
            binding!!.refreshLayout.isRefreshing = true
            homeViewModel.apply {
                with(state) {
                    if (!catalogElementsLoading) {
                        catalogElementsLoading = true
                    }
                }
                refreshVisibility()
            }
        }
    }
}
