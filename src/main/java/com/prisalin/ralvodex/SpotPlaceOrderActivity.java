/*
 * Builds an on-site shipping order and prints its label on a Bluetooth printer. The user picks a
 * sender and a receiver from saved addresses, which come back to onActivityResult under request
 * codes 273 and 274, types a weight and goods, and picks express and order types. The print
 * button, throttled by isFastDoubleClick, runs doPrintOrder, which checks the form and the printer
 * and then sends request C032 through RequestCaller. The reply arrives in OnTrigger, matched by
 * requestId; the label data is pulled out of pdf_info, stored by saveRecords as a receive record
 * and a scan record, and printed by printOrderFromJson. Form values are copied into fields at
 * submit time and read back by saveRecords when the reply comes.
 */
package com.prisalin.ralvodex;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.db.bean.CustomerAddress;
import com.prisalin.ralvodex.base.db.bean.ReceiveInfo;
import com.prisalin.ralvodex.base.db.bean.ScanInfo;
import com.prisalin.ralvodex.base.db.dao.CustomerAddressDao;
import com.prisalin.ralvodex.base.db.dao.ReceiveInfoDao;
import com.prisalin.ralvodex.base.db.dao.ScanInfoDao;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.base.net.caller.RequestCaller;
import com.prisalin.ralvodex.base.net.response.ResponseWrapper;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.common.Constants;
import com.prisalin.ralvodex.io.biz.BuildElecMailRes;
import com.prisalin.ralvodex.io.biz.Customer;
import com.prisalin.ralvodex.io.biz.GetMailNoReq;
import com.prisalin.ralvodex.io.biz.Item;
import com.prisalin.ralvodex.io.order.Order;
import com.prisalin.ralvodex.print.BluetoothManager;
import com.prisalin.ralvodex.print.DeviceListActivity;
import com.prisalin.ralvodex.print.PrinterManager;
import com.prisalin.ralvodex.print.printer.Printer;
import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.view.ContainsEmojiEditText;
import com.prisalin.ralvodex.view.ListViewForScrollView;
import com.prisalin.ralvodex.widget.MessageDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 现场定单
 */
public class SpotPlaceOrderActivity extends ActivityBase {

    /**
     * Time of the last accepted print click, in milliseconds. Because it is static, it is shared
     * by every instance of this screen while the process lives.
     */
    private static long lastClickTime;
    /**
     * Display names indexed 0 to 9 by convertOrderType, so the resource array must hold at least
     * ten entries.
     */
    private String[] orderTypeConverts;
    /**
     * Codes parallel to orderTypes: the entry at the same index is the code for the shown name,
     * and it is stored as the order type view's tag.
     */
    private String[] orderTypeCodes;
    private String[] orderTypes;
    /**
     * Express type names. The chosen index, not the name, is what gets sent as the special code.
     */
    private String[] postTypes;
    private String senderName;
    private String senderPhone;
    /**
     * The city fields and the street fields are set only in onActivityResult when an address is
     * picked. They are read by submitMailNoRequest and saveRecords.
     */
    private String senderCity;
    private String senderAddress;
    private String receiverName;
    private String receiverPhone;
    private String receiverCity;
    private String receiverFullAddress;
    private String weight;
    private String senderStreet, receiverStreet;
    private String goodsName;
    private String specialCode;
    private String orderTypeCode;
    private CustomerAddress senderAddressInfo, receiverAddressInfo;
    private UserInfo currentUser;
    private CustomerAddressDao customerAddressDao;
    private TextView senderNameView;
    private TextView senderPhoneView;
    private TextView senderAddressView;
    private TextView receiverNameView;
    private TextView receiverPhoneView;
    private TextView receiverAddressView;
    private EditText weightView;
    private TextView expressTypeView;
    private TextView orderTypeView;
    private ContainsEmojiEditText goodsView;
    private TextView senderTipView;
    private TextView receiverTipView;
    private ViewGroup senderLayout;
    private ViewGroup receiverLayout;
    /**
     * Id returned by RequestCaller for the latest C032 call. OnTrigger handles a reply only when
     * the reply's request id equals this value.
     */
    private int requestId;
    /**
     * 本地生成的该订单唯一标识,调用C032订单接口时提交
     */
    private String orderId;
    /**
     * Both are taken from the first label object in the C032 reply, once that label's mailno
     * matches the reply's mail_no.
     */
    private String mailNo;
    private JSONObject mailInfo;
    private Button printButton;

    /**
     * Sets the layout first, then the address DAO and the current user, which later address
     * lookups, order ids and saved records depend on. View binding and the default choices come
     * after that.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setContentView(R.layout.activity_place_order);
        customerAddressDao = new CustomerAddressDao(this);
        currentUser = CommonUtils.getCurrentUser();
        bindViews();
        initData();
    }

    private void bindViews() {
        senderNameView = (TextView) findViewById(R.id.id_txt_sname);
        printButton = (Button) findViewById(R.id.btn_true);
        senderPhoneView = (TextView) findViewById(R.id.id_txt_stel);
        senderAddressView = (TextView) findViewById(R.id.id_txt_saddress);
        receiverNameView = (TextView) findViewById(R.id.id_txt_rname);
        receiverPhoneView = (TextView) findViewById(R.id.id_txt_rtel);
        receiverAddressView = (TextView) findViewById(R.id.id_txt_raddress);
        weightView = (EditText) findViewById(R.id.id_et_weight);
        weightView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //不做任何操作
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //不做任何操作
            }

            // Keeps the weight at most 60 with at most three decimals. Changing s here calls this
            // watcher again on the new text. Text that is not a number, such as an empty field,
            // stops all the checks. A value over 60 loses its last character, so typing 61 leaves
            // 6 and 60.5 leaves 60.
            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                try {
                    if (Double.valueOf(string) > 60) {
                        //超过60时删除末位输入
                        s.delete(string.length() - 1, string.length());
                    }
                } catch (NumberFormatException e) {
                    return;
                }
                int length = s.toString().length();
                // Every rule below but the decimal one tests the text as it was before any deletion above. "00…"
                // clears the field. "05" becomes "5". "0.5" is kept. Text of length 1 falls to the
                // last branch.
                if (length >= 2 && string.startsWith("00")) {
                    s.clear();
                } else if (length >= 2 && !string.startsWith("0.")) {
                    if (string.startsWith("0")) {
                        s.delete(0, 1);
                    }
                } else {
                    if (length >= 1 && string.startsWith(".")) {
                        s.clear();
                    }
                }
                string = s.toString();
                // Re-read after the edits above. With 1.2345 the point is at index 1 and 6 - 1 - 1
                // = 4 digits follow, so the last one is dropped to give 1.234. The i > 0 test
                // leaves text that starts with a point alone.
                int i = string.indexOf(".");
                //小数超过三位时，去除末位输入
                if (i > 0 && string.length() - i - 1 > 3) {
                    s.delete(string.length() - 1, string.length());
                }
            }
        });
        expressTypeView = (TextView) findViewById(R.id.id_txt_expres_type);
        orderTypeView = (TextView) findViewById(R.id.id_txt_order_type);
        goodsView = (ContainsEmojiEditText) findViewById(R.id.id_et_goods);
        senderTipView = (TextView) findViewById(R.id.id_txt_stip);
        receiverTipView = (TextView) findViewById(R.id.id_txt_rtip);
        senderLayout = (ViewGroup) findViewById(R.id.id_vg_sender);
        receiverLayout = (ViewGroup) findViewById(R.id.id_vg_receiver);
    }

    private void initData() {
        postTypes = getResources().getStringArray(R.array.post_type);
        orderTypes = getResources().getStringArray(R.array.order_type);
        orderTypeCodes = getResources().getStringArray(R.array.order_type_code);
        orderTypeConverts = getResources().getStringArray(R.array.order_type_convert);
        // 默认速递类型
        expressTypeView.setText(postTypes[0]);
        expressTypeView.setTag("0");
        orderTypeView.setText(orderTypes[0]);
        orderTypeView.setTag(orderTypeCodes[0]);
        // Without a connected printer, the device list opens under request code 34. When it
        // returns, onActivityResult may close this screen if the form is still empty.
        if (!BluetoothManager.getInstance().isConnectedDevice()) {
            showToast("打印机未连接,请先连接打印机", Toast.LENGTH_LONG);
            Intent serverIntent = new Intent(this, DeviceListActivity.class);
            startActivityForResult(serverIntent, 34);
        }
        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click within 15 seconds of the last accepted one only shows a wait message.
                if (!isFastDoubleClick()) {
                    doPrintOrder();
                } else {
                    Toast.makeText(SpotPlaceOrderActivity.this, "正在初始化,请稍候重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Every trigger event is cast to ResponseWrapper. A reply for another request id hides the
     * dialog and shows the unexpected-response message. For this request the checks run in order:
     * call success, a response body, a non-empty mail_no, a non-empty pdf_info, and then the label
     * parsed from pdf_info. The first check that fails shows its message and stops the handling.
     */
    @Override
    public void OnTrigger(int eventType, TriggerEvent event) {
        super.OnTrigger(eventType, event);
        ResponseWrapper response = (ResponseWrapper) event.getObjParam();
        if (requestId == response.getReqID()) {
            hideDialog();
            if (response.getParam() == null || !response.getParam().isSuccess()) {
                showToast(Constants.TIP_REQUEST_FAILED, Toast.LENGTH_LONG);
                return;
            }
            BuildElecMailRes.BuildElecMailResponse data = (BuildElecMailRes.BuildElecMailResponse) response.getParam().getBody();
            if (data.getRes() == null || data.getRes().getResponse() == null) {
                showToast(Constants.TIP_REQUEST_FAILED, Toast.LENGTH_LONG);
                return;
            }
            BuildElecMailRes.ElecMail elecMail = data.getRes().getResponse();
            if (elecMail.getMail_no() == null || "".equals(elecMail.getMail_no())) {
                showToast("获取运单号信息失败" + elecMail.getMsg(), Toast.LENGTH_LONG);
                return;
            }
            if (elecMail.getPdf_info() == null || "".equals(elecMail.getPdf_info())) {
                showToast(Constants.TIP_NO_PDF_INFO, Toast.LENGTH_LONG);
                return;
            }
            try {
                // With newlines removed, pdf_info must be a JSON array whose first element is an
                // array whose first element is the label object, that is [[{...}]].
                JSONArray array = (JSONArray) new JSONArray(
                        elecMail.getPdf_info().replaceAll("\n", "")).get(0);
                JSONObject jsonObject = (JSONObject) array.get(0);
                mailNo = jsonObject.getString("mailno");
                if (mailNo == null || "".equals(mailNo)) {
                    showToast(Constants.TIP_NO_MAIL_NO, Toast.LENGTH_LONG);
                    return;
                }
                // The label is used only when its mailno equals the reply's mail_no. Only then are
                // the records saved and the label printed.
                if (!elecMail.getMail_no().equals(mailNo)) {
                    showToast(Constants.TIP_MAIL_NO_MISMATCH, Toast.LENGTH_LONG);
                    return;
                }
                mailInfo = jsonObject;


                // Print time for the saved records, as local time in the form yyyy-MM-dd HH:mm:ss.
                Date now = new Date();
                SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String currentDateString = ft.format(now);

                // Saving comes before printing, so a print that fails on missing label keys still
                // leaves the local records in place.
                saveRecords(mailNo, currentDateString, elecMail.getPdf_info());
                printOrderFromJson(mailInfo);
                hideDialog();
            } catch (JSONException e) {
                e.printStackTrace();
                showToast(Constants.TIP_NO_PDF_INFO, Toast.LENGTH_LONG);
            }
        } else {
            hideDialog();
            showToast(Constants.TIP_UNEXPECTED_RESPONSE, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Keys are read with getString, so any missing key throws JSONException. The whole label is
     * then skipped, the stack trace is printed and a message is shown.
     */
    private synchronized void printOrderFromJson(JSONObject jsonObject) {
        try {
            Order order = new Order();
            order.setBarcodenum(jsonObject.getString("package_wd"));// 封包号
            order.setStart_site(jsonObject.getString("sender_branch_jc"));// 分拨代码
            order.setSelectpack(jsonObject.getString("package_wdjc"));// 分拨简称
            order.setReceiverName(jsonObject.getString("receiver_name"));// 收件人
            order.setReceiverPhone(jsonObject.getString("receiver_phone"));// 收件电话
            order.setReceiverMobile(jsonObject.getString("receiver_mobile"));// 收件手机
            order.setReceiver_sendAddress(jsonObject.getString("receiver_area_names"));// 收件地址
            // The full address is expected to start with the area names, which are cut off to
            // leave the detail: area AB with address AB12 gives 12. The address must be at least
            // as long as the area names.
            order.setReceiver_recOfAddress(jsonObject.getString("receiver_address")
                    .substring(order.getReceiver_sendAddress().length()));// 收件详细地址
            order.setSenderName(jsonObject.getString("sender_name")); // 寄件人
            order.setSenderPhone(jsonObject.getString("sender_phone"));// 寄件电话
            order.setSenderMobile(jsonObject.getString("sender_mobile"));// 寄件手机
            order.setSender_sendAddress(jsonObject.getString("sender_area_names"));// 寄件地址
            order.setSender_recOfAddress(jsonObject.getString("sender_address")
                    .substring(order.getSender_sendAddress().length()));// 寄件详细地址
            // Expects a time string like yyyy-MM-dd HH:mm:ss. Characters 0 to 9 are the date, and
            // characters 10 to 18 are the space followed by the time.
            order.setPrintDate(jsonObject.getString("time").substring(0, 10));// 打印日期
            order.setPrintTime(jsonObject.getString("time").substring(10, 19));// 打印时间
            order.setWeight(jsonObject.getString("weight"));// 重量
            // A mail number longer than two characters that starts with 39 ignores order_type and
            // takes the same name as pt, which is index 0.
            if (jsonObject.getString("mailno").length() > 2
                    && jsonObject.getString("mailno").substring(0, 2)
                    .equalsIgnoreCase("39")) {
                order.setOrdertype(convertOrderType(""));
            } else {
                order.setOrdertype(convertOrderType(jsonObject.getString("order_type")));
            }
            order.setMailno(jsonObject.getString("mailno"));// 运单号
            order.setNum_now(jsonObject.getString("bigpen_code"));// 扫描网点编号
            order.setStart_address(jsonObject.getString("position"));// 扫描网点名称
            order.setLattice_mouth_no(jsonObject.getString("lattice_mouth_no"));
            // When PrinterManager has no printer, nothing is printed and no message is shown.
            Printer printer = PrinterManager.getInstance().getPrinter();
            if (printer != null) {
                printer.printOrder(order);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showToast("面单信息不完整,打印失败", Toast.LENGTH_LONG);
        }
    }

    /**
     * 将指令的订单类型代码转化成对应的数组中汉字
     *
     * @param orderType 订单类型
     * @return 汉字类型
     */
    private String convertOrderType(String orderType) {
        String convert;
        // null and any unlisted code map to index 9, while the empty code and pt share index 0.
        if (orderType == null) {
            convert = orderTypeConverts[9];
        } else {
            switch (orderType) {
                case "":
                case "pt":
                    convert = orderTypeConverts[0];
                    break;
                case "bland":
                    convert = orderTypeConverts[1];
                    break;
                case "cod":
                    convert = orderTypeConverts[2];
                    break;
                case "limit":
                    convert = orderTypeConverts[3];
                    break;
                case "ensure":
                    convert = orderTypeConverts[4];
                    break;
                case "reverse":
                    convert = orderTypeConverts[5];
                    break;
                case "oto":
                    convert = orderTypeConverts[6];
                    break;
                case "insured":
                    convert = orderTypeConverts[7];
                    break;
                case "topay":
                    convert = orderTypeConverts[8];
                    break;
                default:
                    convert = orderTypeConverts[9];
            }
        }
        return convert;
    }

    /**
     * 保存记录到本地数据库
     *
     * @param mailNo  面单号
     * @param now     这单打印的时间
     * @param pdfInfo 通过面单接口获取的面单信息
     */
    private void saveRecords(String mailNo, String now, String pdfInfo) {
        // Apart from the arguments, everything here comes from fields set earlier. orderId, the
        // form values and the type code come from submitMailNoRequest; cities and streets come
        // from onActivityResult. The single phone number fills both phone and mobile, and now
        // fills the allocation, start, end and update times.
        ReceiveInfo receiveInfo = new ReceiveInfo();
        receiveInfo.setOrderID(orderId);
        receiveInfo.setLoginAccount(currentUser.getMobile());
        receiveInfo.setSendName(senderName);
        receiveInfo.setPrintType(0);
        receiveInfo.setSendCity(senderCity);
        receiveInfo.setSendPhone(senderPhone);
        receiveInfo.setSendMobile(senderPhone);
        receiveInfo.setSendStreet(senderStreet);
        receiveInfo.setRecName(receiverName);
        receiveInfo.setRecCity(receiverCity);
        receiveInfo.setRecPhone(receiverPhone);
        receiveInfo.setRecMobile(receiverPhone);
        receiveInfo.setRecStreet(receiverStreet);
        receiveInfo.setOrderType(orderTypeCode);
        receiveInfo.setAllocTime(now);
        receiveInfo.setObjectName(goodsName);
        receiveInfo.setWeight(weight);
        receiveInfo.setStatus(1);
        receiveInfo.setMailNo(mailNo);
        receiveInfo.setSpecialReq(0);
        receiveInfo.setsStartTime(now);
        receiveInfo.setsEndTime(now);
        receiveInfo.setUpdateTime(now);
        receiveInfo.setPdfInfo(pdfInfo);
        ReceiveInfoDao receiveInfoDao = new ReceiveInfoDao(this);
        receiveInfoDao.addReceiveInfo(receiveInfo);

        // 保存扫描记录
        ScanInfo scanInfo = new ScanInfo();
        // The scan record is keyed by the mail number, carries the user's company and employee id,
        // and is stored with isUploaded set to 0.
        scanInfo.setShipID(mailNo);
        scanInfo.setLoginAccount(currentUser.getMobile());
        scanInfo.setScanType(14);
        scanInfo.setIsUploaded(0);
        scanInfo.setFrgtWgt(weight);
        scanInfo.setScanSite(currentUser.getCompany());
        scanInfo.setScanEmp(currentUser.getEmpid());
        scanInfo.setScanTime(now);
        scanInfo.setUpdateTime(now);
        scanInfo.setCreateTime(now);
        ScanInfoDao scanInfoDao = new ScanInfoDao(this);
        scanInfoDao.addScanInfo(scanInfo);
    }

    /**
     * Opens the address picker for a sender (addressType 0), and the result comes back to
     * onActivityResult under code 273. toAddReceiver does the same with type 1 and code 274.
     */
    public void toAddSender(View view) {
        Intent intent = new Intent(this, SelectCustomerAddressActivity.class);
        intent.putExtra("addressType", "0");
        startActivityForResult(intent, 273);
    }

    public void toAddReceiver(View view) {
        Intent intent = new Intent(this, SelectCustomerAddressActivity.class);
        intent.putExtra("addressType", "1");
        startActivityForResult(intent, 274);
    }

    /**
     * Shows the post_type names in a dialog. Picking one sets the view's text and stores the
     * position as a string tag, which submitMailNoRequest sends as the special code. Cancel leaves
     * the current choice unchanged.
     */
    public void selectExpressType(View view) {
        final ListViewForScrollView listView = new ListViewForScrollView(this);
        listView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final List<String> list = new ArrayList<String>();
        list.addAll(Arrays.asList(getResources().getStringArray(R.array.post_type)));
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView selectView = (TextView) super.getView(position, convertView, parent);
                selectView.setTextSize(17);
                return selectView;
            }
        };
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        final MessageDialog dialog = new MessageDialog(this);
        dialog.setTitle(getString(R.string.select_express_type));
        dialog.setContentView(listView);
        dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                expressTypeView.setText(list.get(position));
                expressTypeView.setTag("" + position);
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens the same kind of dialog for order types. The tag takes orderTypeCodes at the picked
     * position, so order_type_code needs at least as many entries as order_type.
     */
    public void selectOrderType(View view) {
        final ListViewForScrollView listView = new ListViewForScrollView(this);
        listView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final List<String> list = new ArrayList<String>();
        list.addAll(Arrays.asList(getResources().getStringArray(R.array.order_type)));
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView selectView = (TextView) super.getView(position, convertView, parent);
                selectView.setTextSize(17);
                return selectView;
            }
        };
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        final MessageDialog dialog = new MessageDialog(this);
        dialog.setTitle(getString(R.string.select_order_type));
        dialog.setContentView(listView);
        dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                orderTypeView.setText(list.get(position));
                orderTypeView.setTag(orderTypeCodes[position]);
                dialog.dismiss();
            }
        });
    }

    /**
     * Rejects a click within 15000 ms after the last accepted one, and rejected clicks do not move
     * lastClickTime. If a click is accepted at 0, one at 10000 is rejected and one at 15000 is
     * accepted. The first click ever sees lastClickTime 0 and passes, and a timeD of 0 also
     * passes.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 15000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Checks in order that both addresses are picked, that weight and goods are not blank, and
     * that the printer is connected. The first failure shows a message and stops. A dropped
     * printer reopens the device list under code 34 before anything is sent.
     */
    public synchronized void doPrintOrder() {
        if (senderAddressInfo == null) {
            showToast("请填写寄件人地址信息", Toast.LENGTH_SHORT);
            return;
        }
        if (receiverAddressInfo == null) {
            showToast("请填写收件人地址信息", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(weightView.getText().toString().trim())) {
            showToast("请填写重量信息", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(goodsView.getText().toString().trim())) {
            showToast("请填写物品信息", Toast.LENGTH_SHORT);
            return;
        }
        if (!BluetoothManager.getInstance().isConnectedDevice()) {
            showToast("打印机未连接,请先连接打印机", Toast.LENGTH_LONG);
            Intent serverIntent = new Intent(this, DeviceListActivity.class);
            startActivityForResult(serverIntent, 34);
            return;
        }
        submitMailNoRequest();
    }

    /**
     * 提交C032生成运单号的请求
     */
    private void submitMailNoRequest() {
        // generateOrderId runs first, so the same orderId goes into the request and later into
        // saveRecords. The dialog shown here is hidden in OnTrigger. Address text is read back
        // from the views, so it includes the city and the four spaces added in onActivityResult.
        generateOrderId();
        showDialog(Constants.TIP_REQUESTING);
        senderName = senderNameView.getText().toString().trim();
        senderPhone = senderPhoneView.getText().toString().trim();
        senderAddress = senderAddressView.getText().toString().trim();
        receiverName = receiverNameView.getText().toString().trim();
        receiverPhone = receiverPhoneView.getText().toString().trim();
        receiverFullAddress = receiverAddressView.getText().toString().trim();
        weight = weightView.getText().toString().trim();
        // Both tags are set in initData before any click, so neither is null here.
        specialCode = expressTypeView.getTag().toString();
        orderTypeCode = orderTypeView.getTag().toString();
        goodsName = goodsView.getText().toString().trim();
        GetMailNoReq.MailOrder mailOrder = new GetMailNoReq.MailOrder();
        mailOrder.setOrder_serial_no(orderId);
        mailOrder.setKhddh(orderId);
        mailOrder.setOrder_type(orderTypeCode);
        mailOrder.setSender(new Customer(senderName, senderCity, senderAddress, senderPhone));
        mailOrder.setReceiver(new Customer(receiverName, receiverCity, receiverFullAddress, receiverPhone));
        mailOrder.setWeight(weight);
        mailOrder.setSpecial(specialCode);
        List<Item> items = new ArrayList<>();
        items.add(new Item(goodsName));
        mailOrder.setItems(items);
        GetMailNoReq.GetMailNoRequestBean mailData = new GetMailNoReq.GetMailNoRequestBean(mailOrder);
        GetMailNoReq.GetMailNoRequest getMailNoRequest = new GetMailNoReq.GetMailNoRequest(currentUser.getCompany(), mailData);
        GetMailNoReq getMailNoReq = new GetMailNoReq();
        getMailNoReq.setData(getMailNoRequest);
        // OnTrigger matches the reply against this id.
        requestId = RequestCaller.getCaller().call("C032", getMailNoReq, true);
    }

    /**
     * 生成这单的唯一编号
     */
    private void generateOrderId() {
        long timeStamp = new Date().getTime();
        int random = randomSuffix();
        // Company, employee id, epoch milliseconds and the random suffix are joined as text. With
        // company C1, employee E2, time 1000 and suffix 40, the id is C1E2100040. The suffix has
        // one or two digits, so ids vary in length.
        orderId = currentUser.getCompany() + currentUser.getEmpid() + timeStamp + random;
    }

    /**
     * 以9个随机数字之和做后缀
     *
     * @return 随机后缀
     */
    private int randomSuffix() {
        int suffix = 0;
        // Each pass adds one digit from 0 to 9, so the sum runs from 0 to 81 and values near the
        // middle are the most common.
        for (int i = 0; i < 9; i++) {
            suffix += Math.floor(Math.random() * 10);
        }
        return suffix;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Address results need RESULT_OK and data, and the address is looked up by the addressIDs
        // extra. The city and street go into fields for the request and the records. The view
        // shows the city, four spaces and the street.
        if (resultCode == RESULT_OK && requestCode ==
                273 && data != null) {
            senderAddressInfo = customerAddressDao.queryCustomerAddressInfo(
                    data.getStringExtra("addressIDs"));
            senderTipView.setVisibility(View.GONE);
            senderLayout.setVisibility(View.VISIBLE);
            senderNameView.setText(senderAddressInfo.getName());
            senderPhoneView.setText(senderAddressInfo.getPhone());
            senderCity = senderAddressInfo.getCity();
            senderAddressView.setText(senderAddressInfo.getCity() + "    " + senderAddressInfo.getAddress());
            senderStreet = senderAddressInfo.getAddress();
        }
        if (resultCode == RESULT_OK && requestCode ==
                274 && data != null) {
            receiverAddressInfo = customerAddressDao.queryCustomerAddressInfo(
                    data.getStringExtra("addressIDs"));
            receiverTipView.setVisibility(View.GONE);
            receiverLayout.setVisibility(View.VISIBLE);
            receiverNameView.setText(receiverAddressInfo.getName());
            receiverPhoneView.setText(receiverAddressInfo.getPhone());
            receiverCity = receiverAddressInfo.getCity();
            receiverAddressView.setText(receiverAddressInfo.getCity() + "    " + receiverAddressInfo.getAddress());
            receiverStreet = receiverAddressInfo.getAddress();
        }

        // After the printer picker returns under code 34, a result of 2 does nothing. Any other
        // result closes this screen, but only while nothing has been entered: both address blocks
        // hidden and weight and goods empty.
        switch (requestCode) {
            case 34:
                switch (resultCode) {
                    case 2:

                        break;
                    default:
                        if (senderLayout.getVisibility() == View.GONE &&
                                receiverLayout.getVisibility() == View.GONE &&
                                (weightView.getText().toString() == null || "".equals(weightView.getText().toString())) &&
                                (goodsView.getText().toString() == null || "".equals(goodsView.getText().toString()))) {
                            finish();
                        }
                        break;
                }
        }
    }

    @Override
    protected void OnDestroy() {
        super.OnDestroy();
    }
}
