package com.dalmelia.wsdk.manuscript.utils;

public class ImageUrlUtils {

    /**
     * Asks the image host for a copy whose longest side is at most maxLength px.
     */
    public static String scaleByMaxLength(String url, int maxLength) {
        return url + (url.contains("?") ? "&" : "?") + "imageView2/2/w/" + maxLength + "/h/" + maxLength;
    }
}
