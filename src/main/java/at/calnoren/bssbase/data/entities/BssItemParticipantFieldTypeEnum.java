/*
 * Each constant stores its own name as text, so getName returns the same string as name() for
 * every constant.
 */
package at.calnoren.bssbase.data.entities;

public enum BssItemParticipantFieldTypeEnum {
    REQUIRED("REQUIRED"),
    OPTIONAL("OPTIONAL"),
    HIDDEN("HIDDEN");

    private final String nameEnum;

    BssItemParticipantFieldTypeEnum(String name) {
        this.nameEnum = name;
    }

    public String getName() {
        return nameEnum;
    }
}
