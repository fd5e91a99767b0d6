/*
 * Lists batch-copied waybills, each showing a mail number, an optional mark label and a delete
 * icon. setData replaces the contents in place. Each row's mark code is turned into a display
 * label by translateMark. The delete icon reports the row position to an OnDeleteListener, which
 * decides what to remove.
 */
package com.prisalin.ralvodex.function.sign.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.sign.bean.BatchCopyBean;

import java.util.ArrayList;
import java.util.List;

public class BatchCopyAdapter extends RecyclerView.Adapter {
    /**
     * Optional; while it is null, delete taps do nothing.
     */
    OnDeleteListener mListener;

    Context mContext;
    List<BatchCopyBean> mData;

    public BatchCopyAdapter(Context context, List<BatchCopyBean> list) {
        mData = list;
        mContext = context;
    }

    /**
     * Copies into mData instead of swapping the reference. When mData is the list given to the
     * constructor, the caller's list is refilled too. Passing data that is the same object as
     * mData would empty it, because clear runs before addAll.
     */
    public void setData(List<BatchCopyBean> data) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();

    }

    public List<BatchCopyBean> getData() {
        return mData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_batch_copy, parent, false);
        BatchHolder holder = new BatchHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BatchHolder batchHolder = (BatchHolder) holder;
        final BatchCopyBean bean =  mData.get(position);
        batchHolder.tv_number_mail.setText(bean.getMailNo());
        dealMark(bean.getMark(), batchHolder.tv_mark);
        batchHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, BatchCopyAdapter.class);
                if (mListener != null) {
                    // Reports the position captured at bind time. After the listener removes an
                    // item it must notify the adapter, or later taps report outdated indexes.
                    mListener.delete(position);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * An empty or null mark hides the label entirely (GONE), so rows without a mark take no space
     * for it.
     */
    private void dealMark(String key, TextView view) {
        if (!TextUtils.isEmpty(key)) {
            view.setText(translateMark(key));
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Maps known mark codes to their display names; the match is exact and case-sensitive.
     */
    private String translateMark(String code) {
        String markStr = "";
        switch (code) {
            case "special":
                markStr = "特殊产品类";
                break;
            case "repeat":
                markStr = "重复扫描";
                break;
            case "nodistribute":
                markStr = "未分发";
                break;
            case "tekuai":
                markStr = "特快件";
                break;
            case "yipiaoduojian":
                markStr = "多票同配";
                break;
            case "cod":
                markStr = "代收货款";
                break;
            case "daofu":
                markStr = "到付";
                break;
            case "tmall":
                markStr = "天猫直送";
                break;
            case "yunxianda":
                markStr = "韵鲜达";
                break;
            case "chengjitong12":
                markStr = "城际通";
                break;
            case "yuyuejian":
                markStr = "预约件";
                break;
            case "lanjiejian":
                markStr = "拦截件";
                break;
            // Any code not listed, for example a new server-side mark, still shows as a generic
            // special-piece label instead of blank.
            default:
                markStr = "特殊件";
                break;
        }
        return markStr;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class BatchHolder extends RecyclerView.ViewHolder {
        public final TextView tv_number_mail;
        public final TextView tv_mark;
        public final ImageView iv_delete;

        public BatchHolder(View itemView) {
            super(itemView);
            tv_number_mail = (TextView) itemView.findViewById(R.id.tv_number_mail);
            tv_mark = (TextView) itemView.findViewById(R.id.tv_mark);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }

    public void setListener(OnDeleteListener listener) {
        mListener = listener;
    }

    public interface OnDeleteListener {
        void delete(int pos);
    }
}
