/*
 * Shows the problem types as tabs over a ViewPager filled by ProblemTypeFragmentAdapter. When a
 * screen opened for request code 177 returns RESULT_OK, it hands that result and its data back to
 * its own caller and closes.
 */
package com.prisalin.ralvodex.function.problemOrder.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.function.problemOrder.adapter.ProblemTypeFragmentAdapter;

/**
 * 选择问题类型
 */
public class ProblemTypeActivity extends BaseActivity {

    private ViewPager view_pager;
    private ProblemTypeFragmentAdapter adapter;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_tab_vp);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("选择问题类型");
    }

    @Override
    protected void initView() {
        super.initView();
        TabLayout tab_layout = findViewById(R.id.tab_layout);
        view_pager = findViewById(R.id.view_pager);
        adapter = new ProblemTypeFragmentAdapter(getSupportFragmentManager());
        view_pager.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive when the user swipes.
        view_pager.setOffscreenPageLimit(3);
        tab_layout.setupWithViewPager(view_pager);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or a cancel leaves this screen open.
        if (requestCode == 177 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
}
