/*
 * Holds the menu's category list shared across the app and finds categories by id with a linear
 * scan.
 */
package com.quasalor.mobile.core.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories of the menu, kept for the whole app so that films can name theirs.
 */
public class CategoriesCache {

    private List<Category> categories = new ArrayList<Category>();

    public boolean isEmpty() {
        return categories.isEmpty();
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void updateCategories(List<Category> categories) {
        // Copies the list, so later changes to the caller's list do not reach the cache;
        // getCategories, however, hands out the stored list itself.
        this.categories = new ArrayList<Category>(categories);
    }

    /**
     * One category per known id, in the order of the ids; an id shared by several menu entries
     * gives the first of them.
     */
    public List<Category> getCategoriesById(List<String> ids) {
        // Example: ids ["2", "9", "2"] with categories 2 and 5 cached give [2, 2]. Unknown ids are
        // skipped and repeated ids repeat. Cost is ids times categories.
        List<Category> result = new ArrayList<Category>();
        for (String id : ids) {
            for (Category category : categories) {
                if (category.getId().equals(id)) {
                    result.add(category);
                    break;
                }
            }
        }
        return result;
    }
}
