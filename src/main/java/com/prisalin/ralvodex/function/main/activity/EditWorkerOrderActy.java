/*
 * Shows a problem-shipment form in one of two modes chosen by the launching Intent: an editable
 * form for filing a new problem shipment, or a read-only detail view. In edit mode, a 13-character
 * waybill number that is typed or scanned triggers a lookup whose site, sender and recipient data
 * fill the form. The user picks a problem type in a dialog fragment and may attach a camera or
 * gallery photo, which is compressed and decoded into mBitmap; the confirm button validates every
 * field and posts them, with the photo as Base64, through commitOrderTask. In view mode the form
 * id drives a detail request whose result fills the text views. The isEdit flag, set in init,
 * decides the layout, the action bar and which views and listeners are wired, so init must run
 * before the other setup steps.
 */
package com.prisalin.ralvodex.function.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseScannerActivity;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.louiscustomcamerademo.CameraActivity;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.ui.tools.ImageTools;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.FileUtil;
import com.prisalin.ralvodex.common.utils.NetWorkUtil;
import com.prisalin.ralvodex.common.utils.PictureUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.camera.activity.CaptureNewActivity;
import com.prisalin.ralvodex.function.main.fragment.ChooseQuesTypeFragment;
import com.prisalin.ralvodex.function.main.info.QuestionType;
import com.prisalin.ralvodex.function.main.net.CommitWordOrderReq;
import com.prisalin.ralvodex.function.main.net.CommitWordOrderRes;
import com.prisalin.ralvodex.function.main.net.GetPersonInfoFromYdReq;
import com.prisalin.ralvodex.function.main.net.GetPersonInfoFromYdRes;
import com.prisalin.ralvodex.function.main.net.GetWorkOrderToSeeReq;
import com.prisalin.ralvodex.function.main.net.GetWorkOrderToSeeRes;
import com.prisalin.ralvodex.function.sign.activity.PhotographForSignActivity;

import id.zelory.compressor.Compressor;

import java.io.File;

/**
 * 问题件编辑界面
 *
 */
public class EditWorkerOrderActy extends BaseScannerActivity implements View.OnClickListener, ChooseQuesTypeFragment.SelectedSureListener, TextWatcher {

    /**
     * Anchor view for the full-screen photo preview popup opened in doTakePicTask.
     */
    private ScrollView mSl_root;//最底层布局

    private EditText mEd_yd_num;//运单号

    private TextView mTv_ques_type_des;//问题类型
    /**
     * Holds the receiving site filled from the waybill lookup; doUpLoadTask refuses to submit
     * while it is empty or still shows the placeholder text.
     */
    private TextView mTv_receive_point_des;//接收站点

    private EditText mEd_name_send_des;//发件人姓名
    private EditText mEd_send_phone_num;//发件人手机号
    private EditText mEd_send_address_des;//发件人地址

    private EditText mEd_receive_name_des;//收件人姓名
    private EditText mEd_phone_num;//收件人手机号
    private EditText mEd_receive_address_des;//收件人地址

    private EditText mEd_forwhat_des;//问题说明
    private ImageView mIv_pic;//相机按钮

    /**
     * Created only in edit mode by findEditView, so showFragment is reachable only from edit-mode
     * views.
     */
    private ChooseQuesTypeFragment mFragment;//弹出的选择问题类型页面

    private ImageView mIv_show_ques_type;//问题类型的显示按钮
    /**
     * Bitmap decoded by Glide from the compressed photo, bounded to 480x360; it is what gets
     * Base64-encoded on submit, and doDeletePicTask clears it.
     */
    private Bitmap mBitmap;//图片的bitmap

    /**
     * Its visibility doubles as the "photo attached" flag: doTakePicTask opens the preview when it
     * is visible and the source chooser when it is GONE.
     */
    private ImageView mIv_delete_pic;//删除图片按钮
    private ImageView mIv_scan;//二维码扫描图片按钮
    private File compressedImage;

    //see
    private TextView mTv_ques_type_des1;//问题类型
    private TextView mTv_receive_point_des1;//接收站点

    private TextView mTv_forwhat_des;//问题说明
    private TextView mTv_deal_person;//处理人
    private TextView mTv_commit_person;//提交人
    private TextView mTv_yd_num;//运单号

    private TextView mTv_name_send_des;//发件人姓名
    private TextView mTv_send_phone_num;//发件人手机号
    private TextView mTv_send_address_des;//发件人地址

    private TextView mTv_receive_name_des;//收件人姓名
    private TextView mTv_phone;//收件人手机号
    private TextView mTv_receive_address_des;//收件人地址

    private ImageView mMIv_pic1;//相机按钮

    /**
     * Never null after init: either the type mapped from the ques_type extra or an empty
     * QuestionType, whose empty code makes doUpLoadTask ask the user to choose a type.
     */
    private QuestionType selecedType;
    /**
     * Read by initActionBar and initView, so it must be set in init before they run.
     */
    private boolean isEdit;

    private String ques_type;
    /**
     * Id of the work order to display in view mode; getOrderInfoJustSee finishes the activity when
     * it is empty.
     */
    private String mFormId;
    /**
     * Optional waybill number used to prefill the edit form.
     */
    private String mailNo;


    private PopupWindow window;//上传图片弹出的选择View
    /**
     * Request code for both camera activities; onActivityResult matches it to pick the camera
     * branch.
     */
    private final int REQUEST_CODE = 110;
    private boolean isPhotoed = false;
    private TextView tvAlbum, tvSave;
    private Button cancel;
    private LinearLayout mLl_receive_info;
    private LinearLayout mLl_send_info;
    private LinearLayout mLl_receive_info1;
    private LinearLayout mLl_send_info1;
    private PopupWindow popupWindowImage;
    private ImageView showimage;
    /**
     * Path of the compressed photo file; doDeletePicTask resets the picture only when both this
     * and mBitmap are set.
     */
    private String photoPathss;

    @Override
    protected void init() {
        super.init();
        // The extras read below decide the mode and prefilled values, so without a starting Intent
        // there is nothing to show.
        Intent starterIntent = getIntent();
        if (starterIntent == null) {
            finish();
            return;
        }
        // Defaults to true, so an Intent without the extra opens the editable form.
        isEdit = starterIntent.getBooleanExtra("isEdit", true);
        mFormId = starterIntent.getStringExtra("formId");
        mailNo = starterIntent.getStringExtra("mailNo");
        ques_type = starterIntent.getStringExtra("ques_type");
        // A non-empty description is translated to its code; otherwise an empty type keeps the
        // "choose a type" check in doUpLoadTask active.
        if (!TextUtils.isEmpty(ques_type)) {
            selecedType = getInputQuesType();
        } else {
            selecedType = new QuestionType();
        }


        // The two layouts share ids such as iv_pic and ll_send_info but hold different view types,
        // so only the matching find method may run against each.
        if (isEdit) {
            setContentView(R.layout.activity_edit_workorder);
        } else {
            setContentView(R.layout.activity_see_workorder);
        }
    }


    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        if (isEdit) {
            setTopTitleAndLeftAndRight("问题件发布");
            setTopRightText("确定");
            // Only the edit form gets the confirm action; its click runs the validation and upload
            // in doUpLoadTask.
            mTopRightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, EditWorkerOrderActy.class);
                    doUpLoadTask();
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            setTopTitleAndLeftAndRight("问题件详情");
        }
    }

    @Override
    protected void initView() {
        super.initView();


        // View mode also starts the detail request at once, since it has no inputs to wait for.
        if (isEdit) {
            findEditView();
        } else {
            findSeeView();
            getOrderInfoJustSee();
        }


    }

    private void findEditView() {
        // The fragment reports the user's choice back through onSureListener, which this activity
        // implements.
        mFragment = new ChooseQuesTypeFragment();
        mFragment.setListener(this);
        mTv_ques_type_des = (TextView) findViewById(R.id.tv_ques_type_des);
        mIv_show_ques_type = (ImageView) findViewById(R.id.iv_show_ques_type);
        mEd_forwhat_des = (EditText) findViewById(R.id.ed_forwhat_des);
        mEd_yd_num = (EditText) findViewById(R.id.ed_yd_num);
        mIv_scan = (ImageView) findViewById(R.id.iv_scan);
        mTv_receive_point_des = (TextView) findViewById(R.id.tv_receive_point_des);

        mSl_root = (ScrollView) findViewById(R.id.sl_root);

        mLl_send_info = (LinearLayout) findViewById(R.id.ll_send_info);
        mEd_name_send_des = (EditText) findViewById(R.id.ed_name_send_des);
        mEd_send_phone_num = (EditText) findViewById(R.id.ed_send_phone_num);
        mEd_send_address_des = (EditText) findViewById(R.id.ed_send_address_des);

        mLl_receive_info = (LinearLayout) findViewById(R.id.ll_receive_info);
        mEd_receive_name_des = (EditText) findViewById(R.id.ed_receive_name_des);
        mEd_phone_num = (EditText) findViewById(R.id.ed_phone_num);
        mEd_receive_address_des = (EditText) findViewById(R.id.ed_receive_address_des);

        mIv_pic = (ImageView) findViewById(R.id.iv_pic);

        mIv_delete_pic = (ImageView) findViewById(R.id.iv_delete_pic);

        initListener();
        // Prefilling the waybill fires afterTextChanged, so a 13-character mailNo triggers the
        // lookup as well.
        if (!TextUtils.isEmpty(mailNo)) {
            mEd_yd_num.setText(mailNo);
        }

        // For a description not found in getInputQuesType the type's description is empty, so the
        // label is set to empty text.
        if (!TextUtils.isEmpty(ques_type)) {
            mTv_ques_type_des.setText(selecedType.getDes());
            mTv_ques_type_des.setTextColor(Color.parseColor("#381D03"));
        }
    }

    private void initListener() {
        mTv_ques_type_des.setOnClickListener(this);
        mIv_show_ques_type.setOnClickListener(this);
        mIv_scan.setOnClickListener(this);
        mIv_delete_pic.setOnClickListener(this);
        mIv_pic.setOnClickListener(this);
        // The waybill field is watched so that a complete number entered by hand starts the
        // lookup.
        mEd_yd_num.addTextChangedListener(this);
    }

    /**
     * Uses the same ids as the edit layout but casts them to read-only TextViews of the detail
     * layout.
     */
    private void findSeeView() {
        mTv_ques_type_des1 = (TextView) findViewById(R.id.tv_ques_type_des);
        mTv_forwhat_des = (TextView) findViewById(R.id.tv_forwhat_des);
        mTv_yd_num = (TextView) findViewById(R.id.tv_yd_num);
        mTv_receive_point_des1 = (TextView) findViewById(R.id.tv_receive_point_des);
        mTv_name_send_des = (TextView) findViewById(R.id.tv_name_send_des);
        mTv_send_phone_num = (TextView) findViewById(R.id.tv_send_phone_num);
        mTv_send_address_des = (TextView) findViewById(R.id.tv_send_address_des);
        mTv_receive_name_des = (TextView) findViewById(R.id.tv_receive_name_des);
        mTv_phone = (TextView) findViewById(R.id.tv_phone_num);
        mTv_receive_address_des = (TextView) findViewById(R.id.tv_receive_address_des);
        mMIv_pic1 = (ImageView) findViewById(R.id.iv_pic);
        mTv_deal_person = (TextView) findViewById(R.id.tv_deal_person);
        mTv_commit_person = (TextView) findViewById(R.id.tv_commit_person);
        mLl_send_info1 = (LinearLayout) findViewById(R.id.ll_send_info);
        mLl_receive_info1 = (LinearLayout) findViewById(R.id.ll_receive_info);
    }


    /**
     * 根据传入的问题类型描述得到对应的问题类型编码
     */
    private QuestionType getInputQuesType() {
        // The description is kept as given and only the code is looked up; for example "破损件"
        // yields code "180" with the same description.
        QuestionType type = new QuestionType();
        type.setDes(ques_type);
        switch (ques_type) {
            case "客户拒收":
                type.setCode("152");
                break;
            case "地址错误":
                type.setCode("146");
                break;
            case "面单脱落":
                type.setCode("184");
                break;
            case "改送地址":
                type.setCode("155");
                break;
            case "送去无人，客户手机联系不上":
                type.setCode("166");
                break;
            case "地址不详":
                type.setCode("165");
                break;
            case "违禁品":
                type.setCode("205");
                break;
            case "破损件":
                type.setCode("180");
                break;
            case "退回件":
                type.setCode("203");
                break;
            // Unknown descriptions clear both code and description, which leaves the type
            // unselected for submission.
            default:
                type.setCode("");
                type.setDes("");
                break;

        }
        return type;
    }

    private void getOrderInfoJustSee() {
        if (TextUtils.isEmpty(mFormId)) {
            finish();
            return;
        }

        // The detail request carries only the form id and is sent under the request name "C262";
        // the dialog shown here is hidden by each getOrderDetails callback.
        GetWorkOrderToSeeReq.WorkOrderReqBean body = new GetWorkOrderToSeeReq.WorkOrderReqBean(mFormId);
        GetWorkOrderToSeeReq req = new GetWorkOrderToSeeReq();
        req.setData(body);

        getOrderDetails.sendPostJsonAsyncRequest("C262", req, true);
        showDialog("查询中");
    }


    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        // The ids are those of edit-mode views; in view mode no view registers this listener.
        switch (v.getId()) {
            case R.id.iv_show_ques_type:
            case R.id.tv_ques_type_des:
                showFragment();
                break;
            case R.id.iv_scan://二维码扫描按钮
                doScanNumTask();
                break;
            case R.id.iv_delete_pic://照片删除
                doDeletePicTask();
                break;
            case R.id.iv_pic://照相
                doTakePicTask();
                break;
            default:
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 显示问题件选择页面
     */
    private void showFragment() {
        Bundle bundle = new Bundle();
        // The current choice is passed in so the dialog can open with it; the same fragment
        // instance is reused, so its arguments are replaced on each show.
        bundle.putSerializable("selectdType", selecedType);
        mFragment.setArguments(bundle);
        mFragment.show(getSupportFragmentManager(), "questionType");
    }

    /**
     * 二维码扫描任务执行
     */
    private void doScanNumTask() {
        Intent mIntent = new Intent(mContext, CaptureNewActivity.class);// 启动扫描界面
        // Request code 0x01 is not handled in onActivityResult; the scanned code reaches
        // processScanResult.
        startActivityForResult(mIntent, 0x01);
    }

    /**
     * 将用户选的问题件类型展示到界面上去
     *
     * @param selecedType
     */
    @Override
    public void onSureListener(QuestionType selecedType) {
        this.selecedType = selecedType;
        mTv_ques_type_des.setText(selecedType.getDes());
        mTv_ques_type_des.setTextColor(Color.parseColor("#381D03"));
    }

    /**
     * 扫描返回获取条形码方法
     *
     * @param bar     条形码
     */
    @Override
    protected void processScanResult(String bar, boolean isShort) {
        // Scanned codes are checked and cut to 13 characters before filling the field; for example
        // a 15-character scan that passes checkBarCode is stored as its first 13 characters.
        super.processScanResult(bar, isShort);
        if (StringUtils.isEmpty(bar)) {
            UIUtils.showToastSafe(ToastTip.TIP_BARCODE_ERROR);
            return;
        }

        if (CheckHelper.checkBarCode(bar)) {
            bar = bar.substring(0, 13);
            // Setting the text here also fires afterTextChanged, which runs its own length and
            // barcode checks.
            mEd_yd_num.setText(bar);
            checkInfo(bar);
        } else {
            UIUtils.showToastSafe("不是有效运单号");
        }
    }


    /**
     * 删除图片的点击 其实就是设置成默认的相机图
     */
    private void doDeletePicTask() {
        // Nothing happens when no photo is attached; otherwise the placeholder image replaces the
        // photo and both markers are cleared so doTakePicTask shows the source chooser again. The
        // bitmap belongs to Glide and is still shown until the placeholder loads, so it is only
        // dropped, not recycled.
        if (mBitmap != null && photoPathss != null) {
            mIv_delete_pic.setVisibility(View.GONE);
            Glide.with(PrisaLinRALVODEX.getContext()).load(R.drawable.empty_camear_img).into(mIv_pic);
            mBitmap = null;
            photoPathss = null;
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * 输入满13位时校验运单号并查询信息
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s != null) {
            // Only an exact length of 13 after trimming triggers a lookup; shorter or longer input
            // is left alone, so typing each digit does not send requests.
            if (s.toString().trim().length() == 13) {
                String bar = s.toString().trim();

                if (StringUtils.isEmpty(bar)) {
                    UIUtils.showToastSafe(ToastTip.TIP_BARCODE_ERROR);
                    return;
                }

                if (CheckHelper.checkBarCode(bar)) {
                    bar = bar.substring(0, 13);
                    checkInfo(bar);
                } else {
                    UIUtils.showToastSafe("不是有效运单号");
                }
            }
        }
    }

    private void checkInfo(String bar) {
        // Without a network the lookup is skipped with a toast and the fields keep their previous
        // values.
        if (!NetWorkUtil.isNetworkConnected(this)) {
            UIUtils.showToastSafe("请检查网络是否连接");
            return;
        }
        GetPersonInfoFromYdReq req = new GetPersonInfoFromYdReq();
        GetPersonInfoFromYdReq.GetPersonInfoFromYdReqBean body = new GetPersonInfoFromYdReq.GetPersonInfoFromYdReqBean(bar);
        req.setData(body);

        // The waybill number is sent under the request name "C260"; the dialog shown next is
        // hidden by every getPersonInfoTask callback.
        getPersonInfoTask.sendPostJsonAsyncRequest("C260", req, true);
        showDialog("获取中");
    }


    private final HttpTask<GetPersonInfoFromYdReq, GetPersonInfoFromYdRes> getPersonInfoTask = new HttpTask<GetPersonInfoFromYdReq, GetPersonInfoFromYdRes>(this) {


        /**
         * 响应成功
         * @param req：请求
         * @param response：响应
         */
        @Override
        public void onTrueMsg(GetPersonInfoFromYdReq req, GetPersonInfoFromYdRes response) {
            hideDialog();
            // Any success flag that is false or a missing body or data counts as "not found" and
            // clears the form, so stale data from an earlier waybill is not submitted.
            if (response.isSuccess() && CommonUtil.notNull(response.getBody()) && response.getBody().getData() != null) {
                GetPersonInfoFromYdRes.GetPersonInfoFromYdResBean.DataBean body = response.getBody().getData();
                showPersonInfo(body);
            } else {
                UIUtils.showToastSafe("未查询到该运单号的信息");
                showEmptyInfo();
            }
        }

        /**
         * 响应失败
         * @param req
         * @param response
         */
        @Override
        public void onFalseMsg(GetPersonInfoFromYdReq req, GetPersonInfoFromYdRes response) {
            // Uses the server message when present, otherwise the generic request error text; the
            // form fields are left unchanged.
            hideDialog();
            UIUtils.showToastSafe(StringUtils.isEmpty(response.getMsg()) ? ToastTip.REQUEST_ERROR : response.getMsg());
        }

        /**
         * 响应异常
         * @param req：请求
         */
        @Override
        public void onErrorMsg(GetPersonInfoFromYdReq req) {
            super.onErrorMsg(req);
            hideDialog();
        }

        /**
         * 加载框控制
         *
         * @return 加载是否显示 true:显示，false:不显示
         */
        @Override
        public boolean isShowLoading() {
            // Loading feedback comes from the explicit showDialog and hideDialog calls around the
            // request instead.
            return false;
        }
    };

    /**
     * 什么个人信息都没获取到
     */
    private void showEmptyInfo() {
        // Hiding both sections and blanking every field matters because doUpLoadTask reads these
        // fields as they stand on submit.
        if (mLl_receive_info.getVisibility() != View.GONE) {
            mLl_receive_info.setVisibility(View.GONE);
        }

        if (mLl_send_info.getVisibility() != View.GONE) {
            mLl_send_info.setVisibility(View.GONE);
        }
        mEd_receive_name_des.setText("");
        mEd_phone_num.setText("");
        mEd_receive_address_des.setText("");

        mEd_name_send_des.setText("");
        mEd_send_phone_num.setText("");
        mEd_send_address_des.setText("");
    }

    /**
     * 通过运单号查询个人信息到了后设置到界面上去
     *
     * @param body
     */
    private void showPersonInfo(GetPersonInfoFromYdRes.GetPersonInfoFromYdResBean.DataBean body) {
        String receivename = body.getReceivename();
        String receivemobile = body.getReceivemobile();
        String receiveaddress = body.getReceiveaddress();


        String sendname = body.getSendname();
        String sendmobile = body.getSendmobile();
        String sendaddress = body.getSendaddress();

        String sitenumber = body.getSitenumber();
        // An empty site number leaves the field empty, which later blocks submission with the
        // "hand to customer service" toast.
        mTv_receive_point_des.setText(TextUtils.isEmpty(sitenumber) ? "" : sitenumber);
        mTv_receive_point_des.setTextColor(Color.parseColor("#381D03"));

        // A section is hidden only when all three of its values are empty; otherwise it is shown
        // and each empty value becomes an empty field.
        if ((TextUtils.isEmpty(receivename) && TextUtils.isEmpty(receivemobile)) && TextUtils.isEmpty(receiveaddress)) {
            mLl_receive_info.setVisibility(View.GONE);
        } else {
            if (mLl_receive_info.getVisibility() != View.VISIBLE) {
                mLl_receive_info.setVisibility(View.VISIBLE);
            }
            // Names and phones are shown as "***" rather than the returned values, while addresses
            // are shown in full; unless the user retypes them, these masked strings are what
            // doUpLoadTask submits.
            mEd_receive_name_des.setText(TextUtils.isEmpty(receivename) ? "" : "***");
            mEd_phone_num.setText(TextUtils.isEmpty(receivemobile) ? "" : "***");
            mEd_receive_address_des.setText(TextUtils.isEmpty(receiveaddress) ? "" : receiveaddress);
        }

        if ((TextUtils.isEmpty(sendname) && TextUtils.isEmpty(sendmobile)) && TextUtils.isEmpty(sendaddress)) {
            mLl_send_info.setVisibility(View.GONE);
        } else {
            if (mLl_send_info.getVisibility() != View.VISIBLE) {
                mLl_send_info.setVisibility(View.VISIBLE);
            }
            mEd_name_send_des.setText(TextUtils.isEmpty(sendname) ? "" : "***");
            mEd_send_phone_num.setText(TextUtils.isEmpty(sendmobile) ? "" : "***");
            mEd_send_address_des.setText(TextUtils.isEmpty(sendaddress) ? "" : sendaddress);
        }
    }

    /**
     * 拍照上传图片
     */
    private void doTakePicTask() {
        // With no photo attached the user picks a source; with one attached, a new full-screen
        // popup previews mBitmap centred over the root ScrollView.
        if (mIv_delete_pic.getVisibility() == View.GONE) {
            showPopWin();
        } else {
            initPopupImage();
            showimage.setImageBitmap(mBitmap);
            popupWindowImage.showAtLocation(mSl_root, Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without an Intent are ignored entirely, including cancelled pickers that return
        // no data.
        if (!CommonUtil.notNull(data)) {
            return;
        }

        Uri uri = data.getData();
        // 从相册返回数据
        if (0x2 == requestCode && Activity.RESULT_OK == resultCode) {
            if (CommonUtil.notNull(uri)) {
                // The content URI is resolved to a file path first because compression and Glide
                // loading below work on files.
                String path = PictureUtils.getPath_above19(this, uri);
                if (CommonUtil.notNull(path)) {
                    // The file is read to tell an empty image from a usable one; a null read
                    // result matches neither branch and is silently ignored.
                    if (CommonUtil.notNull(FileUtil.readFileBytes(path)) && FileUtil.readFileBytes(path).length != 0) {
                        photoPathss = path;
                        // The gallery image is recompressed at quality 50, and photoPathss then
                        // points at the new JPEG rather than the picked file.
                        photoPathss = compress(path, 50);
                        // Glide decodes asynchronously, so mBitmap and the delete button are only
                        // set once onResourceReady runs; a submit before then sends no picture.
                        Glide.with(PrisaLinRALVODEX.getContext()).asBitmap().load(new File(photoPathss)).override(480, 360).into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                mBitmap = resource;
                                mIv_pic.setImageBitmap(resource);
                                mIv_delete_pic.setVisibility(View.VISIBLE);
                            }
                        });
                    } else if (CommonUtil.notNull(FileUtil.readFileBytes(path)) && FileUtil.readFileBytes(path).length == 0) {
                        UIUtils.showToastSafe("图片大小为0,图片不可用,请重新选择");
                    }
                }
            }
        }
        // 拍照返回的图片
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && CommonUtil.notNull(data)) {
            if (data.getBooleanExtra("isPhotoed", false)) {
                isPhotoed = true;
                photoPathss = data.getStringExtra("photoPathss");
                if (!TextUtils.isEmpty(photoPathss) && new File(photoPathss).exists()) {
                    // Camera photos are recompressed at quality 80, higher than the 50 used for
                    // gallery images.
                    photoPathss = compress(photoPathss, 80);
                    Glide.with(PrisaLinRALVODEX.getContext()).asBitmap().load(new File(photoPathss)).override(480, 360).into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            mBitmap = resource;
                            mIv_pic.setImageBitmap(resource);
                            mIv_delete_pic.setVisibility(View.VISIBLE);
                        }
                    });

                } else {
                    UIUtils.showToastSafe("图片加载失败");
                }
            }
        }
    }


    private void initPopupImage() {
        // A new popup and view are built on every preview, and showimage is rebound to the new
        // view, so callers must set its image after this returns.
        View view = getLayoutInflater().inflate(R.layout.activity_sign_popwimage, null);
        popupWindowImage = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindowImage.setFocusable(true);
        popupWindowImage.setOutsideTouchable(true);
        // The semi-transparent black background fills the screen behind the preview, and outside
        // touches dismiss it.
        ColorDrawable cd = new ColorDrawable(0xb0000000);
        popupWindowImage.setBackgroundDrawable(cd);

        showimage = (ImageView) view.findViewById(R.id.showimage);
        Button class_bt = (Button) view.findViewById(R.id.class_bt);
        class_bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, EditWorkerOrderActy.class);
                popupWindowImage.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    /**
     * Scales the image down to fit within 360 wide by 480 high, writes it as a JPEG at the given
     * quality into the public Pictures directory, and returns the new file's absolute path; the
     * source file is not replaced.
     */
    public String compress(String path, int keyQuality) {
        File file = new File(path);
        String compressPath = new Compressor.Builder(mContext)
                .setMaxWidth(360)
                .setMaxHeight(480)
                .setQuality(keyQuality)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES).getAbsolutePath())
                .build()
                .compressToFile(file).getAbsolutePath();

        return compressPath;
    }


    // 确定问题件发布
    private void doUpLoadTask() {
        // Checks run in a fixed order and stop at the first failure with its own toast: network,
        // problem type, description, waybill present, waybill valid, receiving site, then the
        // current user's data.
        if (!NetWorkUtil.isNetworkConnected(this)) {
            UIUtils.showToastSafe("发布失败，请检查网络是否连接");
            return;
        }

        // The code, not the description, is what the server receives as the type; an empty code
        // means no type was chosen.
        String ques_type = selecedType.getCode();
        String send_gs = CommonUtil.getCurrentUser().getCompany();
        String receive_gs = mTv_receive_point_des.getText().toString().trim();
        String ywyname = CommonUtil.getCurrentUser().getName();
        String user = CommonUtil.getCurrentUser().getEmpid();
        String orderNum = mEd_yd_num.getText().toString().trim();
        String content = mEd_forwhat_des.getText().toString().trim();
        if (TextUtils.isEmpty(ques_type)) {
            UIUtils.showToastSafe("请选择问题类型");
            return;
        }

        if (TextUtils.isEmpty(content)) {
            UIUtils.showToastSafe("请填写原因说明");
            return;
        }

        if (TextUtils.isEmpty(orderNum)) {
            UIUtils.showToastSafe("请填写运单号");
            return;
        }

        if (!CheckHelper.checkBarCode(orderNum)) {
            UIUtils.showToastSafe("不是有效运单号");
            return;
        }


        // The placeholder text of the site field counts as no site, so both it and empty text
        // reach the same refusal below.
        if ("选择接收站点".equals(receive_gs)) {
            receive_gs = "";
        }
        if (TextUtils.isEmpty(receive_gs)) {
            UIUtils.showToastSafe("该单不能发布，请交给客服人员处理");
            return;
        }

        // Company, name and employee id of the current user are required because they are sent as
        // the submitter's data.
        if (TextUtils.isEmpty(ywyname) || TextUtils.isEmpty(user) || TextUtils.isEmpty(send_gs)) {
            UIUtils.showToastSafe("发布失败，请稍后重试");
            return;
        }


        String pictureStr = "";
        // The photo is optional; without a decoded bitmap an empty string is sent.
        if (mBitmap != null) {
            pictureStr = ImageTools.bitmapToBase64(mBitmap, 80);
        }


        // These are read from the fields as displayed, so values masked by showPersonInfo are sent
        // as "***" unless edited.
        String sendname = mEd_name_send_des.getText().toString().trim();
        String sendnumber = mEd_send_phone_num.getText().toString().trim();
        String sendaddress = mEd_send_address_des.getText().toString().trim();

        String receivename = mEd_receive_name_des.getText().toString().trim();
        String receivenumber = mEd_phone_num.getText().toString().trim();
        String receiveaddress = mEd_receive_address_des.getText().toString().trim();


        CommitWordOrderReq.CommitWordOrderReqBean body = new CommitWordOrderReq.CommitWordOrderReqBean();
        body.setType(ques_type);
        body.setSend_gs(send_gs);
        body.setReceive_gs(receive_gs);
        body.setYwyname(ywyname);
        body.setUser(user);
        body.setOrdernumber(orderNum);
        body.setContent(content);
        body.setOrderpicture(pictureStr);

        body.setSendname(sendname);
        body.setSendnumber(sendnumber);
        body.setSendaddress(sendaddress);

        body.setReceivename(receivename);
        body.setReceivenumber(receivenumber);
        body.setReceiveaddress(receiveaddress);

        // The keyboard is hidden before the request so the progress dialog is not covered.
        hideKeyBoard();
        CommitWordOrderReq req = new CommitWordOrderReq();
        req.setData(body);

        // The filled order is posted under the request name "C261"; commitOrderTask hides the
        // dialog shown next.
        commitOrderTask.sendPostJsonAsyncRequest("C261", req, true);
        showDialog("提交中");
    }

    private final HttpTask<CommitWordOrderReq, CommitWordOrderRes> commitOrderTask = new HttpTask<CommitWordOrderReq, CommitWordOrderRes>(this) {


        /**
         * 响应成功
         * @param req：请求
         * @param response：响应
         */
        @Override
        public void onTrueMsg(CommitWordOrderReq req, CommitWordOrderRes response) {
            hideDialog();
            // Success needs both the transport success flag and the body's result flag; the server
            // remark, when present, replaces the default success toast.
            if (CommonUtil.notNull(response) && response.isSuccess() && CommonUtil.notNull(response.getBody()) && response.getBody().isResult()) {
                UIUtils.showToastSafe(StringUtils.isEmpty(response.getBody().getRemark()) ? "问题件发布成功" : response.getBody().getRemark());
                // The caller receives RESULT_OK only after a confirmed submission; every failure
                // keeps the form open for another try.
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                UIUtils.showToastSafe("发布失败，请稍后重试");
            }
        }

        /**
         * 响应失败
         * @param req
         * @param response
         */
        @Override
        public void onFalseMsg(CommitWordOrderReq req, CommitWordOrderRes response) {
            hideDialog();
            UIUtils.showToastSafe(StringUtils.isEmpty(response.getMsg()) ? ToastTip.REQUEST_ERROR : response.getMsg());
        }

        /**
         * 响应异常
         * @param req：请求
         */
        @Override
        public void onErrorMsg(CommitWordOrderReq req) {
            super.onErrorMsg(req);
            hideDialog();
        }

        /**
         * 加载框控制
         *
         * @return 加载是否显示 true:显示，false:不显示
         */
        @Override
        public boolean isShowLoading() {
            return false;
        }
    };

    /**
     * 用查询到的问题件详情为界面赋值
     *
     * @param WorkOrderResBean
     */
    private void setUpDetailsView(GetWorkOrderToSeeRes.WorkOrderResBean.DataBean WorkOrderResBean) {

        //接收站点
        String deal_site = WorkOrderResBean.getDeal_site();
        //问题类型
        String order_type = WorkOrderResBean.getOrder_type();
        //运单号
        String order_no = WorkOrderResBean.getOrder_no();
        //原因
        String order_state = WorkOrderResBean.getOrder_state();
        //发件人姓名
        String send_name = WorkOrderResBean.getSend_name();
        //发件人地址
        String send_detail = WorkOrderResBean.getSend_detail();
        //发信人人电号码
        String send_phone = WorkOrderResBean.getSend_phone();
        //收件人姓名
        String rece_name = WorkOrderResBean.getRece_name();
        //收件人地址
        String rece_detail = WorkOrderResBean.getRece_detail();
        //收件人人电号码
        String rece_phone = WorkOrderResBean.getRece_phone();
        //提交人
        String registration_user = WorkOrderResBean.getRegistration_user();
        // Read before the text setup because the picture is decoded last, inside its own try
        // block.
        String[] order_pic = WorkOrderResBean.getOrder_pic();

        //问题类型
        mTv_ques_type_des1.setText(TextUtils.isEmpty(order_type) ? "暂无" : order_type);
        //原因
        mTv_forwhat_des.setText(TextUtils.isEmpty(order_state) ? "暂无" : order_state);
        //运单号
        mTv_yd_num.setText(TextUtils.isEmpty(order_no) ? "暂无" : order_no);
        //接收站点
        mTv_receive_point_des1.setText(TextUtils.isEmpty(deal_site) ? "暂无" : deal_site);

        // The recipient section is hidden only when all three recipient values are empty; present
        // names and phones are masked as "***" and missing ones show "暂无".
        if ((TextUtils.isEmpty(rece_name) && TextUtils.isEmpty(rece_detail)) && TextUtils.isEmpty(rece_phone)) {
            mLl_receive_info1.setVisibility(View.GONE);
        } else {
            //收件人姓名
            mTv_receive_name_des.setText(TextUtils.isEmpty(rece_name) ? "暂无" : "***");
            //收件人手机
            mTv_phone.setText(TextUtils.isEmpty(rece_phone) ? "暂无" : "***");
            //收件人地址
            mTv_receive_address_des.setText(TextUtils.isEmpty(rece_detail) ? "暂无" : rece_detail);
        }


        if ((TextUtils.isEmpty(send_name) && TextUtils.isEmpty(send_detail)) && TextUtils.isEmpty(send_phone)) {
            mLl_send_info1.setVisibility(View.GONE);
        } else {
            //发件人姓名
            mTv_name_send_des.setText(TextUtils.isEmpty(send_name) ? "暂无" : "***");
            //发件人手机
            mTv_send_phone_num.setText(TextUtils.isEmpty(send_phone) ? "暂无" : "***");
            //发件人地址
            mTv_send_address_des.setText(TextUtils.isEmpty(send_detail) ? "暂无" : send_detail);
        }

        //图片
        try {
            // Expects the first picture entry as text before a comma followed by Base64 data, for
            // example "prefix,AAAA" decodes "AAAA"; a null or empty array, a missing comma or a
            // decode error all fall through to the placeholder image.
            Bitmap bitmap = ImageTools.base64ToBitmap(order_pic[0].split(",")[1]);
            mMIv_pic1.setImageBitmap(bitmap);
        } catch (Exception e) {
            Glide.with(PrisaLinRALVODEX.getContext()).load(R.drawable.empty_camear_img).into(mMIv_pic1);
        }


        // The submitter label embeds the name after its caption, or "暂无" when the name is empty.
        String fqpr = TextUtils.isEmpty(registration_user) ? "发起人员姓名 :暂无" : "发起人员姓名 : " + registration_user;
        mTv_commit_person.setText(fqpr);

    }


    private final HttpTask<GetWorkOrderToSeeReq, GetWorkOrderToSeeRes> getOrderDetails = new HttpTask<GetWorkOrderToSeeReq, GetWorkOrderToSeeRes>(this) {


        /**
         * 响应成功
         * @param req：请求
         * @param response：响应
         */
        @Override
        public void onTrueMsg(GetWorkOrderToSeeReq req, GetWorkOrderToSeeRes response) {
            // In view mode every failure path closes the screen, since there is no form to fall
            // back to.
            hideDialog();
            if (CommonUtil.notNull(response) && response.isSuccess() && CommonUtil.notNull(response.getBody()) && response.getBody().getData() != null) {
                GetWorkOrderToSeeRes.WorkOrderResBean.DataBean body = response.getBody().getData();
                setUpDetailsView(body);
            } else {
                UIUtils.showToastSafe("获取失败");
                finish();
            }
        }

        /**
         * 响应失败
         * @param req
         * @param response
         */
        @Override
        public void onFalseMsg(GetWorkOrderToSeeReq req, GetWorkOrderToSeeRes response) {
            hideDialog();
            // Shows the server message when present, then leaves because the details could not be
            // loaded.
            UIUtils.showToastSafe(StringUtils.isEmpty(response.getMsg()) ? ToastTip.REQUEST_ERROR : response.getMsg());
            finish();
        }

        /**
         * 响应异常
         * @param req：请求
         */
        @Override
        public void onErrorMsg(GetWorkOrderToSeeReq req) {
            super.onErrorMsg(req);
            hideDialog();
            UIUtils.showToastSafe("获取失败,请稍后重试");
            finish();
        }

        /**
         * 加载框控制
         *
         * @return 加载是否显示 true:显示，false:不显示
         */
        @Override
        public boolean isShowLoading() {
            return false;
        }
    };

    /**
     * 上传图片弹出的 pop
     */
    private void showPopWin() {
        // A new chooser popup is built each time; it slides from the bottom and the window behind
        // it is dimmed until dismissal restores full opacity.
        LayoutInflater mLayoutInflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(
                R.layout.pop_window_choose_headportrait, null);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so that touches outside the
        // popup dismiss it.
        window.setBackgroundDrawable(new BitmapDrawable());
        backgroundAlpha(0.8f);
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        window.showAtLocation((View) findViewById(R.id.iv_pic), Gravity.BOTTOM, 0, 0);
        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        TextView tvPhotograph = (TextView) view.findViewById(R.id.tv_photograph);
        tvAlbum = (TextView) view.findViewById(R.id.tv_select_from_album);
        tvSave = (TextView) view.findViewById(R.id.tv_save_photo);
        cancel = (Button) view.findViewById(R.id.cancel);

        // The save option from the shared layout is hidden because there is no photo to save yet.
        tvSave.setVisibility(View.GONE);
        tvPhotograph.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, EditWorkerOrderActy.class);
                callCamera();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, EditWorkerOrderActy.class);
                tvAlbum.setTextColor(getResources().getColor(R.color.prisalin_text_new));
                callAlbum();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, EditWorkerOrderActy.class);
                // Dismisses only a showing popup, then drops the reference so a later showPopWin
                // builds a fresh one.
                if (CommonUtil.notNull(window) && window.isShowing()) {
                    cancel.setTextColor(getResources().getColor(R.color.prisalin_text_new));
                    window.dismiss();
                    window = null;
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 点击pop外部时关闭pop
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, EditWorkerOrderActy.class);
                if (CommonUtil.notNull(window) && window.isShowing()) {
                    window.dismiss();
                    window = null;
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /*呼出系统相册*/
    private void callAlbum() {
        // The pick action is replaced by ACTION_GET_CONTENT through setAction, while the image URI
        // and type set here are kept; request code 0x2 routes the result to the gallery branch of
        // onActivityResult.
        Intent intent1 = new Intent(Intent.ACTION_PICK, null);
        intent1.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent1.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent1, 0x2);
        // The chooser is closed after the picker is launched so it is gone when the user returns.
        if (CommonUtil.notNull(window) && window.isShowing()) {
            window.dismiss();
            window = null;
        }

    }

    /*启动相机，获取相机返回值*/
    private void callCamera() {
        Intent intent = null;
        // Devices whose model name contains "SM" use CameraActivity; all others use
        // PhotographForSignActivity, and both must return the extras read in onActivityResult.
        if (Build.MODEL.contains("SM")) {
            intent = new Intent(mContext, CameraActivity.class);
        } else {
            intent = new Intent(mContext, PhotographForSignActivity.class);
        }
        startActivityForResult(intent, REQUEST_CODE);
        if (CommonUtil.notNull(window) && window.isShowing()) {
            window.dismiss();
            window = null;
        }
    }

    /**
     * No action is taken when the type dialog is dismissed without a choice; the previous
     * selection stays.
     */
    @Override
    public void onDissmissListener(QuestionType type) {

    }
}
