/*
 * Holds one LogTbl row; only the last two fields may be null.
 */
package at.calnoren.mpccore.local.database.schema

public data class LogTbl(
  public val action: String,
  public val loggedObjectId: String,
  public val timestamp: String,
  public val itemDisplayedListIndex: Long?,
  public val itemDisplayedScreenPosition: String?,
)
