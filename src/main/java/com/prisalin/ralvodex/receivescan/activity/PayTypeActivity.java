/*
 * Shows an order's number, waybill, weight and freight from the launching intent and lets the user
 * pick one payment method from a fixed list. Picking the monthly-settlement method reveals a row
 * that loads the current user's clients from the server and offers them in a bottom-sheet wheel.
 * On confirm, the chosen method label (and a client number when one was picked) is returned to the
 * caller through setResult. The selected position `flag` is shared between the adapter's row
 * binding and its click handler, while `monthlyNumber` and `monthlyName` are written by the wheel
 * and read on confirm.
 */
package com.prisalin.ralvodex.receivescan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.recyclerview.CommonAdapter;
import com.prisalin.ralvodex.common.recyclerview.MultiItemTypeAdapter;
import com.prisalin.ralvodex.common.recyclerview.base.BaseViewHolder;
import com.prisalin.ralvodex.common.ui.view.contrarywind.adapter.WheelAdapter;
import com.prisalin.ralvodex.common.ui.view.contrarywind.listener.OnItemSelectedListener;
import com.prisalin.ralvodex.common.ui.view.contrarywind.view.WheelView;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.order.request.ClientListReq;
import com.prisalin.ralvodex.receiveModule.order.response.ClientListRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择付款方式
 */
public class PayTypeActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_order_number;       //订单号
    private TextView tv_waybill_number;     //运单号
    private TextView tv_weight_number;      // 重量
    private TextView tv_freight_number;     //运费
    private TextView tv_monthly_number;     //客户名称
    private RecyclerView rv_pay_type;
    private TextView tv_confirm_freight;     //确定
    private RelativeLayout rl_monthly;
    /**
     * Set from the wheel's current entry and shown in tv_monthly_number only when the dialog's
     * sure button is tapped; it is never put into the result intent itself.
     */
    private String monthlyName;     //月结客户名称
    /**
     * Returned as the "monthlyNumber" extra, but only when tv_monthly_number holds text at confirm
     * time.
     */
    private String monthlyNumber; //客户编号

    /**
     * Row order defines the positions stored in `flag`, so position 0 must stay 到付 for the
     * orderFlag 2 lock to pick it.
     */
    private List<String> stringList = new ArrayList<>();
    /**
     * -1 means nothing selected; any other value indexes stringList.
     */
    private int flag = -1;  //选中项的position

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.pay_type_activity);
        mContext = this;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("选择付款方式");
    }

    @Override
    protected void initView() {
        super.initView();
        tv_order_number = findViewById(R.id.tv_order_number);        //订单号
        tv_waybill_number = findViewById(R.id.tv_waybill_number);    //运单号
        tv_weight_number = findViewById(R.id.tv_weight_number);      //重量
        tv_freight_number = findViewById(R.id.tv_freight_number);    //运费
        tv_monthly_number = findViewById(R.id.tv_monthly_number);    //客户名称
        rv_pay_type = findViewById(R.id.rv_pay_type);    // 付款方式
        tv_confirm_freight = findViewById(R.id.tv_confirm_freight);  // 确定
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_pay_type.setLayoutManager(layoutManager);    // 设置RecyclerView样式

        rl_monthly = findViewById(R.id.rl_monthly);
        rl_monthly.setOnClickListener(this);
        tv_confirm_freight.setOnClickListener(this);

        // Runs after every findViewById above because it writes into those views and attaches the
        // adapter to rv_pay_type.
        initData();
    }

    private void initData() {
        final String weight = getIntent().getStringExtra("weight");
        final String freight = getIntent().getStringExtra("freight");
        final String waybill = getIntent().getStringExtra("waybill");
        final String orderId = getIntent().getStringExtra("orderId");
        // Defaults to 0 when absent; 1 makes 到付 unselectable and 2 locks the selection to 到付.
        final int orderFlag = getIntent().getIntExtra("orderFlag", 0);
        // Null or empty extras leave the layout's own text in place.
        if (CommonUtil.notNull(weight)) {
            tv_weight_number.setText(weight);
        }
        if (CommonUtil.notNull(freight)) {
            tv_freight_number.setText(freight);
        }
        if (CommonUtil.notNull(waybill)) {
            tv_waybill_number.setText(waybill);
        }
        if (CommonUtil.notNull(orderId)) {
            tv_order_number.setText(orderId);
        }

        stringList.add("到付");
        stringList.add("扫描支付");
        stringList.add("线上支付");
        stringList.add("现金支付");
        stringList.add("不收费");
        stringList.add("寄付月结");

        final CommonAdapter commonAdapter = new CommonAdapter<String>(this,
                R.layout.rv_pay_type_item, stringList) {
            @Override
            protected void convert(BaseViewHolder holder, List<String> stringList, int position) {
                holder.setText(R.id.tv_pay_type_name, stringList.get(position));
                // With orderFlag 2, binding row 0 forces flag to 0, so confirm returns 到付 even
                // though the user never taps a row.
                if (2 == orderFlag && position == 0) {
                    flag = 0;
                    holder.setBackgroundSource(R.id.iv_pay_type_select, R.drawable.personalcentersetup_shootturnon);
                } else if (position == flag) {
                    holder.setBackgroundSource(R.id.iv_pay_type_select, R.drawable.personalcentersetup_shootturnon);
                } else {
                    holder.setBackgroundSource(R.id.iv_pay_type_select, R.drawable.personalcentersetup_shootturnoff);
                }
            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, BaseViewHolder holder, int position) {
                // Compares the row's displayed text rather than its position, so a tap on 到付 is
                // ignored under orderFlag 1.
                if (1 == orderFlag && "到付".equals(holder.getText(R.id.tv_pay_type_name))) {
                    return;
                }
                // Under orderFlag 2 every tap is ignored, keeping the forced 到付 selection.
                if (2 == orderFlag) {
                    return;
                }
                // Toggle: with flag 3, tapping row 3 clears it to -1, while tapping row 5 moves it
                // to 5.
                if (flag == position) {
                    flag = -1;
                } else {
                    flag = position;
                }
                // Rebinds all rows so only the row at `flag` shows the "on" icon.
                commonAdapter.updateData(stringList);

                // The client row stays visible only while 寄付月结 is the current selection; in every
                // other case it is hidden and its text cleared, so confirm will not send a client
                // number for another method.
                if (StringUtils.equals("寄付月结", stringList.get(position)) && flag == position) {
                    rl_monthly.setVisibility(View.VISIBLE);
                } else {
                    rl_monthly.setVisibility(View.GONE);
                    tv_monthly_number.setText("");
                }
            }

            @Override
            public boolean onItemLongClick(View view, BaseViewHolder holder, int position) {
                return false;
            }
        });
        rv_pay_type.setAdapter(commonAdapter);
    }

    @Override
    public void onClick(View v) {
        // Each enter call is paired with onClickEventEnd and trackViewOnClick, which is why both
        // calls are repeated before every early return.
        MethodInfo.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.rl_monthly:
                // Both buttons pass the same key and a 2500 window to the double-click check.
                if (CommonUtil.isFastDoubleClick(2500, "lv_find")) {
                    UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The dialog opens only later, from mClientListTask, once the response carries at
                // least one client.
                getClientList();
                break;
            case R.id.tv_confirm_freight:        // 确定
                if (CommonUtil.isFastDoubleClick(2500, "lv_find")) {
                    UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (flag == -1) {
                    UIUtils.showToastSafe("请选择支付方式");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Intent intent = new Intent();
                // Non-empty client text means a client was confirmed in the dialog. Without it,
                // 寄付月结 is refused, while the other methods go back with no client number.
                if (CommonUtil.notNull(tv_monthly_number.getText().toString().trim())) {
                    intent.putExtra("monthlyNumber", monthlyNumber);
                } else if (StringUtils.equals("寄付月结", stringList.get(flag))) {
                    UIUtils.showToastSafe("请选择月结编码");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Despite the key, this carries the payment method label, e.g. "现金支付", not the
                // client name.
                intent.putExtra("monthlyName", stringList.get(flag));
                intent.putExtra("confirm", "confirm");
                setResult(RESULT_OK, intent);
                finish();

                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 客户月结编码
     */
    private HttpTask mClientListTask = new HttpTask<ClientListReq, ClientListRes>(this) {
        @Override
        public void onTrueMsg(ClientListReq req, ClientListRes result) {
            // A null or empty body ends here with a toast and no dialog.
            if (!CommonUtil.notNull(result.getBody())) {
                UIUtils.showToastSafe("没有符合条件的数据");
                return;
            }
            final List<ClientListRes.ClientListResponse.DataBean> dataBeans = result.getBody().getData();
            // An empty client list shows the server's own remark instead of the dialog.
            if (ListUtils.isEmpty(dataBeans)) {
                UIUtils.showToastSafe(result.getBody().getRemark());
                return;
            }
            showClientList(dataBeans);
        }
    };

    private void getClientList() {
        // Mobile, company code and employee id of the logged-in user identify whose clients are
        // listed.
        final UserInfo userInfo = CommonUtil.getCurrentUser();
        final ClientListReq clientListReq = new ClientListReq();
        final ClientListReq.ClientListReqRequest request = new ClientListReq.ClientListReqRequest();
        request.setMobile(userInfo.getMobile());
        request.setCompanyCode(userInfo.getCompany());
        request.setEmpCode(userInfo.getEmpid());
        clientListReq.setData(request);
        // The reply is delivered to onTrueMsg of mClientListTask above.
        mClientListTask.sendPostJsonAsyncRequest("C309", clientListReq, true);
    }

    private void showClientList(final List<ClientListRes.ClientListResponse.DataBean> dataBeans) {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        final View view = getLayoutInflater().inflate(R.layout.dialog_client_list, null);
        final TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        final TextView tv_sure = view.findViewById(R.id.tv_sure);
        final WheelView wv_client_list = view.findViewById(R.id.wv_client_list);
        wv_client_list.setCyclic(false);
        wv_client_list.setTextColorCenter(Color.parseColor("#222222"));
        wv_client_list.setDividerColor(Color.parseColor("#ffffff"));
        wv_client_list.setTextColorOut(Color.parseColor("#cccccc"));
        final ArrayWheelAdapter adapter = new ArrayWheelAdapter();
        adapter.setData(dataBeans);
        wv_client_list.setAdapter(adapter);
        wv_client_list.setCurrentItem(0);
        // Preselects the first client so tapping sure without scrolling still fills both fields;
        // the list is non-empty because onTrueMsg returns early on empty data.
        monthlyNumber = dataBeans.get(0).getMo_id();
        monthlyName = dataBeans.get(0).getCust_nm();
        wv_client_list.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Updates on every scroll stop, before the user confirms.
                monthlyNumber = dataBeans.get(index).getMo_id();
                monthlyName = dataBeans.get(index).getCust_nm();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, PayTypeActivity.class);
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, PayTypeActivity.class);
                // A client named A with number 123 is displayed as "A(123)".
                tv_monthly_number.setText(monthlyName + "(" + monthlyNumber + ")");
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Back presses and outside touches do not close the sheet, so it ends only through the
        // cancel or sure button.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Feeds the wheel from the client list, one entry per client, labelled as mo_id then cust_nm,
     * e.g. "123,A".
     */
    class ArrayWheelAdapter implements WheelAdapter<String> {
        private List<ClientListRes.ClientListResponse.DataBean> mDataBeans;

        @Override
        public int getItemsCount() {
            // setData must run before the wheel queries this, or mDataBeans is still null.
            return mDataBeans.size();
        }

        @Override
        public String getItem(int index) {
            return mDataBeans.get(index).getMo_id() + "," + mDataBeans.get(index).getCust_nm();
        }

        @Override
        public int indexOf(String o) {
            return mDataBeans.indexOf(o);
        }

        public void setData(final List<ClientListRes.ClientListResponse.DataBean> dataBeans) {
            // Keeps the caller's list reference, so the wheel indices match the dataBeans indices
            // used in onItemSelected.
            this.mDataBeans =dataBeans;
        }
    }
}
