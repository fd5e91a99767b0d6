/*
 * Shows the problem cause descriptions as tabs over a ViewPager. It reads the chosen type's id and
 * name from the "typeID" and "typeName" extras in init and passes them to the adapter in initView.
 */
package com.prisalin.ralvodex.function.problemOrder.activity;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.function.problemOrder.ProblemConstant;
import com.prisalin.ralvodex.function.problemOrder.adapter.ProblemTypeFragmentAdapter;

/**
 * 问题原因描述
 */
public class ProblemTypeDesActivity extends BaseActivity implements ProblemConstant {

    private ViewPager view_pager;
    private ProblemTypeFragmentAdapter adapter;
    private String typeId;
    private String typeName;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_tab_vp);
        typeId = getIntent().getStringExtra("typeID");
        typeName = getIntent().getStringExtra("typeName");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("问题原因描述");
    }

    @Override
    protected void initView() {
        super.initView();
        TabLayout tab_layout = findViewById(R.id.tab_layout);
        view_pager = findViewById(R.id.view_pager);

        adapter = new ProblemTypeFragmentAdapter(getSupportFragmentManager());
        // Called before setAdapter so that the pager builds its pages for the chosen type from the
        // start.
        adapter.setToDesTypeFragment(typeId, typeName);
        view_pager.setAdapter(adapter);
        view_pager.setOffscreenPageLimit(3);
        tab_layout.setupWithViewPager(view_pager);
    }
}
