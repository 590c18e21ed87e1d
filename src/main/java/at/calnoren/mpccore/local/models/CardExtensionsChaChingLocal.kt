/*
 * Local model of a cha-ching card extension: an optional balance with a reference and a currency
 * amount, plus a sync date string.
 */
package at.calnoren.mpccore.local.models

data class CardExtensionsChaChingLocal (
    val balance: Balance?,
    val syncDate: String,
){

    data class Balance(
        val reference: String,
        val amount: MonetaryAmount
    ){
        data class MonetaryAmount(
            val currency: String,
            val number: Double
        )
    }

}
