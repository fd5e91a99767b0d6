/*
 * Shows express companies as tag-like chips and lets the user pick one for a transfer. A click on
 * a chip toggles the selection: the chip's company id and name go into shared fields, and the
 * whole list is redrawn. Callers read the result back with getSelectedCode and getSelectedCompany,
 * or preselect a company with setSelectedCode.
 */
package com.prisalin.ralvodex.function.sign.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.sign.bean.ExpressCompanyInfo;

import java.util.List;

public class AbnormalTransferMailAdapter extends RecyclerView.Adapter<AbnormalTransferMailAdapter.MyHolder> {

    private Context context;
    private List<ExpressCompanyInfo> mData;
    /**
     * selectedCompany and selectedCode start as null. A deselect sets both to an empty string, not
     * null.
     */
    private String selectedCompany;
    private String selectedCode;


    public AbnormalTransferMailAdapter(Context context, List<ExpressCompanyInfo> list) {
        this.context = context;
        mData = list;

    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_tag_textview, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {

        final ExpressCompanyInfo info = mData.get(position);
        holder.tv_mark.setText(info.getCompanyName());

        // Matching is done by company id. With a null selectedCode no chip is highlighted.
        if (StringUtils.equals(info.getCompanyId(), selectedCode)) {
            holder.tv_mark.setBackground(context.getDrawable(R.drawable.shape_yellow_solide_nopadding));
        } else {
            holder.tv_mark.setBackground(context.getDrawable(R.drawable.shape_gray_solide_nopadding));
        }
        holder.tv_mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, AbnormalTransferMailAdapter.class);
                // Clicking the chip that is already selected clears the selection. Clicking any
                // other chip replaces it, so at most one company is selected.
                if (info.getCompanyId().equals(selectedCode)) {
                    selectedCode = "";
                    selectedCompany = "";
                } else {
                    selectedCode = info.getCompanyId();
                    selectedCompany = info.getCompanyName();
                }
                // Redraws every row so the previously selected chip loses its yellow background as
                // well.
                notifyDataSetChanged();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public String getSelectedCode() {
        return selectedCode;
    }

    public String getSelectedCompany() {
        return selectedCompany;
    }

    /**
     * Sets the code and takes selectedCompany from the list entry with that company id.
     */
    public void setSelectedCode(String key) {
        selectedCode = key;
        selectedCompany = null;
        if (mData != null) {
            for (ExpressCompanyInfo info : mData) {
                if (StringUtils.equals(info.getCompanyId(), key)) {
                    selectedCompany = info.getCompanyName();
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        public final TextView tv_mark;

        public MyHolder(View view) {
            super(view);
            tv_mark = (TextView) view.findViewById(R.id.tv_mark);
        }
    }
}
