/*
 * Unit checks of model rules that need no server. They cover iframe and quality extraction
 * surviving a Parcel round trip, CategoriesCache lookups by id, and CancelableCallback dropping
 * calls after cancel.
 */
package com.quasalor.mobile;

import android.os.Parcel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalor.mobile.core.CancelableCallback;
import com.quasalor.mobile.core.model.CategoriesCache;
import com.quasalor.mobile.core.model.Category;
import com.quasalor.mobile.core.model.VideoInfo;
import com.quasalor.mobile.core.model.VideoInfo.VideoQuality;
import com.quasalor.mobile.util.VideoHtmlParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {

    @Test
    public void videoHtmlGivesTheIframeSrcAndTheKnownQualitiesLowestFirst() {
        assertEquals("http://host/vk/video_ext.php?oid=-1&id=2", VideoHtmlParser.parseIFrameUrl(
                "<iframe width=\"607\" src=\"http://host/vk/video_ext.php?oid=-1&id=2\"></iframe>"));
        // HTML without an iframe gives null rather than an exception.
        assertNull(VideoHtmlParser.parseIFrameUrl("<p>no video</p>"));

        VideoInfo videoInfo = VideoHtmlParser.parseVideoInfo("<video poster=\"http://host/t.png\">"
                + "<source src=\"http://host/v.720p.mp4\" data-quality=\"720p\">"
                + "<source src=\"http://host/v.1080p.mp4\" data-quality=\"1080p\">"
                + "<source src=\"http://host/v.240p.mp4\" data-quality=\"240p\"></video>");
        videoInfo.setTitle("Film");
        // Writing to a Parcel and reading back from position 0 checks that qualities, URLs,
        // thumbnail and title all survive parceling.
        Parcel parcel = Parcel.obtain();
        videoInfo.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        VideoInfo sent = VideoInfo.CREATOR.createFromParcel(parcel);
        // The sources arrive as 720p, 1080p, 240p. 1080p is unknown and dropped, and the array
        // comes back lowest first: 240p, then 720p.
        assertArrayEquals(new VideoQuality[]{VideoQuality.Q240, VideoQuality.Q720}, sent.getQualitiesArray());
        assertEquals("http://host/v.720p.mp4", sent.getVideoUrl(VideoQuality.Q720));
        assertEquals("http://host/t.png", sent.getThumbUrl());
        assertEquals("Film", sent.getTitle());
    }

    @Test
    public void categoriesByIdTakeTheFirstEntryOfAnIdAndSkipUnknownIds() {
        CategoriesCache cache = new CategoriesCache();
        List<Category> menu = new Gson().fromJson("[{id: '0', title: 'All'}, {id: '0', title: 'New', filter: 'new'},"
                + " {id: '2', title: 'Comedy'}, {id: '1', title: 'Drama'}]", new TypeToken<List<Category>>() { }.getType());
        // Two entries share id 0, and the first of them, All, is the one found for that id.
        cache.updateCategories(menu);
        // Ids are looked up in the requested order: 1 finds Drama, 9 finds nothing and is skipped,
        // and 0 finds All, giving two results.
        List<Category> found = cache.getCategoriesById(Arrays.asList("1", "9", "0"));
        assertEquals(2, found.size());
        assertEquals("Drama", found.get(0).getTitle());
        assertEquals("All", found.get(1).getTitle());
    }

    @Test
    public void cancelledCallbackPassesNothingOn() {
        final int[] calls = {0};
        CancelableCallback<String> callback = new CancelableCallback<String>(new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                calls[0]++;
            }

            @Override
            public void failure(RetrofitError error) {
                calls[0]++;
            }
        });
        // The first call passes through. After cancel, both success and failure are swallowed,
        // leaving exactly one call.
        callback.success("before", null);
        callback.cancel();
        callback.success("after", null);
        // Passing null is enough here, since the cancelled callback never hands the error on.
        callback.failure(null);
        assertEquals(1, calls[0]);
    }
}
