/*
 * Carries one beacon upload's inputs: the database, the payload with its gzip flag, the
 * communication config, retry information and an optional attempt count.
 */
package com.dynatrace.agent.communication.network.datasource

import com.dynatrace.agent.communication.CommunicationConfig2
import com.dynatrace.agent.communication.network.model.RetryInfo
import com.dynatrace.agent.storage.db.StorageDatabase

class BeaconUploadData(
    val database: StorageDatabase?,
    val body: String,
    val gzipped: Boolean,
    val sender: CommunicationConfig2?,
    val requestModel: RetryInfo?,
    val attempt: Int?,
)
