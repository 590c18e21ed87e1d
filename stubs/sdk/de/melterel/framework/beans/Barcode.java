// Stand-in for a bean of the Melterel coupon framework (see de/melterel/framework/MelterelManager.java): a code that a
// redemption hands back.
package de.melterel.framework.beans;

public class Barcode {
    private final String code;

    public Barcode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
