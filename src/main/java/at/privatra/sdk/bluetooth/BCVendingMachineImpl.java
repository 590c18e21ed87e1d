/*
 * Concrete vending machine. It holds metadata parsed from server JSON, the Bluetooth device, two
 * keys and the state of the payment session. Session actions are forwarded to the shared
 * BCBluetoothManagerImpl returned by Instance.getInstance. connect registers this object as the
 * manager's internal callback, and the manager's reports come back through the
 * BCBluetoothManagerCallbackInternal methods, which relay them to the app's callbacks. The parcel
 * constructor and writeToParcel mirror each other field by field.
 */
package at.privatra.sdk.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import at.privatra.sdk.core.BCDateTimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class BCVendingMachineImpl implements BCVendingMachine,
        BCBluetoothManagerImpl.BCBluetoothManagerCallbackInternal {

    static Creator<BCVendingMachine> creator = CREATOR;

    /**
     * Both callbacks are static, so setting one on any machine replaces it for every machine. The
     * identity checks in the connection relays keep connection events limited to the machine they
     * concern.
     */
    private static BCVendingMachineConnectionCallback connectionCallback;
    private static BCVendingMachineProductCallback productCallback;
    /**
     * id, createdAt, updatedAt, merchantId and branch are set only from JSON or a Parcel, and no
     * getter exposes them. version is set only through setVersion or a Parcel.
     */
    private int id;
    private String name;
    private Date createdAt;
    private Date updatedAt;
    private int merchantId;
    private String branch;
    private int version;
    private List<BCVendingMachineProduct> products;
    private BluetoothDevice bluetoothDevice;

    /**
     * Both keys are stored as the array reference passed in, with no copy made.
     */
    private byte[] payloadKey;
    /**
     * Stays null until setState is called or a Parcel is read, and writeToParcel needs it to be
     * non-null.
     */
    private BCVendingMachineState state;

    private String merchant;
    private int amount;
    private String currency;
    private String paymentReference;
    private String token;
    private String barcode;
    private boolean finalized;

    public BCVendingMachineImpl() {
    }

    /**
     * A key that is missing or holds JSON null is skipped, leaving 0 or null. For example, {"id":
     * 5, "name": null} sets id to 5 and leaves name null. Dates are parsed with BCDateTimeUtil's
     * long format in GMT. state, products and the keys are not set here.
     */
    public BCVendingMachineImpl(JSONObject jsonObject) throws JSONException {

        if (!jsonObject.isNull("id")) {

            id = jsonObject.getInt("id");
        }
        if (!jsonObject.isNull("name")) {

            name = jsonObject.getString("name");
        }
        if (!jsonObject.isNull("created_at")) {

            createdAt = BCDateTimeUtil.dateFromString(jsonObject.getString("created_at"),
                    BCDateTimeUtil.DATE_FORMAT_LONG, BCDateTimeUtil.TIME_ZONE_GMT);
        }
        if (!jsonObject.isNull("updated_at")) {

            updatedAt = BCDateTimeUtil.dateFromString(jsonObject.getString("updated_at"),
                    BCDateTimeUtil.DATE_FORMAT_LONG, BCDateTimeUtil.TIME_ZONE_GMT);
        }
        if (!jsonObject.isNull("merchant_id")) {

            merchantId = jsonObject.getInt("merchant_id");
        }
        if (!jsonObject.isNull("branch")) {

            branch = jsonObject.getString("branch");
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding or moving a field
     * means changing both methods. The static callbacks are not in the parcel, so a restored
     * machine uses whatever callbacks are currently set.
     */
    protected BCVendingMachineImpl(Parcel parcel) {
        id = parcel.readInt();
        name = parcel.readString();
        createdAt = (Date) parcel.readSerializable();
        updatedAt = (Date) parcel.readSerializable();
        merchantId = parcel.readInt();
        branch = parcel.readString();
        version = parcel.readInt();
        products = parcel.createTypedArrayList(BCVendingMachineProduct.CREATOR);
        bluetoothDevice = parcel.readParcelable(BluetoothDevice.class.getClassLoader());
        payloadKey = parcel.createByteArray();
        cryptoKey = parcel.createByteArray();
        // valueOf throws if the stored name matches no BCVendingMachineState constant.
        state = BCVendingMachineState.valueOf(parcel.readString());
        merchant = parcel.readString();
        amount = parcel.readInt();
        currency = parcel.readString();
        paymentReference = parcel.readString();
        token = parcel.readString();
        barcode = parcel.readString();
        finalized = parcel.readByte() != 0;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getSSID() {
        // Returns the Bluetooth device's name, or null when no device has been set.
        return bluetoothDevice != null ? bluetoothDevice.getName() : null;
    }

    @Override
    public List<BCVendingMachineProduct> getProducts() {
        return products;
    }

    @Override
    public BCVendingMachineState getState() {
        return state;
    }

    @Override
    public String getMerchant() {
        return merchant;
    }

    @Override
    public int getAmount() {
        return amount;
    }

    @Override
    public String getCurrency() {
        return currency;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void setConnectionCallback(BCVendingMachineConnectionCallback callback) {
        connectionCallback = callback;
    }

    @Override
    public void setProductCallback(BCVendingMachineProductCallback callback) {
        productCallback = callback;
    }

    protected final void setName(String name) {
        this.name = name;
    }

    /**
     * Copies the elements into a new list, so later changes to the caller's list do not show up
     * here.
     */
    protected final void setProducts(List<BCVendingMachineProductImpl> products) {
        this.products = new ArrayList<>();
        this.products.addAll(products);
    }

    protected final void setState(BCVendingMachineState state) {
        this.state = state;
    }

    protected final void setMerchant(String merchant) {
        this.merchant = merchant;
    }

    protected final void setAmount(int amount) {
        this.amount = amount;
    }

    protected final void setCurrency(String currency) {
        this.currency = currency;
    }

    protected final String getPaymentReference() {
        return paymentReference;
    }

    protected final void setPaymentReference(String paymentReference) {
        this.paymentReference = paymentReference;
    }

    protected final void setToken(String token) {
        this.token = token;
    }

    protected final void setVersion(int version) {
        this.version = version;
    }

    protected final BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    protected final void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    protected final byte[] getPayloadKey() {
        return payloadKey;
    }

    protected final void setPayloadKey(byte[] payloadKey) {
        this.payloadKey = payloadKey;
    }

    protected byte[] cryptoKey;

    protected final byte[] getCryptoKey() {
        return cryptoKey;
    }

    protected final void setCryptoKey(byte[] cryptoKey) {
        this.cryptoKey = cryptoKey;
    }

    private void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    protected final String getBarcode() {
        return barcode;
    }

    protected final boolean isFinalized() {
        return finalized;
    }

    /**
     * Works one way only: no method in this class clears the flag, apart from reading it back from
     * a Parcel.
     */
    protected final void markFinalized() {
        this.finalized = true;
    }

    /**
     * The barcode is stored before connecting so getBarcode already returns it when the manager
     * runs. This object is registered as the internal callback before connect, so the manager's
     * reports reach it. Both calls use getInstance, which skips the initialization check in
     * Instance.get.
     */
    @Override
    public void connect(String barcode) {
        setBarcode(barcode);
        BCBluetoothManager.Instance.getInstance().setInternalCallback(this);
        BCBluetoothManager.Instance.getInstance().connect(this);
    }

    @Override
    public void disconnect() {
        // Delegates to the manager's resetConnection. Any result reaches the app through
        // didDisconnectFromVendingMachine.
        BCBluetoothManager.Instance.getInstance().resetConnection();
    }

    @Override
    public void didSelectProduct(final BCVendingMachineProduct product) {
        BCBluetoothManager.Instance.getInstance().selectProduct(product);
    }

    @Override
    public void cancelPayment() {
        BCBluetoothManager.Instance.getInstance();
    }

    @Override
    public void finalizePayment(String paymentReference, String finalToken) {
        BCBluetoothManager.Instance.getInstance().finalizePayment(paymentReference, finalToken);
    }

    /**
     * Forwards only when the manager names this exact object, compared by reference. Without that
     * check, every machine sharing the static callback would report other machines' connections as
     * its own.
     */
    @Override
    public void didConnectToVendingMachine(BCVendingMachineImpl bcVendingMachine, Exception exception) {

        if (bcVendingMachine == this) {

            if (connectionCallback != null) {
                connectionCallback.didConnect(this, exception);
            }
        }
    }

    @Override
    public void didDisconnectFromVendingMachine(BCVendingMachineImpl bcVendingMachine, Exception exception) {

        if (bcVendingMachine == this) {

            if (connectionCallback != null) {
                connectionCallback.didDisconnect(this, exception);
            }
        }
    }

    /**
     * No machine filter applies here: the report goes to the static product callback with this
     * machine as its source.
     */
    @Override
    public void requestPayment(Exception exception) {

        if (productCallback != null) {
            productCallback.requestPayment(this, exception);
        }
    }

    @Override
    public void didDropProduct(Exception exception) {

        if (productCallback != null) {
            productCallback.didDropProduct(this, exception);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The products list is written as a typed list and read back through
     * BCVendingMachineProduct.CREATOR, so the restored elements are BCVendingMachineProductImpl.
     * finalized is stored as one byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeSerializable(createdAt);
        dest.writeSerializable(updatedAt);
        dest.writeInt(merchantId);
        dest.writeString(branch);
        dest.writeInt(version);
        dest.writeTypedList(products);
        dest.writeParcelable(bluetoothDevice, flags);
        dest.writeByteArray(payloadKey);
        dest.writeByteArray(cryptoKey);
        // state must have been set before this call, because name() is called on it directly.
        dest.writeString(state.name());
        dest.writeString(merchant);
        dest.writeInt(amount);
        dest.writeString(currency);
        dest.writeString(paymentReference);
        dest.writeString(token);
        dest.writeString(barcode);
        dest.writeByte((byte) (finalized ? 1 : 0));
    }
}
