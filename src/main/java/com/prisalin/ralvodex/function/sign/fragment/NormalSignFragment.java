/*
 * Shows the details of one parcel, taken from the host activity, and lets the courier sign for it,
 * with an optional photo. onCreateView binds the views and fills them from the host's sign detail.
 * It then requests the parcel's notice-message records for the list at the bottom. The sign button
 * first handles a photo, if a photo broadcast arrived, and then calls checkPaymentThenSign, which
 * by order type asks for confirmation, queries the collection status or signs at once. submitSign
 * builds a scan record and either shows an intercept dialog or calls saveSignResult, which writes
 * local stores, posts events and finishes the activity. The chosen sign-type text, photoFinished
 * and photoPath carry state between these steps.
 */
package com.prisalin.ralvodex.function.sign.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.AppConstants;
import com.prisalin.ralvodex.common.app.enumeration.OrderType;
import com.prisalin.ralvodex.common.base.BaseApplication;
import com.prisalin.ralvodex.common.bean.info.InterceptNewInfo;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.bean.model.SignStreamModel;
import com.prisalin.ralvodex.common.bean.model.SignTypeListModel;
import com.prisalin.ralvodex.common.utils.IOUtils;
import com.prisalin.ralvodex.common.validate.BarCodeChecker;
import com.prisalin.ralvodex.common.db.InterceptInfoDao;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.InputTextHelper;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.MailNoClickHandler;
import com.prisalin.ralvodex.common.util.SafeHandler;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.louiscustomcamerademo.BitmapUtils2;
import com.prisalin.ralvodex.common.louiscustomcamerademo.CameraActivity;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.ui.adapter.CommonViewHolder;
import com.prisalin.ralvodex.common.ui.adapter.SelectableAdapter;
import com.prisalin.ralvodex.common.ui.fragment.LazyLoadFragment;
import com.prisalin.ralvodex.common.ui.view.BGAFlowLayout;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.function.distribution.db.DistributeInfoDao;
import com.prisalin.ralvodex.function.mytools.codstatus.CodShipStatusRequester;
import com.prisalin.ralvodex.function.mytools.dialog.CenterMenuDialog;
import com.prisalin.ralvodex.function.sign.activity.PhotographForSignActivity;
import com.prisalin.ralvodex.function.sign.activity.SignForDetailsListInActivity;
import com.prisalin.ralvodex.function.sign.db.SignListServer;
import com.prisalin.ralvodex.function.sign.db.SignService;
import com.prisalin.ralvodex.function.sign.db.SignStreamModelDao;
import com.prisalin.ralvodex.function.sign.db.SignTypeListService;
import com.prisalin.ralvodex.function.sign.net.SignDetailInfo;
import com.prisalin.ralvodex.function.sign.net.SmsRecordReq;
import com.prisalin.ralvodex.function.sign.net.SmsRecordRes;
import com.prisalin.ralvodex.function.upload.db.service.ScanGPSInfoService;

import org.greenrobot.eventbus.EventBus;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class NormalSignFragment extends LazyLoadFragment implements View.OnClickListener {

    /**
     * Device model string; a model containing "MX" opens PhotographForSignActivity instead of
     * CameraActivity.
     */
    private String deviceModel;
    /**
     * Receives the photo result; it is registered in findView on the application-level local
     * broadcast manager and unregistered in onDestroy.
     */
    private BroadcastReceiver mAdDownLoadReceiver;
    private TextView orderNumView, senderNameView, senderCityView, senderStreetView, receiverNameView, receiverCityView, receiverStreetView, receiverPhoneView,
            expressTypeView, articlesView, weightView, orderTypeView, reserveTimeView, allocTimeView;
    private TextView signTypeView;

    private LinearLayout expandMoreLayout, shrinkLayout;
    private LinearLayout reserveTimeLayout;
    private ImageView expandIcon, shrinkIcon;
    private String currentDate;
    /**
     * Toggle state of the extra-details section; it starts false, so the first toggle tap shows
     * the section.
     */
    private boolean expanded;

    /**
     * Rebuilt from the sign-type service on every tap on the sign-type view.
     */
    private ArrayList<String> selectedSignTypes;
    private UserInfo loginUser;
    private Context context;
    private UserInfo loginUserInfo;



    /**
     * Created in onUserHidden, written by saveSignResult and released in onDestroy.
     */
    private SignListServer signListServer;
    private PopupWindow signTypePopup;
    private SignService signService;
    private SignTypeListService signTypeService;

    /**
     * Name of the chip picked in the popup; "" means nothing is picked, and both the delete and
     * the cancel buttons reset it to that.
     */
    private String selectedType = "";
    private InterceptInfoDao interceptDao;
    private SignStreamModelDao signStreamDao;
    private EditText customValueInput;
    private BGAFlowLayout signStreamLayout;
    private TextView selectedTypeView;
    private RelativeLayout selectTypeLayout;
    private DistributeInfoDao distributeDao;

    /**
     * Borrowed from the host activity; it supplies the mail number and every receiver field shown.
     */
    private SignDetailInfo signDetail;

    //cod状态
    private CenterMenuDialog codStatusDialog;
    private boolean hasShipStatus;
    private UserInfo userForMobile;
    /**
     * Set by the broadcast receiver when the camera screen reports success; read by the sign
     * button and reset in submitSign.
     */
    private String photoPath;
    private boolean photoFinished = false;

    private MailNoClickHandler clipboardHelper;
    private List<String> pendingList;
    private TextView noticeView;
    private ListView smsRecordList;
    /**
     * Replaced with a new adapter on each successful record reply.
     */
    private SelectableAdapter<SmsRecordRes.SmsRecordResBean.DataBean> smsRecordAdapter;


    /**
     * Fragments need a public no-argument constructor so the system can recreate them; all setup
     * happens in onCreateView.
     */
    public NormalSignFragment() {
        // Required empty public constructor
    }

    /**
     * The lazy-load hook does nothing here; all data is loaded eagerly in onCreateView.
     */
    @Override
    protected void loadData() {

    }

    /**
     * Setup runs in a fixed order. findView must come first because onUserHidden writes to the
     * views it binds. onUserHidden must come before the record request because it sets
     * userForMobile and puts the mail number into orderNumView, which is then read back.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_normalsign,null,false);
        context = getActivity();
        loginUser = CommonUtils2.getCurrentUser();
        // Precondition: the host must be SignForDetailsListInActivity; any other host fails this
        // cast with a ClassCastException.
        signDetail = ((SignForDetailsListInActivity) getActivity()).signDetailInfo;
        // Looked up in the activity, not in this fragment's view; the sign-type popup is shown
        // against it.
        scanSignView = getActivity().findViewById(R.id.ll_scan_sign);
        deviceModel = android.os.Build.MODEL;
        interceptDao = new InterceptInfoDao();
        signStreamDao = new SignStreamModelDao(getActivity());
        signTypeService = new SignTypeListService(context);
        clipboardHelper = new MailNoClickHandler();
        // Built once with cancel and OK buttons and reused for every collection-status reply.
        codStatusDialog = new CenterMenuDialog(context, R.layout.dialog_cod_status, new int[]{R.id.btn_cancel,
                R.id.btn_ok});
        findView(view);
        onUserHidden();
        // onUserHidden has just written signDetail.mailNo here, so this checks that mail number;
        // an empty one skips the request and shows a toast.
        if (CommonUtils2.notNull(orderNumView.getText().toString())) {
            requestSmsRecords(orderNumView.getText().toString());
        } else {
            ToastUtils.showToastSafe("运单号不能为空");
        }


        return  view;
    }
    /**
     * Asks the server for the collection status of signDetail.mailNo and decides from the reply
     * whether to sign. When isStatus is true the dialog opens and the sign happens only if OK is
     * tapped; when it is false, submitSign runs at once. Only the status values "2" and "1" change
     * the dialog texts; any other value shows the dialog with the texts it already had. The
     * callback is attached after the request has been started.
     */
    private void onUserVisible() {
        CodShipStatusRequester codStatusRequester = new CodShipStatusRequester(context, loginUser.getCompany(),
                loginUser.getEmpid(), loginUser.getMobile(), loginUser.getDev1(), signDetail.mailNo,false);
        codStatusRequester.requestShipStatue();
        codStatusRequester.setLister(new CodShipStatusRequester.StatusCallback() {
            @Override
            public void getStatus(String status, boolean isStatus) {
                TextView infoView = (TextView) codStatusDialog.findViewById(R.id.tv_show_info);
                TextView okButton = (TextView) codStatusDialog.findViewById(R.id.btn_ok);
                hasShipStatus = isStatus;
                if (isStatus) {
                    codStatusDialog.show();
                    if (StringUtils2.equals(status, "2")) {
                        okButton.setText("继续");
                        infoView.setText("代收货款，请慎重处理!");
                    } else if (StringUtils2.equals(status, "1")) {
                        okButton.setText("确定");
                        infoView.setText("本单已收到扫码支付货款，请放心签收!");
                    }
                } else {
                    submitSign();
                }
                // The listener is replaced on each reply, so only the latest OK handler is active;
                // any other button does nothing here and the sign stays undone.
                codStatusDialog.setOnCenterItemClickListener(new CenterMenuDialog.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(CenterMenuDialog dialog, View view) {
                        switch (view.getId()) {
                            case R.id.btn_ok:
                                submitSign();
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });

    }

    /**
     * Wraps one reply's records in a new adapter, which the caller then sets on the list, so each
     * reply replaces the earlier one rather than adding to it. convert maps notice_type "sms" or
     * "voice" and status "0", "1" or "2" to labels. Any other value leaves that label's text
     * unchanged.
     */
    private void initSmsRecordAdapter(List<SmsRecordRes.SmsRecordResBean.DataBean> data) {
        smsRecordAdapter = new SelectableAdapter<SmsRecordRes.SmsRecordResBean.DataBean>(
                getActivity(), data, R.layout.item_record) {

            @Override
            public void convert(CommonViewHolder holder, SmsRecordRes.SmsRecordResBean.DataBean item, int position) {
                switch (item.getNotice_type()) {
                    case "sms":
                        holder.setText(R.id.tv_type, "派件通知短信:");
                        break;
                    case "voice":
                        holder.setText(R.id.tv_type, "派件通知语音:");
                        break;
                }
                holder.setText(R.id.tv_time, item.getSend_time());
                switch (item.getStatus()) {
                    case "0":
                        holder.setText(R.id.tv_status, "发送失败");
                        break;
                    case "1":
                        holder.setText(R.id.tv_status, "发送成功");
                        break;
                    case "2":
                        holder.setText(R.id.tv_status, "已发送");
                        break;
                }
            }
        };
    }

    /**
     * Binds the views and makes this fragment the click handler for the expand, photo and sign
     * controls. It also registers the photo-result receiver and sizes the record list. It creates
     * distributeDao, which onUserHidden checks before it fills the views.
     */
    private void findView(View view) {
        signTypeView = (TextView) view.findViewById(R.id.tv_normal_sign_type);
        noticeView = (TextView) view.findViewById(R.id.tv_notice);
        smsRecordList = (ListView) view.findViewById(R.id.lv_sms_record);

        expandMoreLayout = (LinearLayout) view.findViewById(R.id.ll_expand_more);
        expandMoreLayout.setOnClickListener(this);
        shrinkLayout = (LinearLayout) view.findViewById(R.id.ll_expand_shirnk);
        shrinkLayout.setOnClickListener(this);
        ImageView btnSelPhoto = (ImageView) view.findViewById(R.id.turnon_photo);
        btnSelPhoto.setOnClickListener(this);

        // onUserHidden replaces this listener later, so taps on the sign-type view reach that
        // inner listener and never reach onClick.
        signTypeView.setOnClickListener(this);

        expandIcon = (ImageView) view.findViewById(R.id.iv_expand);
        shrinkIcon = (ImageView) view.findViewById(R.id.iv_shirnk);

        orderNumView = (TextView) view.findViewById(R.id.tv_order_num);
        senderNameView = (TextView) view.findViewById(R.id.tv_sender_name);
        senderCityView = (TextView) view.findViewById(R.id.tv_sender_address_city);
        senderStreetView = (TextView) view.findViewById(R.id.tv_sender_address_street);
        receiverCityView = (TextView) view.findViewById(R.id.tv_receiver_address_city);
        receiverStreetView = (TextView) view.findViewById(R.id.tv_receiver_address_street);
        receiverNameView = (TextView) view.findViewById(R.id.tv_receiver_name);
        expressTypeView = (TextView) view.findViewById(R.id.tv_expres_type);
        articlesView = (TextView) view.findViewById(R.id.tv_articles_sent);
        weightView = (TextView) view.findViewById(R.id.tv_order_weight);
        orderTypeView = (TextView) view.findViewById(R.id.tv_order_type);
        allocTimeView = (TextView) view.findViewById(R.id.tv_Alloc_time);
        reserveTimeLayout = (LinearLayout) view.findViewById(R.id.ll_reserve_time);
        reserveTimeView = (TextView) view.findViewById(R.id.tv_reserve_time);
        LinearLayout tv_sign = (LinearLayout) view.findViewById(R.id.tv_sign);
        receiverPhoneView = (TextView) view.findViewById(R.id.tv_receiver_phone);
        tv_sign.setOnClickListener(this);
        distributeDao = new DistributeInfoDao(context);

        // Extra "TRUE" marks the photo as done and stores its path for the sign button. Any other
        // value asks for a new photo and leaves the earlier photo state as it was.
        mAdDownLoadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent intent) {
                if (intent.getAction().equals("com.prisalin.IS_PHOTOGRAPH_FINISHED")) {
                    String fk = intent.getStringExtra("is_photograph_finish");
                    LogUtils2.i("guangbofanhui1", fk);
                    if (fk.equals("TRUE")) {
                        photoFinished = true;
                        photoPath = intent.getStringExtra("photoPathss");
                    } else {
                        ToastUtils.showToastSafe("请重新拍照!");
                    }
                }
            }
        };
        IntentFilter mAdFilter = new IntentFilter("com.prisalin.IS_PHOTOGRAPH_FINISHED");
        // Registered on the application's manager rather than the activity's lifetime, so it must
        // be removed explicitly; onDestroy does that.
        LocalBroadcastManager.getInstance(BaseApplication.getApplication()).registerReceiver(mAdDownLoadReceiver,
                mAdFilter);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 按屏幕高度设置短信记录列表的高度
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) smsRecordList
                .getLayoutParams();
        linearParams.height = ToastUtils.dip2px(getActivity().getApplicationContext(),
                (ToastUtils.px2dip(getActivity().getApplicationContext(), dm.heightPixels)) - 395);
        smsRecordList.setLayoutParams(linearParams);
    }

    /**
     * Posts request code C136 with the courier's mobile and the mail number;
     * smsRecordCallback.onTrueMsg handles the reply. userForMobile must already be set, and
     * onUserHidden sets it.
     */
    private void requestSmsRecords(String mailNo) {
        SmsRecordReq req = new SmsRecordReq();
        req.setData(new SmsRecordReq.SmsRecordReqBean(userForMobile.getMobile(), mailNo));
        smsRecordCallback.sendPostStringAsyncRequest("C136", req, true);
    }
    /**
     * Creates the sign services, reads the current user and fills the detail views from
     * signDetail, using placeholder text for empty fields. The sender, express type, article and
     * weight views always get placeholders. It also installs the sign-type picker, shows the
     * reserve-time row when a reserve record exists, and sets up the underlined mail number with
     * clipboardHelper's long-click handler.
     */
    private void onUserHidden() {
        userForMobile = CommonUtils2.getCurrentUser();
        signService = new SignService(context);
        signListServer = new SignListServer(context);
        loginUserInfo = CommonUtils2.getCurrentUser();
        shrinkLayout.setOnClickListener(this);
        // distributeDao is assigned in findView, so this fill runs whenever findView ran first.
        if (distributeDao != null) {
            orderNumView.setText(signDetail.mailNo);
            senderNameView.setText("未知寄件人");
            senderCityView.setText("未知地址");
            senderStreetView.setText("");
            if(StringUtils2.isEmpty(signDetail.recName)){
               receiverNameView.setText("未知收件人");
            }else{
                receiverNameView.setText(signDetail.recName);
            }
            if(StringUtils2.isEmpty(signDetail.recCity)){
                receiverCityView.setText("未知地址");
            }else{
                receiverCityView.setText(signDetail.recCity);
            }
            if(StringUtils2.isEmpty(signDetail.recStreet)){
                receiverStreetView.setText("未知地址");
            }else if(signDetail.recStreet.contains(",")){
                String[] recStreets=signDetail.recStreet.split(",");
                if(3 < recStreets.length){
                    receiverStreetView.setText(recStreets[0]+ "," + recStreets[1]+ ","+recStreets[2] +"\n"+recStreets[3]);
                }else{
                    receiverStreetView.setText(signDetail.recStreet);
                }
            }else{
                receiverStreetView.setText(signDetail.recStreet);
            }
            if(!TextUtils.isEmpty(signDetail.recTel)){
                receiverPhoneView.setText(signDetail.recTel);
            }

            expressTypeView.setText("未知");
            articlesView.setText("未知");
            weightView.setText("未知");
            orderTypeView.setText(OrderType.getDes(signDetail.orderType));
            if(StringUtils2.isEmpty(signDetail.allocTime)){
                allocTimeView.setText("未知");
            }else{
                allocTimeView.setText(signDetail.allocTime);
            }
            // Replaces the listener set in findView. Of the types returned by
            // getSignTypeListByStatus(0), only those equal to "本人" pass both checks, so the list
            // is empty or holds only that name; for example, [本人, 自定义, 其他] gives [本人]. An empty
            // list calls reminderDialog instead of opening the popup.
            signTypeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    List<SignTypeListModel> signTypeListModels = signTypeService.getSignTypeListByStatus(0);
                    selectedSignTypes = new ArrayList<>();
                    for (SignTypeListModel signTypeListModel : signTypeListModels) {
                        if (!"自定义".equals(signTypeListModel.getSignType())) {
                            if ("本人".equals(signTypeListModel.getSignType())) {
                                selectedSignTypes.add(signTypeListModel.getSignType());
                            }
                        }
                    }
                    if (ListUtils2.isEmpty(selectedSignTypes)) {
                        reminderDialog(context, getResources().getString(R.string.normal_sign));
                    } else {
                        hideKeyboard();
                        // 展示签收方式
                        showSignTypePopup(selectedSignTypes);
                        // showSignTypePopup creates signTypePopup, so it must run before this
                        // call; the popup is placed at the bottom centre of scanSignView's window.
                        signTypePopup.showAtLocation(scanSignView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            // Only the first record is used. Remark text that splits on one space into exactly two
            // parts keeps the second part, and text of any other shape is kept whole. For example,
            // "X Y" becomes "Y" followed by the fixed reward and fine note.
            List<InterceptNewInfo> interceptNewInfoList = interceptDao.findReserveInfo(signDetail.mailNo);
            if (!ListUtils2.isEmpty(interceptNewInfoList)) {
                reserveTimeLayout.setVisibility(View.VISIBLE);
                String remarkInfo = interceptNewInfoList.get(0).getRemarkInfo();
                String[] split = StringUtils2.splitByOneSpace(remarkInfo);
                if (split != null && 2 == split.length) {
                    remarkInfo = split[1];
                }
                remarkInfo += "  " + "奖励3元" + "  " + "未按时将罚款10元";
                reserveTimeView.setText(remarkInfo);
            } else {
                reserveTimeLayout.setVisibility(View.GONE);
            }

            orderNumView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//增加下划线
            orderNumView.getPaint().setAntiAlias(true);//设置抗锯齿
            clipboardHelper.setData(context, orderNumView, signDetail.mailNo);
            clipboardHelper.setOnLongClick();

        }
    }

    /**
     * Builds a new full-screen, focusable popup on each call. Its translucent black background
     * dims the screen and, with outside touch on, lets a touch outside dismiss it. The popup and
     * the selection views must be assigned before the chips are added, since createSignTypeChip
     * calls signTypePopup.update() and the chip handlers use those views.
     */
    @SuppressLint("InflateParams")
    private void showSignTypePopup(List<String> signTypeList) {
        // 加载popupWindow要展示的视图
        View view = getActivity().getLayoutInflater().inflate(R.layout.popupwin_scan_sign_type, null);
        // 构造popupWindow，并设置大小与属性
        signTypePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        signTypePopup.setFocusable(true);
        signTypePopup.setOutsideTouchable(true);
        // popupWindow弹出时背景变暗
        ColorDrawable colorDrawable = new ColorDrawable(0xb0000000);
        signTypePopup.setBackgroundDrawable(colorDrawable);

        // 初始化view
        Button selCancel = (Button) view.findViewById(R.id.btn_cancel);
        Button selEnsure = (Button) view.findViewById(R.id.btn_ensure);
        selectTypeLayout = (RelativeLayout) view.findViewById(R.id.rl_sel_type);
        selectedTypeView = (TextView) view.findViewById(R.id.tv_sel_type);
        Button selDeleteType = (Button) view.findViewById(R.id.btn_delete);
        signStreamLayout = (BGAFlowLayout) view.findViewById(R.id.fl_sign_scan_stream);
        customValueInput = (EditText) view.findViewById(R.id.customValue);
        customValueInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)}); //添加输入字符限制
        addSignTypeChips(signStreamLayout, signTypeList);
        // Clears the choice but leaves the highlighted chip selected. If confirm is tapped
        // afterwards, selectedType is "", so the sign-type text becomes empty and the sign button
        // then rejects it.
        selDeleteType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                selectTypeLayout.setVisibility(View.GONE);
                selectedType = "";
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        selCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                selectedType = "";
                signTypePopup.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Checks run in order. A custom choice with blank text is rejected. Emoji in the input
        // then end the click with no change; this check reads the input even when a normal chip is
        // picked. Otherwise the sign-type view gets the trimmed custom text or the chip name.
        selEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if ("自定义".equalsIgnoreCase(selectedType) && "".equalsIgnoreCase(customValueInput.getText().toString().trim())) {
                    ToastUtils.showToastSafe("请选择类型");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (InputTextHelper.hasEmoji("输入内容", customValueInput.getText().toString().trim())) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if ("自定义".equalsIgnoreCase(selectedType)) {
                    signTypeView.setText(customValueInput.getText().toString().trim());

                } else {
                    signTypeView.setText(selectedType);
                }
                signTypePopup.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
    /**
     * 添加签收方式选项
     */
    private void addSignTypeChips(BGAFlowLayout layout, List<String> signTypeList) {
        // Each chip goes in at index getChildCount()-1, just before the layout's current last
        // child, so a child already at the end stays last and the chips keep list order ahead of
        // it. On an empty layout the index is -1, which ViewGroup.addView treats as append. An
        // empty list only shows a toast.
        if (!ListUtils2.isEmpty(signTypeList)) {

            int size = signTypeList.size();
            for (int i = 0; i < size; i++) {
                String signType = signTypeList.get(i);
                layout.addView(createSignTypeChip(signType), layout.getChildCount() - 1,
                        new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));


            }
        } else {
            ToastUtils.showToastSafe("请下载类型信息");

        }

    }

    /**
     * Default chip text colour, reloaded by each createSignTypeChip call and restored on the
     * previously selected chip when another one is picked.
     */
    private ColorStateList chipTextColor;
    /**
     * The highlighted chip; each click clears the previous one first, so at most one chip is
     * selected at a time.
     */
    private TextView selectedChip;

    /**
     * Builds a single-line chip with end ellipsis, 40 px side padding and 9 dp vertical padding.
     */
    private TextView createSignTypeChip(String name) {
        chipTextColor = getActivity().getResources().getColorStateList(R.color.prisalin_text_gray);
        TextView tv = new TextView(getActivity());
        tv.setTextColor(chipTextColor);
        tv.setBackgroundResource(R.drawable.sel_btn_yellow_white);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);

        int padding = BGAFlowLayout.dp2px(context, 9);
        tv.setPadding(40, padding, 40, padding);

        tv.setText(name);
        // A tap clears the previous chip's highlight, highlights this chip and stores its name in
        // selectedType. Picking "自定义" shows the text input and hides both the chip layout and the
        // selected row; any other chip shows the chips and hides the input.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                selectTypeLayout.setVisibility(View.VISIBLE);
                selectedTypeView.setText(name);
                if (selectedChip != null) {
                    selectedChip.setSelected(false);
                    selectedChip.setTextColor(chipTextColor);
                }
                tv.setTextColor(Color.parseColor("#744c22"));
                tv.setSelected(true);
                selectedChip = tv;
                selectedType = name;
                if ("自定义".equalsIgnoreCase(selectedType)) {
                    customValueInput.setVisibility(View.VISIBLE);
                    selectTypeLayout.setVisibility(View.GONE);
                    signStreamLayout.setVisibility(View.GONE);

                } else {
                    customValueInput.setVisibility(View.GONE);
                    signStreamLayout.setVisibility(View.VISIBLE);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Needs signTypePopup to exist already; showSignTypePopup creates it before any chip is
        // added.
        signTypePopup.update();
        return tv;
    }

    private View scanSignView;

    /**
     * Handles the sign, photo and expand-toggle controls. Each early return calls onClickEventExit
     * first, so every enter call is paired with an exit call.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_sign:
                // Blank sign-type text stops the sign; in this class only the popup's confirm
                // button sets that text.
                if("".equals(signTypeView.getText().toString().trim())){
                    ToastUtils.showToastSafe("请选择签收类型！");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // 处理拍照和签收确认
                if (photoFinished) {//判断是否拍照
                    if (!TextUtils.isEmpty(photoPath)) {
                        if (new File(photoPath).exists()) {

                            File photoFile = new File(photoPath);
                            LogUtils2.i("Compressorpath：", photoFile.getPath() + "...." + "dd.." + photoPath);

                            // Compressor scales the photo to fit within 320 by 240 at JPEG quality
                            // 75 and writes the result into the public Pictures directory.
                            File compressedImage = new Compressor.Builder(getActivity())
                                    .setMaxWidth(320)
                                    .setMaxHeight(240)
                                    .setQuality(75)
                                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                    .setDestinationDirectoryPath(
                                            Environment.getExternalStoragePublicDirectory(
                                                    Environment.DIRECTORY_PICTURES).getAbsolutePath())
                                    .build()
                                    .compressToFile(photoFile);

                            Bitmap bitmap = decodeBitmapFile(compressedImage);
                            LogUtils2.i("Compressor002",
                                    "Compressed image save in " + compressedImage.getPath() + "..." + BitmapUtils2.getReadableFileSize(compressedImage.length()));
                            // The Base64 string is taken before the bitmap is recycled, because
                            // recycling frees its pixel memory.
                            String  bitMapStr = BitmapUtils2.bitmapToBase64(bitmap);
                            if (bitmap != null&&!bitmap.isRecycled()){
                                bitmap.recycle();
                            }

                            LogUtils2.i("Compressor001：", (bitmap != null ? bitmap.getByteCount() / 1024 : 0) + "...." + "dd..");

                            // Stores the Base64 image paired with the mail number; submitSign
                            // later puts the same mail number into the scan record's picture
                            // field.
                            signStreamDao.addSignStreamModel(new SignStreamModel(
                                    signDetail.mailNo,
                                    bitMapStr));
                            SharedPrefs.getInstance().setBooleanValue(SharedPrefs.PrefKeys.isPhoto, false);
                            // Posting refreshWhat to messageHandler runs checkPaymentThenSign from
                            // the message queue instead of inside this click.
                            Message msg = new Message();
                            msg.what = refreshWhat;
                            messageHandler.sendMessage(msg);

                        } else {
                            ToastUtils.showToastSafe("图片加载失败");
                            NBSEventTraceEngine.onClickEventExit();
                            return;
                        }

                    } else {

                        ToastUtils.showToastSafe("图片加载失败");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }

                } else {
                    checkPaymentThenSign();
                }
                break;
            case R.id.turnon_photo:
                // 开启摄像头
                Intent goCamera = null;
                // Models containing "MX" use PhotographForSignActivity and others use
                // CameraActivity; both get the mail number as picID, and the receiver from
                // findView listens for the result.
                if (deviceModel.contains("MX")) {
                    goCamera = new Intent(getActivity(), PhotographForSignActivity.class);
                } else {
                    goCamera = new Intent(getActivity(), CameraActivity.class);
                }
                Bundle bundle = new Bundle();
                bundle.putString("picID", signDetail.mailNo);
                goCamera.putExtras(bundle);
                startActivity(goCamera);
                break;
            // Each tap flips expanded, either showing the extra details with the shrink icon or
            // hiding them with the expand icon. INVISIBLE keeps the hidden icon's space, so the
            // row does not shift.
            case R.id.ll_expand_shirnk:
                if (!expanded) {
                    // 标记已展开
                    expanded = true;
                    expandMoreLayout.setVisibility(View.VISIBLE);
                    expandIcon.setVisibility(View.INVISIBLE);
                    shrinkIcon.setVisibility(View.VISIBLE);
                } else {
                    // 标记已收起
                    expanded = false;
                    expandMoreLayout.setVisibility(View.GONE);
                    expandIcon.setVisibility(View.VISIBLE);
                    shrinkIcon.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * A mail number that passes BarCodeChecker gives shipId as its first 13 characters and a batch
     * ID from getBatchID; otherwise both stay empty. interceptIfNeeded and saveSignResult receive
     * shipId, not the full mail number.
     */
    private void submitSign() {
        String mailNo = signDetail.mailNo;
        String batchId = "";
        String shipId = "";
        if (BarCodeChecker.checkBarCode(mailNo)) {
            batchId = CommonUtils2.getBatchID(mailNo);
            shipId = mailNo.substring(0, 13);
        }
        // 封装签收的扫描实体
        ScanModel scanModel = new ScanModel();
        scanModel.setShipID(shipId);
        scanModel.setBtchID(batchId);
        scanModel.setLoginAccount(loginUserInfo.getMobile());
        scanModel.setIsUploaded(0);
        scanModel.setScanType(10);
        scanModel.setRmkID("1");
        scanModel.setScanSite(loginUser.getCompany());
        scanModel.setScanEmp(loginUser.getEmpid());
        // One currentDate fills all four time fields, and saveSignResult also passes it to
        // addOrUpdateScanModel, so every time in the record matches.
        currentDate = DateUtils.getCurrentDate(DateUtils.DATE_TIME_PATTERN);
        scanModel.setUpdateTime(currentDate);
        scanModel.setUploadTime(scanModel.getUpdateTime());
        scanModel.setCreateTime(scanModel.getUpdateTime());
        scanModel.setScanTime(scanModel.getUpdateTime());
        scanModel.setDelvEmp(loginUser.getEmpid());
        scanModel.setTransTyp("12");
        // The customer name field carries the chosen sign-type text.
        scanModel.setCustName(signTypeView.getText().toString());
        // A photo sign stores the mail number as the picture key and resets photoFinished, so the
        // next sign needs a new photo.
        if (photoFinished) {
            scanModel.setScanPic(signDetail.mailNo);
            photoFinished = false;

        }

        // When an intercept record exists, the save waits for the dialog tap; otherwise it happens
        // here at once.
        if (!interceptIfNeeded(shipId, scanModel)) {
            saveSignResult(shipId, scanModel);
        }
    }

    /**
     * Success needs both the distribution update and the scan save. Only then are the GPS record,
     * result code 22, the sign events and finish() done. The refresh event at the end is posted
     * on success and failure alike; the not-uploaded count rises only when the scan was saved.
     */
    private void saveSignResult(String mailNo, ScanModel scanModel) {
        // Both stores are written before either result is checked, so a failed distribution update
        // still leaves the scan saved.
        boolean updateResult = signService.updateDistriByMailNo(mailNo, 1);
        boolean isAdded = signListServer.addOrUpdateScanModel(scanModel, currentDate);
        if (updateResult && isAdded) {
            // 签收成功后，封装数据保存，记录签收的GPS信息
            ScanGPSInfoService scanGPSInfoService = new ScanGPSInfoService(ToastUtils.getContext());
            scanGPSInfoService.addScanGPSInfo(mailNo, "10");

            ToastUtils.showToastDebug("操作成功！");
            Intent content = new Intent();
            content.putExtra("extra_mail_no", mailNo);
            // Returns result code 22 with extra_mail_no to the activity that started the host,
            // before the host finishes.
            getActivity().setResult(22, content);
            EventBus.getDefault().post(new TitledContent<String>("signMailNo", mailNo));
            EventBus.getDefault().post(new TitledContent<Integer>("signdatachange", 1));

            getActivity().finish();

        } else {
            ToastUtils.showToastDebug("操作失败！");
        }
        EventBus.getDefault().post(new TitledContent<Integer>("receiveAndSignSize", 1));
        // Increments the shared AppConstants.status and posts the new value, only when the scan
        // was saved.
        if (isAdded) {
            EventBus.getDefault().post(new TitledContent<Integer>("notUploadCount", ++AppConstants.status));
        }
    }

    /**
     * Returns true and shows a dialog that a touch outside cannot close when the intercept table
     * has records for this number. The save then waits for a tap on the intercept text, which sets
     * UDF2 to "lanjiejian", saves and finishes the activity. With no records it returns false and
     * submitSign saves directly.
     */
    private boolean interceptIfNeeded(String mailNo, ScanModel scanModel) {
        // 查询是否在拦截表中出理拦截件
        if (!ListUtils2.isEmpty(interceptDao.findInterceptInfo(mailNo))) {
            final CustomDialog2 dialog = new CustomDialog2(getActivity());
            LayoutInflater inflaterDl = LayoutInflater.from(getActivity());
            // 获取自定义布局
            View layout = inflaterDl.inflate(R.layout.layout_interecpt_dialog, null);
            TextView interceptSuc = (TextView) layout.findViewById(R.id.tv_intercept);
            TextView interceptNum = (TextView) layout.findViewById(R.id.tv_intercept_no);
            LinearLayout mLinearLayout = (LinearLayout) layout.findViewById(R.id.lin_sign_hint);
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(false);
            interceptNum.setText(mailNo);
            mLinearLayout.setVisibility(View.GONE);
            interceptSuc.setVisibility(View.VISIBLE);

            interceptSuc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    scanModel.setUDF2("lanjiejian");
                    saveSignResult(mailNo, scanModel);
                    dialog.dismiss();
                    getActivity().finish();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            dialog.show();
            return true;
        } else {
            return false;
        }
    }

    // 拍照签收处理完成后继续签收
    private final int refreshWhat = 3;
    /**
     * Routes the photo path's refreshWhat message to checkPaymentThenSign and ignores other codes.
     */
    private SafeHandler messageHandler = new SafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case refreshWhat:
                    checkPaymentThenSign();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Decodes the whole file at full size, with sample size 1, through its file descriptor. Any
     * exception is printed and gives null, and the stream is closed in finally either way.
     */
    private Bitmap decodeBitmapFile(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        Bitmap bitmap = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            if (fis != null) {
                bitmap = NBSBitmapFactoryInstrumentation.decodeFileDescriptor(fis.getFD(), null, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.close(fis);
        }
        return bitmap;
    }

    /**
     * 签收前先判断货款状态
     */
    private void checkPaymentThenSign() {
        // Chooses the path by order type, ignoring case: "topay" waits for confirmation in a
        // dialog, "cod" goes through the status request in onUserVisible, and anything else signs
        // at once. With no signDetail nothing happens.
        if (null != signDetail) {
            final CustomDialog2 dialog = new CustomDialog2(context);
            dialog.setTitle("提示");
            if ("topay".equalsIgnoreCase(signDetail.orderType)) {
                dialog.setMessage("到付件，请慎重处理");
                dialog.setPositiveButton(getString(R.string.update_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        submitSign();
                        dialog.dismiss();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                dialog.show();
            } else if ("cod".equalsIgnoreCase(signDetail.orderType)) {
                onUserVisible();
            } else {
                submitSign();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver from the same application-level manager it was registered on,
        // then passes each helper to the release utilities before the superclass teardown.
        LocalBroadcastManager.getInstance(BaseApplication.getApplication()).unregisterReceiver(mAdDownLoadReceiver);
        ListUtils2.releaseList(pendingList);
        CommonUtils2.release(signStreamDao);
        CommonUtils2.release(signListServer);
        CommonUtils2.release(distributeDao);
        CommonUtils2.release(signService);
        CommonUtils2.release(context);
        CommonUtils2.release(clipboardHelper);
        super.onDestroy();
    }

    /**
     * 处理短信发送记录解析
     */
    private final HttpTask2<SmsRecordReq, SmsRecordRes> smsRecordCallback = new HttpTask2<SmsRecordReq, SmsRecordRes>(getActivity()) {

        @Override
        public void onTrueMsg(SmsRecordReq req, SmsRecordRes res) {
            // A null body leaves the list and the notice as they were. A true result shows both
            // and binds a fresh adapter over the returned records. A false result hides them with
            // INVISIBLE, which keeps their layout space.
            SmsRecordRes.SmsRecordResBean body = res.getBody();
            if (CommonUtils2.notNull(body)) {
                if (body.isResult()) {
                    smsRecordList.setVisibility(View.VISIBLE);
                    noticeView.setVisibility(View.VISIBLE);
                    List<SmsRecordRes.SmsRecordResBean.DataBean> data = body.getData();
                    initSmsRecordAdapter(data);
                    smsRecordList.setAdapter(smsRecordAdapter);
                } else {
                    smsRecordList.setVisibility(View.INVISIBLE);
                    noticeView.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

}
