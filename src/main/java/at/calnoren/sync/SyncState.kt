/*
 * As a data class, two states with equal status and error compare equal.
 */
package at.calnoren.sync

/** Where a catalog element sync stands; [error] is set with [Status.ERROR]. */
data class SyncState(val status: Status, val error: Throwable?) {
    enum class Status { NONE, LOADING, LOADING_IMAGES, ERROR }
}
