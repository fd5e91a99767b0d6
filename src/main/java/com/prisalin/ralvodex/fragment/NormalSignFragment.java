/*
 * Shows one shipment's sign-for details, loads the notices already sent for it, and records a
 * normal sign-off, with an optional photo. onCreateView reads the host activity's signDetailInfo
 * and calls findView to bind views, create the DAOs and register the photo broadcast receiver. It
 * then calls bindOrderInfo to fill the fields, set mobileUser and load sign types, and finally
 * calls requestSmsRecords, whose reply reaches smsHandler. The photo receiver sets photoTaken and
 * photoPath. The sign tap stores a compressed, base64-encoded photo when there is one, and
 * saveScanInfoAndFinish writes the scan record and closes the host activity. onDestroyView
 * unregisters the receiver that findView registered.
 */
package com.prisalin.ralvodex.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.flowlayout.BGAFlowLayout;

import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.PhotographForSignActivity;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.SignForDetailsListInActivity;
import com.prisalin.ralvodex.adapter.CommonAdapter;
import com.prisalin.ralvodex.adapter.ViewHolder;
import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.base.http.message.ResponseWrapper;
import com.prisalin.ralvodex.base.http.net.RequestCaller;
import com.prisalin.ralvodex.base.db.dao.ScanInfoDao;
import com.prisalin.ralvodex.base.db.dao.SignStreamDao;
import com.prisalin.ralvodex.base.db.dao.SignTypeDao;
import com.prisalin.ralvodex.base.db.dao.DistributeDao;
import com.prisalin.ralvodex.base.db.dao.InterceptDao;
import com.prisalin.ralvodex.base.db.SettingsStore;
import com.prisalin.ralvodex.base.db.SettingsStore.PrefKey;
import com.prisalin.ralvodex.base.db.bean.InterceptInfo;
import com.prisalin.ralvodex.base.db.bean.SignType;
import com.prisalin.ralvodex.base.db.bean.SignStreamInfo;
import com.prisalin.ralvodex.base.db.bean.ScanInfo;
import com.prisalin.ralvodex.base.db.model.SignDetailInfo;
import com.prisalin.ralvodex.common.BarCodeUtils;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.io.sms_record.SmsRecordReq;
import com.prisalin.ralvodex.io.sms_record.SmsRecordRes;
import com.prisalin.ralvodex.louiscustomcamerademo.CameraActivity;
import com.prisalin.ralvodex.louiscustomcamerademo.ImageUtils;
import com.prisalin.ralvodex.view.ContainsEmojiEditText;
import com.prisalin.ralvodex.widget.LazyLoadFragment;
import com.prisalin.ralvodex.widget.MessageDialog;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 正常签收.
 */
public class NormalSignFragment extends LazyLoadFragment implements View.OnClickListener {
    /**
     * Besides showing the order number, its text is the mail number that onCreateView checks and
     * sends in the C136 request, so bindOrderInfo must fill it first.
     */
    private TextView orderNumText;
    private TextView senderNameText;
    private TextView senderCityText;
    private TextView senderStreetText;
    private TextView receiverNameText;
    private TextView receiverCityText;
    private TextView receiverStreetText;
    private TextView expressTypeText;
    private TextView articlesSentText;
    private TextView orderWeightText;
    private TextView orderTypeText;
    private TextView allocTimeText;
    private TextView signTypeText;
    private TextView noticeText;
    private ImageView photoButton;
    private DisplayMetrics displayMetrics;
    private ListView smsRecordList;
    /**
     * 是否点击拍照.
     */
    private boolean photoTaken = false;
    /**
     * Rebuilt by showSmsRecords on every successful C136 reply; the list view only shows it once
     * smsHandler calls setAdapter.
     */
    private CommonAdapter<SmsRecordRes.SmsRecordResBean.DataBean> smsRecordAdapter;
    /**
     * All three users come from CommonUtils.getCurrentUser(). userInfo supplies the login account,
     * currentUser the scan site and employee, and mobileUser the mobile number sent with C136.
     */
    private UserInfo userInfo;
    private UserInfo currentUser;
    private UserInfo mobileUser;
    /**
     * Taken from the host activity in onCreateView; its mailNo drives the request, the photo id,
     * the stored photo stream and the scan record.
     */
    private SignDetailInfo signDetail;
    private BroadcastReceiver photoReceiver;
    /**
     * Set only by photoReceiver when the camera screen reports success; the sign tap checks that
     * the file still exists before compressing it.
     */
    private String photoPath;
    private DistributeDao distributeDao;
    private SignTypeDao signTypeDao;
    private ScanInfoDao scanInfoDao;
    private SignStreamDao signStreamDao;
    /**
     * The host activity, cast in onCreateView; it is finished after a successful sign that had no
     * interception.
     */
    private SignForDetailsListInActivity detailActivity;
    private Context context;
    private RelativeLayout selectTypeLayout;
    private TextView selectTypeText;
    private ContainsEmojiEditText customValueEdit;

    private LinearLayout expandMoreLayout;
    private LinearLayout expandShrinkLayout;
    private ImageView expandIcon;
    private ImageView shrinkIcon;
    /**
     * False while the expand-more section is hidden; each tap on ll_expand_shirnk flips it
     * together with the visibility of the section and the arrows.
     */
    private boolean expanded;
    private LinearLayout signLayout;
    /**
     * Names from signTypeDao.listNormalSignType(), rebuilt on each bindOrderInfo call; when it is
     * empty, tapping the type field shows a toast and no popup opens.
     */
    private List<String> signTypes;
    /**
     * A view in the host activity's layout (ll_scan_sign), used only as the window token and
     * anchor when the sign-type popup is shown.
     */
    private View anchorView;
    private PopupWindow signTypePopup;
    /**
     * The chip tapped last, kept so that the next tap can unselect it and restore textColor,
     * giving one highlighted chip at a time.
     */
    private TextView selectedTypeView;
    private List<ScanInfo> scanInfos;
    private ColorStateList textColor;
    private BGAFlowLayout signTypeFlowLayout;
    /**
     * Name of the tapped chip, or "" when nothing is chosen. The delete and cancel buttons reset
     * it, and the ensure button copies it, or the custom text, into signTypeText.
     */
    private String selectedType = "";
    private NormalSignFragment fragment;
    private File compressedFile;
    private List<SmsRecordRes.SmsRecordResBean.DataBean> smsRecords;
    public String deviceModel;
    /**
     * The id RequestCaller returns for the C136 call; smsHandler compares it with each reply's
     * request id and ignores replies to other requests.
     */
    private int smsRequestId;
    /**
     * The message code that finishHandler maps to saveScanInfoAndFinish.
     */
    private final int finishWhat = 3;

    /**
     * A Handler built without a Looper is bound to the creating thread's Looper. The sign tap
     * therefore posts finishWhat here and saveScanInfoAndFinish runs in a later message on that
     * loop, after the photo stream has been saved.
     */
    private Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case finishWhat:
                    saveScanInfoAndFinish();
                    break;
            }
        }
    };

    /**
     * Left empty; all loading happens in onCreateView.
     */
    @Override
    protected void lazyLoad() {

    }

    /**
     * findView registers photoReceiver each time the view is created, so it is unregistered here
     * to stop broadcasts from reaching a fragment whose views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(photoReceiver);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_normalsign, null, false);
        context = getActivity();
        fragment = this;
        // The cast needs the host to be SignForDetailsListInActivity; any other host throws
        // ClassCastException here.
        detailActivity = (SignForDetailsListInActivity) context;
        currentUser = CommonUtils.getCurrentUser();
        signDetail = ((SignForDetailsListInActivity) getActivity()).signDetailInfo;
        anchorView = getActivity().findViewById(R.id.ll_scan_sign);

        //获取手机型号
        deviceModel = Build.MODEL;
        signStreamDao = new SignStreamDao(getActivity());
        // The order matters: findView binds the views that bindOrderInfo writes to, and
        // bindOrderInfo sets mobileUser, which requestSmsRecords reads.
        findView(inflate);
        bindOrderInfo();
        // An empty order number skips the C136 request and only shows a toast, so the record list
        // keeps its layout default state.
        if (CommonUtils.notNull(orderNumText.getText().toString())) {
            //请求C136
            requestSmsRecords(orderNumText.getText().toString());
        } else {
            Toast.makeText(getActivity(), "运单号不能为空", Toast.LENGTH_LONG).show();
        }
        return inflate;
    }

    /**
     * Only builds the adapter; the caller must still attach it. notice_type values other than
     * "sms" and "voice", and status values other than "0" and "1", leave tv_type or tv_status as
     * they were.
     */
    private void showSmsRecords(List<SmsRecordRes.SmsRecordResBean.DataBean> list) {
        smsRecordAdapter = new CommonAdapter<SmsRecordRes.SmsRecordResBean.DataBean>(getActivity(), list, R.layout.item_record) {
            @Override
            public void convert(ViewHolder holder, SmsRecordRes.SmsRecordResBean.DataBean item, int position) {
                switch (item.getNotice_type()) {
                    case "sms":
                        holder.setText(R.id.tv_type, "派件通知短信");
                        break;
                    case "voice":
                        holder.setText(R.id.tv_type, "派件通知语音");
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
                }
            }
        };
    }

    /**
     * Binds every view, wires the click listeners to this fragment's onClick, creates the DAOs and
     * the photo receiver, and sizes the record list from the screen height.
     */
    private void findView(View view) {
        signTypeText  = (TextView) view.findViewById(R.id.tv_normal_sign_type);
        //短信提示
        noticeText = (TextView) view.findViewById(R.id.tv_notice);
        //短信记录
        smsRecordList = (ListView) view.findViewById(R.id.lv_sms_record);
        //展开箭头
        expandMoreLayout = (LinearLayout) view.findViewById(R.id.ll_expand_more);
        expandMoreLayout.setOnClickListener(this);
        //收缩箭头
        expandShrinkLayout = (LinearLayout) view.findViewById(R.id.ll_expand_shirnk);
        expandShrinkLayout.setOnClickListener(this);
        //拍照签收
        photoButton = (ImageView) view.findViewById(R.id.turnon_photo);
        photoButton.setOnClickListener(this);
        //签收类型
        signTypeText.setOnClickListener(this);
        //展开箭头图片
        expandIcon = (ImageView) view.findViewById(R.id.iv_expand);
        //收缩箭头图片
        shrinkIcon = (ImageView) view.findViewById(R.id.iv_shirnk);
        orderNumText = (TextView) view.findViewById(R.id.tv_order_num);
        senderNameText = (TextView) view.findViewById(R.id.tv_sender_name);
        senderCityText = (TextView) view.findViewById(R.id.tv_sender_address_city);
        senderStreetText = (TextView) view.findViewById(R.id.tv_sender_address_street);
        receiverCityText = (TextView) view.findViewById(R.id.tv_receiver_address_city);
        receiverStreetText = (TextView) view.findViewById(R.id.tv_receiver_address_street);
        receiverNameText = (TextView) view.findViewById(R.id.tv_receiver_name);
        expressTypeText = (TextView) view.findViewById(R.id.tv_expres_type);
        articlesSentText = (TextView) view.findViewById(R.id.tv_articles_sent);
        orderWeightText = (TextView) view.findViewById(R.id.tv_order_weight);
        orderTypeText = (TextView) view.findViewById(R.id.tv_order_type);
        allocTimeText = (TextView) view.findViewById(R.id.tv_Alloc_time);
        signLayout = (LinearLayout) view.findViewById(R.id.tv_sign);
        // tv_sign is a LinearLayout that acts as the sign button, handled by the R.id.tv_sign case
        // in onClick.
        signLayout.setOnClickListener(this);

        //初始化库
        scanInfoDao = new ScanInfoDao(context);
        distributeDao = new DistributeDao(context);
        signTypeDao = new SignTypeDao(context);
        scanInfos = new ArrayList<>();
        // The default chip text color, reapplied when a chip is unselected in createSignTypeView.
        textColor = getActivity().getBaseContext().getResources().getColorStateList(R.color.prisalin_text_gray);

        //初始化广播
        photoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.prisalin.IS_PHOTOGRAPH_FINISHED")) {
                    String is_finish_flag = intent.getStringExtra("is_photograph_finish");
                    Log.i("guangbofanhui1", is_finish_flag);

                    if (is_finish_flag.equals("TRUE")) {
                        photoTaken = true;
                        photoPath = intent.getStringExtra("photoPathss");
                        intent.getStringExtra("PhotoPicID");
                    } else {
                        Toast.makeText(getActivity(), "请重新拍照!", Toast.LENGTH_LONG).show();
                    }
                }
            }
        };
        // Registered through LocalBroadcastManager, so only broadcasts sent through the same
        // manager inside the app reach it.
        IntentFilter intentFilter = new IntentFilter("com.prisalin.IS_PHOTOGRAPH_FINISHED");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(photoReceiver, intentFilter);

        //按屏幕高度设置短信记录列表高度
        displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) smsRecordList.getLayoutParams();
        // Converts the screen height to dp, subtracts 395 and converts back to pixels. If the
        // helpers scale by density, a 1920 px screen at density 3 gives 640 dp, then 245 dp, then
        // a 735 px list.
        params.height = CommonUtils.dip2px(getActivity(), CommonUtils.px2dip(getActivity(), displayMetrics.heightPixels) - 395);
        smsRecordList.setLayoutParams(params);
    }

    /**
     * 请求C136获取短信记录.
     */
    private void requestSmsRecords(String mailNo) {
        SmsRecordReq smsRecordReq = new SmsRecordReq();
        smsRecordReq.setData(new SmsRecordReq.SmsRecordReqBean(mobileUser.getMobile(), mailNo));
        //提交请求
        smsRequestId = RequestCaller.getCaller().call("C136", smsRecordReq, smsHandler, true);
    }

    /**
     * Handles only what 2, and only for the current smsRequestId. A failed call or a null body
     * changes nothing. A true result shows the list and the notice; a false result hides both with
     * INVISIBLE, which keeps their space, and shows a toast.
     */
    private Handler smsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //C136短信记录
                case 2:
                    ResponseWrapper responseWrapper = (ResponseWrapper) msg.obj;
                    if (smsRequestId == responseWrapper.getReqID()) {
                        if (responseWrapper.getParam() != null && responseWrapper.getParam().isSuccess()) {
                            SmsRecordRes.SmsRecordResBean smsRecordResBean = (SmsRecordRes.SmsRecordResBean) responseWrapper.getParam().getBody();
                            //报文不为空
                            if (CommonUtils.notNull(smsRecordResBean)) {
                                if (smsRecordResBean.isResult()) {
                                    smsRecordList.setVisibility(View.VISIBLE);
                                    noticeText.setVisibility(View.VISIBLE);
                                    smsRecords = smsRecordResBean.getData();
                                    showSmsRecords(smsRecords);
                                    smsRecordList.setAdapter(smsRecordAdapter);
                                } else {
                                    smsRecordList.setVisibility(View.INVISIBLE);
                                    noticeText.setVisibility(View.INVISIBLE);
                                    Toast.makeText(getActivity(), "没有短信通知记录", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }

            }
        }
    };


    /**
     * Fills the order fields from signDetail. Sender, express type, articles and weight always
     * show the unknown placeholder. Receiver name, city, street and allocation time fall back to
     * placeholders when they are null or empty. distributeDao is created in findView, so the
     * branch runs only after findView.
     */
    private void bindOrderInfo() {
        //当前用户信息
        mobileUser = CommonUtils.getCurrentUser();
        signTypeDao = new SignTypeDao(context);
        userInfo = CommonUtils.getCurrentUser();
        expandShrinkLayout.setOnClickListener(this);

        if (distributeDao != null) {
            orderNumText.setText(signDetail.mailNo);
            senderNameText.setText("未知");
            senderCityText.setText("未知");
            senderStreetText.setText("未知");
            if (signDetail.recName != null && !"".equals(signDetail.recName)) {
                receiverNameText.setText(signDetail.recName);
            } else {
                receiverNameText.setText("未知收件人");
            }

            if (signDetail.recCity != null && !"".equals(signDetail.recCity)) {
                receiverCityText.setText(signDetail.recCity);
            } else {
                receiverCityText.setText("未知地址");
            }

            if (signDetail.recStreet != null && !"".equals(signDetail.recStreet)) {
                receiverStreetText.setText(signDetail.recStreet);
            } else {
                receiverStreetText.setText("未知街道");
            }
            expressTypeText.setText("未知");
            articlesSentText.setText("未知");
            orderWeightText.setText("未知");
            // A null order type is treated as "" and shown as ordinary, the same as "pt"; any
            // unlisted code shows as other. For example "cod" gives order_type_cod and "xyz" gives
            // order_type_other.
            String orderType = signDetail.orderType;
            if (orderType == null) {
                orderType = "";
            }
            String orderTypeStr;
            switch (orderType) {
                case "pt":
                case "":
                    orderTypeStr = getString(R.string.order_type_ordinary);
                    break;
                case "bland":
                    orderTypeStr = getString(R.string.order_type_line);
                    break;
                case "cod":
                    orderTypeStr = getString(R.string.order_type_cod);
                    break;
                case "limit":
                    orderTypeStr = getString(R.string.order_type_time_limit);
                    break;
                case "ensure":
                    orderTypeStr = getString(R.string.order_type_express);
                    break;
                case "reverse":
                    orderTypeStr = getString(R.string.order_type_reverse);
                    break;
                case "oto":
                    orderTypeStr = getString(R.string.order_type_oto);
                    break;
                case "insured":
                    orderTypeStr = getString(R.string.order_type_insured);
                    break;
                case "topay":
                    orderTypeStr = getString(R.string.order_type_topay);
                    break;
               default:
                    orderTypeStr = getString(R.string.order_type_other);
                    break;
            }
            orderTypeText.setText(orderTypeStr);
            if (signDetail.allocTime != null && !"".equals(signDetail.allocTime)) {
                allocTimeText.setText(signDetail.allocTime);
            } else {
                allocTimeText.setText("未知");
            }
            //查询签收类型
            signTypes = new ArrayList<>();
            List<SignType> normalSignTypes = signTypeDao.listNormalSignType();
            if (normalSignTypes != null && normalSignTypes.size() > 0) {
                for (SignType signType : normalSignTypes) {
                    signTypes.add(signType.getSignType());
                }
            }
            //选择签收类型
            signTypeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (signTypes != null && signTypes.size() > 0) {
                        preparePopup();
                        showSignTypePopup(signTypes);
                        signTypePopup.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    } else {
                        Toast.makeText(getActivity(), "没有正常签收类型", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }


    /**
     * Builds a full-screen, focusable popup over a translucent black backdrop (ARGB 0xb0000000).
     * The chips are added before the buttons are wired, and signTypePopup is assigned first
     * because createSignTypeView calls update() on it.
     */
    @SuppressLint("InflateParams")
    private void showSignTypePopup(List<String> signTypes) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.popupwin_scan_sign_type, null);
        signTypePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        signTypePopup.setFocusable(true);
        signTypePopup.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        signTypePopup.setBackgroundDrawable(dw);

        Button cancelBtn = (Button) view.findViewById(R.id.btn_cancel);
        Button ensureBtn = (Button) view.findViewById(R.id.btn_ensure);
        selectTypeLayout = (RelativeLayout) view.findViewById(R.id.rl_sel_type);
        selectTypeText = (TextView) view.findViewById(R.id.tv_sel_type);
        Button deleteBtn = (Button) view.findViewById(R.id.btn_delete);
        signTypeFlowLayout = (BGAFlowLayout) view.findViewById(R.id.fl_sign_scan_stream);
        customValueEdit = (ContainsEmojiEditText) view.findViewById(R.id.customValue);

        addSignTypeViews(signTypeFlowLayout, signTypes);

        //删除类型
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTypeLayout.setVisibility(View.GONE);
                selectedType = "";
            }
        });

        //取消  关闭popupwindow
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedType = "";
                signTypePopup.dismiss();
            }
        });

        //确认  选择类型呈现在界面上
        ensureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "自定义" with blank input keeps the popup open and shows a toast. Custom text is
                // shown trimmed; otherwise selectedType is shown, and when it is "" the type field
                // is cleared, which later becomes an empty custName.
                if("自定义".equalsIgnoreCase(selectedType)&&"".equalsIgnoreCase(customValueEdit.getText().toString().trim())){
                    Toast.makeText(getActivity(), "请选择类型", Toast.LENGTH_LONG).show();
                }else{
                    if("自定义".equalsIgnoreCase(selectedType)) {
                        signTypeText.setText(customValueEdit.getText().toString().trim());
                    }else {
                        signTypeText.setText(selectedType);
                    }
                    signTypePopup.dismiss();
                }

            }
        });
    }

    /**
     * Each chip goes in at index childCount-1, before the flow layout's last existing child, so
     * that child stays last and the chips keep list order. With one existing child, the chips land
     * at 0 and then 1, and that child moves to 2. An empty list only shows a toast.
     */
    private void addSignTypeViews(BGAFlowLayout flowLayout, List<String> signTypes) {
        if (signTypes.size() > 0) {
            for (int i = 0; i < signTypes.size(); i++) {
                TextView lastTypeView = createSignTypeView(signTypes.get(i));
                ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                flowLayout.addView(lastTypeView, flowLayout.getChildCount() - 1, margin);
            }
        } else {
            Toast.makeText(getActivity(), "请下载类型信息", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Makes a single-line chip, ellipsized at the end, with 40 px side padding and 9 dp top and
     * bottom padding. A tap selects it and unselects the previous chip. Choosing "自定义" swaps the
     * chips and the selection bar for the text input; any other choice hides the input and shows
     * the chips.
     */
    private TextView createSignTypeView(final String name) {
        final TextView signTypeView = new TextView(getActivity());
        signTypeView.setTextColor(textColor);
        signTypeView.setBackgroundResource(R.drawable.sel_btn_yellow_white);
        signTypeView.setGravity(Gravity.CENTER);
        signTypeView.setSingleLine(true);
        signTypeView.setEllipsize(TextUtils.TruncateAt.END);
        int padding = BGAFlowLayout.dp2px(context, 9);
        signTypeView.setPadding(40, padding, 40, padding);
        signTypeView.setText(name);

        signTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTypeLayout.setVisibility(View.VISIBLE);
                selectTypeText.setText(name);
                if (selectedTypeView != null) {
                    selectedTypeView.setSelected(false);
                    selectedTypeView.setTextColor(textColor);
                }
                signTypeView.setTextColor(Color.parseColor("#744c22"));
                signTypeView.setSelected(true);
                selectedTypeView = signTypeView;
                selectedType = name;
                if("自定义".equalsIgnoreCase(selectedType)){
                    customValueEdit.setVisibility(View.VISIBLE);
                    selectTypeLayout.setVisibility(View.GONE);
                    signTypeFlowLayout.setVisibility(View.GONE);
                }else{
                    customValueEdit.setVisibility(View.GONE);
                    signTypeFlowLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // Refreshes the popup after each chip is created; this needs signTypePopup to be assigned
        // already, which showSignTypePopup does before adding chips.
        signTypePopup.update();
        return signTypeView;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 展开短信记录
            case R.id.ll_expand_shirnk:
                if (!expanded) {
                    expanded = true;
                    expandMoreLayout.setVisibility(View.VISIBLE);
                    noticeText.setVisibility(View.INVISIBLE);
                    expandIcon.setVisibility(View.INVISIBLE);
                    shrinkIcon.setVisibility(View.VISIBLE);
                } else {
                    expanded = false;
                    expandMoreLayout.setVisibility(View.GONE);
                    noticeText.setVisibility(View.VISIBLE);
                    expandIcon.setVisibility(View.VISIBLE);
                    shrinkIcon.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.tv_sign:
                // When a photo was taken, the sign goes through the photo branch; without one the
                // scan record is saved straight away.
                if (photoTaken) {

                    // If the file is missing, only a toast is shown: nothing is saved and
                    // photoTaken stays true, so the next tap tries again.
                    if (!TextUtils.isEmpty(photoPath) && new File(photoPath).exists()) {
                        File actualImage = new File(photoPath);

                        Log.i("Compressorpath：", actualImage.getPath() + "....dd.." + photoPath);

                        // Writes a JPEG of at most 320x240 at quality 75 into the public Pictures
                        // directory; the compressed file, not the original, is what gets encoded.
                        compressedFile = new Compressor.Builder(getActivity())
                                .setMaxWidth(320)
                                .setMaxHeight(240)
                                .setQuality(75)
                                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_PICTURES).getAbsolutePath())
                                .build()
                                .compressToFile(actualImage);
                        String compressedImagePath = compressedFile.getPath();
                        Bitmap mPhotoMap = BitmapFactory.decodeFile(compressedImagePath);
                        Log.i("Compressor002", "Compressed image save in "
                                + compressedImagePath + "..."
                                + ImageUtils.getReadableFileSize(compressedFile.length()));
                        //将bitmap转为base64
                        String streamBase64 = ImageUtils.bitmapToBase64(mPhotoMap);
                        mPhotoMap.recycle();
                        Log.i("Compressor001：", mPhotoMap.getByteCount() / 1024 + "....dd..");

                        //保存图片流
                        signStreamDao.addSignStreamInfo(new SignStreamInfo(signDetail.mailNo, streamBase64));
                        // 重置拍照标记
                        SettingsStore.getInstance().setBooleanValue(PrefKey.photoTakenFlag, false);

                        Message finish = new Message();
                        finish.what = finishWhat;
                        finishHandler.sendMessage(finish);
                    } else {
                        Toast.makeText(getActivity(), "图片加载失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    saveScanInfoAndFinish();
                }
                break;
            case R.id.turnon_photo:
                Intent photoIntent;
                // Devices whose model string contains "MX" use PhotographForSignActivity, all
                // others CameraActivity. Either one gets the mail number as "picID" and reports
                // back through photoReceiver, not through an activity result.
                if (deviceModel.contains("MX")) {
                    photoIntent = new Intent(getActivity(), PhotographForSignActivity.class);
                } else {
                    photoIntent = new Intent(getActivity(), CameraActivity.class);
                }
                Bundle photoBundle = new Bundle();
                photoBundle.putString("picID", signDetail.mailNo);
                photoIntent.putExtras(photoBundle);
                startActivity(photoIntent);
                break;
        }
    }

    /**
     * 记录签收操作，成功后关闭当前页面
     */
    private void saveScanInfoAndFinish() {
        String btchID = "";
        String shipID = "";
        if (BarCodeUtils.checkBarCode(signDetail.mailNo)) {
            btchID = CommonUtils.getBatchID(signDetail.mailNo);
            shipID = signDetail.mailNo.substring(0, 13);
        }

        ScanInfo scanInfo = new ScanInfo();
        scanInfo.setShipID(shipID);
        scanInfo.setBtchID(btchID);
        scanInfo.setLoginAccount(userInfo.getMobile());

        scanInfo.setIsUploaded(0);
        scanInfo.setScanType(10);
        scanInfo.setRmkID("1");
        scanInfo.setScanSite(currentUser.getCompany());
        scanInfo.setScanEmp(currentUser.getEmpid());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // One formatted timestamp fills the update, upload, create and scan times so they match
        // exactly; getLocation formats the clock again separately.
        scanInfo.setUpdateTime(sdf.format(System.currentTimeMillis()));
        scanInfo.setUploadTime(scanInfo.getUpdateTime());
        scanInfo.setCreateTime(scanInfo.getUpdateTime());
        scanInfo.setScanTime(scanInfo.getUpdateTime());
        // The customer name carries whatever the sign-type field shows: a listed type, custom text
        // or an empty string.
        scanInfo.setCustName(signTypeText.getText().toString());
        //有拍照 标记scanPic字段
        if (photoTaken) {
            scanInfo.setScanPic(signDetail.mailNo);
            //还原
            photoTaken = false;
        }
        //有拦截
        boolean intercepted = showInterceptIfAny(shipID);
        if (intercepted) {
            scanInfo.setUDF2("lanjiejian");
        }
        //更新派件状态
        boolean updateResult = distributeDao.updateDistributeStatus(shipID, 1);
        // 添加操作到scaninfo
        boolean result = scanInfoDao.addScanInfo(scanInfo);
        //添加轨迹信息
        CommonUtils.getLocation(getActivity(), sdf.format(System.currentTimeMillis()), shipID, "10");
        MobclickAgent.onEvent(getActivity(), "014");
        // The page closes only if both the status update and the scan insert succeed; otherwise it
        // stays open with a failure toast. With an interception, the dialog's tap closes it instead.
        if (updateResult && result) {
            Toast.makeText(getActivity(), "操作成功！", Toast.LENGTH_LONG).show();
            if (!intercepted) {
                detailActivity.finish();
            }
        } else {
            Toast.makeText(getActivity(), "操作失败！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 判断对应的订单是否有拦截.
     */
    private boolean showInterceptIfAny(String shipID) {
        boolean hasIntercept = false;

        InterceptDao interceptDao = new InterceptDao(getActivity());
        List<InterceptInfo> listInterceptInfo = interceptDao.findInterceptInfo(shipID);
        if (listInterceptInfo != null && listInterceptInfo.size() > 0) {
            // 弹出拦截提示框
            final MessageDialog dialog = new MessageDialog(getActivity());
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_interecpt_dialog, null);
            TextView tvIntercept = (TextView) view.findViewById(R.id.tv_intercept);
            TextView tvInterceptNo = (TextView) view.findViewById(R.id.tv_intercept_no);
            LinearLayout linSignHint = (LinearLayout) view.findViewById(R.id.lin_sign_hint);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            tvInterceptNo.setText(shipID);
            linSignHint.setVisibility(View.GONE);
            tvIntercept.setVisibility(View.VISIBLE);

            tvIntercept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                    dialog.dismiss();
                }
            });
            dialog.show();
            hasIntercept = true;
        }
        return hasIntercept;
    }
}
