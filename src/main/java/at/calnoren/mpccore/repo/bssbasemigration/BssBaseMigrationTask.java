package at.calnoren.mpccore.repo.bssbasemigration;

/**
 * getState reports the export state, and migrate takes no input and returns nothing.
 */
public interface BssBaseMigrationTask {

    BssBaseExport getState();

    void migrate();
}
