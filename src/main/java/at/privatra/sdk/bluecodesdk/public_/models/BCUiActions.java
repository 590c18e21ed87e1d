/*
 * Enumerates UI action kinds with Gson name mappings. Each constant keeps the same string in
 * value, so callers can read the wire name without going through Gson.
 */
package at.privatra.sdk.bluecodesdk.public_.models;

import kotlin.enums.EnumEntriesKt;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;

public enum BCUiActions {
    @SerializedName(value = "click")
    CLICK("click"),
    @SerializedName(value = "select")
    SELECT("select"),
    @SerializedName(value = "unknownUiAction")
    UNKNOWN_UI_ACTION("unknownUiAction");

    private final String value;
    /**
     * Built once from values() when the class loads. getEntries returns this same shared list in
     * declaration order.
     */
    private static final EnumEntries<BCUiActions> entries = EnumEntriesKt.enumEntries(values());

    BCUiActions(String str) {
        this.value = str;
    }

    public static EnumEntries<BCUiActions> getEntries() {
        return entries;
    }

    public final String getValue() {
        return this.value;
    }
}
