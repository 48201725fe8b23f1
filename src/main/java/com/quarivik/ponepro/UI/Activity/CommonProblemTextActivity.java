/*
 * Shows the common-problems help screen through TextActivity, with fixed title and text strings.
 */
package com.quarivik.ponepro.UI.Activity;

import com.quarivik.ponepro.R;

public class CommonProblemTextActivity extends TextActivity {
    public CommonProblemTextActivity() {
        super(R.string.help_common_title, R.string.help_common_text);
    }
}
