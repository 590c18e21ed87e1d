/*
 * Supplies the id, type, name, front image, retailer hints and keywords shared by catalog element
 * types, mapped both to Gson keys and to ORMLite columns. The class carries no DatabaseTable
 * annotation, so its columns appear in the table of an annotated subclass such as BssCardType.
 * Every accessor is final, so subclasses cannot change how these values are read and written.
 */
package at.calnoren.bssbase.data.entities;

import at.calnoren.bssbase.data.ormlite.persister.ImagePersister;
import at.calnoren.bssbase.data.ormlite.persister.StringListPersister;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.ArrayList;

public class BssCatalogElementType extends BssJsonEntity implements Serializable
{
    public static final long serialVersionUID = 5623287421176465424L;

    /**
     * The JSON publicId feeds the primary key column id, so two elements with the same publicId
     * map to the same row.
     */
    @SerializedName("publicId")
    @DatabaseField(id = true, columnName = "id")
    private String id;

    @SerializedName("type")
    @DatabaseField(columnName = "type")
    private String type;

    @SerializedName("name")
    @DatabaseField(columnName = "name")
    private String name;

    @SerializedName("frontImage")
    @DatabaseField(columnName = "frontImage", persisterClass = ImagePersister.class)
    private BssImage frontImage;

    /**
     * This is a foreign reference: only the hints' id is stored in retailerHints_id.
     * foreignAutoRefresh makes ORMLite load the full BssRetailerHints whenever this row is read.
     */
    @SerializedName("retailerHints")
    @DatabaseField(columnName = "retailerHints_id", foreign = true, foreignAutoRefresh = true)
    private BssRetailerHints retailerHints;

    @SerializedName("keywords")
    @DatabaseField(columnName = "keywords", persisterClass = StringListPersister.class)
    private ArrayList<String> keywords;

    public final String getId()
    {
        return id;
    }

    public final void setId(String id)
    {
        this.id = id;
    }

    public final String getName()
    {
        return name;
    }

    public final void setName(String name)
    {
        this.name = name;
    }

    public final BssImage getFrontImage()
    {
        return frontImage;
    }

    public final void setFrontImage(BssImage frontImage)
    {
        this.frontImage = frontImage;
    }

    public final String getType()
    {
        return type;
    }

    public final void setType(String type)
    {
        this.type = type;
    }

    public final BssRetailerHints getRetailerHints()
    {
        return retailerHints;
    }

    public final String getRetailerId()
    {
        if(retailerHints != null)
        {
            return retailerHints.getRetailerId();
        }

        return null;
    }

    // Hints without a retailer id are ignored.
    public final void setRetailerHints(BssRetailerHints retailerHints)
    {
        // A null argument is dropped as well, and the old hints stay in place, so this setter
        // cannot clear them. Gson and ORMLite fill the field by reflection and bypass this check.
        if(retailerHints != null && retailerHints.getRetailerId() != null)
        {
            this.retailerHints = retailerHints;
        }
    }

    public final ArrayList<String> getKeywords()
    {
        return keywords;
    }

    public final void setKeywords(ArrayList<String> keywords)
    {
        this.keywords = keywords;
    }
}
