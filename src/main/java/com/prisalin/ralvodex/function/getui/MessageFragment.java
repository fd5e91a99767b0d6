/*
 * Shows the stored push messages of type MSG in a right-swipe list, and switches to an empty-state
 * text when there are none. initView must run before initData, because initData binds the adapter
 * and toggles visibility on the views that initView looks up. onResume reloads the records from
 * storage each time. The adapter calls back into deletPushInfo when a row's delete action is used.
 * Tapping an item hands the record to MessageManager, which decides where to go.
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
 * 通知／消息module
 */
public class MessageFragment extends BaseVisibilityFragment implements MessageAdapter.OnDelePushInfoLister {

    /**
     * Static, so it is shared by every instance of this fragment, and each initData call replaces
     * it with a new service.
     */
    private static PushInformationService mPushInformationService;

    private SlideListView messageList;
    private TextView tv_information;

    /**
     * Backing list for the adapter and the item click handler; it is always cleared and refilled
     * in place, never replaced.
     */
    private List<PushModel> pushModelList = new ArrayList<>();
    private MessageAdapter<PushModel> mAdapter;
    private MessageManager mMessageManager;


    @Override
    protected void initView(View view) {
        tv_information = view.findViewById(R.id.tv_noinfos);

        messageList = view.findViewById(R.id.lv_information);
        messageList.setSlideMode(SlideListView.MODE_RIGHT);
    }

    @Override
    protected void initData(Context context) {
        mPushInformationService = new PushInformationService();

        // The manager gets the hosting activity, so it can open a detail screen for a message
        // passed in at launch before the list is bound.
        mMessageManager = new MessageManager(getActivity());
        //有的个推消息被点击进入app跳转到详情
        mMessageManager.jumpToInfoDetail();

        // Only records of type MSG are loaded here; the same query is repeated on every resume.
        List<PushModel> pushInfo = mPushInformationService.findPushInfoByType("MSG");

        pushModelList.addAll(pushInfo);

        mAdapter = new MessageAdapter<>(getContext());
        // Visibility is set from pushModelList, so with zero records the empty text shows and the
        // list is hidden even before the adapter is attached.
        showIsVisible();

        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MethodInfo.onItemClickEnter(view, position, MessageFragment.class);
                // The position indexes pushModelList directly, so the adapter must show that list
                // in the same order.
                PushModel pushModel = pushModelList.get(position);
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

        MobclickAgent.onPageStart("BaseFragmentScreen");
        // Reloads from storage on every resume, so read flags, deletions and new messages written
        // elsewhere appear.
        upListViewData();
    }

    public void upListViewData() {
        // Cleared in place rather than reassigned, so the list object the adapter and click
        // handler hold stays the current one.
        pushModelList.clear();
        List<PushModel> pushInfo = mPushInformationService.findPushInfoByType("MSG");
        pushModelList.addAll(pushInfo);
        showIsVisible();
        mAdapter.setData(pushModelList);
        mAdapter.notifyDataSetChanged();
    }

    private void showIsVisible() {
        if (!ListUtils.isEmpty(pushModelList)) {
            tv_information.setVisibility(View.GONE);
            messageList.setVisibility(View.VISIBLE);
        } else {
            tv_information.setVisibility(View.VISIBLE);
            messageList.setVisibility(View.GONE);
        }
    }

    @Override
    public void deletPushInfo(PushModel pushModel) {
        // Closes the open swipe before the row's record is removed.
        messageList.slideBack();

        // Removes the record from storage by message id, then removes the same object from the
        // adapter.
        mPushInformationService.deletPushInfomatio(pushModel.getMsgID());
        mAdapter.remove(pushModel);

        //实时更新判断显示
        showIsVisible();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_infor_mation;
    }
}
