/*
 * Lists the stored push messages of type "DISPATCH" in a swipeable list, swapping to a placeholder
 * text when nothing is stored. initView finds the views, and initData creates the service and
 * adapter and hooks up row clicks and the delete callback. Every onResume rereads storage.
 * pushModelList is the one list behind the adapter and the click lookup, and showIsVisible must
 * run after each change to pick between list and placeholder.
 */
package com.prisalin.ralvodex.function.getui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.view.SlideListView;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.function.base.BaseVisibilityFragment;
import com.prisalin.ralvodex.function.getui.db.PushInformationService;
import com.prisalin.ralvodex.function.getui.db.PushModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @function 签收界面
 */
public class SignMessageFragment extends BaseVisibilityFragment implements MessageAdapter.OnDelePushInfoLister {

    /**
     * A static field shared by all instances of this fragment. Each initData overwrites it with a
     * new service.
     */
    private static PushInformationService mPushInformationService;

    private MessageAdapter<PushModel> mAdapter;
    private MessageManager mMessageManager;
    private SlideListView messageList ;
    private TextView tv_information ;
    private List<PushModel> pushModelList = new ArrayList<>();
    @Override
    protected void initView(View parentView) {
        tv_information = parentView.findViewById(R.id.tv_noinfos);
        messageList = parentView.findViewById(R.id.lv_information);
        messageList.setSlideMode(SlideListView.MODE_RIGHT);
    }

    @Override
    protected void initData(Context context) {
        mPushInformationService = new PushInformationService();
        mMessageManager = new MessageManager(getActivity());
        mMessageManager.jumpToInfoDetail();
        pushModelList.addAll(mPushInformationService.findPushInfoByType("DISPATCH")) ;
        mAdapter = new MessageAdapter<PushModel>(getContext());
        // Uses the views bound in initView, so initView has to run first. Calling it before
        // setAdapter means the placeholder decision is already made when the list first draws.
        showIsVisible();
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MethodInfo.onItemClickEnter(view, position, SignMessageFragment.class);
                // The clicked position indexes pushModelList directly, so that list has to match
                // the adapter's row order.
                PushModel pushModel = pushModelList.get(position) ;
                mMessageManager.toJumpPage(getContext(), pushModel, mPushInformationService);
                MethodInfo.onItemClickEnd();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        messageList.setAdapter(mAdapter);
        mAdapter.setData(pushModelList);
        mAdapter.setOnDelePushInfo(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        onActivityVisibilityChanged(true);
        MobclickAgent.onPageStart("BaseFragmentScreen");   /* 友盟页面统计 */
        // Depends on initData having set mAdapter and mPushInformationService before the first
        // resume.
        upListViewData();
    }

    /**
     * upListViewData: 更新列表数据. <br/>
     */
    public void upListViewData() {
        // A full reload, not an append. If 5 "DISPATCH" rows are stored, the list holds 5 after
        // every resume. If storage is empty, the list is hidden and tv_information is shown.
        pushModelList.clear();
        pushModelList.addAll(mPushInformationService.findPushInfoByType("DISPATCH")) ;
        showIsVisible();
        mAdapter.setData(pushModelList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 是否显示listview
     *
     */
    private void showIsVisible(){
        if(!ListUtils.isEmpty(pushModelList)){
            tv_information.setVisibility(View.GONE);
            messageList.setVisibility(View.VISIBLE);
        }else{
            tv_information.setVisibility(View.VISIBLE);
            messageList.setVisibility(View.GONE);
        }
    }


    @Override
    public void deletPushInfo(PushModel pushmodel) {
        // Resets the slid-open row before its data goes away, then removes the message by ID in
        // storage and in the adapter.
        messageList.slideBack();
        mPushInformationService.deletPushInfomatio(pushmodel.getMsgID());
        mAdapter.remove(pushmodel);
        showIsVisible();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_infor_mation;
    }
}
