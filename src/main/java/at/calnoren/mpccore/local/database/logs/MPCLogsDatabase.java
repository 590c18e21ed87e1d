package at.calnoren.mpccore.local.database.logs;

import at.calnoren.mpccore.local.models.LogLocal;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface MPCLogsDatabase {

    public Object clear(Continuation<? super Unit> continuation);

    /**
     * Takes the LogLocal objects themselves rather than ids, unlike the single-item deletes of
     * cards and insurances.
     */
    public Object deleteLogs(List<LogLocal> logs, Continuation<? super Unit> continuation);

    public Flow<List<LogLocal>> getLogs();

    public Object insertLog(LogLocal log, Continuation<? super Unit> continuation);
}
