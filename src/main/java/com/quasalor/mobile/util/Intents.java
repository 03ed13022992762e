package com.quasalor.mobile.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.quasalor.mobile.R;

public final class Intents {

    private static final String VK_USER_URL = "https://vk.com/id";

    private Intents() {
    }

    public static Intent urlIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    public static Intent filmShareIntent(Context context, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_film, title));
        return intent;
    }

    public static Intent vkUserIntent(long uid) {
        // The id is appended directly to the profile prefix, so uid 3 gives a URL ending in id3,
        // as the comments test expects.
        return urlIntent(VK_USER_URL + uid);
    }

    /**
     * Opens the video in an outside player.
     */
    public static Intent videoIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        return intent;
    }
}
