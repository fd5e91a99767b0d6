/*
 * Base for popup windows built from a layout resource: the constructor inflates the layout as
 * focusable content, wires back-key dismissal, records the anchor, activity and decor view, then
 * calls the subclass hooks initViews, initData and initListeners in that order. Subclasses decide
 * how to show it.
 */
package cn.bingoogolapple.photopicker.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public abstract class PhotoPopupWindow extends PopupWindow implements View.OnClickListener {
    protected View anchorView;

    protected View rootView;

    protected Activity activity;

    public PhotoPopupWindow(Activity activity, @LayoutRes int resource, View anchorView, int width, int height) {
        // The hooks below run before the subclass's own field initializers and constructor body,
        // so they must not rely on those.
        super(View.inflate(activity, resource, null), width, height, true);
        setupPopup(activity, anchorView);
        initViews();
        initData();
        initListeners();
    }

    private void setupPopup(Activity activity, View anchorView) {
        getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    // Consumes the back key so it closes only the popup; other keys pass on.
                    return true;
                }
                return false;
            }
        });
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        this.anchorView = anchorView;
        this.activity = activity;
        // May be null if the activity's decor view has not been created yet.
        rootView = activity.getWindow().peekDecorView();
    }

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void initListeners();

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    protected <VT extends View> VT findView(@IdRes int resId) {
        return getContentView().findViewById(resId);
    }

    public abstract void show();
}
