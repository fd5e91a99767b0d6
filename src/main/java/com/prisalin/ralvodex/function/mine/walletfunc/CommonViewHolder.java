/*
 * Holder for every row of CommonAdapter. It records the view type it was created for, so binding
 * can tell footer from ordinary rows, and for the footer type it looks up the loading, text, error
 * and completion views.
 */
package com.prisalin.ralvodex.function.mine.walletfunc;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;

public class CommonViewHolder extends RecyclerView.ViewHolder
{

    public View        root_view;

    public ProgressBar loading_icon;

    public TextView    loading_text;

    public TextView    loading_error;

    public TextView    loading_complete;

    public int         currentViewType;

    public CommonViewHolder (View itemView, int viewType){
        super(itemView);
        this.currentViewType = -1;
        this.root_view = itemView;
        this.currentViewType = viewType;
        // For type 0 the footer fields stay null, so only footer binding may touch them.
        if (viewType != 0) {
            loading_icon = (ProgressBar) itemView.findViewById(R.id.loading_img);
            loading_text = (TextView) itemView.findViewById(R.id.loading_txt);
            loading_complete = (TextView) itemView.findViewById(R.id.loading_complete);
            loading_error = (TextView) itemView.findViewById(R.id.loading_error);
        }
    }
}
