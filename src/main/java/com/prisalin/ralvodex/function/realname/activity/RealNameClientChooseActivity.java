/*
 * Lets the user search locally saved real-name records by a typed number or name and pick one to
 * send back to the screen that started this one. init creates the layout manager, adapter and DAO,
 * and initView routes the search box, search button and top-bar right button to onClick. Each
 * search runs initData, which queries RealNameSaveDao and gives the same result list to both
 * modelBySearch and the adapter, so a position reported by the adapter indexes straight into
 * modelBySearch. Tapping a complete record puts its fields into a result Intent and closes the
 * screen; the right button opens FunctionDescriptionActivity.
 */
package com.prisalin.ralvodex.function.realname.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.realname.adapter.RealNameAdapter;
import com.prisalin.ralvodex.function.realname.db.dao.RealNameSaveDao;
import com.prisalin.ralvodex.function.realname.db.model.RealNameSaveModel;

import java.util.List;

public class RealNameClientChooseActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView lv_sreach_show;

    private RecyclerView.LayoutManager layoutManager;
    private RealNameAdapter realNameAdapter;
    private RealNameSaveDao mRealNameSaveDao;

    private EditText et_collect_sign_code;
    private TextView tv_search;
    /**
     * Holds the latest search result; the item click handler reads it when the click happens, so
     * it always matches the list the adapter currently shows.
     */
    private List<RealNameSaveModel> modelBySearch;


    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_real_name_client_choose);
        layoutManager = new LinearLayoutManager(this);
        realNameAdapter = new RealNameAdapter();
        mRealNameSaveDao = new RealNameSaveDao();
    }


    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        //设置top bar中间标题和左右按钮
        setTopTitleAndLeftAndRight(getResources().getString(R.string.real_name));
        // Clicks on this text arrive in onClick through the tv_right listener set in initView.
        setTopRightText("功能说明");
    }

    @Override
    protected void initView() {
        super.initView();
        et_collect_sign_code = (EditText) findViewById(R.id.et_collect_sign_code);
        tv_search = (TextView) findViewById(R.id.tv_search);
        lv_sreach_show = (RecyclerView) findViewById(R.id.lv_sreach_show);
        TextView tv_right = (TextView) findViewById(R.id.tv_right);

        et_collect_sign_code.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        tv_right.setOnClickListener(this);
    }

    /**
     * Replaces modelBySearch with a fresh query result and hands that same list to the adapter;
     * the adapter is not notified here, and onClick sets it on the RecyclerView again right after
     * this returns.
     */
    private void initData(String numberorNamne) {
        modelBySearch = mRealNameSaveDao.findModelBySearch(numberorNamne);
        if (modelBySearch.size() == 0) {
            // An empty result is still passed to the adapter, so the rows from the previous search
            // are cleared and the toast explains the blank list.
            UIUtils.showToastSafe("无匹配数据");
        }
        realNameAdapter.setData(modelBySearch);
    }

    @Override
    public void onClick(View view) {
        // The Enter and End calls wrap the whole switch so that every branch is reported, and
        // SensorsData tracking runs after the click has been handled.
        MethodInfo.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.et_collect_sign_code:
                et_collect_sign_code.setFocusableInTouchMode(true);
                et_collect_sign_code.setFocusableInTouchMode(true);
                break;
            case R.id.tv_search:
                //弹出查询后的提示语句，1、查找去数据库查找，2、查到的话显示对应的名称，3、没有查到的话，显示提示
                String collect_sign_code = et_collect_sign_code.getText().toString().trim();
                if (StringUtils.isEmpty(collect_sign_code)) {
                    UIUtils.showToastSafe("请填写搜索信息");
                    break;
                }
                //去数据库查找等操作
                initData(collect_sign_code);
                // 分割线只添加一次，避免多次搜索后间距叠加
                if (lv_sreach_show.getItemDecorationCount() == 0) {
                    lv_sreach_show.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
                }
                lv_sreach_show.setLayoutManager(layoutManager);
                lv_sreach_show.setAdapter(realNameAdapter);
                // A new listener is set on every search, but it reads the modelBySearch field at
                // click time, so it always uses the newest result list.
                realNameAdapter.setOnItemClickListener(new RealNameAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        UIUtils.showToastDebug("当前位置" + position);
                        String name = modelBySearch.get(position).getName();// 签名姓名
                        String encryptIdCard = modelBySearch.get(position).getEncryptIdCard();// 身份证
                        String idCard = modelBySearch.get(position).getIdCard();
                        String birthday = modelBySearch.get(position).getBirthday();// 生日
                        // All four fields must be non-empty before a record is returned; if any is
                        // missing, the tap is only logged and the screen stays open. The ID card
                        // type is not part of this check.
                        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(encryptIdCard) || StringUtils.isEmpty(idCard) || StringUtils.isEmpty(birthday)) {
                            LogUtils.i("OnClickChooseRealNameInfo", "Choose_real_name_info_is_null");
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("realname", name);
                            intent.putExtra("EncryptIdCard", modelBySearch.get(position).getEncryptIdCard());
                            intent.putExtra("IdCard", modelBySearch.get(position).getIdCard());
                            intent.putExtra("birthday", modelBySearch.get(position).getBirthday());
                            intent.putExtra("mIdCardType", modelBySearch.get(position).getIdCardType());   //证件类型
                            // The caller's onActivityResult gets result code 300 together with the
                            // name, both ID forms, birthday and card type stored under these extra
                            // keys.
                            setResult(300, intent);
                            finish();
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                });


                break;
            //跳转到功能描述界面
            case R.id.tv_right:
                startActivity(new Intent(this, FunctionDescriptionActivity.class));
                break;

        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
