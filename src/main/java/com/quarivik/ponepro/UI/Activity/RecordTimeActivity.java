/*
 * Fills SpinnerSettingActivity's two hooks for three spinners: each one's current value is read
 * from an indexed settings entry, and a chosen value is sent back through CommandSocket.
 */
package com.quarivik.ponepro.UI.Activity;

import com.quarivik.ponepro.R;
import com.quarivik.ponepro.entity.VideoDuration;
import com.quarivik.ponepro.entity.VideoResolution;
import com.quarivik.ponepro.entity.VideoResolution_ch1;
import com.quarivik.ponepro.socket.CommandSocket;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Clip duration and front / rear resolution of a dual-recorder camera: entries 5, 6 and 7 of the
 * all-settings reply.
 */
public class RecordTimeActivity extends SpinnerSettingActivity {

    /**
     * The two arrays line up by index: spinner i lists the string-array at the same position, so
     * both resolution spinners offer the same video_res choices.
     */
    public RecordTimeActivity() {
        super(R.layout.activity_record_time,
                new int[]{R.id.sp_duration, R.id.sp_front_res, R.id.sp_back_res},
                new int[]{R.array.video_log_duration, R.array.video_res, R.array.video_res});
    }

    @Override
    protected String currentValue(int i, JSONArray settings) throws JSONException {
        // i is the spinner's index in the constructor's list, so index 2 falls to default; a
        // missing or non-object settings entry throws JSONException to the caller.
        switch (i) {
            case 0:
                return new VideoDuration(settings.getJSONObject(5)).getVideo_log_duration();
            case 1:
                return new VideoResolution(settings.getJSONObject(6)).getApk_video_res();
            default:
                return new VideoResolution_ch1(settings.getJSONObject(7)).getApk_video_res1();
        }
    }

    @Override
    protected void sendValue(int i, String value) {
        // Same indexing as currentValue: 0 is the clip duration, 1 the front resolution, anything
        // else the rear resolution.
        switch (i) {
            case 0:
                CommandSocket.getInstance().setClipDuration(value);
                break;
            case 1:
                CommandSocket.getInstance().setFrontResolution(value);
                break;
            default:
                CommandSocket.getInstance().setBackResolution(value);
                break;
        }
    }
}
