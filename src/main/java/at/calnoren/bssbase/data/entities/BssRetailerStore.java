/*
 * Describes one store of a retailer as parsed from JSON by Gson. It holds the store's id, name,
 * opening-hours text and image, plus a nested BssRetailerContact that carries the address and
 * location. Plain getters and setters expose the fields, and getImageUrl is the only value derived
 * from them.
 */
package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class BssRetailerStore extends BssJsonEntity implements Serializable {

    /**
     * Fixed serialization version id; changing it breaks deserialization of previously serialized
     * stores.
     */
    public static final long serialVersionUID = 4801433431690321123L;

    static {
        new Companion();
    }

    @SerializedName("contact")
    private BssRetailerContact contact;

    @SerializedName("id")
    private String id;

    @SerializedName("image")
    private BssImage image;

    @SerializedName("name")
    private String name;

    /**
     * Opening hours are kept as one string exactly as received; nothing in this class parses them.
     */
    @SerializedName("openingHours")
    private String openingHours;

    public final BssRetailerContact getContact() {
        return this.contact;
    }

    public final String getId() {
        return this.id;
    }

    public final BssImage getImage() {
        return this.image;
    }

    /**
     * Small-size URL of the store image, or null when the JSON had no "image" entry.
     */
    public final String getImageUrl() {
        BssImage bssImage = this.image;
        return bssImage != null ? bssImage.getUrlSmall() : null;
    }

    public final String getName() {
        return this.name;
    }

    public final String getOpeningHours() {
        return this.openingHours;
    }

    public final void setContact(BssRetailerContact bssRetailerContact) {
        this.contact = bssRetailerContact;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setImage(BssImage bssImage) {
        this.image = bssImage;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setOpeningHours(String openingHours) {
        this.openingHours = openingHours;
    }

    public static final class Companion {
    }
}
