/*
 * Checks the main screen's film grid against the test server. It covers card contents and
 * backgrounds, the ad after each page, switching categories from the drawer menu, empty and error
 * states with retry, endless paging, the sort buttons and their selected state, dropping a stale
 * sorting's answer, and ad clicks. listView reaches the category fragment's root view, where the
 * empty and error views sit beside the grid.
 */
package com.quasalor.mobile;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quasalor.mobile.core.model.Ads;
import com.quasalor.mobile.core.model.Film;
import com.quasalor.mobile.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static com.quasalor.stubs.AppHost.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FilmsGridTest extends StandInTestCase {

    @Test
    public void categoryShowsFilmCardsThenThePageAd() throws Exception {
        GridView grid = grid(startMain());
        ListAdapter cards = grid.getAdapter();
        View harbor = cards.getView(0, null, grid);
        View lights = cards.getView(2, null, grid);
        assertEquals("Northern Lights: A Winter Tale", text(lights, R.id.tv_filmcard_title));
        assertEquals("Drama, Comedy, 2012", text(lights, R.id.tv_filmcard_subtitle));
        assertEquals("Two sisters drive north to see the aurora.", text(lights, R.id.tv_filmcard_text));
        assertEquals("92", text(lights, R.id.tv_rating));
        assertEquals("9100", text(lights, R.id.tv_views));
        assertEquals(View.GONE, lights.findViewById(R.id.iv_film_new).getVisibility());
        assertEquals(View.VISIBLE, lights.findViewById(R.id.iv_film_hd).getVisibility());
        assertEquals(R.drawable.bg_card_stationary, shadowOf(lights.getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, harbor.findViewById(R.id.iv_film_new).getVisibility());
        assertEquals(R.drawable.bg_card, shadowOf(harbor.getBackground()).getCreatedFromResId());
        // Position 4 holds the first page's ad row.
        assertEquals("Film Club", text(cards.getView(4, null, grid), R.id.tv_ads_title));
    }

    @Test
    public void pickingCategoriesReplacesTheGridOrShowsItsEmptyText() throws Exception {
        MainActivity activity = startMain();
        // The drawer menu is the first child of the drawer content frame, and position 3 is the
        // Comedy category.
        ListView menu = (ListView) ((ViewGroup) activity.findViewById(R.id.fl_drawer_content)).getChildAt(0);
        menu.performItemClick(null, 3, 3);
        assertEquals("Comedy", activity.getSupportActionBar().getTitle());
        // Picking a category replaces the fragment, so the grid is looked up again instead of
        // reused.
        runUntil(() -> grid(activity).getAdapter() != null);
        assertEquals("Two Left Feet", ((Film) grid(activity).getItemAtPosition(0)).getTitle());

        menu.performItemClick(null, 4, 4);
        // Position 4 is a category with no films, so the fragment shows its empty text.
        runUntil(() -> listView(activity).findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.empty_category), text(listView(activity), R.id.tv_empty));
    }

    @Test
    public void failedFilmsRequestShowsErrorAndTryAgainReloads() throws Exception {
        MainActivity activity = startMain();
        // With the server stopped, the category request fails and the error view is shown in the
        // fragment.
        standIn.stop();
        ((ListView) ((ViewGroup) activity.findViewById(R.id.fl_drawer_content)).getChildAt(0)).performItemClick(null, 3, 3);
        runUntil(() -> listView(activity).findViewById(R.id.ev_error).getVisibility() == View.VISIBLE);
        View error = listView(activity).findViewById(R.id.ev_error);
        assertEquals(activity.getString(R.string.error_loading_films_list), text(error, R.id.tv_error_title));

        // After the restart, Try again must issue a fresh request that fills the grid.
        restartStandIn();
        error.findViewById(R.id.bt_try_again).performClick();
        runUntil(() -> grid(activity).getAdapter() != null);
        assertEquals("Two Left Feet", ((Film) grid(activity).getItemAtPosition(0)).getTitle());
    }

    @Test
    public void reachingTheEndAppendsTheNextPageWithItsAdUntilTheLast() throws Exception {
        GridView grid = grid(startMain());
        ListAdapter cards = grid.getAdapter();
        assertEquals(6, cards.getCount());
        // Rendering position 5, the last row, reaches the end and starts loading page 2.
        cards.getView(5, null, grid);
        runUntil(() -> cards.getCount() == 8);
        assertEquals("Paper Boats", ((Film) cards.getItem(5)).getTitle());
        assertEquals("Popcorn Bar", ((Ads) cards.getItem(7)).getTitle());
        // Page 2 brings the count from 6 to 8, with its film at 5 and its ad at 7. It is requested
        // exactly once, in date_add sorting.
        assertEquals(1, requests("page=2&sorting=date_add"));
    }

    @Test
    public void failedNextPageEndsTheList() throws Exception {
        GridView grid = grid(startMain());
        standIn.stop();
        grid.getAdapter().getView(5, null, grid);
        // A failed next page removes the last row and loads no more, leaving 5 items.
        runUntil(() -> grid.getAdapter().getCount() == 5);
        restartStandIn();
    }

    @Test
    public void sortButtonsReloadInTheirOrderAndStaySelected() throws Exception {
        MainActivity activity = startMain();
        int[] buttons = {R.id.bt_sort_rating, R.id.bt_sort_shows, R.id.bt_sort_comments, R.id.bt_sort_date};
        String[] keys = {"rating", "shows", "comments_count", "date_add"};
        String[] firsts = {"Northern Lights: A Winter Tale", "Paper Boats", "The Quiet Harbor", "The Quiet Harbor"};
        // Each button must send a page-1 request with its sorting key, show its expected first
        // film, and be the only selected button.
        for (int i = 0; i < buttons.length; i++) {
            String request = "page=1&sorting=" + keys[i];
            long before = requests(request);
            activity.findViewById(buttons[i]).performClick();
            // Comparing against the count before the click allows for earlier requests with the
            // same key, because date_add was already used at start.
            runUntil(() -> requests(request) > before && grid(activity).getVisibility() == View.VISIBLE);
            assertEquals(firsts[i], ((Film) grid(activity).getItemAtPosition(0)).getTitle());
            for (int button : buttons) {
                assertEquals(button == buttons[i], activity.findViewById(button).isSelected());
            }
        }
        long requestsBefore = standIn.getRequests().size();
        activity.findViewById(R.id.bt_sort_date).performClick();
        runUntil(() -> true);
        // Tapping the sorting that is already selected sends no request.
        assertEquals(requestsBefore, standIn.getRequests().size());
    }

    @Test
    public void anEarlierSortingsLateAnswerIsDropped() throws Exception {
        MainActivity activity = startMain();
        activity.findViewById(R.id.bt_sort_rating).performClick();
        // rating's answer arrives and waits in the main looper while shows is tapped and fails
        Thread.sleep(500);
        standIn.stop();
        activity.findViewById(R.id.bt_sort_shows).performClick();
        runUntil(() -> listView(activity).findViewById(R.id.ev_error).getVisibility() == View.VISIBLE);
        // The grid stays hidden, so rating's late answer did not show its results over the shows
        // error.
        assertEquals(View.GONE, grid(activity).getVisibility());
        restartStandIn();
    }

    @Test
    public void tappingAnAdSendsItsEventAndOpensItsUrl() throws Exception {
        MainActivity activity = startMain();
        grid(activity).performItemClick(null, 4, 4);
        // The first Tracker log line is the ad's event hit, carrying the ad's title and its value.
        String hit = ShadowLog.getLogsForTag("Tracker").get(0).msg;
        assertTrue(hit, hit.contains("&el=Film Club") && hit.contains("&ev=9001"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/film-club", intent.getDataString());
    }

    private static View listView(MainActivity activity) {
        // The category fragment is found by its class-name tag.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("FilmsListCategoryFragment");
        return fragment.getView();
    }
}
