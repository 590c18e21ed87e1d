/*
 * Routes every uncaught exception, and every error passed to ErrorHandler, to ReportErrorService,
 * which sends it on to the phone. onCreate installs both hooks. For uncaught exceptions, the
 * handler then passes the crash to the handler that was installed before it.
 */
package at.calnoren.wear;

import android.app.Application;
import android.content.Intent;

import at.calnoren.common.error.ErrorCallback;
import at.calnoren.common.error.ErrorHandler;
import at.calnoren.wear.service.ReportErrorService;

/**
 * Application class for handling application exceptions and
 * sending data to mobile version (/mobilePocket/error)
 */
public class WearableApplication extends Application
{
    /**
     * Captured in onCreate before it is replaced; the uncaught handler delegates to it.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private Thread.UncaughtExceptionHandler uncaughtHandler = new Thread.UncaughtExceptionHandler()
    {
        @Override
        public void uncaughtException(Thread thread, Throwable ex)
        {
            Intent reportErrorIntent = new Intent(WearableApplication.this, ReportErrorService.class);

            reportErrorIntent.putExtra("at.calnoren.mobilepocket.exception", ex);

            startService(reportErrorIntent);

            // Delegating after startService keeps whatever the previous default handler does with
            // the crash.
            defaultHandler.uncaughtException(thread, ex);
        }
    };

    /**
     * Overriding onCreate method to install uncaught exception handler
     * which will send exception data to smartphone device using
     * the ReportErrorService
     */
    @Override
    public void onCreate()
    {
        super.onCreate();

        // Must be read before the next line replaces it, otherwise the new handler would delegate
        // to itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(uncaughtHandler);

        // Errors handed to ErrorHandler go through the same service, but nothing is delegated or
        // rethrown here.
        ErrorHandler.setCallback(new ErrorCallback() {
            @Override
            public void onError(Throwable ex)
            {
                Intent reportErrorIntent = new Intent(WearableApplication.this, ReportErrorService.class);
                reportErrorIntent.putExtra("at.calnoren.mobilepocket.exception", ex);
                startService(reportErrorIntent);
            }
        });
    }
}
