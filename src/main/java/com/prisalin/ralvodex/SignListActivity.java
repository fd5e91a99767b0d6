/*
 * Lists the locally stored sign scans and lets the user search them, delete ones not yet uploaded,
 * and upload them all. Upload is sequential. doUpload(View) fixes uploadTotal to the list size and
 * starts at uploadIndex. Each call either skips a record by recursing (already uploaded, or no
 * sign info in DistributeDao) or sends one "C022" request and returns. OnTrigger handles the
 * matching response, marks the record uploaded on an "ok" status and advances uploadIndex to send
 * the next one. Past the total, the list is reloaded from the database and the upload dialog
 * closes. Responses find their waybill by index, so the list must stay unchanged while an upload
 * runs.
 */
package com.prisalin.ralvodex;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prisalin.ralvodex.adapter.CommonAdapter;
import com.prisalin.ralvodex.adapter.ViewHolder;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.db.SettingsStore;
import com.prisalin.ralvodex.base.db.bean.ScanInfo;
import com.prisalin.ralvodex.base.db.dao.DistributeDao;
import com.prisalin.ralvodex.base.db.dao.ScanInfoDao;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.base.net.message.ResponseWrapper;
import com.prisalin.ralvodex.base.net.caller.RequestCaller;
import com.prisalin.ralvodex.common.BarCodeUtils;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.common.Constants;
import com.prisalin.ralvodex.io.H;
import com.prisalin.ralvodex.io.Sheet;
import com.prisalin.ralvodex.io.biz.UploadSignInfoReq;
import com.prisalin.ralvodex.io.biz.UploadSignInfoRes;
import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.view.HintDialog;
import com.prisalin.ralvodex.view.TopBar;
import com.prisalin.ralvodex.widget.MessageDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SignListActivity extends ActivityBase {

    private TopBar topbar;
    private EditText searchEdit;
    private ListView listView;
    private TextView signNumText;

    /**
     * Modified in place (remove, clear, addAll) rather than replaced, with notifyDataSetChanged
     * called after each change.
     */
    private List<ScanInfo> scanInfoList;
    private CommonAdapter<ScanInfo> scanListAdapter;
    private UserInfo currentUser;
    private DisplayMetrics displayMetrics;

    private ScanInfoDao scanInfoDao;
    private DistributeDao distributeDao;
    //批量上传相关
    private int uploadIndex = 0;

    /**
     * Snapshot of the list size taken when an upload starts; doUpload stops once the index reaches
     * it.
     */
    private int uploadTotal = 0;

    /**
     * Id of the C022 request in flight; OnTrigger acts only on the response with this id.
     */
    private int uploadRequestId;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setContentView(R.layout.activity_sign_list);
        currentUser = CommonUtils.getCurrentUser();
        initViews();
        initAdapter();
    }

    private void initViews() {
        topbar = (TopBar) findViewById(R.id.topbar);
        topbar.setTitle("签收单号列表");

        searchEdit = (EditText) findViewById(R.id.et_barcode);
        listView = (ListView) findViewById(R.id.lv_signlist);
        signNumText = (TextView) findViewById(R.id.tv_sign_num);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
        // The screen height is converted to dip, 270 is subtracted and the result is converted
        // back; e.g. if px2dip gives 640 for the screen, the list gets dip2px(370).
        layoutParams.height = CommonUtils
                .dip2px(this, CommonUtils.px2dip(this, displayMetrics.heightPixels) - 270);
        listView.setLayoutParams(layoutParams);
    }

    private void initAdapter() {
        scanInfoDao = new ScanInfoDao(this);
        distributeDao = new DistributeDao(this);
        scanInfoList = scanInfoDao.getSignList();
        scanListAdapter = new CommonAdapter<ScanInfo>(this, scanInfoList, R.layout.mlistview) {
            @Override
            public void convert(ViewHolder helper, ScanInfo item, int position) {
                // Numbers the rows in reverse: with 5 records the top row shows 5 and the bottom
                // row 1.
                helper.setText(R.id.tv_id, scanInfoList.size() - position + "");
                helper.setText(R.id.tv_exp_no, item.getShipID());
                // 0 means not uploaded; any other value shows as uploaded.
                if (item.getIsUploaded() == 0) {
                    helper.setText(R.id.tv_upload_state, "未上传");
                } else {
                    helper.setText(R.id.tv_upload_state, "已上传");
                }
            }
        };
        listView.setAdapter(scanListAdapter);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position,
                                           long id) {
                hideKeyBoard();
                // Reads index position, the record the pressed row shows. The dialog, the delete
                // and the hint below all use the same index.
                if (0 == scanInfoList.get(position).getIsUploaded()) {
                    final MessageDialog dialog = new MessageDialog(SignListActivity.this);
                    dialog.setTitle("提示");
                    dialog.setMessage("确实要删除该订单的扫描信息吗？\n" + scanInfoList
                            .get(position).getShipID());
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setPositiveButton(getString(R.string.update_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The record is removed from the database by ship id and from the list
                            // at the same index, then the count label is refreshed.
                            scanInfoDao.deleteScanInfo(scanInfoList.get(position)
                                    .getShipID());
                            scanInfoList.remove(position);
                            scanListAdapter.notifyDataSetChanged();
                            signNumText.setText(scanInfoList.size() + "");
                            dialog.dismiss();
                        }
                    });
                    dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    new HintDialog(SignListActivity.this, "该运单号已经上传，不可被删除！",
                            scanInfoList.get(position).getOrderID());
                }
                // Returns false, so the long press is not reported as consumed.
                return false;
            }
        });

        signNumText.setText(scanInfoList.size() + "");
    }

    public void doScan(View view) {
        Intent intent = new Intent(this, ScanActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 17 is the one onActivityResult matches for the scan result.
        startActivityForResult(intent, 17);
    }

    public void doSearch(View view) {
        hideKeyBoard();
        searchScanInfo();
    }

    public void doUpload(View view) {
        hideKeyBoard();
        // The count is taken once, so records added during the run are not reached in this pass;
        // uploadIndex is normally 0 here because the finished branch resets it.
        uploadTotal = scanInfoList.size();
        CommonUtils.setIsUploading(true);
        showDialog(Constants.UPLOAD_DIALOG);
        doUpload(uploadIndex);
    }

    private void doUpload(int i) {
        // With an empty list uploadTotal is 0, so this branch runs at once and only resets the
        // state, refreshes the list and closes the dialog.
        if (i >= uploadTotal) {
            CommonUtils.setIsUploading(false);
            uploadIndex = 0;
            scanInfoList.clear();
            // Reloads from the database so that upload states refresh and records deleted after
            // upload (when "hascheck" is set) drop out.
            scanInfoList.addAll(scanInfoDao.getSignList());
            scanListAdapter.notifyDataSetChanged();
            signNumText.setText(scanInfoList.size() + "");
            hideDialog();
        } else {
            ScanInfo scanInfo = scanInfoList.get(i);
            // Skipped records are passed over by recursing at once, one nested call per skipped
            // record.
            if (scanInfo.getIsUploaded() == 1) {
                uploadIndex++;
                doUpload(uploadIndex);
            } else {
                // 判断卡页是否为空，如果为空，则不作数据上传
                if (distributeDao.getSignInfo(scanInfo.getShipID()) == null) {
                    uploadIndex++;
                    doUpload(uploadIndex);
                } else {
                    UploadSignInfoReq uploadSignInfoReq = new UploadSignInfoReq();
                    H requestHeader = new H("2.0",
                            currentUser.getCompany(), currentUser.getEmpid(), currentUser.getPass(),
                            currentUser.getDev1(), currentUser.getDev2());
                    Sheet sheet = new Sheet();
                    sheet.setBatchNumber(scanInfo.getBtchID());
                    sheet.setWaybillNumber(scanInfo.getShipID());
                    sheet.setScanSite(scanInfo.getScanSite());
                    sheet.setClientName(currentUser.getName());//扫描人
                    sheet.setScanPersonnel(currentUser.getEmpid());
                    sheet.setBusinessMan("");
                    sheet.setScanCategory("10");
                    sheet.setScanTime(scanInfo.getScanTime());
                    sheet.setNoteCode("1");
                    sheet.setRemarksInformation("");
                    uploadSignInfoReq.setData(new UploadSignInfoReq.
                            UploadSignInfoRequest(requestHeader, sheet));
                    // Returns without advancing; the next record is sent only from OnTrigger when
                    // this response arrives, so one request is in flight at a time.
                    uploadRequestId = RequestCaller.getCaller().
                            call("C022", uploadSignInfoReq, true);
                }
            }
        }
    }

    private void searchScanInfo() {
        String barCode = searchEdit.getText().toString().trim();
        // An invalid barcode clears the search box and searches nothing.
        if (!BarCodeUtils.checkBarCode(barCode)) {
            showToast("运单号不正确", 1);
            searchEdit.setText("");
        } else {

            // The first matching ship id wins: the list scrolls to it and the adapter marks it
            // selected.
            for (int i = 0; i < scanInfoList.size(); i++) {
                if (scanInfoList.get(i).getShipID().equals(barCode)) {
                    listView.smoothScrollToPosition(i);
                    scanListAdapter.setSelectItem(i);
                    scanListAdapter.notifyDataSetChanged();
                    return;
                }
            }

            showToast("运单不在列表中", 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 17: // 二维码扫描结果返回
                // A result under either accepted code fills the search box and runs the same
                // search as the search button.
                if (resultCode == RESULT_OK || resultCode == 22) {
                    Bundle bundle = data.getExtras();
                    String result = bundle.getString("result");
                    if (result != null) {
                        searchEdit.setText(result);
                        searchScanInfo();
                    }
                } else {
                    showToast(Constants.SCAN_FAILED_MESSAGE, 1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void OnTrigger(int eventID, TriggerEvent trigger) {
        super.OnTrigger(eventID, trigger);
        ResponseWrapper response = (ResponseWrapper) trigger.getObjParam();
        if (uploadRequestId == response.getReqID()) {
            // A failed response is not retried; control falls through to move on to the next
            // record.
            if ((response.getParam() == null || !response.getParam().isSuccess())) {
            } else {
                UploadSignInfoRes.UploadSignInfoResponse uploadSignInfoResponse =
                        (UploadSignInfoRes.UploadSignInfoResponse) response.getParam()
                                .getBody();
                // 接口返回状态值
                if (uploadSignInfoResponse.getDta() != null && "ok"
                        .equals(uploadSignInfoResponse.getDta().getSt())) {

                    Date date = new Date();
                    SimpleDateFormat simpleDateFormat =
                            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String nowDate = simpleDateFormat.format(date);
                    // uploadIndex still points at the record just sent, because it advances only
                    // after this block.
                    String waybillNo = scanInfoList.get(uploadIndex).getShipID();

                    //修改扫描记录的上传状态
                    scanInfoDao.updateUploadInfo(waybillNo, nowDate, 10);

                    // When the "hascheck" setting is on, the uploaded record and its distribution
                    // entry are also deleted locally.
                    if (SettingsStore.getInstance().getBooleanValue("hascheck", false)) {
                        scanInfoDao.deleteScanInfo(waybillNo);
                        distributeDao.deleteDistributeInfo(waybillNo, 1);
                    }
                }
            }

            // 继续上传下一条
            uploadIndex++;
            // Advances on success and failure alike, so each record gets one attempt per upload
            // run.
            doUpload(uploadIndex);
        }
    }
}
