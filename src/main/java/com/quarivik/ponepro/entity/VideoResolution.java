/*
 * Holds the Apk_video_res value from a JSON object, the key CommandSocket.setFrontResolution sends
 * as its type; an absent key gives an empty string.
 */
package com.quarivik.ponepro.entity;

import org.json.JSONObject;

public class VideoResolution {
    public String Apk_video_res;
    public String getApk_video_res() {
        return Apk_video_res;
    }

    public void setApk_video_res(String apk_video_res) {
        Apk_video_res = apk_video_res;
    }

    public VideoResolution(JSONObject jsonObject) {
        this.Apk_video_res = jsonObject.optString("Apk_video_res");
    }

}
