/*
 * Serializable receipt summary with a number and creation date, mapped to the JSON keys
 * "receiptNumber" and "creationDate".
 */
package at.calnoren.bssbase.data.entities.receipt

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Date

data class BssReceiptStub(

	@field:SerializedName("receiptNumber")
	var receiptNumber: String,
	@field:SerializedName("creationDate")
	var creationDate: Date

) : Serializable
