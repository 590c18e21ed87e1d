/*
 * Constructs two platform value objects directly from their parts: an impression report request
 * and a begin-get credential option.
 */
package androidx.compose.foundation.text.input.internal;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.adselection.ReportImpressionRequest;
import android.os.Bundle;
import android.service.credentials.BeginGetCredentialOption;

public final class q {
    /**
     * Pairs the numeric ad selection id with the config that the selection used.
     */
    public static ReportImpressionRequest b(long adSelectionId, AdSelectionConfig adSelectionConfig) {
        return new ReportImpressionRequest(adSelectionId, adSelectionConfig);
    }

    /**
     * The bundle carries option-specific data alongside the id and type.
     */
    public static BeginGetCredentialOption c(String id, String type, Bundle bundle) {
        return new BeginGetCredentialOption(id, type, bundle);
    }
}
