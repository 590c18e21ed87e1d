/*
 * One image row: id, Long width and height, color, three URL sizes and an authentication flag.
 */
package at.calnoren.mpccore.local.database.schema

public data class ImageTbl(
  public val id: String,
  public val width: Long,
  public val height: Long,
  public val color: String,
  public val urlSmall: String,
  public val urlMedium: String,
  public val urlLarge: String,
  public val authenticationRequired: Boolean,
)
