/*
 * Shared set-up for the home screen tests. Before each test it reloads the stub server's data and
 * grants both location permissions. It also starts recording every InnerJumpBean posted on
 * LiveEventBus into jumps. launch() then opens MainActivity, takes the HomeFragment from its
 * container and settles. The other helpers read views, click and then settle, or fetch what
 * Robolectric's shadows saw last: the started intent, the alert dialog or the toast. activity and
 * home stay null until launch(), so subclasses call it before any helper that uses them.
 */
package com.zendetor.job.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zendetor.job.R;
import com.zendetor.job.bean.InnerJumpBean;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

// Starts the stub server on the port of the app's setting, launches MainActivity and waits for the
// requests to settle.
@RunWith(RobolectricTestRunner.class)
public abstract class HomeTestSupport {
    protected Application app;
    protected ActivityScenario<MainActivity> scenario;
    protected MainActivity activity;
    protected HomeFragment home;
    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    protected final List<InnerJumpBean> jumps = new ArrayList<>();

    @Before
    public void startServer() {
        app = ApplicationProvider.getApplicationContext();
        // blankj's Utils needs the application set before its helpers, such as ToastUtils, are
        // used.
        Utils.init(app);
        // StubServer.start re-reads data.json and clears saved subareas on every call, but it
        // creates the HttpServer only once, so the port of the first call stays bound.
        StubServer.start(Uri.parse(app.getString(R.string.server_url)).getPort());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // observeForever needs no lifecycle owner, so jumps catches events posted before or
        // between activities.
        LiveEventBus.get(InnerJumpBean.class).observeForever(jumps::add);
    }

    @After
    public void close() {
        // Tests that never call launch() leave scenario null.
        if (scenario != null) {
            scenario.close();
        }
    }

    protected void launch() {
        scenario = ActivityScenario.launch(MainActivity.class);
        // onActivity hands over the live activity on the main thread; it is kept for the helpers.
        scenario.onActivity(a -> activity = a);
        // The cast fails if the container holds a fragment other than HomeFragment.
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // Settling here lets the server's answers reach the views before a test asserts.
        settle();
    }

    protected static JsonObject data(String key) {
        // This returns the parsed JSON itself, not a copy, so an edit shows in later answers. The
        // config and switch answers hand out data's own objects, and other paths parse data afresh
        // on each request.
        return StubServer.data.getAsJsonObject(key);
    }

    protected static JsonObject data(String key, int index) {
        return StubServer.data.getAsJsonArray(key).get(index).getAsJsonObject();
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected void click(View view) {
        view.performClick();
        settle();
    }

    // Clicks the item at an adapter position, after scrolling it into view.
    protected void clickItem(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the list is scrolled and settled first.
        list.scrollToPosition(position);
        settle();
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    // The view that a screen of its own set as its content.
    protected static View content(Activity screen) {
        return ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    protected Intent nextStarted() {
        // Robolectric removes the intent it returns, so each call gives the next started activity,
        // or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    // The screen opened last, which must be of this class.
    protected Intent opened(Class<?> screen) {
        // With nothing started, intent is null and this fails with NullPointerException rather
        // than with the assertion.
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static AlertDialog dialog() {
        // This may be a dialog shown earlier in the test, not only one opened by the last action.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    // ToastUtils shows its text in a view of its own.
    protected static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    // Runs the main looper until nothing new has arrived for a while.
    protected static void settle() {
        int quiet = 0;
        // Each round idles the main looper and then sleeps 25 ms, so the server's thread and
        // background work can post results. Eight idle checks in a row, about 200 ms of quiet, end
        // the loop. So does the cap of 400 rounds, at least 10 s of sleeping. Any new message
        // resets the quiet count to 0.
        for (int i = 0; i < 400 && quiet < 8; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
    }
}
