package com.dynatrace.agent.events.enrichment.sanitation;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.text.Regex;

/**
 * Holds static rule instances that are built once at class load and shared.
 */
public final class SanitationRules {

    /** Allowed key format: lowercase segments separated by dots or underscores. */
    public static final Regex KEY_PATTERN = new Regex("^[a-z0-9]+(?:\\.[a-z][a-z0-9]*|_[a-z0-9]+)*$");

    public static final List<String> blacklistedWords = Collections.singletonList("duration");
    public static final List<String> LARGE_VALUE_KEYS = Arrays.asList(new String[]{
        "url.full",
        "exception.stack_trace"
    });

    // (The minifier had also parked other libraries' singletons here; they stay in those libraries.)
    public static final KeyPatternSanitizer metricsHelper = new KeyPatternSanitizer();
}
