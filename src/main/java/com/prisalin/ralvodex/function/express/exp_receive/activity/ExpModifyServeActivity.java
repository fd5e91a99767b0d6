/*
 * Lets a courier change how one received order is delivered: pickup at an outlet, delivery without
 * carrying upstairs, or delivery upstairs, plus the elevator flag and the floor count. init reads
 * the order from the intent, and onCreate fills the radio buttons and text fields from it. After
 * that, the listeners keep the chosen label and the displayed texts up to date, and those texts
 * are the only state submitUpdate reads back. submitUpdate builds the full order payload from the
 * model, the goods groups stored locally and the logged-in user, then posts it as request "C203".
 * Only after a successful reply with data does saveUpdateAndFinish write the result to local
 * storage and close the screen.
 */
package com.prisalin.ralvodex.function.express.exp_receive.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.express.exp_receive.db.ExpGroupModel;
import com.prisalin.ralvodex.function.express.exp_receive.db.ExpReceiveModel;
import com.prisalin.ralvodex.function.express.exp_receive.db.ExpReceiveService;
import com.prisalin.ralvodex.function.express.exp_receive.net.GetExpUpdateOrderReq;
import com.prisalin.ralvodex.function.express.exp_receive.net.GetExpUpdateOrderRes;

import java.util.ArrayList;
import java.util.List;

public class ExpModifyServeActivity extends BaseActivity {
    private TextView addressText, upFloorText, floorNumText, confirmText;
    private RadioGroup sendTypeGroup;
    private RadioButton myTakeRadio, floorUpRadio, floorDownRadio;
    private LinearLayout elevatorLayout, elevatorNumLayout;
    private PopupWindow upFloorPopup, floorNumPopup;
    private ExpReceiveModel orderModel;  //运单详情
    /**
     * 当前登录人员信息
     */
    private UserInfo currentUser;
    /**
     * Copied from orderModel in onCreate; it names the order both on the server and in the local
     * update.
     */
    private String orderId;
    /**
     * Display text of the chosen shipping method, which submitUpdate maps back to codes 2 to 4. It
     * stays null while the model's sendType is outside 2 to 4 and the user has picked no radio
     * button.
     */
    private String sendTypeLabel;
    private ExpReceiveService receiveService;
    /**
     * Rebuilt on every submitUpdate call and kept in a field, so saveUpdateAndFinish can store the
     * same service values that were sent, together with the server's data.
     */
    private GetExpUpdateOrderReq.ServiceBean serviceBean;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.exp_activity_modify_serve);
        // Supplies the employee code, phone and company that submitUpdate puts into the request
        // body.
        currentUser = CommonUtils2.getCurrentUser();

        // onCreate dereferences this, so the screen must be started with a serialized
        // ExpReceiveModel under this key, or onCreate throws a NullPointerException.
        orderModel = (ExpReceiveModel) getIntent().getSerializableExtra("extra_exp_order_model");

        // Used twice: submitUpdate reads the goods groups through it, and saveUpdateAndFinish
        // writes the confirmed update through it.
        receiveService = new ExpReceiveService();
    }


    @Override
    protected void initTopBar() {
        super.initTopBar();

        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft(getString(R.string.modify_service));
    }

    @Override
    protected void initViews() {
        sendTypeGroup = (RadioGroup) findViewById(R.id.rg_send_type);
        myTakeRadio = (RadioButton) findViewById(R.id.rb_my_take);
        floorUpRadio = (RadioButton) findViewById(R.id.rb_floor_up);
        floorDownRadio = (RadioButton) findViewById(R.id.rb_floor_down);

        upFloorText = (TextView) findViewById(R.id.tv_is_upfloor);
        floorNumText = (TextView) findViewById(R.id.tv_floor_num);
        addressText = (TextView) findViewById(R.id.tv_address);

        confirmText = (TextView) findViewById(R.id.tv_confirm);
        elevatorLayout = (LinearLayout) findViewById(R.id.ll_elevater);
        elevatorNumLayout = (LinearLayout) findViewById(R.id.ll_elevater_num);

        confirmText.setOnClickListener(clickListener);
        upFloorText.setOnClickListener(clickListener);
        floorNumText.setOnClickListener(clickListener);
        // This is registered before fillViewsFromModel checks a radio button, so that initial
        // check also runs the listener.
        sendTypeGroup.setOnCheckedChangeListener(sendTypeChangeListener);

        initPopupWindows();
    }

    private void initPopupWindows() {
        View upFloorPopupView = ToastUtils.inflate(R.layout.exp_floor_pop);
        upFloorPopup = new PopupWindow(upFloorPopupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        upFloorPopup.setFocusable(true);
        upFloorPopup.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        upFloorPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Gives the yes/no popup a semi-transparent black background, while the floor-number popup
        // below uses plain white.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        upFloorPopup.setBackgroundDrawable(dw);
        TextView yesBtn = (TextView) upFloorPopupView.findViewById(R.id.tv_yes);
        TextView noBtn = (TextView) upFloorPopupView.findViewById(R.id.tv_no);
        yesBtn.setOnClickListener(clickListener);
        noBtn.setOnClickListener(clickListener);


        View floorNumPopupView = ToastUtils.inflate(R.layout.exp_floor_num_pop);
        floorNumPopup = new PopupWindow(floorNumPopupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        floorNumPopup.setFocusable(true);
        floorNumPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        floorNumPopup.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        floorNumPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ListView floorNumListview = (ListView) floorNumPopupView.findViewById(R.id.lv_num);
        // The floor choices run from 1 to 6, and the picked text is copied verbatim into
        // floorNumText. From there it is later sent as floorsCount.
        String[] list = {"1", "2", "3", "4", "5", "6"};
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, list);
        floorNumListview.setAdapter(adapter);
        floorNumListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                NBSEventTraceEngine.onItemClickEnter(view,pos,this);
                // Rows built from simple_list_item_1 are TextViews, so the clicked row's own text
                // is the floor number that was picked.
                TextView tx = (TextView) view;
                floorNumText.setText(tx.getText().toString());
                floorNumPopup.dismiss();
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The init fields and the views from initViews must already exist when super.onCreate
        // returns, because both are used from here on.
        orderId = orderModel.getOrderID();
        fillViewsFromModel();
    }

    private void fillViewsFromModel() {
        int sendType = orderModel.getSendType();
        int upFloor = orderModel.getIsElevator();
        // Only an isElevator of 0 shows 否 (no); any other value shows 是 (yes). submitUpdate turns
        // 是 back into 1 and everything else into 0.
        if (upFloor == 0) {
            upFloorText.setText("否");
        } else {
            upFloorText.setText("是");
        }

        // A stored count of "0" becomes "1" only when there is no elevator. For example, floors
        // "0" with isElevator 0 shows "1", floors "0" with isElevator 1 shows "0", and floors "3"
        // shows "3" either way.
        floorNumText.setText((TextUtils.equals(orderModel.getFloorsCount(), "0") && upFloor==0) ? "1" : orderModel.getFloorsCount());
        addressText.setText("自提网点：" + orderModel.getPickupName());

        // Codes 2, 3 and 4 select the pickup, no-upstairs and upstairs buttons in turn. The pickup
        // address is shown only for code 2.
        switch (sendType) {
            case 2:
                sendTypeLabel = getString(R.string.outlets_withdraw);
                // Checking a button here fires sendTypeChangeListener, which replaces
                // sendTypeLabel with the button's text and sets the visibility of the elevator
                // rows.
                myTakeRadio.setChecked(true);
                addressText.setVisibility(View.VISIBLE);
                break;
            case 3:
                sendTypeLabel = getString(R.string.send_not_upstairs);
                floorUpRadio.setChecked(true);
                addressText.setVisibility(View.INVISIBLE);
                break;
            case 4:
                sendTypeLabel = getString(R.string.send_upstairs);
                floorDownRadio.setChecked(true);
                addressText.setVisibility(View.INVISIBLE);
                break;
            // Any other code checks no button, so sendTypeLabel keeps its earlier value, null on
            // first fill, and the elevator rows keep their layout visibility.
            default:
                addressText.setVisibility(View.INVISIBLE);
                break;
        }

    }

    //发送方式
    private RadioGroup.OnCheckedChangeListener sendTypeChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // The id received is that of the newly checked button. An id that matches none of the
            // three buttons changes nothing.
            if (i == myTakeRadio.getId()) {
                sendTypeLabel = myTakeRadio.getText().toString();
                addressText.setVisibility(View.VISIBLE);
                // INVISIBLE, rather than GONE, hides the elevator rows while keeping their space,
                // so the layout does not shift when the method changes.
                elevatorLayout.setVisibility(View.INVISIBLE);
                elevatorNumLayout.setVisibility(View.INVISIBLE);
            } else if (i == floorUpRadio.getId()) {  // 送货不上楼
                sendTypeLabel = floorUpRadio.getText().toString();
                addressText.setVisibility(View.INVISIBLE);
                elevatorLayout.setVisibility(View.INVISIBLE);
                elevatorNumLayout.setVisibility(View.INVISIBLE);
            }
            else if (i == floorDownRadio.getId()) {  // 送货上楼
                // Only delivery upstairs shows the elevator and floor-count rows, because only
                // then do they describe the delivery.
                sendTypeLabel = floorDownRadio.getText().toString();
                addressText.setVisibility(View.INVISIBLE);
                elevatorLayout.setVisibility(View.VISIBLE);
                elevatorNumLayout.setVisibility(View.VISIBLE);
            }
        }   // onCheckedChanged
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            switch (v.getId()) {
                case R.id.tv_confirm: // 提交修改
                    submitUpdate();
                    break;
                case R.id.tv_yes: // 是否上楼
                    upFloorText.setText("是");
                    // Choosing the elevator resets the floor count to "0". This matches
                    // fillViewsFromModel, which shows a stored "0" unchanged when there is an
                    // elevator.
                    floorNumText.setText("0");
                    upFloorPopup.dismiss();
                    break;
                case R.id.tv_no:
                    upFloorText.setText("否");
                    // Choosing no elevator starts the floor count at 1, the lowest value the floor
                    // picker offers.
                    floorNumText.setText("1");
                    upFloorPopup.dismiss();
                    break;
                case R.id.tv_is_upfloor:
                    upFloorPopup.showAsDropDown(upFloorText);
                    break;
                case R.id.tv_floor_num:
                    // The floor picker opens only while "否" is displayed, so with an elevator the
                    // count stays at "0".
                    if (upFloorText.getText().equals("否")) {
                        floorNumPopup.showAsDropDown(floorNumText);
                    }
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    private void submitUpdate() {
        GetExpUpdateOrderReq req = new GetExpUpdateOrderReq();
        GetExpUpdateOrderReq.GetExpUpdateOrderRequest body = new GetExpUpdateOrderReq.GetExpUpdateOrderRequest();
        serviceBean = new GetExpUpdateOrderReq.ServiceBean();

        // The labels come either from string resources or from radio button text, and must match
        // these literals exactly. An unmatched label leaves the shipping method unset.
        // A null sendTypeLabel, from a sendType outside 2–4 in the model with no radio selection,
        // is treated as unmatched.
        switch (sendTypeLabel == null ? "" : sendTypeLabel) {
            case "网点自提":
                serviceBean.setShippingMethod(2);
                break;
            case "送货不上楼":
                serviceBean.setShippingMethod(3);
                break;
            case "送货上楼":
                serviceBean.setShippingMethod(4);
                break;
            default:
                break;
        }

        // Only the exact text 是 sends isElevator 1, and any other text sends 0.
        if (TextUtils.equals(upFloorText.getText().toString(), "是")) {
            serviceBean.setIsElevator(1);
        }else {
            serviceBean.setIsElevator(0);
        }

        //楼层数
        serviceBean.setFloorsCount(floorNumText.getText().toString());

        // currentUser must be non-null here, since three of its fields are read without a check.
        body.setEmpCode(currentUser.getEmpid());
        body.setEmpPhone(currentUser.getMobile());
        body.setCompanyCode(currentUser.getCompany());
        body.setOrderID(orderId);
        // The update time is the device's current time, formatted with DateUtils.TIME_PATTERN.
        body.setUpdateTime(DateUtils.getCurrentDate(DateUtils.TIME_PATTERN));

        body.setService(serviceBean);

        //货物信息
        GetExpUpdateOrderReq.GoodsInfoBean goodsInfo = new GetExpUpdateOrderReq.GoodsInfoBean();
        goodsInfo.setGoodsName(orderModel.getGoodsName());
        goodsInfo.setGoodsTotalAmount(orderModel.getGoodsTotalAmount());
        goodsInfo.setGoodsTotalWeight(orderModel.getGoodsTotalWeight());
        goodsInfo.setGoodsTotalSize(orderModel.getGoodsTotalSize());

        // Goods groups come from local storage by order id rather than from the model, and each
        // one is copied field by field. If none are found, an empty groups list is sent.
        List<ExpGroupModel> groupsList = receiveService.queryGoodsGroupsListByOrderId(orderModel.getOrderID());
        List<GetExpUpdateOrderReq.GroupsBean> bodyGroupsList = new ArrayList<>();//货物信息
        for (int i = 0; i < groupsList.size(); i++) {
            ExpGroupModel model = groupsList.get(i);
            GetExpUpdateOrderReq.GroupsBean bean = new GetExpUpdateOrderReq.GroupsBean();

            bean.setGoodsName(model.getGoodsName());
            bean.setGroupID(model.getGroupID());
            bean.setGoodsAmount(model.getGoodsAmount());
            bean.setGoodsSize(model.getGoodsSize());
            bean.setGoodsWeight(model.getGoodsWeight());
            bean.setGoodsType(model.getGoodsType());

            bodyGroupsList.add(bean);
        }
        goodsInfo.setGroups(bodyGroupsList);

        //支付方式
        GetExpUpdateOrderReq.FeeBean fee = new GetExpUpdateOrderReq.FeeBean();
        fee.setPaymentMethod(orderModel.getPaymentMethod());
        // The total cost is sent as an empty string, and only the payment method is taken from the
        // order.
        fee.setTotalCost("");

        //收件人姓名、电话、单位、地址
        GetExpUpdateOrderReq.ReceiverBean receiverInfo = new GetExpUpdateOrderReq.ReceiverBean();
        receiverInfo.setName(orderModel.getRecName());
        receiverInfo.setPhone(orderModel.getRecPhone());
        receiverInfo.setMobile(orderModel.getRecMobile());
        receiverInfo.setCompany(orderModel.getRecCompany());
        receiverInfo.setCity(orderModel.getRecCity());
        receiverInfo.setAddress(orderModel.getRecAddress());

        body.setFee(fee);
        body.setGoodsInfo(goodsInfo);
        body.setReceiver(receiverInfo);

        req.setData(body);
        // The post is asynchronous, so this method returns at once. Any storing and closing happen
        // later in orderUpdateCallback.
        orderUpdateCallback.sendPostStringAsyncRequest("C203", req, true);
    }

    /**
     * 修改运单接口回调
     */
    private final HttpTask2<GetExpUpdateOrderReq, GetExpUpdateOrderRes> orderUpdateCallback = new HttpTask2<GetExpUpdateOrderReq, GetExpUpdateOrderRes>(mContext) {

        @Override
        public boolean isShowLoading() {
            return true;
        }

        // 成功回调，处理GetExpUpdateOrderRes
        @Override
        public void onTrueMsg(GetExpUpdateOrderReq req, GetExpUpdateOrderRes res) {
            // A missing body, a false result and missing data each only show a toast and leave the
            // screen open, so the user can submit again.
            GetExpUpdateOrderRes.GetExpUpdateOrderResponse resBody = res.getBody();
            if (null == resBody) {
                ToastUtils.showToastSafe(getString(R.string.data_is_empty));
            } else if (!resBody.isResult()) {
                String remark = resBody.getRemark();
                // The server's remark is shown when present; otherwise the shared request-failed
                // message is shown.
                ToastUtils.showToastSafe(StringUtils2.isEmpty(remark) ? UiMessages.requestDataFailed : remark);
            } else {
                GetExpUpdateOrderRes.GetExpUpdateOrderResponse.DataBean dataBean = resBody.getData();
                if (null == dataBean) {
                    ToastUtils.showToastSafe(getString(R.string.data_is_empty));
                } else {
                    saveUpdateAndFinish(dataBean);
                }
            }
        }

        // 失败回调，处理GetExpUpdateOrderRes
        @Override
        public void onFalseMsg(GetExpUpdateOrderReq req, GetExpUpdateOrderRes res) {
            // Shows the response message, or a generic "request error" text when the message is
            // empty.
            ToastUtils.showToastSafe(StringUtils2.isEmpty(res.getMsg()) ? "请求错误" : res.getMsg());
        }

        // 错误回调
        @Override
        public void onErrorMsg(GetExpUpdateOrderReq req) {
            // Reached when no usable response arrived, so only a network error message is shown.
            ToastUtils.showToastSafe(getString(R.string.net_error));
        }
    };

    private void saveUpdateAndFinish(GetExpUpdateOrderRes.GetExpUpdateOrderResponse.DataBean dataBean) {

        // The local record is changed only here, after the server has confirmed the update, and
        // the screen closes right after.
        receiveService.updateOrderServerInfo(dataBean, serviceBean, orderId);
        finish();
    }
}
