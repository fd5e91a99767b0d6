/*
 * Lets the user pick an SMS template and, when opened from the group-send flow, send it to a list
 * of recipients. init reads from the intent the recipient phones, the matching item numbers,
 * homeIn, prestoreId and the fromSmsGroups flag. initView and initData use that flag to decide
 * whether the send button is shown and whether list items can be selected. The template list
 * reloads on every resume, and a tap selects an approved template in the adapter. The send button
 * builds one personalised message per recipient from that template and posts them all in a single
 * request, and a successful send closes the screen.
 */
package gm.prisalin.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import gm.prisalin.com.R;
import gm.prisalin.com.adapter.SmsTemAdapter;
import gm.prisalin.com.base.BaseActivity;
import gm.prisalin.com.constant.ToastTip;
import gm.prisalin.com.db.UserInfo;
import gm.prisalin.com.http.GetYwySelfTemReq;
import gm.prisalin.com.http.GetYwySelfTemRes;
import gm.prisalin.com.http.SendSmsReq;
import gm.prisalin.com.http.SendSmsRes;
import gm.prisalin.com.okhttp.HttpTask;
import gm.prisalin.com.utils.DateFormatUtils;
import gm.prisalin.com.utils.GmCommonUtil;
import gm.prisalin.com.utils.StringUtils;
import gm.prisalin.com.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class GmMassNotificationActivity extends BaseActivity {
    private Button btn_send;
    private ListView lv_sms;
    private SmsTemAdapter mSmsTemAdapt;
    /**
     * phones and nums are parallel "|"-separated lists: the j-th phone receives the template
     * filled with the j-th number.
     */
    private String phones = "", nums = "";
    private UserInfo mCurrentUser;
    private boolean isFromSmsGroups;// 是否是从群发短信进入的
    private TextView tv_choose_text;
    private String homeIn;
    private String prestoreId;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.gm_activity_mass_notification);
        mCurrentUser = GmCommonUtil.getCurrentUser();


        // These extras must be read here, before initView runs, because initView builds the send
        // button label from phones and branches on isFromSmsGroups.
        phones = getIntent().getStringExtra("phones");
        nums = getIntent().getStringExtra("nums");
        homeIn = getIntent().getStringExtra("homeIn");
        prestoreId = getIntent().getStringExtra("prestoreId");
        isFromSmsGroups = getIntent().getBooleanExtra("fromSmsGroups", false);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.gm_common_top_bar);
        setTopTitleAndLeftAndRight("选择模板");
        setTopRightText("新建模板");
        // Opens template creation; the new template shows up because this screen reloads its list
        // when it resumes.
        mTopRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent intent = new Intent(GmMassNotificationActivity.this, GmCreateSmsTempActivity.class);
                startActivity(intent);

                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        lv_sms = (ListView) findViewById(R.id.lv_sms);
        btn_send = (Button) findViewById(R.id.btn_send);
        tv_choose_text = (TextView) findViewById(R.id.tv_choose_text);
        if (isFromSmsGroups) {
            btn_send.setVisibility(View.VISIBLE);
            // The number shown in the button label is one more than StringUtils.occurTimes(phones,
            // "|").
            String text = getResources().getString(R.string.sms_list_send, StringUtils.occurTimes(phones, "|") + 1);
            btn_send.setText(text);
            setTopTitleAndLeftAndRight("选择模板");
        } else {
            // Outside the group-send flow nothing is sent from here, so both the send button and
            // the choose hint are hidden.
            btn_send.setVisibility(View.GONE);
            setTopTitleAndLeftAndRight("群发短信模板");
            tv_choose_text.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData uses lv_sms and btn_send, so it can only run after super.onCreate has returned
        // with the views bound.
        initData();
    }

    private void initData() {
        mSmsTemAdapt = new SmsTemAdapter(GmMassNotificationActivity.this);
        lv_sms.setAdapter(mSmsTemAdapt);

        // Selection is possible only in the group-send flow; in browse mode no item listener is
        // attached and taps on items do nothing here.
        if (isFromSmsGroups) {
            lv_sms.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NBSEventTraceEngine.onItemClickEnter(view, position, this);
                    GetYwySelfTemRes.GetYwySelfTemResBean.DataBean dataBean = (GetYwySelfTemRes.GetYwySelfTemResBean.DataBean) mSmsTemAdapt.getItem(position);
                    // Templates of type "other" with auditing status "0" or "2" are rejected with
                    // a toast and leave the current selection unchanged. Any other template
                    // becomes the selection and enables the send button with an orange background.
                    if (TextUtils.equals(dataBean.getTemplateType(), "other") && TextUtils.equals(dataBean.getAuditingStatus(), "0")) {//审核不通过,不可选中
                        UIUtils.showToastSafe("审核不通过 模板，不可使用");
                    } else if (TextUtils.equals(dataBean.getTemplateType(), "other") && TextUtils.equals(dataBean.getAuditingStatus(), "2")) {//待审核,不可选中
                        UIUtils.showToastSafe("待审核 模板，不可使用");
                    } else {
                        mSmsTemAdapt.setClickPosition(position);
                        btn_send.setBackground(getResources().getDrawable(R.drawable.btn_bg_orange));
                        btn_send.setClickable(true);
                    }
                    NBSEventTraceEngine.onItemClickExit();
                }
            });
        }

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // A click position of -1 means no template has been selected yet. The trace exit
                // is called before returning so that enter and exit stay paired.
                if (-1 == mSmsTemAdapt.getClickPosition()) {
                    UIUtils.showToastSafe("请选中短信模板后再发送");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                sendSmsByMobileHttpReq();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than once in onCreate picks up templates created in
        // GmCreateSmsTempActivity after the user returns.
        getSmsTemplateHttpReq();
    }

    /**
     * 短信模板
     */
    public void getSmsTemplateHttpReq() {
        GetYwySelfTemReq req = new GetYwySelfTemReq();
        req.setData(new GetYwySelfTemReq.GetYwySelfTemReqBean(mCurrentUser.getMobile(), mCurrentUser.getAppid(), "1", "50", "create_time", "desc"));
        mGetSmsTemplateTask.sendPostStringAsyncRequest("yundabm.smssdk.getsmstemplate", req, true, GmCommonUtil.httpVersion);
    }

    private final HttpTask mGetSmsTemplateTask = new HttpTask<GetYwySelfTemReq, GetYwySelfTemRes>(this) {
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(GetYwySelfTemReq req, GetYwySelfTemRes res) {
            GetYwySelfTemRes.GetYwySelfTemResBean body = res.getBody();
            // A null body or false result, a null data list, a network error and a false response
            // each end in a different toast. Only non-null data replaces the adapter contents.
            if (GmCommonUtil.notNull(body) && body.isResult()) {
                List<GetYwySelfTemRes.GetYwySelfTemResBean.DataBean> data = body.getData();
                if (GmCommonUtil.notNull(data)) {
                    mSmsTemAdapt.setData(data);
                    mSmsTemAdapt.notifyDataSetChanged();
                } else {
                    UIUtils.showToastSafe("当前没有短信模板，请新建模板！");
                }
            } else {
                UIUtils.showToastSafe("获取业务员短信模板列表请求失败!");
            }
        }

        @Override
        public void onErrorMsg(GetYwySelfTemReq req) {
            UIUtils.showToastSafe(ToastTip.NETWORK_ERROR);
        }

        @Override
        public void onFalseMsg(GetYwySelfTemReq req, GetYwySelfTemRes res) {
            UIUtils.showToastSafe(StringUtils.isEmpty(res.getMsg()) ? "请求错误" : res.getMsg());
        }
    };

    /**
     * 群发短信
     */
    private void sendSmsByMobileHttpReq() {
        // The send time is formatted as yyyyMMddHHmmss and passed with the request.
        String format = DateFormatUtils.getStringByFormat(System.currentTimeMillis(), "yyyyMMddHHmmss");
        SendSmsReq req = new SendSmsReq();
        List<SendSmsReq.SendSmsReqBean.ReqBean> beanList = new ArrayList<>();
        if ((!StringUtils.isEmpty(phones) || !StringUtils.isEmpty(nums))) {
            // split takes a regular expression, so the pipe must be escaped. An unescaped "|"
            // matches the empty string and would split between every character; escaped, "p1|p2"
            // gives ["p1", "p2"].
            String[] split = phones.split("\\" + "|");
            String[] s = nums.split("\\" + "|");
            // Recipients are built only when both lists have the same length. Otherwise beanList
            // stays empty and the request is still posted with no entries.
            if (split.length == s.length) {
                for (int j = 0; j < split.length; j++) {
                    SendSmsReq.SendSmsReqBean.ReqBean reqChild = new SendSmsReq.SendSmsReqBean.ReqBean();

                    if (j < s.length) {
                        reqChild.setArtno(s[j]);
                    }
                    // The template is read from the selected adapter position for each recipient;
                    // the send button handler ensures that position is not -1 before this runs.
                    GetYwySelfTemRes.GetYwySelfTemResBean.DataBean dataBean = (GetYwySelfTemRes.GetYwySelfTemResBean.DataBean) mSmsTemAdapt.getItem(mSmsTemAdapt.getClickPosition());
                    String tembe = dataBean.getTemplateContent();
                    // For a blank or single-space number, the phrase "货号为【】，" and the {货号**}
                    // placeholder are removed first, so the message carries no empty item-number
                    // text.
                    if (TextUtils.equals(s[j], " ") || TextUtils.isEmpty(s[j])) {//空运单的时候 去掉运单号
                        tembe = tembe.replace("货号为【】，", "");
                        tembe = tembe.replaceAll("\\{货号\\*\\*\\}", "");
                    }
                    // Any remaining 【】 and {货号**} are then replaced by the number; for example,
                    // number "A12" turns "货号为【】，" into "货号为A12，".
                    String tem = tembe.replace("【】", s[j]);
                    tem = tem.replaceAll("\\{货号\\*\\*\\}", s[j]);
                    // The first six characters of the filled text are dropped before sending, so a
                    // 20-character text sends characters 6 to 19.
                    reqChild.setContent(tem.substring(6, tem.length()));//去掉开头的6个字符
                    reqChild.setReceiverMobile(split[j]);
                    beanList.add(reqChild);
                }
            }
        }


        // The sender fields come from the user read in init. homeIn and prestoreId are passed
        // through exactly as received from the intent and may be null.
        req.setData(new SendSmsReq.SendSmsReqBean(mCurrentUser.getCompany(), mCurrentUser.getEmpid(),
                mCurrentUser.getMobile(), mCurrentUser.getAppid(), format, homeIn, prestoreId, beanList));
        mSendSmsByMobileTask.sendPostStringAsyncRequest("yundabm.smssdk.sendsms", req, true, GmCommonUtil.httpVersion);
    }

    private final HttpTask mSendSmsByMobileTask = new HttpTask<SendSmsReq, SendSmsRes>(this) {
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(SendSmsReq req, SendSmsRes res) {
            // The screen closes only when the response succeeds, has a body, and that body's
            // result is true. Every other outcome shows "发送失败" and keeps the screen open so the
            // user can send again.
            if (res.isSuccess()) {
                if (res.getBody() != null) {
                    if (res.getBody().isResult()) {
                        UIUtils.showToastSafe("发送成功");
                        finish();
                    } else {
                        UIUtils.showToastSafe("发送失败");
                    }
                } else {
                    UIUtils.showToastSafe("发送失败");
                }
            } else {
                UIUtils.showToastSafe("发送失败");
            }
        }

        // Both failure callbacks run the HttpTask default handling first and then show the same
        // failure toast.
        @Override
        public void onFalseMsg(SendSmsReq req, SendSmsRes res) {
            super.onFalseMsg(req, res);
            UIUtils.showToastSafe("发送失败");
        }

        @Override
        public void onErrorMsg(SendSmsReq req) {
            super.onErrorMsg(req);
            UIUtils.showToastSafe("发送失败");
        }
    };


}
