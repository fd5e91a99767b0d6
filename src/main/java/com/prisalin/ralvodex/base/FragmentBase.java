/*
 * Base class for support-library fragments that mirrors the activity base. onCreate, onResume and
 * onCreateView are final and call overridable hooks, and the fragment registers itself as current
 * with the shared FragmentManager2 while it is resumed. Resume and pause also report a session and
 * a page to Umeng's MobclickAgent. The page name is the constant "FragmentBaseScreen", so
 * subclasses cannot be told apart in those reports. The keyboard and dialog helpers work through
 * the host activity, so they need the fragment to be attached.
 */
package com.prisalin.ralvodex.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.widget.MessageDialog;
import com.prisalin.ralvodex.widget.spinview.SpinView;

public class FragmentBase extends Fragment {
    /**
     * Static and shared by all fragments. Each onCreate assigns it again.
     */
    private static FragmentManager2 appManager;
    protected InputMethodManager inputMethodManager;
    private MessageDialog dialog;

    /**
     * Subclasses override this capitalised variant to supply their view. The default falls back to
     * Fragment's own onCreateView.
     */
    protected View OnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is available here because a fragment's onCreate runs after it is attached.
        // initManagers reads the input method service from the activity.
        this.initManagers(getActivity());
    }

    protected void onAfterResume() {
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onAfterResume runs after this fragment is registered as current and before the analytics
        // calls.
        appManager.setCurrentActivity(this);
        onAfterResume();

        MobclickAgent.onResume(getContext());
        MobclickAgent.onPageStart("FragmentBaseScreen");
    }

    protected void onBeforePause() {

    }

    /**
     * Unlike onResume, this is not final, so an override that skips super also skips the
     * current-fragment reset and the analytics end calls. The order here is: the hook, then
     * super.onPause, then clearing the current fragment.
     */
    @Override
    public void onPause() {
        onBeforePause();
        super.onPause();
        appManager.setCurrentActivity(null);
        MobclickAgent.onPause(getContext());
        MobclickAgent.onPageEnd("FragmentBaseScreen");
    }

    @Override
    public void onDestroy() {
        onBeforeDestroy();
        super.onDestroy();
    }

    protected void onBeforeDestroy() {

    }

    private void initManagers(Context context) {
        appManager = FragmentManager2.getInstance();
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return OnCreateView(inflater, container, savedInstanceState);
    }

    protected boolean handleKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (event.getRepeatCount() == 0) {
            result = this.handleKeyDown(keyCode, event);
            if (false == result) {
                switch (keyCode) {
                case KeyEvent.KEYCODE_MENU:
                    result = true;
                    break;
                default:
                    result = false;
                }
            }
        }
        return result;
    }

    public final void onTrigger(int i, TriggerEvent triggerEvent) {
        OnTrigger(i, triggerEvent);
    }

    public void OnTrigger(int i, TriggerEvent triggerEvent) {
    }

    protected void showToast(String content, int length) {
        appManager.showToast(content, length);
    }

    public void showDialog(String title) {
        // The dialog is built on the host activity, so call this only while the fragment is
        // attached. Any earlier dialog is dismissed first.
        hideDialog();
        dialog = new MessageDialog(getActivity());
        dialog.setTitle(title);
        SpinView spinView = new SpinView(getActivity());
        dialog.setContentView(spinView);
        dialog.show();
    }

    public void hideDialog() {
        // The null check lets showDialog call this before any dialog has been created.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void hideKeyBoard() {
        // Nothing is hidden when the host has no focused view or that view has no window token.
        if (getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showKeyBoard(final EditText editView) {
        inputMethodManager.showSoftInput(editView, 0);
    }
}
