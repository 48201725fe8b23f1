/*
 * Stand-in for the camera maker's live-video renderer (com.ambarella.streamview), which no
 * registry serves. A GLSurfaceView that keeps its settings and start state and renders nothing:
 * it never starts a GL thread.
 */
package com.ambarella.streamview;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class AmbaStreamView extends GLSurfaceView {
    private float density;
    private int renderMode;
    private boolean started;

    public AmbaStreamView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRendererDensity(float density) {
        this.density = density;
    }

    @Override
    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }
}
