/*
 * Two layout choices for rendering, CARD_LAYOUT and DEFAULT_LAYOUT, exposed as one EnumEntries
 * list built at class load.
 */
package at.privatra.sdk.bluecodesdk.public_.models;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum BCUiRenderLayoutType {
    CARD_LAYOUT,
    DEFAULT_LAYOUT;

    private static final EnumEntries<BCUiRenderLayoutType> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<BCUiRenderLayoutType> getEntries() {
        return entries;
    }
}
