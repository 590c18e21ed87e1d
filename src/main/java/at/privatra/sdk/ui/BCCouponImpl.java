/*
 * Holds a coupon's display data in final fields and moves it between components as a Parcel.
 * writeToParcel writes the int amount and then eight strings, and the Parcel constructor reads
 * them back in that same order into the main constructor.
 */
package at.privatra.sdk.ui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A coupon of the payment screen. The parcel holds the fields in the order of the constructor.
 */
class BCCouponImpl implements BCCoupon, Parcelable {

    private final int amount;
    private final String backgroundColor;
    private final String barcode;
    private final String fontColor;
    private final String logo;
    private final String logoDetail;
    private final String merchantName;
    private final String type;
    private final String validUntil;

    BCCouponImpl(int amount, String backgroundColor, String barcode, String fontColor, String logo,
                 String logoDetail, String merchantName, String type, String validUntil) {
        this.amount = amount;
        this.backgroundColor = backgroundColor;
        this.barcode = barcode;
        this.fontColor = fontColor;
        this.logo = logo;
        this.logoDetail = logoDetail;
        this.merchantName = merchantName;
        this.type = type;
        this.validUntil = validUntil;
    }

    /**
     * A Parcel has no field names, so these reads must match writeToParcel exactly. Java evaluates
     * the arguments left to right, so readInt takes amount and the next eight readString calls
     * fill backgroundColor through validUntil. Moving one write or read would shift every later
     * string into the wrong field.
     */
    BCCouponImpl(Parcel source) {
        this(source.readInt(), source.readString(), source.readString(), source.readString(), source.readString(),
                source.readString(), source.readString(), source.readString(), source.readString());
    }

    @Override
    public String getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public String getLogo() {
        return logo;
    }

    @Override
    public String getLogoDetail() {
        return logoDetail;
    }

    @Override
    public String getFontColor() {
        return fontColor;
    }

    @Override
    public int getAmount() {
        return amount;
    }

    @Override
    public String getMerchantName() {
        return merchantName;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getValidUntil() {
        return validUntil;
    }

    @Override
    public String getBarcode() {
        return barcode;
    }

    @Override
    public int describeContents() {
        // 0, because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor and the main constructor's
        // parameters.
        dest.writeInt(amount);
        dest.writeString(backgroundColor);
        dest.writeString(barcode);
        dest.writeString(fontColor);
        dest.writeString(logo);
        dest.writeString(logoDetail);
        dest.writeString(merchantName);
        dest.writeString(type);
        dest.writeString(validUntil);
    }
}
