/*
 * Shows the details of one bulk SMS send record, passed in through the intent: the message text
 * with one highlighted field, and a list of per-number rows. init reads the current user and the
 * record, and initView binds the views and the adapter and then requests the detail rows. The
 * response callback fills the list, sets the title and builds the message text. The highlighted
 * field is cut out of the message by business type. After layout, the text is rewrapped by
 * measured width and rebuilt until the wrapped text stops changing.
 */
package gm.prisalin.com.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.TextView;

import gm.prisalin.com.R;
import gm.prisalin.com.adapter.PhoneNumAdapter;
import gm.prisalin.com.base.BaseActivity;
import gm.prisalin.com.db.UserInfo;
import gm.prisalin.com.net.MassRecordDetailReq;
import gm.prisalin.com.net.MassRecordDetailRes;
import gm.prisalin.com.net.MassRecordRes;
import gm.prisalin.com.okhttp.HttpTask;
import gm.prisalin.com.utils.GmCommonUtil;
import gm.prisalin.com.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GmMassRecordDetailActivity extends BaseActivity {
    private ListView lv_phones;
    private TextView tv_title_content;
    private TextView tv_sms_title;
    private List<MassRecordDetailRes.MassRecordDetailResBean.DataBean.RowsBean> mRowsBeen;
    private int position2 = -1;
    private MassRecordRes.MassRecordResponse.DataBean.RowsBean model;
    private PhoneNumAdapter adapter;
    /**
     * Text cut out of the message for the highlight; set in the response callback and reused by
     * the layout listener whenever the text is rebuilt.
     */
    private String mExpandField1;
    /**
     * Kept in a field so the layout listener can rebuild the text with the same placeholder and
     * offset rules.
     */
    private String business_type;
    private UserInfo userInfo;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.gm_activity_mass_record_detail);
        userInfo = GmCommonUtil.getCurrentUser();
        Intent inten = getIntent();
        // Put here by GmMassRecordFragment from the tapped row; the adapter and the request both
        // read it, and the request needs its batch number.
        model = (MassRecordRes.MassRecordResponse.DataBean.RowsBean) inten.getSerializableExtra("model");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.gm_common_top_bar);
        setTopTitleAndLeftAndRight("详情");
    }

    @Override
    protected void initView() {
        super.initView();
        mRowsBeen = new ArrayList<>();
        tv_sms_title = (TextView) findViewById(R.id.tv_sms_title);
        tv_title_content = (TextView) findViewById(R.id.tv_title_content);
        lv_phones = (ListView) findViewById(R.id.lv_phones);
        // The adapter gets the user and the record now; its rows arrive later from the response.
        adapter = new PhoneNumAdapter(this, userInfo, model);
        lv_phones.setAdapter(adapter);
        // Sent last, once the views are bound, because the response callback writes into both text
        // views and the adapter.
        getMassRecordDetail();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void getMassRecordDetail() {
        MassRecordDetailReq body = new MassRecordDetailReq();
        // Only this single request is made for the batch; this screen has no paging or refresh.
        MassRecordDetailReq.MassRecordDetailReqBean reqBean = new MassRecordDetailReq.MassRecordDetailReqBean(userInfo.getMobile(), userInfo.getCompany(), userInfo.getEmpid(), model.getBatchno(), "sms", 1, 1000, "result", "asc");
        body.setData(reqBean);
        getDetailTask.sendPostStringAsyncRequest("yundabm.notify.ywygetsenddetail", body, true, "V2.5");

    }

    private final HttpTask<MassRecordDetailReq, MassRecordDetailRes> getDetailTask = new HttpTask<MassRecordDetailReq, MassRecordDetailRes>(GmMassRecordDetailActivity.this) {
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(MassRecordDetailReq request, MassRecordDetailRes response) {
            if (GmCommonUtil.notNull(response.getBody())) {
                MassRecordDetailRes.MassRecordDetailResBean nRp = response.getBody();
                if (GmCommonUtil.notNull(nRp.getData())) {
                    MassRecordDetailRes.MassRecordDetailResBean.DataBean bean = nRp.getData();
                    // The list is updated before the empty check, so an empty result clears it
                    // while the title and message text stay unset.
                    adapter.setData(bean.getRows());

                    if (bean.getRows() == null || bean.getRows().size() == 0) {
                        return;
                    }

                    if (model == null) {
                        return;
                    }
                    //先加载内容
                    tv_sms_title.setText(model.getTitle());
                    business_type = model.getBusiness_type();
                    if (business_type == null) {
                        return;
                    }
                    mExpandField1 = "";
                    //业务类型 ser_deli：${sendTime}；ser_pro：${failedReason}；ser_pick：${sendPlace}
                    String msgModel = "【某某物流】" + model.getContent();
                    if (GmCommonUtil.notNull(model.getContent()) && 20 < msgModel.length()) {
                        // Each business type has its own start offset and end marker, the same
                        // offset that initContent later uses to place the highlight.
                        switch (business_type) {
                            case "ser_deli":
                                mExpandField1 = textBetween(msgModel, 20, "小");
                                break;
                            case "ser_pro":
                                mExpandField1 = textBetween(msgModel, 13, "未");
                                break;
                            case "ser_pick":
                                mExpandField1 = textBetween(msgModel, 16, "请");
                                break;
                        }

                    }
                    // Other business types, short content and a missing marker leave
                    // mExpandField1 empty.
                    initContent(msgModel, business_type, mExpandField1);
                }
            }
        }

        @Override
        public void onFalseMsg(MassRecordDetailReq request, MassRecordDetailRes response) {
            super.onFalseMsg(request, response);
        }

        @Override
        public void onErrorMsg(MassRecordDetailReq request) {
            super.onErrorMsg(request);
        }
    };

    /**
     * Returns msg from start up to the first occurrence of marker. It returns an empty string when
     * the marker is absent (indexOf gives -1) or lies before start, which also keeps substring
     * from throwing. Example: start 20 with the marker at index 26 gives the six characters at
     * indices 20 to 25; a marker at index 10 gives an empty string.
     */
    private static String textBetween(String msg, int start, String marker) {
        int end = msg.indexOf(marker);
        return end < start ? "" : msg.substring(start, end);
    }

    private void sortMassRecord(MassRecordDetailRes.MassRecordDetailResBean.DataBean bean) {
        for (int i = 0; i < bean.getRows().size(); i++) {
            MassRecordDetailRes.MassRecordDetailResBean.DataBean.RowsBean rowsBean = bean.getRows().get(i);
            int status = rowsBean.getStatus();
            if (i == 0) {
                switch (status) {
                    case 2:
                        position2 = 0;
                        break;
                }
                mRowsBeen.add(rowsBean);
            } else {
                switch (status) {
                    case 0://插在最前
                        mRowsBeen.add(0, rowsBean);//在第一个位置插入对象
                        ++position2;
                        break;
                    case 1://直接add
                        mRowsBeen.add(rowsBean);
                        break;
                    case 2:
                        if (-1 < position2) {//插在position2之后
                            mRowsBeen.add(++position2, rowsBean);
                        }
                        break;
                }
            }
        }
        adapter.setData(mRowsBeen);
    }

    /**
     * 替换内容中的占位符并高亮扩展字段
     *
     * @param content
     * @param business_type
     * @param mExpandField1
     */
    private void initContent(String content, String business_type, String mExpandField1) {


        String result = "";
        int startIndex = 0;
        // Only the placeholder for the matching business type is replaced; an unknown type leaves
        // result empty and startIndex at 0.
        switch (business_type) {
            case "ser_deli":
                result = content.replace("${sendTime}", mExpandField1);
                startIndex = 20;
                break;
            case "ser_pick":
                result = content.replace("${sendPlace}", mExpandField1).replaceAll("【#########】", "【】");
                startIndex = 16;
                break;
            case "ser_pro"://失败原因
                result = content.replace("${failedReason}", mExpandField1);
                startIndex = 13;
                break;
        }

        // The highlight start is capped at the text length, so a 10-character result with
        // startIndex 13 starts the highlight at 10; an empty field gives a zero-length highlight.
        tv_title_content.setText(
                StringUtils.changeTextColor(result, Math.min(startIndex, result.length()), mExpandField1.length(), "#fc9026"));

        // A new listener is added on every call, and each one removes itself on its first layout
        // pass, so the rewrap runs once for each text that is set.
        tv_title_content.getViewTreeObserver().addOnGlobalLayoutListener(new OnTvGlobalLayoutListener());


    }

    /**
     * Runs once the text view is laid out and its width is known. It rewraps the text, and if
     * wrapping changed it, it passes the wrapped text to initContent. That call sets the text and
     * adds another listener, so the cycle repeats until autoSplitText returns the shown text
     * unchanged or returns empty.
     */
    private class OnTvGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
    {

        @Override
        public void onGlobalLayout()
        {

            // Removed first so this listener fires at most once; otherwise every later layout pass
            // would rerun the rewrap.
            tv_title_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            String result=autoSplitText(tv_title_content);
            if(!TextUtils.isEmpty(result) && !result.equals(tv_title_content.getText().toString()))
            {
                initContent(result, business_type, mExpandField1);
            }

        }
    }

    /**
     * 重新计算每行字符显示
     *
     * @param tv
     * @return
     */
    private String autoSplitText(final TextView tv) {
        final String rawText = tv.getText().toString(); //原始文本
        final Paint tvPaint = tv.getPaint(); //paint，包含字体等信息
        // Width inside the padding. Before measurement it is zero or less, and then every
        // character overflows and lands on its own line; this is why the method runs from a layout
        // listener.
        final float tvWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight(); //控件可用宽度

        //将原始文本按行拆分
        String[] rawTextLines = rawText.replaceAll("\r", "").split("\n");
        StringBuilder sbNewText = new StringBuilder();
        for (String rawTextLine : rawTextLines) {
            if (tvPaint.measureText(rawTextLine) <= tvWidth) {
                //如果整行宽度在控件可用宽度之内，就不处理了
                sbNewText.append(rawTextLine);
            } else {
                //如果整行宽度超过控件可用宽度，则按字符测量，在超过可用宽度的前一个字符处手动换行
                float lineWidth = 0;
                for (int cnt = 0; cnt != rawTextLine.length(); ++cnt) {
                    char ch = rawTextLine.charAt(cnt);
                    float charWidth = tvPaint.measureText(String.valueOf(ch));
                    lineWidth += charWidth;
                    // The second test places a character at the start of a line even when that
                    // character alone is wider than the view; without it the loop would insert
                    // newlines forever.
                    if (lineWidth <= tvWidth || lineWidth == charWidth) {
                        sbNewText.append(ch);
                    } else {
                        sbNewText.append("\n");
                        lineWidth = 0;
                        // Steps back so the overflowing character is measured again as the first
                        // character of the new, zero-width line.
                        --cnt;
                    }
                }
            }
            // Every source line gets a trailing newline, so empty input becomes a single newline
            // at this point.
            sbNewText.append("\n");
        }

        //把结尾多余的\n去掉
        if (!rawText.endsWith("\n")) {
            sbNewText.deleteCharAt(sbNewText.length() - 1);
        }
        return sbNewText.toString();
    }


}
