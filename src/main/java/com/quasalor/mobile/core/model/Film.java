/*
 * Holds a film read by Gson from the API. JSON keys go through the module's underscore policy
 * except where @SerializedName names them. The VideoInfo is not in the JSON and is set later.
 */
package com.quasalor.mobile.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A film as the API gives it; the video info is attached once it is read from the film's video page.
 */
public class Film implements FilmsListItem {

    private String id;

    private String title;

    /**
     * The JSON key is "poster", not the "poster_url" the naming policy would look for.
     */
    @SerializedName("poster")
    private String posterUrl;

    /**
     * Strings of the kind CategoriesCache.getCategoriesById takes as ids.
     */
    private List<String> categories;

    private String year;

    private String description;

    private long rating;

    private long shows;

    private boolean premier;

    private boolean hd;

    private boolean stationary;

    private boolean removedFromApp;

    private boolean removedFromVk;

    /**
     * The underscore policy would look for "i_frame_url", so the key is named explicitly.
     */
    @SerializedName("iframe")
    private String iFrameUrl;

    /**
     * transient, so Gson leaves it null; it stays null until setVideoInfo.
     */
    private transient VideoInfo videoInfo;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public List<String> getCategories() {
        return categories;
    }

    public String getYear() {
        return year;
    }

    public String getDescription() {
        return description;
    }

    public long getRating() {
        return rating;
    }

    public long getShows() {
        return shows;
    }

    public boolean isPremier() {
        return premier;
    }

    public boolean isHd() {
        return hd;
    }

    public boolean isStationary() {
        return stationary;
    }

    public boolean removedFromApp() {
        return removedFromApp;
    }

    public boolean removedFromVk() {
        return removedFromVk;
    }

    /**
     * The HTML of the iframe that embeds the film's video.
     */
    public String getIFrameUrl() {
        return iFrameUrl;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    @Override
    public int getItemType() {
        // Always 1, the film type of FilmsListItem.
        return 1;
    }
}
