/*
 * Base for the app's screens: it locks them to portrait, reads the status bar height into a public
 * field, and turns the back key into a press-twice-to-exit gesture that ends the whole process. It
 * also gives IChannelListener an empty handler, so subclasses override onChannelEvent only when
 * they need it.
 */
package com.quarivik.ponepro.UI.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.quarivik.ponepro.R;
import com.quarivik.ponepro.UI.CustomView.CustomToast;
import com.quarivik.ponepro.connect.IChannelListener;

public class BaseActivity extends Activity implements IChannelListener {
	final int FLAG_HOMEKEY_DISPATCHED = 0x80000000;

	public int statusBarHeight = -1;//状态栏高度
	/**
	 * True during the two seconds after a first back press; isExitHandler clears it.
	 */
	private boolean isExit = false;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(FLAG_HOMEKEY_DISPATCHED, FLAG_HOMEKEY_DISPATCHED);	//flag设置Home键拦截

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		getStatusBarHeight();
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

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

    /**
     * Built on the thread that creates the activity, so the delayed reset runs there; any message
     * it gets clears isExit.
     */
    @SuppressLint("HandlerLeak")
	private Handler isExitHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

	@Override
	public void onBackPressed() {
		// Example: a press at 0 s shows the toast and arms the flag; a second press at 1.5 s
		// exits; a press at 2.5 s finds the flag cleared and shows the toast again.
		if(!isExit){
			isExit = true;
			CustomToast.show(getApplicationContext(), getResources().getString(R.string.isexit), Toast.LENGTH_SHORT);
			isExitHandler.sendEmptyMessageDelayed(0, 2000);
		}else{
			super.onBackPressed();
			// System.exit(0) ends the whole process, not just this activity, so every screen of
			// the app goes with it.
			System.exit(0);
		}
	}

	public void exitApp(){
		System.exit(0);
	}

	@Override
	public void onChannelEvent(int command, Object cookie, String... param) {
	}

}
