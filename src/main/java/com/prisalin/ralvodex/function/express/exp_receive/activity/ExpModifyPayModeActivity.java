/*
 * Lets the user change the payment method and total cost of an express order that has already been
 * received, then sends the change to the server and saves it to the local record. On start it
 * loads the order model from the intent and requests the company's monthly client codes (C205). It
 * caches those codes through the DAO and shows them in a filterable list under the monthly code
 * field. Checking a radio button stores its label in payModeText. The confirm click checks the
 * monthly code and the amount, then sends the full order update (C203), plus a separate C206
 * upload when monthly is checked. Only a complete C203 reply writes the new fee into the local
 * order through applyUpdatedOrder and closes the page, while the C206 reply only shows a toast.
 */
package com.prisalin.ralvodex.function.express.exp_receive.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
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
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.express.exp_receive.adapter.PopupTextAdapter;
import com.prisalin.ralvodex.function.express.exp_receive.db.ExpGroupModel;
import com.prisalin.ralvodex.function.express.exp_receive.db.ExpMonthlyClientDao;
import com.prisalin.ralvodex.function.express.exp_receive.db.ExpReceiveModel;
import com.prisalin.ralvodex.function.express.exp_receive.db.ExpReceiveService;
import com.prisalin.ralvodex.function.express.exp_receive.net.ExpMonthlyClientReq;
import com.prisalin.ralvodex.function.express.exp_receive.net.ExpMonthlyClientRes;
import com.prisalin.ralvodex.function.express.exp_receive.net.GetExpUpdateOrderReq;
import com.prisalin.ralvodex.function.express.exp_receive.net.GetExpUpdateOrderRes;
import com.prisalin.ralvodex.function.express.exp_receive.net.UploadMonthCostReq;
import com.prisalin.ralvodex.function.express.exp_receive.net.UploadMonthCostRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 快件收件 修改收费方式
 */
public class ExpModifyPayModeActivity extends BaseActivity
{

    /**
     * 支付类型选择
     */
    private RadioGroup payTypeGroup;

    /**
     * 现付
     */

    private RadioButton cashRadio;
    /**
     * 当前用户信息
     */
    private UserInfo userInfo;
    /**
     * 到付
     */
    private RadioButton arriveRadio;
    /**
     * 月结
     */
    private RadioButton monthlyRadio;
    /**
     * 月结号输入编辑框
     */
    private AutoCompleteTextView monthlyNoInput;
    /**
     * 月结号输入
     */
    private EditText monthlyNoEdit;
    /**
     * 总费用
     */
    private EditText moneyEdit;
    /**
     * 确认
     */
    private TextView confirmView;
    /**
     * 收件实体类
     */
    private ExpReceiveModel receiveModel;
    /**
     * 月结号弹窗布局
     */
    private View popupView;

    /**
     * 月结号集合
     */
    private List<String> monthlyClients;
    /**
     * 过滤月结号集合
     */
    private List<String> filteredClients;
    /**
     * 月结号列表
     */
    private ListView monthlyNoList;
    /**
     * PoppupWindow 展示月结号
     */
    private PopupWindow monthlyPopup;
    /**
     * 月结号数据库操作类
     */
    private ExpMonthlyClientDao monthlyClientDao;
    /**
     * 修改运单的单号
     */
    private String orderId;
    /**
     * 费用信息
     */
    private GetExpUpdateOrderReq.FeeBean feeBean;

    /**
     * 收件数据库操作类
     */
    private ExpReceiveService receiveService;

    /**
     * 修改后支付方式文本存储
     */
    private String payModeText;

    /**
     * 月结号下拉列表适配器
     */
    private PopupTextAdapter clientAdapter;


    /**
     * 支付方式选择监听
     */
    private RadioGroup.OnCheckedChangeListener payTypeListener = new RadioGroup.OnCheckedChangeListener()
    {
        // Checking a radio stores its label text in payModeText, and submitOrderUpdate later maps
        // that label back to code 0, 1 or 2, so the button texts must equal the literal strings
        // there. The checks made by showPayMode also pass through here.
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId)
        {
            if (checkedId == cashRadio.getId())
            {
                payModeText = cashRadio.getText().toString();//0
                // 现付
                monthlyNoEdit.setFocusable(false);
                monthlyNoEdit.setFocusableInTouchMode(false);
                // Clearing the text fires both monthlyNoEdit watchers, which can make the list
                // visible again once clients are loaded, so the GONE on the next line has to come
                // after this call.
                monthlyNoEdit.setText("");
                monthlyNoList.setVisibility(View.GONE);
            }
            else if (checkedId == arriveRadio.getId())
            {
                // 到付
                payModeText = arriveRadio.getText().toString();//1
            }
            else if (checkedId == monthlyRadio.getId())
            {
                // 月结
                payModeText = monthlyRadio.getText().toString();//2
                // This makes the code field focusable again for typing; the arrive branch leaves
                // focus however the previous choice set it.
                monthlyNoEdit.setFocusableInTouchMode(true);
                monthlyNoEdit.setFocusable(true);
            }
        }
    };
    /**
     * 单击事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Every return path in this handler calls onClickEventExit to pair with this enter
            // call, so any new early return must do the same.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            switch (v.getId())
            {
                case R.id.tv_confirm:
                    // The three checks run in order and stop at the first failure with a toast, so
                    // no request is sent unless all of them pass.
                    if (monthlyRadio.isChecked() && TextUtils.equals(monthlyNoEdit.getText().toString().trim(), ""))
                    {
                        ToastUtils.showToastSafe(getString(R.string.client_code_cannot_be_empty_for_monthly));
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    // The trimmed code must exactly equal an entry of monthlyClients. Until the
                    // C205 list has been handled, monthlyClients is null and every monthly code is
                    // rejected.
                    if (monthlyRadio.isChecked() && (monthlyClients == null || !monthlyClients.contains(monthlyNoEdit.getText().toString().trim())))
                    {
                        ToastUtils.showToastSafe(getString(R.string.the_customer_code_is_incorrect_at_monthly));
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    final String string = moneyEdit.getText().toString();
                    // parseCost turns unparsable text into 0, so both "abc" and "0.00" fail here
                    // while "12.5" passes; the empty check comes first so an empty string is never
                    // parsed.
                    if (TextUtils.equals("", string) || parseCost(string) <= 0)
                    {
                        ToastUtils.showToastSafe(getString(R.string.the_total_cost_must_be_greater_than_zero));
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    // The order update and the monthly cost upload are both asynchronous and sent
                    // one after the other; the upload neither waits for nor depends on the C203
                    // result.
                    submitOrderUpdate();
                    if (monthlyRadio.isChecked())
                    {
                        uploadMonthCost();
                    }
                    break;
                default:
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };
    /**
     * 上传修改月结号回调
     */
    private HttpTask2<UploadMonthCostReq, UploadMonthCostRes> uploadMonthCostCallback = new HttpTask2<UploadMonthCostReq, UploadMonthCostRes>(this)
    {

        @Override
        public boolean isShowLoading()
        {
            return false;
        }

        @Override
        public void onTrueMsg(UploadMonthCostReq o, UploadMonthCostRes uploadMonthCostRes)
        {
            // Each outcome of the C206 call only shows a toast; none of them changes the local
            // order or closes the page, which is left to the C203 callback.
            UploadMonthCostRes.UploadMonthCostResBean body = uploadMonthCostRes.getBody();
            if (body == null)
            {
                ToastUtils.showToastSafe(getString(R.string.data_is_empty));
                return;
            }
            if (!body.isResult())
            {
                String remark = body.getRemark();
                // A false result shows the server remark, or the shared failure text when the
                // remark is empty.
                ToastUtils.showToastSafe(StringUtils2.isEmpty(remark) ? UiMessages.requestDataFailed : remark);
                return;
            }
            ToastUtils.showToastSafe(getString(R.string.updated_monthly_node_encoding_successfully));
        }

        @Override
        public void onFalseMsg(UploadMonthCostReq o, UploadMonthCostRes uploadMonthCostRes)
        {
            ToastUtils.showToastSafe(getString(R.string.failed_to_update_the_monthly_node_encoding));
        }

        @Override
        public void onErrorMsg(UploadMonthCostReq o)
        {
            ToastUtils.showToastSafe(getString(R.string.failed_to_update_the_monthly_node_encoding));
        }
    };

    @Override
    protected void init()
    {
        // userInfo is read first because requestMonthlyClients at the end of init needs its
        // company code.
        userInfo = CommonUtils2.getCurrentUser();//获取当前用户的信息;
        super.init();
        setContentView(R.layout.exp_activity_modify_pay_mode);
        // The order to edit arrives as a serializable extra; onCreate and every request builder
        // below read from it, so it must be present.
        receiveModel = (ExpReceiveModel) getIntent().getSerializableExtra("extra_exp_order_model");
        receiveService = new ExpReceiveService();
        monthlyClientDao = new ExpMonthlyClientDao();
        // filteredClients is created once and reused: both monthly code watchers clear and refill
        // this same list on every edit.
        filteredClients = new ArrayList<>();
        requestMonthlyClients();
    }

    /**
     * 加载月结号
     */
    private void requestMonthlyClients()
    {
        //加载月结号列表
        ExpMonthlyClientReq monthlyClientReq = new ExpMonthlyClientReq();
        ExpMonthlyClientReq.ExpMonthlyClientRequest request = new ExpMonthlyClientReq.ExpMonthlyClientRequest();
        request.setCompanyCode(userInfo.getCompany());
        monthlyClientReq.setData(request);
        // The C205 reply is handled by monthlyClientCallback, which caches the codes and builds
        // the list.
        monthlyClientCallback.sendPostStringAsyncRequest("C205", monthlyClientReq, true);
    }

    @Override
    protected void initActionBar()
    {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft(getString(R.string.modify_charging_mode));
    }

    @Override
    protected void initView()
    {
        payTypeGroup = (RadioGroup) findViewById(R.id.rg_pay_type);
        cashRadio = (RadioButton) findViewById(R.id.rb_cash_payment);
        arriveRadio = (RadioButton) findViewById(R.id.rb_arrive_payment);
        monthlyRadio = (RadioButton) findViewById(R.id.rb_monthly_balance);
        // The arrive button is hidden but stays in the group, so an order stored with code 1 still
        // gets it checked by showPayMode.
        arriveRadio.setVisibility(View.INVISIBLE);

        monthlyNoEdit = (EditText) findViewById(R.id.et_monthly_no);
        moneyEdit = (EditText) findViewById(R.id.et_money);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        monthlyNoInput = (AutoCompleteTextView) findViewById(R.id.actv_monthly_no);
        confirmView.setOnClickListener(clickListener);

        payTypeGroup.setOnCheckedChangeListener(payTypeListener);

        // This watcher is added before the anonymous one further down, and both act on every edit
        // of the same field.
        monthlyNoEdit.addTextChangedListener(monthlyNoFilterWatcher);

        monthlyNoList = (ListView) findViewById(R.id.lv_month_num);

        // A threshold of 0 lets the drop-down open before any character is typed.
        monthlyNoInput.setThreshold(0);

        moneyEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // 金额最多保留两位小数
                String text = s.toString();
                // This keeps at most two decimals. The digits after the point number length minus
                // dian minus 1, so the check trips at three or more. For "12.345", dian is 2 and
                // 6-2-2 = 2 > 1, so index 5 is deleted, giving "12.34".
                int dian = text.indexOf(".");
                if (dian > 0)
                {
                    if (text.length() - dian - 2 > 1)
                    {
                        // Deleting from the Editable runs this method again, so a pasted "1.23456"
                        // is cut one character at a time: "1.2356", "1.236", then "1.23", which no
                        // longer meets the check. A point at index 0 is skipped because dian must
                        // be above 0.
                        s.delete(dian + 3, dian + 4);
                    }
                }
            }
        });

        monthlyNoInput.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (monthlyRadio.isChecked())
                {
                    monthlyNoInput.showDropDown();
                }
                // Returning false leaves the touch to the view's own handling, so focus and the
                // cursor still behave normally after the drop-down opens.
                return false;
            }
        });
        monthlyNoInput.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                if (TextUtils.equals("", s.toString()))
                {
                }
            }
        });
        monthlyNoEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable key)
            {
                // This watcher was registered after monthlyNoFilterWatcher, so it runs second and
                // rebuilds filteredClients again. Its list is what the adapter ends up with, and
                // it also makes the list visible.
                String text = key.toString();
                // Until the C205 reply has been handled, monthlyClients is null and typing filters
                // nothing. showMonthlyClients assigns clientAdapter before monthlyClients, so the
                // adapter is non-null whenever this check passes.
                if (monthlyClients != null)
                {
                    filteredClients.clear();
                    // Empty text shows every client. Otherwise a client is kept when its code
                    // contains the typed text anywhere, so "12" matches both "1200" and "8120".
                    if (TextUtils.equals(text, ""))
                    {
                        filteredClients.addAll(monthlyClients);
                        clientAdapter.setData(filteredClients);
                        monthlyNoList.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        for (String client : monthlyClients)
                        {
                            if (client.contains(key))
                            {
                                filteredClients.add(client);
                            }
                        }
                    }
                    clientAdapter.setData(filteredClients);
                    monthlyNoList.setVisibility(View.VISIBLE);
                }
            }
        });
        monthlyNoEdit.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                // Hiding the list on focus loss closes it when the user moves to another field.
                if (!hasFocus)
                {
                    monthlyNoList.setVisibility(View.GONE);
                }
            }
        });
        monthlyNoEdit.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // A touch reopens the list only in monthly mode, since cash mode clears the code
                // and makes the field unfocusable.
                if (monthlyRadio.isChecked())
                {
                    monthlyNoList.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });

    }

    /**
     * 月结号输入框过滤
     */
    private TextWatcher monthlyNoFilterWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // This uses the same substring filter as the anonymous watcher, but has no empty-text
            // case and does not change visibility. Its list is cleared and rebuilt by the later
            // watcher on the same edit.
            if (CommonUtils2.notNull(monthlyClients))
            {
                filteredClients.clear();
                String key = s.toString();
                for (String client : monthlyClients)
                {
                    if (client.contains(key))
                    {
                        filteredClients.add(client);
                    }
                }
                clientAdapter.setData(filteredClients);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // receiveModel must already be set by init at this point, or this call throws a
        // NullPointerException.
        orderId = receiveModel.getOrderID();
        popupView = ToastUtils.inflate(R.layout.exp_pop_monthly_no);
        // The popup is sized 350 by 500 pixels and given a fully transparent background, with
        // alpha 0x00.
        monthlyPopup = new PopupWindow(popupView, 350, 500);
        monthlyPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        monthlyPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ColorDrawable dw = new ColorDrawable(Color.argb(0x00, 0x00, 0x00, 0x00));
        monthlyPopup.setBackgroundDrawable(dw);
        // This runs last so that checking a radio fires payTypeListener, already registered in
        // initView, and fills payModeText before any confirm.
        showPayMode();
    }

    /**
     * 展示支付方式
     */
    private void showPayMode()
    {
        // The stored code picks a radio: 0 for cash, 1 for arrive, 2 for monthly. Any other value
        // checks nothing and leaves payModeText null.
        switch (receiveModel.getPaymentMethod())
        {
            case 0:
                cashRadio.setChecked(true);
                break;
            case 1:
                arriveRadio.setChecked(true);
                break;
            case 2:
                monthlyRadio.setChecked(true);
                break;
        }
        // Setting the cost fires the amount watcher, so a stored total with more than two decimals
        // is cut when shown.
        moneyEdit.setText(receiveModel.getTotalCost());
    }

    /**
     * 上传修改月结号
     */
    private void uploadMonthCost()
    {
        UploadMonthCostReq costReq = new UploadMonthCostReq();
        costReq.setData(new UploadMonthCostReq.UploadMonthCostReqBean(userInfo.getCompany(), userInfo.getEmpid(), userInfo.getMobile(), moneyEdit.getText().toString().trim(), receiveModel.getOrderID(), monthlyNoEdit.getText().toString().trim()));
        // Sends C206 with the company, employee id, mobile, trimmed cost, order id and trimmed
        // monthly code. It is only called from confirm after the monthly code has passed
        // validation.
        uploadMonthCostCallback.sendPostStringAsyncRequest("C206", costReq, true);
    }

    /**
     * 解析总费用，非数字返回0
     */
    private static double parseCost(String text)
    {
        try
        {
            // Double.parseDouble ignores leading and trailing whitespace, so " 8 " gives 8.0.
            // Unparsable text such as "." or "1,5" falls through to 0 and is rejected by confirm.
            return Double.parseDouble(text);
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    /**
     * 初始化月结下拉列表
     */
    private void showMonthlyClients()
    {
        // This is called from monthlyClientCallback after saveNetData, so the list shown is
        // whatever the DAO returns after saving, not the raw response.
        clientAdapter = new PopupTextAdapter(this);
        monthlyNoList.setAdapter(clientAdapter);
        monthlyClients = monthlyClientDao.getMonthlyClientList();
        // The adapter gets a copy here, so later clearing of filteredClients cannot change this
        // first list.
        clientAdapter.setData(new ArrayList<>(monthlyClients));
        monthlyNoList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // setText fires both watchers, which filter again and show the list, so hiding it
                // on the next line must come after for the pick to close the list.
                monthlyNoEdit.setText((CharSequence) clientAdapter.getItem(position));
                monthlyNoList.setVisibility(View.GONE);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    /**
     * 提交修改运单信息
     */
    private void submitOrderUpdate()
    {
        final GetExpUpdateOrderReq orderUpdateReq = new GetExpUpdateOrderReq();
        final GetExpUpdateOrderReq.GetExpUpdateOrderRequest request = new GetExpUpdateOrderReq.GetExpUpdateOrderRequest();
        // 设置费用信息
        feeBean = new GetExpUpdateOrderReq.FeeBean();
        // payModeText must be non-null, because a switch on a null String throws; a label that
        // matches no case leaves the payment method unset on feeBean.
        switch (payModeText)
        {
            case "现付":
                feeBean.setPaymentMethod(0);
                break;
            case "到付":
                feeBean.setPaymentMethod(1);
                break;
            case "月结":
                feeBean.setPaymentMethod(2);
                break;

        }

        feeBean.setTotalCost(moneyEdit.getText().toString().trim());

        request.setEmpCode(userInfo.getEmpid());
        request.setEmpPhone(userInfo.getMobile());
        // orderId was copied from receiveModel in onCreate, while uploadMonthCost reads the same
        // id from receiveModel directly.
        request.setOrderID(orderId);
        request.setCompanyCode(userInfo.getCompany());

        // feeBean is kept in a field because applyUpdatedOrder writes it to the local order when
        // the C203 reply arrives; a second confirm before then replaces it.
        request.setFee(feeBean);
        // 设置货物信息
        GetExpUpdateOrderReq.GoodsInfoBean goodsInfoBean = new GetExpUpdateOrderReq.GoodsInfoBean();
        // 货物名称
        goodsInfoBean.setGoodsName(receiveModel.getGoodsName());
        // 货物数量
        goodsInfoBean.setGoodsTotalAmount(receiveModel.getGoodsTotalAmount());
        // 货物总重量
        goodsInfoBean.setGoodsTotalWeight(receiveModel.getGoodsTotalWeight());
        // 货物总体积
        goodsInfoBean.setGoodsTotalSize(receiveModel.getGoodsTotalSize());
        // 设置货物分拣号信息
        List<ExpGroupModel> expGroupModels = receiveService.queryGoodsGroupsListByOrderId(receiveModel.getOrderID());
        // Goods groups come from the local database by order id rather than from receiveModel, and
        // each is copied field by field into a request bean; an empty result sends an empty groups
        // list.
        List<GetExpUpdateOrderReq.GroupsBean> groupsBeans = new ArrayList<GetExpUpdateOrderReq.GroupsBean>();
        for (int i = 0; i < expGroupModels.size(); i++)
        {
            ExpGroupModel expGroupModel = expGroupModels.get(i);
            GetExpUpdateOrderReq.GroupsBean groupsBean = new GetExpUpdateOrderReq.GroupsBean();
            groupsBean.setGoodsName(expGroupModel.getGoodsName());
            groupsBean.setGroupID(expGroupModel.getGroupID());
            groupsBean.setGoodsAmount(expGroupModel.getGoodsAmount());
            groupsBean.setGoodsSize(expGroupModel.getGoodsSize());
            groupsBean.setGoodsWeight(expGroupModel.getGoodsWeight());
            groupsBean.setGoodsType(expGroupModel.getGoodsType());
            groupsBeans.add(groupsBean);
        }
        goodsInfoBean.setGroups(groupsBeans);
        // 设置服务信息
        GetExpUpdateOrderReq.ServiceBean serviceBean = new GetExpUpdateOrderReq.ServiceBean();
        // Service and receiver details are sent again unchanged from receiveModel, so the C203
        // request carries the whole order and only the fee differs.
        serviceBean.setShippingMethod(receiveModel.getSendType());
        serviceBean.setFloorsCount(receiveModel.getFloorsCount());
        serviceBean.setIsElevator(receiveModel.getIsElevator());

        // 设置收件人信息
        GetExpUpdateOrderReq.ReceiverBean receiverBean = new GetExpUpdateOrderReq.ReceiverBean();
        receiverBean.setName(receiveModel.getRecName());
        receiverBean.setPhone(receiveModel.getRecPhone());
        receiverBean.setMobile(receiveModel.getRecMobile());
        receiverBean.setCompany(receiveModel.getRecCompany());
        receiverBean.setCity(receiveModel.getRecCity());
        receiverBean.setAddress(receiveModel.getRecAddress());

        request.setGoodsInfo(goodsInfoBean);
        request.setService(serviceBean);
        request.setReceiver(receiverBean);
        orderUpdateReq.setData(request);

        // The reply goes to orderUpdateCallback, which is the only place that saves locally and
        // closes the page.
        orderUpdateCallback.sendPostStringAsyncRequest("C203", orderUpdateReq, true);
    }

    /**
     * 修改运单回调
     */
    private final HttpTask2<GetExpUpdateOrderReq, GetExpUpdateOrderRes> orderUpdateCallback = new HttpTask2<GetExpUpdateOrderReq, GetExpUpdateOrderRes>(this)
    {

        @Override
        public void onTrueMsg(GetExpUpdateOrderReq orderRequest, GetExpUpdateOrderRes getExpUpdateOrderRes)
        {
            // Three failure cases, no body, a false result or no data, each show a toast and keep
            // the page open so the user can try again; only a complete response reaches
            // applyUpdatedOrder.
            GetExpUpdateOrderRes.GetExpUpdateOrderResponse orderResponse = getExpUpdateOrderRes.getBody();
            if (orderResponse == null)
            {
                ToastUtils.showToastSafe(getString(R.string.data_is_empty));
            }
            else if (!orderResponse.isResult())
            {
                String remark = orderResponse.getRemark();
                ToastUtils.showToastSafe(StringUtils2.isEmpty(remark) ? UiMessages.requestDataFailed : remark);
            }
            else
            {
                GetExpUpdateOrderRes.GetExpUpdateOrderResponse.DataBean data = orderResponse.getData();
                if (data == null)
                {
                    ToastUtils.showToastSafe(getString(R.string.data_is_empty));
                }
                else
                {
                    applyUpdatedOrder(data);
                }
            }
        }

        @Override
        public void onFalseMsg(GetExpUpdateOrderReq orderRequest, GetExpUpdateOrderRes getExpUpdateOrderRes)
        {
            // Shows the response message, or the fixed fallback text when that message is empty.
            ToastUtils.showToastSafe(StringUtils2.isEmpty(getExpUpdateOrderRes.getMsg()) ? "请求错误" : getExpUpdateOrderRes.getMsg());
        }

        @Override
        public void onErrorMsg(GetExpUpdateOrderReq orderRequest)
        {
            ToastUtils.showToastSafe(getString(R.string.net_error));
        }
    };

    /**
     * 保存修改后的支付信息并关闭页面
     *
     * @param data 运单数据
     */
    private void applyUpdatedOrder(GetExpUpdateOrderRes.GetExpUpdateOrderResponse.DataBean data)
    {
        // Writes the response data and the feeBean built by submitOrderUpdate into the local order
        // identified by orderId, then closes the page.
        receiveService.updateOrderPayInfo(data, feeBean, orderId);
        finish();
    }

    /**
     * 获取月结号回调
     */
    private HttpTask2<ExpMonthlyClientReq, ExpMonthlyClientRes> monthlyClientCallback = new HttpTask2<ExpMonthlyClientReq, ExpMonthlyClientRes>(mContext)
    {
        @Override
        public boolean isShowLoading()
        {
            return false;
        }

        @Override
        public void onTrueMsg(ExpMonthlyClientReq expMonthlyClientReq, ExpMonthlyClientRes expMonthlyClientRes)
        {
            // A reply that is unsuccessful or has no body returns silently, leaving monthlyClients
            // null, so no monthly code can pass confirm.
            if (!expMonthlyClientRes.isSuccess() || !CommonUtils2.notNull(expMonthlyClientRes.getBody()))
            {
                return;
            }
            List<ExpMonthlyClientRes.ExpMonthlyClientResponse.DataBean> data = expMonthlyClientRes.getBody().getData();
            // Saving must come before showMonthlyClients, because that method reads the list back
            // from the DAO.
            monthlyClientDao.saveNetData(data);
            showMonthlyClients();
        }
    };

    @Override
    protected void onDestroy()
    {
        // The service, the DAO and the order model are released through CommonUtils2 before the
        // base class runs its own onDestroy.
        CommonUtils2.release(receiveService);
        CommonUtils2.release(monthlyClientDao);
        CommonUtils2.release(receiveModel);
        super.onDestroy();
    }
}
