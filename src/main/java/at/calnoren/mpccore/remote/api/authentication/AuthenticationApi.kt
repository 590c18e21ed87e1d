/*
 * Declares the suspending authentication calls of the remote layer: fetching a login token for an
 * app type, deleting the account, changing and resetting the password, logging in, updating the
 * access token and registering. Each request-body parameter is nullable and defaults to null, so
 * these methods can be called without an argument.
 */
package at.calnoren.mpccore.remote.api.authentication

import at.calnoren.mpccore.remote.dto.ChangePasswordRequestDto
import at.calnoren.mpccore.remote.dto.ForgotPasswordRequestDto
import at.calnoren.mpccore.remote.dto.LoginRequestDto
import at.calnoren.mpccore.remote.dto.LoginResponseDto
import at.calnoren.mpccore.remote.dto.MobilePocketLoginTokenDto
import at.calnoren.mpccore.remote.dto.RegistrationRequestDto
import at.calnoren.mpccore.remote.dto.RegistrationResponseDto
import at.calnoren.mpccore.remote.dto.UpdateAccessTokenRequestDto
import at.calnoren.mpccore.remote.dto.UpdateAccessTokenResponseDto

interface AuthenticationApi {

    /**
     * Ruft den Login-Token für den angegebenen App-Typ ab.
     */
    suspend fun loginToken(
        appType: String,
    ): MobilePocketLoginTokenDto

    /**
     * Löscht das Nutzerkonto.
     */
    suspend fun deleteAccount(
    )

    /**
     * Ändert das Passwort eines eingeloggten Nutzers.
     */
    suspend fun changePassword(
        request: ChangePasswordRequestDto? = null,
    )

    /**
     * Fordert das Zurücksetzen des Passworts an.
     */
    suspend fun forgotPassword(
        request: ForgotPasswordRequestDto? = null,
    )

    /**
     * Logs a user in with the data in request and returns the server's LoginResponseDto; with no
     * argument, request is null.
     */
    suspend fun login(
        request: LoginRequestDto? = null,
    ): LoginResponseDto

    /**
     * Requests an updated access token with the data in request and returns the result as
     * UpdateAccessTokenResponseDto.
     */
    suspend fun updateAccessToken(
        request: UpdateAccessTokenRequestDto? = null,
    ): UpdateAccessTokenResponseDto

    /**
     * Erstellt einen neuen Nutzer.
     */
    suspend fun registration(
        request: RegistrationRequestDto? = null,
    ): RegistrationResponseDto

}
