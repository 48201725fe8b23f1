/*
 * Stand-in for the camera maker's live-video renderer (com.ambarella.streamview), which no
 * registry serves. It keeps the stream URL and the listener; it decodes nothing.
 */
package com.ambarella.streamview;

public class AmbaStreamSource {
    static AmbaStreamListener listener;
    static String url;

    public static void setListener(AmbaStreamListener streamListener) {
        listener = streamListener;
    }

    public static void startWifi(String streamUrl) {
        url = streamUrl;
    }
}
