/*
 * Holds a retailer's postal address, contact channels and geographic location. Gson fills it from
 * JSON through the @SerializedName keys, and callers read it back through plain getters and
 * setters. Any field stays null when its JSON key is missing, and only getZip turns that null into
 * a default. Because the class is Serializable, instances can also be passed through Java
 * serialization, which depends on the fixed serialVersionUID.
 */
package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class BssRetailerContact extends BssJsonEntity implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it makes previously serialized instances
     * fail to deserialize with InvalidClassException.
     */
    public static final long serialVersionUID = -7150109510872108836L;

    static {
        // Runs once when the class is loaded and creates an empty Companion that is immediately
        // discarded, since Companion declares no members.
        new Companion();
    }

    @SerializedName("city")
    private String city;

    @SerializedName("country")
    private String country;

    @SerializedName("email")
    private String email;

    @SerializedName("facebookUri")
    private String facebookUri;

    @SerializedName("faxNumber")
    private String faxNumber;

    /**
     * Nested JSON object that Gson maps field by field into a BssGeoLocation; it is null when the
     * "geoLocation" key is absent.
     */
    @SerializedName("geoLocation")
    private BssGeoLocation geoLocation;

    @SerializedName("phoneNumber")
    private String phoneNumber;

    @SerializedName("street")
    private String street;

    @SerializedName("twitterUri")
    private String twitterUri;

    @SerializedName("webUri")
    private String webUri;

    @SerializedName("zip")
    private String zip;
    public final String getCity() {
        return city;
    }

    public final String getCountry() {
        return country;
    }

    public final String getEmail() {
        return email;
    }

    public final String getFacebookUri() {
        return facebookUri;
    }

    public final String getFaxNumber() {
        return faxNumber;
    }

    public final BssGeoLocation getGeoLocation() {
        return geoLocation;
    }

    public final String getPhoneNumber() {
        return phoneNumber;
    }

    public final String getStreet() {
        return street;
    }

    public final String getTwitterUri() {
        return twitterUri;
    }

    public final String getWebUri() {
        return webUri;
    }

    /**
     * Unlike the other getters this one never returns null: a contact parsed from JSON without a
     * "zip" key reads as "", so callers can concatenate or compare the value without a null check.
     */
    public final String getZip() {
        String zip = this.zip;
        return zip == null ? "" : zip;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setFacebookUri(String facebookUri) {
        this.facebookUri = facebookUri;
    }

    public final void setFaxNumber(String faxNumber) {
        this.faxNumber = faxNumber;
    }

    public final void setGeoLocation(BssGeoLocation bssGeoLocation) {
        this.geoLocation = bssGeoLocation;
    }

    public final void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public final void setStreet(String street) {
        this.street = street;
    }

    public final void setTwitterUri(String twitterUri) {
        this.twitterUri = twitterUri;
    }

    public final void setWebUri(String webUri) {
        this.webUri = webUri;
    }

    public final void setZip(String zip) {
        this.zip = zip;
    }

    public static final class Companion {
    }
}
