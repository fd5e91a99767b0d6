/*
 * Lets the user edit an existing order's receiver, weight and goods name, sends the change to the
 * server and copies it into the local pickup table. init reads the order from the intent and sets
 * isInterParts, and initViews fills the screen from that order. Tapping the receiver row opens
 * ModifyCustomerInfoActivity, whose result replaces orderInfo.receiverAddressInfo. The top-right
 * save text runs checkInput and then submitModify, which posts through updateCallback. On a "true"
 * result and the user's confirm, the callback updates the local table, returns a ReceiveModel with
 * result code 2457 and finishes.
 */
package com.prisalin.ralvodex.function.order.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.app.enumeration.ObjectType;
import com.prisalin.ralvodex.common.app.enumeration.OrderType;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.OrderInfo;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.io.biz.Item;
import com.prisalin.ralvodex.common.net.io.biz.UpdateOrderInfoReq;
import com.prisalin.ralvodex.common.net.io.biz.UpdateOrderInfoRes;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.InputTextHelper;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.address.activity.ModifyCustomerInfoActivity;
import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;
import com.prisalin.ralvodex.function.order.ProductTypeMap;
import com.prisalin.ralvodex.function.order.db.OrderReceiveService;
import com.prisalin.ralvodex.function.receive.db.ReceiveModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改订单界面
 *
 */
public class ModifyOrderActivity extends BaseActivity {
    private TextView senderNameView;
    private TextView senderCityView;
    private TextView senderStreetView;
    private TextView receiverNameView;
    private TextView receiverCityView;
    private TextView receiverStreetView;
    private EditText weightEdit;
    private EditText articlesEdit;
    private TextView productTypeView;

    // 传过来收件人修改信息
    private CustomerAddressInfo customerAddressInfo;
    /**
     * The order being edited. initViews, submitModify and the callback all dereference it without
     * a null check, so the intent must carry it. Receiver edits are written into its
     * receiverAddressInfo, so the submitted and stored data follow the latest selection.
     */
    private OrderInfo orderInfo;
    private OrderReceiveService receiveService;
    /**
     * True only when the order's isInterParts value trims to "1". It switches the display, the
     * request and the storage over to the country and city fields.
     */
    private boolean isInterParts = false;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_modify_order_new);

        // This extra key must match the key the calling screen used when it put the order.
        orderInfo = this.getIntent().getParcelableExtra(
                "com.prisalin.ORDER_DETAIL_INFO");

        receiveService = new OrderReceiveService(
                getApplicationContext());

        // The null checks keep isInterParts false when the order or its flag is missing. The value
        // is trimmed, so " 1 " also counts.
        if (CommonUtils2.notNull(orderInfo)
                && StringUtils2.strNotNull(orderInfo.isInterParts) && "1".equals(orderInfo.isInterParts.toString().trim())){
            isInterParts = true;
        }
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(
                R.string.modify));
        setTopRightText(getResources().getString(R.string.save));
        // Save goes through onClickListener, which acts only for the tv_right id.
        mTopRightText.setOnClickListener(onClickListener);
    }

    @Override
    protected void initViews() {
        super.initViews();
        senderNameView = (TextView) findViewById(R.id.tv_sender_name);
        senderCityView = (TextView) findViewById(R.id.tv_sender_address_city);
        senderStreetView = (TextView) findViewById(R.id.tv_sender_address_street);
        receiverNameView = (TextView) findViewById(R.id.tv_receiver_name);
        receiverCityView = (TextView) findViewById(R.id.tv_receiver_address_city);
        receiverStreetView = (TextView) findViewById(R.id.tv_receiver_address_street);
        weightEdit = (EditText) findViewById(R.id.et_order_weight);
        TextView objTypeText = (TextView) findViewById(R.id.et_express_type);
        TextView orderTypeText = (TextView) findViewById(R.id.et_order_type);
        articlesEdit = (EditText) findViewById(R.id.et_articles_sent);
        InputFilter[] artFilters = new InputFilter[1];
        // The goods name is capped at 10 characters as it is typed.
        artFilters[0] = new InputFilter.LengthFilter(10);
        articlesEdit.setFilters(artFilters);
        TextView orderNumView = (TextView) findViewById(R.id.tv_order_num);
        LinearLayout llReceiver = (LinearLayout) findViewById(R.id.rl_receiver);
        LinearLayout llSender = (LinearLayout) findViewById(R.id.ll_sender);
        LinearLayout llProductType = (LinearLayout) findViewById(R.id.ll_product_type);
        productTypeView = (TextView) findViewById(R.id.tv_product_typ);


        // initViews reads orderInfo and isInterParts, which are both set in init, so it relies on
        // init having run first.
        orderNumView.setText(orderInfo.orderID);
        if (this.isInterParts){
            productTypeView.setText(ProductTypeMap.productTypes.get(orderInfo.product_type));
            // Country and city are joined with a comma only when both are present. Country "X"
            // with city "Y" gives "X,Y", an empty city gives "X", and an empty country gives "Y".
            receiverCityView.setText(orderInfo.receiverAddressInfo.country+ (StringUtils2.isEmpty(orderInfo.receiverAddressInfo.city) ? "":
                    ((StringUtils2.isEmpty(orderInfo.receiverAddressInfo.country.replace("，",",")) ? "" : ",") + orderInfo.receiverAddressInfo.city)));
        }else {
            // Full-width commas become ASCII commas, the same form submitModify sends as the city.
            receiverCityView.setText(orderInfo.receiverAddressInfo.address.replace("，", ","));
        }
        senderNameView.setText("" + orderInfo.senderAddressInfo.name);
        receiverNameView.setText("" + orderInfo.receiverAddressInfo.name);
        senderCityView.setText(orderInfo.senderAddressInfo.address);
        senderStreetView.setText(orderInfo.senderAddressInfo.detailAddress);
        receiverStreetView
                .setText(orderInfo.receiverAddressInfo.detailAddress);
        objTypeText.setText(ObjectType.getDes(String
                .valueOf(orderInfo.objectType)));
        orderTypeText.setText(OrderType.getDes(orderInfo.OrderType));
        articlesEdit.setText(orderInfo.orderGoods + "");
        if (this.isInterParts){
            // The product type row is only made visible here; for other orders it keeps the
            // visibility the layout gives it.
            llProductType.setVisibility(View.VISIBLE);
        }
        if (!StringUtils2.isEmpty(orderInfo.weight)) {
            weightEdit.setText(orderInfo.weight + "");
            // Puts the cursor after the prefilled weight so typing appends to it.
            weightEdit.setSelection(orderInfo.weight.length());
        }
        // Limits the weight as it is typed to at most 60 and at most one digit after the point.
        // Deleting from the Editable runs afterTextChanged again on the shortened text.
        weightEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String editable = s.toString();
                try {
                    // Text that is not a number, such as "" or ".", returns early and also skips
                    // the decimal check.
                    Double value = Double.valueOf(editable);
                    // Typing "61" drops the last character, leaving "6"; "60" stays.
                    if (value > 60) {
                        s.delete(editable.length() - 1, editable.length());
                    }
                } catch (NumberFormatException e) {
                    return;
                }
                // The text is read again after a possible deletion, so the decimal check sees the
                // current text.
                String str = s.toString();
                int number = str.indexOf(".");
                // number > 0 skips a leading point, so ".55" is not trimmed by this branch.
                if (number > 0) {
                    try {
                        // The digits after the point number length - index - 1. For "12.35" that
                        // is 5-2-1 = 2, so the 5 is removed, leaving "12.3".
                        if (2 <= (str.length() - number - 1)) {
                            s.delete(str.length() - 1, str.length());
                        }
                    } catch (Exception e) {
                        ToastUtils.showToastSafe(0);
                        e.printStackTrace();
                    }
                }
            }
        });
        // The receiver row opens the receiver editor with the whole order and a "receive" marker.
        // Request code 4000 is the one onActivityResult checks for.
        llReceiver.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent intent = new Intent(context,
                        ModifyCustomerInfoActivity.class);
                intent.putExtra("orderDetailInfo", orderInfo);
                intent.putExtra("receive", "receive");
                startActivityForResult(intent,
                        4000);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    // 修改收件人信息后返回时更新界面
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(CommonUtils2.notNull(data)){
            customerAddressInfo = data.getParcelableExtra("info");

            // Only result 4002 for request 4000 with a non-null "info" extra is accepted; anything
            // else leaves the order unchanged.
            if (CommonUtils2.notNull(customerAddressInfo)
                    && resultCode == 4002
                    && requestCode == 4000) {
                if (null != customerAddressInfo) {
                    // Replacing the order's receiver is what makes submitModify and the success
                    // callback use the edited data.
                    orderInfo.receiverAddressInfo = customerAddressInfo;
                    refreshReceiverInfo();
                }
            }
        }
    }

    /**
     * 更新收件人信息
     */
    private void refreshReceiverInfo() {
        receiverNameView.setText(customerAddressInfo.name);
        // For isInterParts orders the city line shows the country alone.
        if (this.isInterParts){
            receiverCityView.setText(customerAddressInfo.country);
        }else {
            // Spaces and full-width commas both become ASCII commas, so "A B，C" shows as "A,B,C".
            receiverCityView.setText(customerAddressInfo.address.replace(" ", ",").replace("，", ","));
        }
        receiverStreetView.setText(customerAddressInfo.detailAddress);
    }

    /**
     * 提交修改
     */
    private void submitModify() {
        // Builds a nested request. UpdateOrderInfo carries the company code, employee id, order
        // id, receiver and sender. It is wrapped in an UpdateOrderInfoRequestBean, which is
        // wrapped in an UpdateOrderInfoRequest set as the request data.
        UpdateOrderInfoReq updateInfoReq = new UpdateOrderInfoReq();
        UpdateOrderInfoReq.UpdateOrderInfoRequestBean upodateInfoRequestBean = new UpdateOrderInfoReq.UpdateOrderInfoRequestBean();
        UpdateOrderInfoReq.UpdateOrderInfo updateOrderInfo = new UpdateOrderInfoReq.UpdateOrderInfo();

        UserInfo currentUser = CommonUtils2.getCurrentUser();
        // 公司代码
        updateOrderInfo.setCode(currentUser.getCompany());
        // 员工id
        updateOrderInfo.setEmpid(currentUser.getEmpid());
        // 订单号
        updateOrderInfo.setOrderid(orderInfo.orderID);

        // 收件人信息
        UpdateOrderInfoReq.UpdateOrderCustomer receiver = new UpdateOrderInfoReq.UpdateOrderCustomer();
        // 收件人姓名
        receiver.setName(orderInfo.receiverAddressInfo.name);
        // 收件人详细地址
        receiver.setAddress(orderInfo.receiverAddressInfo.detailAddress);
        // The city is sent only for orders that are not isInterParts, taken from the
        // comma-normalised address. isInterParts orders send no city or country in this request.
        if (!this.isInterParts){
            receiver.setCity(orderInfo.receiverAddressInfo.address.replace(
                    "，", ","));
        }
        // 收件人电话
        receiver.setMobile(orderInfo.receiverAddressInfo.phone);
        // 重量
        receiver.setWeight(weightEdit.getText().toString().trim());
        // 物品信息
        List<Item> items = new ArrayList<Item>();
        // The single item is added to the list before its name is set. The list holds that same
        // object, so the name set afterwards is still sent.
        Item i = new Item();
        items.add(i);
        // 物品名称
        receiver.setItems(items);
        i.setName(articlesEdit.getText().toString().trim());
        receiver.setItems(items);

        // 寄件人信息
        UpdateOrderInfoReq.SenderInfo sender = new UpdateOrderInfoReq.SenderInfo();
        // Of the sender's fields, only the name is set.
        sender.setSender_name(orderInfo.senderAddressInfo.name);

        // 设置参数
        updateOrderInfo.setReceiver(receiver);
        updateOrderInfo.setSender(sender);
        upodateInfoRequestBean.setUpdateOrderInfo(updateOrderInfo);

        // 设置发送实体
        updateInfoReq.setData(new UpdateOrderInfoReq.UpdateOrderInfoRequest(
                upodateInfoRequestBean));
        // 调用接口
        updateCallback.sendPostStringAsyncRequest("C027",
                updateInfoReq, true);
        // 显示等待框
        showDialog(this.getString(R.string.pull_loading));
    }

    /**
     * Handles the update response. Only a result string equal to "true" counts as success. Any
     * other result shows the failure dialog and keeps the screen open. onFalseMsg and onErrorMsg
     * only hide the loading dialog.
     */
    private final HttpTask2<UpdateOrderInfoReq, UpdateOrderInfoRes> updateCallback = new HttpTask2<UpdateOrderInfoReq, UpdateOrderInfoRes>(
            this) {
        @Override
        public void onTrueMsg(UpdateOrderInfoReq req, UpdateOrderInfoRes json) {
            hideDialog();
            String result = json.getBody().getRes().getResult();
            // 判断修改是否成功
            if (result.equals("true")) {
                // 弹出提示框
                dialog = new CustomDialog2(ModifyOrderActivity.this);
                dialog.setTitle(ModifyOrderActivity.this.getString(R.string.tip));
                dialog.setMessage(ModifyOrderActivity.this
                        .getString(R.string.modify_order_success));
                dialog.setPositiveButton(
                        ModifyOrderActivity.this.getString(R.string.sure),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                // dialog refers to the field, which holds this success dialog at
                                // this point.
                                dialog.dismiss();
                                // 弹出框关闭，界面finish
                                ReceiveModel receiveInfo = new ReceiveModel();
                                receiveInfo.setOrderID(orderInfo.orderID);
                                receiveInfo
                                        .setRecName(orderInfo.receiverAddressInfo.name);
                                receiveInfo
                                        .setRecPhone(orderInfo.receiverAddressInfo.phone);
                                receiveInfo
                                        .setRecMobile(orderInfo.receiverAddressInfo.phone);
                                // isInterParts orders store the city, others the comma-normalised
                                // address, matching the city text sent to the server.
                                if (isInterParts){
                                    receiveInfo.setReceiver_country(orderInfo.receiverAddressInfo.country);
                                    receiveInfo.setRecCity(orderInfo.receiverAddressInfo.city.replace("，", ","));
                                }else {
                                    receiveInfo.setRecCity(orderInfo.receiverAddressInfo.address.replace(
                                            "，", ","));
                                }
                                receiveInfo
                                        .setRecStreet(orderInfo.receiverAddressInfo.detailAddress);
                                receiveInfo.setOrderType(orderInfo.OrderType);
                                receiveInfo.setObjectType(orderInfo.objectType);

                                String weight = weightEdit.getText()
                                        .toString().trim();
                                String objectName = articlesEdit.getText()
                                        .toString().trim();
                                receiveInfo.setWeight(weight);
                                receiveInfo.setObjectName(objectName);
                                receiveInfo
                                        .setSendName(orderInfo.senderAddressInfo.name);
                                receiveInfo
                                        .setSendCity(orderInfo.senderAddressInfo.address);
                                receiveInfo
                                        .setSendPhone(orderInfo.senderAddressInfo.phone);
                                receiveInfo
                                        .setSendStreet(orderInfo.senderAddressInfo.detailAddress);
                                // The modification time passed to the local update, formatted with
                                // DateUtils.DATE_TIME_FORMAT.
                                String modifyTime = DateUtils.getCurrentDate(DateUtils.DATE_TIME_FORMAT);
                                // 更新揽件表中的数据
                                if (isInterParts){
                                    if( !receiveService
                                            .updateReceiveModelByOrderId(
                                                    "1",
                                                    orderInfo.receiverAddressInfo.country,
                                                    orderInfo.orderID,
                                                    orderInfo.receiverAddressInfo.name,
                                                    orderInfo.receiverAddressInfo.phone,
                                                    orderInfo.receiverAddressInfo.city,
                                                    orderInfo.receiverAddressInfo.detailAddress,
                                                    orderInfo.OrderType,
                                                    weight,
                                                    objectName,
                                                    modifyTime,
                                                    orderInfo.senderAddressInfo.name,
                                                    orderInfo.senderAddressInfo.address,
                                                    orderInfo.senderAddressInfo.phone,
                                                    orderInfo.senderAddressInfo.detailAddress, "")) {
                                        LogUtils2.i("ModifyOrderActivity", "修改订单时更新揽件表失败");
                                    }
                                }else {
                                    if (!receiveService
                                            .updateReceiveModelByOrderId(
                                                    "0",
                                                    orderInfo.receiverAddressInfo.country,
                                                    orderInfo.orderID,
                                                    orderInfo.receiverAddressInfo.name,
                                                    orderInfo.receiverAddressInfo.phone,
                                                    orderInfo.receiverAddressInfo.address,
                                                    orderInfo.receiverAddressInfo.detailAddress,
                                                    orderInfo.OrderType,
                                                    weight,
                                                    objectName,
                                                    modifyTime,
                                                    orderInfo.senderAddressInfo.name,
                                                    orderInfo.senderAddressInfo.address,
                                                    orderInfo.senderAddressInfo.phone,
                                                    orderInfo.senderAddressInfo.detailAddress, "")) {
                                        LogUtils2.i("ModifyOrderActivity", "修改订单时更新揽件表失败");
                                    }
                                }


                                Intent intent = new Intent(
                                        ModifyOrderActivity.this,
                                        MyOrderDetailActivity.class);
                                // 数据传递
                                intent.putExtra("receiveInfo",
                                        receiveInfo);
                                // Result code 2457 with the "receiveInfo" extra is what the caller
                                // receives, and finish follows right after.
                                setResult(2457,
                                        intent);
                                finish();
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                dialog.show();
            } else {
                // 信息提交失败，弹出提示框
                dialog = new CustomDialog2(ModifyOrderActivity.this);
                dialog.setTitle(ModifyOrderActivity.this.getString(R.string.tip));
                dialog.setMessage(ModifyOrderActivity.this
                        .getString(R.string.modify_order_failure));
                dialog.setPositiveButton(
                        ModifyOrderActivity.this.getString(R.string.sure),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                dialog.dismiss();
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                dialog.show();
            }
        }

        @Override
        public void onFalseMsg(UpdateOrderInfoReq req, UpdateOrderInfoRes json) {
            hideDialog();
        }

        @Override
        public void onErrorMsg(UpdateOrderInfoReq req) {
            super.onErrorMsg(req);
            hideDialog();
        }
    };

    /**
     * Shared by the success and failure dialogs. Each button listener dismisses whatever dialog
     * this field holds when it runs.
     */
    private CustomDialog2 dialog;

    // 校验输入信息
    private boolean checkInput(EditText weight, EditText articles) {
        if (CommonUtils2.notNull(weight)) {
            String str = weight.getText().toString().trim();
            if (StringUtils2.isEmpty(str)) {
                ToastUtils.showToastSafe(UiMessages.weightEmpty);
                weight.requestFocus();
                return false;
            }
            double weightValue;
            try {
                weightValue = Double.parseDouble(str);
            } catch (NumberFormatException e) {
                ToastUtils.showToastSafe(UiMessages.weightInvalid);
                return false;
            }
            if (60.0 < weightValue || 0 >= weightValue) {
                ToastUtils.showToastSafe(UiMessages.weightInvalid);
                return false;
            }
        }
        if (CommonUtils2.notNull(articles)) {
            String artStr = articles.getText().toString().trim();
            if (StringUtils2.isEmpty(artStr)) {
                ToastUtils.showToastSafe(UiMessages.itemNameEmpty);
                articles.requestFocus();
                return false;
            }
            if (InputTextHelper.hasEmoji("物品信息", artStr)) {
                return false;
            }
        }
        return true;
    }

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // Only the tv_right id triggers validation and saving; other ids fall through with no
            // action.
            switch (v.getId()) {
                case R.id.tv_right:
                    if (checkInput(weightEdit, articlesEdit)) {
                        submitModify();
                    }
                    break;
                default:
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    @Override
    protected void onDestroy() {
        // Releases the local table service and the goods field before the base class teardown.
        CommonUtils2.release(receiveService);
        CommonUtils2.release(articlesEdit);
        super.onDestroy();
    }
}
