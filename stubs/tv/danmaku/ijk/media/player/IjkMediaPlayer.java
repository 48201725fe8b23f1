/*
 * Stand-in for the native ijkplayer (tv.danmaku.ijk.media.player), which no registry serves. It
 * keeps the data source, whether it plays and the position sought, and reports itself prepared on
 * the main looper once asked to prepare; it decodes and shows nothing (its duration is 0).
 */
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

public class IjkMediaPlayer {
    private String dataSource;
    private OnPreparedListener onPreparedListener;
    private boolean playing;
    private long position;
    private boolean released;

    public static void loadLibrariesOnce(Object libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setDataSource(String path) {
        dataSource = path;
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void prepareAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!released && onPreparedListener != null) {
                    onPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
            }
        });
    }

    public void start() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getCurrentPosition() {
        return position;
    }

    public long getDuration() {
        return 0;
    }

    public void seekTo(long msec) {
        position = msec;
    }

    public void release() {
        released = true;
        playing = false;
    }

    public interface OnPreparedListener {
        void onPrepared(IjkMediaPlayer player);
    }
}
