/*
 * Lets the user edit the service-area text of a card passed in the intent extra "data", with a
 * live character count. On submit, a short-pool thread loads the shielded words and checks the
 * text; the UI thread then either marks matches in red or sends the update request, stores the
 * text in preferences under the card's mobile and closes with RESULT_OK. Back press asks for
 * confirmation when the text differs from the original, and onDestroy closes the word database.
 */
package com.prisalin.ralvodex.function.namecard.activity;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.validate.PreferenceUtils;
import com.prisalin.ralvodex.common.validate.ShieldWordsDbHelper;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.manager.ThreadPoolManager;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.function.namecard.net.GetNameCardRes;
import com.prisalin.ralvodex.function.namecard.net.UpdateNameCardReq;
import com.prisalin.ralvodex.function.namecard.net.UpdateNameCardRes;

import java.util.List;

@NBSInstrumented
public class InputServiceRangeActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    private EditText contentEdit;
    private TextView tipView;
    private GetNameCardRes.Response.Data cardData;
    /**
     * Shows no loading indicator and ignores the reply; the screen closes right after the request
     * is sent in onClick.
     */
    private final HttpTask2 updateHelper = new HttpTask2<UpdateNameCardReq, UpdateNameCardRes>(this) {

        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(UpdateNameCardReq req, UpdateNameCardRes res) {

        }
    };
    private ShieldWordsDbHelper wordDao;

    @Override
    protected void init() {
        super.init();

        // cardData must be non-null here, since initViews, onClick and onBackPressed all
        // dereference it without a check.
        cardData = getIntent().getParcelableExtra("data");
        wordDao = new ShieldWordsDbHelper(this.context);

        setContentView(R.layout.activity_input_service_range);

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("服务范围");
    }

    @Override
    protected void initViews() {
        super.initViews();
        tipView = (TextView) this.findViewById(R.id.tv_tip);
        contentEdit = (EditText) this.findViewById(R.id.et_context);
        // The watcher is added before setText, so setting the stored text also fires onTextChanged
        // and the counter shows its length at once.
        contentEdit.addTextChangedListener(this);
        this.findViewById(R.id.btn_submit).setOnClickListener(this);
        contentEdit.setText(cardData.getService_area());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Counts every character, including spaces and line breaks; e.g. 12 characters show
        // 12/168. The 168 here is only label text.
        tipView.setText(String.format("%d/168", s.length()));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_submit:
                // Check the text against the shielded words off the UI thread
                ThreadPoolManager.getShortPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Loads all shielded words from the database on each tap; matcherString
                        // uses them to build a copy of the current text with matches coloured red.
                        List<String> data = wordDao.queryAll();
                        final SpannableString spanStr = CommonUtils2.matcherString(Color.RED, contentEdit.getText()
                                .toString(), data);
                        // The existence check uses the trimmed text while the highlighted copy
                        // uses the untrimmed text, so leading and trailing spaces are ignored only
                        // by this check.
                        final boolean exists = wordDao.isExists(contentEdit.getText().toString().trim());
                        // View updates and the request run on the UI thread, so both results are
                        // captured as final locals and handed back here.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (exists) {
                                    contentEdit.setText(spanStr);
                                    ToastUtils.showToastSafe("含有敏感内容");
                                } else {
                                    // The success toast is shown before the request goes out and
                                    // does not depend on the reply.
                                    ToastUtils.showToastSafe("修改成功");
                                    UpdateNameCardReq updateNameCardReq = new UpdateNameCardReq();
                                    UpdateNameCardReq.Request request = new UpdateNameCardReq.Request();
                                    request.setUser(cardData.getUser());
                                    request.setName(cardData.getName());
                                    request.setMobile(cardData.getMobile());
                                    request.setHead_url(cardData.getHead_url());
                                    request.setCompany(cardData.getCompany());
                                    request.setCompany_name(cardData.getCompany_name());
                                    // Only service_area comes from the edit box; the other six
                                    // values are copied unchanged from cardData, and the text is
                                    // sent untrimmed.
                                    request.setService_area(contentEdit.getText().toString());
                                    updateNameCardReq.setData(request);
                                    updateHelper.sendPostStringAsyncRequest("C292", updateNameCardReq, true);
                                    // Stored under the card's mobile and the key service_range,
                                    // which MyBusiCardPreActivity reads to show the text on the
                                    // card preview.
                                    PreferenceUtils.writeShaPre(cardData.getMobile(), "service_range", contentEdit.getText()
                                            .toString());
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                }
                            }

                        });

                    }
                });
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onBackPressed() {
        // Any difference counts, including added spaces; e.g. an original of "abc" edited to "abc
        // " opens the dialog, and a null original always differs from the box text.
        if (!contentEdit.getText().toString().equals(cardData.getService_area())) {
            final CustomDialog2 dialog = new CustomDialog2(context);
            dialog.setMessage("内容已更改，要继续退出吗？");
            dialog.setPositiveButton("退出", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    dialog.dismiss();
                    ToastUtils.showToastSafe("取消成功");
                    InputServiceRangeActivity.this.finish();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            dialog.setNegativeButton("留在此页", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    dialog.dismiss();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the word database and then sets the field to null, so no code may use wordDao
        // after this point.
        wordDao.close();
        wordDao = null;
        super.onDestroy();
    }
}
