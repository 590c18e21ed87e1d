package at.calnoren.bssbase.data.entities

import com.google.gson.annotations.SerializedName

/**
 * Represents the data to add an insurance
 *
 */
class BssCreateInsurance : BssJsonEntity() {


    /**
     * Gets or sets the custom name.
     *
     * @return The custom name.
     */
    @SerializedName("customName")
    var customName: String? = null

    /**
     * Gets or sets the notes.
     *
     * @return The notes.
     */
    @SerializedName("notes")
    var notes: String? = null

    /**
     * Gets or sets the custom back image.
     *
     * @return The custom back image.
     */
    @SerializedName("customBackImage")
    var customBackImage: BssPutPostImage? = null

    /**
     * Gets or sets the kind of the insurance.
     *
     * @return
     * The kind of the insurance.
     */
    @SerializedName("insuranceKind")
    var insuranceKind: BssInsuranceKindEnum? = null

    /**
     * Gets or sets the policy number.
     *
     * @return
     * The policy number.
     */
    @SerializedName("policyNumber")
    var policyNumber: String? = null

    /**
     * Gets or sets the custom service hotline.
     *
     * @return
     * The custom service hotline.
     */
    @SerializedName("customServiceHotline")
    var customServiceHotline: String? = null

    /**
     * Gets or sets the contact person.
     *
     * @return
     * The contact person.
     */
    @SerializedName("contactPerson")
    var contactPerson: BssContactPerson? = null

    /**
     * Gets or sets the insurance type public identifier.
     *
     * @return
     * The insurance type public identifier.
     */
    @SerializedName("insuranceTypePublicId")
    var insuranceTypePublicId: String? = null

    /**
     * Compares all eight fields. contactPerson and customBackImage are compared through their own
     * equals, so those classes decide whether two requests match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BssCreateInsurance) return false

        if (customName != other.customName) return false
        if (notes != other.notes) return false
        if (customBackImage != other.customBackImage) return false
        if (insuranceKind != other.insuranceKind) return false
        if (policyNumber != other.policyNumber) return false
        if (customServiceHotline != other.customServiceHotline) return false
        if (contactPerson != other.contactPerson) return false
        if (insuranceTypePublicId != other.insuranceTypePublicId) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same fields and order as equals, with a factor of 31 per step and 0 for null.
        // Example: if only insuranceTypePublicId is set, the result is that string's hash. Keep
        // this method and equals in step when adding fields.
        var result = customName?.hashCode() ?: 0
        result = 31 * result + (notes?.hashCode() ?: 0)
        result = 31 * result + (customBackImage?.hashCode() ?: 0)
        result = 31 * result + (insuranceKind?.hashCode() ?: 0)
        result = 31 * result + (policyNumber?.hashCode() ?: 0)
        result = 31 * result + (customServiceHotline?.hashCode() ?: 0)
        result = 31 * result + (contactPerson?.hashCode() ?: 0)
        result = 31 * result + (insuranceTypePublicId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BssCreateInsurance(customName=$customName, notes=$notes, customBackImage=$customBackImage, insuranceKind=$insuranceKind, policyNumber=$policyNumber, customServiceHotline=$customServiceHotline, contactPerson=$contactPerson, insuranceTypePublicId=$insuranceTypePublicId)"
    }


}
