/*
 * These are read back by ordinal, so the entries must keep this order. Inserting or moving one
 * would map stored values to the wrong type.
 */
package at.calnoren.data.mpccoremigration

/**
 * The login types that the old layer stored by ordinal under BSS_LOGIN_TYPE; the order is that of
 * BssLoginType, with APPLE after it.
 */
internal enum class LoginType {
    MP_ANONYMOUS,
    FACEBOOK,
    GOOGLE,
    MP_USERNAME_PASSWORD,
    VODAFONE_WALLET,
    BBVA,
    INTESA,
    APPLE
}
