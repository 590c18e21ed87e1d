package at.privatra.sdk.bluecodesdk.rust.extenstions

import android.content.res.Resources
import android.util.TypedValue
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import kotlin.math.log10

/**
 * Formats an Int amount given in minor units as String with currency and decimal digits
 *  @param currencySymbol String replacing the currency symbol of the locale, if not null
 *  @param currencyCode String containing 3 letters currency code
 *  @param fractionDigits Int determining the decimal digits of the formatted price
 */
fun Int.formatAmount(
    currencySymbol: String?,
    currencyCode: String,
    fractionDigits: Int = 2
): String {
    // Example: 1234 with 2 fraction digits becomes 12.34.
    val amount: Double = this / Math.pow(10.0, fractionDigits.toDouble())
    return amount.formatAmount(currencySymbol, currencyCode, fractionDigits)
}

/**
 * Formats a Double amount as String with currency and decimal digits
 *  @param currencySymbol String replacing the currency symbol of the locale, if not null
 *  @param currencyCode String containing 3 letters currency code
 *  @param fractionDigits Int determining the decimal digits of the formatted price
 */
fun Double.formatAmount(
    currencySymbol: String?,
    currencyCode: String,
    fractionDigits: Int = 2
): String {
    val locale = Locale.getDefault().let {
        // german AT is formatted like german DE
        if (it.language == "de" && it.country == "AT") Locale("de", "DE", it.variant) else it
    }

    val formatter = NumberFormat.getCurrencyInstance(locale)
    // Zero is shown without decimals; every other amount shows exactly fractionDigits decimals.
    formatter.minimumFractionDigits = if (this == 0.0) 0 else fractionDigits
    formatter.maximumFractionDigits = fractionDigits
    // An unknown currency code makes Currency.getInstance throw IllegalArgumentException.
    formatter.currency = Currency.getInstance(currencyCode)

    // replace the currency symbol if one is given
    currencySymbol?.let {
        (formatter as? DecimalFormat)?.let { decimalFormat ->
            val symbols: DecimalFormatSymbols = decimalFormat.decimalFormatSymbols
            // The getter returns a copy, so the changed symbols only apply once set back on the
            // format.
            symbols.currencySymbol = currencySymbol
            decimalFormat.decimalFormatSymbols = symbols
        }
    }

    return formatter.format(this)
}

/**
 * Returns the number of decimal digits
 * (assuming that this number encodes a fixed point number with radix 10)
 */
val Int.fractionDigits
    get() = log10(this.toDouble()).toInt()

/**
 * Converts dp to pixels with the system density, truncating; for example, 10 at density 2.75 gives
 * 27.
 */
val Number.toDevicePx: Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()

val Number.toDpi: Int
    get() {
        val density = Resources.getSystem().displayMetrics.density
        // Adding 0.5 before truncating rounds positive values to nearest; for example, 27 px at
        // density 2.75 is 9.82, giving 10.
        return ((toFloat() / density) + 0.5f).toInt()
    }
