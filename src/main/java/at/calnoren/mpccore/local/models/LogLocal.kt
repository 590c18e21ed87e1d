/*
 * Records one logged action on an object at a string timestamp; list index and screen position
 * default to null.
 */
package at.calnoren.mpccore.local.models

data class LogLocal(val action: String,
                    val loggedObjectId: String,
                    val timestamp: String,
                    val itemDisplayedListIndex: Int? = null,
                    val itemDisplayedScreenPosition: String? = null)
