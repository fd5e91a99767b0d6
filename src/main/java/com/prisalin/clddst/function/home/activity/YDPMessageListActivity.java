/*
 * Shows the message list screen: init sets the layout, initActionBar puts a title and a delete
 * image on the top bar and wires that image to mClickListener, and onCreate builds the list.
 * initListView creates YDPMessageListAdapter, hands it the delete-button and row-click listeners,
 * attaches it to lv_message and passes it mList. initFalseDate then appends placeholder strings to
 * that same list.
 */
package com.prisalin.clddst.function.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.ui.activity.YDPBaseActivity;
import com.prisalin.clddst.basecommon.ui.adapter.YDPBaseListViewAdapter;
import com.prisalin.clddst.function.home.adapter.YDPMessageListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description: [消息列表界面 ]</p>
 */
public class YDPMessageListActivity extends YDPBaseActivity {
    /** 消息展示的listview*/
    private ListView lv_message;
    /** 假数据*/
    private List<String> mList = new ArrayList<>();
    /** 消息列表自定义适配器*/
    private YDPMessageListAdapter mAdapter;

    /** item中删除按钮点击回调*/
    private YDPBaseListViewAdapter.ViewClickListener mViewClickListener = new YDPBaseListViewAdapter.ViewClickListener() {
        @Override
        public void onClick(View v, int position) {
        }
    };

    /** listview条目的点击事件*/
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        }
    };

    /** 标题栏右侧删除按钮点击事件*/
    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.right:
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void init() {
        super.init();
        // The layout must be set here so that initView's findViewById can find lv_message.
        setContentView(R.layout.ydp_activity_message_list);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.ydp_common_top_bar);
        setTopTitleAndLeftAndRight("消息");
        mActionBarManager.setTopRightImage(R.drawable.ydp_personalcenter_news_delete_button);
        // mTopRight is the right-hand slot of the top bar; its clicks reach mClickListener, which
        // switches on the clicked view's id.
        mActionBarManager.mTopRight.setOnClickListener(mClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initListView();
        initFalseDate();
    }

    /**
     * 初始化假数据
     */
    private void initFalseDate() {
        for (int i = 0; i < 40; i++) {
            // Produces 40 items, "ss0" through "ss39".
            mList.add("ss" + i);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        lv_message = (ListView) findViewById(R.id.lv_message);
    }

    /**
     * 初始化Listview
     */
    private void initListView() {
        // lv_message must already be non-null here, so initView has to have run before onCreate
        // reaches initListView.
        mAdapter = new YDPMessageListAdapter(mContext);
        // The adapter calls this listener from each row's delete button, passing that row's
        // position.
        mAdapter.setViewClickListener(mViewClickListener);
        lv_message.setAdapter(mAdapter);
        lv_message.setOnItemClickListener(mItemClickListener);
        mAdapter.setData(mList);
    }
}
