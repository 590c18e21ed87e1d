package at.privatra.sdk.token

/**
 * Defines retailer configuration: background color, logo URL and name
 */
public data class BCRetailer(
    public val backgroundColor: String,
    public val retailerLogoUrl: String,
    public val retailerName: String
)
