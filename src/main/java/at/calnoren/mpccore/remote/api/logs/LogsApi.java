package at.calnoren.mpccore.remote.api.logs;

import at.calnoren.mpccore.repo.logs.SendLogsTaskContinuation;

import java.util.ArrayList;

public interface LogsApi {
    /**
     * logs is a raw ArrayList, so its element types go unchecked.
     */
    Object sendLogs(ArrayList logs, SendLogsTaskContinuation continuation);
}
