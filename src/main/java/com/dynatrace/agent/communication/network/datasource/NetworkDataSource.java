/*
 * Immutable bundle of the dependencies a network data source needs. Every field is public and
 * final, and each is set once by the constructor.
 */
package com.dynatrace.agent.communication.network.datasource;

import com.dynatrace.agent.communication.CommunicationConfig2;
import com.dynatrace.agent.communication.network.model.RetryInfo;
import com.dynatrace.agent.storage.db.StorageDatabase;

/**
 * Holds the storage handle, the communication settings, the network model and the nullable
 * retry limit.
 */
public final class NetworkDataSource {

    public final StorageDatabase database;
    public final CommunicationConfig2 communicationSettings;
    public final RetryInfo networkModel;
    public final Integer retryLimit;

    /**
     * Arguments are stored exactly as passed, and no argument is checked for null.
     */
    public NetworkDataSource(
            StorageDatabase database,
            CommunicationConfig2 communicationSettings,
            RetryInfo networkModel,
            Integer retryLimit) {
        this.database = database;
        this.communicationSettings = communicationSettings;
        this.networkModel = networkModel;
        this.retryLimit = retryLimit;
    }
}
