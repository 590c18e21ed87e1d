/*
 * Maps each item location constant to a display label, and getName and getNameEnum both return
 * that same label.
 */
package at.calnoren.bssbase.data.entities;

public enum BssItemLocationTypeEnum {
    IN_STORE("In store"),
    ONLINE("Online"),
    PHONE("Phone");

    private final String nameEnum;

    BssItemLocationTypeEnum(String name) {
        nameEnum = name;
    }

    public String getName() {
        return nameEnum;
    }

    public String getNameEnum() {
        return nameEnum;
    }
}
