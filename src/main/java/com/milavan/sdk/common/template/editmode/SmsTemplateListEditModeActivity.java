/*
 * Screen listing cached SMS templates for editing, with a button that opens the template editor by
 * route name. The list is rebuilt from the cache helper's sorted list on each resume, so changes
 * made in the editor show on return. It is rebuilt again after a row reports a deletion, since the
 * activity is the adapter's template-changed listener.
 */
package com.milavan.sdk.common.template.editmode;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.milavan.phoenix.Phoenix;
import com.milavan.sdk.common.base.ToolbarActivity;
import com.milavan.sdk.common.helper.CNStatisticHelper;
import com.milavan.sdk.common.helper.SmsTemplateCacheHelper;
import com.milavan.sdk.common.model.SmsTemplate;
import com.milavan.sdk.common.template.OnTemplateChangedListener;
import com.milavan.sdk.user.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class SmsTemplateListEditModeActivity extends ToolbarActivity implements OnTemplateChangedListener {
    private RecyclerView recyclerView;
    private SmsTemplateEditAdapter mAdapter;
    private View mAddTemplateBtn;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setNavigationIcon(R.drawable.cn_icon_blue_back);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new SmsTemplateEditAdapter();
        mAdapter.setOntemplateChangedListener(this);
        // The list is flagged as ended; its rows come only from the cache through insertItems.
        mAdapter.setEnd(true);
        recyclerView.setAdapter(mAdapter);

        mAddTemplateBtn = findViewById(R.id.add_template_btn);
        mAddTemplateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                CNStatisticHelper.customHit("Page_CNDDeliverSDK_SMSTempList", "add");
                Phoenix.navigation(v.getContext(), "delivery_edit_sms_template").start();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first keeps the cached list from being appended to the rows of the previous
        // visit; resetSectionIndex is applied to the sorted list before it is inserted.
        mAdapter.clearItems();
        mAdapter.insertItems(SmsTemplateCacheHelper.instance().resetSectionIndex(SmsTemplateCacheHelper.instance().getSortedList()), 0);
        mAddTemplateBtn.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cn_template_list_edit_mode_layout;
    }

    @Override
    public void onTemplateDeleted(SmsTemplate template) {
        // Deletes from the cache and then rebuilds the whole list rather than removing one row,
        // followed by a full redraw.
        SmsTemplateCacheHelper.instance().delete(template);
        mAdapter.clearItems();
        mAdapter.insertItems(SmsTemplateCacheHelper.instance().resetSectionIndex(SmsTemplateCacheHelper.instance().getSortedList()), 0);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 获取当前页面名称
     *
     * @return 页面别名
     */
    @Override
    public String getPageName() {
        return "Page_CNDDeliverSDK_SMSTempList";
    }
}
