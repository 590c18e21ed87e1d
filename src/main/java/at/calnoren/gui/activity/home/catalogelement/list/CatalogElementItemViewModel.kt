/*
 * Builds the display state for one catalog element cell, filling the inherited
 * CatalogElementViewModel fields entirely in the constructor. It sets the name and stores in
 * position a count: the element's item infos that have an id, minus those matched in
 * containerProductLocationDao rows. For cards and insurances it also picks expansion, title and
 * icon. With a null element, only isLoading and a null name are set.
 */
package at.calnoren.gui.activity.home.catalogelement.list

import android.text.TextUtils
import at.calnoren.data.db.DatabaseManager
import at.calnoren.gui.activity.home.catalogelement.CatalogElementViewModel
import at.calnoren.gui.activity.insurance.getDisplayName
import at.calnoren.mobilepocket.R
import at.calnoren.mpccore.repo.models.MPCInsuranceKind
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCatalogElement
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCInsurance
import at.calnoren.utils.log.AppLogger
import java.sql.SQLException

/**
 * ItemViewModel class that is used to display ItemCardS in a list.<br></br>
 * A ItemViewModel manages how the logo and item status is displayed.
 */
open class CatalogElementItemViewModel(element: MPCCatalogElement? = null, listener: CatalogElementListAdapter.OnCatalogElementClickListener? = null) :
    CatalogElementViewModel(element, listener, null, null, 0) {
    init {
        // we don't do loading for items
        isLoading = false

        // set display name
        name = element?.catalogElementDisplayName()

        if (element != null) {
            // count the item infos with an id that have not been seen yet
            val dbHelper = DatabaseManager.getInstance()

            val itemInfoList = element.itemInfoList
            // The count starts from the item infos whose id is non-empty. The !! requires that the
            // list holds no null entries.
            var readyToShop = itemInfoList.count { !TextUtils.isEmpty(it!!.id) }

            if (readyToShop > 0) {
                try {
                    val unseenItems = dbHelper.containerProductLocationDao.queryForAll()

                    // Each item info whose id equals the itemId of any row lowers the count once,
                    // because of the break. For example, ids a, b and an empty id start at 2, and
                    // rows for a and c lower it to 1.
                    itemInfoList.forEach { itemInfo ->
                        for (i in unseenItems!!) {
                            if (itemInfo!!.id == i.itemId) {
                                readyToShop--
                                break
                            }
                        }
                    }
                } catch (e: SQLException) {
                    // On failure the error is only logged, and the count keeps whatever decrements
                    // had already happened.
                    AppLogger.error(e)
                }
            }

            // position carries this count, not a list index.
            position = readyToShop

            when (element) {
                is MPCCard -> {
                    // show the bonus points if the card has any
                    if (element.bonusPoints != null) {
                        this.isExpanded = true
                        this.title = element.bonusPoints.toString()
                        this.iconRes = R.drawable.ic_loyalty_points_white
                    } else {
                        // Title and icon keep their inherited values when the card has no bonus
                        // points.
                        this.isExpanded = false
                    }
                    this.status = element.status
                }
                is MPCInsurance -> {
                    this.isExpanded = true
                    this.title = element.insuranceKind.getDisplayName()
                    // Used as an expression, this when must cover every MPCInsuranceKind, so a new
                    // kind fails to compile until it is given an icon.
                    this.iconRes = when (element.insuranceKind) {
                        MPCInsuranceKind.CAR -> R.drawable.ic_car_solid
                        MPCInsuranceKind.MOTORBIKE -> R.drawable.ic_motorcycle_solid
                        MPCInsuranceKind.HOUSEHOLD -> R.drawable.ic_house_solid
                        MPCInsuranceKind.HOME -> R.drawable.ic_house_2_solid
                        MPCInsuranceKind.TRAVEL -> R.drawable.ic_travel_solid
                        MPCInsuranceKind.LEGAL_PROTECTION -> R.drawable.ic_insurance_solid
                        MPCInsuranceKind.LIFE -> R.drawable.ic_heart_solid
                        MPCInsuranceKind.ACCIDENT -> R.drawable.ic_headache_solid
                        MPCInsuranceKind.PERSONAL_LIABILITY -> R.drawable.ic_person_insurance_solid
                        MPCInsuranceKind.DOG -> R.drawable.ic_dog_solid
                        MPCInsuranceKind.CAT -> R.drawable.ic_cat_solid
                        MPCInsuranceKind.EBIKE -> R.drawable.ic_ebike_solid
                        MPCInsuranceKind.BIKE -> R.drawable.ic_bike_solid
                        MPCInsuranceKind.HEALTH -> R.drawable.ic_medical_bag_solid
                        MPCInsuranceKind.OTHERS -> R.drawable.ic_insurance_shield_solid
                    }
                }
            }
        }
    }
}
