/*
 * Builds the concrete binding for the recommend-site settings layout: mapBindings fills five
 * slots, with slot 0 holding the root ConstraintLayout and slots 1 to 4 holding the id-keyed
 * views. No fields are observed and no variables are taken. invalidateAll sets a single dirty bit
 * and requests a rebind, and executeBindings only clears it.
 */
package com.prisalin.ralvodex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prisalin.ralvodex.R;

public class ActivityRecommendSiteSettingBindingImpl extends ActivityRecommendSiteSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow view order in the layout, while the superclass constructor lists fields
        // alphabetically; that is why the constructor passes slot 4 (tv_des1) before slot 3 and
        // slot 2.
        sViewsWithIds.put(R.id.rl_title, 1);
        sViewsWithIds.put(R.id.tv_remind_title, 2);
        sViewsWithIds.put(R.id.tv_recommend_site_img, 3);
        sViewsWithIds.put(R.id.tv_des1, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityRecommendSiteSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityRecommendSiteSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot mapping is: rlTitle gets 1, tvDes1 gets 4, tvRecommendSiteImg gets 3 and
        // tvRemindTitle gets 2, each matching its sViewsWithIds entry.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty at once, so the first frame runs executeBindings and clears the
        // initial all-ones flags.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Accepts any id and value, keeps neither, and reports success.
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits set from construction, so hasPendingBindings is true until the first
     * executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
