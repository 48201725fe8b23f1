/*
 * Help screen that hands its WeChat title and text string resources to TextActivity.
 */
package com.quarivik.ponepro.UI.Activity;

import com.quarivik.ponepro.R;

public class WeChatActivity extends TextActivity {
    public WeChatActivity() {
        super(R.string.help_wechat_title, R.string.help_wechat_text);
    }
}
