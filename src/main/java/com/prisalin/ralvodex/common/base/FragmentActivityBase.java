/*
 * Base activity that fixes the orientation to sensor portrait, looks up the input method manager,
 * and hides the soft keyboard on touch. onCreate, onResume, onPause, onDestroy and onKeyDown are
 * final and forward to empty hooks, so subclasses customise behaviour only by overriding those
 * hooks and handleKeyEvent.
 */
package com.prisalin.ralvodex.common.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class FragmentActivityBase extends FragmentActivity {

    private InputMethodManager inputMethodManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The orientation and input manager are set before onCreated runs, so subclasses can call
        // hideKeyBoard or showKeyBoard from that hook.
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        initInputManager(this);
        onCreated(savedInstanceState);
    }
    private void initInputManager(Context context) {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeated events, where the repeat count is above 0, return true without reaching
        // handleKeyEvent. Unhandled BACK finishes the activity, unhandled MENU is swallowed, and
        // any other unhandled key returns false to get the default handling.
        boolean result = true;
        if (event.getRepeatCount() == 0) {   // 避免发生两次KEYCODE事件
            result = handleKeyEvent(keyCode, event);
            if (result == false) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        finish();
                        return true;
                    case KeyEvent.KEYCODE_MENU:
                        return true;
                }
            }
        }
        return result;
    }

    @Override
    public final void onResume() {
        super.onResume();
        onResumed();
    }

    @Override
    public final void onPause() {
        // The hook runs before super.onPause, and onDestroyed runs before super.onDestroy, so
        // subclasses clean up while the activity is still in its earlier state.
        onPaused();
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        onDestroyed();
        super.onDestroy();
    }

    protected void onCreated(Bundle savedInstanceState) {
    }

    protected void onResumed() {
    }

    protected void onPaused() {
    }

    protected void onDestroyed() {
    }

    // 子类重写以处理按键，返回true表示已处理，不再执行默认处理
    protected boolean handleKeyEvent(int keyCode, KeyEvent event) {

        // Returning false by default leaves BACK and MENU to the handling in onKeyDown.
        return false;
    }
    /**
     * Takes a View so it can be bound directly as a click handler.
     */
    public void doBack(View view) {
        finish();
    }
    public void hideKeyBoard() {
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    public void showKeyBoard(EditText editText) {
        inputMethodManager.showSoftInput(editText, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On a press the keyboard is hidden. Then, whenever a view has focus, the method returns
        // the result of hiding with flags 0 and never calls super; super runs only when nothing is
        // focused.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            return inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }
}
