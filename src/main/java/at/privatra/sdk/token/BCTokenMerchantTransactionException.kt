/*
 * Token error raised for a failed merchant transaction, carrying its error code.
 */
package at.privatra.sdk.token

public class BCTokenMerchantTransactionException internal constructor(
    public val errorCode: BCMerchantTransactionErrors,
    errorMessage: String?
) : BCTokenException(errorMessage)
