package com.dynatrace.agent.communication.network.datasource;

/**
 * The default is computed once when the class loads and is shared by all readers.
 */
public final class DataSourceDefaults {
    public static final long defaultTimeout;

    static {
        int durationField = kotlin.time.a.d;
        // Ten minutes.
        defaultTimeout = com.google.android.datatransport.cct.c.C(10L, kotlin.time.c.MINUTES);
    }
}
