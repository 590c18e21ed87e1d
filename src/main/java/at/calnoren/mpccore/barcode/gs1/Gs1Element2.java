/*
 * Immutable record of one GS1 element: its application identifier, value, description and whether
 * it is required. Note that the constructor takes required as its last argument.
 */
package at.calnoren.mpccore.barcode.gs1;

public final class Gs1Element2 {
    public final boolean required;
    public final String applicationIdentifier;
    public final String value;
    public final String description;

    public Gs1Element2(String applicationIdentifier, String value, String description, boolean required) {
        this.required = required;
        this.applicationIdentifier = applicationIdentifier;
        this.value = value;
        this.description = description;
    }
}
