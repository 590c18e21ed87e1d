/*
 * A function object with no arguments whose invoke does nothing. It isn't a data class, so two
 * instances with the same kind are still unequal.
 */
package unnamed

/**
 * The empty onError that screens hand to ErrorHandler.handle when they have nothing to undo after
 * the error was shown. The kind tells the call sites apart; each does nothing.
 */
class ErrorCallback(val kind: Int) : () -> Unit {
    override fun invoke() {
    }
}
