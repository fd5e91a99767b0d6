/*
 * Confirms an order transfer to one chosen employee and submits it. Sender details come from the
 * TransferDto, and the receiver from the UserProfileModel sent by TransferOfOrderActivity.
 * initView parses the receiver's name and phone out of the profile's userName, and both are reused
 * for display and for the request. The reason is picked from a two-option popup wired in
 * getChildView. Confirming builds the request in transferOfOrderApply; on a positive result the
 * screen posts "finishOpenActivity" so the list screen closes as well, then finishes itself.
 */
package com.prisalin.ralvodex.receiveModule.transferOfOrder.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.UserProfileModel;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.rebuild.dto.TransferDto;
import com.prisalin.ralvodex.receiveModule.transferOfOrder.request.TransferOfOrderDetailsReq;
import com.prisalin.ralvodex.receiveModule.transferOfOrder.response.TransferOfOrderDetailsRes;
import com.prisalin.ralvodex.receiveModule.view.CommonPopWindow;

import org.greenrobot.eventbus.EventBus;

/*
 * 转单
 * */
public class TransferOfOrderDetailsActivity extends BaseActivity implements View.OnClickListener, CommonPopWindow.ViewClickListener {

    private UserInfo mCurrentUser;
    /**
     * The receiving employee; its siteID and groupID were set by TransferOfOrderActivity from the
     * current user before launch.
     */
    private UserProfileModel mUserProfileModel;
    private TextView tv_transfer_of_order_reason;
    private TransferDto dto;
    /**
     * Parsed from the receiver's userName in initView; it stays null when that text has no "(...)"
     * part, and is then displayed and sent as null.
     */
    private String mToEmpName;
    /**
     * Parsed with mToEmpName and null in the same cases; used for display, dialing and the
     * request.
     */
    private String mPhone;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_transfer_of_order_details);
        // The keys must match what TransferOfOrderActivity.onItemClick puts in: "UserProfileModel"
        // as a Parcelable and "transferDto" as a Serializable.
        mUserProfileModel = getIntent().getParcelableExtra("UserProfileModel");
        dto = (TransferDto) getIntent().getSerializableExtra("transferDto");
        mCurrentUser = CommonUtil.getCurrentUser();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("转单");
    }

    @Override
    protected void initView() {
        super.initView();
        TextView tv_send_name = (TextView) findViewById(R.id.tv_send_name);
        TextView tv_send_city = (TextView) findViewById(R.id.tv_send_city);
        TextView tv_send_address = (TextView) findViewById(R.id.tv_send_address);
        TextView tv_company = (TextView) findViewById(R.id.tv_company);
        TextView tv_receive_name = (TextView) findViewById(R.id.tv_receive_name);
        TextView tv_receive_phone = (TextView) findViewById(R.id.tv_receive_phone);
        ImageView iv_play_phone = (ImageView) findViewById(R.id.iv_play_phone);
        tv_transfer_of_order_reason = (TextView) findViewById(R.id.tv_transfer_of_order_reason);
        Button btn_confirm = (Button) findViewById(R.id.btn_confirm);
        tv_send_name.setText(dto.getSenderName());
        String userName = mUserProfileModel.getUserName();
        // userName is read as a name followed by the phone in parentheses. "A(123)" splits on "("
        // into "A" and "123)", and the part before ")" gives mPhone "123" and mToEmpName "A". With
        // no "(" split[1] throws, and a null userName throws too; the catch leaves both fields
        // unset.
        try {
            String[] split = userName.split("\\(");
            mPhone = split[1].split("\\)")[0];
            mToEmpName = split[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_send_city.setText(dto.getSenderCity());
        tv_send_address.setText(dto.getSenderAddress());
        // Shows the receiver's site, which is the current user's site name stamped in by the
        // previous screen.
        tv_company.setText(mUserProfileModel.getSiteID());
        tv_receive_name.setText(mToEmpName);
        tv_receive_phone.setText(mPhone);
        iv_play_phone.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        tv_transfer_of_order_reason.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_confirm:
                transferOfOrderApply();
                break;
            case R.id.iv_play_phone:
                // Dials the parsed receiver phone.
                callPhone(mPhone);
                break;
            case R.id.tv_transfer_of_order_reason:
                // setViewOnClickListener(this) hands the inflated popup view to getChildView,
                // where the two reason options are hooked up.
                CommonPopWindow.newBuilder()
                        .setView(R.layout.pop_trans_of_order)
                        .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setBackgroundDarkEnable(true)
                        .setViewOnClickListener(this)
                        .setOutsideTouchable(false)
                        .setBackgroundAlpha(0.5f)
                        .setClippingEnabled(true)
                        .build(mContext)
                        .showAsDown(tv_transfer_of_order_reason);
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The sender fields (from*) and device identity come from the logged-in user, the order ids
     * from the TransferDto, and the receiver fields (to*) from the selected profile plus the
     * parsed name and phone. The reason is whatever the reason view holds, trimmed, so text that
     * was never changed is sent as it stands.
     */
    private void transferOfOrderApply() {
        // Balanced by hideLoading in every callback below.
        showLoading();
        TransferOfOrderDetailsReq transferOfOrderDetailsReq = new TransferOfOrderDetailsReq();
        TransferOfOrderDetailsReq.TransferOfOrderDetailsRequest transferOfOrderDetailsRequest = new TransferOfOrderDetailsReq.TransferOfOrderDetailsRequest();
        transferOfOrderDetailsRequest.setCompanyNo(mCurrentUser.getCompany());//公司代码
        transferOfOrderDetailsRequest.setUserNo(mCurrentUser.getEmpid());//员工编码
        transferOfOrderDetailsRequest.setDeviceNo(mCurrentUser.getDev1());//手机串号或设备号
        transferOfOrderDetailsRequest.setMobile(mCurrentUser.getMobile());//手机号
        transferOfOrderDetailsRequest.setFromEmpCode(mCurrentUser.getEmpid());//转单员工编码
        transferOfOrderDetailsRequest.setFromCompanyCode(mCurrentUser.getCompany());//转单分站hr编码
        transferOfOrderDetailsRequest.setFromEmpMobile(mCurrentUser.getMobile());//转单员工手机号
        transferOfOrderDetailsRequest.setFromEmpName(mCurrentUser.getName());//转单员工姓名
        transferOfOrderDetailsRequest.setFromCompanyName(mCurrentUser.getArea().getCompany_name());//转单分站名称
        transferOfOrderDetailsRequest.setOrderId(dto.getOrderId());//订单id
        transferOfOrderDetailsRequest.setReceiveOrderId(dto.getReceiveOrderId());//接单
        transferOfOrderDetailsRequest.setToEmpCode(mUserProfileModel.getUserID());//接单人员工编码
        transferOfOrderDetailsRequest.setToCompanyCode(mUserProfileModel.getGroupID());//接单人分站hr编码
        transferOfOrderDetailsRequest.setToEmpMobile(mPhone);//接单人手机号
        transferOfOrderDetailsRequest.setToEmpName(mToEmpName);//接单人姓名
        transferOfOrderDetailsRequest.setTransferReason(tv_transfer_of_order_reason.getText().toString().trim());//转单原因
        transferOfOrderDetailsReq.setData(transferOfOrderDetailsRequest);
        new HttpTask<TransferOfOrderDetailsReq, TransferOfOrderDetailsRes>(this) {

            @Override
            public void onTrueMsg(TransferOfOrderDetailsReq request, TransferOfOrderDetailsRes response) {
                // Loading is hidden before any check so that a null response, which returns
                // silently, still clears it.
                TransferOfOrderDetailsActivity.this.hideLoading();
                if (!CommonUtil.notNull(response)) {
                    return;
                }
                // Success and refusal both toast the server remark; only success broadcasts and
                // finishes.
                if (response.getBody().isResult()) {
                    UIUtils.showToastSafe(response.getBody().getRemark());
                    // TransferOfOrderActivity listens for this code and finishes, so both screens
                    // close together.
                    EventBus.getDefault().post(new EventCenter<String>("finishOpenActivity", "finishOpenActivity"));
                    TransferOfOrderDetailsActivity.this.finish();
                } else {
                    UIUtils.showToastSafe(response.getBody().getRemark());
                }
            }

            @Override
            public void onFalseMsg(TransferOfOrderDetailsReq request, TransferOfOrderDetailsRes response) {
                UIUtils.showToastDebug(response.getRemark());
                TransferOfOrderDetailsActivity.this.hideLoading();
            }

            @Override
            public void onErrorMsg(TransferOfOrderDetailsReq request) {
                super.onErrorMsg(request);
                TransferOfOrderDetailsActivity.this.hideLoading();
            }

        }.sendPostJsonAsyncRequest("C299", transferOfOrderDetailsReq, true);
    }

    /**
     * Same permission handling as TransferOfOrderActivity.onPlayPhone: without CALL_PHONE only a
     * toast appears.
     */
    public void callPhone(String mPhone) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + mPhone);
        intent.setData(data);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            UIUtils.showToastSafe("没有打电话权限，请申请");
            return;
        }
        startActivity(intent);
    }

    @Override
    public void getChildView(PopupWindow mPopupWindow, View view, int layoutResId) {
        if (R.layout.pop_trans_of_order == layoutResId) {
            TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
            TextView tv_two = (TextView) view.findViewById(R.id.tv_two);
            tv_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, TransferOfOrderDetailsActivity.class);
                    String one = tv_one.getText().toString().trim();
                    tv_transfer_of_order_reason.setText(one);
                    mPopupWindow.dismiss();
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            tv_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, TransferOfOrderDetailsActivity.class);
                    String two = tv_two.getText().toString().trim();
                    tv_transfer_of_order_reason.setText(two);
                    mPopupWindow.dismiss();
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
