/*
 * Shows the about help screen, whose text string is formatted with the app's name and installed
 * version name.
 */
package com.quarivik.ponepro.UI.Activity;

import android.content.pm.PackageManager;

import com.quarivik.ponepro.R;

public class AboutActivity extends TextActivity {
    public AboutActivity() {
        super(R.string.help_about_title, R.string.help_about_text);
    }

    @Override
    protected CharSequence text(int textId) {
        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "?";
        }
        // The text takes two format arguments, name first, then version; "?" is used when the
        // package lookup fails.
        return getString(textId, getString(R.string.app_name), version);
    }
}
