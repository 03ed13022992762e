/*
 * Declares the films endpoints for Retrofit. Lists and searches come as AdsPaginationList, so
 * PaginationListDeserializer reads each page's ad along with its films. Each call comes in a
 * Callback form and in a blocking form; the blocking form must run off the main thread.
 */
package com.quasalor.mobile.core.service;

import com.quasalor.mobile.core.model.AdsPaginationList;
import com.quasalor.mobile.core.model.AutoComplete;
import com.quasalor.mobile.core.model.Film;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Pages of films, by category or by search query, and the titles offered while typing a query.
 * A null sorting or filter is left out of the request.
 */
public interface FilmsService {

    /**
     * The page is an int, so it is always sent. For example, getFilms("5", null, 2, null) asks for
     * /films?category_id=5&page=2.
     */
    @GET("/films")
    void getFilms(@Query("category_id") String categoryId, @Query("filter") String filter,
            @Query("page") int page, @Query("sorting") String sorting,
            Callback<AdsPaginationList<Film>> callback);

    @GET("/films")
    AdsPaginationList<Film> getFilms(@Query("category_id") String categoryId,
            @Query("filter") String filter, @Query("page") int page, @Query("sorting") String sorting);

    @GET("/search")
    void searchFilms(@Query("query") String query, @Query("page") int page,
            Callback<AdsPaginationList<Film>> callback);

    @GET("/search")
    AdsPaginationList<Film> searchFilms(@Query("query") String query, @Query("page") int page);

    /**
     * Returns a plain List rather than a page, so the pagination deserializer is not involved.
     */
    @GET("/autocomplete")
    List<AutoComplete> autoComplete(@Query("query") String query);
}
