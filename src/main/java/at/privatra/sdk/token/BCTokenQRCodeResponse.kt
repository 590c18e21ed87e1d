package at.privatra.sdk.token

import at.privatra.sdk.network.BCRestResponse
import org.json.JSONException
import org.json.JSONObject

/**
 * Object for holding the parsed response of a QR code request.
 *
 * @property action Backend's recommendation of what should be done
 */
class BCTokenQRCodeResponse @Throws(JSONException::class) constructor(response: BCRestResponse?) {

    /**
     * Backend's recommendation of what should be done.
     *
     * @property value Text value of the option
     */
    enum class QRCodeAction(private val value: String) {
        SILENT("silent"),
        WEBVIEW("webview"),
        WEBVIEW_INTERNAL("new_webview"),
        ALIPAY_PLUS_WEBVIEW("alipay_plus_webview"),
        SUCCESS("success"),
        ERROR("error");

        companion object {
            /**
             * Return the corresponding option based on the
             * text value
             *
             * @param value Text value of the option
             *
             * @return Corresponding option
             */
            fun getValue(value: String): QRCodeAction? {
                // The comparison ignores case, so "Silent" gives SILENT. Unrecognised text such as
                // "redirect" gives null.
                for (action in QRCodeAction.values()) {
                    if (action.value.compareTo(value, true) == 0) {
                        return action
                    }
                }
                return null
            }
        }
    }


    /**
     * Backend's recommendation of what should be done.
     */
    var action: QRCodeAction? = null

    /**
     * Title of the error / success notification
     */
    var title: String? = null

    /**
     * Text of the error / success message
     */
    var message: String? = null

    /**
     * Error code to be displayed to the customer along with the message
     */
    var errorCode: String? = null

    /**
     * Url of the desired webview
     * Set only in case of action = WEBVIEW or WEBVIEW_INTERNAL
     */
    var webViewUrl: String? = null

    /**
     * ID of the mini app that should be used to display
     * the update
     * Set only in case of action = WEBVIEW or WEBVIEW_INTERNAL
     */
    var miniAppId: String? = null

    /**
     * Set if an active card is required to display the mini app
     */
    /**
     * Headers (a JSON array of key/value pairs) and user agent to load the webview URL with
     */
    var webViewHeaders: String? = null
    var userAgent: String? = null

    var activeCardRequired: Boolean? = null

    /**
     * A null response or null body leaves every field null. A body that is not a JSON object makes
     * the constructor throw JSONException.
     */
    init {
        val responseBody = response?.responseBody
        if (responseBody != null) {
            val jsonObject = JSONObject(responseBody)

            // A missing or JSON-null action leaves action null, so the when below takes the else
            // branch and no other field is read.
            if (!jsonObject.isNull(PARAM_ACTION)) {
                val action: String = jsonObject.getString(PARAM_ACTION)
                this.action = QRCodeAction.getValue(action)
            }

            // This relies on action having been set just above. Only the fields for that action
            // are read; the others stay null even if present in the body.
            when (action) {
                QRCodeAction.WEBVIEW_INTERNAL, QRCodeAction.WEBVIEW, QRCodeAction.ALIPAY_PLUS_WEBVIEW -> {
                    webViewHeaders = jsonObject.optJSONArray(PARAM_WEBVIEW_HEADERS)?.toString()
                    userAgent = jsonObject.getNullableString(PARAM_USER_AGENT)
                    if (!jsonObject.isNull(PARAM_WEBVIEW_URL)) {
                        webViewUrl = jsonObject.getString(PARAM_WEBVIEW_URL)
                    }
                    if (!jsonObject.isNull(PARAM_WEBVIEW_DATA)) {
                        // The data value is fetched as text and parsed a second time. Text that is
                        // not a JSON object throws JSONException.
                        val webViewJsonObject: JSONObject = JSONObject(jsonObject.getString(PARAM_WEBVIEW_DATA))
                        if (!webViewJsonObject.isNull(PARAM_WEBVIEW_MINI_APP_ID)) {
                            miniAppId = webViewJsonObject.getString(PARAM_WEBVIEW_MINI_APP_ID)
                        }
                        // This is set, defaulting to false, only when data is present. Without
                        // data it stays null, so null and false mean different things here.
                        activeCardRequired = webViewJsonObject.optBoolean(
                            PARAM_WEBVIEW_ACTIVE_BANK_ACCOUNT_REQUIRED,
                            false
                        )
                    }
                }
                QRCodeAction.SUCCESS, QRCodeAction.ERROR -> {
                    if (!jsonObject.isNull(PARAM_TITLE)) {
                        title = jsonObject.getString(PARAM_TITLE)
                    }
                    if (!jsonObject.isNull(PARAM_MESSAGE)) {
                        message = jsonObject.getString(PARAM_MESSAGE)
                    }
                    if (!jsonObject.isNull(PARAM_ERROR_CODE)) {
                        errorCode = jsonObject.getString(PARAM_ERROR_CODE)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * These are the wire key names; renaming one stops that field from being parsed.
     */
    companion object {
        /**
         * Constant for Backend's recommendation of what should be done.
         */
        private const val PARAM_ACTION = "action"

        /**
         * Constant for title of the error / success notification
         */
        private const val PARAM_TITLE = "title"

        /**
         * Constant for text of the error / success message
         */
        private const val PARAM_MESSAGE = "message"

        /**
         * Constant for error code to be displayed to the customer along with the message
         */
        private const val PARAM_ERROR_CODE = "error_code"

        /**
         * Constant for Url of the desired webview
         */
        private const val PARAM_WEBVIEW_URL = "webview_url"

        /**
         * Constant for Data that should be passed to webview
         */
        private const val PARAM_WEBVIEW_DATA = "data"

        /**
         * Constants for the headers (an array of key/value pairs) and the user agent the webview
         * loads its URL with
         */
        private const val PARAM_WEBVIEW_HEADERS = "webview_headers"
        private const val PARAM_USER_AGENT = "user_agent"

        /**
         * Constant for ID of the mini app that should be used to display
         * the update
         */
        private const val PARAM_WEBVIEW_MINI_APP_ID = "mini_app_id"

        /**
         * Constant to define if an active card is required to display the mini app
         */
        private const val PARAM_WEBVIEW_ACTIVE_BANK_ACCOUNT_REQUIRED = "active_bank_account_required"
    }
}
