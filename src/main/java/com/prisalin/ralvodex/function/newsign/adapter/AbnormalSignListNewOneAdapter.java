/*
 * Binds a list of DistributeModel records to rows of a RecyclerView. Each row shows the waybill
 * number, phone, name, address, update time, abnormal reason and a photo icon. While binding a
 * row, onBindViewHolder looks up that mail number's scan record of type 10 through ScanModelDao,
 * builds the reason text from the record's remark id, and asks ImgStreamModelDao whether images
 * are stored for it. Tapping the eye icon runs a ShowMarkManager query; its callback writes the
 * returned phone and name into the shared model and list, then refreshes that row. Row, SMS, call
 * and number taps go to the listener, CallMsgAndVoiceManager and LongClickManager respectively.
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
import com.prisalin.ralvodex.common.bean.model.SignTypeListModel;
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
import com.prisalin.ralvodex.function.sign.db.SignTypeListService;
import com.prisalin.ralvodex.function.sign.rebuild.dao.ImgStreamModelDao;
import com.prisalin.ralvodex.function.sign.rebuild.ui.ShowPhotoActivity;

import java.util.List;

public class AbnormalSignListNewOneAdapter extends RecyclerView.Adapter {

    /**
     * Holds the caller's list object itself, not a copy, so setNewData and the eye-query
     * write-back also change the list the caller passed in.
     */
    List<DistributeModel> mData;
    private Context mContext;
    private AbnormalSignItemListener mListener;
    private ScanModelDao mScanModelDao;
    private ImgStreamModelDao imgStreamModelDao;
    private SignTypeListService mSignTypeListService;
    private ShowMarkManager showMarkManager;
    /**
     * Read once at construction; every eye query made by this adapter uses this user, even if the
     * current user changes later.
     */
    private UserInfo userInfo;
    private CallMsgAndVoiceManager callMsgVoiceManager;
    private LongClickManager manager;

    /**
     * The three DAOs/services are used on every bind, so they must be non-null; the managers are
     * created here and shared by all rows.
     */
    public AbnormalSignListNewOneAdapter(Context context, List<DistributeModel> data,
                                         ScanModelDao scanModelDao, ImgStreamModelDao imgStreamModelDao,
                                         SignTypeListService mSignTypeListService) {
        mContext = context;
        mData = data;
        this.mScanModelDao = scanModelDao;
        this.imgStreamModelDao = imgStreamModelDao;
        this.mSignTypeListService = mSignTypeListService;
        showMarkManager = new ShowMarkManager();
        userInfo = CommonUtil.getCurrentUser();
        callMsgVoiceManager = new CallMsgAndVoiceManager();
        manager = new LongClickManager(mContext);
    }

    /**
     * Clears mData before copying from notSignModels, so passing mData itself leaves the list
     * empty; the full notifyDataSetChanged rebinds every visible row.
     */
    public void setNewData(List<DistributeModel> notSignModels) {
        mData.clear();
        mData.addAll(notSignModels);
        notifyDataSetChanged();
    }

    public List<DistributeModel> getmData() {
        return mData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_abnormal_sign_list, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(v);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder viewHolder = (MyViewHolder) holder;

        // The listeners below capture this model, not position, so they act on the row's own
        // waybill even after the list changes.
        final DistributeModel distributeModel = mData.get(position);

        viewHolder.tv_sign_no.setText(SignCheckHelper.formatMailno(distributeModel.getMailNo()));
        // A virtual number takes priority over the receiver phone; e.g. virtualNo empty and recTel
        // set shows recTel, and both empty hides the phone view.
        if (CommonUtil.notNull(distributeModel.getVirtualNo())) {
            viewHolder.tv_sign_phone.setVisibility(View.VISIBLE);
            viewHolder.tv_sign_phone.setText(distributeModel.getVirtualNo());
        } else if (CommonUtil.notNull(distributeModel.getRecTel())) {
            viewHolder.tv_sign_phone.setVisibility(View.VISIBLE);
            viewHolder.tv_sign_phone.setText(distributeModel.getRecTel());
        } else {
            viewHolder.tv_sign_phone.setVisibility(View.GONE);
        }
        showMarkManager.showRecName(viewHolder.tv_sign_name, distributeModel);
        showMarkManager.showRecAddress(viewHolder.tv_has_sign_address, distributeModel);
        // 根据票签号查询扫描记录
        ScanModel scanModel = mScanModelDao.queryScanInfo(distributeModel.getMailNo(), 10);

        viewHolder.tv_sign_time.setText(DateFormatUtils.formatDateStrToday(distributeModel.getUpdateTime()));
        // The reason text is set only for a type-10 scan whose rmkID is not "1"; in every other
        // case tv_sign_type is left empty.
        viewHolder.tv_sign_type.setText("");
        if (scanModel != null && 10 == scanModel.getScanType()) {
            if (!"1".equals(scanModel.getRmkID())) {
                // RmkID为0时直接显示备注的异常信息
                if ("0".equals(scanModel.getRmkID())) {
                    viewHolder.tv_sign_type.setText(String.format("异常：%s", scanModel.getRmkInf()));
                } else {//根据rmkId查询对应的中文说明
                    SignTypeListModel typeListModel = mSignTypeListService.getTypeByStatusAndCode(2, scanModel.getRmkID());
                    viewHolder.tv_sign_type.setText(String.format("异常：%s", typeListModel.getSignType()));
                }
            }
        }
        // Rows with a virtual number never show the eye; otherwise the icon reflects whether a
        // private result is already stored on the model.
        if (CommonUtil.notNull(distributeModel.getVirtualNo())) {
            viewHolder.iv_eye.setVisibility(View.GONE);
        } else {
            viewHolder.iv_eye.setVisibility(View.VISIBLE);
            if (distributeModel.isPrivateResults()) {
                viewHolder.iv_eye.setImageResource(R.drawable.icon_show_eye_sign);
            } else {
                viewHolder.iv_eye.setImageResource(R.drawable.icon_hide_eye_sign);
            }
        }
        // An already revealed row or a missing network only shows a toast; a query is sent only
        // when both checks pass.
        viewHolder.iv_eye.setOnClickListener(v -> {
            if (distributeModel.isPrivateResults()) {
                UIUtils.showToastSafe("已查出结果");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (!NetWorkUtil.isNetworkConnected(mContext)) {
                UIUtils.showToastSafe("无网络，请检查网络后重试");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            showMarkManager.query(distributeModel.getMailNo(), userInfo, new PrivateResultsCallBack() {
                @Override
                public void privateResultsCallBack(String phone, String name) {
                    int index = mData.indexOf(distributeModel);
                    boolean bound = index >= 0 && viewHolder.getAdapterPosition() == index;
                    // Both values empty counts as failure. Only a name clears recTel, only a phone
                    // clears recName, and both set stores both, so the model always matches what
                    // the row displays.
                    if (StringUtils.isEmpty(phone) && StringUtils.isEmpty(name)) {
                        UIUtils.showToastSafe("查询失败，请稍后重试");
                        distributeModel.setPrivateResults(false);
                    } else if (StringUtils.isEmpty(phone) && !StringUtils.isEmpty(name)) {
                        if (bound) {
                            viewHolder.tv_sign_name.setText(name);
                            viewHolder.iv_eye.setImageResource(R.drawable.icon_show_eye_sign);
                        }
                        distributeModel.setPrivateResults(true);
                        distributeModel.setRecName(name);
                        distributeModel.setRecTel("");
                    } else if (!StringUtils.isEmpty(phone) && StringUtils.isEmpty(name)) {
                        if (bound) {
                            viewHolder.tv_sign_phone.setVisibility(View.VISIBLE);
                            viewHolder.tv_sign_phone.setText(phone);
                            viewHolder.tv_sign_name.setText("");
                            viewHolder.iv_eye.setImageResource(R.drawable.icon_show_eye_sign);
                        }
                        distributeModel.setPrivateResults(true);
                        distributeModel.setRecName("");
                        distributeModel.setRecTel(phone);
                    } else {
                        if (bound) {
                            viewHolder.tv_sign_phone.setVisibility(View.VISIBLE);
                            viewHolder.tv_sign_phone.setText(phone);
                            viewHolder.tv_sign_name.setText(name);
                            viewHolder.iv_eye.setImageResource(R.drawable.icon_show_eye_sign);
                        }
                        distributeModel.setPrivateResults(true);
                        distributeModel.setRecName(name);
                        distributeModel.setRecTel(phone);
                    }

                    // Writes back only if the model is still in the list, at its current index;
                    // notifyItemChanged then rebinds the row from the updated model, so the eye
                    // icon and phone text are redrawn from it.
                    if (index >= 0) {
                        //更新数据
                        mData.set(index, distributeModel);
                        notifyItemChanged(index);
                    }

                }
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Passes the tapped row's model, not its index, to the listener; with no listener set, the
        // tap is only tracked.
        viewHolder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.setPosition(distributeModel);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        viewHolder.iv_sms.setOnClickListener(v -> {
            // Taps within 1000 ms are rejected; SMS and call use different keys, so each button is
            // throttled on its own.
            if (CommonUtil.isFastDoubleClick(1000, "iv_sms_notsignadapter")) {
                UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            callMsgVoiceManager.doSms(mContext, distributeModel);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        viewHolder.iv_call.setOnClickListener(v -> {
            if (CommonUtil.isFastDoubleClick(1000, "iv_call_phone_notsignadapter")) {
                UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            callMsgVoiceManager.doCall(mContext, distributeModel);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Tapping the number runs LongClickManager.doSearch with the raw mail number rather than
        // the formatted text shown.
        viewHolder.tv_sign_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, AbnormalSignListNewOneAdapter.class);
                manager.doSearch(distributeModel.getMailNo());
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The photo icon is shown only when images are stored for this scan's shipID and scanTime;
        // with no scan record the icon is hidden.
        if (scanModel != null && !ListUtils.isEmpty(imgStreamModelDao.getImg(scanModel.getShipID(), scanModel.getScanTime()))) {
            viewHolder.iv_sign_image.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_sign_image.setVisibility(View.GONE);
        }
        viewHolder.iv_sign_image.setOnClickListener(v -> {
            // Queries the scan record again at click time, so ShowPhotoActivity receives the
            // current record, with type "waybill".
            ScanModel model = mScanModelDao.queryScanInfo(distributeModel.getMailNo(), 10);
            // 点击图标查看详情
            mContext.startActivity(new Intent(mContext, ShowPhotoActivity.class)
                    .putExtra("ScanModel", model).putExtra("type", "waybill"));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mData == null ? 0 : mData.size();
    }

    public void setListener(AbnormalSignItemListener listener) {
        this.mListener = listener;
    }

    /**
     * Callback for a plain row tap; it receives the tapped row's DistributeModel.
     */
    public interface AbnormalSignItemListener {
        void setPosition(DistributeModel distributeModel);
    }

    /**
     * Looks up all row views once when the row is inflated, so binding only sets text, visibility
     * and listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_sign_no, tv_sign_time, tv_sign_type, tv_sign_name, tv_sign_phone, tv_has_sign_address;
        ImageView iv_sign_image, iv_eye, iv_call, iv_sms;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_sign_no = (TextView) itemView.findViewById(R.id.tv_sign_no);
            tv_sign_time = (TextView) itemView.findViewById(R.id.tv_sign_time);
            iv_sign_image = itemView.findViewById(R.id.iv_sign_image);

            iv_eye = itemView.findViewById(R.id.iv_eye);
            iv_call = itemView.findViewById(R.id.iv_call);
            iv_sms = itemView.findViewById(R.id.iv_sms);

            tv_sign_type = itemView.findViewById(R.id.tv_sign_type);
            tv_sign_name = itemView.findViewById(R.id.tv_sign_name);
            tv_sign_phone = itemView.findViewById(R.id.tv_sign_phone);
            tv_has_sign_address = itemView.findViewById(R.id.tv_has_sign_address);
        }
    }
}
