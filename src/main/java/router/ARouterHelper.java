/*
 * Wraps ARouter behind one object. The static init, enableLog and enableDebug calls set the
 * library up. The instance methods build postcards, inject fields and look up services by
 * forwarding to ARouter.getInstance(). init has to run before any routing call, as ARouter
 * requires.
 */
package router;

import android.app.Application;
import android.net.Uri;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Method;

/**
 * The app's door to ARouter. ARouter finds its route tables by scanning dex files, which a build
 * without Gradle's register plugin does not hand it, so init registers the tables itself first.
 */
public final class ARouterHelper {
    private static final ARouterHelper INSTANCE = new ARouterHelper();
    /**
     * Prefix of the generated route table class names; each table below adds a group kind and a
     * module name.
     */
    private static final String ROUTES = "com.alibaba.android.arouter.routes.ARouter$$";
    private static final String[] TABLES = {
            ROUTES + "Root$$arouterapi",
            ROUTES + "Providers$$arouterapi",
            ROUTES + "Root$$app",
            ROUTES + "Providers$$app",
            ROUTES + "Interceptors$$app",
    };

    public static ARouterHelper getInstance() {
        return INSTANCE;
    }

    public static ARouterHelper getRouter() {
        return INSTANCE;
    }

    public static void init(Application application) {
        try {
            // register is private in LogisticsCenter, so it is fetched by reflection.
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : TABLES) {
                // register is static, so the receiver is null; all tables are registered before
                // ARouter.init, which is where routes are loaded.
                register.invoke(null, table);
            }
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible register method, or an exception thrown inside it,
            // surfaces here, so ARouter.init never runs.
            throw new IllegalStateException("ARouter route tables not registered", e);
        }
        ARouter.init(application);
    }

    public static void enableLog() {
        ARouter.openLog();
    }

    public static void enableDebug() {
        ARouter.openDebug();
    }

    public Postcard build(String path) {
        return ARouter.getInstance().build(path);
    }

    public Postcard build(Uri uri) {
        return ARouter.getInstance().build(uri);
    }

    public void inject(Object thiz) {
        ARouter.getInstance().inject(thiz);
    }

    public <T> T navigation(Class<? extends T> service) {
        return ARouter.getInstance().navigation(service);
    }

    public <T> T getService(Class<? extends T> service) {
        return navigation(service);
    }
}
