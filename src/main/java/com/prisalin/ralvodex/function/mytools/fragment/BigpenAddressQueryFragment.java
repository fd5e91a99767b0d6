/*
 * Lets the user pick an origin and destination area, add optional street details, and query a
 * remote service for the matching big-pen, grid and branch codes. Tapping either area field opens
 * ChooseAreaAddressActivity and records in pickTarget which field the returned province, city and
 * county should fill. The search click checks the inputs, asks for confirmation when a detail is
 * blank, and then calls queryAddress. queryAddress builds a request from the current user and the
 * combined address strings and sends it through queryRequest. Each of its three callbacks hides
 * the loading dialog, and a successful response with data goes on to showResult.
 */
package com.prisalin.ralvodex.function.mytools.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseFragment;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.InputTextHelper;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.address.activity.ChooseAreaAddressActivity;
import com.prisalin.ralvodex.function.mytools.net.BigPenAddressReq;
import com.prisalin.ralvodex.function.mytools.net.BigPenAddressRes;

/**
 * 大场地址查询
 */
@NBSInstrumented
public class BigpenAddressQueryFragment extends BaseFragment implements View.OnClickListener {
    private EditText startAddressEdit;
    private EditText startDetailEdit;
    private EditText endAddressEdit;
    private EditText endDetailEdit;
    /**
     * Result container; initView hides it, and in this class only showResult makes it visible
     * again.
     */
    private LinearLayout resultLayout;
    private RelativeLayout mailLayout;
    private TextView bigpenText;
    private TextView gridText;
    private TextView branchText;
    private RelativeLayout sendLayout;
    private TextView searchText;

    /**
     * Set once in init; queryAddress reads several user fields from it, so init must run before
     * any search.
     */
    private UserInfo currentUser;
    /**
     * Holds 1 for the start field and 2 for the end field; with any other value, including the
     * default 0, onActivityResult drops the picked area.
     */
    private int pickTarget;// 标识是地址选择器被谁打开的

    /**
     * 大场地址查询请求
     */
    private HttpTask2 queryRequest = new HttpTask2<BigPenAddressReq, BigPenAddressRes>(getActivity()) {

        @Override
        public void onTrueMsg(BigPenAddressReq requestBean, BigPenAddressRes res) {
            BigpenAddressQueryFragment.this.hideDialog();
            // A non-success response toasts that nothing was found and leaves any earlier result
            // on screen.
            if (!res.isSuccess()) {
                ToastUtils.showToastSafe("抱歉，没有查询到结果");
                return;
            }
            BigPenAddressRes.BigPenAddressResBean body = res.getBody();
            // A missing body or a false result flag returns silently, with no toast and the result
            // area unchanged.
            if (!CommonUtils2.notNull(body) || !body.isResult()) {
                return;
            }
            BigPenAddressRes.BigPenAddressResBean.DataBean data = body.getData();
            // Only non-null data reaches showResult, which is what reveals the result area.
            if (CommonUtils2.notNull(data)) {
                showResult(data);
            }
        }

        @Override
        public void onFalseMsg(BigPenAddressReq requestBean, BigPenAddressRes res) {
            BigpenAddressQueryFragment.this.hideDialog();
            ToastUtils.showToastSafe("网络超时或未连接，没有查询到结果");
        }

        @Override
        public void onErrorMsg(BigPenAddressReq requestBean) {
            // Keeps the base class error handling, then removes the loading dialog.
            super.onErrorMsg(requestBean);
            BigpenAddressQueryFragment.this.hideDialog();
        }
    };

    @Override
    protected void init() {

        currentUser = CommonUtils2.getCurrentUser();
    }

    @Override
    protected View setContentView() {
        return ToastUtils.inflate(getActivity(), R.layout.fragment_address_query);
    }

    @Override
    protected void initView(View view) {
        startAddressEdit = (EditText) view.findViewById(R.id.et_start_address);
        startDetailEdit = (EditText) view.findViewById(R.id.et_start_detailed_address);
        endDetailEdit = (EditText) view.findViewById(R.id.et_end_detailed_address);
        endAddressEdit = (EditText) view.findViewById(R.id.et_end_address);
        resultLayout = (LinearLayout) view.findViewById(R.id.ll_query_result);
        mailLayout = (RelativeLayout) view.findViewById(R.id.rl_mail);
        bigpenText = (TextView) view.findViewById(R.id.tv_big);
        gridText = (TextView) view.findViewById(R.id.tv_grid);
        branchText = (TextView) view.findViewById(R.id.tv_branch_show);
        sendLayout = (RelativeLayout) view.findViewById(R.id.rl_send);
        searchText = (TextView) view.findViewById(R.id.tv_search_address);

        // These three layouts start hidden; of them, only resultLayout is shown again by this
        // class.
        resultLayout.setVisibility(View.GONE);
        mailLayout.setVisibility(View.GONE);
        sendLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initCreated(Bundle savedInstanceState) {
        // All four inputs are emptied whenever initCreated runs, so a newly created view starts
        // blank.
        startAddressEdit.setText("");
        startDetailEdit.setText("");
        endAddressEdit.setText("");
        endDetailEdit.setText("");

        initEvent();
    }

    private void initEvent() {
        startAddressEdit.setOnClickListener(this);
        endAddressEdit.setOnClickListener(this);
        searchText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each enter must be paired with onClickEventExit, which is why every early return below
        // calls it before leaving.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.et_start_address:
                openAreaChooser();
                // pickTarget is assigned after the chooser is started, but it is read only in
                // onActivityResult, which runs after the chooser returns.
                pickTarget = 1;
                break;
            case R.id.et_end_address:
                openAreaChooser();
                pickTarget = 2;
                break;
            case R.id.tv_search_address:
                // The area fields are required; the detail fields are optional but are checked for
                // emoji and need confirmation when blank.
                String startAddress = startAddressEdit.getText().toString().trim();
                final String startAddressDetail = startDetailEdit.getText().toString().trim();
                String endAddress = endAddressEdit.getText().toString().trim();
                final String endAddressDetail = endDetailEdit.getText().toString().trim();
                if (!CommonUtils2.notNull(startAddress)) {
                    ToastUtils.showToastSafe("请选择始发地");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (!CommonUtils2.notNull(endAddress)) {
                    ToastUtils.showToastSafe("请选择目的地");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                // A detail containing emoji stops the search; this method shows no toast of its
                // own here.
                if (InputTextHelper.hasEmoji("始发地详细地址", startAddressDetail)) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                if (InputTextHelper.hasEmoji("目的地详细地址", endAddressDetail)) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                // Example: a blank start detail with a filled end detail gives "始发地详细地址为空,是否继续？";
                // when both are blank, the end notice is appended after a space, before the
                // question.
                if (!CommonUtils2.notNull(startAddressDetail) || !CommonUtils2.notNull(endAddressDetail)) {
                    StringBuilder message = new StringBuilder("");
                    if (!CommonUtils2.notNull(startAddressDetail)) {
                        message.append("始发地详细地址为空");
                    }
                    if (!CommonUtils2.notNull(endAddressDetail)) {
                        message.append(" 目的地详细地址为空");
                    }
                    message.append(",是否继续？");
                    // The dialog is kept in the inherited dialog field, and both buttons null it
                    // after dismissing so a closed dialog is not reused.
                    dialog = new CustomDialog2(getActivity());
                    dialog.setMessage(message);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            if (dialog != null) {
                                dialog.dismiss();
                                dialog = null;
                            }
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    dialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            if (dialog != null) {
                                dialog.dismiss();
                                dialog = null;
                            }
                            // On confirm the details are passed as typed; a blank one adds
                            // nothing to its area string.
                            queryAddress(startAddressDetail, endAddressDetail);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    dialog.show();

                } else {
                    // With both details present, the query runs at once without a dialog.
                    queryAddress(startAddressDetail, endAddressDetail);
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 打开省市区选择
     */
    private void openAreaChooser() {
        // Both area fields use request code 13; only pickTarget tells their results apart.
        Intent intent = new Intent(mContext, ChooseAreaAddressActivity.class);
        startActivityForResult(intent, 13);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 13 together with result code 13 is handled; any other result,
        // including a cancel, leaves the fields unchanged.
        if (13 == requestCode) {
            switch (resultCode) {
                case 13:
                    String mProvinceName = intent.getStringExtra("province_name");
                    String mCityName = intent.getStringExtra("city_name");
                    String mCountyName = intent.getStringExtra("county_name");
                    switch (pickTarget) {
                        case 1:
                            // Example: province A, city B and county C give "A B C"; a missing
                            // extra is concatenated as the text "null".
                            startAddressEdit.setText(String.valueOf(mProvinceName + " " + mCityName + " " + mCountyName));
                            break;
                        case 2:
                            endAddressEdit.setText(String.valueOf(mProvinceName + " " + mCityName + " " + mCountyName));
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * 查询
     *
     * @param startAddressDetail
     * @param endAddressDetail
     */
    private void queryAddress(final String startAddressDetail, final String endAddressDetail) {
        BigPenAddressReq requestBean = new BigPenAddressReq();
        // Arguments in order: version "1.0", four user fields, the mobile with the current
        // millisecond time appended, then each area string directly followed by its detail.
        // Example: "A B C" and "No.5" become "A B CNo.5" with no separator.
        BigPenAddressReq.BigPenAddressReqBean body = new BigPenAddressReq.BigPenAddressReqBean("1.0", currentUser.getDev1()
                , currentUser.getCompany(), currentUser.getEmpid(), currentUser.getMobile(), currentUser.getMobile() + System.currentTimeMillis()
                , startAddressEdit.getText().toString().trim() + startAddressDetail
                , endAddressEdit.getText().toString().trim() + endAddressDetail);
        requestBean.setData(body);
        // The request is sent before the dialog is shown; whichever callback fires dismisses it.
        queryRequest.sendPostStringAsyncRequest("C160", requestBean, true);
        showDialog("查询中");
    }

    private void showResult(BigPenAddressRes.BigPenAddressResBean.DataBean data) {

        resultLayout.setVisibility(View.VISIBLE);
        // Each code falls back to an empty string when notNull rejects it, so a value from an
        // earlier query is overwritten rather than left in place.
        String bigpen = CommonUtils2.notNull(data.getAuxvs()) ? data.getAuxvs() : "";
        bigpenText.setText(bigpen);
        String posCode = CommonUtils2.notNull(data.getPosition_no()) ? data.getPosition_no() : "";
        gridText.setText(posCode);
        String subPosCode = CommonUtils2.notNull(data.getBigpen_code()) ? data.getBigpen_code() : "";
        branchText.setText(subPosCode);
    }
}
