/*
 * Reads a setting from the app's default shared preferences. The key is public, so code that
 * writes the setting uses the same string as the reader.
 */
package com.quasalor.mobile.util;

import android.content.Context;
import android.preference.PreferenceManager;

public final class PreferenceUtils {

    public static final String PREF_USE_CUSTOM_PLAYER = "use_custom_player";

    private PreferenceUtils() {
    }

    /**
     * True when videos are to open in an outside player; false unless set.
     */
    public static boolean useCustomPlayer(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(PREF_USE_CUSTOM_PLAYER, false);
    }
}
