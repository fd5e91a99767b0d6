/*
 * Shows an order's sender, receiver, timing and type, lets the user edit the item name and weight
 * or pick a new receiver, and sends the edited order to the server. initViews fills the views from
 * the OrderDetailInfo passed in the intent and wires the watchers that enable the commit button.
 * The receiver row goes out to AddCustomerActivity, and onActivityResult replaces orderDetail with
 * the order that comes back. submitUpdate builds the request from orderDetail plus the two edit
 * fields and records its id. OnTrigger picks out the matching response, shows the outcome and,
 * after the user confirms, saves the edit locally and returns it to the caller.
 */
package com.prisalin.ralvodex;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.base.FragmentActivityBase;
import com.prisalin.ralvodex.base.http.message.ResponseWrapper;
import com.prisalin.ralvodex.base.http.net.RequestCaller;
import com.prisalin.ralvodex.base.db.dao.ReceiveInfoDao;
import com.prisalin.ralvodex.base.db.bean.ReceiveInfo;
import com.prisalin.ralvodex.base.db.model.OrderDetailInfo;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.io.biz.Item;
import com.prisalin.ralvodex.io.biz.UpdateOrderInfoReq;
import com.prisalin.ralvodex.io.biz.UpdateOrderInfoRes;
import com.prisalin.ralvodex.view.ContainsEmojiEditText;
import com.prisalin.ralvodex.view.TopBar;
import com.prisalin.ralvodex.widget.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The layout comes from the ContentView annotation, and the ViewInject fields are filled only by
 * the inject call in onInit, so no view may be used before that call.
 */
@ContentView(R.layout.activity_modify_order)
public class ModifyOrderActivity extends FragmentActivityBase {
    @ViewInject(R.id.topbar)
    private TopBar topBar;
    @ViewInject(R.id.tv_sender_name)
    private TextView senderName;
    @ViewInject(R.id.tv_sender_phone)
    private TextView senderPhone;
    @ViewInject(R.id.tv_sender_address)
    private TextView senderAddress;
    @ViewInject(R.id.tv_receiver_name)
    private TextView receiverName;
    @ViewInject(R.id.tv_receive_phone)
    private TextView receiverPhone;
    @ViewInject(R.id.tv_receiver_address)
    private TextView receiverAddress;
    @ViewInject(R.id.tv_appointment_time)
    private TextView appointmentTime;
    @ViewInject(R.id.tv_signle_time)
    private TextView signTime;
    @ViewInject(R.id.tv_order_type)
    private TextView orderTypeView;
    @ViewInject(R.id.et_articles_sent)
    private ContainsEmojiEditText articlesSent;
    @ViewInject(R.id.et_order_weight)
    private EditText orderWeight;
    @ViewInject(R.id.tv_commit)
    private TextView commitButton;
    @ViewInject(R.id.rl_receiver)
    private RelativeLayout receiverLayout;


    /**
     * Order being edited; it is replaced whole when a receiver comes back from
     * AddCustomerActivity, and submitUpdate and the success handler read ids and receiver data
     * from it.
     */
    private OrderDetailInfo orderDetail;
    /**
     * Id that RequestCaller returned for the latest update call; OnTrigger ignores responses whose
     * id differs.
     */
    private int requestId;
    /**
     * Most recent result dialog, kept in a field so the button listeners can dismiss it.
     */
    private MessageDialog messageDialog;

    @Override protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        x.view().inject(this);
        orderDetail = new OrderDetailInfo();
        // The order must come in this intent extra, because initViews reads its fields straight
        // away.
        orderDetail = (OrderDetailInfo) getIntent().getSerializableExtra("com.prisalin.ORDER_DETAIL_INFO");
        initViews();
    }

    private void initViews() {
        topBar.setTitle(getString(R.string.modifty_order));
        // These watchers are added before the fields are filled below, so the setText calls
        // already set the commit button's starting state.
        orderWeight.addTextChangedListener(new OrderInputWatcher());
        articlesSent.addTextChangedListener(new OrderInputWatcher());
        // Concatenating with an empty string turns each value into text, so a null field shows as
        // the word null.
        senderName.setText(orderDetail.SendName + "");
        senderPhone.setText(orderDetail.SendTel + "");
        senderAddress.setText(orderDetail.SendCity + "," + orderDetail.SendStreet);
        receiverName.setText(orderDetail.RecName + "");
        receiverPhone.setText(orderDetail.RecTel + "");
        receiverAddress.setText(orderDetail.RecCity + "," + orderDetail.RecStreet);
        appointmentTime.setText(orderDetail.sStartTime);
        signTime.setText(orderDetail.CreateTime);
        // Caps the item name at 20 characters, both for the text set below and for typed input.
        articlesSent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        String orderType;
        String type = orderDetail.OrderType;
        // Java throws NullPointerException when switching on a null String, so a missing type is
        // mapped to an empty one, which then shows as ordinary.
        if (type == null) {
            type = "";
        }
        switch (type) {//订单类型
            case "limit"://限时达
                orderType = getString(R.string.order_type_time_limit);
                break;
            case "ensure":
                orderType = getString(R.string.order_type_express);
                break;
            case "oto":
                orderType = getString(R.string.order_type_oto);
                break;
            case "insured":
                orderType = getString(R.string.order_type_insured);
                break;
            case "reverse"://消费正逆向
                orderType = getString(R.string.order_type_reverse);
                break;
            case "topay"://到付
                orderType = getString(R.string.order_type_topay);
                break;
            case "bland"://线路班次
                orderType = getString(R.string.order_type_line);
                break;
            case "cod"://代收货款
                orderType = getString(R.string.order_type_cod);
                break;
            case "":
            case "pt"://普通
                orderType = getString(R.string.order_type_ordinary);
                break;
            // Any other code, including a known one in different letter case, shows the generic
            // other label, since the switch compares exactly.
            default:
                orderType = getString(R.string.order_type_other);
                break;
        }
        orderTypeView.setText(orderType);
        articlesSent.setText(orderDetail.ObjectName + "");
        orderWeight.setText(orderDetail.Weight + "");

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                submitUpdate();
            }
        });

        // Second watcher on the weight field; for each edit its afterTextChanged runs after
        // OrderInputWatcher's onTextChanged, so its decision on the commit button is the one that
        // stays.
        orderWeight.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override public void afterTextChanged(Editable editable) {
                double weight = 0.0;
                String content = editable.toString();
                try {
                    // Empty text or a lone dot throws here; the early return skips the decimal
                    // check, but the finally block still runs with weight left at 0, which
                    // disables commit.
                    weight = Double.valueOf(content);
                    // Above 60 the last character is removed: typing 61 leaves 6, and 605 leaves
                    // 60. Deleting edits the Editable again, so this method runs once more on the
                    // shorter text.
                    if (weight > 60) {
                        editable.delete(content.length() - 1, content.length());
                    }
                } catch (NumberFormatException e) {
                    return;
                } finally {
                    // Commit is enabled only for a non-empty weight above 0 together with a
                    // non-empty item name; weight here is the value parsed before any deletion
                    // above.
                    commitButton.setEnabled(!"".equals(content) && weight > 0 && articlesSent.getText().length() > 0 ? true : false);
                }

                // at most two decimal places
                String text = editable.toString();
                // Only a dot after at least one digit counts, and a third decimal is trimmed: in
                // 1.234 the dot is at index 1, leaving 3 digits after it, so the text becomes
                // 1.23.
                int posDot = text.indexOf(".");
                if (posDot > 0) {
                    try {
                        if (text.length() - posDot - 1 >= 3) {
                            editable.delete(text.length() - 1, text.length());
                        }
                    } catch (Exception e) {
                        showToast(e.toString(), Toast.LENGTH_SHORT);
                        e.printStackTrace();
                    }
                }
            }
        });
        // Opens the customer editor with the current order to choose a new receiver; request code
        // 50 is matched in onActivityResult.
        receiverLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(ModifyOrderActivity.this, AddCustomerActivity.class);
                intent.putExtra("type", "m_r");
                intent.putExtra("com.prisalin.ORDER_DETAIL_INFO", orderDetail);
                startActivityForResult(intent, 50);
            }
        });
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the receiver editor is used. The returned order replaces
        // orderDetail entirely, but only the receiver views are refreshed, and the item and weight
        // fields keep what the user typed.
        if (requestCode == 50 && resultCode == RESULT_OK) {
            orderDetail = (OrderDetailInfo) data.getSerializableExtra("com.prisalin.ORDER_DETAIL_INFO");
            receiverName.setText(orderDetail.RecName + "");
            receiverPhone.setText(orderDetail.RecTel + "");
            receiverAddress.setText(orderDetail.RecCity + "," + orderDetail.RecStreet);
        }
    }

    /**
     * Builds the nested update request: the outer request wraps a bean holding the order info,
     * which carries the company code, employee id, order id and one receiver. Receiver data and
     * the edited item and weight are sent; sender fields are not.
     */
    private void submitUpdate() {
        UpdateOrderInfoReq reqBean = new UpdateOrderInfoReq();
        UpdateOrderInfoReq.UpdateOrderInfoRequestBean updateBean = new UpdateOrderInfoReq.UpdateOrderInfoRequestBean();
        UpdateOrderInfoReq.UpdateOrderInfo orderInfo = new UpdateOrderInfoReq.UpdateOrderInfo();
        UserInfo userInfo = CommonUtils.getCurrentUser();

        orderInfo.setCode(userInfo.getCompany());
        orderInfo.setEmpid(userInfo.getEmpid());
        orderInfo.setOrderid(orderDetail.orderId);
        UpdateOrderInfoReq.UpdateOrderCustomer receiver = new UpdateOrderInfoReq.UpdateOrderCustomer();

        receiver.setName(orderDetail.RecName);
        receiver.setAddress(orderDetail.RecStreet);
        receiver.setCity(orderDetail.RecCity);
        receiver.setMobile(orderDetail.RecTel);
        // Weight is sent as trimmed text, not as a number.
        receiver.setWeight(orderWeight.getText().toString().trim());

        // A single item carries the item name; it goes into the list before its name is set, and
        // the name still arrives because the list holds that same object.
        List<Item> list = new ArrayList<Item>();
        Item item = new Item();
        list.add(item);
        receiver.setItems(list);
        // The item name is sent untrimmed, while the copy saved locally on success is trimmed.
        item.setName(articlesSent.getText().toString());
        receiver.setItems(list);

        orderInfo.setReceiver(receiver);
        updateBean.setUpdateOrderInfo(orderInfo);
        reqBean.setData(new UpdateOrderInfoReq.UpdateOrderInfoRequest(updateBean));

        // The returned id lets OnTrigger match the response to this call; the loading dialog shown
        // next is hidden only when that response arrives.
        requestId = RequestCaller.getCaller().call("C027", reqBean, true);
        showDialog(getString(R.string.pull_loading));
    }

    @Override public void OnTrigger(int eventType, TriggerEvent triggerEvent) {
        super.OnTrigger(eventType, triggerEvent);
        // Only event type 2 is handled; its object parameter is read as a ResponseWrapper.
        switch (eventType) {
            case 2:
                ResponseWrapper wrapper = (ResponseWrapper) triggerEvent.getObjParam();
                if (wrapper.getReqID() == requestId) {
                    // The loading dialog closes for any matching response, but a null or
                    // unsuccessful parameter ends here with no further message.
                    hideDialog();
                    if (wrapper.getParam() != null) {
                        if (wrapper.getParam().isSuccess()) {
                            UpdateOrderInfoRes.UpdateOrderInfoResponse infoRes = (UpdateOrderInfoRes.UpdateOrderInfoResponse) wrapper.getParam().getBody();
                            String result = infoRes.getRes().getResult();
                            // The server reports success as the string true; any other value shows
                            // the failure dialog.
                            if (result.equals("true")) {
                                messageDialog = new MessageDialog(ModifyOrderActivity.this);
                                messageDialog.setTitle(getString(R.string.tip));
                                messageDialog.setMessage(getString(R.string.modify_order_success));
                                // The local record is updated only when the user taps this button,
                                // not when the response arrives.
                                messageDialog.setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                                    @Override public void onClick(View view) {
                                        messageDialog.dismiss();
                                        //***修改订单成功后 刷新数据库中的数据***//
                                        ReceiveInfoDao receiveInfoDao = new ReceiveInfoDao(ModifyOrderActivity.this);
                                        ReceiveInfo receiveInfo = new ReceiveInfo();
                                        receiveInfo.setOrderID(orderDetail.orderId);
                                        receiveInfo.setRecName(orderDetail.RecName);
                                        receiveInfo.setRecPhone(orderDetail.RecTel);
                                        // The receiver's telephone fills both the phone and the
                                        // mobile columns.
                                        receiveInfo.setRecMobile(orderDetail.RecTel);
                                        receiveInfo.setRecCity(orderDetail.RecCity);
                                        receiveInfo.setRecStreet(orderDetail.RecStreet);
                                        receiveInfo.setOrderType(orderDetail.OrderType);
                                        // Weight and item name come from the edit fields, because
                                        // orderDetail still holds the values from before editing.
                                        receiveInfo.setWeight(orderWeight.getText().toString().trim());
                                        receiveInfo.setObjectName(articlesSent.getText().toString().trim());
                                        receiveInfoDao.updateReceiveInfo(receiveInfo);
                                        Intent intent = new Intent(ModifyOrderActivity.this, OrderDetailsActivity.class);
                                        intent.putExtra("receiveInfo", receiveInfo);
                                        // Result code 2457 hands the saved record back to the
                                        // calling screen; the intent only carries the extra, and
                                        // its target class is never started.
                                        setResult(2457, intent);
                                        finish();
                                    }
                                });
                                messageDialog.show();
                            } else {
                                messageDialog = new MessageDialog(ModifyOrderActivity.this);
                                messageDialog.setTitle(getString(R.string.tip));
                                messageDialog.setMessage(getString(R.string.modify_order_failure));
                                messageDialog.setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                                    @Override public void onClick(View view) {
                                        messageDialog.dismiss();
                                    }
                                });
                                messageDialog.show();
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Enables commit when both the weight and item name fields are non-empty, checked in
     * onTextChanged; for weight edits the other watcher then applies its range check afterwards
     * and overrides this result.
     */
    private class OrderInputWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            boolean isCheckCode = orderWeight.getText().length() > 0;
            boolean isChekedBox = articlesSent.getText().length() > 0;

            if (isCheckCode && isChekedBox) {
                commitButton.setEnabled(true);
            } else {
                commitButton.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
}
