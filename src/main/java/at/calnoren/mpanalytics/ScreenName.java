/*
 * Defines a set of analytics screen identifiers: one abstract base class with a nested final
 * subclass per screen, each of which holds a shared object in its static instance field. The base
 * constructor stores the given name. When the name is longer than 100 characters, it builds an
 * MPAnalyticsException and passes it to the logger in MobilePrepaid.settings, if that is set, and
 * the object is still created. Every subclass returns a literal from toString, treats any two
 * objects of its own class as equal, and returns one fixed hash. A screen's identity therefore
 * comes from its class, not from the stored string.
 */
package at.calnoren.mpanalytics;

import at.calnoren.application.AnalyticsExceptionLogger;

/**
 * Each subclass must pass its name up through super(...), so the length rule below runs once for
 * every screen object built, including each static instance.
 */
public abstract class ScreenName {
    /**
     * A null name gets stored on the next line and then throws NullPointerException at the
     * length() call, so construction fails and no report is made.
     */
    public ScreenName(String screenName) {
        // The field is assigned before the check, so an over-long name is kept exactly as given;
        // nothing is trimmed or refused.
        this.screenName = screenName;

        // Overly long screen names are reported, not rejected
        if (screenName.length() > 100) {
            // The logger is read from the static MobilePrepaid.settings at construction time. For
            // a subclass's static instance, that moment is the subclass's first initialization, so
            // a logger set only afterwards never sees that check.
            AnalyticsExceptionLogger exceptionLogger = MobilePrepaid.settings;
            // Without a logger, the over-length rule has no effect at all: the object is built and
            // nothing is recorded.
            if (exceptionLogger != null) {
                // The exception is handed over as a value, not thrown, and its message embeds the
                // whole name; for a 101-character name, all 101 characters appear in the text.
                exceptionLogger.invoke(
                        new MPAnalyticsException("Screen name '" + screenName + "' exceeds 100 characters")
                );
            }
        }
    }

    /**
     * Public and final: it is set once in the constructor and never changed. None of the
     * subclasses' equals, hashCode or toString methods read it.
     */
    public final String screenName;

    /**
     * The name "Splash" has 6 characters, far below the 100-character limit, so building this
     * screen never reaches the logger.
     */
    public static final class SplashScreen extends ScreenName {
        /**
         * This is created when SplashScreen is first initialized, and that runs the base
         * constructor and its length check exactly once for this object.
         */
        public static final SplashScreen instance = new SplashScreen("Splash");

        /**
         * The constructor is public, so more objects can be made; each still equals instance,
         * whatever name it was given.
         */
        public SplashScreen(String screenName) {
            super(screenName);
        }

        @Override
        public String toString() {
            // The method returns a literal, not the field. For new SplashScreen("X"), toString()
            // gives "Splash" while screenName holds "X".
            return "Splash";
        }

        @Override
        public boolean equals(Object other) {
            // The identity check returns early for the common case of comparing instance with
            // itself.
            if (this == other) {
                return true;
            }
            // This check returns false for null and for objects of any other screen class, such as
            // HomeScreen.instance.
            if (!(other instanceof SplashScreen)) {
                return false;
            }
            // The screenName field is not compared, so two SplashScreen objects with different
            // stored names are still equal.
            return true;
        }

        @Override
        public int hashCode() {
            // All instances share one fixed value, which matches equals treating every
            // SplashScreen as equal to every other.
            return -1555415601;
        }
    }

    /**
     * "Home" has 4 characters and passes the length check without a report.
     */
    public static final class HomeScreen extends ScreenName {
        public static final HomeScreen instance = new HomeScreen("Home");

        /**
         * Any string passed here lands in screenName, but toString and equals below ignore it.
         */
        public HomeScreen(String screenName) {
            super(screenName);
        }

        @Override
        public String toString() {
            return "Home";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // HomeScreen is final, so instanceof here matches exactly this class; no subclass can
            // widen the set of equal objects.
            if (!(other instanceof HomeScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A fixed int is returned for all HomeScreen objects, so hash-based sets hold at most
            // one of them.
            return 1562296903;
        }
    }

    /**
     * "EnterBarcode" is 12 characters long, below the limit.
     */
    public static final class EnterBarcodeScreen extends ScreenName {
        public static final EnterBarcodeScreen instance = new EnterBarcodeScreen("EnterBarcode");

        public EnterBarcodeScreen(String screenName) {
            super(screenName);
        }

        @Override
        public String toString() {
            // The literal equals the name given to instance, so for instance both toString() and
            // screenName read "EnterBarcode".
            return "EnterBarcode";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof EnterBarcodeScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -304317456;
        }
    }

    /**
     * "ScanBarcode" has 11 characters and is never reported as too long.
     */
    public static final class ScanBarcodeScreen extends ScreenName {
        public static final ScanBarcodeScreen instance = new ScanBarcodeScreen("ScanBarcode");

        public ScanBarcodeScreen(String screenName) {
            super(screenName);
        }

        @Override
        public String toString() {
            return "ScanBarcode";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // An EnterBarcodeScreen fails here even though both names mention a barcode; equality
            // depends only on the class.
            if (!(other instanceof ScanBarcodeScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -1375424293;
        }
    }

    /**
     * "Scan2CollectScanner" counts 19 characters: 12 for the first part and 7 for "Scanner".
     */
    public static final class Scan2CollectScannerScreen extends ScreenName {
        public static final Scan2CollectScannerScreen instance = new Scan2CollectScannerScreen("Scan2CollectScanner");

        public Scan2CollectScannerScreen(String screenName) {
            super(screenName);
        }

        @Override
        public String toString() {
            return "Scan2CollectScanner";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Scan2CollectScannerScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Negative hash values are ordinary ints here; the fixed constant holds for every
            // object of this class.
            return -1524925503;
        }
    }

    /**
     * "ChaChingBonusPoints" is 19 characters: 8, plus 5 for "Bonus", plus 6 for "Points".
     */
    public static final class ChaChingBonusPointsScreen extends ScreenName {
        public static final ChaChingBonusPointsScreen instance = new ChaChingBonusPointsScreen("ChaChingBonusPoints");

        public ChaChingBonusPointsScreen(String screenName) {
            super(screenName);
        }

        @Override
        public String toString() {
            return "ChaChingBonusPoints";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ChaChingBonusPointsScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -2058289511;
        }
    }

    /**
     * Adding "Info" to the previous name gives 23 characters, still under 100.
     */
    public static final class ChaChingBonusPointsInfoScreen extends ScreenName {
        public static final ChaChingBonusPointsInfoScreen instance = new ChaChingBonusPointsInfoScreen("ChaChingBonusPointsInfo");

        public ChaChingBonusPointsInfoScreen(String screenName) {
            super(screenName);
        }

        @Override
        public String toString() {
            return "ChaChingBonusPointsInfo";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // A ChaChingBonusPointsScreen is a separate final class, so it is never equal to this
            // one despite the shared name prefix.
            if (!(other instanceof ChaChingBonusPointsInfoScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 1630593767;
        }
    }

    /**
     * Like SplashScreen: all instances are equal, they share one fixed hash, and toString is
     * always "Privatra".
     */
    public static final class PrivatraScreen extends ScreenName {
        /**
         * "Privatra" is 8 characters, so the base constructor's report branch is skipped for this
         * object.
         */
        public static final PrivatraScreen instance = new PrivatraScreen("Privatra");

        public PrivatraScreen(String screenName) {
            super(screenName);
        }

        @Override
        public String toString() {
            return "Privatra";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PrivatraScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 1337064111;
        }
    }

    /**
     * "CardInfo" has 8 characters; building it reads MobilePrepaid.settings but never calls it.
     */
    public static final class CardInfoScreen extends ScreenName {
        public static final CardInfoScreen instance = new CardInfoScreen("CardInfo");

        public CardInfoScreen(String screenName) {
            super(screenName);
        }

        @Override
        public String toString() {
            return "CardInfo";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof CardInfoScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 1819682118;
        }
    }

    /**
     * "CardDetails" is 11 characters.
     */
    public static final class CardDetailsScreen extends ScreenName {
        public static final CardDetailsScreen instance = new CardDetailsScreen("CardDetails");

        public CardDetailsScreen(String screenName) {
            super(screenName);
        }

        @Override
        public String toString() {
            return "CardDetails";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // null reaches this check after the identity test fails and yields false, because
            // instanceof is false for null.
            if (!(other instanceof CardDetailsScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -1314829654;
        }
    }

    /**
     * "CardNumberDetails" is 17 characters: 4, 6 and 7.
     */
    public static final class CardNumberDetailsScreen extends ScreenName {
        public static final CardNumberDetailsScreen instance = new CardNumberDetailsScreen("CardNumberDetails");

        public CardNumberDetailsScreen(String screenName) {
            super(screenName);
        }

        @Override
        public String toString() {
            // The literal returned here does not depend on the constructor argument.
            return "CardNumberDetails";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof CardNumberDetailsScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -1409252063;
        }
    }

    /**
     * "BarcodeDetails" is 14 characters.
     */
    public static final class BarcodeDetailsScreen extends ScreenName {
        public static final BarcodeDetailsScreen instance = new BarcodeDetailsScreen("BarcodeDetails");

        public BarcodeDetailsScreen(String screenName) {
            super(screenName);
        }

        @Override
        public String toString() {
            return "BarcodeDetails";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof BarcodeDetailsScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -481346294;
        }
    }

    /**
     * "ImageDetails" is 12 characters.
     */
    public static final class ImageDetailsScreen extends ScreenName {
        public static final ImageDetailsScreen instance = new ImageDetailsScreen("ImageDetails");

        public ImageDetailsScreen(String screenName) {
            super(screenName);
        }

        @Override
        public String toString() {
            return "ImageDetails";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // An ItemDetailsScreen or CardDetailsScreen fails here; only ImageDetailsScreen
            // objects pass.
            if (!(other instanceof ImageDetailsScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -1457546801;
        }
    }

    /**
     * "ItemVoucher" is 11 characters.
     */
    public static final class ItemVoucherScreen extends ScreenName {
        public static final ItemVoucherScreen instance = new ItemVoucherScreen("ItemVoucher");

        public ItemVoucherScreen(String screenName) {
            super(screenName);
        }

        @Override
        public String toString() {
            return "ItemVoucher";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ItemVoucherScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 959540659;
        }
    }

    /**
     * "ItemDetails" is also 11 characters; equal lengths do not make the two screens equal,
     * because equals checks the class.
     */
    public static final class ItemDetailsScreen extends ScreenName {
        public static final ItemDetailsScreen instance = new ItemDetailsScreen("ItemDetails");

        public ItemDetailsScreen(String screenName) {
            super(screenName);
        }

        @Override
        public String toString() {
            return "ItemDetails";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ItemDetailsScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 1877070151;
        }
    }

    /**
     * "InsuranceDetails" is 16 characters: 9 for "Insurance" and 7 for "Details".
     */
    public static final class InsuranceDetailsScreen extends ScreenName {
        public static final InsuranceDetailsScreen instance = new InsuranceDetailsScreen("InsuranceDetails");

        public InsuranceDetailsScreen(String screenName) {
            super(screenName);
        }

        @Override
        public String toString() {
            return "InsuranceDetails";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof InsuranceDetailsScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -1372763280;
        }
    }

    /**
     * "CreateCard" is 10 characters.
     */
    public static final class CreateCardScreen extends ScreenName {
        public static final CreateCardScreen instance = new CreateCardScreen("CreateCard");

        public CreateCardScreen(String screenName) {
            super(screenName);
        }

        @Override
        public String toString() {
            return "CreateCard";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // An EditCardScreen fails here although both screens concern cards.
            if (!(other instanceof CreateCardScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 1673318804;
        }
    }

    /**
     * "CreateInsurance" is 15 characters.
     */
    public static final class CreateInsuranceScreen extends ScreenName {
        public static final CreateInsuranceScreen instance = new CreateInsuranceScreen("CreateInsurance");

        public CreateInsuranceScreen(String screenName) {
            super(screenName);
        }

        @Override
        public String toString() {
            return "CreateInsurance";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof CreateInsuranceScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 1267843798;
        }
    }

    /**
     * "InsuranceKindPicker" is 19 characters: 9, 4 and 6.
     */
    public static final class InsuranceKindPickerScreen extends ScreenName {
        public static final InsuranceKindPickerScreen instance = new InsuranceKindPickerScreen("InsuranceKindPicker");

        public InsuranceKindPickerScreen(String screenName) {
            super(screenName);
        }

        @Override
        public String toString() {
            return "InsuranceKindPicker";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof InsuranceKindPickerScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 748953940;
        }
    }

    /**
     * "EditCard" is 8 characters.
     */
    public static final class EditCardScreen extends ScreenName {
        public static final EditCardScreen instance = new EditCardScreen("EditCard");

        public EditCardScreen(String screenName) {
            super(screenName);
        }

        @Override
        public String toString() {
            return "EditCard";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof EditCardScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -865197662;
        }
    }

    /**
     * "EditInsurance" is 13 characters.
     */
    public static final class EditInsuranceScreen extends ScreenName {
        public static final EditInsuranceScreen instance = new EditInsuranceScreen("EditInsurance");

        public EditInsuranceScreen(String screenName) {
            super(screenName);
        }

        @Override
        public String toString() {
            return "EditInsurance";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof EditInsuranceScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 1159089032;
        }
    }

    /**
     * "AdjustPicture" is 13 characters.
     */
    public static final class AdjustPictureScreen extends ScreenName {
        public static final AdjustPictureScreen instance = new AdjustPictureScreen("AdjustPicture");

        public AdjustPictureScreen(String screenName) {
            super(screenName);
        }

        @Override
        public String toString() {
            return "AdjustPicture";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof AdjustPictureScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // This is the constant returned for every AdjustPictureScreen object, whatever name
            // was passed to its constructor.
            return -2047166969;
        }
    }

    /**
     * "CountryFilter" is 13 characters.
     */
    public static final class CountryFilterScreen extends ScreenName {
        public static final CountryFilterScreen instance = new CountryFilterScreen("CountryFilter");

        public CountryFilterScreen(String screenName) {
            super(screenName);
        }

        @Override
        public String toString() {
            return "CountryFilter";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof CountryFilterScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 1902988870;
        }
    }

    /**
     * "CatalogElementTypeChooser" is 25 characters (7, 7, 4 and 7), the longest of the names
     * passed to the static instances here, and still well under 100, so no instance ever triggers
     * a report.
     */
    public static final class CatalogElementTypeChooserScreen extends ScreenName {
        public static final CatalogElementTypeChooserScreen instance = new CatalogElementTypeChooserScreen("CatalogElementTypeChooser");

        public CatalogElementTypeChooserScreen(String screenName) {
            super(screenName);
        }

        @Override
        public String toString() {
            return "CatalogElementTypeChooser";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof CatalogElementTypeChooserScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 1819672470;
        }
    }

    /**
     * "AccountLogin" is 12 characters.
     */
    public static final class AccountLoginScreen extends ScreenName {
        public static final AccountLoginScreen instance = new AccountLoginScreen("AccountLogin");

        public AccountLoginScreen(String screenName) {
            super(screenName);
        }

        @Override
        public String toString() {
            return "AccountLogin";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof AccountLoginScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 1755164324;
        }
    }

    /**
     * "MergeLogin" is 10 characters.
     */
    public static final class MergeLoginScreen extends ScreenName {
        public static final MergeLoginScreen instance = new MergeLoginScreen("MergeLogin");

        public MergeLoginScreen(String screenName) {
            super(screenName);
        }

        @Override
        public String toString() {
            return "MergeLogin";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // An AccountLoginScreen fails here; two login-related screens stay unequal because
            // their classes differ.
            if (!(other instanceof MergeLoginScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -804168327;
        }
    }

    /**
     * "SignUpCard" is 10 characters.
     */
    public static final class SignUpCardScreen extends ScreenName {
        public static final SignUpCardScreen instance = new SignUpCardScreen("SignUpCard");

        public SignUpCardScreen(String screenName) {
            super(screenName);
        }

        @Override
        public String toString() {
            return "SignUpCard";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SignUpCardScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -1122754608;
        }
    }

    /**
     * "AccountSignup" is 13 characters; it is a separate class from SignUpCardScreen, so the two
     * never compare equal.
     */
    public static final class AccountSignupScreen extends ScreenName {
        public static final AccountSignupScreen instance = new AccountSignupScreen("AccountSignup");

        public AccountSignupScreen(String screenName) {
            super(screenName);
        }

        @Override
        public String toString() {
            return "AccountSignup";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof AccountSignupScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -1229612739;
        }
    }

    /**
     * "AccountDelete" is 13 characters.
     */
    public static final class AccountDeleteScreen extends ScreenName {
        public static final AccountDeleteScreen instance = new AccountDeleteScreen("AccountDelete");

        public AccountDeleteScreen(String screenName) {
            super(screenName);
        }

        @Override
        public String toString() {
            return "AccountDelete";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof AccountDeleteScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -1662603824;
        }
    }

    /**
     * "AccountDetails" is 14 characters.
     */
    public static final class AccountDetailsScreen extends ScreenName {
        public static final AccountDetailsScreen instance = new AccountDetailsScreen("AccountDetails");

        public AccountDetailsScreen(String screenName) {
            super(screenName);
        }

        @Override
        public String toString() {
            return "AccountDetails";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof AccountDetailsScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // The hash here is a small positive int; like the others, it is fixed for every object
            // of the class.
            return 6147773;
        }
    }

    /**
     * "AccountChooser" is 14 characters.
     */
    public static final class AccountChooserScreen extends ScreenName {
        public static final AccountChooserScreen instance = new AccountChooserScreen("AccountChooser");

        public AccountChooserScreen(String screenName) {
            super(screenName);
        }

        @Override
        public String toString() {
            return "AccountChooser";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof AccountChooserScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -799659594;
        }
    }

    /**
     * "AccountChangePassword" is 21 characters: 7, 6 and 8.
     */
    public static final class AccountChangePasswordScreen extends ScreenName {
        public static final AccountChangePasswordScreen instance = new AccountChangePasswordScreen("AccountChangePassword");

        public AccountChangePasswordScreen(String screenName) {
            super(screenName);
        }

        @Override
        public String toString() {
            return "AccountChangePassword";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof AccountChangePasswordScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -1019169392;
        }
    }

    /**
     * "SortCatalogElements" is 19 characters: 4, 7 and 8.
     */
    public static final class SortCatalogElementsScreen extends ScreenName {
        public static final SortCatalogElementsScreen instance = new SortCatalogElementsScreen("SortCatalogElements");

        public SortCatalogElementsScreen(String screenName) {
            super(screenName);
        }

        @Override
        public String toString() {
            return "SortCatalogElements";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SortCatalogElementsScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 1011164234;
        }
    }

    /**
     * "WidgetSelection" is 15 characters.
     */
    public static final class WidgetSelectionScreen extends ScreenName {
        public static final WidgetSelectionScreen instance = new WidgetSelectionScreen("WidgetSelection");

        public WidgetSelectionScreen(String screenName) {
            super(screenName);
        }

        @Override
        public String toString() {
            return "WidgetSelection";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof WidgetSelectionScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -875182784;
        }
    }

    /**
     * "Settings" is 8 characters.
     */
    public static final class SettingsScreen extends ScreenName {
        public static final SettingsScreen instance = new SettingsScreen("Settings");

        public SettingsScreen(String screenName) {
            super(screenName);
        }

        @Override
        public String toString() {
            return "Settings";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SettingsScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -1032088181;
        }
    }

    /**
     * "Permissions" is 11 characters.
     */
    public static final class PermissionsScreen extends ScreenName {
        public static final PermissionsScreen instance = new PermissionsScreen("Permissions");

        public PermissionsScreen(String screenName) {
            super(screenName);
        }

        @Override
        public String toString() {
            return "Permissions";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PermissionsScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 1986970140;
        }
    }

    /**
     * "Accessibility" is 13 characters.
     */
    public static final class AccessibilityScreen extends ScreenName {
        public static final AccessibilityScreen instance = new AccessibilityScreen("Accessibility");

        public AccessibilityScreen(String screenName) {
            super(screenName);
        }

        @Override
        public String toString() {
            return "Accessibility";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof AccessibilityScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -563443482;
        }
    }

    /**
     * "Help" is 4 characters, one of the shortest names here along with "Home" and "Gdpr".
     */
    public static final class HelpScreen extends ScreenName {
        public static final HelpScreen instance = new HelpScreen("Help");

        public HelpScreen(String screenName) {
            super(screenName);
        }

        @Override
        public String toString() {
            return "Help";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof HelpScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 1562287273;
        }
    }

    /**
     * "Contact" is 7 characters.
     */
    public static final class ContactScreen extends ScreenName {
        public static final ContactScreen instance = new ContactScreen("Contact");

        public ContactScreen(String screenName) {
            super(screenName);
        }

        @Override
        public String toString() {
            return "Contact";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ContactScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 1980333496;
        }
    }

    /**
     * "StoreFinder" is 11 characters.
     */
    public static final class StoreFinderScreen extends ScreenName {
        public static final StoreFinderScreen instance = new StoreFinderScreen("StoreFinder");

        public StoreFinderScreen(String screenName) {
            super(screenName);
        }

        @Override
        public String toString() {
            return "StoreFinder";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof StoreFinderScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -1357562369;
        }
    }

    /**
     * "About" is 5 characters.
     */
    public static final class AboutScreen extends ScreenName {
        public static final AboutScreen instance = new AboutScreen("About");

        public AboutScreen(String screenName) {
            super(screenName);
        }

        @Override
        public String toString() {
            return "About";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof AboutScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 1179714341;
        }
    }

    /**
     * "Imprint" is 7 characters.
     */
    public static final class ImprintScreen extends ScreenName {
        public static final ImprintScreen instance = new ImprintScreen("Imprint");

        public ImprintScreen(String screenName) {
            super(screenName);
        }

        @Override
        public String toString() {
            return "Imprint";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ImprintScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -1340041823;
        }
    }

    /**
     * "Terms" is 5 characters.
     */
    public static final class TermsScreen extends ScreenName {
        public static final TermsScreen instance = new TermsScreen("Terms");

        public TermsScreen(String screenName) {
            super(screenName);
        }

        @Override
        public String toString() {
            return "Terms";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // A TermsGdprOverviewScreen fails here; sharing the "Terms" prefix has no effect on
            // equality.
            if (!(other instanceof TermsScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 1197353247;
        }
    }

    /**
     * "Gdpr" is 4 characters.
     */
    public static final class GdprScreen extends ScreenName {
        public static final GdprScreen instance = new GdprScreen("Gdpr");

        public GdprScreen(String screenName) {
            super(screenName);
        }

        @Override
        public String toString() {
            return "Gdpr";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof GdprScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 1562256647;
        }
    }

    /**
     * "HtmlContent" is 11 characters.
     */
    public static final class HtmlContentScreen extends ScreenName {
        public static final HtmlContentScreen instance = new HtmlContentScreen("HtmlContent");

        public HtmlContentScreen(String screenName) {
            super(screenName);
        }

        @Override
        public String toString() {
            return "HtmlContent";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof HtmlContentScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -249713690;
        }
    }

    /**
     * "TermsGdprOverview" is 17 characters: 5, 4 and 8.
     */
    public static final class TermsGdprOverviewScreen extends ScreenName {
        public static final TermsGdprOverviewScreen instance = new TermsGdprOverviewScreen("TermsGdprOverview");

        public TermsGdprOverviewScreen(String screenName) {
            super(screenName);
        }

        @Override
        public String toString() {
            // The returned literal matches the name given to instance, so logs built from
            // toString() or from screenName agree for this object.
            return "TermsGdprOverview";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // Any object other than a TermsGdprOverviewScreen, including null, makes this branch
            // return false.
            if (!(other instanceof TermsGdprOverviewScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Every TermsGdprOverviewScreen object reports this same value, keeping hashCode
            // consistent with the class-based equals above.
            return 1575969015;
        }
    }
}
