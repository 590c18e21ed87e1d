/*
 * A key–value setting that Gson fills from JSON and ORMLite stores in the Configuration table. The
 * key is the primary key, so two entries with the same key address the same row.
 */
package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "Configuration")
public final class BssConfiguration extends BssJsonEntity implements Serializable
{
	public static final long serialVersionUID = 425081466163234757L;

	@SerializedName("key")
	@DatabaseField(columnName = "key", id = true)
	private String key = null;
	@SerializedName("value")
	@DatabaseField(columnName = "value")
	private String value = null;

	static
	{
		new Companion();
	}

	public final String getKey()  { return key; }

	public final String getValue()  { return value; }

	public final void setKey(String newKey)  { key = newKey; }

	public final void setValue(String newValue)  { value = newValue; }

	@Override
	public final String toString()
	{
		// Both parts are quoted, so key "a" with a null value gives BssConfiguration{key='a',
		// value='null'}.
		StringBuilder sb = new StringBuilder("BssConfiguration{key='");
		sb.append(key);
		sb.append("', value='");
		sb.append(value);
		sb.append("'}");
		return sb.toString();
	}

	public static final class Companion {}
}
