/*
 * Holds the workflow kind a card overlay can start, mapped from JSON by Gson. Any string other
 * than these two yields null from Gson's default enum adapter, not UNKNOWN_WORKFLOW.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import kotlin.enums.EnumEntriesKt;
import com.google.gson.annotations.SerializedName;
import kotlin.enums.EnumEntries;

public enum CardOverlayWorkflowType {
    @SerializedName("sddMandateMigration") SDD_MANDATE_MIGRATION,
    @SerializedName("unknownWorkflow") UNKNOWN_WORKFLOW;

    public static final EnumEntries<CardOverlayWorkflowType> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries<CardOverlayWorkflowType> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
