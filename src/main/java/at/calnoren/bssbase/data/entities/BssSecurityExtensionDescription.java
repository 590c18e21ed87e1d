/*
 * Describes a card's security extension, read from JSON by Gson and stored by ORMLite in the
 * SecurityExtensionDescription table. It combines display texts, a forgot-password URL and a
 * public-key string with three enum settings: authentication type, dynamic barcode type and
 * balance type. Every field except genId uses the same name for its JSON key and its column.
 */
package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "SecurityExtensionDescription")
public final class BssSecurityExtensionDescription extends BssJsonEntity implements Serializable {

    /**
     * Fixed serialization version id; changing it breaks deserialization of stored serialized
     * objects.
     */
    public static final long serialVersionUID = 5480123596765679905L;

    static {
        new Companion();
    }

    /**
     * Database-only primary key that ORMLite assigns when the row is created; it stays 0 on an
     * object built from JSON until that object has been stored.
     */
    @DatabaseField(columnName = "genId", generatedId = true)
    private int genId;

    @DatabaseField(columnName = "authHelpText")
    @SerializedName("authHelpText")
    private String authHelpText;

    @DatabaseField(columnName = "authInfoText")
    @SerializedName("authInfoText")
    private String authInfoText;

    /**
     * ORMLite stores enum fields by their constant name by default, so renaming a constant in
     * BssAuthenticationType, BssDynamicBarcodeType or BssBalanceType leaves rows stored under the
     * old name unreadable.
     */
    @DatabaseField(columnName = "authType")
    @SerializedName("authType")
    private BssAuthenticationType authType;

    /**
     * SERVER when the server makes the card's barcodes (BssSecurityExtensionPlugin fetches them).
     */
    @DatabaseField(columnName = "dynamicBarcodeType")
    @SerializedName("dynamicBarcodeType")
    private BssDynamicBarcodeType dynamicBarcodeType;

    @DatabaseField(columnName = "balanceType")
    @SerializedName("balanceType")
    private BssBalanceType balanceType;

    @DatabaseField(columnName = "forgotPasswordUrl")
    @SerializedName("forgotPasswordUrl")
    private String forgotPasswordUrl;

    /**
     * Kept as an opaque string; this class neither parses nor checks its format.
     */
    @DatabaseField(columnName = "passwordEncryptionPublicKey")
    @SerializedName("passwordEncryptionPublicKey")
    private String passwordEncryptionPublicKey;

    public final BssDynamicBarcodeType getDynamicBarcodeType() {
        return this.dynamicBarcodeType;
    }

    public final void setDynamicBarcodeType(BssDynamicBarcodeType dynamicBarcodeType) {
        this.dynamicBarcodeType = dynamicBarcodeType;
    }

    public final BssBalanceType getBalanceType() {
        return this.balanceType;
    }

    public final void setBalanceType(BssBalanceType balanceType) {
        this.balanceType = balanceType;
    }

    public final String getForgotPasswordUrl() {
        return this.forgotPasswordUrl;
    }

    public final void setForgotPasswordUrl(String forgotPasswordUrl) {
        this.forgotPasswordUrl = forgotPasswordUrl;
    }

    public final String getAuthHelpText() {
        return this.authHelpText;
    }

    public final String getAuthInfoText() {
        return this.authInfoText;
    }

    public final BssAuthenticationType getAuthType() {
        return this.authType;
    }

    public final String getPasswordEncryptionPublicKey() {
        return this.passwordEncryptionPublicKey;
    }

    public final void setAuthHelpText(String authHelpText) {
        this.authHelpText = authHelpText;
    }

    public final void setAuthInfoText(String authInfoText) {
        this.authInfoText = authInfoText;
    }

    public final void setAuthType(BssAuthenticationType bssAuthenticationType) {
        this.authType = bssAuthenticationType;
    }

    public final void setPasswordEncryptionPublicKey(String passwordEncryptionPublicKey) {
        this.passwordEncryptionPublicKey = passwordEncryptionPublicKey;
    }

    public static final class Companion {
    }
}
