/*
 * Binds the SMS auto-send settings screen layout, which has no variables or expressions.
 * Construction first has mapBindings walk the root view into a two-slot array. Slot 0 holds the
 * root ConstraintLayout, and slot 1 holds the view with id sms_auto_send_tab_content, which is
 * passed up to ActivitySmsAutoSendSettingBinding as a LazyViewPager. One dirty-flag word links
 * invalidateAll, hasPendingBindings and executeBindings: invalidating raises it and requests a
 * rebind, and the rebind only clears it.
 */
package com.prisalin.ralvodex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.newsign.LazyViewPager;

public class ActivitySmsAutoSendSettingBindingImpl extends ActivitySmsAutoSendSettingBinding   {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 must equal the index cast in the private constructor, because mapBindings places
        // the view carrying this id at that position in the array.
        sViewsWithIds.put(R.id.sms_auto_send_tab_content, 1);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundView0;

    public ActivitySmsAutoSendSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivitySmsAutoSendSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LazyViewPager) bindings[1]
            );
        this.boundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that inflation left on the root, so that setRootTag on the next line is
        // what links the root to this binding.
        this.boundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts every variable id and stores nothing, because the layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * With no bound expressions a rebind has nothing to apply, so this only resets the flag to
     * zero, which makes hasPendingBindings return false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
