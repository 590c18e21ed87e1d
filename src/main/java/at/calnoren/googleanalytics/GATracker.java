/*
 * Sends Google Analytics screen views and events through one lazily created tracker. The public
 * constants supply screen names, categories, actions and labels for callers.
 * initializeGoogleAnalytics must run first: it stores the application and enables tracking only
 * when the tracking-id resource is non-empty. Each track call checks isTrackingEnabled, then gets
 * the cached tracker from getTracker and sends one hit. Without that initialization, or when the
 * app type is not MOBILE_POCKET, every call does nothing.
 */
package at.calnoren.googleanalytics;

import android.util.Log;

import at.calnoren.application.MobilePocketApplication;
import at.calnoren.bssbase.data.entities.BssAppType;
import at.calnoren.mobilepocket.R;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class GATracker {

    /**
     * Values for the custom "ScreenInfo" field that trackGAScreen sets next to a screen name.
     */
    public static final String SCREENINFO_EDIT = "Edit";
    public static final String SCREENINFO_CREATE = "Create";
    public static final String SCREENINFO_BEACON = "Beacon";
    public static final String SCREENINFO_URLSCHEME = "Urlscheme";
    public static final String SCREENINFO_SPECIALS = "Specials";
    public static final String SCREENINFO_CARDITEMS = "CardItems";
    public static final String SCREENINFO_PRIVATRA_NEW = "New";
    public static final String SCREENINFO_PRIVATRA_ENTER = "Enter";
    public static final String SCREENINFO_PRIVATRA_CHANGE = "Change";

    /**
     * Event action strings for trackGAEvent; the hit sends each value exactly as written.
     */
    public static final String ACTION_SIGNUP_HINT_CHECKED = "signup_hint_checked";
    public static final String ACTION_WEBVIEW_SSL_EXCEPTION = "webview_ssl_exception";
    public static final String ACTION_SIGNUP_DECLINED = "signup_declined";
    public static final String ACTION_SIGNUP_ACCEPT = "signup_accept";
    public static final String ACTION_CARDDETAILS_PAY_WITH_BOON = "boon_paywithboon_clicked";
    public static final String ACTION_CARD_SAVE = "card_save";
    public static final String ACTION_CARDTYPE_SELECT = "cardtype_select";
    public static final String ACTION_CARDTYPE_SEARCH = "cardtype_search";
    public static final String ACTION_SCAN_FINISHED = "scan_finished";
    public static final String ACTION_SCAN_CAM_FAILED = "scan_open_camera_failed";
    public static final String ACTION_REWE_APP_INSTALLATION = "check_rewe_app_installation";
    public static final String ACTION_ENTER_PIN_FROM_PININFO = "enter_pin_from_pininfo";
    public static final String ACTION_BC_PARTNERBANK_SETTINGS = "bc_partnerbank_settings";
    public static final String ACTION_BC_PAYWITHBC_CLICKED = "bc_paywithbc_clicked";
    public static final String ACTION_BC_PINTERMS_CLICKED = "bc_pinterms_clicked";
    public static final String ACTION_BC_PINRESET_FORCED = "bc_pinreset_forced";
    public static final String ACTION_BC_DISCONNECT_PERFORMED = "bc_disconnect_perfomed";
    /**
     * Labels for the outcome of the payment flow, passed as the third argument of trackGAEvent.
     */
    public static final String LABEL_BC_BCFLOWRESULT_AUTO_MP_APP = "AutoMPApp";
    public static final String LABEL_BC_BCFLOWRESULT_AUTO_BC_STORE = "AutoBCStore";
    public static final String LABEL_BC_BCFLOWRESULT_AUTO_BC_APP = "AutoBCApp";
    public static final String LABEL_BC_BCFLOWRESULT_MAN_MP_APP = "ManMPApp";
    public static final String LABEL_BC_BCFLOWRESULT_MAN_BC_APP = "ManBCApp";
    public static final String LABEL_BC_BCFLOWRESULT_MAN_CANCEL = "ManCancel";

    /**
     * Screen names passed to trackGAScreen.
     */
    public static final String REGISTRATION = "Registration";
    public static final String LOGIN = "Login";
    public static final String MAINSCREEN = "Mainscreen";
    public static final String ITEMS = "Items";
    public static final String CHOOSE_ACCOUNT = "ChooseAccount";
    public static final String STOREFINDER = "Storefinder";
    public static final String ITEM_DETAILS = "ItemDetails";
    public static final String ITEM_IMAGE = "ItemImage";
    public static final String BARCODE_DETAILS = "BarcodeDetails";
    public static final String CARDNUMBER_DETAILS = "CardNumberDetails";
    public static final String BARCODE_PREVIEW = "BarcodePreview";
    public static final String CARD_DETAILS = "CardDetails";
    public static final String CARD_IMAGE = "CardImage";
    public static final String PRIVATRA_ONBOARDING = "PrivaTraOnboarding";
    public static final String COUNTRY_FILTER = "CountryFilter";
    public static final String ENTER_PIN = "EnterPin";
    public static final String ENTER_PASSCODE = "EnterPasscode";
    public static final String PASSCODE_SETTINGS = "PasscodeSettings";
    public static final String PRIVATRA_PAY = "PrivaTraPay";
    public static final String PRIVATRA_SETTINGS = "PrivaTraSettings";
    public static final String PRIVATRA_PIN = "PrivaTraPin";
    public static final String HELP = "Help";
    public static final String WHISPERER_INFO = "WhispererInfo";
    public static final String APP_INFO = "AppInfo";
    public static final String ACCOUNT_DETAILS = "AccountDetails";
    public static final String CHANGE_PASSWORD = "ChangePassword";
    public static final String CARD_TYPE_LIST = "CardTypeList";
    public static final String PRIVATRA_WALKTHROUGH = "PrivaTraWalkthrough";
    public static final String SIGNUP_ADVANTAGES = "SignupAdvantages";
    public static final String TERMS = "Terms";
    public static final String PIN_INFO = "PinInfo";
    public static final String SETTINGS = "Settings";
    public static final String SIGNUP_CARD = "SignupCard";
    public static final String SIGNUP_TERMS = "SignupTerms";
    public static final String SIGNUP_COUNTRY_CHOOSER = "SignupCountryChooser";
    public static final String SECURITY_EXTENSION_PIN = "SecurityExtensionPin";
    public static final String SCAN_BARCODE = "ScanBarcode";
    public static final String SCAN_INFO_MAIN = "ScanInfoMain";
    public static final String EDIT_CARD = "EditCard";
    public static final String CONTACT_DETAILS = "ContactDetails";

    /**
     * Event categories, the first argument of trackGAEvent.
     */
    public static final String CATEGORY_SIGNUP = "Signup";
    public static final String CATEGORY_CARDS = "Cards";
    public static final String CATEGORY_REWE = "Rewe";
    public static final String CATEGORY_BOON = "boon";
    public static final String CATEGORY_SECURITY_EXTENSION = "SecurityExtension";
    public static final String CATEGORY_ADD_CARD = "AddCard";
    public static final String CATEGORY_BLUE_CODE = "Blue Code";
    public static final String CATEGORY_DEBUG = "Debug";
    public static final String CATEGORY_EDIT_CARD = "EditCard";
    public static final String CATEGORY_ERROR = "Error";

    /**
     * General event labels; several pair a success or error result with the step it refers to.
     */
    public static final String LABEL_CANCEL = "cancel";
    public static final String LABEL_MANUAL = "manual";
    public static final String LABEL_SCANNED = "scanned";
    public static final String LABEL_SUCCESS_SIGNUP = "success (signup)";
    public static final String LABEL_ERROR_SIGNUP = "error (signup)";
    public static final String LABEL_SUCCESS_CREATE = "success (create)";
    public static final String LABEL_ERROR_CREATE = "error (create)";
    public static final String LABEL_SUCCESS_EDIT = "success (edit)";
    public static final String LABEL_ERROR_EDIT = "error (edit)";
    public static final String LABEL_ERROR_IMAGE = "error (image)";

    /**
     * Further label strings kept with the other tracking constants.
     */
    public static final String FACEBOOK_MP_APPINFO = "Facebook MP (AppInfo)";
    public static final String TWITTER_MP_APPINFO = "Twitter MP (AppInfo)";

    /**
     * Enum used to identify the tracker that needs to be used for tracking.
     */
    public enum TrackerName {
        APP_TRACKER, // Tracker used only in this app.
    }

    /**
     * Set only by initializeGoogleAnalytics. While it is null, isTrackingEnabled returns false and
     * getTracker creates nothing.
     */
    private static MobilePocketApplication application = null;

    /**
     * True only when the tracking-id resource is non-empty at initialization.
     */
    private static boolean trackingEnabled = false;



    /**
     * Store the Tracker instances.
     */
    private static HashMap<TrackerName, Tracker> trackers = new HashMap<TrackerName, Tracker>();

    /**
     * Passing null clears the stored application, which switches tracking off without touching the
     * other settings.
     */
    static public void initializeGoogleAnalytics(MobilePocketApplication application) {
        GATracker.application = application;
        if (GATracker.application != null) {
            String trackerId = application.getResources().getString(R.string.ga_trackingId);
            // An empty tracking-id resource turns tracking off, for example in builds that leave
            // the id blank.
            GATracker.trackingEnabled = !trackerId.equals("");
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(GATracker.application);
            // In dry-run mode the Analytics library builds hits but does not send them; here that
            // happens when isDebug() is true.
            analytics.setDryRun(application.isDebug());
        }
    }

    private static boolean isTrackingEnabled() {
        // Returns true only if the application is set, the tracking id was non-empty and the app
        // type is MOBILE_POCKET. If any of these fails, the result is false.
        return application == null || !trackingEnabled || (BssAppType.getAppType() != BssAppType.MOBILE_POCKET) ? false : true;
    }

    /**
     * Gets tracker, create new or existing
     *
     * @param trackerId id of tracker
     * @return The tracker for the given id
     */
    synchronized private static Tracker getTracker(TrackerName trackerId) {

        // The tracker is created at most once per TrackerName and then reused from the map.
        // Because the method is synchronized, two concurrent calls cannot both create it.
        if (application != null) {

            if (!trackers.containsKey(trackerId)) {
                GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(application);
                switch (trackerId) {
                    case APP_TRACKER:
                        // The tracker settings come from the XML resource, not from the
                        // ga_trackingId string.
                        Tracker t = googleAnalytics.newTracker(R.xml.app_tracker);
                        // Advertising-id collection is switched on once, when the tracker is
                        // created, so every hit it sends afterwards includes it.
                        t.enableAdvertisingIdCollection(true);
                        trackers.put(trackerId, t);
                        break;

                }
            }
        }

        // Returns null if the application was never set or no case created a tracker, so callers
        // check for null.
        return trackers.get(trackerId);
    }

    /**
     * Sends a screen view with no ScreenInfo value of its own.
     */
    public static void trackGAScreen(String screenName) {
        GATracker.trackGAScreen(screenName, null);
    }

    public static void trackGAScreen(String screenName, String screenInfo) {

        // When tracking is off, nothing is logged and nothing is sent.
        if (isTrackingEnabled()) {
            Log.i("GATracker", "Screen tracked '" + screenName + "'");

            Tracker tracker = getTracker(GATracker.TrackerName.APP_TRACKER);

            if (tracker != null) {
                // Values set on the tracker stay for later hits, so this screen name is also
                // attached to events sent afterwards.
                tracker.setScreenName(screenName);
                // A null screenInfo leaves any earlier ScreenInfo value in place on the shared
                // tracker, since only a non-null value is written.
                if (screenInfo != null)
                    tracker.set("ScreenInfo", screenInfo);
                tracker.send(new HitBuilders.ScreenViewBuilder().build());
            }
        }
    }

    /**
     * Sends an event with no label.
     */
    public static void trackGAEvent(String eventCategory, String eventAction) {
        GATracker.trackGAEvent(eventCategory, eventAction, null);
    }

    public static void trackGAEvent(String eventCategory, String eventAction, String eventLabel) {
        if (isTrackingEnabled()) {
            Tracker tracker = GATracker.getTracker(TrackerName.APP_TRACKER);
            if (tracker != null) {
                // Category and action are always set. Example: trackGAEvent(CATEGORY_CARDS,
                // ACTION_CARD_SAVE, LABEL_MANUAL) sends category "Cards", action "card_save" and
                // label "manual".
                HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder().setCategory(eventCategory).setAction(eventAction);
                // The label is optional, so the event carries one only when a non-null value is
                // given.
                if (eventLabel != null)
                    eventBuilder.setLabel(eventLabel);
                tracker.send(eventBuilder.build());
            }
        }
    }
}
