/*
 * Lets the user create a parcel pile in a group, or edit an existing one, and send it to the
 * server. A non-null "edit" extra selects edit mode, which prefills the form from
 * regionInfoRespsBean. In add mode, text typed in et_parcel triggers getData, which fetches
 * matching piles into an overlay list. Tapping an entry stores it in dataBean and fills in the
 * type and location rows. Group and location are picked in child activities (request codes 352 and
 * 211), whose results set groupBean/change and selectPoint/locationChange. editParcel or addParcel
 * reads those fields when the top-right button is pressed, and a successful save returns RESULT_OK
 * and finishes. init must run before initActionBar and initView, because both read the extras it
 * stores.
 */
package com.prisalin.ralvodex.function.newsign.rebuild.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.UserProfileModel;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.NetWorkUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.newsign.rebuild.adapter.ShowParcelContentAdapter;
import com.prisalin.ralvodex.function.newsign.rebuild.net.AddParcelReq;
import com.prisalin.ralvodex.function.newsign.rebuild.net.GetGroupRes;
import com.prisalin.ralvodex.function.newsign.rebuild.net.GetParcelRes;
import com.prisalin.ralvodex.function.newsign.rebuild.net.GroupManagementRes;
import com.prisalin.ralvodex.function.newsign.rebuild.net.UpdatePhoneForMailRes;
import com.prisalin.ralvodex.function.newsign.rebuild.net.UpdatePhoneReq;
import com.prisalin.ralvodex.function.sign.activity.BaiduSelectLatLngActivity;
import com.prisalin.ralvodex.function.user.db.UserProfileDao;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AddParcelActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_choose_group;
    private EditText et_parcel;
    private CompositeDisposable mCompositeDisposable;
    private PublishSubject<String> mPublishSubject;
    private RecyclerView rv_all;
    private RelativeLayout rl_show;
    private TextView tv_location;
    private TextView tv_type;
    /**
     * Mode marker. Only its null-ness is ever checked (CommonUtil.notNull), never its content; a
     * non-null value means edit mode in the title, the form prefill and the save dispatch.
     */
    private String edit = "";
    private LinearLayout ll_type;
    private LinearLayout ll_location;
    private View view;
    /**
     * Group the pile belongs to, taken from the intent. Its groupId is the fallback group whenever
     * the user has not picked a new group (change is false).
     */
    private GroupManagementRes.Response.DataBean.GroupRegionBean groupRegionBean;
    /**
     * Pile being edited, taken from the intent. In edit mode it supplies regionId, name, type,
     * code and, unless relocated, the location of the edit request.
     */
    private GroupManagementRes.Response.DataBean.GroupRegionBean.regionInfoRespsBean regionInfoRespsBean;
    /**
     * Group returned by the group picker (request 352). It is read only while change is true.
     */
    private GetGroupRes.Response.DataBean groupBean;
    /**
     * Pile last tapped in the search overlay. It stays null until an item is tapped, and addParcel
     * copies region fields only when it is non-null.
     */
    private GetParcelRes.Response.DataBean dataBean;
    private ShowParcelContentAdapter adapter;
    /**
     * Set once a group-picker result arrives, so save requests use groupBean instead of
     * groupRegionBean.
     */
    private boolean change = false;
    /**
     * Set once a location-picker result arrives, so save requests send selectPoint instead of the
     * stored location.
     */
    private boolean locationChange = false;
    private UserInfo userInfo;
    private View z_view;
    private ImageView iv_delete;
    private TextView tv_none;

    @Override
    protected void init() {
        super.init();
        // 设置自定义布局
        setContentView(R.layout.activity_add_parcel_management);
        // The employee id of the current user selects the local profile. Its delivery code goes
        // into every request, with a blank code replaced by "".
        userInfo = CommonUtil.getCurrentUser();
        userProfileByUserID = new UserProfileDao().getUserProfileByUserID(userInfo.getEmpid());
        edit = getIntent().getStringExtra("edit");
        groupRegionBean = (GroupManagementRes.Response.DataBean.GroupRegionBean) getIntent().getSerializableExtra("groupRegionBean");
        regionInfoRespsBean = (GroupManagementRes.Response.DataBean.GroupRegionBean.regionInfoRespsBean) getIntent().getSerializableExtra("regionInfoRespsBean");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // 设置自定义头布局
        setActionBar(R.layout.common_top_bar);
        if (CommonUtil.notNull(edit)) {
            setTopTitleAndLeftAndRight("编辑包裹堆");
        } else {
            setTopTitleAndLeftAndRight("新增包裹堆");
        }
        setTopRightText("确定");
        // Both modes share the same confirm button. The edit flag is checked at click time to
        // choose the operation.
        mTopRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtil.notNull(edit)) {
                    editParcel();
                } else {
                    addParcel();
                }
            }
        });
    }

    //编辑
    private void editParcel() {
        // Builds the edit request entirely from the user, the profile and regionInfoRespsBean,
        // overriding only the group and the location when the user changed them.
        AddParcelReq req = new AddParcelReq();
        AddParcelReq.Request body = new AddParcelReq.Request();
        body.setDeviceNo(userInfo.getDev1());
        body.setMobile(userInfo.getMobile());
        body.setCompanyNo(userInfo.getCompany());
        body.setUserNo(userInfo.getEmpid());
        body.setDeliveryCode(StringUtils.isEmpty(userProfileByUserID.getDeliveryCode()) ? "" : userProfileByUserID.getDeliveryCode());
        if (change) {
            body.setGroupId(groupBean.getId());
        } else {
            body.setGroupId(groupRegionBean.getGroupId());
        }
        if (locationChange) {
            // The location is sent as "longitude,latitude", longitude first. For example, a point
            // at latitude 31.2 and longitude 121.5 becomes "121.5,31.2".
            body.setLocation(selectPoint.longitude + "," + selectPoint.latitude);
        } else {
            body.setLocation(regionInfoRespsBean.getLocation());
        }
        body.setRegionId(regionInfoRespsBean.getRegionId());
        body.setRegionName(regionInfoRespsBean.getRegionName());
        body.setRegionType(regionInfoRespsBean.getType());
        body.setCode(regionInfoRespsBean.getCode());
        req.setData(body);
        new HttpTask<AddParcelReq, UpdatePhoneForMailRes>(this) {

            @Override
            public void onTrueMsg(AddParcelReq req, UpdatePhoneForMailRes res) {
                // A save counts as successful only when the response, its success flag, its body
                // and the body's result flag all hold. The caller then gets RESULT_OK with an
                // "AddParcelActivity" marker extra.
                if (res != null && res.isSuccess() && res.getBody() != null && res.getBody().isResult()) {
                    Intent data = new Intent();
                    data.putExtra("AddParcelActivity", "AddParcelActivity");
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    UIUtils.showToastSafeCenter(res != null && res.getBody() != null ? res.getBody().getRemark() : "服务器繁忙, 请稍后重试");
                }
            }

            @Override
            public void onFalseMsg(AddParcelReq req, UpdatePhoneForMailRes res) {
                super.onFalseMsg(req, res);
                UIUtils.showToastSafeCenter("服务器繁忙, 请稍后重试");
            }

            @Override
            public void onErrorMsg(AddParcelReq req) {
                super.onErrorMsg(req);
                UIUtils.showToastSafeCenter("服务器繁忙, 请稍后重试");
            }
        }.sendPostJsonAsyncRequest("C065", req, true);
    }

    //添加
    private void addParcel() {
        // The name check applies only after a pile has been picked from the list. With dataBean
        // still null, an empty name does not stop the request here.
        if (StringUtils.isEmpty(et_parcel.getText().toString().trim()) && CommonUtil.notNull(dataBean)) {
            UIUtils.showToastSafeCenter("请输入包裹堆名称");
            return;
        }
        // The check reads the displayed group name, which is prefilled from groupRegionBean or set
        // by the group picker.
        if (StringUtils.isEmpty(tv_choose_group.getText().toString().trim())){
            UIUtils.showToastSafeCenter("请选择所属组");
            return;
        }
        AddParcelReq req = new AddParcelReq();
        AddParcelReq.Request body = new AddParcelReq.Request();
        body.setDeviceNo(userInfo.getDev1());
        body.setMobile(userInfo.getMobile());
        body.setCompanyNo(userInfo.getCompany());
        body.setUserNo(userInfo.getEmpid());
        body.setDeliveryCode(StringUtils.isEmpty(userProfileByUserID.getDeliveryCode()) ? "" : userProfileByUserID.getDeliveryCode());
        if (change) {
            body.setGroupId(groupBean.getId());
        } else {
            body.setGroupId(groupRegionBean.getGroupId());
        }
        // Without a picked pile, the request carries only the user fields and the group id. With
        // one, its regionId, name, type, code and location are sent, with the location replaced
        // when relocated.
        if (dataBean != null) {
            body.setRegionId(dataBean.getRegionId());
            if (locationChange) {
                body.setLocation(selectPoint.longitude + "," + selectPoint.latitude);
            } else {
                body.setLocation(dataBean.getLocation());
            }
            body.setRegionName(dataBean.getRegionName());
            body.setRegionType(dataBean.getType());
            body.setCode(dataBean.getCode());
        }

        req.setData(body);
        new HttpTask<AddParcelReq, UpdatePhoneForMailRes>(this) {

            @Override
            public void onTrueMsg(AddParcelReq req, UpdatePhoneForMailRes res) {
                if (res != null && res.isSuccess() && res.getBody() != null && res.getBody().isResult()) {
                    Intent data = new Intent();
                    data.putExtra("AddParcelActivity", "AddParcelActivity");
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    UIUtils.showToastSafeCenter(res != null && res.getBody() != null ? res.getBody().getRemark() : "服务器繁忙, 请稍后重试");
                }
            }

            @Override
            public void onFalseMsg(AddParcelReq req, UpdatePhoneForMailRes res) {
                super.onFalseMsg(req, res);
                UIUtils.showToastSafeCenter("服务器繁忙, 请稍后重试");
            }

            @Override
            public void onErrorMsg(AddParcelReq req) {
                super.onErrorMsg(req);
                UIUtils.showToastSafeCenter("服务器繁忙, 请稍后重试");
            }
        }.sendPostJsonAsyncRequest("C060", req, true);
    }

    /**
     * Profile loaded in init. Every request builder reads its delivery code.
     */
    private UserProfileModel userProfileByUserID;

    @Override
    protected void initView() {
        super.initView();
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        rl_show = findViewById(R.id.rl_show);
        rv_all = findViewById(R.id.rv_all);
        z_view = findViewById(R.id.z_view);
        tv_none = (TextView) findViewById(R.id.tv_none);
        tv_location = findViewById(R.id.tv_location);
        tv_type = findViewById(R.id.tv_type);
        ll_type = findViewById(R.id.ll_type);
        ll_location = findViewById(R.id.ll_location);
        view = findViewById(R.id.view);
        tv_choose_group = (TextView) findViewById(R.id.tv_choose_group);
        et_parcel = findViewById(R.id.et_parcel);
        // In edit mode the location and type rows are shown and prefilled. setSelection moves the
        // cursor to the end of the name, so a 2-character name puts the cursor at index 2.
        if (CommonUtil.notNull(edit)) {
            ll_location.setVisibility(View.VISIBLE);
            ll_type.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            tv_type.setText(regionInfoRespsBean.getTypeName());
            tv_location.setText(StringUtils.isEmpty(regionInfoRespsBean.getAddress()) ? "" : regionInfoRespsBean.getAddress());
            et_parcel.setText(regionInfoRespsBean.getRegionName());
            et_parcel.setSelection(regionInfoRespsBean.getRegionName().length());
        }
        // Shows the incoming group's name. addParcel's group check depends on this text being
        // non-empty.
        if (CommonUtil.notNull(groupRegionBean)) {
            tv_choose_group.setText(groupRegionBean.getGroupName());
        }
        ImageView iv_location = findViewById(R.id.iv_location);
        tv_location.setOnClickListener(this);
        iv_location.setOnClickListener(this);
        tv_choose_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getGroup();
            }
        });
        // The watcher is attached only after the edit-mode prefill, so setting the initial name
        // does not start a search.
        et_parcel.addTextChangedListener(textWatcher);
        // Clear button. Emptying et_parcel also fires the watcher, which calls doSearch with "",
        // and setSearchMailNo then returns without a request.
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_location.setVisibility(View.GONE);
                ll_type.setVisibility(View.GONE);
                AddParcelActivity.this.view.setVisibility(View.GONE);
                et_parcel.setText("");
                tv_type.setText("");
                tv_location.setText("");
                iv_delete.setVisibility(View.INVISIBLE);
            }
        });
        // Must run before any startSearch call, because it creates mPublishSubject.
        initRxSearch();
        // The keyboard's search action routes the trimmed text through the debounced Rx pipeline,
        // unlike typing, which calls doSearch directly from the watcher.
        et_parcel.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                startSearch(v.getText().toString().trim());
                return true;
            } else {
                return false;
            }
        });
        // The adapter starts with the field list data, which its initializer has already created
        // as an empty list.
        adapter = new ShowParcelContentAdapter(data);
        rv_all.setLayoutManager(new LinearLayoutManager(this));
        rv_all.setAdapter(adapter);
        // Showing the keyboard is delayed by 500 ms so it runs after the screen is set up.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyBoard(et_parcel);
            }
        }, 500);
    }

    //查询组
    private void getGroup() {
        // Sends an empty search parameter. A non-empty list opens the group picker with the list
        // and the current group name, and the choice comes back in onActivityResult under request
        // 352.
        UpdatePhoneReq req = new UpdatePhoneReq();
        UpdatePhoneReq.Request body = new UpdatePhoneReq.Request();
        body.setDeviceNo(userInfo.getDev1());
        body.setMobile(userInfo.getMobile());
        body.setCompanyNo(userInfo.getCompany());
        body.setUserNo(userInfo.getEmpid());
        body.setDeliveryCode(StringUtils.isEmpty(userProfileByUserID.getDeliveryCode()) ? "" : userProfileByUserID.getDeliveryCode());
        body.setSearchParam("");
        req.setData(body);
        new HttpTask<UpdatePhoneReq, GetGroupRes>(this) {

            @Override
            public void onTrueMsg(UpdatePhoneReq req, GetGroupRes res) {
                if (res != null && res.isSuccess() && res.getBody() != null && res.getBody().isResult()) {
                    if (!ListUtils.isEmpty(res.getBody().getData())) {
                        Intent intent1 = new Intent();
                        intent1.putExtra("ShowGroupContentActivity", (Serializable) res.getBody().getData());
                        intent1.putExtra("groupName", tv_choose_group.getText().toString());
                        intent1.setClass(AddParcelActivity.this, ShowGroupContentActivity.class);
                        startActivityForResult(intent1, 352);
                    } else {
                        UIUtils.showToastSafeCenter("未查询到组");
                    }
                } else {
                    UIUtils.showToastSafeCenter(res != null && res.getBody() != null ? res.getBody().getRemark() : "服务器繁忙, 请稍后重试");
                }
            }

            @Override
            public void onFalseMsg(UpdatePhoneReq req, GetGroupRes res) {
                super.onFalseMsg(req, res);
                UIUtils.showToastSafeCenter("服务器繁忙, 请稍后重试");
            }

            @Override
            public void onErrorMsg(UpdatePhoneReq req) {
                super.onErrorMsg(req);
                UIUtils.showToastSafeCenter("服务器繁忙, 请稍后重试");
            }
        }.sendPostJsonAsyncRequest("C058", req, true);
    }

    //搜索
    private void initRxSearch() {
        // Builds the pipeline fed by startSearch. debounce(350 ms) passes a query only after 350
        // ms without a newer one: "A" at 0 ms followed by "AB" at 200 ms emits only "AB", at about
        // 550 ms. switchMap drops the inner stream of an older keyword when a newer one arrives.
        // observeOn switches to the main thread, so doSearch and the UI work run there.
        mPublishSubject = PublishSubject.create();
        DisposableObserver<String> disposableObserver = new DisposableObserver<String>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String query) {
                doSearch(query);
            }
        };
        mPublishSubject.debounce(350, TimeUnit.MILLISECONDS)
                .switchMap(searchKey -> getSearchObservable(searchKey))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(disposableObserver);
        // The observer is kept in a CompositeDisposable so the subscription can be disposed as one
        // unit.
        mCompositeDisposable = new CompositeDisposable();
        mCompositeDisposable.add(disposableObserver);
    }

    /**
     * Latest query accepted by setSearchMailNo. getData sends it as the search parameter.
     */
    private String keyWord = "";

    /**
     * Shared entry for both the watcher and the Rx pipeline. Without a network connection it shows
     * a toast and sends nothing.
     */
    private void doSearch(String query) {
        if (!NetWorkUtil.isNetworkConnected(this)) {
            UIUtils.showToastSafe("网络异常，请检查网络后重试！");
            return;
        }
        setSearchMailNo(query);
    }

    /**
     * Stores the keyword even when it is empty, but only a non-empty keyword triggers getData.
     */
    public void setSearchMailNo(String keyWord) {
        this.keyWord = keyWord;
        if (StringUtils.isEmpty(keyWord)) {
            return;
        } else {
            getData();
        }
    }

    //查询包裹堆
    private void getData() {
        // The 30-character limit is measured on the trimmed text in the field, not on keyWord, so
        // a 31-character name blocks the query.
        if (et_parcel.getText().toString().trim().length() > 30) {
            UIUtils.showToastSafeCenter("最多只能输入30个字");
            return;
        }
        UpdatePhoneReq req = new UpdatePhoneReq();
        UpdatePhoneReq.Request body = new UpdatePhoneReq.Request();
        body.setDeviceNo(userInfo.getDev1());
        body.setMobile(userInfo.getMobile());
        body.setCompanyNo(userInfo.getCompany());
        body.setUserNo(userInfo.getEmpid());
        body.setDeliveryCode(StringUtils.isEmpty(userProfileByUserID.getDeliveryCode()) ? "" : userProfileByUserID.getDeliveryCode());
        body.setSearchParam(keyWord);
        req.setData(body);
        new HttpTask<UpdatePhoneReq, GetParcelRes>(this) {

            @Override
            public void onTrueMsg(UpdatePhoneReq req, GetParcelRes res) {
                // A non-empty result list is shown as is. An empty list shows the field data
                // instead, and a failed body shows a fresh empty list, so both cases reach the
                // empty-state branch of ShowParcelContent when data has no entries.
                if (res != null && res.isSuccess() && res.getBody() != null && res.getBody().isResult()) {
                    if (!ListUtils.isEmpty(res.getBody().getData())) {
                        ShowParcelContent(res.getBody().getData());
                    } else {
                        ShowParcelContent(data);
                    }
                } else {
                    ArrayList<GetParcelRes.Response.DataBean> nonedata = new ArrayList<>();
                    ShowParcelContent(nonedata);
                }
            }

            @Override
            public void onFalseMsg(UpdatePhoneReq req, GetParcelRes res) {
                super.onFalseMsg(req, res);
                UIUtils.showToastSafeCenter("服务器繁忙, 请稍后重试");
            }

            @Override
            public void onErrorMsg(UpdatePhoneReq req) {
                super.onErrorMsg(req);
                UIUtils.showToastSafeCenter("服务器繁忙, 请稍后重试");
            }
        }.sendPostJsonAsyncRequest("C057", req, true);
    }

    /**
     * Empty queries are dropped here, so the debounce never sees them.
     */
    public void startSearch(String query) {
        if (StringUtils.isEmpty(query))
            return;
        mPublishSubject.onNext(query);
    }

    private List<GetParcelRes.Response.DataBean> data = new ArrayList<>();

    /**
     * Emits the keyword once, on the io scheduler, without completing. switchMap ends it when a
     * newer keyword arrives.
     */
    private Observable<String> getSearchObservable(final String keyword) {
        return Observable.create((ObservableOnSubscribe<String>) emitter -> {
            LogUtils.d("开始请求，关键词为：" + keyword);
            // 务必调用该句
            emitter.onNext(keyword);
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Shows the clear button only while there is text. Every edit also calls doSearch directly,
     * without the debounce, so each keystroke with a non-empty value can send a query.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if(s.toString().length()>0){
                iv_delete.setVisibility(View.VISIBLE);
            }else {
                iv_delete.setVisibility(View.INVISIBLE);
            }
            doSearch(s.toString());
        }
    };

    /**
     * Shows the result overlay for a list. Both listeners are re-registered on every call and
     * replace the previous ones.
     */
    public void ShowParcelContent(List<GetParcelRes.Response.DataBean> data) {
        // Tapping the backdrop closes the overlay and clears the name, type and location. Clearing
        // the name fires the watcher with "", which sends no request.
        z_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_location.setVisibility(View.GONE);
                ll_type.setVisibility(View.GONE);
                AddParcelActivity.this.view.setVisibility(View.GONE);
                et_parcel.setText("");
                tv_type.setText("");
                tv_location.setText("");
                rl_show.setVisibility(View.GONE);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Takes the pile from the adapter's current list at the tapped position, then
                // fills the type, name and address rows.
                AddParcelActivity.this.dataBean = (GetParcelRes.Response.DataBean) adapter.getData().get(position);
                ll_location.setVisibility(View.VISIBLE);
                ll_type.setVisibility(View.VISIBLE);
                AddParcelActivity.this.view.setVisibility(View.VISIBLE);
                tv_type.setText(dataBean.getTypeName());
                // The watcher is removed while the chosen name is written, so filling the field
                // does not start a new search and reopen the overlay. It is re-added afterwards.
                et_parcel.removeTextChangedListener(textWatcher);
                et_parcel.setText(dataBean.getRegionName());
                et_parcel.setSelection(dataBean.getRegionName().length());
                tv_location.setText(StringUtils.isEmpty(dataBean.getAddress()) ? "" : dataBean.getAddress());
                et_parcel.addTextChangedListener(textWatcher);
                rl_show.setVisibility(View.GONE);
            }
        });

        // For an empty list, the list view is made invisible (it keeps its space) and the "none"
        // text is shown instead. The overlay is made visible in both cases.
        if (ListUtils.isEmpty(data)) {
            rv_all.setVisibility(View.INVISIBLE);
            tv_none.setVisibility(View.VISIBLE);
        } else {
            rv_all.setVisibility(View.VISIBLE);
            tv_none.setVisibility(View.GONE);
        }
        adapter.setNewData(data);
        rl_show.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The group-picker result is accepted for any result code, as long as an intent came back.
        // The change flag is set before the null check on the returned bean.
        if (352 == requestCode) {
            if (data != null) {
                groupBean = (GetGroupRes.Response.DataBean) data.getSerializableExtra("dataBean");
                change = true;
                if (CommonUtil.notNull(groupBean)) {
                    tv_choose_group.setText(groupBean.getGroupName());
                }
            }
        }
        // The location picker must answer with result code 200, not RESULT_OK. The address shown
        // is the four extras joined with no separator, so "P", "C", "D" and "S" give "PCDS".
        if (requestCode == 211 && resultCode == 200) {
            if (data != null) {
                locationChange = true;
                selectPoint = data.getParcelableExtra("selectPoiItem");
                String provinceName = data.getStringExtra("mProvinceName");
                String cityName = data.getStringExtra("mCityName");
                String countyName = data.getStringExtra("mCountyName");
                String snippet = data.getStringExtra("snippet");
                tv_location.setText(String.format("%s%s%s%s", provinceName, cityName, countyName, snippet));
            }
        }
    }

    /**
     * Point from the location picker. It is read only when locationChange is true.
     */
    private LatLng selectPoint;

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (R.id.iv_location == i || R.id.tv_location == i) {
            // The location picker opens only when both coarse and fine location are granted.
            // Otherwise both permissions are requested under code 125 and the picker is not opened
            // on this tap.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(AddParcelActivity.this, BaiduSelectLatLngActivity.class), 211);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 125);
            }
        }
    }
}
