/*
 * Two domain kinds whose JSON strings equal their constant names exactly, so Gson's default name
 * mapping would give the same result without the annotations.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import kotlin.enums.EnumEntriesKt;
import com.google.gson.annotations.SerializedName;
import kotlin.enums.EnumEntries;

public enum DomainType {
    @SerializedName("BCE") BCE,
    @SerializedName("BCN") BCN;

    public static final EnumEntries<DomainType> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries<DomainType> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
