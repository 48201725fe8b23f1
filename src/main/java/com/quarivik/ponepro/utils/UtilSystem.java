package com.quarivik.ponepro.utils;

import android.os.Environment;

public class UtilSystem {
    /**
     * The external storage root, or "" while no card is mounted.
     */
    public static String getSDPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return "";
    }
}
