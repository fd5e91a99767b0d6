/*
 * Drives a camera scan screen: codes from the ZBar scanner or typed into the input box go through
 * one shared router, which chooses by launch mode and code shape. Depending on the code, it opens
 * a local signed-delivery record, calls the C465 order lookup or the C330 pick-code lookup, or
 * sends the code to the C255 multi-QR service. The C255 reply's type decides the next step: the
 * logistics-details view, real-name identity screens, handover-code binding, or whole-book batch
 * binding through C178. The launch extras "isShow" and "HomeFragment" are read in init and then
 * decide the toolbar, the visible views and the routing. The last sent code is kept in
 * qrCodeContent so that later callbacks and dialogs act on the same code.
 */
package com.prisalin.ralvodex.function.main.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.enumeration.ZBarScanType;
import com.prisalin.ralvodex.common.base.scan.BaseZBarScannerActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.net.io.ResponseBean;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.scanner.camera.CameraManager;
import com.prisalin.ralvodex.common.ui.RealNameMessage;
import com.prisalin.ralvodex.common.ui.view.MaterialDialog;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.JsonUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.MediaplayerUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.distribution.db.DistributeInfoDao;
import com.prisalin.ralvodex.function.main.PhoneNumberInfo;
import com.prisalin.ralvodex.function.main.info.AlipayInfo;
import com.prisalin.ralvodex.function.main.info.BatchHandoverCodeInfo;
import com.prisalin.ralvodex.function.main.info.HandoverCodeInfo;
import com.prisalin.ralvodex.function.main.info.OrderScanInfo;
import com.prisalin.ralvodex.function.main.info.PostOfficeInfo;
import com.prisalin.ralvodex.function.main.info.PrivacyInfo;
import com.prisalin.ralvodex.function.main.info.flexoInfo;
import com.prisalin.ralvodex.function.main.manager.SelfMailingCodeManager;
import com.prisalin.ralvodex.function.main.net.BatchBindTransferReq;
import com.prisalin.ralvodex.function.main.net.BatchBindTransferRes;
import com.prisalin.ralvodex.function.newsign.rebuild.activity.RebuildSignDetailsActivity;
import com.prisalin.ralvodex.function.realname.activity.RealNameHeadSculptureShowActivity;
import com.prisalin.ralvodex.function.sign.activity.AbnormalSignDetailActivity;
import com.prisalin.ralvodex.receiveModule.order.request.MultiqrCodeReq;
import com.prisalin.ralvodex.receiveModule.order.request.TakeCodeInfoReq;
import com.prisalin.ralvodex.receiveModule.order.response.TakeCodeInfoRes;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildReceiveActivity;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildReceiveOrderDetailActivity;
import com.prisalin.ralvodex.receiveModule.rebuild.manager.OrderDetailManager;
import com.prisalin.ralvodex.receiveModule.rebuild.net.GetOrderInfoByMailnoReq;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDetailRes;
import com.prisalin.ralvodex.receivescan.rebuild.activity.RebuildCollectScanActivity;
import com.calvorio.waybillcenter.common.ShipIdRuleUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Scanner activity: the base scanner calls processScanResult, the manual input button calls
 * goToDetail directly, and OrderDetailManager reports back through the empty listener methods at
 * the end of the class.
 */
public class ScanForHomeActivity extends BaseZBarScannerActivity implements View.OnClickListener, OrderDetailManager.getOrderDetailListener
{
    
    /** 运单号确认按钮 **/
    private Button btn_insure;
    
    /** 转单码确认按钮 **/
    private Button btn_transfer_code_insure;
    
    /** 运单号或标签码输入框 **/
    private EditText ed_tagcode;
    
    /** 转单码输入框 **/
    private EditText ed_transfer_code;
    
    /**
     * Launch extra "isShow"; the value "0" shows the instruction text and hides the help icon, and
     * any other value, or no value, hides the instruction text.
     */
    private String isShow;
    
    /**
     * Launch extra "HomeFragment", read as a mode. Known values are "HomeFragment" (full routing),
     * "self_mailing_code", "RealNameAuthenOrEditActivity" and "event_bus"; any other value only
     * accepts real-name codes.
     */
    private String homeFragment;
    
    /**
     * Player for the error sound played when C255 reports a failed result; a new player is created
     * for each failure.
     */
    MediaPlayer mMediaPlayer;
    
    private ImageButton flash;
    
    private TextView flash_des;
    
    /** 自寄件扫描结果管理类 **/
    private SelfMailingCodeManager mSelfMailingCodeManager;
    
    /**
     * Built in init with an empty second argument; the C255 type "9" branch uses it to load
     * logistics details for qrCodeContent.
     */
    private OrderDetailManager orderDetailManager;
    

    private UserInfo userInfo;
    
    /**
     * Code last sent to C255. It is overwritten on every MultiqrCodeNet call and is read later by
     * the handover intent, the C178 batch bind and the logistics lookup, so those act on the most
     * recent scan.
     */
    private String qrCodeContent;
    
    /**
     * Mail number kept for the C465 fallback. It starts as "" and is set for each code routed to
     * the C465 lookup.
     */
    private String mMailNo = "";
    
    /**
     * Released in onDestroy through ListUtils.releaseList.
     */
    private List<PhoneNumberInfo> phonePicList = new ArrayList<PhoneNumberInfo>();

    /**
     * Tracks only which flash icon is shown; the camera torch itself is switched by toFlash.
     */
    private boolean isOpenFlash = false;
    
    @Override
    protected void init()
    {
        // Base setup runs first; the calls after it use mContext and mActivities, which the base
        // class provides.
        super.init();
        
        // Counts one entry into this scan screen in the Umeng event "head_scan_sum".
        MobclickAgent.onEvent(mContext, "head_scan_sum");
        
        // Current user, used to fill the company, employee, device, mobile and password fields of
        // every request this screen sends.
        userInfo = CommonUtil.getCurrentUser();
        
        setIsCheckOutMailNo(false);
        
        setContentView(R.layout.activity_scan_for_home);
        
        // mActivities is either cleared or given this activity, depending on whether it already
        // holds entries; onDestroy clears it again.
        if (!ListUtils.isEmpty(mActivities)) {
            mActivities.clear();
            
        }
        else {
            mActivities.add(ScanForHomeActivity.this);
        }
        // Both extras must be read here, before initActionBar and initView, because those branch
        // on them.
        isShow = this.getIntent().getStringExtra("isShow");
        homeFragment = this.getIntent().getStringExtra("HomeFragment");
        
        mSelfMailingCodeManager = new SelfMailingCodeManager(this);
        
        // Passes this activity as both the context and the OrderDetailManager listener.
        orderDetailManager=new OrderDetailManager(this,"",this);
        
    }
    
    @Override
    protected void initActionBar()
    {
        super.initActionBar();
        
        // Switches to the scan-specific top bar layout before the title and icons are set on it.
        setActionBar(R.layout.scan_for_home_top_bar);
        
        setThemeColor(UIUtils.getColor(R.color.bg_black));
        
        // Real-name mode gets a titled white-on-black bar with a normal back arrow; every other
        // mode has no title and uses the scan back icon.
        if ("RealNameAuthenOrEditActivity".equals(homeFragment)) {
            setTopTitleAndLeftAndRight("实名认证");
            mTopTitleText.setTextColor(getResources().getColor(R.color.white));
            setTopRightText("");
            setTopLeftImage(R.drawable.back);
        }
        else {
            setTopTitleAndLeftAndRight("");
            setTopLeftImage(R.drawable.scan_back_icon);
            setTopRightText("");
        }
        
        // The right image acts as the flash toggle (iv_right), and the right text view shows a
        // help icon as its background (tv_right).
        setTopRightImage(R.drawable.scan_lighting_icon);
        mTopRightText.setBackgroundResource(R.drawable.scan_analyticexplanation_icon);
    }
    
    @Override
    protected void initView()
    {
        super.initView();

        // Registers the tap area and tap text with the base scanner before the click listeners are
        // attached.
        setClickScanView(findViewById(R.id.fl_click_view));
        setClickScanTextView(findViewById(R.id.tv_click_scan));
        mTopRightImage.setOnClickListener(this);
        mTopRightText.setOnClickListener(this);
        ed_tagcode = (EditText)findViewById(R.id.ed_tagcode);
        btn_insure = (Button)findViewById(R.id.btn_insure);
        TextView tv_info = (TextView)findViewById(R.id.tv_info);
        btn_insure.setOnClickListener(this);
        
        ed_transfer_code = (EditText)findViewById(R.id.ed_transfer_code);
        btn_transfer_code_insure = (Button)findViewById(R.id.btn_transfer_code_insure);
        btn_transfer_code_insure.setOnClickListener(this);

        flash = (ImageButton)findViewById(R.id.flash);
        flash_des=(TextView)findViewById(R.id.flash_des);
        flash.setOnClickListener(this);

        // The tag-code input and confirm button are hidden on both branches, so manual entry
        // through btn_insure is not reachable from this layout setup; only tv_info and the help
        // icon depend on isShow.
        if (StringUtils.equals("0", isShow)) {
            ed_tagcode.setVisibility(View.GONE);
            btn_insure.setVisibility(View.GONE);
            mTopRightText.setVisibility(View.GONE);
            tv_info.setVisibility(View.VISIBLE);
        }
        else {
            ed_tagcode.setVisibility(View.GONE);
            btn_insure.setVisibility(View.GONE);
            tv_info.setVisibility(View.GONE);
        }
        // Instruction text and controls depend on the mode; real-name mode swaps the top-bar flash
        // icon for the in-layout flash button with its label.
        if ("self_mailing_code".equals(homeFragment)) {
            tv_info.setText("请将客户的自寄码放入扫描框内以自动识别");
            mTopRightText.setVisibility(View.VISIBLE);
        }
        else if ("RealNameAuthenOrEditActivity".equals(homeFragment)) {
            mTopRightImage.setVisibility(View.GONE);
            flash.setVisibility(View.VISIBLE);
            flash_des.setVisibility(View.VISIBLE);
            tv_info.setText("请扫描安易递和支付宝实名二维码");
        }
        else {
            tv_info.setText("请扫描安易递和支付宝实名码");
        }
        
    }
    
    @Override
    public void onClick(View view)
    {
        // MethodInfo enter/end and SensorsData tracking wrap every branch, so any new case must
        // also fall through to the end of the method and not return early.
        MethodInfo.onClickEventEnter(view,ScanForHomeActivity.this);
        String tag_code = "";

        switch (view.getId()) {

            case R.id.btn_insure:// 运单号或者标签码
                // The typed code is trimmed and then sent through the same routing as a camera
                // scan, with its own error text.
                tag_code = ed_tagcode.getText().toString().trim();
                UIUtils.showToastDebug(tag_code);
           
            	goToDetail(tag_code,"运单号或标签码输入有误");
                break;

            case R.id.btn_transfer_code_insure:// 转单码
                tag_code = ed_transfer_code.getText().toString().trim();

                break;

            // Flips the stored state and the icon (plain vs orange) before toggling the torch; the
            // icon shows the state chosen here, not a state read back from the camera.
            case R.id.flash:
                if(isOpenFlash){
                    isOpenFlash=false;
                    flash.setBackgroundResource(R.drawable.img_distribute_flash);
            
                }else {
                    isOpenFlash=true;
                    flash.setBackgroundResource(R.drawable.img_distribute_flash_orange);
                }

                toFlash();
                break;

            // The top-bar flash icon toggles the torch without changing isOpenFlash or any icon.
            case R.id.iv_right:

                toFlash();
                break;
            
            // The camera is switched off before the help screen opens; the help screen gets the
            // current mode in the extra "comeForm".
            case R.id.tv_right: // 帮助
                switchOffCamera();
                
                Intent helpIntent = new Intent(this, RichScanStateActivity.class);
                helpIntent.putExtra("comeForm", homeFragment);
                startActivity(helpIntent);
                
                break;
            
            default:
                
                break;
        }
        // Closes the MethodInfo click trace opened at the top of onClick.
        MethodInfo.onClickEventEnd();
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    
    //开关闪光灯
    private void toFlash()
    {
        // Returns quietly if the scanner or its CameraManager is missing; any exception while
        // toggling only shows a debug toast, so the flash button never crashes the screen.
        try {
            if (mZBarScanner == null) {
                return;
            }
            final CameraManager cameraManager = mZBarScanner.getCameraManager();
            if (null == cameraManager) {
                return;
            }
            cameraManager.flashHandlers();
        }
        catch (Exception e) {
            UIUtils.showToastDebug(e.toString());
        }
             
    }
    
    /**
     * Scan callback: the camera is stopped and processing reset before routing, so no second
     * result arrives while the code is being handled.
     */
    @Override
    public void processScanResult(String symbolSet, boolean fromFlash)
    {
        // 结束识别线程
        switchOffCamera();
        setProcessing(false);
        String scanCode = "";
        
        // 检查识别到的二维码内容里面是否有"YD"，有则去掉，返回实际数据
        if ((symbolSet).startsWith("YD")) {
            // A leading "YD" is stripped; for example "YD1234567" becomes "1234567". Codes without
            // the prefix are routed unchanged.
            scanCode = symbolSet.subSequence(2, symbolSet.length()).toString();
        }
        else {
            scanCode = symbolSet;
        }
        
        // Camera scans and typed codes share goToDetail and differ only in the error text shown
        // when a code is rejected.
        goToDetail(scanCode,"请扫描正确的二维码信息");
    }
    
    /**
     * Configures the half-screen scan type, binds the surface and scan frame views, and selects
     * the ZBar decoder, all after super.onCreate. mZBarScanner is used without a null check, so it
     * must already exist by then.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        
        // The ActivityInfo start/end trace calls bracket the whole of onCreate.
        mZBarScanner.setScanType(ZBarScanType.Scan_InCurrent_HALF);
        setScanViewConfig(R.id.sf_surface_view, R.id.rl_scan_view);
        mZBarScanner.setZBar(true);//调用zbar扫描
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }
    
    /**
     * Central router: tag_code is the code, and Limited is the toast shown when a non-home mode
     * rejects it. An empty code gets "内容不能为空" whatever the mode.
     */
    private void goToDetail(String tag_code,String Limited)
    {
        if (!StringUtils.isEmpty(tag_code)) {
            // Only the "HomeFragment" mode tries waybill, handover and pick-code formats; the
            // checks run in order and the first match wins.
            if (StringUtils.equals(homeFragment, "HomeFragment")) {
                // Exactly four letters followed by six digits, for example "ABCD123456", goes
                // straight to the local and then C465 lookup.
                if (tag_code != null && tag_code.matches("^[a-zA-Z]{4}\\d{6}$")) {
                    mMailNo = tag_code;
                    toDetailActivity(tag_code);
                }
                else if (ShipIdRuleUtil.validate(tag_code).isValidate()) {
                    String scanCode = null;
                    if (tag_code.length() != 15) {
                        scanCode = tag_code.substring(0, 13);
                    }
                    else {
                        scanCode = tag_code;
                    }
                    // The full code is looked up, while mMailNo, which the C465 failure callbacks
                    // read, gets the possibly shortened value.
                    toDetailActivity(tag_code);
                    mMailNo = scanCode;
                }
                else if (tag_code.contains("JJMPG")) {
                    // 取最后一个参数的值作为交接码
                    String[] tag_code_news = tag_code.split("[&=]+");
                    // "JJMPG" is tested before "JJM" because it contains it. For example
                    // "a=1&JJMPG=XYZ" splits on runs of & and = into [a, 1, JJMPG, XYZ], and "XYZ"
                    // is sent.
                    MultiqrCodeNet(tag_code_news[tag_code_news.length - 1]);
                }
                else if (tag_code.contains("JJM")) {
                    // Same last-parameter rule as above for plain "JJM" codes.
                    String[] strs = tag_code.split("[&=]+");
                    MultiqrCodeNet(strs[strs.length - 1]);
                }
                else if (tag_code.contains("QJM")) {
                    // Codes containing "QJM" are sent whole to the C330 pick-code lookup.
                    getTakeCodeInfo(tag_code);
                }
                else {
                    // Anything else in home mode goes to the generic C255 multi-QR service.
                    MultiqrCodeNet(tag_code);
                }
            }
            else { // 判断是否为实名二维码
                // In the other modes, codes with these real-name markers are sent to C255
                // regardless of the mode value.
                if (tag_code.contains("ayd_qrcode_public") || tag_code.contains("https://qr.alipay.com")) {
                    MultiqrCodeNet(tag_code);
                }
                else if (StringUtils.equals(homeFragment, "self_mailing_code")) {
                    mSelfMailingCodeManager.getOrderInfoAndToDetail(tag_code);
                }
                else{
                    // All other codes in non-home modes are rejected with the caller's message.
                    UIUtils.showToastSafe(Limited);
                }
            }
        }
        else {
            UIUtils.showToastSafe("内容不能为空");
        }
    }
    
    /**
     * A local signed-delivery record takes priority; only when there is none does the code go to
     * the C465 server lookup.
     */
    private void toDetailActivity(String mailNo)
    {
        // Reads the local distribution table by mail number; a non-null result means the item has
        // a sign record.
        DistributeInfoDao dao = new DistributeInfoDao();
        DistributeModel signInfo = dao.getSignInfo(mailNo);
        
        if (CommonUtil.notNull(signInfo)) {
            skipHasSignDetail(signInfo);
        }
        else {
            getOrderInfoByMailno(mailNo);
        }
    }
    
    /**
     * The C465 lookup by mail number. Success with data opens the receive-order details; every
     * other outcome, including errors, falls back to C255 with mMailNo rather than the mailNo
     * parameter.
     */
    private void getOrderInfoByMailno(final String mailNo)
    {
        // The request carries the user's company, employee id, device and mobile together with the
        // mail number.
        GetOrderInfoByMailnoReq mGetOrderInfoByMailnoReq = new GetOrderInfoByMailnoReq();
        GetOrderInfoByMailnoReq.GetOrderInfoByMailnoRequest request = new GetOrderInfoByMailnoReq.GetOrderInfoByMailnoRequest();
        request.setCompanyNo(userInfo.getCompany());
        request.setUserNo(userInfo.getEmpid());
        request.setDeviceNo(userInfo.getDev1());
        request.setMobile(userInfo.getMobile());
        request.setMailno(mailNo);
        
        mGetOrderInfoByMailnoReq.setData(request);
        // The third argument of sendPostJsonAsyncRequest is passed as true here and in every other
        // request in this class.
        new HttpTask<GetOrderInfoByMailnoReq, OrderDetailRes>(mContext){
            
            @Override
            public void onTrueMsg(GetOrderInfoByMailnoReq req, OrderDetailRes res)
            {
                // 获取返回的body对象
                if (CommonUtil.notNull(res) && CommonUtil.notNull(res.getBody())) {
                    // Only body.isResult() together with non-null data counts as a match; the
                    // receiveOrderId is the only value passed on.
                    OrderDetailRes.OrderDetailResponse body = res.getBody();
                    if (body.isResult() && CommonUtil.notNull(body.getData())) {
                        OrderDataBean data = body.getData();
                        Intent intent = new Intent(ScanForHomeActivity.this.mContext,RebuildReceiveOrderDetailActivity.class);
                        intent.putExtra("receiveOrderId", data.getReceiveOrderId());
                        startActivity(intent);
                    }
                    else {
                        // No order found for the number, so it is treated as a generic code.
                        MultiqrCodeNet(mMailNo);
                    }
                }
                else {
                    MultiqrCodeNet(mMailNo);
                }
            }
            
            // A business failure from C465 also falls back to C255 after the base handling.
            @Override
            public void onFalseMsg(GetOrderInfoByMailnoReq req, OrderDetailRes res)
            {
                super.onFalseMsg(req, res);
                MultiqrCodeNet(mMailNo);
            }
            
            // A transport error falls back to C255 as well, so the user still gets a C255 answer.
            @Override
            public void onErrorMsg(GetOrderInfoByMailnoReq req)
            {
                super.onErrorMsg(req);
                MultiqrCodeNet(mMailNo);
            }
            
        }.sendPostJsonAsyncRequest("C465", mGetOrderInfoByMailnoReq, true);
    }
    
    /**
     * The C330 pick-code lookup opens the receive-order details on success and otherwise shows a
     * toast.
     */
    private void getTakeCodeInfo(String tag_code)
    {
        TakeCodeInfoReq req = new TakeCodeInfoReq();
        TakeCodeInfoReq.TakeCodeInfoReqRequest request = new TakeCodeInfoReq.TakeCodeInfoReqRequest();
        request.setCompanyNo(userInfo.getCompany());
        request.setUserNo(userInfo.getEmpid());
        request.setMobile(userInfo.getMobile());
        request.setDeviceNo(userInfo.getDev1());
        request.setPickCode(tag_code);
        // Days is sent as an empty string.
        request.setDays("");
        req.setData(request);
        
        // The reply is checked in order: a missing response or body gives a fixed message, and a
        // false result or missing data shows the server remark.
        new HttpTask<TakeCodeInfoReq, TakeCodeInfoRes>(mContext){
            
            @Override
            public void onTrueMsg(TakeCodeInfoReq req, TakeCodeInfoRes res)
            {
                
                // The fixed text "取件码不正确" covers a null response and a null body alike.
                if (!CommonUtil.notNull(res)) {
                    UIUtils.showToastSafe("取件码不正确");
                    return;
                }
                TakeCodeInfoRes.TakeCodeInfoResonse reqOrderBack = res.getBody();
                if (!CommonUtil.notNull(reqOrderBack)) {
                    UIUtils.showToastSafe("取件码不正确");
                    return;
                }
                if (!reqOrderBack.isResult()) {
                    UIUtils.showToastSafe(reqOrderBack.getRemark());
                    return;
                }
                TakeCodeInfoRes.TakeCodeInfoResonse.DataBean dataBean = reqOrderBack.getData();
                if (!CommonUtil.notNull(dataBean)) {
                    UIUtils.showToastSafe(reqOrderBack.getRemark());
                    return;
                }
                // Always true at this point, because a null dataBean has already returned above.
                if (CommonUtil.notNull(dataBean)) {
                    Intent intent = new Intent(ScanForHomeActivity.this.mContext,RebuildReceiveOrderDetailActivity.class);
                    intent.putExtra("receiveOrderId", dataBean.getReceiveOrderId());
                    startActivity(intent);
                }
                
            }
            
            // Reads the remark from res.getBody() without null checks on res or the body.
            @Override
            public void onFalseMsg(TakeCodeInfoReq req, TakeCodeInfoRes res)
            {
                
                UIUtils.showToastSafe(res.getBody().getRemark());
                
            }
            
        }.sendPostJsonAsyncRequest("C330", req, true);
        
    }
    
    /**
     * Sends any code to the C255 multi-QR service; empty input stops with "无效条码" before anything
     * is stored or sent.
     */
    private void MultiqrCodeNet(String tag_code)
    {
        if(StringUtils.isEmpty(tag_code)){
            UIUtils.showToastSafe("无效条码");
            return;
        }
        // The code is saved before sending so that the reply handlers, the handover intent and the
        // batch bind can reuse it.
        this.qrCodeContent = tag_code;
        MultiqrCodeReq req = new MultiqrCodeReq();
        MultiqrCodeReq.MultiqrCodeRequest body = new MultiqrCodeReq.MultiqrCodeRequest();
        body.setEmpCode(userInfo.getEmpid());
        body.setCompanyCode(userInfo.getCompany());
        body.setContent(tag_code);
        body.setDevsn(userInfo.getDev1());
        body.setMobile(userInfo.getMobile());
        body.setPass(userInfo.getPass());
        req.setData(body);
        // One shared task instance handles every C255 call, so its callbacks always read the
        // latest qrCodeContent.
        mMultiqrCodeTask.sendPostJsonAsyncRequest("C255", req, true);
    }
    
    /**
     * Handles C255 replies. The body is read as loose JSON with result, remark and data, where
     * data holds a nested JSON string with type and info.
     */
    private final HttpTask<MultiqrCodeReq, ResponseBean> mMultiqrCodeTask = new HttpTask<MultiqrCodeReq, ResponseBean>(this){
        
        @Override
        public void onErrorMsg(MultiqrCodeReq req)
        {
            super.onErrorMsg(req);
        }
        
        @Override
        public void onFalseMsg(MultiqrCodeReq req, ResponseBean bean)
        {
            super.onErrorMsg(req);
            
        }
        
        // Parse problems anywhere in the reply are caught below and shown as a generic parse-error
        // toast.
        @Override
        public void onTrueMsg(MultiqrCodeReq req, ResponseBean bean)
        {
            // A null response or body ends without any message.
            if (CommonUtil.notNull(bean) && CommonUtil.notNull(bean.getBody())) {
                
                try {
                    JSONObject jsObj = new JSONObject(JsonUtils.objectToJson(bean.getBody()));
                    // optString and optBoolean return "" and false for missing keys, so a reply
                    // without "result" is treated as a failure.
                    String remark = jsObj.optString("remark");
                    boolean result = jsObj.optBoolean("result");
                    
                    // An empty remark is replaced with "错误条形码", so failure toasts always have
                    // text.
                    if (StringUtils.isEmpty(remark)) {
                        remark = "错误条形码";
                    }
                    else {
                        remark = jsObj.getString("remark");
                    }
                    
                    // On failure the error sound plays and the remark is shown, and nothing else
                    // happens.
                    if (!result) {
                        if (mMediaPlayer != null) {
                            mMediaPlayer.release();
                        }
                        mMediaPlayer = MediaPlayer.create(ScanForHomeActivity.this.mContext, R.raw.scanwrong);// 装载音频
                        mMediaPlayer.start();
                        
                        UIUtils.showToastSafe(remark);
                        return;
                    }
                    
                    // "data" is a JSON string that is parsed again. A missing key throws and ends
                    // in the parse-error toast.
                    JSONObject jsObj2 = new JSONObject(jsObj.getString("data"));
                    if (!CommonUtil.notNull(jsObj2)) {
                        UIUtils.showToastSafe(remark);
                        return;
                    }
                    String type = jsObj2.optString("type");
                    
                    // Type "9" means a tracking code: logistics details for the saved code are
                    // loaded and info is not read.
                    if ("9".equals(type)) {//转物流详情
                        orderDetailManager.getLogisticsDetailsData(qrCodeContent);
                    }else if (result) {
                        // info is a JSON string whose shape depends on type and is parsed into the
                        // matching bean below.
                        String info = jsObj2.optString("info");
                        jsObj2.optString("status");
                        if (!StringUtils.isEmpty(type)) {
                            // Types 4 to 7 are handled; "1" and "2" are rejected with a toast, and
                            // any other type, "3" included, does nothing.
                            switch (type) {
                            
                                case "1":
                                    UIUtils.showToastSafe("不支持的类型！");
                                    break;
                                case "2":
                                    UIUtils.showToastSafe("不支持的类型！");
                                    break;
                                // Type 4 is an Anyidi (安易递) real-name code; its info is parsed as
                                // PostOfficeInfo.
                                case "4":
                                    // 安易递实名
                                    
                                    PostOfficeInfo postOfficeInfo = JsonUtils.parseJson(info,
                                        PostOfficeInfo.class);
                                    ezsafePassQRCode(postOfficeInfo);
                                    break;
                                case "5":
                                    // 支付宝实名
                                    AlipayInfo alipayInfo = JsonUtils.parseJson(info, AlipayInfo.class);
                                    alipayQRCode(alipayInfo);
                                    break;
                                case "6":
                                    // 交接码
                                    HandoverCodeInfo handoverCodeInfo = JsonUtils.parseJson(info,
                                        HandoverCodeInfo.class);
                                    HandoverCodeQRCode(handoverCodeInfo);
                                    break;
                                case "7":
                                    // 交接码整本扫描
                                    BatchHandoverCodeInfo batchHandoverCodeInfo = JsonUtils.parseJson(info,
                                        BatchHandoverCodeInfo.class);
                                    BatchHandoverCodeQRCode(batchHandoverCodeInfo);
                                    break;
                                default:
                                    break;
                            }
                        }
                        else {
                            UIUtils.showToastSafe(remark);
                        }
                    }
                    else {
                        UIUtils.showToastSafe(remark);
                    }
                }
                catch (Exception e) {
                    // Logs the exception and tells the user the reply could not be parsed, so bad
                    // JSON never reaches the caller.
                    LogUtils.i("Exception---", e.toString());
                    UIUtils.showToastSafe("二维码接口返回信息解析异常");
                }
            }
        }
    };
    
    /**
     * 
     * 交接码
     */
    private void HandoverCodeQRCode(HandoverCodeInfo info)
    {

        // Type 6 single handover code: opens HandoverCodeActivity with the raw scanned content and
        // the returned data. A missing bean, a false result or missing data only shows a toast.
        if (!CommonUtil.notNull(info)) {
            UIUtils.showToastSafe("无交接码信息");
            return;
        }
        // Both the scanned text and the parsed data are passed on, so the next screen can show or
        // resubmit the original code.
        if (info.isResult()) {
            HandoverCodeInfo.DataBean data = info.getData();
            if (!CommonUtil.notNull(data)) {
                UIUtils.showToastSafe(info.getRemark());
                return;
            }
            Intent intent = new Intent(this, HandoverCodeActivity.class);
            intent.putExtra("multiqr_code_scan_content", qrCodeContent);
            intent.putExtra("handover_code_info", data);
            startActivity(intent);
        }
        else {
            UIUtils.showToastSafe(info.getRemark());
        }
    }
    
    /**
     * 
     * 批量绑定 交接码
     */
    private void BatchHandoverCodeQRCode(BatchHandoverCodeInfo info)
    {
        // Type 7 whole-book code: a success asks to confirm the batch bind, and a failure shows
        // the remark, with a cancel option only when data is present.
        if (!CommonUtil.notNull(info)) {
            UIUtils.showToastSafe("无交接码信息");
            return;
        }
        // A true result gives the confirm prompt with OK and cancel buttons.
        if (info.isResult()) {
            showBindAlert("确定批量绑定整本？", true);
        }
        else if (!CommonUtil.notNull(info.getData())) {
            // A false result without data shows the remark with only a single "我知道了" button.
            showBindAlert(info.getRemark(), false);
        }
        else {
            showBindAlert(info.getRemark(), true);
        }
    }
    
    /**
     * Handles C178 batch-bind replies. Only a successful body result shows a success toast and
     * closes the screen; every other path reopens the bind dialog with a message.
     */
    private final HttpTask<BatchBindTransferReq, BatchBindTransferRes> mBindTransferCodeTask = new HttpTask<BatchBindTransferReq, BatchBindTransferRes>(this){
        
        @Override
        public void onTrueMsg(BatchBindTransferReq req, BatchBindTransferRes result)
        {
            // A null body skips to the "绑定失败！是否继续绑定？" retry prompt at the end.
            if (CommonUtil.notNull(result.getBody())) {
                if (!result.isSuccess() || !CommonUtil.notNull(result.getBody())) {
                    showBindAlert(String.format("%s", result.getMsg()), true);
                }
                else if (result.getBody().isResult() || CommonUtil.notNull(result.getBody().getData())) {
                    if (result.getBody().isResult()) {
                        UIUtils.showToastSafe("批量绑定成功");
                        finish();
                    }
                    else {
                        showBindAlert(String.format("%s", result.getBody().getRemark()), true);
                    }
                }
                else {
                    // Reached when the body result is false and no data is returned: the book is
                    // reported as already batch-bound, with a single "我知道了" button.
                    showBindAlert("整本已被批量绑定，可扫描内部单张二维码换绑！", false);
                }
            }
            else {
                // A missing body, a business failure and a transport error all offer the same
                // retry prompt.
                showBindAlert("绑定失败！是否继续绑定？", true);
            }
        }
        
        @Override
        public void onErrorMsg(BatchBindTransferReq req)
        {
            showBindAlert("绑定失败！是否继续绑定？", true);
        }
        
        @Override
        public void onFalseMsg(BatchBindTransferReq req, BatchBindTransferRes res)
        {
            showBindAlert("绑定失败！是否继续绑定？", true);
        }
    };
    
    /**
     * C178 whole-book bind; it uses qrCodeContent as the handover code, so it relies on the last
     * C255 call having stored the book's code.
     */
    private void batchBindJJM()
    {
        // C178整本绑定接口
        BatchBindTransferReq req = new BatchBindTransferReq();
        BatchBindTransferReq.BindTransferRequest request = new BatchBindTransferReq.BindTransferRequest();
        request.setCompanyNo(userInfo.getCompany());
        request.setDeviceNo(userInfo.getDev1());
        // The handover code is the full content last sent to C255, not a value parsed from the
        // reply.
        request.setHandoverCode(qrCodeContent);
        request.setMobile(userInfo.getMobile());
        request.setUserNo(userInfo.getEmpid());
        req.setData(request);
        mBindTransferCodeTask.sendPostJsonAsyncRequest("C178", req, true);
    }
    
    /**
     * Shared bind dialog: message is the text, and isBinding chooses between "确定" with "取消" and a
     * single "我知道了" button.
     */
    private void showBindAlert(String message, final boolean isBinding)
    {
        String okBtnText;
        if (!isBinding) {
            okBtnText = "我知道了";
        }
        else {
            okBtnText = "确定";
        }
        
        // The OK listener calls batchBindJJM only when binding; the cancel listener is null.
        MaterialDialog dialog = DialogUtils.createDialog(mContext, null, message, okBtnText, "取消", new View.OnClickListener(){
            @Override
            public void onClick(View view)
            {
                MethodInfo.onClickEventEnter(view,ScanForHomeActivity.class);
                if (isBinding) {
                    batchBindJJM();
                }
                MethodInfo.onClickEventEnd();
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }, null);
        // Without binding, the negative button is cleared so that only one button remains.
        if (!isBinding) {
            dialog.setNegativeButton(null, null);
        }
        dialog.show();
    }
    
    /**
     * Maps an order-QR status to a toast; status "1" opens the receive screen and status "4" opens
     * collect scanning with the order info and closes this screen.
     */
    private void orderQRCode(String qrCodeType, OrderScanInfo info)
    {
        switch (qrCodeType) {
            // Status "1" means bound successfully and opens RebuildReceiveActivity without closing
            // this screen.
            case "1":// 绑定成功
                
                UIUtils.showToastSafe("绑定成功");
                Intent intent1 = new Intent(this, RebuildReceiveActivity.class);
                startActivity(intent1);

                break;
            case "2":// 已绑定
                UIUtils.showToastSafe("已绑定");
                break;
            case "3":// 已绑定其他业务员
                UIUtils.showToastSafe("已绑定其他业务员");
                break;
            // Status "4": the order already has a waybill. A null info shows "订单有误" after the
            // first toast and opens nothing.
            case "4":// 有运单号
                UIUtils.showToastSafe("有运单号");
                if (info == null) {
                    UIUtils.showToastSafe("订单有误");
                    return;
                }
                
                // The collect scan screen is told that the data comes from "orderScanInfo" and
                // receives the whole bean.
                Intent intent = new Intent(this, RebuildCollectScanActivity.class);
                intent.putExtra("rich_scan_from_type", "orderScanInfo");
                intent.putExtra("extra_rich_scan_order_info", info);
                startActivity(intent);
                
                // Closes this screen, so back from the collect screen does not return here.
                finish();
                
                break;
            default:
                UIUtils.showToastSafe("未绑定");
                break;
        }
    };
    
    /**
     * A null bean means the bind failed; otherwise empty data counts as success and non-empty data
     * is shown as the message.
     */
    private void memberOrderQRCode(flexoInfo info)
    {
        if (info == null) {
            
            UIUtils.showToastSafe("绑定失败");
            
        }
        else {
            if (StringUtils.isEmpty(info.getData())) {
                UIUtils.showToastSafe("绑定成功");
            }
            else {
                UIUtils.showToastSafe(info.getData());
            }
            
        }
        
    };
    
    /**
     * Type 4 real-name result: opens the ID photo screen with the post-office data and passes the
     * mode on. A null bean only shows "安易递信息有误".
     */
    private void ezsafePassQRCode(PostOfficeInfo info)
    {
        
        UIUtils.showToastDebug("邮局");
        
        if (info == null) {
            UIUtils.showToastSafe("安易递信息有误");
        }
        else {
            // The target screen receives the source tag "postOfficeInfo", the bean and the current
            // mode.
            Intent intent = new Intent(this, RealNameHeadSculptureShowActivity.class);
            intent.putExtra("rich_scan_from_type", "postOfficeInfo");
            intent.putExtra("extra_rich_scan_real_name_ifo", info);
            // The screen closes when the mode is "event_bus" or when no mode was given; other
            // modes stay open behind the ID screen.
            if (!StringUtils.isEmpty(homeFragment)) {
                intent.putExtra("homeFragment", homeFragment);
                if ("event_bus".equals(homeFragment)) {
                    finish();
                }
            }
            else {
                // An empty mode is sent as "" rather than left out.
                intent.putExtra("homeFragment", "");
                finish();
            }
            
            startActivity(intent);
        }
        
    };
    
    /**
     * Overload taking PrivacyInfo: it ignores info and loads logistics details, using qrCodeType
     * as the code.
     */
    private void orderQRCode(String qrCodeType, PrivacyInfo info)
    {
        orderDetailManager.getLogisticsDetailsData(qrCodeType);

    };
    
    /**
     * Opens the signed-delivery details with the local record under the key "DistributeModel".
     */
    private void skipHasSignDetail(DistributeModel distributeModel)
    {
        Intent intent = new Intent(mContext, RebuildSignDetailsActivity.class);
        intent.putExtra("DistributeModel", distributeModel);
        startActivity(intent);
    }
    
    /**
     * Same as above, but for the abnormal-sign screen with the key "abnormal".
     */
    private void skipAbnormalSignDetail(DistributeModel distributeModel)
    {
        Intent intent = new Intent(mContext, AbnormalSignDetailActivity.class);
        intent.putExtra("abnormal", distributeModel);
        startActivity(intent);
    }
    
    /**
     * Type 5 Alipay real-name result: builds a RealNameMessage, posts it as a sticky event and
     * closes this screen, so the waiting screen takes it up when it resumes.
     */
    private void alipayQRCode(AlipayInfo info)
    {
        
        if (info == null) {
            UIUtils.showToastSafe("支付宝我的快递实名信息有误");
        }
        else {
            
            // The certificate number, the card type derived from it and the user name make up the
            // message.
            RealNameMessage realNameMessage = new RealNameMessage();
            realNameMessage.setIdCard(info.getCert_no());
            // Certificate numbers that start with 81, 82 or 83 are labelled as the Hong Kong,
            // Macao and Taiwan residence permit; all others as a mainland ID card. For example
            // "810000…" gets the residence permit label.
            if (info.getCert_no().startsWith("81") || info.getCert_no().startsWith("82")
                || info.getCert_no().startsWith("83")) {
                realNameMessage.setCardType("港澳台居民居住证");
            }
            else {
                realNameMessage.setCardType("大陆居民身份证");
            }
            realNameMessage.setUserName(info.getUser_name());
            // postSticky keeps the event until it is removed, so a subscriber that registers after
            // this finish still receives it.
            EventBus.getDefault().postSticky(realNameMessage);
            
            finish();
        }
        
    };
    
    /**
     * Camera, activity list, media player and phone list are all released when the screen is
     * destroyed.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        release();
        
        // Clears the shared activity list filled in init.
        mActivities.clear();
        // Releases players held by MediaplayerUtils.
        MediaplayerUtils.release();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        
        ListUtils.releaseList(phonePicList);
    }
    
    /**
     * 
     * 释放摄像头资源
     */
    private void release()
    {
        // Stops scanning first, then hides the preview surface and releases the camera; a missing
        // scanner skips both steps.
        switchOffCamera();
        if (mZBarScanner != null) {
            SurfaceView surfaceView = mZBarScanner.getSurfaceView();
            if (surfaceView != null) {
                // Hidden before release so that no stale preview frame stays on screen.
                surfaceView.setVisibility(View.INVISIBLE);// 隐藏预览页面
            }
            mZBarScanner.releaseCamera();//释放
        }
    }

    /**
     * OrderDetailManager callbacks; this screen has no reaction to any of them.
     */
    @Override
    public void getOrderDetailFail() {

    }

    @Override
    public void getOrderDetailSuccess(OrderDataBean mOrderDetailInfo) {

    }

    @Override
    public void CancelOrderAbnormalSuccessOrFail(boolean isSuccess) {

    }

    @Override
    public void getLogisticsDetails() {

    }
}
