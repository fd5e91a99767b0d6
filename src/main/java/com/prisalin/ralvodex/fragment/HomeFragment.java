/*
 * Home screen fragment showing the courier's name, code and outlet, a grid menu, a server notice
 * page and the count of scans not yet uploaded; its upload-now click pushes stored scans, scan
 * images, real-name sender and receiver records and GPS points to the server. Requests go through
 * RequestCaller with responseHandler as the callback, and each reply is routed by comparing its id
 * with the id each call returned. Scans and GPS points go in one batch each, while images and
 * real-name records are queued and sent one per reply. The count refreshes after uploads, on
 * resume, on a local broadcast and on an EventCenter event.
 */
package com.prisalin.ralvodex.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.milavan.sdk.CNCourierSDK;
import com.milavan.sdk.user.OrderChangeListener;
import com.prisalin.ralvodex.MyHtmlWebActivity;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.adapter.HomeGridAdapter;
import com.prisalin.ralvodex.base.FragmentBase;
import com.prisalin.ralvodex.base.rpc.net.RequestCaller;
import com.prisalin.ralvodex.base.rpc.message.ResponseWrapper;
import com.prisalin.ralvodex.base.db.SettingsStore;
import com.prisalin.ralvodex.base.db.dao.CustomerAddressDao;
import com.prisalin.ralvodex.base.db.dao.DistributeDao;
import com.prisalin.ralvodex.base.db.dao.GpsDao;
import com.prisalin.ralvodex.base.db.dao.ReceiveInfoDao;
import com.prisalin.ralvodex.base.db.dao.ScanInfoDao;
import com.prisalin.ralvodex.base.db.dao.SignStreamDao;
import com.prisalin.ralvodex.base.db.dao.SignTypeDao;
import com.prisalin.ralvodex.base.db.bean.GpsInfo;
import com.prisalin.ralvodex.base.db.bean.ReceiveInfo;
import com.prisalin.ralvodex.base.db.bean.ScanInfo;
import com.prisalin.ralvodex.base.db.bean.SignStreamInfo;
import com.prisalin.ralvodex.base.db.bean.SignType;
import com.prisalin.ralvodex.common.AddressHelper;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.common.Constants;
import com.prisalin.ralvodex.event.EventCenter;
import com.prisalin.ralvodex.io.MyHomeReq;
import com.prisalin.ralvodex.io.MyHomeRes;
import com.prisalin.ralvodex.io.RequestHeader;
import com.prisalin.ralvodex.io.account.GetGPSAddressInfoReq;
import com.prisalin.ralvodex.io.account.GetGPSAddressInfoRes;
import com.prisalin.ralvodex.io.account.GetRealNameLanReq;
import com.prisalin.ralvodex.io.account.GetRealNameLanRes;
import com.prisalin.ralvodex.io.biz.BatchUploadScanInfoReq;
import com.prisalin.ralvodex.io.biz.BatchUploadScanInfoRes;
import com.prisalin.ralvodex.io.sign.GetBatchupLoadimgeinfoReq;
import com.prisalin.ralvodex.io.sign.GetBatchupLoadimgeinfoRes;
import com.prisalin.ralvodex.io.sign.GetNormalSignReq;
import com.prisalin.ralvodex.io.sign.GetNormalSignRes;
import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.widget.MessageDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener only for the upload-now text view, which initViewData wires to this
 * fragment.
 */
public class HomeFragment extends FragmentBase implements View.OnClickListener {

    private TextView tvUserName; // 用户名
    private TextView tvEmployeeCode; // 员工编号
    private TextView tvOwnedOutlets; // 所属网点
    private TextView tvUploadCount; // 数据上传--数量
    private TextView tvUploadImmediately; // 立即上传
    private GridView gvHome;
    private HomeGridAdapter homeAdapter;
    private ReceiveInfoDao receiveDao;
    private DistributeDao deliveryDao;
    private ScanInfoDao scanInfoDao;
    private SignStreamDao signStreamDao;
    private RequestHeader requestHeader;
    /**
     * Snapshot of scans with upload status 0, taken on each upload click. The batch reply compares
     * the server's accepted count against its size and then deletes or marks exactly these rows.
     */
    private List<ScanInfo> scanInfos = new ArrayList<ScanInfo>();
    /**
     * Scans read by queryScanUploadStatusImg. doUpload turns those that have a stored picture
     * stream into pipe-delimited entries in imageUploadList.
     */
    private List<ScanInfo> scanImageInfos = new ArrayList<ScanInfo>();
    /**
     * Queue of real-name records still to send. uploadRealNameInfo sends the head, and the
     * real-name reply removes it before sending the next.
     */
    private List<ReceiveInfo> receiveInfos = new ArrayList<ReceiveInfo>();
    /**
     * The toString of each scan in scanInfos, all sent together in one batch request.
     */
    private List<String> scanUploadList = new ArrayList<String>();
    /**
     * Queue of pipe-delimited image records; element 0 is the record currently being sent.
     */
    private List<String> imageUploadList = new ArrayList<String>();
    /**
     * Holds just the single record of the current image request and is cleared before each send.
     */
    private List<String> imageRequestList = new ArrayList<String>();
    /**
     * The toString of each pending GPS point, all sent in one request.
     */
    private List<String> gpsAddressList = new ArrayList<String>();

    /**
     * GPS points read at click time. The GPS reply compares the server's count against this size
     * before marking them uploaded.
     */
    private List<GpsInfo> gpsInfos = new ArrayList<GpsInfo>();

    /**
     * Ship id and scan type of the image in flight, parsed from fields 1 and 9 of its pipe record.
     * They are used to mark that image uploaded on success.
     */
    private String currentShipId = "";
    private String currentScanType = "";
    /**
     * Mail number of the real-name record in flight, used to mark it recorded on success.
     */
    private String currentMailNo = "";

    /**
     * Ids returned by RequestCaller for the latest call of each kind. responseHandler matches a
     * reply's id against these to pick its branch, so a newer call of the same kind replaces the
     * id the handler waits for.
     */
    private int batchUploadReqId;
    private int uploadImageReqId;
    private int realNameReqId;
    private int gpsUploadReqId;

    private UserInfo currentUser;


    private int normalSignReqId; // 正常签收请求ID
    private SignTypeDao signTypeDao; // 签收类型

    private CustomerAddressDao configDao;
    private GpsDao gpsDao;

    /**
     * Receives RPC replies as what == 2 carrying a ResponseWrapper. The reply id decides the
     * branch; an id matching none of the fields hides the progress dialog, shows the generic error
     * and clears the uploading flag.
     */
    private Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ResponseWrapper resp;
            switch (msg.what) {
                case 2:// 处理服务器返回的消息
                    resp = (ResponseWrapper) msg.obj;
                    if (batchUploadReqId == resp.getReqID()) {// 判断是否为当前发出的请求处理结果的应答
                        if (resp.getParam() != null && resp.getParam().isSuccess()) {
                            // The body's dta part carries st, ercode and res; st equal to "ok"
                            // means the server processed the batch.
                            BatchUploadScanInfoRes.BatchUploadScanInfoResponse response = (BatchUploadScanInfoRes.BatchUploadScanInfoResponse) resp.getParam().getBody();
                            int scanInfosLen = scanInfos.size();
                            if (response.getDta() != null) {
                                String ercode = response.getDta().getErcode();
                                if ("ok".equals(response.getDta().getSt())) {
                                    // The server reports how many records it accepted, and
                                    // non-numeric text becomes 0. Only an exact match counts as
                                    // success: with 5 scans sent, res 5 succeeds, while 3 or "abc"
                                    // shows the failure toast and leaves the rows pending.
                                    int postCount = parseIntOrZero(response.getDta().getRes().toString());
                                    if (postCount > 0 && scanInfosLen == postCount) {
                                        // With the hascheck setting on, the uploaded rows are
                                        // deleted. Otherwise they stay and are stamped as uploaded
                                        // with the current time in yyyy-MM-dd HH:mm:ss form.
                                        boolean hascheck = SettingsStore.getInstance().getBooleanValue("hascheck", false);
                                        if (hascheck) {
                                            // 删除已经成功上传的数据
                                            scanInfoDao.deleteScanInfo(scanInfos);
                                        } else {
                                            // 更新此类数据已提交标识
                                            Date now = new Date();
                                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                            if (!scanInfoDao.batchUpdateScanInfoAsUploadSuccessful(scanInfos, dateFormat.format(now))) {
                                                showToast("更新数据状态失败，请重新上传", 1);
                                            }
                                        }
                                        refreshUploadCount();

                                        showToast("数据上传成功", 1);
                                    } else {
                                        showToast("数据上传失败", 1);
                                    }
                                } else {
                                    // Code 1 asks the user to have the outlet administrator reset
                                    // the courier password. Codes 9 to 13 ask the user to log in
                                    // again and rebind the device. Any other code is shown in the
                                    // message.
                                    if (ercode.equals("1")) {
                                        showToast("权限错误，请联系网点管理员重置您的业务员口令",
                                                1);
                                    } else if (ercode.equals("9") || ercode.equals("10") || ercode.equals("11") || ercode.equals("12")
                                            || ercode.equals("13")) {
                                        showToast("权限错误，请退出APP重新登录绑定您的设备",
                                                1);
                                    } else {
                                        showToast("操作失败，错误码是" + ercode + "，"
                                                + "请联系远航实施部进行处理", 1);
                                    }
                                }
                            } else {
                                showToast("上传失败," + "请求返回数据为空", 1);
                            }

                        }
                        // Runs whether or not the batch succeeded, closing the dialog and allowing
                        // a new upload click.
                        hideDialog();
                        CommonUtils.setIsUploading(false);

                    } else if (normalSignReqId == resp.getReqID()) {
                        if (resp.getParam() != null && resp.getParam().isSuccess()) {
                            // Copies the returned sign-type list into a fresh bean and stores each
                            // entry's value as a SignType. A missing or empty list shows a toast,
                            // with the server message appended when there is one.
                            GetNormalSignRes getNormalResponse = (GetNormalSignRes) resp.getParam();
                            GetNormalSignRes.GetNormalSignResBean normalSignResBean = new GetNormalSignRes.GetNormalSignResBean();
                            normalSignResBean.setData(((GetNormalSignRes.GetNormalSignResBean) getNormalResponse.getBody()).getData());

                            String msg1 = getNormalResponse.getMsg();

                            List<GetNormalSignRes.GetNormalSignResBean.DataBean> allNormalSignTypeList = normalSignResBean.getData();
                            if (signTypeDao != null && allNormalSignTypeList != null && allNormalSignTypeList.size() > 0) {
                                for (int i = 0; i < allNormalSignTypeList.size(); i++) {
                                    signTypeDao.addNormalSignType(new SignType(allNormalSignTypeList.get(i).getV()));
                                }
                            } else {
                                Toast.makeText(getActivity(), "获取签收类型失败" + (msg1 == null ? "" : msg1), Toast.LENGTH_LONG).show();
                            }
                            hideDialog();
                            CommonUtils.setIsUploading(false);
                        }
                    } else if (uploadImageReqId == resp.getReqID()) {
                        // The queue head is the image this reply belongs to, so it is dropped
                        // before the result is checked. A failure therefore skips that image for
                        // this round, while its row stays pending in the database.
                        if (imageUploadList.size() > 0) {
                            imageUploadList.remove(0);
                        }
                        if (resp.getParam() != null && resp.getParam().isSuccess()) {
                            GetBatchupLoadimgeinfoRes.GetBatchupLoadimgeinfoResBean resbean = (GetBatchupLoadimgeinfoRes.GetBatchupLoadimgeinfoResBean) resp.getParam().getBody();
                            if (resbean != null) {
                                String statuCode = resbean.getCode();
                                if (resbean.isResult() == true) {
                                    // A res of 1 means the single image was accepted. Only scan
                                    // types 10 and 14 get their image row marked; then the count
                                    // is refreshed and the next queued image is sent, so the chain
                                    // continues until the queue is empty.
                                    if (1 == Integer.parseInt(resbean.getData().getRes())) {
                                        if ("10".equals(currentScanType)) {

                                            scanInfoDao.updateScanImageAsUploadSuccessful(currentShipId, 10);

                                        } else if ("14".equals(currentScanType)) {
                                            scanInfoDao.updateScanImageAsUploadSuccessful(currentShipId, 14);
                                        }
                                        Toast.makeText(getActivity(), "上传图片成功 (" + currentShipId + ")", Toast.LENGTH_LONG).show();

                                        refreshUploadCount();
                                        uploadScanImages();
                                    } else {
                                        Toast.makeText(getActivity(), "上传图片失败", Toast.LENGTH_LONG).show();
                                        hideDialog();
                                        CommonUtils.setIsUploading(false);
                                        break;
                                    }
                                } else {

                                    // Uses the same code-to-message mapping as the batch reply.
                                    if (statuCode.equals("1")) {
                                        showToast("权限错误，请联系网点管理员重置您的业务员口令",
                                                1);
                                    } else if (statuCode.equals("9") || statuCode.equals("10") || statuCode.equals("11")
                                            || statuCode.equals("12") || statuCode.equals("13")) {
                                        showToast("权限错误，请退出APP重新登录绑定您的设备",
                                                1);
                                    } else {
                                        showToast("操作失败，错误码是" + statuCode + "，"
                                                + "请联系远航实施部进行处理", 1);
                                    }

                                }
                            } else {
                                Toast.makeText(getActivity(), "上传图片失败," + "请求返回数据为空", Toast.LENGTH_LONG).show();
                            }
                            // Also reached after a successful image, so the dialog closes while
                            // the next image request is already out.
                            hideDialog();
                            CommonUtils.setIsUploading(false);
                        }
                    } else if (realNameReqId == resp.getReqID()) {// 上传寄件人、收件人

                        // Drops the record this reply belongs to, the same way the image queue
                        // does.
                        if (receiveInfos.size() > 0) {
                            receiveInfos.remove(0);
                        }
                        if (resp.getParam() != null && resp.getParam().isSuccess()) {
                            GetRealNameLanRes parseResponse = (GetRealNameLanRes) resp.getParam();
                            parseResponse.getBody().getCode();
                            boolean result = parseResponse.getBody().isResult();
                            String remark = parseResponse.getBody().getRemark();
                            if (result) {
                                // Marks the record by mail number with value 1. The next record is
                                // sent whether or not the local update worked, while a failed
                                // server result ends the chain.
                                boolean flag = receiveDao.updateShiMingReceiveInfoIsRecordedByMailNo(currentMailNo, 1);

                                if (!flag) {
                                    showToast("上传寄件人、收件人信息失败！" + remark,
                                            1);
                                } else {
                                    showToast("上传寄件人、收件人信息成功！" + "",
                                            1);
                                }
                                uploadRealNameInfo();
                                refreshUploadCount();

                            } else {

                                showToast("上传寄件人、收件人信息失败！" + remark,
                                        1);

                            }
                            hideDialog();
                            CommonUtils.setIsUploading(false);
                        }
                    } else if (gpsUploadReqId == resp.getReqID()) { // 上传定位信息
                        if (resp.getParam() != null && resp.getParam().isSuccess()) {
                            GetGPSAddressInfoRes parseResponse = (GetGPSAddressInfoRes) resp.getParam();
                            parseResponse.getBody().getCode();
                            boolean result = parseResponse.getBody().isResult();
                            if (result) {

                                // The points are marked uploaded only when the server's count
                                // equals the number sent. Otherwise they stay pending and are read
                                // again on the next click.
                                if (parseResponse.getBody().getData().getRes() == gpsInfos.size()) {
                                    // 更新定位信息上传状态
                                    Date now = new Date();
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    if (!gpsDao.batchUpdateScanGPSInfoAsUploadSuccessful(gpsInfos, dateFormat.format(now))) {

                                        showToast("更新位置数据状态失败，稍后将重新上传", 1);
                                        Log.i("KKKKKKKK", "更新位置数据状态失败，稍后将重新上传！");
                                    } else {

                                        showToast("上传当前位置数据成功！",
                                                1);

                                        Log.i("KKKKKKKK", "上传当前位置数据成功！");

                                    }
                                }

                            } else {
                                showToast("上传当前位置数据失败！", 1);
                            }
                            hideDialog();
                            CommonUtils.setIsUploading(false);
                        }
                    } else if (myHomeReqId == resp.getReqID()) {
                        if (resp.getParam() != null && resp.getParam().isSuccess()) {
                            MyHomeRes.MyHomeResponse mResponse = (MyHomeRes.MyHomeResponse) resp.getParam().getBody();
                            // A missing notice URL shows a toast and returns before the WebView is
                            // touched.
                            String noticeurl = mResponse.getData().getNoticeurl();
                            if (noticeurl == null) {
                                Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_LONG).show();
                                return;
                            }
                            // Loads the notice page. The custom client sends links the user
                            // follows inside the page to MyHtmlWebActivity instead of this
                            // WebView.
                            webView.loadUrl(noticeurl);
                            webView.getSettings().setJavaScriptEnabled(true);
                            webView.setWebViewClient(new mWebViewClient());

                        } else {
                            showToast("请求失败", 1);
                            return;
                        }
                    } else {
                        hideDialog();
                        showToast(Constants.REQUEST_ERROR_MSG, 1);
                        CommonUtils.setIsUploading(false);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private int myHomeReqId;
    private WebView webView;

    @Override
    protected View OnCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // currentUser is read before findViews, which builds the sign-type request from it. The
        // DAOs exist before any reply or upload uses them.
        View layout = inflater.inflate(R.layout.fragment_home, container, false);
        currentUser = CommonUtils.getCurrentUser();
        signTypeDao = new SignTypeDao(getActivity());
        signStreamDao = new SignStreamDao(getActivity());
        configDao = new CustomerAddressDao(getActivity());
        gpsDao = new GpsDao(getActivity());
        findViews(layout);
        initViewData();
        EventCenter.getDefault().register(this);
        // When the order count changes, the listener stores the new delivery count in settings and
        // redraws the grid.
        CNCourierSDK.instance().registerOrderChangeListener(new OrderChangeListener() {

            @Override
            public void onDeliveryOrderNumberChange(int i) {
                SettingsStore.getInstance().setValueint(SettingsStore.PrefKey.DELIVERY_ORDER_NUM, i);
                // 单量变化时保存新值并刷新菜单
                homeAdapter.notifyDataSetChanged();
            }
        });
        return layout;
    }

    private void findViews(View view) {
        // Besides binding views, this method creates the receive, scan and distribute DAOs, starts
        // the sign-type request whose reply fills signTypeDao, and registers scanNoReceiver, so
        // all of this happens once per view creation.
        tvUserName = (TextView) view.findViewById(R.id.tv_userName);
        webView = (WebView) view.findViewById(R.id.mywebview);

        tvEmployeeCode = (TextView) view
                .findViewById(R.id.tv_encodingEmployee);
        tvOwnedOutlets = (TextView) view.findViewById(R.id.tv_ownedOutlets);
        tvUploadCount = (TextView) view
                .findViewById(R.id.tv_data);
        tvUploadImmediately = (TextView) view
                .findViewById(R.id.tv_upload_immediately);
        gvHome = (GridView) view.findViewById(R.id.gv_home);

        receiveDao = new ReceiveInfoDao(getActivity());
        scanInfoDao = new ScanInfoDao(getActivity());
        deliveryDao = new DistributeDao(getActivity());



        // 获取签收类型
        GetNormalSignReq request = new GetNormalSignReq();
        request.setData(new GetNormalSignReq.GetNormalSignRequest(currentUser.getCompany(), currentUser.getEmpid(), currentUser.getPass(),
                currentUser.getDev1(), currentUser.getMobile()));

        normalSignReqId = RequestCaller.getCaller().call("C099", request, responseHandler, true);
        // Unregistered in onBeforeDestroy.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(scanNoReceiver,
                new IntentFilter("com.prisalin.SET_SCAN_NO"));
    }

    /*
     * RPC呼叫远程处理
     */
    private void loadMyHome() {
        // Called on every resume, so the notice page is requested again whenever the fragment
        // returns. Its reply arrives in the myHomeReqId branch.
        MyHomeReq req = new MyHomeReq();
        req.setData(new MyHomeReq.MyHomeRequest(currentUser.getEmpid(),
                currentUser.getCompany(), currentUser.getMobile(),
                currentUser.getDevst()));
        myHomeReqId = RequestCaller.getCaller().call("C142", req,
                responseHandler, true);
    }

    /*
     * 显示用户信息并配置顶部gridview
     */
    private void initViewData() {
        // Without a current user the labels keep their layout text, but the grid and the upload
        // click are still set up.
        if (currentUser != null) {
            tvUserName.setText(getString(R.string.name) + currentUser.getName());
            tvEmployeeCode.setText(getString(R.string.code)
                    + currentUser.getEmpid());
            tvOwnedOutlets.setText(getString(R.string.node)
                    + currentUser.getCompany());
        }
        homeAdapter = new HomeGridAdapter(getActivity());
        gvHome.setAdapter(homeAdapter);
        homeAdapter.notifyDataSetChanged();
        tvUploadImmediately.setOnClickListener(this);
    }

    /* 数据上传数量刷新 */
    private void refreshUploadCount() {
        // Replies, broadcasts and events can arrive after the fragment is detached, and the guard
        // skips the update then. The number shown is the count of scans not yet uploaded.
        if (isAdded()) {//防止fragment null空指针报错
            if (scanInfoDao != null) {
                tvUploadCount.setText("" + scanInfoDao.queryScanNoUploadNum());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_upload_immediately:// 立即上传
                // The uploading flag blocks a new round until a branch of responseHandler clears
                // it.
                if (CommonUtils.isUploading()) {
                    showToast("正在上传中，请稍后...", 1);
                } else {
                    // GPS points are collected only when recording is not switched off. When it is
                    // switched off, the list is emptied and no GPS upload is started.
                    boolean gpsNotRecord = SettingsStore.getInstance().getBooleanValue(SettingsStore.PrefKey.GPS_NOT_RECORD, false);
                    // Cleared first so that a round with GPS recording switched off sends no
                    // points left over from an earlier round.
                    gpsInfos.clear();
                    if (!gpsNotRecord) {
                        List<GpsInfo> gpsInfos1 = gpsDao.queryScanGPSInfoWithoutUpload();
                        if (gpsInfos1 != null) {
                            gpsInfos.addAll(gpsInfos1);
                        }
                    }
                    // The no-data dialog appears only when both the unuploaded scan count and the
                    // GPS list are zero.
                    int waybill_num = scanInfoDao.queryScanNoUploadNum();
                    // 判断是否有可上传的数据
                    if (waybill_num == 0 && gpsInfos.size() == 0) {
                        final MessageDialog dialog = new MessageDialog(getActivity());
                        dialog.setTitle(getString(R.string.tip));
                        dialog.setMessage(getString(R.string.no_data_need_upload));
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setPositiveButton(getString(R.string.sure),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                        dialog.show();
                    } else {
                        // The flag is set before any request goes out, so a quick second click
                        // sees it.
                        showDialog(Constants.UPLOADING_MSG);
                        CommonUtils.setIsUploading(true);

                        scanInfos.clear();
                        // Status 0 selects scans not yet uploaded.
                        List<ScanInfo> scanInfos1 = scanInfoDao.queryScanUploadStatus(0);
                        if (scanInfos1 != null) {
                            scanInfos.addAll(scanInfos1);
                        }

                        scanImageInfos.clear();
                        List<ScanInfo> scanImageInfos1 = scanInfoDao.queryScanUploadStatusImg();
                        if (scanImageInfos1 != null) {
                            scanImageInfos.addAll(scanImageInfos1);
                        }

                        receiveInfos.clear();
                        // Only real_name records with a recorded flag of 0 are queued; the reply
                        // branch sets the flag to 1.
                        List<ReceiveInfo> list = receiveDao.queryRealReceiveListByOrderFromAndIsRecorded("real_name", 0);
                        if (list != null) {
                            receiveInfos.addAll(list);
                        }
                        doUpload();
                    }
                }
                break;
        }
    }

    // 数据上传
    private synchronized void doUpload() {
        // Builds every payload from the lists filled by onClick and starts up to four independent
        // chains: one batch of scans, the first queued image, the first real-name record and one
        // batch of GPS points. responseHandler handles each chain's replies separately.
        requestHeader = new RequestHeader("2.0", currentUser.getCompany(), currentUser.getEmpid(),
                currentUser.getPass(), currentUser.getDev1(), currentUser.getDev2());
        // 其它数据上传
        scanUploadList.clear();
        imageUploadList.clear();
        gpsAddressList.clear();// 当前上传位置
        for (GpsInfo gps : gpsInfos) {
            gpsAddressList.add(gps.toString());
        }
        // 本次上传数据
        for (ScanInfo info : scanInfos) {
            scanUploadList.add(info.toString());
        }
        for (ScanInfo info : scanImageInfos) {
            // Scans with no picture name, or with no stored stream for it, are skipped and not
            // queued this round.
            if (info.getScanPic() != null && !"".equals(info.getScanPic())) {
                SignStreamInfo signStreamInfo = signStreamDao.querySignStreamInfo(info.getScanPic());
                if (signStreamInfo != null) {
                    String picStream = signStreamInfo.getPicStream();
                    // 判断是否是实名认证的图片信息，此类型的图片不上传备注信息
                    if (14 == info.getScanType()
                            && info.getUDF1().equalsIgnoreCase("shiming")) {
                        String imgInfo = (info.getBtchID() + "|" + info.getShipID() + "|||" + info.getScanSite()
                                + "|" + info.getNxtScanSite() + "|" + info.getCustName() + "|" + info.getScanEmp()
                                + "||" + info.getScanType() + "|" + info.getScanTime() + "|" + picStream).replace("\n", "").replace("\r", "").replace("\r\n", "");
                        imageUploadList.add(imgInfo);
                    } else {
                        String imgInfo = (info.getBtchID() + "|" + info.getShipID() + "|" + info.getRmkID() + "|"
                                + info.getRmkInf() + "|" + info.getScanSite() + "|" + info.getNxtScanSite()
                                + "|" + info.getCustName() + "|" + info.getScanEmp() + "||" + info.getScanType() + "|"
                                + info.getScanTime() + "|" + picStream).replace("\n", "").replace("\r", "").replace("\r\n", "");
                        imageUploadList.add(imgInfo);
                    }
                }
            }
        }

        // No batch request is made when nothing is pending, so batchUploadReqId keeps its previous
        // value.
        if (scanUploadList.size() > 0) {
            // 其它数据批量扫描
            BatchUploadScanInfoReq batchUploadScanInfoReq = new BatchUploadScanInfoReq();
            batchUploadScanInfoReq.setData(new BatchUploadScanInfoReq.BatchUploadScanInfoRequest(requestHeader, scanUploadList));
            batchUploadReqId = RequestCaller.getCaller().call("C037",
                    batchUploadScanInfoReq, responseHandler, true);
        }
        // 上传扫描图片信息
        uploadScanImages();
        // 上传寄件人、收件人
        uploadRealNameInfo();
        // 当前上传位置
        if (gpsInfos.size() > 0) {
            GetGPSAddressInfoReq gpsAddressInfoReq = new GetGPSAddressInfoReq();
            gpsAddressInfoReq.setData(new GetGPSAddressInfoReq.GetGPSAddressInfoRequest(
                    "1.0"
                    ,
                    currentUser.getCompany(), currentUser
                    .getEmpid(),
                    currentUser.getPass(),
                    currentUser.getDev1(),
                    currentUser.getMobile(),
                    gpsAddressList));

            // The log line puts a masked placeholder where the password would go and prints only
            // the first point.
            Log.i("GPS", currentUser.getCompany() + "...." + currentUser
                    .getEmpid() + "...." +
                    "****" + "...." + currentUser.getDev1() +
                    "...." + currentUser.getMobile() + "...." + gpsAddressList.get(0));
            gpsUploadReqId = RequestCaller.getCaller().call("C119", gpsAddressInfoReq, responseHandler, true);
        }
    }

    /*
     * 上传扫描图片信息
     */
    private void uploadScanImages() {
        // Sends one image per request. The queue head goes into the one-element request list, and
        // the reply branch removes the head and calls this method again.
        imageRequestList.clear();
        if (imageUploadList.size() > 0) {
            currentShipId = "";
            currentScanType = "";
            String[] imgInfo = imageUploadList.get(0).split("\\|");
            // Splitting B|S|...|10|... sets currentShipId to S and currentScanType to 10. A record
            // that does not split into fields leaves both empty.
            if (1 < imgInfo.length) {
                currentShipId = imgInfo[1];
                currentScanType = imgInfo[9];
            }
            imageRequestList.add(imageUploadList.get(0));
            GetBatchupLoadimgeinfoReq imageUploadReq = new GetBatchupLoadimgeinfoReq();
            imageUploadReq.setData(new GetBatchupLoadimgeinfoReq.GetBatchupLoadimgeinfoRequest(currentUser.getCompany(), currentUser.getEmpid(),
                    currentUser.getPass(), currentUser.getDev1(), currentUser.getMobile(), imageRequestList));
            uploadImageReqId = RequestCaller.getCaller().call("C100", imageUploadReq, responseHandler, true);
        }
    }

    /**
     * 上传寄件人、收件人
     */
    private void uploadRealNameInfo() {
        if (receiveInfos.size() > 0) {
            // Sends only the head record; AddressHelper builds the request from the stored sender
            // and receiver for that mail number.
            currentMailNo = receiveInfos.get(0).getMailNo();

            GetRealNameLanReq.GetRealNameLanRequest realNameLnaRequests = AddressHelper.uploadSenderInfoAndReceiverInfo(getActivity(), currentMailNo);
            // A null request shows a toast and returns without sending, which ends the chain for
            // this round with the record still queued.
            if (realNameLnaRequests == null) {

                showToast("寄件人或收件人地址信息有误", 1);

                return;
            }
            GetRealNameLanReq getRealNameLanReq = new GetRealNameLanReq();
            getRealNameLanReq.setData(realNameLnaRequests);
            realNameReqId = RequestCaller.getCaller().call("C118", getRealNameLanReq, responseHandler, true);
        }
    }

    /* 解析整型数据,错误数据返回0 */
    private int parseIntOrZero(String str) {
        // Any parse failure, null included, yields 0, which the batch check treats as failure.
        int num = 0;
        try {
            num = Integer.parseInt(str);
        } catch (Exception e) {
        }
        return num;
    }

    @Override
    protected void onAfterResume() {
        super.onAfterResume();
        // Each resume reloads the notice page and refreshes the pending count.
        loadMyHome();
        refreshUploadCount();
    }

    /**
     * Returning true keeps the WebView on the notice page and opens each followed URL in
     * MyHtmlWebActivity under the extra "url".
     */
    private class mWebViewClient extends WebViewClient {
        @Override //被WebView加载的url，会到这里拦截
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Intent intent = new Intent(getActivity(), MyHtmlWebActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);

            return true;
        }
    }

    /**
     * Lets other screens refresh the pending count by sending the com.prisalin.SET_SCAN_NO local
     * broadcast.
     */
    private BroadcastReceiver scanNoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.prisalin.SET_SCAN_NO")) {
                refreshUploadCount();
            }
        }
    };

    public void onEventMainThread(Map<String, Object> stringObjectMap) {
        // Expects the map to contain a "from" entry, since toString is called on it before any
        // check. Only maps whose "from" is suitAdapter refresh the count.
        System.out.println("来自" + stringObjectMap.get("from").toString() + ":" + stringObjectMap.toString());
        if (!TextUtils.isEmpty(stringObjectMap.toString()) && TextUtils.equals(stringObjectMap.get("from").toString(), "suitAdapter")) {
            refreshUploadCount();
        }
    }

    @Override
    protected void onBeforeDestroy() {
        super.onBeforeDestroy();
        // Matches the registrations made in OnCreateView.
        EventCenter.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(scanNoReceiver);
        CNCourierSDK.instance().unRegisterOrderChangeListener();
    }
}
