/*
 * Queues usage log entries in the local Logging table and flushes them in one batch. addLog only
 * stores, sendLog stores and then flushes, and sendAllStoredLogs reads every stored entry, posts
 * them asynchronously and deletes exactly that batch in the success callback. The same fields
 * serve as ORMLite columns and as Gson keys.
 */
package at.calnoren.bssbase.data.entities;

import at.calnoren.bssbase.data.BssDatabase;
import at.calnoren.bssbase.utils.BssDateUtils;
import at.calnoren.bssbase.webservice.BssResultHandler;
import at.calnoren.bssbase.webservice.BssWebservice;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A usage log entry (e.g. "ITEM_CLICKED" for an item id). Entries are stored in the "Logging"
 * table until they are sent to POST /v1/logs.
 */
@DatabaseTable(tableName = "Logging")
public class BssLog extends BssJsonEntity implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java serialization compatible while the class changes.
     */
    public static final long serialVersionUID = 1100578836200935374L;

    /**
     * ORMLite assigns it on insert; an entry made by the constructor holds 0 until it is stored.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private int id;

    @SerializedName("action")
    @DatabaseField(columnName = "action")
    private String action;

    @SerializedName("timestamp")
    @DatabaseField(columnName = "timestamp")
    private String timestamp;

    @SerializedName("loggedObjectId")
    @DatabaseField(columnName = "loggedObjectId")
    private String loggedObjectId;

    /**
     * Stored as a Java-serialized blob, so BssLogContext must be Serializable for ORMLite to write
     * it.
     */
    @SerializedName("contextList")
    @DatabaseField(columnName = "contextList", dataType = DataType.SERIALIZABLE)
    private BssLogContext[] contextList;

    /**
     * No-argument constructor that ORMLite and Gson need to create instances from rows and JSON.
     */
    public BssLog() {
    }

    public BssLog(String action, String loggedObjectId, BssLogContext[] contextList) {
        this.action = action;
        // Stamped at creation, so the entry keeps the time of the action, not the time it is sent.
        this.timestamp = BssDateUtils.getCurrentDate();
        this.loggedObjectId = loggedObjectId;
        this.contextList = contextList;
    }

    /** Stores a log entry to be sent later. */
    public static void addLog(String action, String loggedObjectId, BssLogContext[] contextList) {
        BssDatabase.getInstance().addLog(new BssLog(action, loggedObjectId, contextList));
    }

    /** Stores a log entry and sends all stored ones. */
    public static void sendLog(String action, String loggedObjectId, BssLogContext[] contextList) {
        // Storing first puts the new entry into the batch that is read next.
        addLog(action, loggedObjectId, contextList);
        sendAllStoredLogs();
    }

    /** Sends all stored log entries in the background and deletes them once the server has them. */
    public static void sendAllStoredLogs() {
        // This list is the batch: entries added while the request runs are not in it and wait for
        // a later send.
        final ArrayList<BssLog> logs = BssDatabase.getInstance().getLogs();
        // When nothing is stored, no request is made.
        if (logs.isEmpty()) {
            return;
        }
        BssWebservice.getInstance().sendLogsAsync(logs, new BssResultHandler<Void>() {
            @Override
            protected void onResult(Void result) {
                // Entries are deleted only here, so they are removed just when this handler's
                // onResult runs.
                BssDatabase.getInstance().deleteLogs(logs);
            }
        });
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getLoggedObjectId() {
        return loggedObjectId;
    }

    public void setLoggedObjectId(String loggedObjectId) {
        this.loggedObjectId = loggedObjectId;
    }

    public BssLogContext[] getContextList() {
        return contextList;
    }

    public void setContextList(BssLogContext[] contextList) {
        this.contextList = contextList;
    }
}
