/*
 * Shows a full-screen advert carousel that Back cannot dismiss. It is left either through the
 * close image, which appears once a countdown ends, or by tapping an advert. onCreate reads a
 * code, advertTime and three parallel string lists from the intent, builds the banner pages
 * through setViewPager, then starts a CountDownTimer whose onFinish reveals the close image. Each
 * page is drawn by NetworkImageHolderView. A tap on page i reads the same index in skipUrls and
 * advertNames to choose where to go, and onDestroy cancels the timer.
 */
package com.prisalin.ralvodex.function.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.ui.view.convenientbanner.ConvenientBanner;
import com.prisalin.ralvodex.common.ui.view.convenientbanner.holder.CBViewHolderCreator;
import com.prisalin.ralvodex.common.ui.view.convenientbanner.holder.Holder;
import com.prisalin.ralvodex.common.ui.view.convenientbanner.listener.OnItemClickListener;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.mine.activity.QuestionNaireActivity;
import com.prisalin.ralvodex.function.mine.walletfunc.PopupGuideUtil;
import com.prisalin.ralvodex.function.mine.walletfunc.activity.WalletH5Activity;

import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;

public class ADDialogActivity extends BaseActivity implements CustomAdapt {

    /**
     * Read from the intent's "code" extra. When it equals "0" the close image is never revealed,
     * so the dialog can only be left by tapping an advert.
     */
    private String code = "";
    /**
     * Seconds before the close image appears. The intent default is 0, so without the extra the
     * timer finishes at once and the close image shows immediately, unless code is "0".
     */
    private int advertTime;
    /**
     * Read at the end of onCreate and used only by the click handler, where it supplies the
     * company, employee id and mobile appended to questionnaire links.
     */
    private UserInfo userInfo;

    /**
     * A tap on an advert with exactly this skip URL just closes the dialog, with no navigation.
     */
    private static final String INSURANCE_SKIPURL = "ralvodex://frame-insurance";

    private ConvenientBanner convenientBanner;
    private ImageView iv_close_add;
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        code = getIntent().getStringExtra("code");
        advertTime = getIntent().getIntExtra("advertTime", 0);
        setContentView(R.layout.activity_addialog);
        convenientBanner = findViewById(R.id.convenientBanner);
        iv_close_add = findViewById(R.id.iv_close_add);
        // The three lists are parallel: index i of skipUrls and advertNames describes page i of
        // adverts. Both must be at least as long as adverts, or a tap throws
        // IndexOutOfBoundsException.
        setViewPager(getIntent().getStringArrayListExtra("adverts"), getIntent().getStringArrayListExtra("skipUrls"), getIntent().getStringArrayListExtra("advertNames"));
        // Seconds become milliseconds: an advertTime of 5 gives 5000 ms. The per-second ticks do
        // nothing, so only onFinish has an effect.
        timer = new CountDownTimer(advertTime * 1000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                if (!StringUtils.equals("0", code)) {
                    iv_close_add.setClickable(true);
                    iv_close_add.setVisibility(View.VISIBLE);
                }

            }
        }.start();
        // Assigned after the banner is built, which is fine because clicks cannot be delivered
        // before onCreate returns.
        userInfo = CommonUtil.getCurrentUser();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    /**
     * Banner page holder: createView makes one FIT_CENTER ImageView per holder, and UpdateUI fills
     * it with the data for its position.
     */
    public class NetworkImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, String data) {
            // An empty string marks a page with no image. It shows the local tu drawable and turns
            // off looping and indicator dots for the whole banner.
            if ("".equals(data)) {
                imageView.setImageResource(R.drawable.tu);
                convenientBanner.setCanLoop(false);
                convenientBanner.setPointViewVisible(false);
                return;
            }
            // Loads with the application context, so the request follows the application lifecycle
            // rather than this activity's. A failed load falls back to tu.
            Glide.with(PrisaLinRALVODEX.getContext())
                    .load(data)
                    .error(R.drawable.tu)
                    .into(imageView);
        }
    }


    /**
     * 设置ViewPager
     */
    private void setViewPager(List<String> adverts, List<String> skipUrls, List<String> advertNames) {
        // adverts must be non-null, since its size is read below, and each element becomes one
        // page.
        convenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, adverts);
        convenientBanner.setPageIndicator(new int[]{R.drawable.ad_unselected, R.drawable.ad_selected});
        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(int i) {
                // Every tap is counted under this Umeng event before routing, including taps that
                // lead nowhere.
                MobclickAgent.onEvent(ADDialogActivity.this, "q-tcgg");
                // An empty skip URL makes the tap do nothing, and the dialog stays open.
                if (!StringUtils.isEmpty(skipUrls.get(i))) {
                    if (INSURANCE_SKIPURL.equals(skipUrls.get(i))) {
                        finish();
                    } else {
                        // An advert whose name starts with "钱包原生" opens the wallet account screen
                        // instead of its URL.
                        if (!TextUtils.isEmpty(advertNames.get(i)) && advertNames.get(i).startsWith("钱包原生")) {
                            PopupGuideUtil.openWalletAccountScreen(ADDialogActivity.this);
                        } else {
                            String string = skipUrls.get(i);
                            if (!StringUtils.isEmpty(string)) {
                                if (string.contains("naireId")) {
                                    // For example, company "10", empid "0042" and mobile m append
                                    // "&empNo=100042&empMobile=m" to the link.
                                    String skipUrl = string + "&empNo=" + userInfo.getCompany() + userInfo.getEmpid() + "&empMobile=" + userInfo.getMobile();
                                    Intent intent = new Intent(ADDialogActivity.this, QuestionNaireActivity.class);
                                    intent.putExtra("jump_url", skipUrl);
                                    startActivity(intent);
                                } else {
                                    // Any other link opens in WalletH5Activity, with the advert
                                    // name as its title.
                                    Intent intent = new Intent(ADDialogActivity.this, WalletH5Activity.class);
                                    intent.putExtra("jump_url", skipUrls.get(i));
                                    intent.putExtra("title", advertNames.get(i));
                                    startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent(ADDialogActivity.this, WalletH5Activity.class);
                                intent.putExtra("jump_url", skipUrls.get(i));
                                intent.putExtra("title", advertNames.get(i));
                                startActivity(intent);
                            }
                        }
                        // Finishing after every navigation means Back from the destination does
                        // not show the dialog again.
                        finish();
                    }

                }

            }
        });
        //设置是否循环
        convenientBanner.setCanLoop(false);
        //只有一个不展示底部指示器小点
        if (1 >= adverts.size()) {
            // With zero or one advert the dots are hidden. Looping is already off in every case.
            convenientBanner.setPointViewVisible(false);
        }

    }

    /**
     * 关闭广告弹框操作
     *
     * @param view
     */
    public void closeDialog(View view) {
        // Closing is counted under its own event, separate from advert taps. The View parameter
        // fits the click-handler signature and is not read.
        MobclickAgent.onEvent(this, "q-tcgg-c");
        finish();
    }

    /**
     * 禁止按钮返回
     */
    @Override
    public void onBackPressed() {
        // Back is swallowed: only a log line, with no call to super.
        Log.d("onBackPressed", "禁止返回");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps a pending onFinish from touching views of a destroyed activity. Nulling
        // the field makes a repeated call harmless.
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * For AutoSize: because isBaseOnWidth returns true, layouts are scaled so the screen width
     * counts as 375 dp.
     */
    @Override
    public float getSizeInDp() {
        //适配尺寸
        return 375;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }
}
