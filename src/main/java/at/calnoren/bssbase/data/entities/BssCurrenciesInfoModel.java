/*
 * Links the "cha-ching" wrapper to the contributions: Gson reads its "currencies" object into a
 * BssCurrenciesContributions. Nothing here is persisted or checked.
 */
package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

public final class BssCurrenciesInfoModel {
    @SerializedName("currencies")
    private BssCurrenciesContributions currencies;

    public final BssCurrenciesContributions getCurrencies() {
        return currencies;
    }

    public final void setCurrencies(BssCurrenciesContributions currenciesContributions) {
        currencies = currenciesContributions;
    }
}
