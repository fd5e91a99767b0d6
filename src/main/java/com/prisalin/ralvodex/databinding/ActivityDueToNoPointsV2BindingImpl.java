/*
 * Builds the concrete binding for the due-to-no-points layout. mapBindings walks the inflated tree
 * once into a three-slot array: slot 0 holds the root ConstraintLayout, and slots 1 and 2 hold the
 * tab strip and the pager, as keyed by sViewsWithIds. The layout observes nothing and takes no
 * variables, so the dirty-flag cycle is minimal. invalidateAll sets one bit and schedules a
 * rebind, and executeBindings only clears the flags again.
 */
package com.prisalin.ralvodex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prisalin.ralvodex.R;

public class ActivityDueToNoPointsV2BindingImpl extends ActivityDueToNoPointsV2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array; the size of 3 passed to
        // mapBindings must cover slot 0 plus these two slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.due_to_no_points_tab, 1);
        sViewsWithIds.put(R.id.vp_content, 2);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityDueToNoPointsV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityDueToNoPointsV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero local-field count matches onFieldChange, which always returns false because
        // nothing is observed.
        super(bindingComponent, root, 0
            , (com.prisalin.ralvodex.function.newsign.LazySlidingTabLayout) bindings[1]
            , (com.prisalin.ralvodex.function.newsign.LazyViewPager) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view, so a later bind call on the same view can find it
        // instead of mapping the tree again.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this class uses; any nonzero value makes hasPendingBindings
                // report true until executeBindings runs.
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
        // Returns true for every id and stores nothing, so setting a variable never changes what
        // is shown.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set, so the binding counts as pending from construction until the first
     * executeBindings clears it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
