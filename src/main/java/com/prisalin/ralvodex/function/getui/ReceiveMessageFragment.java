/*
 * Shows the stored push messages of type "REC" in a swipeable list, or a placeholder text when
 * there are none. initView binds the two views, and initData loads rows through
 * PushInformationService and wires the adapter, the row clicks and the delete callback. onResume
 * reloads from storage, so the list picks up changes made elsewhere. pushModelList backs both the
 * adapter and the click handler, and showIsVisible must follow every change to it.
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
 * @function 信息界面
 */
public class ReceiveMessageFragment extends BaseVisibilityFragment implements MessageAdapter.OnDelePushInfoLister {

    /**
     * Static, so every instance of this fragment shares one service object, and each initData call
     * replaces it.
     */
    private static PushInformationService mPushInformationService;

    private MessageAdapter<PushModel> mAdapter;
    private TextView tv_information ;
    private SlideListView messageList ;
    private List<PushModel> pushModelList = new ArrayList<>();
    private MessageManager mMessageManager;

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
        pushModelList.addAll(mPushInformationService.findPushInfoByType("REC")) ;
        mAdapter = new MessageAdapter<PushModel>(getContext());
        // Needs tv_information and messageList from initView. It runs before the adapter is
        // attached, so the first frame already shows either the list or the placeholder.
        showIsVisible();
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MethodInfo.onItemClickEnter(view, position, ReceiveMessageFragment.class);
                // Rows are looked up by position in pushModelList, so that list must stay in the
                // same order as the adapter's rows.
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
        // Reloads on every resume, which relies on initData having already created mAdapter and
        // the service.
        upListViewData();
    }

    /**
     * upListViewData: 更新列表数据. <br/>
     */
    public void upListViewData() {
        // Clears and refills rather than appending, so coming back to the page never duplicates
        // rows: 3 stored "REC" rows give exactly 3 rows every time, and 0 rows shows the
        // placeholder.
        pushModelList.clear();
        pushModelList.addAll(mPushInformationService.findPushInfoByType("REC")) ;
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
        // Closes the open swipe first, then deletes the message by its ID from storage and from
        // the adapter, and rechecks whether the list is now empty.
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
