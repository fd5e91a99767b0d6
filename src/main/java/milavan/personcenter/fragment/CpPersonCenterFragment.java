/*
 * Hosts the personal-center screen: a pull-to-refresh list whose rows are built locally and whose
 * header and wallet row are filled by CpPersonCenterListAdapter. onCreateView sets the rows, shows
 * cached profile data, then attaches the adapter. onResume and pull-to-refresh both call reset on
 * the adapter. The app version is shown as text prefixed with "version:".
 */
package milavan.personcenter.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import milavan.base.BaseFragment;
import milavan.cpsdk.CNSDK;
import milavan.cpsdk.R;
import milavan.module.ConfigData;
import milavan.personcenter.adapter.CpPersonCenterListAdapter;
import milavan.personcenter.viewmodel.CpPersonCenterItem;
import milavan.util.Environment;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心主页
 */
public class CpPersonCenterFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String PERSON_CENTER_ITEMS_CONFIG = "person_center_items.json";
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    private CpPersonCenterListAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.cn_person_center_fragment_layout, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.cn_person_center_swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        recyclerView = (RecyclerView) root.findViewById(R.id.cn_person_center_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        mAdapter = new CpPersonCenterListAdapter();
        List<CpPersonCenterItem> configList = readLayoutConfig();
        // Rows must be set before displayCacheData, which writes the cached deposit into row 0.
        // Reversing the two calls would find an empty list and leave the wallet row at its
        // placeholder.
        mAdapter.setData(configList.toArray(new CpPersonCenterItem[0]));
        mAdapter.setSwipeRefreshLayout(swipeRefreshLayout);
        mAdapter.displayCacheData();
        recyclerView.setAdapter(mAdapter);
        TextView version = (TextView) root.findViewById(R.id.version);
        version.setText("version:" + Environment.version());
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * 构建个人中心列表项
     *
     * @return List of LayoutItem
     */
    private List<CpPersonCenterItem> readLayoutConfig() {
        List<CpPersonCenterItem> itemList = new ArrayList<>();

        // The wallet row must stay first because the adapter writes the total deposit into index
        // 0. Its text starts as the same placeholder that displayCacheData uses for cached
        // balances.
        itemList.add(new CpPersonCenterItem("我的钱包", "--.--",
                false, false, "cp://statement", "money"));
        itemList.add(new CpPersonCenterItem("个人资料", null,
                false, false, "cp://personinfo"));
        itemList.add(new CpPersonCenterItem("夜间免打扰(22:00-次日8:00)", null,
                true, true, null));
        // The invitation link carries the current user id as its openid query value.
        String recommendUrl = "http://www.promo.example/market/getPostmanPromoCode.htm?openid="
                + CNSDK.instance().accountService().session().getCnUserID();
        itemList.add(new CpPersonCenterItem("邀请新用户拿奖励", null,
                false, true, recommendUrl));

        String title = "联系菜鸟裹裹";
        String number = "4000000000-0";
        // The built-in title and number are replaced only when the config, its klitPostmanConfig
        // and that object's data are all present. In that case both fields are taken as they are.
        ConfigData configData = CNSDK.instance().getConfigData();
        if (configData != null
                && configData.klitPostmanConfig != null
                && configData.klitPostmanConfig.data != null) {
            title = configData.klitPostmanConfig.data.milavan_official_tel_title;
            number = configData.klitPostmanConfig.data.milavan_official_tel;
        }
        // strip extension suffixes so only the dialable number remains
        String telPhone = number.replaceAll("转.+", "");
        // Each pattern deletes from the first marker to the end of the string. Example: 12345转67
        // becomes 12345, and 12345-6 also becomes 12345. The row shows the full number, while the
        // tel: target gets the cut one.
        telPhone = telPhone.replaceAll("-.+", "");
        itemList.add(new CpPersonCenterItem(title, number,
                false, false, "tel:" + telPhone, "tel"));
        return itemList;
    }


    @Override
    public void onRefresh() {
        if (mAdapter != null) {
            mAdapter.reset();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // reset runs on every resume as well as on pull-to-refresh. The null check covers a resume
        // before onCreateView has created the adapter.
        if (mAdapter != null) {
            mAdapter.reset();
        }
    }
}
