/*
 * Product built from server JSON or restored from a Parcel, with values that can only be read
 * afterwards.
 */
package at.privatra.sdk.bluetooth;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

class BCVendingMachineProductImpl implements BCVendingMachineProduct {

    static Parcelable.Creator<BCVendingMachineProduct> creator = CREATOR;
    private int uniqueId;
    private String name;
    private int amount;
    private int amountDecimal;
    private String imageUrl;

    protected BCVendingMachineProductImpl() {
    }

    /**
     * Keys read are id, name, euro, euro_cent and image_url. A key that is missing or null leaves
     * 0 or null. For example, {"euro": 2, "euro_cent": 5} gives amount 2 and amountDecimal 5,
     * which together mean 2.05. A value getInt cannot convert throws JSONException.
     */
    protected BCVendingMachineProductImpl(JSONObject jsonObject) throws JSONException {

        if (!jsonObject.isNull("id")) {

            uniqueId = jsonObject.getInt("id");
        }
        if (!jsonObject.isNull("name")) {

            name = jsonObject.getString("name");
        }
        if (!jsonObject.isNull("euro")) {

            amount = jsonObject.getInt("euro");
        }
        if (!jsonObject.isNull("euro_cent")) {

            amountDecimal = jsonObject.getInt("euro_cent");
        }
        if (!jsonObject.isNull("image_url")) {

            imageUrl = jsonObject.getString("image_url");
        }
    }

    /**
     * Reads in the same order as writeToParcel: uniqueId, name, amount, amountDecimal, imageUrl.
     * Changing one method without the other shifts every later field.
     */
    protected BCVendingMachineProductImpl(Parcel parcel) {
        uniqueId = parcel.readInt();
        name = parcel.readString();
        amount = parcel.readInt();
        amountDecimal = parcel.readInt();
        imageUrl = parcel.readString();
    }

    @Override
    public int getUniqueId() {
        return uniqueId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getAmount() {
        return amount;
    }

    @Override
    public int getAmountDecimal() {
        return amountDecimal;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the parcel constructor, since Parcel values are read back by
     * position only.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(uniqueId);
        parcel.writeString(name);
        parcel.writeInt(amount);
        parcel.writeInt(amountDecimal);
        parcel.writeString(imageUrl);
    }
}
