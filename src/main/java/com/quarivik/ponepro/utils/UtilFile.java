package com.quarivik.ponepro.utils;

import java.io.File;

public class UtilFile {
    /**
     * Deletes the file at the path; false when there was none or it could not be deleted.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
