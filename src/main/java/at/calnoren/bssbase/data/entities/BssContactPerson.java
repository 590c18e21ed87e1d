/*
 * A contact's name, phone number and email address as plain strings, which Gson reads from and
 * writes to JSON under the same key names. No field is checked, so any of them may be null or
 * empty.
 */
package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class BssContactPerson extends BssJsonEntity implements Serializable
{
	/**
	 * Must stay unchanged, or contacts serialized earlier can no longer be read back.
	 */
	public static final long serialVersionUID = 5623287421176465427L;

	@SerializedName("name")
	private String name;
	@SerializedName("phoneNumber")
	private String phoneNumber;
	@SerializedName("emailAddress")
	private String emailAddress;

	static
	{
		new Companion();
	}

	public final String getEmailAddress()  { return emailAddress; }

	public final String getName()  { return name; }

	public final String getPhoneNumber()  { return phoneNumber; }

	public final void setEmailAddress(String value)  { emailAddress = value; }

	public final void setName(String value)  { name = value; }

	public final void setPhoneNumber(String value)  { phoneNumber = value; }

	public static final class Companion {}
}
