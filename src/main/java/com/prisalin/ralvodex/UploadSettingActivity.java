/*
 * Lets the user pick an upload interval from a fixed list of numeric strings and toggle a
 * checkbox, then saves both to SettingsStore under "uploadtime" and "hascheck". initData2 builds
 * the option list, wraps it in an adapter and attaches the listeners. Only after that does it
 * restore the saved values, so the restored selection passes through the same spinner listener
 * that feeds the save button. UploadService is stopped while this screen is set up and started
 * again from OnDestroy.
 */
package com.prisalin.ralvodex;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.db.SettingsStore;
import com.prisalin.ralvodex.base.service.UploadService;
import com.prisalin.ralvodex.view.TopBar;
import com.prisalin.ralvodex.widget.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class UploadSettingActivity extends ActivityBase {
    private Spinner spinner;
    private TopBar topBar;
    private Button keepDateButton;
    private ArrayAdapter<String> spinnerAdapter;

    private Boolean checked = false;

    /**
     * Backing list of the spinner adapter; initOptions must fill it before initSpinner wraps it,
     * or the spinner has no items to show.
     */
    private List<String> uploadTimeOptions = new ArrayList<String>();
    /**
     * Assigned only by the spinner listener, so the save button writes whichever option the
     * spinner last reported.
     */
    private String uploadTimeValue;

    private CheckBox checkBox;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setContentView(R.layout.activity_upload);
        spinner = (Spinner) findViewById(R.id.sp_type);
        topBar = (TopBar) findViewById(R.id.topbar);
        
        topBar.setTitle("上传设置");
        
        initOptions();
        
        //绑定数据
        initSpinner(uploadTimeOptions, spinner);
        keepDateButton = (Button) findViewById(R.id.keepdate);
        checkBox = (CheckBox) findViewById(R.id.checkBox);

        keepDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are written on every click, even when unchanged, and only then is
                // the confirmation shown.
                SettingsStore.getInstance().setValue("uploadtime",uploadTimeValue);
                SettingsStore.getInstance().setBooleanValue("hascheck",checkBox.isChecked());
                showKeepDialog();
            }
        });

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checked = false;
            }
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the same list the adapter shows, so for example position 3
                // yields "10".
                uploadTimeValue = uploadTimeOptions.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Falls back to the first option, "3".
                uploadTimeValue = uploadTimeOptions.get(0);
            }
        });
        
        //初始化
        setSpinnerItemSelectedByValue(spinner,SettingsStore.getInstance().getValue("uploadtime","3"));
        checkBox.setChecked(SettingsStore.getInstance().getBooleanValue("hascheck", false));
        // UploadService stays stopped while the settings screen is open, and OnDestroy starts it
        // again.
        stopService(new Intent(this, UploadService.class));
    }
    
    /**
     * Selects the first adapter item whose toString equals value, so for "15" the loop stops at
     * index 4. If nothing matches, the selection is left unchanged. value must not be null, since
     * equals is called on it.
     */
    public void setSpinnerItemSelectedByValue(Spinner spinner,String value){
        SpinnerAdapter apsAdapter= spinner.getAdapter(); //得到SpinnerAdapter对象
        int k = apsAdapter.getCount();
        for(int i=0;i<k;i++){
            if(value.equals(apsAdapter.getItem(i).toString())){
                spinner.setSelection(i,true);// 默认选中项
                break;
            }
        }
    }

    private void initSpinner(List<String> list, Spinner sp) {
        // Item rows and dropdown rows use the platform's stock spinner layouts.
        spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(spinnerAdapter);
        sp.setVisibility(View.VISIBLE);
    }

    private void initOptions() {
        uploadTimeOptions.add("3");
        uploadTimeOptions.add("5");
        uploadTimeOptions.add("7");
        uploadTimeOptions.add("10");
        uploadTimeOptions.add("15");
        uploadTimeOptions.add("20");
        uploadTimeOptions.add("30");
    }

    /**
     * 保持提示对话框
     */
    private void showKeepDialog() {
        final MessageDialog dialog = new MessageDialog(this);
        dialog.setTitle(getString(R.string.tip));
        dialog.setMessage(getString(R.string.keepok));
        dialog.show();
        // The dialog closes itself 1500 ms after it is shown. The Handler is tied to the calling
        // thread's looper, which here is the UI thread.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                dialog.dismiss();
            }
        }.sendEmptyMessageDelayed(0, 1500);
    }
    
    @Override
    protected void OnDestroy()
    {
        super.OnDestroy();
       // Restarts the service that initData2 stopped, once the screen goes away.
       startService(new Intent(this, UploadService.class));
    }
}
