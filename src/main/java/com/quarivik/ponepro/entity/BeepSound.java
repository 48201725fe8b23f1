/*
 * Holds the beep_sound value read from a JSON object, the same key that CommandSocket.setBeepSpund
 * sends as its type.
 */
package com.quarivik.ponepro.entity;

import org.json.JSONObject;

public class BeepSound {
    public String beep_sound;

    public String getBeep_sound() {
        return beep_sound;
    }

    public void setBeep_sound(String beep_sound) {
        this.beep_sound = beep_sound;
    }

    public BeepSound(JSONObject jsonObject) {
        this.beep_sound = jsonObject.optString("beep_sound");
    }


}
