/*
 * Shows parcel entries handed in by the caller, lets the user pick one as the activity result, and
 * shows a placeholder text instead of the list when there is nothing to show. `init` reads the
 * list from the Serializable extra keyed "ShowParcelContentActivity", and `initView` binds it,
 * wires the clicks and then chooses between the list and the placeholder. Both ways of closing
 * return RESULT_OK: a backdrop tap carries the extra "none", and a row tap carries "dataBean". The
 * caller therefore has to look at which extra is present, not at the result code, to tell a
 * dismissal from a pick.
 */
package com.prisalin.ralvodex.function.newsign.rebuild.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.function.newsign.rebuild.adapter.ShowParcelContentAdapter;
import com.prisalin.ralvodex.function.newsign.rebuild.net.GetParcelRes;

import java.util.List;

public class ShowParcelContentActivity extends BaseActivity {
    /**
     * Filled once in init from the intent and shared by the adapter and the empty-state check at
     * the end of initView.
     */
    private List<GetParcelRes.Response.DataBean> data;

    @Override
    protected void init() {
        super.init();
        setTheme(R.style.Slide_Activity);
        setContentView(R.layout.pop_parcel_content);
        // The extra key is the class's simple name, and the caller has to use the same string.
        data = (List<GetParcelRes.Response.DataBean>) getIntent().getSerializableExtra("ShowParcelContentActivity");
    }

    @Override
    protected void initView() {
        super.initView();
        RecyclerView rv_all = findViewById(R.id.rv_all);
        View view = findViewById(R.id.view);
        TextView tv_none = findViewById(R.id.tv_none);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ShowParcelContentActivity.class);
                // Unlike a plain finish, this hands back RESULT_OK with the marker extra "none" so
                // the caller is told the popup was dismissed.
                Intent intent =  new Intent();
                intent.putExtra("none", "none");
                setResult(RESULT_OK, intent);
                finish();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ShowParcelContentAdapter adapter = new ShowParcelContentAdapter(data);
        rv_all.setLayoutManager(new LinearLayoutManager(this));
        rv_all.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is looked up by position in the adapter's list and cast back to the
                // parcel bean type.
                GetParcelRes.Response.DataBean dataBean = (GetParcelRes.Response.DataBean) adapter.getData().get(position);
                Intent intent =  new Intent();
                intent.putExtra("dataBean", dataBean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // The visibility is decided after the adapter is attached, so an empty list still has an
        // adapter but is hidden behind tv_none.
        if (ListUtils.isEmpty(data)) {
            // INVISIBLE rather than GONE keeps the list's space in the layout while the
            // placeholder is visible.
            rv_all.setVisibility(View.INVISIBLE);
            tv_none.setVisibility(View.VISIBLE);
        } else {
            rv_all.setVisibility(View.VISIBLE);
            tv_none.setVisibility(View.GONE);
        }
    }
}
