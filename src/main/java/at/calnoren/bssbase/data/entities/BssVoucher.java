package at.calnoren.bssbase.data.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Class representing one voucher
 */
public class BssVoucher extends BssJsonEntity implements Serializable {

    /**
     * This is an Integer, so it is null when the JSON omits the value, and unboxing it to int then
     * throws NullPointerException.
     */
    private Integer remainingRedemptions;
    /**
     * Both fields are primitive booleans and are false when the JSON omits them.
     * showRemainingRedemptions only controls display, and the count above is kept either way.
     */
    private boolean showRemainingRedemptions;
    private boolean redeemed;

    /**
     * Returns the corresponding value
     *
     * @return remaining redemptions of the card
     */
    @JsonProperty(value = "remainingRedemptions")
    public Integer getRemainingRedemptions() {
        return remainingRedemptions;
    }

    /**
     * Sets the corresponding value
     *
     * @param remainingRedemptions present remaining redemptions of the card
     */
    @JsonProperty(value = "remainingRedemptions")
    public void setRemainingRedemptions(Integer remainingRedemptions) {
        this.remainingRedemptions = remainingRedemptions;
    }

    /**
     * Returns the corresponding value
     *
     * @return whether the remaining redemptions should be displayed on the client
     */
    @JsonProperty(value = "showRemainingRedemptions")
    public boolean isShowRemainingRedemptions() {
        return showRemainingRedemptions;
    }

    /**
     * Sets the corresponding value
     *
     * @param showRemainingRedemptions whether the remaining redemptions should be displayed on the client
     */
    @JsonProperty(value = "showRemainingRedemptions")
    public void setShowRemainingRedemptions(boolean showRemainingRedemptions) {
        this.showRemainingRedemptions = showRemainingRedemptions;
    }

    /**
     * Returns the corresponding value
     *
     * @return whether the voucher is redeemed
     */
    @JsonProperty(value = "redeemed")
    public boolean isRedeemed() {
        return redeemed;
    }

    /**
     * Sets the corresponding value
     *
     * @param redeemed whether the voucher is redeemed
     */
    @JsonProperty(value = "redeemed")
    public void setRedeemed(boolean redeemed) {
        this.redeemed = redeemed;
    }
}
