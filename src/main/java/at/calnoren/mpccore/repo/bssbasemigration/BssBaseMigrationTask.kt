/*
 * Reports the old data layer's export state and deletes that data after migration.
 */
package at.calnoren.mpccore.repo.bssbasemigration

/**
 * getState reports the export state of the old data layer, and deleteBssBase removes that data
 * once it is imported.
 */
interface BssBaseMigrationTask {
    fun getState(): MPCBaseExport?

    fun deleteBssBase()
}
