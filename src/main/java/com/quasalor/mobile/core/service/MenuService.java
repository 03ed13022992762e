/*
 * Declares the one asynchronous call for the menu's categories, a list that
 * CategoriesCache.updateCategories can store.
 */
package com.quasalor.mobile.core.service;

import com.quasalor.mobile.core.model.Category;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;

/**
 * The categories of the drawer menu.
 */
public interface MenuService {

    @GET("/categories")
    void getCategories(Callback<List<Category>> callback);
}
