/*
 * Shows one task passed in as an intent extra and walks the user through its three steps: scan the
 * waybill and print a label, paste the label, then photograph and upload. Step progress lives in
 * TaskListInfoDao rows keyed by task ID and ship ID. The flags stepOneDone, photoDone and finished
 * mirror those rows and decide which icon and click handler each step row gets. Waybills scanned
 * by CaptureActivity or by the handheld scanner's broadcast both go through handleActivityResult.
 * A taken or picked photo goes to ClipActivity under request code 2, and that result records step
 * three.
 */
package com.prisalin.ralvodex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.device.ScanManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.prisalin.ralvodex.adapter.ViewHolder;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.db.SettingsStore;
import com.prisalin.ralvodex.base.db.dao.TaskListInfoDao;
import com.prisalin.ralvodex.base.db.bean.TaskListInfo;
import com.prisalin.ralvodex.base.db.model.TaskDetailInfo;
import com.prisalin.ralvodex.common.BarCodeUtils;
import com.prisalin.ralvodex.common.BluetoothManager2;
import com.prisalin.ralvodex.util.FileUtils;
import com.prisalin.ralvodex.io.order.Oderdetile;
import com.prisalin.ralvodex.scan.CaptureActivity;
import com.prisalin.ralvodex.view.CommonAdapter;
import com.prisalin.ralvodex.view.DownPopWindow;
import com.prisalin.ralvodex.view.HorizontalListView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The scanner receiver, the scanner and the sound pool are set up in onResumeHook and released in
 * onPauseHook. Both hooks act only while the key_phone_model setting is true.
 */
public class TaskDetailsActivity extends ActivityBase implements OnClickListener{
    
    Context context;
    /**
     * Filled in loadData from the serializable extra. Every handler reads its taskID and shipID as
     * the database key, and the same object is forwarded to ClipActivity.
     */
    TaskDetailInfo taskInfo;
    private String taskCreateTime ;
   
    //返回
    ImageView backButton;
    //标题
    TextView titleView;
    //任务类型
    TextView taskTypeView;
    //发布人
    TextView releasePersonView;
    //任务ID
    TextView taskIdView;
    //运单号
    TextView waybillView;
    //任务状态
    TextView stateView;
    //揽货地址
    TextView addressView;
    //打包奖励金额
    TextView rewardView;
    //超时时间点
    TextView timeoutView;
    //信息列表
    ListView taskDetailsList;
    //沟通留言
    TextView messageView;
    //任务转发
    TextView forwardView;
    
    //步骤提示图
    HorizontalListView stepListView;
    /**
     * handleActivityResult calls notifyDataSetChanged on this adapter, so convert runs again and
     * the icons pick up the changed flags.
     */
    CommonAdapter<String> stepAdapter;
    
    //步骤布局
    int stepLayoutRes;
    //步骤说明标识
    int stepScan = 1;
    /**
     * Together with stepScan, these values are sent as the STEP extra to TaskStepExplainActivity,
     * one value for each step row.
     */
    int stepPaste = 2;
    int stepPhoto = 3;
    
    //task_details布局中的更多
    LinearLayout moreLayout;
    
    //判断收起状态
    boolean stateFlag = false;
    
    /** Intent request codes */
    private int requestScan = 4;
    /**
     * photoDir and photoFileName are set when the camera option is chosen. They are joined again
     * in the request-code-1 branch to find the captured file, so they must survive until the
     * camera returns.
     */
    private String photoDir;
    private String photoFileName;
    /**
     * The path handed to ClipActivity, taken from either the gallery lookup or the camera file.
     */
    private String imagePath;
    
    //是否完成第一步
    private boolean stepOneDone = false;
    //是否完成第三步
    private boolean photoDone = false;
    //是否全部完成
    private boolean finished = false;
    
    /**
     * findViews must run before loadData, because loadData writes straight into the view fields
     * and would hit null references otherwise.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
    	super.initData2(savedInstanceState);
        setContentView(R.layout.activity_task_details);
        context = this;
        findViews();
        loadData();
    }
    
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
    
    /**
     * Only the back, message and forward views get listeners here. The step buttons are wired
     * later, inside the adapter's convert.
     */
    private void findViews() {
    	backButton = (ImageView) findViewById(R.id.btn_back);
    	titleView = (TextView) findViewById(R.id.tv_title);
    	taskTypeView = (TextView) findViewById(R.id.tv_tesk_type);
    	releasePersonView = (TextView) findViewById(R.id.tv_release_person);
    	taskIdView = (TextView) findViewById(R.id.tv_tesk_id);
    	waybillView = (TextView) findViewById(R.id.tv_waybill_number);
    	stateView = (TextView) findViewById(R.id.tv_tesk_state);
    	addressView = (TextView) findViewById(R.id.tv_tesk_address);
    	rewardView = (TextView) findViewById(R.id.tv_tesk_reward_money);
    	timeoutView = (TextView) findViewById(R.id.tv_tesk_timeout_date);
    	taskDetailsList = (ListView) findViewById(R.id.lv_task_details);
    	moreLayout = (LinearLayout) findViewById(R.id.ll_more);
    	messageView = (TextView) findViewById(R.id.tv_communication_message);
    	forwardView = (TextView) findViewById(R.id.tv_task_forwarding);
    	
    	backButton.setOnClickListener(this);
    	messageView.setOnClickListener(this);
    	forwardView.setOnClickListener(this);
    	
    }

    /**
     * The message and forward entries only show a "not yet developed" toast. Back closes the
     * activity.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()){
        case R.id.btn_back:
            this.finish();
            break;
        case R.id.tv_communication_message:
             showToast("暂未开发！", Toast.LENGTH_LONG);
            break;
        case R.id.tv_task_forwarding:
            showToast("暂未开发！", Toast.LENGTH_LONG);
            break;
        }
        
    }
    
    //获取popuwindow的方法
    public void showDialog() {
        // Reuses a three-item popup layout: the save item becomes "take photo", nosave becomes
        // "choose from album", and cancel just dismisses. The request codes 1 and 0 used here
        // match the camera and gallery cases in handleActivityResult.
        final DownPopWindow window = new DownPopWindow(TaskDetailsActivity.this);
        window.showDownPopWindow(R.layout.send_popupwindow_choice);
        
        TextView item = (TextView) window.findViewById(R.id.save);item.setText("拍照");item.setTextColor(Color.BLUE);
        TextView item1 = (TextView) window.findViewById(R.id.nosave);item1.setText("从手机相册选择");item1.setTextColor(Color.BLUE);
        TextView item2 = (TextView) window.findViewById(R.id.cancle);
        item2.setTextColor(Color.BLUE);
        
        item.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                showToast("拍照", Toast.LENGTH_LONG);
                // mkdir creates only the last directory level, so this relies on the external
                // storage root already existing.
                photoDir = Environment.getExternalStorageDirectory() + "/ExpressApp/";
                File f = new  File(photoDir);
                if(!f.exists()){
                    f.mkdir();
                }
                // A millisecond timestamp gives each capture a new file name. Because EXTRA_OUTPUT
                // points the camera at this file, the camera result is read from photoDir plus
                // photoFileName rather than from the returned intent.
                photoFileName = System.currentTimeMillis() + ".png";
                Intent intent = new  Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri uri = Uri.fromFile(new File( photoDir, photoFileName));
                intent.putExtra("orientation", 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, 1);
                window.dismiss();
            }
        });
        
        item1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                /* 使用Intent.ACTION_GET_CONTENT这个Action */
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                /* 开启相册,Type设定为image */
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // Request code 0 leads to the branch that turns the returned content URI into a
                // file path.
                startActivityForResult(intent, 0);
                window.dismiss();
            }
        });
        
        item2.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        
    }
    
    /**
     * Converts dp to pixels and rounds to the nearest pixel by adding 0.5 before truncating. For
     * example, 11 dp at density 1.5 gives 16.5 + 0.5 = 17.
     */
    public int dip2px(float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
    
    /** 加载数据 */
    private void loadData() {
        taskInfo = (TaskDetailInfo) getIntent().getSerializableExtra("com.prisalin.TASK_DETAIL_INFO");
        //设置抬头的字样
        
        titleView.setText(taskInfo.teskState);
        // Chinese text has no case, so this test matches only the exact "completed" state. A
        // completed task locks every step button in convert.
        if(taskInfo.teskState.equalsIgnoreCase("已完成")){
            finished = true;
        }else{
        	finished =false;
        }
        
        //判断第一步是否已完成
        TaskListInfo taskListInfo = new TaskListInfoDao(context).queryTaskListByTaskIdAnfShipId(taskInfo.taskID,taskInfo.shipID);
        // Step one counts as done only if a row exists, step 1 is "完成" and step 3 is still an
        // empty string. Once a photo has been recorded, step 3 is no longer empty, so this stays
        // false on reload; finished then governs the icons if the state text is "已完成".
        if(taskListInfo != null && "完成".equals(taskListInfo.getTaskStep1()) && "".equals(taskListInfo.getTaskStep3())){
        	stepOneDone = true;
        }
        
        taskTypeView.setText(taskInfo.taskName);
        releasePersonView.setText("(发布人：" + taskInfo.createPerson + ")");
        taskIdView.setText(taskInfo.taskID);
        waybillView.setText(taskInfo.shipID);
        stateView.setText("(" + taskInfo.teskState + ")");
        addressView.setText(taskInfo.teskAddress);
       
        //将金额拼接成字符串
        
         if (taskInfo.taskAudit == null) {
        	 // Writes "0" back into taskInfo itself, so later uses such as the ClipActivity extra
        	 // also see "0" instead of null.
        	 taskInfo.taskAudit = "0";
        	 rewardView.setText("奖励：" + taskInfo.taskAudit);
        }else{
        	 rewardView.setText("奖励：" + taskInfo.taskAudit);
        }
        if (taskInfo.teskState.equals("已完成")) {
            // The time label is set only for the "completed" and "pending" states. Any other state
            // leaves the view with whatever text the layout gave it.
            timeoutView.setText("完成时间：" + taskInfo.createTaskListTime);
        }
        if (taskInfo.teskState.equals("待完成")) {
            timeoutView.setText("超期时间：" + taskInfo.createTaskListTime);
            
        }
        
        taskCreateTime = taskInfo.createTaskListTime;
        
        //填充操作步骤
        List<String> imgPath = new ArrayList<String>();
        // The list order fixes the positions 0, 1 and 2 that convert and both click switches rely
        // on. Reordering these entries would attach the wrong actions to the rows.
        imgPath.add("扫描单号并打印");
        imgPath.add("粘贴到包裹上");
        imgPath.add("拍照并上传");
        
        //获取手机分辨率
        DisplayMetrics displayMetrics = new  DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float density = displayMetrics.density;
        // Density is compared exactly, so only 4.0, 2.0 and 1.5 get their own layouts. Any other
        // value, such as 3.0 or 2.75, falls through to the default step layout.
        if(density == 4.0){
            stepLayoutRes = R.layout.inflate_task_step4;
        }else if(density == 2.0){
        	stepLayoutRes = R.layout.inflate_task_step2;
        }else if(density == 1.5){
        	stepLayoutRes = R.layout.inflate_task_step_half;
        }else{
        	stepLayoutRes = R.layout.inflate_task_step;
        }
        
        stepListView = (HorizontalListView) findViewById(R.id.horizon_listview);
        stepAdapter = new CommonAdapter<String>(this, imgPath, stepLayoutRes) {

            @Override
            public void convert(ViewHolder viewHolder, String item, final int position) {
                // Runs for each row as it is bound. Icons, numbers and listeners are all set again
                // on every call, so a recycled row view shows the current flags.
                viewHolder.setText(R.id.tv_step_name, item.toString());
                
                //如果已完成第一步或第二步,设置按钮图片
                if(position == 0 || position == 1){
                    // Rows 0 and 1 share stepOneDone, because a successful scan and print marks
                    // both taskStep1 and taskStep2 done in one go.
                    if(!stepOneDone){
                    	viewHolder.setImageDrawable(R.id.ib_step_des,TaskDetailsActivity.this.context.getResources().getDrawable(R.drawable.icon_uncomple));
                    }else{
                    	viewHolder.setImageDrawable(R.id.ib_step_des,TaskDetailsActivity.this.context.getResources().getDrawable(R.drawable.icon_comple));
                    }
                }
                if(position == 2){
                    if(!photoDone){
                        viewHolder.setImageDrawable(R.id.ib_step_des, TaskDetailsActivity.this.context.getResources().getDrawable(R.drawable.icon_uncomple));
                    }else{
                        viewHolder.setImageDrawable(R.id.ib_step_des, TaskDetailsActivity.this.context.getResources().getDrawable(R.drawable.icon_comple));
                    }
                }
                
                // The step number shown is 1-based, so position 0 displays "1".
                viewHolder.setText(R.id.tv_step_num, (position + 1) + "");
                viewHolder.setText(R.id.btn_step_explain, "步骤说明");
                
                final ImageButton button = (ImageButton) viewHolder.getView(R.id.ib_step_des);
                // Until the task is finished, the icon button starts the step's action. Once
                // finished, the listener is cleared and the icon is forced to complete, overriding
                // the icon chosen above.
                if(!finished){
                	button.setOnClickListener(new OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            switch(position){
                            case 0:
                            		//获取是否扫描过
                            		TaskListInfo taskListInfo = new TaskListInfoDao(context).queryTaskListByTaskIdAnfShipId(taskInfo.taskID,taskInfo.shipID);
                            		// If the waybill was already scanned and no photo is recorded
                            		// yet, a confirm dialog offers to reprint without scanning
                            		// again. Otherwise CaptureActivity is opened with requestScan.
                            		if(taskListInfo != null && "完成".equals(taskListInfo.getTaskStep1()) && "".equals(taskListInfo.getTaskStep3())){
                            			final AlertDialog.Builder dialog = new AlertDialog.Builder(TaskDetailsActivity.this);
                            			View dialogView = LayoutInflater.from(TaskDetailsActivity.this).inflate(R.layout.custom_dialog, null);
                            			// dialog.show() creates the window first, and
                            			// setContentView then replaces its default content with
                            			// the custom layout whose confirm and cancel views are
                            			// wired below.
                            			final AlertDialog show = dialog.show();
                            			show.setContentView(dialogView);
                            			TextView confirmView = (TextView) dialogView.findViewById(R.id.confirm);
                            			TextView cancelView = (TextView) dialogView.findViewById(R.id.cancel);
                            			confirmView.setOnClickListener(new OnClickListener() {
											
											@Override
											public void onClick(View v) {
												show.dismiss();
												Intent intent = new Intent();
                                                Bundle bundle = new Bundle();
                                                bundle.putString("result", waybillView.getText().toString());
                                                intent.putExtras(bundle);
                                                // Calls the handler directly with the displayed
                                                // waybill as the scan text. The prefix comparison in
                                                // handleActivityResult then checks this text against
                                                // itself, so only the barcode check and printer
                                                // state decide whether printing happens.
                                                handleActivityResult(requestScan, Activity.RESULT_OK, intent);
											}
										});
                            			cancelView.setOnClickListener(new OnClickListener() {
											
											@Override
											public void onClick(View v) {
												show.dismiss();
											}
										});
                            		}else{
                            			Intent mpenCameraIntent = new Intent (context ,CaptureActivity.class);
                                        startActivityForResult(mpenCameraIntent, requestScan);
                            		}
                                break;
                            case 1:
                                // The paste step has no action of its own; its completion is
                                // recorded along with the scan.
                                Toast.makeText(context, "请将面单粘贴到指定的位置！", Toast.LENGTH_LONG).show();
                                break;
                            case 2:
                                // The photo popup opens only after step one. Otherwise the user is
                                // told to scan first.
                                if (stepOneDone) {
                                    showDialog();
                                } else {
                                    showToast("请确认单号是否扫描", Toast.LENGTH_SHORT);
                                }
                                break;
                            }
                        }
                    });
                }else{
                	// Clearing the listener matters because the adapter may reuse a view that
                	// already carries a listener from an earlier, unfinished binding.
                	button.setOnClickListener(null);
                	viewHolder.setImageDrawable(R.id.ib_step_des, TaskDetailsActivity.this.context.getResources().getDrawable(R.drawable.icon_comple));
                }

                Button stepButton = (Button) viewHolder.getView(R.id.btn_step_explain);
                stepButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The explanation buttons stay active even for finished tasks and pass the
                        // matching STEP value.
                        switch (position) {
                        case 0:
                            Intent scanIntent = new Intent(context, TaskStepExplainActivity.class);
                            scanIntent.putExtra("STEP", stepScan);
                            startActivity(scanIntent);
                            break;
                        case 1:
                            Intent intent = new Intent(context, TaskStepExplainActivity.class);
                            intent.putExtra("STEP", stepPaste);
                            startActivity(intent);
                            break;
                        case 2:
                            Intent photoIntent = new Intent(context, TaskStepExplainActivity.class);
                            photoIntent.putExtra("STEP", stepPhoto);
                            startActivity(photoIntent);
                            break;
                        }
                    }
                });
            }
        };
        stepListView.setAdapter(stepAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Every result, including the scan path fed in by the dialog and by the broadcast, goes
    	// through the same handler.
    	handleActivityResult(requestCode, resultCode, data);
    }
    
    //处理扫描、选图、拍照和裁剪的返回结果
    private void handleActivityResult(int requestCode, int resultCode, Intent data){
    	try {
    		//相机扫描结果
            if(requestCode == requestScan){
            	
            	// The scan text always arrives under "result", whether it comes from
            	// CaptureActivity, the reprint dialog or the handheld broadcast.
            	String scanResult = data.getStringExtra("result");
            	// Rejects the result when resultCode is -8 or BarCodeUtils.checkBarCode fails. In
            	// either case the method returns before notifyDataSetChanged.
            	if(resultCode == -8 || !BarCodeUtils.checkBarCode(scanResult)){
            		showToast("扫描单号错误！", Toast.LENGTH_LONG);
            		return;
            	}
            	
            	//扫描的单号和绑定的单号一致
                if(resultCode == Activity.RESULT_OK && scanResult.substring(0,13).equals(waybillView.getText().toString())){
                	//判断打印机是否连接
                	if(!isPrinterConnected()){
                		// Reached only when the result is OK and the first 13 characters of the
                		// scan equal the displayed waybill. With no printer connected, the user is
                		// sent to PrintSettingActivity with choice "taskde" and nothing is
                		// recorded, so the scan has to be repeated.
                		showToast("打印机未连接,请先连接打印机", Toast.LENGTH_LONG);
                		Intent intent = new Intent(TaskDetailsActivity.this, PrintSettingActivity.class);
                		intent.putExtra("choice", "taskde");
                		startActivity(intent);
                		hideKeyBoard();
                		return ;
                	}
                	// The print payload holds a fixed task-name value and the ship ID as the
                	// waybill number, and BluetoothManager2 prints it.
                	Oderdetile oderdetile=new Oderdetile();
            		oderdetile.setTaskname("https://apptest.example/appstore//system/appver/ralvodex/download.do");//固定
            		oderdetile.setYundannumber(taskInfo.shipID);//运单号
        			BluetoothManager2.getInstance().printExpress(oderdetile);
                	// Steps one and two are written as done together after printing, which is why
                	// stepOneDone alone drives both icons.
                	new TaskListInfoDao(context).updateTaskListInfoTaskStepByTaskIdAnfShipId(taskInfo.taskID, taskInfo.shipID,"taskStep1","完成");//修改第一步
                	new TaskListInfoDao(context).updateTaskListInfoTaskStepByTaskIdAnfShipId(taskInfo.taskID, taskInfo.shipID,"taskStep2","完成");//修改第二步
                    stepOneDone = true;
                    
                }else{
                	Toast.makeText(this, "扫描单号和绑定单号不一致", Toast.LENGTH_LONG).show();
                }
            }
        
        // After a scan this switch is still reached, but requestScan is 4 and matches no case, so
        // control goes on to the adapter refresh.
        switch (requestCode) {
        case 0 :
            if (data != null) {
                Uri mImageCaptureUri = data.getData();
                
                //查询所选图片的文件路径
                String[] proj = new String[]{MediaStore.Images.Media.DATA};
                // Looks up the DATA column for the picked image's URI to get a file path. If that
                // column is null, FileUtils.getPath resolves the path from the URI instead.
                Cursor cursor = managedQuery(mImageCaptureUri, proj, null, null, null);
                
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                imagePath = cursor.getString(column_index);
                
                if(imagePath == null){
                	imagePath = FileUtils.getPath(TaskDetailsActivity.this, mImageCaptureUri);
                }

                Intent intent = new Intent(this, ClipActivity.class);
                intent.putExtra("path", imagePath);
                intent.putExtra("com.prisalin.TASK_DETAIL_INFO", taskInfo);
                // Request code 2 sends ClipActivity's result to the step-three branch below.
                startActivityForResult(intent, 2);
            }else {
                // A null data intent returns early, so the adapter is not refreshed in that case.
                return;
            }
            
            break;
        case 1 :
            // Rebuilds the file path the camera was told to write to in showDialog.
            imagePath = photoDir + photoFileName;
            Uri mImageCaptureUri = Uri.fromFile(new  File(imagePath));
    
            Intent intent = new Intent(this, ClipActivity.class);
            intent.putExtra("path", imagePath);
            intent.putExtra("com.prisalin.TASK_DETAIL_INFO", taskInfo);
            startActivityForResult(intent, 2);
            break;
            
        case 2:
        	 
        	 // Step three records the value stored under FACE in SettingsStore. That value is
        	 // appended to "完成|" when ClipActivity returns result code 8 and the value is not
        	 // null.
        	 String result = SettingsStore.getInstance().getValue("FACE","");
             DisplayImageOptions options = new DisplayImageOptions.Builder()  
                   .showImageOnLoading(R.drawable.user)  
                   .showImageOnFail(R.drawable.user)  
                   .cacheInMemory(true)  
                   .cacheOnDisk(true)  
                   .bitmapConfig(Bitmap.Config.RGB_565)  
                   .build();
            if(result != null && resultCode == 8){
                 SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                 Date date = new Date();
                 String updateTime = df.format(date);
                 // Writing "完成|" plus the value makes taskStep3 non-empty, which also stops
                 // stepOneDone from being restored on the next load. updateTime is stamped with
                 // the current local time.
                 new TaskListInfoDao(context).updateTaskListInfoTaskStepByTaskIdAnfShipId(taskInfo.taskID, taskInfo.shipID,"taskStep3","完成" + "|" + result);
                 new TaskListInfoDao(context).updateTaskListInfoTaskStepByTaskIdAnfShipId(taskInfo.taskID, taskInfo.shipID,"updateTime",updateTime);
				 photoDone = true;
                 // Reads the row back. Only when all three step columns are non-empty is
                 // isUploaded set to 1 and finished set, which locks the step buttons on the
                 // refresh below.
                 TaskListInfo taskInfo2 = new TaskListInfoDao(context).queryTaskListByTaskIdAnfShipId(taskInfo.taskID, taskInfo.shipID);
                 
                 if (!"".equals(taskInfo2.getTaskStep1()) && !"".equals(taskInfo2.getTaskStep2()) && !"".equals(taskInfo2.getTaskStep3())) {
                	 new TaskListInfoDao(context).updateTaskListInfoIsUploadedByTaskIdAnfShipId(taskInfo.taskID, taskInfo.shipID, 1);
                	 finished = true;
                 }
                 
            }
            break;
        }
        
        // Rebinds every row so the icon and listener choices follow the updated flags.
        stepAdapter.notifyDataSetChanged();
        
        super.onActivityResult(requestCode, resultCode, data);
        }catch(Exception e){
        	e.getMessage();
    	}
    }
    
    /**
     * 判断打印机是否连接
     * 
     */
    private boolean isPrinterConnected() {

    	// Printer state comes entirely from BluetoothManager2's singleton.
    	return BluetoothManager2.getInstance().isPrinterEnable();  	
    }
    
    /*===========================================手持机扫描触发部分==========================================================*/
    
    //手持机扫描控制类 
 			private ScanManager scanManager;
 			//成功声音
 			private int soundId;
 			//成功续集震动
 			private Vibrator vibrator;
 			/**
 			 * Holds the last barcode decoded from the handheld scanner broadcast.
 			 */
 			private String scannedCode;
 			//是否位于提单扫描界面
 			private boolean scanBusy = false;
 			/**声音播放*/
 			private SoundPool soundPool = null;
 	 		/*=========================手持处理逻辑==================================*/
 	 		@Override
 			protected void onResumeHook() {
 				// When key_phone_model is true, registers for the scanner's "urovo.rcv.message"
 				// broadcast, opens the scanner and loads its sound. onPauseHook undoes each of
 				// these under the same setting.
 				super.onResumeHook();
 				//extend from ActivityBase ,make some common logic here
 				if (SettingsStore.getInstance().getBooleanValue(
 						"key_phone_model", false)) {
 					IntentFilter filter = new IntentFilter();
 					filter.addAction("urovo.rcv.message");
 					registerReceiver(scanReceiver, filter);
 					initScanner();
 					vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
 				}

 			}
 	 		//接收手持机扫描结果
 			private BroadcastReceiver scanReceiver = new BroadcastReceiver() {
 				@Override
 				public void onReceive(Context context, Intent intent) {
 	 					// The sound and vibration run before the payload is checked, so even a
 	 					// rejected scan gives feedback. The length check keeps new String from
 	 					// reading past the byte array.
 	 					scanBusy = false;
 	 					soundPool.play(soundId, 1, 1, 0, 0, 1);
 	 					vibrator.vibrate(100);
 	 		            byte[] barocode = intent.getByteArrayExtra("barocode");
 	 		            int barocodelen = intent.getIntExtra("length", 0);
 	 		            byte temp = intent.getByteExtra("barcodeType", (byte) 0);
 	 		           Log.i("debug", "----codetype--" + temp);
 	 		            
 	 		           if (barocode == null || barocodelen < 0 || barocodelen > barocode.length) {
 	 		        	   return;
 	 		           }
 	 		           // The bytes are decoded with the platform default charset, using only the
 	 		           // first "length" bytes.
 	 		           scannedCode = new String(barocode, 0, barocodelen);
 	 		          // A valid code goes through the same already-scanned check as the step-one
 	 		          // button: the confirm dialog reprints with the displayed waybill, and
 	 		          // otherwise the scanned code is fed to handleActivityResult as an OK scan
 	 		          // result.
 	 		          if (BarCodeUtils.checkBarCode(scannedCode)) {
						// 获取是否扫描过
						TaskListInfo taskListInfo = new TaskListInfoDao(
								context).queryTaskListByTaskIdAnfShipId(
								taskInfo.taskID, taskInfo.shipID);
						if (taskListInfo != null
								&& "完成".equals(taskListInfo.getTaskStep1())
								&& "".equals(taskListInfo.getTaskStep3())) {
							final AlertDialog.Builder dialog = new AlertDialog.Builder(
									TaskDetailsActivity.this);
							View dialogView = LayoutInflater.from(
									TaskDetailsActivity.this).inflate(
									R.layout.custom_dialog, null);
							final AlertDialog show = dialog.show();
							show.setContentView(dialogView);
							TextView confirmView = (TextView) dialogView
									.findViewById(R.id.confirm);
							TextView cancelView = (TextView) dialogView
									.findViewById(R.id.cancel);
							confirmView
									.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											show.dismiss();
											Intent intent = new Intent();
											Bundle bundle = new Bundle();
											bundle.putString(
													"result",
													waybillView.getText()
															.toString());
											intent.putExtras(bundle);
											handleActivityResult(requestScan,
													Activity.RESULT_OK, intent);
										}
									});
							cancelView
									.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											show.dismiss();
										}
									});
						} else {
							// Wraps the code under "result" so handleActivityResult treats it the
							// same way as a CaptureActivity result.
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("result", scannedCode);
							intent.putExtras(bundle);
							handleActivityResult(requestScan,
									Activity.RESULT_OK, intent);
						}

					} else {
 	 		        		showToast("运单号不正确", Toast.LENGTH_LONG);
 	 		        	}
 				}
 			};
 			//初始化扫描设备
 			private void initScanner() {
 				// Opens the scanner and sets its output mode. The SoundPool plays at most one
 				// stream at a time, and soundId refers to a sound file loaded from the device's
 				// system path.
 				scanManager = new ScanManager();
 				scanManager.openScanner();
 				scanManager.switchOutputMode( 0);
 				//加载扫描的声音
 				soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100);
 				//获取声音的ID
 				soundId = soundPool.load("/etc/Scan_new.ogg", 1);
 			}

 			@Override
 			protected void onPauseHook() {
 				// Unregisters the receiver, closes the scanner and releases the sound pool, but
 				// only when the same setting checked in onResumeHook is true.
 				super.onPauseHook();
 				if (SettingsStore.getInstance().getBooleanValue(
 						"key_phone_model", false)) {
 					unregisterReceiver(scanReceiver);
 					scanManager.closeScanner();
 					soundPool.release();
 				}
 			}
}
