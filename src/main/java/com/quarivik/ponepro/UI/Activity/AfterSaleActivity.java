/*
 * Shows the after-sale menu, whose two rows open HotLineActivity and WeChatActivity; the back
 * button and the system back key both just close the screen. onCreate inflates the layout, reads
 * the status bar height, then sizes the title spacer, in that order, because setStatusBar uses the
 * height that getStatusBarHeight stores.
 */
package com.quarivik.ponepro.UI.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.quarivik.ponepro.R;

public class AfterSaleActivity extends BaseActivity implements View.OnClickListener{
    private ImageButton ib_back;
    private LinearLayout ll_wechat;
    private LinearLayout ll_hot_line;
    /**
     * Hides the BaseActivity field of the same name, so the methods here read and write this copy;
     * it stays -1 until getStatusBarHeight finds the system dimen.
     */
    public int statusBarHeight = -1;//状态栏高度
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_sale);

        getStatusBarHeight();

        setStatusBar();

        initView();
    }

    /**
     * 获取状态栏高度
     */
    private void getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimen, and the height then stays
        // -1.
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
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

    private void initView() {
        ll_wechat = findViewById(R.id.ll_wechat);
        ll_wechat.setOnClickListener(this);
        ll_hot_line = findViewById(R.id.ll_hot_line);
        ll_hot_line.setOnClickListener(this);
        ib_back = findViewById(R.id.ib_back);
        ib_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_hot_line:
                startActivity(new Intent(AfterSaleActivity.this,HotLineActivity.class));
                break;
            case R.id.ll_wechat:
                startActivity(new Intent(AfterSaleActivity.this,WeChatActivity.class));
                break;
            case R.id.ib_back:
                finish();
                break;
        }
    }

    /**
     * Replaces BaseActivity's press-twice-to-exit handling, so back here only closes this screen
     * and returns to the one that opened it.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
