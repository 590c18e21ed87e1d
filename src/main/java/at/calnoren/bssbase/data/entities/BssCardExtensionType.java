/*
 * Pairs each extension kind with its string key. CHA_CHING's key is the same string that
 * BssCardExtensions uses as the JSON name of its field.
 */
package at.calnoren.bssbase.data.entities;

import kotlin.enums.EnumEntries;

public enum BssCardExtensionType {

	CHA_CHING("cha-ching"),
	CONRAD("conrad");

    private final String extensionKey;

    private static final EnumEntries<BssCardExtensionType> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    BssCardExtensionType(String extensionKey) {
        this.extensionKey = extensionKey;
    }

    public static EnumEntries<BssCardExtensionType> getEntries() {
        return $ENTRIES;
    }

    public final String getExtensionKey()
    {
        return this.extensionKey;
    }

}
