/*
 * Middle layer of the currency JSON: the "COC_TREE" key maps to one BssCurrencyInfoModel, and the
 * accessors keep that key's spelling.
 */
package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

public final class BssCurrenciesContributions {
    @SerializedName("COC_TREE")
    private BssCurrencyInfoModel cocTree;

    public final BssCurrencyInfoModel getCOC_TREE() {
        return cocTree;
    }

    public final void setCOC_TREE(BssCurrencyInfoModel currencyInfoModel) {
        cocTree = currencyInfoModel;
    }
}
