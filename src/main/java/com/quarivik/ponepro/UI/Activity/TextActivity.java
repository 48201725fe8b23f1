package com.quarivik.ponepro.UI.Activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.quarivik.ponepro.R;

/**
 * A help screen with a title and a short text from strings. ib_back and the system back key both
 * just finish it.
 */
public abstract class TextActivity extends BaseActivity implements View.OnClickListener {
    private final int titleId;
    private final int textId;

    protected TextActivity(int titleId, int textId) {
        this.titleId = titleId;
        this.textId = textId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);

        setStatusBar();

        ((TextView) findViewById(R.id.tv_title)).setText(titleId);
        ((TextView) findViewById(R.id.tv_text)).setText(text(textId));
        findViewById(R.id.ib_back).setOnClickListener(this);
    }

    /**
     * The text shown under the title; AboutActivity fills in the name and version.
     */
    protected CharSequence text(int textId) {
        return getString(textId);
    }

    /**
     * 设置状态栏
     */
    private void setStatusBar() {
        if (Build.VERSION.SDK_INT >= 19) {
            findViewById(R.id.title_view_about).setVisibility(View.VISIBLE);
            // The spacer takes the status bar's height, so the title clears the translucent bar.
            findViewById(R.id.title_view_about).getLayoutParams().height = statusBarHeight;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_back) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Skips BaseActivity's double-press exit; back returns to the previous screen.
        finish();
    }
}
