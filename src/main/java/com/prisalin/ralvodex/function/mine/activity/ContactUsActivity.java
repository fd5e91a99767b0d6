/*
 * Contact screen with two tappable rows. The feedback row fetches the app's H5 URL set and opens
 * the feedback URL in RebuildPublicHtmlActivity. The rl_ding row opens the "ybx-projects-h5"
 * hybrid page with the current user's identity fields. Each row's icon shows its select drawable
 * until that row has been tapped once. This is tracked by a boolean stored under the row's id
 * name.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.AppInfoUtil;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.NewPlafromConfiguration;
import com.prisalin.ralvodex.function.main.fragment.GetH5UrlManager;
import com.prisalin.ralvodex.function.weixin.net.RebuildGetHtmlUrlRes;
import com.prisalin.hybrid.WebActivity;

import java.util.HashMap;

/**
 * @Description: 联系我们
 */
public class ContactUsActivity extends BaseActivity {
    private RelativeLayout rl_message;//意见反馈
    private RelativeLayout rl_ding;
    private ImageView iv_icon_ding,iv_icon_message;//钉钉

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_contact_us);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("联系我们");
    }

    @Override
    protected void initView() {
        super.initView();
        rl_message = findViewById(R.id.rl_message);
        iv_icon_ding = findViewById(R.id.iv_icon_ding);
        iv_icon_message = findViewById(R.id.iv_icon_message);
        // Each icon reads a per-row flag that defaults to true. Clicking a row stores false, but
        // the icon only changes the next time initView runs.
        iv_icon_message.setImageResource(SPController.getInstance().getBooleanValue("rl_message",true)? R.drawable.iv_message_select:R.drawable.iv_message_normal);
        iv_icon_ding.setImageResource(SPController.getInstance().getBooleanValue("rl_ding",true)? R.drawable.iv_dingding_select:R.drawable.iv_dingding_normal);
        rl_message.setOnClickListener(v -> {
            SPController.getInstance().setBooleanValue("rl_message",false);
            // Fetches the H5 URL set asynchronously. The feedback page opens only on success with
            // a non-null result, and a failure does nothing.
            new GetH5UrlManager(mContext, new GetH5UrlManager.getH5UrlListener() {
                @Override
                public void getH5UrlSuccess(RebuildGetHtmlUrlRes.GetHtmlUrlResponse.DataDTO urlInfo) {
                    if(CommonUtil.notNull(urlInfo)) {
                        Intent intent = new Intent(mContext, RebuildPublicHtmlActivity.class);
                        intent.putExtra("htmlUrl", urlInfo.getRALVODEX_FEEDBACK_URL());
                        startActivity(intent);
                    }
                }

                @Override
                public void getH5UrlFail() {

                }
            }).getH5Url();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        rl_ding = findViewById(R.id.rl_ding);
        rl_ding.setOnClickListener(v -> {
            SPController.getInstance().setBooleanValue("rl_ding",false);
            // All parameters come from the current user and the app's version and id, and "from"
            // is fixed to DingdingAccountApply. They are passed to the hybrid page as launch
            // parameters.
            UserInfo userInfo = CommonUtil.getCurrentUser();
            HashMap<String, Object> dingParams = new HashMap<>();
            dingParams.put("token", userInfo.getToken());
            dingParams.put("appver", AppInfoUtil.GetVersion(mContext));
            dingParams.put("appid", NewPlafromConfiguration.getNewPlaFromAPPID());
            dingParams.put("userNo", userInfo.getEmpid()); // 工号
            dingParams.put("companyNo", userInfo.getCompany());
            dingParams.put("userName", userInfo.getName());
            dingParams.put("mobile", userInfo.getMobile());
            dingParams.put("deviceNo", userInfo.getDev1());
            dingParams.put("from", "DingdingAccountApply");
            dingParams.put("industrialMobile", userInfo.getIndustrialMobile());
            WebActivity.launchH5Activity(this,"ybx-projects-h5", true, dingParams);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }
}
