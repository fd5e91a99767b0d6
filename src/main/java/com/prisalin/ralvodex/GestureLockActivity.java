/*
 * Shows a gesture pattern pad for the current user; the stored pattern is read from preferences,
 * and "[]" means none is set. The "mode" extra picks the pad's mode and the texts: reset, shutdown
 * or startup, and "launcher" also hides the back arrow. A listener on the pad saves a new pattern
 * and sets the autologin and hasquest flags. A match in CHECK mode either turns the gesture off or
 * restores the saved session and opens HomeActivity. Too many misses clear the pattern and send
 * the user to login.
 */
package com.prisalin.ralvodex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.db.SettingsStore;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.common.PrefsHelper;
import com.prisalin.ralvodex.view.lockview.GestureLockViewGroup;

/**
 * 滑动密码
 * 
 */
public class GestureLockActivity extends ActivityBase{

	private GestureLockViewGroup lockView;
	private String mode;//打开手势页面的方式（launcher、reset、shutdown、startup）
	private ImageView backImageView;
	/**
	 * Static, so it holds the tip view of the most recently created instance until that instance is destroyed.
	 */
	public static TextView tipView;
	private TextView forgetView,gestureTitleView;
	private String password;//密码
	
	@Override
	protected void initData2(Bundle savedInstanceState) {
		super.initData2(savedInstanceState);
		setContentView(R.layout.activity_gesture_lock);
		// Passes the current user's mobile with the "gesture_password" key, and "[]" as the value
		// to use when none is stored.
		password = PrefsHelper.readShaPre(CommonUtils.getCurrentUser().getMobile(),"gesture_password",this,"[]");
		// The mode must be read before initViews, which hides the back arrow when the mode is
		// "launcher".
		mode = getIntent().getStringExtra("mode");
		initViews();
		// With no stored pattern the page asks for a new one and hides the forget link, whatever
		// the mode.
		if("[]".equals(password)){
			gestureTitleView.setText(R.string.insert_gesture);
			forgetView.setVisibility(View.GONE);
		}
		initLockView();
	}
	
	private void initViews(){
		gestureTitleView = (TextView) findViewById(R.id.id_gesture);//手势密码
		forgetView = (TextView) findViewById(R.id.forget);
		lockView = (GestureLockViewGroup) findViewById(R.id.lock_view);
		tipView = (TextView) findViewById(R.id.tip_gesture);
		backImageView = (ImageView) findViewById(R.id.back_iv);//返回
		if(mode!= null && "launcher".equals(mode)){
			backImageView.setVisibility(View.INVISIBLE);
		}
	}
	
	private void initLockView(){
		// The answer is set even when it is "[]"; the pad's mode changes below only when a pattern
		// exists.
		lockView.setAnswer(password);

		// 已设置过手势密码
		if(!"[]".equals(password)){
			if(mode!= null && "reset".equals(mode)){// 重设密码
				gestureTitleView.setText(R.string.modify_gesture);
				tipView.setText(R.string.old_gesture);
				lockView.setMode(GestureLockViewGroup.GestureMode.RESET);
			}
			else if(mode!= null && "shutdown".equals(mode)){//关闭密码
				gestureTitleView.setText(R.string.shutdown_gesture);
				tipView.setText(R.string.old_gesture);
				lockView.setMode(GestureLockViewGroup.GestureMode.CHECK);
			}else if(mode!= null && "startup".equals(mode)){
				gestureTitleView.setText(R.string.insert_gesture);
				forgetView.setVisibility(View.GONE);
				lockView.setMode(GestureLockViewGroup.GestureMode.SET);
			}
		}
		lockView.setOnGestureLockViewListener(new GestureLockViewGroup.GestureLockListener() {

			@Override
			public void onUnmatchedExceedBoundary() {
				// When the pad reports too many misses, the pattern is reset to "[]" and autologin
				// is turned off before returning to login.
				Toast.makeText(GestureLockActivity.this, "错误5次，请重新登录", Toast.LENGTH_SHORT).show();
				PrefsHelper.writeShaPre(CommonUtils.getCurrentUser().getMobile(),"gesture_password","[]",GestureLockActivity.this);
				SettingsStore.getInstance().setBooleanValue("autologin",false);// 去掉免登陆
				Intent intent = new Intent(GestureLockActivity.this, LoginActivity.class);
				startActivity(intent);
				finish();
			}

			@Override
			public void onSettingPasswordSuccess(String password) {
				PrefsHelper.writeShaPre(CommonUtils.getCurrentUser().getMobile(),"gesture_password",password,GestureLockActivity.this);
				// A "[]" pattern is still written, but nothing else happens and the page stays
				// open.
				if (!"[]".equals(password)) {
					if(mode!= null &&  "reset".equals(mode))
					{
						Toast.makeText(GestureLockActivity.this, "手势密码修改成功", Toast.LENGTH_SHORT).show();
						SettingsStore.getInstance().setBooleanValue("autologin",true);
						finish();
					}else if(mode!= null &&  "startup".equals(mode))
					{
						Toast.makeText(GestureLockActivity.this, "手势密码设置成功", Toast.LENGTH_SHORT).show();
						SettingsStore.getInstance().setBooleanValue("autologin",true);
						SettingsStore.getInstance().setBooleanValue("hasquest",true);
						finish();
					}else
					{
						Toast.makeText(GestureLockActivity.this, "手势密码设置成功", Toast.LENGTH_SHORT).show();
						SettingsStore.getInstance().setBooleanValue("autologin",true);
						SettingsStore.getInstance().setBooleanValue("hasquest",true);
						startActivity(new Intent(GestureLockActivity.this, HomeActivity.class));
					}
					// Every branch ends here; the default branch, after opening HomeActivity,
					// relies on this call to close the page.
					finish();
				}
			}

			@Override
			public void onSettingPasswordError() {
				Toast.makeText(GestureLockActivity.this, "两次输入的密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onGestureEvent(boolean matched) {
				if (matched) {
					// Only CHECK mode acts on a match. In shutdown mode it clears the gesture and
					// flags and finishes GestureSetActivity.instance, which is null once that page is destroyed.
					if (lockView.getMode() == GestureLockViewGroup.GestureMode.CHECK) {
						if(mode!= null &&  "shutdown".equals(mode)){//关闭密码 （就是手势验证通过后 关闭功能）
							Toast.makeText(GestureLockActivity.this, "已关闭手势密码", Toast.LENGTH_SHORT).show();
							SettingsStore.getInstance().setBooleanValue("autologin",false);
							SettingsStore.getInstance().setBooleanValue("hasquest",false);
							//清空手势
							PrefsHelper.writeShaPre(CommonUtils.getCurrentUser().getMobile(),"gesture_password","[]",GestureLockActivity.this);
							if (GestureSetActivity.instance != null) {
								GestureSetActivity.instance.finish();
							}
							finish();
						}
						else{
							// Any other mode that matches in CHECK mode restores the saved user
							// and token before the home page opens.
							CommonUtils.loadSavedUser();// 载入保存的用户
							CommonUtils.initToken();// 初始化token
							// If the encryption library fails to start, autologin is cleared and
							// login opens with a message. Analytics is told of the kill and the
							// process exits, so the lines after this block run only on success.
							if(!CommonUtils.initEncyptLib()){// 初始化加密库失败则重新登录
								SettingsStore.getInstance().setBooleanValue("autologin",false);
								Intent intent = new Intent(GestureLockActivity.this,LoginActivity.class);	
								Bundle mBundle = new Bundle();
								mBundle.putString("EACH_OTHER_PLAY", "登陆信息失效，请重新登陆！");
								intent.putExtras(mBundle);
								startActivity(intent);
								MobclickAgent.onKillProcess(GestureLockActivity.this);
								System.exit(0);
							}
							CommonUtils.setEnableAutoUpload(true);
							SettingsStore.getInstance().setBooleanValue("autologin",true);// 确认免登陆
							startActivity(new Intent(GestureLockActivity.this, HomeActivity.class));
							finish();
						}
					}
				} else {
					// The toast appears only while getmTryTimes, shown as the chances left, is
					// above zero.
					if(0 < lockView.getmTryTimes())
					{
						Toast.makeText(GestureLockActivity.this, "手势密码检查失败,还有"+lockView.getmTryTimes()+"次机会", Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onBlockSelected(int cId) {
			}
		});
	}
	
	/**
	 * 重新刷新登录
	 */
	public void doRelogin(View v){
		// Clears the pattern and both flags and then goes to login, unlike the too-many-misses
		// case, which leaves hasquest unchanged.
		PrefsHelper.writeShaPre(CommonUtils.getCurrentUser().getMobile(),"gesture_password","[]",GestureLockActivity.this);
		SettingsStore.getInstance().setBooleanValue("autologin",false);// 去掉免登陆
		SettingsStore.getInstance().setBooleanValue("hasquest",false);
		Intent intent = new Intent(GestureLockActivity.this, LoginActivity.class);
		startActivity(intent);
		finish();
	}
	@Override
	public void doBack(View v) {
		// Result code 10 is set before the base back handling, so a caller that started this page
		// for a result receives it.
		setResult(10);
		super.doBack(v);
	}

	@Override
	protected void OnDestroy() {
		super.OnDestroy();
		// Clears the static tip view only if it still belongs to this instance, so a newer
		// instance's view is kept.
		if (tipView != null && tipView.getContext() == this) {
			tipView = null;
		}
	}
}
