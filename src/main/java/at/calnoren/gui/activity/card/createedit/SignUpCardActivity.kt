/*
 * Builds a sign-up form for a retailer's card from the field list in the request info passed in
 * the intent, then turns the entries into the objects sent to create the card. onCreate reads the
 * intent extras and records, for each requested field type, whether its cell is shown and whether
 * it is required. It then binds each cell's views, and populateContent shows the requested cells,
 * marks the mandatory ones and prefills them from an existing card user. The ok menu item runs
 * validate and then showTermsDialog, and the companion builders read the activity's fields to
 * produce MPCCardCreate and MPCConfirmationData. Text watchers are attached in onResume and
 * detached in onPause, and entered values survive recreation through the companion's bundle keys
 * in onSaveInstanceState and onRestoreInstanceState.
 */
package at.calnoren.gui.activity.card.createedit

import android.app.DatePickerDialog
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.Html
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.util.Patterns
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import at.calnoren.common.R as CommonR
import at.calnoren.common.image.ImageSize
import at.calnoren.common.image.ImageSource
import at.calnoren.data.extension.hasStores
import at.calnoren.data.repo.CardRepository
import at.calnoren.data.storage.DataStorage
import at.calnoren.gui.activity.account.NoOpDialogListener
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.gui.widget.LoadableImageView
import at.calnoren.gui.widget.MPSpinner
import at.calnoren.gui.widget.MPTextInputLayout
import at.calnoren.mobilepocket.R
import at.calnoren.mpanalytics.ScreenName
import at.calnoren.mpccore.repo.models.MPCCardCreate
import at.calnoren.mpccore.repo.models.MPCCardTypeRequestInfo
import at.calnoren.mpccore.repo.models.MPCCardTypeRequestInfoFieldDescription
import at.calnoren.mpccore.repo.models.MPCCardUser
import at.calnoren.mpccore.repo.models.MPCConfirmationData
import at.calnoren.mpccore.repo.models.MPCRetailerStore
import at.calnoren.mpccore.repo.models.mpcCatalogElements.MPCCard
import at.calnoren.utils.MinimumAgeDateSetListener
import at.calnoren.utils.AppDialogs
import at.calnoren.utils.display.ImageDisplay
import java.text.Collator
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.datetime.LocalDate as KxLocalDate
import kotlinx.datetime.toJavaLocalDate
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Sign-up form for a retailer's card. Which fields are shown and which of them are mandatory
 * is defined by the fields of the card type's [MPCCardTypeRequestInfo].
 */
class SignUpCardActivity : CardEditActivityBase(), KoinComponent {

    /**
     * Bundle keys used by onSaveInstanceState and onRestoreInstanceState. Most hold the entered
     * text, COUNTRY and GENDER hold spinner positions, BIRTHDAY holds the displayed birthday text
     * and BIRTHDAY_DATE holds the ISO string of the stored date.
     */
    companion object {
        private const val TITLE = "TITLE"
        private const val FIRST_NAME = "FIRST_NAME"
        private const val LAST_NAME = "LAST_NAME"
        private const val COMPANY = "COMPANY"
        private const val STREET1 = "STREET1"
        private const val HOUSENUMBER = "HOUSENUMBER"
        private const val STREET2 = "STREET2"
        private const val ZIP = "ZIP"
        private const val CITY = "CITY"
        private const val COUNTRY = "COUNTRY"
        private const val EMAIL = "EMAIL"
        private const val EMAIL_REPEAT = "EMAIL_REPEAT"
        private const val PHONE_NUMBER = "PHONE_NUMBER"
        private const val MOBILE_PHONE_NUMBER = "MOBILE_PHONE_NUMBER"
        private const val FAX = "FAX"
        private const val BIRTHDAY = "BIRTHDAY"
        private const val BIRTHDAY_DATE = "BIRTHDAY_DATE"
        private const val GENDER = "GENDER"
        private const val OTHER_GENDER = "OTHER_GENDER"

        /**
         * Builds the card to create from the catalog element of the activity.
         */
        @JvmStatic
        fun buildCardCreate(activity: SignUpCardActivity): MPCCardCreate {
            // Falls back to an empty public id when the catalog element or its card type is
            // missing.
            val publicId = activity.catalogElement?.cardType?.publicId ?: ""
            // The values come straight from the catalog element, which onCreate has already
            // replaced with copies carrying the request info's card number, barcode number and the
            // card type's barcode type, so this must run after onCreate.
            return MPCCardCreate(
                publicId,
                activity.catalogElement?.customName,
                activity.catalogElement?.barcodeType,
                activity.catalogElement?.barcodeNumber,
                activity.catalogElement?.barcodeNumberScanned,
                activity.catalogElement?.cardNumber,
                activity.catalogElement?.notes,
                null,
                null
            )
        }

        /**
         * Collects the entered sign-up data; empty fields are passed as null.
         */
        @JvmStatic
        fun buildConfirmationData(activity: SignUpCardActivity): MPCConfirmationData {
            // The token is null when no request info was passed.
            val requestToken = activity.requestInfo?.requestToken
            // Each text field follows the same rule: text that isBlank does not reject is passed
            // on as is, otherwise the value is null, so the confirmation data never carries text
            // from a field that isBlank rejects.
            val title = if (!CardEditActivityBase.isBlank(activity.titleEditText)) activity.titleEditText?.text.toString() else null
            val firstName = if (!CardEditActivityBase.isBlank(activity.firstNameEditText)) activity.firstNameEditText?.text.toString() else null
            val lastName = if (!CardEditActivityBase.isBlank(activity.lastNameEditText)) activity.lastNameEditText?.text.toString() else null
            val company = if (!CardEditActivityBase.isBlank(activity.companyEditText)) activity.companyEditText?.text.toString() else null
            val street1 = if (!CardEditActivityBase.isBlank(activity.streetEditText1)) activity.streetEditText1?.text.toString() else null
            val houseNumber = if (!CardEditActivityBase.isBlank(activity.houseNumberEditText)) activity.houseNumberEditText?.text.toString() else null
            val street2 = if (!CardEditActivityBase.isBlank(activity.streetEditText2)) activity.streetEditText2?.text.toString() else null
            val zip = if (!CardEditActivityBase.isBlank(activity.zipEditText)) activity.zipEditText?.text.toString() else null
            val city = if (!CardEditActivityBase.isBlank(activity.cityEditText)) activity.cityEditText?.text.toString() else null
            // The spinner holds translated country names, and countryCode (filled in
            // populateContent) maps a name back to its ISO code. With an English default locale,
            // "Austria" maps to "AT". The placeholder entry has no map entry, so it yields null.
            val selectedCountry = activity.countrySpinner?.selectedItem as String?
            val countryIsoCode = if (!selectedCountry.isNullOrEmpty()) activity.countryCode[selectedCountry] else null
            val email = if (!CardEditActivityBase.isBlank(activity.emailEditText)) activity.emailEditText?.text.toString() else null
            val phoneNumber = if (!CardEditActivityBase.isBlank(activity.phoneNumberEditText)) activity.phoneNumberEditText?.text.toString() else null
            val mobilePhoneNumber = if (!CardEditActivityBase.isBlank(activity.mobilePhoneNumberEditText)) activity.mobilePhoneNumberEditText?.text.toString() else null
            val fax = if (!CardEditActivityBase.isBlank(activity.faxEditText)) activity.faxEditText?.text.toString() else null
            val birthday = activity.birthday
            // Positions follow the gender adapter built in populateContent: 0 is the placeholder,
            // 1 male, 2 female and 3 other. Any other position, including the placeholder or a
            // null position when there is no spinner, falls to OTHER.
            val genderPosition = activity.genderSpinner?.selectedItemPosition
            val gender = when (genderPosition) {
                1 -> MPCCardUser.Gender.MALE
                2 -> MPCCardUser.Gender.FEMALE
                else -> MPCCardUser.Gender.OTHER
            }
            // The free-text details are only sent when the "other" entry (position 3) is selected
            // and the field has text. Text typed earlier stays unsent if the user then switches to
            // male or female.
            val otherGenderDetails =
                if (!CardEditActivityBase.isBlank(activity.otherGenderEditText) && activity.genderSpinner?.selectedItemPosition == 3) {
                    activity.otherGenderEditText?.text.toString()
                } else {
                    null
                }
            // The store id is found by matching the selected name against the stores from the
            // intent. The loop does not stop at a match, so if several stores share a name, the
            // last one wins. With the placeholder selected, no lookup happens and the id stays
            // null.
            var storeId: String? = null
            // arrayContains returns true when there is no real selection, so the lookup only runs,
            // and mStores is only dereferenced, when an actual store name is selected.
            if (!activity.arrayContains(activity.storeSpinner)) {
                for (store in activity.mStores!!) {
                    if (store.name == activity.storeSpinner?.selectedItem) {
                        storeId = store.id
                    }
                }
            }
            // The arguments are positional, so their order must match the MPCConfirmationData
            // constructor exactly.
            return MPCConfirmationData(
                requestToken,
                title,
                firstName,
                lastName,
                company,
                street1,
                houseNumber,
                street2,
                zip,
                city,
                countryIsoCode,
                email,
                phoneNumber,
                mobilePhoneNumber,
                fax,
                birthday,
                gender,
                otherGenderDetails,
                storeId
            )
        }

        /**
         * Returns the country name of the ISO code in the language of the default locale.
         */
        @JvmStatic
        fun countryName(isoCode: String?): String {
            // A null or empty code gives an empty string. Otherwise a Locale is built from the
            // default language and the code, so "DE" under a French default locale gives
            // "Allemagne". The same language is used when building the country spinner, so names
            // produced here match its entries.
            if (isoCode != null && isoCode.length != 0) {
                return Locale(Locale.getDefault().language, isoCode).displayCountry
            }
            return ""
        }

        /**
         * Null is treated as an empty string, which the email pattern does not match, so the
         * result is false.
         */
        @JvmStatic
        fun isValidEmail(email: String?): Boolean {
            return Patterns.EMAIL_ADDRESS.matcher(email ?: "").matches()
        }

        /**
         * Opens a date picker for the birthday which doesn't allow dates below the retailer's minimum age.
         */
        @JvmStatic
        fun showBirthdayPicker(activity: SignUpCardActivity) {
            // The delete button is handed to the callback only for an optional birthday. For a
            // mandatory one, the reference stays empty (null).
            val deleteButton = Ref.ObjectRef<Button?>()
            if (!activity.mBirthdayMandatory) {
                deleteButton.element = activity.birthdayDeleteButton
            }
            // A missing request info or minimum age counts as 0.
            val minimumAge = activity.requestInfo?.minimumAge ?: 0
            val birthday = activity.birthday
            val onBirthdayPicked = DateSelectedCallback(activity, deleteButton)
            try {
                // The picker opens on the stored birthday, converted at the start of that day in
                // the system zone. Without a birthday, the !! throws and the catch opens on 1
                // January (Calendar months start at 0) of the year minimumAge + 1 years back. With
                // a limit of 18, that is nineteen years before the current year.
                val calendar: Calendar = GregorianCalendar()
                try {
                    calendar.time = Date.from(
                        birthday!!.toJavaLocalDate().atStartOfDay(ZoneId.systemDefault()).toInstant()
                    )
                } catch (e: Exception) {
                    // no birthday yet: start one year before the minimum age
                    calendar.set(calendar.get(Calendar.YEAR) - (minimumAge + 1), 0, 1)
                }
                // The latest pickable date is today's day and month minimumAge years ago. With 18,
                // that is today eighteen years back; with 0, it is today.
                val maxDate = GregorianCalendar()
                maxDate.set(Calendar.YEAR, maxDate.get(Calendar.YEAR) - minimumAge)
                // DatePickerDialog takes the same zero-based month as Calendar, so the values pass
                // through unchanged. The minimum-age listener receives the limit, the latest date
                // and the callback that takes the picked date.
                val dialog = DatePickerDialog(
                    activity,
                    MinimumAgeDateSetListener(minimumAge, maxDate, onBirthdayPicked),
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                )
                // With a limit of 0, the maximum is today, so future birthdays cannot be picked
                // either.
                if (minimumAge >= 0) {
                    dialog.datePicker.maxDate = maxDate.timeInMillis
                }
                // Any exception while preparing or showing the dialog is logged, and no picker
                // appears.
                AppDialogs.showDialog(dialog, activity)
            } catch (e: Exception) {
                at.calnoren.utils.log.AppLogger.error(e)
            }
        }
    }

    /**
     * Resolved lazily by Koin's inject delegate on first access, which the KoinComponent interface
     * makes available.
     */
    val cardRepository: CardRepository by inject()

    /**
     * Read from the intent in onCreate and replaced there by copies holding the request info's
     * numbers and the card type's barcode type.
     */
    var catalogElement: MPCCard? = null
    /**
     * Each form field has a cell (ViewGroup), an edit text or spinner and a wrapping input layout
     * or label. All are bound in onCreate, and a cell becomes visible only in populateContent when
     * its field is requested.
     */
    var titleCell: ViewGroup? = null
    var titleEditText: EditText? = null
    var titleInputLayout: MPTextInputLayout? = null
    var firstnameCell: ViewGroup? = null
    var firstNameEditText: EditText? = null
    var firstnameInputLayout: MPTextInputLayout? = null
    var lastnameCell: ViewGroup? = null
    var lastNameEditText: EditText? = null
    var lastnameInputLayout: MPTextInputLayout? = null
    var companyCell: ViewGroup? = null
    var companyEditText: EditText? = null
    var companyInputLayout: MPTextInputLayout? = null
    var streetCell1: ViewGroup? = null
    var streetEditText1: EditText? = null
    var streetInputLayout1: MPTextInputLayout? = null
    var streetCell2: ViewGroup? = null
    var streetEditText2: EditText? = null
    var streetInputLayout2: MPTextInputLayout? = null
    var zipCell: ViewGroup? = null
    var zipEditText: EditText? = null
    var zipInputLayout: MPTextInputLayout? = null
    var cityCell: ViewGroup? = null
    var cityEditText: EditText? = null
    var cityInputLayout: MPTextInputLayout? = null
    var countryCell: ViewGroup? = null
    var countrySpinner: MPSpinner? = null
    var countryLabel: TextView? = null
    var countryAdapter: ArrayAdapter<String>? = null
    var emailCell: ViewGroup? = null
    var emailEditText: EditText? = null
    var emailInputLayout: MPTextInputLayout? = null
    var emailRepeatCell: ViewGroup? = null
    var emailRepeatEditText: EditText? = null
    var emailRepeatInputLayout: MPTextInputLayout? = null
    var phoneNumberCell: ViewGroup? = null
    var phoneNumberEditText: EditText? = null
    var phoneNumberInputLayout: MPTextInputLayout? = null
    var mobilePhoneNumberCell: ViewGroup? = null
    var mobilePhoneNumberEditText: EditText? = null
    var mobilePhoneNumberInputLayout: MPTextInputLayout? = null
    var fax: ViewGroup? = null
    var faxEditText: EditText? = null
    var faxInputLayout: MPTextInputLayout? = null
    var birthdayCell: ViewGroup? = null
    var birthdayEditText: EditText? = null
    var birthdayInputLayout: MPTextInputLayout? = null
    var birthdayDeleteButton: Button? = null
    /**
     * The picked or prefilled date, kept apart from the formatted text in birthdayEditText.
     * updateBirthdayUI and onRestoreInstanceState set it, and buildConfirmationData sends it.
     */
    var birthday: KxLocalDate? = null
    var genderCell: ViewGroup? = null
    var genderSpinner: MPSpinner? = null
    var genderLabel: TextView? = null
    var genderAdapter: ArrayAdapter<String>? = null
    var otherGenderCell: ViewGroup? = null
    var otherGenderEditText: EditText? = null
    var otherGenderInputLayout: MPTextInputLayout? = null
    var storeCell: ViewGroup? = null
    var storeSpinner: MPSpinner? = null
    var storeLabel: TextView? = null
    var scrollView: ScrollView? = null
    var headerImageView: LoadableImageView? = null
    var houseNumberCell: ViewGroup? = null
    var houseNumberEditText: EditText? = null
    var houseNumberInputLayout: MPTextInputLayout? = null
    /**
     * Stores from the "RETAILERSTORES" intent extra. Their order matches the store spinner after
     * its leading placeholder.
     */
    var mStores: ArrayList<MPCRetailerStore>? = null

    /**
     * The is...Set flags mark fields the request info asks for, and the m...Mandatory flags mark
     * which of them are required. All start false and are only set in onCreate's loop over the
     * request fields, before populateContent, validate and onResume read them.
     */
    var isTitleSet = false
    var isFirstNameSet = false
    var isLastNameSet = false
    var isCompanySet = false
    var isStreet1Set = false
    var isStreet2Set = false
    var isZipSet = false
    var isCitySet = false
    var isCountrySet = false
    var isEmailSet = false
    var isPhoneNumberSet = false
    var isMobilePhoneNumberSet = false
    var isFaxSet = false
    var isBirthdaySet = false
    var isGenderSet = false
    var isHouseNumberSet = false
    var isStoreSet = false
    var mTitleMandatory = false
    var mFirstNameMandatory = false
    var mLastNameMandatory = false
    var mCompanyMandatory = false
    var mStreet1Mandatory = false
    var mStreet2Mandatory = false
    var mZipMandatory = false
    var mCityMandatory = false
    var mCountryMandatory = false
    var mEmailMandatory = false
    var mPhoneNumberMandatory = false
    var mMobilePhoneNumberMandatory = false
    var mFaxMandatory = false
    var mBirthdayMandatory = false
    var mGenderMandatory = false
    /**
     * Same role as the m...Mandatory flags, for the house number.
     */
    var isHouseNumberMandatory = false
    var mStoreMandatory = false

    var retailerName: String? = null
    var mCardUser: MPCCardUser? = null
    /**
     * True only when a card user came with the intent. Only then does populateContent prefill the
     * mandatory fields.
     */
    var isExistingCardUser = false
    var requestInfo: MPCCardTypeRequestInfo? = null
    /**
     * Maps translated country names to ISO codes. It is keyed by display name because the spinner
     * holds names, and buildConfirmationData looks up the selected name here.
     */
    val countryCode = HashMap<String, String>()
    /**
     * Set in onCreate to strength 1 (Collator.SECONDARY), so the country sort ignores case
     * differences but keeps accents apart.
     */
    var signupCardCollator: Collator? = null
    var createOkMenuItem: MenuItem? = null
    var isFirstCountrySelection = true
    var isFirstGenderSelection = true

    /**
     * Watchers are kept in fields so that onPause can remove exactly the instances onResume added.
     * Fields whose value is optional leave theirs null.
     */
    var titleWatcher: RequiredFieldWatcher? = null
    var firstNameWatcher: RequiredFieldWatcher? = null
    var lastNameWatcher: RequiredFieldWatcher? = null
    var companyWatcher: RequiredFieldWatcher? = null
    var street1Watcher: RequiredFieldWatcher? = null
    var houseNumberWatcher: RequiredFieldWatcher? = null
    var street2Watcher: RequiredFieldWatcher? = null
    var zipWatcher: RequiredFieldWatcher? = null
    var cityWatcher: RequiredFieldWatcher? = null
    var emailWatcher: EmailTextWatcher? = null
    var emailRepeatWatcher: EmailTextWatcher? = null
    var phoneNumberWatcher: RequiredFieldWatcher? = null
    var mobilePhoneNumberWatcher: RequiredFieldWatcher? = null
    var faxWatcher: RequiredFieldWatcher? = null
    /**
     * Computed in onCreate from the screen width and used both as the header image height and as
     * the top padding of the scroll content.
     */
    var headerHeight: Float = 0f

    /**
     * Shows the cells of the fields requested by the retailer, marks the mandatory ones and fills
     * mandatory fields with the data of an existing card user.
     */
    fun populateContent() {
        // Nullable because it is only read from the card type when the store field is requested.
        var showStores: Boolean? = null
        // Every text field follows one pattern: set the mandatory marking, prefill from the card
        // user only when the field is mandatory and a user exists, then show the cell. Optional
        // fields are never prefilled, even when the card user has a value.
        if (isTitleSet) {
            titleInputLayout?.setMandatory(mTitleMandatory)
            if (mTitleMandatory && isExistingCardUser) {
                // onCreate binds all views before calling this method, so the !! relies on that
                // order.
                titleEditText!!.setText(mCardUser?.title)
            }
            titleCell?.visibility = View.VISIBLE
        }
        if (isFirstNameSet) {
            firstnameInputLayout?.setMandatory(mFirstNameMandatory)
            if (mFirstNameMandatory && isExistingCardUser) {
                firstNameEditText!!.setText(mCardUser?.firstName)
            }
            firstnameCell?.visibility = View.VISIBLE
        }
        if (isLastNameSet) {
            lastnameInputLayout?.setMandatory(mLastNameMandatory)
            if (mLastNameMandatory && isExistingCardUser) {
                lastNameEditText!!.setText(mCardUser?.lastName)
            }
            lastnameCell?.visibility = View.VISIBLE
        }
        if (isCompanySet) {
            companyInputLayout?.setMandatory(mCompanyMandatory)
            if (mCompanyMandatory && isExistingCardUser) {
                companyEditText?.setText(mCardUser?.company)
            }
            companyCell?.visibility = View.VISIBLE
        }
        if (isStreet1Set) {
            streetInputLayout1?.setMandatory(mStreet1Mandatory)
            if (mStreet1Mandatory && isExistingCardUser) {
                streetEditText1?.setText(mCardUser?.street1)
            }
            streetCell1?.visibility = View.VISIBLE
        }
        if (isHouseNumberSet) {
            houseNumberInputLayout?.setMandatory(isHouseNumberMandatory)
            if (isHouseNumberMandatory && isExistingCardUser) {
                houseNumberEditText?.setText(mCardUser?.houseNumber)
            }
            houseNumberCell?.visibility = View.VISIBLE
        }
        if (isStreet2Set) {
            streetInputLayout2?.setMandatory(mStreet2Mandatory)
            if (mStreet2Mandatory && isExistingCardUser) {
                streetEditText2?.setText(mCardUser?.street2)
            }
            streetCell2?.visibility = View.VISIBLE
        }
        if (isZipSet) {
            zipInputLayout?.setMandatory(mZipMandatory)
            if (mZipMandatory && isExistingCardUser) {
                zipEditText?.setText(mCardUser?.zip)
            }
            zipCell?.visibility = View.VISIBLE
        }
        if (isCitySet) {
            cityInputLayout?.setMandatory(mCityMandatory)
            if (mCityMandatory && isExistingCardUser) {
                cityEditText?.setText(mCardUser?.city)
            }
            cityCell?.visibility = View.VISIBLE
        }
        // add available countries to spinner: load them with Locale, add them translated to a spinner, sort spinner, prepend generic first element
        if (isCountrySet) {
            // One adapter entry per ISO country code from Locale, with each name also recorded in
            // countryCode for the reverse lookup.
            countryAdapter = ArrayAdapter(this, R.layout.widget_textview_spinner)
            for (countryCodeIndex in Locale.getISOCountries()) {
                val country = countryName(countryCodeIndex)
                countryAdapter?.add(country)
                countryCode[country] = countryCodeIndex
            }
            // The collator is created in onCreate before this runs. It orders the translated names
            // for the user's language rather than by code.
            countryAdapter?.sort(signupCardCollator!!)
            // The placeholder is inserted after sorting so that it stays at position 0.
            // arrayContains treats it as "no selection", and a restored position of 0 lands on it.
            countryAdapter?.insert(
                getString(CommonR.string.common_button_choose),
                0
            ) // prepend generic first element for spinner
            countrySpinner?.adapter = countryAdapter
            // Only a mandatory country gets the asterisk and a preselection; an optional one stays
            // on the placeholder.
            if (mCountryMandatory) {
                countryLabel?.text = String.format("%s *", getString(CommonR.string.signup_field_country))
                // The adapter holds names, not codes, so the card user's ISO code is turned into
                // its translated name before the position lookup.
                if (isExistingCardUser && mCardUser?.countryIsoCode != null) {
                    countrySpinner?.setSelection(
                        countryAdapter!!.getPosition(
                            countryName(
                                mCardUser?.countryIsoCode
                            )
                        )
                    )
                } else {
                    // Without card user data, the device's own country is preselected, such as
                    // "Germany" for a de_DE default locale shown in German as "Deutschland". Both
                    // this name and the adapter's names use the default language, so they match.
                    countrySpinner?.setSelection(
                        countryAdapter!!.getPosition(
                            Locale.getDefault().displayCountry
                        )
                    )
                }
            }
            countryCell?.visibility = View.VISIBLE
        }

        // Both email layouts share the mandatory marking, and an existing user's address fills
        // both fields so that the repeat check in validate passes.
        if (isEmailSet) {
            emailInputLayout?.setMandatory(mEmailMandatory)
            emailRepeatInputLayout?.setMandatory(mEmailMandatory)

            if (mEmailMandatory && isExistingCardUser) {
                emailEditText?.setText(mCardUser?.email)
                emailRepeatEditText?.setText(mCardUser?.email)
            }
            emailCell?.visibility = View.VISIBLE
        }

        if (isPhoneNumberSet) {
            phoneNumberInputLayout?.setMandatory(mPhoneNumberMandatory)
            if (mPhoneNumberMandatory && isExistingCardUser) {
                phoneNumberEditText?.setText(mCardUser?.phoneNumber)
            }
            phoneNumberCell?.visibility = View.VISIBLE
        }

        if (isMobilePhoneNumberSet) {
            mobilePhoneNumberInputLayout?.setMandatory(mMobilePhoneNumberMandatory)
            if (mMobilePhoneNumberMandatory && isExistingCardUser) {
                mobilePhoneNumberEditText?.setText(mCardUser?.mobilePhoneNumber)
            }
            mobilePhoneNumberCell?.visibility = View.VISIBLE
        }

        if (isFaxSet) {
            faxInputLayout?.setMandatory(mFaxMandatory)
            if (mFaxMandatory && isExistingCardUser) {
                faxEditText?.setText(mCardUser?.fax)
            }
            fax?.visibility = View.VISIBLE
        }

        // The birthday cell shows the formatted date, while the picked date itself goes to the
        // birthday field through updateBirthdayUI.
        if (isBirthdaySet) {
            birthdayInputLayout?.setMandatory(mBirthdayMandatory)
            if (mBirthdayMandatory) {
                // the hint names the minimum age if there is one
                val minimumAge = requestInfo?.minimumAge ?: 0
                if (minimumAge > 0) {
                    birthdayInputLayout?.hint =
                        getString(CommonR.string.signup_field_birthday) + " (" + getString(
                            CommonR.string.signup_minimum_age,
                            requestInfo!!.minimumAge.toString()
                        ) + ")"
                } else {
                    birthdayInputLayout?.hint =
                        getString(CommonR.string.signup_field_birthday)
                }
                // a known birthday is only taken over if it meets the minimum age
                val cardUserBirthday = mCardUser?.birthday
                // The card user's birthday is only taken over if the full years from it to today
                // reach the limit. Someone who turns 18 tomorrow has 17 full years, so with a
                // limit of 18 the field stays empty.
                if (cardUserBirthday != null) {
                    val requiredAge = requestInfo?.minimumAge
                    if (LocalDate.from(cardUserBirthday.toJavaLocalDate())
                            .until(LocalDate.now(), ChronoUnit.YEARS) >= (requiredAge ?: 0)
                    ) {
                        updateBirthdayUI(cardUserBirthday)
                    }
                }
            }
            birthdayCell?.visibility = View.VISIBLE
        }

        if (isGenderSet) {
            // The order of the entries fixes the positions used elsewhere: 0 placeholder, 1 male,
            // 2 female, 3 other. buildConfirmationData, onSaveInstanceState and the preselection
            // below all rely on these numbers.
            genderAdapter = ArrayAdapter(this, R.layout.widget_textview_spinner)
            genderAdapter!!.add(getString(CommonR.string.common_button_choose))
            genderAdapter?.add(getString(CommonR.string.common_male))
            genderAdapter?.add(getString(CommonR.string.common_female))
            genderAdapter?.add(getString(CommonR.string.common_other))
            genderSpinner?.adapter = genderAdapter
            if (mGenderMandatory) {
                genderLabel?.text = String.format("%s *", getString(CommonR.string.signup_field_gender))
                // Any gender other than male or female selects position 3 and copies the free-text
                // details into the other-gender field.
                if (isExistingCardUser && mCardUser?.gender != null) {
                    when (mCardUser?.gender) {
                        MPCCardUser.Gender.MALE -> genderSpinner?.setSelection(1)
                        MPCCardUser.Gender.FEMALE -> genderSpinner?.setSelection(2)
                        else -> {
                            genderSpinner?.setSelection(3)
                            otherGenderEditText?.setText(mCardUser?.otherGenderDetails)
                        }
                    }
                }
            }
            genderCell?.visibility = View.VISIBLE
        }

        if (isStoreSet) {
            // The store field is only filled when the card type has stores. The !! requires a
            // catalog element with a card type whenever the request asks for a store.
            showStores = catalogElement?.cardType?.hasStores()
            if (showStores!!) {
                // add store to spinner
                val spinnerArrayList = ArrayList<String?>()
                // The placeholder reads "choose" for a mandatory store and "optional" otherwise.
                // arrayContains treats both as "no selection".
                spinnerArrayList.add(getString(if (mStoreMandatory) CommonR.string.common_button_choose else CommonR.string.common_optional))
                // Names are added in the same order as mStores, so a selected name can be matched
                // back to a store id in buildConfirmationData.
                for (store in mStores!!) {
                    spinnerArrayList.add(store.name)
                }
                val locationAdapter =
                    ArrayAdapter(
                        this,
                        R.layout.widget_textview_spinner,
                        spinnerArrayList
                    )
                storeSpinner?.adapter = locationAdapter
                // add '*' to mandatory field
                if (mStoreMandatory) {
                    storeLabel?.text =
                        String.format("%s *", getString(CommonR.string.signup_field_store))
                }
                storeCell?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Validates the email format (unless it is the repeat field) and whether both email fields match.
     */
    inner class EmailTextWatcher(
        private val mEmailInputLayout: MPTextInputLayout?,
        private val mForceOnLess: Boolean
    ) : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        /**
         * The watcher only updates an error its layout already shows; with error display off,
         * typing changes nothing. mForceOnLess (true for the repeat field in onResume) skips the
         * format check, so on the repeat field any edit clears its own error and re-checks the
         * match.
         */
        override fun afterTextChanged(s: Editable) {
            if (!mEmailInputLayout!!.isErrorEnabled) {
                return
            }
            if (mForceOnLess || isValidEmail(s.toString())) {
                mEmailInputLayout.setError("")
                mEmailInputLayout.setErrorEnabled(false)
                if (!TextUtils.isEmpty(emailEditText?.text.toString())
                    && emailEditText?.text.toString() != emailRepeatEditText?.text.toString()
                ) {
                    emailRepeatInputLayout?.error = getString(CommonR.string.signup_incorrect_email)
                } else {
                    emailRepeatInputLayout?.error = ""
                    emailRepeatInputLayout?.isErrorEnabled = false
                }
            } else {
                // An address in the wrong format keeps error display on and shows the format
                // message.
                mEmailInputLayout.setError(getString(CommonR.string.common_email_format_incorrect))
            }
        }
    }

    /**
     * Clears the error of a field's input layout once its text changes.
     */
    inner class RequiredFieldWatcher(
        private val mFirstNameInputLayout: MPTextInputLayout?
    ) : TextWatcher {

        override fun beforeTextChanged(
            s: CharSequence,
            i: Int,
            i2: Int,
            i3: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence,
            i: Int,
            i2: Int,
            i3: Int
        ) {
        }

        /**
         * The watcher only acts while its layout shows an error; any change then clears it, even
         * if the new text is empty.
         */
        override fun afterTextChanged(s: Editable) {
            if (!mFirstNameInputLayout!!.isErrorEnabled) {
                return
            }
            mFirstNameInputLayout.setError("")
            mFirstNameInputLayout.setErrorEnabled(false)
        }
    }

    /**
     * Stores the birthday and shows it short formatted in the birthday field.
     */
    fun updateBirthdayUI(mCardUserBirthday: KxLocalDate?) {
        // The date is stored before the view is touched, so it is kept even without a bound view.
        // The text uses the locale's short date style. A null date makes the formatter throw,
        // which is logged, and the field is set to empty text.
        birthday = mCardUserBirthday
        val birthdayText = birthdayEditText
        if (birthdayText != null) {
            val formatted = try {
                DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)
                    .format(mCardUserBirthday?.toJavaLocalDate())
            } catch (e: Throwable) {
                at.calnoren.utils.log.AppLogger.error(e)
                ""
            }
            birthdayText.setText(formatted)
        }
    }

    /**
     * Shows the terms and conditions of the app and of the retailer with accept and decline buttons.
     */
    fun showTermsDialog() {
        // Builds the dialog in the app's alert style.
        val builder: AlertDialog.Builder =
            AlertDialog.Builder(this, R.style.MPAlertDialog)

        val title = SpannableStringBuilder(getString(CommonR.string.settings_terms))
        // Both spans cover the whole title, from 0 to its length, setting the text style and the
        // light high-emphasis color.
        title.setSpan(
            TextAppearanceSpan(applicationContext, R.style.AvertaLightTitle),
            0, title.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        title.setSpan(
            ForegroundColorSpan(getColor(CommonR.color.high_emphasis_light)),
            0, title.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        builder.setTitle(title)

        val layoutInflater = layoutInflater
        val content: View = layoutInflater.inflate(R.layout.dialog_terms_and_conditions, null)
        // The app's own terms row is always shown, labelled with the terms text plus the app name,
        // with its arrow visible and a click listener bound to this activity.
        val mobilePocketTaC = content.findViewById<View>(
            R.id.terms_and_conditions_mobile_pocket
        ) as ViewGroup
        val mobilePocketTaCText =
            mobilePocketTaC.findViewById<View>(R.id.cell_card_property_text) as TextView
        mobilePocketTaCText.visibility = View.VISIBLE
        mobilePocketTaCText.text = String.format(
            "%1\$s %2\$s",
            getString(CommonR.string.signup_tac), getString(CommonR.string.app_name)
        )
        mobilePocketTaC.findViewById<View>(R.id.cell_card_property_arrow)!!.visibility = View.VISIBLE
        mobilePocketTaC.setOnClickListener(OpenTacClickListener(this))
        mobilePocketTaC.visibility = View.VISIBLE

        // The retailer row gets the same label pattern with the retailer name. It stays hidden
        // unless the request info has a terms URL (see below).
        val taCText = String.format(
            "%1\$s %2\$s",
            getString(CommonR.string.signup_tac), retailerName
        )
        val retailerTaC = content.findViewById<View>(
            R.id.terms_and_conditions_retailer
        ) as ViewGroup
        val retailerTaCText =
            retailerTaC.findViewById<View>(R.id.cell_card_property_text) as TextView
        retailerTaCText.visibility = View.VISIBLE
        retailerTaCText.text = taCText
        retailerTaC.findViewById<View>(R.id.cell_card_property_arrow)!!.visibility = View.VISIBLE
        retailerTaC.setOnClickListener(ActionClickListener(this, 0))

        val taCLongText =
            content.findViewById<View>(R.id.terms_and_conditions_long_text) as TextView
        val string = getString(CommonR.string.signup_tac_long)
        // The retailer name fills the placeholder of the long terms text resource.
        taCLongText.text = String.format(string, retailerName)

        // The terms URL decides whether both the short retailer text and the retailer's clickable
        // terms row appear.
        if (requestInfo?.termsAndConditionsUrl != null) {
            val taCShortText =
                content.findViewById<View>(R.id.terms_and_conditions_short_text) as TextView
            val string_short = getString(CommonR.string.signup_tac_short)
            taCShortText.text = String.format(string_short, retailerName)
            taCShortText.visibility = View.VISIBLE
            retailerTaC.visibility = View.VISIBLE
        }

        builder.setView(content)

        // Accepting goes to DialogClickListener with index 0, and declining uses the no-op
        // listener, so the dialog just closes and the form stays as entered.
        builder.setPositiveButton(CommonR.string.common_button_accept, DialogClickListener(this, 0))
        builder.setNegativeButton(CommonR.string.common_button_decline, NoOpDialogListener(1))
        builder.show()
    }

    /**
     * Resets the dropdown state of the spinners once the window has the focus again.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // The !! requires both spinners to be bound, as onCreate does. When the window regains
            // focus, each spinner's userClicked flag is reset to false.
            if (genderSpinner?.userClicked!!) {
                genderSpinner?.userClicked = false
            }
            if (countrySpinner?.userClicked!!) {
                countrySpinner?.userClicked = false
            }
        }
    }

    /**
     * Returns true if the spinner has no real selection (nothing, empty or a placeholder item).
     */
    fun arrayContains(spinner: Spinner?): Boolean {
        // Returns true for a missing spinner, a null or empty selection, or either placeholder
        // text. The comparison uses the resource strings used for the adapters, so a store whose
        // name equals one of these texts also counts as unselected.
        return spinner == null || (spinner.selectedItem == null
                || spinner.selectedItem == "" || spinner.selectedItem == getString(CommonR.string.common_button_choose)
                || spinner.selectedItem == getString(CommonR.string.common_optional))
    }

    /**
     * Looks up the string resource and shows it in a snackbar on the activity's root content view.
     */
    fun showSnackbar(message: Int) {
        val view = findViewById<View>(android.R.id.content)
        val text = resources.getString(message)
        AppDialogs.showSnackbar(view, text)
    }

    /**
     * Checks the mandatory fields and shows a snackbar for the first one that is missing or wrong.
     */
    fun validate(): Boolean {
        // Checks run in form order, and the first failure shows its snackbar and returns. With
        // both first name and city missing, only the first-name message appears.
        if (mTitleMandatory && CardEditActivityBase.isBlank(titleEditText)) {
            showSnackbar(CommonR.string.signup_missing_title)
            return false
        }
        if (mFirstNameMandatory && CardEditActivityBase.isBlank(firstNameEditText)) {
            showSnackbar(CommonR.string.signup_missing_firstname)
            return false
        }
        if (mLastNameMandatory && CardEditActivityBase.isBlank(lastNameEditText)) {
            showSnackbar(CommonR.string.signup_missing_lastname)
            return false
        }
        if (mCompanyMandatory && CardEditActivityBase.isBlank(companyEditText)) {
            showSnackbar(CommonR.string.signup_missing_company)
            return false
        }
        // && binds tighter than ||, so a blank mandatory street 1 or a blank mandatory street 2
        // gives the same street message.
        if (mStreet1Mandatory && CardEditActivityBase.isBlank(streetEditText1) || mStreet2Mandatory && CardEditActivityBase.isBlank(
                streetEditText2
            )
        ) {
            showSnackbar(CommonR.string.signup_missing_street)
            return false
        }
        if (isHouseNumberMandatory && CardEditActivityBase.isBlank(houseNumberEditText)) {
            showSnackbar(CommonR.string.signup_missing_housenumber)
            return false
        }
        if (mZipMandatory && CardEditActivityBase.isBlank(zipEditText)) {
            showSnackbar(CommonR.string.signup_missing_zip)
            return false
        }
        if (mCityMandatory && CardEditActivityBase.isBlank(cityEditText)) {
            showSnackbar(CommonR.string.signup_missing_city)
            return false
        }
        if (mCountryMandatory && arrayContains(countrySpinner)) {
            showSnackbar(CommonR.string.signup_missing_country)
            return false
        }
        // The email checks run in this order: main field blank, main field in the wrong format,
        // repeat field blank, then repeat field different from main. Both repeat cases reuse the
        // missing-email message.
        if (mEmailMandatory) {
            if (CardEditActivityBase.isBlank(emailEditText)) {
                showSnackbar(CommonR.string.signup_missing_email)
                return false
            } else if (!isValidEmail(emailEditText?.text.toString())) {
                showSnackbar(CommonR.string.signup_incorrect_email)
                return false
            }
            if (CardEditActivityBase.isBlank(emailRepeatEditText)) {
                showSnackbar(CommonR.string.signup_missing_email)
                return false
            } else if (emailEditText?.text.toString() != emailRepeatEditText?.text.toString()) {
                showSnackbar(CommonR.string.signup_missing_email)
                return false
            }
        }
        if (mPhoneNumberMandatory && CardEditActivityBase.isBlank(phoneNumberEditText)) {
            showSnackbar(CommonR.string.signup_missing_phone)
            return false
        }
        if (mMobilePhoneNumberMandatory && CardEditActivityBase.isBlank(mobilePhoneNumberEditText)) {
            showSnackbar(CommonR.string.signup_missing_mobilephone)
            return false
        }
        if (mFaxMandatory && CardEditActivityBase.isBlank(faxEditText)) {
            showSnackbar(CommonR.string.signup_missing_fax)
            return false
        }
        // The birthday is judged by the displayed text, not by the birthday field.
        if (mBirthdayMandatory && CardEditActivityBase.isBlank(birthdayEditText)) {
            showSnackbar(CommonR.string.signup_missing_birthday)
            return false
        }
        if (mGenderMandatory && arrayContains(genderSpinner)) {
            showSnackbar(CommonR.string.signup_missing_gender)
            return false
        }
        // A mandatory store is only enforced when the card type has stores, matching
        // populateContent, which only fills the spinner in that case.
        if (mStoreMandatory && arrayContains(storeSpinner)) {
            val showStores = catalogElement?.cardType?.hasStores()
            if (showStores!!) {
                showSnackbar(CommonR.string.signup_missing_store)
                return false
            }
        }
        return true
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates the sign-up layout with the toolbar titled from resources. All later view
        // lookups need this to run first.
        BaseActivity.setupContentViewWithToolbar(this, R.layout.activity_signup, getString(CommonR.string.signup_title))
        // Strength 1 is Collator.SECONDARY: "a" and "A" compare equal while "a" and "á" do not.
        // populateContent needs this set before sorting the countries.
        signupCardCollator = Collator.getInstance(Locale.getDefault())
        signupCardCollator?.strength = 1

        // From API 33 on, the typed extra getter is used; below that, the deprecated getter with a
        // safe cast yields null for a missing or wrong-typed extra.
        requestInfo = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("requestInfo", MPCCardTypeRequestInfo::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("requestInfo") as? MPCCardTypeRequestInfo
        }
        mStores = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableArrayListExtra("RETAILERSTORES", MPCRetailerStore::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableArrayListExtra<MPCRetailerStore>("RETAILERSTORES")
        }
        // Both flags are taken here so the card and barcode numbers can be copied into the catalog
        // element after the views are set up.
        val requestInfoBarcodeExists = requestInfo?.barcodeNumber != null
        val requestInfoCardExists = requestInfo?.cardNumber != null
        retailerName = intent.getStringExtra("retailerName")
        mCardUser = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("cardUser", MPCCardUser::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("cardUser") as? MPCCardUser
        }
        // Prefilling in populateContent depends on this flag rather than on each user field.
        isExistingCardUser = mCardUser != null
        catalogElement = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("catalogElement", MPCCard::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("catalogElement") as? MPCCard
        }

        // remember which fields the retailer requests and which of them are mandatory
        val requestInfoFields = requestInfo?.fields!!
        // Each known field type sets its pair of flags, and unlisted types are skipped. If a type
        // appears twice, the later entry's required value wins; a type that is absent leaves its
        // cell hidden and optional.
        for (requestInfoField in requestInfoFields) {
            val type = requestInfoField.type
            if (type == MPCCardTypeRequestInfoFieldDescription.Type.TITLE) {
                mTitleMandatory = requestInfoField.required
                isTitleSet = true
            } else if (type == MPCCardTypeRequestInfoFieldDescription.Type.FIRST_NAME) {
                mFirstNameMandatory = requestInfoField.required
                isFirstNameSet = true
            } else if (type == MPCCardTypeRequestInfoFieldDescription.Type.LAST_NAME) {
                mLastNameMandatory = requestInfoField.required
                isLastNameSet = true
            } else if (type == MPCCardTypeRequestInfoFieldDescription.Type.COMPANY) {
                mCompanyMandatory = requestInfoField.required
                isCompanySet = true
            } else if (type == MPCCardTypeRequestInfoFieldDescription.Type.STREET1) {
                mStreet1Mandatory = requestInfoField.required
                isStreet1Set = true
            } else if (type == MPCCardTypeRequestInfoFieldDescription.Type.HOUSENUMBER) {
                isHouseNumberMandatory = requestInfoField.required
                isHouseNumberSet = true
            } else if (type == MPCCardTypeRequestInfoFieldDescription.Type.STREET2) {
                mStreet2Mandatory = requestInfoField.required
                isStreet2Set = true
            } else if (type == MPCCardTypeRequestInfoFieldDescription.Type.ZIP) {
                mZipMandatory = requestInfoField.required
                isZipSet = true
            } else if (type == MPCCardTypeRequestInfoFieldDescription.Type.CITY) {
                mCityMandatory = requestInfoField.required
                isCitySet = true
            } else if (type == MPCCardTypeRequestInfoFieldDescription.Type.COUNTRY) {
                mCountryMandatory = requestInfoField.required
                isCountrySet = true
            } else if (type == MPCCardTypeRequestInfoFieldDescription.Type.EMAIL) {
                mEmailMandatory = requestInfoField.required
                isEmailSet = true
            } else if (type == MPCCardTypeRequestInfoFieldDescription.Type.PHONE_NUMBER) {
                mPhoneNumberMandatory = requestInfoField.required
                isPhoneNumberSet = true
            } else if (type == MPCCardTypeRequestInfoFieldDescription.Type.MOBILE_PHONE_NUMBER) {
                mMobilePhoneNumberMandatory = requestInfoField.required
                isMobilePhoneNumberSet = true
            } else if (type == MPCCardTypeRequestInfoFieldDescription.Type.FAX) {
                mFaxMandatory = requestInfoField.required
                isFaxSet = true
            } else if (type == MPCCardTypeRequestInfoFieldDescription.Type.BIRTHDAY) {
                mBirthdayMandatory = requestInfoField.required
                isBirthdaySet = true
            } else if (type == MPCCardTypeRequestInfoFieldDescription.Type.GENDER) {
                mGenderMandatory = requestInfoField.required
                isGenderSet = true
            } else if (type == MPCCardTypeRequestInfoFieldDescription.Type.RETAILERSTORE) {
                mStoreMandatory = requestInfoField.required
                isStoreSet = true
            }
        }

        // Every cell uses the same child ids (cell_card_property_editText, _wrapper, _spinner,
        // _label), so each lookup must be scoped to its own cell to reach the right view.
        titleCell = findViewById<ViewGroup>(R.id.activity_signup_title_cell)
        titleEditText = titleCell?.findViewById<EditText>(R.id.cell_card_property_editText)
        titleEditText?.visibility = View.VISIBLE
        titleEditText?.setAutofillHints("title")
        titleInputLayout = titleCell!!.findViewById<MPTextInputLayout>(R.id.cell_card_property_editText_wrapper)
        titleInputLayout?.hint = getString(CommonR.string.signup_field_title)
        titleInputLayout?.visibility = View.VISIBLE

        firstnameCell = findViewById<ViewGroup>(R.id.activity_signup_first_name_cell)
        firstNameEditText = firstnameCell?.findViewById<EditText>(R.id.cell_card_property_editText)
        // Names use the person-name text variation so that the keyboard and autofill treat them as
        // names.
        firstNameEditText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME
        firstNameEditText?.visibility = View.VISIBLE
        firstNameEditText?.setAutofillHints("name", "first")
        firstnameInputLayout = firstnameCell?.findViewById<MPTextInputLayout>(R.id.cell_card_property_editText_wrapper)
        firstnameInputLayout?.hint = getString(CommonR.string.signup_field_firstname)
        firstnameInputLayout?.visibility = View.VISIBLE

        lastnameCell = findViewById<ViewGroup>(R.id.activity_signup_last_name_cell)
        lastNameEditText = lastnameCell!!.findViewById<EditText>(R.id.cell_card_property_editText)
        lastNameEditText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME
        lastNameEditText?.visibility = View.VISIBLE
        lastNameEditText?.setAutofillHints("name", "last")
        lastnameInputLayout = lastnameCell!!.findViewById<MPTextInputLayout>(R.id.cell_card_property_editText_wrapper)
        lastnameInputLayout?.hint = getString(CommonR.string.signup_field_lastname)
        lastnameInputLayout?.visibility = View.VISIBLE

        companyCell = findViewById<ViewGroup>(R.id.activity_signup_company_cell)
        companyEditText = companyCell?.findViewById<EditText>(R.id.cell_card_property_editText)
        companyEditText!!.visibility = View.VISIBLE
        companyEditText?.setAutofillHints("company")
        companyInputLayout = companyCell?.findViewById<MPTextInputLayout>(R.id.cell_card_property_editText_wrapper)
        companyInputLayout?.hint = getString(CommonR.string.signup_field_company)
        companyInputLayout?.visibility = View.VISIBLE

        streetCell1 = findViewById<ViewGroup>(R.id.activity_signup_street1_cell)
        streetEditText1 = streetCell1?.findViewById<EditText>(R.id.cell_card_property_editText)
        // Street, zip and city use the postal-address variation of plain text.
        streetEditText1?.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
        streetEditText1?.visibility = View.VISIBLE
        streetEditText1?.setAutofillHints("street")
        streetInputLayout1 = streetCell1?.findViewById<View>(R.id.cell_card_property_editText_wrapper) as MPTextInputLayout
        streetInputLayout1?.hint = getString(CommonR.string.signup_field_street)
        streetInputLayout1?.visibility = View.VISIBLE

        streetCell2 = findViewById<View>(R.id.activity_signup_street2_cell) as ViewGroup
        streetEditText2 = streetCell2?.findViewById<View>(R.id.cell_card_property_editText) as EditText
        streetEditText2?.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
        streetEditText2?.visibility = View.VISIBLE
        streetEditText2?.setAutofillHints("street")
        streetInputLayout2 = streetCell2?.findViewById<View>(R.id.cell_card_property_editText_wrapper) as MPTextInputLayout
        streetInputLayout2?.hint = getString(CommonR.string.signup_field_street)
        streetInputLayout2?.visibility = View.VISIBLE

        zipCell = findViewById<View>(R.id.activity_signup_zip_cell) as ViewGroup
        zipEditText = zipCell?.findViewById<View>(R.id.cell_card_property_editText) as EditText
        zipEditText?.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
        zipEditText?.visibility = View.VISIBLE
        zipEditText?.setAutofillHints("postalCode")
        zipInputLayout = zipCell?.findViewById<View>(R.id.cell_card_property_editText_wrapper) as MPTextInputLayout
        zipInputLayout?.hint = getString(CommonR.string.signup_field_zip)
        zipInputLayout?.visibility = View.VISIBLE

        cityCell = findViewById<View>(R.id.activity_signup_city_cell) as ViewGroup
        cityEditText = cityCell?.findViewById<View>(R.id.cell_card_property_editText) as EditText
        cityEditText?.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
        cityEditText?.visibility = View.VISIBLE
        cityEditText?.setAutofillHints("postalAddress")
        cityInputLayout = cityCell?.findViewById<View>(R.id.cell_card_property_editText_wrapper) as MPTextInputLayout
        cityInputLayout?.hint = getString(CommonR.string.signup_field_city)
        cityInputLayout?.visibility = View.VISIBLE

        countryCell = findViewById<View>(R.id.activity_signup_country_cell) as ViewGroup
        countrySpinner = countryCell?.findViewById<View>(R.id.cell_card_property_spinner) as MPSpinner
        countrySpinner?.visibility = View.VISIBLE
        // NO_EXCLUDE_DESCENDANTS keeps the spinner and its children out of autofill.
        countrySpinner?.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        countryLabel = countryCell?.findViewById<View>(R.id.cell_card_property_label) as TextView
        countryLabel?.text = getString(CommonR.string.signup_field_country)
        countryLabel?.visibility = View.VISIBLE

        emailCell = findViewById<View>(R.id.activity_signup_email_cell) as ViewGroup
        emailEditText = emailCell?.findViewById<View>(R.id.cell_card_property_editText) as EditText
        emailEditText?.inputType =
            InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_CLASS_TEXT
        // This watcher is added once here and stays for the activity's life, unlike emailWatcher,
        // which onResume adds and onPause removes.
        emailEditText?.addTextChangedListener(ValidationTextWatcher(this))
        emailEditText?.visibility = View.VISIBLE
        emailEditText?.setAutofillHints("emailAddress")
        emailInputLayout = emailCell!!.findViewById<View>(R.id.cell_card_property_editText_wrapper) as MPTextInputLayout
        emailInputLayout?.hint = getString(CommonR.string.signup_field_email)
        emailInputLayout?.visibility = View.VISIBLE

        emailRepeatCell = findViewById<View>(R.id.activity_signup_repeat_email_cell) as ViewGroup
        emailRepeatCell?.visibility = View.GONE
        emailRepeatEditText = emailRepeatCell?.findViewById<View>(R.id.cell_card_property_editText) as EditText
        emailRepeatEditText?.inputType =
            InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_CLASS_TEXT
        emailRepeatEditText?.visibility = View.VISIBLE
        emailRepeatEditText?.setAutofillHints("emailAddress")
        emailRepeatInputLayout = emailRepeatCell?.findViewById<View>(R.id.cell_card_property_editText_wrapper) as MPTextInputLayout
        emailRepeatInputLayout?.hint = getString(CommonR.string.signup_field_email_repetition)
        emailRepeatInputLayout?.visibility = View.VISIBLE

        phoneNumberCell = findViewById<View>(R.id.activity_signup_phone_number_cell) as ViewGroup
        phoneNumberEditText = phoneNumberCell?.findViewById<View>(R.id.cell_card_property_editText) as EditText
        phoneNumberEditText?.inputType = InputType.TYPE_CLASS_PHONE
        phoneNumberEditText?.visibility = View.VISIBLE
        phoneNumberEditText?.setAutofillHints("phone")
        phoneNumberInputLayout = phoneNumberCell?.findViewById<View>(R.id.cell_card_property_editText_wrapper) as MPTextInputLayout
        phoneNumberInputLayout?.hint = getString(CommonR.string.signup_field_phone)
        phoneNumberInputLayout?.visibility = View.VISIBLE

        mobilePhoneNumberCell = findViewById<View>(R.id.activity_signup_mobile_phone_number_cell) as ViewGroup
        mobilePhoneNumberEditText = mobilePhoneNumberCell?.findViewById<View>(R.id.cell_card_property_editText) as EditText
        mobilePhoneNumberEditText?.inputType = InputType.TYPE_CLASS_PHONE
        mobilePhoneNumberEditText?.visibility = View.VISIBLE
        mobilePhoneNumberEditText?.setAutofillHints("phone")
        mobilePhoneNumberInputLayout = mobilePhoneNumberCell?.findViewById<View>(R.id.cell_card_property_editText_wrapper) as MPTextInputLayout
        mobilePhoneNumberInputLayout?.hint = getString(CommonR.string.signup_field_mobilephone)
        mobilePhoneNumberInputLayout?.visibility = View.VISIBLE

        fax = findViewById<View>(R.id.activity_signup_fax_cell) as ViewGroup
        faxEditText = fax?.findViewById<View>(R.id.cell_card_property_editText) as EditText
        faxEditText?.inputType = InputType.TYPE_CLASS_PHONE
        faxEditText?.visibility = View.VISIBLE
        faxEditText?.setAutofillHints("phone", "fax")
        faxInputLayout = fax?.findViewById<View>(R.id.cell_card_property_editText_wrapper) as MPTextInputLayout
        faxInputLayout?.hint = getString(CommonR.string.signup_field_fax)
        faxInputLayout?.visibility = View.VISIBLE

        birthdayCell = findViewById<View>(R.id.activity_signup_birthday_cell) as ViewGroup
        birthdayEditText = birthdayCell?.findViewById<View>(R.id.cell_card_property_editText) as EditText
        birthdayEditText?.inputType =
            InputType.TYPE_DATETIME_VARIATION_DATE or InputType.TYPE_CLASS_DATETIME
        // Not focusable, so no keyboard opens and a tap reaches the click listener set further
        // down.
        birthdayEditText?.isFocusable = false
        birthdayEditText?.visibility = View.VISIBLE
        birthdayEditText?.setAutofillHints("birthday")
        birthdayInputLayout = birthdayCell?.findViewById<View>(R.id.cell_card_property_editText_wrapper) as MPTextInputLayout
        birthdayInputLayout?.hint = getString(CommonR.string.signup_field_birthday)
        birthdayInputLayout?.visibility = View.VISIBLE
        // The delete button is kept so that showBirthdayPicker can pass it on for optional
        // birthdays and onRestoreInstanceState can show it again.
        birthdayDeleteButton = birthdayCell?.findViewById<View>(R.id.cell_card_property_button_delete) as Button

        genderCell = findViewById<View>(R.id.activity_signup_gender_cell) as ViewGroup
        genderSpinner = genderCell?.findViewById<View>(R.id.cell_card_property_spinner) as MPSpinner
        genderSpinner?.visibility = View.VISIBLE
        genderSpinner?.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        genderLabel = genderCell?.findViewById<View>(R.id.cell_card_property_label) as TextView
        genderLabel?.text = getString(CommonR.string.signup_field_gender)
        genderLabel?.visibility = View.VISIBLE

        otherGenderCell = findViewById<View>(R.id.activity_signup_other_gender_cell) as ViewGroup
        otherGenderEditText = otherGenderCell?.findViewById<View>(R.id.cell_card_property_editText) as EditText
        otherGenderEditText?.visibility = View.VISIBLE
        otherGenderEditText?.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        otherGenderInputLayout = otherGenderCell?.findViewById<View>(R.id.cell_card_property_editText_wrapper) as MPTextInputLayout
        otherGenderInputLayout?.hint = getString(CommonR.string.signup_field_gender)
        otherGenderInputLayout?.visibility = View.VISIBLE

        houseNumberCell = findViewById<View>(R.id.activity_signup_housenumber_cell) as ViewGroup
        houseNumberEditText = houseNumberCell?.findViewById<View>(R.id.cell_card_property_editText) as EditText
        houseNumberEditText?.visibility = View.VISIBLE
        houseNumberEditText?.setAutofillHints("house", "number")
        houseNumberInputLayout = houseNumberCell?.findViewById<View>(R.id.cell_card_property_editText_wrapper) as MPTextInputLayout
        houseNumberInputLayout?.hint = getString(CommonR.string.signup_field_housenumber)
        houseNumberInputLayout?.visibility = View.VISIBLE

        storeCell = findViewById<View>(R.id.activity_signup_store_cell) as ViewGroup
        storeSpinner = storeCell?.findViewById<View>(R.id.cell_card_property_spinner) as MPSpinner
        storeSpinner?.visibility = View.VISIBLE
        storeSpinner?.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        storeLabel = storeCell?.findViewById<View>(R.id.cell_card_property_label) as TextView
        storeLabel?.setText(CommonR.string.signup_field_store)
        storeLabel?.visibility = View.VISIBLE

        scrollView = findViewById(R.id.scrollview)
        headerImageView =
            findViewById(R.id.activity_signup_header_img)
        // requireViewById throws if the layout lacks the view. The retailer line is hidden when
        // the card type has no name.
        val retailerView = requireViewById<TextView>(R.id.activity_signup_retailer)
        if (!TextUtils.isEmpty(catalogElement?.cardType?.name)) {
            retailerView.text = catalogElement?.cardType?.name
        } else {
            retailerView.visibility = View.GONE
        }
        val advsum = requireViewById<TextView>(R.id.activity_signup_advsum)
        if (!TextUtils.isEmpty(requestInfo?.advantagesSummary)) {
            advsum.text = requestInfo?.advantagesSummary
        } else {
            advsum.visibility = View.GONE
        }
        val morelink = requireViewById<TextView>(R.id.activity_signup_morelink)
        // The !! needs a request info here, and the "more" link only appears when it has
        // advantages text.
        if (!TextUtils.isEmpty(requestInfo!!.advantages)) {
            // Underlined HTML text built from the "more information" string plus " >", parsed in
            // legacy mode.
            val m3 = "<u>" + this.getString(CommonR.string.securityExtension_more_information) + " ></u>"
            morelink.text = Html.fromHtml(m3, Html.FROM_HTML_MODE_LEGACY)
            morelink.setOnClickListener(AdvantagesClickListener(this))
        } else {
            morelink.visibility = View.GONE
        }
        // Tapping the birthday field, deleting the birthday and choosing a country or gender are
        // all handled by listeners bound to this activity.
        birthdayEditText?.setOnClickListener(SignUpClickListener(this, 0))
        birthdayDeleteButton?.setOnClickListener(HideErrorClickListener(this))
        countrySpinner?.onItemSelectedListener = ColorSpinnerListener(this)
        genderSpinner?.onItemSelectedListener = VisibilitySpinnerListener(this)

        // set correct card number if available
        if (requestInfoCardExists) {
            // The data-class copy replaces the catalog element, so later readers such as
            // buildCardCreate see the request info's card number.
            catalogElement = catalogElement?.copy(
                cardNumber = requestInfo?.cardNumber
            )
        }

        // set correct barcode number if available
        if (requestInfoBarcodeExists) {
            // Same for the barcode number, when the request info has one.
            catalogElement = catalogElement?.copy(
                barcodeNumber = requestInfo?.barcodeNumber
            )
        }
        // The barcode type always comes from the card type, replacing any earlier value, even with
        // null.
        catalogElement = catalogElement?.copy(
            barcodeType = catalogElement?.cardType?.barcodeType
        )

        // init field from requestInfo data
        populateContent()

        // header height from the screen width on a 1.78 ratio
        headerHeight = (resources.displayMetrics.widthPixels / 1.78).toFloat()

        // The header image is only loaded when the request info has one; the header keeps its
        // computed height either way.
        if (requestInfo?.image != null) {
            ImageDisplay.setImage(
                headerImageView!!,
                ImageSource.Image(
                    requestInfo?.image,
                    ImageSize.LARGE
                ),
                0f
            )
        }
        // move screen content further down below the header image
        headerImageView?.layoutParams?.height = headerHeight.toInt()
        // The content padding equals the header height, so the form starts below the image. On a
        // 1080 px wide screen, 1080 / 1.78 ≈ 606.7, which becomes 606 px after toInt.
        val scrollViewContent =
            requireViewById<LinearLayout>(R.id.activity_signup_scrollviewcontent)
        scrollViewContent.setPadding(0, headerHeight.toInt(), 0, 0)
        // Each scroll change calls the parallax listener bound to this activity, which can use
        // headerHeight.
        scrollView?.viewTreeObserver?.addOnScrollChangedListener(ScrollParallaxListener(this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_create_card, menu)

        // findItem can return null for a menu without this id, so the item is only enabled and
        // given the tinted done icon when found.
        createOkMenuItem = menu.findItem(R.id.menu_create_card_ok)
            .also {
                if (it != null) {
                    it.isEnabled = true
                    it.icon = getTintedDrawable(
                        resources,
                        R.drawable.ic_actionbar_done,
                        CommonR.color.colorToolbarForeground
                    )
                }
            }
        return true
    }

    /**
     * The ok item shows the terms and conditions once the input is valid; any other item closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The enter and exit callbacks bracket the handling in try/finally, so the exit call also
        // runs on the early return for the ok item.
        com.dynatrace.android.callback.Callback.onOptionsItemSelected_ENTER(item)
        try {
            when (item.itemId) {
                // The ok item goes to validation and only then to the terms dialog. A failed
                // validation leaves the snackbar from validate showing, and the item is reported
                // as handled either way.
                R.id.menu_create_card_ok -> {
                    if (validate()) {
                        hideKeyboard()
                        showTermsDialog()
                    }
                    return true
                }

                else -> finish()
            }
            // Every other item, such as the toolbar's up button, finishes the activity and then
            // still passes through to the base handling.
            return super.onOptionsItemSelected(item)
        } finally {
            com.dynatrace.android.callback.Callback.onOptionsItemSelected_EXIT()
        }
    }

    /**
     * Removes the text watchers added in [onResume].
     */
    override fun onPause() {
        super.onPause()
        // Removes exactly the instances added in onResume. The fields keep their references, and
        // the next onResume replaces them with new watchers.
        titleWatcher?.let { titleEditText?.removeTextChangedListener(it) }
        firstNameWatcher?.let { firstNameEditText?.removeTextChangedListener(it) }
        lastNameWatcher?.let { lastNameEditText?.removeTextChangedListener(it) }
        companyWatcher?.let { companyEditText?.removeTextChangedListener(it) }
        street1Watcher?.let { streetEditText1?.removeTextChangedListener(it) }
        houseNumberWatcher?.let { houseNumberEditText?.removeTextChangedListener(it) }
        street2Watcher?.let { streetEditText2?.removeTextChangedListener(it) }
        zipWatcher?.let { zipEditText?.removeTextChangedListener(it) }
        cityWatcher?.let { cityEditText?.removeTextChangedListener(it) }
        emailWatcher?.let { emailEditText?.removeTextChangedListener(it) }
        emailRepeatWatcher?.let { emailRepeatEditText?.removeTextChangedListener(it) }
        phoneNumberWatcher?.let { phoneNumberEditText?.removeTextChangedListener(it) }
        mobilePhoneNumberWatcher?.let { mobilePhoneNumberEditText?.removeTextChangedListener(it) }
        faxWatcher?.let { faxEditText?.removeTextChangedListener(it) }
    }

    /**
     * Android calls this after onCreate and onStart, so the views and adapters built by
     * populateContent already exist.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val savedTitle = savedInstanceState.getString(TITLE)
        if (savedTitle != null) {
            titleEditText?.setText(savedTitle)
        }
        val savedFirstName = savedInstanceState.getString(FIRST_NAME)
        if (savedFirstName != null) {
            firstNameEditText?.setText(savedFirstName)
        }
        val savedLastName = savedInstanceState.getString(LAST_NAME)
        if (savedLastName != null) {
            lastNameEditText?.setText(savedLastName)
        }
        val savedCompanyName = savedInstanceState.getString(COMPANY)
        if (savedCompanyName != null) {
            companyEditText?.setText(savedCompanyName)
        }
        val savedAddress = savedInstanceState.getString(STREET1)
        if (savedAddress != null) {
            streetEditText1?.setText(savedAddress)
        }
        val savedHouseNumber = savedInstanceState.getString(HOUSENUMBER)
        if (savedHouseNumber != null) {
            houseNumberEditText?.setText(savedHouseNumber)
        }
        val savedAddress2 = savedInstanceState.getString(STREET2)
        if (savedAddress2 != null) {
            streetEditText2?.setText(savedAddress2)
        }
        val savedZip = savedInstanceState.getString(ZIP)
        if (savedZip != null) {
            zipEditText?.setText(savedZip)
        }
        val savedCity = savedInstanceState.getString(CITY)
        if (savedCity != null) {
            cityEditText?.setText(savedCity)
        }
        // getInt returns 0 when no country was saved, which selects the placeholder at position 0.
        countrySpinner?.setSelection(savedInstanceState.getInt(COUNTRY))
        val savedEmail = savedInstanceState.getString(EMAIL)
        if (savedEmail != null) {
            emailEditText?.setText(savedEmail)
        }
        val savedEmailRepeat = savedInstanceState.getString(EMAIL_REPEAT)
        if (savedEmailRepeat != null) {
            emailRepeatEditText?.setText(savedEmailRepeat)
        }
        val savedPhoneNumber = savedInstanceState.getString(PHONE_NUMBER)
        if (savedPhoneNumber != null) {
            phoneNumberEditText?.setText(savedPhoneNumber)
        }
        val savedMobilePhoneNumber = savedInstanceState.getString(MOBILE_PHONE_NUMBER)
        if (savedMobilePhoneNumber != null) {
            mobilePhoneNumberEditText?.setText(savedMobilePhoneNumber)
        }
        val savedFax = savedInstanceState.getString(FAX)
        if (savedFax != null) {
            faxEditText?.setText(savedFax)
        }
        val savedBirthday = savedInstanceState.getString(BIRTHDAY)
        if (savedBirthday != null) {
            // The displayed text and the stored date are restored here; the delete button is shown
            // again because a birthday text exists.
            birthdayEditText?.setText(savedBirthday)
            // Only the date's ISO string, as written by onSaveInstanceState, is parsed back into
            // the birthday field; the displayed text is restored separately.
            savedInstanceState.getString(BIRTHDAY_DATE)?.let { birthday = KxLocalDate.parse(it) }
            birthdayDeleteButton?.visibility = View.VISIBLE
        }
        // As with the country, a missing key gives 0 and selects the gender placeholder.
        genderSpinner?.setSelection(savedInstanceState.getInt(GENDER))
        val savedOtherGender = savedInstanceState.getString(OTHER_GENDER)
        if (savedOtherGender != null) {
            otherGenderEditText!!.setText(savedOtherGender)
        }
    }

    /**
     * Tracks the screen and adds the text watchers of the mandatory fields.
     */
    override fun onResume() {
        super.onResume()

        // Reports the sign-up screen each time it comes to the front, using mainRepo from the base
        // activity.
        mainRepo.trackScreen(ScreenName.SignUpCardScreen.instance)

        // Watchers are only created for mandatory fields, and new ones are created on every
        // resume. This relies on onPause having removed the previous instances.
        if (mTitleMandatory) {
            titleWatcher = RequiredFieldWatcher(
                titleInputLayout
            )
            titleEditText?.addTextChangedListener(titleWatcher)
        }
        if (mFirstNameMandatory) {
            firstNameWatcher = RequiredFieldWatcher(
                firstnameInputLayout
            )
            firstNameEditText?.addTextChangedListener(firstNameWatcher)
        }
        if (mLastNameMandatory) {
            lastNameWatcher = RequiredFieldWatcher(
                lastnameInputLayout
            )
            lastNameEditText?.addTextChangedListener(lastNameWatcher)
        }
        if (mCompanyMandatory) {
            companyWatcher = RequiredFieldWatcher(
                companyInputLayout
            )
            companyEditText?.addTextChangedListener(companyWatcher)
        }
        if (mStreet1Mandatory) {
            street1Watcher = RequiredFieldWatcher(
                streetInputLayout1
            )
            streetEditText1?.addTextChangedListener(street1Watcher)
        }
        if (isHouseNumberMandatory) {
            houseNumberWatcher = RequiredFieldWatcher(
                houseNumberInputLayout
            )
            houseNumberEditText?.addTextChangedListener(houseNumberWatcher)
        }
        if (mStreet2Mandatory) {
            street2Watcher = RequiredFieldWatcher(
                streetInputLayout2
            )
            streetEditText2?.addTextChangedListener(street2Watcher)
        }
        if (mZipMandatory) {
            zipWatcher = RequiredFieldWatcher(
                zipInputLayout
            )
            zipEditText?.addTextChangedListener(zipWatcher)
        }
        if (mCityMandatory) {
            cityWatcher = RequiredFieldWatcher(
                cityInputLayout
            )
            cityEditText?.addTextChangedListener(cityWatcher)
        }
        // The main email watcher also checks the format. The repeat watcher is created with true,
        // so it skips the format check and only compares the two fields.
        if (mEmailMandatory) {
            emailWatcher = EmailTextWatcher(
                emailInputLayout,
                false
            )
            emailEditText?.addTextChangedListener(emailWatcher)
            emailRepeatWatcher = EmailTextWatcher(
                emailRepeatInputLayout,
                true
            )
            emailRepeatEditText?.addTextChangedListener(emailRepeatWatcher)
        }
        if (mPhoneNumberMandatory) {
            phoneNumberWatcher = RequiredFieldWatcher(
                phoneNumberInputLayout
            )
            phoneNumberEditText?.addTextChangedListener(phoneNumberWatcher)
        }
        if (mMobilePhoneNumberMandatory) {
            mobilePhoneNumberWatcher = RequiredFieldWatcher(
                mobilePhoneNumberInputLayout
            )
            mobilePhoneNumberEditText?.addTextChangedListener(mobilePhoneNumberWatcher)
        }
        if (mFaxMandatory) {
            faxWatcher = RequiredFieldWatcher(
                faxInputLayout
            )
            faxEditText?.addTextChangedListener(faxWatcher)
        }
    }

    /**
     * Only non-blank text and real spinner selections are written, so blank fields restore nothing
     * and keep whatever onCreate and populateContent set.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (!CardEditActivityBase.isBlank(titleEditText)) {
            outState.putString(TITLE, titleEditText?.text.toString())
        }
        if (!CardEditActivityBase.isBlank(firstNameEditText)) {
            outState.putString(
                FIRST_NAME,
                firstNameEditText?.text.toString()
            )
        }
        if (!CardEditActivityBase.isBlank(lastNameEditText)) {
            outState.putString(
                LAST_NAME,
                lastNameEditText?.text.toString()
            )
        }
        if (!CardEditActivityBase.isBlank(companyEditText)) {
            outState.putString(COMPANY, companyEditText?.text.toString())
        }
        if (!CardEditActivityBase.isBlank(streetEditText1)) {
            outState.putString(STREET1, streetEditText1?.text.toString())
        }
        if (!CardEditActivityBase.isBlank(houseNumberEditText)) {
            outState.putString(
                HOUSENUMBER,
                houseNumberEditText?.text.toString()
            )
        }
        if (!CardEditActivityBase.isBlank(streetEditText2)) {
            outState.putString(STREET2, streetEditText2?.text.toString())
        }
        if (!CardEditActivityBase.isBlank(zipEditText)) {
            outState.putString(ZIP, zipEditText?.text.toString())
        }
        if (!CardEditActivityBase.isBlank(cityEditText)) {
            outState.putString(CITY, cityEditText?.text.toString())
        }
        if (!arrayContains(countrySpinner)) {
            // The !! is reached only when arrayContains found a real selection, which rules out a
            // null spinner.
            outState.putInt(COUNTRY, countrySpinner?.selectedItemPosition!!)
        }
        // The repeat email is only saved together with a non-blank main email.
        if (!CardEditActivityBase.isBlank(emailEditText)) {
            outState.putString(EMAIL, emailEditText?.text.toString())
            if (!CardEditActivityBase.isBlank(emailRepeatEditText)) {
                outState.putString(
                    EMAIL_REPEAT,
                    emailRepeatEditText?.text.toString()
                )
            }
        }
        if (!CardEditActivityBase.isBlank(phoneNumberEditText)) {
            outState.putString(
                PHONE_NUMBER,
                phoneNumberEditText?.text.toString()
            )
        }
        if (!CardEditActivityBase.isBlank(mobilePhoneNumberEditText)) {
            outState.putString(
                MOBILE_PHONE_NUMBER,
                mobilePhoneNumberEditText?.text.toString()
            )
        }
        if (!CardEditActivityBase.isBlank(faxEditText)) {
            outState.putString(FAX, faxEditText?.text.toString())
        }
        // The formatted text and the ISO date are saved together, so a restore brings back both
        // the display and the birthday field.
        if (!CardEditActivityBase.isBlank(birthdayEditText)) {
            outState.putString(BIRTHDAY, birthdayEditText?.text.toString())
            birthday?.let { outState.putString(BIRTHDAY_DATE, it.toString()) }
        }
        if (!arrayContains(genderSpinner)) {
            // The other-gender text is saved only when position 3 ("other") is selected and the
            // field has text.
            outState.putInt(GENDER, genderSpinner?.selectedItemPosition!!)
            if (genderSpinner?.selectedItemPosition == 3 && !CardEditActivityBase.isBlank(otherGenderEditText)) {
                outState.putString(OTHER_GENDER, otherGenderEditText?.text.toString())
            }
        }
        super.onSaveInstanceState(outState)
    }
}
