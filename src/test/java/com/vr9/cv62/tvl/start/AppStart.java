/*
 * Boots the app from its manifest launcher and walks it forward like a user who agrees to
 * everything, printing each screen it passes. Each of up to 40 rounds advances the main looper by
 * 500 ms. Then it either clicks a visible tvKnow explainer and grants any permission request that
 * follows, or, when the app has started another of its own activities, prints the current screen,
 * stops it and builds the next one. main() runs the class through JUnitCore so it can run as a
 * program, exiting with 1 on failure. Both URL properties point at a LocalSpeedTestServer before
 * the launcher is built.
 */
package com.vr9.cv62.tvl.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.lorvizo.speedtest.ServerListFetcher;
import speedtest.server.LocalSpeedTestServer;
import java.util.Arrays;

/**
 * The app's start in its host, Robolectric: creates the application, launches the manifest's
 * launcher activity and runs the main looper through the screens' delays, following the screens
 * they open. Each screen showing is printed with its texts; a permission explainer is answered
 * "know" and the system's permission request granted, as a user who agrees would. A run, not a
 * test. The speed-test server stand-in is started on this machine and the app pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        // JUnitCore applies the class's Robolectric runner, and since runClasses prints nothing by
        // itself, failures are printed below.
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // The speed test's servers and the safety check's probe are this machine's stand-in.
        LocalSpeedTestServer server = LocalSpeedTestServer.start(0);
        // Both are system properties, set before the launcher is built so the app reads them from
        // its first screen on.
        System.setProperty(ServerListFetcher.SERVER_LIST_SETTING, server.serverListUrl());
        System.setProperty("safety.probe.url", server.serverListUrl());
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher is resolved from the manifest rather than named, so the run starts wherever
        // the app declares.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> current = Robolectric.buildActivity(launcher, launch).setup();
        // 40 rounds of 500 ms bound the run to 20 s of looper time.
        for (int step = 0; step < 40; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Activity activity = current.get();
            // The id is resolved by name through the app's resources.
            View know = activity.findViewById(app.getResources().getIdentifier("tvKnow", "id", app.getPackageName()));
            // isShown also needs every ancestor visible, so an explainer in a hidden layout is
            // skipped.
            if (know != null && know.isShown()) {
                print(activity);
                System.out.println("-> know");
                know.performClick();
                // Idled so the click's posted work, such as the permission request, has happened
                // before the request is read.
                shadowOf(Looper.getMainLooper()).idle();
                ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                if (request != null) {
                    System.out.println("-> allow " + Arrays.toString(request.requestedPermissions));
                    shadowOf(app).grantPermissions(request.requestedPermissions);
                    // One GRANTED entry per requested permission, so the arrays have the same
                    // length.
                    int[] granted = new int[request.requestedPermissions.length];
                    Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                    // Robolectric only records the request, so the result callback is delivered by
                    // hand.
                    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
                }
                // The navigation check waits for the next round; an activity started meanwhile
                // stays queued until then.
                continue;
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            // getNextStartedActivity pops the intent, so intents without a component or for
            // another package are consumed and ignored.
            if (next == null || next.getComponent() == null
                    || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                continue;
            }
            print(activity);
            Class<? extends Activity> nextClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // A finishing activity is destroyed, and one left open is only stopped, as if it sat
            // in the back stack.
            if (activity.isFinishing()) {
                current.pause().stop().destroy();
            } else {
                current.pause().stop();
            }
            // The next screen is built from the intent as started, extras included.
            current = Robolectric.buildActivity(nextClass, next).setup();
        }
        // The last screen reached is printed once the rounds run out.
        print(current.get());
        server.stop();
    }

    private static void print(Activity activity) {
        System.out.println("Screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (closing)" : ""));
        printTexts(activity.getWindow().getDecorView(), "  ");
        // getShownDialogs also lists dialogs shown earlier, so only those still showing are
        // printed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("Dialog:");
                printTexts(dialog.getWindow().getDecorView(), "  ");
            }
        }
    }

    private static void printTexts(View view, String indent) {
        // Hidden subtrees are skipped whole, so only visible text is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, and every line uses the same indent whatever its depth.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
