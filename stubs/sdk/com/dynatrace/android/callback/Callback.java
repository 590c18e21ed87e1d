// Stand-in for the Dynatrace agent's listener callbacks (com.dynatrace.agent:agent-android, which
// no registry here serves). The agent's build plugin puts these calls around the app's listeners;
// here each ENTER opens a user action named after the touched view or item, and EXIT logs it with
// its duration through the agent's log.
package com.dynatrace.android.callback;

import android.view.MenuItem;
import android.view.View;

import com.dynatrace.android.agent.util.AgentLog;

import java.util.ArrayDeque;
import java.util.Deque;

public final class Callback {
    private static final Deque<String[]> OPEN_ACTIONS = new ArrayDeque<>();

    private Callback() {
    }

    public static void onClick_ENTER(View view) {
        enter("Touch on " + describe(view));
    }

    public static void onClick_EXIT() {
        exit();
    }

    public static void onMenuItemClick_ENTER(MenuItem item) {
        enter("Touch on " + (item == null ? "menu item" : String.valueOf(item.getTitle())));
    }

    public static void onMenuItemClick_EXIT() {
        exit();
    }

    public static void onItemSelected_ENTER(View view) {
        enter("Select " + describe(view));
    }

    public static void onItemSelected_EXIT() {
        exit();
    }

    public static void onOptionsItemSelected_ENTER(MenuItem item) {
        onMenuItemClick_ENTER(item);
    }

    public static void onOptionsItemSelected_EXIT() {
        exit();
    }

    private static String describe(View view) {
        if (view == null) {
            return "view";
        }
        if (view.getContentDescription() != null) {
            return view.getContentDescription().toString();
        }
        return view.getClass().getSimpleName();
    }

    private static synchronized void enter(String name) {
        OPEN_ACTIONS.push(new String[]{name, Long.toString(System.currentTimeMillis())});
    }

    private static synchronized void exit() {
        String[] action = OPEN_ACTIONS.poll();
        if (action != null) {
            long duration = System.currentTimeMillis() - Long.parseLong(action[1]);
            AgentLog.d("dtxUserAction", action[0] + " (" + duration + " ms)");
        }
    }
}
