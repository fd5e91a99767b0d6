/*
 * Shows the user's not-yet-confirmed sign records as a pull-down list, grouped by handover person.
 * The first load, every resume and every pull-down send the same request, built from the current
 * user and a stored update time. When the server reports a successful result, the returned data is
 * saved through the DAO. A short-pool thread then reads the not-confirmed records back, groups and
 * sorts them, and passes them to the adapter on the main thread. The failure and error callbacks
 * skip saving but still rebuild the list from whatever the DAO already holds.
 */
package com.prisalin.ralvodex.function.sign.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseLoadingFragment;
import com.prisalin.ralvodex.common.base.LoadingLayout;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.manager.ThreadPoolManager;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.PullToRefreshLayout;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.pullableview.PullableListView;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.validate.PreferenceUtils;
import com.prisalin.ralvodex.function.sign.adapter.ConfirmSignGroupAdapter;
import com.prisalin.ralvodex.function.sign.activity.ConfirmSignDetailActivity;
import com.prisalin.ralvodex.function.sign.activity.SignListActivity;
import com.prisalin.ralvodex.function.sign.db.ConfirmSignDao;
import com.prisalin.ralvodex.function.sign.db.ConfirmSignModel;
import com.prisalin.ralvodex.function.sign.net.GetConfirmSignListReq;
import com.prisalin.ralvodex.function.sign.net.GetConfirmSignListRes;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ConfirmSignListFragment extends BaseLoadingFragment {

    private PullableListView listView;
    private PullToRefreshLayout refreshLayout;
    private ConfirmSignGroupAdapter adapter;
    private ConfirmSignDao confirmSignDao;
    private UserInfo userInfo;
    /**
     * Set from mContext in init, so the fragment can only be hosted by a SignListActivity; any
     * other host fails the cast there.
     */
    private SignListActivity signListActivity;
    /**
     * Captured once in init, so if the activity later replaces its signChangeListener, this
     * fragment keeps notifying the old one.
     */
    private SignListActivity.SignChangeListener confirmSignCallback;

    @Override
    protected View createLoadedView() {
        return setContentView();
    }

    @Override
    protected void load() {
        getConfirmSignFromNet();
    }

    @Override
    protected void init() {
        signListActivity = (SignListActivity) mContext;
        userInfo = CommonUtils2.getCurrentUser();
        confirmSignDao = new ConfirmSignDao();
        // Each list rebuild hands the adapter to this listener, which is how the activity learns
        // about changes to the pending list.
        confirmSignCallback = signListActivity.signChangeListener;
        adapter = new ConfirmSignGroupAdapter(mContext);
    }

    @Override
    protected View setContentView() {
        return ToastUtils.inflate(getActivity(), R.layout.fragment_order_list);
    }

    @Override
    protected void initView(View view) {
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.ptrl_order);
        listView = (PullableListView) view.findViewById(R.id.lv_order);
        listView.setPullMode(PullToRefreshLayout.PullMode.Pull_Down);
        refreshLayout.setOnRefreshListener(refreshListener);
        // The placeholder becomes list position 0, and the click handler below relies on that
        // offset. It is added before setAdapter, which older ListView versions require for header
        // views.
        addHeaderPlaceholder();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Position 0 is the blank header, so it is ignored. Any other position maps to
                // group position - 1: tapping the first group row gives position 1, which maps to
                // adapter item 0.
                if (position != 0) {
                    // 点击跳转到详情
                    ArrayList<ConfirmSignModel> list = (ArrayList<ConfirmSignModel>) adapter
                            .getItem(position - 1);
                    Intent intent = new Intent();
                    // Passing the group through putParcelableArrayListExtra needs an ArrayList of
                    // Parcelable models, and groupByCollectName builds every group as an
                    // ArrayList.
                    intent.putParcelableArrayListExtra("confirm_list", list);
                    intent.setClass(mContext, ConfirmSignDetailActivity.class);
                    startActivity(intent);
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    @Override
    protected PullToRefreshLayout.OnRefreshListener getRefreshListener() {
        return refreshListener;
    }

    @Override
    protected boolean isNeedLoadEveryTime() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting on every resume means the list is rebuilt after returning from
        // ConfirmSignDetailActivity, picking up records confirmed there.
        getConfirmSignFromNet();
    }

    /**
     * 真实的请求回调
     */
    HttpTask2<GetConfirmSignListReq, GetConfirmSignListRes> confirmSignListRequest = new HttpTask2<GetConfirmSignListReq, GetConfirmSignListRes>(
            mContext) {
        @Override
        public void onTrueMsg(GetConfirmSignListReq request,
                              GetConfirmSignListRes response) {
            // A non-success response ends the refresh and shows an error, but unlike onFalseMsg
            // and onErrorMsg it does not reload local data, so the list keeps its previous
            // contents.
            if (!response.isSuccess()) {
                ToastUtils.showToastSafe(ConfirmSignListFragment.this.mContext.getResources().getString(
                        R.string.request_error));
                refreshLayout.refreshFinish(1);
                mContentView.setRefreshFinish(1);
                return;
            }
            GetConfirmSignListRes.GetConfirmSignListResBean responseBody = response.getBody();
            // A missing body is treated as an empty result: the refresh ends with the same code as
            // success, and the local list is not rebuilt.
            if (responseBody == null) {
                refreshLayout.refreshFinish(0);
                mContentView.setRefreshFinish(0);
                ToastUtils.showToastSafe(ConfirmSignListFragment.this.mContext.getResources().getString(
                        R.string.data_is_empty));
                return;
            }
            if (responseBody.isResult()) {
                refreshLayout.refreshFinish(0);
                mContentView.setRefreshFinish(0);
                List<GetConfirmSignListRes.GetConfirmSignListResBean.DataBean> body = responseBody
                        .getData();

                // Saving must happen before the background reload, because loadLocalData reads
                // only from the DAO, never from this response.
                confirmSignDao.saveAllData(body);
                // 异步进行分组
                ThreadPoolManager.getShortPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        loadLocalData();
                    }
                });

            } else {
                // When the body reports no result, the refresh ends like a failure and nothing is
                // saved or reloaded.
                refreshLayout.refreshFinish(1);
                mContentView.setRefreshFinish(1);
            }
        }

        @Override
        public void onFalseMsg(GetConfirmSignListReq request,
                               GetConfirmSignListRes response) {
            super.onFalseMsg(request, response);
            refreshLayout.refreshFinish(1);
            mContentView.setRefreshFinish(1);
            // On a server-side failure the list still shows the last saved records rather than
            // staying empty.
            ThreadPoolManager.getShortPool().execute(new Runnable() {
                @Override
                public void run() {
                    loadLocalData();
                }
            });
        }

        @Override
        public void onErrorMsg(GetConfirmSignListReq request) {
            super.onErrorMsg(request);
            refreshLayout.refreshFinish(1);
            mContentView.setRefreshFinish(1);
            ThreadPoolManager.getShortPool().execute(new Runnable() {
                @Override
                public void run() {
                    loadLocalData();
                }
            });

        }
    };
    private final PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            getConfirmSignFromNet();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Only pull-down is enabled on the list, so a load-more callback is simply closed at
            // once without fetching anything.
            refreshLayout.refreshFinish(0);
        }
    };

    /**
     * 获取待确认签收列表的网络数据
     */
    public void getConfirmSignFromNet() {
        GetConfirmSignListReq request = new GetConfirmSignListReq();
        GetConfirmSignListReq.GetConfirmSignListReqBean requestBody = new GetConfirmSignListReq.GetConfirmSignListReqBean();
        // Preferences are stored per user: the file is named by the mobile number and the key also
        // ends with it. The fixed default time is sent when nothing has been stored for that user
        // yet.
        String time = PreferenceUtils.readShaPre(
                userInfo.getMobile(), "confirm_sign_update_time"
                        + userInfo.getMobile(), "2015-01-01 14:00:00");
        requestBody.setCompany(userInfo.getCompany());
        requestBody.setMobile(userInfo.getMobile());
        requestBody.setUser(userInfo.getEmpid());
        requestBody.setTime(time);
        request.setData(requestBody);
        confirmSignListRequest.sendPostStringAsyncRequest("C249",
                request, true);

    }

    /**
     * 加载本地数据并分组，结果在主线程刷新
     */
    private void loadLocalData() {
        // Only records the DAO reports as not confirmed are shown, whatever the server returned.
        final List<ConfirmSignModel> list = confirmSignDao.getAllNotConfirmList();
        final List<List<ConfirmSignModel>> groupList = groupByCollectName(list);
        // The adapter, the activity listener and show() are all touched on the main thread, while
        // the read and grouping above stay on the worker thread.
        ToastUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                adapter.setData(groupList);
                confirmSignCallback.notifyConfirmSignChange(adapter);
                // The empty or loaded state is checked against the flat record list, not the
                // groups. A non-empty list always produces at least one group.
                LoadingLayout.LoadResult loadResult = check(list);
                show(loadResult);
            }
        });
    }

    /**
     * 将集合按照交接人进行分组 未确认
     *
     * @param list 原集合
     * @return 分组之后的集合
     */
    private List<List<ConfirmSignModel>> groupByCollectName(List<ConfirmSignModel> list) {
        // Groups are first built in order of first appearance, with the map holding each name's
        // index in mainList. For example, the names A, B, A give [[A1, A2], [B1]] and the map {A:
        // 0, B: 1}.
        List<List<ConfirmSignModel>> mainList = new ArrayList<>();
        //记录交接人对应的分组在集合中的位置
        Map<String, Integer> existCollectName = new HashMap<>();
        for (ConfirmSignModel confirmSignModel : list) {
            if (existCollectName.containsKey(confirmSignModel.getCollectName())) {
                //已经包含当前收件人
                mainList.get(existCollectName.get(confirmSignModel.getCollectName())).add(confirmSignModel);
            } else {
                //不包含当前收件人
                List<ConfirmSignModel> list2 = new ArrayList<>();
                list2.add(confirmSignModel);
                mainList.add(list2);
                existCollectName.put(confirmSignModel.getCollectName(), mainList.size() - 1);
            }
        }
        try {
            // Sorting is wrapped in a try block. A name that is null or empty makes substring
            // throw, the exception is swallowed, and the groups come back in whatever order the
            // sort had reached.
            Collections.sort(mainList, new Comparator<List<ConfirmSignModel>>() {
                @Override
                public int compare(List<ConfirmSignModel> o1, List<ConfirmSignModel> o2) {
                    //强制小于：排在特殊字符最前面，字母数字中间，汉字在最后
                    Collator collator = Collator.getInstance(Locale.CHINA);
                    String collectName1 = o1.get(0).getCollectName();
                    String collectName2 = o2.get(0).getCollectName();
                    String char1 = collectName1.substring(0, 1);
                    String char2 = collectName2.substring(0, 1);
                    //当前两个字符中一个是特殊字符，一个不是，则按照以下规则处理。
                    boolean isSpecialChar = StringUtils2.isSpecialChar(char1) ^ StringUtils2.isSpecialChar(char2);
                    if (isSpecialChar) {
                        if (StringUtils2.isSpecialChar(char1)) {
                            return -1;
                        }
                        return 1;
                    }
                    //两个字符都是汉字的情况下按照汉字大小排列
                    if (StringUtils2.isChinese(char1) && StringUtils2.isChinese(char2)) {
                        // When both names start with a Chinese character, the Chinese-locale
                        // collator orders the full names. The sign is taken from whichever name
                        // lands first in the two-element array.
                        String[] strArray = new String[]{collectName1, collectName2};
                        Arrays.sort(strArray, collator);
                        if (TextUtils.equals(strArray[0], collectName1)) {
                            return -1;
                        }
                        return 1;
                    }
                    //其余情况按照首字符的正常递增排列
                    return char1.compareTo(char2);
                }
            });
        } catch (Exception e) {

        }

        return mainList;
    }

    /**
     * 为列表添加顶部的空白header
     */
    private void addHeaderPlaceholder() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        TextView view = new TextView(mContext);
        // The header is 5dp tall, converted to pixels, and as wide as the default display.
        view.setHeight(ToastUtils.dip2px(mContext, 5.0F));
        view.setWidth(display.getWidth());
        view.setBackgroundResource(R.color.prisalin_bg_white);
        listView.addHeaderView(view);
    }
}
