package com.quasalor.mobile;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quasalor.mobile.core.model.Film;
import com.quasalor.mobile.ui.activity.FilmInfoActivity;
import com.quasalor.mobile.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.quasalor.stubs.AppHost.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends StandInTestCase {

    @Test
    public void firstStartOpensDrawerOnCategoriesAndShowsTheThirdOnesFilms() throws Exception {
        MainActivity activity = startMain();
        // The drawer's menu list is the first child of fl_drawer_content.
        ListView menu = (ListView) ((ViewGroup) activity.findViewById(R.id.fl_drawer_content)).getChildAt(0);
        assertTrue(drawerOpen(activity));
        assertEquals(5, menu.getCount());
        // Position 2, the third of the five categories, must be checked, and its title, Drama,
        // shown in the action bar.
        assertTrue(menu.isItemChecked(2));
        assertEquals("Drama", activity.getSupportActionBar().getTitle());
        assertEquals("The Quiet Harbor", ((Film) grid(activity).getItemAtPosition(0)).getTitle());

        // Only the first start opens the drawer: a second MainActivity in the same test must start
        // with it closed.
        assertFalse(drawerOpen(startMain()));
    }

    @Test
    public void offlineStartShowsErrorAndTryAgainLoadsMenuOnceOnline() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network reads as offline; the earlier value is kept so it can be restored
        // later.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View error = activity.findViewById(R.id.ev_error);
        // The error must be visible right after setup, without running the looper.
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(R.string.generic_error), text(error, R.id.tv_error_title));

        error.findViewById(R.id.bt_try_again).performClick();
        // A condition that is always true runs the main looper for one 10 ms step and lets queued
        // work happen.
        runUntil(() -> true);
        assertEquals(View.VISIBLE, error.getVisibility());
        // While offline, the retry must not reach the server at all.
        assertTrue(standIn.getRequests().isEmpty());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        error.findViewById(R.id.bt_try_again).performClick();
        runUntil(() -> grid(activity) != null && grid(activity).getAdapter() != null);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void failedCategoriesRequestShowsGenericError() throws Exception {
        // With the server stopped, the categories request cannot connect; the error may appear
        // only after the looper runs, hence the wait.
        standIn.stop();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View error = activity.findViewById(R.id.ev_error);
        runUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.generic_error), text(error, R.id.tv_error_title));
    }

    @Test
    public void apiRequestsCarryTheFiveParametersAndVkRequestsNone() throws Exception {
        MainActivity main = startMain();
        grid(main).performItemClick(null, 0, 0);
        next(main, FilmInfoActivity.class);
        runUntil(() -> requests("/vk/method/users.get") > 0 && requests("/vk/video_ext.php") > 0);
        for (String request : standIn.getRequests()) {
            for (String parameter : new String[]{"platform=android", "viewer_id=-9999", "auth_key=", "test_mode=0", "version=141"}) {
                // Only /api/ and /vk/ requests are checked; poster image requests are skipped.
                if (request.startsWith("/api/") || request.startsWith("/vk/")) {
                    // For each parameter, containing it must equal being an /api/ request: every
                    // API request carries all five, and no VK request carries any. The request
                    // itself is the failure message. "auth_key=" matches even when the value is
                    // empty.
                    assertEquals(request, request.startsWith("/api/"), request.contains(parameter));
                }
            }
        }
    }

    private static boolean drawerOpen(MainActivity activity) {
        return ((DrawerLayout) activity.findViewById(R.id.drawer_layout))
                .isDrawerOpen(activity.findViewById(R.id.fl_drawer_content));
    }
}
