package at.calnoren.mpccore.barcode.gs1

/**
 * Pairs an AI pattern with a data pattern. Both are matched only at the start of the remaining
 * input.
 */
class Gs1Rule(
    aiPattern: String,
    dataPattern: String,
) {
    val aiRegex = Regex("^(${aiPattern})")
    val dataRegex = Regex("^(${dataPattern})${'\u001D'}?")

    /**
     * Matches the AI and then its data at the start of input. On a match, required is true and
     * description holds the input that is left; otherwise required is false.
     */
    fun checkAndCut(input: String): Gs1Element2? {
        val ai = aiRegex.find(input) ?: return Gs1Element2(null, null, input, false)
        val rest = input.substring(ai.value.length)
        val data = dataRegex.find(rest) ?: return Gs1Element2(null, null, input, false)
        return Gs1Element2(ai.groupValues[1], data.groupValues[1], rest.substring(data.value.length), true)
    }
}
