/*
 * Lets the user pick an exception type for one order and report it to the server. init injects the
 * annotated views, reads the order detail from the intent and loads the current user. initViews
 * then shows the order number and wires up the type picker, which stores the chosen type's code in
 * the type TextView's tag. submitReport sends request "C028" and keeps its id, and OnTrigger
 * handles only the response carrying that id. On success it marks the local receive record with
 * status 2, broadcasts a refresh and finishes with RESULT_OK.
 */
package com.prisalin.ralvodex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.db.dao.ReceiveInfoDao;
import com.prisalin.ralvodex.base.db.model.OrderDetailInfo;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.base.net.request.RequestCaller;
import com.prisalin.ralvodex.base.net.response.ResponseWrapper;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.common.Constants;
import com.prisalin.ralvodex.io.biz.ReportABSignInfoReq;
import com.prisalin.ralvodex.io.biz.ReportABSignInfoRes;
import com.prisalin.ralvodex.view.ContainsEmojiEditText;
import com.prisalin.ralvodex.view.ListViewForScrollView;
import com.prisalin.ralvodex.view.TopBar;
import com.prisalin.ralvodex.widget.MessageDialog;

import java.util.ArrayList;
import java.util.Arrays;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * <p>
 * 异常反馈
 * <p>
 */
@ContentView(R.layout.activity_abnormal_feedback)
public class AbnormalFeedbackActivity extends ActivityBase implements View.OnClickListener {
    /** 异常反馈界面的topBar */
    @ViewInject(R.id.topbar)
    private TopBar topBar;

    /** 订单编号 */
    @ViewInject(R.id.tv_order_number)
    private TextView orderNumberText;

    /** 异常反馈类型 */
    @ViewInject(R.id.tv_abnormal_type)
    private TextView abnormalTypeText;

    /**
     * Free-text reason field, shown only when the last type in the list is chosen; initViews
     * limits it to 20 characters.
     */
    @ViewInject(R.id.et_abnormal_reason)
    private ContainsEmojiEditText reasonEdit;

    /**
     * Submit button; whether it is enabled depends on the selected type and on the reason text.
     */
    @ViewInject(R.id.tv_commit)
    private TextView commitText;

    @ViewInject(R.id.rl_abnormal_reason)
    private RelativeLayout reasonLayout;

    /**
     * A new picker dialog is built on every tap on the type text.
     */
    private MessageDialog typeDialog;

    /**
     * abnormalTypes and abnormalCodes are filled from two parallel string arrays and always read
     * at the same index, so the code array needs at least as many entries as the type array.
     */
    private String[] abnormalTypes;
    private String[] abnormalCodes;
    private OrderDetailInfo orderDetail;
    private UserInfo currentUser;
    /**
     * Id of the last submitted request; OnTrigger compares incoming responses against it.
     */
    private int requestId;
    /**
     * Number of types; the last index, abnormalCount - 1, is the one that reveals the reason
     * field.
     */
    private int abnormalCount;
    private ReceiveInfoDao receiveInfoDao;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Injection must run before initViews, which uses the injected fields.
        x.view().inject(this);
        // The order detail extra is required, because initViews reads its orderId straight away.
        orderDetail = (OrderDetailInfo) getIntent().getSerializableExtra("com.prisalin.ORDER_DETAIL_INFO");
        currentUser = CommonUtils.getCurrentUser();
        receiveInfoDao = new ReceiveInfoDao(this);
        initViews();
    }

    /**
     * 方法描述：初始化界面布局对象
     */
    private void initViews() {
        topBar.setTitle(getString(R.string.abnormal_feedback));
        orderNumberText.setText(orderDetail.orderId + "");

        abnormalTypes = getResources().getStringArray(R.array.order_abnormal_list);
        abnormalCodes = getResources().getStringArray(R.array.order_abnormal_list_code);
        abnormalCount = abnormalTypes.length;

        // The first type and its code are preselected, so a submit made without opening the picker
        // still has a tag to send.
        abnormalTypeText.setText(abnormalTypes[0]);
        abnormalTypeText.setTag(abnormalCodes[0]);

        reasonEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

        abnormalTypeText.setOnClickListener(this);
        commitText.setOnClickListener(this);

        reasonEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The submit button is enabled only while the reason text is non-empty.
                boolean isEnabled = reasonEdit.getText().length() > 0;
                if (isEnabled) {
                    commitText.setEnabled(true);
                } else {
                    commitText.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_abnormal_type:
                // The type text is disabled while the picker is open so a second tap cannot stack
                // dialogs. It is re-enabled when an item is picked or the dialog button is
                // pressed.
                abnormalTypeText.setEnabled(false);
                typeDialog = new MessageDialog(this);
                ArrayList<String> typeList = new ArrayList<String>();
                typeList.addAll(Arrays.asList(abnormalTypes));
                ListViewForScrollView listView = new ListViewForScrollView(this);
                // The adapter shows a copy of the type names with the text enlarged to 17sp.
                listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, typeList) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        TextView view = (TextView) super.getView(position, convertView, parent);
                        view.setTextSize(17);
                        return view;
                    }
                });
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        abnormalTypeText.setText(abnormalTypes[position]);
                        abnormalTypeText.setTag(abnormalCodes[position]);
                        // Example with 5 types: picking index 4 shows the reason field and enables
                        // submit only if text was already typed. Picking index 0 to 3 hides the
                        // field and enables submit.
                        if (position == abnormalCount - 1) {
                            reasonLayout.setVisibility(View.VISIBLE);
                            commitText.setEnabled(reasonEdit.getText().length() != 0);
                        } else {
                            reasonLayout.setVisibility(View.GONE);
                            commitText.setEnabled(true);
                        }
                        typeDialog.dismiss();
                        abnormalTypeText.setEnabled(true);
                    }
                });
                typeDialog.setTitle(getString(R.string.choice_order_abnormal_type));
                typeDialog.setContentView(listView);
                // The dialog's positive slot carries the cancel label and only closes the picker,
                // so the previous selection stays.
                typeDialog.setPositiveButton(getString(R.string.cancel), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        typeDialog.dismiss();
                        abnormalTypeText.setEnabled(true);
                    }
                });
                typeDialog.show();

                break;
            case R.id.tv_commit:
                submitReport();
                break;

        }
    }

    /**
     * Builds the request from the order id, the selected type code taken from the tag and trimmed,
     * and the current user's employee id and company. These are nested into the request wrappers
     * and sent, and the returned id is kept for OnTrigger.
     */
    private void submitReport() {
        hideKeyBoard();
        // The loading dialog is closed in OnTrigger once the matching response arrives.
        showDialog(Constants.LOADING_MESSAGE);
        ReportABSignInfoReq.ReportABSignInfoRequestOrder orderBean = new ReportABSignInfoReq.ReportABSignInfoRequestOrder();
        orderBean.setOrderid(orderDetail.orderId);
        orderBean.setRemark(abnormalTypeText.getTag().toString().trim());
        ReportABSignInfoReq data = new ReportABSignInfoReq();
        ReportABSignInfoReq.ReportABSignInfoRequestBean body = new ReportABSignInfoReq.ReportABSignInfoRequestBean(currentUser.getEmpid(), currentUser.getCompany(), orderBean);
        ReportABSignInfoReq.ReportABSignInfoRequest param = new ReportABSignInfoReq.ReportABSignInfoRequest(body);
        data.setData(param);
        requestId = RequestCaller.getCaller().call("C028", data, true);
    }

    /**
     * Every trigger event routed to this activity arrives here, and its object parameter is cast
     * to ResponseWrapper.
     */
    @Override
    public void OnTrigger(int eventId, TriggerEvent aEvent) {
        super.OnTrigger(eventId, aEvent);
        ResponseWrapper responseWrapper = (ResponseWrapper) aEvent.getObjParam();
        // Responses with another request id are ignored, and the loading dialog stays up for them.
        if (requestId == responseWrapper.getReqID()) {
            hideDialog();
            if (null != responseWrapper.getParam() && responseWrapper.getParam().isSuccess()) {
                ReportABSignInfoRes.ReportABSignInfoResponse res = (ReportABSignInfoRes.ReportABSignInfoResponse) responseWrapper.getParam().getBody();
                // Success needs a non-null param with its success flag set and a response body
                // whose result string equals "true". Any null along that chain, or any other
                // value, shows the failure toast and keeps the screen open.
                if (res != null && res.getRes() != null && "true".equals(res.getRes().getResult())) {
                    showToast("异常反馈成功", Toast.LENGTH_LONG);
                    // The local receive record is set to status 2 before the result and broadcast
                    // go out, so a listener that reloads on the broadcast reads the updated row.
                    receiveInfoDao.updateReceiveInfoStatusByOrderId(orderDetail.orderId, 2);
                    setResult(RESULT_OK);
                    Intent toIntent = new Intent("com.prisalin.NOT_EMBRACE_PARTS_IS_OK_REFRESH");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(toIntent);
                    finish();
                } else {
                    showToast("异常反馈失败", Toast.LENGTH_LONG);
                }
            } else {
                showToast("异常反馈失败", Toast.LENGTH_LONG);
            }
        }
    }
}
