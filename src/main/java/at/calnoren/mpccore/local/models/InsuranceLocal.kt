/*
 * Insurance entry that supplies the CatalogElementLocal properties and adds policy and contact
 * data; only publicId, itemInfoList, type, insuranceType and insuranceKind have no defaults.
 */
package at.calnoren.mpccore.local.models

data class InsuranceLocal(
    override val publicId: String,
    override val customName: String? = null,
    override val notes: String? = null,
    override val customBackImage: ImageLocal? = null,
    override val itemInfoList: List<ItemInfoLocal>,
    override val type: String,
    val insuranceType: InsuranceTypeLocal,
    val policyNumber: String? = null,
    val insuranceKind: String,
    val customServiceHotline: String? = null,
    val contactPerson: ContactPersonLocal? = null
) : CatalogElementLocal
