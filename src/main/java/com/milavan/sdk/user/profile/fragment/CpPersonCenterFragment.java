/*
 * Shows the person-center screen as a pull-to-refresh list whose rows are built in code by
 * readLayoutConfig and handed to CpPersonCenterListAdapter along with the refresh layout.
 * onCreateView sets the rows before calling displayCacheData, because the adapter writes the
 * deposit into row 0 only when rows exist. Pull-to-refresh and every onResume call the adapter's
 * reset. The screen also shows the app version and the SDK version in a text view.
 */
package com.milavan.sdk.user.profile.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.Config;
import com.milavan.sdk.common.base.BaseFragment;
import com.milavan.sdk.common.constants.CNUrls;
import com.milavan.sdk.user.R;
import com.milavan.sdk.user.entity.ConfigData;
import com.milavan.sdk.user.profile.adapter.CpPersonCenterListAdapter;
import com.milavan.sdk.user.profile.viewmodel.CpPersonCenterItem;

import java.util.ArrayList;
import java.util.List;

public class CpPersonCenterFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{


    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    private CpPersonCenterListAdapter mAdapter;
    private static final String PERSON_CENTER_ITEMS_CONFIG = "person_center_items.json";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.cn_person_center_fragment_layout, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.cn_person_center_swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.cn_person_center_recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new CpPersonCenterListAdapter();
        // Must come before displayCacheData so the cached deposit reaches the wallet row.
        mAdapter.setData(readLayoutConfig().toArray(new CpPersonCenterItem[0]));
        mAdapter.setSwipeRefreshLayout(swipeRefreshLayout);
        mAdapter.displayCacheData();
        recyclerView.setAdapter(mAdapter);

        String version = "版本: " + CourierSDK.instance().getAppVersion() + "(" + CourierSDK.instance().getSdkVersion() + ")";
        ((TextView)rootView.findViewById(R.id.version)).setText(version);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The wallet row must stay first, because the adapter writes the deposit into index 0. With
     * Bluetooth printing enabled, a bind row is added and then the auto-work row with different
     * flags; otherwise only the auto-work row is added.
     */
    private List<CpPersonCenterItem> readLayoutConfig() {

        List<CpPersonCenterItem> data = new ArrayList<>();
        data.add(new CpPersonCenterItem("我的钱包", "--.--", false, false, "cp://statement", 1));

        data.add(new CpPersonCenterItem("个人资料",null,false,false,"cp://personinfo", 8));//个人资料
        if(Config.bluetoothPrintEnable()){
            data.add(new CpPersonCenterItem(getString(R.string.cn_bind_bluetooth), null, false, true, "cp://bindbluetoothprint"));
            data.add(new CpPersonCenterItem(getString(R.string.cn_auto_work_tips), null, true, false,null));
        }else{
            data.add(new CpPersonCenterItem(getString(R.string.cn_auto_work_tips),null,true,true,null));
        }
        // The session user id goes into the invite URL query as it is, without encoding.
        String twid = CourierSDK.instance().accountService().session().getCnUserID();
        String inviteIvtURL = "http://h5.coupon.example/promo/get-coupon-code.html?openid="+twid;
        data.add(new CpPersonCenterItem("邀请新用户拿奖励", null, false, true, inviteIvtURL));//邀请新用户拿奖励
        data.add(new CpPersonCenterItem("奖励机制", null, false, false,UserWebUrls.reward()));//奖励机制
        data.add(new CpPersonCenterItem("新手入门", null, false, true, "cp://guide.taking"));//新手入门
        data.add(new CpPersonCenterItem("服务指南", null, false, false,  UserWebUrls.serviceIntro()));//服务指南
        data.add(new CpPersonCenterItem("帮助中心", null, false, false,  UserWebUrls.helpCenter()));//帮助中心
        data.add(new CpPersonCenterItem("问题反馈", null, false, false, CNUrls.getTakingFeedbackUrl(CourierSDK.instance().accountService().session().getCnUserID())));

        // These defaults are used unless the config carries klitPostmanConfig.data, in which case
        // both the title and the number come from the config.
        String callNumber ="4000000000";
        String callTitle = "联系菜鸟裹裹";

        ConfigData configData = CourierSDK.instance().getConfigData();
        if(configData!=null && configData.klitPostmanConfig != null && configData.klitPostmanConfig.data != null){
            callTitle = configData.klitPostmanConfig.data.milavan_official_tel_title;
            callNumber = configData.klitPostmanConfig.data.milavan_official_tel;
        }
        // strip extension suffixes so only the main number is dialed
        String dialNumber = callNumber.replaceAll("转.+", "");
        // For example, "4000000000-123" becomes "4000000000". The row still displays the full
        // callNumber, and only the tel: link uses the stripped number.
        dialNumber = dialNumber.replaceAll("-.+","");
        data.add(new CpPersonCenterItem(callTitle, callNumber, false, true, "tel:"+dialNumber,2));//联系菜鸟裹裹

        // The logout row appears only in the courier app.
        if(CourierSDK.instance().isCourierAPP()){
            data.add(new CpPersonCenterItem("退出登录", null, false, false, null, 3));
        }

        return data;
    }

    @Override
    public void onRefresh() {
        if (mAdapter != null) {
            mAdapter.reset();
        }
    }

    /**
     * onResume also runs right after the view is first created, so a reset follows every creation
     * as well as every return to the screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) {
            mAdapter.reset();
        }
    }

}
