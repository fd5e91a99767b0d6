/*
 * Shows one tagged customer's details, read from the record passed under the "data" extra. Region
 * names come from the local database using the record's province, city and county codes, and tags
 * come from parsing the record's tag string. The edit button opens AddOrEditMarkMemberActy in edit
 * mode with the same record. When the edit returns RESULT_OK, this screen passes RESULT_OK to its
 * caller and closes, which makes the list screen reload.
 */
package com.prisalin.ralvodex.function.myClient.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.db.DBOperate;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.myClient.bean.TagInfo;
import com.prisalin.ralvodex.function.myClient.net.response.GetMarkMemberListRes;
import com.prisalin.ralvodex.function.myClient.other.DealMarkStrUtils;

import java.util.List;

/**
 * 查看客户信息
 */
public class SeeMemberInfoActy extends BaseActivity {

    /**
     * Set in init, then read by initView and by the edit button's intent.
     */
    private GetMarkMemberListRes.Reponse.RecordsBean recordsBean;

    /**
     * 初始化activity
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.acty_see_memberinfo);
        mContext = this;
        Intent intent = getIntent();
        if (intent == null) {
            //如果intent是空，则页面没必要存在
            finish();
        }
        // Read under the "data" key that MarkClinetActivity.toSeeDetails writes.
        recordsBean = (GetMarkMemberListRes.Reponse.RecordsBean) intent.getSerializableExtra("data");
    }

    /**
     * 初始化标题栏
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        initAcitionShow();
    }


    private void initAcitionShow() {
        setTopTitleAndLeftAndRight("标签客户");
        setTopRightText("编辑");
        mTopRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, SeeMemberInfoActy.class);
                Intent intent = new Intent(mContext, AddOrEditMarkMemberActy.class);
                intent.putExtra("isEdit", true);
                intent.putExtra("data", recordsBean);
                // Code 1157 is the one onActivityResult checks before closing this screen.
                startActivityForResult(intent, 1157);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    /**
     * 初始化view
     */
    @Override
    protected void initView() {
        super.initView();
        TextView tvDhhNum = (TextView) findViewById(R.id.tv_dhh_num);
        TextView tvXmInfo = (TextView) findViewById(R.id.tv_xm_info);
        TextView tvSzdu = (TextView) findViewById(R.id.tv_szdu);
        TextView tvXxdz = (TextView) findViewById(R.id.tv_xxdz);
        TextView tvMarkInfo = (TextView) findViewById(R.id.tv_mark_info);
        DBOperate dbOperate = DBOperate.getInstance(mContext);

        // The region line is filled only when all three codes are present. Each code is looked up
        // on its own, and the names are joined with single spaces.
        if (!StringUtils.isEmpty(recordsBean.getProvinceCode())
                && !StringUtils.isEmpty(recordsBean.getCityCode())
                && !StringUtils.isEmpty(recordsBean.getCountyCode())) {
            tvSzdu.setText(dbOperate.getProvince(recordsBean.getProvinceCode())
                    + " " + dbOperate.getCity(recordsBean.getCityCode())
                    + " " + dbOperate.getArea(recordsBean.getCountyCode()));
        }

        // Empty fields are skipped, leaving the layout's default text in place.
        if (!StringUtils.isEmpty(recordsBean.getAddress())){
            tvXxdz.setText(recordsBean.getAddress());
        }
        if (!StringUtils.isEmpty(recordsBean.getCellphone())){
            tvDhhNum.setText(recordsBean.getCellphone());
        }
        if (!StringUtils.isEmpty(recordsBean.getName())){
            tvXmInfo.setText(recordsBean.getName());
        }
        // The raw tag string is parsed into TagInfo objects, and their names are joined with a
        // trailing space. For example, tags A and B show as "A B ".
        List<TagInfo> tagInfos = DealMarkStrUtils.dealStr(recordsBean.getPjbq());
        StringBuffer markBuff = new StringBuffer();
        for (TagInfo tagInfo : tagInfos){
            markBuff.append(tagInfo.getTagName());
            markBuff.append(" ");
        }
        tvMarkInfo.setText(markBuff.toString());

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //编辑成功后返回刷新数据
        if (requestCode == 1157 && resultCode == RESULT_OK) {
            // Passing RESULT_OK back lets MarkClinetActivity, which started this screen with code
            // 1158, reload its list. Closing keeps the edited record from being shown here with
            // stale values.
            setResult(RESULT_OK);
            finish();
        }
    }
}
