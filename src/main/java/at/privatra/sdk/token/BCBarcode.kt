package at.privatra.sdk.token

data class BCBarcode (
    val onlineLongCode: String,
    val shortCode: String,
    val portalUrl: String,
    val unreadMessages: Int,
    val validUtil: String?,
    val codeType: String?
) {
    internal var badgeVisible = unreadMessages > 0

    /**
     * Hides the unread messages counter
     */
    fun hideUnreadMessagesBagde() {
        badgeVisible = false
    }

    /**
     * @return true if the counter is currently displayed. This method doesn't take unread messages into account
     */
    fun showUnreadMessagesBadge(): Boolean = badgeVisible
}
