/*
 * Adds one Ads object to a page of items; PaginationListDeserializer builds it when the requested
 * type is AdsPaginationList, filling it from the page's "ads" field.
 */
package com.quasalor.mobile.core.model;

/**
 * A page of films with the ad shown after them, if the page has one.
 */
public class AdsPaginationList<T> extends PaginationList<T> {

    private final Ads ads;

    public AdsPaginationList(int currentPage, int pageCount, Ads ads) {
        super(currentPage, pageCount);
        this.ads = ads;
    }

    public Ads getAds() {
        return ads;
    }
}
