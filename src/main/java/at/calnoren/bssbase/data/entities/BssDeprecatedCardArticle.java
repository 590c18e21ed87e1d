/*
 * Holds one string id that is set through the only constructor and is read and written by Jackson
 * under the JSON key "id" through its getter and setter.
 */
package at.calnoren.bssbase.data.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@SuppressWarnings({"CloneableClassWithoutClone", "CloneableClassWithoutClone"})
public class BssDeprecatedCardArticle extends BssJsonEntity implements Serializable {

	private static final long serialVersionUID = 8780529943727358652L;
	private String id;

	public BssDeprecatedCardArticle(String id) {
		this.id = id;
	}

	@JsonProperty("id")
	public String getId() {
		return this.id;
	}

	@JsonProperty("id")
	public void setId(String id) {
		this.id = id;
	}
}
