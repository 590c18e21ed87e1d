/*
 * Summarises a retailer by name, with flags for stores, contact and checkout receipt scanning,
 * plus its external ids and optional logo, color scheme and city.
 */
package at.calnoren.mpccore.local.models

/**
 * Because externalIds comes after the defaulted parameters, a caller that omits logo, color scheme
 * or city must pass externalIds by name.
 */
data class RetailerHintsLocal(val retailerId: String,
                              val hasStores: Boolean,
                              val hasContact: Boolean,
                              val name: String,
                              val checkoutReceiptScanEnabled: Boolean,
                              val logo: ImageLocal? = null,
                              val retailerColorScheme: ColorSchemeLocal? = null,
                              val retailerCity: String? = null,
                              val externalIds: List<ExternalIdLocal>)
