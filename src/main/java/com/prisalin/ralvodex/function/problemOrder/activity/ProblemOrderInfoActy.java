/*
 * Shows the details of one problem order, fetched by id, and lets the user post a reply to it.
 * init reads the form id and the current user. initView binds the views and then fires the detail
 * request. Its success callback fills the header fields, the status row, the first picture and the
 * reply history, and decides whether the reply bar is shown. Any failure of the detail request
 * shows a toast and closes the screen. Pressing send builds a reply from the typed text plus
 * values captured while showing the details; a successful reply sets RESULT_OK and closes.
 */
package com.prisalin.ralvodex.function.problemOrder.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.ui.tools.ImageTools;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.problemOrder.ProblemConstant;
import com.prisalin.ralvodex.function.problemOrder.adapter.ProblemMsgAdapter;
import com.prisalin.ralvodex.function.problemOrder.net.DetailBean;
import com.prisalin.ralvodex.function.problemOrder.net.GetquestiondetailReq;
import com.prisalin.ralvodex.function.problemOrder.net.GetquestiondetailRes;
import com.prisalin.ralvodex.function.problemOrder.net.GetquestionreplyReq;
import com.prisalin.ralvodex.function.problemOrder.net.GetquestionreplyRes;
import com.prisalin.ralvodex.function.problemOrder.net.MessageListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 查看详情
 */
public class ProblemOrderInfoActy extends BaseActivity implements View.OnClickListener, ProblemConstant
{
    /**
     * Form id from the intent extra "form_data_id", sent with both the detail request and the
     * reply request; it is null if the extra is absent.
     */
    private String mProblemId;

    private TextView mTv_ques_type_des1;

    private TextView mTv_forwhat_des;

    private TextView mTv_yd_num;

    private TextView mTv_receive_point_des1;

    private TextView mYv_send_point_des;

    private LinearLayout mLl_send_info;

    private LinearLayout mLl_receive_info;

    private ImageView mMIv_pic1;

    private LinearLayout ll_status;
    private TextView tv_status;
    private TextView tv_name_send;
    private TextView tv_send_phone;
    private TextView tv_send_address_des;
    private TextView tv_receive_name;
    private TextView tv_receive_phone;
    private TextView tv_receive_address_des;

    /** 回复字数 */
    private TextView tv_count;
    /** 回复记录条数 */
    private TextView tv_review_count;
    /** 回复 */
    private EditText et_review;
    private LinearLayout ll_bottom;
    /** 用户信息 */
    private UserInfo mUserInfo;
    private RecyclerView rlv_data;
    private ProblemMsgAdapter mAapter;
    /**
     * Backing list shared with mAapter; setMsgView clears and refills this same instance instead
     * of replacing it.
     */
    private List<MessageListBean> mData = new ArrayList<>();
    /**
     * Decoded order picture, kept in a field so onDestroy can recycle it.
     */
    private Bitmap bitmap;
    /**
     * Deal site from the last loaded details; a reply sends it as receWdBm, and it is null until
     * the details arrive.
     */
    String deal_site;

    private TextWatcher textLision = new TextWatcher()
    {

        @Override
        public void beforeTextChanged( CharSequence s, int start, int count, int after )
        {

        }

        @Override
        public void onTextChanged( CharSequence s, int start, int before, int count )
        {

        }

        // Recounts the whole field on every change instead of using the callback arguments, e.g.
        // typing "abc" shows "3 /100". This only displays the count; nothing here stops input
        // beyond 100.
        @Override
        public void afterTextChanged( Editable s )
        {
            int length = et_review.getText().toString().length();
            tv_count.setText(length + " /100");
        }
    };

    @Override
    protected void init()
    {
        super.init();
        this.setContentView(R.layout.activity_see_problemorder);
        // getOrderInfoJustSee, called from initView, reads the values set here, so this must
        // already have run when the request is built.
        getIntentData();
    }

    private void getIntentData()
    {
        this.mProblemId = getIntent().getStringExtra("form_data_id");
        // The current user supplies company, employee id, mobile and device values for both
        // requests.
        mUserInfo = CommonUtil.getCurrentUser();

    }

    @Override
    protected void initActionBar()
    {
        super.initActionBar();
        this.setActionBar(R.layout.common_top_bar);
        this.setTopTitleAndLeftAndRight("问题件详情");
    }

    @Override
    protected void initView()
    {
        super.initView();
        findSeeView();
        // The request starts only after all views are bound, so every view the callbacks touch has
        // already been found.
        getOrderInfoJustSee();
    }

    private void findSeeView()
    {
        ll_status = findViewById(R.id.ll_status);
        tv_status = findViewById(R.id.tv_status);
        mTv_ques_type_des1 = findViewById(R.id.tv_ques_type_des);
        mTv_forwhat_des = findViewById(R.id.tv_forwhat_des);
        mTv_yd_num = findViewById(R.id.tv_yd_num);

        mTv_receive_point_des1 = findViewById(R.id.tv_receive_point_des);
        mYv_send_point_des = findViewById(R.id.tv_send_point_des);

        mLl_send_info = findViewById(R.id.ll_send_info);
        tv_name_send = findViewById(R.id.tv_name_send);
        tv_send_phone = findViewById(R.id.tv_send_phone);
        tv_send_address_des = findViewById(R.id.tv_send_address);
        mLl_receive_info = findViewById(R.id.ll_receive_info);
        tv_receive_name = findViewById(R.id.tv_receive_name);
        tv_receive_phone = findViewById(R.id.tv_receive_phone);
        tv_receive_address_des = findViewById(R.id.tv_receive_address);

        mMIv_pic1 = findViewById(R.id.iv_pic);
        initBottomView();
    }

    private void initBottomView()
    {
        ll_bottom = findViewById(R.id.ll_bottom);
        et_review = findViewById(R.id.et_review);
        // The watcher added here is removed again in onDestroy.
        et_review.addTextChangedListener(textLision);
        tv_count = findViewById(R.id.tv_count);
        tv_review_count = findViewById(R.id.tv_review_count);

        findViewById(R.id.btn_send).setOnClickListener(this);

        rlv_data = findViewById(R.id.rlv_data);
        rlv_data.setHasFixedSize(true);
        rlv_data.setNestedScrollingEnabled(false);
        // Vertical scrolling is switched off and nested scrolling is disabled, so the message list
        // lays out all its rows and never scrolls by itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this)
        {

            @Override
            public boolean canScrollVertically()
            {
                return false;
            }
        };
        rlv_data.setLayoutManager(layoutManager);
        mAapter = new ProblemMsgAdapter(this);
        rlv_data.setAdapter(mAapter);
        // Gives the adapter the shared mData list, still empty here, before any reply history
        // arrives.
        mAapter.setData(mData);
    }

    /**
     * Maps the three known status texts (closed, forwarded, complaint in progress) to an icon and
     * a text colour. Any other value, including null, hides the status row, but the text is still
     * set in every case.
     */
    private void setTopstatus( String status )
    {
        if ("已结案".equals(status))
        {
            ll_status.setVisibility(View.VISIBLE);
            Drawable drawable_status = getResources().getDrawable(R.drawable.pro_end_icon);
            // setCompoundDrawables draws a drawable only within bounds set on it, so each icon is
            // sized to its minimum width and height first.
            drawable_status.setBounds(0, 0, drawable_status.getMinimumWidth(), drawable_status.getMinimumHeight());
            tv_status.setTextColor(getResources().getColor(R.color.prisalin_gray3));
            tv_status.setCompoundDrawables(drawable_status, null, null, null);
        }
        else if ("已转发".equals(status))
        {
            ll_status.setVisibility(View.VISIBLE);
            Drawable drawable_status = getResources().getDrawable(R.drawable.pro_change_icon);
            drawable_status.setBounds(0, 0, drawable_status.getMinimumWidth(), drawable_status.getMinimumHeight());
            tv_status.setTextColor(getResources().getColor(R.color.sign_time));
            tv_status.setCompoundDrawables(drawable_status, null, null, null);
        }
        else if ("投诉处理中".equals(status))
        {
            ll_status.setVisibility(View.VISIBLE);
            Drawable drawable_status = getResources().getDrawable(R.drawable.pro_complain_icon);
            drawable_status.setBounds(0, 0, drawable_status.getMinimumWidth(), drawable_status.getMinimumHeight());
            tv_status.setTextColor(getResources().getColor(R.color.delete));
            tv_status.setCompoundDrawables(drawable_status, null, null, null);
        }
        else
        {
            ll_status.setVisibility(View.GONE);
        }
        tv_status.setText(status);
    }

    /**
     * 展示底部
     * @param isShow 是否显示底部回复栏
     */
    public void showBottom( boolean isShow )
    {
        if (isShow)
        {
            ll_bottom.setVisibility(View.VISIBLE);
        }
        else
        {
            ll_bottom.setVisibility(View.GONE);
        }
    }

    // 查看订单详情
    private void getOrderInfoJustSee()
    {
        // Packs the form id and the user's company, employee id, mobile and device into the
        // request and posts it under "C294". The dialog shown here is hidden again by every
        // callback.
        GetquestiondetailReq req = new GetquestiondetailReq();
        GetquestiondetailReq.Request body = new GetquestiondetailReq.Request(mProblemId, mUserInfo.getCompany(), mUserInfo.getEmpid(), mUserInfo.getMobile(), mUserInfo.getDev1());
        req.setData(body);
        getOrderDetails.sendPostJsonAsyncRequest("C294", req, true);
        showDialog("查询中");
    }

    /**
     * Every failure path hides the dialog, shows a toast and finishes, so the screen never stays
     * open without data. isShowLoading returns false, and the activity shows and hides its own
     * dialog.
     */
    private final HttpTask getOrderDetails = new HttpTask<GetquestiondetailReq, GetquestiondetailRes>(this)
    {

        @Override
        public void onTrueMsg( GetquestiondetailReq req, GetquestiondetailRes response )
        {
            ProblemOrderInfoActy.this.hideDialog();
            String errorMsg = "获取详情失败!";
            // There are three failure cases: no usable response, a body whose result is false, or
            // a true result with no data. The last two prefer the server's remark and fall back to
            // the generic message.
            if (response == null || !response.isSuccess() || response.getBody() == null)
            {
                UIUtils.showToastSafe(errorMsg);
                ProblemOrderInfoActy.this.finish();
            }
            else
            {
                GetquestiondetailRes.Response body = response.getBody();
                if (body.isResult())
                {
                    GetquestiondetailRes.Response.DataBean data = response.getBody().getData();
                    if (data == null)
                    {
                        String remark = body.getRemark();
                        UIUtils.showToastSafe(TextUtils.isEmpty(remark) ? errorMsg : remark);
                        ProblemOrderInfoActy.this.finish();
                    }
                    else
                    {
                        // The reply bar appears only when flag is exactly 1. The details are
                        // filled before the message list.
                        showBottom(data.getFlag() == 1);
                        setDetailsView(data.getDetail());
                        setMsgView(data.getMessageList());
                    }
                }
                else
                {
                    String remark = body.getRemark();
                    UIUtils.showToastSafe(TextUtils.isEmpty(remark) ? errorMsg : remark);
                    ProblemOrderInfoActy.this.finish();
                }

            }
        }

        @Override
        public void onFalseMsg( GetquestiondetailReq req, GetquestiondetailRes response )
        {
            ProblemOrderInfoActy.this.hideDialog();
            UIUtils.showToastSafe(StringUtils.isEmpty(response.getMsg()) ? ToastTip.REQUEST_ERROR : response.getMsg());
            ProblemOrderInfoActy.this.finish();
        }

        @Override
        public boolean isShowLoading()
        {
            return false;
        }

        @Override
        public void onErrorMsg( GetquestiondetailReq request )
        {
            super.onErrorMsg(request);
            ProblemOrderInfoActy.this.hideDialog();
            UIUtils.showToastSafe("获取失败,请稍后重试");
            ProblemOrderInfoActy.this.finish();
        }
    };

    /**
     * A null or empty history only hides the counter, leaving mData and the adapter as they were.
     * Otherwise three messages give "回复记录 3", and the shared list is refilled before being handed
     * back to the adapter.
     */
    private void setMsgView( List<MessageListBean> data )
    {
        if (data == null || data.size() == 0)
        {
            tv_review_count.setVisibility(View.GONE);
        }
        else
        {
            tv_review_count.setVisibility(View.VISIBLE);
            tv_review_count.setText("回复记录 " + data.size());
            mData.clear();
            mData.addAll(data);
            mAapter.setData(mData);
        }
    }

    private void setDetailsView( DetailBean data )
    {

        // Empty values show the placeholder "暂无" through getViewTxt.
        mTv_ques_type_des1.setText(getViewTxt(data.getOrderType()));
        mTv_forwhat_des.setText(getViewTxt(data.getContent()));
        mTv_yd_num.setText(getViewTxt(data.getOrderNo()));
        // Long-press copying is attached only when the displayed order number is not the
        // placeholder, and it copies that same text.
        if (!"暂无".equals(getViewTxt(data.getOrderNo())))
        {
            mTv_yd_num.setOnLongClickListener(view -> {
                ClipboardManager cmb = ( ClipboardManager ) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("mailo", getViewTxt(data.getOrderNo())));
                UIUtils.showToastSafe("运单号复制成功");
                return true;
            });
        }

        mYv_send_point_des.setText(getViewTxt(data.getRegistrationMc()));
        mTv_receive_point_des1.setText(getViewTxt(data.getDealMc()));
        deal_site = data.getDealSite();

        // 收件员
        tv_receive_name.setText(getHideTxt(data.getReceName()));
        tv_receive_phone.setText(getHideTxt(data.getRecePhone()));
        // 收件地址
        String receiverAddre = getViewTxt(getSafeTxt(data.getReceProv()) + getSafeTxt(data.getReceCity()) + getSafeTxt(data.getReceArea()) + getSafeTxt(data.getReceDetail()));
        tv_receive_address_des.setText(receiverAddre);

        // 寄件员
        tv_name_send.setText(getHideTxt(data.getSendName()));
        tv_send_phone.setText(getHideTxt(data.getSendPhone()));
        // 寄件地址
        String ender_address = getViewTxt(getSafeTxt(data.getSendProv()) + getSafeTxt(data.getSendCity()) + getSafeTxt(data.getSendArea()) + getSafeTxt(data.getSendDetail()));
        tv_send_address_des.setText(ender_address);
        setTopstatus(data.getOrderStatusEn());

        try
        {
            // Only the first picture is used. The entry is split at commas and the second piece is
            // decoded as base64, e.g. "a,b" decodes "b". An entry without a comma throws an index
            // error, which the catch logs, and the image view stays unchanged.
            String[] pics = data.getOrderPic();
            if (pics != null && pics.length > 0)
            {
                String temp = pics[0];
                String[] split = temp.split(",");
                bitmap = ImageTools.base64ToBitmap(split[1]);
                mMIv_pic1.setImageBitmap(bitmap);
            }
        }
        catch (Exception e)
        {
            LogUtils.e(e);
        }
    }

    /**
     * Returns the placeholder "暂无" for null or empty text, otherwise the text itself; it is
     * protected, so subclasses can reuse it.
     */
    protected String getViewTxt( String txt )
    {
        return TextUtils.isEmpty(txt) ? "暂无" : txt;
    }

    /**
     * Never returns the real value, only "***" when one exists or "暂无" when it is missing.
     */
    private String getHideTxt( String txt )
    {
        return TextUtils.isEmpty(txt) ? "暂无" : "***";
    }

    /**
     * Recycles the decoded picture and drops the reference, then detaches the watcher before the
     * base class tears down.
     */
    @Override
    protected void onDestroy()
    {

        // 回收图片
        if (null != bitmap)
        {
            bitmap.recycle();
            bitmap = null;
        }
        et_review.removeTextChangedListener(textLision);
        super.onDestroy();

    }

    @Override
    public void onClick( View v )
    {
        // Analytics hooks surround the handler; only btn_send is acted on.
        MethodInfo.onClickEventEnter(v, this);
        switch (v.getId())
        {
            case R.id.btn_send:
                doReplayHttp();
                break;
            default:
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Reply failures never close the screen, so the typed text stays for another try. Only a true
     * result sets RESULT_OK and finishes, which tells the caller that a reply was posted.
     */
    private final HttpTask mReplyTask = new HttpTask<GetquestionreplyReq, GetquestionreplyRes>(mContext)
    {

        @Override
        public void onTrueMsg( GetquestionreplyReq req, GetquestionreplyRes response )
        {
            String errorMag = "消息回复失败!";
            if (response == null || !response.isSuccess() || response.getBody() == null )
            {
                UIUtils.showToastSafe(errorMag);
                return;
            }
            GetquestionreplyRes.Response body = response.getBody();
            if (body.isResult())
            {
                UIUtils.showToastSafe("消息回复成功!");
                ProblemOrderInfoActy.this.setResult(Activity.RESULT_OK);
                ProblemOrderInfoActy.this.finish();
            }
            else
            {
                String msg = body.getRemark();
                UIUtils.showToastSafe(TextUtils.isEmpty(msg) ? errorMag : msg);
            }
        }

        @Override
        public void onFalseMsg( GetquestionreplyReq req, GetquestionreplyRes response )
        {
            // Allows a null response and falls back to a generic network-failure text.
            String msg = response != null ? response.getMsg() : "";
            UIUtils.showToastSafe(TextUtils.isEmpty(msg) ? "网络请求失败!" : msg);
        }

        @Override
        public void onErrorMsg( GetquestionreplyReq req )
        {
            UIUtils.showToastSafe("网络请求失败!");
        }

        @Override
        public boolean isShowLoading()
        {
            return false;
        }
    };

    private void doReplayHttp()
    {
        // Trims before the empty check, so whitespace-only input is rejected and the sent content
        // carries no leading or trailing spaces.
        String trim = et_review.getText().toString().trim();
        if (TextUtils.isEmpty(trim.trim()))
        {
            UIUtils.showToastSafe("请输入回复内容！");
            return;
        }
        GetquestionreplyReq req = new GetquestionreplyReq();
        GetquestionreplyReq.Request body = new GetquestionreplyReq.Request();
        body.content = trim;
        body.formDataId = mProblemId;
        // The order number is read back from the displayed text, so when the details had none the
        // placeholder "暂无" is sent.
        body.orderNo = mTv_yd_num.getText().toString();
        // This is whatever setDetailsView stored, or null if the details never loaded.
        body.receWdBm = deal_site;
        body.ywyMc = mUserInfo.getName();
        body.companyNo = mUserInfo.getCompany();
        body.userNo = mUserInfo.getEmpid();
        body.mobile = mUserInfo.getMobile();
        body.deviceNo = mUserInfo.getDev1();
        req.setData(body);
        // Posted under "C295"; unlike the detail request, no dialog is shown.
        mReplyTask.sendPostJsonAsyncRequest("C295", req, true);
    }
}
