/*
 * Maps the three JSON strings for an authorize action to enum constants through Gson's
 * SerializedName. Gson reads and writes the annotated text, not the constant name.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import kotlin.enums.EnumEntriesKt;
import com.google.gson.annotations.SerializedName;
import kotlin.enums.EnumEntries;

public enum AuthorizeAction {
    @SerializedName("enableBiometric") ENABLE_BIOMETRIC("enableBiometric"),
    @SerializedName("changePin") CHANGE_PIN("changePin"),
    @SerializedName("unknownAction") UNKNOWN_ACTION("unknownAction");

    public static final EnumEntries<AuthorizeAction> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries<AuthorizeAction> $ENTRIES = EnumEntriesKt.enumEntries(values());

    AuthorizeAction(String value) {
    }

}
