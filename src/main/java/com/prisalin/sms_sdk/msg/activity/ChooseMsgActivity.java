/*
 * Shows a tabbed ViewPager of message-template pages so the user can pick a template for the
 * messages passed in the launch Intent. The launch extras set the shared state: the message list,
 * the translate flag, the template id, and the modify-only and scan-for-send flags. Fragments read
 * that state back through the public fields and getters. On view setup it fetches the wallet
 * balance and briefly shows a low-balance tip. The top-bar menu puts the first page into
 * drag-sorting mode. Results from AddMsgActivity either reload the first page or close this
 * screen.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.viewpager.widget.ViewPager;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.adapter.ChooseMsgAdapter;
import com.prisalin.sms_sdk.msg.base.SPController;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.prisalin.sms_sdk.msg.db.UserInfo;
import com.prisalin.sms_sdk.msg.fragment.MsgModleFragment;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.MessageEvent;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.sms_sdk.msg.util.WeakHandler;
import com.prisalin.yysmsnewsdk.bean.GetBalanceReq;
import com.prisalin.yysmsnewsdk.bean.GetBalanceRes;
import com.prisalin.yysmsnewsdk.bean.GetSmsTemplateRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.ralvodex.common.utils.JsonUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ChooseMsgActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_template_add;
    /**
     * Holds the messages from the "msg_info_list" extra; it is null when the extra is absent, and
     * callers get it through getMsgInfoList().
     */
    private ArrayList<MsgInfoListBean> msgInfoList;
    private boolean isTranslate;
    private PopupMenu mPopupMenu;
    private ViewPager view_pager;
    private ChooseMsgAdapter adapter;
    public boolean modifyOnly;
    public boolean scanForSend;
    private TextView tv_tip_top;
    /**
     * The "" initializer only lasts until init(), because getStringExtra returns null when
     * "templateId" was not supplied.
     */
    public  String defaultTemplateId = "";

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_tab_vp);
        //1个或者多个短信
        msgInfoList = getIntent().getParcelableArrayListExtra("msg_info_list");
        isTranslate = getIntent().getBooleanExtra("translate", false);
        defaultTemplateId = getIntent().getStringExtra("templateId");
        modifyOnly = getIntent().getBooleanExtra("modify_only", false);
        scanForSend = getIntent().getBooleanExtra("scan_for_send", false);
        // In modify-only mode the incoming template id is replaced by the id of the stored default
        // template.
        if (modifyOnly) {
            // Reads the JSON saved under "default_template", falling back to a built-in JSON
            // template when nothing is stored.
            String defaultMsg = SPController.getInstance().getValue("default_template",
                    "{\"appId\":\"\",\"appVersion\":\"\",\"auditingStatus\":\"1\",\"company\":\"\",\"createTime\":\"2020-04-23 11:09:57\",\"deviceType\":\"0\",\"extra1\":\"\",\"extra2\":\"\",\"extra3\":\"\",\"id\":\"1\",\"isChecked\":false,\"isDelete\":\"0\",\"isParent\":\"\",\"loginName\":\"\",\"mobile\":\"\",\"pushStatus\":\"\",\"returnUrl\":\"\",\"sequence\":\"50\",\"templateContent\":\"\u60a8\u7684\u5feb\u9012 {\u8fd0\u5355\u53f7********} \uff0c\u65e0\u4eba\u6536\u4ef6\u4e14\u7535\u8bdd\u65e0\u6cd5\u63a5\u901a\uff0c\u660e\u5929\u518d\u9001\uff0c\u6709\u95ee\u9898\u8bf7\u8054\u7cfb {\u624b\u673a\u53f7******}\",\"templateName\":\"\u6d3e\u4ef6\u65e0\u4eba/\u65e0\u6cd5\u8054\u7cfb\u5ba2\u6237\",\"templateType\":\"0\",\"updateTime\":\"2020-04-23 11:09:59\",\"user\":\"\"}");
            GetSmsTemplateRes.Response.DataBean dataBean = JsonUtils.parseJson(defaultMsg, GetSmsTemplateRes.Response.DataBean.class);
            // If parsing yields null, the id taken from the "templateId" extra is kept.
            if (dataBean != null) {
                defaultTemplateId = dataBean.getId();
            }
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeftAndRight("选择短信模板");
        setTopRightImage(R.drawable.msg_more_icon);
        // The top-right image opens the function popup; the two MethodInfo calls bracket the
        // handler and the Sensors call records the tap afterwards.
        mTopRightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, ChooseMsgActivity.class);
                showChooseFunctionVoice();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    @Override
    protected void initView() {
        super.initView();
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        view_pager = findViewById(R.id.view_pager);
        tv_tip_top = findViewById(R.id.tv_tip_top);

        tv_template_add = findViewById(R.id.tv_template_add);
        tv_template_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, ChooseMsgActivity.class);
                Intent intent = new Intent(mContext, AddMsgActivity.class);
                // Request code 101 is matched in onActivityResult, where result code 102 triggers
                // a reload of the first page.
                startActivityForResult(intent, 101);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // 初始化ViewPager
        adapter = new ChooseMsgAdapter(getSupportFragmentManager(), modifyOnly);
        // The adapter receives modifyOnly, so the pages it builds can behave differently in
        // modify-only mode.
        view_pager.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not recreate neighbouring fragments.
        view_pager.setOffscreenPageLimit(3);
        //监听页面的滑动
        tabLayout.setupWithViewPager(view_pager);
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Page 0 passes true to setTopRight and every other page passes false, so the
            // top-right control follows the selected tab.
            @Override
            public void onPageSelected(int position) {
                //显示最右的图标
                if (position == 0) {
                    //显示更多
                    setTopRight(true);
                } else {
                    //显示完成
                    setTopRight(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The balance request is built from the current user's company, mobile and empid, with
        // device type 0.
        UserInfo userInfo = CommonUtil.getCurrentUser();
        GetBalanceReq.Request request = new GetBalanceReq.Request();
        request.setCompany(userInfo.getCompany());
        request.setDeviceType(0);
        request.setMobile(userInfo.getMobile());
        request.setUser(userInfo.getEmpid());
        YYSmsSdk.getInstance().getBalance(mContext, request, new YYSmsResultListener<GetBalanceRes.Response>() {
            @Override
            public void onSuccess(GetBalanceRes.Response response) {
                if (response != null) {
                    GetBalanceRes.Response.DataBean data = response.getData();
                    String remark = response.getRemark();
                    if (data != null) {
                        // Starts at 1.0 so that an empty wallet string never shows the tip; for
                        // example, "0.02" parses to 0.02, which is below 0.035 and shows the tip,
                        // while "0.05" shows nothing.
                        double szNumberDou = 1.0;
                        String szNumber = data.getWallet();
                        if (!TextUtils.isEmpty(szNumber)) {
                            szNumberDou = Double.parseDouble(szNumber);
                        }
                        // 余额不足时显示提示，5秒后隐藏
                        if (szNumberDou < 0.035) {
                            tv_tip_top.setVisibility(View.VISIBLE);
                            // After 5000 ms the runnable sends a message with what = 1 through the
                            // same handler, and handleMessage then hides the tip.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Message message = new Message();
                                    message.what = 1;
                                    handler.sendMessage(message);
                                }
                            }, 5000);
                        }
                    }
                }
            }

            @Override
            public void onFalse(GetBalanceRes.Response result) {

            }

            @Override
            public void onError(String error) {
                // A request error is only shown as a toast; the tip is not shown.
                UIUtils.showToastSafe(error);
            }

        });
    }

    /**
     * Handles only what == 1, which hides the low-balance tip; other codes are ignored and false
     * is always returned.
     */
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    tv_tip_top.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    private void showChooseFunctionVoice() {
        // The popup and its item listener are created on the first tap only and reused on later
        // taps.
        if (null == mPopupMenu) {
            mPopupMenu = new PopupMenu(this, mTopRightImage);
            mPopupMenu.inflate(R.menu.message_template);
            mPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == R.id.template_sort) {
                        setTopRightImage(false);
                        setTopRightText("完成");
                        // The drag flag is set to the opposite of the fragment's current sorting
                        // state, so choosing sort while already sorting turns drag off.
                        boolean sorting = isSorting();
                        MsgModleFragment msgModleFragment = (MsgModleFragment) adapter.getItem(0);
                        msgModleFragment.setItemDragEnable(!sorting);
                        // Each sort selection installs a fresh listener on the "done" text, and
                        // tapping it turns dragging off on the same fragment.
                        mTopRightText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                MethodInfo.onClickEventEnter(view, ChooseMsgActivity.class);
                                msgModleFragment.setItemDragEnable(false);
                                MethodInfo.onClickEventEnd();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                    }
                    SensorsDataAutoTrackHelper.trackMenuItem(item);
                    return true;
                }
            });
        }
        // A new MenuPopupHelper wraps the popup's menu on every tap so that item icons can be
        // forced visible; this relies on getMenu() returning a MenuBuilder.
        MenuPopupHelper menuHelper = new MenuPopupHelper(this, (MenuBuilder) mPopupMenu.getMenu(), mTopRightImage);
        menuHelper.setForceShowIcon(true);
        menuHelper.show();
    }

    /**
     * Asks the first page whether it is sorting, and returns false when adapter.getItem(0) yields
     * null.
     */
    private boolean isSorting() {
        MsgModleFragment msgModleFragment = (MsgModleFragment) adapter.getItem(0);
        if (msgModleFragment != null) {
            return msgModleFragment.isSorting();
        }
        return false;
    }

    /**
     * Puts the top bar back to the image and hides the text, but only once the popup has been
     * created, which is the only way sorting could have started.
     */
    public void closeSort() {
        if (null != mPopupMenu) {
            setTopRightImage(true);
            setTopRightText(false);
        }
    }

    /**
     * Called from outside the activity; it closes the screen only when it was opened with
     * "scan_for_send".
     */
    public void scanForFinish() {
        if (scanForSend) {
            this.finish();
        }
    }

    @Override
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, ChooseMsgActivity.class);
        if (view.getId() == R.id.tv_right) {
            Intent intent = new Intent(this, AddMsgActivity.class);
            startActivityForResult(intent, 101);
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new template was added, so the pager jumps to the first page and asks that fragment to
        // load its data again.
        if (requestCode == 101 && resultCode == 102) {
            view_pager.setCurrentItem(0);
            MsgModleFragment item = (MsgModleFragment) adapter.getItem(0);
            item.lazyData();
        }

        // Result code 5000 closes this screen for any request code, and it is checked separately,
        // so it also applies after the 101 branch has run.
        if(resultCode == 5000){
            finish();
        }
    }

    public ArrayList<MsgInfoListBean> getMsgInfoList() {
        return msgInfoList;
    }

    /**
     * Returns the "translate" extra, which defaults to false when absent.
     */
    public boolean isTranslate() {
        return isTranslate;
    }

    @Override
    protected void onPause() {
        // Every pause posts a "closeTransparentActivity" event on the default EventBus before the
        // superclass handles onPause.
        EventBus.getDefault().post(new MessageEvent<>("closeTransparentActivity", "closeTransparentActivity"));
        super.onPause();
    }
}
