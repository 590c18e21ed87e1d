// Stand-in for a bean of the Melterel coupon framework (see de/melterel/framework/MelterelManager.java): one entry of the
// user's shopping list.
package de.melterel.framework.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ShoppingItem {
    @Expose
    @SerializedName("item_id")
    private Integer itemId;
    @Expose
    private Boolean checked;
    @Expose
    private String title;
    @Expose
    @SerializedName("updated_at")
    private Date updatedAt;
    @Expose
    @SerializedName("created_at")
    private Date createdAt;
    @Expose
    @SerializedName("deleted_at")
    private Date deletedAt;

    public Integer getItemId() {
        return itemId;
    }

    public Boolean getChecked() {
        return checked;
    }

    public String getTitle() {
        return title;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Date getDeletedAt() {
        return deletedAt;
    }
}
