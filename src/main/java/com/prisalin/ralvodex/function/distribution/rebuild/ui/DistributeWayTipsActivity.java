/*
 * Shows four tip images in a vertical list with four tab labels above them and keeps the list and
 * the tabs in step. Tapping a tab highlights it and smooth-scrolls the list so that image's top
 * lines up with the list's top. Dragging the list by hand highlights whichever image is last
 * visible. The isRecyclerScroll flag keeps the two paths apart: a touch-down sets it and a tab tap
 * clears it, so scroll callbacks caused by a tap's own scrolling do not override the tapped tab.
 */
package com.prisalin.ralvodex.function.distribution.rebuild.ui;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.adapter.TipsImageAdapter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * 分发方式提示页面
 */
public class DistributeWayTipsActivity extends BaseActivity implements CustomAdapt, View.OnClickListener {
    private RecyclerView rv_img_list;
    /**
     * Drawables in tab order; adapter position i is the image for tab i in changeSelect, so the
     * add order in init must match the tab indices 0 to 3.
     */
    private List<Drawable> imamges = new ArrayList<>();
    private TextView tv_fzff;
    private TextView tv_jbff;
    private TextView tv_xfhs;
    private TextView tv_bfbs;
    /**
     * Index of the last tapped tab, 0 to 3; it starts at 0 and changes only in onClick.
     */
    private int selectPos = 0;
    private int lastPos = -1;
    private float sp18;
    private float sp14;
    private LinearLayoutManager linearLayoutManager;
    /**
     * True once the user touches the list and false again after a tab tap; the scroll listener
     * ignores state changes while it is false.
     */
    private boolean isRecyclerScroll = false;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_distribute_way_tips);
        imamges.add(getResources().getDrawable(R.drawable.fzfa_tips));
        imamges.add(getResources().getDrawable(R.drawable.jbff_tips));
        imamges.add(getResources().getDrawable(R.drawable.xfhs_tips));
        imamges.add(getResources().getDrawable(R.drawable.bfbs_tips));
        // With COMPLEX_UNIT_PX, applyDimension returns the value unchanged, so sp18 and sp14 are
        // simply 18 and 14, which changeSelect later passes to setTextSize as sp.
        sp18 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 18, getResources().getDisplayMetrics());
        sp14 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 14, getResources().getDisplayMetrics());
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("分发功能");
    }

    @Override
    protected void initView() {
        super.initView();

        rv_img_list = findViewById(R.id.rv_img_list);
        tv_fzff = findViewById(R.id.tv_fzff);
        tv_jbff = findViewById(R.id.tv_jbff);
        tv_xfhs = findViewById(R.id.tv_xfhs);
        tv_bfbs = findViewById(R.id.tv_bfbs);
        tv_fzff.setOnClickListener(this);
        tv_jbff.setOnClickListener(this);
        tv_xfhs.setOnClickListener(this);
        tv_bfbs.setOnClickListener(this);
        // Highlights the first tab before any scrolling; changeSelect reads sp18 and sp14, so init
        // must already have run or the text size would be 0.
        changeSelect(0);
        TipsImageAdapter tipsImageAdapter = new TipsImageAdapter(imamges, this);
        // Overrides smoothScrollToPosition so that tab taps use a scroller that pins the target
        // item to the top, instead of the default alignment that only makes it visible.
        linearLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                // The offset is boxStart - viewStart whatever snapPreference is; for example, an
                // item whose top is at 420px in a list starting at 0 gives -420, which brings that
                // item's top to the list's top.
                LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                        // align the item's start with the list's start
                        return (boxStart) - (viewStart);
                    }
                };
                linearSmoothScroller.setTargetPosition(position);
                startSmoothScroll(linearSmoothScroller);

            }
        };
        rv_img_list.setLayoutManager(linearLayoutManager);
        rv_img_list.setAdapter(tipsImageAdapter);
        // Returns false so the RecyclerView still receives and handles the touch; the listener
        // only marks the scroll as user-driven.
        rv_img_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_DOWN == event.getAction()) {
                    isRecyclerScroll = true;
                }
                return false;
            }
        });
        rv_img_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!isRecyclerScroll) {
                    return;
                }
                // Both the start of a drag and the end of scrolling select the last visible item,
                // so if the list stops with images 2 and 3 showing, tab 3 is highlighted; SETTLING
                // is ignored. On an empty list findLastVisibleItemPosition gives -1, which
                // deselects every tab.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_IDLE:
                        int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                        changeSelect(lastVisiblePosition);
                        break;

                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Selects the tab whose index equals the argument and shows it bold at 18sp, while the other
     * three are reset to normal 14sp; any value outside 0 to 3 leaves all four unselected and
     * small.
     */
    private void changeSelect(int lastVisiblePosition) {
        LogUtils.d("lastPos:" + lastPos + ",lastVisiblePosition:" + lastVisiblePosition);
        tv_fzff.setSelected(0 == lastVisiblePosition);
        tv_jbff.setSelected(1 == lastVisiblePosition);
        tv_xfhs.setSelected(2 == lastVisiblePosition);
        tv_bfbs.setSelected(3 == lastVisiblePosition);
        tv_fzff.setTypeface(0 == lastVisiblePosition ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        tv_fzff.setTextSize(TypedValue.COMPLEX_UNIT_SP, 0 == lastVisiblePosition ? sp18 : sp14);
        tv_jbff.setTypeface(1 == lastVisiblePosition ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        tv_jbff.setTextSize(TypedValue.COMPLEX_UNIT_SP, 1 == lastVisiblePosition ? sp18 : sp14);
        tv_xfhs.setTypeface(2 == lastVisiblePosition ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        tv_xfhs.setTextSize(TypedValue.COMPLEX_UNIT_SP, 2 == lastVisiblePosition ? sp18 : sp14);
        tv_bfbs.setTypeface(3 == lastVisiblePosition ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        tv_bfbs.setTextSize(TypedValue.COMPLEX_UNIT_SP, 3 == lastVisiblePosition ? sp18 : sp14);
        lastPos = selectPos;
    }

    @Override
    public float getSizeInDp() {
        // Because isBaseOnWidth returns true, the autosize library scales this screen so that its
        // full width counts as 375dp.
        return 375f;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Monitoring and analytics hooks wrap the handler, and they stay the first and last calls.
        MethodInfo.onClickEventEnter(v, this);
        // An unmatched id leaves selectPos at its previous value, so the tap re-selects the
        // current tab and scrolls to it again.
        if (v.getId() == R.id.tv_fzff) {
            selectPos = 0;
        } else if (v.getId() == R.id.tv_jbff) {
            selectPos = 1;
        } else if (v.getId() == R.id.tv_xfhs) {
            selectPos = 2;
        } else if (v.getId() == R.id.tv_bfbs) {
            selectPos = 3;
        }
        // Cleared before scrolling so the state callbacks from this programmatic scroll keep the
        // tapped tab selected until the user touches the list again.
        isRecyclerScroll = false;
        changeSelect(selectPos);
        if (null != rv_img_list) {
            rv_img_list.smoothScrollToPosition(selectPos);
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
