/*
 * Lets a courier edit the receiver details of one order passed in through the intent, then posts
 * the edited details to the server and, on success, saves them locally and closes. init reads the
 * order model and the current user and opens the receive service, initViews binds the form fields,
 * and onCreate fills them from the order. Tapping the city field starts the area chooser, whose
 * result is joined into the city text. Tapping the top-right confirm button validates the form,
 * builds a full update request from the form, the order and its locally stored goods groups, and
 * posts it through updateCallback. The receiver bean built for that request is kept in a field so
 * the success path writes the same values to the local store.
 */
package com.prisalin.ralvodex.function.express.exp_receive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.prisalin.ralvodex.common.validate.BarCodeChecker;
import com.prisalin.ralvodex.function.address.activity.ChooseAreaAddressActivity;
import com.prisalin.ralvodex.function.express.exp_receive.db.ExpGroupModel;
import com.prisalin.ralvodex.function.express.exp_receive.db.ExpReceiveModel;
import com.prisalin.ralvodex.function.express.exp_receive.db.ExpReceiveService;
import com.prisalin.ralvodex.function.express.exp_receive.net.GetExpUpdateOrderReq;
import com.prisalin.ralvodex.function.express.exp_receive.net.GetExpUpdateOrderRes;

import java.util.ArrayList;
import java.util.List;

public class ExpRecInfoActivity extends BaseActivity {
    /**
     * Receiver sent in the latest update request; set in sendUpdateRequest and read by
     * updateReceiverInfo after a successful response, so the local update uses exactly the values
     * that were posted.
     */
    private GetExpUpdateOrderReq.ReceiverBean receiver;
    // 订单信息
    private ExpReceiveModel orderModel;
    // 收件人姓名
    private EditText nameEdit;
    // 收件人手机号
    private EditText phoneEdit;
    // 收件人公司
    private EditText companyEdit;
    // 地区
    private TextView cityText;
    // 收件人详细地址
    private EditText addressEdit;

    /**
     * Logged-in courier, read once in init; its employee id, mobile and company are copied into
     * every update request.
     */
    private UserInfo currentUser;

    /**
     * Local order store; created in init and released in onDestroy, used both to load the order's
     * goods groups and to save the updated receiver.
     */
    private ExpReceiveService receiveService;

    /**
     * Handles both clickable views: the top-right text submits the form, and the city text opens
     * the area chooser with request code 13, which onActivityResult matches. The trace enter and
     * exit calls wrap the whole switch, so unhandled ids are still reported.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            switch (v.getId()) {
                case R.id.tv_right:
                    submit();
                    break;
                case R.id.tv_city:
                    Intent intent2 = new Intent(ExpRecInfoActivity.this, ChooseAreaAddressActivity.class);
                    startActivityForResult(intent2, 13);
                    break;
                default:
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    @Override
    protected void init() {
        super.init();
        currentUser = CommonUtils2.getCurrentUser();
        setContentView(R.layout.exp_activity_rec_info);
        // The caller must supply the order under this extra key, since fillForm and
        // sendUpdateRequest both read it.
        orderModel = (ExpReceiveModel) getIntent().getSerializableExtra("extra_exp_order_model");
        receiveService = new ExpReceiveService();
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("");
        setTopRightText(getString(R.string.confirm));
        // The confirm label in the top bar's right slot is what triggers submit through
        // clickListener.
        topRightView.setOnClickListener(clickListener);
    }

    @Override
    protected void initViews() {
        nameEdit = (EditText) findViewById(R.id.et_name);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        companyEdit = (EditText) findViewById(R.id.et_company);
        cityText = (TextView) findViewById(R.id.tv_city);
        addressEdit = (EditText) findViewById(R.id.et_address);
        // City is a TextView filled from the area chooser, so it gets the click listener instead
        // of keyboard input.
        cityText.setOnClickListener(clickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fillForm depends on the views from initViews and the order from init being set before it
        // runs.
        fillForm();
    }

    /**
     * Copies the order's current receiver fields into the form so the user edits the existing
     * values rather than starting blank.
     */
    private void fillForm() {
        nameEdit.setText(orderModel.getRecName());
        // The mobile number is preferred, and the landline is shown when the mobile is null or
        // empty.
        if (TextUtils.isEmpty(orderModel.getRecMobile())) {
            phoneEdit.setText(orderModel.getRecPhone());
        } else {
            phoneEdit.setText(orderModel.getRecMobile());
        }
        companyEdit.setText(orderModel.getRecCompany());
        cityText.setText(orderModel.getRecCity());
        addressEdit.setText(orderModel.getRecAddress());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 13 is the area chooser started from clickListener; only result code 13
        // updates the city text, and any other result leaves it unchanged.
        switch (requestCode) {
            case 13: // 选择城市
                switch (resultCode) {
                    case 13:
                        String string = data.getStringExtra("province_name");
                        String string1 = data.getStringExtra("city_name");
                        String string2 = data.getStringExtra("county_name");
                        // Joins the three names with commas, so province A, city B and county C
                        // show as "A,B,C"; a missing extra appears as the text null.
                        cityText.setText(string + "," + string1 + "," + string2);
                        break;
                    default:
                }
                break;
            default:
        }
    }

    /**
     * Posts only when every check passes; otherwise validateInput has already shown a toast and
     * focused the field that failed.
     */
    private void submit() {
        if (validateInput(nameEdit, phoneEdit, cityText, companyEdit, addressEdit)) {
            sendUpdateRequest();
        }
    }

    /**
     * Builds the update request from three sources: the form for the receiver, the current user
     * for courier, company and time, and the order model plus its stored goods groups for goods,
     * fee and service. Order data the user did not edit is sent again along with the new receiver.
     */
    private void sendUpdateRequest() {
        GetExpUpdateOrderReq req = new GetExpUpdateOrderReq();
        GetExpUpdateOrderReq.GetExpUpdateOrderRequest data = new GetExpUpdateOrderReq.GetExpUpdateOrderRequest();

        receiver = new GetExpUpdateOrderReq.ReceiverBean();
        receiver.setName(nameEdit.getText().toString().trim());
        receiver.setPhone(phoneEdit.getText().toString().trim());
        // The single phone field fills both phone and mobile, so whichever number fillForm
        // displayed is sent as both.
        receiver.setMobile(phoneEdit.getText().toString().trim());
        receiver.setCompany(companyEdit.getText().toString().trim());
        receiver.setCity(cityText.getText().toString().trim());
        receiver.setAddress(addressEdit.getText().toString().trim());
        data.setEmpCode(currentUser.getEmpid()); //快递员编码
        data.setEmpPhone(currentUser.getMobile()); //快递员电话
        //订单号
        data.setOrderID(orderModel.getOrderID());
        // 所属公司
        data.setCompanyCode(currentUser.getCompany());
        // Update time is the device's current time formatted with dateTimePattern.
        data.setUpdateTime(DateUtils.getCurrentDate(DateUtils.dateTimePattern));
        //收货人信息
        data.setReceiver(receiver);
        GetExpUpdateOrderReq.GoodsInfoBean goodsInfo = new GetExpUpdateOrderReq.GoodsInfoBean();
        goodsInfo.setGoodsName(orderModel.getGoodsName());
        goodsInfo.setGoodsTotalAmount(orderModel.getGoodsTotalAmount());
        goodsInfo.setGoodsTotalWeight(orderModel.getGoodsTotalWeight());
        goodsInfo.setGoodsTotalSize(orderModel.getGoodsTotalSize());
        // Goods groups come from the local database by order id, not from the serialized model,
        // and each is copied field by field into a request bean; an empty result sends an empty
        // groups list.
        List<ExpGroupModel> groupsModelList = receiveService.queryGoodsGroupsListByOrderId(orderModel.getOrderID());
        List<GetExpUpdateOrderReq.GroupsBean> groupRequestList = new ArrayList<>();
        for (int i = 0; i < groupsModelList.size(); i++) {
            ExpGroupModel expGroupModel = groupsModelList.get(i);
            GetExpUpdateOrderReq.GroupsBean groups = new GetExpUpdateOrderReq.GroupsBean();
            groups.setGoodsName(expGroupModel.getGoodsName());
            groups.setGroupID(expGroupModel.getGroupID());
            groups.setGoodsAmount(expGroupModel.getGoodsAmount());
            groups.setGoodsSize(expGroupModel.getGoodsSize());
            groups.setGoodsWeight(expGroupModel.getGoodsWeight());
            groups.setGoodsType(expGroupModel.getGoodsType());
            groupRequestList.add(groups);
        }
        goodsInfo.setGroups(groupRequestList);
        GetExpUpdateOrderReq.FeeBean feeBean = new GetExpUpdateOrderReq.FeeBean();
        feeBean.setPaymentMethod(orderModel.getPaymentMethod());
        // Total cost is sent as an empty string; only the payment method is carried over from the
        // order.
        feeBean.setTotalCost("");
        GetExpUpdateOrderReq.ServiceBean serviceBean = new GetExpUpdateOrderReq.ServiceBean();
        serviceBean.setShippingMethod(orderModel.getSendType());
        serviceBean.setIsElevator(orderModel.getIsElevator());
        serviceBean.setFloorsCount(orderModel.getFloorsCount());
        data.setFee(feeBean);
        data.setService(serviceBean);
        data.setGoodsInfo(goodsInfo);
        req.setData(data);
        // Posted asynchronously; the reply arrives in one of updateCallback's three handlers.
        updateCallback.sendPostStringAsyncRequest("C203", req, true);
    }

    /**
     * Response handler for the update. onTrueMsg checks the body, its result flag and its data in
     * turn, shows a toast and stops at the first one that is missing or failed, so only a complete
     * success reaches updateReceiverInfo. onFalseMsg shows the message carried in the response,
     * and onErrorMsg shows a fixed message.
     */
    private final HttpTask2<GetExpUpdateOrderReq, GetExpUpdateOrderRes> updateCallback = new HttpTask2<GetExpUpdateOrderReq, GetExpUpdateOrderRes>(context) {
        @Override
        public boolean isShowLoading() {
            return true;
        }

        @Override
        public void onTrueMsg(GetExpUpdateOrderReq req, GetExpUpdateOrderRes res) {
            GetExpUpdateOrderRes.GetExpUpdateOrderResponse body = res.getBody();
            if (body == null) {
                ToastUtils.showToastSafe("\u670d\u52a1\u5668\u7e41\u5fd9");
                return;
            }
            if (!body.isResult()) {
                String remark = body.getRemark();
                // A failed result with an empty remark falls back to the generic request-failed
                // message.
                if (StringUtils2.isEmpty(remark)) {
                    remark = UiMessages.requestDataFailed;
                }
                ToastUtils.showToastSafe(remark);
                return;
            }
            GetExpUpdateOrderRes.GetExpUpdateOrderResponse.DataBean dataBean = body.getData();
            if (dataBean == null) {
                ToastUtils.showToastSafe("\u670d\u52a1\u5668\u7e41\u5fd9");
                return;
            }
            updateReceiverInfo(dataBean);
        }

        @Override
        public void onFalseMsg(GetExpUpdateOrderReq req, GetExpUpdateOrderRes res) {
            super.onFalseMsg(req, res);
            ToastUtils.showToastSafe(res.getMsg());
        }

        @Override
        public void onErrorMsg(GetExpUpdateOrderReq req) {
            super.onErrorMsg(req);
            ToastUtils.showToastSafe("\u7f51\u7edc\u5f02\u5e38");
        }
    };

    /**
     * Saves the server data and the submitted receiver against this order in the local store, then
     * closes the screen; it runs only from the success branch of onTrueMsg.
     */
    private void updateReceiverInfo(GetExpUpdateOrderRes.GetExpUpdateOrderResponse.DataBean dataBean) {
        receiveService.updateOrderRecInfo(dataBean, receiver, orderModel.getOrderID());
        this.finish();
    }

    /**
     * Checks name, phone, city and address in that order and stops at the first failure, with a
     * toast and focus on that field; a null view skips its own check. The phone must be non-empty
     * and pass BarCodeChecker.checkMobile with the true flag. Company is passed in but not
     * checked, so it may be left empty. Returns true only when every applied check passes.
     */
    private boolean validateInput(EditText nameEdit, EditText phoneEdit, TextView cityText, EditText companyEdit, EditText addressEdit) {
        boolean result = false;

        if (nameEdit != null && TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            ToastUtils.showToastSafe("\u59d3\u540d\u4e0d\u80fd\u4e3a\u7a7a");
            nameEdit.requestFocus();
        } else {
            if (phoneEdit != null) {
                String phone = phoneEdit.getText().toString().trim();
                if (StringUtils2.isEmpty(phone)) {
                    ToastUtils.showToastSafe("\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
                    phoneEdit.requestFocus();
                    // Phone failures return early instead of falling through, so the city and
                    // address checks are never reached.
                    return result;
                }
                if (!BarCodeChecker.checkMobile(phone, true)) {
                    ToastUtils.showToastSafe("\u624b\u673a\u53f7\u7801\u65e0\u6548");
                    phoneEdit.requestFocus();
                    return result;
                }
            }
            if (cityText != null && StringUtils2.isEmpty(cityText.getText().toString().trim())) {
                ToastUtils.showToastSafe("\u533a\u57df\u4e0d\u80fd\u4e3a\u7a7a");
                cityText.requestFocus();
            } else if (addressEdit != null && StringUtils2.isEmpty(addressEdit.getText().toString().trim())) {
                ToastUtils.showToastSafe("\u8be6\u7ec6\u5730\u5740\u4e0d\u80fd\u4e3a\u7a7a");
                addressEdit.requestFocus();
            } else {
                result = true;
            }
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        // Releases the receive service before the base teardown runs.
        CommonUtils2.release(receiveService);

        super.onDestroy();
    }

}
