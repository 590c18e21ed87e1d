/*
 * Maps one row of the Logging_Deprecated table through ORMLite and converts it to a BssLog with
 * getNewLog. The database generates the id on insert, and the context list is stored as a
 * Java-serialized array.
 */
package at.calnoren.bssbase.data.entities;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Deprecated stored form of a log entry. For more information see BssLog.
 */
@DatabaseTable(tableName = "Logging_Deprecated")
public class BssDeprecatedLog extends BssJsonEntity implements Serializable {

    public static final long serialVersionUID = 1100578836200935373L;

    /**
     * generatedId lets the database assign the key on insert, so a fresh instance holds 0 until it
     * has been saved.
     */
    @com.j256.ormlite.field.DatabaseField(columnName = "id", generatedId = true)
    private int id;

    @com.j256.ormlite.field.DatabaseField(columnName = "action")
    private String action;

    /**
     * The timestamp is kept as a string, so its format is whatever the writer stored; nothing
     * parses it here.
     */
    @com.j256.ormlite.field.DatabaseField(columnName = "timestamp")
    private String timestamp;

    @com.j256.ormlite.field.DatabaseField(columnName = "loggedObjectId ")
    private String loggedObjectId;

    @DatabaseField(columnName = "contextList", dataType = DataType.SERIALIZABLE)
    private BssLogContext[] contextList;

    static {
        new Companion();
    }

    /**
     * Copies id, action, timestamp and loggedObjectId into a new BssLog; contextList is not passed
     * on, so the result holds only those four values as far as this method sets them.
     */
    public final BssLog getNewLog() {
        BssLog newLog = new BssLog();

        newLog.setId(id);
        newLog.setAction(action);
        newLog.setTimestamp(timestamp);
        newLog.setLoggedObjectId(loggedObjectId);

        return newLog;
    }

    public final String getAction() {
        return action;
    }

    public final BssLogContext[] getContextList() {
        return contextList;
    }

    public final int getId() {
        return id;
    }

    public final String getLoggedObjectId() {
        return loggedObjectId;
    }

    public final String getTimestamp() {
        return timestamp;
    }

    public final void setAction(String action) {
        this.action = action;
    }

    public final void setContextList(BssLogContext[] contextList) {
        this.contextList = contextList;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setLoggedObjectId(String loggedObjectId) {
        this.loggedObjectId = loggedObjectId;
    }

    public final void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public static final class Companion {}
}
