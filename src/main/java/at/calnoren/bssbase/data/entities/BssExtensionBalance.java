/*
 * Holds an extension's balance as Gson reads or writes it: the JSON keys amount and reference fill
 * the two fields, and a key missing from the JSON leaves its field null.
 */
package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Represents the balance information of an extension.
 */
public final class BssExtensionBalance extends BssJsonEntity implements Serializable {

	/**
	 * Fixed Java serialization version for this Serializable class.
	 */
	public static final long serialVersionUID = -7370013965559014027L;

	@SerializedName("amount")
	private BssMonetaryAmount amount;

	@SerializedName("reference")
	private String reference;

	static {
		new Companion();
	}

	public final BssMonetaryAmount getAmount() {
		return amount;
	}

	public final String getReference() {
		return reference;
	}

	public final void setAmount(BssMonetaryAmount amount) {
		this.amount = amount;
	}

	public final void setReference(String reference) {
		this.reference = reference;
	}

	public static final class Companion {}
}
