/*
 * Binds complaint rows: the waybill number, a status label chosen from the complaint and submit
 * status codes, and the complainant's name, masked phone number and content. updateData either
 * replaces the rows or appends the next page.
 */
package com.prisalin.ralvodex.function.complaint.adapter;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.complaint.net.response.ComplaintListRes.ComplaintListResponse.Complaint.ComplaintInfo;

import java.util.List;

/**
 * 投诉列表适配器
 *
 */
public class ComplaintListAdapter extends BaseAdapter<ComplaintInfo> {
    private List<ComplaintInfo> mList;

    public ComplaintListAdapter(int layoutId, List<ComplaintInfo> list) {
        super(layoutId, list);
        this.mList = list;
    }

    @Override
    public void convert(BaseHolder holder, ComplaintInfo data) {
        holder.setText(R.id.tv_number, "运单号 " + data.getShipId());
        // Status 1 shows pending. Status 2 shows submitted when submitStatus is 1 and closed
        // otherwise. Any other value shows timed out.
        if (data.getComplaintStatus() == 1) {
            holder.setText(R.id.tv_status, "待处理");
        } else if (data.getComplaintStatus() == 2) {
            if (data.getSubmitStatus() == 1) {
                holder.setText(R.id.tv_status, "已提交");
            } else {
                holder.setText(R.id.tv_status, "已结单");
            }
        } else {
            holder.setText(R.id.tv_status, "已超时");
        }

        String complainMobile = StringUtils.maskPhoneNum(data.getComplainantMobile());
        holder.setText(R.id.tv_content, data.getComplaintName() + "  " + complainMobile + "  "
                + data.getComplaintContent());
    }

    /**
     * Page 1 takes the given list object itself as the data, so later pages are appended into that
     * same object. For example, page 1 with 10 rows and then page 2 with 10 rows leaves 20 rows.
     */
    public void updateData(int page, List<ComplaintInfo> list) {
        if (1 == page) {
            this.mDatas = list;
        } else {
            this.mDatas.addAll(list);
        }
        notifyDataSetChanged();
    }
}
