// Stand-in for the Helpshift SDK's task executor (see com/helpshift/Helpshift.java): runs tasks in
// order on one background thread.
package com.helpshift.concurrency;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
