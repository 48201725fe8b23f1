/*
 * Help screen that hands its Wi-Fi title and text string resources to TextActivity.
 */
package com.quarivik.ponepro.UI.Activity;

import com.quarivik.ponepro.R;

public class WlanInstructionsActivity extends TextActivity {
    public WlanInstructionsActivity() {
        super(R.string.help_wlan_title, R.string.help_wlan_text);
    }
}
