package com.quasalor.mobile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.quasalor.mobile.ui.activity.MainActivity;
import com.quasalor.stubs.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static com.quasalor.stubs.AppHost.runUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh stand-in server, from the app's own start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTestCase {

    protected ApiStandIn standIn;

    @Before
    public void startStandIn() throws IOException {
        standIn = ApiStandIn.start(ApiStandIn.PORT);
    }

    @After
    public void stopStandIn() {
        // Stopping frees the fixed port, so the next test's start can bind it again.
        standIn.stop();
    }

    /**
     * The new server starts with an empty request log, because that log lives in the ApiStandIn
     * instance.
     */
    protected void restartStandIn() throws IOException {
        standIn.stop();
        standIn = ApiStandIn.start(ApiStandIn.PORT);
    }

    /** MainActivity once its first category's grid is filled. */
    protected MainActivity startMain() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        runUntil(() -> grid(activity) != null && grid(activity).getAdapter() != null);
        return activity;
    }

    /** The activity that the given one started, launched with that intent. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so a second call for
        // the same start gives null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The new activity is built with the very intent that was started, as Android would
        // deliver it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static GridView grid(Activity activity) {
        return (GridView) activity.findViewById(R.id.cgv_films_list);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected long requests(String part) {
        // Matches part anywhere in the path and query, so "/api/search?query=a&page=2" also counts
        // a request that has more parameters after it.
        return standIn.getRequests().stream().filter(request -> request.contains(part)).count();
    }
}
