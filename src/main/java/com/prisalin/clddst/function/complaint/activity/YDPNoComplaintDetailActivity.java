/*
 * Shows the details of one order that can still be complained about, and lets the user send a
 * complaint with photos. The order number comes from the intent. onCreate requests the order
 * details, and the success callback stores the order status, fills the views and starts the
 * countdown. Submitting goes through imagePathToString, which turns the chosen photos into Base64
 * strings, then getNoComplaintDetailUpdateByHttp, which checks the countdown before posting the
 * upload. The shared fields mOrderStatus, mSenderPhone and timers are written only by the detail
 * response, and later clicks and the submit check read them.
 */
package com.prisalin.clddst.function.complaint.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.manager.YDPSystemFunctionManager;
import com.prisalin.clddst.basecommon.ui.activity.YDPBaseActivity;
import com.prisalin.clddst.basecommon.utils.YDPDrawableUtils;
import com.prisalin.clddst.basecommon.utils.YDPListUtils;
import com.prisalin.clddst.basecommon.utils.YDPLogUtils;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.basecommon.utils.YDPUIUtils;
import com.prisalin.clddst.common.manager.YDPActivityStartManger;
import com.prisalin.clddst.common.manager.YDPSPManager;
import com.prisalin.clddst.common.net.YDPCHttpTask;
import com.prisalin.clddst.common.ui.widget.YDPMaterialDialog;
import com.prisalin.clddst.common.ui.widget.YDPTimeTextView;
import com.prisalin.clddst.function.complaint.event.YDPRefreshComplaintCountEvent;
import com.prisalin.clddst.function.complaint.net.YDPNoComplaintUploadPicReq;
import com.prisalin.clddst.function.complaint.net.YDPNoComplaintUploadPicRes;
import com.prisalin.clddst.function.complaint.net.YDPNotComplaintDetailReq;
import com.prisalin.clddst.function.complaint.net.YDPNotComplaintDetailRes;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * desc:未投诉界面
 */
public class YDPNoComplaintDetailActivity extends YDPBaseActivity{
    /**
     * Phone number of the stored user, read in init and sent with the complaint upload.
     */
    private String phone;
    /**
     * 订单编号
     */
    private String orderId;
    /**
     * 现价
     */
    private TextView tv_count_price;
    /**
     * 投递状态
     */
    private TextView tv_delivered;
    /**
     * 订单编号
     */
    private TextView tv_order_num;
    /**
     * 订单时间
     */
    private TextView tv_Complaints_of_time;
    /**
     * 货品信息
     */
    private TextView tv_shop;
    /**
     * 取货店
     */
    private TextView tv_pick_up_shop_name;
    /**
     * 电话
     */
    private TextView tv_phone;
    /**
     * 地址
     */
    private TextView tv_address;
    /**
     * 索赔金额
     */
    private TextView tv_claim_amount;
    /**
     * 投诉原因
     */
    private TextView tv_reason_complaint;
    /**
     * 订单备注
     */
    private TextView tv_note;
    /**
     * 用户自己的投诉原因
     */
    private EditText et_my_complaint;

    /**
     * 货品信息投诉备注
     */
    private TextView tv_Complaints_remark;
    /**
     *发送方电话
     */
    private String mSenderPhone;
    /**
     * 订单状态码
     */
    private String mOrderStatus;
    /**
     * 订单投诉详情
     */
    public YDPCHttpTask<YDPNotComplaintDetailReq, YDPNotComplaintDetailRes> mOrderDetailTask = new YDPCHttpTask<YDPNotComplaintDetailReq, YDPNotComplaintDetailRes>() {
        // Null data leaves the screen empty, and mOrderStatus stays null, so the order-detail
        // button then matches no case.
        @Override
        public void onTrueMsg(YDPNotComplaintDetailReq req, YDPNotComplaintDetailRes res) {
            YDPNotComplaintDetailRes.Response data = res.getBody().getData();
            if (data != null) {
                // Stored before showData so the action bar's order-detail button can pick the
                // right screen.
                mOrderStatus = data.getOrderStatus();
                showData(data);
            }
        }

        // A failed detail response is ignored and the views keep their layout defaults.
        @Override
        public void onFalseMsg(YDPNotComplaintDetailReq req, YDPNotComplaintDetailRes res) {

        }
    };
    /**
     * One listener serves the submit button, the call button and both action bar buttons, and it
     * branches on the clicked view's id.
     */
    private  View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tracing engine's enter and exit calls wrap the whole handler, so the exit call
            // at the end must stay after every branch.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            int id = v.getId();
            // The loading dialog is shown before the photo work starts. Each later path closes it:
            // the empty-photo and expired-time branches, and each callback of the upload task.
            if (id == R.id.btn_submit_complaint){
                showDialog("加载中...");
                imagePathToString();


            }else if (id == R.id.tv_call_phone) {
                //拨打发送方电话
                mSystemFunctionManager.callPhone(mSenderPhone);
            }else if (id == R.id.left){
                // The left action bar button closes this screen.
                finish();
            }else if (id == R.id.right){
                //跳转到详情页面
                switch (YDPStringUtils.checkString(mOrderStatus)){

                    // The status string from the detail response picks one of three order-detail
                    // screens, each opened with the same order number and an empty extra. Any
                    // other status, or null (which checkString is expected to turn into a string),
                    // does nothing.
                    case "3":
                        YDPActivityStartManger.goToArriveredOrderDetailActivity(mContext,orderId,"");
                        break;
                    case "4":
                        YDPActivityStartManger.goToCancelOrderDetailActivity(mContext,orderId,"");
                        break;
                    case "5":
                        YDPActivityStartManger.goToAbnormaldOrderDetailActivity(mContext,orderId,"");
                        break;

                }
            }
            // Reached after every branch, so each enter call is matched by an exit call.
            NBSEventTraceEngine.onClickEventExit();
        }
    };
    /**
     * 提交投诉
     */
    public YDPCHttpTask<YDPNoComplaintUploadPicReq, YDPNoComplaintUploadPicRes> mNoComplaintUploadPicTask = new YDPCHttpTask<YDPNoComplaintUploadPicReq, YDPNoComplaintUploadPicRes>() {


        // On success the dialog is closed and a refresh event is posted so subscribers can update
        // their complaint counts. The screen then shows a toast and finishes.
        @Override
        public void onTrueMsg(YDPNoComplaintUploadPicReq req, YDPNoComplaintUploadPicRes res) {
            // The response's toString is logged under this class's TAG.
            YDPLogUtils.i(TAG, res.toString());
            hideDialog();
            EventBus.getDefault().post(new YDPRefreshComplaintCountEvent());
            YDPUIUtils.showToastSafe("成功");
            finish();
        }

        // On a rejected upload only the dialog is closed and the server's remark is logged. The
        // user stays on the screen and can submit again.
        @Override
        public void onFalseMsg(YDPNoComplaintUploadPicReq req, YDPNoComplaintUploadPicRes res) {
            hideDialog();
            YDPLogUtils.i(TAG, "------" + res.getBody().getRemark());

        }

        // Network or parse errors close the dialog, log the message and then pass it to the base
        // task's own error handling.
        @Override
        public void onErrorMsg(String error) {
            hideDialog();
            YDPLogUtils.i(TAG, "++++++" + error.toString());
            super.onErrorMsg(error);
        }
    };
    /**
     * 待上传图片的Base64字符串
     */
    private ArrayList<String> mChoosePicStrings;
    /**
     * Editable grid of the user's chosen photo paths. Its data is what gets converted and uploaded
     * on submit.
     */
    private BGASortableNinePhotoLayout snpl_moment_add_photos;
    /**
     * Read-only grid of the evidence images that came with the order detail. Tapping an image
     * opens a preview.
     */
    private BGANinePhotoLayout bga_complaint_evidence;
    /**
     * Evidence image list taken from the detail response. Starts as an empty list so onDestroy can
     * clear it even if no response arrived.
     */
    private ArrayList<String> thumbPicIds;
    /**
     * Used to dial the sender's phone from the call button.
     */
    private YDPSystemFunctionManager mSystemFunctionManager;
    /**
     * Dialog built by initPop each time the complaint window has passed.
     */
    private YDPMaterialDialog mDialogs;
    /**
     * Countdown view. Submitting reads its text, and a value of 00:00:00 blocks the upload.
     */
    private YDPTimeTextView tv_count_time;
    /**
     * Raw remaining-time string from the detail response. The value -2 and an ended countdown both
     * block submission.
     */
    private String timers;

    @Override
    protected void init() {
        super.init();
        // The layout must be set here, before initView looks up its views.
        setContentView(R.layout.ydp_activity_no_compliant_detail);
        mSystemFunctionManager = new YDPSystemFunctionManager(mContext);

        // The phone number comes from the stored user session, not from the order.
        phone = YDPSPManager.getInstance().getUser().getPhone();
        // Order number passed in by the caller. Both the detail request and the upload send it.
        orderId = getIntent().getStringExtra("extra_order_no");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.ydp_common_top_bar);
        setTopTitleAndLeftAndRight("投诉详情");
        mActionBarManager.setTopRightText("订单详情");
        // The right action bar text opens the order-detail screen through the shared listener's
        // right branch.
        mActionBarManager.mTopRight.setOnClickListener(mOnClickListener);
    }

    @Override
    protected void initView() {
        tv_count_price = (TextView)findViewById(R.id.tv_count_price);
        tv_delivered = (TextView)findViewById(R.id.tv_delivered);
        tv_order_num = (TextView)findViewById(R.id.tv_order_num);
        tv_Complaints_of_time = (TextView)findViewById(R.id.tv_Complaints_of_time);
        tv_shop = (TextView)findViewById(R.id.tv_shop);
        tv_pick_up_shop_name = (TextView)findViewById(R.id.tv_pick_upshop_name);
        tv_phone = (TextView)findViewById(R.id.tv_phone);
        tv_address = (TextView)findViewById(R.id.tv_address);
        TextView tv_call_phone = (TextView)findViewById(R.id.tv_call_phone);
        tv_claim_amount = (TextView)findViewById(R.id.tv_claim_amount);
        tv_reason_complaint = (TextView)findViewById(R.id.tv_reason_complaint);
        tv_note = (TextView)findViewById(R.id.tv_complaint_remark);
        et_my_complaint = (EditText)findViewById(R.id.et_my_complaint);
        // The view with the order_remark id is stored as the complaint remark field, and the
        // complaint_remark id is stored as tv_note. showData fills each field to match this
        // pairing.
        tv_Complaints_remark = (TextView)findViewById(R.id.tv_order_remark);
        // 立即投诉
        Button btn_submit_complaint = (Button)findViewById(R.id.btn_submit_complaint);
        // The countdown view is looked up here so the submit check can read its text.
        tv_count_time = (YDPTimeTextView)findViewById(R.id.tv_count_time);
        btn_submit_complaint.setOnClickListener(mOnClickListener);
        tv_call_phone.setOnClickListener(mOnClickListener);

        bga_complaint_evidence = (BGANinePhotoLayout)findViewById(R.id.bga_complaint_evidence);
        bga_complaint_evidence.setDelegate(new BGANinePhotoLayout.Delegate() {
            @Override
            public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
                // The field is set again to the grid that raised the click before the preview
                // reads its data.
                YDPNoComplaintDetailActivity.this.bga_complaint_evidence = ninePhotoLayout;
                photoPreviewWrapper();
            }
        });

        snpl_moment_add_photos = (BGASortableNinePhotoLayout)findViewById(R.id.snpl_moment_add_photos);
        snpl_moment_add_photos.setDelegate(new BGASortableNinePhotoLayout.Delegate() {
            @Override
            public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
                // The add cell opens the picker. The picker only lets the user pick as many photos
                // as the grid has room left for.
                choicePhotoWrapper();
            }

            @Override
            public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
                // Deleting only removes the path from the grid, so the next submit rebuilds the
                // Base64 list from what is left.
                snpl_moment_add_photos.removeItem(position);
            }

            @Override
            public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
                // Opens the selection preview with request code 2, passing the grid's current list
                // both as all items and as the selected items, starting at the tapped position.
                // onActivityResult then replaces the grid's data with what comes back.
                startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(YDPNoComplaintDetailActivity.this, snpl_moment_add_photos.getMaxItemCount(), models, models, position, false), 2);
            }
        });
    }
    /**
     * One image opens the single-image preview of the clicked item. Several images open the full
     * list at the clicked position. With no images, or no grid, nothing happens.
     */
    private void photoPreviewWrapper() {
        if (bga_complaint_evidence == null) {
            return;
        }

        if (bga_complaint_evidence.getItemCount() == 1) {
            // 预览单张图片
            startActivity(BGAPhotoPreviewActivity.newIntent(this, null, bga_complaint_evidence.getCurrentClickItem()));
        } else if (bga_complaint_evidence.getItemCount() > 1) {
            // 预览多张图片
            startActivity(BGAPhotoPreviewActivity.newIntent(this, null, bga_complaint_evidence.getData(), bga_complaint_evidence.getCurrentClickItemPosition()));
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mChoosePicStrings = new ArrayList<>();
        thumbPicIds = new ArrayList<>();
        // Sent right after the lists are created. It needs orderId to already hold the intent
        // extra that init reads.
        getNoComplaintDetailByHttp();

    }
    /**
     * 获取订单详情页面数据
     */
    private void getNoComplaintDetailByHttp() {
        // Builds the detail request envelope: the order number goes inside the data object, while
        // the action name and version sit on the envelope.
        YDPNotComplaintDetailReq ndpNoComplaintDetailReq = new YDPNotComplaintDetailReq();
        YDPNotComplaintDetailReq.Request request = new YDPNotComplaintDetailReq.Request();
        request.setOrderId(orderId);
        ndpNoComplaintDetailReq.setData(request);
        ndpNoComplaintDetailReq.setAction("capp.appeal.complaintOrder");
        ndpNoComplaintDetailReq.setVersion("V1.0");
        // The task is given this activity for its dialog before the async post.
        mOrderDetailTask.initDialog(this);
        mOrderDetailTask.postStringAsync(ndpNoComplaintDetailReq, true);


    }
    /**
     * The number the picker may return is the grid's maximum minus its current count. For example,
     * a grid that allows 6 and holds 2 leaves 4.
     */
    private void choicePhotoWrapper() {
            // 拍照后照片的存放目录
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");

            startActivityForResult(BGAPhotoPickerActivity.newIntent(this, takePhotoDir, snpl_moment_add_photos.getMaxItemCount() - snpl_moment_add_photos.getItemCount(), null, false), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the picker started by choicePhotoWrapper. When it succeeds, the new
        // paths are added after the ones already in the grid.
        if (resultCode == RESULT_OK && requestCode == 1) {
            ArrayList<String> selectedPhotos = BGAPhotoPickerActivity.getSelectedImages(data);
            YDPLogUtils.i("Photo", selectedPhotos.size() + "==" + selectedPhotos.get(0));


            snpl_moment_add_photos.addMoreData(selectedPhotos);
        } else if (requestCode == 2) {
            // Request code 2 is the preview started from a grid item. Its result replaces the
            // whole grid list, so photos unselected there are dropped.
            snpl_moment_add_photos.setData(BGAPhotoPickerPreviewActivity.getSelectedImages(data));
        }
    }
    /**
     * Each grid path is decoded to a bitmap, with 240 and 320 passed to the decoder, and encoded
     * as Base64. The list is cleared first, so repeated submits do not pile up old images.
     */
    private void imagePathToString() {
        ArrayList<String> data = snpl_moment_add_photos.getData();
        if (!YDPListUtils.isEmpty(data)) {
            mChoosePicStrings.clear();
            for (int i = 0; i < data.size(); i++) {
                // Converts each path into one entry of the string list, keeping the grid's order,
                // which later sets the order of the photo fields.
                Bitmap bitmap = YDPDrawableUtils.getBitmapFromPath(data.get(i), 240, 320);
                String mPicString = YDPStringUtils.bitmapToBase64(bitmap);
                //批量添加图片
                mChoosePicStrings.add(mPicString);
            }
            // The remark text is read now, on the click, so it is fixed before the delayed task
            // runs.
            final String remark = et_my_complaint.getText().toString();
            // The upload is started 500 ms later through the UI helper's delayed post.
            YDPUIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getNoComplaintDetailUpdateByHttp(remark);
                }
            }, 500);
        } else {
            // With no photos the dialog opened by the click is closed here, because no request
            // will close it.
            hideDialog();
            YDPUIUtils.showToastSafe("申诉图片不能为空");
        }
    }
    /**
     * 上传订单详情页面数据
     * <p/>
     *
     * @param remark
     */
    private void getNoComplaintDetailUpdateByHttp(String remark) {
        // The upload only goes ahead when the server did not report -2 and the countdown text is
        // not 00:00:00. Otherwise the dialog is closed and the expiry dialog is shown.
        if (!"-2".equals(timers) && !YDPStringUtils.equals("00:00:00", tv_count_time.getText().toString())) {
            YDPNoComplaintUploadPicReq ndpNoComplaintUploadPicReq = new YDPNoComplaintUploadPicReq();
            YDPNoComplaintUploadPicReq.Request request = new YDPNoComplaintUploadPicReq.Request();
            request.setOrderId(orderId);
            request.setPhone(phone);
            // A null remark is passed through checkString before it is set.
            request.setRemark(YDPStringUtils.checkString(remark));
            if (mChoosePicStrings.size() > 0) {
                for (int i = 0; i < mChoosePicStrings.size(); i++) {
                    String picString = mChoosePicStrings.get(i);
                }

                // Fills the numbered photo fields in order, one per string. For example, three
                // strings set photo1 to photo3 and leave photo4 to photo6 unset.
                switch (mChoosePicStrings.size()) {
                    case 1:
                        request.setPhoto1(YDPStringUtils.checkString(mChoosePicStrings.get(0)));
                        break;
                    case 2:
                        request.setPhoto1(YDPStringUtils.checkString(mChoosePicStrings.get(0)));
                        request.setPhoto2(YDPStringUtils.checkString(mChoosePicStrings.get(1)));
                        break;
                    case 3:
                        request.setPhoto1(YDPStringUtils.checkString(mChoosePicStrings.get(0)));
                        request.setPhoto2(YDPStringUtils.checkString(mChoosePicStrings.get(1)));
                        request.setPhoto3(YDPStringUtils.checkString(mChoosePicStrings.get(2)));
                        break;
                    case 4:
                        request.setPhoto1(YDPStringUtils.checkString(mChoosePicStrings.get(0)));
                        request.setPhoto2(YDPStringUtils.checkString(mChoosePicStrings.get(1)));
                        request.setPhoto3(YDPStringUtils.checkString(mChoosePicStrings.get(2)));
                        request.setPhoto4(YDPStringUtils.checkString(mChoosePicStrings.get(3)));
                        break;
                    case 5:
                        request.setPhoto1(YDPStringUtils.checkString(mChoosePicStrings.get(0)));
                        request.setPhoto2(YDPStringUtils.checkString(mChoosePicStrings.get(1)));
                        request.setPhoto3(YDPStringUtils.checkString(mChoosePicStrings.get(2)));
                        request.setPhoto4(YDPStringUtils.checkString(mChoosePicStrings.get(3)));
                        request.setPhoto5(YDPStringUtils.checkString(mChoosePicStrings.get(4)));
                        break;
                    case 6:
                        request.setPhoto1(YDPStringUtils.checkString(mChoosePicStrings.get(0)));
                        request.setPhoto2(YDPStringUtils.checkString(mChoosePicStrings.get(1)));
                        request.setPhoto3(YDPStringUtils.checkString(mChoosePicStrings.get(2)));
                        request.setPhoto4(YDPStringUtils.checkString(mChoosePicStrings.get(3)));
                        request.setPhoto5(YDPStringUtils.checkString(mChoosePicStrings.get(4)));
                        request.setPhoto6(YDPStringUtils.checkString(mChoosePicStrings.get(5)));
                        break;

                }

                // The upload envelope uses the appealStart action, while the detail request uses
                // complaintOrder.
                ndpNoComplaintUploadPicReq.setData(request);
                ndpNoComplaintUploadPicReq.setAction("capp.appeal.appealStart");
                ndpNoComplaintUploadPicReq.setVersion("V1.0");
                // Success, failure and error callbacks of this task each close the dialog.
                mNoComplaintUploadPicTask.postStringAsync(ndpNoComplaintUploadPicReq, true);
            } else {
                // Reached only if the string list is empty here. This closes the dialog and asks
                // the user for photos.
                hideDialog();
                YDPUIUtils.showToastSafe("请上传图片");
            }
        }else{
            hideDialog();
            // Closes the loading dialog first so the expiry dialog is not shown on top of it.
            initPop();

        }


    }
    /**
     * 显示数据
     *
     * @param notComplaintDetail
     */

    private void showData(YDPNotComplaintDetailRes.Response notComplaintDetail) {
        mSenderPhone = notComplaintDetail.getSenderPhone();
        // The evidence list from the response is cast to an ArrayList and then fed to the
        // read-only grid.
        thumbPicIds = (ArrayList<String>)notComplaintDetail.getComplainList();
        tv_count_price.setText(YDPStringUtils.checkString(notComplaintDetail.getCargoPrice()));
        // The raw status code is turned into display text by the string utility. The raw value
        // itself is kept in mOrderStatus.
        tv_delivered.setText(YDPStringUtils.getOrderStatus(notComplaintDetail.getOrderStatus()));
        // Each labelled line fills a format string resource with the field after checkString.
        tv_order_num.setText(String.format(this.getResources().getString(R.string.complaint_order_no), YDPStringUtils.checkString(notComplaintDetail.getOrderId())));
        tv_Complaints_of_time.setText(String.format(this.getResources().getString(R.string.complaint_order_time), YDPStringUtils.checkString(notComplaintDetail.getOrderTime())));
        tv_shop.setText(String.format(this.getResources().getString(R.string.complaint_cargo_info), YDPStringUtils.checkString(notComplaintDetail.getOrderInfm())));
        tv_note.setText(String.format(this.getResources().getString(R.string.complaint_remark), YDPStringUtils.checkString(notComplaintDetail.getOrderRemark())));
        tv_pick_up_shop_name.setText(YDPStringUtils.checkString(notComplaintDetail.getSenderName()));
        tv_phone.setText(String.format(this.getResources().getString(R.string.complaint_phone), YDPStringUtils.checkString(notComplaintDetail.getSenderPhone())));
        tv_address.setText(String.format(this.getResources().getString(R.string.complaint_address), YDPStringUtils.checkString(notComplaintDetail.getSenderAddress())));
        // The claim amount is wrapped in HTML font and big tags so only the number shows in red
        // and larger than its label.
        tv_claim_amount.setText(Html.fromHtml("索赔金额：<font color='#ff0000'><big>" + YDPStringUtils.checkString(String.valueOf(notComplaintDetail.getDamage())) + "</big></font>元"));

        //投诉原因
        tv_reason_complaint.setText(String.format(this.getResources().getString(R.string.complaint_reason), YDPStringUtils.checkString(notComplaintDetail.getComplainType())));
        //投诉备注
        tv_Complaints_remark.setText(String.format(this.getResources().getString(R.string.complaint_remark), YDPStringUtils.checkString(notComplaintDetail.getComplainRemark())));

        bga_complaint_evidence.setData(thumbPicIds);
        // Stores the raw remaining time for the submit check as well as for the display below.
        timers = notComplaintDetail.getLeftTime();
        // -2 shows the missed-window text and sets no countdown. Null or empty shows a different
        // message.
        if ("-2".equals(timers)) {
            tv_count_time.setText("错过申诉时间");
        } else if (timers == null || timers.equals("")) {
            tv_count_time.setText("可能错过了申请时间");
        } else {
            // Any other value is read as whole seconds and multiplied by 1000. For example, "90"
            // becomes 90000 passed to setTimes.
            long time = Long.valueOf(timers);
            tv_count_time.setTimes(time * 1000);
        }
    }
    /**
     * 显示投诉时间过期界面
     */
    public void initPop() {

        // A new dialog is created each time this runs, and the field keeps only the latest one.
        mDialogs = new YDPMaterialDialog(mContext);
        mDialogs.setTitle("你已错过申请时间");
        mDialogs.setMessage("将不能申请仲裁");
        // Touching outside does not close the dialog, so the positive button is the way to close
        // it.
        mDialogs.setCanceledOnTouchOutside(false);
        mDialogs.setPositiveButton("确定",new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // The button only closes the dialog. The user stays on the screen and no request
                // is sent.
                mDialogs.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }

        });
        // Shown through the main-thread helper, so this method can be called from the delayed
        // upload task.
        YDPUIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                mDialogs.show();
            }
        });
    }
    @Override
    protected void onDestroy() {
        // Both lists are emptied before the base class's teardown runs.
        mChoosePicStrings.clear();
        thumbPicIds.clear();

        super.onDestroy();
    }
}
