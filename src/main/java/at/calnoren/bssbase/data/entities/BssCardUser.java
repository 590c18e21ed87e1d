/*
 * Represents a card user's personal record as a Gson-mapped JSON object. It holds an activity
 * type, title and name, company, a street address split into street1, houseNumber and street2,
 * zip, city and country code, contact channels, birthday, gender and login credentials. Every
 * field is a String with a plain getter and setter. No field has a database column, so instances
 * exist only as JSON or as serialized Java objects.
 */
package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class BssCardUser extends BssJsonEntity implements Serializable
{
    /**
     * Each class needs only its own stable value here. Changing it breaks reading older serialized
     * copies of this class alone.
     */
    public static final long serialVersionUID = -2429903202278798407L;

    /**
     * This is a free-form string, and the class does not restrict it to a fixed set of values.
     */
    @SerializedName("activityType")
    private String activityType;

    @SerializedName("title")
    private String title;

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("company")
    private String company;

    /**
     * The address is split into street1, houseNumber and street2, the same keys
     * BssCardTypeRequestConfirmation uses, so the values can be copied between the two classes
     * field by field.
     */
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

    /**
     * The country code is kept as raw text. Its length and case are not checked here.
     */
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
     * The birthday is text, not a date type, so parsing is left to whoever reads it.
     */
    @SerializedName("birthday")
    private String birthday;

    /**
     * This is a plain String, whereas BssCardTypeRequestConfirmation uses BssGenderEnum. Any text
     * the server sends is kept as it came.
     */
    @SerializedName("gender")
    private String gender;

    @SerializedName("otherGenderDetails")
    private String otherGenderDetails;

    /**
     * These use the same keys as in BssCardTypeRequestConfirmation. This class only holds the
     * values and never checks them.
     */
    @SerializedName("username")
    private String username;

    @SerializedName("password")
    private String password;

    public String getActivityType()
    {
        return activityType;
    }

    public void setActivityType(String activityType)
    {
        this.activityType = activityType;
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

    public String getGender()
    {
        return gender;
    }

    public void setGender(String gender)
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
}
