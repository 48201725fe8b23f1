/*
 * SurfaceView that owns one IjkMediaPlayer at a time and serves as the MediaPlayerControl of its
 * controller. setVideoPath replaces the player and prepares it asynchronously. start and
 * onPrepared share mStartRequested and mPrepared, so playback begins at whichever comes last. The
 * surface callbacks attach and detach the player's display as the surface comes and goes. Most
 * control methods pass straight to mPlayer, so they need setVideoPath to have been called first.
 */
package com.quarivik.ponepro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.MediaController.MediaPlayerControl;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Plays a path through IjkMediaPlayer on this surface. The buffering indicator is shown from
 * setVideoPath until the player reports that it is prepared. The media controller drives the
 * player through this view, and a tap on the view shows or hides it.
 */
public class VideoView extends SurfaceView implements SurfaceHolder.Callback, MediaPlayerControl {
    private IjkMediaPlayer mPlayer;
    private MediaController mMediaController;
    private View mBufferingIndicator;
    /**
     * Set by start and cleared by pause. setVideoPath leaves it as it is, so an earlier start also
     * starts the new video once it is prepared.
     */
    private boolean mStartRequested;
    /**
     * False from setVideoPath until onPrepared, and it stays false if the data source fails.
     */
    private boolean mPrepared;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers this view for the surface events handled at the end of the class.
        getHolder().addCallback(this);
    }

    public void setMediaController(MediaController controller) {
        // The previous controller is hidden before it is replaced, and passing null just detaches
        // it.
        if (mMediaController != null) {
            mMediaController.hide();
        }
        mMediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setAnchorView(this);
        }
    }

    public void setMediaBufferingIndicator(View bufferingIndicator) {
        mBufferingIndicator = bufferingIndicator;
    }

    public void setVideoPath(String path) {
        // The old player is released first, so only one player exists at a time.
        release();
        setBuffering(true);
        mPrepared = false;
        mPlayer = new IjkMediaPlayer();
        mPlayer.setOnPreparedListener(new IjkMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IjkMediaPlayer player) {
                setBuffering(false);
                mPrepared = true;
                if (mStartRequested) {
                    player.start();
                }
            }
        });
        try {
            mPlayer.setDataSource(path);
            // surfaceCreated sets the display again whenever the surface is created later.
            mPlayer.setDisplay(getHolder());
            mPlayer.prepareAsync();
        } catch (Exception e) {
            setBuffering(false);
        }
    }

    public void start() {
        mStartRequested = true;
        if (mPrepared) {
            mPlayer.start();
        }
    }

    @Override
    public void pause() {
        mStartRequested = false;
        mPlayer.pause();
    }

    @Override
    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        return (int) mPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return (int) mPlayer.getDuration();
    }

    @Override
    public void seekTo(int pos) {
        mPlayer.seekTo(pos);
    }

    @Override
    public int getBufferPercentage() {
        // Always 0, so the controller shows no buffered portion.
        return 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mMediaController != null) {
            if (mMediaController.isShowing()) {
                mMediaController.hide();
            } else {
                mMediaController.show();
            }
        }
        // Returning false means the view does not take the gesture, so only its down event arrives
        // here and each touch toggles the controller once.
        return false;
    }

    private void setBuffering(boolean buffering) {
        if (mBufferingIndicator != null) {
            mBufferingIndicator.setVisibility(buffering ? View.VISIBLE : View.GONE);
        }
    }

    private void release() {
        if (mPlayer != null) {
            mPlayer.release();
            // The field is nulled so that the surface callbacks and a later release skip the
            // released player.
            mPlayer = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mPlayer != null) {
            mPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mPlayer != null) {
            // The display is detached so the player does not keep a surface that has been
            // destroyed.
            mPlayer.setDisplay(null);
        }
    }
}
