/*
 * Holds the Apk_video_res1 value from a JSON object, the key CommandSocket.setBackResolution sends
 * as its type; an absent key gives an empty string.
 */
package com.quarivik.ponepro.entity;

import org.json.JSONObject;

public class VideoResolution_ch1 {
    public String Apk_video_res1;

    public String getApk_video_res1() {
        return Apk_video_res1;
    }

    public void setApk_video_res1(String apk_video_res1) {
        Apk_video_res1 = apk_video_res1;
    }

    public VideoResolution_ch1(JSONObject jsonObject) {
        this.Apk_video_res1 = jsonObject.optString("Apk_video_res1");
    }
}
