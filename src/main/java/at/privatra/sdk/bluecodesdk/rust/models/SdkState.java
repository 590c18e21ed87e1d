/*
 * SDK registration states. Each value string repeats its @SerializedName, so getValue gives the
 * JSON form, such as "registeredSdk" for REGISTERED.
 */
package at.privatra.sdk.bluecodesdk.rust.models;

import com.google.gson.annotations.SerializedName;

public enum SdkState {

    @SerializedName("newSdk") NEW("newSdk"),
    @SerializedName("registeredSdk") REGISTERED("registeredSdk"),
    @SerializedName("unknownState") UNKNOWN("unknownState");

    private final String value;


    SdkState(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
