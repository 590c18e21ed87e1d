/*
 * Holds a location's coordinates, address and contact details, mapped to and from JSON by Jackson.
 * Each field has a getter and setter under the same JSON name. There are no ORMLite annotations,
 * so this class is not stored as its own table.
 */
package at.calnoren.bssbase.data.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * implementation of the itemLocation entity
 */
public class BssItemLocation extends BssJsonEntity implements Serializable {


    /**
     * Boxed Double values let missing coordinates stay null instead of defaulting to 0.0.
     */
    private Double latitude;
    private Double longitude;
    private String name;
    private String additionalName;
    /**
     * Address parts are kept as separate strings. A String zip keeps leading zeros that a number
     * would drop.
     */
    private String street;
    private String zip;
    private String city;
    private String state;
    private String country;
    /**
     * The contact fields and the following URI fields are stored exactly as given, with no checks
     * in their setters.
     */
    private String email;
    private String webUri;
    private String phoneNumber;
    private String faxNumber;
    private String facebookUri;
    private String twitterUri;

    /**
     * The getters return the stored value or null; none of them applies a fallback.
     */
    @JsonProperty("latitude")
    public Double getLatitude() {
        return latitude;
    }

    @JsonProperty("latitude")
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    @JsonProperty("longitude")
    public Double getLongitude() {
        return longitude;
    }

    @JsonProperty("longitude")
    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("additionalName")
    public String getAdditionalName() {
        return additionalName;
    }

    @JsonProperty("additionalName")
    public void setAdditionalName(String additionalName) {
        this.additionalName = additionalName;
    }

    @JsonProperty("street")
    public String getStreet() {
        return street;
    }

    @JsonProperty("street")
    public void setStreet(String street) {
        this.street = street;
    }

    @JsonProperty("zip")
    public String getZip() {
        return zip;
    }

    @JsonProperty("zip")
    public void setZip(String zip) {
        this.zip = zip;
    }

    @JsonProperty("city")
    public String getCity() {
        return city;
    }

    @JsonProperty("city")
    public void setCity(String city) {
        this.city = city;
    }

    @JsonProperty("state")
    public String getState() {
        return state;
    }

    @JsonProperty("state")
    public void setState(String state) {
        this.state = state;
    }

    @JsonProperty("country")
    public String getCountry() {
        return country;
    }

    @JsonProperty("country")
    public void setCountry(String country) {
        this.country = country;
    }

    @JsonProperty("email")
    public String getEmail() {
        return email;
    }

    @JsonProperty("email")
    public void setEmail(String email) {
        this.email = email;
    }

    @JsonProperty("webUri")
    public String getWebUri() {
        return webUri;
    }

    @JsonProperty("webUri")
    public void setWebUri(String webUri) {
        this.webUri = webUri;
    }

    @JsonProperty("phoneNumber")
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @JsonProperty("phoneNumber")
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @JsonProperty("faxNumber")
    public String getFaxNumber() {
        return faxNumber;
    }

    @JsonProperty("faxNumber")
    public void setFaxNumber(String faxNumber) {
        this.faxNumber = faxNumber;
    }

    @JsonProperty("facebookUri")
    public String getFacebookUri() {
        return facebookUri;
    }

    @JsonProperty("facebookUri")
    public void setFacebookUri(String facebookUri) {
        this.facebookUri = facebookUri;
    }

    @JsonProperty("twitterUri")
    public String getTwitterUri() {
        return twitterUri;
    }

    @JsonProperty("twitterUri")
    public void setTwitterUri(String twitterUri) {
        this.twitterUri = twitterUri;
    }
}
