/*
 * Hosts two reply-list pages in a tabbed ViewPager, with a shared search box and a "mark all read"
 * action in the top bar. The search box calls editSearch on whichever page is showing, and
 * getSearchContent returns the trimmed query. The "position" extra chooses the tab that opens
 * first. The top-right text sends replyAllRead and reports the outcome in a toast.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.adapter.ReplyPageAdapter;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.fragment.MsgReplyListFragment;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.ReplyAllReadReq;
import com.prisalin.yysmsnewsdk.bean.ReplyAllReadRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

/**
 * 短信回复 列表
 */
public class MsgReplyListActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager view_pager;
    private ReplyPageAdapter adapter;
    private MsgReplyListFragment page0;
    private MsgReplyListFragment page1;
    private EditText et_search;
    /**
     * Tab to open with: 1 selects the second page, and any other value keeps the first.
     */
    private int position;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_msg_top_tab_bar);
        setTopTitleAndLeft("");
        setTopRightText("全部已读");
        mTopRightText.setOnClickListener(this);
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_msg_reply);
        position = getIntent().getIntExtra("position", 0);
    }

    @Override
    protected void initView() {
        super.initView();
        XTabLayout tab_layout = (XTabLayout) this.findViewById(R.id.tab_layout);
        et_search = (EditText) this.findViewById(R.id.et_search);
        view_pager = (ViewPager) this.findViewById(R.id.view_pager);
        adapter = new ReplyPageAdapter(getSupportFragmentManager());
        view_pager.setAdapter(adapter);
        // With two pages, a limit of 1 keeps both alive while either one is shown.
        view_pager.setOffscreenPageLimit(1);
        // Both pages are kept as fields so the search watcher can call editSearch on the one that
        // is showing.
        page0 = (MsgReplyListFragment) adapter.getItem(0);
        page1 = (MsgReplyListFragment) adapter.getItem(1);

        tab_layout.setupWithViewPager(view_pager);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Search fires only when the text length is exactly 4, for example on typing the
                // fourth character or deleting a fifth; no other length triggers it.
                if (s.toString().length() == 4) {
                    if (view_pager.getCurrentItem() == 0) {
                        page0.editSearch();
                    } else {
                        page1.editSearch();
                    }
                }
            }
        });

        if (position == 1) {
            view_pager.setCurrentItem(1);
        }

    }

    /**
     * Returns the query without surrounding whitespace; the result is empty when the box is blank.
     */
    public String getSearchContent() {
        return et_search.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, MsgReplyListActivity.class);
        // Only clicks on tv_right send the request, while onClickEventEnd and trackViewOnClick run
        // for every click.
        if (v.getId() == R.id.tv_right) {
            //全部已读
            ReplyAllReadReq.Request request = new ReplyAllReadReq.Request();
            // The request is sent with no fields set; a false result and onFalse both show a
            // failure toast, and onError shows the message it receives.
            YYSmsSdk.getInstance().replyAllRead(mContext, request, new YYSmsResultListener<ReplyAllReadRes.Response>() {
                @Override
                public void onSuccess(ReplyAllReadRes.Response response) {
                    if (response.isResult()) {
                        UIUtils.showToastSafe("标记成功");
                    } else {
                        UIUtils.showToastSafe("标记失败");
                    }
                }

                @Override
                public void onFalse(ReplyAllReadRes.Response response) {
                    UIUtils.showToastSafe("标记失败");
                }

                @Override
                public void onError(String msg) {
                    UIUtils.showToastSafe(msg);
                }
            });
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
