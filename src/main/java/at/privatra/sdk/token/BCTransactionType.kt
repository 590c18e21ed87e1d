package at.privatra.sdk.token

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * [BCTransaction] type.
 */
@Parcelize
enum class BCTransactionType(val value: String) : Parcelable {
    /**
     * Unknown.
     */
    UNKNOWN("unknown"),

    /**
     * Ecommerce sale.
     */
    ECM("ecom"),

    /**
     * Point of sale.
     */
    POS("pos"),

    /**
     * Vending machine sale.
     */
    VMT("vending");
}
