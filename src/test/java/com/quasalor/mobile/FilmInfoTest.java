/*
 * Drives the film page end to end against the test server that StandInTestCase runs. It covers
 * opening a page from a grid card or a suggestion intent, removed and failing films, comments with
 * author lookup and paging, sharing, navigation, and choosing a video quality for the built-in or
 * an outside player. Pages are always reached through MainActivity, and loaded waits for the
 * progress bar before any views are checked.
 */
package com.quasalor.mobile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.widget.ShareActionProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.VideoView;

import com.quasalor.mobile.core.model.Comment;
import com.quasalor.mobile.ui.activity.FilmInfoActivity;
import com.quasalor.mobile.ui.activity.MainActivity;
import com.quasalor.mobile.ui.activity.VideoPlayerVideoViewActivity;
import com.quasalor.mobile.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static com.quasalor.stubs.AppHost.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FilmInfoTest extends StandInTestCase {

    @Test
    public void filmCardOpensItsPage() throws Exception {
        MainActivity main = startMain();
        // performItemClick passes position and id 2 with no row view, which is enough to fire the
        // grid's click listener on the third card.
        grid(main).performItemClick(null, 2, 2);
        FilmInfoActivity page = loaded(next(main, FilmInfoActivity.class));
        assertEquals("Northern Lights: A Winter Tale", page.getSupportActionBar().getTitle());
        assertEquals("Northern Lights: A Winter Tale", text(page.getWindow().getDecorView(), R.id.tv_filmcard_title));
        assertEquals("Drama, Comedy, 2012", text(page.getWindow().getDecorView(), R.id.tv_filmcard_subtitle));
        assertEquals("Two sisters drive north to see the aurora.", text(page.getWindow().getDecorView(), R.id.tv_filmcard_text));
        assertEquals("92", text(page.getWindow().getDecorView(), R.id.tv_rating));
        assertEquals("9100", text(page.getWindow().getDecorView(), R.id.tv_views));
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_film_hd).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.iv_film_new).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.v_film_thumb).getVisibility());
    }

    @Test
    public void removedFilmShowsItsMessageAndNoPlayer() throws Exception {
        // Each pair holds a film id and the name of the string resource for its removal message.
        // Looking the message up by name lets one loop cover both cases.
        String[][] films = {{"104", "video_removed_from_vk"}, {"105", "video_removed_from_app"}};
        for (String[] film : films) {
            FilmInfoActivity page = loaded(open(film[0]));
            int message = page.getResources().getIdentifier(film[1], "string", page.getPackageName());
            assertEquals(page.getString(message), text(page.getWindow().getDecorView(), R.id.tv_removed));
            assertEquals(View.GONE, page.findViewById(R.id.v_film_thumb).getVisibility());
            page.findViewById(R.id.v_video).performClick();
            runUntil(() -> true);
            // Tapping the video area of a removed film must not open the quality dialog fragment.
            assertNull(page.getSupportFragmentManager().findFragmentByTag("dialog_fragment_choose_quality"));
        }
    }

    @Test
    public void failedFilmShowsErrorAndTryAgainLoadsAgain() throws Exception {
        FilmInfoActivity page = loaded(open("999"));
        View error = page.findViewById(R.id.ev_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(page.getString(R.string.error_loading_film), text(error, R.id.tv_error_title));
        error.findViewById(R.id.bt_try_again).performClick();
        // Waiting for exactly two requests proves the button sent a new one. The error still being
        // visible proves the second failure is handled the same way.
        runUntil(() -> requests("/api/film?id=999") == 2 && error.getVisibility() == View.VISIBLE);
    }

    @Test
    public void commentsShowTheirAuthorsLoadLaterPagesAndOpenTheAuthorsPage() throws Exception {
        FilmInfoActivity page = loaded(open("101"));
        ListView comments = (ListView) page.findViewById(R.id.clv_comments);
        // The count includes one row that is not a comment: the first comment sits at position 1,
        // and a film without comments still counts 1.
        runUntil(() -> comments.getCount() == 5);
        ListAdapter rows = comments.getAdapter();
        View first = rows.getView(1, null, comments);
        assertEquals("Anna Petrova", text(first, R.id.tv_comment_author));
        assertEquals("The ending made me cry.", text(first, R.id.tv_comment_text));
        assertEquals("2014-03-03 10:15", text(first, R.id.tv_comment_date));

        // Rendering the last row reaches the end of the list, so the endless adapter loads page 2,
        // which adds one comment.
        rows.getView(4, null, comments);
        runUntil(() -> comments.getCount() == 6);
        assertEquals("The lighthouse scenes are stunning.", ((Comment) comments.getItemAtPosition(5)).getText());
        // This author name comes from the users lookup that CommentsEndlessAdapter.load performs
        // for the new page.
        assertEquals("Ivan Sokolov", text(rows.getView(5, null, comments), R.id.tv_comment_author));

        comments.performItemClick(null, 4, 4);
        assertEquals("https://vk.com/id3", shadowOf(page).getNextStartedActivity().getDataString());

        // Film 103 has no comments. Waiting for its single comments request ensures the answer has
        // arrived before the rows are counted.
        ListView none = (ListView) loaded(open("103")).findViewById(R.id.clv_comments);
        runUntil(() -> requests("/api/comments?film_id=103") == 1);
        assertEquals(1, none.getCount());
    }

    @Test
    public void shareOffersTheTitleAndUpAndBackFinish() throws Exception {
        MainActivity main = startMain();
        grid(main).performItemClick(null, 0, 0);
        FilmInfoActivity page = next(main, FilmInfoActivity.class);
        // The share provider keeps its intent in ActivityChooserModel, keyed by the default
        // history file name. The test reads it by reflection.
        Object shareModel = ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(getClass().getClassLoader(), "android.support.v7.widget.ActivityChooserModel"), "get",
                ClassParameter.from(Context.class, page),
                ClassParameter.from(String.class, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME));
        // The share text contains the film's title, so the test waits until the model holds the
        // intent.
        runUntil(() -> ReflectionHelpers.callInstanceMethod(shareModel, "getIntent") != null);
        Intent share = ReflectionHelpers.callInstanceMethod(shareModel, "getIntent");
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("The Quiet Harbor"));

        // The home item acts as up and finishes the page. Back is checked on a second page opened
        // from a suggestion.
        page.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(page.isFinishing());
        FilmInfoActivity other = open("101");
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    @Test
    public void videoQualityPlaysInThePlayerOrOutsideOneAndCancelCloses() throws Exception {
        FilmInfoActivity page = loaded(open("101"));
        AlertDialog dialog = chooseQuality(page);
        assertEquals(3, dialog.getListView().getCount());
        assertEquals("360p", dialog.getListView().getItemAtPosition(1).toString());
        shadowOf(dialog).clickOnItem(1);
        // With the preference unset, the built-in VideoView player opens with the film title and
        // the URL for the chosen quality.
        VideoPlayerVideoViewActivity player = next(page, VideoPlayerVideoViewActivity.class);
        assertEquals("The Quiet Harbor", player.getSupportActionBar().getTitle());
        assertTrue(shadowOf(findVideoView(player)).getVideoURIString().endsWith("/vk/videos/-100_101.360p.mp4"));

        // commit writes synchronously, so the next choice already sees the preference and sends
        // the video to an outside player.
        PreferenceManager.getDefaultSharedPreferences(page).edit()
                .putBoolean(PreferenceUtils.PREF_USE_CUSTOM_PLAYER, true).commit();
        shadowOf(chooseQuality(page)).clickOnItem(2);
        Intent outside = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("video/*", outside.getType());
        assertTrue(outside.getDataString().endsWith(".720p.mp4"));

        AlertDialog cancelled = chooseQuality(page);
        cancelled.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        runUntil(() -> !cancelled.isShowing());
        // getNextStartedActivity consumed the outside-player intent above, so null here shows that
        // cancel started nothing.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /** The film page that MainActivity opens for a suggestion's "title/id". */
    private FilmInfoActivity open(String filmId) {
        Intent suggestion = new Intent(Intent.ACTION_VIEW, Uri.parse("Film/" + filmId));
        // setup runs the activity through create, start and resume before next looks for the film
        // page it started.
        return next(Robolectric.buildActivity(MainActivity.class, suggestion).setup().get(), FilmInfoActivity.class);
    }

    private static FilmInfoActivity loaded(FilmInfoActivity page) throws Exception {
        // Loading counts as done when the progress bar is gone, whether the film or an error view
        // was shown.
        runUntil(() -> page.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
        return page;
    }

    private static AlertDialog chooseQuality(FilmInfoActivity page) throws Exception {
        page.findViewById(R.id.v_video).performClick();
        // The latest dialog may be an earlier, dismissed one, so the wait also requires it to be
        // showing.
        runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static VideoView findVideoView(VideoPlayerVideoViewActivity player) {
        return (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
    }
}
