/*
 * Holds the speaker_volume value read from a JSON object, the key CommandSocket.setSpeakerVolume
 * sends as its type; an absent key gives an empty string.
 */
package com.quarivik.ponepro.entity;

import org.json.JSONObject;

public class SpeakerVolume {
    public String speaker_volume;

    public String getSpeaker_volume() {
        return speaker_volume;
    }

    public void setSpeaker_volume(String speaker_volume) {
        this.speaker_volume = speaker_volume;
    }

    public SpeakerVolume(JSONObject jsonObject) {
        this.speaker_volume = jsonObject.optString("speaker_volume");
    }
}
