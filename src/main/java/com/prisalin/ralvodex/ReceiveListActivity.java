/*
 * Shows the locally stored pickup scan records, lets the user find one by waybill number, delete
 * records that are not yet uploaded, and upload the rest one at a time. The records come from
 * ScanInfoDao.getAbEmbraceList into scanInfos, which the adapter renders directly, so every change
 * is made to that same list and followed by notifyDataSetChanged. Uploading is a chain:
 * doUpload(View) fixes uploadCount, and doUpload(int) sends one request and stores its requestId.
 * OnTrigger handles the matching response, advances uploadIndex and calls doUpload(int) again.
 * When the index reaches the count, the list is reloaded from the database.
 */
package com.prisalin.ralvodex;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.prisalin.ralvodex.adapter.CommonAdapter;
import com.prisalin.ralvodex.adapter.ViewHolder;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.db.SettingsStore;
import com.prisalin.ralvodex.base.db.bean.ScanInfo;
import com.prisalin.ralvodex.base.db.dao.ReceiveInfoDao;
import com.prisalin.ralvodex.base.db.dao.ScanInfoDao;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.base.net.caller.RequestCaller;
import com.prisalin.ralvodex.base.net.message.ResponseWrapper;
import com.prisalin.ralvodex.common.BarCodeUtils;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.common.Constants;
import com.prisalin.ralvodex.io.RequestHeader;
import com.prisalin.ralvodex.io.Sheet;
import com.prisalin.ralvodex.io.biz.UploadReceiveInfoReq;
import com.prisalin.ralvodex.io.biz.UploadReceiveInfoRes;
import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.view.HintDialog;
import com.prisalin.ralvodex.view.TopBar;
import com.prisalin.ralvodex.widget.MessageDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ReceiveListActivity extends ActivityBase {

    private ListView listView;
    private EditText barcodeEdit;
    private TextView receiveNumText;
    private TopBar topBar;

    private ScanInfoDao scanInfoDao;
    private ReceiveInfoDao receiveInfoDao;
    /**
     * Shared with the adapter; it is cleared and refilled in place rather than replaced, so the
     * adapter keeps seeing the current rows.
     */
    private List<ScanInfo> scanInfos;
    private CommonAdapter<ScanInfo> adapter;
    private UserInfo user;
    private DisplayMetrics metrics;

    /**
     * Id of the last upload call; OnTrigger drops any response whose id differs.
     */
    private int requestId;
    /**
     * Position in scanInfos of the record being uploaded; it is reset to 0 only when a run
     * finishes.
     */
    private int uploadIndex = 0;
    /**
     * List size captured when an upload run starts; doUpload(int) stops once the index reaches it.
     */
    private int uploadCount = 0;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setContentView(R.layout.activity_receive_list);
        user = CommonUtils.getCurrentUser();

        initViews();
        initData();
    }

    private void initViews() {
        barcodeEdit = (EditText) findViewById(R.id.et_barcode);
        topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setTitle("普通揽件列表");
        listView = (ListView) findViewById(R.id.lv_receivelist);
        receiveNumText = (TextView) findViewById(R.id.tv_receive_num);
    }

    private void initData() {
        scanInfoDao = new ScanInfoDao(this);
        receiveInfoDao = new ReceiveInfoDao(this);
        scanInfos = scanInfoDao.getAbEmbraceList();

        adapter = new CommonAdapter<ScanInfo>(this, scanInfos, R.layout.mlistview) {
            @Override
            public void convert(ViewHolder helper, ScanInfo item, int position) {
                // Numbers rows from the bottom up: with 3 records, position 0 shows "3" and
                // position 2 shows "1".
                helper.setText(R.id.tv_id, scanInfos.size() - position + "");
                helper.setText(R.id.tv_exp_no, item.getShipID());// 运单号

                // Only 0 counts as not uploaded; any other value is shown as uploaded.
                if (item.getIsUploaded() == 0) {
                    helper.setText(R.id.tv_upload_state, "未上传");
                } else {
                    helper.setText(R.id.tv_upload_state, "已上传");
                }
            }
        };


        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                hideKeyBoard();
                // Only records not yet uploaded can be deleted; an uploaded one gets a hint dialog
                // showing its order ID instead.
                if (0 == scanInfos.get(position).getIsUploaded()) {
                    final MessageDialog messageDialog = new MessageDialog(ReceiveListActivity.this);
                    messageDialog.setTitle("提示");
                    messageDialog.setMessage("确实要删除该订单的扫描信息吗？\n" + scanInfos.get(position).getShipID());
                    messageDialog.setCanceledOnTouchOutside(false);
                    messageDialog.setPositiveButton(getString(R.string.update_ok),
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Deletes the database row by waybill number, then drops the
                                    // same row from the in-memory list, using the position
                                    // captured at long-press time.
                                    scanInfoDao.deleteScanInfo(scanInfos.get(position).getShipID());
                                    scanInfos.remove(position);
                                    adapter.notifyDataSetChanged();
                                    receiveNumText.setText(scanInfos.size() + "");
                                    messageDialog.dismiss();
                                }
                            });
                    messageDialog.setNegativeButton(getString(R.string.cancel),
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    messageDialog.dismiss();
                                }
                            });
                    messageDialog.show();
                } else {
                    new HintDialog(ReceiveListActivity.this, "该运单号已经上传，不可被删除！", scanInfos.get(position).getOrderID());
                }

                // Reports the long click as not consumed.
                return false;
            }
        });
        receiveNumText.setText(scanInfos.size() + "");
        metrics = new DisplayMetrics();
    }

    /**
     * 跳转到条码扫描界面
     */
    public void doScan(View view) {
        Intent intent = new Intent(this, ScanActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 17 is the case handled in onActivityResult.
        startActivityForResult(intent, 17);
    }

    /**
     * 根据条形码查询
     */
    public void doSearch(View view) {
        hideKeyBoard();
        searchBarcode();
    }

    /**
     * 上传订单的扫描信息
     */
    public void doUpload(View view) {
        hideKeyBoard();
        // The run starts at uploadIndex, which is 0 unless a previous run has not finished.
        uploadCount = scanInfos.size();
        // Global uploading flag; it is cleared in doUpload(int) when the run ends.
        CommonUtils.setIsUploading(true);
        showDialog(Constants.MSG_UPLOADING);
        doUpload(uploadIndex);
    }

    // 逐条上传，下一条由 OnTrigger 回调继续
    private void doUpload(int position) {
        // End of the run: resets the index and reloads from the database, because OnTrigger may
        // have changed or deleted rows behind the in-memory list.
        if (position >= uploadCount) {
            CommonUtils.setIsUploading(false);
            uploadIndex = 0;
            hideDialog();
            scanInfos.clear();
            scanInfos.addAll(scanInfoDao.getAbEmbraceList());
            adapter.notifyDataSetChanged();
            receiveNumText.setText(scanInfos.size() + "");
            return;
        } else {
            ScanInfo scanInfo = scanInfos.get(position);
            // Records that are already uploaded are skipped by calling straight back in, so a long
            // run of them nests that many recursive calls.
            if (1 == scanInfo.getIsUploaded()) {
                uploadIndex = uploadIndex + 1;
                doUpload(uploadIndex);
            } else {
                UploadReceiveInfoReq req = new UploadReceiveInfoReq();
                // The request header carries the current user's company, employee id, password and
                // two device values, with "2.0" as its first argument.
                RequestHeader header = new RequestHeader("2.0", user.getCompany(), user.getEmpid(), user.getPass(),
                        user.getDev1(), user.getDev2());

                Sheet sheet = new Sheet();
                sheet.setBatchNumber("");
                sheet.setWaybillNumber(scanInfo.getShipID());
                sheet.setScanSite(scanInfo.getScanSite());
                sheet.setPriorSiteID("");
                sheet.setClientName(user.getName());
                sheet.setScanPersonnel(user.getEmpid());
                sheet.setBusinessMan("");
                // Scan category "14" matches the 14 that OnTrigger passes to updateUploadInfo when
                // this record succeeds.
                sheet.setScanCategory("14");
                sheet.setScanTime(scanInfo.getScanTime());
                sheet.setGoodsType("20");
                sheet.setWeight(scanInfo.getFrgtWgt());

                req.setData(new UploadReceiveInfoReq.UploadReceiveInfoRequest(header, sheet));
                // Saving the id lets OnTrigger match the response to this record.
                requestId = RequestCaller.getCaller().call("C025", req, true);
            }
        }
    }

    private void searchBarcode() {
        String shipID = barcodeEdit.getText().toString().trim();
        // An invalid code clears the input; a valid code that is not in the list leaves the text
        // in place. Only the first matching row is scrolled to and selected.
        if (BarCodeUtils.checkBarCode(shipID)) {
            for (int i = 0; i < scanInfos.size(); i++) {
                if (scanInfos.get(i).getShipID().equals(shipID)) {
                    listView.smoothScrollToPosition(i);
                    adapter.setSelectItem(i);
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
            showToast("运单不在列表中", Toast.LENGTH_LONG);
        } else {
            showToast("运单号不正确", Toast.LENGTH_LONG);
            barcodeEdit.setText("");
        }
    }


    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        switch (arg0) {
            case 17:
                // Result code 22 is accepted as success along with RESULT_OK. The scanned text is
                // cut to its first 13 characters, so a 15-character scan keeps indices 0–12.
                if (arg1 == RESULT_OK || 22 == arg1) {
                    Bundle bundle = arg2.getExtras();
                    String result = bundle.getString("result");
                    if (result != null) {
                        barcodeEdit.setText(result.length() > 13 ? result.substring(0, 13) : result);
                        searchBarcode();
                    }
                } else
                    showToast(Constants.MSG_SCAN_FAILED, Toast.LENGTH_LONG);
                break;
        }
    }

    @Override
    public void OnTrigger(int event, TriggerEvent paras) {
        super.OnTrigger(event, paras);
        ResponseWrapper params = (ResponseWrapper) paras.getObjParam();
        // Responses to other requests, or ones arriving after a newer call, are ignored here.
        if (requestId != params.getReqID())
            return;
        // If the call fails or the status is not "ok", the record stays unmarked, but the chain
        // still moves to the next record below, so one failure does not stop the batch.
        if (params.getParam() != null && params.getParam().isSuccess()) {

            UploadReceiveInfoRes.UploadReceiveInfoResponse resp = (UploadReceiveInfoRes.UploadReceiveInfoResponse) params.getParam().getBody();
            if (resp.getDta() != null) {
                if ("ok".equals(resp.getDta().getSt())) {
                    // 修改本地运单信息
                    Date now = new Date();
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // Finds the record through uploadIndex, so scanInfos must not change while a
                    // run is in progress.
                    String orderCode = scanInfos.get(uploadIndex).getShipID();
                    scanInfoDao.updateUploadInfo(orderCode, formatter.format(now), 14);
                    // With the "hascheck" setting on, a successful record is removed from both the
                    // scan and receive tables instead of staying marked as uploaded.
                    if (SettingsStore.getInstance().getBooleanValue("hascheck", false)) {
                        scanInfoDao.deleteScanInfo(orderCode);
                        receiveInfoDao.deleteReceiveInfo(orderCode);
                    }
                }
            }

        }
        uploadIndex = uploadIndex + 1;
        doUpload(uploadIndex);
    }
}
