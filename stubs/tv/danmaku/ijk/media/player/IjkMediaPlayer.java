/*
 * Stand-in for the native ijkplayer (tv.danmaku.ijk.media.player), which no registry serves. It
 * keeps the data source and reports itself prepared on the main looper once asked to prepare;
 * it decodes and shows nothing.
 */
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

public class IjkMediaPlayer {
    private String dataSource;
    private OnPreparedListener onPreparedListener;
    private boolean playing;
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

    public void release() {
        released = true;
        playing = false;
    }

    public interface OnPreparedListener {
        void onPrepared(IjkMediaPlayer player);
    }
}
