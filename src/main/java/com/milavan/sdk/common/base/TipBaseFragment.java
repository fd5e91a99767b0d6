/*
 * Fragment side of the tip contract. It keeps its own presenter but forwards every tip operation
 * to its host activity. getTipActivity throws IllegalActivityException unless that host is a
 * TipToolbarActivity. getTipVisibility reports GONE while isPresent() is false, without touching
 * the activity.
 */
package com.milavan.sdk.common.base;

import android.view.View;
import android.view.ViewDebug;

import com.milavan.sdk.common.base.tip.TipContract;

public class TipBaseFragment extends BaseFragment implements TipContract.View {
    /**
     * Held by the fragment itself, separately from any presenter set on the host activity.
     */
    private TipContract.Presenter tipPresenter;

    @Override
    public void setPresenter(TipContract.Presenter presenter) {
        tipPresenter = presenter;
    }

    @Override
    public void setTip(String tip) {
        getTipActivity().setTip(tip);
    }

    @Override
    public void setTipVisibility(int visibility) {
        getTipActivity().setTipVisibility(visibility);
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
        // While isPresent() is false, getTipActivity is never called, so this getter cannot throw
        // in that state.
        return !isPresent() ? View.GONE
                : getTipActivity().getTipVisibility();
    }

    @Override
    public void setTipOnClickListener(View.OnClickListener listener) {
        getTipActivity().setTipOnClickListener(listener);
    }

    /**
     * Checked on every call. A detached fragment has a null activity, which also fails instanceof
     * and throws.
     */
    protected TipToolbarActivity getTipActivity() {
        if (!(getActivity() instanceof TipToolbarActivity)) {
            throw new IllegalActivityException();
        }
        return (TipToolbarActivity) getActivity();
    }

    public TipContract.Presenter getTipPresenter() {
        return tipPresenter;
    }

    private static class IllegalActivityException extends RuntimeException {
        IllegalActivityException() {
            super("The TipBaseFragment's parent Activity should be TipToolbarActivity"
            + " or its subclass");
        }
    }
}
