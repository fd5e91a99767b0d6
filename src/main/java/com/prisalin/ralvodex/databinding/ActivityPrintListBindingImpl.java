/*
 * Builds the concrete printer-list binding, resolving a fourteen-slot view array in one
 * mapBindings pass. Slot 0 is the root ScrollView, slot 1 is the content LinearLayout that hosts
 * an included item_printer_list binding in slot 2, and slots 3 to 13 hold the id-keyed views. The
 * included binding is this class's only observed field. A change in it marks a dirty bit here,
 * invalidateAll and hasPendingBindings cascade into it, and executeBindings clears local flags
 * before running the child's pending bindings.
 */
package com.prisalin.ralvodex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prisalin.ralvodex.R;

public class ActivityPrintListBindingImpl extends ActivityPrintListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized 14 to match the slot count given to mapBindings. setIncludes says the view in slot
        // 1 contains one include of item_printer_list whose binding goes into slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(1, 
            new String[] {"item_printer_list"},
            new int[] {2},
            new int[] {R.layout.item_printer_list});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_print_bluetooth_search, 3);
        sViewsWithIds.put(R.id.iv_print_search, 4);
        sViewsWithIds.put(R.id.tv_print_bluetooth_search, 5);
        sViewsWithIds.put(R.id.rl_printer_list, 6);
        sViewsWithIds.put(R.id.ll_print_remote_unavailable, 7);
        sViewsWithIds.put(R.id.ll_printer_error_remind, 8);
        sViewsWithIds.put(R.id.tv_print_connect_error, 9);
        sViewsWithIds.put(R.id.tv_print_blue_connect_error, 10);
        sViewsWithIds.put(R.id.tv_print_supprot_blue_printer, 11);
        sViewsWithIds.put(R.id.tv_print_remote_remind, 12);
        sViewsWithIds.put(R.id.btn_print, 13);
    }
    @NonNull
    private final android.widget.ScrollView rootScroll;
    @NonNull
    private final android.widget.LinearLayout contentLayout;

    public ActivityPrintListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityPrintListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for the included binding, which is why
        // onFieldChange switches on localFieldId 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[13]
            , (android.widget.ImageView) bindings[4]
            , (com.prisalin.ralvodex.databinding.ItemPrinterListBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            );
        // Registers the included binding as observed field 0 so its changes reach onFieldChange;
        // it must run after super has assigned layoutPrintRemote.
        setContainedBinding(this.layoutPrintRemote);
        this.rootScroll = (android.widget.ScrollView) bindings[0];
        this.rootScroll.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks this binding's own full invalidation, and bit 0x1 is left for
                // child changes; for example, invalidateAll gives 0x2, then a child change ORs in
                // 0x1 to make 0x3, and executeBindings resets it to 0.
                mDirtyFlags = 0x2L;
        }
        // Without this cascade, the included layout would keep its stale state after the parent
        // was invalidated.
        layoutPrintRemote.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still queued in the included binding counts as pending for the whole screen, even
        // when this binding's own flags are 0.
        if (layoutPrintRemote.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down so the included layout follows the same lifecycle as its
        // parent.
        layoutPrintRemote.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutPrintRemote((com.prisalin.ralvodex.databinding.ItemPrinterListBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutPrintRemote(com.prisalin.ralvodex.databinding.ItemPrinterListBinding LayoutPrintRemote, int fieldId) {
        switch (fieldId) {
            // fieldId 0 denotes a change of the whole included object; other field ids are ignored
            // and return false, so no rebind is requested for them.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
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
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Clears local flags first, then flushes the child, so a child change that arrives during
        // the flush sets a new bit instead of being lost.
        executeBindingsOn(layoutPrintRemote);
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
