package at.calnoren.bssbase.data.export

import at.calnoren.mpccore.repo.bssbasemigration.MPCBaseExport
import at.calnoren.mpccore.repo.bssbasemigration.MPCBaseExporterImpl

/** Reads what the old layer holds on this device for the move to the new data layer. */
object BssBaseExporter {
    /** Null when there is nothing to move, or it could not be read. */
    fun export(): MPCBaseExport? = MPCBaseExporterImpl().getState()
}
