/*
 * Declares one blocking call for a single film, so it must be made off the main thread.
 */
package com.quasalor.mobile.core.service;

import com.quasalor.mobile.core.model.Film;

import retrofit.http.GET;
import retrofit.http.Query;

/**
 * One film with its iframe.
 */
public interface FilmService {

    @GET("/film")
    Film getFilm(@Query("id") String id);
}
