/*
 * Function object whose result depends on index: 0 gives empty preferences, 1 tests for '-', 2
 * echoes its input, and any other index gives Unit.
 */
package at.calnoren.data.di

import androidx.datastore.preferences.core.emptyPreferences

// Small function objects, chosen by index
class MixedMapper(val index: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? =
        when (index) {
            0 -> emptyPreferences()
            // Input that is not a Char throws ClassCastException.
            1 -> (o as Char) == '-'
            2 -> o
            else -> Unit
        }
}
