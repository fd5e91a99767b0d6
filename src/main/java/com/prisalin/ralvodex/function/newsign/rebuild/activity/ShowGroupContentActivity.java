/*
 * Shows a list of group entries handed in by the caller and returns the tapped entry as the
 * activity result. `init` reads the list from the Serializable extra keyed
 * "ShowGroupContentActivity" and the name from "groupName". `initView` builds the adapter from
 * both fields, so it relies on `init` having run first. Tapping the backdrop view closes the
 * screen without a result, and tapping a row sends that row back under "dataBean".
 */
package com.prisalin.ralvodex.function.newsign.rebuild.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.function.newsign.rebuild.adapter.ShowGroupContentAdapter;
import com.prisalin.ralvodex.function.newsign.rebuild.net.GetGroupRes;

import java.util.List;

public class ShowGroupContentActivity extends BaseActivity {
    /**
     * Set only in init; getSerializableExtra gives null when the caller did not put the extra, and
     * the value goes to the adapter as is.
     */
    private List<GetGroupRes.Response.DataBean> data;

    /**
     * The empty default does not survive init, because getStringExtra returns null when
     * "groupName" is absent.
     */
    private String groupName = "";

    @Override
    protected void init() {
        super.init();
        // The theme is applied before setContentView so that the inflated layout picks up the
        // style.
        setTheme(R.style.Slide_Activity);
        setContentView(R.layout.pop_group_content);
        data = (List<GetGroupRes.Response.DataBean>) getIntent().getSerializableExtra("ShowGroupContentActivity");
        groupName = getIntent().getStringExtra("groupName");
    }

    @Override
    protected void initView() {
        super.initView();
        RecyclerView rv_all = findViewById(R.id.rv_all);
        View view = findViewById(R.id.view);
        // Dismissing through the backdrop never calls setResult, so the caller receives the
        // default RESULT_CANCELED with no data.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click-tracking hooks bracket the action; the enter and end calls are paired
                // around finish.
                MethodInfo.onClickEventEnter(v, ShowGroupContentActivity.class);
                finish();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ShowGroupContentAdapter adapter = new ShowGroupContentAdapter(data,groupName);
        rv_all.setLayoutManager(new LinearLayoutManager(this));
        rv_all.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The entry is read from the adapter's own list at the clicked position, which
                // here is the list passed in from the intent.
                GetGroupRes.Response.DataBean dataBean = (GetGroupRes.Response.DataBean) adapter.getData().get(position);
                Intent intent =  new Intent();
                // The key "dataBean" must match the one the caller reads in its result handler.
                intent.putExtra("dataBean", dataBean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
