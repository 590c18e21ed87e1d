/*
 * Contract for loading an exported data set into local storage.
 */
package at.calnoren.mpccore.local.import_

import at.calnoren.mpccore.local.models.import_.ImportDataLocal

interface MPCImport {
    suspend fun importData(importData: ImportDataLocal)
}
