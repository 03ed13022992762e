/*
 * Is filled by Gson from the categories response and is Serializable, so it can be put in a Bundle
 * or Intent extra.
 */
package com.quasalor.mobile.core.model;

import java.io.Serializable;

/**
 * A menu entry: a category id and the filter that narrows its films. Two entries may share an id.
 */
public class Category implements Serializable {

    private String id;

    private String title;

    private String filter;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getFilter() {
        return filter;
    }

    /**
     * Tells apart two entries with one id and different filters.
     */
    public String getUniqueId() {
        // For id "3" and filter "new" this gives "3/new"; a null filter gives "3/null".
        return id + "/" + filter;
    }
}
