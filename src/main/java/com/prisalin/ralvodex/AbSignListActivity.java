/*
 * Shows the scan records handed in by the caller as a list and lets the user delete the ones not
 * yet uploaded. loadData copies the incoming records, refreshes each upload flag from the stored
 * scan of type 10, and binds them to an adapter. Each row's delete button checks the database
 * again and then asks for confirmation. Confirming deletes the scan rows, resets the distribute
 * status and removes the item from the shared list. doBack returns that same list to the caller,
 * so deletions made here reach the caller.
 */
package com.prisalin.ralvodex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.prisalin.ralvodex.adapter.CommonAdapter;
import com.prisalin.ralvodex.adapter.ViewHolder;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.db.dao.DistributeDao;
import com.prisalin.ralvodex.base.db.dao.ScanInfoDao;
import com.prisalin.ralvodex.base.db.bean.ScanInfo;
import com.prisalin.ralvodex.view.TopBar;
import com.prisalin.ralvodex.view.HintDialog;
import com.prisalin.ralvodex.widget.MessageDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 异常运单列表的Activity
 */
public class AbSignListActivity extends ActivityBase{
    private TopBar topBar;
    private ScanInfoDao scanInfoDao;
    private DistributeDao distributeDao;
    private ListView listView;
    private TextView countText;
    /**
     * Shared by the adapter, the delete handlers and doBack, and it is the list returned to the
     * caller.
     */
    private List<ScanInfo> scanList;
    private CommonAdapter<ScanInfo> scanAdapter;
    /**
     * Stops a second confirmation dialog from opening. It becomes false once a dialog is shown and
     * true again only when that dialog's confirm or cancel button is pressed.
     */
    private boolean isIdle = true;
    /**
     * 返回上一页面时的结果码
     */
    private static int returnResultCode = 18;
    /**
     * Views are looked up before loadData because loadData writes to listView and countText.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setContentView(R.layout.activity_absign_list);
        initViews();
        loadData();
    }

    /**
     * 方法描述：获取界面布局对象
     *
     * @method initViews
     */
    private void initViews() {
        topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setTitle("异常运单列表");
        listView = (ListView) findViewById(R.id.lv_absignlist);
        countText = (TextView) findViewById(R.id.tv_absign_num);
    }

    /**
     * 方法描述：加载数据
     *
     * @method loadData
     */
    private void loadData() {
        scanList = new ArrayList<>();
        Intent i = getIntent();
        scanInfoDao=new ScanInfoDao(AbSignListActivity.this);
        distributeDao = new DistributeDao(this);
        // The "currentScanList" extra is required, since addAll on an ArrayList throws on a null
        // collection.
        List<ScanInfo> currentScanList= (List<ScanInfo>) i.getSerializableExtra("currentScanList");
        // The records go into a fresh ArrayList so rows can be removed by position; the element
        // objects are the same ones the intent delivered.
        scanList.addAll(currentScanList);
        // Where a stored scan of type 10 exists, its upload flag replaces the flag carried in the
        // intent; otherwise the incoming flag is kept.
        for(final ScanInfo si :scanList){
            ScanInfo sci=scanInfoDao.queryScanInfo(si.getShipID(),10);
            if(sci != null){
                si.setIsUploaded(sci.getIsUploaded());
            }
        }
        scanAdapter=new CommonAdapter<ScanInfo>(AbSignListActivity.this,scanList,R.layout.mlistview) {
            @Override
            public void convert(final ViewHolder holder, final ScanInfo scanInfo, final int position) {
                // Row numbers start at 1, so position 0 shows "1".
                holder.setText(R.id.tv_id,position+1+"");
                holder.setText(R.id.tv_exp_no,scanInfo.getShipID());
                // Any nonzero upload flag is shown as uploaded.
                if(scanInfo.getIsUploaded()==0){
                    holder.setText(R.id.tv_upload_state,"未上传");
                }else {
                    holder.setText(R.id.tv_upload_state,"已上传");
                }
                final Button button=holder.getView(R.id.btn_delete);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button is disabled at once so a double tap cannot start two deletes.
                        // It is re-enabled when the hint is shown or when the dialog is confirmed
                        // or cancelled.
                        button.setClickable(false);//设置点击删除键false
                        if(isIdle){
                            // The database is read again at tap time because the record may have
                            // been uploaded after the list was built. The in-memory flag is used
                            // only when no stored row is found.
                            ScanInfo sci=scanInfoDao.queryScanInfo(scanList.get(position).getShipID(), 10);
                            if((sci != null ? sci.getIsUploaded() : scanList.get(position).getIsUploaded())!=0){
                                HintDialog dialog=new HintDialog(AbSignListActivity.this,"提示",scanList.get(position).getShipID()+"该运单号已经上传，不可被删除！");
                                // Only the row label is switched to uploaded; the list element's
                                // flag is left as it was.
                                holder.setText(R.id.tv_upload_state, "已上传");
                                button.setClickable(true);//恢复点击删除键
                                return;
                            }
                            final MessageDialog dialog=new MessageDialog(AbSignListActivity.this);
                            dialog.setTitle("提示");
                            dialog.setMessage("确定要删除该运单的扫描信息吗？\n" + scanList.get(position).getShipID());
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setPositiveButton(AbSignListActivity.this.getString(R.string.update_ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Order of steps: delete the scan rows for this shipment, set
                                    // its distribute status to 0, remove it from the list, then
                                    // refresh the count and the list view.
                                    scanInfoDao.deleteScanInfo(scanList.get(position).getShipID());
                                    distributeDao.updateDistributeStatus(scanList.get(position).getShipID(),0);
                                    // The position is the one captured when this row was bound;
                                    // notifyDataSetChanged rebinds the rows so later taps use the
                                    // new positions.
                                    scanList.remove(position);
                                    countText.setText(scanList.size()+"");
                                    scanAdapter.notifyDataSetChanged();
                                    dialog.dismiss();

                                    button.setClickable(true);//恢复点击删除键
                                    isIdle = true;
                                }
                            });
                            dialog.setNegativeButton(AbSignListActivity.this.getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    button.setClickable(true);//恢复点击删除键
                                    isIdle = true;
                                }
                            });
                            dialog.show();
                            // Set after show, so taps on any row's delete button do nothing until
                            // this dialog is closed.
                            isIdle = false;
                        }
                    }
                });
            }
        };
        listView.setAdapter(scanAdapter);
        // The count label always shows the current list size and is updated again after each
        // delete.
        countText.setText(scanList.size()+"");
    }

    /**
     * Puts scanList under "returnScanList" with result code returnResultCode before the base back
     * handling runs, so the caller receives the list including any deletions.
     */
    @Override
    public void doBack(View view) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("returnScanList", (Serializable) scanList);
        intent.putExtras(bundle);
        setResult(returnResultCode,intent);
        super.doBack(view);
    }
}
