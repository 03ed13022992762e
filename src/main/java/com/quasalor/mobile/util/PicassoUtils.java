/*
 * Gives callers one place to get the Picasso instance for a context, delegating to Picasso.with.
 */
package com.quasalor.mobile.util;

import android.content.Context;

import com.squareup.picasso.Picasso;

public final class PicassoUtils {

    private PicassoUtils() {
    }

    public static Picasso with(Context context) {
        return Picasso.with(context);
    }
}
