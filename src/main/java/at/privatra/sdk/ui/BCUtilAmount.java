package at.privatra.sdk.ui;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Currency;
import java.util.Locale;

/**
 * Amounts as the payment screens show them: two decimals with the locale's separators and, on
 * request, the euro sign; the cents of a formatted amount print smaller.
 */
public final class BCUtilAmount {

    private BCUtilAmount() {
    }

    /** An amount in cents, for example 1250 as "12,50 €". */
    public static String format(Context context, int amountBase100, boolean withCurrency) {
        // valueOf with scale 2 divides by 100 exactly: 1250 becomes 12.50, and -5 becomes -0.05.
        return format(BigDecimal.valueOf(amountBase100, 2), withCurrency);
    }

    /** An amount in currency units written as a number, for example "12.5" as "12,50 €". */
    public static String format(Context context, String amount, boolean withCurrency) {
        BigDecimal value;
        try {
            value = new BigDecimal(amount);
        } catch (NumberFormatException | NullPointerException e) {
            // Null, or text that is not a number, formats as zero, so a bad amount shows as zero
            // in the locale's form and never throws.
            value = BigDecimal.ZERO;
        }
        return format(value, withCurrency);
    }

    /** An amount in currency units, rounded to cents, with the euro sign. */
    public static String formatRounded(Context context, float amount) {
        // Going through Float.toString keeps the float's short decimal form: 12.345f becomes
        // "12.345" and then 12.35 by half-up rounding. A large value written as "1.0E10" still
        // parses.
        return format(context, Float.toString(amount), true);
    }

    /** The formatted amount with the digits after its last separator at half size. */
    public static Spannable formatToSpan(String formatted) {
        SpannableString text = new SpannableString(formatted == null ? "" : formatted);
        // The separator comes from the same default locale that DecimalFormat uses, so the two
        // agree. In "1.234,50 €" the last comma is found and only 50 shrinks; the space stops the
        // scan.
        char separator = DecimalFormatSymbols.getInstance().getDecimalSeparator();
        int start = text.toString().lastIndexOf(separator);
        if (start >= 0) {
            int end = start + 1;
            while (end < text.length() && Character.isDigit(text.charAt(end))) {
                end++;
            }
            text.setSpan(new RelativeSizeSpan(0.5f), start + 1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    public static int dpToPixels(int dp, Context context) {
        // Math.round turns 15 dp at density 1.5, that is 22.5, into 23 pixels.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Height of the screen in pixels. */
    public static int getDisplayHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    private static String format(BigDecimal value, boolean withCurrency) {
        String number = new DecimalFormat("#,##0.00").format(value.setScale(2, RoundingMode.HALF_UP));
        return withCurrency ? number + " " + Currency.getInstance("EUR").getSymbol(Locale.getDefault()) : number;
    }
}
