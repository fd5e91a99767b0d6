package com.prisalin.ralvodex.common.ui.helper;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.util.ToastUtils;

/**
 * Colours one activity's status bar, using a method that depends on the API level.
 */
public class StatusBarHelper {

	private Activity activity;
	/**
	 * Used only on API 21 and above. The compat path always uses prisalin_bg_new. Call setColor
	 * before setFlags for it to take effect.
	 */
	private int statusBarColor = StatusBarCompat.DEFAULT_COLOR;

	public StatusBarHelper(Activity activity) {
		this.activity = activity;
	}
	
	public void setFlags() {
		applyTint();
	}
	
	/**
	 * Apply tint status bar color.
	 */
	protected void applyTint() {
        Window window = activity.getWindow();

        // For 4.4 devices
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {

            // clear translucent status and navigation flags
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            
            // On 4.4 the status bar is made translucent so the coloured view added by
            // applyCompatTint shows behind it.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            applyCompatTint();
        }

        // For >=5.0 devices: Update system UI of the window
        else if (Build.VERSION.SDK_INT >= 21) {

            // clear translucent status and navigation flags
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            // Lays the content out behind the status and navigation bars.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            // Let the window draw the system bar backgrounds
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // Only this branch reads statusBarColor.
            window.setStatusBarColor(statusBarColor);
        } 
        
        // For < 4.4 devices
        else {
            // compat() only acts on API 19 and above, so below 4.4 this adds nothing.
            applyCompatTint();
        }
	}


	public int getColor() {
		return statusBarColor;
	}
	
	public void setColor(int statusBarColor) {
		this.statusBarColor = statusBarColor;
	}
	
    protected void applyCompatTint() {
    	StatusBarCompat.compat(activity, ToastUtils.getColor(R.color.prisalin_bg_new));
    }
	
}
