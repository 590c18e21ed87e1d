/*
 * Holds a voucher's redemption rules as parsed by Gson: where it may be redeemed, as a
 * BssRedemptionLocationEnum, and how many redemptions each user has. Callers read both values
 * through the plain getters and setters.
 */
package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class BssVoucherInfo extends BssJsonEntity implements Serializable {

    /**
     * Fixed serialization version id; changing it breaks deserialization of stored instances.
     */
    public static final long serialVersionUID = -5421115318176914025L;

    static {
        new Companion();
    }

    @SerializedName("redemptionLocation")
    private BssRedemptionLocationEnum redemptionLocation;

    /**
     * Boxed Integer, so a missing JSON key leaves it null rather than 0; unboxing it into an int
     * without a null check throws NullPointerException.
     */
    @SerializedName("redemptionsPerUser")
    private Integer redemptionsPerUser;

    public final BssRedemptionLocationEnum getRedemptionLocation() {
        return this.redemptionLocation;
    }

    public final Integer getRedemptionsPerUser() {
        return this.redemptionsPerUser;
    }

    public final void setRedemptionLocation(BssRedemptionLocationEnum bssRedemptionLocationEnum) {
        this.redemptionLocation = bssRedemptionLocationEnum;
    }

    public final void setRedemptionsPerUser(Integer num) {
        this.redemptionsPerUser = num;
    }

    public static final class Companion {
    }
}
