/*
 * Backs an editable list of scanned entries, each carrying a number and/or a mail number, and
 * keeps an external count label and confirm button in step with it. Every add and remove rebuilds
 * the duplicate flags and rewrites the "已添加N条" label. Rows whose number or mail number repeats
 * elsewhere in the list are drawn in yellow. Next to the inherited bean list mList, two string
 * lists record the scanned numbers and mail numbers. Callers can read or replace them, and they
 * are updated on add, row delete and clear. Use the four-argument constructor whenever add,
 * setData or remove will run.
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

public class ScanListAdapter extends MyBaseAdapter<MsgInfoListBean> {
    /**
     * Companion string lists, separate from mList: add appends non-empty values, a row delete
     * drops one matching entry, clear empties them, and setData and remove(item) leave them alone.
     */
    private List<String> numberList = new ArrayList<>();
    private List<String> mailnoList = new ArrayList<>();
    /**
     * This constructor leaves the label, button and callback null, while add, setData, remove and
     * the delete click all use them.
     */
    public ScanListAdapter(Context context) {
        super(context);
    }
    private TextView tv_item_count;
    private TextView tv_confirm;
    private ItemClear itemClear;

    public ScanListAdapter(Context context, TextView tv_item_count, TextView tv_confirm, ItemClear itemClear) {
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
            // New scans go to index 0, so the newest entry becomes row 1.
            mList.add(0,bean);
            // Flags are recomputed for every row because a new bean can turn an existing single
            // entry into a duplicate.
            sortData();   //重新标记重复数据
            notifyDataSetChanged();
            tv_confirm.setEnabled(true);
        }
        if(!TextUtils.isEmpty(bean.getNumber())){
            numberList.add(bean.getNumber());
        }
        if (!TextUtils.isEmpty(bean.getMailNo())){
            mailnoList.add(bean.getMailNo());
        }

        tv_item_count.setText("已添加" + mList.size() + "条");
    }

    @Override
    public void setData(List<MsgInfoListBean> list) {
        super.setData(list);
        // setData enables confirm and resets the count from the new list, but it does not run
        // sortData, so rows keep whatever duplicate flags the beans already carry.
        tv_confirm.setEnabled(true);
        tv_item_count.setText("已添加" + mList.size() + "条");
    }

    //按原顺序重建列表并重新标记重复数据
    private void sortData() {
        // Walks the snapshot from last to first and reinserts each bean at index 0, which keeps
        // the original order. When a bean is checked, mList holds exactly the beans that come
        // after it. Example: [new n=1, old n=1]: old is reset with nothing to compare; new is
        // reset, matches old, and both are flagged.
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
     * Each bean's own flags are cleared, and flags are only ever set to true afterwards. So every
     * bean ends up flagged if any other bean shares its value, and flags whose partner has gone
     * are dropped. A mail match also requires the other's mail number to pass CommonUtil.notNull.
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
            if (CommonUtil.notNull(dateInfo.getNumber()) && TextUtils.equals(scanNumber, dateInfo.getNumber())) {
                bean.setNumDuplicate(true);
                dateInfo.setNumDuplicate(true);
            }
        }

    }

    @Override
    public void remove(MsgInfoListBean item) {
        super.remove(item);
        // Confirm turns off once the last row goes. The rebuild then clears stale yellow: if two
        // rows share mail X and one is deleted, the survivor finds no match and is drawn normally.
        if (mList.size() == 0) {
            tv_confirm.setEnabled(false);
        }
        sortData();
        tv_item_count.setText("已添加" + mList.size() + "条");
    }


    @Override
    protected int setLayoutRes() {
        return R.layout.rh_adapter_msg_scan_list;
    }

    @Override
    protected View getView(final int position, View convertView, final ViewGroup parent, ViewHolder holder) {
        final MsgInfoListBean item = getItem(position);

        TextView  tv_count = (TextView) holder.findView(convertView, R.id.tv_count);
        final TextView  tv_number = (TextView) holder.findView(convertView, R.id.tv_number);
        final TextView  tv_mailno = (TextView) holder.findView(convertView, R.id.tv_mailno);
        ImageView iv_delete = (ImageView) holder.findView(convertView, R.id.iv_delete);

        // Row numbers are 1-based, and because new scans are inserted at the top, row 1 is the
        // latest scan.
        tv_count.setText(position + 1 + "");

        String mailNo = item.getMailNo();
        String number =item.getNumber();
        // When either value is missing, the second line is hidden and the first line shows
        // whichever value exists, preferring the number; when both exist, each gets its own line.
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

        // Colours come only from the flags set during the last rebuild.
        tv_mailno.setTextColor(item.isArtDuplicate() ? mContext.getResources().getColor(R.color.prisalin_yellow1) : mContext.getResources().getColor(R.color.black_11));
        tv_number.setTextColor(item.isNumDuplicate() ? mContext.getResources().getColor(R.color.prisalin_yellow1) : mContext.getResources().getColor(R.color.black_11));

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ScanListAdapter.class);
                // The item is removed first. The item's own number and mail number are then used to
                // drop one matching entry from each string list, and itemClear tells the owner to discard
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
     * Linear scan that returns true at the first bean whose mail number equals the argument under
     * TextUtils.equals.
     */
    public boolean hasMailNo(String mailNo) {
        boolean has = false;
        for (MsgInfoListBean temp : mList) {
            if (TextUtils.equals(temp.getMailNo(), mailNo)) {
                has = true;
                break;
            }
        }
        return has;
    }

    /**
     * Hands out the live list, so changes callers make to it are changes to this adapter's list.
     */
    public List<String> getNumberList() {
        return numberList;
    }

    public List<String> getMailnoList() {
        return mailnoList;
    }

    /**
     * Replaces the list reference; later adds and deletes act on the list passed in.
     */
    public void setMailnoList(List<String> mailnoList) {
        this.mailnoList = mailnoList;
    }

    public void setNumberList(List<String> numberList) {
        this.numberList = numberList;
    }

    @Override
    public void clear() {
        // Empties both string lists, then lets the base class clear the beans.
        numberList.clear();
        mailnoList.clear();
        super.clear();
    }
}
