package com.quarivik.ponepro.widget;

import android.content.Context;

/**
 * The playback controls that VideoView shows while it has one.
 */
public class MediaController extends android.widget.MediaController {
    public MediaController(Context context) {
        super(context);
    }
}
