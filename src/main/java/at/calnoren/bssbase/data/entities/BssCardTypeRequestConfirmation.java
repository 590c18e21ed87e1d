/*
 * Holds what a user submits to confirm a card type request: a request token, name and title,
 * company, a split street address, contact numbers, birthday, gender, a retailer store id, login
 * credentials and two yes-or-no choices. Gson maps each field to a JSON key of the same name. No
 * field has a database annotation, so instances exist only as JSON or as serialized Java objects.
 */
package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class BssCardTypeRequestConfirmation extends BssJsonEntity implements Serializable
{
    /**
     * Java serialization checks this value when reading. Changing it makes previously serialized
     * copies of this class unreadable.
     */
    public static final long serialVersionUID = 6279657900190189641L;

    /**
     * This is sent under the same requestToken key that BssCardTypeRequestInfo carries.
     */
    @SerializedName("requestToken")
    private String requestToken;

    @SerializedName("title")
    private String title;

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("company")
    private String company;

    @SerializedName("street1")
    private String street1;

    @SerializedName("houseNumber")
    private String houseNumber;

    @SerializedName("street2")
    private String street2;

    @SerializedName("zip")
    private String zip;

    @SerializedName("city")
    private String city;

    @SerializedName("countryIsoCode")
    private String countryIsoCode;

    @SerializedName("email")
    private String email;

    @SerializedName("phoneNumber")
    private String phoneNumber;

    @SerializedName("mobilePhoneNumber")
    private String mobilePhoneNumber;

    @SerializedName("fax")
    private String fax;

    /**
     * The birthday travels as free text, and no date parsing or format check happens in this
     * class.
     */
    @SerializedName("birthday")
    private String birthday;

    /**
     * This field is typed as BssGenderEnum, while BssCardUser keeps gender as a plain String. Gson
     * leaves it null when the incoming text matches no constant.
     */
    @SerializedName("gender")
    private BssGenderEnum gender;

    /**
     * This is free text next to gender. Nothing here ties its presence to a particular gender
     * value.
     */
    @SerializedName("otherGenderDetails")
    private String otherGenderDetails;

    @SerializedName("retailerStoreId")
    private String retailerStoreId;

    /**
     * This is a boxed Boolean, unlike BssCardType's flags, so it has three states. It is null when
     * never set or absent from the JSON, and otherwise true or false.
     */
    @SerializedName("persistPersonalData")
    private Boolean persistPersonalData;

    /**
     * The username and password keys match those in BssCardUser.
     */
    @SerializedName("username")
    private String username;

    @SerializedName("password")
    private String password;

    /**
     * This is boxed like persistPersonalData, so a missing answer stays null rather than turning
     * into false.
     */
    @SerializedName("marketingAgreement")
    private Boolean marketingAgreement;

    public String getRequestToken()
    {
        return requestToken;
    }

    public void setRequestToken(String requestToken)
    {
        this.requestToken = requestToken;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public void setFirstName(String firstName)
    {
        this.firstName = firstName;
    }

    public String getLastName()
    {
        return lastName;
    }

    public void setLastName(String lastName)
    {
        this.lastName = lastName;
    }

    public String getCompany()
    {
        return company;
    }

    public void setCompany(String company)
    {
        this.company = company;
    }

    public String getStreet1()
    {
        return street1;
    }

    public void setStreet1(String street1)
    {
        this.street1 = street1;
    }

    public String getHouseNumber()
    {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber)
    {
        this.houseNumber = houseNumber;
    }

    public String getStreet2()
    {
        return street2;
    }

    public void setStreet2(String street2)
    {
        this.street2 = street2;
    }

    public String getZip()
    {
        return zip;
    }

    public void setZip(String zip)
    {
        this.zip = zip;
    }

    public String getCity()
    {
        return city;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public String getCountryIsoCode()
    {
        return countryIsoCode;
    }

    public void setCountryIsoCode(String countryIsoCode)
    {
        this.countryIsoCode = countryIsoCode;
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public String getPhoneNumber()
    {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber)
    {
        this.phoneNumber = phoneNumber;
    }

    public String getMobilePhoneNumber()
    {
        return mobilePhoneNumber;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber)
    {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

    public String getFax()
    {
        return fax;
    }

    public void setFax(String fax)
    {
        this.fax = fax;
    }

    public String getBirthday()
    {
        return birthday;
    }

    public void setBirthday(String birthday)
    {
        this.birthday = birthday;
    }

    public BssGenderEnum getGender()
    {
        return gender;
    }

    public void setGender(BssGenderEnum gender)
    {
        this.gender = gender;
    }

    public String getOtherGenderDetails()
    {
        return otherGenderDetails;
    }

    public void setOtherGenderDetails(String otherGenderDetails)
    {
        this.otherGenderDetails = otherGenderDetails;
    }

    public String getRetailerStoreId()
    {
        return retailerStoreId;
    }

    public void setRetailerStoreId(String retailerStoreId)
    {
        this.retailerStoreId = retailerStoreId;
    }

    /**
     * Returns the boxed value. Unboxing it straight into a boolean throws NullPointerException
     * when it was never set.
     */
    public Boolean getPersistPersonalData()
    {
        return persistPersonalData;
    }

    public void setPersistPersonalData(Boolean persistPersonalData)
    {
        this.persistPersonalData = persistPersonalData;
    }

    public String getUsername()
    {
        return username;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public Boolean getMarketingAgreement()
    {
        return marketingAgreement;
    }

    public void setMarketingAgreement(Boolean marketingAgreement)
    {
        this.marketingAgreement = marketingAgreement;
    }
}
