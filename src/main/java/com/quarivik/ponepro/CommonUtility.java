/*
 * Holds two shared string constants, an intent-extra key and a log tag.
 */
package com.quarivik.ponepro;

public class CommonUtility {

    public static final String PLAYER_EXTRA = "player_extra_url";
    public static final String LOG_TAG = "General";

}
