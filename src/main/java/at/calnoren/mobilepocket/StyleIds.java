/*
 * Maps each style or theme name to an int through a non-final public static field read by name;
 * the class has no methods and no state beyond these fields.
 */
package at.calnoren.mobilepocket;

public final class StyleIds {
    /**
     * Not final, so not a constant expression; a switch cannot use it as a case label, and reads
     * see whatever value was last assigned.
     */
    public static int AppCompatAlertDialogStyle = 2132017163;
    public static int AppCompatDialogStyle = 2132017164;
    public static int AppCompatRadioButtonStyle = 2132017165;
    public static int AppTheme_DatePickerDialog = 2132017167;
    public static int AvertaLightBody = 2132017168;
    public static int AvertaLightButton = 2132017169;
    public static int AvertaLightButtonSmall = 2132017170;
    public static int AvertaLightCardTitle = 2132017171;
    public static int AvertaLightCellTitle = 2132017172;
    public static int AvertaLightCodeNumber = 2132017173;
    public static int AvertaLightHeadline = 2132017174;
    public static int AvertaLightLabel = 2132017175;
    public static int AvertaLightLargeTitle = 2132017176;
    public static int AvertaLightOverline = 2132017177;
    public static int AvertaLightSectionTitle = 2132017178;
    public static int AvertaLightSubtitle = 2132017179;
    public static int AvertaLightTitle = 2132017180;
    public static int BackgroundStyle = 2132017188;
    /**
     * Fields are ordered by value, not by name, so PrivatraAppTheme (2132017466) sits between
     * BackgroundStyle (2132017188) and ChooseAccountButton (2132017470).
     */
    public static int PrivatraAppTheme = 2132017466;
    public static int ChooseAccountButton = 2132017470;
    public static int ColoredButtonWhite = 2132017471;
    public static int FlatButton = 2132017475;
    public static int InvisibleProgress = 2132017509;
    public static int MPAlertDialog = 2132017510;
    /**
     * Each underscore-named field is a separate int with its own value; nothing here links
     * MPAlertDialog_Body to MPAlertDialog beyond the name.
     */
    public static int MPAlertDialog_Body = 2132017511;
    public static int MPAlertDialog_Button = 2132017512;
    public static int MPAlertDialog_PositiveButton = 2132017513;
    public static int MPAlertDialog_Title = 2132017514;
    /**
     * The same value ordering places the MPPrivatra fields, 2132017515 to 2132017517, between
     * MPAlertDialog_Title and MPButton.
     */
    public static int MPPrivatraToolbarPopupTheme = 2132017515;
    public static int MPPrivatraToolbarStyle = 2132017516;
    public static int MPPrivatraToolbarTheme = 2132017517;
    public static int MPButton = 2132017518;
    public static int MPCardView = 2132017519;
    public static int MPErrorTextAppearance = 2132017520;
    public static int MPErrorTextAppearanceToolbar = 2132017521;
    public static int MPFeatureDiscoveryBody = 2132017522;
    public static int MPFeatureDiscoveryTitle = 2132017523;
    public static int MPListViewStyle = 2132017524;
    public static int MPOverflowMenuItem = 2132017525;
    public static int MPSpinner = 2132017526;
    public static int MPTextInputLayoutFragment = 2132017527;
    public static int MPTextInputLayoutToolbar = 2132017528;
    public static int MobilePocketFullscreenTheme = 2132017549;
    public static int MobilePocketMainActivityTheme = 2132017550;
    public static int MobilePocketNoActionBarTheme = 2132017551;
    public static int MobilePocketTheme = 2132017552;
    public static int MobilePocketToolbarTheme = 2132017553;
    public static int MobilePocketTranslucentTheme = 2132017554;
    public static int MobilePocketTranslucentTheme_TransparentStatusBar = 2132017555;
    public static int SplashScreenTheme = 2132017649;
    public static int StorefinderActivityTheme = 2132017650;
    public static int TextInputLayoutForm = 2132017776;
    public static int Translucent = 2132018001;
    /**
     * Translucent_Base is Translucent plus one (2132018001 to 2132018002), but neighbours
     * elsewhere differ by more, so no id can be computed from another.
     */
    public static int Translucent_Base = 2132018002;
}
