/*
 * Confirms receipt of a shipment by checking off each sub waybill of one main waybill, whether the
 * code comes from the camera or is typed into the barcode box. The main waybill and order ids come
 * from the launching intent. bindData loads the sub waybills for that main id and gives the list
 * to the grid adapter, whose per-position mark array is the record of what has been scanned. Each
 * scan or confirm click validates the code, marks the matching positions and refreshes the
 * counter. Once no mark is zero, the screen saves and closes, and leaving by back also saves the
 * current marks.
 */
package com.prisalin.ralvodex.function.express.exp_receive.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.scan.BaseZBarSmallScanCurrentActivity;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.ui.view.MyGridView;
import com.prisalin.ralvodex.function.express.exp_distribute.db.ExpDistributionService;
import com.prisalin.ralvodex.function.express.exp_receive.db.ExpReceiveService;
import com.prisalin.ralvodex.function.express.exp_sign.adapter.SubShipDeleteAdapter;
import com.prisalin.ralvodex.function.express.exp_sign.db.SubShipDao;
import com.prisalin.ralvodex.function.express.exp_sign.db.SubShipModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流运单号扫描界面
 */
public class ExpScanConfirmActivity extends BaseZBarSmallScanCurrentActivity {
    private ExpReceiveService expReceiveService;
    private SubShipDao subShipDao;
    private ExpDistributionService expDistributionService;
    /**
     * Holds the mark array that counting, finishing and saving all read. A nonzero mark at index i
     * means the sub waybill at index i of subShipList has been scanned.
     */
    private SubShipDeleteAdapter adapter;
    /**
     * 条码输入框
     */
    private EditText etBarcode;
    /**
     * 查询确定
     */
    private Button btnConfirm;
    /**
     * 主单号
     */
    private TextView tvMainNo;
    /**
     * 子运单号数量
     */
    private TextView tvIdTotal;
    /**
     * 展开
     */
    private LinearLayout llSignListExpand;
    /**
     * 子运单号列表
     */
    private MyGridView gvOrderNum;
    /**
     * 子运单是否展开
     */
    private boolean expanded = false;
    /**
     * 映射信息
     */
    private List<SubShipModel> subShipList;
    /**
     * Ids of subShipList in the same order. They are used for the membership test that rejects
     * codes that do not belong to this main waybill.
     */
    private List<String> subShipIds;
    /**
     * 已扫的子运单号
     */
    private List<String> scannedShipIds;
    /**
     * Main waybill id from the extra_exp_main_id intent extra. It selects which sub waybills are
     * loaded and is passed on when a full scan is saved.
     */
    private String mainShipId;
    /**
     * Order id from the intent. Its receive state is set to 2 only after every sub waybill is
     * marked.
     */
    private String orderId;

    @Override
    protected void init() {
        super.init();
        addResultView(R.layout.exp_activity_scan_confirm);
        mainShipId = getIntent().getStringExtra("extra_exp_main_id");
        orderId = getIntent().getStringExtra("extra_exp_order_id");
        subShipDao = new SubShipDao();
        expReceiveService = new ExpReceiveService();
        expDistributionService = new ExpDistributionService(this);

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("收货扫描");
    }

    @Override
    protected void initView() {
        super.initView();
        etBarcode = findViewById(R.id.et_barcode);
        btnConfirm = findViewById(R.id.btn_confirm);
        tvMainNo = findViewById(R.id.tv_main_no);
        tvIdTotal = findViewById(R.id.tv_id_total);
        llSignListExpand = findViewById(R.id.ll_sign_list_expand);
        gvOrderNum = findViewById(R.id.gv_order_num);
        llSignListExpand.setOnClickListener(clickListener4);
        btnConfirm.setOnClickListener(clickListener4);
    }

    /**
     * 绑定数据
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // bindData reads tvMainNo, gvOrderNum and mainShipId, so it must run after init and
        // initView have assigned them.
        bindData();
    }

    /**
     * 子单号展开与确定
     */
    private final View.OnClickListener clickListener4 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_sign_list_expand:// 显示全部子单号
                    if (expanded) {
                        gvOrderNum.setVisibility(View.GONE);

                    } else {
                        gvOrderNum.setVisibility(View.VISIBLE);
                    }
                    expanded = !expanded;
                    break;
                case R.id.btn_confirm:// 确定
                    // Typed input goes through the same validation as a camera scan. An empty box
                    // fails the 13-character check and only shows a toast.
                    String orderNo = etBarcode.getText().toString().trim();
                    if (orderNo != null) {
                        checkSubShipIdAndAdd(orderNo);
                        checkAndUpdateUI();
                    }
                    // This runs even when the input was rejected, so the screen still closes if
                    // all marks were already set.
                    finishIfAllScanned();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 绑定数据
     */
    private void bindData() {

        tvMainNo.setText(mainShipId);
        subShipIds = new ArrayList<>();
        // The loaded order fixes the positions: index i here is index i in the adapter's mark
        // array, and saveScanResult pairs them on that basis.
        subShipList = subShipDao.findSubShipListByMainID(mainShipId);
        for (SubShipModel subMode : subShipList) {
            subShipIds.add(subMode.getSubShipID());
        }
        scannedShipIds = new ArrayList<>();
        adapter = new SubShipDeleteAdapter(this, subShipList, null, scannedShipIds);
        gvOrderNum.setAdapter(adapter);
        gvOrderNum.setSelector(new ColorDrawable(Color.TRANSPARENT));
        checkAndUpdateUI();
    }

    /**
     * 扫描结果回调处理
     */
    @Override
    protected void processScanResult(String result) {
        super.processScanResult(result);
        // The camera and scanning are stopped before the result is handled, so each decoded code
        // is processed once.
        switchOffCamera();
        setScanning(false);
        checkSubShipIdAndAdd(result);
        checkAndUpdateUI();
        finishIfAllScanned();
    }

    /*
     * 全部扫完则提交,结束当前界面
     */
    private void finishIfAllScanned() {
        int[] deleteMarks = adapter.getDeleteMark();
        boolean bAllScanned = true;
        // A mark of 0 means not yet scanned, and any other value counts as done. If the mark array
        // is empty, the flag stays true, so the screen saves and closes at once.
        for (int flag : deleteMarks) {
            if (0 == flag) {
                bAllScanned = false;
                break;
            }
        }
        if (bAllScanned) {
            saveScanResult();
            finish();
        }
    }

    /**
     * 检查单号假如为有效单号，则添加到单号列表显示,反之提示
     *
     * @param result 二维码扫描返回结果
     */
    public void checkSubShipIdAndAdd(final String result) {
        // Codes shorter than 13 characters are rejected before the lookup. Longer codes pass this
        // check but must then match an id exactly.
        if (result.length() < 13) {
            ToastUtils.showToastSafe("请输入或扫描13位子单号");
            return;
        }
        if (!subShipIds.contains(result)) {
            ToastUtils.showToastSafe("单号不一致异常");
            return;
        }
        // A repeat scan shows a dialog and is not added to scannedShipIds again. The marking loop
        // below still runs and leaves the same positions marked.
        if (scannedShipIds.contains(result)) {
            final CustomDialog2 dialog = new CustomDialog2(this);
            dialog.setTitle("提示");
            dialog.setMessage("扫描信息已存在\n" + result);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setPositiveButton("确定",
                    new android.view.View.OnClickListener() {

                        @SuppressWarnings("static-access")
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
            dialog.show();
        } else if (!TextUtils.equals(result, "")) {
            scannedShipIds.add(result);
        }
        // Every position whose id equals the code is marked, so duplicate ids in the list are all
        // checked off by one scan.
        for (int i = 0; i < subShipList.size(); i++) {
            if (TextUtils.equals(subShipList.get(i).getSubShipID(), result)) {
                adapter.setDeleteMark(i);
            }
        }
    }

    /**
     * 更新界面
     */
    public void checkAndUpdateUI() {
        // Counts the nonzero marks. For example, with 5 sub waybills of which 2 are marked, the
        // label reads 已扫2件.
        int sum = 0;
        int[] deleteMarks = adapter.getDeleteMark();
        for (int check : deleteMarks) {
            if (0 != check) {
                sum++;
            }
        }
        tvIdTotal.setText("已扫" + sum + "件");
    }

    /**
     * 保存信息
     */

    private void saveScanResult() {
        // Collects the entries whose mark is exactly 1. Their count decides below whether the scan
        // is complete.
        int[] deleteMarks = adapter.getDeleteMark();
        List<SubShipModel> subMarkModels = new ArrayList<>();
        for (int j = 0; j < deleteMarks.length; j++) {
            if (deleteMarks[j] == 1) {
                subMarkModels.add(subShipList.get(j));
            }
        }
        // The scan state is written for the whole list on every save, including a partial one
        // triggered by the back key.
        subShipDao.updateSubShipListScanState(subShipList, deleteMarks);
        // Only when every entry is marked 1 does this record the main waybill's scan state, move
        // the order's receive state to 2 and set result code 101. A partial save sets no result
        // here.
        if (subShipList.size() == subMarkModels.size()) {
            expDistributionService.addOrUpdateExpScanStateModel(mainShipId, subShipList);
            expReceiveService.updateOrderReceiveState(orderId, 2);
            setResult(101);
        }
    }

    /**
     * 点击返回键时的处理逻辑
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // The back key saves, finishes and consumes the event. Other keys return false without
        // calling the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveScanResult();
            finish();
            flag = true;
        }
        return flag;
    }

    @Override
    public void onBackPressed() {
        saveScanResult();
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases the dao and the receive service created in init.
        CommonUtils2.release(subShipDao);
        CommonUtils2.release(expReceiveService);
        super.onDestroy();
    }

}
