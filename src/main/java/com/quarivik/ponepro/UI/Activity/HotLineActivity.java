/*
 * Lets the user call one of two fixed hotline numbers. A row click shows a confirm dialog;
 * confirming calls call(), which either starts the phone call or first asks for the call
 * permission, keeping the number in numberToCall until onRequestPermissionsResult replays it. The
 * back button and the system back key only close this screen.
 */
package com.quarivik.ponepro.UI.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.quarivik.ponepro.R;

public class HotLineActivity extends BaseActivity implements View.OnClickListener{
    private ImageButton ib_back;
    private LinearLayout ll_sale;
    private LinearLayout ll_after_sale;
    /**
     * Hides BaseActivity's field of the same name; this class's getStatusBarHeight and
     * setStatusBar use this copy.
     */
    public int statusBarHeight = -1;//状态栏高度
    /**
     * Set only when a permission request is made and read back once the user grants it, so it
     * holds the last number asked for.
     */
    private String numberToCall;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_line);

        getStatusBarHeight();

        setStatusBar();

        initView();
    }

    /**
     * 获取状态栏高度
     */
    private void getStatusBarHeight() {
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
        ib_back = findViewById(R.id.ib_back);
        ib_back.setOnClickListener(this);
        ll_after_sale = findViewById(R.id.ll_after_sale);
        ll_after_sale.setOnClickListener(this);
        ll_sale = findViewById(R.id.ll_sale);
        ll_sale.setOnClickListener(this);
    }

    /**
     * Replaces BaseActivity's double-press exit, so back just closes this screen.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.ll_sale:
                // number is declared in this case but stays in scope for the next one, which is
                // why the after-sale case assigns it without a type.
                String number = "+860200000001";
                showCallDialog(number);
                break;
            case R.id.ll_after_sale:
                 number = "+860200000002";
                showCallDialog(number);
                break;
        }
    }

    /**
     * Both listeners capture number; confirm dials through call() and cancel only dismisses, so
     * nothing is dialled without an explicit confirm.
     */
    private void showCallDialog(final String number) {
        AlertDialog dialog = new AlertDialog.Builder(HotLineActivity.this)
                .setTitle("确定拨打以下号码吗？")
                .setMessage(number)
                .setPositiveButton(getString(R.string.confirm),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                //确定
                                call(number);
                            }
                        })
                .setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                //取消
                                dialog.dismiss();
                            }
                        }).create();
        dialog.show();
    }

    private void call(String number) {
        // ACTION_CALL dials without opening the dialer and needs CALL_PHONE, which from Android 6
        // on the user grants at run time: until then it is asked for, and the call goes on once
        // it is granted.
        if (Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            numberToCall = number;
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 0);
            return;
        }
        Intent callIntent = new Intent(Intent.ACTION_CALL,
                Uri.parse("tel:" + number));
        startActivity(callIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code and permission names are not read, and only the first result counts. An
        // empty array, as when the request is cancelled, or a denial leaves the call undone and
        // numberToCall as it was.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            call(numberToCall);
        }
    }
}
