/*
 * Holds the micphone value read from a JSON object; optString leaves an empty string when the key
 * is absent.
 */
package com.quarivik.ponepro.entity;

import org.json.JSONObject;

public class Micphone {
    public String micphone;

    public String getMicphone() {
        return micphone;
    }

    public void setMicphone(String micphone) {
        this.micphone = micphone;
    }

    public Micphone(JSONObject jsonObject) {
        this.micphone = jsonObject.optString("micphone");
    }

}
