/*
 * Turns a Ktor client error response from the hub into a typed MPCError. decodeErrorMessage reads
 * the response body and parses it as ErrorMessageDto. toMpcError calls it first, then picks an
 * MPCError subtype by the numeric errorCode in that DTO. Both are suspend extensions because
 * reading the body suspends. A body that cannot be parsed never reaches the code lookup: it ends
 * as a thrown MPCException carrying MPCError.Unknown.
 */
package at.calnoren.mpccore.remote.exception

import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.remote.dto.ErrorMessageDto
import co.touchlab.kermit.Logger
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.statement.bodyAsText
import kotlinx.serialization.json.Json

/**
 * Reads the whole response body as text, then decodes it with the caller's Json instance, so that
 * instance's settings decide which body shapes are accepted.
 */
suspend fun ClientRequestException.decodeErrorMessage(json: Json): ErrorMessageDto {
    return try {
        val bodyText = response.bodyAsText()
        json.decodeFromString<ErrorMessageDto>(bodyText)
    } catch (e: IllegalArgumentException) {
        Logger.w(e) { "Error during decoding JSON" }
        // The decode exception is only logged, not chained as the cause. Callers see
        // MPCError.Unknown wrapping a new ClassCastException with a fixed message, so the parse
        // details exist only in the log.
        throw MPCException(MPCError.Unknown(ClassCastException("ErrorMessage could not be deserialized")))
    }
}

// Maps the error code sent by the hub to its MPCError; unknown or missing codes become HubUnknown.
suspend fun ClientRequestException.toMpcError(json: Json) : MPCError {
    // If decoding fails, this line throws MPCException instead of returning, so callers of
    // toMpcError must handle a thrown error as well as the returned one.
    val dto = decodeErrorMessage(json)
    // Every branch passes errorCode and errorMessage through unchanged, so the raw hub code and
    // text stay available on the result. Codes are matched exactly, and gaps in the numbering are
    // not filled in: for example, 3, 406, 503, 510 and 521 have no branch of their own and reach
    // the else branch.
    return when (dto.errorCode) {
        // Code 1 and every unlisted code map to the same HubUnknown type, so the two cases can
        // only be told apart by the errorCode carried inside it.
        1 -> MPCError.HubUnknown(dto.errorCode, dto.errorMessage)
        2 -> MPCError.BadRequest(dto.errorCode, dto.errorMessage)
        5 -> MPCError.Unauthorized(dto.errorCode, dto.errorMessage)
        6 -> MPCError.UpgradeClient(dto.errorCode, dto.errorMessage)
        7 -> MPCError.ImageInvalidFormat(dto.errorCode, dto.errorMessage)
        8 -> MPCError.TerminateClient(dto.errorCode, dto.errorMessage)
        9 -> MPCError.ServerEmergencyMode(dto.errorCode, dto.errorMessage)
        10 -> MPCError.CannotParseJson(dto.errorCode, dto.errorMessage)
        11 -> MPCError.MobileClientGuardViolation(dto.errorCode, dto.errorMessage)
        12 -> MPCError.DebugResourceGuardViolation(dto.errorCode, dto.errorMessage)
        13 -> MPCError.StatusResourceGuardUnknownApiKey(dto.errorCode, dto.errorMessage)
        14 -> MPCError.StatusResourceGuardViolation(dto.errorCode, dto.errorMessage)
        15 -> MPCError.StatusResourceGuardTemporaryBanned(dto.errorCode, dto.errorMessage)
        16 -> MPCError.FeatureNotSupported(dto.errorCode, dto.errorMessage)
        // These are the hub's own codes, not HTTP statuses, even where the numbers look alike. An
        // errorCode of 404 yields NoCardAdvantages and 400 yields ResourceNotFound, whatever the
        // HTTP status of the response itself was.
        400 -> MPCError.ResourceNotFound(dto.errorCode, dto.errorMessage)
        401 -> MPCError.ItemNotFound(dto.errorCode, dto.errorMessage)
        402 -> MPCError.CardBonusProgram(dto.errorCode, dto.errorMessage)
        403 -> MPCError.CardNotFound(dto.errorCode, dto.errorMessage)
        404 -> MPCError.NoCardAdvantages(dto.errorCode, dto.errorMessage)
        405 -> MPCError.NoCardBonusProgram(dto.errorCode, dto.errorMessage)
        408 -> MPCError.RetailerNotFound(dto.errorCode, dto.errorMessage)
        409 -> MPCError.BarcodeNotAvailable(dto.errorCode, dto.errorMessage)
        410 -> MPCError.CardTypeExtensionBadGateway(dto.errorCode, dto.errorMessage)
        411 -> MPCError.CardTypeExtensionNotFound(dto.errorCode, dto.errorMessage)
        500 -> MPCError.AccountAccessForbidden(dto.errorCode, dto.errorMessage)
        501 -> MPCError.UsernameInvalid(dto.errorCode, dto.errorMessage)
        502 -> MPCError.UsernameAlreadyUsed(dto.errorCode, dto.errorMessage)
        505 -> MPCError.PasswordInvalid(dto.errorCode, dto.errorMessage)
        506 -> MPCError.PasswordResendLimitExceeded(dto.errorCode, dto.errorMessage)
        507 -> MPCError.PasswordRetryLimitExceeded(dto.errorCode, dto.errorMessage)
        508 -> MPCError.PasswordTooShort(dto.errorCode, dto.errorMessage)
        509 -> MPCError.PhoneNumberRegistrationNoAllowed(dto.errorCode, dto.errorMessage)
        511 -> MPCError.UsernameOrPasswordInvalid(dto.errorCode, dto.errorMessage)
        512 -> MPCError.UserDeleted(dto.errorCode, dto.errorMessage)
        513 -> MPCError.UsernamePhoneNumberUnsupported(dto.errorCode, dto.errorMessage)
        514 -> MPCError.AccountNotFound(dto.errorCode, dto.errorMessage)
        515 -> MPCError.LoginTemporaryUnavailable(dto.errorCode, dto.errorMessage)
        516 -> MPCError.InvalidJwt(dto.errorCode, dto.errorMessage)
        517 -> MPCError.ExpiredJwt(dto.errorCode, dto.errorMessage)
        518 -> MPCError.UserAlreadyLoggedIn(dto.errorCode, dto.errorMessage)
        519 -> MPCError.AuthenticationFailed(dto.errorCode, dto.errorMessage)
        520 -> MPCError.ThirdPartyChangeNotAllowed(dto.errorCode, dto.errorMessage)
        522 -> MPCError.LoginInvalidated(dto.errorCode, dto.errorMessage)
        1000 -> MPCError.CardNameRequired(dto.errorCode, dto.errorMessage)
        1010 -> MPCError.BarcodeTypeRequired(dto.errorCode, dto.errorMessage)
        1011 -> MPCError.BarcodeTypeInvalid(dto.errorCode, dto.errorMessage)
        1012 -> MPCError.BarcodeGenerationFailed(dto.errorCode, dto.errorMessage)
        1013 -> MPCError.BarcodeNumberCharsInvalid(dto.errorCode, dto.errorMessage)
        1014 -> MPCError.BarcodeNumberOnlyNumericCharsAllowed(dto.errorCode, dto.errorMessage)
        1015 -> MPCError.BarcodeNumberTooShort(dto.errorCode, dto.errorMessage)
        1016 -> MPCError.BarcodeNumberTooLong(dto.errorCode, dto.errorMessage)
        1017 -> MPCError.BarcodeNumberLengthInvalid(dto.errorCode, dto.errorMessage)
        1018 -> MPCError.BarcodeNumberChecksumInvalid(dto.errorCode, dto.errorMessage)
        1019 -> MPCError.BarcodeNumberRequired(dto.errorCode, dto.errorMessage)
        1020 -> MPCError.BarcodeNumberRuleViolated(dto.errorCode, dto.errorMessage)
        1021 -> MPCError.CardNumberRequired(dto.errorCode, dto.errorMessage)
        1022 -> MPCError.CardNumberRuleViolated(dto.errorCode, dto.errorMessage)
        1023 -> MPCError.CardNameTooLong(dto.errorCode, dto.errorMessage)
        1024 -> MPCError.CardNumberTooLong(dto.errorCode, dto.errorMessage)
        1025 -> MPCError.NotesTooLong(dto.errorCode, dto.errorMessage)
        1027 -> MPCError.BarcodeNumberPrefixInvalid(dto.errorCode, dto.errorMessage)
        1028 -> MPCError.CardDeletingForbidden(dto.errorCode, dto.errorMessage)
        1029 -> MPCError.CardRequestServiceUnavailable(dto.errorCode, dto.errorMessage)
        1030 -> MPCError.ImageRequired(dto.errorCode, dto.errorMessage)
        1040 -> MPCError.LoyaltyBadGateway(dto.errorCode, dto.errorMessage)
        1041 -> MPCError.SecondCardPerUserNotAllowed(dto.errorCode, dto.errorMessage)
        1043 -> MPCError.CatalogElementSharingWithSelfNotAllowed(dto.errorCode, dto.errorMessage)
        // Branch order has no effect, since each branch is a distinct constant and a value can
        // match only one. 2100 is listed before 2000 here, but 2000 still reaches its own branch.
        2100 -> MPCError.HoferUnknown(dto.errorCode, dto.errorMessage)
        2000 -> MPCError.HoferLoginRequired(dto.errorCode, dto.errorMessage)
        2001 -> MPCError.HoferUserPasswordMismatch(dto.errorCode, dto.errorMessage)
        2030 -> MPCError.HoferInactiveAccount(dto.errorCode, dto.errorMessage)
        2031 -> MPCError.HoferUnknownReceipt(dto.errorCode, dto.errorMessage)
        2032 -> MPCError.HoferReceiptExists(dto.errorCode, dto.errorMessage)
        2033 -> MPCError.HoferTooManyRequests(dto.errorCode, dto.errorMessage)
        2035 -> MPCError.HoferForbidden(dto.errorCode, dto.errorMessage)
        2036 -> MPCError.HoferUsernameExists(dto.errorCode, dto.errorMessage)
        2037 -> MPCError.HoferEmailExists(dto.errorCode, dto.errorMessage)
        2038 -> MPCError.HoferEmailValidationFailed(dto.errorCode, dto.errorMessage)
        2039 -> MPCError.HoferUsernameValidationFailed(dto.errorCode, dto.errorMessage)
        2040 -> MPCError.HoferPasswordValidationFailed(dto.errorCode, dto.errorMessage)
        3000 -> MPCError.RetailerToAccountReferenceNotFound(dto.errorCode, dto.errorMessage)
        3001 -> MPCError.RetailerQrScanDisabled(dto.errorCode, dto.errorMessage)
        3002 -> MPCError.PosSystemNotFound(dto.errorCode, dto.errorMessage)
        3003 -> MPCError.InvalidQrCode(dto.errorCode, dto.errorMessage)
        3004 -> MPCError.ReceiptNotUnique(dto.errorCode, dto.errorMessage)
        // 3005 is the highest listed code. Anything above it, such as 3006, and any negative or
        // zero code falls to the else branch and becomes HubUnknown.
        3005 -> MPCError.InvalidReceiptDate(dto.errorCode, dto.errorMessage)
        else -> MPCError.HubUnknown(dto.errorCode, dto.errorMessage)
    }
}
