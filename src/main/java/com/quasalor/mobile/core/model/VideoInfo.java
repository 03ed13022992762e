/*
 * Holds what is read from a film's video page and is Parcelable, so it can be kept in a Bundle or
 * Intent. URLs sit in an EnumMap keyed by quality, which keeps them in enum order. writeToParcel
 * writes the thumb, the title, a count, then name/URL pairs, and CREATOR reads them back in that
 * same order.
 */
package com.quasalor.mobile.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.EnumMap;
import java.util.Map;

/**
 * A film's video: its title, its thumbnail and a URL for each quality it comes in.
 */
public class VideoInfo implements Parcelable {

    public enum VideoQuality {
        /**
         * Declaration order runs from lowest to highest and sets the order of the map and of
         * getQualitiesArray; toString gives the label, such as "480p".
         */
        Q240("240p"), Q360("360p"), Q480("480p"), Q720("720p");

        private final String label;

        VideoQuality(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel in) {
            // The thumb is read first because it is final and goes to the constructor; every read
            // must match writeToParcel's write order, or the fields shift.
            VideoInfo videoInfo = new VideoInfo(in.readString());
            videoInfo.title = in.readString();
            for (int count = in.readInt(); count > 0; count--) {
                // Arguments are evaluated left to right, so the name is read before its URL.
                // Qualities travel by enum name, such as "Q720", and valueOf throws
                // IllegalArgumentException for a name with no constant.
                videoInfo.setVideoUrl(VideoQuality.valueOf(in.readString()), in.readString());
            }
            return videoInfo;
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };

    private final String thumbUrl;

    private String title;

    /**
     * EnumMap iterates in declaration order, so both writing and getQualitiesArray go from Q240 up
     * to Q720 whatever the insertion order.
     */
    private final Map<VideoQuality, String> videoUrls = new EnumMap<VideoQuality, String>(VideoQuality.class);

    public VideoInfo(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoUrl(VideoQuality quality) {
        return videoUrls.get(quality);
    }

    public void setVideoUrl(VideoQuality quality, String url) {
        // Setting a quality again replaces its URL.
        videoUrls.put(quality, url);
    }

    /**
     * The qualities that have a URL, lowest first.
     */
    public VideoQuality[] getQualitiesArray() {
        // With URLs set for Q720 and then Q360, this gives [Q360, Q720]; with none, an empty
        // array.
        return videoUrls.keySet().toArray(new VideoQuality[videoUrls.size()]);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(thumbUrl);
        out.writeString(title);
        out.writeInt(videoUrls.size());
        for (Map.Entry<VideoQuality, String> videoUrl : videoUrls.entrySet()) {
            out.writeString(videoUrl.getKey().name());
            out.writeString(videoUrl.getValue());
        }
    }
}
