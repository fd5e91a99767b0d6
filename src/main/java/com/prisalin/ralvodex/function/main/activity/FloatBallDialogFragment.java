/*
 * Shows a bottom sheet of shortcut buttons, paged eight to a page, and opens the screen or action
 * tied to a tapped button's function id. The creator must pass the buttons as a parcelable list
 * under "mSelectedWidget" in the arguments. onCreateDialog inflates the sheet, keeps its
 * BottomSheetBehavior, wires the close and custom buttons, then builds one four-column grid page
 * per eight items inside the pager. onStart expands the sheet. Each grid's adapter calls back into
 * setOnClick, which hides the sheet and then either starts an activity or runs an arrears check, a
 * balance check or a URL fetch.
 */
package com.prisalin.ralvodex.function.main.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.helper.ShaPreHelper;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.distribution.rebuild.ui.RebuildDistributeActy;
import com.prisalin.ralvodex.function.main.fragment.GetH5UrlManager;
import com.prisalin.ralvodex.function.main.info.RebuildApplyTable;
import com.prisalin.ralvodex.function.mine.activity.ExclusiveAppShortcutActivity;
import com.prisalin.ralvodex.function.mine.activity.RebuildPublicHtmlActivity;
import com.prisalin.ralvodex.function.mine.activity.SmsAutoSendSettingActivity;
import com.prisalin.ralvodex.function.mytools.activity.ExpressInquiryActivity;
import com.prisalin.ralvodex.function.mytools.activity.QueryPrivateActy;
import com.prisalin.ralvodex.function.newsign.activity.NewSignListActivity;
import com.prisalin.ralvodex.function.problemOrder.ProblemJumpUtils;
import com.prisalin.ralvodex.function.sign.rebuild.ui.RebuildSignScanActivity;
import com.prisalin.ralvodex.function.user.activity.DailyTaskActy;
import com.prisalin.ralvodex.function.weixin.net.RebuildGetHtmlUrlRes;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.QueryEmpAndCompanyStatusManager;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildProtocolAcctActivity;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildReceiveActivity;
import com.prisalin.ralvodex.receiveModule.rebuild.adapter.RvExclusiveAppShortCutAdapter;
import com.prisalin.ralvodex.receiveModule.rebuild.adapter.VpShortCutAdapter;
import com.prisalin.ralvodex.receiveModule.view.CustomHeightViewPager;
import com.prisalin.ralvodex.receiveModule.view.IndicatorView;
import com.prisalin.ralvodex.receivescan.rebuild.activity.RebuildCollectScanActivity;
import com.prisalin.ralvodex.receivescan.rebuild.activity.RebuildPaperSheetActivity;
import com.prisalin.ralvodex.receivescan.rebuild.activity.RebuildSceneOrderActivity;
import com.prisalin.sms_sdk.msg.RhCheckBalanceManager;

import java.util.ArrayList;
import java.util.List;

public class FloatBallDialogFragment extends BottomSheetDialogFragment implements
        RvExclusiveAppShortCutAdapter.OnItemClickLister {
    private RecyclerView rv_exclusive_app_short_cut;
    private ArrayList<RebuildApplyTable> mRvDataList = new ArrayList<>();

    private ImageView iv_close; //关闭按钮
    private TextView tv_custom; //自定义按钮

    private RvExclusiveAppShortCutAdapter rvExclusiveAppShortCutAdapter;
    /**
     * Shortcut items read from the arguments; the page count and each page's contents come only
     * from this list.
     */
    private ArrayList<RebuildApplyTable> mSelectedWidget;

    /**
     * Host activity, set in initData and used as the context for every intent and helper started
     * from a click.
     */
    private Activity mContext;
    /**
     * Created lazily by the 1005 and 5003 branches and then kept, so both branches share one
     * instance for the fragment's life.
     */
    private QueryEmpAndCompanyStatusManager queryEmpAndCompanyStatusManager;
    /**
     * Behavior of the sheet's parent view, taken in onCreateDialog. onStart uses it to expand the
     * sheet and closeDialog uses it to hide it.
     */
    private BottomSheetBehavior<View> mBehavior;

    private CustomHeightViewPager vp_short_cut;
    private IndicatorView indicator_view;
    /**
     * Holds one RecyclerView per page. initData clears it before rebuilding, so a second build
     * does not add duplicate pages.
     */
    private List<View> viewList = new ArrayList<>();


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //通过Activity的BottomSheetDialog对象来生成BottomSheetDialogFragment
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetEdit);
        //渲染BottomSheetDialogFragment的View视图
        View view = View.inflate(getContext(), R.layout.fragment_exclusive_app_short_cut_dilog, null);
        //渲染完成后将视图设置为Dialog的内容
        dialog.setContentView(view);
        //获取渲染完成的view视图中的Parent的Behavior
        mBehavior = BottomSheetBehavior.from((View) view.getParent());

        // initView must run before initData, because initData fills vp_short_cut and
        // indicator_view, which initView looks up.
        initView(view);
        initData();
        //返回dialog
        return dialog;
    }


    @Override
    public void onStart() {
        // Runs after onCreateDialog has set mBehavior, so the behavior is already there when the
        // state is changed below.
        super.onStart();
        //自动展开的实现方式
        //获取BottomSheetDialog对象
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        //获取到BottomSheetDialog的window，通过dialog设置窗体的背景为透明色，窗口背后区域无色，显得BottomSheetDialog不是一个dialog
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //mBehavior设置默认显示状态为滑出
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Looks up the views and wires the two header buttons; mContext is read only when a button is
     * clicked, which is after initData has set it.
     */
    private void initView(View view) {
        rv_exclusive_app_short_cut = view.findViewById(R.id.rv_exclusive_app_short_cut);
        iv_close = view.findViewById(R.id.iv_close);
        tv_custom = view.findViewById(R.id.tv_custom);
        vp_short_cut = view.findViewById(R.id.vp_short_cut);
        indicator_view = view.findViewById(R.id.indicator_view);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, FloatBallDialogFragment.class);
                closeDialog();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, FloatBallDialogFragment.class);
                // Opens the shortcut customisation screen and then hides this sheet.
                startActivity(new Intent(mContext, ExclusiveAppShortcutActivity.class));
                closeDialog();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Requires the arguments Bundle and the "mSelectedWidget" entry to be present, because both
     * are dereferenced with no check.
     */
    private void initData() {
        mContext = getActivity();
        Bundle arguments = getArguments();
        mSelectedWidget = arguments.getParcelableArrayList("mSelectedWidget");

        // Page count is the item count divided by eight, rounded up. For example, 19 items give
        // ceil(2.375) = 3 pages, and an empty list gives 0 pages and an empty pager.
        double ceil = Math.ceil(mSelectedWidget.size() / 8d);
        viewList.clear();

        for (int i = 0; i < ceil; i++) {
            // Each page is a fresh RecyclerView inflated against the pager without being attached,
            // because the pager adapter adds it itself.
            RecyclerView inflate = (RecyclerView) LayoutInflater.from(mContext).inflate(R.layout.vp_short_cut_item, vp_short_cut, false);
            // Four columns with at most eight items per page gives up to two rows of four.
            GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext, 4);
            inflate.setLayoutManager(linearLayoutManager);
            // A new adapter is made per page, so this field ends up holding only the last page's
            // adapter. Every page reports clicks to this fragment.
            rvExclusiveAppShortCutAdapter = new RvExclusiveAppShortCutAdapter(mContext);
            inflate.setAdapter(rvExclusiveAppShortCutAdapter);
            rvExclusiveAppShortCutAdapter.setItemClickListener(this);

            ArrayList<RebuildApplyTable> list = new ArrayList<>();

            for (int j = 0; j < mSelectedWidget.size(); j++) {
                // Keeps indices 8*i through 8*i+7. With 19 items, page 2 gets indices 16, 17 and
                // 18.
                if (j < (i + 1) * 8 && j >= i * 8) {
                    list.add(mSelectedWidget.get(j));
                }
            }
            rvExclusiveAppShortCutAdapter.setData(list);

            viewList.add(inflate);
        }

        VpShortCutAdapter vpShortCutAdapter = new VpShortCutAdapter(viewList);

        vp_short_cut.setAdapter(vpShortCutAdapter);

        // Binds the page indicator to the pager, starting at page 0. It runs after setAdapter so
        // the indicator sees the finished page list.
        indicator_view.setViewPager(vp_short_cut, 0);
    }

    /**
     * 点击跳转
     *
     * @param btnFunId btnFunId
     */
    @Override
    public void setOnClick(String btnFunId) {
        // The intent starts with no component. It is started at the end only if a branch set a
        // target class before the switch finished.
        Intent intent = new Intent();
        // The sheet is hidden before the id is handled, so asynchronous branches still run after
        // it slides away.
        closeDialog();
        switch (btnFunId) {
            // 短信余额查询
            case "1001":
                RhCheckBalanceManager rhCheckBalanceManager = new RhCheckBalanceManager(mContext);
                // 1001 and 1002 run the same balance check and differ only in the boolean first
                // argument.
                rhCheckBalanceManager.check(false, null);
                break;
            case "1002":
                RhCheckBalanceManager rhCheckBalanceManagers = new RhCheckBalanceManager(mContext);
                rhCheckBalanceManagers.check(true, null);
                break;
            // 快件查询
            case "1004":
                intent.setClass(mContext, ExpressInquiryActivity.class);
                break;

            case "1005":
                // An arrears message stored in preferences means the account status is queried
                // before the paper sheet screen opens. With no message, the screen is set directly
                // in the else branch.
                String arrears_msg = SPController.getInstance().getValue("arrears_msg", "");
                //匹配预欠费信息
                if (CommonUtil.notNull(arrears_msg)) {
                    if (queryEmpAndCompanyStatusManager == null) {
                        queryEmpAndCompanyStatusManager = new QueryEmpAndCompanyStatusManager(mContext);
                    }
                    queryEmpAndCompanyStatusManager.queryEmpAndCompanyStatus(1, false, new QueryEmpAndCompanyStatusManager.QueryEmpAndCompanyStatusCallBack() {
                        @Override
                        public void callBack(int static2Company, String message) {
                            // Status 0 opens the paper sheet screen from inside the callback.
                            // Status 1 and 2 show the arrears dialog with 1 or 0 as the second
                            // argument, and other codes do nothing.
                            switch (static2Company) {
                                case 0:
                                    MobclickAgent.onEvent(mContext, "q-zzdlr");
                                    intent.setClass(mContext, RebuildPaperSheetActivity.class);
                                    startActivity(intent);
                                    break;
                                case 1:
                                    queryEmpAndCompanyStatusManager.showArrearsDialog(message, 1);
                                    break;
                                case 2:
                                    queryEmpAndCompanyStatusManager.showArrearsDialog(message, 0);
                                    break;
                            }
                        }
                    });
                } else {
                    intent.setClass(mContext, RebuildPaperSheetActivity.class);
                }
                break;
            // 日任务
            case "1006":
                intent.setClass(mContext, DailyTaskActy.class);
                break;
            case "1008":
                intent.setClass(mContext, RebuildProtocolAcctActivity.class);
                break;
            // 微信客服
            case "1009":
                // Fetches the customer service page address asynchronously and opens it in the web
                // page screen under the "htmlUrl" extra. A null result or a failure opens nothing.
                new GetH5UrlManager(mContext, new GetH5UrlManager.getH5UrlListener() {
                    @Override
                    public void getH5UrlSuccess(RebuildGetHtmlUrlRes.GetHtmlUrlResponse.DataDTO data) {
                        if (CommonUtil.notNull(data)) {
                            Intent intent = new Intent(mContext, RebuildPublicHtmlActivity.class);
                            intent.putExtra("htmlUrl", data.getONLINE_WECHAT_URL());
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void getH5UrlFail() {

                    }
                }).getH5Url();
                break;
            case "3006":
                intent.setClass(mContext, QueryPrivateActy.class);
                break;
            // 分发扫描
            case "5001":
                MobclickAgent.onEvent(mContext, "q-ffsm");
                intent.setClass(mContext, RebuildDistributeActy.class);
                break;
            // 签收扫描
            case "5002":
                MobclickAgent.onEvent(mContext, "q-qssm");
                intent.setClass(mContext, RebuildSignScanActivity.class);
                break;
            // 揽件扫描
            case "5003":
                // Same arrears gate as 1005; status 0 opens the collect scan screen from inside
                // the callback.
                if (queryEmpAndCompanyStatusManager == null) {
                    queryEmpAndCompanyStatusManager = new QueryEmpAndCompanyStatusManager(mContext);
                }
                String arrearsMsg = SPController.getInstance().getValue("arrears_msg", "");
                if (CommonUtil.notNull(arrearsMsg) && CommonUtil.notNull(queryEmpAndCompanyStatusManager)) {
                    queryEmpAndCompanyStatusManager.queryEmpAndCompanyStatus(1, false, new QueryEmpAndCompanyStatusManager.QueryEmpAndCompanyStatusCallBack() {
                        @Override
                        public void callBack(int static2Company, String message) {
                            switch (static2Company) {
                                case 0:
                                    mContext.startActivity(new Intent(mContext, RebuildCollectScanActivity.class));
                                    break;
                                case 1:
                                    queryEmpAndCompanyStatusManager.showArrearsDialog(message, 1);
                                    break;
                                case 2:
                                    queryEmpAndCompanyStatusManager.showArrearsDialog(message, 0);
                                    break;
                            }
                        }
                    });
                } else {
                    intent.setClass(mContext, RebuildCollectScanActivity.class);
                }
                break;

            case "5004":
                intent.setClass(mContext, ScanForHomeActivity.class);
                // The "HomeFragment" extra tells the scan screen the request came from here.
                intent.putExtra("HomeFragment", "HomeFragment");
                break;

            case "5007":
                intent.setClass(mContext, RebuildSceneOrderActivity.class);
                break;

            case "5008":
                // Clears the HomeFragment preference stored under the current user's mobile number
                // before the sign list opens.
                ShaPreHelper.writeShaPre(CommonUtil.getCurrentUser().getMobile(), SPController.PreferenceKeys.HomeFragment, "");
                intent.setClass(mContext, NewSignListActivity.class);
                break;
            //揽件
            case "5009":
                intent.setClass(mContext, RebuildReceiveActivity.class);
                break;
            case "5010":
                intent.setClass(mContext, SmsAutoSendSettingActivity.class);
                break;
            case "5556":
                // If the home activity is already in front, it is told to switch to its home
                // fragment and no intent target is set, so nothing new is started.
                Activity foregroundActivity = BaseActivity.getForegroundActivity();
                if (foregroundActivity instanceof RebuildHomeActivity) {
                    ((RebuildHomeActivity) foregroundActivity).jumpHomeFragment();
                } else {
                    intent.setClass(mContext, RebuildHomeActivity.class);
                }
                break;
            case "5557":
                ProblemJumpUtils.startListActivity(mContext);
                break;
            default:
                break;
        }
        // Only branches that set a class synchronously reach this start. The balance check, 1009,
        // 5557 and the gated 1005 and 5003 paths leave the component null.
        if (CommonUtil.notNull(intent.getComponent())) {
            mContext.startActivity(intent);
        }
    }


    /**
     * Hides the sheet through its behavior rather than dismissing the dialog. It does nothing if
     * mBehavior was never set.
     */
    private void closeDialog() {
        if (CommonUtil.notNull(mBehavior)) {
            mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }
}
