/*
 * Shows one notice passed in the intent extra "notify_info": its title, date, content, an optional
 * image and, for view type 1, a fee table. Once the views are bound, initData fills them and
 * reports the notice as read through the SMS SDK. The fee table comes from one of two sources. It
 * uses the form data already carried by the notice, or, when that is missing, a month bill fetched
 * when the user taps the load-more text. Both sources map each record's send mode to a label with
 * translateMode and add rows in the order of tableTittle. A successful fetch sets RESULT_OK so the
 * launching screen can tell that the bill was loaded.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.util.GlideUtil;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.sms_sdk.msg.view.TableView;
import com.prisalin.yysmsnewsdk.bean.GetMonthBillReq;
import com.prisalin.yysmsnewsdk.bean.GetMonthBillRes;
import com.prisalin.yysmsnewsdk.bean.GetNoticeListRes;
import com.prisalin.yysmsnewsdk.bean.ReadNoticeReq;
import com.prisalin.yysmsnewsdk.bean.ReadNoticeRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.util.List;

public class NotifyCenterDetailActivity extends BaseActivity {

    /**
     * Row labels in display order (SMS, voice, phone, total); they are compared with translateMode
     * output, so these strings must stay identical to the ones it returns.
     */
    private String[] tableTittle = {"短信", "语音", "电话", "合计"};
    private TextView tv_load_more, tv_notify_title, tv_notify_date, tv_notify_content;
    private ImageView iv_pic;
    private TableView tv_table;
    /**
     * Set in init from the intent; every later method dereferences it without a null check, so the
     * extra must be present.
     */
    private GetNoticeListRes.Response.DataBean notifyInfo;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft("消息详情");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_notify_center_detail);
        // Must run before initView, since initData reads notifyInfo.
        notifyInfo = getIntent().getParcelableExtra("notify_info");
    }

    @Override
    protected void initView() {
        super.initView();
        tv_notify_title = (TextView) findViewById(R.id.tv_notify_title);
        tv_notify_date = (TextView) findViewById(R.id.tv_notify_date);
        tv_load_more = (TextView) findViewById(R.id.tv_load_more);
        tv_notify_content = (TextView) findViewById(R.id.tv_notify_content);
        iv_pic = (ImageView) findViewById(R.id.iv_pic);
        tv_table = (TableView) findViewById(R.id.tv_table);
        // Called after all findViewById calls because initData writes straight into these views.
        initData();
    }

    private void initData() {
        tv_notify_title.setText(notifyInfo.getNoticeTitle());
        tv_notify_date.setText(notifyInfo.getCreateTime());
        tv_notify_content.setText(notifyInfo.getNoticeContent());
        // viewType 1表示有邮资图表
        if (1 == notifyInfo.getViewType()) {
            // Only view type 1 carries a fee table; for other types the table and load-more views
            // are left untouched.
            initTable();
        }
        //判断是否有图片
        if (!TextUtils.isEmpty(notifyInfo.getImgUrl())) {
            // 存在图片
            iv_pic.setVisibility(View.VISIBLE);
            // Glide.with(this) ties the image load to this activity's lifecycle.
            GlideUtil.loadImage(Glide.with(this), notifyInfo.getImgUrl(), iv_pic);
        }
        // The read report is sent every time the detail opens; its callbacks change no state, so a
        // failed report leaves nothing visible to the user.
        ReadNoticeReq.Request request = new ReadNoticeReq.Request();
        request.setNoticeId(notifyInfo.getId());
        YYSmsSdk.getInstance().readNotice(mContext, request, new YYSmsResultListener<ReadNoticeRes.Response>() {
            @Override
            public void onSuccess(ReadNoticeRes.Response response) {
                response.isResult();
            }

            @Override
            public void onFalse(ReadNoticeRes.Response response) {
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    /**
     * A null or empty formData means the notice holds no bill yet, so only the load-more trigger
     * is shown; otherwise the table is drawn at once from formData.
     */
    private void initTable() {
        List<GetNoticeListRes.Response.DataBean.FormDataBean> formData = notifyInfo.getFormData();
        if (formData == null || formData.size() == 0) {
            //未获取账单
            tv_load_more.setVisibility(View.VISIBLE);
            tv_load_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, NotifyCenterDetailActivity.class);
                    // The bill request is keyed by the notice id together with its creation time.
                    GetMonthBillReq.Request request = new GetMonthBillReq.Request();
                    request.setNoticeId(notifyInfo.getId());
                    request.setCreateTime(notifyInfo.getCreateTime());
                    // Each tap sends a new request; the load-more text is hidden only after a
                    // successful result, so repeated taps before then send repeated requests.
                    YYSmsSdk.getInstance().getMonthBill(mContext, request, new YYSmsResultListener<GetMonthBillRes.Response>() {
                        @Override
                        public void onSuccess(GetMonthBillRes.Response response) {
                            boolean result = response.isResult();
                            if (result) {
                                // 获取账单成功
                                setResult(Activity.RESULT_OK, new Intent());
                                tv_load_more.setVisibility(View.GONE);
                                tv_table.setVisibility(View.VISIBLE);
                                // clearTableContents drops earlier rows, so a later successful
                                // load replaces the table rather than appending to it.
                                tv_table.clearTableContents().setHeader("计费项目", "账户扣费", "共享账户", "账单");
                                List<GetMonthBillRes.Response.DataBean> data = response.getData();
                                // The outer loop runs over the fixed labels, so row order is
                                // always SMS, voice, phone, total, whatever the order of the
                                // response data. Example: records with modes "9" and "0" give an
                                // SMS row from "0", zero rows for voice and phone, then the total
                                // row from "9".
                                for (String str : tableTittle) {
                                    boolean empty = true;
                                    // A label that matches several records gets one row per
                                    // record; a record whose mode maps to 未知 matches no label and
                                    // gets no row.
                                    for (GetMonthBillRes.Response.DataBean bean : data) {
                                        if (TextUtils.equals(str, translateMode(bean.getSendMode()))) {
                                            tv_table.addContent(str,
                                                    String.valueOf(bean.getTotalFee()) + "元",
                                                    String.valueOf(bean.getGroupFee()) + "元",
                                                    String.valueOf(bean.getTotalBill()) + "元");
                                            empty = false;
                                        }
                                    }
                                    // A label with no matching record still gets a row of zero
                                    // amounts, so the table always has at least four rows.
                                    if (empty) {
                                        tv_table.addContent(str, "0.0元",
                                                "0.0元",
                                                "0.0元");
                                    }
                                }
                                // Rows take effect on screen only once refreshTable is called
                                // after all additions.
                                tv_table.refreshTable();
                            } else {
                                // A false result, an onFalse response and an error all show the
                                // same toast and leave the load-more text visible, so the user can
                                // tap again.
                                UIUtils.showToastSafe("获取账单失败");
                            }
                        }

                        @Override
                        public void onFalse(GetMonthBillRes.Response response) {
                            UIUtils.showToastSafe("获取账单失败");
                        }

                        @Override
                        public void onError(String errorMsg) {
                            UIUtils.showToastSafe("获取账单失败");
                        }
                    });
                    // The end hook and click tracking run right after the request is dispatched,
                    // not when it completes.
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            //已获取账单
            tv_table.setVisibility(View.VISIBLE);
            tv_table.clearTableContents().setHeader("计费项目", "账户扣费", "共享账户", "账单");
            // Same row-building rules as the fetched-bill path, applied here to the form data
            // already in the notice.
            for (String str : tableTittle) {
                boolean empty = true;
                for (GetNoticeListRes.Response.DataBean.FormDataBean bean : formData) {
                    if (TextUtils.equals(str, translateMode(bean.getSendMode()))) {
                        tv_table.addContent(str,
                                String.valueOf(bean.getTotalFee()) + "元",
                                String.valueOf(bean.getGroupFee()) + "元",
                                String.valueOf(bean.getTotalBill()) + "元");
                        empty = false;
                    }
                }
                if (empty) {
                    tv_table.addContent(str, "0.0元",
                            "0.0元",
                            "0.0元");
                }
            }
            tv_table.refreshTable();
        }
    }

    /**
     * Maps a send-mode code to its label in tableTittle: "0" SMS, "1" voice, "4" phone, "9" total;
     * any other code gives 未知 (unknown), which matches no table label.
     */
    public String translateMode(String code) {
        switch (code) {
            case "0":
                return "短信";
            case "1":
                return "语音";
            case "4":
                return "电话";
            case "9":
                return "合计";
        }
        return "未知";
    }
}
