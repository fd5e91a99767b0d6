/*
 * Lets the user pick a group or create a new one, and returns the chosen GroupModel to the caller.
 * On create and on every pull-to-refresh, initData clears the local GroupDao store, fetches the
 * user's groups from the server and writes them into the store. showData then reloads the list
 * from the store, so the screen mirrors the database. Tapping a row returns that group with
 * RESULT_OK. The add button opens a popup whose input is filtered; confirming sends an add request
 * and, on success, stores the new group at the top of the list.
 */
package com.prisalin.ralvodex.function.distribution.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.GroupModel;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.ui.view.LccEditText;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.distribution.adapter.GroupAdapter;
import com.prisalin.ralvodex.function.distribution.db.GroupDao;
import com.prisalin.ralvodex.function.distribution.net.AddGroupReq;
import com.prisalin.ralvodex.function.distribution.net.AddGroupRes;
import com.prisalin.ralvodex.function.distribution.net.GetGroupReq;
import com.prisalin.ralvodex.function.distribution.net.GetGroupRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 选择分组
 */
public class ChooseGroupActivity extends BaseActivity {

    /**
     * list is the adapter's data. showData clears the current object and then replaces the
     * reference with what GroupDao returns.
     */
    private RecyclerView rv_group;
    private TextView tv_add_show;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private GroupAdapter adapter;
    private List<GroupModel> list = new ArrayList<>();
    private ConstraintLayout cl;
    /**
     * Captured once in init and reused for every request and every stored row. initData reads the
     * mobile through getCurrentUser again instead of from this field.
     */
    private UserInfo userInfo;

    @Override
    protected void init() {
        super.init();
        // Must be set before initData runs, because the requests and the row fields read it.
        userInfo = CommonUtil.getCurrentUser();
        setContentView(R.layout.activity_choose_group);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("分组管理");
    }

    @Override
    protected void initView() {
        super.initView();
        tv_add_show = (TextView) findViewById(R.id.tv_add_show);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // 设置下拉刷新的按钮的颜色
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // A pull clears the stored groups and fetches them again. initData stops the spinner in
        // each of its callbacks, whether the call succeeds, returns false or errors.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                GroupDao.getInstance().clear(); //刷新的时候把当前分组信息清空，
                initData();
            }
        });
        // 设置下拉刷新进度圈的位置
        mSwipeRefreshLayout.setProgressViewOffset(false, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        10, this.getResources().getDisplayMetrics()));

        // The offset call above uses TypedValue.COMPLEX_UNIT_DIP, so the spinner's end
        // position is 10dp, for example 30px on a density-3 screen. cl, found here, is the view
        // the add popup is shown over.
        cl = (ConstraintLayout) findViewById(R.id.cl);
        TextView tv_add = (TextView) findViewById(R.id.tv_add);
        rv_group = (RecyclerView) findViewById(R.id.rv_group);
        adapter = new GroupAdapter(this);
        rv_group.setLayoutManager(new LinearLayoutManager(this));
        rv_group.setAdapter(adapter);
        // Hands the list to the adapter before any data exists. The list stays empty until
        // showData runs.
        adapter.setList(list);
        adapter.setOnItemClickListener(new GroupAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // position indexes list, so list must match what the adapter shows. The cast
                // requires GroupModel to be Parcelable, otherwise a ClassCastException is thrown.
                intent.putExtra("ChooseGroupActivity", (Parcelable) list.get(position));
                // The caller reads the group under the extra key "ChooseGroupActivity".
                ChooseGroupActivity.this.setResult(RESULT_OK, intent);
                ChooseGroupActivity.this.finish();
            }
        });

        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click handler here wraps its work between onClickEventEnter and
                // onClickEventEnd, then calls trackViewOnClick. This holds on early-return paths
                // too, so each Enter has a matching End.
                MethodInfo.onClickEventEnter(v, ChooseGroupActivity.class);
                LayoutInflater mLayoutInflater = (LayoutInflater)
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View view = mLayoutInflater.inflate(R.layout.pop_choose_group, null);
                // The popup fills the screen. Being focusable lets the EditText take input, and
                // the resize mode shrinks the window so the keyboard does not cover the buttons.
                final PopupWindow mPropertyWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                mPropertyWindow.setFocusable(true);
                mPropertyWindow.setOutsideTouchable(true);
                mPropertyWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
                mPropertyWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                // With Gravity.CENTER and offset 0,0, the full-screen window covers the whole
                // activity. cl only anchors it.
                mPropertyWindow.showAtLocation(cl, Gravity.CENTER, 0, 0);
                final TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
                final TextView tv_true = (TextView) view.findViewById(R.id.tv_true);
                final EditText et_input_group = (EditText) view.findViewById(R.id.et_input_group);
                showKeyBoard(et_input_group);
                //添加限制
                et_input_group.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String oldStr = s.toString();
                        String newStr = oldStr.replaceAll("[^a-zA-Z0-9\\u4e00-\\u9fa5]", "");
                        if (oldStr.length() > newStr.length()) {
                            // The raw text is checked for emoji only to choose which message to
                            // show. Either way the same filtered string is written back.
                            if (LccEditText.containsEmoji(oldStr)) {
                                UIUtils.showToastSafe("不允许输入表情");
                            } else {
                                UIUtils.showToastSafe("不允许输入标点符号");
                            }
                            // setText fires onTextChanged again, but the cleaned text passes the
                            // filter unchanged, so the lengths match and the rewrite stops there.
                            // setSelection puts the cursor at the end.
                            et_input_group.setText(newStr);
                            et_input_group.setSelection(newStr.length());
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                tv_true.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, ChooseGroupActivity.class);
                        // Trimmed, although the watcher has already stripped spaces from the
                        // field.
                        String s = et_input_group.getText().toString().trim();
                        if (CommonUtil.notNull(s)) {
                            // If emoji are found, the popup stays open and no request is sent.
                            if(LccEditText.containsEmoji(s)){
                                UIUtils.showToastSafe("不允许输入表情");
                                MethodInfo.onClickEventEnd();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }

                            //先调用接口，实现分组名的添加，分配分组pid
                            AddGroupReq req = new AddGroupReq();
                            // The name and the user's identity fields are sent. The group's id
                            // comes back in the reply.
                            AddGroupReq.Request request = new AddGroupReq.Request();
                            request.setCompanyNo(userInfo.getCompany());
                            request.setMobile(userInfo.getMobile());
                            request.setName(s);
                            request.setUserNo(userInfo.getEmpid());
                            request.setDeviceNo(userInfo.getDev1());
                            req.setData(request);

                            new HttpTask<AddGroupReq, AddGroupRes>(ChooseGroupActivity.this) {
                                @Override
                                public void onTrueMsg(AddGroupReq sentReq, AddGroupRes res) {
                                    // This runs after the popup has been dismissed. The EditText
                                    // still holds its text, and that text is read again for the
                                    // stored name.
                                    if (res.getBody().isResult()) {
                                        GroupModel gm = new GroupModel();
                                        gm.setPartitionName(et_input_group.getText().toString());
                                        gm.setYwyMobile(userInfo.getMobile());
                                        gm.setUserCode(userInfo.getEmpid());
                                        gm.setCompanyCode(userInfo.getCompany());
                                        // The server's numeric id is stored as the String
                                        // partitionID; for example, id 42 becomes "42".
                                        gm.setPartitionID(String.valueOf(res.getBody().getData().getId()));
                                        GroupDao.getInstance().add(gm); //插入数据库
                                        // The new group goes to position 0 of list, and the
                                        // adapter is told about that single insert. check then
                                        // hides the empty hint, since list now has an entry.
                                        list.add(0,gm);
                                        adapter.notifyItemInserted(0);
                                        check();
                                    } else {
                                        UIUtils.showToastSafe(res.getBody().getRemark());
                                    }
                                }
                            }.sendPostJsonAsyncRequest("C236", req, true);

                            // Dismissed right after the async request is sent, without waiting for
                            // the reply. A failed add only shows the remark toast.
                            mPropertyWindow.dismiss();
                        } else {
                            UIUtils.showToastSafe("请输入分组！");
                        }
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, ChooseGroupActivity.class);
                        mPropertyWindow.dismiss();
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace start and end wrap the whole of onCreate, including initData, which only
        // starts the async request.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // initData and its callbacks use userInfo, adapter and mSwipeRefreshLayout, so all of
        // these must be set before this call.
        initData();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /**
     * 从服务器端获取分组信息
     */
    private void initData() {
        // Clears the store first so that groups removed on the server do not linger. If the
        // request then fails, showData reloads only what the store holds after this clear.
        GroupDao.getInstance().clear();
        GetGroupReq req = new GetGroupReq();
        GetGroupReq.Request request = new GetGroupReq.Request();
        request.setMobile(CommonUtil.getCurrentUser().getMobile());
        request.setCompanyNo(userInfo.getCompany());
        request.setUserNo(userInfo.getEmpid());
        request.setDeviceNo(userInfo.getDev1());
        req.setData(request);
        new HttpTask<GetGroupReq, GetGroupRes>(this) {

            @Override
            public void onTrueMsg(GetGroupReq req, GetGroupRes res) {
                if (res.getBody().isResult()) {
                    List<GetGroupRes.Response.DataBean> data = res.getBody().getData();
                    // A null or empty data list writes nothing, so after showData the empty hint
                    // appears.
                    if (!ListUtils.isEmpty(data)) {
                        // This local list shadows the field. The field is refreshed only by
                        // showData, which reads from the database.
                        List<GroupModel> list = new ArrayList<>();
                        for (GetGroupRes.Response.DataBean d : data) {
                            GroupModel gm = new GroupModel();
                            gm.setPartitionID(d.getPartitonId());
                            gm.setPartitionName(d.getPartitonName());
                            gm.setCompanyCode(userInfo.getCompany());
                            gm.setUserCode(userInfo.getEmpid());
                            gm.setYwyMobile(userInfo.getMobile());
                            list.add(gm);
                        }
                        GroupDao.getInstance().addList(list);//插入数据库
                    }
                } else {
                    UIUtils.showToastSafe(res.getBody().getRemark());
                }
                // Every path (success, a false reply or an error) ends in showData and stops the
                // spinner, so the list reflects the store and the refresh indicator is always
                // cleared.
                showData();
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFalseMsg(GetGroupReq req, GetGroupRes res) {
                super.onFalseMsg(req, res);
                showData();
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onErrorMsg(GetGroupReq req) {
                super.onErrorMsg(req);
                showData();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }.sendPostJsonAsyncRequest("C237", req, true);
    }

    /**
     * 刷新列表
     */
    private void showData() {
        // Empties the old object before swapping in the store's list, which holds only the rows
        // for the current user's mobile.
        list.clear();
        list = GroupDao.getInstance().findList(userInfo.getMobile());
        adapter.setList(list);
        check();
    }

    private void check() {
        // Exactly one of the hint and the list is visible: the hint when ListUtils.isEmpty reports
        // list as empty, the list otherwise.
        tv_add_show.setVisibility(ListUtils.isEmpty(list) ? View.VISIBLE : View.GONE);
        rv_group.setVisibility(ListUtils.isEmpty(list) ? View.GONE : View.VISIBLE);
    }
}
