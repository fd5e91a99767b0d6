/*
 * Shows the courier's personal-center screen: a vertical list with a header, backed by
 * PersonCenterListAdapter, inside a pull-to-refresh layout. The fixed row items are built in code
 * by readLayoutConfig and handed to the adapter, and cached data is displayed before the adapter
 * is attached to the list. Pull-to-refresh and each resume of the fragment both call the adapter's
 * reset.
 */
package com.milavan.sdk.personcenter;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.base.BaseFragment;
import com.milavan.sdk.common.constants.CNUrls;
import com.milavan.sdk.delivery.R;
import com.milavan.sdk.user.profile.viewmodel.CpPersonCenterItem;

import java.util.ArrayList;
import java.util.List;

public class PersonCenterFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

    private static final String PERSON_CENTER_ITEMS_CONFIG = "person_center_items.json";
    private PersonCenterListAdapter mAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cn_delivery_person_center_fragment_layout, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.cn_person_center_swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView)view.findViewById(R.id.cn_person_center_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new PersonCenterListAdapter();
        // The adapter gets its rows and the refresh layout before displayCacheData runs, and only
        // after that is it attached to the RecyclerView.
        mAdapter.setData(readLayoutConfig().toArray(new CpPersonCenterItem[0]));
        mAdapter.setSwipeRefreshLayout(swipeRefreshLayout);
        mAdapter.displayCacheData();
        recyclerView.setAdapter(mAdapter);

        //隐藏版本号
        view.findViewById(R.id.version).setVisibility(View.GONE);
        return view;
    }

    /**
     * Builds the fixed rows in display order. The trailing numbers are item types that
     * PersonCenterViewHolder acts on: types 4 to 7 log a statistics hit when tapped, and type 3
     * hides the arrow and opens the logout confirmation. Rows with a null URL navigate nowhere.
     */
    private List<CpPersonCenterItem> readLayoutConfig() {
        List<CpPersonCenterItem> data = new ArrayList<CpPersonCenterItem>();
        data.add(new CpPersonCenterItem("个人资料",null, false, true, "cp://personinfo"));
        data.add(new CpPersonCenterItem("短信模版",null, false, true, "cp://smstemplateeditmode", 4));
        data.add(new CpPersonCenterItem("通话记录",null, false, false, "cp://sendrecord", 5));
        data.add(new CpPersonCenterItem("月度统计",null, false, false,getBillListUrl(), 6));
        data.add(new CpPersonCenterItem("网络电话",null, true, true, null, 0, false, getString(R.string.cn_free_phone_tips)));
        // Without a session the feedback URL is null, so tapping this row only logs its statistic.
        data.add(new CpPersonCenterItem(getString(R.string.cn_to_feedback),null, false, true, CourierSDK.instance().accountService().session() != null ? CNUrls.getDeliveryFeedbackUrl(CourierSDK.instance().accountService().session().getCnUserID()) : null, 7));
        data.add(new CpPersonCenterItem("退出登录",null, false, true, null, 3, true, ""));
        return data;
    }


    /**
     * 获取统计页面URL
     */
    private String getBillListUrl() {
        // Session parameters are appended only when a session exists. For example, user ID 42 and
        // session code abc give base + "?tbpm=3&user_id=42&session_code=abc", while no session
        // gives just base + "?tbpm=3".
        String baseUrl = CNUrls.getSMSStaticsH5Url();
        StringBuilder mBillUrl = new StringBuilder(baseUrl);
        mBillUrl.append("?tbpm=3");
        if(CourierSDK.instance().accountService().session() != null) {
            mBillUrl.append("&user_id=").append(CourierSDK.instance().accountService().session().getCnUserID());
            mBillUrl.append("&session_code=").append(CourierSDK.instance().accountService().session().getSession());
        }
        return mBillUrl.toString();
    }

    @Override
    public void onRefresh() {
        // mAdapter is assigned only in onCreateView, so this check covers a refresh that arrives
        // before the view exists.
        if (null != mAdapter) {
            mAdapter.reset();
        }
    }

    @Override
    public void onResume() {
        // The same reset as pull-to-refresh runs every time the fragment resumes.
        super.onResume();
        if (null != mAdapter) {
            mAdapter.reset();
        }
    }
}
