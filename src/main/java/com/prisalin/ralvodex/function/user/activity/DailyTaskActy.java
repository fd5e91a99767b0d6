/*
 * Shows the daily task list and lets the user open a task for submission. Tasks passed in the
 * "data" extra fill mData before the adapter is built. Only when that list is empty does
 * DailyTaskManager fetch the tasks, and its success callback replaces the adapter's data.
 * Returning from SubmitDailyTaskActy with RESULT_OK triggers a fresh fetch.
 */
package com.prisalin.ralvodex.function.user.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.user.DailyTaskManager;
import com.prisalin.ralvodex.function.user.adapter.DailyTaskAdapter;
import com.prisalin.ralvodex.function.user.net.GetDailyTaskRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日任务列表页面
 */
public class DailyTaskActy extends BaseActivity implements DailyTaskManager.GetInfoListener, DailyTaskAdapter.OnClickToDoTask {
    private DailyTaskManager mInstance;
    private RecyclerView     mRv_task_list;
    private DailyTaskAdapter mDailyTaskAdapter;
    /**
     * The backing list handed to the adapter in initView. It is filled only from the intent extra;
     * later fetches go through setNewData instead.
     */
    private List<GetDailyTaskRes.Response.DataBean.TaskBean> mData = new ArrayList<>();
    /**
     * 跳转到 任务提交
     */
    private int                                              REQUESTCODE = 2089;
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.acty_dailytask);
        mInstance = new DailyTaskManager();
        mInstance.setListener(this);
        // The extra must hold a list of TaskBean. A null or empty extra leaves mData empty, so
        // initView fetches the tasks from the network.
        List<GetDailyTaskRes.Response.DataBean.TaskBean> intentData = (List<GetDailyTaskRes.Response.DataBean.TaskBean>) getIntent().getSerializableExtra("data");
        if (!ListUtils.isEmpty(intentData)) {
            mData.clear();
            mData.addAll(intentData);
        }

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("好评任务");
    }

    @Override
    protected void initView() {
        super.initView();
        mRv_task_list = (RecyclerView) findViewById(R.id.rv_task_list_acty);
        mDailyTaskAdapter = new DailyTaskAdapter(mContext, mData, false);
        mDailyTaskAdapter.setListener(this);
        mRv_task_list.setLayoutManager(new LinearLayoutManager(mContext));
        mRv_task_list.setAdapter(mDailyTaskAdapter);
        if (ListUtils.isEmpty(mData)) {
            mInstance.getTaskInfo();
        }

    }

    @Override
    public void success(List<GetDailyTaskRes.Response.DataBean.TaskBean> taskList) {
        // An empty result shows a toast but is still passed to setNewData.
        if (ListUtils.isEmpty(taskList)) {
            UIUtils.showToastSafe("今天没有任务需要完成");
        }
        mDailyTaskAdapter.setNewData(taskList);
    }

    @Override
    public void fail() {
        UIUtils.showToastSafe("获取失败,请稍后重试...");
    }

    @Override
    public void clickTodo(GetDailyTaskRes.Response.DataBean.TaskBean entity) {
        Intent intent = new Intent(mContext, SubmitDailyTaskActy.class);
        intent.putExtra("id", entity.getId());
        // missionId is held as a string and must parse as an int. Otherwise parseInt throws
        // NumberFormatException before the submit screen opens.
        intent.putExtra("missionId", Integer.parseInt(entity.getMissionId()));
        intent.putExtra("wdBm", entity.getSiteBm());
        intent.putExtra("ywyBm", entity.getYwyBm());
        startActivityForResult(intent, REQUESTCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for REQUESTCODE (2089) reloads the list, so a cancelled
        // submission keeps the current one.
        if (requestCode == REQUESTCODE && resultCode == RESULT_OK) {
            mInstance.getTaskInfo();
        }
    }

}
