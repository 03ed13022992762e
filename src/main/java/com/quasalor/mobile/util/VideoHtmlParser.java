/*
 * Extracts video data from HTML with regular expressions. parseIFrameUrl takes the first iframe's
 * src, and parseVideoInfo builds a VideoInfo from the first video poster and every source tag's
 * src and data-quality pair. Attributes must use double quotes, and in a source tag src must come
 * directly before data-quality, or the patterns miss them.
 */
package com.quasalor.mobile.util;

import com.quasalor.mobile.core.model.VideoInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the HTML of a film's iframe and of the VK video page it points at.
 */
public final class VideoHtmlParser {

    /**
     * Requiring whitespace before src keeps attributes such as data-src from matching.
     */
    private static final Pattern IFRAME_SRC = Pattern.compile("<iframe[^>]*\\ssrc=\"([^\"]*)\"");
    private static final Pattern VIDEO_POSTER = Pattern.compile("<video[^>]*\\sposter=\"([^\"]*)\"");
    private static final Pattern VIDEO_SOURCE =
            Pattern.compile("<source\\s+src=\"([^\"]*)\"\\s+data-quality=\"([^\"]*)\"");

    private VideoHtmlParser() {
    }

    /**
     * The src of the iframe, or null if the HTML holds none.
     */
    public static String parseIFrameUrl(String html) {
        Matcher matcher = IFRAME_SRC.matcher(html);
        return matcher.find() ? matcher.group(1) : null;
    }

    /**
     * The video's poster as its thumbnail, and the URL of each source whose data-quality names a
     * known quality, such as "360p".
     */
    public static VideoInfo parseVideoInfo(String html) {
        Matcher poster = VIDEO_POSTER.matcher(html);
        VideoInfo videoInfo = new VideoInfo(poster.find() ? poster.group(1) : null);
        Matcher source = VIDEO_SOURCE.matcher(html);
        while (source.find()) {
            // A source is kept only when its label equals some VideoQuality's toString. Labels
            // matching none, such as 1080p in the tests, are dropped.
            for (VideoInfo.VideoQuality quality : VideoInfo.VideoQuality.values()) {
                if (quality.toString().equals(source.group(2))) {
                    videoInfo.setVideoUrl(quality, source.group(1));
                }
            }
        }
        return videoInfo;
    }
}
