/*
 * Holds the video_log_duration value read from a JSON object, the same key
 * CommandSocket.setClipDuration sends as its type; an absent key gives an empty string.
 */
package com.quarivik.ponepro.entity;

import org.json.JSONObject;

public class VideoDuration {
    public String video_log_duration;

    public String getVideo_log_duration() {
        return video_log_duration;
    }

    public void setVideo_log_duration(String video_log_duration) {
        this.video_log_duration = video_log_duration;
    }

    public VideoDuration(JSONObject jsonObject) {
        this.video_log_duration = jsonObject.optString("video_log_duration");
    }

}
