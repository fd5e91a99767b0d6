/*
 * Builds the grab-order personal centre. It fetches the user's score, online time, order counts,
 * pickup total and rate in one request and fills the header, star bar and avatar from the reply.
 * It also saves the guide URL into preferences under "guideLines" for `GuidelinesActivity` to load
 * later. The two links open the earnings detail screen and the guide screen.
 */
package com.prisalin.ralvodex.function.grabSingles.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.grabSingles.CircleImageView;
import com.prisalin.ralvodex.function.grabSingles.StarBar;
import com.prisalin.ralvodex.function.grabSingles.net.request.PersonCenterReq;
import com.prisalin.ralvodex.function.grabSingles.net.response.PersonCenterRes;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MinGrabSingleActivity extends BaseActivity {
    private TextView goMyWallet;
    private StarBar rb_starbar;
    private TextView tv_today_time;
    private TextView tv_today_singles;
    private TextView tv_total_embrace;
    private TextView tv_piece_rate;
    private CircleImageView iv_user_icon;
    private TextView tv_evaluate;
    private TextView tv_new_guide;
    private UserInfo mUserInfo;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_min_grab_single);
        mUserInfo = CommonUtil.getCurrentUser();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("个人中心");
    }

    @Override
    protected void initView() {
        super.initView();
        goMyWallet = (TextView) findViewById(R.id.tv_my_wallet);
        rb_starbar = (StarBar) findViewById(R.id.rb_starbar);
        tv_today_time = (TextView) findViewById(R.id.tv_today_time);
        tv_today_singles = (TextView) findViewById(R.id.tv_today_singles);
        tv_total_embrace = (TextView) findViewById(R.id.tv_total_embrace);
        tv_piece_rate = (TextView) findViewById(R.id.tv_piece_rate);
        iv_user_icon = (CircleImageView) findViewById(R.id.iv_user_icon);
        tv_evaluate = (TextView) findViewById(R.id.tv_evaluate);
        tv_new_guide = (TextView) findViewById(R.id.tv_new_guide);

        goMyWallet.setOnClickListener(mClickListener);
        tv_new_guide.setOnClickListener(mClickListener);
        // The data request starts as soon as the views are bound, so every field it fills already
        // exists when the reply arrives.
        getPersonCenterData();
    }

    /**
     * 获取个人中心数据
     */
    public void getPersonCenterData() {
        PersonCenterReq personCenterReq = new PersonCenterReq();
        PersonCenterReq.PersonCenterRequest personCenterRequest = new PersonCenterReq.PersonCenterRequest(mUserInfo.getMobile(), mUserInfo.getCompany(), mUserInfo.getEmpid());
        personCenterReq.setData(personCenterRequest);
        // The reply is handled by the callbacks of mPersonCenterTask below.
        mPersonCenterTask.sendPostJsonAsyncRequest("C083", personCenterReq, true);
    }

    private final HttpTask<PersonCenterReq, PersonCenterRes> mPersonCenterTask = new HttpTask<PersonCenterReq, PersonCenterRes>(this) {

        @Override
        public void initDialog() {
            super.initDialog();
            getDialog().setCancelable(true);
        }

        @Override
        public void onTrueMsg(PersonCenterReq personCenterReq, PersonCenterRes personCenterRes) {
            // The pattern "#.#" keeps at most one decimal and "#" keeps none; for example a score
            // of "4.36" becomes 4.4 stars, and a pick rate of "0.876" shows as "88 %".
            DecimalFormat df = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
            DecimalFormat df1 = new DecimalFormat("#");
            PersonCenterRes.PersonCenterResponse personCenterResponse = personCenterRes.getBody();
            // A missing body gives only a debug toast and leaves every field as laid out.
            if (!CommonUtil.notNull(personCenterResponse)) {
                UIUtils.showToastDebug("接口错误");
                return;
            } else if (personCenterResponse.isResult() && CommonUtil.notNull(personCenterResponse.getData())) {
                PersonCenterRes.DataBean data = personCenterResponse.getData();
                // Saved before the other fields are parsed, so the guide URL is stored even if a
                // later parse throws.
                SPController.getInstance().setValue("guideLines", data.getGuide_url());
                // The score string is trimmed, parsed, rounded to one decimal and parsed again to
                // float for the star bar, while the label shows the raw score text.
                rb_starbar.setStarMark(Float.parseFloat(df.format(Double.parseDouble(data.getScore().trim()))));
                tv_evaluate.setText(String.valueOf(data.getScore()));
                tv_today_time.setText(formatTime(data.getOnline_time()));
                tv_today_singles.setText(data.getOrder_total() + "/" + data.getToday_order() + " 单");
                tv_total_embrace.setText(data.getPick_total() + " 件");
                tv_piece_rate.setText(df1.format(Double.parseDouble(data.getPick_rate().trim()) * 100) + " %");
                // Glide loads the avatar with the application context, and the logo drawable is
                // shown if the image fails to load.
                Glide.with(PrisaLinRALVODEX.getContext()).load(data.getHead_url()).error(R.drawable.qiangdan_logo_icon).into(iv_user_icon);
            } else {
                String msg = "网络错误";
                // The server remark replaces the default network-error text whenever it is not
                // null.
                if (CommonUtil.notNull(personCenterResponse.getRemark())) {
                    msg = personCenterResponse.getRemark();
                }
                UIUtils.showToastSafe(msg);
            }
        }

        @Override
        public void onFalseMsg(PersonCenterReq personCenterReq, PersonCenterRes personCenterRes) {
            super.onFalseMsg(personCenterReq, personCenterRes);
            String errorText = StringUtils.isEmpty(personCenterRes.getMsg()) ? ToastTip.REQUEST_ERROR : personCenterRes.getMsg();
            UIUtils.showToastSafe(errorText);
        }

        @Override
        public void onErrorMsg(PersonCenterReq personCenterReq) {
            UIUtils.showToastSafe(ToastTip.NETWORK_ERROR);
        }

        @Override
        public String setDialogTitle() {
            return "正在加载个人中心数据";
        }

    };

    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The monitoring enter and end calls bracket the click handling, and the
            // click-tracking call runs after both.
            MethodInfo.onClickEventEnter(v, MinGrabSingleActivity.class);
            int id = v.getId();
            if (id == R.id.tv_my_wallet) {
                // Opens the earnings detail list, which loads its own data from scratch.
                MinGrabSingleActivity.this.startActivity(new Intent(MinGrabSingleActivity.this, GrabBillDetailedActivity.class));
            } else if (id == R.id.tv_new_guide) {
                Intent intent = new Intent(MinGrabSingleActivity.this, GuidelinesActivity.class);
                MinGrabSingleActivity.this.startActivity(intent);
            }
            MethodInfo.onClickEventEnd();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * 格式化得datetime
     */
    private String formatTime(String time) {
        // Turns a whole-minute count into a text label: under 60 gives "45 分钟", under 1440 gives
        // hours and minutes (135 gives "2 时 15 分"), and anything larger adds days (1500 gives "1 天
        // 1 时 0 分"). A value that is not numeric after trimming makes Integer.parseInt throw.
        String formatTimes = "";
        int minutes = Integer.parseInt(time.trim());
        if (60 > minutes) {
            formatTimes = minutes + " 分钟";
        } else if (60 * 24 > minutes) {
            // minutes / 60 is integer division, so it already drops the remainder before
            // Math.floor is applied.
            int hour = (int) Math.floor(minutes / 60);
            int minute = minutes - (hour * 60);
            formatTimes = hour + " 时 " + minute + " 分";
        } else {
            int day = (int) Math.floor(minutes / (60 * 24));
            int hour = (int) Math.floor((minutes - (day * 24 * 60)) / 60);
            // The remainder after whole days and hours; with 1500 minutes that is 1500 - 1440 - 60
            // = 0.
            int minute = (minutes - (day * 24 * 60)) - (hour * 60);
            formatTimes = day + " 天 " + hour + " 时 " + minute + " 分";
        }
        return formatTimes;
    }
}
