/*
 * Toolbar activity that hosts a tip bar. After the parent's onCreate it looks up cn_tip_layout and
 * the cn_tip text view inside it, so the layout must contain both by then. The setters write text,
 * visibility and the click listener straight to these views and throw NullPointerException if
 * called before onCreate. getTipVisibility instead returns -1 until the layout is found.
 */
package com.milavan.sdk.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewDebug;
import android.widget.TextView;

import com.milavan.sdk.common.base.tip.TipContract;
import com.milavan.sdk.user.R;

public abstract class TipToolbarActivity extends ToolbarActivity implements TipContract.View {
    private TipContract.Presenter tipPresenter;
    private TextView tipView;
    private View tipLayout;

    /**
     * The activity itself is the host of the tip view.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The text view is searched only inside the tip layout, not the whole window.
        tipLayout = findViewById(R.id.cn_tip_layout);
        tipView = (TextView) tipLayout.findViewById(R.id.cn_tip);
    }

    @Override
    public void setPresenter(TipContract.Presenter presenter) {
        tipPresenter = presenter;
    }

    @Override
    public void setTip(String tip) {
        tipView.setText(tip);
    }

    @Override
    public void setTipVisibility(int visibility) {
        tipLayout.setVisibility(visibility);
        // A shown tip takes focus. Hiding it leaves the text view focusable.
        if (visibility == View.VISIBLE) {
            tipView.setFocusable(true);
            tipView.requestFocus();
        }
    }

    @Override
    @ViewDebug.ExportedProperty(mapping = {
            @ViewDebug.IntToString(from = View.VISIBLE,
                    to = "VISIBLE"),
            @ViewDebug.IntToString(from = View.INVISIBLE,
                    to = "INVISIBLE"),
            @ViewDebug.IntToString(from = View.GONE,
                    to = "GONE")
    })
    public int getTipVisibility() {
        // -1 matches none of the View visibility constants, so callers can tell "not yet looked
        // up" apart from VISIBLE, INVISIBLE and GONE.
        return tipLayout != null ? tipLayout.getVisibility()
                : -1;
    }

    @Override
    public void setTipOnClickListener(View.OnClickListener listener) {
        // Set on the whole layout, so a tap anywhere in the tip bar triggers the listener.
        tipLayout.setOnClickListener(listener);
    }

    public TipContract.Presenter getTipPresenter() {
        return tipPresenter;
    }
}
