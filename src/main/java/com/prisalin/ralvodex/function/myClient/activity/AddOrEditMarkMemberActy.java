/*
 * Lets the user add a customer's tags or edit an existing tag set, then sends the result to the
 * server. In add mode, typing a valid mobile number, or speaking one, triggers a lookup whose
 * first record pre-fills the form. In edit mode, the record comes in the launching intent and the
 * phone field is locked. The region comes from an area picker or a map picker, and is kept as a
 * three-part province/city/county code array. Saving turns the three tag groups' selected ids into
 * eleven "0"/"1" label flags.
 */
package com.prisalin.ralvodex.function.myClient.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseScannerActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.DBOperate;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.permission.PermissionUtils;
import com.prisalin.ralvodex.common.speech.SpeechUtil;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.address.activity.ChooseAreaAddressActivity;
import com.prisalin.ralvodex.function.myClient.adapter.UserMarkAdapter;
import com.prisalin.ralvodex.function.myClient.bean.TagInfo;
import com.prisalin.ralvodex.function.myClient.net.request.AddOrUpdateUserMarkReq;
import com.prisalin.ralvodex.function.myClient.net.request.GetMarkMemberListReq;
import com.prisalin.ralvodex.function.myClient.net.response.AddOrUpdateUserMarkRes;
import com.prisalin.ralvodex.function.myClient.net.response.GetMarkMemberListRes;
import com.prisalin.ralvodex.function.myClient.other.DealMarkStrUtils;
import com.prisalin.ralvodex.function.sign.activity.BaiduSelectLatLngActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加或编辑用户标签
 */
public class AddOrEditMarkMemberActy extends BaseScannerActivity implements View.OnClickListener, TextWatcher {
    private SpeechUtil speechUtil;
    /**
     * Set by isHasStoragePermission and read straight after it in onClick; despite the name it
     * holds the result for whatever permission was passed, here RECORD_AUDIO.
     */
    private boolean mIsOpenStoragePermission;
    private ImageView mIv_input_voice;
    private EditText mTv_dhh_num, mTv_xm_info, mTv_xxdz;
    private TextView mTv_szdu;
    /**
     * Raw colon-separated code string returned by DBOperate.getCodes; mCodeStr below is its split
     * form.
     */
    private String mCodes;
    private DBOperate mDbOperat;
    /**
     * Province, city and county codes in that order; null means no region is sent on save, and
     * only a length of 3 is sent.
     */
    private String[] mCodeStr;

    /**
     * One tag list per group 1, 2 and 3, filled from DealMarkStrUtils and handed to the matching
     * adapter in initView.
     */
    private List<TagInfo> markOne, markTwo, markThree;

    private UserMarkAdapter adapterOne, adapterTwo, adapterThree;

    private RecyclerView rl_one, rl_two, rl_three;

    private boolean mIsEdit;// 是否是编辑

    /**
     * Customer being edited, or the first record found by a phone search; resetView swaps it for
     * an empty bean.
     */
    private GetMarkMemberListRes.Reponse.RecordsBean recordsBean;

    private ImageView iv_location;

    /**
     * Supplies company, employee id, mobile and device fields for both the search and the save
     * request.
     */
    private UserInfo currentUser;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.acty_addoredit_member);
        mContext = this;

        // The isEdit and data extras are stored here so the title, the view setup and the prefill
        // can read them later.
        Intent intent = getIntent();
        if (intent != null) {
            mIsEdit = intent.getBooleanExtra("isEdit", false);
            recordsBean = (GetMarkMemberListRes.Reponse.RecordsBean) intent.getSerializableExtra("data");
        }
        // The tag lists must exist before initView builds the adapters, which take these lists.
        initMarkData();
        speechUtil = SpeechUtil.getInstance();
        speechUtil.init(this, true);
        mDbOperat = DBOperate.getInstance(mContext);
        currentUser = CommonUtil.getCurrentUser();
    }

    private void initMarkData() {
        markOne = new ArrayList<TagInfo>();
        markTwo = new ArrayList<TagInfo>();
        markThree = new ArrayList<TagInfo>();
        markOne.addAll(DealMarkStrUtils.getTagList(1));
        markTwo.addAll(DealMarkStrUtils.getTagList(2));
        markThree.addAll(DealMarkStrUtils.getTagList(3));
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        initAcitionShow();
    }

    private void initAcitionShow() {
        // Title differs by mode, while the right-hand "保存" button always triggers doSavaTask.
        if (mIsEdit) {
            setTopTitleAndLeftAndRight("编辑客户标签");
        } else {
            setTopTitleAndLeftAndRight("添加客户标签");
        }

        setTopRightText("保存");
        mTopRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, AddOrEditMarkMemberActy.class);
                // Repeat taps reported by isFastDoubleClick (window 1000, key "saveusermark") only
                // show a toast, so one save cannot send two requests; the tracking calls still run
                // before returning.
                if (CommonUtil.isFastDoubleClick(1000, "saveusermark")) {
                    UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                doSavaTask();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        mIv_input_voice = (ImageView) findViewById(R.id.iv_input_voice);
        mTv_dhh_num = (EditText) findViewById(R.id.tv_dhh_num);
        mTv_xm_info = (EditText) this.findViewById(R.id.tv_xm_info);
        mTv_szdu = this.findViewById(R.id.tv_szdu);
        mTv_xxdz = (EditText) this.findViewById(R.id.tv_xxdz);
        iv_location = this.findViewById(R.id.iv_location);
        rl_one = this.findViewById(R.id.rl_one);
        rl_two = this.findViewById(R.id.rl_two);
        rl_three = this.findViewById(R.id.rl_three);
        // Each adapter is told its group number and keeps its own selected code, which doSavaTask
        // reads back.
        adapterOne = new UserMarkAdapter(this, markOne, 1);
        adapterTwo = new UserMarkAdapter(this, markTwo, 2);
        adapterThree = new UserMarkAdapter(this, markThree, 3);
        // Flex rows wrap the tags onto as many lines as needed, and vertical scrolling is turned
        // off so the grid itself does not scroll.
        FlexboxLayoutManager oneManager = new FlexboxLayoutManager(this, FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        FlexboxLayoutManager twoManager = new FlexboxLayoutManager(this, FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        FlexboxLayoutManager threeManager = new FlexboxLayoutManager(this, FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rl_one.setLayoutManager(oneManager);
        rl_one.setAdapter(adapterOne);
        rl_two.setLayoutManager(twoManager);
        rl_two.setAdapter(adapterTwo);
        rl_three.setLayoutManager(threeManager);
        rl_three.setAdapter(adapterThree);
        mTv_szdu.setOnClickListener(this);
        iv_location.setOnClickListener(this);
        // Edit mode hides voice input and makes the phone field non-focusable, so the number
        // cannot change; only add mode attaches the text watcher that drives searches.
        if (mIsEdit) {
            mIv_input_voice.setVisibility(View.GONE);
            mTv_dhh_num.setFocusable(false);
            mTv_dhh_num.setClickable(false);
        } else {
            mIv_input_voice.setVisibility(View.VISIBLE);
            mIv_input_voice.setOnClickListener(this);
            mTv_dhh_num.addTextChangedListener(this);
        }
        // Pre-fills the form when a record came in the intent; in add mode without a record it
        // does nothing.
        setUpAllView();
    }

    /**
     * Selected tag id per group, empty when the group has no selection.
     */
    private String selectedCodeOne, selectedCodeTwo, selectedCodeThree;

    /**
     * 编辑初始化相关信息
     */
    private void setUpAllView() {
        // Used both for the intent record and for a search result; a null record leaves the form
        // untouched.
        if (recordsBean != null) {
            // The region is shown only when all three codes are present; names come from the local
            // database, and mCodeStr keeps the codes so a later save resends them unchanged.
            if (!StringUtils.isEmpty(recordsBean.getProvinceCode()) && !StringUtils.isEmpty(recordsBean.getCityCode()) && !StringUtils.isEmpty(recordsBean.getCountyCode())) {
                String strProvinceName = mDbOperat.getProvince(recordsBean.getProvinceCode());
                String strCityName = mDbOperat.getCity(recordsBean.getCityCode());
                String strAreaName = mDbOperat.getArea(recordsBean.getCountyCode());
                mCodeStr = new String[3];
                mCodeStr[0] = recordsBean.getProvinceCode();
                mCodeStr[1] = recordsBean.getCityCode();
                mCodeStr[2] = recordsBean.getCountyCode();
                mTv_szdu.setText(strProvinceName + " " + strCityName + " " + strAreaName);
            }
            if (!StringUtils.isEmpty(recordsBean.getAddress())) {
                mTv_xxdz.setText(recordsBean.getAddress());
            }
            // The phone is written only in edit mode; in add mode the field holds the number just
            // searched, and setting it would fire afterTextChanged and start another search.
            if (!StringUtils.isEmpty(recordsBean.getCellphone()) && mIsEdit) {
                mTv_dhh_num.setText(recordsBean.getCellphone());
            }
            if (!StringUtils.isEmpty(recordsBean.getName())) {
                mTv_xm_info.setText(recordsBean.getName());
            }
            // The first three entries give the selected id for groups one, two and three, so the
            // parsed list needs at least three entries.
            List<TagInfo> pjbqsList = DealMarkStrUtils.dealStrForEdit(recordsBean.getPjbq());
            selectedCodeOne = pjbqsList.get(0).getId();
            selectedCodeTwo = pjbqsList.get(1).getId();
            selectedCodeThree = pjbqsList.get(2).getId();
            adapterOne.setSelectedCode(selectedCodeOne);
            adapterTwo.setSelectedCode(selectedCodeTwo);
            adapterThree.setSelectedCode(selectedCodeThree);
        }
    }

    private void resetView() {
        // Clears the previous customer before a new search, so a failed or empty lookup leaves a
        // blank form; the phone field is kept because it holds the searched number.
        recordsBean = new GetMarkMemberListRes.Reponse.RecordsBean();
        selectedCodeOne = "";
        selectedCodeTwo = "";
        selectedCodeThree = "";
        mTv_xxdz.setText("");
        mTv_xm_info.setText("");
        mTv_szdu.setText("");
        // Dropping the codes means a save after a reset sends no region unless one is picked
        // again.
        mCodes = "";
        mCodeStr = null;
        adapterOne.setSelectedCode(selectedCodeOne);
        adapterTwo.setSelectedCode(selectedCodeTwo);
        adapterThree.setSelectedCode(selectedCodeThree);
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        if (v.getId() == R.id.iv_input_voice) {
            // Refreshes mIsOpenStoragePermission for RECORD_AUDIO; the branch below depends on it
            // being set first.
            isHasStoragePermission(Manifest.permission.RECORD_AUDIO);
            if (!mIsOpenStoragePermission) {
                PermissionUtils.showAlertDialog(this, "麦克风权限被拒绝", "权限管理-->打开麦克风的权限");
            } else {
                speechUtil.startSpeech();
                // The recognised text goes into the phone field, which, outside edit mode, fires
                // the watcher and searches if it is a valid mobile.
                speechUtil.setRecognizerBackClick(new SpeechUtil.RecognizerBackListener() {
                    @Override
                    public void recognizerBackClick(String results) {
                        Log.d(TAG, "recognizer result5：" + results + "......." + results.length());
                        mTv_dhh_num.setText(results);
                        speechUtil.closeDialog();
                    }
                });
            }
        } else if (v.getId() == R.id.tv_szdu) {
            Intent intent = new Intent(mContext, ChooseAreaAddressActivity.class);
            // Request code 13 is handled in onActivityResult, which turns the chosen names into
            // codes.
            startActivityForResult(intent, 13);
        } else if (v.getId() == R.id.iv_location) {
            // Both location permissions must be granted before the map picker opens; otherwise
            // both are requested together under code 125.
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat
                    .checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // Request code 211 is handled in onActivityResult only when the picker returns
                // result code 200.
                startActivityForResult(new Intent(this, BaiduSelectLatLngActivity.class), 211);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 125);
            }
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void isHasStoragePermission(String permission) {
        // 检查该权限是否已经获取
        int i = ContextCompat.checkSelfPermission(this, permission);
        // 权限是否已经 授权 GRANTED---授权 DINIED---拒绝
        mIsOpenStoragePermission = i == PackageManager.PERMISSION_GRANTED;
        LogUtils.i("isOpenStoragePermission3", mIsOpenStoragePermission + "");
    }

    /**
     * isShowLoading returns false, so doSearch shows the loading view itself and every callback
     * below hides it.
     */
    private HttpTask getDataTask = new HttpTask<GetMarkMemberListReq, GetMarkMemberListRes>(mContext) {
        @Override
        public void onTrueMsg(GetMarkMemberListReq req, GetMarkMemberListRes res) {
            AddOrEditMarkMemberActy.this.hideLoading();
            // Only a successful response with a body reaches the records; missing data, an empty
            // list and a failed response each end in a toast.
            if (res != null && res.isSuccess() && res.getBody() != null) {
                GetMarkMemberListRes.Reponse.DataBean dataBean = res.getBody().getData();
                if (dataBean != null) {
                    List<GetMarkMemberListRes.Reponse.RecordsBean> recordsBeanList = dataBean.getRecords();
                    if (!ListUtils.isEmpty(recordsBeanList)) {
                        // Only the first matching record is used, even if several come back.
                        recordsBean = recordsBeanList.get(0);
                        setUpAllView();
                    } else {
                        UIUtils.showToastSafe("未获取到相关客户信息!");
                    }
                } else {
                    UIUtils.showToastSafe("网络请求失败!");
                }
            } else {
                UIUtils.showToastSafe("未获取到相关客户信息!");
            }
        }

        @Override
        public void onFalseMsg(GetMarkMemberListReq req, GetMarkMemberListRes res) {
            super.onFalseMsg(req, res);
            AddOrEditMarkMemberActy.this.hideLoading();
            UIUtils.showToastSafe("网络请求失败!");
        }

        @Override
        public void onErrorMsg(GetMarkMemberListReq req) {
            super.onErrorMsg(req);
            AddOrEditMarkMemberActy.this.hideLoading();
            UIUtils.showToastSafe("网络请求失败!");
        }

        @Override
        public boolean isShowLoading() {
            return false;
        }
    };

    /**
     * 按手机号搜索
     */
    private void doSearch(String phoneNum) {
        // Called on every text change that yields a valid mobile, so each change starts a fresh
        // lookup on the cleared form.
        showLoading();
        resetView();
        GetMarkMemberListReq request = new GetMarkMemberListReq();
        GetMarkMemberListReq.Request data = new GetMarkMemberListReq.Request();
        data.companyNo = currentUser.getCompany();
        data.userNo = currentUser.getEmpid();
        data.mobile = currentUser.getMobile();
        data.deviceNo = currentUser.getDev1();
        // Asks for the first page filtered by the typed cellphone, along with the current user's
        // identity fields.
        data.setCurrent(1);
        data.setCellphone(phoneNum);
        request.setData(data);
        // Sent as request "C378"; the reply is handled by getDataTask.
        getDataTask.sendPostJsonAsyncRequest("C378", request, true);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs only in add mode and only on non-blank text, and a search starts only once
        // CheckHelper.checkMobile accepts the trimmed value.
        if (editable != null && editable.toString().trim().length() > 0 && !mIsEdit) {
            boolean flag = CheckHelper.checkMobile(editable.toString().trim(), false);
            if (flag) {
                doSearch(editable.toString().trim());
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Handles the save reply; like getDataTask, it relies on the loading view being shown by its
     * caller.
     */
    private HttpTask saveTask = new HttpTask<AddOrUpdateUserMarkReq, AddOrUpdateUserMarkRes>(mContext) {
        @Override
        public void onTrueMsg(AddOrUpdateUserMarkReq req, AddOrUpdateUserMarkRes res) {
            AddOrEditMarkMemberActy.this.hideLoading();
            if (res != null && res.isSuccess() && res.getBody() != null) {
                // The body's result flag decides success; on success the activity returns
                // RESULT_OK and closes.
                if (res.getBody().isResult()) {
                    UIUtils.showToastSafe("操作成功");
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    // Server code "70001" gets a phone-specific message, and any other failure
                    // shows the server's remark.
                    if ("70001".equals(res.getBody().getCode())) {
                        UIUtils.showToastSafe("手机号码不正确,请重新输入");
                    } else {
                        UIUtils.showToastSafe("操作失败:" + res.getBody().getRemark());
                    }
                }
            } else {
                UIUtils.showToastSafe("操作失败");
            }
        }

        @Override
        public void onErrorMsg(AddOrUpdateUserMarkReq req) {
            super.onErrorMsg(req);
            AddOrEditMarkMemberActy.this.hideLoading();
            UIUtils.showToastSafe("网络异常,请稍后重试");
        }

        @Override
        public void onFalseMsg(AddOrUpdateUserMarkReq req, AddOrUpdateUserMarkRes res) {
            super.onFalseMsg(req, res);
            AddOrEditMarkMemberActy.this.hideLoading();
            UIUtils.showToastSafe("操作失败,请稍后重试");
        }

        @Override
        public boolean isShowLoading() {
            return false;
        }
    };

    /**
     * Builds and sends the add-or-update request from the current form and tag selections.
     */
    private void doSavaTask() {
        String phoneNum = mTv_dhh_num.getText().toString().trim();
        // The phone is checked only in add mode; in edit mode the field is locked and pre-filled
        // from the record.
        if (!mIsEdit) {
            boolean flag = CheckHelper.checkMobile(phoneNum, false);
            if (!flag) {
                UIUtils.showToastSafe("请输入正确的手机号码");
                return;
            }
        }

        // Selections are read back from the adapters, because the user may have changed them since
        // the prefill.
        selectedCodeOne = adapterOne.getSelectedCode();
        selectedCodeTwo = adapterTwo.getSelectedCode();
        selectedCodeThree = adapterThree.getSelectedCode();

        // At least one of the three groups must have a selection, or nothing is sent.
        if (StringUtils.isEmpty(selectedCodeOne) && StringUtils.isEmpty(selectedCodeTwo) && StringUtils.isEmpty(selectedCodeThree)) {
            UIUtils.showToastSafe("请选择客户标签");
            return;
        }
        AddOrUpdateUserMarkReq request = new AddOrUpdateUserMarkReq();
        AddOrUpdateUserMarkReq.Request data = new AddOrUpdateUserMarkReq.Request();
        data.setCellphone(phoneNum);
        // Name and address are set only when non-empty, so blank fields are left unset in the
        // request.
        if (!StringUtils.isEmpty(mTv_xm_info.getText().toString())) {
            data.setName(mTv_xm_info.getText().toString());
        }
        // The region is sent only as a complete three-part code; a null or otherwise sized array
        // sends none.
        if (mCodeStr != null && mCodeStr.length == 3) {
            data.setProvinceCode(mCodeStr[0]);
            data.setCityCode(mCodeStr[1]);
            data.setCountyCode(mCodeStr[2]);
        }
        if (!StringUtils.isEmpty(mTv_xxdz.getText().toString())) {
            data.setAddress(mTv_xxdz.getText().toString());
        }
        // Every label starts at "0", and the loop below raises to "1" only those matching a
        // selected id.
        data.setLabelPqdl("0");
        data.setLabelZtj("0");
        data.setLabelDsd("0");
        data.setLabelQt("0");
        data.setLabelMwwy("0");
        data.setLabelBrqs("0");
        data.setLabelShsm("0");
        data.setLabelZmps("0");
        data.setLabelGzrps("0");
        data.setLabelXbhps("0");
        data.setLabelJsps("0");
        //设置标签
        for (int i = 0; i < 11; i++) {
            if (String.valueOf(i).equals(selectedCodeOne) || String.valueOf(i).equals(selectedCodeTwo) || String.valueOf(i)
                    .equals(selectedCodeThree)) {
                switch (i) {
                    case 0:
                        data.setLabelPqdl("1");
                        break;
                    case 1:
                        data.setLabelZtj("1");
                        break;
                    case 2:
                        data.setLabelDsd("1");
                        break;
                    case 3:
                        data.setLabelQt("1");
                        break;
                    case 4:
                        data.setLabelMwwy("1");
                        break;
                    case 5:
                        data.setLabelBrqs("1");
                        break;
                    case 6:
                        data.setLabelShsm("1");
                        break;
                    case 7:
                        data.setLabelZmps("1");
                        break;
                    case 8:
                        data.setLabelGzrps("1");
                        break;
                    case 9:
                        data.setLabelXbhps("1");
                        break;
                    case 10:
                        data.setLabelJsps("1");
                        break;
                }
            }
        }
        // Editor and distributor are taken from the logged-in user, not from the form.
        data.setEditor(currentUser.getName());
        data.setDistributorCode(currentUser.getEmpid());
        data.companyNo = currentUser.getCompany();
        data.userNo = currentUser.getEmpid();
        data.mobile = currentUser.getMobile();
        data.deviceNo = currentUser.getDev1();
        request.setData(data);
        // The loading view is shown just before sending, and hidden in each saveTask callback.
        showLoading();
        saveTask.sendPostJsonAsyncRequest("C379", request, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs whenever the area picker returns data, whatever the result code.
        if (requestCode == 13) {
            if (data != null) {
                String strProvinceName = data.getStringExtra("province_name");
                String strCityName = data.getStringExtra("city_name");
                String strAreaName = data.getStringExtra("county_name");
                // getCodes returns province, city and county codes joined by colons, which are
                // split into mCodeStr.
                mCodes = mDbOperat.getCodes(strProvinceName, strCityName, strAreaName); // 此「省市县 编码」存在本地数据库
                mCodeStr = mCodes.split(":");
                // 省市为港澳并且区县没有选择，把起始地城市和区县编码置为空
                if ("31".equals(mCodeStr[0]) || "1".equals(mCodeStr[1]) || "18".equals(mCodeStr[2])) {
                    mCodeStr = null;
                }

                mTv_szdu.setText(strProvinceName + " " + strCityName + " " + strAreaName);
            }
        } else if (requestCode == 211 && resultCode == 200) {
            String strProvinceName = data.getStringExtra("mProvinceName");
            String strCityName = data.getStringExtra("mCityName");
            String strAreaName = data.getStringExtra("mCountyName");
            // A missing adCode reads as 0, giving "0", which fails the length check below and
            // shows the re-select toast.
            String adCode = String.valueOf(data.getIntExtra("adCode", 0));
            if (!TextUtils.isEmpty(adCode) && adCode.length() >= 4) {
                // adCode 441900--->441901
                if ("441900".equals(adCode)) {
                    adCode = "441901";
                }


                mCodes = mDbOperat.getCodes(strProvinceName, strCityName, strAreaName); // 此「省市县 编码」存在本地数据库
                mCodeStr = mCodes.split(":");
                // 省市为港澳并且区县没有选择，用adCode推出省市县编码
                if ("31".equals(mCodeStr[0]) || "1".equals(mCodeStr[1]) || "18".equals(mCodeStr[2])) {
                    mCodeStr[0] = adCode.substring(0, 2) + "0000";
                    mCodeStr[1] = adCode.substring(0, 4) + "00";
                    mCodeStr[2] = adCode;
                }
                //处理adCode以820开头的澳门地区的编码
                if (adCode.startsWith("820")) {
                    mCodeStr[1] = "820001";
                }
                // The map picker's snippet replaces the detailed address text, and the region
                // label is set from the picked names.
                String streetNum = data.getStringExtra("snippet");
                mTv_xxdz.setText(streetNum);
                mTv_szdu.setText(strProvinceName + " " + strCityName + " " + strAreaName);
            } else {
                UIUtils.showToastSafe("请重新选择位置");
            }
        }
    }
}
