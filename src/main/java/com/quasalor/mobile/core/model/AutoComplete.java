/*
 * Serializable search-suggestion record holding a title, an id and a year, which can be built from
 * a suggestion URI.
 */
package com.quasalor.mobile.core.model;

import android.net.Uri;

import java.io.Serializable;

public class AutoComplete implements Serializable {

    private String title;

    private String id;

    private String year;

    public AutoComplete() {

    }

    public AutoComplete(Uri uri) {
        if (uri.getPathSegments().size() > 0) {
            title = uri.getPathSegments().get(0);
            id = uri.getLastPathSegment();
        } else {
            String uriString = uri.toString();
            int index = uriString.indexOf("/");
            title = uriString.substring(0, index);
            id = uriString.substring(index + 1, uriString.length());
        }
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getYear() {
        return year;
    }
}
