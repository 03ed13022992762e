/*
 * Gson-mapped advertisement entry that sits in the films list beside other FilmsListItem kinds.
 * The JSON keys poster and url fill the poster and click URL fields, and the entry can report its
 * own click to Google Analytics.
 */
package com.quasalor.mobile.core.model;

import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.google.gson.annotations.SerializedName;

public class Ads implements FilmsListItem {

    private static final String GA_CATEGORY_ADS_CLICK = "ga_category_ads_click";
    private static final String GA_ACTION_ADS_CLICK = "ga_action_ads_click";

    private String id;

    private String title;

    private String subtitle;

    private String description;

    @SerializedName("poster")
    private String posterUrl;

    @SerializedName("url")
    private String clickUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    @Override
    public int getItemType() {
        // Returns the fixed type code 2, which lets list code tell this entry apart from other
        // FilmsListItem kinds.
        return 2;
    }

    /**
     * Sends one event labelled with the ad title, with the id parsed as a long for its value. An
     * id of "42" reports 42, while a null or non-numeric id reports 0 because the parse exception
     * is swallowed.
     */
    public void sendGoogleAnalyticsEvent(Tracker tracker) {
        long adsId = 0;
        try {
            adsId = Long.parseLong(id);
        } catch (Exception ignored) {
            // non-numeric id: report 0
        }
        tracker.send(MapBuilder.createEvent(GA_CATEGORY_ADS_CLICK, GA_ACTION_ADS_CLICK, title, adsId).build());
    }
}
