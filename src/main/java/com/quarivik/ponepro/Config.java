/*
 * Gathers fixed connection and storage settings: an RTSP stream address built from
 * Constant.IP_ADDRESS, a buffer size, and four folder paths under UtilSystem.getSDPath().
 */
package com.quarivik.ponepro;

import com.quarivik.ponepro.utils.UtilSystem;
import com.quarivik.ponepro.constant.Constant;

public class Config {
    public static final String WIFI_IP = Constant.IP_ADDRESS;
    public static final String RTSP_MRL = "rtsp://" + WIFI_IP + "/stream2";

    public static final int BUFFER_SIZE = 512000;

    /**
     * These paths are not compile-time constants, so getSDPath() runs once, when Config is first
     * loaded, and each path keeps that result afterwards.
     */
    public static final String FILE_DIR = UtilSystem.getSDPath() + "/sveye/God's eye/";
    public static final String FILE_DIR_SAVE = UtilSystem.getSDPath() + "/SVEYES/";
    public static final String IMAGES_DIR = UtilSystem.getSDPath() + "/sveye/images/";
    public static final String OBJ_DIR = UtilSystem.getSDPath() + "/sveye/obj";

}
