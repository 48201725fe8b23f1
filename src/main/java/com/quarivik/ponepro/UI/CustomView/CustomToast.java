package com.quarivik.ponepro.UI.CustomView;

import android.content.Context;
import android.widget.Toast;

/**
 * One toast at a time: a new message replaces the one still on screen.
 */
public class CustomToast {
    private static Toast mToast;

    public static void show(Context context, CharSequence text, int duration) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(context, text, duration);
        mToast.show();
    }
}
