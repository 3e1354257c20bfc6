/*
 * Plays the part of the Android system for a running app. run() sets connectivity and the stub
 * fill flags from system properties, starts the launcher activity, then applies each tap to the
 * activity on top and lets things settle. settle() moves the main looper on and calls
 * startAndFinish(), which turns the start requests the app queued into controllers pushed on the
 * stack and destroys finished activities. The stack is the state all of these share: its last
 * entry is the foreground screen. show() prints each screen that comes up and writes it as a
 * numbered PNG.
 */
package org.pridevex.libretorrent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AdSettings;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app from its launcher activity and does Android's part, under Robolectric: it starts
 * the activities that the app asks for, keeps the back stack, runs the main looper on, and prints
 * and saves (target/screens) each screen that comes up. Input comes from system properties:
 * -Dtaps=a,b (view id names, "back" or "launch"), -Doffline=true, -Dfb.fill=true,
 * -Dstartapp.fill=true. Not a test: mvn test -Dtest=Launcher runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    /**
     * Ordered from the bottom of the back stack up; the last entry is the activity in front, whose
     * controller drives its lifecycle.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private Application app;
    /**
     * Counts saved screens for file names; the third screen, if it were StartMenu, would be saved
     * as 03-StartMenu.png.
     */
    private int shots;

    @Test
    public void run() throws Exception {
        // App log lines print in among the screen reports.
        ShadowLog.stream = System.out;
        app = RuntimeEnvironment.getApplication();
        // Boolean.getBoolean is true only when the property is "true", ignoring case; a missing
        // property gives false.
        if (Boolean.getBoolean("offline")) {
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        AdSettings.fill = Boolean.getBoolean("fb.fill");
        StartAppSDK.fill = Boolean.getBoolean("startapp.fill");
        launch();
        settle();
        // A missing property gives "", which splits to one empty entry that the check below skips.
        for (String tap : System.getProperty("taps", "").split(",")) {
            tap = tap.trim();
            if (tap.isEmpty()) {
                continue;
            }
            System.out.println("> " + tap);
            // Kept to tell whether the tap replaced the front screen.
            Activity before = top();
            if (tap.equals("launch")) {
                launch();
            } else if (before == null) {
                System.out.println("refused: the app is closed; \"launch\" starts it again");
                continue;
            } else if (tap.equals("back")) {
                before.onBackPressed();
            } else if (!tap(before, tap)) {
                continue;
            }
            settle();
            // A new front screen was already printed by start() or by the restart in
            // startAndFinish(), so only an unchanged one is printed again here.
            if (top() != null && top() == before) {
                show(before);
            }
        }
    }

    /** Like a tap on the app's icon: a running app comes to the front, else its launcher starts. */
    private void launch() throws Exception {
        // While any activity is on the stack, "launch" changes nothing.
        if (stack.isEmpty()) {
            start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        }
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private void start(Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        // Intents with no component, or aimed at another package, such as a Play Store link, are
        // printed and not started.
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            System.out.println("opens " + (intent.getData() != null ? intent.getData() : intent));
            return;
        }
        // Follows Android's order: the old front activity pauses, the new one is created and
        // resumed, and only then is the old one stopped.
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.pause();
        }
        // asSubclass throws if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        stack.add(controller);
        if (below != null) {
            below.stop();
        }
        show(controller.get());
    }

    /** Runs the main looper on in 100 ms steps, drawing the screen, until 2 s pass with no change. */
    private void settle() throws Exception {
        // A change sets quiet to -1, which the loop's increment turns into 0, so 20 quiet steps of
        // 100 ms (2 s) must follow the last change; a change at step 5 keeps the loop going to
        // step 25.
        for (int quiet = 0; quiet < 20; quiet++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (top() != null) {
                draw(top());
            }
            if (startAndFinish()) {
                quiet = -1;
            }
        }
    }

    /** Starts the activities that the app asked for and destroys those that finished. */
    private boolean startAndFinish() throws Exception {
        boolean changed = false;
        Intent intent;
        // Drains every queued start, so several requests within one step all open, in order.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            start(intent);
            changed = true;
        }
        // Walks from the top down so that removing entry i does not shift entries not yet visited.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).get().isFinishing()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            ActivityController<? extends Activity> controller = stack.remove(i);
            // Only the front activity is still resumed; start() already paused and stopped the
            // ones below it, so those only need destroying.
            if (wasTop) {
                controller.pause().stop();
            }
            controller.destroy();
            changed = true;
            if (wasTop && !stack.isEmpty()) {
                // The newly exposed activity is stopped, so it is restarted and resumed, as
                // Android does on return.
                stack.get(stack.size() - 1).restart().resume();
                show(top());
            } else if (stack.isEmpty()) {
                System.out.println("the app is closed");
            }
        }
        return changed;
    }

    private boolean tap(Activity activity, String name) {
        // An unknown name gives id 0, which find() never matches, so the refusal reports "is not
        // on".
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        List<View> views = new ArrayList<>();
        find(activity.getWindow().getDecorView(), id, views);
        // The first visible match is clicked, so a copy of the id that is hidden or off-screen,
        // such as on another pager page, is passed over.
        for (View view : views) {
            if (onScreen(view)) {
                view.performClick();
                return true;
            }
        }
        System.out.println("refused: " + name + (views.isEmpty() ? " is not on " : " is not on screen in ")
                + activity.getClass().getSimpleName());
        return false;
    }

    private static void find(View view, int id, List<View> found) {
        if (id != 0 && view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    private static boolean onScreen(View view) {
        // isShown needs the view and all of its ancestors to be visible and attached;
        // getGlobalVisibleRect is false when no part of the view lies inside the window.
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    /** Prints the screen's name, its tappable ids and its texts, and saves it as a PNG. */
    private void show(Activity activity) throws Exception {
        Bitmap bitmap = draw(activity);
        System.out.println("screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        File file = new File("target/screens", String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        // The folder may already exist, so mkdirs' result is not checked.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file);
    }

    private void print(View view) {
        // A view that is not on screen hides its whole subtree, children included.
        if (!onScreen(view)) {
            return;
        }
        String line = "";
        // Only ids in the app's own resource package (top byte 0x7f) are named, so framework ids
        // of clickable views are not printed.
        if (view.isClickable() && view.getId() > 0 && view.getId() >>> 24 == 0x7f) {
            line = "[" + view.getResources().getResourceEntryName(view.getId()) + "] ";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line += "\"" + ((TextView) view).getText() + "\"";
        }
        if (!line.isEmpty()) {
            System.out.println("  " + line);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static Bitmap draw(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Before layout the decor view is 0 by 0, and createBitmap rejects a zero size, so each
        // side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }
}
