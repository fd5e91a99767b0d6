/*
 * Concrete binding for the common top bar. Construction runs mapBindings over the root with 28
 * slots: slot 0 is the root LinearLayout, and slots 1 to 27 follow the id registrations in the
 * static block. The private constructor then reorders those slots into the alphabetical parameter
 * list of CommonTopBarBinding. The layout has neither variables nor observable fields, so the only
 * state is the dirty flag shared by invalidateAll, hasPendingBindings and executeBindings.
 */
package com.prisalin.ralvodex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prisalin.ralvodex.R;

public class CommonTopBarBindingImpl extends CommonTopBarBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The slot numbers here are the indices the private constructor casts. For example,
        // et_mailNo is put at 17, so etMailNo, the second field argument, receives bindings[17]
        // cast to EditText. Renumbering an id means changing that cast as well.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.common_topbar, 1);
        sViewsWithIds.put(R.id.right, 2);
        sViewsWithIds.put(R.id.tv_right_one, 3);
        sViewsWithIds.put(R.id.iv_switch, 4);
        sViewsWithIds.put(R.id.iv_right, 5);
        sViewsWithIds.put(R.id.tv_right, 6);
        sViewsWithIds.put(R.id.tv_right_cabinet, 7);
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.tv_title, 9);
        sViewsWithIds.put(R.id.iv_title, 10);
        sViewsWithIds.put(R.id.iv_expand, 11);
        sViewsWithIds.put(R.id.tv_title_one, 12);
        sViewsWithIds.put(R.id.tv_title_two, 13);
        sViewsWithIds.put(R.id.rl_search, 14);
        sViewsWithIds.put(R.id.tv_receive_order_sync, 15);
        sViewsWithIds.put(R.id.id_img_search, 16);
        sViewsWithIds.put(R.id.et_mailNo, 17);
        sViewsWithIds.put(R.id.iv_rebuild_delete, 18);
        sViewsWithIds.put(R.id.iv_img_scan, 19);
        sViewsWithIds.put(R.id.tv_pay_history, 20);
        sViewsWithIds.put(R.id.left, 21);
        sViewsWithIds.put(R.id.iv_left, 22);
        sViewsWithIds.put(R.id.tv_left, 23);
        sViewsWithIds.put(R.id.iv_left_set, 24);
        sViewsWithIds.put(R.id.rl_more, 25);
        sViewsWithIds.put(R.id.iv_more, 26);
        sViewsWithIds.put(R.id.tv_more, 27);
    }

    public CommonTopBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 28 is the root slot plus the 27 registered ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private CommonTopBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first cast, bindings[1], matches the slot of common_topbar and becomes commonTopbar.
        // The rest follow the same id-to-slot table, so the indices below are not in ascending
        // order.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.EditText) bindings[17]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        // The root is also the llBg field (bindings[0]), so no separate root field is kept. Its
        // inflation tag is cleared here before setRootTag records this binding on root.
        this.llBg.setTag(null);
        setRootTag(root);
        // Raising the flag once construction is finished leaves exactly one rebind pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 1 instead of OR-ing it in is enough, because this layout uses a single
                // flag bit.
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
        // Every id is accepted and ignored, since the layout has no variables to store.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is ever registered and this never asks for
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flag is cleared under the same lock as invalidateAll, so hasPendingBindings and
        // invalidateAll on other threads see a consistent value.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
