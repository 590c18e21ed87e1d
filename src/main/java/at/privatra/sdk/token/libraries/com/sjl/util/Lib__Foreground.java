/*
 * Tracks whether the app has any started activity and tells registered listeners when it moves
 * between foreground and background. A single shared instance is registered once as the
 * application's activity lifecycle callback through init or the get overloads. Started activities
 * are recorded by local class name; when the last one stops the app is marked background, and the
 * next start marks it foreground and notifies listeners.
 */
package at.privatra.sdk.token.libraries.com.sjl.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class Lib__Foreground implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();
        void onBecameBackground();
    }

    /**
     * Shared instance; created and registered at most once by init().
     */
    public static Lib__Foreground instance;

    /**
     * Copy-on-write list, so listeners can be added or removed while a notification loop is
     * iterating.
     */
    public final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Starts false, so the very first activity start does not fire onBecameForeground.
     */
    public boolean background = false;
    /**
     * Instances of the same activity class share one entry, so stopping any one of them removes
     * the name.
     */
    public final ArrayList<String> activeActivities;
    /**
     * True only when the most recent activity start ended a background period.
     */
    public boolean applicationDidEnterForeground;

    public Lib__Foreground()
    {
        this.activeActivities = new ArrayList<>(3);
    }

    /**
     * Its not key that you call this method with the application, just that you call it.
     * @param application -
     */
    public static Lib__Foreground init(Application application)
    {
        // Repeated calls return the existing instance without registering again.
        if (instance == null) {
            instance = new Lib__Foreground();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static Lib__Foreground get(Application application)
    {
        if (instance == null) {
            init(application);
        }
        return instance;
    }

    /**
     * Convenience method for static access
     * @see #init(Application)
     * @throws IllegalStateException if unable to get application
     */
    
    public static Lib__Foreground get(Context ctx)
    {
        if (instance == null) {
            Context appContext = ctx.getApplicationContext();
            // Throws when the application context is not an Application, as no lifecycle callbacks
            // can then be registered.
            if (appContext instanceof Application) {
                return init((Application) appContext);
            }
            throw new IllegalStateException("Foreground is not initialised and cannot obtain the Application object");
        }
        return instance;
    }

    /**
     * Provide least-screw access to instantiated object
     * Prefer parameterised get/init if you have access to a context
     * @throws IllegalStateException if not initialised
     */
    public static Lib__Foreground get(){
        if (instance == null) {
            throw new IllegalStateException("Foreground is not initialised - invoke at least once with parameterised init/get");
        }
        return instance;
    }

    
    public boolean isBackground() {
        return background;
    }
    
    
    public void addListener(Listener listener){
        listeners.add(listener);
    }
    
    
    public void removeListener(Listener listener){
        listeners.remove(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {
        String activityName = activity.getLocalClassName();
        if (!activeActivities.contains(activityName)) {
            activeActivities.add(activity.getLocalClassName());
        }

        // Listener exceptions are swallowed so one failing listener cannot stop the others.
        if (background) {
            background = false;
            applicationDidEnterForeground = true;
            for (Listener l : listeners) {
                try {
                    l.onBecameForeground();
                } catch (Exception ignored) {}
            }
        } else {
            applicationDidEnterForeground = false;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {
        String activityName = activity.getLocalClassName();
        activeActivities.remove(activityName);
        // When the list empties, every listener is told, even if background was already true.
        if (activeActivities.size() == 0) {
            // we have background activity
            background = true;
            for (Listener l : listeners){
                try {
                    l.onBecameBackground();
                } catch (Exception ignored) {}
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}

    /**
     * Lets callers tell a return from background apart from a move between activities.
     */
    public boolean getApplicationDidEnterForeground() {
        return applicationDidEnterForeground;
    }
}
