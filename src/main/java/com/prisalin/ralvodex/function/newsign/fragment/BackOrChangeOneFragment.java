/*
 * Drives a screen for looking up and printing return or address-change labels for a parcel number.
 * A number is typed, scanned by camera, or delivered by the M7 scanner callbacks. doPrintTask
 * validates it and sends C366 through printTask, which can chain to a C367 request through
 * rePrintTask. Every successful lookup ends in setUpResultView, which stores printBean and sets
 * isGetPrintInfo. The next print press checks the Bluetooth printer, prints, saves the bean
 * through SignPrintDao and calls reset. A second flow uses setUpCreateView's form and doCreatTask
 * to send C368; on a T000 code it prints at once.
 */
package com.prisalin.ralvodex.function.newsign.fragment;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralvodex.print.manager.BluetoothManager;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.enumeration.DeviceType;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.base.BaseFragment;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SignPrintDao;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.scanner.ScanResultListener;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UBXScanManager;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.address.activity.ChooseAreaAddressActivity;
import com.prisalin.ralvodex.function.camera.activity.CaptureNewActivity;
import com.prisalin.ralvodex.function.distribution.rebuild.bean.RebuildResultBean;
import com.prisalin.ralvodex.function.newsign.bean.PrintInfoBean;
import com.prisalin.ralvodex.function.newsign.mamager.PrintBackOrChangeManager;
import com.prisalin.ralvodex.function.newsign.net.BackOrChangePrintReq;
import com.prisalin.ralvodex.function.newsign.net.BackOrChangePrintRes;
import com.prisalin.ralvodex.function.newsign.net.CreateBackOrChangeReq;
import com.prisalin.ralvodex.function.newsign.net.CreateBackOrChangeRes;
import com.prisalin.ralvodex.function.print.activity.PrinterListActivity;

/**
 * @desc backorchange
 */
public class BackOrChangeOneFragment extends BaseFragment implements View.OnClickListener, ScanResultListener {
    /**
     * Source of the parcel number for every lookup. Scans fill it with every "YD" removed, and
     * reset clears it.
     */
    private EditText et_delivery_num;//单号录入
    private Button btn_print_mail;//打印标签\重新获取标签信息
    private TextView tv_connect_bluetooth;//连接蓝牙
    private ImageView iv_scan;//扫描
    private TextView tv_search;
    /**
     * Holds whichever result layout is inflated. Each lookup empties it, and each setUp view
     * method replaces its content.
     */
    private FrameLayout fl_container;//结果呈现区域（main：获取打印信息的不同情况//info：创建）

    /**
     * This field and the form fields below are bound only when setUpCreateView inflates the
     * no-result layout. They stay null until then, which doCreatTask and onActivityResult check
     * for.
     */
    private RadioButton rb_back;//退
    private RadioButton rb_changeaddress;//改
    private EditText edt_back_rec_person;//收件人
    private EditText edt_back_rec_phone;//收件人电话
    private TextView tv_back_rec_area;//收件地址区/县
    private EditText edt_back_rec_address;//收件地址详情
    private LinearLayout ll_details_info;//详细信息

    /**
     * Read in init. dealMailNo and doCreatTask dereference it without a null check, so init must
     * have run before either is called.
     */
    private UserInfo currentUser;
    /**
     * Set by setUpResultView, read by bluetoothPrint, and cleared by reset after each print.
     */
    private PrintInfoBean printBean;//打印的信息
    /**
     * Created in init only on M7 devices. onPause and onResume forward to it only under the same
     * device check and when it is non-null.
     */
    private UBXScanManager mUbxScanManager;//M7设备扫描对象



    //0：页面切换刷新初始化状态
    //1：未创建无法打印
    //2：已创建待打印
    //3：创建失败
    private int isCreate = 0;
    /**
     * Makes the print button work in two steps. While false, a press starts a lookup; once
     * setUpResultView sets it to true, a press prints. reset and a failed barcode check set it
     * back to false.
     */
    private boolean isGetPrintInfo = false;//打印信息获取成功标识

    /**
     * Handles the C366 lookup. The fragment calls showLoading before sending, and this handler
     * must dismiss it on every path. On E010 it also calls doPrintTask(true), which rereads the
     * edit text and sends C367 through rePrintTask, whose handler hides the loading indicator.
     */
    private HttpTask printTask = new HttpTask<BackOrChangePrintReq, BackOrChangePrintRes>(mContext) {
        @Override
        public void onTrueMsg(final BackOrChangePrintReq request, BackOrChangePrintRes result) {
            // Checks run in a fixed order: null response, then the transport success flag, then a
            // null body. Any of these failing shows one generic toast and stops.
            if (!CommonUtil.notNull(result) || !result.isSuccess() || !CommonUtil.notNull(result.getBody())) {
                hideLoading();
                //获取打印信息失败
                UIUtils.showToastSafe("获取打印信息失败");
                return;
            }
            String code = result.getBody().getCode();
            if (result.getBody().isResult()) {
                hideLoading();
                // A true result with no data is handled like a failure. Otherwise the data is
                // shown without auto printing, so the user must press print again.
                if (!CommonUtil.notNull(result.getBody().getData())) {
                    UIUtils.showToastSafe("获取打印信息失败");
                    return;
                }
                setUpResultView(result.getBody().getData(),false);
            } else if ("E010".equals(code)) {
                //是否重新打印:执行重新获取打印信息的方法
                hideLoading();
                doPrintTask(true);
            } else {
                hideLoading();
                // The server remark is preferred. For example, an empty remark with code E123
                // gives the toast "获取打印信息失败:E123".
                UIUtils.showToastSafe(StringUtils.isEmpty(result.getBody().getRemark()) ? ("获取打印信息失败:" + code) : result.getBody().getRemark());
            }
        }

        @Override
        public void onErrorMsg(BackOrChangePrintReq request) {
            UIUtils.showToastSafe("获取打印信息失败");
            hideLoading();
        }

        @Override
        public void onFalseMsg(BackOrChangePrintReq request, BackOrChangePrintRes result) {
            UIUtils.showToastSafe("获取打印信息失败");
            hideLoading();
        }

        // Returns false here. The fragment shows and hides loading itself around these requests.
        @Override
        public boolean isShowLoading() {
            return false;
        }
    };


    /**
     * Handles the C367 lookup that printTask triggers on E010. It hides loading first, on every
     * path, because dealMailNo showed the indicator before sending it.
     */
    private HttpTask rePrintTask = new HttpTask<BackOrChangePrintReq, BackOrChangePrintRes>(mContext) {
        @Override
        public void onTrueMsg(final BackOrChangePrintReq request, BackOrChangePrintRes result) {
            hideLoading();
            // A true result goes on to the data check; a false result shows the server remark.
            if (!CommonUtil.notNull(result) || !result.isSuccess() || !CommonUtil.notNull(result.getBody())) {
                //获取打印信息失败
                UIUtils.showToastSafe("获取打印信息失败");
                return;
            }
            String code = result.getBody().getCode();
            if (result.getBody().isResult()) {
                if (!CommonUtil.notNull(result.getBody().getData())) {
                    UIUtils.showToastSafe("获取打印信息失败");
                    return;
                }
                setUpResultView(result.getBody().getData(),false);
            } else {
                UIUtils.showToastSafe(StringUtils.isEmpty(result.getBody().getRemark()) ? ("获取打印信息失败:" + code) : result.getBody().getRemark());
            }
        }

        @Override
        public void onErrorMsg(BackOrChangePrintReq request) {
            hideLoading();
            UIUtils.showToastSafe("获取打印信息失败");
        }

        @Override
        public void onFalseMsg(BackOrChangePrintReq request, BackOrChangePrintRes result) {
            hideLoading();
            UIUtils.showToastSafe("获取打印信息失败");
        }

        @Override
        public boolean isShowLoading() {
            return false;
        }
    };

    /**
     * Handles the C368 create request from doCreatTask. It records the outcome in isCreate: 3 for
     * any failure, 2 for a T000 code.
     */
    private HttpTask createTask = new HttpTask<CreateBackOrChangeReq, CreateBackOrChangeRes>(mContext) {
        @Override
        public void onTrueMsg(final CreateBackOrChangeReq request, CreateBackOrChangeRes result) {
            hideLoading();
            if (!CommonUtil.notNull(result) || !result.isSuccess() || !CommonUtil.notNull(result.getBody()) || !result.getBody().isResult()) {
                //获取打印信息失败
                isCreate = 3;
                UIUtils.showToastSafe("获取打印信息失败");
                return;
            }
            String msg = result.getBody().getCode();
            //判断状态是否为成功
            if ("T000".equals(msg)) {
                //将数据直接保存到数据库并在蓝牙打印插入
                isCreate = 2;
                // Passing true makes setUpResultView call bluetoothPrint right away. Because
                // bluetoothPrint ends with reset, isCreate returns to 0 straight after being set
                // to 2.
                setUpResultView(result.getBody().getData(),true);
            } else {
                isCreate = 3;
                UIUtils.showToastSafe(StringUtils.isEmpty(result.getBody().getRemark()) ? ("获取打印信息失败:" + msg) : result.getBody().getRemark());
            }
        }

        @Override
        public void onErrorMsg(CreateBackOrChangeReq request) {
            UIUtils.showToastSafe("创建失败,无法打印");
            isCreate = 3;
            hideLoading();
        }

        @Override
        public void onFalseMsg(CreateBackOrChangeReq request, CreateBackOrChangeRes result) {
            UIUtils.showToastSafe("创建失败,无法打印");
            isCreate = 3;
            hideLoading();
        }

        @Override
        public boolean isShowLoading() {
            return false;
        }
    };




    @Override
    protected void init() {
        // The scanner manager receives the host activity cast to BaseActivity. The fragment must
        // therefore be hosted by a BaseActivity on M7 devices.
        currentUser = CommonUtil.getCurrentUser();
        if (DeviceType.getType() == DeviceType.M7) {
            mUbxScanManager = new UBXScanManager((BaseActivity) getActivity(), this);
        }
    }

    @Override
    protected View setContentView() {
        return UIUtils.inflate(R.layout.fragment_backorchange_one);
    }

    @Override
    protected void initView(View view) {
        et_delivery_num = (EditText) view.findViewById(R.id.et_delivery_num);
        btn_print_mail = (Button) view.findViewById(R.id.btn_print_mail);
        tv_connect_bluetooth = (TextView) view.findViewById(R.id.tv_connect_bluetooth);
        iv_scan = (ImageView) view.findViewById(R.id.iv_scan);
        fl_container = (FrameLayout) view.findViewById(R.id.fl_container);
        tv_search = (TextView) view.findViewById(R.id.tv_search);

        tv_connect_bluetooth.setOnClickListener(this);
        iv_scan.setOnClickListener(this);
        btn_print_mail.setOnClickListener(this);
        tv_search.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each exit from this method must call onClickEventEnd and trackViewOnClick to pair with
        // this enter call. That is why every early return repeats the two calls.
        MethodInfo.onClickEventEnter(view, BackOrChangeOneFragment.class);
        switch (view.getId()) {
            case R.id.btn_print_mail: {
                // This throttle uses the key "btn_print_mail". The search button and the scanner
                // callbacks use "editext".
                if (CommonUtil.isFastDoubleClick(2000, "btn_print_mail")) {
                    UIUtils.showToastSafe("请勿快速点击");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (!isGetPrintInfo) {
                    UIUtils.showToastSafe("正在获取打印信息");
                    doPrintTask(false);
                } else {
                    // The outcome depends only on comparing the two literal strings. When they
                    // differ, the printer checks below run. When they match, bluetoothPrint is
                    // called with no connection check.
                    if (! StringUtils.equals("UAT_ENVIRONMENT","DEV_ENVIRONMENT")) {
                        //判断连接状态
                        boolean isConnect = BluetoothManager.getInstance().isConnectedDevice();
                        if (!isConnect) {
                            UIUtils.showToastSafe("打印机未连接,请先连接打印机");
                            //跳出打印机选择界面
                            Intent intent = new Intent(mContext, PrinterListActivity.class);
                            mContext.startActivity(intent);
                            MethodInfo.onClickEventEnd();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        } else {
                            // These checks return without any toast when the manager, the
                            // connected device or its name is missing. The press then does nothing
                            // visible.
                            if (BluetoothManager.getInstance() == null) {
                                MethodInfo.onClickEventEnd();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                return;
                            }
                            if (BluetoothManager.getInstance().getConnectedDevice() == null) {
                                MethodInfo.onClickEventEnd();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                return;
                            }
                            if (BluetoothManager.getInstance().getConnectedDevice().getName() == null) {
                                MethodInfo.onClickEventEnd();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                return;
                            }
                            // When checkRingScanner reports true, the connected device is not used
                            // for printing. The user is sent to PrinterListActivity instead.
                            if (!BluetoothManager.getInstance().checkRingScanner()) {
                                bluetoothPrint();
                            } else {
                                UIUtils.showToastSafe("请连接蓝牙打印设备");
                                //跳出打印机选择界面
                                Intent intent = new Intent(mContext, PrinterListActivity.class);
                                mContext.startActivity(intent);
                                MethodInfo.onClickEventEnd();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                return;
                            }
                        }
                    }else {
                        bluetoothPrint();
                    }
                }
            }
            break;
            case R.id.iv_scan: {
                // Request code 1 is handled in onActivityResult. That path only fills the number
                // field and does not start a lookup.
                startActivityForResult(new Intent(mContext, CaptureNewActivity.class), 1);
            }
            break;
            case R.id.tv_connect_bluetooth:
                bindBluetooth();
                break;
            //直接调用查询按钮
            case R.id.tv_search: {
                // Unlike the print button, this throttle gives no toast. It shares its key with
                // the scanner callbacks, so a scan shortly before blocks a search.
                if (CommonUtil.isFastDoubleClick(2000, "editext")) {
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                doPrintTask(false);
            }
            break;

        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 调用打印信息获取方法
     */
    private void doPrintTask(boolean isRePrint){
        String editText = et_delivery_num.getText().toString();
        // An empty field returns with no toast and no request. On the E010 path, this also means
        // no C367 request is sent.
        if (TextUtils.isEmpty(editText)) {
            return;
        }
        dealMailNo(editText,isRePrint);
    }

    /**
     * 绑定蓝牙
     * 查看当前连接状态
     */
    private void bindBluetooth() {
        Intent intent = new Intent(mContext, PrinterListActivity.class);
        // onActivityResult has no branch for request code 17. The label is refreshed instead by
        // onResume, through showBlueConnectStatus, when this fragment resumes.
        startActivityForResult(intent, 17);
    }

    /**
     * 刷新当前连接状态
     */
    private void showBlueConnectStatus() {
        // Shows "已连接" plus the device name only when a device is connected and has a non-null
        // name. Otherwise it shows the connect prompt.
        BluetoothDevice device = BluetoothManager.getInstance().getConnectedDevice();
        if (device != null) {
            if (device.getName() != null) {
                tv_connect_bluetooth.setText("已连接" + device.getName());
            } else {
                tv_connect_bluetooth.setText("点击连接打印机>>");
            }
        } else {
            tv_connect_bluetooth.setText("点击连接打印机>>");
        }
    }

    /**
     * 重置数据
     */
    private void reset() {
        // The null checks let reset run safely when views are not bound.
        if (et_delivery_num != null) {
            et_delivery_num.setText("");
        }
        if (fl_container != null) {
            fl_container.removeAllViews();
        }
        // Clearing printBean and isGetPrintInfo means the next print press starts a fresh lookup.
        isCreate = 0;
        printBean = null;
        isGetPrintInfo = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent is skipped. The code removes every "YD", not just a leading one; for
        // example, "YD12YD3" becomes "123".
        if (requestCode == 1 && CommonUtil.notNull(data)) {
            String result = data.getStringExtra("scan_result");
            if (result.startsWith("YD")) {
                result = result.replaceAll("YD", "");
            }
            et_delivery_num.setText(result);
        } else if (requestCode == 13 && CommonUtil.notNull(data)) {
            String province_name = data.getStringExtra("province_name");
            String city_name = data.getStringExtra("city_name");
            String county_name = data.getStringExtra("county_name");
            if (tv_back_rec_area !=null) {
                tv_back_rec_area.setText(province_name + " " + city_name + " " + county_name);
            }
        }
    }

    /**
     * 处理扫描到的单号并进行获取订单信息操作
     */
    private void dealMailNo(String mailNo, boolean isRePrint) {
        // A rejected number also clears isGetPrintInfo, so an earlier fetched result can no longer
        // be printed from the button.
        if (!CheckHelper.checkBarCode(mailNo)) {
            UIUtils.showToastSafe("单号不正确");
            isGetPrintInfo = false;
            return;
        }
        if (fl_container != null) {
            fl_container.removeAllViews();
        }

        // The lookup identifies both the parcel and the operator: employee id, company, mobile and
        // device number, all taken from currentUser.
        BackOrChangePrintReq req = new BackOrChangePrintReq();
        BackOrChangePrintReq.Request request = new BackOrChangePrintReq.Request();
        request.mailNo = mailNo;
        request.userNo = currentUser.getEmpid();
        request.companyNo = currentUser.getCompany();
        request.mobile = currentUser.getMobile();
        //设备号
        request.deviceNo = currentUser.getDev1();
        req.setData(request);

        // Any earlier create state is reset before each lookup.
        isCreate = 0; //刷新数据该值初始化
        // Both paths show the indicator before sending.
        if(isRePrint) {
            //是否重新打印:
            showLoading();
            rePrintTask.sendPostJsonAsyncRequest("C367", req, true);
        }else {
            showLoading();
            printTask.sendPostJsonAsyncRequest("C366", req, true);
        }
    }

    /**
     * 获取打印信息状态不成功的view
     */
    private void setUpCreateView() {
        // Inflates the manual-entry form and binds the form fields, replacing any earlier
        // references. It sets isCreate to 1 and clears isGetPrintInfo, so the print button fetches
        // again.
        UIUtils.showToastSafe("该订单未创建退改件信息");
        isCreate = 1;
        isGetPrintInfo = false;
        fl_container.removeAllViews();
        View view = UIUtils.inflate(R.layout.back_changeaddress_has_no_result);
        fl_container.addView(view);
        rb_back = (RadioButton) view.findViewById(R.id.rb_back);
        rb_changeaddress = (RadioButton) view.findViewById(R.id.rb_changeaddress);
        edt_back_rec_person = (EditText) view.findViewById(R.id.edt_back_rec_person);
        edt_back_rec_phone = (EditText) view.findViewById(R.id.edt_back_rec_phone);
        tv_back_rec_area = (TextView) view.findViewById(R.id.tv_back_rec_area);
        edt_back_rec_address = (EditText) view.findViewById(R.id.edt_back_rec_address);
        ll_details_info = (LinearLayout) view.findViewById(R.id.ll_details_info);


        tv_back_rec_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, BackOrChangeOneFragment.class);
                startActivityForResult(new Intent(mContext, ChooseAreaAddressActivity.class), 13);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Only the newly checked state acts. Choosing return hides the address details, and
        // choosing change of address shows them.
        rb_back.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    ll_details_info.setVisibility(View.GONE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });
        rb_changeaddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    ll_details_info.setVisibility(View.VISIBLE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });
    }

    /**
     * 获取打印成功或创建后的view
     */
    private void setUpResultView(PrintInfoBean printBean,boolean isAutoPrint) {
        // The result layout replaces whatever is in the container, including the create form,
        // whose fields still point to the detached views.
        fl_container.removeAllViews();
        View view = UIUtils.inflate(R.layout.back_changeaddress_has_result);
        fl_container.addView(view);


        TextView tv_back_type = (TextView) view.findViewById(R.id.tv_back_type);
        TextView tv_back_rec_person = (TextView) view.findViewById(R.id.tv_back_rec_person);
        TextView tv_back_rec_phone = (TextView) view.findViewById(R.id.tv_back_rec_phone);
        TextView tv_back_rec_area = (TextView) view.findViewById(R.id.tv_back_rec_area);
        TextView tv_back_rec_address = (TextView) view.findViewById(R.id.tv_back_rec_address);


        //退/改标识
        if (printBean.getFlag().contains("退")) {
            tv_back_type.setText("退回件");
        } else if (printBean.getFlag().contains("改")) {
            tv_back_type.setText("改地址件");
        }

        tv_back_rec_person.setText(printBean.getEndNm());
        tv_back_rec_phone.setText(printBean.getEndTel());
        tv_back_rec_address.setText(printBean.getEndAddress());

        //数据保存给打印方法
        this.printBean = printBean;
        isGetPrintInfo = true;
        //判断是否要直接打印
        if (isAutoPrint){
            bluetoothPrint();
        }
    }

    /**
     * 创建数据的方法
     */
    private void doCreatTask() {
        // Returns silently unless setUpCreateView has bound every form field.
        if (rb_back == null || rb_changeaddress == null ||
                edt_back_rec_person == null || edt_back_rec_phone == null ||
                edt_back_rec_address == null || tv_back_rec_area == null) {
            return;
        }

        // The same printer checks as the print button run here before any request is sent. This is
        // needed because a T000 reply prints straight away.
        if (! StringUtils.equals("UAT_ENVIRONMENT","DEV_ENVIRONMENT")) {
            //判断连接状态
            boolean isConnect = BluetoothManager.getInstance().isConnectedDevice();
            if (!isConnect) {
                UIUtils.showToastSafe("打印机未连接,请先连接打印机");
                //跳出打印机选择界面
                Intent intent = new Intent(mContext, PrinterListActivity.class);
                mContext.startActivity(intent);
                return;
            } else {
                if (BluetoothManager.getInstance() == null) {
                    return;
                }
                if (BluetoothManager.getInstance().getConnectedDevice() == null) {
                    return;
                }
                if (BluetoothManager.getInstance().getConnectedDevice().getName() == null) {
                    return;
                }
                if (BluetoothManager.getInstance().checkRingScanner()) {
                    UIUtils.showToastSafe("请连接蓝牙打印设备");
                    //跳出打印机选择界面
                    Intent intent = new Intent(mContext, PrinterListActivity.class);
                    mContext.startActivity(intent);
                    return;
                }
            }
        }

        CreateBackOrChangeReq req = new CreateBackOrChangeReq();
        CreateBackOrChangeReq.Request request = new CreateBackOrChangeReq.Request();

        // With neither type chosen, it returns without a toast.
        if (!rb_back.isChecked() && !rb_changeaddress.isChecked()) {
            return; //异常处理
        }

        //获取填写的数据
        String et_delivery_num_str = et_delivery_num.getText().toString();
        String edt_back_rec_person_str = edt_back_rec_person.getText().toString();
        String edt_back_rec_phone_str = edt_back_rec_phone.getText().toString();
        String tv_back_rec_area_str = tv_back_rec_area.getText().toString();//省，市，县
        String edt_back_rec_address_str = edt_back_rec_address.getText().toString();

        // Set to 1 only when change of address is checked. If both radio buttons report checked,
        // the later branch wins with the change type.
        int isBack = 0;//0：退，1：改
        //工号、单位编号
        request.setOptCode(currentUser.getEmpid());
        request.setOrgId(currentUser.getCompany());

        if (rb_back.isChecked()) {
            request.setOrderType("退");
        }
        if (rb_changeaddress.isChecked()) {
            request.setOrderType("改");
            isBack = 1;
        }


        if (isBack != 0) {   //如果是退的情况下不传JSON部分的网点和手机号
            if (StringUtils.isEmpty(edt_back_rec_address_str) || StringUtils.isEmpty(tv_back_rec_area_str)) {
                UIUtils.showToastSafe("改地址件必须填写地址");
                return;
            } else {
                // A non-empty phone is put in the request only if checkMobile accepts it. A blank
                // phone is sent as an empty string.
                if (!StringUtils.isEmpty(edt_back_rec_phone_str)) {

                    if (CheckHelper.checkMobile(edt_back_rec_phone_str, true)) {
                        request.setEndTel(edt_back_rec_phone_str);
                    } else {
                        UIUtils.showToastSafe("请填写正确的号码");
                    }
                } else {
                    request.setEndTel("");
                }

                // No separator is added. For example, area "A B C" with detail "Road 1" becomes "A
                // B CRoad 1".
                request.setAddress(tv_back_rec_area_str.concat(edt_back_rec_address_str));  //省市县与详细地址合并为1段
                request.setEndNm(edt_back_rec_person_str);
            }
        } else {
            // A return sends empty address, name and phone, so only the type, operator and parcel
            // number carry data.
            request.setAddress("");
            request.setEndNm("");
            request.setEndTel("");
        }
        request.setMailno(et_delivery_num_str);

        req.setData(request);
        // The indicator shown here is hidden by every createTask callback.
        showLoading();
        createTask.sendPostJsonAsyncRequest("C368", req, true);
    }

    /**
     * 蓝牙打印
     */
    private void bluetoothPrint() {
        // With no bean, the state is reset, so the user has to fetch again.
        if (printBean == null) {
            UIUtils.showToastSafe("请重新获取打印信息");
            reset();
            return;
        }
        //通知打印
        UIUtils.showToastSafe("正在打印...");
        // The label is printed first, then the bean is saved through SignPrintDao. The screen is
        // reset and the optional listener is told to refresh its labels.
        PrintBackOrChangeManager printBackOrChangeManager = new PrintBackOrChangeManager();
        printBackOrChangeManager.printBackOrChange(printBean);

        SignPrintDao signPrintDao = new SignPrintDao();
        signPrintDao.addOrUpdateModel(printBean);
        reset();
        //页面切换刷新
        if (null != refreshListener)
            refreshListener.setAllTextView();
    }

    /**
     * Optional. It is set through setChangeLisenter, and bluetoothPrint calls it only when
     * non-null.
     */
    ChangeSelectedListener refreshListener;

    /**
     * 写数据到页面切换类
     */
    public void setChangeLisenter(ChangeSelectedListener listener) {
        this.refreshListener = listener;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the resume call, under the same M7 and null checks.
        if (DeviceType.getType() == DeviceType.M7 && mUbxScanManager != null) {
            mUbxScanManager.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here shows any printer picked in PrinterListActivity, whether opened from
        // bindBluetooth or from the print checks.
        if (tv_connect_bluetooth != null) {
            showBlueConnectStatus();
        }
        if (DeviceType.getType() == DeviceType.M7 && mUbxScanManager != null) {
            mUbxScanManager.onResume();
        }
    }

    @Override
    public void scanResult(boolean isSuc, String reslut) {
        // Unlike the camera path, a scan also starts a lookup. The field is filled even when the
        // 2000 ms "editext" throttle skips that lookup.
        LogUtils.d("backorchangefragment:" + reslut);
        if (reslut.startsWith("YD")) {
            reslut = reslut.replaceAll("YD", "");
        }
        et_delivery_num.setText(reslut);
        if (CommonUtil.isFastDoubleClick(2000, "editext")) {
            return;
        }
        doPrintTask(false);
    }

    @Override
    public void scanResult(boolean isSuc, RebuildResultBean bean) {
        // Handles a scan result object the same way as the string callback, using the barcode it
        // carries.
        String reslut = bean.getBarcode();
        if (reslut.startsWith("YD")) {
            reslut = reslut.replaceAll("YD", "");
        }
        et_delivery_num.setText(reslut);
        if (CommonUtil.isFastDoubleClick(2000, "editext")) {
            return;
        }
        doPrintTask(false);
    }
}
