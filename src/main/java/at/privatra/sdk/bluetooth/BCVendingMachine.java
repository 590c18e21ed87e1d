/*
 * Public, parcelable view of one discovered vending machine. Callers drive a session through
 * connect, didSelectProduct, finalizePayment and disconnect. They hear about outcomes through the
 * two nested callback interfaces, whose methods each carry an exception argument.
 */
package at.privatra.sdk.bluetooth;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public interface BCVendingMachine extends Parcelable {

    /**
     * Always rebuilds a BCVendingMachineImpl. The parcel must have been written by
     * BCVendingMachineImpl.writeToParcel, because the fields are read back by position.
     */
    Creator<BCVendingMachine> CREATOR = new Creator<BCVendingMachine>() {
        @Override
        public BCVendingMachine createFromParcel(Parcel in) {
            return new BCVendingMachineImpl(in);
        }

        @Override
        public BCVendingMachine[] newArray(int size) {
            return new BCVendingMachine[size];
        }
    };

    String getName();

    String getSSID();

    List<BCVendingMachineProduct> getProducts();

    BCVendingMachineState getState();

    String getMerchant();

    int getAmount();

    String getCurrency();

    String getToken();

    void connect(String barcode);

    void disconnect();

    void setConnectionCallback(BCVendingMachineConnectionCallback connectionCallback);

    void setProductCallback(BCVendingMachineProductCallback productCallback);

    void didSelectProduct(final BCVendingMachineProduct product);

    void cancelPayment();

    void finalizePayment(String paymentReference, String finalToken);

    /**
     * Set through setConnectionCallback; BCVendingMachineImpl keeps it in a static field.
     */
    interface BCVendingMachineConnectionCallback {

        void didConnect(final BCVendingMachine vendingMachine, final Exception exception);

        void didDisconnect(final BCVendingMachine vendingMachine, final Exception exception);
    }

    /**
     * Set through setProductCallback. requestPayment and didDropProduct arrive after
     * didSelectProduct has been passed to the manager.
     */
    interface BCVendingMachineProductCallback {

        void requestPayment(final BCVendingMachine vendingMachine, final Exception exception);

        void didDropProduct(final BCVendingMachine vendingMachine, final Exception exception);
    }

}
