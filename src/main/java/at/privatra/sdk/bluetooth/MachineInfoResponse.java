/*
 * Parses the machine-info answer in its constructor. Both keys are read first, then the nested
 * machine object, if present, is wrapped and given its version and product list.
 */
package at.privatra.sdk.bluetooth;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A machine's details: "vending_machine" with its "products" and "version", and the keys in
 * Base64 ("crypto_key" may be absent, "payload_key").
 */
class MachineInfoResponse extends RestResponse {

    private BCVendingMachineImpl vendingMachine;
    private final String cryptoKey;
    private final String payloadKey;

    MachineInfoResponse(JSONObject json) throws JSONException {
        super(json);
        cryptoKey = optString(json, "crypto_key");
        payloadKey = optString(json, "payload_key");
        // Without a vending_machine object, getVendingMachine returns null and no products are
        // read.
        JSONObject machine = json.optJSONObject("vending_machine");
        if (machine != null) {
            vendingMachine = new BCVendingMachineImpl(machine);
            // optInt gives 0 when version is missing or not a number.
            vendingMachine.setVersion(machine.optInt("version"));
            List<BCVendingMachineProductImpl> products = new ArrayList<>();
            JSONArray productList = machine.optJSONArray("products");
            // A missing products array gives an empty list; an entry that is not an object makes
            // getJSONObject throw JSONException and fails the whole parse.
            for (int i = 0; productList != null && i < productList.length(); i++) {
                products.add(new BCVendingMachineProductImpl(productList.getJSONObject(i)));
            }
            vendingMachine.setProducts(products);
        }
    }

    BCVendingMachineImpl getVendingMachine() {
        return vendingMachine;
    }

    String getCryptoKey() {
        return cryptoKey;
    }

    String getPayloadKey() {
        return payloadKey;
    }
}
