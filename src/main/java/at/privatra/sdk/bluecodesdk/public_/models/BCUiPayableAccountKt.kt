/*
 * Converts a BCCard into a BCUiPayableAccount, and that account into a GenericChooserModel built
 * from its title and image URL.
 */
@file:JvmName("BCUiPayableAccountKt")

package at.privatra.sdk.bluecodesdk.public_.models

import at.privatra.sdk.bluecodesdk.business.models.GenericChooserModel
import at.privatra.sdk.token.BCCard

fun BCUiPayableAccount.toGenericChooserModel(): GenericChooserModel {
    return GenericChooserModel(this.title, this.imageUrl)
}

/**
 * A null displayName becomes an empty title.
 */
fun BCCard.toPayableAccount(): BCUiPayableAccount {
    return BCUiPayableAccount(
            this.displayName ?: "",
            this.logoHeaderUrl,
            this.id
    )
}
