/*
 * Shows the other-problems help screen through TextActivity with its title and text strings.
 */
package com.quarivik.ponepro.UI.Activity;

import com.quarivik.ponepro.R;

public class OtherProblemTextActivity extends TextActivity {
    public OtherProblemTextActivity() {
        super(R.string.help_other_title, R.string.help_other_text);
    }
}
