/*
 * Is an ArrayList of one page's items plus that page's number and the total page count. Both
 * numbers are fixed at construction; items are added afterwards with add.
 */
package com.quasalor.mobile.core.model;

import java.util.ArrayList;

/**
 * One page of a paged list: its items, its number and the number of pages.
 */
public class PaginationList<T> extends ArrayList<T> {

    private final int currentPage;

    private final int pageCount;

    public PaginationList(int currentPage, int pageCount) {
        this.currentPage = currentPage;
        this.pageCount = pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }
}
