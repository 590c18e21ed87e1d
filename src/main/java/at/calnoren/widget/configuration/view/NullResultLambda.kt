/*
 * A shared function object that ignores its argument and returns null.
 */
package at.calnoren.widget.configuration.view

internal object NullResultLambda : (Any?) -> Any? {
    override fun invoke(p1: Any?) = null
}
