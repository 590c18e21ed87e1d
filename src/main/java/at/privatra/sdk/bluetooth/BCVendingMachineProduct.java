/*
 * Public, parcelable view of a single product. CREATOR always rebuilds a
 * BCVendingMachineProductImpl, whose parcel constructor reads fields in the order its
 * writeToParcel writes them.
 */
package at.privatra.sdk.bluetooth;

import android.os.Parcel;
import android.os.Parcelable;

public interface BCVendingMachineProduct extends Parcelable {

    Parcelable.Creator<BCVendingMachineProduct> CREATOR = new Parcelable.Creator<BCVendingMachineProduct>() {

        @Override
        public BCVendingMachineProduct createFromParcel(Parcel parcel) {
            return new BCVendingMachineProductImpl(parcel);
        }

        @Override
        public BCVendingMachineProduct[] newArray(int size) {
            return new BCVendingMachineProduct[size];
        }
    };

    int getUniqueId();

    String getName();

    /**
     * The price comes as two integers. The implementation fills them from the "euro" and
     * "euro_cent" keys, so 1 and 50 mean 1.50.
     */
    int getAmount();

    int getAmountDecimal();

    String getImageUrl();
}
