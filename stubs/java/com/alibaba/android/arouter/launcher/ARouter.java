// Stand-in for ARouter (the served one reads routes from the APK's dex files, which this host lacks):
// routes are the @Route paths of the manifest's activities; inject calls <Class>$$ARouter$$Autowired.
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.util.HashMap;
import java.util.Map;

public final class ARouter {

    private static final String TAG = "ARouter";
    private static final ARouter INSTANCE = new ARouter();

    private static Context context;
    private Map<String, Class<?>> routes;

    private ARouter() {
    }

    public static void init(Application application) {
        // ARouter's init also loads its route table; this keeps only the application, and routes()
        // reads the routes on the first navigate.
        context = application;
    }

    public static ARouter getInstance() {
        // Never throws here, while ARouter's throws until init has run; navigate logs that case
        // instead.
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** The uri's path is the route; its query parameters become string extras. */
    public Postcard build(Uri uri) {
        Postcard postcard = new Postcard(uri.getPath());
        for (String name : uri.getQueryParameterNames()) {
            postcard.withString(name, uri.getQueryParameter(name));
        }
        return postcard;
    }

    /** Services are found by class; none is registered here. */
    public <T> T navigation(Class<? extends T> service) {
        return null;
    }

    public void inject(Object target) {
        try {
            Class<?> injector = Class.forName(target.getClass().getName() + "$$ARouter$$Autowired");
            ((ISyringe) injector.getConstructor().newInstance()).inject(target);
        } catch (ClassNotFoundException e) {
            // The target has no injected fields.
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "inject " + target.getClass().getName(), e);
        }
    }

    /** Starts the activity whose @Route path is the postcard's. */
    public void navigate(Postcard postcard) {
        if (context == null) {
            Log.e(TAG, "ARouter.init was not called");
            return;
        }
        Class<?> page = routes().get(postcard.getPath());
        if (page == null) {
            // ARouter would also call a lost callback or degrade service here; this only logs.
            Log.w(TAG, "no route for " + postcard.getPath());
            return;
        }
        Intent intent = new Intent(context, page).putExtras(postcard.getExtras())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private synchronized Map<String, Class<?>> routes() {
        if (routes == null) {
            routes = new HashMap<>();
            try {
                ActivityInfo[] activities = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
                for (ActivityInfo info : activities != null ? activities : new ActivityInfo[0]) {
                    addRoute(info.name);
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "no package info", e);
            }
        }
        return routes;
    }

    private void addRoute(String className) {
        try {
            Class<?> page = Class.forName(className);
            Route route = page.getAnnotation(Route.class);
            if (route != null) {
                routes.put(route.path(), page);
            }
        } catch (ClassNotFoundException | LinkageError e) {
            // An activity of the manifest that is not in this build has no route.
        }
    }
}
