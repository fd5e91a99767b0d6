/*
 * Shows system push messages from storage in a swipeable list, with a placeholder text when there
 * are none. Unlike the typed lists, rows come from findSysPushInfoByType, which takes no type
 * argument. initView binds the views, initData builds the service and adapter and wires clicks and
 * deletes, and onResume reloads from storage. pushModelList feeds both the adapter and the click
 * handler, and showIsVisible keeps list and placeholder in step with it.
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
 * @function 系统消息界面
 */
public class SystemMessageFragment extends BaseVisibilityFragment implements MessageAdapter.OnDelePushInfoLister {

    /**
     * Static, so it is shared across instances of this fragment and replaced on each initData.
     */
    private static PushInformationService mPushInformationService;

    private MessageAdapter<PushModel> mAdapter;
    private TextView tv_information;
    private SlideListView messageList;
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
        pushModelList.addAll(mPushInformationService.findSysPushInfoByType());
        mAdapter = new MessageAdapter<PushModel>(getContext());
        // Needs the views from initView. It runs before the adapter is set so the first layout
        // already hides whichever view is unused.
        showIsVisible();
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MethodInfo.onItemClickEnter(view, position, SystemMessageFragment.class);
                // Rows are looked up by position, which assumes pushModelList and the adapter list
                // the same rows in the same order.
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
        MobclickAgent.onPageStart("BaseFragmentScreen");   /* 友盟页面统计 */
        // Relies on initData having run first, since upListViewData uses mAdapter and the service.
        upListViewData();
    }

    /**
     * upListViewData: 更新列表数据. <br/>
     */
    public void upListViewData() {
        // Clear and refill keeps the list equal to storage. For example, 2 stored system messages
        // give 2 rows however often the page resumes, and none shows the placeholder.
        pushModelList.clear();
        pushModelList.addAll(mPushInformationService.findSysPushInfoByType());
        showIsVisible();
        mAdapter.setData(pushModelList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 是否显示listview
     */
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
    public void deletPushInfo(PushModel pushmodel) {
        // Collapses the open swipe, then deletes the message by ID from storage and from the
        // adapter. The closing visibility check covers deleting the last row.
        messageList.slideBack();
        mPushInformationService.deletPushInfomatio(pushmodel.getMsgID());
        mAdapter.remove(pushmodel);
        showIsVisible();
    }

    @Override
    protected int layoutId() {
        // The layout must contain tv_noinfos and lv_information, which initView looks up.
        return R.layout.activity_infor_mation;
    }
}
