/*
 * Shows the help sub-menu: the instructions, common-problem and other-problem rows open
 * HelpDocActivity, CommonProblemTextActivity and OtherProblemTextActivity, and the back button and
 * system back key close this screen. onCreate inflates the layout first, so the spacer and the
 * rows can be found by id, and reads the status bar height before setStatusBar, which sizes the
 * title spacer from it.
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

public class HelpMidActivity extends BaseActivity implements View.OnClickListener{
    private ImageButton ib_back;
    private LinearLayout ll_instructions;
    private LinearLayout ll_common_problem;
    private LinearLayout ll_other_problem;
    /**
     * Hides BaseActivity's field of the same name; getStatusBarHeight and setStatusBar here use
     * this copy, which stays -1 if the dimen is not found.
     */
    public int statusBarHeight = -1;//状态栏高度
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_help_mid);

        getStatusBarHeight();

        setStatusBar();

        initView();
    }

    /**
     * 获取状态栏高度
     */
    private void getStatusBarHeight() {
        // getIdentifier gives 0 for an unknown name, which the check below treats as not found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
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
        ll_instructions = findViewById(R.id.ll_instructions);
        ll_instructions.setOnClickListener(this);
        ll_common_problem = findViewById(R.id.ll_common_problem);
        ll_common_problem.setOnClickListener(this);
        ll_other_problem = findViewById(R.id.ll_other_problem);
        ll_other_problem.setOnClickListener(this);
        ib_back = findViewById(R.id.ib_back);
        ib_back.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_other_problem:
                startActivity(new Intent(HelpMidActivity.this,OtherProblemTextActivity.class));
                break;
            case R.id.ll_common_problem:
                startActivity(new Intent(HelpMidActivity.this,CommonProblemTextActivity.class));
                break;
            case R.id.ll_instructions:
                startActivity(new Intent(HelpMidActivity.this,HelpDocActivity.class));
                break;
            case R.id.ib_back:
                finish();
                break;
        }
    }

    /**
     * Replaces the inherited press-twice-to-exit behaviour: one back press just finishes and
     * returns to the screen that opened this one.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
