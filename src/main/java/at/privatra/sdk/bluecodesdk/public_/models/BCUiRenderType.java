/*
 * Two render formats, barcode and QR code, listed in declaration order through a shared
 * EnumEntries instance.
 */
package at.privatra.sdk.bluecodesdk.public_.models;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum BCUiRenderType {
    BARCODE,
    QR_CODE;

    private static final EnumEntries<BCUiRenderType> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<BCUiRenderType> getEntries() {
        return entries;
    }
}
