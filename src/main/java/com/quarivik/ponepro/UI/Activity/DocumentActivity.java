/*
 * Shows the file menu with three rows: the normal-video and emergency-video rows each show a toast
 * and open NormalVideoListActivity or EmergencyVideoActivity, while the photo row only shows its
 * toast. onCreate inflates the layout before setStatusBar, because that method looks up the title
 * spacer by id and would not find it earlier.
 */
package com.quarivik.ponepro.UI.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quarivik.ponepro.R;
import com.quarivik.ponepro.UI.CustomView.CustomToast;

public class DocumentActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout rl_video;
    private RelativeLayout rl_emergency_video;
    private RelativeLayout rl_photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_document);

        getStatusBarHeight();

        setStatusBar();

        initView();
    }
    private void initView() {
        rl_video = findViewById(R.id.rl_video);
        rl_emergency_video = findViewById(R.id.rl_emergency_video);
        rl_photo = findViewById(R.id.rl_photo);
        rl_video.setOnClickListener(this);
        rl_emergency_video.setOnClickListener(this);
        rl_photo.setOnClickListener(this);

    }


    /**
     * 获取状态栏高度
     */
    private void getStatusBarHeight() {
        // This class has no field of its own, so this writes BaseActivity's statusBarHeight, which
        // BaseActivity.onCreate has already filled by the same lookup; the result is the same
        // value.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A result of 0 means the dimen was not found, and the inherited field keeps whatever it
        // held.
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
    }

    /**
     * 设置状态栏
     */
    private void setStatusBar() {
        if (Build.VERSION.SDK_INT >= 19) {
            findViewById(R.id.title_view_doc).setVisibility(View.VISIBLE);
            // As on the help screens, the spacer takes the real status bar height, so content
            // starts below the translucent bar. If the dimen is missing, -1 equals MATCH_PARENT.
            findViewById(R.id.title_view_doc).getLayoutParams().height = statusBarHeight;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case shows its toast before starting the next screen; the photo case starts
        // nothing.
        switch (v.getId()) {
            case R.id.rl_video:
                CustomToast.show(this,"普通视频",Toast.LENGTH_SHORT);
                startActivity(new Intent(DocumentActivity.this,NormalVideoListActivity.class));
                break;
            case R.id.rl_emergency_video:
                CustomToast.show(this,"紧急视频",Toast.LENGTH_SHORT);
                startActivity(new Intent(DocumentActivity.this,EmergencyVideoActivity.class));
                break;
            case R.id.rl_photo:
                CustomToast.show(this,"照片",Toast.LENGTH_SHORT);
                break;
        }
    }
}
