/*
 * Gson-mapped base for resolve responses, holding a node list and a list of account proximity
 * UUIDs, both starting as empty lists; subclasses set the UUIDs through the protected constructor.
 */
package com.jaldezo.sdk.BCMS.server;

import com.google.gson.annotations.Expose;

import java.util.Collections;
import java.util.List;

public class BCMSBaseResolveResponse {
    @Expose
    private List<Object> nodes = Collections.emptyList();

    @Expose
    private List<String> accountProximityUUIDs = Collections.emptyList();

    @Override
    public String toString() {
        return "BCMSBaseResolveResponse(nodes=" + getNodes() + ", accountProximityUUIDs=" + getAccountProximityUUIDs() + ")";
    }

    protected BCMSBaseResolveResponse(List<String> accountProximityUUIDs) {
        this.accountProximityUUIDs = accountProximityUUIDs;
    }

    /**
     * Returns all available account proximity UUIDs.
     *
     * @return List of account proximity uuids
     */
    public List<String> getAccountProximityUUIDs() {
        // A null from the constructor or from deserialization reads back as an empty list, so
        // callers need no null check.
        return accountProximityUUIDs == null ? Collections.<String>emptyList() : accountProximityUUIDs;
    }



    public List<Object> getNodes() {
        return nodes;
    }

}
