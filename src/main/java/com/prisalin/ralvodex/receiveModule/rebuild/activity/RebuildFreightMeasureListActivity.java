/*
 * Freight-checking screen for a list of related orders that arrive through the intent. initView
 * binds the list to a FreightMeasureListAdapter and asks QueryImmediateFreightManager for
 * freights; results come back through onGetFreightSuccess or onFail, which write freights into the
 * same orders and refresh the adapter. A "unified weight" dialog stamps one weight on every order
 * and queries again. The confirm button validates every order and then submits them with
 * measureFreight. onFeedFreightSuccess keeps only the orders the server rejected; when none
 * remain, it returns RESULT_OK with the order matching RelationOrderOne. mRelationOrderList is the
 * state all these steps share and change in place, and onDestroy clears the manager's disposables
 * and unregisters the adapter.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.NumberFilter;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.adapter.FreightMeasureListAdapter;
import com.prisalin.ralvodex.receiveModule.rebuild.net.FeedBackPriceRes;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.QueryFreightRes;
import com.prisalin.ralvodex.receivescan.rebuild.utils.QueryImmediateFreightManager;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * @Desc 运费核算界面
 */

public class RebuildFreightMeasureListActivity extends BaseActivity implements
        CustomAdapt,
        QueryImmediateFreightManager.OnGetBatchFreightLister,
        QueryImmediateFreightManager.OnFeedFreightLister
{

    private RecyclerView rv_freight_measure;
    private Button btn_confirm_freight;
    private LinearLayout right;
    private TextView tv_right_one;
    private FreightMeasureListAdapter freightMeasureListAdapter;
    private QueryImmediateFreightManager mGetFreightManager;
    /**
     * Taken from the intent and then changed in place by the weight dialog and both query
     * callbacks. confirmFreight replaces it with the adapter's list, and onFeedFreightSuccess
     * clears and refills it.
     */
    private List<OrderDataBean> mRelationOrderList;
    //符合进行反馈用的集合
    private List<OrderDataBean> mProRelationOrderList = new ArrayList<>();
    /**
     * Used only to pick which order goes back in the result intent. It must be present, because
     * onFeedFreightSuccess dereferences it without a check.
     */
    private OrderDataBean RelationOrderOne;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rebuild_activity_freight_measure_list);
        mRelationOrderList = getIntent().getParcelableArrayListExtra("RelationOrderList");
        RelationOrderOne = getIntent().getParcelableExtra("RelationOrderOne");
        //解决软键盘弹出时遮挡输入框的问题
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //获取即时运费单
        mGetFreightManager = new QueryImmediateFreightManager(this);
        // Both listeners are registered here because initData, called from initView, issues the
        // first query, and its results arrive only through these callbacks.
        mGetFreightManager.setOnBatchFreightLister(this);
        mGetFreightManager.setFeedFreightLister(this);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("核算运费");
    }

    @Override
    protected void initView() {
        super.initView();
        right = findViewById(R.id.right);
        tv_right_one = findViewById(R.id.tv_right_one);
        right.setVisibility(View.VISIBLE);
        tv_right_one.setVisibility(View.VISIBLE);
        // The right-hand top-bar text is turned into the button that opens the unified-weight
        // dialog.
        tv_right_one.setText("统一重量");
        btn_confirm_freight = findViewById(R.id.btn_confirm_freight);
        rv_freight_measure = findViewById(R.id.rv_freight_measure);
        btn_confirm_freight.setOnClickListener(v -> {
            confirmFreight();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tv_right_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, RebuildFreightMeasureListActivity.class);
                weightSet();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // initData runs last in initView because it needs the RecyclerView found above and starts
        // the first freight query.
        initData();
    }

    private void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_freight_measure.setLayoutManager(linearLayoutManager);
        freightMeasureListAdapter = new FreightMeasureListAdapter(this);
        freightMeasureListAdapter.setData(mRelationOrderList);
        rv_freight_measure.setAdapter(freightMeasureListAdapter);
        // The first query uses whatever weights the orders carried in the intent.
        toGetFeright();
    }

    /**
     * 获取运费单
     */
    private void toGetFeright() {
        // Queries freight for the whole list in one call. The results arrive in
        // onGetFreightSuccess, or in onFail when the query fails.
        mGetFreightManager.getAllFteightHttp(mRelationOrderList);
    }

    /**
     * 统一设置重量
     */
    private void weightSet() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_weight_setting, null);
        EditText et_weight = view.findViewById(R.id.et_weight);
        TextView btn_cancel = view.findViewById(R.id.btn_cancel);
        TextView btn_ok = view.findViewById(R.id.btn_ok);
        // 设置重量最大值
        et_weight.setFilters(new InputFilter[]{new NumberFilter(60, "重量不可大于60kg")});
        builder.setView(view).create();
        // The buttons close the dialog returned by show(), which is the one actually on screen.
        AlertDialog dialog = builder.show();
        //取消
        btn_cancel.setOnClickListener(v -> {
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //确定
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, RebuildFreightMeasureListActivity.class);
                String weight = et_weight.getText().toString().trim();
                if (StringUtils.isEmpty(weight)) {
                    UIUtils.notRepeatToast("请重新输入正确的重量");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Entering 2.5, for example, sets every order's weight to 2.5 and queries all
                // freights again. Empty input is rejected above and zero or negative input below,
                // and neither changes any order.
                double weightNum = Double.parseDouble(weight);
                if (weightNum <= 0) {
                    UIUtils.notRepeatToast("重量不可为0");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                for (int i = 0; i < mRelationOrderList.size(); i++) {
                    mRelationOrderList.get(i).setWeight(weightNum);
                }
                // The query is re-run so that the displayed freights follow the new weight.
                mGetFreightManager.getAllFteightHttp(mRelationOrderList);
                hideKeyBoard();
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 确认运费
     */
    private void confirmFreight() {

        // Taps less than 1500 ms apart on the key "btnTwo" are ignored, so a fast double tap
        // cannot submit the same batch twice.
        if (CommonUtil.isFastDoubleClick(1500, "btnTwo")) {
            UIUtils.showToastSafe("您点击太快了！");
            return;
        }
        // Reads the adapter's list so that weights and freights edited in the rows are what gets
        // checked and sent.
        mRelationOrderList = freightMeasureListAdapter.getDataBean();
        // The first order that fails any check stops the whole confirm and nothing is sent. The
        // weight must be present and above zero. For any partner other than "jiuyihuishou"
        // (case-insensitive), the freight is also required, and for pay types onlinepay,
        // wechatScore and alipayScore it must be above zero. For example, freight "0" with
        // onlinepay is rejected, while "0" with another pay type passes.
        for (int i = 0; i < mRelationOrderList.size(); i++) {
            if (!CommonUtil.notNull(mRelationOrderList.get(i).getWeight())) {
                UIUtils.notRepeatToast("请输入重量");
                return;
            } else if (mRelationOrderList.get(i).getWeight() <= 0) {
                UIUtils.notRepeatToast("请重新输入正确的重量");
                return;
            } else if (!"jiuyihuishou".equalsIgnoreCase(mRelationOrderList.get(i).getPartnerId())){
                if (StringUtils.isEmpty(mRelationOrderList.get(i).getFreight())) {
                    UIUtils.notRepeatToast("请根据实际运费输入!");
                    return;
                } else {
                    double freight = Double.parseDouble(mRelationOrderList.get(i).getFreight());
                    //在线支付的运费不可为0
                    if("onlinepay".equals(mRelationOrderList.get(i).getPayType()) && freight <= 0){
                        UIUtils.notRepeatToast("在线支付订单运费不可为0!");
                        return;
                    }
                    //支付分不可为0
                    if("wechatScore".equals(mRelationOrderList.get(i).getPayType()) && freight <= 0){
                        UIUtils.notRepeatToast("支付分支付订单运费不可为0!");
                        return;
                    }
                    if("alipayScore".equals(mRelationOrderList.get(i).getPayType()) && freight <= 0){
                        UIUtils.notRepeatToast("芝麻先寄后付订单运费不可为0!");
                        return;
                    }
                }
            }
        }
        showLoading();
        // The outcome of this submission arrives in onFeedFreightSuccess.
        mGetFreightManager.measureFreight(mRelationOrderList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (freightMeasureListAdapter != null) {
            // The adapter's event-bus registration and both of the manager's disposable sets are
            // released, so no callbacks arrive after the screen is destroyed.
            freightMeasureListAdapter.unregisterEB();
        }
        if (CommonUtil.notNull(mGetFreightManager) && CommonUtil.notNull(mGetFreightManager.getmCompositeDisposable())) {
            mGetFreightManager.getmCompositeDisposable().clear();
        }
        if (CommonUtil.notNull(mGetFreightManager) && CommonUtil.notNull(mGetFreightManager.getmCompositeDisposableBatch())) {
            mGetFreightManager.getmCompositeDisposableBatch().clear();
        }
    }

    @Override
    public void onFail(List<Integer> position, double freight) {
        freightMeasureListAdapter.clearProFreightMap();
        // Freights are blanked only when more than one position is reported. For example,
        // positions [0, 2] clear the freight on every order, while [1] leaves all freights as they
        // were. Either way, the adapter's stored freight map is emptied and the list is redrawn.
        if (!ListUtils.isEmpty(position) && position.size() > 1) {
            for (int i = 0; i < mRelationOrderList.size(); i++) {
                mRelationOrderList.get(i).setFreight("");
            }
        }
        freightMeasureListAdapter.setData(mRelationOrderList);
    }

    /**
     * @param queryFreightResponse 查询运费单的响应数据
     */
    @Override
    public void onGetFreightSuccess(List<QueryFreightRes.QueryFreightResponse.DataBean> queryFreightResponse, int pagerIndex) {
        freightMeasureListAdapter.clearProFreightMap();
        //服务器数据list和adapter中model的绑定
        for (QueryFreightRes.QueryFreightResponse.DataBean dataBean:queryFreightResponse){
            for (int i = 0; i < mRelationOrderList.size(); i++) {
                // A response entry's receiveOrderId is matched against each order's getOrderId. An
                // order with no matching entry keeps its previous freight, and the adapter map is
                // cleared first so that it holds only this response's values.
                if (dataBean.getReceiveOrderId().equals(mRelationOrderList.get(i).getOrderId())) {
                    mRelationOrderList.get(i).setFreight(dataBean.getFreight());
                    //保存运费 已用于页面的显示
                    freightMeasureListAdapter.setProFreightMap(dataBean.getReceiveOrderId(), dataBean.getFreight());
                }
            }
        }
        freightMeasureListAdapter.setData(mRelationOrderList);
    }

    /**
     * @param feedBackPriceRes 反馈 服务器的返回值
     */
    @Override
    public void onFeedFreightSuccess(FeedBackPriceRes.Response feedBackPriceRes, List<OrderDataBean> mRelationOrderList) {
        List<FeedBackPriceRes.Response.DataBean> data = feedBackPriceRes.getData();
        OrderDataBean dataBean = null;
        mProRelationOrderList.clear();
        for (FeedBackPriceRes.Response.DataBean d : data) {
            // The method walks the field list, not the list parameter of the same name. dataBean
            // ends up as the last order whose receive id equals RelationOrderOne's.
            for (OrderDataBean orderDataBean : this.mRelationOrderList) {
                if (CommonUtil.notNull(RelationOrderOne.getReceiveOrderId()) && RelationOrderOne.getReceiveOrderId().equals(orderDataBean.getReceiveOrderId())) {
                    dataBean = orderDataBean;
                }
                // Only orders with a false result are kept. An order absent from the response is
                // dropped, and one with two false entries is added twice.
                if (CommonUtil.notNull(d.getReceiveOrderId()) && d.getReceiveOrderId().equals(orderDataBean.getReceiveOrderId()) && !d.isResult()) {
                    mProRelationOrderList.add(orderDataBean);
                }
            }
        }
        // The list is replaced in place by the rejected orders, so the adapter shows only those
        // left to retry. For example, with three orders and one rejection, one row remains and a
        // failure toast appears. When every order is accepted, the list is empty and the screen
        // returns.
        this.mRelationOrderList.clear();
        this.mRelationOrderList.addAll(mProRelationOrderList);
        freightMeasureListAdapter.setData(this.mRelationOrderList);
        if (ListUtils.isEmpty(this.mRelationOrderList)) {
            Intent mIntent = new Intent();
            //携带存储的当前界面的订单的信息
            if (dataBean != null) {
                // If no order matches RelationOrderOne, the result intent carries no extra.
                mIntent.putExtra("RelationOrderOne", dataBean);
            }
            // 设置结果，并进行传送
            setResult(RESULT_OK, mIntent);
            finish();
        } else {
            UIUtils.showToastSafe("确认运费失败");
        }
    }


    @Override
    public float getSizeInDp() {
        // Together with isBaseOnWidth returning true, this makes the screen scale its layout as
        // though the screen were 375dp wide.
        return 375;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }
}
