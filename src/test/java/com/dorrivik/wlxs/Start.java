/*
 * main exits with 0 when the start test passes and 1 otherwise. The launcher class is looked up
 * from the package manager rather than named. The screen is printed by a depth-first walk of the
 * decor view that keeps only visible views.
 */
package com.dorrivik.wlxs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (mvn -B -Pstart test): starts the backend stand-in on 127.0.0.1, launches the
 * app's launcher activity under Robolectric pointed at it, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in at " + TestServer.get().url());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // A condition that is already true makes idleUntil run the main looper exactly once; the
        // pause and second run let replies that arrive later be handled too.
        TestServer.idleUntil(() -> true);
        Thread.sleep(1000);
        TestServer.idleUntil(() -> true);
        System.out.println("screen of " + activity.getClass().getSimpleName() + ":");
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // An invisible view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // A visible TextView always prints, even with empty text, since its quoted form is never
        // empty; other view groups print only when they have an id, indented two spaces per level.
        if (!text.isEmpty() || view instanceof ViewGroup && view.getId() != View.NO_ID) {
            System.out.println(indent + view.getClass().getSimpleName() + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
