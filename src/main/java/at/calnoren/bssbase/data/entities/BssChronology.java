/*
 * Holds an id and a calendarType string read from the JSON keys of the same names. Neither value
 * is checked or interpreted here.
 */
package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class BssChronology extends BssJsonEntity implements Serializable
{
    public static final long serialVersionUID = -2526227693607304450L;

    /**
     * No database column backs this id; it exists only in the JSON.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("calendarType")
    private String calendarType;

    public String getCalendarType()
    {
        return calendarType;
    }

    public void setCalendarType(String calendarType)
    {
        this.calendarType = calendarType;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }
}
