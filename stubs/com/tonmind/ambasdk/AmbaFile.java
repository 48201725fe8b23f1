/*
 * Replacement for the PRO camera SDK (com.tonmind.ambasdk), which no registry serves: a file on
 * the camera's card, as AmbaSDK lists it.
 */
package com.tonmind.ambasdk;

public class AmbaFile {
    public String filename;
    public String filepath;

    AmbaFile(String filename, String filepath) {
        this.filename = filename;
        this.filepath = filepath;
    }

    @Override
    public String toString() {
        return filepath;
    }
}
