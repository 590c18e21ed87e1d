/*
 * Defines the common event shape and the concrete event classes, each fixing its name and the
 * parameters it carries. Parameters are normalised once, at construction, into a map of strings,
 * so a subclass only chooses the name and the pairs.
 */
package at.calnoren.mpanalytics

/**
 * An analytics event: a name and its parameters. AnalyticsRepository hands it to the
 * AnalyticsListener, which passes it on to the analytics SDK. Null parameters are left out.
 */
open class PageView(val name: String, params: Map<String, Any?>) {
    /**
     * Pairs become a map in order, so a key given twice keeps its last value.
     */
    constructor(name: String, vararg params: Pair<String, Any?>) : this(name, params.toMap())

    /**
     * Null values are dropped and the rest are turned to text with toString, so a Boolean false
     * becomes the string false and a map of only nulls yields empty params.
     */
    val params: Map<String, String> = params.filterValues { it != null }.mapValues { it.value.toString() }

    /**
     * Code that prints the event gets only its name, without parameters.
     */
    override fun toString() = name

    object RecommendApp : PageView("recommend_app")

    class LogoutEvent : PageView("logout") {
        companion object {
            /**
             * One shared LogoutEvent, reachable from Java as LogoutEvent.instance.
             */
            @JvmField
            val instance = LogoutEvent()
        }
    }

    class InsuranceDeleted(insuranceTypeId: String?) : PageView("insurance_deleted", "insurance_type" to insuranceTypeId)

    /** A card was deleted. */
    class CardTypeAnalyticsEvent(cardTypeId: String?) : PageView("card_deleted", "card_type" to cardTypeId)

    object StoreFinder {
        /**
         * Records action.value rather than the enum name, so Cancel is logged as cancel.
         */
        class Event(source: Any?, action: Action) : PageView("store_finder", "source" to source, "action" to action.value)

        enum class Action(val value: String) { Cancel("cancel") }
    }

    /** A deep link or push link was opened; the name tells the command. */
    object UrlScheme {
        enum class TriggerSource { PUSH_NOTIFICATION, WIDGET, DEEP_LINK }

        /**
         * The name is url_scheme_ followed by the command. The uri is cut to its first 100
         * characters and dropped when null, and the source is lowercased. For example,
         * OpenCard(null, TriggerSource.DEEP_LINK) gives url_scheme_open_card with only
         * source=deep_link.
         */
        open class Event(command: String, uri: String?, source: TriggerSource) :
            PageView("url_scheme_$command", "uri" to uri?.take(100), "source" to source.name.lowercase())

        class OpenPayment(uri: String?, source: TriggerSource) : Event("open_payment", uri, source)
        class OpenCatalogElementTypes(uri: String?, source: TriggerSource) : Event("open_catalog_types", uri, source)
        class OpenAccount(uri: String?, source: TriggerSource) : Event("open_account", uri, source)
        class OpenCard(uri: String?, source: TriggerSource) : Event("open_card", uri, source)
        class AddCard(uri: String?, source: TriggerSource) : Event("add_card", uri, source)
        class OpenHelp(uri: String?, source: TriggerSource) : Event("open_help", uri, source)
        class OpenInsuranceById(uri: String?, source: TriggerSource) : Event("open_insurance", uri, source)
        class OpenInsuranceByTypeId(uri: String?, source: TriggerSource) : Event("open_insurance_type", uri, source)
        class AddInsurance(uri: String?, source: TriggerSource) : Event("add_insurance", uri, source)
        class OpenSpecials(uri: String?, source: TriggerSource) : Event("open_specials", uri, source)
        class OpenItem(uri: String?, source: TriggerSource) : Event("open_item", uri, source)
        class OpenWebsite(uri: String?, source: TriggerSource) : Event("open_website", uri, source)
        class OpenPermissions(uri: String?, source: TriggerSource) : Event("open_permissions", uri, source)
        class AddSharedCatalogElement(uri: String?, source: TriggerSource) : Event("add_shared_element", uri, source)
        class OpenApp(uri: String?, source: TriggerSource) : Event("open_app", uri, source)
        class OpenShare(uri: String?, source: TriggerSource) : Event("open_share", uri, source)
        class OpenCardOffers(uri: String?, source: TriggerSource) : Event("open_card_offers", uri, source)
        class OpenSignup(uri: String?, source: TriggerSource) : Event("open_signup", uri, source)
        class UnhandledAction(uri: String?, source: TriggerSource) : Event("unhandled", uri, source)
    }

    /** The dialog that explains location-based notifications, and what the user does with it. */
    object Dialogs {
        object Dialog {
            class DialogState : PageView("location_notification_dialog")
        }

        /**
         * Through the shared base class, it is logged under the dialog's name with the action
         * shown.
         */
        class AnalyticsEvent2(dialog: Dialog.DialogState) : at.calnoren.mpanalytics.tracking.interaction.AnalyticsEvent2(dialog)

        /**
         * The action is the enum name lowercased, so CANCEL is logged as cancel.
         */
        class AnalyticsEvent(dialog: Dialog.DialogState, action: AnalyticsEventType.AnalyticsCancelAction) :
            at.calnoren.mpanalytics.AnalyticsEvent(dialog, action.name.lowercase())

        object AnalyticsEventType {
            enum class AnalyticsCancelAction { CANCEL }
        }
    }
}
