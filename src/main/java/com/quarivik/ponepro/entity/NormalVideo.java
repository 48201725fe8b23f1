package com.quarivik.ponepro.entity;

import org.json.JSONObject;

public class NormalVideo {
    public String filename;
    public String filepath;

    public String getFilename() {
        return filename;
    }

    public String getFilepath() {
        return filepath;
    }

    public NormalVideo() {
    }

    /**
     * Reads one entry of a file list reply; an absent key gives an empty string.
     */
    public NormalVideo(JSONObject jsonObject) {
        this.filename = jsonObject.optString("filename");
        this.filepath = jsonObject.optString("filepath");
    }
}
