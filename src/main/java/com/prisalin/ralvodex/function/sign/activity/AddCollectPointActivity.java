/*
 * Lets a courier create a pickup point or edit an existing one, chosen by the "type" extra
 * ("update" means edit). init loads the selectable receipt types and the shielded words from local
 * tables, and initView pre-fills the form when an AllCollectionInfoModel extra is passed. Tapping
 * the street field opens a map picker, and its result supplies the region values, the street
 * snippet and the coordinate. The type is picked in a popup of labels. The confirm button
 * validates the form and posts a request through addCollectTask or updateCollectTask; on success
 * the local table is written, the SMS view model is refreshed, EventBus events are posted and the
 * screen closes.
 */
package com.prisalin.ralvodex.function.sign.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.baidu.mapapi.model.LatLng;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.SignTypeListModel;
import com.prisalin.ralvodex.common.db.DBOperate;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.ui.view.BGAFlowLayout;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.EditTextUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.mine.vm.SmsAutoSendNormalViewModel;
import com.prisalin.ralvodex.function.sign.common_http.GetSignTypeListHttp;
import com.prisalin.ralvodex.function.sign.db.AllCollectionInfoDao;
import com.prisalin.ralvodex.function.sign.db.AllCollectionInfoModel;
import com.prisalin.ralvodex.function.sign.db.SensitiveWordsDao;
import com.prisalin.ralvodex.function.sign.db.SensitiveWordsModel;
import com.prisalin.ralvodex.function.sign.db.SignTypeListService;
import com.prisalin.ralvodex.function.sign.net.AddCollectionInfoReq;
import com.prisalin.ralvodex.function.sign.net.AddCollectionInfoRes;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加/修改代收点
 */
public class AddCollectPointActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Root layout, used as the anchor when the type popup is shown at the bottom of the screen.
     */
    private LinearLayout mLl_parent_view;
    //待签收类型编码
    private List<String> mSignTypeCode;
    /**
     * Shows the chosen receipt type; its text is checked on submit and looked up in mSignTypeList
     * to find the code that is sent.
     */
    private TextView mTv_collect_sign_type;
    private EditText mEt_collect_sign_name;
    /**
     * Not typed into: a tap opens the map picker, and the text shows the picked address.
     */
    private TextView mEt_collect_sign_street;
    /**
     * Only the exact value "update" selects the edit title and the update request; null or any
     * other value leads to the add path.
     */
    private String type = ""; //类型 update 为修改
    /**
     * Request body built by the last submit; the add path posts it with the "collectInfo" event,
     * and onDestroy releases it.
     */
    private AddCollectionInfoReq.AddCollectionInfoReqBean mBean;
    private DBOperate mDbOperat; // 数据库操作类
    private String mCodes;
    private UserInfo mCurrentUser; //当前登陆用户
    private Context mContext;
    private String mProvinceName;// 省
    private String mCityName;// 市
    private String mCountyName;// 区
    /**
     * Province, city and county values, in that order, from the edited record or the map result;
     * they are sent as ProvinceId, CityId and CountyId, and submit is refused while this is null.
     */
    private String[] mCodeStr;
    private SignTypeListService mSignTypeListService;
    /**
     * Set only in onActivityResult, so coordinates are sent only when the map was used in this
     * session; an edit without a new pick sends none.
     */
    private LatLng selectPoint; //百度地图选择点
    private EditText et_address; //详细地址
    /**
     * Key of the record being edited; it is empty in add mode and sent as CollectCode on update.
     */
    private String CollectCode = ""; //当前实体的CollectCode
    private AllCollectionInfoModel allCollectionInfoModel;
    /**
     * Display names of the selectable types, kept index-aligned with mSignTypeCode so that a
     * name's position gives its code.
     */
    private ArrayList<String> mSignTypeList;
    private PopupWindow popupWindowType; // 弹出框
    private GetSignTypeListHttp getSignTypeListHttp;
    /**
     * Street text from the record or the map result; submit requires it and sends it as Street.
     */
    private String snippet = ""; //拼接地址

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_add_collect_point);
        mContext = this;
        // For an add no model extra is passed, so allCollectionInfoModel stays null and initView
        // skips the pre-fill.
        type = getIntent().getStringExtra("type");
        allCollectionInfoModel = getIntent().getParcelableExtra("AllCollectionInfoModel");
        mDbOperat = DBOperate.getInstance(mContext);
        mSignTypeListService = new SignTypeListService(mContext);
        mCurrentUser = CommonUtil.getCurrentUser();
        getSignTypeListHttp = new GetSignTypeListHttp(mContext,mCurrentUser,false);
        initTypeList();
        // The view model is created with the application-wide factory; both success handlers call
        // queryAllSmsList on it.
        smsAutoSendNormalViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(PrisaLinRALVODEX.getInstance())).get(SmsAutoSendNormalViewModel.class);
    }

    private void initTypeList() {
        // Reads only the stored types with status 1.
        List<SignTypeListModel> signTypeListModels = mSignTypeListService.getSignTypeListByStatus(1);
        mSignTypeList = new ArrayList<>();
        mSignTypeCode = new ArrayList<>();
        for (SignTypeListModel signTypeListModel : signTypeListModels) {
            //排除其他类型
            if (!"其他".equals(signTypeListModel.getSignType())){
                mSignTypeList.add(signTypeListModel.getSignType());
                mSignTypeCode.add(signTypeListModel.getSignCode());
            }
        }
        // Loads every sensitive word whose type is not "2" and appends it to shieldWords, which
        // checkWord matches against both text fields.
        List<SensitiveWordsModel> sensitiveWordsModels = SensitiveWordsDao.getInstance().findListNoContainType("2");
        for (SensitiveWordsModel sensitiveWordsModel : sensitiveWordsModels) {
            shieldWords.add(sensitiveWordsModel.getWord());
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        // The title follows the mode; the right-hand "确定" text is routed to this class's onClick.
        if ("update".equals(type)) {
            setTopTitleAndLeftAndRight("修改代收点");
        } else {
            setTopTitleAndLeftAndRight("添加代收点");
        }
        setTopRightText("确定");
        mTopRightText.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        mTv_collect_sign_type = findViewById(R.id.tv_collect_sign_type);
        mEt_collect_sign_name = findViewById(R.id.et_collect_sign_name);
        mEt_collect_sign_street = findViewById(R.id.et_collect_sign_street);
        et_address = findViewById(R.id.et_address);
        mLl_parent_view = findViewById(R.id.ll_parent_view);
        Resources res = getBaseContext().getResources();
        // Caps input at 10 characters, the same limit the submit methods check, so their length
        // toast only fires for text set in code.
        mEt_collect_sign_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        //地址字段长度限制
        mEt_collect_sign_street.setFilters(new InputFilter[]{new InputFilter.LengthFilter(35)});
        // Grey used for unselected type labels and to restore the previously selected label.
        prisalin_text_gray = res.getColorStateList(R.color.prisalin_text_gray);
        mEt_collect_sign_street.setOnClickListener(this);
        mTv_collect_sign_type.setOnClickListener(this);
        // Edit mode: copies the passed record into the form and into the fields that submit reads.
        if (CommonUtil.notNull(allCollectionInfoModel)) {
            CollectCode = allCollectionInfoModel.getCollectCode();
            if (CommonUtil.notNull(allCollectionInfoModel.getCollectType())) {
                // A numeric stored type is an index into the filtered name list; for example "0"
                // shows the first type that is not "其他". Any other non-null value, or an index
                // beyond the list, is shown as the stored text.
                if (StringUtils.isNumeric(allCollectionInfoModel.getCollectType())
                        && Integer.parseInt(allCollectionInfoModel.getCollectType()) < mSignTypeList.size()) {
                    mTv_collect_sign_type.setText(mSignTypeList.get(Integer.parseInt(allCollectionInfoModel.getCollectType())));
                } else {
                    mTv_collect_sign_type.setText(allCollectionInfoModel.getCollectType());
                }
            }
            mEt_collect_sign_name.setText(allCollectionInfoModel.getCollectName());
            mProvinceName = allCollectionInfoModel.getProvince();
            mCityName = allCollectionInfoModel.getCity();
            mCountyName = allCollectionInfoModel.getCounty();
            // When StringUtils.isEmpty reports the region values as empty, all three are blanked,
            // so the update path asks for a new map pick.
            if (StringUtils.isEmpty(mProvinceName,mCityName,mCountyName)){
                mProvinceName = "";
                mCityName = "";
                mCountyName = "";
            }
            mCodeStr = new String[]{mProvinceName,mCityName,mCountyName};
            // The field shows province, city, county and address joined, while snippet keeps only
            // the address part, which is the value sent as Street.
            mEt_collect_sign_street.setText(String.format("%s%s%s%s", allCollectionInfoModel.getProvince(), allCollectionInfoModel.getCity(), allCollectionInfoModel.getCounty(), allCollectionInfoModel.getCollectAddress()));
            snippet = allCollectionInfoModel.getCollectAddress();
            et_address.setText(CommonUtil.notNull(allCollectionInfoModel.getStreet_detail()) ? allCollectionInfoModel.getStreet_detail() : "");
        }
    }

    @Override
    public void onClick(View view) {
        // The MethodInfo enter call and the end call plus the SensorsData call wrap every exit
        // from this handler.
        MethodInfo.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.et_collect_sign_street:
                String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                // Both location permissions must already be granted; otherwise they are requested
                // with code 125 and the picker is not opened, so the user taps again afterwards.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // Request code 211 is the one onActivityResult accepts for the map result.
                    startActivityForResult(new Intent(AddCollectPointActivity.this, BaiduSelectLatLngActivity.class), 211);
                } else {
                    ActivityCompat.requestPermissions(this,
                            permissions, 125);
                }
                break;
            case R.id.tv_right:
                // Taps on the confirm text within 2000 ms of each other are rejected; this early
                // return repeats the tracking calls because it skips the shared tail below.
                if (CommonUtil.isFastDoubleClick(2000, "tv_right")) {
                    UIUtils.showToastSafe("请勿快速点击");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if ("update".equals(type)) {
                    updateCollectInfo();
                } else {
                    addCollectInfo();
                }
                break;
            case R.id.tv_collect_sign_type:
                // A new popup is built on every tap from the current names. With no names loaded,
                // a download is started and the local table is reread, and the popup opens only on
                // a later tap.
                if (!ListUtils.isEmpty(mSignTypeList)){
                    hideKeyBoard();
                    initPopupWinType(mSignTypeList);
                    popupWindowType.showAtLocation(mLl_parent_view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }else {
                    UIUtils.showToastSafe("正在获取代签收类型......");
                    getSignTypeListHttp.doGetCollectionTypeHttp();
                    initTypeList();
                }
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private List<String> shieldWords = new ArrayList<>();

    //修改代签收点接口
    private HttpTask<AddCollectionInfoReq, AddCollectionInfoRes> updateCollectTask = new HttpTask<AddCollectionInfoReq, AddCollectionInfoRes>(AddCollectPointActivity.this) {
        @Override
        public void onTrueMsg(AddCollectionInfoReq addCollectionInfoReq, AddCollectionInfoRes addCollectionInfoRes) {
            // Only a response with both the success flag and the body result set counts as saved;
            // otherwise the server remark is shown.
            if (addCollectionInfoRes.isSuccess() && addCollectionInfoRes.getBody().isResult()) {
                if (addCollectionInfoRes.getBody().isResult()) {
                    // Updates the local record found by the request's collect code, storing the
                    // type as the displayed text rather than the code.
                    boolean updateCollect = AllCollectionInfoDao.getInstance().updateCollection(addCollectionInfoReq.getData(),
                            addCollectionInfoReq.getData().getCollectCode(), mTv_collect_sign_type.getText().toString().trim());
                    if (updateCollect) {
                        smsAutoSendNormalViewModel.queryAllSmsList(AddCollectPointActivity.this);
                        UIUtils.showToastSafe("修改成功");
                        // The "AddCollectionInfoRes" event is posted only when the local update
                        // reports success, before the screen closes.
                        EventBus.getDefault().post(new MessageEvent<String>("AddCollectionInfoRes", "AddCollectionInfoRes"));
                        finish();
                    } else {
                        UIUtils.showToastSafe("修改失败");
                    }
                } else {
                    UIUtils.showToastSafe("修改失败");
                }
            } else {
                UIUtils.showToastSafe(addCollectionInfoRes.getBody().getRemark());
            }
        }

        @Override
        public void onFalseMsg(AddCollectionInfoReq addCollectionInfoReq, AddCollectionInfoRes addCollectionInfoRes) {
            // Server failures and network errors fall back to the default HttpTask handling.
            super.onFalseMsg(addCollectionInfoReq, addCollectionInfoRes);
        }

        @Override
        public void onErrorMsg(AddCollectionInfoReq addCollectionInfoReq) {
            super.onErrorMsg(addCollectionInfoReq);
        }

    };
    //新增代签收点接口
    private HttpTask<AddCollectionInfoReq, AddCollectionInfoRes> addCollectTask = new HttpTask<AddCollectionInfoReq, AddCollectionInfoRes>(AddCollectPointActivity.this) {
        @Override
        public void onTrueMsg(AddCollectionInfoReq addCollectionInfoReq, AddCollectionInfoRes addCollectionInfoRes) {
            //添加代签收点的返回值
            if (addCollectionInfoRes.isSuccess()) {
                // The new record's collect_code comes from the response data, so a result without
                // data is treated as a service error.
                if (addCollectionInfoRes.getBody().isResult()) {
                    if (CommonUtil.notNull(addCollectionInfoRes.getBody().getData())) {
                        smsAutoSendNormalViewModel.queryAllSmsList(AddCollectPointActivity.this);
                        //添加代签收点到数据库
                        UIUtils.showToastSafe("添加成功");
                        // The local row gets the street snippet and the server-issued collect
                        // code, and the type is stored as display text.
                        addCollectionInfoReq.getData().setStreet(snippet);
                        AllCollectionInfoDao.getInstance().addCollectTionToDB(addCollectionInfoReq.getData(), addCollectionInfoRes.getBody().getData().getCollect_code(), mTv_collect_sign_type.getText().toString().trim());
                        // Posts three events: the new code, the type text and the whole request
                        // bean. They are keyed "collectCode", "collect_type" and "collectInfo".
                        EventBus.getDefault().post(new MessageEvent<String>("collectCode", addCollectionInfoRes.getBody().getData().getCollect_code()));
                        EventBus.getDefault().post(new MessageEvent<String>("collect_type", mTv_collect_sign_type.getText().toString().trim()));
                        EventBus.getDefault().post(new MessageEvent<AddCollectionInfoReq.AddCollectionInfoReqBean>("collectInfo", mBean));
                        finish();
                    } else {
                        UIUtils.showToastSafe("服务异常，请稍后再试！");
                    }
                } else {
                    UIUtils.showToastSafe(addCollectionInfoRes.getBody().getRemark());
                }
            } else {
                UIUtils.showToastSafe(addCollectionInfoRes.getBody().getRemark());
            }
        }

        @Override
        public void onFalseMsg(AddCollectionInfoReq addCollectionInfoReq, AddCollectionInfoRes addCollectionInfoRes) {
            // On the add path, server failures and network errors both end in the same generic
            // toast.
            UIUtils.showToastSafe("服务异常，请稍后再试！");
        }

        @Override
        public void onErrorMsg(AddCollectionInfoReq addCollectionInfoReq) {
            UIUtils.showToastSafe("服务异常，请稍后再试！");
        }

    };

    /**
     * 修改代收点信息
     */
    private void updateCollectInfo() {
        //待签收类型
        String signType = mTv_collect_sign_type.getText().toString().trim();
        //代收点名称
        String collectName = mEt_collect_sign_name.getText().toString().trim();
        //代收点详细地址
        String sendAddress = et_address.getText().toString().trim();

        // Street snippet from the record or the map; it must be non-empty to submit.
        String sname = snippet;
        // Without loaded types the request could not be built, so a download and a reread are
        // started and this call returns without a message.
        if (ListUtils.isEmpty(mSignTypeList) || ListUtils.isEmpty(mSignTypeCode)){
            getSignTypeListHttp.doGetCollectionTypeHttp();
            initTypeList();
            return;
        }
        // Checks run in order and only the first failure is reported; for example, an empty type
        // hides every later problem.
        if (TextUtils.equals(signType, "")) {
            UIUtils.showToastSafe("请选择待签收类型");
        } else if (TextUtils.equals(collectName, "")) {
            UIUtils.showToastSafe("代收点名称不能为空");
        } else if (EditTextUtils.hasEmoji("代收点名称", collectName)) {
            return;
        } else if (EditTextUtils.hasEmoji("代收点名称详细地址", sendAddress)) {
            return;
        } else if (collectName.length() > 10) {
            UIUtils.showToastSafe("代收点名称不能超过10个字符");
        } else if (CheckHelper.isNumeric(collectName)) {
            UIUtils.showToastSafe("代收点名称不能是纯数字");
        } else if (!TextUtils.isEmpty(sendAddress) && CheckHelper.isNumeric(sendAddress)) {
            UIUtils.showToastSafe("代收点详细地址不能是纯数字");
        } else if (TextUtils.isEmpty(sname)) {
            UIUtils.showToastSafe("请重新选择地址");
        } else if (mCodeStr == null || ((mCodeStr != null && mCodeStr.length < 2))) {
            UIUtils.showToastSafe("请重新在地图中选择地址");
        } else if (StringUtils.isEmpty(mCodeStr[0], mCodeStr[1], mCodeStr[2])) {
            UIUtils.showToastSafe("请重新在地图中选择地址");
        } else {
            // Counts the characters in the name that CheckHelper.isChineseChar accepts; for
            // example, a name with two such characters is rejected, while one with three passes.
            int chinese = 0;
            //代收点名称字符长度
            int length = collectName.length();
            for (int i = 0; i < length; i++) {
                char charAt = collectName.charAt(i);
                if (CheckHelper.isChineseChar(charAt)) {
                    chinese++;
                }
            }
            if (chinese < 3) {
                UIUtils.showToastSafe("自定义内容汉字必须三个或三个以上");
                return;
            }
            // checkWord shows its own dialog and highlights the words, so this only stops the
            // submit.
            if (checkWord()) return;
            // Puts the text colour back to black after an earlier checkWord highlight.
            mEt_collect_sign_name.setTextColor(ContextCompat.getColor(mContext, R.color.prisalin_text_black));
            et_address.setTextColor(ContextCompat.getColor(mContext, R.color.prisalin_text_black));
            AddCollectionInfoReq req = new AddCollectionInfoReq();
            // The type text must be one of mSignTypeList's entries: indexOf gives -1 for any other
            // text, and the user is asked to choose a type again.
            int index = mSignTypeList.indexOf(signType);
            if (index < 0) {
                UIUtils.showToastSafe("请选择待签收类型");
                return;
            }
            mBean = new AddCollectionInfoReq.AddCollectionInfoReqBean();
            mBean.setCompanyNo(mCurrentUser.getCompany());
            mBean.setUserNo(mCurrentUser.getEmpid());
            mBean.setDeviceNo(mCurrentUser.getDev1());
            mBean.setBranchCode(mCurrentUser.getCompany());
            //城市编码
            if (CommonUtil.notNull(mCodeStr) && mCodeStr.length > 2) {
                mBean.setCityId(mCodeStr[1]);
            } else {
                mBean.setCityId("");
            }
            //代收点名称
            mBean.setCollectName(collectName);
            //联系电话
            mBean.setCollectTel("0");
            //代收类型编号
            mBean.setCollectType(mSignTypeCode.get(index));
            //来源
            mBean.setComeFrom("app");
            //区县code
            if (CommonUtil.notNull(mCodeStr) && mCodeStr.length > 2) {
                mBean.setCountyId(mCodeStr[2]);
            } else {
                mBean.setCountyId("");
            }
            //手机号
            mBean.setMobile(mCurrentUser.getMobile());
            //省区code
            if (CommonUtil.notNull(mCodeStr) && mCodeStr.length > 2) {
                mBean.setProvinceId(mCodeStr[0]);
            } else {
                mBean.setProvinceId("");
            }
            //快递员编号
            mBean.setSalesmanId(mCurrentUser.getEmpid());
            //唯一标识
            mBean.setCollectCode(CommonUtil.notNull(CollectCode) ? CollectCode : "");
            //街道
            mBean.setStreet(sname);
            // Type "1" is set on both the add and the update request.
            mBean.setType("1");
            mBean.setStreetDetail(et_address.getText().toString().trim());
            //工号id
            mBean.setUserId(mCurrentUser.getEmpid());
            mBean.setBrandCoding("");
            mBean.setServiceTime("");
            // Coordinates are sent only when selectPoint was set by a map pick; otherwise both
            // fields stay unset.
            if (CommonUtil.notNull(selectPoint)) {
                mBean.setLatitude(String.valueOf(CommonUtil.notNull(selectPoint.latitude) ? selectPoint.latitude : 0d));
                mBean.setLongitude(String.valueOf(CommonUtil.notNull(selectPoint.longitude) ? selectPoint.longitude : 0d));
            }
            // 1为增加, 2为修改
            mBean.setOperateType("2");
            req.setData(mBean);
            // The edit is posted as "C219", and its response lands in updateCollectTask.
            updateCollectTask.sendPostJsonAsyncRequest("C219", req, true);
        }
    }

    /**
     * 添加代收点信息
     */
    private void addCollectInfo() {
        //待签收类型
        String signType = mTv_collect_sign_type.getText().toString().trim();
        //代收点名称
        String collectName = mEt_collect_sign_name.getText().toString().trim();
        // Address detail, checked only for emoji, pure digits and shielded words.
        String sendAddress = et_address.getText().toString().trim();
        String sname = snippet;

        if (TextUtils.equals(signType, "")) {
            UIUtils.showToastSafe("请选择待签收类型");
        } else if (TextUtils.equals(collectName, "")) {
            UIUtils.showToastSafe("代收点名称不能为空");
        } else if (EditTextUtils.hasEmoji("代收点名称", collectName)) {
            return;
        } else if (EditTextUtils.hasEmoji("代收点名称详细地址", sendAddress)) {
            return;
        } else if (collectName.length() > 10) {
            UIUtils.showToastSafe("代收点名称不能超过10个字符");
        } else if (!CommonUtil.notNull(mCodeStr) || mCodeStr.length != 3) {
            UIUtils.showToastSafe("省市区编码定位错误");
        } else if (CheckHelper.isNumeric(collectName)) {
            UIUtils.showToastSafe("代收点名称不能有数字");
        } else if (!TextUtils.isEmpty(sendAddress) && CheckHelper.isNumeric(sendAddress)) {
            UIUtils.showToastSafe("代收点详细地址不能是纯数字");
        } else if (TextUtils.isEmpty(sname)) {
            UIUtils.showToastSafe("请重新选择地址");
        } else if (checkWord()) {
            return;
        } else if (ListUtils.isEmpty(mSignTypeList) || ListUtils.isEmpty(mSignTypeCode)) {
            getSignTypeListHttp.doGetCollectionTypeHttp();
            initTypeList();
            return;
        } else {
            // The three region values are copied so that StringUtils.isEmpty can inspect them as
            // one array before the bean is filled.
            String[] codeStr = new String[]{mCodeStr[0], mCodeStr[1], mCodeStr[2]};
            if (StringUtils.isEmpty(codeStr)) {
                UIUtils.showToastSafe("请重新在地图中选择地址");
                return;
            }
            AddCollectionInfoReq req = new AddCollectionInfoReq();
            int index = mSignTypeList.indexOf(signType);
            mBean = new AddCollectionInfoReq.AddCollectionInfoReqBean();
            mBean.setCompanyNo(mCurrentUser.getCompany());
            mBean.setUserNo(mCurrentUser.getEmpid());
            mBean.setDeviceNo(mCurrentUser.getDev1());
            mBean.setBranchCode(mCurrentUser.getCompany());
            mBean.setBranchCode(mCurrentUser.getCompany());
            //城市编码
            mBean.setCityId(mCodeStr[1]);
            //代收点名称
            mBean.setCollectName(collectName);
            //联系电话
            mBean.setCollectTel("");
            //代收类型编号
            mBean.setCollectType(mSignTypeCode.get(index));
            //来源
            mBean.setComeFrom("app");
            //区县code
            mBean.setCountyId(mCodeStr[2]);
            //手机号
            mBean.setMobile(mCurrentUser.getMobile());
            //省区code
            mBean.setProvinceId(mCodeStr[0]);
            //快递员编号
            mBean.setSalesmanId(mCurrentUser.getEmpid());
            //街道
            mBean.setStreet(sname);
            mBean.setType("1");
            //代收点具体地址
            mBean.setStreetDetail(et_address.getText().toString().trim());
            mBean.setServiceTime("");
            mBean.setBrandCoding("");
            //工号id
            mBean.setUserId(mCurrentUser.getEmpid());
            // As in the update path, a coordinate is sent only when the map was used in this
            // session.
            if (CommonUtil.notNull(selectPoint)) {
                mBean.setLatitude(String.valueOf(CommonUtil.notNull(selectPoint.latitude) ? selectPoint.latitude : 0d));
                mBean.setLongitude(String.valueOf(CommonUtil.notNull(selectPoint.longitude) ? selectPoint.longitude : 0d));
            }

            // 1为增加, 2为修改
            mBean.setOperateType("1");
            req.setData(mBean);
            // The new point is posted as "C190"; on success addCollectTask stores the returned
            // collect code locally.
            addCollectTask.sendPostJsonAsyncRequest("C190", req, true);
        }
    }

    /**
     * Returns true and stops the submit at the first shielded word found. The name is checked
     * before the address, and the address is checked only when the name is non-empty. With no
     * shielded words loaded it returns false.
     */
    private boolean checkWord() {
        if (!ListUtils.isEmpty(shieldWords)) {
            if (StringUtils.strNotNull(mEt_collect_sign_name.getText().toString().trim())) {
                for (String shieldWord : shieldWords) {
                    // A match is a plain substring test, so any name containing a listed word
                    // fails, wherever the word appears.
                    if (mEt_collect_sign_name.getText().toString().trim().contains(shieldWord)) {
                        DialogUtils.createDialog(mContext,
                                mContext.getResources().getString(R.string.complaint_tip),
                                "添加代收点名称：代收点名称包含有违规关键词，请输入真实的代收点，避免引起客户投诉！",
                                "确定并重新录入",
                                null).show();
                        // Rewrites the name as a span in which CommonUtil.matcherString marks the
                        // listed words in red; the cursor is moved to the end so typing continues
                        // after the text.
                        SpannableString spannableString = CommonUtil.matcherString(Color.RED, mEt_collect_sign_name.getText().toString().trim(), shieldWords);
                        mEt_collect_sign_name.setText(spannableString);
                        mEt_collect_sign_name.setSelection(spannableString.length());
                        return true;
                    }
                }
                for (String shieldWord : shieldWords) {
                    if(et_address.getText().toString().trim().contains(shieldWord)){
                        DialogUtils.createDialog(mContext,
                                mContext.getResources().getString(R.string.complaint_tip),
                                "添加代收点详细地址：代收点详细地址包含有违规关键词，请输入真实的代收点，避免引起客户投诉！",
                                "确定并重新录入",
                                null).show();
                        // Same highlight for the address field; here the untrimmed text is used.
                        SpannableString spannableString = CommonUtil.matcherString(Color.RED, et_address.getText().toString(), shieldWords);
                        et_address.setText(spannableString);
                        et_address.setSelection(spannableString.length());
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with code 200 from the picker started with 211 is used; a cancelled pick
        // leaves all earlier values in place.
        if (requestCode == 211 && resultCode == 200) {
            //地图选中的点信息
            selectPoint = data.getParcelableExtra("selectPoiItem");
            mProvinceName = data.getStringExtra("mProvinceName");
            mCityName = data.getStringExtra("mCityName");
            mCountyName = data.getStringExtra("mCountyName");
            // Replaces the region values with the picker's values, overriding any taken from the
            // edited record.
            mCodeStr = new String[]{mProvinceName, mCityName, mCountyName};
            snippet = data.getStringExtra("snippet");
            // After a pick the field shows only the snippet, not the joined region text that
            // initView shows.
            mEt_collect_sign_street.setText(snippet);
        }
    }

    /**
     * Label currently marked as selected, reset when another label is tapped.
     */
    private TextView textView;
    private SmsAutoSendNormalViewModel smsAutoSendNormalViewModel;
    /**
     * Assigned in initView; getLabel reads it for every label.
     */
    private ColorStateList prisalin_text_gray;

    //初始化代签收类型弹出框
    private void initPopupWinType(List<String> signTypeCode) {
        // Builds a fresh full-screen popup on each call, replacing the previous popupWindowType.
        View popupView = getLayoutInflater().inflate(R.layout.popupwin_scan_sign_type, null);
        popupWindowType = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindowType.setFocusable(true);
        popupWindowType.setOutsideTouchable(true);
        // With a background drawable and outside touch enabled, a tap outside the content
        // dismisses the popup.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindowType.setBackgroundDrawable(dw);
        Button btn_cancel = popupView.findViewById(R.id.btn_cancel);
        Button btn_ensure = popupView.findViewById(R.id.btn_ensure);
        // Stored in fields so that the label click handlers created in getLabel can show the
        // chosen-type row and set its text.
        rl_sel_type = popupView.findViewById(R.id.rl_sel_type);
        tv_sel_type = popupView.findViewById(R.id.tv_sel_type);
        iv_line = popupView.findViewById(R.id.iv_line);
        Button btn_delete = popupView.findViewById(R.id.btn_delete);
        fl_sign_scan_stream = popupView.findViewById(R.id.fl_sign_scan_stream);
        customValue = popupView.findViewById(R.id.customValue);
        // Custom text is capped at 40 characters; the confirm button only checks it for emoji and
        // never copies it into the type.
        customValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});

        // Must run after popupWindowType is assigned above, because getLabel calls update on it
        // for every label.
        initStreamFlowLayout(fl_sign_scan_stream, signTypeCode);
        tv_sel_type.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The confirm button turns from grey to the highlight colour once a type is shown
                // in the chosen row.
                if (tv_sel_type.length() != 0) {
                    btn_ensure.setTextColor(getResources().getColor(R.color.prisalin_text_new));
                } else {
                    btn_ensure.setTextColor(getResources().getColor(R.color.prisalin_text_gray));
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, AddCollectPointActivity.class);
                // Hides the chosen row and clears mSelType, so confirming afterwards writes empty
                // text into the type field.
                iv_line.setVisibility(View.GONE);
                rl_sel_type.setVisibility(View.GONE);
                mSelType = "";
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, AddCollectPointActivity.class);
                // Cancel drops the pending choice and leaves the type field unchanged.
                mSelType = "";
                popupWindowType.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        btn_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, AddCollectPointActivity.class);
                // An emoji in the custom text keeps the popup open and does not apply the choice.
                if (EditTextUtils.hasEmoji("输入内容", customValue.getText().toString().trim())) {
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                popupWindowType.dismiss();
                // Applies the pending choice to the type field, which submit then maps to a code.
                mTv_collect_sign_type.setText(mSelType);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    private EditText customValue;
    private RelativeLayout rl_sel_type;
    private BGAFlowLayout fl_sign_scan_stream;
    private TextView tv_sel_type;
    private String mSelType;
    private ImageView iv_line;

    /**
     * Adds one label per type name in list order; an empty list only shows a download prompt,
     * leaving the popup without labels.
     */
    private void initStreamFlowLayout(BGAFlowLayout flowLayout, List<String> signTypes) {
        if (signTypes.size() > 0) {
            for (int i = 0; i < signTypes.size(); i++) {
                final String text = signTypes.get(i);
                TextView label = getLabel(text);
                flowLayout.addView(label, flowLayout.getChildCount(), new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } else {
            UIUtils.showToastSafe("请下载类型信息!");
        }

    }

    /**
     * Builds one single-line, end-ellipsized label for a type, wired so that tapping it makes the
     * label the pending choice.
     */
    private TextView getLabel(String text) {
        TextView label = new TextView(mContext);
        label.setTextColor(prisalin_text_gray);
        label.setBackgroundResource(R.drawable.sel_btn_yellow_white);
        label.setGravity(Gravity.CENTER);
        label.setSingleLine(true);
        label.setEllipsize(TextUtils.TruncateAt.END);
        // Horizontal padding is converted from 13 dp, while the vertical padding of 10 is in raw
        // pixels.
        int padding = BGAFlowLayout.dp2px(mContext, 13);
        label.setPadding(padding, 10, padding, 10);
        label.setText(text);
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, AddCollectPointActivity.class);
                rl_sel_type.setVisibility(View.VISIBLE);
                tv_sel_type.setText(text);
                // Keeps the selection single: the previous label loses its selected state and grey
                // colour returns before this label is marked.
                if (textView != null) {
                    textView.setSelected(false);
                    textView.setTextColor(prisalin_text_gray);
                }
                label.setTextColor(Color.parseColor("#744c22"));
                label.setSelected(true);
                textView = label;
                mSelType = text;
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Refreshes the popup after each label is created.
        popupWindowType.update();
        return label;
    }

    @Override
    protected void onDestroy() {
        // Releases the request bean, the database helper, the type service, the HTTP helper and
        // the popup before the base class tears down the activity.
        CommonUtil.release(mBean);
        CommonUtil.release(mDbOperat);
        CommonUtil.release(mSignTypeListService);
        CommonUtil.release(getSignTypeListHttp);
        CommonUtil.release(popupWindowType);
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The soft keyboard is hidden on every touch before normal dispatch, so tapping anywhere
        // closes it.
        hideKeyBoard();//隐藏软键盘
        return super.dispatchTouchEvent(event);
    }

}
