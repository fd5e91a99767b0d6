/*
 * Shows the current user's tags from the local database, each with the customers linked to it, and
 * lets the user open, create or delete them. findClientTag rebuilds mTagInfoList from TagDao,
 * hands it to TagAdapter and registers the item listeners. It runs from onCreate, again on every
 * onResume, and after a successful delete. Tapping an item opens LabelDetialActivity with the item
 * as JSON, and the "new tab" row opens it in new-label mode. A delete tap posts a request; its
 * success callback removes the tag locally and reloads.
 */
package com.prisalin.ralvodex.function.myClient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.myClient.adapter.TagAdapter;
import com.prisalin.ralvodex.function.myClient.bean.TagAndClientInfo;
import com.prisalin.ralvodex.function.myClient.db.dao.TagDao;
import com.prisalin.ralvodex.function.myClient.db.model.CustomerAddressModel;
import com.prisalin.ralvodex.function.myClient.db.model.TagModel;
import com.prisalin.ralvodex.function.myClient.net.request.DeleteClientLabelListReq;
import com.prisalin.ralvodex.function.myClient.net.request.YwyInfo;
import com.prisalin.ralvodex.function.myClient.net.response.DeleteClientLabelListRes;
import com.prisalin.ralvodex.function.myClient.net.response.FindTagAndClientListRes;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>标签类</p>
 */

public class LabelActivity extends BaseActivity implements View.OnClickListener {


    /**
     * The rows shown by the list. This same instance is given to TagAdapter in init and refilled
     * in place by findClientTag.
     */
    private List<TagAndClientInfo> mTagInfoList = new ArrayList<>();

    private TagAdapter mAdapter;

    private ListView lv_label_list;
    private UserInfo mUserInfo;

    /**
     * Holds only the customer list built by the most recent dataConversion call.
     */
    private ArrayList<FindTagAndClientListRes.FindClientLabelListResponse.DataBean.CustomerBean> mList;
    private TagDao mTagDao;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_label);
        mUserInfo = CommonUtil.getCurrentUser();

        // The adapter is created once here; findClientTag only updates it and re-attaches it.
        mAdapter = new TagAdapter(mContext,mTagInfoList);
        mTagDao = TagDao.getInstance();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft(getResources().getString(R.string.title_label));
    }

    @Override
    protected void initView() {
        super.initView();
        LinearLayout ll_new_tab = findViewById(R.id.ll_new_tab);
        lv_label_list = findViewById(R.id.lv_label_list);
        ll_new_tab.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // Together with onResume below, the first start loads the list twice. The reload in
        // onResume picks up database changes made while another screen was in front.
        findClientTag();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        findClientTag();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v,this);
        switch (v.getId()){
            // The "new_label" extra tells LabelDetialActivity which mode to open in:
            // "is_new_label" here and "is_item_label" for an existing item.
            case R.id.ll_new_tab: Intent intent = new Intent(LabelActivity.this,LabelDetialActivity.class);
                                     intent.putExtra("new_label","is_new_label");
                                     startActivity(intent);
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 标签列表ListView项的单击事件,和删除客户和标签的关系
     */
    private void adapterItemClick() {
        // Called at the end of every findClientTag run, so both listeners are set again after each
        // reload.
        mAdapter.setOnItemDeteteListener(new TagAdapter.OnRecyclerViewItemDeleteClickListener() {
            @Override
            public void onItemDelete(View view, TagAndClientInfo info) {
                // If the view or info is null, or the tag id is empty, it only shows a debug toast
                // and sends nothing.
                if(CommonUtil.notNull(view)&&CommonUtil.notNull(info)){
                    String tagid = info.getTagid();
                    if(StringUtils.isEmpty(tagid)){
                        UIUtils.showToastDebug("标签id为空");
                        return;
                    }
                    deleteTagNet(tagid);
                }else{
                    UIUtils.showToastDebug("标签id为空");
                }
            }
        });

        mAdapter.setOnItemClickListener(new TagAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, TagAndClientInfo info) {
                if(CommonUtil.notNull(view)&&CommonUtil.notNull(info)){
                    Intent intent = new Intent(LabelActivity.this,LabelDetialActivity.class);
                    //将TagAndClientInfo转为Json传递给详情页
                    String tagInfo = new Gson().toJson(info);
                    intent.putExtra("tag_info",tagInfo);
                    intent.putExtra("new_label","is_item_label");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 删除后台关联的标签信息
     */
    private void deleteTagNet(String tagId) {
        // The request carries the tag id plus the user's company, employee id and mobile. The
        // reply goes to mDeleteClienTagHask, which reads the tag id back from this request.
        DeleteClientLabelListReq req = new DeleteClientLabelListReq();
        YwyInfo ywyInfo= new YwyInfo();
        ywyInfo.setCompany(mUserInfo.getCompany());
        ywyInfo.setUser(mUserInfo.getEmpid());
        ywyInfo.setMobile(mUserInfo.getMobile());
        ywyInfo.setSourceType(0);
        DeleteClientLabelListReq.DeleteClientLabelListRequest request = new DeleteClientLabelListReq.DeleteClientLabelListRequest(tagId,ywyInfo);
        req.setData(request);
        mDeleteClienTagHask.sendPostJsonAsyncRequest("C137", req, true);
    }

    /**
     * 查询标签以及关联客户数据
     */
    private void findClientTag() {
        // Reads only the local database. Each tag triggers a second query for its customers, keyed
        // by tag id and mobile.
        List<TagModel> tagModelList = mTagDao.findTagAndClientInfoList(mUserInfo.getMobile());
        // Cleared even when the query returns nothing, so a user without tags sees an empty list
        // rather than stale rows.
        mTagInfoList.clear();
        if (!ListUtils.isEmpty(tagModelList)){
            for (TagModel tagModel: tagModelList ) {
                    String tag = tagModel.getTag(); //TAG
                    String tagid = tagModel.getTagId(); //TAGID
                    List<CustomerAddressModel> customerAddressModelList = mTagDao.findCustomerInfoByTagId(tagid,mUserInfo.getMobile());
                    List<FindTagAndClientListRes.FindClientLabelListResponse.DataBean.CustomerBean> customerBeanList = dataConversion(customerAddressModelList);

                    TagAndClientInfo info = new TagAndClientInfo();
                    info.setTag(tag);
                    info.setTagid(tagid);
                    info.setCustomer(customerBeanList);
                    // Rows that are equal by TagAndClientInfo equality are added only once.
                    if(!mTagInfoList.contains(info)){
                        mTagInfoList.add(info);
                    }

            }
        }
        mAdapter.updateListView(mTagInfoList);
        lv_label_list.setAdapter(mAdapter);
        adapterItemClick();
    }

    @Override
    protected void onDestroy() {
        ListUtils.releaseList(mTagInfoList);
        ListUtils.releaseList(mList);
        super.onDestroy();
    }

    /**
     * 删除标签接口后台回调处理
     */
    private final HttpTask<DeleteClientLabelListReq, DeleteClientLabelListRes> mDeleteClienTagHask = new HttpTask<DeleteClientLabelListReq, DeleteClientLabelListRes>(mContext) {
        @Override
        public void onTrueMsg(DeleteClientLabelListReq request, DeleteClientLabelListRes response) {
            // A missing response or a missing body counts as a failed delete.
            if (!CommonUtil.notNull(response)) {
                UIUtils.showToastSafe(ToastTip.DELETE_TAG_FAIL);
                return;
            }
            if (!CommonUtil.notNull(response.getBody())) {
                UIUtils.showToastSafe(ToastTip.DELETE_TAG_FAIL);
                return;
            }
            // Only a true result touches the local database. The tag is deleted using the id sent
            // in the request, and the list is then rebuilt from the database.
            if(response.getBody().isResult()){
                mTagDao.deleteTagModelByTagId(request.getData().getTagId(),mUserInfo.getMobile());
                findClientTag();
            }else{
                UIUtils.showToastSafe(ToastTip.DELETE_TAG_FAIL);
            }
        }

        @Override
        public void onErrorMsg(DeleteClientLabelListReq request) {
            // The error and false-result callbacks add nothing to the base HttpTask handling.
            super.onErrorMsg(request);
        }

        @Override
        public void onFalseMsg(DeleteClientLabelListReq request, DeleteClientLabelListRes response) {
            super.onFalseMsg(request, response);
        }

        @Override
        public boolean isShowLoading() {
            return false;
        }

    };

    /**
     * 将数据库查询的结果List<CustomerAddressModel> 转化为 List<FindTagAndClientListRes.FindClientLabelListResponse.DataBean.CustomerBean>
     */
    private List<FindTagAndClientListRes.FindClientLabelListResponse.DataBean.CustomerBean> dataConversion(List<CustomerAddressModel> customerAddressModelList) {
        // Builds a fresh list on each call, returns it and also keeps it in mList; an empty input
        // yields an empty list.
        mList = new ArrayList<>();
        if(ListUtils.isEmpty(customerAddressModelList)){
            return mList;
        }
        for(CustomerAddressModel customerAddressModel :customerAddressModelList){
            FindTagAndClientListRes.FindClientLabelListResponse.DataBean.CustomerBean bean0 = new FindTagAndClientListRes.FindClientLabelListResponse.DataBean.CustomerBean();
            bean0.setName(customerAddressModel.getName());
            // The customer id is taken from the address id.
            bean0.setCustid(customerAddressModel.getAddrID());
            // Head colors that StringUtils.isEmpty rejects are stored as "", so the bean never
            // receives them as they were.
            if(StringUtils.isEmpty(customerAddressModel.getHeadColor())) {
                bean0.setHeadColor("");
            }else{
                bean0.setHeadColor(customerAddressModel.getHeadColor());
            }
            mList.add(bean0);
        }
        return mList;
    }

}
