/*
 * Builds one store finder list row from an MPCRetailerStore. The constructor works out a display
 * name and an address line made of zip, city and an optional distance. The two comparison methods
 * match rows by store id, and they treat two rows as unchanged when the name and address text are
 * equal.
 */
package at.calnoren.gui.activity.card.detail.storefinder

import android.app.Application
import android.text.TextUtils
import at.calnoren.common.R
import at.calnoren.gui.activity.base.BaseViewModel
import at.calnoren.mpccore.repo.models.MPCRetailerStore
import at.calnoren.utils.databinding.ComparableViewModel
import java.util.Locale

class StoreListItem(
    application: Application,
    @JvmField val store: MPCRetailerStore,
    @JvmField val callback: StoreClickCallback
) : BaseViewModel(), ComparableViewModel {

    @JvmField val storeName: String? = store.name
    @JvmField val storeAddress: String

    init {
        // Set address.
        val zip = store.contact.zip.takeUnless { it.isNullOrEmpty() } ?: ""
        val city = store.contact.city.takeUnless { it.isNullOrEmpty() }
        // A city gets a leading space only when it is present. For example, zip 1010 and city Wien
        // give "1010 Wien", no city gives "1010", and no zip gives " Wien".
        var address = "$zip${city?.let { " $city" } ?: ""}"

        // Only if request location is provided add distance.
        store.contact.geoLocation?.distance?.let {
            // The comma separator is added only after some zip or city text, so a store with only
            // a distance starts directly with that distance.
            if (!TextUtils.isEmpty(address)) {
                address += ", "
            }

            // Set distance in km starting from 1000m distance.
            if (it > 1000) {
                // Distances above 1000 are divided by 1000 and formatted with one decimal in the
                // device locale. For example, 2540 becomes "2.5", or "2,5" in locales that use a
                // comma, before it is put into the km string.
                address += application.getString(R.string.card_retailer_detail_storefinder_distance_km).format(
                    String.format(
                        Locale.getDefault(),
                        "%.1f",
                        it / 1000
                    )
                )
            } else {
                // Distances up to and including 1000 are cut to whole metres by toInt. For
                // example, 850.7 shows as 850 and exactly 1000 stays in metres.
                address +=
                    application.getString(R.string.card_retailer_detail_storefinder_distance_m).format(it.toInt().toString())
            }
        }
        storeAddress = address
    }

    override fun areItemsTheSame(otherItem: Any): Boolean {
        val other = otherItem as? StoreListItem ?: return false
        // Identity is the store id alone, so a store whose name or address changes is still
        // treated as the same row.
        return other.store.id == store.id
    }

    override fun areContentsTheSame(otherItem: Any): Boolean {
        val other = otherItem as? StoreListItem ?: return false
        // Only the displayed text is compared, so store changes that do not alter the name or the
        // address line do not count as a content change.
        return other.storeName == storeName && other.storeAddress == storeAddress
    }
}
