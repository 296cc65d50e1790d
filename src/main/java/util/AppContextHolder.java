/*
 * A process-wide slot for the Application: setApp fills it, and every getter returns the same
 * field, so all give null until setApp has run.
 */
package util;

import android.app.Application;
import android.content.Context;

/** Holds the running Application for code that has no Context of its own. */
public final class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public static AppContextHolder get() {
        return INSTANCE;
    }

    private Application app;

    public Application getApp() {
        return app;
    }

    public void setApp(Application app) {
        this.app = app;
    }

    public Application getContext() {
        return app;
    }

    /**
     * Returns the Application itself, not getApplicationContext().
     */
    public Context getAppContext() {
        return app;
    }
}
