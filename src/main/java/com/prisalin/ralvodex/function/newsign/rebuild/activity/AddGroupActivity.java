/*
 * Lets the user create a new group or rename and relocate an existing one, then reports success
 * back to the screen that opened it. Intent extras read in init decide the mode: a non-null "edit"
 * extra means edit, and its absence means add. The location row opens a map picker, after asking
 * for location permission if needed. The picked point comes back through onActivityResult into
 * selectPoint and the change flag. The top-right confirm button checks the input, builds an
 * UpdatePhoneReq from the current user and profile, and posts it asynchronously. Edit mode sends
 * it under "C064", add mode under "C056", and the activity finishes with RESULT_OK only when the
 * response body reports a true result.
 */
package com.prisalin.ralvodex.function.newsign.rebuild.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.baidu.mapapi.model.LatLng;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.UserProfileModel;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.newsign.rebuild.net.UpdatePhoneForMailRes;
import com.prisalin.ralvodex.function.newsign.rebuild.net.UpdatePhoneReq;
import com.prisalin.ralvodex.function.sign.activity.BaiduSelectLatLngActivity;
import com.prisalin.ralvodex.function.user.db.UserProfileDao;

/**
 * 新增或编辑组
 */
public class AddGroupActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_location; //组位置
    private ImageView iv_delete;  //删除按钮
    private EditText et_group;    //组名
    /**
     * Null until the map picker returns a point, so add mode cannot submit before a location has
     * been chosen.
     */
    private LatLng selectPoint;   //用户选择位置
    /**
     * Raw "edit" extra; only whether CommonUtil.notNull accepts it matters, not its content.
     */
    private String edit = "";     //是否编辑组
    private String groupName;   // 组名
    private String groupLocation; // 组位置
    private String groupAddress;  // 组地址
    private long groupId; // 组id
    /**
     * Set true only in onActivityResult after a picked point arrives; tells editGroup to send
     * selectPoint instead of the original groupLocation.
     */
    private boolean change = false;
    /**
     * Read once in init; supplies the device, mobile, company and employee fields of every request
     * and the key for the profile lookup.
     */
    private UserInfo userInfo;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_add_group_management);
        userInfo = CommonUtil.getCurrentUser();
        // These extras feed initActionBar and initView, which use them to choose between edit and
        // add mode, so they must be read before those run.
        edit = getIntent().getStringExtra("edit");
        groupName = getIntent().getStringExtra("groupName");
        groupLocation = getIntent().getStringExtra("groupLocation");
        groupAddress = getIntent().getStringExtra("groupAddress");
        // Falls back to 0 when the extra is absent, which is the add case; only editGroup sends
        // it.
        groupId = getIntent().getLongExtra("groupId",0L);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        // Edit mode is chosen purely by whether CommonUtil.notNull accepts the "edit" extra; the
        // same test picks the request in the confirm handler and the prefill in initView.
        if (CommonUtil.notNull(edit)){
            setTopTitleAndLeftAndRight("编辑组");
        }else {
            setTopTitleAndLeftAndRight("新增组");
        }

        setTopRightText("确定");
        mTopRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click handler is wrapped by the MethodInfo enter/end pair followed by a
                // SensorsData click track, and the same pattern repeats in every handler below.
                MethodInfo.onClickEventEnter(view, AddGroupActivity.class);
                if (CommonUtil.notNull(edit)){
                    editGroup();
                }else {
                    addGroup();
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    // 修改组
    private void editGroup() {
        // Checks run in order (name present, at most 10 characters, location if required) and stop
        // at the first failure with a toast, so no request is sent on bad input.
        if (StringUtils.isEmpty(et_group.getText().toString())){
            UIUtils.showToastSafeCenter("请输入组名");
            return;
        }
        // The limit counts characters after trimming, so "  abcdefghij  " has 10 characters left
        // and passes, and the trimmed text is what gets sent.
        if (et_group.getText().toString().trim().length()>10){
            UIUtils.showToastSafeCenter("最多只能输入10个字");
            return;
        }
        // A location is required only when the user has opened and used the picker; otherwise the
        // stored groupLocation is reused unchanged.
        if (change&&!CommonUtil.notNull(selectPoint)) {
            UIUtils.showToastSafeCenter("请选择位置");
            return;
        }
        // The profile is looked up by employee id only to copy its delivery code, and an empty
        // code is sent as "".
        UserProfileModel userProfile = new UserProfileDao().getUserProfileByUserID(userInfo.getEmpid());

        UpdatePhoneReq updatePhoneReq = new UpdatePhoneReq();
        UpdatePhoneReq.Request request = new UpdatePhoneReq.Request();
        request.setDeviceNo(userInfo.getDev1());
        request.setMobile(userInfo.getMobile());
        request.setCompanyNo(userInfo.getCompany());
        request.setUserNo(userInfo.getEmpid());
        request.setGroupId(groupId);
        request.setDeliveryCode(StringUtils.isEmpty(userProfile.getDeliveryCode()) ? "" : userProfile.getDeliveryCode());
        request.setGroupName(et_group.getText().toString().trim());
        // A fresh pick is encoded as "longitude,latitude" (for example 121.47,31.23 gives
        // "121.47,31.23"); without a pick the original location string from the intent is passed
        // through as is.
        if (change){
            request.setGroupPosition(selectPoint.longitude + "," + selectPoint.latitude);
        }else {
            request.setGroupPosition(groupLocation);
        }

        updatePhoneReq.setData(request);

        // On success the caller gets RESULT_OK (-1) with an "AddGroupActivity" marker extra and
        // this screen closes. A non-true result with a body shows the server's remark, a null
        // response or body shows nothing, and false or error callbacks show a generic busy toast.
        new HttpTask<UpdatePhoneReq, UpdatePhoneForMailRes>(AddGroupActivity.this) {
            @Override
            public void onTrueMsg(UpdatePhoneReq requestData, UpdatePhoneForMailRes responseData) {
                if (responseData != null && responseData.isSuccess() && responseData.getBody() != null
                        && responseData.getBody().isResult()) {
                    Intent intent = new Intent();
                    intent.putExtra("AddGroupActivity", "AddGroupActivity");
                    setResult(-1, intent);
                    finish();
                }else if (responseData != null && responseData.getBody() != null) {
                    UIUtils.showToastSafeCenter(responseData.getBody().getRemark());
                }
            }

            @Override
            public void onFalseMsg(UpdatePhoneReq updatePhoneReq, UpdatePhoneForMailRes updatePhoneForMailRes) {
                super.onFalseMsg(updatePhoneReq, updatePhoneForMailRes);
                UIUtils.showToastSafeCenter("服务器繁忙, 请稍后重试");
            }

            @Override
            public void onErrorMsg(UpdatePhoneReq updatePhoneReq) {
                super.onErrorMsg(updatePhoneReq);
                UIUtils.showToastSafeCenter("服务器繁忙, 请稍后重试");
            }
        }.sendPostJsonAsyncRequest("C064", updatePhoneReq, true);

    }

    // 新增组
    private void addGroup() {
        // Same validation as editGroup, except a picked point is always required because a new
        // group has no earlier location to fall back on.
        if (StringUtils.isEmpty(et_group.getText().toString())){
            UIUtils.showToastSafeCenter("请输入组名");
            return;
        }
        if (et_group.getText().toString().trim().length()>10){
            UIUtils.showToastSafeCenter("最多只能输入10个字");
            return;
        }
        if (!CommonUtil.notNull(selectPoint)) {
            UIUtils.showToastSafeCenter("请选择位置");
            return;
        }
        UserProfileModel userProfile = new UserProfileDao().getUserProfileByUserID(userInfo.getEmpid());

        UpdatePhoneReq updatePhoneReq = new UpdatePhoneReq();
        UpdatePhoneReq.Request request = new UpdatePhoneReq.Request();
        request.setDeviceNo(userInfo.getDev1());
        request.setMobile(userInfo.getMobile());
        request.setCompanyNo(userInfo.getCompany());
        request.setUserNo(userInfo.getEmpid());
        request.setDeliveryCode(StringUtils.isEmpty(userProfile.getDeliveryCode()) ? "" : userProfile.getDeliveryCode());
        request.setGroupName(et_group.getText().toString().trim());
        // Longitude comes first, matching the edit request's format.
        request.setGroupPosition(selectPoint.longitude + "," + selectPoint.latitude);

        updatePhoneReq.setData(request);

        // Same result handling as editGroup; the two differ only in the service code ("C056" here)
        // and the absence of a group id.
        new HttpTask<UpdatePhoneReq, UpdatePhoneForMailRes>(AddGroupActivity.this) {
            @Override
            public void onTrueMsg(UpdatePhoneReq requestData, UpdatePhoneForMailRes responseData) {
                if (responseData != null && responseData.isSuccess() && responseData.getBody() != null
                        && responseData.getBody().isResult()) {
                    Intent intent = new Intent();
                    intent.putExtra("AddGroupActivity", "AddGroupActivity");
                    setResult(-1, intent);
                    finish();
                }else if (responseData != null && responseData.getBody() != null) {
                    UIUtils.showToastSafeCenter(responseData.getBody().getRemark());
                }
            }

            @Override
            public void onFalseMsg(UpdatePhoneReq updatePhoneReq, UpdatePhoneForMailRes updatePhoneForMailRes) {
                super.onFalseMsg(updatePhoneReq, updatePhoneForMailRes);
                UIUtils.showToastSafeCenter("服务器繁忙, 请稍后重试");
            }

            @Override
            public void onErrorMsg(UpdatePhoneReq updatePhoneReq) {
                super.onErrorMsg(updatePhoneReq);
                UIUtils.showToastSafeCenter("服务器繁忙, 请稍后重试");
            }
        }.sendPostJsonAsyncRequest("C056", updatePhoneReq, true);

    }

    @Override
    protected void initView() {
        super.initView();

        tv_location = findViewById(R.id.tv_location);
        iv_delete = findViewById(R.id.iv_delete);
        et_group = findViewById(R.id.et_group);
        ImageView iv_location = findViewById(R.id.iv_location);

        // In edit mode the name and address from the intent are prefilled, with the cursor placed
        // after the name; groupLocation is not shown and is held only for the request.
        if (CommonUtil.notNull(edit)){
            et_group.setText(groupName);
            if (CommonUtil.notNull(groupName)){
                et_group.setSelection(groupName.length());
            }
            tv_location.setText(groupAddress);
        }

        tv_location.setOnClickListener(this);
        iv_location.setOnClickListener(this);

        // Only afterTextChanged does work: it keeps the clear button visible while the field has
        // text.
        et_group.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length()>0){
                    iv_delete.setVisibility(View.VISIBLE);
                }else {
                    // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                    // shift as text comes and goes.
                    iv_delete.setVisibility(View.INVISIBLE);
                }
            }
        });

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, AddGroupActivity.class);
                // Clearing the text fires afterTextChanged, which hides this button again.
                et_group.setText("");
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The keyboard is shown after a 500 ms delay rather than at once, giving the screen time
        // to lay out and focus the field first.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyBoard(et_group);
            }
        }, 500);

    }

    //区分点击事件的监听事件
    @Override
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.iv_location:
            case R.id.tv_location:
                // Both coarse and fine location must be granted. If either is missing, both are
                // requested under code 125 and the picker is not opened on this tap, so the user
                // must tap again after granting.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 125);
                } else {
                    Intent remainIntent = new Intent(AddGroupActivity.this, BaiduSelectLatLngActivity.class);
                    // Request code 211 is matched in onActivityResult to accept the picker's
                    // answer.
                    startActivityForResult(remainIntent, 211);
                }
                break;
            default:
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only code 211 with the picker's own result code 200 is accepted; a cancelled pick leaves
        // selectPoint and change as they were.
        if (requestCode == 211 && resultCode == 200) {
            if (data != null) {
                change = true;
                selectPoint = data.getParcelableExtra("selectPoiItem");
                String mProvinceName = data.getStringExtra("mProvinceName");
                String mCityName = data.getStringExtra("mCityName");
                String mCountyName = data.getStringExtra("mCountyName");
                String snippet = data.getStringExtra("snippet");
                // The displayed address joins province, city, county and snippet with no
                // separators, e.g. "A" + "B" + "C" + "D" gives "ABCD".
                tv_location.setText(String.format("%s%s%s%s",  mProvinceName , mCityName , mCountyName , snippet));
            }
        }
    }

}
