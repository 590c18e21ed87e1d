/*
 * Maps each BCMerchantTokenState value to a MerchantTokenState; the when has no else branch, so it
 * must cover every value.
 */
@file:JvmName("MerchantTokenStateDtoKt")

package at.privatra.sdk.bluecodesdk.rust.dtos

import at.privatra.sdk.token.BCMerchantTokenState

fun BCMerchantTokenState.toDto() = when (this) {
    BCMerchantTokenState.ACTIVE -> MerchantTokenState.ACTIVE
    BCMerchantTokenState.REVOKED -> MerchantTokenState.REVOKED
    // This is the only case whose name changes.
    BCMerchantTokenState.USER_CONFIRMED -> MerchantTokenState.USER_APPROVED
    BCMerchantTokenState.USER_DECLINED -> MerchantTokenState.USER_DECLINED
}
