package com.quarivik.ponepro.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;

public class AnimationUtils {
    public enum AnimationState {
        STATE_SHOW, STATE_HIDDEN
    }

    /**
     * Shows the view at once; with STATE_HIDDEN it fades out and is hidden after the given time.
     */
    public static void showAndHiddenAnimation(final View view, AnimationState state, long duration) {
        view.setVisibility(View.VISIBLE);
        if (state == AnimationState.STATE_HIDDEN) {
            AlphaAnimation fade = new AlphaAnimation(1f, 0f);
            fade.setDuration(duration);
            view.startAnimation(fade);
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.GONE);
                }
            }, duration);
        }
    }
}
