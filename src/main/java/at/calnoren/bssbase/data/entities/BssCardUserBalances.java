/*
 * Pairs two BssExtensionBalance values read from the JSON keys cardUserBalance and
 * contributionBalance. Either one stays null when its key is missing, so each needs its own null
 * check before use.
 */
package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class BssCardUserBalances extends BssJsonEntity implements Serializable
{
    public static final long serialVersionUID = -2429903202278798408L;

    @SerializedName("cardUserBalance")
    private BssExtensionBalance cardUserBalance;

    /**
     * This balance is separate from cardUserBalance, and nothing in this class combines or
     * compares the two.
     */
    @SerializedName("contributionBalance")
    private BssExtensionBalance contributionBalance;

    public BssExtensionBalance getCardUserBalance()
    {
        return cardUserBalance;
    }

    public void setCardUserBalance(BssExtensionBalance cardUserBalance)
    {
        this.cardUserBalance = cardUserBalance;
    }

    public BssExtensionBalance getContributionBalance()
    {
        return contributionBalance;
    }

    public void setContributionBalance(BssExtensionBalance contributionBalance)
    {
        this.contributionBalance = contributionBalance;
    }
}
