/*
 * Shows one customer tag with its member list and lets the user create, rename or delete it,
 * keeping the server and the local tag tables in step. The launching intent picks the mode through
 * the new_label extra and passes the tag as Gson JSON in tag_info. init parses both, initActionBar
 * and onCreate branch on the mode, and initData fills mClientNameList and mCusIDList from the
 * tag's customers. Member changes come back from AddMemberActivity or from the adapter's
 * row-delete callback. The right bar button posts an add or update request and the delete button
 * posts a delete request; on success each HttpTask callback writes the local DAO and finishes the
 * activity.
 */
package com.prisalin.ralvodex.function.myClient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.ui.view.MaterialDialog;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.EditTextUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.NetWorkUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;
import com.prisalin.ralvodex.function.myClient.adapter.MemberShowAdapter;
import com.prisalin.ralvodex.function.myClient.bean.ClientName;
import com.prisalin.ralvodex.function.myClient.bean.TagAndClientInfo;
import com.prisalin.ralvodex.function.myClient.db.dao.TagDao;
import com.prisalin.ralvodex.function.myClient.db.dao.UserAndTagRelationDao;
import com.prisalin.ralvodex.function.myClient.db.model.TagModel;
import com.prisalin.ralvodex.function.myClient.db.model.UserAndTagRelationModel;
import com.prisalin.ralvodex.function.myClient.net.request.AddTagAndClientReq;
import com.prisalin.ralvodex.function.myClient.net.request.DeleteClientLabelListReq;
import com.prisalin.ralvodex.function.myClient.net.request.UpdataTagReq;
import com.prisalin.ralvodex.function.myClient.net.request.YwyInfo;
import com.prisalin.ralvodex.function.myClient.net.response.AddTagAndClientRes;
import com.prisalin.ralvodex.function.myClient.net.response.DeleteClientLabelListRes;
import com.prisalin.ralvodex.function.myClient.net.response.FindTagAndClientListRes;
import com.prisalin.ralvodex.function.myClient.net.response.UpdataTagRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签详情
 *
 *
 */

public class LabelDetialActivity extends BaseActivity implements View.OnClickListener {


    private EditText et_choose_label;
    private TextView tv_choose_label_name;
    private TextView tv_new_member;
    private ListView lv_new_member;
    private MemberShowAdapter mAdapter;
    /**
     * Screen mode from the new_label extra: is_item_label edits an existing tag and is_new_label
     * creates one. Any other value, or null, leaves the bar title unset and skips data loading in
     * onCreate.
     */
    private String mFlag;
    /**
     * Tag parsed from the tag_info extra. It is null when that extra is absent, and then the edit
     * branch loads nothing and delete does nothing.
     */
    private TagAndClientInfo mLabelInfo;
    private TextView tv_right;
    private TextView tv_delete;
    /**
     * Members currently shown. The adapter holds this same list, so changes need
     * notifyDataSetChanged. Repeats are skipped with contains, which relies on ClientName
     * equality.
     */
    private ArrayList<ClientName> mClientNameList = new ArrayList<ClientName>();
    private UserInfo mUserInfo;
    private TagDao mTagDao;
    private UserAndTagRelationDao mUserAndTagRelationDao;
    /**
     * Tag id for a new tag, generated once in onCreate and sent with the add request; it stays
     * unset in edit mode.
     */
    private String mGenerateTagId;
    /**
     * Buffer refilled by getUseIdList. Callers get this same list back, so its contents change on
     * the next call.
     */
    private ArrayList<String> mClientIdList = new ArrayList<>();
    /**
     * Relation rows built by addOrUserAndTagRelation. That method only appends, so rows from
     * earlier calls stay in this list.
     */
    ArrayList<UserAndTagRelationModel> mList = new ArrayList<UserAndTagRelationModel>();
    /**
     * Distinct names of the user's existing tags, loaded once by findTag and used for the
     * duplicate-name check.
     */
    private ArrayList<String> mTagName = new ArrayList<>();
    //初始获取的联系人的ID
    private ArrayList<String> mCusIDList = new ArrayList<String>();


    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_label_detial);
        mUserInfo = CommonUtil.getCurrentUser();
        mFlag = getIntent().getStringExtra("new_label");
        Gson gson = new Gson();
        String localGson = getIntent().getStringExtra("tag_info");
        // Gson returns null for a null JSON string, so a missing tag_info leaves mLabelInfo null
        // rather than throwing.
        mLabelInfo = gson.fromJson(localGson, TagAndClientInfo.class);

        mAdapter = new MemberShowAdapter(mContext, mClientNameList);
        mTagDao = TagDao.getInstance();
        mUserAndTagRelationDao = UserAndTagRelationDao.getInstance();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        // Both modes use the same title and differ only in the right-hand text. onClick later
        // chooses its action by reading that text back.
        if (!StringUtils.isEmpty(mFlag)) {
            switch (mFlag) {
                case "is_item_label":
                    setTopTitleAndLeftAndRight(getResources().getString(R.string.title_label));
                    setTopRightText(getResources().getString(R.string.modify));
                    break;
                case "is_new_label":
                    setTopTitleAndLeftAndRight(getResources().getString(R.string.title_label));
                    setTopRightText(getResources().getString(R.string.save));
                    break;
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        et_choose_label = (EditText) findViewById(R.id.et_choose_label);
        tv_choose_label_name = (TextView) findViewById(R.id.tv_choose_label_name);
        tv_new_member = (TextView) findViewById(R.id.tv_new_member);
        lv_new_member = (ListView) findViewById(R.id.lv_new_member);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        tv_right = (TextView) findViewById(R.id.tv_right);
        initClick();
        // Caps tag name input at 20 characters.
        et_choose_label.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

    }

    private void initClick() {
        et_choose_label.setOnClickListener(this);
        tv_new_member.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        tv_right.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Tag names are loaded before either mode runs, so the duplicate check in onClick sees
        // them. findTag uses mTagDao and mUserInfo, which init sets.
        findTag();
        if (!StringUtils.isEmpty(mFlag)) {
            switch (mFlag) {
                case "is_item_label": {
                    // Without a parsed tag, the edit branch leaves the list empty, never binds the
                    // adapter and leaves the delete button as the layout defines it.
                    if (!CommonUtil.notNull(mLabelInfo)) {
                        break;
                    }
                    initData();
                    et_choose_label.setText(mLabelInfo.getTag());
                    // The header shows the member count in brackets; for example, three customers
                    // give the label text followed by (3).
                    tv_choose_label_name.setText(getResources().getString(R.string.choose_label_name) + "(" + mClientNameList.size() + ")");
                    tv_delete.setVisibility(View.VISIBLE);
                    break;
                }
                case "is_new_label": {
                    tv_delete.setVisibility(View.GONE);
                    //生成唯一标示
                    mGenerateTagId = StringUtils.generateUniqueIdentification();
                    // When no tag_info was passed, initData only shows a debug toast and still
                    // attaches the empty adapter.
                    initData();
                    tv_choose_label_name.setText(getResources().getString(R.string.choose_label_name) + "(" + mClientNameList.size() + ")");
                    break;
                }
            }
        }
        ActivityInfo.endTraceActivity(this.getClass().getName());

    }

    /**
     * Copies the tag's customers into mClientNameList and their ids into mCusIDList, skipping
     * repeats. It then binds the adapter and registers a row-delete callback that keeps both lists
     * and the count header in step.
     */
    private void initData() {
        if (!CommonUtil.notNull(mLabelInfo)) {
            UIUtils.showToastDebug("成员为空");
        } else {
            for (FindTagAndClientListRes.FindClientLabelListResponse.DataBean.CustomerBean customerBean : mLabelInfo.getCustomer()) {
                ClientName mStringsBean = new ClientName();
                mStringsBean.setName(customerBean.getName());
                mStringsBean.setCustId(customerBean.getCustid());
                mStringsBean.setHeadColor(customerBean.getHeadColor());
                if (!mClientNameList.contains(mStringsBean)) {
                    mClientNameList.add(mStringsBean);
                }
                if (!mCusIDList.contains(customerBean.getCustid())) {
                    mCusIDList.add(customerBean.getCustid());
                }
            }
        }
        // The adapter is attached even when the tag is null, so members picked later have a list
        // to appear in.
        mAdapter.updateListView(mClientNameList);
        lv_new_member.setAdapter(mAdapter);

        mAdapter.setOnItemDeteteListener(new MemberShowAdapter.OnRecyclerViewItemDeleteClickListener() {
            @Override
            public void onItemDelete(View view, ClientName mClientNameList) {
                if(!CommonUtil.notNull(mClientNameList)){
                    return;
                }
                // The parameter shadows the field of the same name, so the outer list is reached
                // through LabelDetialActivity.this. Removal relies on ClientName equality.
                LabelDetialActivity.this.mClientNameList.remove(mClientNameList);
                // The id is dropped as well, so AddMemberActivity no longer receives this customer
                // as selected.
                mCusIDList.remove(mClientNameList.getCustId());
                tv_choose_label_name.setText(getResources().getString(R.string.choose_label_name) + "(" + LabelDetialActivity.this.mClientNameList.size() + ")");
                mAdapter.notifyDataSetChanged();
            }
        });

    }


    /**
     * Collects the distinct tag names stored under the current user's mobile. An empty result
     * returns early and keeps whatever mTagName already held.
     */
    private void findTag() {
        List<TagModel> tagList = mTagDao.findTagListByLoginAccount(mUserInfo.getMobile());
        if (ListUtils.isEmpty(tagList)) {
            return;
        }
        mTagName.clear();
        for (TagModel tagModel : tagList) {
            String tag = tagModel.getTag();
            if (!mTagName.contains(tag)) {
                mTagName.add(tag);
            }
        }
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v,LabelDetialActivity.this);
        switch (v.getId()) {

            // Tapping the name field turns on focus so it can be edited.
            case R.id.et_choose_label: {
                et_choose_label.setFocusable(true);
                et_choose_label.setFocusableInTouchMode(true);
                break;
            }
            case R.id.tv_new_member: {
                Intent intent = new Intent(LabelDetialActivity.this, AddMemberActivity.class);
                // Passes the current member ids so the picker can pre-select them. The picker's
                // result is handled in onActivityResult under result code 2002.
                intent.putStringArrayListExtra("seleteClient", mCusIDList);
                startActivityForResult(intent, 2001);
                break;
            }
            case R.id.tv_right: {

                String tvRightText = tv_right.getText().toString().trim();
                String editTextString = et_choose_label.getText().toString().trim();
                // Names containing emoji stop here before any request is sent. The click-trace end
                // hooks are called by hand because the early return skips those at the end of
                // onClick.
                if(EditTextUtils.hasEmoji("标签名称",editTextString)){
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The action is chosen by the literal text on the right button, so it relies on
                // the save and modify string resources matching these literals. Any other text
                // does nothing.
                if (StringUtils.equals(tvRightText, "保存")) {
                    if (!StringUtils.isEmpty(editTextString)) {
                        addTagNet(editTextString);
                    } else {
                        UIUtils.showToastSafe(ToastTip.TAG_NAME);
                    }

                } else if (StringUtils.equals(tvRightText, "修改")) {
                    if (!StringUtils.isEmpty(editTextString)) {
                        updataTagNet(editTextString);
                    } else {
                        UIUtils.showToastSafe(ToastTip.TAG_NAME);
                    }
                }
                break;
            }
            case R.id.tv_delete: {
                // Delete needs both a parsed tag and a non-empty tag id; only then is the
                // confirmation dialog shown.
                if (!CommonUtil.notNull(mLabelInfo)) {
                    break;
                }
                String tagId = mLabelInfo.getTagid();
                if (StringUtils.isEmpty(tagId)) {
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                showDeleteDialog(tagId);
                break;
            }


        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds and posts the C230 add request. It carries the generated id, the name and every shown
     * member's customer id, plus a YwyInfo block made from the current user's company, mobile and
     * employee id with source type 0.
     */
    private void addTagNet(String tagName) {

        // A name equal to any existing tag name stops here with a hint. The match is exact and
        // uses the trimmed field text.
        if (tagIsRepetition(tagName)) {
            UIUtils.showToastSafe(ToastTip.MOIFY_TAG_HINT);
            return;
        }

        AddTagAndClientReq request = new AddTagAndClientReq();
        AddTagAndClientReq.AddTagAndClientRequest addTagAndClientRequest = new AddTagAndClientReq.AddTagAndClientRequest();
        AddTagAndClientReq.AddTagAndClientRequest.TagInfoBean tagInfo = new AddTagAndClientReq.AddTagAndClientRequest.TagInfoBean();
        tagInfo.setTId(mGenerateTagId);
        //标签名称
        tagInfo.setTagName(tagName);
        //添加联系人ID
        ArrayList<String> clientIDList = new ArrayList<>();
        for (ClientName clientName : mClientNameList) {
            String custId = clientName.getCustId();
            clientIDList.add(custId);
        }
        tagInfo.setUserIds(clientIDList);
        addTagAndClientRequest.setTagInfo(tagInfo);
        // 业务员信息
        YwyInfo ywyInfo = new YwyInfo();
        ywyInfo.setCompany(mUserInfo.getCompany());
        ywyInfo.setMobile(mUserInfo.getMobile());
        ywyInfo.setUser(mUserInfo.getEmpid());
        ywyInfo.setSourceType(0);
        addTagAndClientRequest.setYwyInfo(ywyInfo);
        request.setData(addTagAndClientRequest);
        // No connectivity check is made before this request; network failures arrive in onErrorMsg
        // as a toast.
        mAddTagAndClientTask.sendPostJsonAsyncRequest("C230", request, true);

    }


    /**
     * Handles the add response. On a true result with data, the tag is stored locally under the
     * tag id returned by the server, not mGenerateTagId. The members' relation rows are inserted
     * and the screen closes. Missing data or a false result shows the server remark, or the
     * default text when the remark is empty. A null response or body returns without a message.
     */
    private final HttpTask<AddTagAndClientReq, AddTagAndClientRes> mAddTagAndClientTask = new HttpTask<AddTagAndClientReq, AddTagAndClientRes>(mContext) {
        @Override
        public void onTrueMsg(AddTagAndClientReq request, AddTagAndClientRes response) {
            if (!CommonUtil.notNull(response)) {
                return;
            }
            if (!CommonUtil.notNull(response.getBody())) {
                return;
            }
            AddTagAndClientRes.AddTagAndClientRespose addTagAndClientRespose = response.getBody();
            String defaultErrorHint = "标签信息上传失败";
            if (addTagAndClientRespose.isResult()) {
                AddTagAndClientRes.AddTagAndClientRespose.DataBean data = addTagAndClientRespose.getData();
                if(CommonUtil.notNull(data)){
                    // The name is read from the field when the response arrives, so text edited
                    // while the request was running is what gets saved locally.
                    mTagDao.insertTagModel(data.getTagId(), et_choose_label.getText().toString().trim(), "1", mUserInfo.getMobile());
                    List<UserAndTagRelationModel> userAndTagRelationModels = addOrUserAndTagRelation(mClientNameList, data.getTagId(), "1");
                    mUserAndTagRelationDao.insertUserAndTagRelation(userAndTagRelationModels);
                    finish();
                }else{
                    UIUtils.showToastSafe(StringUtils.isEmpty(addTagAndClientRespose.getRemark()) ? defaultErrorHint : addTagAndClientRespose.getRemark());
                }



            } else {
                UIUtils.showToastSafe(StringUtils.isEmpty(addTagAndClientRespose.getRemark()) ? defaultErrorHint : addTagAndClientRespose.getRemark());

            }

        }

        @Override
        public void onErrorMsg(AddTagAndClientReq request) {
            UIUtils.showToastSafe("网络异常");
        }

        @Override
        public void onFalseMsg(AddTagAndClientReq request, AddTagAndClientRes response) {
            UIUtils.showToastSafe("标签信息上传失败");
        }
    };

    /**
     * Builds one relation row per member for the given tag, using the user's mobile as login
     * account and the recorded flag as passed. Rows are appended to mList and mList itself is
     * returned. Empty members or an empty tag id return mList unchanged, so the DAO then receives
     * whatever mList already holds, which is empty on first use.
     */
    private List<UserAndTagRelationModel> addOrUserAndTagRelation(ArrayList<ClientName> clientNameList, String tagId, String isRecored) {
        if (ListUtils.isEmpty(clientNameList) || StringUtils.isEmpty(tagId)) {
            return mList;
        }
        for (ClientName clientName : clientNameList) {
            UserAndTagRelationModel mModel = new UserAndTagRelationModel();
            mModel.setLoginAccount(mUserInfo.getMobile());
            mModel.setIsRecorded(isRecored);
            mModel.setTagId(tagId);
            mModel.setAddrId(clientName.getCustId());
            mList.add(mModel);
        }

        return mList;

    }

    /**
     * Handles the update response. On success it renames the local tag row, passes freshly built
     * relation rows for the current members to updateAndAddUserTagRelationByTagId, then closes. A
     * null response, null body or false result shows the update-failure toast. The error and false
     * callbacks defer to HttpTask, and unlike the other two tasks this one overrides isShowLoading
     * to false.
     */
    private final HttpTask<UpdataTagReq, UpdataTagRes> mUpdataTagHask = new HttpTask<UpdataTagReq, UpdataTagRes>(mContext) {

        @Override
        public void onTrueMsg(UpdataTagReq request, UpdataTagRes response) {
            if (!CommonUtil.notNull(response)) {
                UIUtils.showToastSafe(ToastTip.UPDATE_TAG_FAIL);
                return;
            }
            if (!CommonUtil.notNull(response.getBody())) {
                UIUtils.showToastSafe(ToastTip.UPDATE_TAG_FAIL);
                return;
            }
            if (response.getBody().isResult()) {
                mTagDao.updateTagModel(et_choose_label.getText().toString().trim(), mLabelInfo.getTagid(), "1", mUserInfo.getMobile());
                mUserAndTagRelationDao.updateAndAddUserTagRelationByTagId(addOrUserAndTagRelation(mClientNameList, mLabelInfo.getTagid(), "1"), mLabelInfo.getTagid(), "1", mUserInfo.getMobile());
                finish();

            } else {
                UIUtils.showToastSafe(ToastTip.UPDATE_TAG_FAIL);

            }

        }

        @Override
        public void onErrorMsg(UpdataTagReq request) {
            super.onErrorMsg(request);
        }

        @Override
        public void onFalseMsg(UpdataTagReq request, UpdataTagRes response) {
            super.onFalseMsg(request, response);
        }

        @Override
        public boolean isShowLoading() {
            return false;
        }

    };

    /**
     * Handles the delete response. Success removes the local tag row by tag id and owner mobile,
     * then closes; this code does not touch relation rows. A null response, null body or false
     * result shows the delete-failure toast.
     */
    private final HttpTask<DeleteClientLabelListReq, DeleteClientLabelListRes> mDeleteClienTagHask = new HttpTask<DeleteClientLabelListReq, DeleteClientLabelListRes>(mContext) {

        @Override
        public void onTrueMsg(DeleteClientLabelListReq request, DeleteClientLabelListRes response) {
            if (!CommonUtil.notNull(response)) {
                UIUtils.showToastSafe(ToastTip.DELETE_TAG_FAIL);
                return;
            }
            if (!CommonUtil.notNull(response.getBody())) {
                UIUtils.showToastSafe(ToastTip.DELETE_TAG_FAIL);
                return;
            }
            if (response.getBody().isResult()) {
                mTagDao.deleteTagModelByTagId(mLabelInfo.getTagid(), mUserInfo.getMobile());
                finish();
            } else {
                UIUtils.showToastSafe(ToastTip.DELETE_TAG_FAIL);
            }
        }

        @Override
        public void onErrorMsg(DeleteClientLabelListReq request) {
            super.onErrorMsg(request);
        }

        @Override
        public void onFalseMsg(DeleteClientLabelListReq request, DeleteClientLabelListRes response) {
            super.onFalseMsg(request, response);
        }
    };

    /**
     * The duplicate check is skipped when the name is unchanged. This lets members be saved
     * without a rename even though the tag's own name is in mTagName. For example, renaming A to B
     * is refused only if B already exists.
     */
    private void updataTagNet(String updataTagName) {
        if (!StringUtils.equals(mLabelInfo.getTag(), updataTagName)) {
            if (tagIsRepetition(updataTagName)) {
                UIUtils.showToastSafe(ToastTip.MOIFY_TAG_HINT);
                return;
            }
        }
        updataNet(updataTagName);
    }

    private void updataNet(String updataTagName){
        UpdataTagReq updataTagReq = new UpdataTagReq();
        // Members come from getUseIdList, so the request holds exactly the ids currently shown, in
        // list order.
        UpdataTagReq.UpdataTagRequest.TagInfoBean tagInfoBean = new UpdataTagReq.UpdataTagRequest.TagInfoBean(mLabelInfo.getTagid(), updataTagName, getUseIdList());
        YwyInfo ywyInfo = new YwyInfo();
        ywyInfo.setCompany(mUserInfo.getCompany());
        ywyInfo.setUser(mUserInfo.getEmpid());
        ywyInfo.setMobile(mUserInfo.getMobile());
        ywyInfo.setSourceType(0);
        // The tag id is also sent as a Long, so it must be a decimal number string or Long.valueOf
        // throws NumberFormatException.
        UpdataTagReq.UpdataTagRequest updataTagRequest = new UpdataTagReq.UpdataTagRequest(Long.valueOf(mLabelInfo.getTagid()), tagInfoBean, ywyInfo);
        updataTagReq.setData(updataTagRequest);
        //网络未连接
        if (!NetWorkUtil.isNetworkConnected(LabelDetialActivity.this)) {
            UIUtils.showToastSafe("网络连接失败");
            return;
        }
        mUpdataTagHask.sendPostJsonAsyncRequest("C138", updataTagReq, true);
    }

    /**
     * Posts the C137 delete request for the given tag id with the same YwyInfo block as the other
     * requests. It is called only from the dialog's confirm button.
     */
    private void deleteTagNet(String mLabelTagId) {

        DeleteClientLabelListReq deleteClientLabelListReq = new DeleteClientLabelListReq();
        YwyInfo ywyInfo = new YwyInfo();
        ywyInfo.setCompany(mUserInfo.getCompany());
        ywyInfo.setUser(mUserInfo.getEmpid());
        ywyInfo.setMobile(mUserInfo.getMobile());
        ywyInfo.setSourceType(0);
        DeleteClientLabelListReq.DeleteClientLabelListRequest deleteClientLabelListRequest = new DeleteClientLabelListReq.DeleteClientLabelListRequest(mLabelTagId, ywyInfo);
        deleteClientLabelListReq.setData(deleteClientLabelListRequest);
        mDeleteClienTagHask.sendPostJsonAsyncRequest("C137", deleteClientLabelListReq, true);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code. Code 2002 carries the checked
        // contacts under mContactsesIsCheckList.
        if (resultCode == 2002) {
            ArrayList<CustomerAddressInfo> mContactsesList = data.getParcelableArrayListExtra("mContactsesIsCheckList");
            // The shown members are replaced entirely by the picker's selection, and each
            // contact's address id becomes the customer id.
            mClientNameList.clear();
            mCusIDList.clear();
            for (CustomerAddressInfo mContactsesBrean : mContactsesList) {
                ClientName mStringsBean = new ClientName();
                mStringsBean.setName(mContactsesBrean.getName());
                mStringsBean.setCustId(mContactsesBrean.getAddressId());
                mStringsBean.setHeadColor(mContactsesBrean.getHeadColor());
                if (!mClientNameList.contains(mStringsBean)) {
                    mClientNameList.add(mStringsBean);
                }
                // Ids are rebuilt in mCusIDList with repeats skipped.
                if (!mCusIDList.contains(mStringsBean.getCustId())) {
                    mCusIDList.add(mStringsBean.getCustId());
                }
            }
            tv_choose_label_name.setText(getResources().getString(R.string.choose_label_name) + "(" + mClientNameList.size() + ")");
            // The adapter already wraps mClientNameList, so notifying it is enough to redraw the
            // list.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除标签弹窗
     *
     * @param mLabeTagId 标签ID
     */
    public void showDeleteDialog(String mLabeTagId) {
        // The dialog cannot be closed by tapping outside, so the user must choose a button.
        // Confirm sends the delete request and dismisses the dialog at once, without waiting for
        // the response.
        final MaterialDialog mMaterialDialog = new MaterialDialog(mContext);
        View mView = LayoutInflater.from(mContext).inflate(R.layout.layout_delete_tag_dialog, null);

        TextView tv_cancel_sign = (TextView) mView.findViewById(R.id.tv_cancel_sign);
        TextView tv_confirm_intercept = (TextView) mView.findViewById(R.id.tv_confirm_intercept);


        mMaterialDialog.setContentView(mView);
        mMaterialDialog.setCanceledOnTouchOutside(false); // 设置点击屏幕Dialog不消失
        tv_confirm_intercept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v,LabelDetialActivity.class);
                deleteTagNet(mLabeTagId);
                mMaterialDialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_cancel_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v,LabelDetialActivity.class);
                mMaterialDialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mMaterialDialog.show();
    }

    /**
     * 获取已经选择的好友id列表
     *
     * @return 好友id列表
     */
    public List<String> getUseIdList() {
        // Rebuilds the shared buffer on each call, in member order; an empty member list yields an
        // empty list.
        mClientIdList.clear();
        for (ClientName clientName : mClientNameList) {
            mClientIdList.add(clientName.getCustId());
        }
        return mClientIdList;
    }

    /**
     * 判断标签名是否重复
     */
    public boolean tagIsRepetition(String editText) {

       // Exact, case-sensitive match against the names loaded at creation; tags added elsewhere
       // afterwards are not seen.
       return mTagName.contains(editText);
    }

    @Override
    protected void onDestroy() {
        // Releases the member, tag-name and selected-id lists before the base teardown runs.
        ListUtils.releaseList(mClientNameList);
        ListUtils.releaseList(mTagName);
        ListUtils.releaseList(mCusIDList);
        super.onDestroy();
    }
}
