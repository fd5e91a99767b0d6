/*
 * Concrete binding for the common top search layout. mapBindings fills a seven-slot array: slot 0
 * is the root LinearLayout, and slots 1 to 6 follow the static id table. The private constructor
 * reorders them into the parent's alphabetical parameter order. With no variables or observable
 * fields, the single dirty flag is all the state, and invalidateAll, hasPendingBindings and
 * executeBindings share it under the instance lock.
 */
package com.prisalin.ralvodex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prisalin.ralvodex.R;

public class CommonTopSearchLayoutBindingImpl extends CommonTopSearchLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Every slot here must match a cast below. For example, tv_receive_order_sync at 1 arrives
        // as the last argument, tvReceiveOrderSync, through bindings[1].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_receive_order_sync, 1);
        sViewsWithIds.put(R.id.id_img_search, 2);
        sViewsWithIds.put(R.id.et_common_search, 3);
        sViewsWithIds.put(R.id.iv_common_search_delete, 4);
        sViewsWithIds.put(R.id.iv_common_search_scan, 5);
        sViewsWithIds.put(R.id.tv_common_search, 6);
    }

    public CommonTopSearchLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 7 covers the root at slot 0 plus the six registered ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CommonTopSearchLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.prisalin.ralvodex.receiveModule.rebuild.views.MenuEditText) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        // The root is reachable as rlSearch (bindings[0]), so its inflation tag is cleared through
        // that field before setRootTag links root to this binding.
        this.rlSearch.setTag(null);
        setRootTag(root);
        // This leaves one rebind pending; that pass only clears the flag again.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing anything, because the layout defines no
        // variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so finishing a rebind only means resetting the flag that
            // hasPendingBindings reads.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
