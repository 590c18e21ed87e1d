package at.calnoren.gui.activity.common

import android.text.TextUtils
import java.util.regex.Pattern

object CardNumberFormatter {
    /**
     * Null or empty input is returned as is, and strings of four characters or fewer are left
     * unchanged. Example: "123456789" becomes "*****6789".
     */
    fun maskAllButLastFour(str: String?): String? {
        var s = str

        if (!TextUtils.isEmpty(s)) {
            if (s!!.length > 4) {
                val numberLength = s.length - 4

                val mask = StringBuilder()
                for (i in 0 until numberLength) {
                    mask.append("*")
                }
                // Anchored at the start, so only the first numberLength characters are replaced.
                val maskPattern = Pattern.compile("^.{$numberLength}").matcher(s)
                s = maskPattern.replaceAll(mask.toString())
            }
        }

        return s
    }

    /**
     * Null becomes "". Each digit run is split into groups of three from the left. Example: "Card
     * 1234567" becomes "Card 123 456 7".
     */
    fun spaceDigitGroups(str: String?): String {
        var s = if (str == null) "" else str

        //  Extract all digit groups
        val numberGroups = ArrayList<String>()
        var currentNumber = ""
        for (i in 0 until s.length) {
            if (Character.isDigit(s[i])) {
                currentNumber += s[i]
            } else {
                if (currentNumber != "") {
                    numberGroups.add(currentNumber)
                    currentNumber = ""
                }
            }
        }
        if (currentNumber != "") {
            // Add last digit group to the list of groups
            numberGroups.add(currentNumber)
        }

        // for each found number split it into parts of three digits
        // joined by spaces.
        // Replace all occurrences of the number in the string in each iteration

        for (numberStr in numberGroups) {

            val parts = ArrayList<String>()
            var str = numberStr

            // The last part holds the leftover 1 to 3 digits.
            while (str != "") {
                if (str.length > 3) {
                    parts.add(str.substring(0, 3))
                    str = str.substring(3)
                } else {
                    parts.add((str))
                    break
                }
            }

            val replStr = TextUtils.join(" ", parts)
            // numberStr holds only digits, so no regex metacharacters reach the pattern.
            val pattern = Pattern.compile(numberStr)
            s = pattern.matcher(s).replaceAll(replStr)
        }

        return s;
    }
}
