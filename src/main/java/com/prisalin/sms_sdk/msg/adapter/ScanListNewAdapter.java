/*
 * Drives the scanned-entry list of a second screen that uses its own row layout and white text,
 * keeping a count label and confirm button in step with the rows. Inserting a scan puts it at the
 * top. Inserting or deleting rebuilds the duplicate flags over the whole list and updates "已添加N条",
 * and flagged values turn yellow. Two string lists of numbers and mail numbers run alongside the
 * inherited mList; add, row delete and clear change them, and callers may read or swap them.
 * hasMailNo reports whether a scan clashes with an existing entry and on which field.
 */
package com.prisalin.sms_sdk.msg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.view.MyBaseAdapter;
import com.prisalin.sms_sdk.msg.callback.ItemClear;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.prisalin.sms_sdk.msg.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class ScanListNewAdapter extends MyBaseAdapter<MsgInfoListBean> {
    /**
     * Kept apart from mList: only add, the row delete click and clear change these lists.
     */
    private List<String> numberList = new ArrayList<>();
    private List<String> mailnoList = new ArrayList<>();
    /**
     * This form leaves the label, button and callback null; add, setData, remove and row deletes
     * all require them to be set.
     */
    public ScanListNewAdapter(Context context) {
        super(context);
    }
    private TextView tv_item_count;
    private TextView tv_confirm;
    private ItemClear itemClear;

    public ScanListNewAdapter(Context context, TextView tv_item_count, TextView tv_confirm,ItemClear itemClear) {
        super(context);
        this.tv_item_count = tv_item_count;
        this.tv_confirm = tv_confirm;
        this.itemClear = itemClear;
    }

    /**
     * 数据操作开启Notify
     * @param bean
     */
    @Override
    public void add(MsgInfoListBean bean) {
        if (mList != null){
            // Inserted at the top so the latest scan is row 1, and the whole list is then
            // re-flagged before the view is refreshed.
            mList.add(0,bean);
            sortData();   //重新标记重复数据
            notifyDataSetChanged();
            tv_confirm.setEnabled(true);
        }
        if(!TextUtils.isEmpty(bean.getNumber())){
            numberList.add(bean.getNumber());
        }
        // Empty values are skipped, so an entry with only a number adds nothing to mailnoList.
        if (!TextUtils.isEmpty(bean.getMailNo())){
            mailnoList.add(bean.getMailNo());
        }

        tv_item_count.setText("已添加" + mList.size() + "条");
    }

    @Override
    public void setData(List<MsgInfoListBean> list) {
        super.setData(list);
        // Confirm is enabled and the count refreshed, but duplicate flags are not recomputed for
        // the new list.
        tv_confirm.setEnabled(true);
        tv_item_count.setText("已添加" + mList.size() + "条");
    }

    //按原顺序重建列表并重新标记重复数据
    private void sortData() {
        // Rebuilds mList from the back of a copy, reinserting at the front. Each bean is compared
        // with those after it while the original order stays the same. Example: [A n=5, B n=7, C
        // n=5]: C has nothing to compare; B matches nothing; A matches C, so A and C are flagged
        // and B is not.
        List<MsgInfoListBean> cloneList = new ArrayList<>();
        cloneList.addAll(mList);
        mList.clear();
        for (int i = cloneList.size() - 1; i >= 0; i--) {
            MsgInfoListBean bean = cloneList.get(i);
            updateData(bean);
            mList.add(0, bean);
        }
    }

    /**
     * Resetting only the incoming bean is enough: beans already in mList were reset when they were
     * inserted, and matches only ever set flags to true. A mail match also requires the other mail
     * number to pass CommonUtil.notNull.
     */
    private void updateData(MsgInfoListBean bean) {
        //重置重复
        bean.setNumDuplicate(false);
        bean.setArtDuplicate(false);

        for (int i = 0; i < mList.size(); i++) {
            MsgInfoListBean dateInfo = mList.get(i);
            String scanMail = bean.getMailNo();
            String scanNumber = bean.getNumber();
            if (CommonUtil.notNull(dateInfo.getMailNo()) && TextUtils.equals(scanMail, dateInfo.getMailNo())) {
                bean.setArtDuplicate(true);
                dateInfo.setArtDuplicate(true);
            }
            if (!TextUtils.isEmpty(scanNumber) && TextUtils.equals(scanNumber, dateInfo.getNumber())) {
                bean.setNumDuplicate(true);
                dateInfo.setNumDuplicate(true);
            }
        }

    }

    @Override
    public void remove(MsgInfoListBean item) {
        super.remove(item);
            // Confirm is disabled when the list becomes empty, and the rebuild drops yellow from
            // any entry that has lost its only match.
            if (mList.size() == 0) {
                tv_confirm.setEnabled(false);
            }
        sortData();
        tv_item_count.setText("已添加" + mList.size() + "条");
    }


    @Override
    protected int setLayoutRes() {
        return R.layout.rh_adapter_new_msg_scan_list;
    }

    @Override
    protected View getView(final int position, View convertView, final ViewGroup parent, ViewHolder holder) {
        final MsgInfoListBean item = getItem(position);

        TextView  tv_count = (TextView) holder.findView(convertView, R.id.tv_count);
        final TextView  tv_number = (TextView) holder.findView(convertView, R.id.tv_number);
        final TextView  tv_mailno = (TextView) holder.findView(convertView, R.id.tv_mailno);
        ImageView iv_delete = (ImageView) holder.findView(convertView, R.id.iv_delete);

        // 1-based position; row 1 holds the most recent scan.
        tv_count.setText(position + 1 + "");

        String mailNo = item.getMailNo();
        String number =item.getNumber();
        // With one value missing, only the first line is shown and it carries whichever value
        // exists, the number first; both values give two lines.
        if (TextUtils.isEmpty(mailNo)|| TextUtils.isEmpty(number)){
            tv_mailno.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(number)){
                tv_number.setText(number);
            }else{
                tv_number.setText(mailNo);
            }
        }else {
            tv_mailno.setVisibility(View.VISIBLE);
            tv_number.setText(number);
            tv_mailno.setText(mailNo);
        }

        // Flagged values are yellow and the rest white, the white matching this screen's layout.
        tv_mailno.setTextColor(item.isArtDuplicate() ? mContext.getResources().getColor(R.color.prisalin_yellow1) : mContext.getResources().getColor(R.color.white));
        tv_number.setTextColor(item.isNumDuplicate() ? mContext.getResources().getColor(R.color.prisalin_yellow1) : mContext.getResources().getColor(R.color.white));

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ScanListNewAdapter.class);
                // The bean is removed before its values are read. One equal entry is
                // removed from each string list, and the owner is told through itemClear to reset
                // its previous result.
                remove(item);
                String m =item.getMailNo();
                String n =item.getNumber();
                if ( !TextUtils.isEmpty(n) && numberList.contains(n)){
                    numberList.remove(n);
                }
                if (!TextUtils.isEmpty(m) && mailnoList.contains(m)){
                    mailnoList.remove(m);
                }
                itemClear.clearPreResult();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }

    /**
     * Returns 0 when nothing clashes, 1 for a mail-number match and 2 for a number match. Beans
     * are checked in order, the mail number before the number, and the scan stops at the first
     * hit. Example: existing [n=138, mail X], query (138, Y) gives 2; query (138, X) gives 1.
     * Empty arguments never match.
     */
    public int hasMailNo(String number,String mailNo) {
        int pos =0;
        for (MsgInfoListBean temp : mList) {
            if ( !TextUtils.isEmpty(mailNo) && TextUtils.equals(temp.getMailNo(), mailNo)) {
                pos = 1;
                break;
            }
            if (!TextUtils.isEmpty(number) && TextUtils.equals(temp.getNumber(),number)){
                pos=2;
                break;
            }
        }
        return pos;
    }

    /**
     * Returns the adapter's own list rather than a copy.
     */
    public List<String> getNumberList() {
        return numberList;
    }

    public List<String> getMailnoList() {
        return mailnoList;
    }

    /**
     * Swaps in the caller's list; later adds and deletes modify it directly.
     */
    public void setMailnoList(List<String> mailnoList) {
        this.mailnoList = mailnoList;
    }

    public void setNumberList(List<String> numberList) {
        this.numberList = numberList;
    }

    @Override
    public void clear() {
        // Both string lists are emptied before the base class clears the beans.
        numberList.clear();
        mailnoList.clear();
        super.clear();
    }
}
