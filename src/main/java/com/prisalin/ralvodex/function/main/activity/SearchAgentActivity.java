/*
 * Screen that searches the current user's to-do items by keyword and lets the user toggle or open
 * a result. A tap on the search text sends the trimmed keyword to WaitTodoManager, which answers
 * through the search callbacks on this class. Those callbacks switch between the result list and a
 * shared empty panel whose icon and text change for each case. Tapping a result's toggle sends the
 * flipped status through the same manager, and a successful change re-runs the search with the
 * box's current text so the list shows the new status.
 */
package com.prisalin.ralvodex.function.main.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.NetWorkUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.main.adapter.TodoSearchAdapter;
import com.prisalin.ralvodex.function.main.manager.WaitTodoManager;
import com.prisalin.ralvodex.receiveModule.rebuild.net.ModifyToDoTaskStatusRes;
import com.prisalin.ralvodex.receiveModule.rebuild.net.SearchTodoListRes;

import java.util.List;

/**
 * 待办搜搜
 */
public class SearchAgentActivity extends BaseActivity implements View.OnClickListener, WaitTodoManager.SearchTodoList
        , TodoSearchAdapter.OnClickLister, WaitTodoManager.ModifyTodoTaskStatus {

    //查找登录人的待办信息
    private UserInfo userInfo;
    /**
     * Built in initData with the current user, with this screen as both the search listener and
     * the status listener; every request on this page goes through it.
     */
    private WaitTodoManager waitTodoManager;

    //是否存在数据
    private RelativeLayout rl_empty_todo;

    //返回结果列表
    private RecyclerView rv_search_data;
    /**
     * Receives each non-empty result set together with the keyword that produced it.
     */
    private TodoSearchAdapter mTimeOutAdapter;

    //搜索关键字
    private String content;

    //搜索框
    private LinearLayout rl_search;
    private EditText et_search_content;
    //输入框里面的删除
    private ImageView iv_delete;

    //搜索结果为空
    private ImageView iv_wait_todo;
    /**
     * The panel's icon and this text are reused for four states: prompt, no matches, network
     * failure and data failure.
     */
    private TextView tv_wait_todo_des;
    //搜索文字
    private TextView tv_to_search;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_my_agent_search);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);

        setTopTitleAndLeftAndRight("待办搜索");
    }


    @Override
    protected void initView() {
        super.initView();

        rl_search = ((LinearLayout) findViewById(R.id.rl_search));
        //带搜索的关键字
        et_search_content = (EditText) findViewById(R.id.et_search_content);
        //删除内容
        iv_delete = ((ImageView) findViewById(R.id.iv_delete));

        //空白页
        iv_wait_todo = ((ImageView) findViewById(R.id.iv_wait_todo));
        tv_wait_todo_des = ((TextView) findViewById(R.id.tv_wait_todo_des));
        tv_to_search = ((TextView) findViewById(R.id.tv_to_search));
        rl_empty_todo = ((RelativeLayout) findViewById(R.id.rl_empty_todo));

        //搜索结果
        rv_search_data = ((RecyclerView) findViewById(R.id.rv_search_data));

        // initData uses the views found above, so this call must stay after every findViewById.
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        tv_to_search.setOnClickListener(this);
        // The user is read once per initData call and handed to the manager below.
        userInfo = CommonUtil.getCurrentUser();

        mTimeOutAdapter = new TodoSearchAdapter(mContext);
        mTimeOutAdapter.setOnClickItemLister(this);
        rv_search_data.setAdapter(mTimeOutAdapter);
        waitTodoManager = new WaitTodoManager(userInfo, this);
        // Both listeners are set here, before either request path (the search tap or the item
        // toggle) can fire.
        waitTodoManager.setSearchTodoList(this);
        waitTodoManager.setModifyTodoTaskStatus(this);

        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the box again rather than using s. Any non-empty text leaves the current
                // results or empty panel as they are, so results change only on an explicit search
                // tap or a status change.
                String content = et_search_content.getText().toString();
                if (StringUtils.isEmpty(content)) {
                    //如果删除了输入框里面的内容，要显示待办输入关键字的界面
                    rl_empty_todo.setVisibility(View.VISIBLE);
                    rv_search_data.setVisibility(View.GONE);
                    // Restores the prompt state, which the no-match and failure paths may have
                    // replaced.
                    iv_wait_todo.setBackgroundResource(R.mipmap.icon_todo_search);
                    tv_wait_todo_des.setText("输入关键词搜索待办");

                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_to_search:
                // Stores the trimmed keyword in the field so the success callback can pass the
                // same keyword to the adapter; for example, "  abc " is searched as "abc".
                content = et_search_content.getText().toString().trim();
                if (StringUtils.isEmpty(content)) {
                    // This early return skips the shared exit tracking at the end, so both
                    // tracking calls are repeated here to keep every click's enter and end
                    // balanced.
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                waitTodoManager.toSearchTodoList(content);
                break;

        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 查找成功返回
     */
    @Override
    public void notSearchTodoListSuccessBack(List<SearchTodoListRes.Response.DataBean> dataBeans) {
        // A null result and an empty result both show the no-match state.
        if (ListUtils.isEmpty(dataBeans)) {
            rl_empty_todo.setVisibility(View.VISIBLE);
            rv_search_data.setVisibility(View.GONE);
            iv_wait_todo.setBackgroundResource(R.mipmap.icon_search_not);
            tv_wait_todo_des.setText("无匹配待办内容");
        } else {
            rl_empty_todo.setVisibility(View.GONE);
            rv_search_data.setVisibility(View.VISIBLE);
            //重新渲染页面
            mTimeOutAdapter.setDatas(dataBeans, content);
        }
    }

    /**
     * 搜索失败返回
     */
    @Override
    public void notSearchTodoListFailBack() {
        rl_empty_todo.setVisibility(View.VISIBLE);
        rv_search_data.setVisibility(View.GONE);

        // Both branches set the same icon; only the message separates a missing connection from
        // any other failure.
        if (!NetWorkUtil.isNetworkConnected(mContext)) {
            iv_wait_todo.setBackgroundResource(R.mipmap.icon_todo_net_fail);
            tv_wait_todo_des.setText("网络异常，请检查网络后重试");
        } else {
            iv_wait_todo.setBackgroundResource(R.mipmap.icon_todo_net_fail);
            tv_wait_todo_des.setText("数据异常，请刷新或重启APP");
        }
    }

    @Override
    public void onClickSigle(int position, SearchTodoListRes.Response.DataBean dataBean) {
        int status;
        // Status is treated as two-valued: 0 becomes 1, and any other value becomes 0, so a status
        // of 2 would also be sent as 0.
        if (dataBean.getStatus() == 0) {
            status = 1;
        } else {
            status = 0;
        }
        waitTodoManager.toModiyTodoTaskStatus(dataBean.getId(), status);
    }

    @Override
    public void onClickItem(int position, SearchTodoListRes.Response.DataBean dataBean) {
        Intent intent = new Intent(this, AddAgentActivity.class);
        // ComeFrom -1 is sent together with the task's id, status and content.
        intent.putExtra("ComeFrom", -1);
        intent.putExtra("taskId", dataBean.getId());
        intent.putExtra("status", dataBean.getStatus());
        intent.putExtra("content", dataBean.getContent());
        startActivity(intent);
    }


    @Override
    public void notModifyTodoTaskStatusSuccessBack(int status) {
        // Only status 1 gets the completion message; every other value gets the generic success
        // message.
        if (status == 1) {
            UIUtils.showToastSafe("待办已完成");
        } else {
            UIUtils.showToastSafe("修改待办成功");
        }
        //修改完成之后，要让List重新更新
        content = et_search_content.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            return;
        }
        waitTodoManager.toSearchTodoList(content);
    }

    @Override
    public void notModifyTodoTaskStatusFailBack(ModifyToDoTaskStatusRes modifyToDoTaskStatusRes) {


        // Each level is checked before it is used, so a null response, body or remark falls back
        // to the generic failure toast.
        if (CommonUtil.notNull(modifyToDoTaskStatusRes) && CommonUtil.notNull(modifyToDoTaskStatusRes.getBody()) && CommonUtil.notNull(modifyToDoTaskStatusRes.getBody().getRemark())) {
            UIUtils.showToastSafe(modifyToDoTaskStatusRes.getBody().getRemark());
        } else {
            UIUtils.showToastSafe("更新状态失败");
        }

    }

}
