/*
 * Every report path ends in BssLogUtils.logException with a publish flag: report(throwable)
 * publishes, and log never does. The static instance is null until it is assigned.
 */
package at.calnoren.bssbase.utils

/**
 * The old layer's shared error reporter. The level switches are kept as set by its users; the
 * exceptions themselves go to BssLogUtils, which reports them when asked to publish.
 */
class ErrorReporter {
    var verboseEnabled = false
    var debugEnabled = false
    var infoEnabled = false
    var warningEnabled = false
    var errorEnabled = false

    /** Logs the exception and, if publish is set, reports it. */
    fun report(publish: Boolean, throwable: Throwable) = BssLogUtils.logException(throwable, publish)

    /**
     * Shorthand that always publishes.
     */
    fun report(throwable: Throwable) = report(true, throwable)

    /** Logs the exception without reporting it. */
    fun log(throwable: Throwable) = report(false, throwable)

    companion object {
        @JvmStatic
        var instance: ErrorReporter? = null
    }
}
