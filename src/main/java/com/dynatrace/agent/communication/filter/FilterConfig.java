/*
 * Immutable holder for a single integer filter identifier.
 */
package com.dynatrace.agent.communication.filter;

public final class FilterConfig {

    public final int filterId;

    public FilterConfig(int filterId) {
        this.filterId = filterId;
    }
}
