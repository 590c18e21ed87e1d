/*
 * Collects the token SDK's enums: plain ones, ones that Gson maps through @SerializedName, and
 * Parcelable ones. Each Parcelable enum writes its constant name with writeString and reads it
 * back through the shared enumCreator, which calls enumValueOf on that string, so both sides agree
 * only while the constant names stay unchanged. The three card item enums also offer fromValue,
 * which maps wire text to a constant.
 */
package at.privatra.sdk.token

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The enums of the token SDK's public models. The parcelable ones travel by constant name.
 */

/** Registration state: SDK_NEW until a PIN was set up and the wallet registered. */
enum class BCSdkState { SDK_NEW, SDK_REGISTERED }

/** Backend domain of the wallet. */
enum class BCDomain { BCE, BCN }

enum class BCCardState { ACTIVE, PREVIEW, ONBOARDING, SUSPENDED, DELETED }

enum class BCNfcStates { SETUP, ACTIVE }

/**
 * value is the action's wire text; unlike the card item enums below, this enum has no fromValue.
 */
enum class BCTutorialButtonAction(val value: String) {
    EXTERNAL_BROWSER("externalBrowser"), INTERNAL_BROWSER("internalBrowser"), SKIP("skip"),
    CONTINUE("continue"), ONBOARDING("onboarding"), RESTART("restart")
}

enum class BCMerchantTransactionStatus { PENDING, APPROVED, FAILED }

enum class BCCountryCode {
    @SerializedName("at") AT, @SerializedName("de") DE, @SerializedName("it") IT,
    @SerializedName("eu") EU, @SerializedName("ng") NG
}

/**
 * The JSON names differ from the constant names; for example, "apQrcode" stands for AP_QR_CODE.
 */
enum class BCPaymentMethod {
    @SerializedName("apBarcode") AP_BARCODE, @SerializedName("barcode") BARCODE,
    @SerializedName("qrcode") QR_CODE, @SerializedName("apQrcode") AP_QR_CODE,
    @SerializedName("miniApp") MINI_APP, @SerializedName("nfc") NFC,
    @SerializedName("userScan") USER_SCAN, @SerializedName("apUserScan") AP_USER_SCAN
}

/**
 * Written as its name: OPEN_URL goes into the parcel as the string "OPEN_URL" and comes back
 * through enumValueOf.
 */
enum class BCOverlayAction : Parcelable {
    HIDE, ONBOARD, OPEN_URL, CUSTOM;

    /**
     * 0 because the parcel holds only a string and no file descriptors.
     */
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)
    companion object {
        // The Parcelable machinery looks for a static field named CREATOR; @JvmField exposes this
        // companion val as one.
        @JvmField val CREATOR = enumCreator<BCOverlayAction>()
    }
}

enum class BCOverlayTarget : Parcelable {
    EXTERNAL_BROWSER, INTERNAL_BROWSER, DEEP_LINK;

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)
    companion object {
        @JvmField val CREATOR = enumCreator<BCOverlayTarget>()
    }
}

enum class BCOverlayDisplayStrategy : Parcelable {
    ICON, IMMEDIATE, PAYMENT_SUCCESS;

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)
    companion object {
        @JvmField val CREATOR = enumCreator<BCOverlayDisplayStrategy>()
    }
}

enum class BCOverlayType : Parcelable {
    WARNING, BLOCKER;

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)
    companion object {
        @JvmField val CREATOR = enumCreator<BCOverlayType>()
    }
}

enum class BCOverlayWorkflowType : Parcelable {
    SDD_MANDATE_MIGRATION, UNKNOWN_WORKFLOW;

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)
    companion object {
        @JvmField val CREATOR = enumCreator<BCOverlayWorkflowType>()
    }
}

/** Workflow of an overlay as the backend sends it. */
enum class BCTokenDtoOverlayWorkflowType {
    /**
     * Gson reads "sddMandateMigration" as this constant; BCOverlayWorkflowType has the same
     * constant names and is the Parcelable form.
     */
    @SerializedName("sddMandateMigration") SDD_MANDATE_MIGRATION,
    @SerializedName("unknownWorkflow") UNKNOWN_WORKFLOW
}

/**
 * Parcels and reads back the same way as BCOverlayAction, by constant name.
 */
enum class BCMerchantTokenState : Parcelable {
    ACTIVE, REVOKED, USER_CONFIRMED, USER_DECLINED;

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)
    companion object {
        @JvmField val CREATOR = enumCreator<BCMerchantTokenState>()
    }
}

enum class BCCardMenuItemType : Parcelable {
    INFO, URL;

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)
    companion object {
        @JvmField val CREATOR = enumCreator<BCCardMenuItemType>()
    }
}

/**
 * value is the JSON text and name is what the parcel carries; for BALANCE they differ in case,
 * "balance" against "BALANCE".
 */
enum class BCCardItemLayoutType(val value: String) : Parcelable {
    BALANCE("balance");

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)
    companion object {
        @JvmField val CREATOR = enumCreator<BCCardItemLayoutType>()
        // Scans entries in declaration order: fromValue("balance") gives BALANCE, while "BALANCE"
        // or any other text throws NoSuchElementException.
        fun fromValue(value: String): BCCardItemLayoutType = entries.first { it.value == value }
    }
}

enum class BCCardItemBannerType(val value: String) : Parcelable {
    WARNING("warning"), ERROR("error"), INFO("info");

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)
    companion object {
        @JvmField val CREATOR = enumCreator<BCCardItemBannerType>()
        // Matching is exact and case-sensitive: "info" gives INFO, but "INFO" throws.
        fun fromValue(value: String): BCCardItemBannerType = entries.first { it.value == value }
    }
}

enum class BCCardItemActionType(val value: String) : Parcelable {
    /**
     * fromValue returns UNKNOWN_MENU_ITEM_ACTION only for the exact text "unknownMenuItemAction";
     * any other unmatched text throws instead of mapping to it.
     */
    OPEN_URL("openUrl"), UNKNOWN_MENU_ITEM_ACTION("unknownMenuItemAction");

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)
    companion object {
        @JvmField val CREATOR = enumCreator<BCCardItemActionType>()
        fun fromValue(value: String): BCCardItemActionType = entries.first { it.value == value }
    }
}

/** Reads an enum constant back by the name its writeToParcel wrote. */
internal inline fun <reified E : Enum<E>> enumCreator(): Parcelable.Creator<E> = object : Parcelable.Creator<E> {
    // readString()!! throws NullPointerException when the parcel holds a null string there, and
    // enumValueOf throws IllegalArgumentException for a name that matches no constant of E.
    override fun createFromParcel(source: Parcel): E = enumValueOf(source.readString()!!)
    // Because E is reified, the array can be made with E's runtime class; the cast is unchecked
    // because Array.newInstance returns Object.
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<E?> = java.lang.reflect.Array.newInstance(E::class.java, size) as Array<E?>
}

/** Kind of a notification of the older token SDK: ALERT only informs, CONFIRM asks for an answer. */
enum class BCNotificationType { ALERT, CONFIRM }

/** Answer to a notification of the older token SDK. */
enum class BCAcknowledgeType { OK, CANCEL }

/** Page of the card portal a portal URL leads to. */
enum class BCPortalDeepLink
