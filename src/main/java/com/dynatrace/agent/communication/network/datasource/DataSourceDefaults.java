/*
 * Shared default timeout for the data source, fixed once when the class initializes.
 */
package com.dynatrace.agent.communication.network.datasource;

public final class DataSourceDefaults {
    public static final long defaultTimeout;

    static {
        // Ten minutes, in milliseconds.
        defaultTimeout = java.util.concurrent.TimeUnit.MINUTES.toMillis(10L);
    }
}
