/*
 * Navigation request that carries one retailer model as its payload for
 * NavigationPresenter.navigate.
 */
package at.calnoren.presentation.navigation;

import androidx.compose.runtime.internal.StabilityInferred;

import at.calnoren.mpccore.repo.models.MPCRetailer;

@StabilityInferred(parameters = 0)
public final class RetailerNavigationRequest extends NavigationRequest2 {

    public final MPCRetailer retailer;

    public RetailerNavigationRequest(MPCRetailer retailer) {
        this.retailer = retailer;
    }
}
