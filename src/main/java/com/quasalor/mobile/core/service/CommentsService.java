/*
 * Declares the comments endpoints for Retrofit. The Callback form returns at once and reports
 * later; the other blocks and returns the page, so it must run off the main thread.
 */
package com.quasalor.mobile.core.service;

import com.quasalor.mobile.core.model.Comment;
import com.quasalor.mobile.core.model.PaginationList;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * A film's comments, page by page; without a page number the first page comes.
 */
public interface CommentsService {

    @GET("/comments")
    void getComments(@Query("film_id") String filmId, Callback<PaginationList<Comment>> callback);

    @GET("/comments")
    PaginationList<Comment> getComments(@Query("film_id") String filmId, @Query("page") int page);
}
