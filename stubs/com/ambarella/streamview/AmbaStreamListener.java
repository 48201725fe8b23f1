/*
 * Stand-in for the camera maker's live-video renderer (com.ambarella.streamview), which no
 * registry serves: the listener of the stream's state.
 */
package com.ambarella.streamview;

public interface AmbaStreamListener {
    void onStreamViewEvent(int event);
}
