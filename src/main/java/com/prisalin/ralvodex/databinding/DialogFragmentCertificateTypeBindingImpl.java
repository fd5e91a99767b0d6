/*
 * Concrete binding of dialog_fragment_certificate_type (认证证件类型选择弹框): resolves the views in one mapBindings pass; the layout has no variables.
 */
package com.prisalin.ralvodex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prisalin.ralvodex.R;

public class DialogFragmentCertificateTypeBindingImpl extends DialogFragmentCertificateTypeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cb_certificate_hk_id_card, 1);
        sViewsWithIds.put(R.id.cb_certificate_hk_residence_permit, 2);
        sViewsWithIds.put(R.id.cb_certificate_id_card, 3);
        sViewsWithIds.put(R.id.iv_certificate_close, 4);
        sViewsWithIds.put(R.id.rl_certificate_cancel, 5);
        sViewsWithIds.put(R.id.rl_certificate_hk_id_card, 6);
        sViewsWithIds.put(R.id.rl_certificate_hk_residence_permit, 7);
        sViewsWithIds.put(R.id.rl_certificate_id_card, 8);
    }
    @NonNull
    private final android.view.View mboundView0;

    public DialogFragmentCertificateTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogFragmentCertificateTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            );
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
