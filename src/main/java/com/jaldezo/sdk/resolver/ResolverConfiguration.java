/*
 * Serializable holder for an API token and an advertising identifier.
 */
package com.jaldezo.sdk.resolver;

import java.io.Serializable;

public final class ResolverConfiguration implements Serializable {

    private static final long serialVersionUID = 3L;

    /**
     * Returns true only when a token was already set and the new one differs: null to "a" gives
     * false, "a" to "b" gives true, and "a" to null gives true.
     */
    public boolean setApiToken(String apiToken) {        
        boolean changed = (this.apiToken != null && !this.apiToken.equals(apiToken));
        this.apiToken = apiToken;
        return changed;
    }

    public String apiToken;
    
    public void setAdvertisingIdentifier(String advertisingIdentifier) {
        this.advertisingIdentifier = advertisingIdentifier;
    }

    public String getAdvertisingIdentifier() {
        return advertisingIdentifier;
    }
    
    private String advertisingIdentifier;
}
