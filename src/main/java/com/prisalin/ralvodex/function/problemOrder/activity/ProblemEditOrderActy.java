/*
 * A courier fills in and submits a problem-parcel report on this screen. A waybill number can come
 * from the launching intent, manual entry, the scanner or speech. The three interactive paths
 * validate and trim it, and every path then calls checkInfo, whose lookup fills the sender,
 * receiver and receiving-station beans and shows or hides the matching sections. Problem type,
 * reason text and edited sender or receiver details return through onActivityResult, and a photo
 * path arrives from the picture dialog callback. doUpLoadTask checks type, reason, number and
 * station code, Base64-encodes any photo and posts it all; on success it returns RESULT_OK and
 * closes the screen.
 */
package com.prisalin.ralvodex.function.problemOrder.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseScannerActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.QesTypeDesModel;
import com.prisalin.ralvodex.common.bean.model.QesTypeModel;
import com.prisalin.ralvodex.common.db.DBOperate;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.permission.PermissionUtils;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.FileUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.NetWorkUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.camera.activity.CaptureNewActivity;
import com.prisalin.ralvodex.function.mytools.dialog.CenterWindow;
import com.prisalin.ralvodex.function.problemOrder.ProblemConstant;
import com.prisalin.ralvodex.function.problemOrder.ProblemJumpUtils;
import com.prisalin.ralvodex.function.problemOrder.bean.EditPersonMsgBean;
import com.prisalin.ralvodex.function.problemOrder.bean.RevStationBean;
import com.prisalin.ralvodex.function.problemOrder.fragment.PictureDialogFragment;
import com.prisalin.ralvodex.function.problemOrder.net.GetOrderInfoReq;
import com.prisalin.ralvodex.function.problemOrder.net.GetOrderInfoRes;
import com.prisalin.ralvodex.function.problemOrder.net.SendquestionwaybliiReq;
import com.prisalin.ralvodex.function.problemOrder.net.SendquestionwaybliiRes;
import com.prisalin.ralvodex.receiveModule.order.baidu.SpeechTool;

import java.io.File;

/**
 * 问题件发布 填单页面
 */
public class ProblemEditOrderActy extends BaseScannerActivity implements View.OnClickListener, ProblemConstant, PictureDialogFragment.PicChooseCallBack, SpeechTool.ResultsCallback {


    private TextView mTv_receive_point_des;
    private TextView mEd_yd_num;
    private ImageView iv_input_voice;
    private LinearLayout mLl_receive_info;
    private LinearLayout mLl_send_info;
    private LinearLayout ll_station_start;
    private LinearLayout ll_station_end;
    private ScrollView mSl_root;
    private ImageView mIv_delete_pic;

    private UserInfo mUserInfo;           //用户信息
    /**
     * Set by isHasStoragePermission from whichever permission it was last asked about; the voice
     * button asks about RECORD_AUDIO right before reading it.
     */
    private boolean mIsOpenStoragePermission;
    private TextView mEd_forwhat_des;
    private ImageView mIv_pic;
    private TextView mTv_send_point;
    private SpeechTool mSpeechTool;
    private TextView tv_name_send;
    private TextView tv_send_phone;
    private TextView tv_send_address_des;
    private TextView tv_receive_name;
    /**
     * Path of the compressed photo from the picture dialog; null means no photo, and doUpLoadTask
     * then sends an empty picture string.
     */
    private String photoPathss;
    private TextView tv_receive_phone;
    private TextView tv_receive_address_des;
    private TextView mTv_ques_type_des;
    private TextView tv_search;
    private PopupWindow popupWindowImage;
    private ImageView showimage;
    /**
     * Problem type picked on the type screen. getIntentData creates it empty and onActivityResult
     * fills it. Its id is what doUpLoadTask requires before anything is sent.
     */
    private QesTypeModel selecedType;

    @Override
    protected void init() {
        // mUserInfo and mailNo are read here, and findEditView and initListener use both, so they
        // must be set before the views are bound.
        super.init();
        setContentView(R.layout.activity_edit_problemorder);
        //初始化用户信息
        mUserInfo = CommonUtil.getCurrentUser();
        //初始化语音帮助类
        mSpeechTool = new SpeechTool();
        //拿到包裹号
        getIntentData();
    }

    private String mailNo;
    /**
     * mailno is optional; when present, initListener shows it and starts a lookup once the views
     * exist.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        // Without an intent the screen closes at once and nothing else in this method runs.
        if(intent == null) {
            finish();
            return;
        }
        mailNo = intent.getStringExtra("mailno");
        // Created here so the reason-picker click and onActivityResult always have an object to
        // read and fill.
        selecedType = new QesTypeModel();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("发布问题件");
    }


    /**
     * 初始化view
     */
    @Override
    protected void initView() {
        super.initView();
        //初始化控件绑定事件等
        findEditView();
    }

    /**
     * Switches the receiving-station row and both address sections together; ll_station_start is
     * left as it is. A failed lookup passes false, so details from an earlier number are no longer
     * displayed.
     */
    private void showSendAndReceive(boolean isShowInfo) {
        if (isShowInfo) {
            ll_station_end.setVisibility(View.VISIBLE);
            //始发点站点信息
            mLl_send_info.setVisibility(View.VISIBLE);
            //到件点站点信息
            mLl_receive_info.setVisibility(View.VISIBLE);
        }else {
            ll_station_end.setVisibility(View.GONE);
            //始发点站点信息
            mLl_send_info.setVisibility(View.GONE);
            //到件点站点信息
            mLl_receive_info.setVisibility(View.GONE);
        }

    }

    /**
     * 初始化控件
     */
    private void findEditView() {

        //填单页面提现原因
        mTv_ques_type_des = (TextView) findViewById(R.id.tv_ques_type_des);
        findViewById(R.id.ll_ques_type).setOnClickListener(this);

        //请填写原因说明
        mEd_forwhat_des = (TextView) findViewById(R.id.tv_forwhat_des);
        findViewById(R.id.ll_forwhat_des).setOnClickListener(this);

        //请填写运单号
        mEd_yd_num = (TextView) findViewById(R.id.ed_yd_num);
        findViewById(R.id.iv_scan).setOnClickListener(this);
        ll_station_start = (LinearLayout) findViewById(R.id.ll_station_start);
        //始发点站点-名称
        mTv_send_point = (TextView) findViewById(R.id.tv_send_point);
        // The origin station name comes from the logged-in user's area; without an area the text
        // keeps its layout default.
        if (mUserInfo.getArea() != null) {
            mTv_send_point.setText(mUserInfo.getArea().getCompany_name());
        }
        ll_station_end = (LinearLayout) findViewById(R.id.ll_station_end);
        //到件点站点信息
        mTv_receive_point_des = (TextView) findViewById(R.id.tv_receive_point_des);
        mSl_root = (ScrollView) findViewById(R.id.sl_root);
        //始发点站点信息
        mLl_send_info = (LinearLayout) findViewById(R.id.ll_send_info);
        mLl_send_info.setOnClickListener(this);
        tv_name_send = (TextView) findViewById(R.id.tv_name_send);
        tv_send_phone = (TextView) findViewById(R.id.tv_send_phone);
        tv_send_address_des = (TextView) findViewById(R.id.tv_send_address);

        //到件点站点信息
        mLl_receive_info = (LinearLayout) findViewById(R.id.ll_receive_info);
        mLl_receive_info.setOnClickListener(this);
        tv_receive_name = (TextView) findViewById(R.id.tv_receive_name);
        tv_receive_phone = (TextView) findViewById(R.id.tv_receive_phone);
        tv_receive_address_des = (TextView) findViewById(R.id.tv_receive_address);
        //搜索
        tv_search = (TextView) findViewById(R.id.tv_search);

        //请填写缩略图
        mIv_pic = (ImageView) findViewById(R.id.iv_pic);
        mIv_delete_pic = (ImageView) findViewById(R.id.iv_delete_pic);
        //语音输入按钮
        iv_input_voice = (ImageView) findViewById(R.id.iv_input_voice);
        // Runs last because it may call checkInfo, which writes into views that must already be
        // bound.
        initListener();
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        mIv_delete_pic.setOnClickListener(this);
        mIv_pic.setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        // The waybill field is a TextView opened by click; actual typing happens in the popup
        // built by showInputDialog.
        findViewById(R.id.ed_yd_num).setOnClickListener(this);
        findViewById(R.id.iv_input_voice).setOnClickListener(this);

        // A number passed in by the caller is shown as given and looked up at once, without the
        // barcode check and trim that the scan, voice and manual paths apply.
        if(!TextUtils.isEmpty(mailNo)) {
            mEd_yd_num.setText(mailNo);
            checkInfo(mailNo);
        }
    }

    @Override
    public void onClick(View v) {
        // Each exit must pair onClickEventEnter with onClickEventEnd and trackViewOnClick, which
        // is why the early return in the reason case repeats both calls.
        MethodInfo.onClickEventEnter(v, this);
        switch (v.getId()) {
            //语音输入
            case R.id.iv_input_voice:
                //添加语音输入授权
                isHasStoragePermission(Manifest.permission.RECORD_AUDIO);
                // The permission is only checked here, never requested; when it is denied the user
                // is sent to system settings by the alert text.
                if (mIsOpenStoragePermission) {
                    //点击语音输入，弹框
                    voiceInput();
                } else {
                    PermissionUtils.showAlertDialog(this, "麦克风权限被拒绝", "权限管理-->打开麦克风的权限");
                }

                break;
            //点击运单号 运单号输入框
            case R.id.ed_yd_num:
                showInputDialog();
                break;
            //删除照片
            case R.id.iv_delete_pic:
                doDeletePicTask();
                break;
            //缩略图查看
            case R.id.iv_pic:
                doTakePicTask();
                break;
            //扫描获取运单号
            case R.id.iv_scan:
                doScanNumTask();
                break;
            case R.id.ll_ques_type:
                ProblemJumpUtils.startQuesTypeActivity(this);
                break;
            //请填写原因说明
            case R.id.ll_forwhat_des:
                // The reason picker needs a chosen type, so it is refused while the type label is
                // empty.
                if(TextUtils.isEmpty(mTv_ques_type_des.getText().toString())){
                    UIUtils.showToastSafe("请先选择问题类型！");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                ProblemJumpUtils.startQuesTypeDecActivity(this, selecedType.getQesTypeID(), selecedType.getQesTypeName());
                 break;

            //收件人信息
            case R.id.ll_receive_info:
                // Request codes 101 (sender) and 102 (receiver) are matched in onActivityResult
                // together with result code 105. getAddressInfo passes null when the section is
                // hidden, otherwise the current bean.
                ProblemJumpUtils.startAddrActivity(this, false, 102, getAddressInfo(false));
                break;

            //寄件人信息
            case R.id.ll_send_info:
                //跳转到寄件人
                ProblemJumpUtils.startAddrActivity(this, true, 101, getAddressInfo(true));
                break;
            //上传
            case R.id.btn_submit:
                doUpLoadTask();
                break;


            default:
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 语音输入 界面弹框
     */
    private CenterWindow voiceDialog;
    /**
     * Opens the listening dialog, restarts the frame animation, then initialises and starts
     * SpeechTool with this activity as callback, so recognized text arrives in onResults. Both
     * dialog buttons only close the dialog.
     */
    private void voiceInput() {
        //弹框 语音扫描界面
        voiceDialog = new CenterWindow(mContext, R.layout.pop_window_voice, new int[]{
                R.id.btn_ok, R.id.iv_close});
        voiceDialog.show();

        //播放动画
        ImageView iv_voice = (ImageView) voiceDialog.findViewById(R.id.iv_voice);
        //获取动画资源文件
        iv_voice.setBackgroundResource(R.drawable.scan_voice);
        //获取动画对象
        mRocketAnimation = (AnimationDrawable) iv_voice.getBackground();
        if (mRocketAnimation != null) {
            //如果正在播放则停止
            if (mRocketAnimation.isRunning()) {
                mRocketAnimation.stop();
            }
            mRocketAnimation.start();

        }

        voiceDialog.setOnCenterItemClickListener(new CenterWindow.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterWindow dialog, View view) {
                switch (view.getId()) {
                    case R.id.btn_ok:
                        closeVoiceDialog(dialog);
                        break;
                    case R.id.iv_close:
                        closeVoiceDialog(dialog);
                        break;
                }

            }
        });

        //初始化语音
        mSpeechTool.init(mContext, this);
        mSpeechTool.start();
    }

    private AnimationDrawable mRocketAnimation;   // 动画对象

    /**
     * 关闭语音框
     *
     * @param dialog
     */
    private void closeVoiceDialog(CenterWindow dialog) {

        // The recognizer is released before the dialog goes away, so it stops listening once the
        // user closes it.
        mSpeechTool.onDestroy();

        if (mRocketAnimation != null) {
            //如果正在播放则停止
            if (mRocketAnimation.isRunning()) {
                mRocketAnimation.stop();
            }
        }
        dialog.dismiss();
    }

    /**
     * 语音识别回调
     *
     * @param results
     */
    @Override
    public void onResults(String results) {
        UIUtils.showToastSafe(results);
        if (voiceDialog != null) {
            mSpeechTool.onDestroy();

            if (mRocketAnimation != null) {
                //如果正在播放则停止
                if (mRocketAnimation.isRunning()) {
                    mRocketAnimation.stop();
                }
            }
            voiceDialog.dismiss();
        }


        //判断运单号是否有效
        if (CheckHelper.checkBarCode(results)) {
            // Any valid code whose length is not 15 is cut to its first 13 characters. For
            // example, a 16-character result keeps characters 0 to 12, a 13-character one is
            // unchanged, and a 15-character one passes whole.
            if (results.length() != 15) {
                results = results.substring(0, 13);
            }
            mEd_yd_num.setTag(true);
            mEd_yd_num.setText(results);

            checkInfo(results);

        } else {
            UIUtils.showToastSafe("不是有效运单号");
        }

    }

    /**
     * 判断录音权限
     *
     * @param permissionRecord
     */
    public void isHasStoragePermission(String permissionRecord) {
        // Returns nothing; the result is stored in mIsOpenStoragePermission and logged, and
        // callers must read that field afterwards.
        mIsOpenStoragePermission = ContextCompat.checkSelfPermission(this,
                permissionRecord) == PackageManager.PERMISSION_GRANTED;
        LogUtils.i("isOpenStoragePermission3", mIsOpenStoragePermission + "");
    }

    /**
     * 填写运单号信息
     */
    private void showInputDialog() {
        // Builds a fresh full-screen popup on every call, with a translucent black backdrop. It is
        // focusable so the EditText can take input, and outside-touchable so a tap outside closes
        // it.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.pop_distribute_input, null);
        PopupWindow mPropertyWindow = new PopupWindow(v, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mPropertyWindow.setFocusable(true);
        mPropertyWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        mPropertyWindow.setBackgroundDrawable(dw);
        // ADJUST_RESIZE lets the popup shrink when the keyboard opens, keeping the cancel and
        // confirm buttons reachable.
        mPropertyWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPropertyWindow.showAtLocation(mSl_root, Gravity.CENTER, 0, 0);

        //输入单号 取消
        final TextView cancelView = (TextView) v.findViewById(R.id.tv_cancel);
        //输入单号 确定
        final TextView confirmView = (TextView) v.findViewById(R.id.tv_true);
        //输入单号 编辑框
        final EditText et_input_distribute = (EditText) v.findViewById(R.id.et_input_distribute);
        // The keyboard is opened for the edit box, so both buttons call hideKeyBoard before the
        // popup is closed.
        showKeyBoard(et_input_distribute);
        //设置 取消按钮的 监听
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ProblemEditOrderActy.class);
                hideKeyBoard();
                mPropertyWindow.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //设置 确定按钮的 监听
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ProblemEditOrderActy.class);
                String mailno = et_input_distribute.getText().toString().trim();
                // An empty entry returns before dismiss, so the popup stays open for another try.
                if (StringUtils.isEmpty(mailno)) {
                    UIUtils.showToastSafe("单号不能为空");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                //判断运单号是否有效
                if (CheckHelper.checkBarCode(mailno)) {
                    // The field shows the same trimmed form that checkInfo gets. For a
                    // 16-character code only the first 13 are displayed and looked up, and
                    // doUpLoadTask later submits the displayed text.
                    String mLastMailNo = mailno;
                    if (mailno.length() != 15) {
                        mailno = mailno.substring(0, 13);
                    }
                    hideKeyBoard();
                    //填写运单号
                    mEd_yd_num.setText(mailno);
                    checkInfo(mailno);

                } else {
                    UIUtils.showToastSafe("不是有效运单号");
                }
                // Reached for both valid and invalid numbers, so a rejected code also closes the
                // popup.
                mPropertyWindow.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }


    /**
     * Returns null for a hidden section, so the address editor starts blank. Otherwise it gets the
     * live sendInfo or receiveInfo bean.
     */
    private EditPersonMsgBean getAddressInfo(boolean isSend) {
        if (isSend) {
            if (mLl_send_info.getVisibility() == View.GONE) {
                return null;
            } else {
                return sendInfo;
            }

        } else {
            if (mLl_receive_info.getVisibility() == View.GONE) {
                return null;
            } else {
                return receiveInfo;
            }
        }
    }

    /**
     * 扫描获取运单号
     */
    private void doScanNumTask() {
        goToProblemScanActivity(CaptureNewActivity.class);
    }

    @Override
    protected void processScanResult(String mailno, boolean isHand) {
        super.processScanResult(mailno, isHand);
        if (StringUtils.isEmpty(mailno)) {
            UIUtils.showToastSafe("异常二维码");
            return;
        }
        //判断运单号是否有效
        if (CheckHelper.checkBarCode(mailno)) {

            if (mailno.length() != 15) {
                mailno = mailno.substring(0, 13);
            }
            mEd_yd_num.setTag(true);
            mEd_yd_num.setText(mailno);
            checkInfo(mailno);
        } else {
            UIUtils.showToastSafe("不是有效运单号");
        }

    }

    /**
     * @Description: 删除照片
     */
    private void doDeletePicTask() {
        // Acts only when a photo is set. It restores the placeholder, clears the path and hides
        // the delete icon, which doTakePicTask treats as the has-photo flag.
        if (photoPathss != null) {
            mIv_delete_pic.setVisibility(View.GONE);
            Glide.with(PrisaLinRALVODEX.getContext())
                    .load(R.drawable.empty_camear_img)
                    .into(mIv_pic);
            photoPathss = null;
        }
    }

    /**
     * 判断运单号信息
     *
     * @param orderSn
     */
    private void checkInfo(String orderSn) {
        // Without a network nothing is sent, and the sections keep whatever the previous lookup
        // showed.
        if (!NetWorkUtil.isNetworkConnected(this)) {
            UIUtils.showToastSafe("请检查网络是否连接!");
            return;
        }
        GetOrderInfoReq getOrderInfoReq = new GetOrderInfoReq();
        // The lookup carries the waybill number plus the user's company, employee id, mobile and
        // device fields.
        GetOrderInfoReq.Request request = new GetOrderInfoReq.Request(
                orderSn,
                mUserInfo.getCompany(),
                mUserInfo.getEmpid(),
                mUserInfo.getMobile(),
                mUserInfo.getDev1());
        // The progress dialog opened after sending is closed by every callback of
        // getOrderInfoTask.
        getOrderInfoReq.setData(request);
        //发送POST的JSON异步请求
        getOrderInfoTask.sendPostJsonAsyncRequest("C289", getOrderInfoReq, true);
        //开启进度条对话框
        showDialog("获取中");
    }

    /***
     * 发起查找单号请求的联网任务类
     */
    private HttpTask<GetOrderInfoReq, GetOrderInfoRes> getOrderInfoTask = new HttpTask<GetOrderInfoReq, GetOrderInfoRes>(this) {
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(GetOrderInfoReq request, GetOrderInfoRes response) {
            hideDialog();
            String notFoundMsg = "未查询到该运单号的信息!";
            // Every failure ends in a toast and showEmptyInfo: no response, unsuccessful response,
            // missing body, or a false result (which prefers the server remark). Only a true
            // result reaches showPersonInfo.
            if (response != null) {
                if (response.isSuccess()) {
                    if (response.getBody() != null) {
                        GetOrderInfoRes.Response responseBody = response.getBody();
                        if (!responseBody.isResult()) {
                            String remark = responseBody.getRemark();
                            UIUtils.showToastSafe(!TextUtils.isEmpty(remark) ? remark : notFoundMsg);
                            showEmptyInfo();
                        } else {
                            GetOrderInfoRes.Response.DataBean data = response.getBody().getData();
                            showPersonInfo(data);
                        }

                    } else {
                        UIUtils.showToastSafe(notFoundMsg);
                        showEmptyInfo();
                    }
                } else {
                    UIUtils.showToastSafe(notFoundMsg);
                    showEmptyInfo();
                }
            } else {
                UIUtils.showToastSafe(notFoundMsg);
                showEmptyInfo();
            }

        }

        @Override
        public void onFalseMsg(GetOrderInfoReq request, GetOrderInfoRes response) {
            hideDialog();
            // Shows the server message, or the generic request-error text when it is empty.
            UIUtils.showToastSafe(StringUtils.isEmpty(response.getMsg()) ? ToastTip.REQUEST_ERROR : response.getMsg());
        }

        @Override
        public void onErrorMsg(GetOrderInfoReq request) {
            // Network errors go through HttpTask's own handling first, then the progress dialog is
            // closed.
            super.onErrorMsg(request);
            hideDialog();
        }
    };

    /**
     * 当前收寄件人
     */
    private EditPersonMsgBean sendInfo = new EditPersonMsgBean();
    /**
     * Sender and receiver beans start empty and are filled by a lookup or replaced by
     * address-editor results. doUpLoadTask reads both whether or not their sections are visible.
     */
    private EditPersonMsgBean receiveInfo = new EditPersonMsgBean();
    /**
     * Receiving station and courier codes. Only a lookup fills them, and an empty station code
     * blocks submission.
     */
    private RevStationBean revStation = new RevStationBean();

    /**
     * 展示空数据
     */
    private void showEmptyInfo() {
        sendInfo = new EditPersonMsgBean();
        receiveInfo = new EditPersonMsgBean();
        revStation = new RevStationBean();
        showSendAndReceive(false);
    }

    /**
     * 展示收寄件信息
     *
     * @param dataBean
     */
    private void showPersonInfo(GetOrderInfoRes.Response.DataBean dataBean) {
        // Copies the lookup into receiveInfo, sendInfo and revStation, then shows both station
        // rows. Each address section is hidden only when name, phone and detail address are all
        // empty. Names and phones are masked, and only the detail address is displayed.
        if (dataBean == null) {
            UIUtils.showToastSafe("未查询到该运单号的信息!");
            showEmptyInfo();
            return;
        }

        setRevInfo(dataBean);
        setSendInfo(dataBean);
        setStationInfo(dataBean);

        ll_station_end.setVisibility(View.VISIBLE);
        ll_station_start.setVisibility(View.VISIBLE);
        //设置到派件站点
        mTv_receive_point_des.setText(TextUtils.isEmpty(revStation.getRece_wd_mc()) ? "" : revStation.getRece_wd_mc());
        mTv_receive_point_des.setTextColor(Color.parseColor("#381D03"));
        //展示收件人信息
        if (TextUtils.isEmpty(receiveInfo.getName()) && (TextUtils.isEmpty(receiveInfo.getPhone()) && TextUtils.isEmpty(receiveInfo.getDetail_address()))) {
            mLl_receive_info.setVisibility(View.GONE);
        } else {
            mLl_receive_info.setVisibility(View.VISIBLE);
            tv_receive_name.setText(getHideTxt(receiveInfo.getName()));
            tv_receive_phone.setText(getHideTxt(receiveInfo.getPhone()));
            tv_receive_address_des.setText(receiveInfo.getDetail_address());
        }
        //展示寄件人信息
        if (TextUtils.isEmpty(sendInfo.getName()) && (TextUtils.isEmpty(sendInfo.getPhone()) && TextUtils.isEmpty(sendInfo.getDetail_address()))) {
            mLl_send_info.setVisibility(View.GONE);
        } else {
            mLl_send_info.setVisibility(View.VISIBLE);
            tv_name_send.setText(getHideTxt(sendInfo.getName()));
            tv_send_phone.setText(getHideTxt(sendInfo.getPhone()));
            tv_send_address_des.setText(sendInfo.getDetail_address());
        }
    }

    private void setStationInfo(GetOrderInfoRes.Response.DataBean dataBean) {
        revStation.setRece_wd_bm(dataBean.getReceWdBm());
        revStation.setRece_wd_mc(dataBean.getReceWdMc());
        revStation.setRece_ywy_bm(dataBean.getReceYwyBm());
        revStation.setRece_ywy_mc(dataBean.getReceYwyMc());
    }

    /**
     * Masks any non-empty value as three asterisks, so an eleven-digit phone shows as "***". Null
     * or empty gives an empty string, so an absent field stays blank.
     */
    private String getHideTxt(String name) {
        if(TextUtils.isEmpty(name)) {
            return "";
        }

        return "***";
    }

    /**
     * Region ids are resolved to names through the local database and joined without separators
     * into address, province then city then county. detail_address keeps the street part
     * separately.
     */
    private void setSendInfo(GetOrderInfoRes.Response.DataBean dataBean) {
        sendInfo.setName(getSafeTxt(dataBean.getSndCustNm()));
        sendInfo.setPhone(getSafeTxt(dataBean.getSndCustTel()));
        sendInfo.setDetail_address(getSafeTxt(dataBean.getSndCustAddr()));
        sendInfo.setProvinceId(getSafeTxt(dataBean.getSendProv()));
        sendInfo.setCityId(getSafeTxt(dataBean.getSendCity()));
        sendInfo.setCountyId(getSafeTxt(dataBean.getSendCtry()));

        //获取省市区域
        String provName = DBOperate.getInstance(ProblemEditOrderActy.this).getProvince(sendInfo.getProvinceId());
        String cityName = DBOperate.getInstance(ProblemEditOrderActy.this).getCity(sendInfo.getCityId());
        String areaName = DBOperate.getInstance(ProblemEditOrderActy.this).getArea(sendInfo.getCountyId());
        String mAddressOut = provName + cityName + areaName;
        sendInfo.setAddress(mAddressOut);
    }

    /**
     * Mirrors setSendInfo for the recipient fields, so receiveInfo ends up with the same id, name
     * and address layout.
     */
    private void setRevInfo(GetOrderInfoRes.Response.DataBean dataBean) {
        receiveInfo.setName(getSafeTxt(dataBean.getRcvCustNm()));
        receiveInfo.setPhone(getSafeTxt(dataBean.getRcvCustTel()));
        receiveInfo.setDetail_address(getSafeTxt(dataBean.getRcvCustAddr()));
        receiveInfo.setProvinceId(getSafeTxt(dataBean.getRecvProv()));
        receiveInfo.setCityId(getSafeTxt(dataBean.getRecvCity()));
        receiveInfo.setCountyId(getSafeTxt(dataBean.getRecvCtry()));

        //获取省市区域
        String provName = DBOperate.getInstance(ProblemEditOrderActy.this).getProvince(receiveInfo.getProvinceId());
        String cityName = DBOperate.getInstance(ProblemEditOrderActy.this).getCity(receiveInfo.getCityId());
        String areaName = DBOperate.getInstance(ProblemEditOrderActy.this).getArea(receiveInfo.getCountyId());
        String mAddressOut = provName + cityName + areaName;
        receiveInfo.setAddress(mAddressOut);
    }

    @Override
    public void savePicToLocal() {

    }


    @Override
    public void getPictureVaildCompressedPath(String vaildCompressedPath) {
        this.photoPathss = vaildCompressedPath;
        Glide.with(PrisaLinRALVODEX.getContext())
                .load(new File(photoPathss))
                .override(480, 360)
                .error(R.drawable.errow_camear_img)
                .into(mIv_pic);
        mIv_delete_pic.setVisibility(View.VISIBLE);
    }

    /**
     * 拍照点击事件
     */
    private void doTakePicTask() {
        // The delete icon's visibility decides the action. Hidden means no photo yet, so the
        // picture dialog opens with saving off. Visible means a photo exists, so a fresh preview
        // popup loads it.
        if (mIv_delete_pic.getVisibility() == View.GONE) {
            //未上传照片 拍照
            boolean savePic = false;
            PictureDialogFragment.showFragment(this, this, savePic);
        } else {
            //已上传照片-查看大图等操作
            initPopupImage();
            Glide.with(PrisaLinRALVODEX.getContext())
                    .load(new File(photoPathss))
                    .override(480, 360)
                    .error(R.drawable.errow_camear_img)
                    .into(showimage);
            popupWindowImage.showAtLocation(mSl_root, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 收寄件人信息回调
     *
     * @param requestCode 寄件人   101    问题类型 114     收件人    102
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returns early unless the data intent passes CommonUtil.notNull, leaving the form
        // unchanged.
        if (!CommonUtil.notNull(data)) {
            return;
        }

        // A non-null sender bean replaces sendInfo entirely, and the display shows the region
        // prefix plus detail address, unlike showPersonInfo. A null bean hides the section but
        // keeps the old sendInfo, which submission still reads.
        if (requestCode == 101 && resultCode == 105) {
            EditPersonMsgBean editPersonMsgBean = (EditPersonMsgBean) data.getSerializableExtra("data");
            if (editPersonMsgBean == null) {
                mLl_send_info.setVisibility(View.GONE);
            } else {
                mLl_send_info.setVisibility(View.VISIBLE);
                sendInfo = editPersonMsgBean;
                //展示寄件人信息
                tv_name_send.setText(getHideTxt(editPersonMsgBean.getName()));
                tv_send_phone.setText(getHideTxt(editPersonMsgBean.getPhone()));
                tv_send_address_des.setText(getSafeTxt(editPersonMsgBean.getAddress() + editPersonMsgBean.getDetail_address()));
            }
        } else if (requestCode == 102 && resultCode == 105) {
            EditPersonMsgBean editPersonMsgBean = (EditPersonMsgBean) data.getSerializableExtra("data");
            if (editPersonMsgBean == null) {
                mLl_receive_info.setVisibility(View.GONE);
            } else {
                mLl_receive_info.setVisibility(View.VISIBLE);
                receiveInfo = editPersonMsgBean;
                //展示收件人信息
                tv_receive_name.setText(getHideTxt(editPersonMsgBean.getName()));
                tv_receive_phone.setText(getHideTxt(editPersonMsgBean.getPhone()));
                tv_receive_address_des.setText(getSafeTxt(editPersonMsgBean.getAddress() + editPersonMsgBean.getDetail_address()));
            }

        } else if (requestCode == 114 && resultCode == RESULT_OK) {
            QesTypeDesModel typeDesModel = (QesTypeDesModel) data.getSerializableExtra("dec");
            String quesTypeName = data.getStringExtra("name");
            mTv_ques_type_des.setText(quesTypeName);
            if(typeDesModel != null) {
                selecedType.setQesTypeID(typeDesModel.getQesTypeID());
                selecedType.setQesTypeName(quesTypeName);
                mEd_forwhat_des.setText(typeDesModel.getQesDecContent());
            }

        } else if (requestCode == 177 && resultCode == RESULT_OK) {
            QesTypeDesModel typeDesModel = (QesTypeDesModel) data.getSerializableExtra("dec");
            String quesTypeName = data.getStringExtra("name");
            if (typeDesModel != null) {
                selecedType.setQesTypeID(typeDesModel.getQesTypeID());
                selecedType.setQesTypeName(quesTypeName);
                mEd_forwhat_des.setText(typeDesModel.getQesDecContent());
            }

        }

    }

    /**
     * Creates a new full-screen focusable popup on each call and binds showimage, which
     * doTakePicTask loads right after. The close button only dismisses it.
     */
    private void initPopupImage() {
        // 获取popupwindow的view
        View contentView = LayoutInflater.from(ProblemEditOrderActy.this).inflate(R.layout.activity_sign_popwimage, null);
        popupWindowImage = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindowImage.setFocusable(true);
        popupWindowImage.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindowImage.setBackgroundDrawable(dw);
        showimage = (ImageView) contentView.findViewById(R.id.showimage);
        Button class_bt = (Button) contentView.findViewById(R.id.class_bt);
        class_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, ProblemEditOrderActy.class);
                popupWindowImage.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * 提交问题件
     */
    private void doUpLoadTask() {
        // Checks run in a fixed order and stop at the first failure: network, type id, reason
        // text, waybill text, barcode validity, then the station code that only a successful
        // lookup sets.
        hideKeyBoard();//隐藏软键盘
        if (!NetWorkUtil.isNetworkConnected(ProblemEditOrderActy.this)) {
            UIUtils.showToastSafe("发布失败，请检查网络是否连接");
            return;
        }

        String quesTypeCode = selecedType.getQesTypeID();
        if(TextUtils.isEmpty(quesTypeCode)) {
            UIUtils.showToastSafe("请选择问题类型");
            return;
        }

        String remark = mEd_forwhat_des.getText().toString().trim();
        if(TextUtils.isEmpty(remark)){
            UIUtils.showToastSafe("请填写原因说明");
            return;
        }

        String number = mEd_yd_num.getText().toString().trim();//运单号
        if (TextUtils.isEmpty(number)) {
            UIUtils.showToastSafe("请填写运单号");
            return;
        }

        if(!CheckHelper.checkBarCode(number)) {
            UIUtils.showToastSafe("不是有效运单号");
            return;
        }

        if (TextUtils.isEmpty(revStation.getRece_wd_bm())) {
            UIUtils.showToastSafe("该单不能发布，请交给客服人员处理");
            return;
        }


        // A missing or unreadable photo leaves the picture field empty. Otherwise the file bytes
        // are Base64-encoded with default flags (0), which wrap the output into lines.
        String pictureByString = "";
        if(photoPathss != null) {
            byte[] bts = FileUtils.readFileBytes(photoPathss);
            //照片转为Base64字符串
            if(bts != null) {
                pictureByString = Base64.encodeToString(bts, Base64.DEFAULT);
            }
        }

        SendquestionwaybliiReq req = new SendquestionwaybliiReq();
        // Argument order: receiver county, city and province ids, receiver detail address, sender
        // detail address, then sender county, city and province ids.
        SendquestionwaybliiReq.Request request = new SendquestionwaybliiReq.Request(receiveInfo.getCountyId(), receiveInfo.getCityId(),
                receiveInfo.getProvinceId(), receiveInfo.getDetail_address(), sendInfo.getDetail_address(),
                sendInfo.getCountyId(), sendInfo.getCityId(), sendInfo.getProvinceId());
         request.type = quesTypeCode;
         request.content = remark;
         request.orderPicN = pictureByString;
         request.orderSn = number;
         // The employee id goes out in three fields (ywy_bm, ywyBm, userNo) and the company code
         // in two (sendGs, companyNo).
         request.ywy_bm = mUserInfo.getEmpid();//业务员编码
         request.ywyBm = mUserInfo.getEmpid();//业务员编码
         request.ywyMc = mUserInfo.getName();//业务员名称
         request.sendGs = mUserInfo.getCompany();//提交公司
         request.receiveGs = revStation.getRece_wd_bm();//接收公司编码
         request.receYwyBm = revStation.getRece_ywy_bm();//接收人编码
         request.receYwyMc = revStation.getRece_ywy_mc();//接收人名称
         request.receiveName = receiveInfo.getName();//至
         request.receiveNumber = receiveInfo.getPhone();//至电话
         request.sendName = sendInfo.getName();//自
         request.sendNumber = sendInfo.getPhone();//自电话
         request.companyNo = mUserInfo.getCompany();//公司编码
         request.userNo = mUserInfo.getEmpid();//员工编码
         request.mobile = mUserInfo.getMobile();//手机号
         request.deviceNo = mUserInfo.getDev1();//设备号
         req.setData(request);
         // Sent asynchronously; commitOrderTask handles the reply and closes the dialog opened
         // next.
         commitOrderTask.sendPostJsonAsyncRequest("C292",req,true);
         showDialog("提交中");
    }

    private final HttpTask<SendquestionwaybliiReq, SendquestionwaybliiRes> commitOrderTask = new HttpTask<SendquestionwaybliiReq, SendquestionwaybliiRes>(this) {
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(SendquestionwaybliiReq request, SendquestionwaybliiRes response) {
            hideDialog();
            // A null response or body only closes the dialog. A true result toasts the remark or
            // default text, returns RESULT_OK (-1) and finishes. A false result toasts and keeps
            // the form open for another try.
            if(response != null && response.getBody() != null) {
                SendquestionwaybliiRes.Response responseBody = response.getBody();
                if(responseBody.isResult()) {
                    String remark = StringUtils.isEmpty(responseBody.getRemark()) ? "问题件发布成功！" : responseBody.getRemark();
                    UIUtils.showToastSafe(remark);
                    setResult(-1);
                    finish();
                } else {
                    String remark = StringUtils.isEmpty(responseBody.getRemark()) ? "问题件发布失败成功！" : responseBody.getRemark();
                    UIUtils.showToastSafe(remark);
                }
            }
        }

        @Override
        public void onFalseMsg(SendquestionwaybliiReq request, SendquestionwaybliiRes response) {
            hideDialog();
            // Shows the server message, or the generic request-error text when it is empty.
            UIUtils.showToastSafe(StringUtils.isEmpty(response.getMsg()) ? ToastTip.REQUEST_ERROR : response.getMsg());
        }

        @Override
        public void onErrorMsg(SendquestionwaybliiReq request) {
            // Network errors go through HttpTask's own handling first, then the dialog is closed
            // so the form is usable again.
            super.onErrorMsg(request);
            hideDialog();
        }
    };

    @Override
    protected void onDestroy() {
        if (voiceDialog != null) {
            closeVoiceDialog(voiceDialog);
        }
        super.onDestroy();
    }
}
