package com.quasalor.mobile;

import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.ListAdapter;

import com.quasalor.mobile.core.model.Film;
import com.quasalor.mobile.ui.activity.FilmsSearchActivity;
import com.quasalor.mobile.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.quasalor.stubs.AppHost.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends StandInTestCase {

    @Test
    public void searchOpensResultsWhoseLaterPagesLoadAtTheEnd() throws Exception {
        FilmsSearchActivity results = search("a");
        assertEquals("a", results.getSupportActionBar().getTitle());
        runUntil(() -> grid(results).getAdapter() != null);
        ListAdapter cards = grid(results).getAdapter();
        assertEquals("The Quiet Harbor", ((Film) cards.getItem(0)).getTitle());
        // Drawing the last position, as a grid scrolled to its end would, should fetch page two;
        // the wait below ends once the adapter holds 7 entries.
        cards.getView(cards.getCount() - 1, null, grid(results));
        runUntil(() -> cards.getCount() == 7);
        assertEquals("Paper Boats", ((Film) cards.getItem(5)).getTitle());
        // Exactly one request for page two, so drawing the last card must not fetch the same page
        // twice.
        assertEquals(1, requests("/api/search?query=a&page=2"));
    }

    @Test
    public void searchWithoutMatchShowsEmptyText() throws Exception {
        FilmsSearchActivity results = search("zebra");
        runUntil(() -> text(results.findViewById(R.id.fl_container), R.id.tv_empty).length() > 0);
        assertEquals(results.getString(R.string.empty_search), text(results.findViewById(R.id.fl_container), R.id.tv_empty));
    }

    @Test
    public void suggestionRowOpensItsFilmPage() {
        // Each case holds a query, the one title it must match, and that film's id.
        String[][] cases = {{"harbor", "The Quiet Harbor", "101"}, {"lights", "Northern Lights: A Winter Tale", "102"}};
        for (String[] film : cases) {
            Cursor rows = RuntimeEnvironment.getApplication().getContentResolver().query(
                    Uri.parse("content://com.quasalor.mobile.suggestions/search_suggest_query/" + film[0] + "?limit=50"),
                    null, null, null, null);
            assertTrue(rows.moveToFirst());
            assertEquals(film[1], rows.getString(rows.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
            String data = rows.getString(rows.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA));
            // Each query must give exactly one suggestion row.
            assertFalse(rows.moveToNext());

            // The row's intent data, sent as ACTION_VIEW to MainActivity, must start the film page
            // with the film's id and title as extras.
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse(data))).setup();
            Intent filmPage = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(film[2], filmPage.getStringExtra("extra_film_id"));
            assertEquals(film[1], filmPage.getStringExtra("extra_film_title"));
            // After recreation the same launch intent must not start the film page a second time.
            main.recreate();
            assertNull(shadowOf(main.get()).getNextStartedActivity());
        }
    }

    private FilmsSearchActivity search(String query) {
        Intent search = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query);
        // The search reaches an already set-up MainActivity through newIntent, not as its launch
        // intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().newIntent(search).get();
        return next(main, FilmsSearchActivity.class);
    }
}
