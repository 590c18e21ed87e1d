/*
 * Gives REST entities a toString that renders the whole object as JSON through the shared
 * JsonConverter gson. If that serialization throws, the exception is reported through the
 * ErrorReporter singleton and "{ }" is returned instead.
 */
package at.calnoren.bssbase.data.entities

import at.calnoren.bssbase.data.json.JsonConverter
import at.calnoren.bssbase.utils.ErrorReporter

/**
 * Base class for REST entities
 */
open class BssJsonEntity {

    override fun toString(): String {
        return try {
            JsonConverter.gson.toJson(this)
        } catch (e: Exception) {
            // lazily create the shared reporter
            if (ErrorReporter.instance == null) {
                // The reporter is built with every level switched on. It is stored in the shared
                // instance so later callers reuse it.
                val reporter = ErrorReporter()
                reporter.verboseEnabled = true
                reporter.debugEnabled = true
                reporter.infoEnabled = true
                reporter.warningEnabled = true
                reporter.errorEnabled = true
                ErrorReporter.instance = reporter
            }
            // A failure here never escapes toString. The caller just gets the "{ }" fallback.
            ErrorReporter.instance!!.report(false, e)
            "{ }"
        }
    }
}
