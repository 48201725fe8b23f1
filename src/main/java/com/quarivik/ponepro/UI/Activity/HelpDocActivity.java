/*
 * Shows the help-document screen through TextActivity with its title and text strings.
 */
package com.quarivik.ponepro.UI.Activity;

import com.quarivik.ponepro.R;

public class HelpDocActivity extends TextActivity {
    public HelpDocActivity() {
        super(R.string.help_doc_title, R.string.help_doc_text);
    }
}
