/*
 * Holds one configuration row: a key string and its value string.
 */
package at.calnoren.mpccore.local.database.schema

public data class ConfigurationsTbl(
  public val key: String,
  public val value_: String,
)
