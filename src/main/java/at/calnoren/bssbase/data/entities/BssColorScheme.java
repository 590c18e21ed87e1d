/*
 * Holds one primary colour string that Gson maps to and from the JSON key "primaryColor". Because
 * it is Serializable, it can also be kept whole in a serialized database column, as the deprecated
 * card types do.
 */
package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class BssColorScheme extends BssJsonEntity implements Serializable
{
	public static final long serialVersionUID = 6057749478847099371L;

	@SerializedName("primaryColor")
	private String primaryColor;

	static
	{
		new Companion();
	}

	public final String getPrimaryColor()  { return primaryColor; }

	public final void setPrimaryColor(String value)  { primaryColor = value; }

	@Override
	public final String toString()  { return "{primaryColor: " + primaryColor + "}"; }

	public static final class Companion {}
}
