/*
 * Binds a list of third-party sign records into RecyclerView rows and turns taps into calls, text
 * messages or an item callback. onBindViewHolder fills each row from one ThirdSignModel, looks up
 * the brand display name through the brand DAO, and formats how long the parcel has been placed.
 * The call icon runs a balance check whose success callback reaches doDirectTask, which stores the
 * number to dial in shared preferences and opens the customer-service call screen. The SMS icon
 * hands a one-entry task list to the same balance manager. Callers replace rows through
 * setNewData, which redraws the whole list.
 */
package com.prisalin.ralvodex.function.newsign.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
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
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.bean.model.ThirdBrandModel;
import com.prisalin.ralvodex.common.bean.model.ThirdSignModel;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.db.ThridBrandDao;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.SignCheckHelper;
import com.prisalin.ralvodex.function.newsign.db.ThirdSignDao;
import com.prisalin.sms_sdk.call.activity.RhCustomerServiceActivity;
import com.prisalin.sms_sdk.msg.RhCheckBalanceManager;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;

import java.util.ArrayList;
import java.util.List;

public class ThirdSignOneAdapter extends RecyclerView.Adapter<ThirdSignOneAdapter.ViewHolder> {
    private Context              mContext;
    /**
     * Rows shown and returned by getData as the same reference; a null list makes getItemCount
     * report zero.
     */
    List<ThirdSignModel>         mData;
    ThridBrandDao                brandDao;
    ThirdSignDao                 signDao;
    /**
     * Gets the row's model on a whole-row tap; while it is null, row taps only reach the tracking
     * call.
     */
    private OnItemClickListener onItemClickListener;

    public ThirdSignOneAdapter(Context mContext, List<ThirdSignModel> mData) {
        this.mContext = mContext;
        this.mData = mData;
        brandDao = new ThridBrandDao();
        signDao = new ThirdSignDao();
    }

    /**
     * Keeps the passed list itself rather than a copy, then redraws every row, so later edits to
     * that list show on the next bind.
     */
    public void setNewData(List<ThirdSignModel> mData) {
        this.mData = mData;
        this.notifyDataSetChanged();
    }

    public List<ThirdSignModel> getData() {
        return mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_third_sign, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The click listeners below capture this model, so each tap acts on the record bound at
        // that moment; rebinding a recycled holder replaces them.
        ThirdSignModel thirdSignModel = mData.get(position);
        holder.tv_thirdmail.setText(SignCheckHelper.formatMailno(thirdSignModel.getMailNo()));
        // A blank name or street falls back to fixed placeholder text instead of leaving the label
        // empty.
        String recName = StringUtils.strNotNull(thirdSignModel.getRecName()) ? thirdSignModel.getRecName() : "未知收件人";
        String recStreet = StringUtils.strNotNull(thirdSignModel.getRecStreet()) ? thirdSignModel.getRecStreet() : "未知地址";
        holder.tv_address.setText(recStreet);
        holder.tv_sign_name.setText(recName);
        // Status code 1 gets the first label in grey; every other code, unknown ones included,
        // gets the second label in blue.
        holder.tv_library.setText(1 == thirdSignModel.getStatusCode() ? "已出库" : "未出库");
        holder.tv_library.setTextColor(Color.parseColor(1 == thirdSignModel.getStatusCode() ? "#999999" : "#0483FF"));
        // The raw brand code shown here is replaced by dealThirdName below with the looked-up name
        // or the fallback text.
        holder.tv_thirdName.setText(thirdSignModel.getThirdBrandCode());
        long putTime = thirdSignModel.getPutTime();
        // A put time of zero or less counts as unrecorded, so the row shows a fixed red notice
        // instead of an elapsed duration.
        if (putTime <= 0) {
            holder.tv_hasInTime.setVisibility(View.VISIBLE);
            holder.tv_hasInTime.setText("放置超过5天");
            holder.tv_hasInTime.setTextColor(Color.parseColor("#EC310C"));
        } else {
            holder.tv_hasInTime.setTextColor(holder.hasInTimeColors);
            dealHasInTime(holder.tv_hasInTime, putTime);
        }
        dealThirdName(holder.tv_thirdName, thirdSignModel.getThirdBrandCode());
        String recTel = thirdSignModel.getRecTel();
        // The phone label is hidden rather than blanked when there is no number, so a recycled row
        // cannot keep an earlier number visible.
        if (!TextUtils.isEmpty(recTel)) {
            holder.tv_sign_phone.setVisibility(View.VISIBLE);
            holder.tv_sign_phone.setText(recTel);
        } else {
            holder.tv_sign_phone.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null){
                onItemClickListener.onItemClick(thirdSignModel);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        holder.iv_call_phone.setOnClickListener(v -> {
            // A second tap within 10 seconds (10 * 1000 ms) under the same key shows a toast and
            // skips the balance check entirely.
            if (CommonUtil.isFastDoubleClick(10 * 1000, "thirdsigncall")) {
                UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
            } else {
                RhCheckBalanceManager checkBalanceManager = new RhCheckBalanceManager(mContext);
                // The dial screen opens only from toSmsOrCallTask, after the balance check hands
                // control back; the empty list carries no SMS tasks.
                checkBalanceManager.check(false, new ArrayList<MsgInfoListBean>(), true, new RhCheckBalanceManager.RhCheckResultListener() {
                    @Override
                    public void toSmsOrCallTask() {
                        showCallPhoneDialog(thirdSignModel.getMailNo(), thirdSignModel.getRecTel());
                    }
                });
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        holder.iv_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ThirdSignOneAdapter.class);
                ArrayList<MsgInfoListBean> smsTask = new ArrayList<>();
                MsgInfoListBean bean = new MsgInfoListBean();
                bean.setMailNo(thirdSignModel.getMailNo());
                // A missing number becomes an empty string, so the task still carries the mail
                // number.
                bean.setNumber(CommonUtil.notNull(thirdSignModel.getRecTel()) ? thirdSignModel.getRecTel() : "");
                smsTask.add(bean);
                RhCheckBalanceManager checkBalanceManager = new RhCheckBalanceManager(mContext);
                checkBalanceManager.check(true, smsTask);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void dealThirdName(TextView tv_thirdName, String externalBrandCode) {
        // Queried on every bind; when the DAO returns nothing, the fixed fallback label is shown.
        ThirdBrandModel thirdBrandModel = brandDao.queryBrandByCode(externalBrandCode);
        if (!CommonUtil.notNull(thirdBrandModel)) {
            tv_thirdName.setText("其他");
        } else {
            tv_thirdName.setText(thirdBrandModel.getExternalName());
        }
    }

    private void dealHasInTime(TextView tv_hasInTime, long putTime) {
        long currentTimeMillis = System.currentTimeMillis();
        // A put time later than now hides the label; otherwise the elapsed milliseconds go to
        // DateUtil, e.g. a parcel put 90 000 ms ago passes 90000 to formatDMS.
        if (putTime > currentTimeMillis) {
            tv_hasInTime.setVisibility(View.GONE);
            return;
        } else {
            tv_hasInTime.setVisibility(View.VISIBLE);
            String s = DateUtil.formatDMS(currentTimeMillis - putTime);
            tv_hasInTime.setText(s);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Reached from the call icon's balance-check callback and delegates straight to doDirectTask.
     */
    public void showCallPhoneDialog(String mailNo, String recTel) {
        doDirectTask(mailNo, recTel);
    }

    /**
     * 保存拨打号码并直接进入网络电话页面
     */
    private void doDirectTask(String mailNo, String recTel) {
        // With no receiver number the mail number is stored under the same key, so the key holds
        // one of the two before the activity starts.
        if (StringUtils.isEmpty(recTel)) {
            SPController.getInstance().setValue("InternetPhoneActivity", mailNo);
        } else {
            SPController.getInstance().setValue("InternetPhoneActivity", recTel);
        }
        // Extras mark the launch as coming from the third sign list, with the order fields left
        // empty.
        Intent intentCall = new Intent(mContext, RhCustomerServiceActivity.class);
        intentCall.putExtra("fromList", "thirdSignList");
        intentCall.putExtra("type", "3");
        intentCall.putExtra("orderId", "");
        intentCall.putExtra("mailId", mailNo);
        intentCall.putExtra("businessType", "1");
        intentCall.putExtra("orderType", "");
        mContext.startActivity(intentCall);
    }

    /**
     * Finds every child view once when the holder is created, so binding reuses these references
     * instead of searching the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView  tv_thirdmail;
        public ImageView iv_call_phone;
        public ImageView iv_sms;
        public TextView  tv_address;
        public TextView  tv_thirdName;
        public TextView  tv_hasInTime;
        public TextView  tv_sign_phone;
        public TextView  tv_sign_name;
        public TextView  tv_library;
        private ColorStateList hasInTimeColors;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_thirdmail = itemView.findViewById(R.id.tv_thirdmail);
            iv_call_phone = itemView.findViewById(R.id.iv_call_phone);
            iv_sms = itemView.findViewById(R.id.iv_sms);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_thirdName = itemView.findViewById(R.id.tv_thirdName);
            tv_hasInTime = itemView.findViewById(R.id.tv_hasInTime);
            hasInTimeColors = tv_hasInTime.getTextColors();
            tv_sign_phone = itemView.findViewById(R.id.tv_sign_phone);
            tv_sign_name = itemView.findViewById(R.id.tv_sign_name);
            tv_library = itemView.findViewById(R.id.tv_library);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops row-tap callbacks.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(ThirdSignModel data);
    }
}
