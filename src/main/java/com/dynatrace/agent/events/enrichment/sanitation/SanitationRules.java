package com.dynatrace.agent.events.enrichment.sanitation;

import androidx.compose.foundation.layout.k;

import com.google.android.gms.measurement.internal.f0;

import java.util.List;

import kotlin.text.Regex;

/**
 * Holds static rule instances that are built once at class load and shared.
 */
public final class SanitationRules {

    /** Allowed key format: lowercase segments separated by dots or underscores. */
    public static final Regex KEY_PATTERN = new Regex("^[a-z0-9]+(?:\\.[a-z][a-z0-9]*|_[a-z0-9]+)*$");

    public static final List<String> blacklistedWords = f0.n("duration");
    public static final List<String> LARGE_VALUE_KEYS = f0.o(new String[]{
        "url.full",
        "exception.stack_trace"
    });

    public static final androidx.constraintlayout.core.state.d layoutState = new androidx.constraintlayout.core.state.d();
    public static final androidx.browser.trusted.c trustedCustomTabs = new androidx.browser.trusted.c();
    public static final k composeLayout = new k();
    public static final androidx.compose.foundation.text.selection.a selectionRules = new androidx.compose.foundation.text.selection.a();
    public static final androidx.compose.foundation.text.a textRules = new androidx.compose.foundation.text.a();
    public static final KeyPatternSanitizer metricsHelper = new KeyPatternSanitizer();
    public static final androidx.camera.core.c cameraHelper = new androidx.camera.core.c();
}
