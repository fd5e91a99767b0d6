/*
 * Shows the head portrait from a PostOfficeInfo passed in the starting Intent and, on "next step",
 * hands that record on to the order-entry flow. init reads the record and a homeFragment mode
 * string from the Intent, and initView downloads the image on a worker thread when the record has
 * a URL. onClick labels the record's card type by the prefix of its sid. It then either posts the
 * record as a sticky EventBus message or starts RebuildSceneOrderActivity with it, depending on
 * homeFragment, and closes this screen.
 */
package com.prisalin.ralvodex.function.realname.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.ui.RealNameMessage;
import com.prisalin.ralvodex.common.ui.RealNameTransFrom;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.PictureUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.ThreadUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.main.info.PostOfficeInfo;
import com.prisalin.ralvodex.receivescan.rebuild.activity.RebuildSceneOrderActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Class description：用户头像展示页面
 */
public class RealNameHeadSculptureShowActivity extends BaseActivity implements View.OnClickListener {


    private ImageView iv_head_portrait;
    private PostOfficeInfo mPostOfficeInfo;
    /**
     * Only the value "event_bus" changes behaviour; any other value, including null when the extra
     * is absent, takes the Intent path in onClick.
     */
    private String homeFragment;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_real_name_head_sculpture_show);
        // This is null when the extra is absent; every later use is guarded by CommonUtil.notNull.
        mPostOfficeInfo = getIntent().getParcelableExtra("extra_rich_scan_real_name_ifo");
        homeFragment = getIntent().getStringExtra("homeFragment");

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        //设置顶部标题栏
        super.setActionBar(R.layout.common_top_bar);
        //设置中间标题和左右按钮
        super.setTopTitleAndLeftAndRight(getResources().getString(R.string.verification_of_identity_card));
    }

    @Override
    protected void initView() {
        super.initView();
        iv_head_portrait = (ImageView) findViewById(R.id.iv_head_portrait);
        TextView tv_next_step = (TextView) findViewById(R.id.tv_next_step);

        if (CommonUtil.notNull(mPostOfficeInfo) && !StringUtils.isEmpty(mPostOfficeInfo.getImg_url())) {
            // The bitmap is fetched from the URL on a worker thread so the UI thread is not
            // blocked while it loads.
            ThreadUtils.runOnSubThread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bmp = PictureUtils.returnBitMap(mPostOfficeInfo.getImg_url());
                    // The result is posted back to the UI thread because views may only be changed
                    // there.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            iv_head_portrait.setImageBitmap(bmp);
                        }
                    });
                }
            });
        } else {
            // Without a record or URL, no image is loaded and the view keeps whatever its layout
            // defines.
            UIUtils.showToastDebug("没有头像信息");
        }

        tv_next_step.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.tv_next_step:
                if (CommonUtil.notNull(mPostOfficeInfo)) {
                    //跳回到扫单页面，填入姓名和身份证号
                    if (mPostOfficeInfo.getSid().startsWith("81") || mPostOfficeInfo.getSid().startsWith("82") || mPostOfficeInfo.getSid().startsWith("83")) {
                        //设置居住证
                        mPostOfficeInfo.setCard_type("港澳台居民居住证");
                    } else {
                        //设置大陆身份证
                        mPostOfficeInfo.setCard_type("大陆居民身份证");
                    }
                    if ("event_bus".equals(homeFragment)) {
                        // A sticky post keeps the message in EventBus, so a subscriber that
                        // registers after this screen closes still receives it.
                        RealNameMessage message = RealNameTransFrom.getRealName(mPostOfficeInfo);
                        EventBus.getDefault().postSticky(message);
                    } else {
                        Intent intent = new Intent(this, RebuildSceneOrderActivity.class);
                        // This extra tells RebuildSceneOrderActivity which kind of data comes in
                        // the next extra.
                        intent.putExtra("rich_scan_from_type", "postOfficeInfo");
                        intent.putExtra("extra_rich_scan_real_name_ifo", mPostOfficeInfo);
                        startActivity(intent);
                    }
                }
                // Runs even when no record was passed, so "next step" always closes this screen.
                finish();//结束当前页面
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
