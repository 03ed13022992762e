/*
 * Background loader that fetches one film by id and, while the film is still available, attaches
 * playable video details from a second service. The injected services must be set before load
 * runs.
 */
package com.quasalor.mobile.loader;

import android.content.Context;

import com.quasalor.mobile.core.model.Film;
import com.quasalor.mobile.core.model.VideoInfo;
import com.quasalor.mobile.core.service.FilmService;
import com.quasalor.mobile.core.service.VkVideoService;
import com.quasalor.mobile.util.VideoHtmlParser;

import javax.inject.Inject;

public class FilmInfoLoader extends ThrowableLoader<Film> {

    @Inject
    FilmService filmService;

    @Inject
    VkVideoService vkVideoService;

    private final String filmId;

    public FilmInfoLoader(Context context, Film data, String filmId) {
        super(context, data);
        this.filmId = filmId;
    }

    @Override
    public Film load() throws Exception {
        Film film = filmService.getFilm(filmId);
        // Video lookup is skipped for a null film or one flagged by either removal check, so such
        // films are returned without video info.
        if (film != null && !film.removedFromApp() && !film.removedFromVk()) {
            // The film's iframe markup is parsed into a video URL for the video service, and the
            // film title is copied onto the result before it is attached.
            String videoUrl = VideoHtmlParser.parseIFrameUrl(film.getIFrameUrl());
            VideoInfo videoInfo = vkVideoService.getVideoInfo(videoUrl);
            videoInfo.setTitle(film.getTitle());
            film.setVideoInfo(videoInfo);
        }
        return film;
    }
}
