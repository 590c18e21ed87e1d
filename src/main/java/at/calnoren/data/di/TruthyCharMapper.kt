/*
 * Function object by index: 0 gives empty preferences, and any other index returns true only for a
 * 'T' or 't' Char.
 */
package at.calnoren.data.di

import androidx.datastore.preferences.core.emptyPreferences

// Small function objects, chosen by index
class TruthyCharMapper(val index: Int) : (Any?) -> Any {
    override fun invoke(o: Any?): Any =
        when (index) {
            0 -> emptyPreferences()
            else -> {
                // Input that is not a Char throws ClassCastException.
                val charValue = o as Char
                charValue == 'T' || charValue == 't'
            }
        }
}
