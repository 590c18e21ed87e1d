/*
 * The items sheet's load state: a status plus an optional error. LOADING and LOADED are shared
 * instances, and Loading, Complete and COM are the same objects under other names, so equality
 * checks and identity checks give the same answer.
 */
package at.calnoren.gui.activity.home.item

/** Load state of the items sheet: running, loaded, or failed with its [error]. */
data class HomeItem(val status: Status, val error: Throwable? = null) {
    enum class Status { RUNNING, SUCCESS, FAILED }

    companion object {
        @JvmField
        val LOADING = HomeItem(Status.RUNNING)

        @JvmField
        val LOADED = HomeItem(Status.SUCCESS)

        // The names under which other callers use the two states.
        @JvmField
        val Loading = LOADING

        @JvmField
        val Complete = LOADED

        @JvmField
        val COM = LOADED
    }
}
