/*
 * Shows the tracking history for one waybill. A caller hands over the trace records and waybill
 * number through setList before or after the view exists; initView and initData then bind the
 * widgets and a list adapter over traceList. When the fragment first becomes visible with at least
 * three records, it shows a collapsed summary of the first and last record. The unfold row and the
 * float button switch between that summary and the full list. Icon and row clicks pass the
 * record's scan fields to GoodTrackManager, which fetches scan pictures or a chat page.
 */
package com.prisalin.ralvodex.function.mytools.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.louiscustomcamerademo.Utils;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.base.BaseVisibilityFragment;
import com.prisalin.ralvodex.function.mytools.FloatButtonLayout;
import com.prisalin.ralvodex.function.mytools.activity.GoodTrackManager;
import com.prisalin.ralvodex.function.mytools.adapter.GoodTrackAdapter;
import com.prisalin.ralvodex.function.mytools.net.GoodTrackRes;
import com.prisalin.ralvodex.function.mytools.net.MailNoInfoReq;
import com.prisalin.ralvodex.function.mytools.net.PictureBase64Res;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 物流跟踪
 *
 */
public class GoodTrackFragment extends BaseVisibilityFragment implements GoodTrackAdapter.GoodTrackClickListener {
    private RecyclerView rv_good_track;
    private FloatButtonLayout ll_store_away;
    private UserInfo userInfo;
    private GoodTrackManager goodTrackManager;
    /**
     * Starts empty and is replaced by setList. Every method reads it in the order setList leaves
     * it, which is reversed from the order the caller passed in.
     */
    private List<GoodTrackRes.GoodTrackResponse.DataDTO.TraceListDTO> traceList = new ArrayList<>();
    /**
     * Sent with every picture and chat request. It stays empty until setList is called.
     */
    private String waybill = "";
    /**
     * True means the collapsed summary still has to be filled on the next visible event. The float
     * button sets it back to true, and unfolding clears it.
     */
    private boolean first = true;//是否第一次加载


    private TextView tv_none;
    private TextView tv_star_time;
    private TextView tv_star_time_second;
    private TextView tv_star_address;


    private TextView tv_end_time;
    private TextView tv_end_time_second;
    private TextView tv_end_address;

    private ImageView iv_star_icon;//形象照片
    private ImageView iv_star_message_icon;//消息图标

    private ImageView iv_end_icon;
    private ImageView iv_end_message_icon;

    private TextView tv_star_weight;//开始重量
    private TextView tv_star_volume;//开始计泡重量
    private TextView tv_star_big_mail_no;//开始大包号

    private TextView tv_end_weight;//结束重量
    private TextView tv_end_volume;//结束计泡重量
    private TextView tv_end_big_mail_no;//结束大包号


    private LinearLayout ll_default;
    private LinearLayout ll_unfold;
    private DecimalFormat mDecimalFormat;
    private PopupWindow popupWindowImage;
    private ImageView showimage;

    /**
     * Set by setList from the last record with scan type 14. It keeps its old value, 0 at first,
     * when no record matches.
     */
    private int receiveSite;//揽件网点
    /**
     * Set the same way from the last record with scan type 10. Both site values are passed along
     * to every chat link request.
     */
    private int signSite;//签收网点

    public static GoodTrackFragment newInstance() {
        return new GoodTrackFragment();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_express_info;
    }

    /**
     * The null check on rv_good_track skips this work until initView has bound the views. The
     * summary is filled only once per "first" cycle, so visible events that repeat do not rebuild
     * it.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);

        if(visible && first && rv_good_track!=null){
            if(!ListUtils.isEmpty(traceList)){
                // Only three or more records get the collapsed summary. With one or two records
                // the layout keeps whatever visibility the XML or an earlier toggle set.
                if(traceList.size() >=3){
                    ll_default.setVisibility(View.VISIBLE);
                    rv_good_track.setVisibility(View.GONE);
                    setDefault(traceList);
                }
            }
            first = false;
        }
        // This runs on every visible event, not only the first. An empty list always ends with
        // only the "none" view showing.
        if(visible && ListUtils.isEmpty(traceList)){
            tv_none.setVisibility(View.VISIBLE);
            ll_default.setVisibility(View.GONE);
            rv_good_track.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView(View view) {
        rv_good_track = view.findViewById(R.id.rv_good_track);
        ll_store_away = view.findViewById(R.id.ll_store_away);
        userInfo = CommonUtil.getCurrentUser();
        goodTrackManager = new GoodTrackManager(getActivity());

        tv_none = view.findViewById(R.id.tv_none);

        tv_star_time = view.findViewById(R.id.tv_star_time);
        tv_star_time_second = view.findViewById(R.id.tv_star_time_second);
        tv_star_address = view.findViewById(R.id.tv_star_address);

        tv_star_weight = view.findViewById(R.id.tv_star_weight);
        tv_star_volume = view.findViewById(R.id.tv_star_volume);
        tv_star_big_mail_no = view.findViewById(R.id.tv_star_big_mail_no);

        tv_end_time = view.findViewById(R.id.tv_end_time);
        tv_end_time_second = view.findViewById(R.id.tv_end_time_second);
        tv_end_address = view.findViewById(R.id.tv_end_address);
        tv_end_weight = view.findViewById(R.id.tv_end_weight);
        tv_end_volume = view.findViewById(R.id.tv_end_volume);
        tv_end_big_mail_no = view.findViewById(R.id.tv_end_big_mail_no);


        iv_star_icon = view.findViewById(R.id.iv_star_icon);
        iv_star_message_icon = view.findViewById(R.id.iv_star_message_icon);
        iv_end_icon = view.findViewById(R.id.iv_end_icon);
        iv_end_message_icon = view.findViewById(R.id.iv_end_message_icon);
        ll_default = view.findViewById(R.id.ll_default);
        ll_unfold = view.findViewById(R.id.ll_unfold);

        // The float button is made clickable here so it can receive taps. Its click action is set
        // later, in initData.
        ll_store_away.setClickable(true);

    }

    @Override
    protected void initData(Context context) {
        // The pattern keeps two decimals, so 3.456 formats as "3.46" and 0 formats as "0.00".
        // Nothing in this class reads it.
        mDecimalFormat = new DecimalFormat("#0.00");
        GoodTrackAdapter goodTrackAdapter = new GoodTrackAdapter(context);
        rv_good_track.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // The adapter receives whatever list traceList holds at this moment. It is the same list
        // whose positions onPictureClick and onImChatClick index into.
        goodTrackAdapter.setData(traceList);
        rv_good_track.setAdapter(goodTrackAdapter);

        goodTrackAdapter.setGoodTrackClickListener(this);
        // Collapsing hides the full list and the float button and shows the summary again.
        // Resetting "first" lets the next visible event refill the summary from traceList.
        ll_store_away.setCallback(new FloatButtonLayout.Callback() {
            @Override
            public void onClickFloatButton() {
                rv_good_track.setVisibility(View.GONE);
                ll_store_away.setVisibility(View.GONE);
                ll_default.setVisibility(View.VISIBLE);
                first = true;


            }
        });

        // Unfolding is the reverse of the float button action. Clearing "first" means a later
        // visible event will not fold the list back into the summary.
        ll_unfold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and end calls wrap the click body, and the Sensors tracking call comes
                // after them. The other click handlers here follow the same order.
                MethodInfo.onClickEventEnter(v, GoodTrackFragment.class);
                rv_good_track.setVisibility(View.VISIBLE);
                ll_store_away.setVisibility(View.VISIBLE);
                ll_default.setVisibility(View.GONE);
                first = false;
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Index 0 and the last index become the start and end rows. Callers must make sure the list is
     * not empty; onVisibilityChanged only calls this with three or more records.
     */
    private void setDefault(List<GoodTrackRes.GoodTrackResponse.DataDTO.TraceListDTO> traceList) {
        setStartData(traceList.get(0));
        setEndData(traceList.get(traceList.size() - 1));


    }

    /**
     * Fills the end row of the summary from one record and wires its two icons to that record. The
     * listeners capture dataBean, so clicks always act on the record shown at the time of binding.
     */
    private void setEndData(final GoodTrackRes.GoodTrackResponse.DataDTO.TraceListDTO dataBean) {
        try {
            String strScantime = dataBean.getScanTime();
            strScantime = strScantime.replace("-", "/");
            // For a time shaped like yyyy-MM-dd HH:mm:ss, the replace gives yyyy/MM/dd HH:mm:ss.
            // Characters 5–9 are then "MM/dd" and the rest is " HH:mm:ss", which is trimmed. A
            // null or shorter string throws, and the empty catch leaves both time views as they
            // were.
            String dateTime = strScantime.substring(5, 10);
            String second = strScantime.substring(10, strScantime.length());
            tv_end_time.setText(dateTime.trim());
            tv_end_time_second.setText(second.trim());
        } catch (Exception ex) {
        }
        tv_end_address.setText(dataBean.getTraceDesc());
        String volumeWeight = dataBean.getVolumeWeight();
        String weight = dataBean.getWeight();

        // A missing weight is shown as 0 kg rather than left blank. The volume weight below
        // follows the same rule.
        if (StringUtils.isEmpty(weight)) {
            tv_end_weight.setText("重量:0公斤");
        } else {
            tv_end_weight.setText("重量:" + weight + "公斤");
        }

        if (StringUtils.isEmpty(volumeWeight)) {
            tv_end_volume.setText("计泡:0公斤");
        } else {
            tv_end_volume.setText("计泡:" + volumeWeight + "公斤");
        }
        String grpShipId = dataBean.getGrpShipId();
        // The big package number line is hidden when there is no group ship id. It is shown only
        // when there is a value.
        if (StringUtils.isEmpty(grpShipId)) {
            tv_end_big_mail_no.setVisibility(View.GONE);
        } else {
            tv_end_big_mail_no.setVisibility(View.VISIBLE);
            tv_end_big_mail_no.setText("大包号:" + grpShipId);
        }

        String sealId = dataBean.getSealId();
        // The picture icon shows only for the seal ids "TP" or "CZTP".
        if(StringUtils.equals("TP",sealId)||StringUtils.equals("CZTP",sealId)){
            iv_end_icon.setVisibility(View.VISIBLE);
        }else{
            iv_end_icon.setVisibility(View.GONE);
        }

        String scanType = dataBean.getScanType();
        // The message icon shows only for scan types 10 (signing) and 14 (pickup scan), the same
        // types that set signSite and receiveSite.
        if(StringUtils.equals("10",scanType)||StringUtils.equals("14",scanType)){
            iv_end_message_icon.setVisibility(View.VISIBLE);
        }else{
            iv_end_message_icon.setVisibility(View.GONE);
        }

        iv_end_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, GoodTrackFragment.class);
                // Taps within 2000 ms, checked with the "btn_commit_photo" key, are rejected with
                // a toast. The early return still closes the MethodInfo pair and reports the
                // click.
                if (CommonUtil.isFastDoubleClick(2000, "btn_commit_photo")) {
                    UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Scan types 10, 14 and 24 use downloadPictureData without a bag id. Every other
                // type uses getPictureData, which also takes getBagId.
                if (StringUtils.equals("10", dataBean.getScanType()) || StringUtils.equals("14", dataBean.getScanType()) || StringUtils.equals("24", dataBean.getScanType())) {
                    goodTrackManager.downloadPictureData(waybill, dataBean.getScanTime(), dataBean.getScanSite(), dataBean.getScanEmpId(), dataBean.getScanType(),
                            dataBean.getGunId(), dataBean.getDeliveryReceiptCode());
                } else {
                    goodTrackManager.getPictureData(waybill, dataBean.getScanTime(), dataBean.getScanSite(), dataBean.getScanEmpId(), dataBean.getScanType(),
                            dataBean.getGunId(), dataBean.getDeliveryReceiptCode(), dataBean.getBagId());
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        iv_end_message_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, GoodTrackFragment.class);
                // The chat request sends the pickup and signing sites collected in setList, plus
                // this record's scan site.
                goodTrackManager.getH5Url(waybill,receiveSite,signSite,dataBean.getScanSite());
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Fills the start row of the summary from one record, using the same rules as setEndData but
     * with the star_ views. Its listeners capture info, the record that was passed in.
     */
    private void setStartData(final GoodTrackRes.GoodTrackResponse.DataDTO.TraceListDTO info) {
        try {
            String strScantime = info.getScanTime();
            strScantime = strScantime.replace("-", "/");
            // Uses the same slicing as the end row. A scan time that is null or too short is
            // ignored by the empty catch, and the time text stays unchanged.
            String dateTime = strScantime.substring(5, 10);
            String second = strScantime.substring(10, strScantime.length());
            tv_star_time.setText(dateTime.trim());
            tv_star_time_second.setText(second.trim());
        } catch (Exception ex) {
        }
        tv_star_address.setText(info.getTraceDesc());
        String volumeWeight = info.getVolumeWeight();
        String weight = info.getWeight();

        if (StringUtils.isEmpty(weight)) {
            tv_star_weight.setText("重量:0公斤");
        } else {
            tv_star_weight.setText("重量:" + weight + "公斤");
        }

        if (StringUtils.isEmpty(volumeWeight)) {
            tv_star_volume.setText("计泡:0公斤");
        } else {
            tv_star_volume.setText("计泡:" + volumeWeight + "公斤");
        }
        String grpShipId = info.getGrpShipId();
        if (StringUtils.isEmpty(grpShipId)) {
            tv_star_big_mail_no.setVisibility(View.GONE);
        } else {
            tv_star_big_mail_no.setVisibility(View.VISIBLE);
            tv_star_big_mail_no.setText("大包号:" + grpShipId);
        }

        String sealId = info.getSealId();
        if(StringUtils.equals("TP",sealId)||StringUtils.equals("CZTP",sealId)){
            iv_star_icon.setVisibility(View.VISIBLE);
        }else{
            iv_star_icon.setVisibility(View.GONE);
        }
        String scanType = info.getScanType();
        if(StringUtils.equals("10",scanType)||StringUtils.equals("14",scanType)){
            iv_star_message_icon.setVisibility(View.VISIBLE);
        }else{
            iv_star_message_icon.setVisibility(View.GONE);
        }
        iv_star_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, GoodTrackFragment.class);
                if (CommonUtil.isFastDoubleClick(2000, "btn_commit_photo")) {
                    UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Uses the same scan type split as the end icon: 10, 14 and 24 go to
                // downloadPictureData, and the rest go to getPictureData with the bag id.
                if (StringUtils.equals("10", info.getScanType()) || StringUtils.equals("14", info.getScanType()) || StringUtils.equals("24", info.getScanType())) {
                    goodTrackManager.downloadPictureData(waybill, info.getScanTime(), info.getScanSite(), info.getScanEmpId(), info.getScanType(),
                            info.getGunId(), info.getDeliveryReceiptCode());
                } else {
                    goodTrackManager.getPictureData(waybill, info.getScanTime(), info.getScanSite(), info.getScanEmpId(), info.getScanType(),
                            info.getGunId(), info.getDeliveryReceiptCode(), info.getBagId());
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        iv_star_message_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, GoodTrackFragment.class);
                goodTrackManager.getH5Url(waybill,receiveSite,signSite,info.getScanSite());
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }


    /**
     * Stores the caller's list itself and reverses it in place, so the caller's list object is
     * reordered too. The site scan reads the records before the reverse, so when several records
     * share a type, the last one in the caller's order wins.
     */
    public void setList(List<GoodTrackRes.GoodTrackResponse.DataDTO.TraceListDTO> traceList, String waybillNo) {
        this.traceList = traceList;
        waybill = waybillNo;
        for (int i = 0; i < this.traceList.size(); i++) {
            String scanType =this.traceList.get(i).getScanType();
            if (StringUtils.equals("14", scanType)) {// 14:揽件扫描
                receiveSite = this.traceList.get(i).getScanSite();
            }
            if (StringUtils.equals("10", scanType)) {// 10:签收
                signSite = this.traceList.get(i).getScanSite();
            }
        }
        // After this step, index 0 holds the caller's last record. The summary's start row, the
        // adapter and the click positions all see this reversed order.
        Collections.reverse(this.traceList);
        if (rv_good_track != null && rv_good_track.getAdapter() instanceof GoodTrackAdapter) {
            ((GoodTrackAdapter) rv_good_track.getAdapter()).setData(this.traceList);
            rv_good_track.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * 调用图片接口
     *
     * @param iv_query
     * @param shipId
     * @param centerCode
     * @param scanTm
     */
    private void showPicture(final ImageView iv_query, String shipId, String centerCode, String scanTm) {
        // The loading indicator is shown here by hand, which is why isShowLoading returns false.
        // Each of the three callbacks hides it again.
        showLoading();
        MailNoInfoReq mailNoInfoReq = new MailNoInfoReq();
        MailNoInfoReq.MailNoDetailReqBean mailNoDetailReqBean = new MailNoInfoReq.MailNoDetailReqBean();
        mailNoDetailReqBean.setCompanyNo(userInfo.getCompany());
        mailNoDetailReqBean.setUserNo(userInfo.getEmpid());
        mailNoDetailReqBean.setMobile(userInfo.getMobile());
        mailNoDetailReqBean.setDeviceNo(userInfo.getDev1());
        mailNoDetailReqBean.setShipId(shipId);
        mailNoDetailReqBean.setCenterCode("" + centerCode);
        mailNoDetailReqBean.setScanTm(scanTm);
        mailNoInfoReq.setData(mailNoDetailReqBean);

        new HttpTask<MailNoInfoReq, PictureBase64Res>(context) {

            @Override
            public void onTrueMsg(MailNoInfoReq req, PictureBase64Res res) {
                GoodTrackFragment.this.hideLoading();
                // A picture is loaded only when the body exists, reports a result and carries
                // data. Every other case shows the same "picture not found" toast.
                if (CommonUtil.notNull(res.getBody()) && res.getBody().isResult() && CommonUtil.notNull(res.getBody().getData())) {
                    String strPic = res.getBody().getData();
                    if (!StringUtils.isEmpty(strPic)) {
                        Bitmap bitmap = Utils.Base64ToBitmap(strPic);
                        initPopupImage();
                        // Glide loads the decoded bitmap at 480×360 into showimage. That field is
                        // set by initPopupImage on the line above, so that call must come first.
                        Glide.with(PrisaLinRALVODEX.getContext())
                                .load(bitmap)
                                .override(480, 360)
                                .error(R.drawable.errow_camear_img)
                                .into(showimage);
                    } else {
                        UIUtils.showToastSafeCenter("未查找到图片");
                    }
                } else {
                    UIUtils.showToastSafeCenter("未查找到图片");
                }
            }

            @Override
            public void onFalseMsg(MailNoInfoReq req, PictureBase64Res res) {
                GoodTrackFragment.this.hideLoading();
                // Uses the server message when there is one, and a generic "picture not obtained"
                // toast when it is empty.
                if (StringUtils.isEmpty(res.getMsg())) {
                    UIUtils.showToastSafe("未获取到图片！");
                } else {
                    UIUtils.showToastSafe(res.getMsg());
                }
            }

            @Override
            public void onErrorMsg(MailNoInfoReq req) {
                GoodTrackFragment.this.hideLoading();
                UIUtils.showToastSafe("未获取到图片！");
            }

            @Override
            public boolean isShowLoading() {
                return false;
            }
        }.sendPostJsonAsyncRequest("C415", mailNoInfoReq, true);
    }


    /**
     * Builds a new full-screen focusable popup each time it is called and replaces
     * popupWindowImage and showimage. This method does not show the popup.
     */
    private void initPopupImage() {
        View contentView = getLayoutInflater().inflate(R.layout.activity_sign_popwimage, null);
        popupWindowImage = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);//设置宽高,获取焦点
        popupWindowImage.setFocusable(true);
        popupWindowImage.setOutsideTouchable(true);
        // The popup gets a partly transparent background drawable, and outside touch is enabled,
        // so a tap outside the image can dismiss it as well as the close button.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindowImage.setBackgroundDrawable(dw);//设置背景颜色
        showimage = (ImageView) contentView.findViewById(R.id.showimage);
        Button button = (Button) contentView.findViewById(R.id.class_bt);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, GoodTrackFragment.class);
                popupWindowImage.dismiss();  //隐藏自定义对话框
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onPictureClick(int position) {
        // Shares the same 2000 ms window and key string as the summary icon handlers.
        if (CommonUtil.isFastDoubleClick(2000, "btn_commit_photo")) {
            UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
            return;
        }
        if (!ListUtils.isEmpty(traceList)) {
            // position is used directly as an index into traceList, so it must fall inside the
            // list the adapter is showing.
            GoodTrackRes.GoodTrackResponse.DataDTO.TraceListDTO traceListBean = traceList.get(position);
            if (StringUtils.equals("10", traceListBean.getScanType()) || StringUtils.equals("14", traceListBean.getScanType()) || StringUtils.equals("24", traceListBean.getScanType())) {
                goodTrackManager.downloadPictureData(waybill, traceListBean.getScanTime(), traceListBean.getScanSite(), traceListBean.getScanEmpId(), traceListBean.getScanType(),
                        traceListBean.getGunId(), traceListBean.getDeliveryReceiptCode());
            } else {
                goodTrackManager.getPictureData(waybill, traceListBean.getScanTime(), traceListBean.getScanSite(), traceListBean.getScanEmpId(), traceListBean.getScanType(),
                        traceListBean.getGunId(), traceListBean.getDeliveryReceiptCode(), traceListBean.getBagId());
            }
        }
    }

    @Override
    public void onImChatClick(int position) {
        // The adapter passes the row's scan site here, despite the parameter's name, so it goes
        // on as the summary icons pass a record's scan site.
        goodTrackManager.getH5Url(waybill,receiveSite,signSite,position);
    }
}
