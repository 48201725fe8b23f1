/*
 * Fills SpinnerSettingActivity's two hooks for three spinners: each current value is read from an
 * indexed settings entry, and a chosen value is sent back through CommandSocket.
 */
package com.quarivik.ponepro.UI.Activity;

import com.quarivik.ponepro.R;
import com.quarivik.ponepro.entity.BeepSound;
import com.quarivik.ponepro.entity.Micphone;
import com.quarivik.ponepro.entity.SpeakerVolume;
import com.quarivik.ponepro.socket.CommandSocket;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Microphone, speaker volume and beep of a dual-recorder camera: entries 0, 2 and 4 of the
 * all-settings reply.
 */
public class SoundActivity extends SpinnerSettingActivity {

    /**
     * Arrays line up by index; microphone and beep share the on_off choices, and a value the array
     * lacks leaves its spinner unselected.
     */
    public SoundActivity() {
        super(R.layout.activity_sound,
                new int[]{R.id.sp_micphone, R.id.sp_speaker_volume, R.id.sp_beep_sound},
                new int[]{R.array.on_off, R.array.speaker_volume, R.array.on_off});
    }

    @Override
    protected String currentValue(int i, JSONArray settings) throws JSONException {
        // Entries 1 and 3 of the settings are skipped; index 2 falls to default, and a missing
        // entry throws JSONException to the caller.
        switch (i) {
            case 0:
                return new Micphone(settings.getJSONObject(0)).getMicphone();
            case 1:
                return new SpeakerVolume(settings.getJSONObject(2)).getSpeaker_volume();
            default:
                return new BeepSound(settings.getJSONObject(4)).getBeep_sound();
        }
    }

    @Override
    protected void sendValue(int i, String value) {
        // Same indexing as currentValue: 0 is the microphone, 1 the speaker volume, anything else
        // the beep.
        switch (i) {
            case 0:
                CommandSocket.getInstance().setMicphone(value);
                break;
            case 1:
                CommandSocket.getInstance().setSpeakerVolume(value);
                break;
            default:
                CommandSocket.getInstance().setBeepSpund(value);
                break;
        }
    }
}
