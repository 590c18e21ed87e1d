/*
 * Holds a card type preview that Jackson fills from JSON through the annotated accessors. Setting
 * a non-empty name also derives a one-letter header from the name's first character, upper-cased
 * and passed through deAccent. The header carries JsonIgnore, so it is never read from or written
 * to JSON.
 */
package at.calnoren.bssbase.data.entities;

import at.calnoren.bssbase.utils.BssLogUtils;
import at.calnoren.bssbase.utils.BssTextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class BssCardTypePreview extends BssJsonEntity implements Serializable {
    public BssCardTypePreview() {

    }

    public BssCardTypePreview(String id) {
        this.id = id;
    }

    String id;
    /**
     * LOADING_ID is "-2147483648", the decimal text of Integer.MIN_VALUE. It can be passed to the
     * id constructor like any other id.
     */
    public static final String LOADING_ID = Integer.toString(Integer.MIN_VALUE);
    BssImage image;
    String name;
    String header;
    String retailerName;
    boolean creatable;
    boolean requestable;

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("image")
    public BssImage getImage() {
        return image;
    }

    @JsonProperty("image")
    public void setImage(BssImage image) {
        this.image = image;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        // A null or empty name is ignored. The stored name and header keep their previous values
        // instead of being cleared.
        if (name != null && name.length() > 0) {
            this.name = name;
            // The name is stored before this block runs, so if deriving the header throws, the
            // exception is only logged. The new name stays and the old header remains.
            try {
                setHeader(BssTextUtils.deAccent(name.substring(0, 1).toUpperCase()));
            } catch (Exception ex) {
                BssLogUtils.logException(ex, true);
            }
        }
    }

    @JsonIgnore
    public String getHeader() {
        return header;
    }

    @JsonIgnore
    public void setHeader(String header) {
        this.header = header;
    }

    @JsonProperty("retailerName")
    public String getRetailerName() {
        return retailerName;
    }

    @JsonProperty("retailerName")
    public void setRetailerName(String retailerName) {
        this.retailerName = retailerName;
    }

    @JsonProperty("creatable")
    public boolean isCreatable() {
        return creatable;
    }

    @JsonProperty("creatable")
    public void setCreatable(boolean creatable){
        this.creatable = creatable;
    }

    /**
     * The getter is named getRequestable rather than isRequestable. The JsonProperty annotation
     * still binds it to the "requestable" key.
     */
    @JsonProperty("requestable")
    public boolean getRequestable() {
        return requestable;
    }

    @JsonProperty("requestable")
    public void setRequestable(boolean requestable) {
        this.requestable = requestable;
    }
}
