/*
 * Main screen: a TabActivity that hosts MonitorActivity, EmergencyVideoActivity and
 * HelpCenterActivity as tabs and switches between them from three radio buttons in a bottom bar. A
 * click goes to changed(), which sets the allowed orientation and the current tab, then to
 * setRadioBtnColor(), which repaints each button from its checked state. It also ends the process
 * when an intent with TAG_EXIT set to true reaches the running instance.
 */
package com.quarivik.ponepro.UI.Activity;

import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import com.quarivik.ponepro.R;
import com.tonmind.ambasdk.AmbaSDK;

public class MainActivity extends TabActivity implements View.OnClickListener {

	private TabHost tabHost;

	private static final String VIDEO_TAG = "video";
	private static final String DOC_TAG = "doc";
	private static final String HELPER_TAG = "helper";
	private static final String SETTING_TAG = "setting";
	private static final String FEEDBACK_TAG = "feedback";


	/**
	 * Public extra key: an intent that carries it as true and reaches this instance through
	 * onNewIntent starts the exit sequence.
	 */
	public static final String TAG_EXIT = "exit";


	private LinearLayout ll_bottom_radiogroup;
	RadioButton rdoBtnHome;		//实时画面
	RadioButton rdoBtnFeedback;
	RadioButton rdoBtnDoc;		//文档
	RadioButton rdoBtnHelper;
	RadioButton rdoBtnSetting;
	private View viewBottom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		//透明状态栏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			Window window = getWindow();
			//设置状态栏透明
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		initView();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			if (intent.getBooleanExtra(TAG_EXIT, false)){
				// Calls startDeviceRecord and then resetDeviceVF on the AmbaSDK singleton before
				// System.exit(0) ends the whole process.
				AmbaSDK.getInstance().startDeviceRecord();
				AmbaSDK.getInstance().resetDeviceVF();
				System.exit(0);
			}
		}
	}

	private void initView(){
		rdoBtnHome = findViewById(R.id.main_btn_video);
		rdoBtnDoc = findViewById(R.id.main_btn_doc);
		rdoBtnSetting = findViewById(R.id.main_btn_setting);
		
		tabHost = getTabHost();
		
		// These tags are the keys changed() passes to setCurrentTabByTag, so a tag renamed here
		// and not there leaves its button pointing at no tab.
		addTab(VIDEO_TAG, MonitorActivity.class);
		addTab(DOC_TAG, EmergencyVideoActivity.class);
		addTab(HELPER_TAG, HelpCenterActivity.class);
		viewBottom = findViewById(R.id.ll_bottom_radiogroup);

		// Checking the video button before the first repaint makes the bar match the tab shown at
		// start, the first one added.
		rdoBtnHome.setChecked(true);
		setRadioBtnColor();
		
		// Runs only here: the bar shows in portrait and is hidden in landscape, and any other
		// orientation value leaves it as inflated.
		rotateScreen();
		
		rdoBtnHome.setOnClickListener(this);
		rdoBtnDoc.setOnClickListener(this);
		rdoBtnSetting.setOnClickListener(this);
	}	
	
	private void addTab(String tag, Class<?> clazz) {
		Intent intent = new Intent(this, clazz);
		TabSpec tspec = tabHost.newTabSpec(tag);
		// Tabs get an empty indicator because the bottom-bar radio buttons do the switching.
		tspec.setIndicator("");
		tspec.setContent(intent);
		tabHost.addTab(tspec);
	}

	private void rotateScreen() {
		int or = getResources().getConfiguration().orientation;
		if (or == Configuration.ORIENTATION_PORTRAIT) {
			viewBottom.setVisibility(View.VISIBLE);
		}else if (or == Configuration.ORIENTATION_LANDSCAPE) {
			viewBottom.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.main_btn_doc:
				changed(v.getId());
				setRadioBtnColor();
				break;
			case R.id.main_btn_setting:
				changed(v.getId());
				setRadioBtnColor();
				break;
			case R.id.main_btn_video:
				changed(v.getId());
				setRadioBtnColor();
				break;
		}
	}

	private void changed(int id) {
		switch (id) {
			case R.id.main_btn_video:
				// Only the video tab may rotate; the other two force portrait, so leaving a
				// landscape video puts the screen upright.
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				tabHost.setCurrentTabByTag(VIDEO_TAG);
				break;
			case R.id.main_btn_doc:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				tabHost.setCurrentTabByTag(DOC_TAG);
				break;
			case R.id.main_btn_setting:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				tabHost.setCurrentTabByTag(HELPER_TAG);
				break;
		}
	}

	/**
	 * Each button is painted on its own, so if two are checked both show the checked colour.
	 */
	private void setRadioBtnColor(){
		if (rdoBtnHome.isChecked()) {
			rdoBtnHome.setBackgroundColor(getResources().getColor(R.color.botton_cheecked));
		}else{
			rdoBtnHome.setBackgroundColor(getResources().getColor(R.color.botton_uncheecked));
		}
		if (rdoBtnSetting.isChecked()) {
			rdoBtnSetting.setBackgroundColor(getResources().getColor(R.color.botton_cheecked));
		}else{
			rdoBtnSetting.setBackgroundColor(getResources().getColor(R.color.botton_uncheecked));
		}
		if (rdoBtnDoc.isChecked()) {
			rdoBtnDoc.setBackgroundColor(getResources().getColor(R.color.botton_cheecked));
		}else{
			rdoBtnDoc.setBackgroundColor(getResources().getColor(R.color.botton_uncheecked));
		}
	}

	private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			changed(v.getId());
			setRadioBtnColor();
			return true;
		}
	};

}
