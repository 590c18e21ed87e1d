/*
 * An older balance form: a currency string and an int value that Gson maps from JSON and Java can
 * serialize. The int can never be null and stays 0 when the JSON omits "value".
 */
package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class BssDeprecatedBalance extends BssJsonEntity implements Serializable
{
	public static final long serialVersionUID = -2526227693607303458L;

	@SerializedName("currency")
	private String currency;
	@SerializedName("value")
	private int value;

	static
	{
		new Companion();
	}

	public final String getCurrency()  { return currency; }

	public final int getValue()  { return value; }

	public final void setCurrency(String newCurrency)  { currency = newCurrency; }

	public final void setValue(int newValue)  { value = newValue; }

	public static final class Companion {}
}
