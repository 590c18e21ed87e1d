/*
 * Converts the raw transaction state string into a merchant transaction status.
 */
package at.privatra.sdk.token

public fun BCTokenMerchantTransactionStatus.toBcMerchantTransactionStatus(): BCMerchantTransactionStatus =
    transactionState.let {
      // Matching is exact and case-sensitive, so any other value, such as "Pending", becomes
      // FAILED.
      if (it == "pending") BCMerchantTransactionStatus.PENDING
      else if (it == "approved") BCMerchantTransactionStatus.APPROVED
      else BCMerchantTransactionStatus.FAILED
    }
