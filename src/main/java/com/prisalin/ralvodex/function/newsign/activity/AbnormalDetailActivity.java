/*
 * Shows the detail screen for one abnormal-sign waybill and lets the courier act on it. The record
 * arrives as the "AbSignDetail" parcelable extra; init builds the helper managers, initView binds
 * every view and wires the chat and to-do buttons, then initData fills the text and click handlers
 * and setLabel shows or hides the tag badges. The single contentBean is shared, mutable state: the
 * privacy lookup, the phone dialog and its cancel path all write to it and then post it on
 * EventBus as a "CHANGE_PHONE" event so other screens can update. The activity is also the
 * listener for the tag chooser, the phone input dialog, the chat manager and the chat popup, so
 * results come back through the interface methods at the bottom.
 */
package com.prisalin.ralvodex.function.newsign.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.recyclerview.CommonAdapter;
import com.prisalin.ralvodex.common.recyclerview.MultiItemTypeAdapter;
import com.prisalin.ralvodex.common.recyclerview.base.BaseViewHolder;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LongClickManager;
import com.prisalin.ralvodex.common.utils.NetWorkUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.SignCheckHelper;
import com.prisalin.ralvodex.function.main.activity.AddAgentActivity;
import com.prisalin.ralvodex.function.main.info.QuestionType;
import com.prisalin.ralvodex.function.mine.activity.ImChatHtmlActivity;
import com.prisalin.ralvodex.function.mytools.ChatOnLineManager;
import com.prisalin.ralvodex.function.mytools.net.ChatListRes;
import com.prisalin.ralvodex.function.newsign.fragment.ChooseTagTypeFragment;
import com.prisalin.ralvodex.function.newsign.net.AbSignDataRes;
import com.prisalin.ralvodex.function.newsign.rebuild.PrivateResultsCallBack;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.CallMsgAndVoiceManager;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.ShowMarkManager;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.TaggingManager;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.UpdatePhoneForMailManager;
import com.prisalin.ralvodex.function.sign.DetailManager;
import com.prisalin.ralvodex.function.sign.fragment.InputPhoneFragment;
import com.prisalin.ralvodex.function.sign.interfacedir.InputPhoneListener;
import com.prisalin.ralvodex.receiveModule.utils.AppManager;
import com.prisalin.ralvodex.receiveModule.view.CommonPopWindow;
import com.prisalin.sms_sdk.msg.RhCheckBalanceManager;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Each implemented interface has one source: ChooseTagTypeFragment calls onSureListener,
 * InputPhoneFragment calls inputPhoneSure and clickCancel, ChatOnLineManager calls the getChat
 * callbacks, and CommonPopWindow calls getChildView once it has inflated the chat list layout.
 */
public class AbnormalDetailActivity extends BaseActivity implements ChooseTagTypeFragment.SelectedSureListener, InputPhoneListener, ChatOnLineManager.getChatItemListener, ChatOnLineManager.getChatListener, CommonPopWindow.ViewClickListener {

    /**
     * The waybill shown on this screen. It is read from the intent once and then changed in place
     * (mobile, recName, privateResults) by the callbacks, so the view and the bean must be updated
     * together.
     */
    private AbSignDataRes.Response.DataBean.ContentBean contentBean;
    private TextView tv_mail_no;
    private TextView tv_sign_user;
    private TextView tv_habit;
    private TextView tv_copy;
    private TextView tv_add_phone;
    private TextView tv_todo_add;
    private TextView tv_chat;
    private TextView tv_transfer_info;
    private ImageView iv_eye;
    private ImageView iv_receive_call;
    private ImageView iv_receive_sms;

    /**
     * Tag badges. setLabel makes each one VISIBLE only when its matching bean field is a non-empty
     * string, otherwise GONE.
     */
    private TextView tv_zcw;
    private TextView tv_ydd;
    private TextView tv_yxz;
    private TextView tv_ybd;
    private TextView tv_ydd_plus;
    private TextView tv_ybj;
    private TextView tv_qdfh;
    private TextView tv_qdfhpz;
    private TextView tv_ysmd;
    private TextView tv_dptp;
    private TextView tv_xcyzj;
    private TextView tv_yzzps;
    private TextView tv_jzp;
    private TextView tv_fbap;
    private TextView tv_bap;
    private TextView tv_dtj;
    private TextView tv_ccd;
    private TextView tv_crd;
    private TextView tv_grd;
    private TextView tv_srd;
    private TextView tv_shsm;
    private TextView tv_qsmqs;
    private TextView tv_fdsd;
    private TextView tv_dmsk;
    private TextView tv_pzqs;
    private TextView tv_pzhc;
    private TextView tv_jtg;
    private TextView tv_qdhj;
    private TextView tv_fkdg;
    private TextView tv_jpslbbd;
    private TextView tv_jpslbdx;
    private TextView tv_receive_name;
    private TextView tv_receive_phone;
    private TextView tv_receive_address;
    private TextView tv_time_info;
    /**
     * Set in getChildView when the chat list popup is built, and dismissed in getChatItemSuccess
     * before the chat page opens.
     */
    private PopupWindow chatPopupWindow;
    /**
     * Starts empty and is replaced in getChatSuccess before the popup is built, because
     * getChildView builds its adapter from this field.
     */
    private List<ChatListRes.ChatListResBean.DataDTO.CommContactListDTO> chatList = new ArrayList<>();

    private LinearLayout parentView;

    private UserInfo mUserInfo;
    private DetailManager detailManager;
    private LinearLayout ll_dshk_df;
    private TextView tv_dshk;
    private TextView tv_dshk_money;
    private LinearLayout ll_ljj;
    private TextView tv_ljj;
    private LinearLayout ll_freezer;
    private TextView tv_freezerCode;
    private TextView tv_ll;
    private View line_2;
    private LinearLayout ll_2;
    private TextView tv_call_see;
    private TextView tv_call_num;
    /**
     * Built once in initView and reused; its arguments are replaced on each click of tv_habit.
     */
    private ChooseTagTypeFragment mFragment;
    /**
     * The last confirmed tag selection. It is passed back to the chooser as "selectdType" each
     * time it opens and replaced in onSureListener.
     */
    private QuestionType questionType = new QuestionType();
    /**
     * Created lazily in showAddPhoneDialog and set back to null after each dismissal, so the next
     * open starts with a new dialog.
     */
    private InputPhoneFragment inputPhoneFragment;
    private ChatOnLineManager chatOnLineManager;
    private ShowMarkManager showMarkManager;
    private CallMsgAndVoiceManager callMsgVoiceManager;
    private UpdatePhoneForMailManager updatePhoneForMailManager;

    @Override
    protected void init() {
        // Without the record nothing on this screen can be shown, so the activity closes and
        // returns before any manager is created.
        super.init();
        setContentView(R.layout.activity_has_sign_detail);
        contentBean = getIntent().getParcelableExtra("AbSignDetail");
        if (contentBean == null) {
            finish();
            return;
        }
        detailManager = new DetailManager(this);
        // The activity is passed as both constructor arguments and then registered again as the
        // item listener, so both the list result and the single-item result come back here.
        chatOnLineManager = new ChatOnLineManager(this, this);
        chatOnLineManager.setChatItemListener(this);
        mUserInfo = CommonUtil.getCurrentUser();
        showMarkManager = new ShowMarkManager();
        callMsgVoiceManager = new CallMsgAndVoiceManager();
        updatePhoneForMailManager = new UpdatePhoneForMailManager();
    }

    @Override
    protected void initActionBar() {
        // Uses the shared top bar layout with the waybill-detail title and the default back
        // button.
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("运单详情");
    }

    @Override
    protected void initView() {
        // All findViewById calls must come before initData and setLabel at the end of this method,
        // since both write to these views right away.
        super.initView();
        tv_mail_no = findViewById(R.id.tv_mail_no);
        line_2 = findViewById(R.id.line_2);
        ll_2 = findViewById(R.id.ll_2);
        tv_transfer_info = findViewById(R.id.tv_transfer_info);
        parentView = findViewById(R.id.parentView);
        iv_eye = findViewById(R.id.iv_eye);
        tv_call_see = findViewById(R.id.tv_call_see);
        iv_receive_call = findViewById(R.id.iv_receive_call);
        iv_receive_sms = findViewById(R.id.iv_receive_sms);
        tv_receive_name = findViewById(R.id.tv_receive_name);
        tv_receive_phone = findViewById(R.id.tv_receive_phone);
        tv_receive_address = findViewById(R.id.tv_receive_address);
        tv_time_info = findViewById(R.id.tv_time_info);
        tv_sign_user = findViewById(R.id.tv_sign_user);
        tv_habit = findViewById(R.id.tv_habit);
        tv_add_phone = findViewById(R.id.tv_add_phone);
        tv_copy = findViewById(R.id.tv_copy);
        tv_todo_add = findViewById(R.id.tv_todo_add);
        tv_chat = findViewById(R.id.tv_chat);
        tv_call_num = findViewById(R.id.tv_call_num);

        tv_zcw = findViewById(R.id.tv_zcw);
        tv_ydd = findViewById(R.id.tv_ydd);
        tv_yxz = findViewById(R.id.tv_yxz);
        tv_ybd = findViewById(R.id.tv_ybd);
        tv_ydd_plus = findViewById(R.id.tv_ydd_plus);
        tv_ybj = findViewById(R.id.tv_ybj);
        tv_qdfh = findViewById(R.id.tv_qdfh);
        tv_qdfhpz = findViewById(R.id.tv_qdfhpz);
        tv_ysmd = findViewById(R.id.tv_ysmd);
        tv_dptp = findViewById(R.id.tv_dptp);
        tv_xcyzj = findViewById(R.id.tv_xcyzj);
        tv_yzzps = findViewById(R.id.tv_yzzps);
        tv_jzp = findViewById(R.id.tv_jzp);
        tv_fbap = findViewById(R.id.tv_fbap);
        tv_bap = findViewById(R.id.tv_bap);
        tv_ll = findViewById(R.id.tv_ll);
        ll_dshk_df = findViewById(R.id.ll_dshk_df);
        tv_dshk = findViewById(R.id.tv_dshk);
        tv_dshk_money = findViewById(R.id.tv_dshk_money);
        ll_ljj = findViewById(R.id.ll_ljj);
        tv_ljj = findViewById(R.id.tv_ljj);
        ll_freezer = findViewById(R.id.ll_freezer);
        tv_freezerCode = findViewById(R.id.tv_freezerCode);

        tv_dtj = findViewById(R.id.tv_dtj);
        tv_ccd = findViewById(R.id.tv_ccd);
        tv_crd = findViewById(R.id.tv_crd);
        tv_grd = findViewById(R.id.tv_grd);
        tv_srd = findViewById(R.id.tv_srd);
        tv_shsm = findViewById(R.id.tv_shsm);
        tv_qsmqs = findViewById(R.id.tv_qsmqs);
        tv_fdsd = findViewById(R.id.tv_fdsd);
        tv_dmsk = findViewById(R.id.tv_dmsk);
        tv_pzqs = findViewById(R.id.tv_pzqs);
        tv_pzhc = findViewById(R.id.tv_pzhc);
        tv_jtg = findViewById(R.id.tv_jtg);
        tv_qdhj = findViewById(R.id.tv_qdhj);
        tv_fkdg = findViewById(R.id.tv_fkdg);
        tv_jpslbbd = findViewById(R.id.tv_jpslbbd);
        tv_jpslbdx = findViewById(R.id.tv_jpslbdx);
        // Asks for the chat contacts for this waybill, with an empty first argument and the
        // "qianshou" tag. The list comes back asynchronously through getChatSuccess.
        tv_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, AbnormalDetailActivity.class);
                chatOnLineManager.getChatManager("", contentBean.getWaybillNo(), "qianshou");
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Opens the add-to-do screen filled from this waybill. ComeFrom is 2, and the order id and
        // address detail are sent as empty strings.
        tv_todo_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, AbnormalDetailActivity.class);
                Intent intent = new Intent(AbnormalDetailActivity.this, AddAgentActivity.class);
                intent.putExtra("ComeFrom", 2);
                intent.putExtra("Name", contentBean.getRecName());
                intent.putExtra("Phone", contentBean.getMobile());
                intent.putExtra("OrderId", "");
                intent.putExtra("mailno", contentBean.getWaybillNo());
                intent.putExtra("Address", contentBean.getRecAddr());
                intent.putExtra("AddressDetail", "");
                startActivity(intent);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The chooser reports back through onSureListener, so the activity registers itself before
        // any click can show it.
        mFragment = new ChooseTagTypeFragment();
        mFragment.setListener(this);
        initData();
        setLabel();
    }

    /**
     * Runs after initData, using the same bean. The first block maps each flag field straight to
     * its badge; the later blocks each pick one text from a priority chain, so only one label per
     * row can show.
     */
    private void setLabel() {
        tv_zcw.setVisibility(StringUtils.strNotNull(contentBean.getFastExp()) ? View.VISIBLE : View.GONE);
        tv_ydd.setVisibility(StringUtils.strNotNull(contentBean.getPriorityArrNew()) ? View.VISIBLE : View.GONE);
        tv_yxz.setVisibility(StringUtils.strNotNull(contentBean.getPriorityChange()) ? View.VISIBLE : View.GONE);
        tv_ybd.setVisibility(StringUtils.strNotNull(contentBean.getMustArr()) ? View.VISIBLE : View.GONE);
        tv_ydd_plus.setVisibility(StringUtils.strNotNull(contentBean.getPriorityArr()) ? View.VISIBLE : View.GONE);
        tv_ybj.setVisibility(StringUtils.strNotNull(contentBean.getInsured()) ? View.VISIBLE : View.GONE);
        tv_qdfh.setVisibility(StringUtils.strNotNull(contentBean.getSignBack()) ? View.VISIBLE : View.GONE);
        tv_qdfhpz.setVisibility(StringUtils.strNotNull(contentBean.getSignBackPhoto()) ? View.VISIBLE : View.GONE);
        tv_ysmd.setVisibility(StringUtils.strNotNull(contentBean.getPrivacyBill()) ? View.VISIBLE : View.GONE);
        tv_dptp.setVisibility(StringUtils.strNotNull(contentBean.getSameMatch()) ? View.VISIBLE : View.GONE);
        tv_xcyzj.setVisibility(StringUtils.strNotNull(contentBean.getCountrySta()) ? View.VISIBLE : View.GONE);
        tv_yzzps.setVisibility(StringUtils.strNotNull(contentBean.getChangeEms()) ? View.VISIBLE : View.GONE);
        tv_jzp.setVisibility(StringUtils.strNotNull(contentBean.getPrecise()) ? View.VISIBLE : View.GONE);
        tv_fbap.setVisibility(StringUtils.strNotNull(contentBean.getNonRecordProd()) ? View.VISIBLE : View.GONE);
        tv_bap.setVisibility(StringUtils.strNotNull(contentBean.getRecordProd()) ? View.VISIBLE : View.GONE);
        tv_dtj.setVisibility(StringUtils.strNotNull(contentBean.getToday()) ? View.VISIBLE : View.GONE);
        tv_ccd.setVisibility(StringUtils.strNotNull(contentBean.getNextMorning()) ? View.VISIBLE : View.GONE);
        tv_crd.setVisibility(StringUtils.strNotNull(contentBean.getNestDay()) ? View.VISIBLE : View.GONE);
        tv_grd.setVisibility(StringUtils.strNotNull(contentBean.getTwoDay()) ? View.VISIBLE : View.GONE);
        tv_srd.setVisibility(StringUtils.strNotNull(contentBean.getThreeDay()) ? View.VISIBLE : View.GONE);
        tv_shsm.setVisibility(StringUtils.strNotNull(contentBean.getDeliveryHome()) ? View.VISIBLE : View.GONE);
        tv_qsmqs.setVisibility(StringUtils.strNotNull(contentBean.getSignCode()) ? View.VISIBLE : View.GONE);
        tv_fdsd.setVisibility(StringUtils.strNotNull(contentBean.getSite()) ? View.VISIBLE : View.GONE);
        tv_dmsk.setVisibility(StringUtils.strNotNull(contentBean.getFaceToFacePay()) ? View.VISIBLE : View.GONE);
        tv_pzqs.setVisibility(StringUtils.strNotNull(contentBean.getPhotoSign()) ? View.VISIBLE : View.GONE);
        tv_pzhc.setVisibility(StringUtils.strNotNull(contentBean.getPhotoBack()) ? View.VISIBLE : View.GONE);
        tv_jtg.setVisibility(StringUtils.strNotNull(contentBean.getForbidCabinet()) ? View.VISIBLE : View.GONE);
        tv_qdhj.setVisibility(StringUtils.strNotNull(contentBean.getSignSendBack()) ? View.VISIBLE : View.GONE);
        tv_fkdg.setVisibility(StringUtils.strNotNull(contentBean.getCabinet()) ? View.VISIBLE : View.GONE);
        tv_jpslbbd.setVisibility(StringUtils.strNotNull(contentBean.getOnlyListMobile()) ? View.VISIBLE : View.GONE);
        tv_jpslbdx.setVisibility(StringUtils.strNotNull(contentBean.getOnlyListMes()) ? View.VISIBLE : View.GONE);

        // Freight-collect wins over cash-on-delivery. Example: topay "12" and cod "30" gives the
        // 到付 text and "¥ 12"; topay empty and cod "30" gives 代收货款 and "¥ 30"; both empty hides the
        // row.
        if (StringUtils.strNotNull(contentBean.getTopay())) {
            ll_dshk_df.setVisibility(View.VISIBLE);
            tv_dshk.setText("到付");
            tv_dshk_money.setText(String.format("¥ %s", contentBean.getTopay()));
        } else if (!StringUtils.isEmpty(contentBean.getCod())) {
            ll_dshk_df.setVisibility(View.VISIBLE);
            tv_dshk.setText("代收货款");
            tv_dshk_money.setText(String.format("¥ %s", contentBean.getCod()));
        } else {
            ll_dshk_df.setVisibility(View.GONE);
        }

        // Checked in order, first match wins: a return, rejection or trackNoOrder flag labels 退回件,
        // then change of address, then outlet suspended, then intercept-without-return. Example:
        // back "1" and changeAddr "1" shows only 退回件.
        if (StringUtils.strNotNull(contentBean.getBack()) || StringUtils.strNotNull(contentBean.getRejectDeli()) || StringUtils.strNotNull(contentBean.getTrackNoOrder())) {
            ll_ljj.setVisibility(View.VISIBLE);
            tv_ljj.setText("退回件");
        } else if (StringUtils.strNotNull(contentBean.getChangeAddr())) {
            ll_ljj.setVisibility(View.VISIBLE);
            tv_ljj.setText("改地址件");
        } else if (StringUtils.strNotNull(contentBean.getOutletsSusp())) {
            tv_ljj.setText("网点暂停");
            ll_ljj.setVisibility(View.VISIBLE);
        } else if (StringUtils.strNotNull(contentBean.getInterceptNoBack())) {
            tv_ljj.setText("拦截不退回");
            ll_ljj.setVisibility(View.VISIBLE);
        } else {
            ll_ljj.setVisibility(View.GONE);
        }

        // A cold-chain waybill ("1") with either freezer code shows the freezer row with both
        // codes filled into the template. A cold-chain waybill with no codes shows only tv_ll and
        // leaves ll_freezer as the layout set it.
        if (StringUtils.equals("1", contentBean.getColdChain()) && (!StringUtils.isEmpty(contentBean.getFreezerCode()) || !StringUtils.isEmpty(contentBean.getFreezerFetchCode()))) {
            ll_freezer.setVisibility(View.VISIBLE);
            tv_freezerCode.setText(String.format("柜号%s 取件码%s", null == contentBean.getFreezerCode() ? "" : contentBean.getFreezerCode(), null == contentBean.getFreezerFetchCode() ? "" : contentBean.getFreezerFetchCode()));

        } else if (StringUtils.equals("1", contentBean.getColdChain())) {
            tv_ll.setVisibility(View.VISIBLE);
        } else {
            ll_freezer.setVisibility(View.GONE);
            tv_ll.setVisibility(View.GONE);
        }
        // Picks the call icon from three fields. mobileNotDistrub "1" with compli empty or "0"
        // gives the first icon, and with compli "1" the _h icon. Otherwise a non-empty
        // moblieBefore gives iv_call_pqdl for compli "1" and iv_call_pqdl_n for "0" or empty. Any
        // other mix, for example moblieBefore set with compli "2", falls through to the default
        // call icon.
        if (StringUtils.equals("1", contentBean.getMobileNotDistrub()) && (StringUtils.isEmpty(contentBean.getMobileCompli()) || StringUtils.equals("0", contentBean.getMobileCompli()))) {
            iv_receive_call.setImageResource(R.drawable.iv_mobile_not_disturb_tag);
        } else if (StringUtils.equals("1", contentBean.getMobileNotDistrub()) && StringUtils.equals("1", contentBean.getMobileCompli())) {
            iv_receive_call.setImageResource(R.drawable.iv_mobile_not_disturb_tag_h);
        } else if (!StringUtils.isEmpty(contentBean.getMoblieBefore()) && StringUtils.equals("1", contentBean.getMobileCompli())) {
            iv_receive_call.setImageResource(R.drawable.iv_call_pqdl);
        } else if (!StringUtils.isEmpty(contentBean.getMoblieBefore()) && StringUtils.equals("0", contentBean.getMobileCompli())) {
            iv_receive_call.setImageResource(R.drawable.iv_call_pqdl_n);
        } else if (!StringUtils.isEmpty(contentBean.getMoblieBefore()) && StringUtils.isEmpty(contentBean.getMobileCompli())) {
            iv_receive_call.setImageResource(R.drawable.iv_call_pqdl_n);
        } else {
            iv_receive_call.setImageResource(R.drawable.icon_not_sign_call_phone);
        }
    }


    /**
     * Installs the remaining click handlers and fills the waybill, sign, receiver and time fields
     * from contentBean. It is called from initView after all views are bound.
     */
    private void initData() {
        tv_copy.setOnClickListener(v -> {
            // Copies the displayed text of tv_mail_no, which is the formatted number set further
            // down, not the raw waybill number.
            AppManager.getInstance().paste(mContext, tv_mail_no.getText().toString());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // When a virtual number exists the eye button is hidden but keeps its space (INVISIBLE),
        // so the layout does not shift.
        if (CommonUtil.notNull(contentBean.getVirtualNo())) {
            iv_eye.setVisibility(View.INVISIBLE);
        }
        // The eye icon shows whether the privacy lookup has already returned a result for this
        // bean.
        if (contentBean.isPrivateResults()) {
            iv_eye.setImageResource(R.drawable.icon_show_eye_sign);
        } else {
            iv_eye.setImageResource(R.drawable.icon_hide_eye_sign);
        }

        iv_eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, AbnormalDetailActivity.class);
                // A finished lookup is not repeated. The offline branch returns early, so it must
                // call the two tracking end hooks itself because the ones at the bottom of onClick
                // are skipped.
                if (contentBean.isPrivateResults()) {
                    UIUtils.showToastSafe("已查出结果");
                } else {
                    if (!NetWorkUtil.isNetworkConnected(mContext)) {
                        UIUtils.showToastSafe("无网络，请检查网络后重试");
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // The callback has four cases depending on which of phone and name came back
                    // empty. Both empty counts as a failure and keeps privateResults false. In
                    // every other case the returned values overwrite the bean and the view, the
                    // flag is set true and the updated bean is broadcast. In the name-only case
                    // the bean's mobile and tv_receive_phone are both cleared.
                    showMarkManager.query(contentBean.getWaybillNo(), mUserInfo, new PrivateResultsCallBack() {
                        @Override
                        public void privateResultsCallBack(String phone, String name) {
                            if (StringUtils.isEmpty(phone) && StringUtils.isEmpty(name)) {
                                UIUtils.showToastSafe("查询失败，请稍后重试");
                                contentBean.setPrivateResults(false);
                            } else if (StringUtils.isEmpty(phone) && !StringUtils.isEmpty(name)) {
                                tv_receive_phone.setText("");
                                tv_receive_phone.setVisibility(View.INVISIBLE);
                                tv_receive_name.setText(name);
                                iv_eye.setImageResource(R.drawable.icon_show_eye_sign);
                                contentBean.setPrivateResults(true);
                                contentBean.setRecName(name);
                                contentBean.setMobile("");
                                EventBus.getDefault().post(new MessageEvent<>("CHANGE_PHONE", contentBean));
                            } else if (!StringUtils.isEmpty(phone) && StringUtils.isEmpty(name)) {
                                tv_receive_phone.setVisibility(View.VISIBLE);
                                tv_receive_phone.setText(phone);
                                tv_receive_name.setText("");
                                iv_eye.setImageResource(R.drawable.icon_show_eye_sign);
                                contentBean.setPrivateResults(true);
                                contentBean.setRecName("");
                                contentBean.setMobile(phone);
                                EventBus.getDefault().post(new MessageEvent<>("CHANGE_PHONE", contentBean));
                            } else {
                                tv_receive_phone.setVisibility(View.VISIBLE);
                                tv_receive_phone.setText(phone);
                                tv_receive_name.setText(name);
                                iv_eye.setImageResource(R.drawable.icon_show_eye_sign);
                                contentBean.setPrivateResults(true);
                                contentBean.setRecName(name);
                                contentBean.setMobile(phone);
                                EventBus.getDefault().post(new MessageEvent<>("CHANGE_PHONE", contentBean));
                            }
                        }
                    });
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Hands the call-count view to DetailManager.record together with the user id, waybill
        // number and current user.
        detailManager.record(contentBean.getUserId(), contentBean.getWaybillNo(), tv_call_num, mUserInfo);

        tv_call_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, AbnormalDetailActivity.class);
                // The call-record popup is anchored on the root layout.
                detailManager.initPopupImage(parentView);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        tv_add_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, AbnormalDetailActivity.class);
                // Calls within 2000 ms under the "tv_add_phone" key are refused with a toast, so
                // the dialog cannot be opened twice.
                if (CommonUtil.isFastDoubleClick(2000, "tv_add_phone")) {
                    UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                showAddPhoneDialog();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_habit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, AbnormalDetailActivity.class);
                // The previous selection is sent each time so the chooser opens with it, and the
                // same fragment instance is shown again.
                Bundle bundle = new Bundle();
                bundle.putSerializable("selectdType", questionType);
                mFragment.setArguments(bundle);
                mFragment.show(getSupportFragmentManager(), "questionType");
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //物流单号
        tv_mail_no.setText(SignCheckHelper.formatMailno(contentBean.getWaybillNo()));
        //签收
        if (contentBean != null) {
            // The abnormal-type name is shown in the signer row; an empty name falls back to 未知.
            if (StringUtils.isEmpty(contentBean.getAnoTypeName())) {
                tv_sign_user.setText("未知");
            } else {
                tv_sign_user.setText(contentBean.getAnoTypeName());
            }
            // The transfer row and its divider appear only when a transfer order number exists;
            // showTransferInfo fills the text.
            if (StringUtils.isEmpty(contentBean.getAnoTransOrderNo())) {
                line_2.setVisibility(View.GONE);
                ll_2.setVisibility(View.GONE);
            } else {
                showTransferInfo(contentBean.getAnoTransOrderNo(), contentBean.getAnoTransOrderComNo());
                line_2.setVisibility(View.VISIBLE);
                ll_2.setVisibility(View.VISIBLE);
            }
        } else {
            tv_sign_user.setText("未知");
        }
        //收件人
        if (StringUtils.isEmpty(contentBean.getRecName())) {
            tv_receive_name.setText("未知收件人");
        } else {
            tv_receive_name.setText(contentBean.getRecName());
        }
        if (StringUtils.isEmpty(contentBean.getRecAddr())) {
            tv_receive_address.setText("未知地址");
        } else {
            tv_receive_address.setText(CommonUtil.notNull(contentBean.getRecAddr()) ? contentBean.getRecAddr() : "");
        }

        // The virtual number is shown in place of the real mobile when present. With neither, the
        // phone view is INVISIBLE, and refreshPhoneView later uses the same order.
        if (CommonUtil.notNull(contentBean.getVirtualNo())) {
            tv_receive_phone.setText(contentBean.getVirtualNo());
        } else if (!StringUtils.isEmpty(contentBean.getMobile())) {
            tv_receive_phone.setText(contentBean.getMobile());
        } else {
            tv_receive_phone.setVisibility(View.INVISIBLE);
        }
        //签收时间
        if (contentBean != null) {
            if (StringUtils.isEmpty(contentBean.getAnoSignDbTm())) {
                tv_time_info.setText("未知");
            } else {
                tv_time_info.setText(contentBean.getAnoSignDbTm());
            }
        }
        iv_receive_call.setOnClickListener(v -> {
            // Passes the virtual number, waybill number, fastExp flag and mobile to doCall, which
            // chooses how to place the call.
            callMsgVoiceManager.doCall(AbnormalDetailActivity.this, contentBean.getVirtualNo(), contentBean.getWaybillNo(), contentBean.getFastExp(), contentBean.getMobile());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        iv_receive_sms.setOnClickListener(v -> {
            // Builds a one-item message list with the waybill number and the mobile, or an empty
            // string when there is none, and hands it to the balance check with true.
            ArrayList<MsgInfoListBean> list = new ArrayList<>();
            MsgInfoListBean bean = new MsgInfoListBean();
            bean.setMailNo(contentBean.getWaybillNo());
            bean.setNumber(CommonUtil.notNull(contentBean.getMobile()) ? contentBean.getMobile() : "");
            list.add(bean);
            new RhCheckBalanceManager(AbnormalDetailActivity.this).check(true, list);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Underlines the number and attaches the long-press behaviour with the raw waybill number
        // rather than the formatted text.
        LongClickManager manager = new LongClickManager(this);
        tv_mail_no.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_mail_no.getPaint().setAntiAlias(true);//抗锯齿
        manager.setData(tv_mail_no, contentBean.getWaybillNo());
        manager.setOnLongClick();
    }

    /**
     * Shows the onward-carrier row. It returns early when StringUtils.isEmpty reports the pair
     * empty, before the row is made visible. Known codes are replaced with a carrier display name;
     * any other code is printed as received. Example: "ZD1099" with order "A1" shows "ZD1099
     * A1", three spaces apart.
     */
    private void showTransferInfo(String transOrderNo, String transferOrderComNo) {
        if (StringUtils.isEmpty(transOrderNo, transferOrderComNo)) {
            return;
        }
        ll_2.setVisibility(View.VISIBLE);
        switch (transferOrderComNo) {
            case "ZD1001":
                transferOrderComNo = "EMS";
                break;
            case "ZD1002":
                transferOrderComNo = "邮政快递";
                break;
            case "ZD1003":
                transferOrderComNo = "顺丰速运";
                break;
            case "ZD1004":
                transferOrderComNo = "德邦快递";
                break;
            case "ZD1005":
                transferOrderComNo = "中通快递";
                break;
            case "ZD1006":
                transferOrderComNo = "圆通快递";
                break;
            case "ZD1007":
                transferOrderComNo = "申通快递";
                break;
            case "ZD1008":
                transferOrderComNo = "百世快递";
                break;
            case "ZD1010":
                transferOrderComNo = "极兔";
                break;
            case "ZD1012":
                transferOrderComNo = "雪域快递";
                break;
            case "ZD1013":
                transferOrderComNo = "京东";
                break;
        }
        tv_transfer_info.setText(String.format("%s   %s", transferOrderComNo, transOrderNo));
    }

    private void showAddPhoneDialog() {
        // Reuses the open dialog if there is one; the activity registers as its listener only at
        // creation.
        if (inputPhoneFragment == null) {
            inputPhoneFragment = new InputPhoneFragment();
            inputPhoneFragment.setLisener(this);
        }
        Bundle bundle = new Bundle();
        bundle.putString("mailno", contentBean.getWaybillNo());
        // Sends the currently displayed number, which may be the virtual number. pos -1 and the
        // class name tell the dialog it was opened from this detail screen, not from a list row.
        bundle.putString("mobile", tv_receive_phone.getText().toString());
        bundle.putInt("pos", -1);
        bundle.putString("className", this.getClass().getSimpleName());
        bundle.putBoolean("supportTel", true);
        inputPhoneFragment.setArguments(bundle);
        inputPhoneFragment.show(getSupportFragmentManager(), "inputPhone");
    }

    /**
     * Syncs the add/edit button and the phone view with the bean after a change. Any mobile or
     * virtual number gives "编辑电话" and a visible number, with the virtual number shown first;
     * neither gives "添加电话" and hides the number.
     */
    private void refreshPhoneView() {
        if (CommonUtil.notNull(contentBean) && (CommonUtil.notNull(contentBean.getMobile()) || CommonUtil.notNull(contentBean.getVirtualNo()))) {
            tv_add_phone.setText("编辑电话");
            tv_receive_phone.setVisibility(View.VISIBLE);
            if (CommonUtil.notNull(contentBean.getVirtualNo())) {
                tv_receive_phone.setText(contentBean.getVirtualNo());
            } else if (!TextUtils.isEmpty(contentBean.getMobile())) {
                tv_receive_phone.setText(contentBean.getMobile());
            }
        } else {
            tv_add_phone.setText("添加电话");
            tv_receive_phone.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onSureListener(QuestionType questionType) {
        // The selection is always kept for the next time the chooser opens, but tagging is sent
        // only when it carries a description.
        this.questionType = questionType;
        if (CommonUtil.notNull(questionType.getDes())) {
            TaggingManager.tagging(mUserInfo, contentBean.getRecName(), contentBean.getRecAddr(), contentBean.getMobile(), contentBean.getWaybillNo(), this.questionType, this);
        }
    }

    /**
     * 输入电话
     */
    @Override
    public void inputPhoneSure(String name, String mailNo, String phone, int index, int type) {
        // The network check comes before showLoading so that an offline attempt leaves no spinner
        // on screen.
        if (!NetWorkUtil.isNetworkConnected(this)) {
            UIUtils.showToastSafe("网络异常，请检查网络后重试！");
            return;
        }
        showLoading();
        if (!StringUtils.isEmpty(phone)) {
            // Sends the new number with the record id, waybill number and sign time. On success
            // the bean and view are updated, the change is broadcast and the dialog is closed. The
            // eye resets because the new number is not a privacy lookup result.
            updatePhoneForMailManager.updatePhone(this, phone, mUserInfo, contentBean.getId(), contentBean.getWaybillNo(), contentBean.getAnoSignDbTm(), new UpdatePhoneForMailManager.UpdatePhoneListener() {
                @Override
                public void success() {
                    hideLoading();
                    contentBean.setMobile(phone);
                    refreshPhoneView();
                    EventBus.getDefault().post(new MessageEvent<>("CHANGE_PHONE", contentBean));
                    if (inputPhoneFragment != null) {
                        inputPhoneFragment.dismissAllowingStateLoss();
                        inputPhoneFragment = null;
                    }
                    iv_eye.setImageResource(R.drawable.icon_hide_eye_sign);
                    contentBean.setPrivateResults(false);
                }

                @Override
                public void fail(int resultCode) {
                    hideLoading();
                    // A failure with result code 0 is still applied locally: the bean, view and
                    // broadcast are updated and the dialog closes. The eye state is left as it
                    // was. Other codes only hide the loading.
                    if (resultCode == 0) {
                        contentBean.setMobile(phone);
                        refreshPhoneView();
                        EventBus.getDefault().post(new MessageEvent<>("CHANGE_PHONE", contentBean));
                        if (inputPhoneFragment != null) {
                            inputPhoneFragment.dismissAllowingStateLoss();
                            inputPhoneFragment = null;
                        }
                    }
                }
            });
        }
    }

    @Override
    public void clickCancel() {
        // Acts only while the dialog is open. It clears the shown number and resets the button
        // text right away, then calls updatePhone with the number that was displayed. Both
        // outcomes clear the bean's mobile, reset the eye and broadcast the change.
        if (inputPhoneFragment != null) {
            inputPhoneFragment.dismissAllowingStateLoss();
            inputPhoneFragment = null;
            String phone = tv_receive_phone.getText().toString();
            if (!StringUtils.isEmpty(phone)) {
                tv_receive_phone.setText("");
                tv_receive_phone.setVisibility(View.INVISIBLE);
                tv_add_phone.setText("添加电话");
                updatePhoneForMailManager.updatePhone(AbnormalDetailActivity.this, phone, mUserInfo, contentBean.getId(), contentBean.getWaybillNo(), contentBean.getAnoSignDbTm(), new UpdatePhoneForMailManager.UpdatePhoneListener() {
                    @Override
                    public void success() {
                        contentBean.setMobile("");
                        iv_eye.setImageResource(R.drawable.icon_hide_eye_sign);
                        contentBean.setPrivateResults(false);
                        EventBus.getDefault().post(new MessageEvent<>("CHANGE_PHONE", contentBean));
                    }

                    @Override
                    public void fail(int resultCode) {
                        contentBean.setMobile("");
                        iv_eye.setImageResource(R.drawable.icon_hide_eye_sign);
                        contentBean.setPrivateResults(false);
                        EventBus.getDefault().post(new MessageEvent<>("CHANGE_PHONE", contentBean));
                    }
                });
            }
        }
    }

    @Override
    public void getChatItemSuccess(String chatUrl, String chatName) {
        // Closes the contact popup first so it does not stay behind the chat page. An empty URL
        // shows a toast naming the contact; otherwise the URL opens in ImChatHtmlActivity as
        // "H5Url".
        if (CommonUtil.notNull(chatPopupWindow)) {
            chatPopupWindow.dismiss();
        }
        if (StringUtils.isEmpty(chatUrl)) {
            UIUtils.showToastSafe("联系" + chatName + "失败");
        } else {
            Intent intent = new Intent(mContext, ImChatHtmlActivity.class);
            intent.putExtra("H5Url", chatUrl);
            startActivity(intent);
        }
    }

    @Override
    public void getChatSuccess(List<ChatListRes.ChatListResBean.DataDTO.CommContactListDTO> chatList) {
        // An empty contact list shows nothing. The list is stored before build so that
        // getChildView, which runs during build, binds the new data. The popup opens below the
        // chat button.
        if (!ListUtils.isEmpty(chatList)) {
            this.chatList = chatList;
            CommonPopWindow.newBuilder().setView(R.layout.pop_chat_list).setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).setBackgroundDarkEnable(true).setBackgroundAlpha(0.8f).setViewOnClickListener(this).setOutsideTouchable(false).build(mContext).showAsDown(tv_chat);
        }
    }

    @Override
    public void getChatFail() {

    }

    @Override
    public void getChatItemFail() {

    }

    @Override
    public void getChildView(PopupWindow pop, View view, int layoutResId) {
        // Keeps the popup so getChatItemSuccess can close it later. Only the chat list layout is
        // handled; other layout ids are ignored.
        this.chatPopupWindow = pop;
        if (layoutResId == R.layout.pop_chat_list) {
            RecyclerView recyclerView = view.findViewById(R.id.rv_chat_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            CommonAdapter<ChatListRes.ChatListResBean.DataDTO.CommContactListDTO> commonAdapter = new CommonAdapter<ChatListRes.ChatListResBean.DataDTO.CommContactListDTO>(mContext, R.layout.chat_type_layout, chatList) {
                @Override
                protected void convert(BaseViewHolder holder, List<ChatListRes.ChatListResBean.DataDTO.CommContactListDTO> chatList, int position) {
                    // The list parameter here is the adapter's own data, which shadows the field
                    // of the same name.
                    holder.setText(R.id.tv_chat_name, chatList.get(position).getContactName());
                }
            };
            recyclerView.setAdapter(commonAdapter);
            commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, BaseViewHolder holder, int position) {
                    // Picking a contact asks the manager for that contact's chat session for this
                    // waybill; the answer comes back through getChatItemSuccess.
                    chatOnLineManager.clickChatItem(chatList.get(position), contentBean.getWaybillNo(), "");
                }

                @Override
                public boolean onItemLongClick(View view, BaseViewHolder holder, int position) {
                    // Long presses are not consumed, so the item keeps its default long-press
                    // behaviour.
                    return false;
                }
            });
        }
    }
}
