package com.zendetor.job.ui;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.Utils;
import com.zendetor.job.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

// Starts the stub server on the port of the app's setting, launches MainActivity and waits for the
// requests to settle.
@RunWith(RobolectricTestRunner.class)
public abstract class HomeTestSupport {
    protected Application app;
    protected ActivityScenario<MainActivity> scenario;
    protected MainActivity activity;
    protected HomeFragment home;

    @Before
    public void startServer() {
        app = ApplicationProvider.getApplicationContext();
        Utils.init(app);
        StubServer.start(Uri.parse(app.getString(R.string.server_url)).getPort());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void close() {
        if (scenario != null) {
            scenario.close();
        }
    }

    protected void launch() {
        scenario = ActivityScenario.launch(MainActivity.class);
        scenario.onActivity(a -> activity = a);
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        settle();
    }

    // Runs the main looper until nothing new has arrived for a while.
    protected static void settle() {
        int quiet = 0;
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
