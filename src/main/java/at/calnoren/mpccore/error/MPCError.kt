/*
 * Defines a closed set of error values that each render as their runtime class name followed by a
 * message. Two sealed branches split them: GenericError folds a caught Throwable into a fixed or
 * caller-given text, while HubError keeps a numeric code and a message as public fields. Every
 * concrete error is nested here under one of the two branches, so a `when` over MPCError,
 * GenericError or HubError can be exhaustive. toString is the only way the text leaves the class,
 * and MPCException passes that same string to Exception as its message.
 */
package at.calnoren.mpccore.error

/**
 * The message is private, so outside code reads it only through toString, and subclasses set it
 * solely through their super-constructor calls.
 */
sealed class MPCError constructor(private val message: String) {
    override fun toString(): String {
        // this::class resolves to the concrete subclass, so Offline(e) prints "Offline - Offline
        // (Exception: ...)" rather than the base or branch name.
        return "${this::class.simpleName} - $message"
    }

    /**
     * Interpolating e uses Throwable.toString, which gives the class name and message but no stack
     * trace; Timeout(IOException("x")) yields "Request timed out (Exception: java.io.IOException:
     * x)".
     */
    sealed class GenericError(message: String, e: Throwable) : MPCError("$message (Exception: $e)")

    /**
     * Both values are nullable, and a null interpolates as the literal text "null", so a code of
     * 404 with no message renders "404: null"; errorCode and errorMessage stay readable as fields,
     * unlike the private base message.
     */
    sealed class HubError(val errorCode: Int?, val errorMessage: String?) : MPCError("$errorCode: $errorMessage")

    /**
     * Catch-all generic variant whose text is fixed, so only the wrapped Throwable's string tells
     * one occurrence from another.
     */
    class Unknown(e: Throwable) : GenericError("Unspecified Error", e)
    class NotInitialized(e: Throwable) : GenericError("Library not initialized", e)
    class Offline(e: Throwable) : GenericError("Offline", e)
    class Timeout(e: Throwable) : GenericError("Request timed out", e)
    /**
     * As with the other generic variants, e is used only inside the message string and is not kept
     * as a field, so its stack trace cannot be recovered from the error.
     */
    class RegistrationNotAllowed(e: Throwable) :
        GenericError("Registration not allowed for given appType", e)

    class ChangeUsernameNotAllowed(e: Throwable) :
        GenericError("Change username not allowed for given appType", e)

    class ChangePasswordNotAllowed(e: Throwable) :
        GenericError("Change password not allowed for given appType", e)

    class ForgotPasswordNotAllowed(e: Throwable) :
        GenericError("Forgot Password not allowed for given appType", e)

    class TermsNotAccepted(e: Throwable) :
        GenericError("Terms & Conditions not accepted", e)

    /**
     * BarcodeGenerationError is the only generic variant that takes its message from the caller,
     * so its text varies per construction site.
     */
    class BarcodeGenerationError(message: String, e: Throwable) :
        GenericError(message, e)

    /**
     * The class only states the accepted ranges in its text; it performs no range check itself, so
     * deciding when the coordinates are out of range rests with whoever builds it.
     */
    class InvalidGeolocation(e: Throwable) :
        GenericError("Latitude must be between -90 and 90. Longitude must be between -180 and 180", e)

    /**
     * Like InvalidGeolocation, this holds only explanatory text; the check that remaining
     * redemptions is above zero happens wherever the error is constructed.
     */
    class InvalidCouponRedemption(e: Throwable) :
        GenericError("Remaining redemptions must be greater zero", e)

    /**
     * Wraps a failure while deleting a stored card, keeping the cause's string in the message.
     */
    class PersistenceErrorDeleteCard(e: Throwable) :
        GenericError("Failed to delete card", e)

    class PersistenceErrorDeleteInsurance(e: Throwable) :
        GenericError("Failed to delete insurance", e)

    /**
     * Concrete hub variants require a non-null Int code, unlike HubError itself; they add no
     * fields or behaviour, so the class identity alone distinguishes them and the mapping from a
     * code to a class lives in whatever code constructs them.
     */
    class UsernameInvalid(errorCode: Int, errorMessage: String?) : HubError(errorCode, errorMessage)
    class UsernameAlreadyUsed(errorCode: Int, errorMessage: String?) : HubError(errorCode, errorMessage)
    class UserDeleted(errorCode: Int, errorMessage: String?) : HubError(errorCode, errorMessage)
    class PasswordInvalid(errorCode: Int, errorMessage: String?) : HubError(errorCode, errorMessage)
    class PasswordTooShort(errorCode: Int, errorMessage: String?) : HubError(errorCode, errorMessage)
    class ServerEmergencyMode(errorCode: Int, errorMessage: String?) : HubError(errorCode, errorMessage)
    class PhoneNumberRegistrationNoAllowed(errorCode: Int, errorMessage: String?) : HubError(errorCode, errorMessage)
    class UsernamePhoneNumberUnsupported(errorCode: Int, errorMessage: String?) : HubError(errorCode, errorMessage)

    /**
     * Unauthorized and UsernameOrPasswordInvalid are separate types, so a caller matching one will
     * not catch the other.
     */
    class Unauthorized(errorCode: Int, errorMessage: String?) : HubError(errorCode, errorMessage)
    class UsernameOrPasswordInvalid(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class PasswordResendLimitExceeded(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class PasswordRetryLimitExceeded(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class LoginTemporaryUnavailable(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class UserAlreadyLoggedIn(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class AuthenticationFailed(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class LoginInvalidated(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    /**
     * InvalidJwt, CannotParseJson and ExpiredJwt are distinct classes with identical shape, so
     * handling an expired token differently from a malformed one requires matching each type.
     */
    class InvalidJwt(errorCode: Int, errorMessage: String?) : HubError(errorCode, errorMessage)
    class CannotParseJson(errorCode: Int, errorMessage: String?) : HubError(errorCode, errorMessage)
    class ExpiredJwt(errorCode: Int, errorMessage: String?) : HubError(errorCode, errorMessage)
    class FeatureNotSupported(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class CardNameTooLong(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class CardNumberRuleViolated(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class CardNumberTooLong(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class CardNumberRequired(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class CardNameRequired(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class AccountNotFound(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class CardNotFound(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class CardTypeExtensionNotFound(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class CardTypeExtensionBadGateway(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    /**
     * This hub variant carries a code, unlike BarcodeGenerationError, which wraps a Throwable;
     * matching on one type does not cover the other.
     */
    class BarcodeGenerationFailed(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class ImageRequired(errorCode: Int, errorMessage: String?) : HubError(errorCode, errorMessage)

    class ImageInvalidFormat(errorCode: Int, errorMessage: String?) : HubError(errorCode, errorMessage)

    class InvalidReceiptDate(errorCode: Int, errorMessage: String?) : HubError(errorCode, errorMessage)

    class ItemNotFound(errorCode: Int, errorMessage: String?) : HubError(errorCode, errorMessage)

    class RetailerToAccountReferenceNotFound(errorCode: Int, errorMessage: String?) : HubError(errorCode, errorMessage)

    class ReceiptNotUnique(errorCode: Int, errorMessage: String?) : HubError(errorCode, errorMessage)

    class NotesTooLong(errorCode: Int, errorMessage: String?) : HubError(errorCode, errorMessage)

    class RetailerNotFound(errorCode: Int, errorMessage: String?) : HubError(errorCode, errorMessage)

    /**
     * BadRequest is a general hub variant sitting alongside the more specific validation errors;
     * nothing here ranks one above another.
     */
    class BadRequest(errorCode: Int, errorMessage: String?) : HubError(errorCode, errorMessage)

    class AccountAccessForbidden(errorCode: Int, errorMessage: String?) : HubError(errorCode, errorMessage)

    class InvalidQrCode(errorCode: Int, errorMessage: String?) : HubError(errorCode, errorMessage)

    /**
     * The guard-related variants below differ only by type and share the same code-plus-message
     * payload.
     */
    class StatusResourceGuardViolation(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class StatusResourceGuardTemporaryBanned(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class StatusResourceGuardUnknownApiKey(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class MobileClientGuardViolation(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class DebugResourceGuardViolation(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class RetailerQrScanDisabled(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)


    /**
     * CardBonusProgram and NoCardBonusProgram are unrelated sibling types despite the similar
     * names; neither extends the other.
     */
    class CardBonusProgram(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class BarcodeNotAvailable(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class CardDeletingForbidden(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    /**
     * This prefixed group, like every hub variant, shares the HubError payload; the prefix adds no
     * behaviour or field.
     */
    class HoferLoginRequired(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class HoferUserPasswordMismatch(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class HoferTooManyRequests(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class HoferUnknown(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class HoferForbidden(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    /**
     * TerminateClient and UpgradeClient carry no behaviour of their own; any reaction such as
     * stopping or prompting an upgrade has to come from code that matches on these types.
     */
    class TerminateClient(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class UpgradeClient(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    /**
     * The barcode number variants from here on each name one validation rule; the offending value
     * itself is not stored, only the code and message.
     */
    class BarcodeNumberOnlyNumericCharsAllowed(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class BarcodeNumberChecksumInvalid(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class BarcodeNumberPrefixInvalid(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class BarcodeTypeInvalid(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class BarcodeTypeRequired(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class CardRequestServiceUnavailable(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class NoCardBonusProgram(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class NoCardAdvantages(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class BarcodeNumberLengthInvalid(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class BarcodeNumberRequired(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class BarcodeNumberTooLong(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class BarcodeNumberTooShort(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class BarcodeNumberCharsInvalid(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    /**
     * Distinct type for a per-user card limit, with the same code and message payload as its
     * neighbours.
     */
    class SecondCardPerUserNotAllowed(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class BarcodeNumberRuleViolated(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class CatalogElementSharingWithSelfNotAllowed(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class ThirdPartyChangeNotAllowed(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class PosSystemNotFound(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class ResourceNotFound(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class LoyaltyBadGateway(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    /**
     * The second run of prefixed variants continues the same pattern, with only the code and
     * message stored.
     */
    class HoferInactiveAccount(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class HoferUsernameExists(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class HoferEmailExists(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class HoferUsernameValidationFailed(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class HoferEmailValidationFailed(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class HoferPasswordValidationFailed(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class HoferReceiptExists(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    class HoferUnknownReceipt(errorCode: Int, errorMessage: String?) :
        HubError(errorCode, errorMessage)

    // Hub error whose code and message may both be absent
    class HubUnknown(errorCode: Int?, errorMessage: String?) : HubError(errorCode, errorMessage)
}
