/*
 * Detail profile screen and view side of BindAlipayContract. It builds nine fixed rows from the
 * current UserInfo. The presenter, set through setPresenter and started in onStart, reports the
 * Alipay binding state through onBoundState, onUnboundState and onNoSupport. Rows are addressed by
 * fixed index (1 is phone, 2 is Alipay, 4 is identity card), so alipayItem, identityItem and every
 * notifyItemChanged call depend on the order in readLayoutConfig. Row clicks reach onClick, which
 * confirms unbinding, starts phone verification, or reveals the unmasked phone or Alipay value.
 */
package com.milavan.sdk.user.profile.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.base.BaseFragment;
import com.milavan.sdk.common.base.ToolbarActivity;
import com.milavan.sdk.common.util.HideSensitiveInfoUtil;
import com.milavan.sdk.common.widget.CustomDialog;
import com.milavan.sdk.common.widget.verify.VerifyPhoneDialog;
import com.milavan.sdk.user.R;
import com.milavan.sdk.user.entity.UserInfo;
import com.milavan.sdk.user.profile.adapter.CpPersonInfoListAdapter;
import com.milavan.sdk.user.profile.statement.BindAlipayContract;
import com.milavan.sdk.user.profile.viewmodel.CpPersonInfoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 详细信息Fragment
 *
 */
public class CpPersonInfoFragment extends BaseFragment implements View.OnClickListener,BindAlipayContract.View{

    private RecyclerView recyclerView;

    private CpPersonInfoListAdapter adapter;
    CpPersonInfoItem[] items;
    /**
     * The unmasked account, kept for tap-to-reveal in onClick. It is null until onBoundState or
     * onNoSupport sets it.
     */
    private String alipayAccount;
    CpPersonInfoItem alipayItem;
    CpPersonInfoItem identityItem;
    BindAlipayContract.Presenter presenter;
    /**
     * Captured at construction; refreshUserInfo reads it again.
     */
    UserInfo userInfo = CourierSDK.instance().accountService().userInfo();

    @Override
    public void setPresenter(BindAlipayContract.Presenter presenter) {
        this.presenter = presenter;
    }

    private void refreshUserInfo() {
        userInfo = CourierSDK.instance().accountService().userInfo();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.cn_person_info_fragment_layout, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.cn_person_info_recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter =  new CpPersonInfoListAdapter();
        adapter.setOnActionClickListener(this);

        items = readLayoutConfig().toArray(new CpPersonInfoItem[0]);
        // Indexes 2 and 4 match the Alipay row and the identity row in readLayoutConfig.
        alipayItem = items[2];
        identityItem = items[4];
        adapter.setData(items);
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // presenter is used without a check, so setPresenter must run before onStart.
        presenter.start();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * A missing UserInfo is replaced by an empty one so the getters below can be called. The phone
     * is shown masked, and the Alipay value starts empty until the presenter reports a state.
     */
    private List<CpPersonInfoItem> readLayoutConfig() {
        if(userInfo == null){
            userInfo = new UserInfo();
        }
        List<CpPersonInfoItem> data = new ArrayList<>();
        data.add(new CpPersonInfoItem("姓名",  userInfo.getName()));
        data.add(new CpPersonInfoItem("手机号码", HideSensitiveInfoUtil.hideMobile(userInfo.getPhone())));
        data.add(new CpPersonInfoItem("支付宝账号", ""));
        data.add(new CpPersonInfoItem("菜鸟账号", userInfo.getOpenID()));
        data.add(new CpPersonInfoItem("身份证",  userInfo.getIdentityCard(), true));
        data.add(new CpPersonInfoItem("公司", userInfo.getCompany()));
        data.add(new CpPersonInfoItem("工号", userInfo.getEmployeeNo()));
        data.add(new CpPersonInfoItem("城市", userInfo.getCity()));
        data.add(new CpPersonInfoItem("网点", userInfo.getWorkStation(), true));

        return data;
    }

    @Override
    public Activity provideActivity() {
        return getActivity();
    }

    @Override
    public void onBoundState(String alipay) {
        if(isDetached()) return;
        refreshUserInfo();
        alipayAccount = alipay;
        alipayItem.setValue(HideSensitiveInfoUtil.hideAlipayAccount(alipay));
        identityItem.setValue(userInfo.getIdentityCard());
        alipayItem.actionName = getString(R.string.unbind);
        alipayItem.setTips("");
        alipayItem.showAction = true;
        alipayItem.showExclusiveAction = false;
        adapter.notifyItemChanged(2);
        adapter.notifyItemChanged(4);
    }

    @Override
    public void onUnboundState() {
        if(isDetached()) return;
        alipayItem.setValue("");
        alipayItem.exclusiveActionName = getString(R.string.bind_self_alipay);
        alipayItem.setTips(getString(R.string.tip_bind_alipay));
        alipayItem.showExclusiveAction = true;
        alipayItem.showAction = false;
        adapter.notifyItemChanged(2);
    }

    @Override
    public void onNoSupport(String alipay) {
        if(isDetached()) return;
        alipayAccount = alipay;
        alipayItem.setValue(HideSensitiveInfoUtil.hideAlipayAccount(alipay));
        alipayItem.showAction = false;
        alipayItem.showExclusiveAction = false;
        adapter.notifyItemChanged(2);
    }

    @Override
    public void setProgressDialogVisibility(boolean visibility) {
        // The casts assume the host activity is a ToolbarActivity.
        if (visibility) {
            ((ToolbarActivity) getActivity()).showProgressDialog("请稍候...");
        } else {
            ((ToolbarActivity) getActivity()).dismissProgressDialog();
        }
    }

    @Override
    public void verifyPhone() {
        // presenter.alipayAuth runs only after the dialog reports a successful verification.
        new VerifyPhoneDialog(getContext(), userInfo.getPhone())
                .setOnSuccessListener(new VerifyPhoneDialog.OnSuccessListener() {
                    @Override
                    public void onSuccess() {
                        presenter.alipayAuth();
                    }
                });
    }

    @Override
    public void onRequestError(@Nullable String info) {
        if(info != null) {
            Toast.makeText(getContext(), info, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBoundSuccess(String alipay) {
        onBoundState(alipay);
    }

    @Override
    public void onBoundFailed(String errorTips) {
        // Reverts the row to its unbound look before showing the error.
        onUnboundState();
        Toast.makeText(getContext(), errorTips, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Unbinding runs only when the positive button of the confirmation dialog is pressed.
        if (id == R.id.action) {
            new CustomDialog.Builder(getContext())
                    .setMessage(R.string.tip_unbind_self_alipay)
                    .setTitle(R.string.unbind_self_alipay)
                    .setPositiveButton(R.string.unbind, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            presenter.authAndUnbind();

                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .create()
                    .show();

        } else if (id == R.id.exclusive_action) {
            presenter.verifyPhone();
        }else if(id == R.id.cn_person_info_fragment_item_value){
            // The tag holds the row position as an Integer. Only row 1 (phone) and row 2 (Alipay)
            // respond, by replacing the masked value with the full one.
            int position = (Integer)v.getTag();
            if(position == 1){
                items[position].setValue(userInfo.getPhone());
                adapter.notifyItemChanged(1);
            }
            if(position == 2){
                alipayItem.setValue(alipayAccount);
                adapter.notifyItemChanged(2);
            }
        }
    }
}
