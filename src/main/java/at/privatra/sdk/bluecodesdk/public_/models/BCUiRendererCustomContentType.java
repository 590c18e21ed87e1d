/*
 * Two placements for custom renderer content, PREFIX and SUFFIX, listed through an EnumEntries
 * list created once from values().
 */
package at.privatra.sdk.bluecodesdk.public_.models;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum BCUiRendererCustomContentType {
    PREFIX,
    SUFFIX;

    private static final EnumEntries<BCUiRendererCustomContentType> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<BCUiRendererCustomContentType> getEntries() {
        return entries;
    }
}
