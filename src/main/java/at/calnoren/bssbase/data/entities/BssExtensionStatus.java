/*
 * Holds an extension's status for Gson, filled from the JSON keys code and message. The code is an
 * Integer, so an absent code stays null rather than reading as 0.
 */
package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Represents the status information of an extension.
 */
public final class BssExtensionStatus extends BssJsonEntity implements Serializable {

	/**
	 * Fixed serialization version; changing it breaks reading stored instances.
	 */
	public static final long serialVersionUID = -7370013965559014030L;

	@SerializedName("code")
	private Integer code;

	@SerializedName("message")
	private String message;

	static {
		new Companion();
	}

	public final Integer getCode() {
		return code;
	}

	public final String getMessage() {
		return message;
	}

	public final void setCode(Integer code) {
		this.code = code;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public static final class Companion {}
}
