package at.privatra.sdk.bluecodesdk.public_.models

/**
 * Data class describing an account that can get selected in the ui for performing a payment
 * @property title human readable title (e.g. masked account number like "**** **** **** 1234")
 * @property imageUrl logo url of the payment method. This can get used to fetch the presented logo in the payment ui
 * @property cardId unique string representation of the account that can get categorized for the
 * purpose of an ongoing payment
 */
data class BCUiPayableAccount (
        val title: String,
        val imageUrl: String?,
        val cardId: String,
)
