/*
 * Stores an insurance policy in the Insurances table and maps it from JSON. It shows the insurance
 * type's name, front image and hotline unless custom values are set. The type is a non-null
 * foreign row that is refreshed on load, and the contact person is written through
 * ContactPersonPersister.
 */
package at.calnoren.bssbase.data.entities

import android.text.TextUtils
import at.calnoren.bssbase.data.ormlite.persister.ContactPersonPersister
import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "Insurances")
class BssInsurance : BssCatalogElement() {
	@SerializedName("insuranceType")
	@DatabaseField(foreign = true, columnName = "insuranceType_id", canBeNull = false, foreignAutoRefresh = true)
	var insuranceType: BssInsuranceType? = null

	@SerializedName("policyNumber")
	@DatabaseField(columnName = "policyNumber")
	var policyNumber: String? = null

	@SerializedName("insuranceKind")
	@DatabaseField(columnName = "insuranceKind")
    var insuranceKind: BssInsuranceKindEnum? = null

	@SerializedName("customServiceHotline")
	@DatabaseField(columnName = "customServiceHotline")
	var customServiceHotline: String? = null

	@SerializedName("contactPerson")
	@DatabaseField(columnName = "contactPerson", persisterClass = ContactPersonPersister::class)
	var contactPerson: BssContactPerson? = null

    override val displayBackImage: BssImage?
        get() = customBackImage

	override val displayFrontImage: BssImage?
		get() = insuranceType?.frontImage

	/**
	 * A null or empty customName falls back to the type's name.
	 */
	override fun getDisplayName(): String? {
		if (!TextUtils.isEmpty(customName)) {
			return customName
		} else {
			return insuranceType?.name
		}
	}
	
	/**
	 * Empty counts as unset, as in getDisplayName; the fallback needs insuranceType to be
	 * non-null, or the !! throws.
	 */
	fun getServiceHotline(): String? {
        return if (customServiceHotline != null && customServiceHotline!!.isNotEmpty()) customServiceHotline else insuranceType!!.serviceHotline
    }

	companion object {
		const val serialVersionUID = 5623287421176465426L
	}
}
