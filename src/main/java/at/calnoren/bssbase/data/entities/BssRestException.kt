package at.calnoren.bssbase.data.entities

import at.calnoren.bssbase.utils.ErrorReporter
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

/**
 * Error returned by the REST backend.
 */
class BssRestException() : IOException() {

    /** Returns rest error message.  */
    var errorMessage: String? = null

    /** Returns BSS rest error code.  */
    var errorCode: Int = 0

    /** Returns http error code.  */
    var httpCode: Int = 0


    /**
     * This is the backend errorMessage. It stays null when there was no body or parsing failed.
     */
    override val message: String?
        get() = errorMessage


    /**
     * A null json leaves errorMessage and errorCode at their defaults. httpCode is assigned before
     * parsing, so a missing key or non-JSON body keeps it. If only errorCode fails, errorMessage
     * is already set.
     */
    internal constructor(json: String?, httpCode: Int) : this() {
        this.httpCode = httpCode
        try {
            if (json != null) {
                val jobj = JSONObject(json)
                this.errorMessage = jobj.getString("errorMessage")
                this.errorCode = jobj.getInt("errorCode")
            }
        } catch (e: JSONException) {
            // lazily create the shared reporter
            if (ErrorReporter.instance == null) {
                val reporter = ErrorReporter()
                reporter.verboseEnabled = true
                reporter.debugEnabled = true
                reporter.infoEnabled = true
                reporter.warningEnabled = true
                reporter.errorEnabled = true
                ErrorReporter.instance = reporter
            }
            ErrorReporter.instance!!.report(true, e)
        }

    }

    companion object {
        /**
         * Keep this fixed so serialized instances stay readable.
         */
        const val serialVersionUID = 1L
    }

}
