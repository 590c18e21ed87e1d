/*
 * Bottom sheet content kinds. Each constant stores the same string as its @SerializedName, so
 * getValue returns exactly the form Gson reads and writes, such as "customUrl" for CUSTOM_URL.
 * Anything that compares values must use getValue, not name().
 */
package at.privatra.sdk.bluecodesdk.rust.models;

import com.google.gson.annotations.SerializedName;

public enum BottomSheetContentType {
    @SerializedName("settings") SETTINGS("settings"),
    @SerializedName("onboarding") ONBOARDING("onboarding"),
    @SerializedName("customUrl") CUSTOM_URL("customUrl"),
    @SerializedName("custom") CUSTOM("custom"),
    @SerializedName("camera") CAMERA("camera"),
    @SerializedName("nfc") NFC("nfc"),
    @SerializedName("alipayPlus") ALIPAY_PLUS("alipayPlus"),
    @SerializedName("unknownContentType") UNKNOWN("unknownContentType");

    private final String value;


    BottomSheetContentType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
