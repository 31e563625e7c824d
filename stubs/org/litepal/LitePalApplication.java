// Stand-in for LitePal (org.litepal.android:core), which no registry serves: the Application base
// class that hands LitePal the application context.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }

    /** The application context, or null before the application is created. */
    public static Context getContext() {
        return sContext;
    }
}
