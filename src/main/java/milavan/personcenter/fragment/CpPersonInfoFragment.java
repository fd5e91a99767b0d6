/*
 * Shows the profile screen: nine label/value rows built from the account's UserInfo and handed to
 * CpPersonInfoListAdapter, with no refresh. The rows are built once, in onCreateView, so account
 * changes appear only after the view is recreated.
 */
package milavan.personcenter.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import milavan.base.BaseFragment;
import milavan.cpsdk.CNSDK;
import milavan.cpsdk.R;
import milavan.module.UserInfo;
import milavan.personcenter.adapter.CpPersonInfoListAdapter;
import milavan.personcenter.viewmodel.CpPersonInfoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK 个人资料
 */
public class CpPersonInfoFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private CpPersonInfoListAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.cn_person_info_fragment_layout, container, false);
        recyclerView = (RecyclerView) root.findViewById(R.id.cn_person_info_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        mAdapter = new CpPersonInfoListAdapter();

        List<CpPersonInfoItem> configList = readLayoutConfig();
        // This array is the only source of rows, because the adapter's request hooks return empty
        // values.
        mAdapter.setData(configList.toArray(new CpPersonInfoItem[0]));

        recyclerView.setAdapter(mAdapter);

        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 根据用户信息构建列表项
     */
    private List<CpPersonInfoItem> readLayoutConfig() {
        UserInfo userInfo = CNSDK.instance().accountService().userInfo();
        // With no account info, an empty UserInfo keeps the getters callable, and the rows show
        // whatever its fields default to.
        if (userInfo == null) {
            userInfo = new UserInfo();
        }

        List<CpPersonInfoItem> itemList = new ArrayList<>();
        itemList.add(new CpPersonInfoItem("姓名", userInfo.getName()));
        itemList.add(new CpPersonInfoItem("手机号码", userInfo.getPhone()));
        CpPersonInfoItem alipayInfoItem = new CpPersonInfoItem("支付宝账号", userInfo.getAlipayAcount());
        // Only this row carries a tip, read from string resources; getString needs the fragment to
        // be attached.
        alipayInfoItem.setTips(getString(R.string.cn_get_money_alipay_tips));
        itemList.add(alipayInfoItem);
        itemList.add(new CpPersonInfoItem("菜鸟账号", userInfo.getOpenID()));
        // The identity-card row and the work-station row pass an extra true flag, unlike the other
        // rows.
        itemList.add(new CpPersonInfoItem("身份证", userInfo.getIdentityCard(), true));
        itemList.add(new CpPersonInfoItem("公司", userInfo.getCompany()));
        itemList.add(new CpPersonInfoItem("工号", userInfo.getEmployeeNo()));
        itemList.add(new CpPersonInfoItem("城市", userInfo.getCity()));
        itemList.add(new CpPersonInfoItem("网点", userInfo.getWorkStation(), true));

        return itemList;
    }
}
