/*
 * Clears the fragment's refreshing flag when the load state equals COM; other states leave it
 * unchanged.
 */
package at.calnoren.gui.activity.home.item

class ItemStateCallback(private val fragment: HomeItemFragment) : (HomeItem) -> Unit {
    override fun invoke(networkState: HomeItem) {
        if (networkState == HomeItem.COM) {
            fragment.isRefreshing = false
        }
    }
}
