/*
 * Redemption kinds whose stored strings match their constant names, so getName equals name() and
 * valueOf(getName()) gives back the same constant.
 */
package at.calnoren.bssbase.data.entities;

public enum BssItemRedemptionTypeEnum {
    SCAN_CODE("SCAN_CODE"),
    WALLET_PAYMENT("WALLET_PAYMENT"),
    CASHBACK("CASHBACK"),
    NO_CODE("NO_CODE"),
    ENTER_CODE("ENTER_CODE"),
    LANDING_PAGE("LANDING_PAGE"),
    DIRECT_PURCHASE("DIRECT_PURCHASE");

    private final String nameEnum;

    BssItemRedemptionTypeEnum(String name) {
        this.nameEnum = name;
    }

    public String getName() {
        return nameEnum;
    }
}
