/*
 * Holds the data Gson reads for a card type request: a token, the field descriptions, a terms
 * link, barcode and card numbers, a minimum age, an image and a logo, advantage texts and a public
 * key string. Apart from getImageUrl, every accessor just returns or replaces one field.
 */
package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class BssCardTypeRequestInfo extends BssJsonEntity implements Serializable
{
    public static final long serialVersionUID = 8032470546065144609L;

    @SerializedName("requestToken")
    private String requestToken;

    /**
     * This is an array, not a list. It stays null rather than empty when the JSON has no fields
     * key, so code looping over getFields needs a null check first.
     */
    @SerializedName("fields")
    private BssFieldDescription[] fields;

    @SerializedName("termsAndConditionsUrl")
    private String termsAndConditionsUrl;

    @SerializedName("barcodeNumber")
    private String barcodeNumber;

    @SerializedName("cardNumber")
    private String cardNumber;

    /**
     * This is a primitive int, so an absent minimumAge reads as 0.
     */
    @SerializedName("minimumAge")
    private int minimumAge;

    @SerializedName("image")
    private BssImage image;

    @SerializedName("logo")
    private BssImage logo;

    @SerializedName("advantagesSummary")
    private String advantagesSummary;

    @SerializedName("advantages")
    private String advantages;

    /**
     * The key is kept as the raw string from the JSON, and nothing in this class parses it.
     */
    @SerializedName("passwordEncryptionPublicKey")
    private String passwordEncryptionPublicKey;

    public String getAdvantages()
    {
        return advantages;
    }

    public String getAdvantagesSummary()
    {
        return advantagesSummary;
    }

    public String getBarcodeNumber()
    {
        return barcodeNumber;
    }

    public String getCardNumber()
    {
        return cardNumber;
    }

    public BssFieldDescription[] getFields()
    {
        return fields;
    }

    public BssImage getImage()
    {
        return image;
    }

    /**
     * The result is derived from image: it is that image's medium-size URL, or null when no image
     * was sent. For example, with image still null the method returns null without calling into
     * BssImage.
     */
    public String getImageUrl()
    {
        if(image != null)
        {
            return image.getUrlMedium();
        }

        return null;
    }

    public BssImage getLogo()
    {
        return logo;
    }

    public int getMinimumAge()
    {
        return minimumAge;
    }

    public String getPasswordEncryptionPublicKey()
    {
        return passwordEncryptionPublicKey;
    }

    public String getRequestToken()
    {
        return requestToken;
    }

    public String getTermsAndConditionsUrl()
    {
        return termsAndConditionsUrl;
    }

    public void setAdvantages(String advantages)
    {
        this.advantages = advantages;
    }

    public void setAdvantagesSummary(String advantagesSummary)
    {
        this.advantagesSummary = advantagesSummary;
    }

    public void setBarcodeNumber(String barcodeNumber)
    {
        this.barcodeNumber = barcodeNumber;
    }

    public void setCardNumber(String cardNumber)
    {
        this.cardNumber = cardNumber;
    }

    public void setFields(BssFieldDescription[] fields)
    {
        this.fields = fields;
    }

    public void setImage(BssImage image)
    {
        this.image = image;
    }

    public void setLogo(BssImage logo)
    {
        this.logo = logo;
    }

    public void setMinimumAge(int minimumAge)
    {
        this.minimumAge = minimumAge;
    }

    public void setPasswordEncryptionPublicKey(String passwordEncryptionPublicKey)
    {
        this.passwordEncryptionPublicKey = passwordEncryptionPublicKey;
    }

    public void setRequestToken(String requestToken)
    {
        this.requestToken = requestToken;
    }

    public void setTermsAndConditionsUrl(String termsAndConditionsUrl)
    {
        this.termsAndConditionsUrl = termsAndConditionsUrl;
    }
}
