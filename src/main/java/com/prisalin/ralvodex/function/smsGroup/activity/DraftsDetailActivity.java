/*
 * Shows one saved SMS draft, lets the user swap its template and sends it again as a batch
 * message. The draft comes from the "draftInfo" intent extra. initData cuts an expand field out of
 * the prefixed content at an offset that depends on the business type, then shows the title, the
 * highlighted content and a phone list built from the draft's pipe-separated mobiles and
 * serialNos. Tapping the title opens MassNotificationActivity with request code 20, and a result
 * code 20 replaces title, type, field and content. The send button checks a per-type SharedPrefs
 * switch, rebuilds the text from the content view, posts it through sendRequest, and on success
 * returns result code 21 and finishes.
 */
package com.prisalin.ralvodex.function.smsGroup.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.smsGroup.adapter.PhoneNumAdapter2;
import com.prisalin.ralvodex.function.smsGroup.bean.DraftInfo;
import com.prisalin.ralvodex.function.smsGroup.bean.PhoneNum;
import com.prisalin.ralvodex.function.smsGroup.net.SendSmsByMobileReq;
import com.prisalin.ralvodex.function.smsGroup.net.SendSmsByMobileRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 规信通草稿箱具体消息
 */
public class DraftsDetailActivity extends BaseActivity {

    /**
     * Starts as the draft's type and is overwritten by the template picked in onActivityResult, so
     * later sends use the newly chosen type. Each switch on it handles only the three listed
     * values; any other value leaves the content empty and makes the send button do nothing.
     */
    private String businessType;// 业务类型：ser_deli:派件  ser_pick:取件  ser_pro:问题件
    /**
     * 模版标题
     */
    private String templateTitle;
    /**
     * 标题
     */
    private TextView titleView;
    /**
     * 内容
     */
    private TextView contentView;
    /**
     * 号码个数
     */
    private TextView phoneNumView;
    /**
     * 号码列表
     */
    private ListView phoneListView;
    /**
     * 号码列表集合数据
     */
    public List<PhoneNum> phoneNums = new ArrayList<>();
    /**
     * 适配器
     */
    private PhoneNumAdapter2 phoneAdapter;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 登陆用户信息
     */
    private UserInfo userInfo;
    /**
     * 拓展字段
     */
    private String expandField;
    /**
     * 右上角
     */
    private TextView topRightView;
    /**
     * Read once in init and never replaced. Its serialNos, mobiles, batchNo and remark go into the
     * send request unchanged, so the request uses the draft's own recipient strings, not the
     * phoneNums list.
     */
    private DraftInfo draftInfo;


    @Override
    protected void init() {
        super.init();
        this.setContentView(R.layout.activity_drafts_detail);
        // initData dereferences draftInfo without a prior null check, so the starting intent must
        // carry this extra.
        draftInfo = getIntent().getParcelableExtra("draftInfo");
    }

    /**
     * 初始化标题栏
     */
    @Override
    protected void initTopBar() {
        super.initTopBar();
        this.setActionBar(R.layout.common_top_bar);
        this.setTopTitleAndLeftAndRight("详情");
        // The right-hand label acts as the send button; initViews makes it visible and initData
        // attaches its click handler.
        this.setTopRightText("发送");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initViews() {
        super.initViews();
        this.titleView = (TextView) findViewById(R.id.tv_sms_title);
        this.contentView = (TextView) findViewById(R.id.tv_sms_content);
        this.phoneNumView = (TextView) findViewById(R.id.tv_phone_num);
        this.phoneListView = (ListView) findViewById(R.id.lv_phones);

        this.topRightView = (TextView) findViewById(R.id.tv_right);
        topRightView.setVisibility(View.VISIBLE);
        this.context = this;
        this.userInfo = CommonUtils2.getCurrentUser();

        // Runs after the findViewById calls because initData writes into these views and attaches
        // listeners to them.
        this.initData();
    }

    /**
     * 初始化数据
     */

    private void initData() {
        this.templateTitle = this.draftInfo.title;
        this.businessType = this.draftInfo.business_type;
        // The bracketed prefix is six characters long; sendSms strips exactly six characters
        // before sending, so the prefix never reaches the request.
        String content = "【示例速运】" + this.draftInfo.content;

        //截取拓展字段
        if (CommonUtils2.notNull(this.draftInfo.content) && 20 < content.length()) {
            // Each case cuts from a fixed offset up to the first marker character, and
            // setContentText uses the same offsets (20, 16, 13) for highlighting. The content must
            // contain the marker at or after the offset, otherwise substring throws.
            switch (businessType) {
                case "ser_deli":// 派件
                    // For example, if the first "小" is at index 25, expandField holds characters
                    // 20 to 24, five characters in all.
                    this.expandField = content.substring(20, content.indexOf("小"));
                    break;
                case "ser_pick":// 取件
                    this.expandField = content.substring(16, content.indexOf("请"));
                    break;
                case "ser_pro":// 问题件
                    this.expandField = content.substring(13, content.indexOf("未"));
                    break;
            }

        }
        // 标题
        this.titleView.setText(templateTitle);
        // 设置内容
        this.setContentText(content, businessType, this.expandField);

        if (CommonUtils2.notNull(this.draftInfo) && CommonUtils2.notNull(this.draftInfo.mobiles) && CommonUtils2.notNull(this.draftInfo.serialNos)) {
            // String.split drops trailing empty strings, so mobiles "111|222" with serialNos "5|"
            // give lengths 2 and 1. The length check then fails and the list stays empty.
            String[] phones = this.draftInfo.mobiles.split("\\|");
            String[] nums = this.draftInfo.serialNos.split("\\|");
            if (phones.length == nums.length) {
                for (int i = 0; i < phones.length; i++) {
                    PhoneNum p = new PhoneNum();
                    p.setPhoneNum(phones[i]);
                    // A blank serial becomes -1, which getGoodNumsText turns back into an empty
                    // slot when the lists are passed on.
                    p.setGoodNum(CommonUtils2.notNull(nums[i].trim()) ? Integer.valueOf(nums[i]) : -1);
                    this.phoneNums.add(p);
                }
            }
        }
        this.phoneNumView.setText("号码列表(" + phoneNums.size() + ")");
        this.phoneAdapter = new PhoneNumAdapter2(this, phoneNums);
        this.phoneListView.setAdapter(this.phoneAdapter);

        this.phoneAdapter.notifyDataSetChanged();

        this.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent intent = new Intent(context, MassNotificationActivity.class);
                intent.putExtra("isDraftsDetail", true);
                intent.putExtra("draftInfo", draftInfo);
                intent.putExtra("phones", getPhonesText());
                intent.putExtra("nums", getGoodNumsText());
                // Request code 20 is the only one onActivityResult handles.
                startActivityForResult(intent, 20);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        topRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Each switch defaults to false when the preference was never stored, so sending
                // is refused until it is set.
                boolean isSendOn = SharedPrefs.getInstance().getBooleanValue("is_send_batch", false);
                boolean isPickOn = SharedPrefs.getInstance().getBooleanValue("is_pickup_batch", false);
                boolean isProblemOn = SharedPrefs.getInstance().getBooleanValue("is_problem_batch", false);
                switch (businessType) {
                    case "ser_deli":// 派件
                        if (isSendOn) {
                            sendSms();
                        } else {
                            ToastUtils.showToastSafe("您的群发短信（派件预告）功能已被关闭，请联系网点公司");
                        }
                        break;
                    case "ser_pick":// 取件
                        if (isPickOn) {
                            sendSms();
                        } else {
                            ToastUtils.showToastSafe("您的群发短信（取件）功能已被关闭，请联系网点公司");
                        }
                        break;
                    case "ser_pro":// 问题件
                        if (isProblemOn) {
                            sendSms();
                        } else {
                            ToastUtils.showToastSafe("您的群发短信（问题件）功能已被关闭，请联系网点公司");
                        }
                        break;
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * 群发短信（发送接口）
     */
    private final HttpTask2<SendSmsByMobileReq, SendSmsByMobileRes> sendRequest = new HttpTask2<SendSmsByMobileReq, SendSmsByMobileRes>(this) {

        // Returning false means no loading indicator is shown while the send request runs.
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(SendSmsByMobileReq request, SendSmsByMobileRes response) {
            // If isSuccess is false, nothing is shown and the screen stays open.
            if (response.isSuccess()) {
                SendSmsByMobileRes.SendSmsByMobileResBean body = response.getBody();
                if (CommonUtils2.notNull(body) && body.isResult()) {
                    ToastUtils.showToastSafe("发送信息成功");
                    Intent intent1 = new Intent(context, DraftsActivity.class);
                    intent1.putExtra("isSended", true);
                    // Result code 21 with isSended=true tells the caller that the draft went out;
                    // the Intent's target class only serves as a carrier here.
                    setResult(21, intent1);
                    DraftsDetailActivity.this.finish();
                } else {
                    // Shows the server's remark when the body has one, and a fixed fallback
                    // otherwise, including when the body is null.
                    ToastUtils.showToastSafe(CommonUtils2.notNull(body) && CommonUtils2.notNull(body.getRemark()) ? body.getRemark() : "没有数据");
                }
            }
        }

        @Override
        public void onFalseMsg(SendSmsByMobileReq request, SendSmsByMobileRes response) {
            // Transport failures and error responses produce the same toast, and the screen stays
            // open so the user can retry.
            ToastUtils.showToastSafe(UiMessages.networkError);
        }

        @Override
        public void onErrorMsg(SendSmsByMobileReq request) {
            ToastUtils.showToastSafe(UiMessages.networkError);
        }
    };

    /**
     * 处理list数据为String，方便传输
     */
    private String getPhonesText() {
        // Joins the numbers with "|" and no trailing separator, mirroring the split in initData.
        // An empty list gives "".
        StringBuffer phones = new StringBuffer();
        for (int i = 0; i < phoneNums.size(); i++) {
            phones.append(phoneNums.get(i).getPhoneNum());
            if (i != phoneNums.size() - 1) {
                phones.append("|");
            }
        }
        return phones.toString();
    }

    private String getGoodNumsText() {
        StringBuffer nums = new StringBuffer();
        for (int i = 0; i < phoneNums.size(); i++) {
            // -1 is written as an empty slot, so three entries with serials 5, -1, 7 become
            // "5||7".
            nums.append((-1 == phoneNums.get(i).getGoodNum()) ? "" : phoneNums.get(i).getGoodNum());
            if (i != phoneNums.size() - 1) {
                nums.append("|");
            }
        }
        return nums.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 20 from request 20 changes state; any other pair is ignored.
        switch (requestCode) {
            case 20://群发短信
                switch (resultCode) {
                    case 20:
                        if (CommonUtils2.notNull(data)) {
                            // The title, type and field are kept in fields so that sendSms and the
                            // wrap listener use the new template's values.
                            this.templateTitle = data.getStringExtra("selTempleTitle");
                            this.businessType = data.getStringExtra("selBusinessType");
                            this.expandField = data.getStringExtra("selExpandField1");

                            this.titleView.setText(data.getStringExtra("selTempleTitle"));
                            this.setContentText(data.getStringExtra("selTempleContent"), businessType, expandField);
                        } else {
                            ToastUtils.showToastDebug("选择的短信模版为空");
                        }
                        break;
                }
                break;
        }
    }

    /**
     * 群发短信（发送接口）
     */
    private void sendSms() {
        //改变短信模板
        String text = contentView.getText().toString();
        String content = "";
        // Works on the text as displayed, so the field is usually already filled in and replace
        // changes nothing. Line breaks inserted by wrapTextToWidth are part of the view text and
        // go into the content. The first six characters are then cut off to remove the prefix.
        switch (this.businessType) {
            case "ser_deli":// 派件
                content = text.replace("${sendTime}", this.expandField);
                break;
            case "ser_pick":// 取件
                // Reverses setContentText's display substitution, putting the "#########"
                // placeholder back between the empty brackets.
                content = text.replace("${sendPlace}", this.expandField).replaceAll("【】", "【#########】");
                break;
            case "ser_pro":// 问题件
                content = text.replace("${failedReason}", this.expandField);
                break;
        }

        //去掉短信前缀
        content = CommonUtils2.notNull(content) ? content.substring(6, content.length()) : content;

        SendSmsByMobileReq req = new SendSmsByMobileReq();
        // Credentials and identity fields come from the logged-in user fetched in initViews; the
        // recipients are the draft's original strings.
        req.setData(new SendSmsByMobileReq.SendSmsByMobileReqBean("1.0", userInfo.getDev1(), userInfo.getCompany(), userInfo.getEmpid(),
                userInfo.getPass(), userInfo.getMobile(), this.businessType, this.templateTitle, "sms", content,
                this.draftInfo.serialNos, this.draftInfo.mobiles, "", "2", this.draftInfo.batchNo, this.draftInfo.remark));

        sendRequest.sendPostStringAsyncRequest("C227", req, true);
    }

    /**
     * 将拓展字段填入短信模版并高亮显示
     *
     * @param content           通知内容
     * @param businessType      业务类型：ser_deli:派件  ser_pick:取件  ser_pro:问题件
     * @param editContextSource 拓展字段
     */
    private void setContentText(String content, String businessType, String editContextSource) {
        String editContext = "";
        int index = 0;
        // The offset set here must match the one initData used to cut the field, because the
        // offset and the field's length are what changeTextColor receives for the colored span.
        switch (businessType) {
            case "ser_deli":// 派件
                editContext = content.replace("${sendTime}", editContextSource);
                index = 20;
                break;
            case "ser_pick":// 取件
                // The opposite of sendSms: the stored placeholder is shown as empty brackets.
                editContext = content.replace("${sendPlace}", editContextSource).replaceAll("【#########】", "【】");
                index = 16;
                break;
            case "ser_pro":// 问题件
                editContext = content.replace("${failedReason}", editContextSource);
                index = 13;
                break;
        }
        // An unmatched business type leaves editContext empty, so the view is left unchanged and
        // no wrap listener is added.
        if (CommonUtils2.notNull(editContext)) {
            this.contentView.setText(StringUtils2.changeTextColor(editContext, index, editContextSource.length(), "#fc9026"));
            // Each call registers a fresh listener, and that listener calls back into this method
            // once the view has a measured width.
            this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new TextWrapListener());
        }
    }

    /**
     * 布局完成后按控件宽度重新换行内容
     */
    private class TextWrapListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            // The listener removes itself first so it fires only once; the setContentText call
            // below registers a new one.
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // Wrapping needs the laid-out width, which is why it happens here and not when the
            // text is first set.
            String text = wrapTextToWidth(contentView);
            if (!TextUtils.isEmpty(text)) {
                // An empty result is skipped, so empty content is never re-set.
                setContentText(text, businessType, expandField);
            }
        }
    }

    /**
     * 按控件可用宽度插入换行符
     */
    private String wrapTextToWidth(TextView textView) {
        String text = textView.getText().toString();
        Paint paint = textView.getPaint();
        // Only the width inside the horizontal padding is used for text.
        float width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        // Carriage returns are dropped and existing line breaks are kept as paragraph boundaries.
        String[] paragraphs = text.replaceAll("\r", "").split("\n");
        StringBuilder result = new StringBuilder();
        for (String paragraph : paragraphs) {
            // A paragraph that fits is copied whole; only longer ones are broken character by
            // character.
            if (paint.measureText(paragraph) <= width) {
                result.append(paragraph);
            } else {
                float measureText = 0;
                for (int i = 0; i != paragraph.length(); i++) {
                    char c = paragraph.charAt(i);
                    measureText += paint.measureText(String.valueOf(c));
                    if (measureText <= width) {
                        result.append(c);
                    } else {
                        result.append("\n");
                        measureText = 0;
                        // Stepping back one index retries the overflowing character on the new
                        // line. With width 100 and each character 30 wide, "abcd" reaches 120 at
                        // "d", so a break goes in before it and the result is "abc\nd".
                        i--;
                    }
                }
            }
            // A newline closes every paragraph, including the last.
            result.append("\n");
        }
        // The final newline is removed unless the source ended with one. For empty text, split
        // gives one empty paragraph, the result "\n" is trimmed to "", and the listener skips it.
        if (!text.endsWith("\n")) {
            result.deleteCharAt(result.length() - 1);
        }
        return result.toString();
    }
}
