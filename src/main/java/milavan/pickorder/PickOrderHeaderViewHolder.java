/*
 * A view holder for the list header that can wrap an existing view or inflate a layout; its setup
 * step binds no views.
 */
package milavan.pickorder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import milavan.base.BaseViewHolder;

public class PickOrderHeaderViewHolder extends BaseViewHolder {

    public PickOrderHeaderViewHolder(View view) {
        super(view);
    }

    public PickOrderHeaderViewHolder(Context context, ViewGroup parent, int layoutResId) {
        super(context, parent, layoutResId);
        setupViews();
    }

    private void setupViews() {


    }

}
