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
}
