/*
 * Shows the details of one already-signed waybill and lets the user act on it: copy or long-press
 * the number, reveal a hidden receiver, call, text, add or edit the phone, tag the receiver, start
 * an agent entry or open a chat. The base activity drives the setup through init, initActionBar
 * and initView. init reads the bean from the intent and creates the helper managers; initView
 * binds the views and then calls initData to fill text and wire handlers, and setLabel to toggle
 * flag views. The single contentBean is shared state: the reveal, phone-edit and cancel callbacks
 * change it in place and post it in a "CHANGE_PHONE" event on the default EventBus. The activity
 * is also the listener for the tag picker, the phone dialog, the chat lookups and the chat popup,
 * and it owns a local broadcast receiver that onDestroy unregisters.
 */
package com.prisalin.ralvodex.function.newsign.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.recyclerview.CommonAdapter;
import com.prisalin.ralvodex.common.recyclerview.MultiItemTypeAdapter;
import com.prisalin.ralvodex.common.recyclerview.base.BaseViewHolder;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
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
import com.prisalin.ralvodex.function.newsign.net.HasSignDataRes;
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
 * 已签收运单详情
 */
public class HasSignDetailActivity extends BaseActivity implements ChooseTagTypeFragment.SelectedSureListener, InputPhoneListener, ChatOnLineManager.getChatItemListener, ChatOnLineManager.getChatListener, CommonPopWindow.ViewClickListener {

    /**
     * The waybill bean from the launching intent, and the source of every displayed field.
     * Callbacks change it in place, so each "CHANGE_PHONE" event carries the latest name, mobile
     * and reveal flag rather than a copy.
     */
    private HasSignDataRes.Response.DataBean.ContentBean contentBean;
    private TextView tv_sign_user;
    private TextView tv_receive_name;
    private TextView tv_receive_phone;
    private TextView tv_receive_address;
    private TextView tv_time_info;
    private TextView tv_habit;
    private DetailManager detailManager;
    private LinearLayout parentView;
    private ImageView iv_eye;
    private ShowMarkManager showMarkManager;
    private UserInfo mUserInfo;
    private ChooseTagTypeFragment mFragment;
    private ImageView iv_receive_sms;
    private ImageView iv_receive_call;
    private TextView tv_copy;
    private CallMsgAndVoiceManager callMsgVoiceManager;
    private TextView tv_todo_add;
    private TextView tv_chat;
    private ChatOnLineManager chatOnLineManager;
    private TextView tv_mail_no;
    private TextView tv_call_num;
    private TextView tv_call_see;
    /**
     * Contacts from the last non-empty getChatSuccess. The popup adapter and its item-click
     * handler both read this list, so the pos passed to onItemClick indexes the same rows the
     * adapter drew, as long as the field is not replaced while the popup is open.
     */
    private List<ChatListRes.ChatListResBean.DataDTO.CommContactListDTO> chatList = new ArrayList<>();
    /**
     * Captured in getChildView when the chat popup inflates its view, and dismissed in
     * getChatItemSuccess. It stays null until a popup has been built once.
     */
    private PopupWindow chatPopupWindow;
    private UpdatePhoneForMailManager updatePhoneForMailManager;
    private TextView tv_add_phone;
    /**
     * Created lazily by showAddPhoneDialog and reused while non-null. The success path, the
     * errorCode 0 path and clickCancel null it after dismissing, so the next tap builds a fresh
     * dialog.
     */
    private InputPhoneFragment inputPhoneFragment;
    private TextView tv_zcw, tv_ydd, tv_yxz, tv_ybd, tv_ydd_plus, tv_ybj, tv_qdfh, tv_qdfhpz, tv_ysmd, tv_dptp, tv_xcyzj, tv_yzzps, tv_jzp, tv_fbap, tv_bap, tv_ll, tv_dshk, tv_ljj, tv_dtj, tv_ccd,
            tv_crd, tv_grd, tv_srd, tv_shsm, tv_qsmqs, tv_fdsd, tv_dmsk, tv_pzqs, tv_pzhc, tv_jtg, tv_qdhj, tv_fkdg, tv_jpslbbd, tv_jpslbdx, tv_freezerCode, tv_dshk_money;
    private LinearLayout ll_dshk_df;
    private LinearLayout ll_ljj;
    private LinearLayout ll_freezer;
    /**
     * Built and registered in initData and unregistered in onDestroy. Only the one action in its
     * filter reaches it.
     */
    private BroadcastReceiver receiver;
    /**
     * The last tag selection. It is handed back to the picker as the "selectdType" argument each
     * time the picker opens, and onSureListener replaces it.
     */
    private QuestionType questionType = new QuestionType();

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_has_sign_detail);
        // The bean is read from the "HasSignDetail" parcelable extra. If it is absent, finish()
        // and return stop init before any manager is created.
        contentBean = getIntent().getParcelableExtra("HasSignDetail");
        if (contentBean == null) {
            finish();
            return;
        }
        detailManager = new DetailManager(this);
        // The activity is passed to the constructor and also set as the item listener. It
        // implements both chat callback interfaces, so contact lists and chat links come back to
        // the getChat* methods below.
        chatOnLineManager = new ChatOnLineManager(this, this);
        chatOnLineManager.setChatItemListener(this);
        // The current user is passed to every server-side helper call below: the reveal query, the
        // call record, tagging and phone updates.
        mUserInfo = CommonUtil.getCurrentUser();
        showMarkManager = new ShowMarkManager();
        callMsgVoiceManager = new CallMsgAndVoiceManager();
        // These managers hold no reference to the views. Each call passes in the bean values and,
        // where it needs one, a listener or a view.
        updatePhoneForMailManager = new UpdatePhoneForMailManager();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("运单详情");
    }

    @Override
    protected void initView() {
        super.initView();
        tv_mail_no = findViewById(R.id.tv_mail_no);
        parentView = (LinearLayout) findViewById(R.id.parentView);
        iv_eye = (ImageView) findViewById(R.id.iv_eye);
        tv_call_see = (TextView) findViewById(R.id.tv_call_see);
        iv_receive_call = (ImageView) findViewById(R.id.iv_receive_call);
        iv_receive_sms = (ImageView) findViewById(R.id.iv_receive_sms);
        tv_receive_name = (TextView) findViewById(R.id.tv_receive_name);
        tv_receive_phone = (TextView) findViewById(R.id.tv_receive_phone);
        tv_receive_address = (TextView) findViewById(R.id.tv_receive_address);
        tv_time_info = (TextView) findViewById(R.id.tv_time_info);
        tv_sign_user = (TextView) findViewById(R.id.tv_sign_user);
        tv_habit = (TextView) findViewById(R.id.tv_habit);
        tv_add_phone = (TextView) findViewById(R.id.tv_add_phone);
        tv_copy = (TextView) findViewById(R.id.tv_copy);
        tv_todo_add = (TextView) findViewById(R.id.tv_todo_add);
        tv_chat = (TextView) findViewById(R.id.tv_chat);
        tv_call_num = (TextView) findViewById(R.id.tv_call_num);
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
        tv_ll = (TextView) findViewById(R.id.tv_ll);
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
        tv_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every click handler is wrapped in tracking enter/end calls. Each early return
                // further down repeats the end calls so the pairs stay balanced.
                MethodInfo.onClickEventEnter(view, HasSignDetailActivity.class);
                // Starts the contact lookup with an empty first argument, the waybill number and
                // the fixed tag "qianshou". The reply arrives through getChatSuccess, which builds
                // the contact popup.
                chatOnLineManager.getChatManager("", contentBean.getWaybillNo(), "qianshou");
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_todo_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, HasSignDetailActivity.class);
                // Opens the agent screen prefilled from the bean. OrderId and AddressDetail are
                // sent empty. Name and phone are read at click time, so values revealed or edited
                // earlier on this screen are the ones forwarded.
                Intent intent = new Intent(HasSignDetailActivity.this, AddAgentActivity.class);
                intent.putExtra("ComeFrom", 2);// 从已签收界面跳转
                intent.putExtra("Name", contentBean.getRecName());
                intent.putExtra("Phone", contentBean.getMobile());
                intent.putExtra("OrderId", "");
                intent.putExtra("mailno", contentBean.getWaybillNo());
                intent.putExtra("Address", contentBean.getRecAddr());
                intent.putExtra("AddressDetail", "");
                startActivity(intent);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // One picker instance is created here and reused for every tap on tv_habit. Only its
        // arguments bundle is replaced before each show.
        mFragment = new ChooseTagTypeFragment();
        mFragment.setListener(this);
        // initData fills the text fields and wires the listeners. setLabel then applies the
        // flag-driven visibility and picks the call icon.
        initData();
        setLabel();
    }

    private void setLabel() {
        // Each tag view follows one bean field: VISIBLE when StringUtils.strNotNull accepts the
        // value, otherwise GONE, so unused tags take no space in the layout.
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


        // At most one payment row is shown, and topay takes precedence. For example, topay "12"
        // with cod "30" shows 到付 with "¥ 12" and never the cod amount. The row is hidden only when
        // neither value passes its check.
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
        // A single special-handling label is chosen, and the first match wins in this order: back,
        // rejectDeli or trackNoOrder, then changeAddr, then outletsSusp, then interceptNoBack. For
        // example, a bean with both changeAddr and interceptNoBack set shows 改地址件.
        if (StringUtils.strNotNull(contentBean.getBack()) || StringUtils.strNotNull(contentBean.getRejectDeli()) || StringUtils.strNotNull(contentBean.getTrackNoOrder())) {
            ll_ljj.setVisibility(View.VISIBLE);
            tv_ljj.setText("退回件");
        } else {
            if (StringUtils.strNotNull(contentBean.getChangeAddr())) {
                ll_ljj.setVisibility(View.VISIBLE);
                tv_ljj.setText("改地址件");
            } else {
                if (StringUtils.strNotNull(contentBean.getOutletsSusp())) {
                    tv_ljj.setText("网点暂停");
                    ll_ljj.setVisibility(View.VISIBLE);
                } else {
                    if (StringUtils.strNotNull(contentBean.getInterceptNoBack())) {
                        tv_ljj.setText("拦截不退回");
                        ll_ljj.setVisibility(View.VISIBLE);
                    } else {
                        ll_ljj.setVisibility(View.GONE);
                    }
                }
            }
        }
        // The freezer row needs coldChain exactly "1" and at least one non-empty code. With
        // freezerCode "A3" and fetch code "5521", the text becomes "柜号A3 取件码5521".
        if (StringUtils.equals("1", contentBean.getColdChain()) && (!StringUtils.isEmpty(contentBean.getFreezerCode()) || !StringUtils.isEmpty(contentBean.getFreezerFetchCode()))) {
            ll_freezer.setVisibility(View.VISIBLE);
            tv_freezerCode.setText(String.format("柜号%s 取件码%s", null == contentBean.getFreezerCode() ? "" : contentBean.getFreezerCode(), null == contentBean.getFreezerFetchCode() ? "" : contentBean.getFreezerFetchCode()));
        } else {
            // coldChain "1" without either code shows only tv_ll. ll_freezer's visibility is left
            // as the layout set it in this branch; only the non-cold-chain branch hides both
            // views.
            if (StringUtils.equals("1", contentBean.getColdChain())) {
                tv_ll.setVisibility(View.VISIBLE);
            } else {
                ll_freezer.setVisibility(View.GONE);
                tv_ll.setVisibility(View.GONE);
            }
        }

        // The call icon is chosen top-down by the first matching case. When mobileNotDistrub is
        // "1", mobileCompli "1" gives the _h icon and an empty or "0" value gives the plain one.
        // Otherwise, a non-empty moblieBefore gives iv_call_pqdl when compli is "1" and
        // iv_call_pqdl_n when it is "0" or empty. For example, notDisturb "0", moblieBefore "x"
        // and compli "" select iv_call_pqdl_n. Any other compli value falls to the default icon.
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

    private void initData() {
        // Copies the text currently shown in tv_mail_no, which is the formatMailno output set
        // later in this method, not the raw waybill number that the long-click manager below is
        // given.
        tv_copy.setOnClickListener(v -> {
            AppManager.getInstance().paste(mContext, tv_mail_no.getText().toString());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // With a virtual number present, the eye is made INVISIBLE, which keeps its layout space.
        // Its click listener is still attached below.
        if (CommonUtil.notNull(contentBean.getVirtualNo())) {
            iv_eye.setVisibility(View.INVISIBLE);
        }
        // The initial icon mirrors isPrivateResults, so a bean that was already revealed opens
        // with the shown-eye icon.
        if (contentBean.isPrivateResults()) {
            iv_eye.setImageResource(R.drawable.icon_show_eye_sign);
        } else {
            iv_eye.setImageResource(R.drawable.icon_hide_eye_sign);
        }
        iv_eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, HasSignDetailActivity.class);
                // A reveal runs only once per bean. After any successful query, further taps only
                // toast.
                if (contentBean.isPrivateResults()) {
                    UIUtils.showToastSafe("已查出结果");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Offline taps return before querying and leave the reveal flag unchanged, so the
                // user can retry later.
                if (!NetWorkUtil.isNetworkConnected(mContext)) {
                    UIUtils.showToastSafe("无网络，请检查网络后重试");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // The query is asynchronous. The callback branches on which of phone and name came
                // back empty, and each success branch updates the views and the bean, sets the
                // reveal flag and posts the bean.
                showMarkManager.query(contentBean.getWaybillNo(), mUserInfo, new PrivateResultsCallBack() {
                    @Override
                    public void privateResultsCallBack(String phone, String name) {
                        if (StringUtils.isEmpty(phone) && StringUtils.isEmpty(name)) {
                            UIUtils.showToastSafe("查询失败，请稍后重试");
                            // Both values empty counts as failure. The flag is set false so a
                            // later tap can query again.
                            contentBean.setPrivateResults(false);
                        } else if (StringUtils.isEmpty(phone) && !StringUtils.isEmpty(name)) {
                            // Name only: the bean's mobile and tv_receive_phone are both
                            // cleared.
                            tv_receive_phone.setText("");
                            tv_receive_phone.setVisibility(View.INVISIBLE);
                            tv_receive_name.setText(name);
                            iv_eye.setImageResource(R.drawable.icon_show_eye_sign);
                            contentBean.setPrivateResults(true);
                            contentBean.setRecName(name);
                            contentBean.setMobile("");
                            EventBus.getDefault().post(new MessageEvent<>("CHANGE_PHONE", contentBean));
                        } else if (!StringUtils.isEmpty(phone) && StringUtils.isEmpty(name)) {
                            // Phone only: the phone view is forced visible, because it may have
                            // been made INVISIBLE when the bean had no number at startup, and the
                            // name is blanked.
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
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Passes the bean's userId, the waybill number, the user and the tv_call_num view to the
        // detail manager. The same manager later opens the popup for tv_call_see, anchored on
        // parentView.
        detailManager.record(contentBean.getUserId(), contentBean.getWaybillNo(), tv_call_num, mUserInfo);
        tv_call_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, HasSignDetailActivity.class);
                detailManager.initPopupImage(parentView);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_add_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, HasSignDetailActivity.class);
                // A 2000 ms guard keyed by "tv_add_phone" drops repeated taps with a toast, so the
                // dialog is not shown twice in a row.
                if (CommonUtil.isFastDoubleClick(2000, "tv_add_phone")) {
                    UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                showAddPhoneDialog();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_habit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, HasSignDetailActivity.class);
                // A new bundle is built on every tap, so the picker always receives the current
                // questionType, including a selection made in an earlier round.
                Bundle bundle = new Bundle();
                bundle.putSerializable("selectdType", questionType);
                mFragment.setArguments(bundle);
                mFragment.show(getSupportFragmentManager(), "questionType");
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The display uses the formatted number. Copy reads this text, while the long-press
        // manager gets the raw number.
        tv_mail_no.setText(SignCheckHelper.formatMailno(contentBean.getWaybillNo()));
        if (contentBean != null) {
            if (StringUtils.isEmpty(contentBean.getSignUser())) {
                tv_sign_user.setText("未知");
            } else {
                tv_sign_user.setText(contentBean.getSignUser());
            }
        } else {
            tv_sign_user.setText("未知");
        }
        // Empty values fall back to fixed placeholder text such as 未知收件人 and 未知地址 instead of
        // leaving the views blank.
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

        // A virtual number takes precedence over the real mobile, which matches refreshPhoneView.
        // With neither, the view becomes INVISIBLE and keeps its space.
        if (CommonUtil.notNull(contentBean.getVirtualNo())) {
            tv_receive_phone.setText(contentBean.getVirtualNo());
        } else if (!StringUtils.isEmpty(contentBean.getMobile())) {
            tv_receive_phone.setText(contentBean.getMobile());
        } else {
            tv_receive_phone.setVisibility(View.INVISIBLE);
        }
        if (contentBean != null) {
            if (StringUtils.isEmpty(contentBean.getSignScanTm())) {
                tv_time_info.setText("未知");
            } else {
                tv_time_info.setText(contentBean.getSignScanTm());
            }
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                // Only the bind-success action is handled. The barcode extra is appended to the
                // message, and confirming the dialog broadcasts a refresh action locally and then
                // closes this screen.
                if (intent.getAction().equals("com.prisalin.ORDINARY_EMBRACE_PATRS_SUCCESS")) {
                    String msg = "该订单号已绑定成功！\n" + intent.getStringExtra("barcode");
                    DialogUtils.createDialog(mContext, getString(R.string.tip), msg, getString(R.string.sure), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MethodInfo.onClickEventEnter(v, HasSignDetailActivity.class);
                            // This local intent shadows the received one. It carries no extras,
                            // only the refresh action.
                            Intent intent = new Intent("com.prisalin.NOT_EMBRACE_PARTS_IS_OK_REFRESH");
                            LocalBroadcastManager.getInstance(HasSignDetailActivity.this).sendBroadcast(intent);// 绑定成功后通知刷新
                            finish();
                            MethodInfo.onClickEventEnd();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }).show();
                }
            }
        };
        iv_receive_call.setOnClickListener(view -> {
            // Passes the virtual number, waybill number, fastExp flag and mobile as they stand at
            // tap time. CallMsgAndVoiceManager chooses how to place the call from these.
            callMsgVoiceManager.doCall(HasSignDetailActivity.this, contentBean.getVirtualNo(), contentBean.getWaybillNo(), contentBean.getFastExp(), contentBean.getMobile());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        iv_receive_sms.setOnClickListener(view -> {
            // Builds a one-item list for the balance check. The number falls back to "" when the
            // mobile fails CommonUtil.notNull, and the waybill number always goes in.
            ArrayList<MsgInfoListBean> msgInfoListBeans = new ArrayList<>();
            MsgInfoListBean msgInfoListBean = new MsgInfoListBean();
            msgInfoListBean.setMailNo(contentBean.getWaybillNo());
            msgInfoListBean.setNumber(CommonUtil.notNull(contentBean.getMobile()) ? contentBean.getMobile() : "");
            msgInfoListBeans.add(msgInfoListBean);
            new RhCheckBalanceManager(HasSignDetailActivity.this).check(true, msgInfoListBeans);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // Registration happens here, after the receiver is built. onDestroy undoes it.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("com.prisalin.ORDINARY_EMBRACE_PATRS_SUCCESS"));// 注册本地广播

        // Underlines the waybill number and binds long-press handling to it with the raw,
        // unformatted waybill number.
        LongClickManager manager = new LongClickManager(this);
        tv_mail_no.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
        tv_mail_no.getPaint().setAntiAlias(true);// 抗锯齿
        manager.setData(tv_mail_no, contentBean.getWaybillNo());
        manager.setOnLongClick();
    }

    /**
     * Reuses the existing dialog when one is still held and refreshes its arguments before showing
     * it again.
     */
    private void showAddPhoneDialog() {
        if (inputPhoneFragment == null) {
            inputPhoneFragment = new InputPhoneFragment();
            inputPhoneFragment.setLisener(this);
        }
        Bundle bundle = new Bundle();
        bundle.putString("mailno", contentBean.getWaybillNo());
        // The phone view's current text is sent, so when a virtual number is displayed, that is
        // what the dialog receives as "mobile".
        bundle.putString("mobile", tv_receive_phone.getText().toString());
        // pos -1 and the class simple name tell the dialog the request comes from this detail
        // screen rather than from a list row. supportTel true is passed along as given.
        bundle.putInt("pos", -1);
        bundle.putString("className", this.getClass().getSimpleName());
        bundle.putBoolean("supportTel", true);
        inputPhoneFragment.setArguments(bundle);
        inputPhoneFragment.show(getSupportFragmentManager(), "inputPhone");
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so the receiver cannot fire into a destroyed
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Redraws the phone row from the bean alone. A virtual number wins over the mobile, and the
     * button reads 编辑电话 when either exists, otherwise 添加电话 with the phone view hidden but keeping
     * its space.
     */
    private void refreshPhoneView() {
        if (CommonUtil.notNull(contentBean) && (CommonUtil.notNull(contentBean.getMobile()) || CommonUtil.notNull(contentBean.getVirtualNo()))) {
            tv_add_phone.setText("编辑电话");
            tv_receive_phone.setVisibility(View.VISIBLE);
            if (CommonUtil.notNull(contentBean.getVirtualNo())) {
                tv_receive_phone.setText(contentBean.getVirtualNo());
            } else {
                if (!TextUtils.isEmpty(contentBean.getMobile())) {
                    tv_receive_phone.setText(contentBean.getMobile());
                }
            }
        } else {
            tv_add_phone.setText("添加电话");
            tv_receive_phone.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onSureListener(QuestionType questionType) {
        // The selection is stored even when its description is empty. Tagging is sent only when
        // getDes passes CommonUtil.notNull, using the bean's current name, address, mobile and
        // waybill number.
        this.questionType = questionType;
        if (CommonUtil.notNull(questionType.getDes())) {
            TaggingManager.tagging(mUserInfo, contentBean.getRecName(), contentBean.getRecAddr(), contentBean.getMobile(), contentBean.getWaybillNo(), this.questionType, HasSignDetailActivity.this);
        }
    }

    @Override
    public void inputPhoneSure(String mailNo, String name, String phone, int type, int position) {
        // The network is checked before showLoading, so an offline tap shows only a toast and no
        // spinner.
        if (!NetWorkUtil.isNetworkConnected(HasSignDetailActivity.this)) {
            UIUtils.showToastSafe("网络异常，请检查网络后重试！");
            return;
        } else {
            showLoading();
        }
        if (!StringUtils.isEmpty(phone)) {
            // The update sends the entered phone together with the bean's id, waybill number and
            // signDbTm. Only the phone parameter from the dialog is used here.
            updatePhoneForMailManager.updatePhone(HasSignDetailActivity.this, phone, mUserInfo, contentBean.getId(), contentBean.getWaybillNo(), contentBean.getSignDbTm(), new UpdatePhoneForMailManager.UpdatePhoneListener() {
                @Override
                public void success() {
                    hideLoading();
                    // 电话改变后通知页面刷新
                    contentBean.setMobile(phone);
                    refreshPhoneView();
                    EventBus.getDefault().post(new MessageEvent<>("CHANGE_PHONE", contentBean));
                    if (inputPhoneFragment != null) {
                        inputPhoneFragment.dismissAllowingStateLoss();
                        inputPhoneFragment = null;
                    }
                    // A new number invalidates any earlier reveal. The eye goes back to hidden and
                    // the flag to false, so tapping it queries again.
                    iv_eye.setImageResource(R.drawable.icon_hide_eye_sign);
                    contentBean.setPrivateResults(false);
                }

                @Override
                public void fail(int errorCode) {
                    hideLoading();
                    // Other codes leave the dialog open and the bean unchanged. Unlike success,
                    // this branch does not reset the reveal flag or the eye icon.
                    if (errorCode == 0) {//更新失败依旧刷新界面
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
        // Runs only while a dialog is held. If the phone view shows a number, the view is cleared
        // and relabelled at once, before the update call returns.
        if (inputPhoneFragment != null) {
            inputPhoneFragment.dismissAllowingStateLoss();
            inputPhoneFragment = null;
            String showPhone = tv_receive_phone.getText().toString();
            if (!StringUtils.isEmpty(showPhone)) {
                tv_receive_phone.setText("");
                tv_receive_phone.setVisibility(View.INVISIBLE);
                tv_add_phone.setText("添加电话");
                // Sends the number that was showing. Success and failure run the same steps: clear
                // the bean's mobile, reset the reveal state and post the bean. The screen
                // therefore ends without a phone whatever the server answers.
                updatePhoneForMailManager.updatePhone(HasSignDetailActivity.this, showPhone, mUserInfo, contentBean.getId(), contentBean.getWaybillNo(), contentBean.getSignDbTm(), new UpdatePhoneForMailManager.UpdatePhoneListener() {
                    @Override
                    public void success() {
                        contentBean.setMobile("");
                        iv_eye.setImageResource(R.drawable.icon_hide_eye_sign);
                        contentBean.setPrivateResults(false);
                        EventBus.getDefault().post(new MessageEvent<>("CHANGE_PHONE", contentBean));
                    }

                    @Override
                    public void fail(int errorCode) {
                        contentBean.setMobile("");
                        iv_eye.setImageResource(R.drawable.icon_hide_eye_sign);
                        contentBean.setPrivateResults(false);
                        EventBus.getDefault().post(new MessageEvent<>("CHANGE_PHONE", contentBean));
                    }
                });
            }
        }
    }

    /**
     * 获取聊天链接，成功则打开聊天页面
     */
    @Override
    public void getChatItemSuccess(String chatM3U8Url, String contactName) {
        // The contact popup is dismissed before anything else, so it closes whether or not a link
        // was returned.
        if (CommonUtil.notNull(chatPopupWindow)) {
            chatPopupWindow.dismiss();
        }
        // An empty URL means no chat can open, and the toast names the contact instead.
        if (!StringUtils.isEmpty(chatM3U8Url)) {
            Intent intent = new Intent(mContext, ImChatHtmlActivity.class);
            intent.putExtra("H5Url", chatM3U8Url);
            startActivity(intent);
        } else {
            UIUtils.showToastSafe("联系" + contactName + "失败");
        }
    }

    /**
     * 获取联系人菜单
     */
    @Override
    public void getChatSuccess(List<ChatListRes.ChatListResBean.DataDTO.CommContactListDTO> contactListBean) {
        // An empty or missing list shows nothing. The list is stored before the popup is built
        // because getChildView, the view listener set on the builder, fills the rows from
        // chatList.
        if (!ListUtils.isEmpty(contactListBean)) {
            chatList = contactListBean;
            // The popup is shown below tv_chat with a dimmed background at alpha 0.8. It does not
            // close on outside touches; picking a contact closes it in getChatItemSuccess.
            CommonPopWindow.newBuilder()
                    .setView(R.layout.pop_chat_list)
                    .setSize(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
                    .setBackgroundDarkEnable(true)
                    .setBackgroundAlpha(0.8f)
                    .setViewOnClickListener(this)
                    .setOutsideTouchable(false)
                    .build(mContext)
                    .showAsDown(tv_chat);
        }
    }

    @Override
    public void getChatFail() {

    }

    @Override
    public void getChatItemFail() {

    }

    @Override
    public void getChildView(PopupWindow popupWindow, View view, int layoutResId) {
        // Keeps the popup so getChatItemSuccess can dismiss it. Only the pop_chat_list layout gets
        // a list here, and other layouts are ignored.
        chatPopupWindow = popupWindow;
        if (layoutResId == R.layout.pop_chat_list) {
            RecyclerView rv_chat_list = view.findViewById(R.id.rv_chat_list);
            rv_chat_list.setLayoutManager(new LinearLayoutManager(mContext));
            CommonAdapter<ChatListRes.ChatListResBean.DataDTO.CommContactListDTO> commonAdapter = new CommonAdapter<ChatListRes.ChatListResBean.DataDTO.CommContactListDTO>(mContext, R.layout.chat_type_layout, chatList) {
                @Override
                protected void convert(BaseViewHolder holder, List<ChatListRes.ChatListResBean.DataDTO.CommContactListDTO> commContactListBeans, int position) {
                    // Each row shows only the contact name at that position in the list handed to
                    // the adapter.
                    holder.setText(R.id.tv_chat_name, commContactListBeans.get(position).getContactName());
                }
            };
            rv_chat_list.setAdapter(commonAdapter);
            commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, BaseViewHolder holder, int pos) {
                    // Passes the picked contact, the waybill number and an empty string. The chat
                    // link comes back through getChatItemSuccess.
                    chatOnLineManager.clickChatItem(chatList.get(pos), contentBean.getWaybillNo(), "");
                }

                @Override
                public boolean onItemLongClick(View view, BaseViewHolder holder, int pos) {
                    // Returning false leaves long presses on rows unconsumed, so they have no
                    // effect here.
                    return false;
                }
            });
        }
    }
}
