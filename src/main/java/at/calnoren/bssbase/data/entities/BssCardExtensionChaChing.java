/*
 * Card extension data that Gson fills with a balance and a status. getString turns the balance
 * amount into a whole-number string for display. syncDate carries no @SerializedName, is set by
 * callers and is not read within this class.
 */
package at.calnoren.bssbase.data.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public final class BssCardExtensionChaChing extends BssJsonEntity implements Serializable
{
	public static final long serialVersionUID = -7370013965559014025L;

	@SerializedName("balance")
    private BssExtensionBalance balance;

	@SerializedName("status")
    private BssExtensionStatus status;

    public Date syncDate;

    public final BssExtensionBalance getBalance() {
        return this.balance;
    }

    public final BssExtensionStatus getStatus() {
        return this.status;
    }

    // balance amount without decimals; 0 when no amount is known
    public final String getString() {
        BssExtensionBalance currentBalance = this.balance;
        BssMonetaryAmount amount;
        Float number;
        float floatValue;
        // Walks balance, then amount, then number. Any null link gives 0, so a card with no
        // balance data shows "0" and never throws.
        if (currentBalance != null && (amount = currentBalance.getAmount()) != null && (number = amount.getNumber()) != null) {
            floatValue = number;
        } else {
            floatValue = 0.0F;
        }
        // "%,.0f" rounds half up to a whole number and adds the default locale's grouping
        // separator. For example, 1234.6 gives "1,235" in an English locale and "1.235" in a
        // German one.
        return String.format(Locale.getDefault(), "%,.0f", Arrays.copyOf(new Object[]{Float.valueOf(floatValue)}, 1));
    }

    public final Date getSyncDate() {
        return this.syncDate;
    }

    public final void setBalance(BssExtensionBalance bssExtensionBalance) {
        this.balance = bssExtensionBalance;
    }

    public final void setStatus(BssExtensionStatus bssExtensionStatus) {
        this.status = bssExtensionStatus;
    }

    public final void setSyncDate(Date date) {
        this.syncDate = date;
    }

    public static final class Companion {
    }

    static {
        new Companion();
    }
}
