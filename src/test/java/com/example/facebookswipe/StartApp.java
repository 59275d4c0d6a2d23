package com.example.facebookswipe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The README's start command: runs the launcher and, doing the system's part, starts each activity
 * that the app asks for, until the main screen; prints the chain and what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /** Runs the main looper until the activity asks for another one, and returns that intent. */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        // The ad configuration request runs on a real thread: wait up to a minute for it.
        long deadline = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        throw new AssertionError(activity.getClass().getSimpleName() + " started nothing");
    }

    /** Follows the launch from PreviewActivity to MainActivity, printing each step. */
    static MainActivity launch() throws Exception {
        Activity activity = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        System.out.println("start: " + activity.getClass().getSimpleName());
        while (!(activity instanceof MainActivity)) {
            Intent next = nextStarted(activity);
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(cls, next).setup().get();
            System.out.println("  -> " + cls.getSimpleName());
        }
        shadowOf(Looper.getMainLooper()).idle();
        return (MainActivity) activity;
    }

    @Test
    public void startsTheMainScreen() throws Exception {
        MainActivity main = launch();
        TabLayout tabs = main.tabLayout;
        System.out.println("main screen: header \"" + main.tvHeader.getText() + "\", " + tabs.getTabCount() + " tabs");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("  tab " + i + ": " + main.getString(main.tabTitles[i]));
        }
        assertEquals(4, tabs.getTabCount());
    }
}
