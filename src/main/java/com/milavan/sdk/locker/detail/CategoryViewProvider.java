/*
 * Provides the row view for `Category` items in a multitype list. `onCreateViewHolder` inflates
 * the category layout once per row and caches its four views in `ViewHolder`. `onBindViewHolder`
 * then fills in the icon, title, activated count and the optional "/total" hint for each item
 * shown.
 */
package com.milavan.sdk.locker.detail;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.sdk.delivery.R;

import me.drakeet.multitype.ItemViewProvider;

public class CategoryViewProvider extends ItemViewProvider<Category, CategoryViewProvider.ViewHolder> {

    @NonNull
    @Override
    protected CategoryViewProvider.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.cn_item_locker_detail_category, parent, false);
        return new CategoryViewProvider.ViewHolder(root);
    }

    /**
     * `String.format` without a locale uses the device default, and the annotation silences the
     * lint warning about that.
     */
    @SuppressLint("DefaultLocale")
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Category category) {
        // `icon` is used as a drawable resource id.
        holder.icon.setImageResource(category.icon);
        holder.title.setText(category.title);
        // The count is turned into a string first, because passing an int straight to `setText`
        // would pick the overload that treats it as a string resource id.
        holder.activated.setText(String.valueOf(category.activated));
        // -1 means there is no total, and the hint view is cleared. For hint 40 with
        // activated 12, the row reads "12" and "/40".
        if (category.hint != -1) {
            holder.hint.setText(String.format("/%d", category.hint));
        } else {
            holder.hint.setText("");
        }
    }

    /**
     * The views are looked up once per inflated row, so rebinding a recycled row only sets values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView title;
        private TextView activated;
        private TextView hint;

        ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            title = (TextView) itemView.findViewById(R.id.title);
            activated = (TextView) itemView.findViewById(R.id.activated);
            hint = (TextView) itemView.findViewById(R.id.hint);
        }
    }
}
