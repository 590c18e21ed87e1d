/*
 * Holds one row of CardExtensionsChaChingTbl, with all four columns non-null.
 */
package at.calnoren.mpccore.local.database.schema

public data class CardExtensionsChaChingTbl(
  public val reference: String,
  public val currency: String,
  public val number: Double,
  public val syncDate: String,
)
