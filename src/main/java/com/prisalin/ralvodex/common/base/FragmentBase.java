/*
 * Base fragment that looks up the input method manager from its host activity in a final onCreate
 * and routes onCreateView through an overridable createView. onResume and onPause run hooks and
 * report page start and end to MobclickAgent under the fixed name "FragmentBaseScreen". It also
 * owns a single loading dialog with a spinner and helpers to show or hide the soft keyboard.
 */
package com.prisalin.ralvodex.common.base;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.ui.view.spinview.SpinView;

public class FragmentBase extends Fragment {
    /**
     * 加载对话框
     */
    private CustomDialog2 dialog;
    private InputMethodManager inputMethodManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initInputManager(getActivity());
    }
    private void initInputManager(Context context) {
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onShow runs before the analytics page start, and onHide runs before the page end in
        // onPause.
        onShow();
        MobclickAgent.onPageStart("FragmentBaseScreen");
    }

    @Override
    public void onPause() {
        onHide();
        super.onPause();
        MobclickAgent.onPageEnd("FragmentBaseScreen");
    }

    @Override
    public void onDestroy() {
        onDestroyed();
        super.onDestroy();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       // Final, so subclasses supply their view by overriding createView; the default defers to
       // Fragment's own onCreateView.
       return createView(inflater, container, savedInstanceState);
    }


    /**
     * Fragment has no key callback of its own, so this runs only when the host calls it. Because
     * handleKeyEvent always returns false, a first press of MENU returns true, other first presses
     * return false, and repeats return true.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (event.getRepeatCount() == 0) {   // 避免发生两次KEYCODE事件
            result = handleKeyEvent(keyCode, event);
            if (result == false) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_MENU:
                        return true;
                }
            }
        }
        return result;
    }

    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    protected void onShow() {
    }
    private void onHide() {
    }
    protected void onDestroyed() {
    }
    private boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }
    public void showDialog(String msg) {
        // Each call dismisses any earlier dialog before replacing the field.
        hideDialog();
        // Needs an attached activity for both the dialog and the SpinView; the message becomes the
        // dialog title and the spinner its content.
        dialog = new CustomDialog2(getActivity());
        dialog.setTitle(msg);
        SpinView loading = new SpinView(getActivity());
        dialog.setContentView(loading);
        dialog.show();
    }

    public void hideDialog() {
        // The field keeps the dismissed dialog until showDialog replaces it.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
    public void hideKeyBoard() {
        // Does nothing when no view in the host activity has focus or the focused view has no
        // window token.
        if (getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }
    public void showKeyBoard(EditText editText) {
        inputMethodManager.showSoftInput(editText, 0);
    }
}
