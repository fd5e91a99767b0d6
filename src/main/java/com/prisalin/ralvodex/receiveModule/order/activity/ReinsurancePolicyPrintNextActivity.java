/*
 * Shows one pickup order's sender and receiver, lets the courier fill in weight, freight and goods
 * for each sub-waybill row, then checks network and printer before starting the print flow. Intent
 * extras read in init fill the order model and the row count. showData then builds the shared row
 * list that the adapter and QueryBlackCustomerManager both hold. Row taps open a bottom-sheet
 * editor that writes back into that list. The print button runs the important-city lookup and the
 * blacklist query, and an EventBus "finishActivity" message closes the screen.
 */
package com.prisalin.ralvodex.receiveModule.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvodex.print.manager.BluetoothManager;
import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.ui.view.CursorEndEditText;
import com.prisalin.ralvodex.common.ui.view.RecycleViewDividerAndScroll;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.LengthFilter;
import com.prisalin.ralvodex.common.utils.NetWorkUtil;
import com.prisalin.ralvodex.common.utils.NumberFilter;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.order.LinearItemDecoration;
import com.prisalin.ralvodex.function.order.adapter.SonSheetsAdapter;
import com.prisalin.ralvodex.function.order.net.biz.SonSheetEntity;
import com.prisalin.ralvodex.function.print.activity.PrinterListActivity;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.FaceSheetPrintManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.GetImportantCityManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.QueryBlackCustomerManager;
import com.prisalin.ralvodex.receiveModule.order.db.PhotographModelNew;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Rows are held in one mutable list from init until onDestroy, and every edit changes that list in
 * place.
 */
public class ReinsurancePolicyPrintNextActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private LinearLayout ll_toast;
    private TextView tv_toast;
    private TextView tv_send_name;
    private TextView tv_send_mobile;
    private TextView tv_send_address;
    private TextView tv_receive_name;
    private TextView tv_receive_mobile;
    private TextView tv_receive_address;
    private TextView tv_singular;
    private RecyclerView rv_son_sheets;
    private Button btn_print_all;
    /**
     * Result of CommonUtil.isRecovery on the order; when true, freight and goods name are locked
     * in the editor and freight is saved as "0".
     */
    private boolean mRecovery;
    private FaceSheetPrintManager mFaceSheetPrintManager;
    /**
     * Number of new sub-waybills requested by the caller through the "singular" extra, defaulting
     * to 0, which gives no new rows.
     */
    private int mSingular;
    private ArrayList<PhotographModelNew> mPhotographModelNews;
    private GetImportantCityManager mGetImportantCityManager;
    private QueryBlackCustomerManager mQueryBlackCustomerManager;
    /**
     * Passed through unchanged to QueryBlackCustomerManager; this class never reads it otherwise.
     */
    private boolean mIsUpdateOrderInfo;
    private boolean mIsOpenSendOrder;


    /**
     * Apply-to-all flag for the editor dialog; reset to false each time a dialog opens, so a
     * choice never carries over to the next row.
     */
    private boolean isChoose = false;
    /**
     * The same instance goes to QueryBlackCustomerManager in init and to the adapter. Edits use
     * clear/add/set rather than reassignment, so every holder keeps seeing the current rows.
     */
    private List<SonSheetEntity> mSonSheetEntityList = new ArrayList<>();
    private SonSheetsAdapter mAdapter;
    private ReceiveModel mReceiveModel;


    @Override
    protected void onCreate(Bundle savedInstanceState){
        // The trace start and end calls bracket the whole of onCreate, including the super call.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        EventBus.getDefault().register(this);
        mContext = this;
        // Both managers are assigned before super.onCreate, so they already exist if the base
        // class runs its init hooks from inside that call.
        mFaceSheetPrintManager = new FaceSheetPrintManager(this);
        mGetImportantCityManager = new GetImportantCityManager(mContext);
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.acitvity_reinsurance_policy_print_next);
        // Extras are read here rather than in onCreate, because the fields set by this method are
        // what initView and showData depend on.
        mSingular = getIntent().getIntExtra("singular", 0);
        mReceiveModel = getIntent().getParcelableExtra("receiveModel");
        mIsUpdateOrderInfo = getIntent().getBooleanExtra("mIsUpdateOrderInfo", false);
        mIsOpenSendOrder = getIntent().getBooleanExtra("mIsOpenSendOrder", false);
        mPhotographModelNews = getIntent().getParcelableArrayListExtra("mPhotographModelNews");
        // Computed once; both the adapter and the editor dialog read this cached value.
        mRecovery = CommonUtil.isRecovery(mReceiveModel);
        // Needs mReceiveModel and the row list already set, which is why it is built after the
        // extras are read.
        mQueryBlackCustomerManager = new QueryBlackCustomerManager(this, mReceiveModel,
                mSonSheetEntityList, mIsUpdateOrderInfo, mIsOpenSendOrder, mPhotographModelNews);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string.reinsurance_policy_print));
    }

    @Override
    protected void initView() {
        super.initView();
        ll_toast = (LinearLayout) findViewById(R.id.ll_toast);
        tv_toast = (TextView) findViewById(R.id.tv_toast);
        tv_send_name = (TextView) findViewById(R.id.tv_send_name);
        tv_send_mobile = (TextView) findViewById(R.id.tv_send_mobile);
        tv_send_address = (TextView) findViewById(R.id.tv_send_address);
        tv_receive_name = (TextView) findViewById(R.id.tv_receive_name);
        tv_receive_mobile = (TextView) findViewById(R.id.tv_receive_mobile);
        tv_receive_address = (TextView) findViewById(R.id.tv_receive_address);
        tv_singular = (TextView) findViewById(R.id.tv_singular);
        rv_son_sheets = (RecyclerView) findViewById(R.id.rv_son_sheets);
        btn_print_all = (Button) findViewById(R.id.btn_print_all);

        // showData must run before initRecyclerView, because the adapter is built over the rows
        // that showData adds.
        showData();
        initRecyclerView();
        ll_toast.setOnClickListener(this);
        btn_print_all.setOnClickListener(this);
    }

    /**
     * Fills the header views from the order model, then appends rows to the shared list: the
     * original parent row only when isPrinted is not "1", followed by mSingular empty child rows.
     */
    private void showData() {
        showPrinterConnectToast();
        // Falls back to the real name when no sender name is set; the phone fields below fall back
        // to the mobile number in the same way before masking.
        tv_send_name.setText(CommonUtil.notNull(mReceiveModel.getSenderName()) ? mReceiveModel.getSenderName() : mReceiveModel.getRealName());
        tv_send_mobile.setText(StringUtils.maskPhoneNum(CommonUtil.notNull(mReceiveModel.getSenderPhone()) ?
                mReceiveModel.getSenderPhone() : mReceiveModel.getSenderMobile()));
        // removerRepeatAddress takes the city as well as the address, so the address text can be
        // adjusted against the city shown in front of it.
        tv_send_address.setText(mReceiveModel.getSenderCity() + " " +
                StringUtils.removerRepeatAddress(mReceiveModel.getSenderCity(), mReceiveModel.getSenderAddress()));
        tv_receive_name.setText(mReceiveModel.getReceiverName());
        tv_receive_mobile.setText(StringUtils.maskPhoneNum(CommonUtil.notNull(mReceiveModel.getReceiverPhone()) ?
                mReceiveModel.getReceiverPhone() : mReceiveModel.getReceiverMobile()));
        tv_receive_address.setText(mReceiveModel.getReceiverCity() + " "
                + StringUtils.removerRepeatAddress(mReceiveModel.getReceiverCity(), mReceiveModel.getReceiverAddress()));
        // Example with mSingular = 3: an order already printed shows a total of 3 with 3 new. An
        // unprinted order also gets the parent row, so it shows a total of 4 with 3 new.
        if ("1".equals(mReceiveModel.getIsPrinted())) {
            tv_singular.setText("分单信息（共" + mSingular + "单，新增" + mSingular + "单）");
        } else {
            mSonSheetEntityList.add(getSonSheetEntity("原有母单", mReceiveModel.getWeight(), mReceiveModel.getFreight(), mReceiveModel.getGoodsName()));
            tv_singular.setText("分单信息（共" + (mSingular + 1) + "单，新增" + mSingular + "单）");
        }
        // Child rows are numbered from 1 and start with empty weight, freight and goods, so each
        // must be filled through the editor.
        for (int i = 1; i <= mSingular; i++) {
            mSonSheetEntityList.add(getSonSheetEntity("新增子单" + i, "", "", ""));
        }
    }

    /**
     * Shows the name of the connected Bluetooth printer, or the connect hint when none is
     * connected; it runs again after returning from the printer list.
     */
    private void showPrinterConnectToast() {
        if (BluetoothManager.getInstance().getConnectedDevice() == null) {
            tv_toast.setText(getResources().getString(R.string.hint_connect_bluetooth));
        } else {
            tv_toast.setText("已连接设备:" + BluetoothManager.getInstance().getConnectedDevice().getName());
        }
    }

    private void initRecyclerView() {
        // Vertical scrolling is turned off in the layout manager, so the list lays out every row
        // and relies on the surrounding layout to scroll.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_son_sheets.setLayoutManager(linearLayoutManager);
        rv_son_sheets.addItemDecoration(new LinearItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        mAdapter = new SonSheetsAdapter(mContext, mSonSheetEntityList, mRecovery);
        rv_son_sheets.addItemDecoration(new RecycleViewDividerAndScroll(mContext, LinearLayoutManager.HORIZONTAL, 10, getResources().getColor(R.color.gay)));
        rv_son_sheets.setAdapter(mAdapter);

        // A tap on the parent row does nothing once the order has a mail number. Every other row
        // opens the editor for its position.
        mAdapter.setOnItemClickLitener(new SonSheetsAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                //如果是原有母单并且已经出了面单就不让改，不出面单的才让改
                if (StringUtils.equals("原有母单", mSonSheetEntityList.get(position).getTitle())
                        && CommonUtil.notNull(mReceiveModel.getMailNo())) {

                } else {
                    showInputWightAndFreightAndGoods(position);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each early return below repeats the two tracking end calls, because it skips the shared
        // calls at the bottom of this method.
        MethodInfo.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_print_all:
                // Taps within 2500 ms under the "AllPrint" key are rejected with a toast.
                if (CommonUtil.isFastDoubleClick(2500, "AllPrint")) {
                    UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (!NetWorkUtil.isNetworkConnected(mContext)) {
                    UIUtils.showToastSafe("网络异常，请检查网络后重试");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The two literals always differ, so the printer-connection check always runs.
                if (!StringUtils.equals("UAT_ENVIRONMENT", "DEV_ENVIRONMENT")) {
                    // When no printer is connected, the list screen opens and printing stops; the
                    // user must tap the button again after connecting.
                    if (CommonUtil.notNull(BluetoothManager.getInstance())
                            && !BluetoothManager.getInstance().isConnectedDevice()) {
                        UIUtils.showToastSafe("打印机未连接，请先连接打印机");
                        goToPrinterConnectSetting();
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                // An "MF" product type is cleared on the model before the queries below receive
                // it.
                if (StringUtils.equals("MF", mReceiveModel.getProductType())) {
                    mReceiveModel.setProductType("");
                }
                mGetImportantCityManager.getImportantCity(mReceiveModel.getReceiverCity());
                // The blacklist query gets the sender and receiver mobiles, converted by
                // transBlackList; the numeric arguments are passed as they stand.
                mQueryBlackCustomerManager.queryBlackCustomer(4,
                        null, mQueryBlackCustomerManager.transBlackList(
                                "", mReceiveModel.getSenderMobile(), mReceiveModel.getReceiverMobile()),
                        -2);
                break;
            case R.id.ll_toast:
                //跳转到打印设备设置界面
                goToPrinterConnectSetting();
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Opens the printer list with request code 17, which onActivityResult checks for.
     */
    private void goToPrinterConnectSetting() {
        Intent setIntent = new Intent(mContext, PrinterListActivity.class);
        startActivityForResult(setIntent, 17);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The banner is refreshed only when both the request code and the result code are 17; any
        // other result leaves it unchanged.
        if (17 == resultCode && 17 == requestCode) {
            showPrinterConnectToast();
        }
    }

    /**
     * Never calls super, so back only finishes the screen when the dialog's continue button is
     * tapped; the cancel button has no listener.
     */
    @Override
    public void onBackPressed() {
        hideKeyBoard();
        DialogUtils.createDialog(mContext, getString(R.string.complaint_tip), "返回将清空已录入信息，确认返回？", "继续返回",
                getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MethodInfo.onClickEventEnter(view, ReinsurancePolicyPrintNextActivity.class);
                        ReinsurancePolicyPrintNextActivity.this.finish();
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }, null).show();
    }

    /**
     * 手机返回物理按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is sent to the same confirmation dialog instead of the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The EventBus unregister call balances the register call in onCreate; without it this
        // activity would keep receiving events after it is destroyed.
        mSonSheetEntityList = null;
        mFaceSheetPrintManager = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens a bottom sheet prefilled from the row at position. On OK it either updates that row
     * alone, or rebuilds every row when the apply-to-all check is on.
     */
    private void showInputWightAndFreightAndGoods(final int position) {
        isChoose = false;
        final SonSheetEntity sonSheetEntity = mSonSheetEntityList.get(position);
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_input_weight_goods,null);
        ImageView ivCancel = view.findViewById(R.id.iv_cancel);
        final CursorEndEditText et_weight = view.findViewById(R.id.et_weight);
        final CursorEndEditText et_freight = view.findViewById(R.id.et_freight);
        final EditText et_goods_name = view.findViewById(R.id.et_goods_name);
        final ImageView iv_choose = view.findViewById(R.id.iv_choose);
        final TextView tvWeightTip = view.findViewById(R.id.tv_weight_tip);
        final TextView tvFreightTip = view.findViewById(R.id.tv_freight_tip);
        Button btnOk = view.findViewById(R.id.btn_ok);
        // Input filters cap weight and freight by value and the goods name by length while the
        // user types.
        InputFilter[] weightInputFilter = {new NumberFilter(60, "重量不可超过60kg上限")};
        InputFilter[] freightInputFilter = {new NumberFilter(500, "运费不可超过1500元上限")};
        InputFilter[] goodLengthFilter = {new LengthFilter(10, "不可超过10字符上限")};
        et_weight.setFilters(weightInputFilter);
        et_freight.setFilters(freightInputFilter);
        et_goods_name.setFilters(goodLengthFilter);
        et_weight.setText(sonSheetEntity.getWeight());
        // In recovery mode, freight shows "--" and is disabled. The goods name is disabled and
        // shows a single space when the row has none, so OK reads it back trimmed to an empty
        // string.
        if (mRecovery) {
            tvWeightTip.setVisibility(View.VISIBLE);
            tvFreightTip.setVisibility(View.VISIBLE);
            et_freight.setText("--");
            et_freight.setEnabled(false);
            et_goods_name.setText(CommonUtil.notNull(sonSheetEntity.getGoodInfo()) ? sonSheetEntity.getGoodInfo() : " ");
            et_goods_name.setEnabled(false);
        } else {
            tvWeightTip.setVisibility(View.GONE);
            tvFreightTip.setVisibility(View.GONE);
            et_freight.setText(sonSheetEntity.getFreight());
            et_freight.setEnabled(true);
            et_goods_name.setText(sonSheetEntity.getGoodInfo());
            et_goods_name.setEnabled(true);
        }

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ReinsurancePolicyPrintNextActivity.class);
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        iv_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ReinsurancePolicyPrintNextActivity.class);
                // Toggles the apply-to-all flag and swaps the check icon to match.
                isChoose = !isChoose;
                if (isChoose) {
                    iv_choose.setImageDrawable(getResources().getDrawable(R.drawable.common_check_highlight));
                } else {
                    iv_choose.setImageDrawable(getResources().getDrawable(R.drawable.common_check_normal));
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ReinsurancePolicyPrintNextActivity.class);
                String weight = et_weight.getText().toString().trim();
                // Freight is forced to "0" in recovery mode, whatever the disabled field displays.
                String freight = mRecovery ? "0" : et_freight.getText().toString().trim();
                String goodsName = et_goods_name.getText().toString().trim();
                // An empty weight is rejected before parsing. The next check then rejects zero,
                // negative and NaN values: "0" fails, "1.5" passes.
                if (StringUtils.isEmpty(weight)) {
                    UIUtils.showToastSafe("请重新输入正确的重量值");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                double w;
                try {
                    w = Double.parseDouble(weight);
                } catch (NumberFormatException e) {
                    w = 0;
                }
                if (!(w > 0)) {
                    UIUtils.showToastSafe("请重新输入正确的重量值");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Apply-to-all clears and refills the same list. The parent row is rebuilt from
                // the model values only when isPrinted is not "1", and every child row gets the
                // entered weight, freight and goods name.
                if (isChoose) {
                    mSonSheetEntityList.clear();
                    if (!"1".equals(mReceiveModel.getIsPrinted())) {
                        mSonSheetEntityList.add(getSonSheetEntity("原有母单", mReceiveModel.getWeight(), mReceiveModel.getFreight(), mReceiveModel.getGoodsName()));
                    }
                    for (int i = 1; i <= mSingular; i++) {
                        mSonSheetEntityList.add(getSonSheetEntity("新增子单" + i, weight, freight, goodsName));
                    }
                    // The adapter is given the list again and fully redrawn, because the number of
                    // rows can change in this branch.
                    mAdapter.setData(mSonSheetEntityList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Single-row edits change only the row at position, and redraw that one row
                    // with a payload.
                    mSonSheetEntityList.get(position).setWeight(weight);
                    mSonSheetEntityList.get(position).setFreight(freight);
                    mSonSheetEntityList.get(position).setGoodInfo(goodsName);
                    mAdapter.notifyItemChanged(position, 0);
                }
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Outside taps are ignored, so the sheet closes only through the cancel icon or a valid
        // OK.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 拼装面单实体信息
     *
     * @param title    子单条目标题
     * @param weight   重量
     * @param freight  运费
     * @param goodInfo 物品信息
     */
    private SonSheetEntity getSonSheetEntity(String title, String weight, String freight, String goodInfo) {
        // Builds a fresh row entity; callers pass empty strings for fields that start blank.
        SonSheetEntity sonSheetEntity = new SonSheetEntity();
        sonSheetEntity.setTitle(title);
        sonSheetEntity.setWeight(weight);
        sonSheetEntity.setFreight(freight);
        sonSheetEntity.setGoodInfo(goodInfo);
        return sonSheetEntity;
    }

    /**
     * Runs on the main thread. A non-null event titled "finishActivity" closes this screen, and
     * all other events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        if (CommonUtil.notNull(messageEvent) && StringUtils.equals("finishActivity", messageEvent.getTitle())) {
            finish();
        }
    }

}
