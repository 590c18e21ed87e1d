/*
 * Item kinds whose stored strings match their constant names, so getName equals name(); GOODIE and
 * OFFLINE_LOTTERY are referenced by the extended item resources.
 */
package at.calnoren.bssbase.data.entities;

public enum BssItemTypeEnum {
    OFFER("OFFER"),
    COUPON("COUPON"),
    EVENT("EVENT"),
    INFO("INFO"),
    HINT("HINT"),
    TICKET("TICKET"),
    APPOINTMENT("APPOINTMENT"),
    OFFLINE_LOTTERY("OFFLINE_LOTTERY"),
    GOODIE("GOODIE"),
    OTHER("OTHER");
    private final String nameEnum;

    BssItemTypeEnum(String name) {
        this.nameEnum = name;
    }

    public String getName() {
        return nameEnum;
    }

}
