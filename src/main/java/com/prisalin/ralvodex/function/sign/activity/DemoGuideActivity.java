/*
 * Hosts a turn-by-turn guidance screen supplied by the navigation SDK's route guide manager.
 * onCreate takes the manager and lets it build the content view. Its listener finishes the
 * activity when guidance ends and forces a silent quit on action type 0. onCreate also reads an
 * optional route node from the intent. Lifecycle, back, key and configuration callbacks are
 * forwarded to the same manager, so mRouteGuideManager must be set before they run. Each resume
 * also puts a marker overlay on the map.
 */
package com.prisalin.ralvodex.function.sign.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNRouteGuideManager;
import com.baidu.navisdk.adapter.IBNRouteGuideManager.IRouteGuideEventListener;
import com.baidu.navisdk.adapter.IBNRouteGuideManager.OnNavigationListener;
import com.baidu.navisdk.adapter.map.BNItemizedOverlay;
import com.baidu.navisdk.adapter.map.BNOverlayItem;
import com.bonree.agent.android.engine.external.ActivityInfo;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.prisalin.ralvodex.R;

/**
 * 
 * 实现诱导demo
 * 
 */
public class DemoGuideActivity extends Activity {

	private static final String TAG = DemoGuideActivity.class.getName();
	/**
	 * 导航的起终点节点
	 */
	private BNRoutePlanNode mBNRoutePlanNode = null;//用于起点与终点的参数传递
	
	/**
	 * Message code that the handler answers by moving the navigation end point to a fixed node.
	 */
	private static final int MSG_RESET_NODE = 3;
	private Handler mHandler = null;
	
	/**
	 * Set once in onCreate; the later callbacks dereference it without a null check.
	 */
	private IBNRouteGuideManager mRouteGuideManager;//诱导相关接口
	
	/**
	 * onCreate中的接口，导航结束的接口
	 */
	private OnNavigationListener mOnNavigationListener = new OnNavigationListener() {
		
		@Override
		public void onNaviGuideEnd() {
			//退出导航
			finish();
		}
		
		@Override
		public void notifyOtherAction(int actionType, int arg1, int arg2, Object obj) {
			
			// Per the log text, action type 0 means the destination was reached, and the guide is
			// then closed without a confirmation dialog.
			if (actionType == 0) {
				Log.i(TAG, "notifyOtherAction actionType = " + actionType +",导航到达目的地！");
				mRouteGuideManager.forceQuitNaviWithoutDialog();
			}
			
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		
		createHandler();
		mRouteGuideManager = BaiduNaviManagerFactory.getRouteGuideManager();
		View view = mRouteGuideManager.onCreate(this, mOnNavigationListener);
		// When the manager returns no view, no content view is set.
		if (view != null) {
			setContentView(view);
		}
		//获取传的参数值
		Intent intent = getIntent();
        if(intent != null){
            Bundle bundle = intent.getExtras();
            if(bundle != null){
            	// Stays null when the intent or its extras are absent or lack this key.
            	mBNRoutePlanNode = (BNRoutePlanNode) bundle.getSerializable("routePlanNode");
            }
        }
        
        routeGuideEvent();
        
        ActivityInfo.endTraceActivity(getClass().getName());
	}
	
	private void routeGuideEvent() {

		// Registers a listener whose callback ignores every event.
		BaiduNaviManagerFactory.getRouteGuideManager()
				.setRouteGuideEventListener(new IRouteGuideEventListener() {

					@Override
					public void onCommonEventCall(int eType, int arg1, int arg2,
							Bundle bundle) {
					}
				});
	}
	
	
	@Override
	protected void onStart() {
		ActivityInfo.onStartTrace(getClass().getName());
		super.onStart();
		mRouteGuideManager.onStart();//回到前台
		ActivityInfo.endStartTrace(getClass().getName());
	}
	
	@Override
	protected void onResume() {
		ActivityInfo.resumeActivity(getClass().getName());
		super.onResume();
		mRouteGuideManager.onResume();
		
		showOverlay();
		
		ActivityInfo.endResumeTrace(getClass().getName());
	}
	
	private void showOverlay() {
	    
		// Fixed marker position, given in the BD09_MC coordinate type that the item is told to
		// use.
		BNOverlayItem item = new BNOverlayItem(2.563047686035E6,1.2695675172607E7,BNOverlayItem.CoordinateType.BD09_MC);
	    
	   Drawable icon = getResources().getDrawable(R.drawable.navi_guide_turn);
	   
	   // A new overlay is built on each call, so every resume shows another one with the same
	   // single item.
	   BNItemizedOverlay overlay = new BNItemizedOverlay(icon);
	   
	    overlay.addItem(item);
	    
	    overlay.show();
	}
	
	@Override
	protected void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
		mRouteGuideManager.onPause();
		ActivityInfo.endPauseActivity(getClass().getName());
	}
	
	@Override
	protected void onStop() {
		ActivityInfo.stopActivity();
		super.onStop();
		mRouteGuideManager.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mRouteGuideManager.onDestroy(false);
	}
	
	@Override
	public void onBackPressed() {
		// super is not called, so back does not finish the activity directly; the manager handles
		// the key.
		mRouteGuideManager.onBackPressed(false, true);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mRouteGuideManager.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//导航界面的处理优先
		boolean ret = mRouteGuideManager.onKeyDown(keyCode, event);
		// The manager sees the key first; only keys it does not consume reach the platform
		// handling.
		if (!ret) {
			return super.onKeyDown(keyCode, event);
		}else {
			return ret;
		}
	}
	
	private void createHandler() {
		if (mHandler == null) {
			// Bound to the main looper, so handleMessage runs on the UI thread; the null check
			// creates the handler only once.
			mHandler = new Handler(getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == MSG_RESET_NODE) {
						mRouteGuideManager.resetEndNodeInNavi(
								new BNRoutePlanNode(116.21142, 40.85087, "百度大厦11", null, 0));
					}
				}
			};
		}
	}

	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		PushAutoTrackHelper.onNewIntent(this, intent);
	}

	@Override
	public void onRestart() {
		ActivityInfo.onReStartTrace(getClass().getName());
		super.onRestart();
		ActivityInfo.endReStartTrace(getClass().getName());
	}
}
