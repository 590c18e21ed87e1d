package at.privatra.sdk.bluecodesdk.rust.extenstions

/**
 * Example: 0x80FF8000 gives "ff8000", or "#ff8000" with includeHexSymbol.
 */
fun Int.toHexColorStringWithoutAlpha(includeHexSymbol: Boolean = false): String {
    // always six hex digits of the RGB part, whatever the alpha value is
    val strColorWithoutAlpha = "%06x".format(this and 0xFFFFFF)
    return if (includeHexSymbol) "#$strColorWithoutAlpha" else strColorWithoutAlpha
}
