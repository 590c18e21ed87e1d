/*
 * Navigation request carrying a retailer store for the contact screen.
 */
package at.calnoren.presentation.navigation

import at.calnoren.mpccore.repo.models.MPCRetailerStore

class RetailerStoreRequest(
    val retailerStore: MPCRetailerStore
) : NavigationRequest2()
