/*
 * Lists the content element kinds. Each constant stores a name identical to its constant name, and
 * getName returns it. No lookup from a string is defined here, so nothing maps unmatched input
 * onto UNKNOWN automatically.
 */
package at.calnoren.bssbase.data.entities;

/**
 * This class contains all the allowed elements for the content elements.
 */
public enum BssContentElementTypeEnum {
    VIDEO("VIDEO"),
    EXTERNAL_LINK("EXTERNAL_LINK"),
    INTERNAL_LINK("INTERNAL_LINK"),
    HTML_TEXT("HTML_TEXT"),
    PHONE("PHONE"),
    TEXT("TEXT"),
    EMAIL("EMAIL"),
    BARCODE("BARCODE"),
    COUPON_INFO("COUPON_INFO"),
    ACTION("ACTION"),
    UNKNOWN("UNKNOWN");

    private String name;

    BssContentElementTypeEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
