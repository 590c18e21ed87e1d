/*
 * Translates the repository's requestable filter into the remote binding, one constant for each; a
 * new filter constant fails compilation until mapped.
 */
package at.calnoren.mpccore.repo.models.mapping

import at.calnoren.mpccore.remote.filter.SimpleBaseBinding
import at.calnoren.mpccore.repo.models.MPCRequestableFilter

fun MPCRequestableFilter.toDtoModel() = when (this) {
    MPCRequestableFilter.OFF -> SimpleBaseBinding.OFF
    MPCRequestableFilter.REQUESTABLE -> SimpleBaseBinding.REQUESTABLE
    MPCRequestableFilter.NON_REQUESTABLE -> SimpleBaseBinding.NON_REQUESTABLE
}
