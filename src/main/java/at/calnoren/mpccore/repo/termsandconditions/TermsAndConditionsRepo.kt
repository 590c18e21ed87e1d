/*
 * Declares terms operations: an observable acceptance status, accepting a content type and
 * version, revoking, and reading stored content synchronously.
 */
package at.calnoren.mpccore.repo.termsandconditions

import at.calnoren.mpccore.repo.models.MPCTacContent
import at.calnoren.mpccore.repo.models.MPCTacStatus
import kotlinx.coroutines.flow.Flow

public interface TermsAndConditionsRepo {
    public val statusFlow: Flow<MPCTacStatus>
    public suspend fun accept(tacContentType: Int, tacContentVersion: Int)
    public suspend fun revoke()
    public fun getTacContent(): MPCTacContent?
}
