/*
 * Shows one complaint passed in the intent and lets the courier act on it according to its status.
 * Pending complaints can place a call to the complainant or receiver (request "C197"), have their
 * result checkbox toggled, and be closed. Closing runs in a fixed order: a confirmation dialog,
 * then a status check ("C198"), then the close request ("C193"), then an event to the list and
 * finish. isSelected, set by handleResult, gates closing, and remark is captured at click time for
 * the later close request. A layout listener hides the close button while the keyboard is open,
 * and a touch listener lets the remark box scroll inside its scrolling parent.
 */
package com.prisalin.ralvodex.function.complaint.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.ui.view.MaterialDialog;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.complaint.net.request.ComplaintCallReq;
import com.prisalin.ralvodex.function.complaint.net.request.ComplaintEndReq;
import com.prisalin.ralvodex.function.complaint.net.request.ComplaintStatusReq;
import com.prisalin.ralvodex.function.complaint.net.response.ComplaintCallRes;
import com.prisalin.ralvodex.function.complaint.net.response.ComplaintEndRes;
import com.prisalin.ralvodex.function.complaint.net.response.ComplaintListRes;
import com.prisalin.ralvodex.function.complaint.net.response.ComplaintStatusRes;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：投诉详情页面
 */

public class ComplaintDetailActivity extends BaseActivity implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, View.OnTouchListener {

    private TextView tv_number, tv_status, tv_type, tv_complaint_name, tv_complaint_telephone, tv_receive_name, tv_receive_telephone, tv_content, tv_tip;
    private EditText et_remark;
    private ImageView iv_complaint_telephone, iv_receive_telephone, iv_result;
    private RelativeLayout rl_result;
    private Button btn_knot_order;
    private Context mContext;
    /**
     * Read from the "complaintInfo" extra in initData; every request body is built from its ids
     * and contacts.
     */
    private ComplaintListRes.ComplaintListResponse.Complaint.ComplaintInfo mComplaintInfo;
    private UserInfo mUserInfo;
    private MaterialDialog mDialog;
    /**
     * Sent as calleeType; sendCallTelephoneRequest uses the complainant's name and phone only for
     * 1 and the receiver's for any other value.
     */
    private static final int COMPLAINT_CALL_TYPE = 1; //投诉人类型
    private static final int RECEIVER_CALL_TYPE = 3; //收件人类型
    private MaterialDialog commitDialog;
    /**
     * HTML text rendered with Html.fromHtml both in tv_tip and in the close confirmation dialog.
     */
    private String mTipContent = "<font color='#B3B0AE'>温馨提示：客户的诉求妥善处理好之后方可结单，盲目结单导致客户评价不满意的，将产生</font><font color='#FF1200'>500元/次</font><font color='#B3B0AE'>罚款!</font>";
    /**
     * True means the result is not marked handled; judgeComplaintType does nothing while it is
     * true. handleResult flips it.
     */
    private boolean isSelected = true;
    /**
     * Captured from et_remark in judgeComplaintType and sent later by sendKnotOrderRequest, so it
     * holds the text at the time of the close click.
     */
    private String remark;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_complaint_detail);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft(getString(R.string.customer_complaint_datail));
    }

    @Override
    protected void initView() {
        super.initView();
        tv_number = (TextView) findViewById(R.id.tv_number); //订单号
        tv_status = (TextView) findViewById(R.id.tv_status); //状态
        tv_type = (TextView) findViewById(R.id.tv_type);  //类型
        tv_complaint_name = (TextView) findViewById(R.id.tv_complaint_name); //投诉人姓名
        tv_complaint_telephone = (TextView) findViewById(R.id.tv_complaint_telephone); //投诉人电话
        iv_complaint_telephone = (ImageView) findViewById(R.id.iv_complaint_telephone);  //投诉人电话图标
        tv_receive_name = (TextView) findViewById(R.id.tv_receive_name);  //收件人姓名
        tv_receive_telephone = (TextView) findViewById(R.id.tv_receive_telephone);  //收件人电话
        iv_receive_telephone = (ImageView) findViewById(R.id.iv_receive_telephone);  //收件人电话图标
        tv_content = (TextView) findViewById(R.id.tv_content); //投诉内容
        et_remark = (EditText) findViewById(R.id.et_remark);  //处理备注
        tv_tip = (TextView) findViewById(R.id.tv_tip); //提示文字
        rl_result = (RelativeLayout) findViewById(R.id.rl_result);
        iv_result = (ImageView) findViewById(R.id.iv_result);  //处理结果
        btn_knot_order = (Button) findViewById(R.id.btn_knot_order); //结单按钮

        iv_complaint_telephone.setOnClickListener(this);
        iv_receive_telephone.setOnClickListener(this);
        btn_knot_order.setOnClickListener(this);
        rl_result.setOnClickListener(this);
        et_remark.setOnTouchListener(this);
        // Listeners are attached before initData, which may then turn off clicking on rl_result
        // and et_remark for processed or timed-out complaints.
        initData();
    }

    private void initData() {
        // Set here and later used by showCalllDialog to build the dialing dialog.
        mContext = this;
        tv_tip.setText(Html.fromHtml(mTipContent));
        mUserInfo = CommonUtil.getCurrentUser();
        mComplaintInfo = (ComplaintListRes.ComplaintListResponse.Complaint.ComplaintInfo) getIntent().getSerializableExtra("complaintInfo");
        if (mComplaintInfo != null) {
            tv_number.setText(mComplaintInfo.getShipId());
            tv_type.setText(mComplaintInfo.getComplaintType());
            tv_complaint_name.setText(mComplaintInfo.getComplaintName());
            tv_receive_name.setText(mComplaintInfo.getReceiverName());
            tv_content.setText(mComplaintInfo.getComplaintContent());
            tv_complaint_telephone.setText(StringUtils.maskPhoneNum(mComplaintInfo.getComplainantMobile()));
            tv_receive_telephone.setText(StringUtils.maskPhoneNum(mComplaintInfo.getReceiverMobile()));
            // Status 1 is pending and 2 is processed; any other value falls to the timed-out
            // branch.
            if (mComplaintInfo.getComplaintStatus() == 1) {
                //待处理、显示状态、设置结单按钮可以点击、背景色不同、以及edittext的点击事件
                tv_status.setText(getString(R.string.complaint_todo));
                tv_status.setTextColor(getResources().getColor(R.color.font_7CBE30));
                et_remark.setHint(getString(R.string.complaint_remark_tip));
                btn_knot_order.setVisibility(View.VISIBLE);
                btn_knot_order.setBackgroundResource(R.color.color_f4e7ab);
                // Only pending complaints register the keyboard listener, so onGlobalLayout
                // toggles the close button only while the remark is editable.
                et_remark.getViewTreeObserver().addOnGlobalLayoutListener(this);
            } else if (mComplaintInfo.getComplaintStatus() == 2) {
                //已处理、显示处理结果，结单的备注信息，显示已处理的状态
                if (mComplaintInfo.getSubmitStatus() == 1) {
                    tv_status.setText(getString(R.string.complaint_already_submit));
                } else {
                    tv_status.setText(getString(R.string.complaint_already));
                }
                tv_status.setTextColor(getResources().getColor(R.color.bg_gray_text));
                iv_result.setBackgroundResource(R.drawable.customercomplain_selected);
                // Processed complaints show the result as selected and keep the remark read-only,
                // filling in the saved remark when it is not empty.
                rl_result.setClickable(false);
                et_remark.setClickable(false);
                et_remark.setFocusable(false);
                et_remark.setFocusableInTouchMode(false);
                btn_knot_order.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(mComplaintInfo.getProcessRemark())) {
                    et_remark.setText(mComplaintInfo.getProcessRemark());
                }
            } else {
                //已超时，设置结果不变，设置备注不可点击，不显示结单按钮
                tv_status.setText(getString(R.string.complaint_time_out));
                tv_status.setTextColor(getResources().getColor(R.color.text_orange2));
                iv_result.setBackgroundResource(R.drawable.customercomplain_default);
                rl_result.setClickable(false);
                // Timed-out complaints disable the remark box entirely instead of only making it
                // unfocusable.
                et_remark.setEnabled(false);
                btn_knot_order.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The click switch runs between the tracking enter and end hooks; the view click is then
        // reported to analytics.
        MethodInfo.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_complaint_telephone:
                //投诉人拨打电话
                sendCallTelephoneRequest(COMPLAINT_CALL_TYPE);
                break;
            case R.id.iv_receive_telephone:
                //收件人拨打电话
                sendCallTelephoneRequest(RECEIVER_CALL_TYPE);
                break;
            case R.id.btn_knot_order:
                //结单
                judgeComplaintType();
                break;
            case R.id.rl_result:
                //处理结果
                handleResult();
                break;

        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 无感电话
     *
     * @param calleeType 1是投诉人，3是收件人
     */
    private void sendCallTelephoneRequest(int calleeType) {
        // The dialing dialog is shown before the request is built; the callTask callbacks dismiss
        // it.
        showCalllDialog();
        ComplaintCallReq req = new ComplaintCallReq();
        ComplaintCallReq.ComplainCallRequest requestBody =
                new ComplaintCallReq.ComplainCallRequest();
        requestBody.setUserId(mUserInfo.getEmpid());
        requestBody.setUserName(mUserInfo.getName());
        requestBody.setCompanyCode(mUserInfo.getCompany());
        requestBody.setComplaintId(mComplaintInfo.getComplaintId());
        requestBody.setShipId(mComplaintInfo.getShipId());
        requestBody.setYwyPhone(mUserInfo.getMobile());
        requestBody.setCalleeType(calleeType);

        // Only calleeType 1 selects the complainant; the receiver branch covers every other value.
        if (calleeType == 1) {
            requestBody.setCalleeName(mComplaintInfo.getComplaintName());
            requestBody.setCalleePhone(mComplaintInfo.getComplainantMobile());
        } else {
            requestBody.setCalleeName(mComplaintInfo.getReceiverName());
            requestBody.setCalleePhone(mComplaintInfo.getReceiverMobile());
        }

        req.setData(requestBody);
        // The reply arrives in callTask's onTrueMsg, onFalseMsg or onErrorMsg.
        callTask.sendPostJsonAsyncRequest("C197", req, true);
    }

    private final HttpTask callTask = new HttpTask<ComplaintCallReq, ComplaintCallRes>(mContext) {

        @Override
        public boolean isShowLoading() {
            showCalllDialog();
            return false;
        }

        @Override
        public void onTrueMsg(ComplaintCallReq req, ComplaintCallRes res) {
            if (!CommonUtil.notNull(res)) return;
            if (!CommonUtil.notNull(res.getBody())) return;
            ComplaintCallRes.ComplaintCallResponse body = res.getBody();
            if (body.isResult()) {
                UIUtils.showToastSafe(getString(R.string.complaint_call_telephone_success));
            } else {
                UIUtils.showToastSafe(body.getRemark());
            }
            // Toast shows at once, but the dialing dialog stays up for 6000 ms after a successful
            // reply before it is dismissed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mDialog.dismiss();
                }
            }, 6000);
        }

        @Override
        public void onFalseMsg(ComplaintCallReq req, ComplaintCallRes res) {
            // A missing response or body shows the network error tip; otherwise the server's
            // remark is shown.
            if (!CommonUtil.notNull(res) || !CommonUtil.notNull(res.getBody())) {
                UIUtils.showToastSafe(ToastTip.NETWORK_ERROR);
            } else {
                UIUtils.showToastSafe(res.getBody().getRemark(), ToastTip.TIP_LOGIN_FAIL);
            }
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }

        @Override
        public void onErrorMsg(ComplaintCallReq req) {
            super.onErrorMsg(req);
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }
    };

    /**
     * 解决EditView和ScrollView之间的滑动冲突
     */
    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // Only the remark box is handled, and only when its text can scroll; the parent may
        // intercept again once the finger lifts.
        if ((v.getId() == R.id.et_remark) && canVerticalScroll(et_remark)) {
            //说明当前的edittext可以滚动，那么就不允许上层的scrollview拦截触摸事件
            v.getParent().requestDisallowInterceptTouchEvent(true);
            //只要当前的手指抬起，就将事件给父控件，让父控件处理
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // Always false, so the EditText still gets and handles the touch itself.
        return false;
    }

    /**
     * 判断edittext是否在竖直方向滚动
     */
    private boolean canVerticalScroll(EditText edt) {
        //滚动的距离
        int scrollY = edt.getScrollY();
        //获取edittext内容的高度
        int scrollRange = edt.getLayout().getHeight();
        //减去控件自身的高度，剩下的就是可以纵向滚动的内容高度
        int scrollExtent = edt.getHeight() - edt.getCompoundPaddingTop() - edt.getCompoundPaddingBottom();
        //纵向可以滚动的高度
        int scrollDifference = scrollRange - scrollExtent;
        //如果纵向可以滚动的高度为0，说明内容text内容未超出控件范围，不需要滚动
        if (scrollDifference == 0) {
            return false;
        }
        //否则就是能滚动
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * 处理结果
     */
    private void handleResult() {
        // Selecting the result turns the close button colour on and makes it clickable;
        // deselecting reverts both.
        if (isSelected) {
            //点击之后变为选中状态
            isSelected = false;
            iv_result.setBackgroundResource(R.drawable.customercomplain_selected);
            btn_knot_order.setBackgroundResource(R.color.prisalin_bg_new);
            btn_knot_order.setClickable(true);
        } else {
            //点击之后就变为没有选中状态
            isSelected = true;
            iv_result.setBackgroundResource(R.drawable.customercomplain_default);
            btn_knot_order.setBackgroundResource(R.color.color_f4e7ab);
            btn_knot_order.setClickable(false);
        }
    }

    /**
     * 判断结单
     */
    private void judgeComplaintType() {
        // Nothing happens until the result has been marked handled through handleResult.
        if (!isSelected) {
            if (mComplaintInfo == null) return;
            remark = et_remark.getText().toString();
            //10061013和10061014不允许为空
            if ("10061013".equals(mComplaintInfo.getComplaintCode())
                    || "10061014".equals(mComplaintInfo.getComplaintCode())) {
                if (StringUtils.isEmpty(remark)) {
                    UIUtils.showToastSafe(getString(R.string.complaint_remark_not));
                } else {
                    showTipDialog();
                }
            } else {
                showTipDialog();
            }
        }
    }

    /**
     * 点击结果后，显示dialog
     */
    private void showTipDialog() {
        // A fresh dialog is built on each call and replaces the previous commitDialog reference.
        commitDialog = new MaterialDialog(this);
        commitDialog.setTitle(R.string.complaint_tip);
        commitDialog.setMessage(Html.fromHtml(mTipContent));
        commitDialog.setMiddleButton(R.string.complaint_no_commit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ComplaintDetailActivity.class);
                commitDialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        commitDialog.setPositiveButton(R.string.complaint_commit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //先查询投诉状态，通过后再调用结单接口
                MethodInfo.onClickEventEnter(v, ComplaintDetailActivity.class);
                commitDialog.dismiss();
                // The dialog closes first, then the status check starts; the close request is sent
                // only from orderStatusTask's success path.
                sendOrderStatusRequest();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        commitDialog.show();
    }

    /**
     * 确认是否与投诉人进行联系
     */
    private void sendOrderStatusRequest() {
        ComplaintStatusReq req = new ComplaintStatusReq();
        // The status check sends only the complaint id and ship id.
        req.setData(new ComplaintStatusReq.ComplainStatusRequest(mComplaintInfo.getComplaintId(),mComplaintInfo.getShipId()));
        orderStatusTask.sendPostJsonAsyncRequest("C198", req, true);
    }

    private final HttpTask orderStatusTask = new HttpTask<ComplaintStatusReq, ComplaintStatusRes>(mContext) {

        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(ComplaintStatusReq req, ComplaintStatusRes res) {
            if (!CommonUtil.notNull(res)) return;
            if (!CommonUtil.notNull(res.getBody())) return;
            ComplaintStatusRes.ComplaintStatusResponse body = res.getBody();
            if (body.isResult()) {
                if (!CommonUtil.notNull(body.getData())) return;
                ComplaintStatusRes.ComplaintStatusResponse.ComlaintStatus data = body.getData();
                // processStatus 0 means revoked and stops here; replyStatus 0 also stops, and the
                // toast depends on isCall being 0 or not. The close request goes out only when
                // both are non-zero.
                if (data.getProcessStatus() == 0) {
                    //投诉撤销
                    UIUtils.showToastSafe(getString(R.string.complaint_revokel));
                    return;
                }
                if (data.getReplyStatus() == 0) {
                    if (data.getIsCall() == 0) {
                        //与客户联系
                        UIUtils.showToastSafe(getString(R.string.contact_customer));
                    } else {
                        //微信同步
                        UIUtils.showToastSafe(getString(R.string.wx_synchronization));
                    }
                    return;
                }
                //调用结单接口
                sendKnotOrderRequest();
            } else {
                // result false shows the server's remark and sends no close request.
                UIUtils.showToastSafe(body.getRemark());
            }
        }
    };

    /**
     * 发送结单请求
     */
    private void sendKnotOrderRequest() {
        ComplaintEndReq req = new ComplaintEndReq();
        ComplaintEndReq.ComplainEndRequest requestBody = new ComplaintEndReq.ComplainEndRequest();
        requestBody.setUserId(mUserInfo.getEmpid());
        requestBody.setUserName(mUserInfo.getName());
        requestBody.setCompanyCode(mUserInfo.getCompany());
        requestBody.setComplaintId(mComplaintInfo.getComplaintId());
        requestBody.setShipId(mComplaintInfo.getShipId());
        requestBody.setComplaintCode(mComplaintInfo.getComplaintCode());
        // The remark captured in judgeComplaintType, which may be empty for codes that do not
        // require one.
        requestBody.setProcessRemark(remark);
        req.setData(requestBody);
        knotOrderTask.sendPostJsonAsyncRequest("C193", req, true);
    }

    private final HttpTask knotOrderTask = new HttpTask<ComplaintEndReq, ComplaintEndRes>(mContext) {

        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(ComplaintEndReq req, ComplaintEndRes res) {
            if (!CommonUtil.notNull(res)) return;
            if (!CommonUtil.notNull(res.getBody())) return;
            if (res.getBody().isResult()) {
                UIUtils.showToastSafe(getString(R.string.commit_success));
                //通知这个页面的fragment进行刷新
                EventBus.getDefault().post(new MessageEvent("complaintEnd", "complaintEnd"));
                finish();
            } else {
                UIUtils.showToastSafe(res.getBody().getRemark());
            }
        }
    };

    private void showCalllDialog() {
        // Each call builds a new dialog and replaces mDialog; the one shown before is dismissed
        // first.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        mDialog = DialogUtils.loaddingDialog(mContext, mContext.getResources().getString(R.string.toast_dialing));
        mDialog.show();
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        //判断键盘是否弹出了
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int i = getWindow().getDecorView().getRootView().getHeight();
        // The keyboard counts as open when the hidden part below the visible frame exceeds a third
        // of the root height. With root 1920 and visible bottom 1100, 820 > 640 hides the button;
        // with bottom 1850, 70 is less than 640 and the button shows.
        boolean hasOpened = i - r.bottom > i / 3;
        if (hasOpened) {
            //键盘开启了
            btn_knot_order.setVisibility(View.GONE);
        } else {
            //键盘没有开启
            btn_knot_order.setVisibility(View.VISIBLE);
        }
    }
}
