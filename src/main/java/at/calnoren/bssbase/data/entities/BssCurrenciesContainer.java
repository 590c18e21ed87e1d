/*
 * Top of the currency JSON: Gson reads the "cha-ching" object into a BssCurrenciesInfoModel, from
 * which currencies and then COC_TREE lead down to the amount.
 */
package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

public final class BssCurrenciesContainer {
    @SerializedName("cha-ching")
    private BssCurrenciesInfoModel chaChing;

    public final BssCurrenciesInfoModel getChaChing() {
        return chaChing;
    }

    public final void setChaChing(BssCurrenciesInfoModel currenciesInfoModel) {
        chaChing = currenciesInfoModel;
    }
}
