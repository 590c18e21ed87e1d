package at.privatra.sdk.ui;

import android.os.Parcel;
import android.os.Parcelable;

public interface BCCoupon {

	/**
	 * Always rebuilds a BCCouponImpl from the parcel, so anything unmarshalled as a BCCoupon comes
	 * back as that class.
	 */
	Parcelable.Creator<BCCoupon> CREATOR = new Parcelable.Creator<BCCoupon>() {
		@Override
		public BCCoupon createFromParcel(final Parcel source) {
			return new BCCouponImpl(source);
		}

		@Override
		public BCCoupon[] newArray(final int size) {
			return new BCCoupon[size];
		}
	};

	String getBackgroundColor();

	String getLogo();

	String getLogoDetail();

	String getFontColor();

	int getAmount();

	String getMerchantName();

	String getType();

	String getValidUntil();

	String getBarcode();

	class Builder {

		/**
		 * Static factory method to create a {@link BCCoupon} containing information about a given coupon
		 *
		 * @return the coupon containing all the information about a given coupon
		 */
		public static BCCoupon create(int amount, String backgroundColor, String barcodeString, String fontColor, String logoFileName, String logoDetailFileName, String merchantName, String type, String validUntil) {
			// The arguments go to the BCCouponImpl constructor in this same order.
			return new BCCouponImpl(amount, backgroundColor, barcodeString, fontColor, logoFileName, logoDetailFileName, merchantName, type, validUntil);
		}
	}
}
