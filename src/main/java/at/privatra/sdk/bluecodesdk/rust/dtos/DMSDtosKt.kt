/*
 * Converts DMS authorisation events from the token layer into this package's result DTOs and
 * attaches the caller's card reference as cardId. Failed and declined events both become
 * AuthorisationDeclinedDto, while successful and timed-out events both become
 * AuthorisationResultDto. Most mappings build the display amount with formatAmount from the
 * event's raw amount, currency symbol and currency code. The timeout mapping instead reuses the
 * text the event already carries.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import at.privatra.sdk.bluecodesdk.rust.extenstions.formatAmount
import at.privatra.sdk.token.BCTokenDMSAuthorizationConfirmationRequest
import at.privatra.sdk.token.BCTokenDMSAuthorizationDeclined
import at.privatra.sdk.token.BCTokenDMSAuthorizationFailed
import at.privatra.sdk.token.BCTokenDMSAuthorizationSuccessful
import at.privatra.sdk.token.BCTokenDMSAuthorizationTimeout

/**
 * The result has the same shape as an explicit decline, so it carries no field that marks it as a
 * failure.
 */
fun BCTokenDMSAuthorizationFailed.toAuthorisationDeclinedDto(cardReference: String) =
    AuthorisationDeclinedDto(
        formattedAmount = authorisationAmount.formatAmount(
            currencySymbol,
            currencyCode,
        ),
        merchant = merchantName,
        cardId = cardReference,
        transactionId = transactionId
    )


fun BCTokenDMSAuthorizationSuccessful.toAuthorisationResultDto(cardReference: String): AuthorisationResultDto =
    AuthorisationResultDto(
        formattedAmount = authorisationAmount.formatAmount(
            currencySymbol,
            currencyCode,
        ),
        merchant = merchantName,
        cardId = cardReference,
        transactionId = transactionId
    )

fun BCTokenDMSAuthorizationDeclined.toAuthorisationDeclinedDto(cardReference: String) =
    AuthorisationDeclinedDto(
        formattedAmount = authorisationAmount.formatAmount(
            currencySymbol,
            currencyCode,
        ),
        merchant = merchantName,
        cardId = cardReference,
        transactionId = transactionId
    )

/**
 * Unlike the other mappings, this one formats nothing and copies the event's own formattedAmount
 * unchanged.
 */
fun BCTokenDMSAuthorizationTimeout.toAuthorisationResultDto(cardReference: String): AuthorisationResultDto =
    AuthorisationResultDto(
        formattedAmount = formattedAmount,
        merchant = merchantName,
        cardId = cardReference,
        transactionId = transactionId
    )

/**
 * Copies all four shared fields as they are, which turns an approval record into a decline record.
 */
fun AuthorisationApprovedDto.toAuthorisationDeclinedDto(): AuthorisationDeclinedDto =
    AuthorisationDeclinedDto(
        formattedAmount = formattedAmount,
        merchant = merchant,
        cardId = cardId,
        transactionId = transactionId
    )

/**
 * Keeps both the formatted text and the raw amount (via toString), and passes the currency code
 * and symbol through separately, so the receiver can reformat if needed.
 */
fun BCTokenDMSAuthorizationConfirmationRequest.toAuthorisationConfirmationRequestDto(
    cardReference: String
) = AuthorisationConfirmationRequestDto(
    cardId = cardReference,
    authorisationId = authorisationId,
    formattedAmount = authorisationAmount.formatAmount(
        currencySymbol,
        currencyCode,
    ),
    amount = authorisationAmount.toString(),
    currency = currencyCode,
    currencySymbol = currencySymbol,
    merchant = merchantName,
    headerMessage = headerMessage,
    swipeMessage = swipeMessage,
    uniqueRequestId = uniqueRequestId,
    transactionId = transactionId
)
