/*
 * Shows a courier's deduction record as one list: a current header, the current entries or an
 * empty note, then a history header and history entries if there are any. onCreate reads a freeze
 * date and status from a bundle, asks for user info when no freeze date came in, builds the views
 * and requests the deduction log; pull-to-refresh sends both requests again. The two requests
 * answer in either order, so splitList builds the list from the log and the status fields, and the
 * user-info callback rewrites the current header's description if that header is already listed.
 * mPunishInfoList is shared with the adapter, which is notified after each change.
 */
package com.milavan.sdk.user.punishDetail;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.toolbox.JsonObjectRequest;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.base.CPJsonObjectRequest;
import com.milavan.sdk.common.base.MTSimpleAdapter.adapter.RecyclerAdapter;
import com.milavan.sdk.common.base.MTSimpleAdapter.bean.IItemBean;
import com.milavan.sdk.common.base.ToolbarActivity;
import com.milavan.sdk.common.helper.PersonInfoCacheHelper;
import com.milavan.sdk.common.helper.WVNavhelper;
import com.milavan.sdk.common.module.ResultList;
import com.milavan.sdk.common.module.SimpleMsg;
import com.milavan.sdk.common.util.CommonUtils;
import com.milavan.sdk.common.util.MessageUtils;
import com.milavan.sdk.router.Routers;
import com.milavan.sdk.user.R;
import com.milavan.sdk.user.entity.PostMan;
import com.milavan.sdk.user.profile.fragment.UserWebUrls;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class PunishDetailActivity extends ToolbarActivity implements SwipeRefreshLayout.OnRefreshListener{


    private RecyclerView mRecyclerView;
    private RecyclerAdapter mAdapter;
    /**
     * Backing list given to the adapter in initViews; it is only cleared and refilled, never
     * reassigned, so the adapter always sees the current contents.
     */
    private List<IItemBean> mPunishInfoList = new ArrayList<>() ;
    /**
     * Total score from the latest log response; parseData sets it just before splitList puts it in
     * the current header title, and it stays 0 when no response has carried a score.
     */
    private int mTotalScore = 0;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    //判断冻结状态
    public static final int STATUS_NORMAL = 0;// 正常
    public static final int STATUS_WARNING = 1;//当日 //展示警告
    public static final int STATUS_FREEZE = 2;// 冻结 下一天
    public static final int STATUS_BLACKLIST = 3;//黑名单 不显示
    /**
     * Bundle keys for the freeze date and the account status; onCreate reads both.
     */
    public static final String INTENT_KEY_FREEZE_DATE = "intent.action.freeze.date";
    public static final String INTENT_KEY_STATUS = "intent.action.freeze.status";
    //冻结时间
    private String mFreezeDate;
    //账号状态
    private int mPunishStatus;
    //当前顶部header对象
    private PunishHeadInfo currentHeadBean;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no bundle the freeze date stays null and the status 0 (STATUS_NORMAL), so the
        // user-info request below is always sent.
        Bundle bundle = getBundleFromDialog();
        if(bundle!=null){
            mFreezeDate = bundle.getString(INTENT_KEY_FREEZE_DATE);
            mPunishStatus = bundle.getInt(INTENT_KEY_STATUS,0);
        }

        //若 dailog传入的冻结时间为空、则请求数据
        if(TextUtils.isEmpty(mFreezeDate)){
            // The request runs asynchronously; its answer may come before or after the log, which
            // is why its callback also patches the header.
            getHandleStatus();
        }

        // initViews must run first because setLoading and getPunishDetail use the adapter and
        // swipe layout it creates.
        initViews();
        // The loading item stays until the log request succeeds or fails.
        mAdapter.setLoading(true);
        getPunishDetail();

    }

    /**
     * 获取用户信息、查询冻结时间
     */
    private void getHandleStatus(){

        JsonObjectRequest objectRequest = CPJsonObjectRequest.generatorLKJsonObjectRequest("milavan_guoguo_delivery_userinfo_response", getHandleStatusParams(), new CPJsonObjectRequest.RequestHandler() {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) {
                if(jsonObject != null) {
                    // The response is turned into text and mapped onto PostMan; a null result ends
                    // the callback without touching the cache or the header.
                    PostMan man = JSON.parseObject(!(jsonObject instanceof JSONObject) ? jsonObject.toString() :NBSJSONObjectInstrumentation.toString(jsonObject), PostMan.class);
                    if(man==null){ return;}
                    // The fetched user goes into the shared person cache, then its freeze date and
                    // status replace the values from the bundle.
                    PersonInfoCacheHelper.instance().update(man);
                    mFreezeDate = man.getFrezeeDate();
                    mPunishStatus = man.getStatusDesc();

                    //重新设置当前描述
                    if(currentHeadBean!=null && mPunishInfoList.contains(currentHeadBean)){
                        if(mPunishStatus == STATUS_BLACKLIST){
                            currentHeadBean.setDesc("您的账户永久冻结中。若有疑义，请联系客服进行申诉");
                        }else if (mPunishStatus == STATUS_FREEZE && !TextUtils.isEmpty(mFreezeDate)){
                            currentHeadBean.setDesc( mFreezeDate + "前无违规，扣分将清空！");
                        }

                        mPunishInfoList.set(mPunishInfoList.indexOf(currentHeadBean),currentHeadBean);
                        // The header bean was changed in place; this redraw makes the new
                        // description appear.
                        mAdapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onResponseFailed(SimpleMsg msg) {
                // A failed user-info request only shows a toast; the list keeps the status from
                // the bundle.
                MessageUtils.showToast(msg.getMsg());
            }
        });
        // Caching is off so every open or refresh reads the status from the server.
        objectRequest.setShouldCache(false);
        CourierSDK.instance().requestQueue().add(objectRequest);
    }


    /**
     * 查询 扣分明细信息
     */
    private void getPunishDetail() {
        JsonObjectRequest objectRequest = CPJsonObjectRequest.generatorLKJsonObjectRequest("milavan_yima_postman_handlelog_response", getHandleLogParams(), new CPJsonObjectRequest.RequestHandler() {
            @Override
            public void onResponseSuccess(JSONObject json) {

                // Spinner and loading item are cleared on success and failure alike, so whichever
                // path started the request, pull-to-refresh or onCreate, is always stopped.
                if (mSwipeRefreshLayout.isRefreshing()){
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                if(mAdapter.isLoading()){
                    mAdapter.setLoading(false);
                }

                final List<PunishDetailInfo> list = parseData(json);
                // A null or empty log leaves mPunishInfoList as it was, which on a first load is
                // still empty.
                if(!CommonUtils.isEmpty(list)) {
                    splitList(list);
                }


            }

            @Override
            public void onResponseFailed(SimpleMsg msg) {

                if (mSwipeRefreshLayout.isRefreshing()){
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                if(mAdapter.isLoading()){
                    mAdapter.setLoading(false);
                }

                // On failure the previous list stays on screen and only the message is shown.
                MessageUtils.showToast(msg.getMsg());
            }
        });
        objectRequest.setShouldCache(false);
        CourierSDK.instance().requestQueue().add(objectRequest);
    }

    /**
     *  请求回来的数据 分类
     * @param list 扣分明细列表
     */
    private void splitList(List<PunishDetailInfo> list) {
        //清除列表
        mPunishInfoList.clear();

        // Status 0 entries go to the current list and status 1 to history; entries with any other
        // status are left out.
        List<PunishDetailInfo> currentList = new ArrayList<>();
        List<PunishDetailInfo> historyList = new ArrayList<>();

        //分类
        for(PunishDetailInfo extister : list){
            if(extister.getStatus() == 0){
                currentList.add(extister);
            }else if (extister.getStatus() ==1 ){
                historyList.add(extister);
            }
        }



        //1 当前 header
        currentHeadBean = new PunishHeadInfo();
        // The title uses the mTotalScore that parseData just set from this response; a score of 6
        // gives 当前：合计6分.
        currentHeadBean.setTitle("当前：合计" + mTotalScore+"分");
        //当前账号状态描述
        //账号描述填写
        if(!CommonUtils.isEmpty(currentList)){
            // A description is set only when there are current entries and the account is
            // blacklisted or frozen with a date; otherwise PunishHeadProvider shows just the
            // title.
            if(mPunishStatus == STATUS_BLACKLIST){
                currentHeadBean.setDesc("您的账户永久冻结中。若有疑义，请联系客服进行申诉");
            }else if (mPunishStatus == STATUS_FREEZE && !TextUtils.isEmpty(mFreezeDate)){
                currentHeadBean.setDesc( mFreezeDate + "前无违规，扣分将清空！");
            }
        }

        // The current header is always first, even with no current entries. Example: statuses 0,
        // 1, 0, 2 give the header, two current rows, the history header and one history row, with
        // the status-2 entry dropped.
        mPunishInfoList.add(currentHeadBean);

        //2 当前 list
        //显示当前 空提示
        if(!CommonUtils.isEmpty(currentList)){
            mPunishInfoList.addAll(currentList);
        }else{
            // This bean is drawn by CurrentEmptyProvider below the current header.
            CurrentEmptyBean emptyBean = new CurrentEmptyBean();
            emptyBean.setDesc("表现不错没有被扣分诶，继续保持哦~");
            mPunishInfoList.add(emptyBean);
        }

        //3 历史 header
        // 历史扣分记录 header
        if(!CommonUtils.isEmpty(historyList)){
            PunishHeadInfo historyHeadBean = new PunishHeadInfo();
            historyHeadBean.setTitle("历史");
            mPunishInfoList.add(historyHeadBean);
            //4 历史 list
            mPunishInfoList.addAll(historyList);

        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Stores score into mTotalScore as a side effect, then returns the entries under
     * handlog_list.post_man_handle_order_dto. It returns null when json is null, a key is missing
     * or parsing throws; a JSONException on score keeps the previous total.
     */
    private List<PunishDetailInfo> parseData(JSONObject json) {

        if (json != null && json.has("score")) {
            try {
                mTotalScore = json.getInt("score");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (json != null && json.has("handlog_list")) {
            try {
                JSONObject logObj = json.getJSONObject("handlog_list");
                ResultList<PunishDetailInfo> logList = JSON.parseObject(!(logObj instanceof JSONObject) ? logObj.toString() :NBSJSONObjectInstrumentation.toString(logObj), new TypeReference< ResultList<PunishDetailInfo> >(){});
                if (json.has("handlog_list")
                        && json.getJSONObject("handlog_list").has("post_man_handle_order_dto")) {
                    JSONArray array = json.getJSONObject("handlog_list").getJSONArray("post_man_handle_order_dto");
                    return  JSON.parseArray(!(array instanceof JSONArray) ? array.toString() :NBSJSONArrayInstrumentation.toString(array), PunishDetailInfo.class);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The request carries only the method key; TreeMap keeps keys in sorted order.
     */
    private TreeMap<String, String> getHandleLogParams() {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("method", "milavan.yima.postman.handlelog");
        return params;
    }


    private TreeMap<String, String> getHandleStatusParams() {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("method", "milavan.guoguo.delivery.userinfo");
        return params;
    }


    private void initViews() {

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(layoutManager);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The adapter wraps mPunishInfoList directly, so later edits to that list show after a
        // notify call.
        mAdapter = new RecyclerAdapter<>(this, mPunishInfoList);
        // One provider per item type, matched by their generic types: PunishDetailInfo rows,
        // PunishHeadInfo headers and the CurrentEmptyBean placeholder; the empty and loading views
        // are set separately.
        mAdapter.addProvider(PunishDetailProvider.class);
        mAdapter.addProvider(PunishHeadProvider.class);
        mAdapter.addProvider(CurrentEmptyProvider.class);
        mAdapter.setEmptyProvider(EmptyProvider.class);
        mAdapter.setLoadingProvider(LoadingProvider.class);

        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                IItemBean itemBean = mPunishInfoList.get(position);
                // Only current (status 0) entries open the order detail; history rows, headers and
                // the empty note ignore clicks.
                if(itemBean instanceof PunishDetailInfo && itemBean != null && ((PunishDetailInfo) itemBean).getStatus() == 0 ) {
                    Routers.startTakingOrderDetail(activity, ((PunishDetailInfo) itemBean).getOrderId(), "taking_order_list");
                }
            }
        });

        // The toolbar's rule button opens the deduction rules page in a web view; the NBS calls
        // bracket the handler for click tracing.
        getToolbar().findViewById(R.id.tv_rule)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        WVNavhelper.gotoWVWebView(PunishDetailActivity.this, UserWebUrls.punish());
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });

        getToolbar().setNavigationIcon(R.drawable.cn_icon_white_back);

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cn_activity_punish_detail;
    }

    @Override
    public void onRefresh() {
        // The spinner is shown explicitly, the log callback stops it, and the user-info answer may
        // still patch the header afterwards.
        mSwipeRefreshLayout.setRefreshing(true);
        getHandleStatus();
        getPunishDetail();

    }

    @Override
    public String getPageName() {
        return super.getPageName();
    }
}
