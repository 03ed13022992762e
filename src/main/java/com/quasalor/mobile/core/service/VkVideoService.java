/*
 * Downloads a page over HttpURLConnection and hands its whole text to VideoHtmlParser.
 */
package com.quasalor.mobile.core.service;

import com.quasalor.mobile.core.model.VideoInfo;
import com.quasalor.mobile.util.VideoHtmlParser;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Reads a VK video page, the one a film's iframe points at, into a VideoInfo.
 */
public class VkVideoService {

    public VideoInfo getVideoInfo(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // \A matches only the start of input, so one next() returns the whole stream. An empty
            // body gives no token, so an empty string is passed instead.
            Scanner page = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
            return VideoHtmlParser.parseVideoInfo(page.hasNext() ? page.next() : "");
        } finally {
            // Runs whether parsing returns or throws; an IOException from opening or reading still
            // goes to the caller.
            connection.disconnect();
        }
    }
}
