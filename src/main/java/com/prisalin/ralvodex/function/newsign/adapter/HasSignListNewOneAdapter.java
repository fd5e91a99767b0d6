/*
 * Shows a list of signed-for waybills, one row per DistributeModel. Each row is filled from the
 * model and from the scan record that mScanInfoDao returns for its mail number. Binding decides
 * whether the eye icon, the phone line and the photo icon appear. It also wires the row to the
 * waybill detail screen, the mail number to a search, the call and SMS icons to
 * CallMsgAndVoiceManager, and the photo icon to ShowPhotoActivity. Tapping the eye asks
 * ShowMarkManager for the receiver's phone and name, writes the answer back into the model and
 * rebinds that row, so later binds read the stored result.
 */
package com.prisalin.ralvodex.function.newsign.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LongClickManager;
import com.prisalin.ralvodex.common.utils.NetWorkUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.SignCheckHelper;
import com.prisalin.ralvodex.function.newsign.rebuild.PrivateResultsCallBack;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.CallMsgAndVoiceManager;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.ShowMarkManager;
import com.prisalin.ralvodex.function.sign.activity.WaybillDetailActivity;
import com.prisalin.ralvodex.function.sign.rebuild.dao.ImgStreamModelDao;
import com.prisalin.ralvodex.function.sign.rebuild.ui.ShowPhotoActivity;

import java.util.List;

public class HasSignListNewOneAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Holds the caller's list object itself; setNewData empties and refills this same object, so
     * the caller's reference sees the same changes.
     */
    List<DistributeModel> mData;
    private ScanModelDao mScanInfoDao;
    private ImgStreamModelDao imgStreamModelDao;

    /**
     * Created once per adapter and shared by every row: it serves the eye-icon lookup and the
     * address and name display.
     */
    private ShowMarkManager showMarkManager;
    private UserInfo userInfo;
    private CallMsgAndVoiceManager callMsgVoiceManager;
    private LongClickManager manager;

    /**
     * The current user is read once here, so every lookup made by this adapter uses the user who
     * was current when it was created.
     */
    public HasSignListNewOneAdapter(Context mContext, List<DistributeModel> mData, ScanModelDao mScanInfoDao,ImgStreamModelDao imgStreamModelDao) {
        this.mContext = mContext;
        this.mData = mData;
        this.mScanInfoDao = mScanInfoDao;
        this.imgStreamModelDao = imgStreamModelDao;

        showMarkManager = new ShowMarkManager();
        userInfo = CommonUtil.getCurrentUser();
        callMsgVoiceManager = new CallMsgAndVoiceManager();
        manager = new LongClickManager(mContext);
    }

    /**
     * Clears before adding, so mData1 must be a different list object from mData; passing the same
     * list would leave the adapter empty.
     */
    public void setNewData(List<DistributeModel> mData1) {
        mData.clear();
        mData.addAll(mData1);
        notifyDataSetChanged();
    }

    public List<DistributeModel> getmData() {
        return mData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_has_sign_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        final DistributeModel s = mData.get(position);


        //运单号
        viewHolder.tv_sign_no.setText(SignCheckHelper.formatMailno(s.getMailNo()));
        //签收时间
        viewHolder.tv_sign_time.setText(DateFormatUtils.formatDateStrToday(s.getUpdateTime()));

        // This scan record drives both the signer text and the photo icon below; it may be null,
        // and both places then fall back to the unknown text or a hidden icon.
        final ScanModel scanModel = mScanInfoDao.queryScanModel(s.getMailNo(), 10);

        // The signer line reads "unknown" when there is no scan record or the record has no
        // customer name; otherwise it shows the customer name after a signer label.
        if (scanModel != null) {
            //收件人
            if (StringUtils.isEmpty(scanModel.getCustName())) {
                viewHolder.tv_sign_type.setText("未知");
            } else {
                viewHolder.tv_sign_type.setText(String.format("签收人：%s", scanModel.getCustName()));
            }
        } else {
            viewHolder.tv_sign_type.setText("未知");
        }

        //虚拟手机号
        if (CommonUtil.notNull(s.getVirtualNo())) {
            viewHolder.iv_eye.setVisibility(View.GONE);
        } else {
            viewHolder.iv_eye.setVisibility(View.VISIBLE);
            if(s.isPrivateResults()){
                viewHolder.iv_eye.setImageResource(R.drawable.icon_show_eye_sign);
            }else{
                viewHolder.iv_eye.setImageResource(R.drawable.icon_hide_eye_sign);
            }
        }

        // The listener captures this row's model, holder and position. A lookup runs only when no
        // result is stored yet and a network connection is reported; every other case just shows a
        // toast.
        viewHolder.iv_eye.setOnClickListener((v) -> {
            if(s.isPrivateResults()){
                UIUtils.showToastSafe("已查出结果");
            }else {
                if (!NetWorkUtil.isNetworkConnected(mContext)) {
                    UIUtils.showToastSafe("无网络，请检查网络后重试");
                } else {
                    //查单
                    showMarkManager.query(s.getMailNo(), userInfo, new PrivateResultsCallBack() {
                        @Override
                        public void privateResultsCallBack(String phone, String name) {
                            // The holder's views are written only while it still shows this model.
                            int holderPos = viewHolder.getAdapterPosition();
                            boolean showing = holderPos != RecyclerView.NO_POSITION && holderPos == mData.indexOf(s);
                            // The reply is sorted by which of phone and name are empty. Both empty
                            // counts as a failure and leaves the model unmarked, so the eye can be
                            // tapped again.
                            if (StringUtils.isEmpty(phone) && StringUtils.isEmpty(name)) {
                                UIUtils.showToastSafe("查询失败，请稍后重试");
                                s.setPrivateResults(false);
                            } else if (StringUtils.isEmpty(phone) && !StringUtils.isEmpty(name)) { //电话为空
                                if (showing) {
                                    viewHolder.tv_sign_name.setText(name);
                                    viewHolder.iv_eye.setImageResource(R.drawable.icon_show_eye_sign);
                                }
                                s.setPrivateResults(true);
                                s.setRecName(name);

                                s.setRecTel("");
                            } else if (!StringUtils.isEmpty(phone) && StringUtils.isEmpty(name)) {//姓名为空
                                if (showing) {
                                    viewHolder.tv_sign_phone.setVisibility(View.VISIBLE);
                                    viewHolder.tv_sign_phone.setText(phone);

                                    viewHolder.tv_sign_name.setText("");
                                    viewHolder.iv_eye.setImageResource(R.drawable.icon_show_eye_sign);
                                }
                                s.setPrivateResults(true);
                                s.setRecName("");

                                s.setRecTel(phone);
                            } else {
                                if (showing) {
                                    viewHolder.tv_sign_phone.setVisibility(View.VISIBLE);
                                    viewHolder.tv_sign_phone.setText(phone);

                                    viewHolder.tv_sign_name.setText(name);
                                    viewHolder.iv_eye.setImageResource(R.drawable.icon_show_eye_sign);
                                }
                                s.setPrivateResults(true);
                                s.setRecName(name);

                                s.setRecTel(phone);
                            }

                            // The model's current index is looked up before writing back, so a
                            // list replaced by setNewData in the meantime is not written at a
                            // stale index; notifyItemChanged then rebinds the row from the stored
                            // fields.
                            int index = mData.indexOf(s);
                            if (index >= 0) {
                                mData.set(index, s);
                                notifyItemChanged(index);
                            }
                        }
                    });

                }
            }



            // Every listener ends by reporting the click to the analytics helper, whichever branch
            // ran.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        //地址
        showMarkManager.showRecAddress(viewHolder.tv_has_sign_address, s);

        //收件人姓名
        showMarkManager.showRecName(viewHolder.tv_sign_name, s);

        //电话号码
        if (CommonUtil.notNull(s.getVirtualNo())) {
            viewHolder.tv_sign_phone.setVisibility(View.VISIBLE);
            viewHolder.tv_sign_phone.setText(s.getVirtualNo());
        } else if (CommonUtil.notNull(s.getRecTel())) {
            viewHolder.tv_sign_phone.setVisibility(View.VISIBLE);
            viewHolder.tv_sign_phone.setText(s.getRecTel());
        } else {
            viewHolder.tv_sign_phone.setVisibility(View.GONE);
        }


        // The whole model travels as an intent extra, so DistributeModel must stay a type that
        // putExtra accepts (Serializable or Parcelable).
        viewHolder.itemView.setOnClickListener((v) -> {
            //跳转到详情页面
            Intent intent = new Intent(mContext, WaybillDetailActivity.class);
            intent.putExtra("dismessage", s);
            mContext.startActivity(intent);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Taps that isFastDoubleClick rejects only show a toast; SMS and call use separate keys,
        // so one does not block the other.
        viewHolder.iv_sms.setOnClickListener(v -> {
            if (CommonUtil.isFastDoubleClick(1000, "iv_sms_notsignadapter")) {
                UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
            } else {
                callMsgVoiceManager.doSms(mContext, s);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        viewHolder.iv_call.setOnClickListener((v) -> {
            if (CommonUtil.isFastDoubleClick(1000, "iv_call_phone_notsignadapter")) {
                UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
            } else {
                callMsgVoiceManager.doCall(mContext, s);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //查单
        viewHolder.tv_sign_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, HasSignListNewOneAdapter.class);
                manager.doSearch(s.getMailNo());
                MethodInfo.onClickEventEnd();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //照片
        if (scanModel != null) {
            List<?> imgStreamModels;

            if (CommonUtil.notNull(scanModel.getUDF6())) {
                imgStreamModels = imgStreamModelDao.getImg(scanModel.getUDF6(), scanModel.getScanTime());
            } else {
                imgStreamModels = imgStreamModelDao.getImg(scanModel.getShipID(), scanModel.getScanTime());
            }
            if (ListUtils.isEmpty(imgStreamModels)) {
                viewHolder.iv_sign_image.setVisibility(View.GONE);
            } else {
                viewHolder.iv_sign_image.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.iv_sign_image.setVisibility(View.GONE);
        }

        // The click looks the record up again with queryScanInfo rather than reusing the scanModel
        // captured at bind time, and passes it to ShowPhotoActivity with type "waybill".
        viewHolder.iv_sign_image.setOnClickListener((v) -> {
            ScanModel scanModel1 = mScanInfoDao.queryScanInfo(s.getMailNo(),10);

            mContext.startActivity(new Intent(mContext, ShowPhotoActivity.class).putExtra("ScanModel",scanModel1).putExtra("type","waybill"));


            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Caches the row's views once per inflated item, so binding does not search the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {


        TextView tv_sign_type, tv_sign_no, tv_sign_time, tv_sign_name, tv_sign_phone, tv_has_sign_address;
        ImageView iv_eye, iv_call, iv_sms, iv_sign_image;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_sign_no =  itemView.findViewById(R.id.tv_sign_no);
            tv_sign_time =  itemView.findViewById(R.id.tv_sign_time);
            iv_sign_image =  itemView.findViewById(R.id.iv_sign_image);
            iv_eye =  itemView.findViewById(R.id.iv_eye);
            iv_call =  itemView.findViewById(R.id.iv_call);
            iv_sms =  itemView.findViewById(R.id.iv_sms);
            tv_sign_type =  itemView.findViewById(R.id.tv_sign_type);

            tv_sign_name =  itemView.findViewById(R.id.tv_sign_name);
            tv_sign_phone =  itemView.findViewById(R.id.tv_sign_phone);
            tv_has_sign_address =  itemView.findViewById(R.id.tv_has_sign_address);

        }
    }

}
