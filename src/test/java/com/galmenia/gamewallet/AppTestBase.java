/*
 * Base for the Robolectric tests: one backend replacement per test class on a free port, with
 * ApiClient.apiUrl pointed at it before any activity starts, and a new MainActivity per test
 * through launch(). The helpers drive the UI only through the paused main looper: idle advances
 * its clock, and waitFor alternates looper runs with real sleeps so that results from background
 * threads get delivered. The view walkers read what is shown. top, view, home and currentTab read
 * the activity field, so they need launch() to have run first.
 */
package com.galmenia.gamewallet;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galmenia.gamewallet.request.ApiClient;
import com.galmenia.gamewallet.stubs.BackendServer;
import com.galmenia.gamewallet.ui.HomeFragment;
import com.galmenia.gamewallet.views.tabs.FragmentHostTabGroup;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Starts the backend replacement on 127.0.0.1, points the app at it and launches MainActivity the
 * way the host does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static BackendServer server;

    protected MainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server pick a free port; the URL is read back from the started server.
        server = BackendServer.start(0);
        // A static assignment that must happen before launch() so that the app's requests go to
        // the replacement.
        ApiClient.apiUrl = server.getApiUrl();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Each test has a new Application; support-v4's LocalBroadcastManager would keep the first. */
    @Before
    public void dropBroadcastManager() throws Exception {
        // The field is private and static, so reflection is needed and set takes a null target;
        // the next getInstance then finds no instance.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Launches the app and lets the splash run. */
    protected MainActivity launch() {
        // setup() takes the activity through create, start, resume and visible; 2500 ms of looper
        // time then lets the splash's delayed steps run.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(2500);
        return activity;
    }

    protected static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs every task due by then; no real
        // time passes.
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper until the condition holds (replies from the server arrive on it). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The 10 s limit is wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each round runs 50 ms of looper time for posted tasks and sleeps 20 ms of real time
            // so other threads can post their results.
            idle(50);
            Thread.sleep(20);
        }
    }

    /** The texts a user sees under the view. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<String>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Hidden or zero-height subtrees are skipped whole; texts are collected depth-first in
        // child order.
        if (!view.isShown() || view.getHeight() == 0) {
            return;
        }
        // A TextView with empty text adds nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The first shown text view under the view with exactly the text, or null. */
    protected static TextView findText(View view, String text) {
        // Unlike collect, zero-height views are not skipped here, and a null start view gives
        // null.
        if (view == null || !view.isShown()) {
            return null;
        }
        // The match is on the whole text; a Button also counts, since it extends TextView.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected View root() {
        return activity.getWindow().getDecorView();
    }

    /** The screen on top. */
    protected Fragment top() {
        // Only the fragment in R.id.fragment_container counts; the home fragment is looked up by
        // tag in home().
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    protected View view(int id) {
        // Throws if the top fragment has no view, and fails the test when the id is not found in
        // it.
        View view = top().getView().findViewById(id);
        assertNotNull(view);
        return view;
    }

    protected HomeFragment home() {
        // Gives null unless HomeFragment was added with its class name as tag.
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
    }

    protected int currentTab() {
        return ((FragmentHostTabGroup) home().getView().findViewById(R.id.tabgroup)).getCurrentTab();
    }

    protected static void click(View view) {
        // Fails when the view has no click listener, since performClick returns false then; the
        // 500 ms lets posted follow-ups run.
        assertTrue(view.performClick());
        idle(500);
    }

    protected void pressBack() {
        // A down and up pair, as a real key press sends.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(500);
    }

    /** The text of the latest toast ("" when none was shown). */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Reads the TextView with android.R.id.message inside the toast's view.
        return toast == null ? "" : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }
}
