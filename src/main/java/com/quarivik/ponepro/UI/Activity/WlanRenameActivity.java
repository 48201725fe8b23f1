package com.quarivik.ponepro.UI.Activity;

import android.os.Bundle;
import android.widget.Toast;

import com.quarivik.ponepro.R;
import com.quarivik.ponepro.UI.CustomView.CustomToast;

/**
 * Not finished: tells that it is not open yet and closes.
 */
public class WlanRenameActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomToast.show(this, getString(R.string.fail), Toast.LENGTH_SHORT);
        finish();
    }
}
