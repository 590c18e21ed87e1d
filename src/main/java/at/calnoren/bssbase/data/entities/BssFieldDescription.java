/*
 * Describes one field for Gson under the JSON keys required and type; the accessors only read or
 * set these values.
 */
package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Represents a description of a field.
 */
public final class BssFieldDescription extends BssJsonEntity implements Serializable {

	public static final long serialVersionUID = 4787930068395637593L;

	/**
	 * A primitive, so JSON without the required key reads as false.
	 */
	@SerializedName("required")
	private boolean required;

	@SerializedName("type")
	private String type;

	static {
		new Companion();
	}

	public final String getType() {
		return type;
	}

	public final void setRequired(boolean required) {
		this.required = required;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public static final class Companion {}
}
