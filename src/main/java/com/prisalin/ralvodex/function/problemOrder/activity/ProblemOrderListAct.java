/*
 * Shows the problem order list as tabs, each page a fragment from ProblemOrderListFragmentAdapter,
 * with the TabLayout bound to the pager. The top-right text opens the publish screen for a result
 * under request code 166, and the search view opens the search screen. When publishing returns
 * RESULT_OK, the pager switches to page 1 and reloads that page's fragment.
 */
package com.prisalin.ralvodex.function.problemOrder.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.function.problemOrder.ProblemJumpUtils;
import com.prisalin.ralvodex.function.problemOrder.adapter.ProblemOrderListFragmentAdapter;
import com.prisalin.ralvodex.function.problemOrder.fragment.ProblemOrderListFragment;

/**
 * @description 问题件列表
 */

public class ProblemOrderListAct extends BaseActivity implements View.OnClickListener
{
    private ProblemOrderListFragmentAdapter adapter;
    private ViewPager view_pager;

    @Override
    protected void init()
    {
        super.init();
        setContentView(R.layout.activity_problem_order);
    }

    @Override
    protected void initActionBar()
    {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("问题件");
        setTopRightText("发布问题件");
        mTopRightText.setOnClickListener(this);
    }

    @Override
    protected void initView()
    {
        super.initView();

        findViewById(R.id.tv_search).setOnClickListener(this);

        TabLayout tab_layout = findViewById(R.id.tab_layout);
        view_pager = findViewById(R.id.view_pager);
        adapter = new ProblemOrderListFragmentAdapter(getSupportFragmentManager());
        view_pager.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not rebuild their views.
        view_pager.setOffscreenPageLimit(3);
        tab_layout.setupWithViewPager(view_pager);
    }

    @Override
    public void onClick( View view )
    {
        MethodInfo.onClickEventEnter(view, this);
        switch (view.getId())
        {
            case R.id.tv_right: // 发布问题件
                // The analytics event is logged before the jump. 166 is the request code that
                // onActivityResult checks for.
                MobclickAgent.onEvent(mContext, "head_Problem_sum");
                ProblemJumpUtils.startPublishActivity(this, null, null, 166);
                break;
            case R.id.tv_search:
                MobclickAgent.onEvent(mContext, "qujianma_head_click");
                ProblemJumpUtils.startSearchActivity(this);
                break;
            default:
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to a successful return from the publish screen, so a cancelled publish
        // leaves the current tab as it was. The null check covers a pager that has not yet been
        // assigned.
        if (requestCode == 166 && resultCode == Activity.RESULT_OK)
        {
            if (view_pager != null)
            {
                view_pager.setCurrentItem(1);
                ((ProblemOrderListFragment) adapter.getItem(1)).lazyData();
            }
        }
    }
}
