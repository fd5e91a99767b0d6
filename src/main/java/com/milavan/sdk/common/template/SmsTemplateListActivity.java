/*
 * Shows the user's saved SMS templates in a vertical list and lets them pick one to send to the
 * orders passed in the launching intent. On first creation it may seed the template cache with two
 * pickup templates built from a JSON list stored in preferences. A per-user preference flag guards
 * that seeding. It then fills the adapter from the sorted cache. The adapter gets the order ids,
 * the entrance type and this activity as its send listener, so a successful send from a row comes
 * back here, returns the order ids as the result and closes the screen.
 */
package com.milavan.sdk.common.template;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.milavan.phoenix.Phoenix;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.base.ToolbarActivity;
import com.milavan.sdk.common.helper.CNStatisticHelper;
import com.milavan.sdk.common.helper.SmsTemplateCacheHelper;
import com.milavan.sdk.common.model.SmsTemplate;
import com.milavan.sdk.common.model.SmsTemplateAttribute;
import com.milavan.sdk.user.R;
import com.milavan.sdk.user.entity.User;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;
import java.util.UUID;

/**
 * 短信列表页
 */
public class SmsTemplateListActivity extends ToolbarActivity
        implements SendMsgListener {

    private RecyclerView recyclerView;
    private SmsTemplateAdapter mAdapter;
    public static final String PARAM_ENTRANCETYPE = "entranceType";
    public static String PARAM_ORDERIDS = "orderids";
    /**
     * Order ids from the intent; stays null when the extra is absent, which the title shows as
     * zero selected.
     */
    public String[] orderIds;
    /**
     * Entrance type from the intent; stays 0 when the extra is absent.
     */
    public int entranceType;
    /**
     * Entrance values that callers pass in PARAM_ENTRANCETYPE; this activity hands the chosen
     * value to the adapter.
     */
    public static final int TYPE_SINGLE_MESSAGE_ORDER = 1;
    public static final int TYPE_MULTI_MESSAGE_ORDER = 2;
    public static final int TYPE_SINGLE_MESSAGE_SCAN = 3;
    public static final int TYPE_MULTI_MESSAGE_SCAN = 4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setNavigationIcon(R.drawable.cn_icon_blue_back);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new SmsTemplateAdapter();

        //第一次打开加载默认数据，只加载一次
        SharedPreferences sharedPreferences = CourierSDK.instance().preferences();
        // Any exception while seeding is swallowed, so the screen still opens with whatever the
        // cache holds.
        try {
            // The flag is written only when the cache was empty and seeding found a source
            // template, so a user who already has templates is not seeded, and the check runs
            // again on later opens until the flag is stored.
            if (!sharedPreferences.contains(getLoadDefaultTemplateKey())) {
                if (SmsTemplateCacheHelper.instance().getDataListFromCache().isEmpty() && getDefaultTemplates()) {
                    sharedPreferences.edit().putBoolean(getLoadDefaultTemplateKey(), true).commit();
                }
            }
        } catch (Exception e) {
            System.out.print("haha," + "sijile");
        }

        // resetSectionIndex is applied to the sorted cache list before insertion; onResume repeats
        // this same fill.
        mAdapter.insertItems(SmsTemplateCacheHelper.instance().resetSectionIndex(SmsTemplateCacheHelper.instance().getSortedList()), 0);
        mAdapter.setEnd(true);

        if (getIntent().hasExtra(PARAM_ORDERIDS)) {
            orderIds = getIntent().getStringArrayExtra(PARAM_ORDERIDS);
        }
        if (getIntent().hasExtra(PARAM_ENTRANCETYPE)) {
            entranceType = getIntent().getIntExtra(PARAM_ENTRANCETYPE, 0);
        }

        mAdapter.setOrderIds(orderIds);
        mAdapter.setEntranceType(entranceType);
        // With three ids the title reads 已选择3人; with no ids it reads 已选择0人.
        this.setTitle("已选择" + (orderIds != null ? orderIds.length : 0) + "人");
        mAdapter.setSendMsgListener(this);
        recyclerView.setAdapter(mAdapter);

        findViewById(R.id.add_template_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                CNStatisticHelper.customHit("Page_CNDDeliverSDK_SMSTempList", "add");
                Phoenix.navigation(view.getContext(), "delivery_edit_sms_template").start();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    /**
     * Builds the seeding flag key by appending the user id, so each account is seeded separately;
     * when there is no user info, every such case shares one fixed key.
     */
    String getLoadDefaultTemplateKey() {
        User userInfo = CourierSDK.instance().accountService().userInfo();
        StringBuilder accountId = new StringBuilder();
        accountId.append("sms_template_is_load_default").append(userInfo == null ? " userInfo is null" : userInfo.getUserId());
        return accountId.toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears and refills from the cache on every resume, so templates added, edited or deleted
        // on other screens show up; on first launch this runs after the fill done in onCreate.
        mAdapter.clearItems();
        mAdapter.insertItems(SmsTemplateCacheHelper.instance().resetSectionIndex(SmsTemplateCacheHelper.instance().getSortedList()), 0);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cn_template_list_layout;
    }

    @Override
    public void onSendMsgSuccess() {
        Toast.makeText(this, "发送成功", Toast.LENGTH_SHORT).show();
        Intent returnIntent = new Intent();
        // Hands the selected order ids back to the caller under order_ids.
        returnIntent.putExtra("order_ids", orderIds);
        setResult(Activity.RESULT_OK, returnIntent);
        this.finish();
    }

    @Override
    public void onSendMsgFailed() {
        Toast.makeText(this, "发送失败，请重新再试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getPageName() {
        return "Page_CNDDeliverSDK_SelectSMS";
    }

    /**
     * 获取默认数据
     */
    private Boolean getDefaultTemplates() {
        // Parses a JSON array of templates from preferences and keeps the one whose title matches
        // the pickup notice; if several match, the last one wins.
        String jsonTemplate = CourierSDK.instance().preferences().getString("template_list_info", "");
        List<SmsTemplate> tempDataList = JSON.parseArray(jsonTemplate, SmsTemplate.class);
        SmsTemplate templateTake = null;
        if (tempDataList != null && !tempDataList.isEmpty()) {
            for (SmsTemplate t : tempDataList) {
                if ("取件通知短信".equals(t.getTitle())) {
                    templateTake = t;
                }
            }
        }
        // For each receiptPlace attribute the template gets a fresh private id, a fixed place
        // value and a matching name, and is added to the cache.
        if (templateTake != null) {
            for (SmsTemplateAttribute att : templateTake.getParameters().getParameters()) {
                if ("receiptPlace".equals(att.getTitle())) {
                    templateTake.setTemplatePrivateId(UUID.randomUUID().toString());
                    att.setValue("门口保安处");
                    templateTake.setTemplateName("取件通知-门口保安处");
                    SmsTemplateCacheHelper.instance().add(templateTake);
                }
            }
            // A clone gets a second place value and its own private id, giving two seeded
            // templates from one source; if clone returns null, the same object is reused.
            SmsTemplate newTemplate = (SmsTemplate) templateTake.clone();
            if (newTemplate == null) {
                newTemplate = templateTake;
            }
            //补充一个模板数据
            for (SmsTemplateAttribute attt : newTemplate.getParameters().getParameters()) {
                if ("receiptPlace".equals(attt.getTitle())) {
                    newTemplate.setTemplatePrivateId(UUID.randomUUID().toString());
                    attt.setValue("小区门口");
                    newTemplate.setTemplateName("取件通知-小区门口");
                    SmsTemplateCacheHelper.instance().add(newTemplate);
                }
            }
            // Returns true whenever a matching template was found, even if it had no receiptPlace
            // attribute and nothing was added.
            return true;
        }
        return false;
    }
}
