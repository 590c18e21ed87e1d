package at.privatra.sdk.bluecodesdk.public_.models;

import at.calnoren.data.extension.CoreExtensions;

import kotlin.enums.EnumEntries;

public enum BCUiPinHandlingMode {
    DEFAULT,
    PINCREATEDBYAPP,
    PINVERIFIEDBYAPP;

    /**
     * Computed once at class initialisation; every getEntries call returns this same object.
     */
    private static final EnumEntries<BCUiPinHandlingMode> entries = CoreExtensions.enumEntries(values());

    public static EnumEntries<BCUiPinHandlingMode> getEntries() {
        return entries;
    }
}
