/*
 * Holds a payment amount, tip options, currency symbol and merchant name, and carries them across
 * Parcel boundaries. writeToParcel and the CREATOR read and write the fields in the same order:
 * amount, tip array, currency, merchant.
 */
package at.privatra.sdk.ui;

import android.os.Parcel;
import android.os.Parcelable;

class BCPaymentValue implements Parcelable
{
	private int amount;
	/**
	 * There is no getter; it only travels through the parcel.
	 */
	private int[] tipList;
	private String currencySymbol;
	private String merchant;

	protected BCPaymentValue()
	{

	}

	protected BCPaymentValue(int amount, int[] tipList, String currencySymbol, String merchant)
	{
		this.amount = amount;
		this.tipList = tipList;
		this.merchant = merchant;
		this.currencySymbol = currencySymbol;
	}

	protected final int getAmount()
	{
		return this.amount;
	}

	protected final String getCurrencySymbol()
	{
		return this.currencySymbol;
	}

	protected final String getMerchant()
	{
		return this.merchant;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The write order must match the reads in createFromParcel field for field.
		dest.writeInt(this.amount);
		dest.writeIntArray(this.tipList);
		dest.writeString(this.currencySymbol);
		dest.writeString(this.merchant);
	}

	public static final Parcelable.Creator<BCPaymentValue> CREATOR = new Parcelable.Creator<BCPaymentValue>()
	{
		@Override
		public BCPaymentValue createFromParcel(Parcel in)
		{
			int amount = in.readInt();
			// createIntArray gives null back when a null array was written with writeIntArray.
			int[] tipList = in.createIntArray();
			String currencySymbol = in.readString();
			String merchant = in.readString();
			return new BCPaymentValue(amount, tipList, currencySymbol, merchant);
		}

		@Override
		public BCPaymentValue[] newArray(int size)
		{
			return new BCPaymentValue[size];
		}
	};
}
