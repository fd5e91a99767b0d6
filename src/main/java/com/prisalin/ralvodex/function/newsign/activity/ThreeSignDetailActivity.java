/*
 * Shows the detail screen for one parcel record passed in as the "ThirdSignModel" extra, and lets
 * the courier act on it. The record fills the waybill, recipient, tag badges, payment,
 * return-state, cold-chain and time-held rows, and a background request fills in the site name and
 * address. From the screen the courier can add, edit or clear the phone, call, text, reveal hidden
 * recipient data, chat online, add a to-do and tag the order. The phone and privacy callbacks
 * write their results back into the shared contentBean and post it on EventBus under
 * "CHANGE_PHONE" so other screens can follow. init must run before initView, because initView
 * reads the bean and the managers that init creates.
 */
package com.prisalin.ralvodex.function.newsign.activity;

import android.content.Intent;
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

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.recyclerview.CommonAdapter;
import com.prisalin.ralvodex.common.recyclerview.MultiItemTypeAdapter;
import com.prisalin.ralvodex.common.recyclerview.base.BaseViewHolder;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.DateUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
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
import com.prisalin.ralvodex.function.newsign.net.ThirdInfoReq;
import com.prisalin.ralvodex.function.newsign.net.ThirdInfoRes;
import com.prisalin.ralvodex.function.newsign.net.ThreeSignDataRes;
import com.prisalin.ralvodex.function.newsign.rebuild.PrivateResultsCallBack;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.CallMsgAndVoiceManager;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.ShowMarkManager;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.TaggingManager;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.UpdatePhoneForMailManager;
import com.prisalin.ralvodex.function.sign.fragment.InputPhoneFragment;
import com.prisalin.ralvodex.function.sign.interfacedir.InputPhoneListener;
import com.prisalin.ralvodex.receiveModule.utils.AppManager;
import com.prisalin.ralvodex.receiveModule.view.CommonPopWindow;
import com.prisalin.sms_sdk.msg.RhCheckBalanceManager;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ThreeSignDetailActivity extends BaseActivity implements InputPhoneListener,
        ChatOnLineManager.getChatListener,
        CommonPopWindow.ViewClickListener,
        ChatOnLineManager.getChatItemListener,
        ChooseTagTypeFragment.SelectedSureListener {
    /**
     * The single parcel record this screen works on. Every click handler reads it, and the phone,
     * privacy and cancel callbacks change its mobile, name and privateResults fields in place
     * before broadcasting it.
     */
    private ThreeSignDataRes.Response.DataBean.ContentBean contentBean;
    private TextView tv_mail_no;
    private TextView tv_add_phone;
    private TextView tv_receive_phone;
    private TextView tv_receive_name;
    private TextView tv_receive_address;
    private TextView tv_thirdName;
    private TextView tv_copy;
    private TextView tv_putTime;
    private TextView tv_hasInTime;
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
    private TextView tv_ll;
    private LinearLayout ll_dshk_df;
    private TextView tv_dshk;
    private TextView tv_dshk_money;
    private LinearLayout ll_ljj;
    private TextView tv_ljj;
    private LinearLayout ll_freezer;
    private TextView tv_freezerCode;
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
    private TextView tv_chat;
    private TextView tv_todo_add;

    /**
     * Created on first use and set back to null whenever it is dismissed, so the next open after a
     * completed edit builds a fresh dialog.
     */
    private InputPhoneFragment inputPhoneFragment;
    /**
     * Captured in getChildView when the chat popup is built, so getChatItemSuccess can close it
     * once a contact has been chosen.
     */
    private PopupWindow chatPopupWindow;
    private CallMsgAndVoiceManager callMsgVoiceManager;
    private UpdatePhoneForMailManager updatePhoneForMailManager;
    private ChatOnLineManager chatOnLineManager;
    /**
     * Replaced by getChatSuccess before the popup is built; the adapter and the item click both
     * index into whatever list is held here.
     */
    private List<ChatListRes.ChatListResBean.DataDTO.CommContactListDTO> chatList = new ArrayList<>();
    private UserInfo mUserInfo;
    private ShowMarkManager showMarkManager;
    /**
     * Built once in onCreate and reused for every tag click; its confirm callback is
     * onSureListener.
     */
    private ChooseTagTypeFragment mFragment;//订单标签
    private TextView tv_habit;//订单标签
    private ImageView iv_eye;
    /**
     * Last tag type confirmed in the tag dialog; it is passed back to the dialog on the next open
     * so the earlier choice can be shown.
     */
    private QuestionType questionType = new QuestionType();
    private ImageView iv_receive_call;
    private ImageView iv_receive_sms;
    boolean isEditPhone = false;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_third_signdetails);
        // The record arrives as a Parcelable extra; a missing extra leads to finish() on the next
        // line.
        contentBean = getIntent().getParcelableExtra("ThirdSignModel");
        if (!CommonUtil.notNull(contentBean)) {
            finish();
        }
        // This activity acts as both the chat-list listener passed to the constructor and the
        // chat-item listener set just after, so both stages of the chat flow come back here.
        chatOnLineManager = new ChatOnLineManager(this, this);
        chatOnLineManager.setChatItemListener(this);
        showMarkManager = new ShowMarkManager();
        mUserInfo = CommonUtil.getCurrentUser();
        callMsgVoiceManager = new CallMsgAndVoiceManager();
        updatePhoneForMailManager = new UpdatePhoneForMailManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace start and end calls bracket onCreate so that the fragment setup is included in
        // the measured span.
        com.bonree.agent.android.engine.external.ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // The fragment is created here rather than in the click handler, so onSureListener stays
        // wired to the same instance every time.
        mFragment = new ChooseTagTypeFragment();
        mFragment.setListener(this);
        com.bonree.agent.android.engine.external.ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft(getResources().getString(R.string.mailno_detail));
    }

    @Override
    protected void initView() {
        super.initView();
        tv_mail_no = (TextView) findViewById(R.id.tv_mail_no);
        // The phone row is forced visible whatever its layout default; refreshPhoneView then
        // decides whether the number itself is shown.
        LinearLayout ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
        ll_phone.setVisibility(View.VISIBLE);
        tv_hasInTime = (TextView) findViewById(R.id.tv_hasInTime);
        tv_add_phone = (TextView) findViewById(R.id.tv_add_phone);
        tv_copy = (TextView) findViewById(R.id.tv_copy);
        tv_todo_add = (TextView) findViewById(R.id.tv_todo_add);
        tv_habit = (TextView) findViewById(R.id.tv_habit);
        iv_eye = (ImageView) findViewById(R.id.iv_eye);
        iv_receive_call = (ImageView) findViewById(R.id.iv_receive_call);
        iv_receive_sms = (ImageView) findViewById(R.id.iv_receive_sms);
        tv_receive_name = (TextView) findViewById(R.id.tv_receive_name);
        tv_receive_address = (TextView) findViewById(R.id.tv_receive_address);
        tv_thirdName = (TextView) findViewById(R.id.tv_thirdName);
        tv_putTime = (TextView) findViewById(R.id.tv_putTime);
        tv_receive_address = (TextView) findViewById(R.id.tv_receive_address);
        tv_receive_phone = (TextView) findViewById(R.id.tv_receive_phone);
        tv_zcw = (TextView) findViewById(R.id.tv_zcw);
        tv_ydd = (TextView) findViewById(R.id.tv_ydd);
        tv_yxz = (TextView) findViewById(R.id.tv_yxz);
        tv_ybd = (TextView) findViewById(R.id.tv_ybd);
        tv_ydd_plus = (TextView) findViewById(R.id.tv_ydd_plus);
        tv_ybj = (TextView) findViewById(R.id.tv_ybj);
        tv_qdfh = (TextView) findViewById(R.id.tv_qdfh);
        tv_qdfhpz = (TextView) findViewById(R.id.tv_qdfhpz);
        tv_ysmd = (TextView) findViewById(R.id.tv_ysmd);
        tv_dptp = (TextView) findViewById(R.id.tv_dptp);
        tv_xcyzj = (TextView) findViewById(R.id.tv_xcyzj);
        tv_yzzps = (TextView) findViewById(R.id.tv_yzzps);
        tv_jzp = (TextView) findViewById(R.id.tv_jzp);
        tv_fbap = (TextView) findViewById(R.id.tv_fbap);
        tv_bap = (TextView) findViewById(R.id.tv_bap);
        tv_ll = (TextView) findViewById(R.id.tv_ll);
        ll_dshk_df = (LinearLayout) findViewById(R.id.ll_dshk_df);
        tv_dshk = (TextView) findViewById(R.id.tv_dshk);
        tv_dshk_money = (TextView) findViewById(R.id.tv_dshk_money);
        ll_ljj = (LinearLayout) findViewById(R.id.ll_ljj);
        tv_ljj = (TextView) findViewById(R.id.tv_ljj);
        ll_freezer = (LinearLayout) findViewById(R.id.ll_freezer);
        tv_freezerCode = (TextView) findViewById(R.id.tv_freezerCode);
        tv_dtj = (TextView) findViewById(R.id.tv_dtj);
        tv_ccd = (TextView) findViewById(R.id.tv_ccd);
        tv_crd = (TextView) findViewById(R.id.tv_crd);
        tv_grd = (TextView) findViewById(R.id.tv_grd);
        tv_srd = (TextView) findViewById(R.id.tv_srd);
        tv_shsm = (TextView) findViewById(R.id.tv_shsm);
        tv_qsmqs = (TextView) findViewById(R.id.tv_qsmqs);
        tv_fdsd = (TextView) findViewById(R.id.tv_fdsd);
        tv_dmsk = (TextView) findViewById(R.id.tv_dmsk);
        tv_pzqs = (TextView) findViewById(R.id.tv_pzqs);
        tv_pzhc = (TextView) findViewById(R.id.tv_pzhc);
        tv_jtg = (TextView) findViewById(R.id.tv_jtg);
        tv_qdhj = (TextView) findViewById(R.id.tv_qdhj);
        tv_fkdg = (TextView) findViewById(R.id.tv_fkdg);
        tv_jpslbbd = (TextView) findViewById(R.id.tv_jpslbbd);
        tv_jpslbdx = (TextView) findViewById(R.id.tv_jpslbdx);
        tv_chat = (TextView) findViewById(R.id.tv_chat);
        tv_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bonree.agent.android.engine.external.MethodInfo.onClickEventEnter(view,ThreeSignDetailActivity.class);
                // Asks for the chat contacts for this waybill, with an empty first argument and
                // "qianshou" as the source; the list comes back through getChatSuccess or
                // getChatFail.
                chatOnLineManager.getChatManager("", contentBean.getWaybillNo(), "qianshou");
                com.bonree.agent.android.engine.external.MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_todo_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bonree.agent.android.engine.external.MethodInfo.onClickEventEnter(view,ThreeSignDetailActivity.class);
                // Opens the to-do screen prefilled with the recipient's name, phone, waybill and
                // address; OrderId and AddressDetail are sent empty because this record has no
                // values for them.
                Intent intent = new Intent(ThreeSignDetailActivity.this, AddAgentActivity.class);
                intent.putExtra("ComeFrom", 2);
                intent.putExtra("Name", contentBean.getRecName());
                intent.putExtra("Phone", contentBean.getMobile());
                intent.putExtra("OrderId", "");
                intent.putExtra("mailno", contentBean.getWaybillNo());
                intent.putExtra("Address", contentBean.getRecAddr());
                intent.putExtra("AddressDetail", "");
                startActivity(intent);
                com.bonree.agent.android.engine.external.MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // setupView runs first and writes the record's own address; getData's asynchronous reply
        // may later overwrite that address with the site's address.
        setupView();
        getData();
    }

    /**
     * 添加电话弹窗
     */
    private void showAddPhoneDialog() {
        // The dialog is reused while it is still open, but its arguments are rebuilt on every call
        // so they always carry the current waybill.
        if (inputPhoneFragment == null) {
            inputPhoneFragment = new InputPhoneFragment();
            inputPhoneFragment.setLisener(this);
        }
        Bundle bundle = new Bundle();
        bundle.putString("mailno", contentBean.getWaybillNo());
        // pos -1 tells the dialog that it was opened from a detail screen, not from a list row;
        // the same value comes back unused in inputPhoneSure.
        bundle.putInt("pos", -1);
        bundle.putString("className", this.getClass().getSimpleName());
        bundle.putBoolean("supportTel", true);
        inputPhoneFragment.setArguments(bundle);
        inputPhoneFragment.show(getSupportFragmentManager(), "inputPhone");
    }

    @Override
    public void inputPhoneSure(String mailno, String name, final String phone, int pos, int size) {
        // The network is checked before showLoading, so an offline tap never leaves a loading
        // indicator up.
        if (!NetWorkUtil.isNetworkConnected(this)) {
            UIUtils.showToastSafe("网络异常，请检查网络后重试！");
            return;
        }
        showLoading();
        if (!StringUtils.isEmpty(phone)) {
            // The update is keyed by the record id, the waybill and the put-in time, all taken
            // from contentBean.
            updatePhoneForMailManager.updatePhone(this, phone, mUserInfo, contentBean.getId(), contentBean.getWaybillNo(),
                    contentBean.getThirdIDbTm(), new UpdatePhoneForMailManager.UpdatePhoneListener() {
                        @Override
                        public void success() {
                            hideLoading();
                            contentBean.setMobile(phone);
                            refreshPhoneView();
                            EventBus.getDefault().post(new MessageEvent<ThreeSignDataRes.Response.DataBean.ContentBean>("CHANGE_PHONE", contentBean));
                            if (inputPhoneFragment != null) {
                                inputPhoneFragment.dismissAllowingStateLoss();
                                inputPhoneFragment = null;
                            }
                            iv_eye.setImageResource(R.drawable.icon_hide_eye_sign);
                            contentBean.setPrivateResults(false);
                        }

                        @Override
                        public void fail(int returnJump) {
                            hideLoading();
                            if (returnJump == 0) {
                                contentBean.setMobile(phone);
                                refreshPhoneView();
                                EventBus.getDefault().post(new MessageEvent<ThreeSignDataRes.Response.DataBean.ContentBean>("CHANGE_PHONE", contentBean));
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
        // This only acts while the phone dialog is open; a cancel after it was dismissed does
        // nothing.
        if (inputPhoneFragment != null) {
            inputPhoneFragment.dismissAllowingStateLoss();
            inputPhoneFragment = null;
            // Takes the number currently on screen, which refreshPhoneView filled from the virtual
            // number or the mobile, and sends it to the update manager.
            String virtualNo = tv_receive_phone.getText().toString();
            if (!StringUtils.isEmpty(virtualNo)) {
                // The phone row is cleared and set back to "添加电话" before the request, so the UI
                // changes at once, whatever the server answers.
                tv_receive_phone.setText("");
                tv_receive_phone.setVisibility(View.INVISIBLE);
                tv_add_phone.setText("添加电话");
                updatePhoneForMailManager.updatePhone(this, virtualNo, mUserInfo, contentBean.getId(), contentBean.getWaybillNo(),
                        contentBean.getThirdIDbTm(), new UpdatePhoneForMailManager.UpdatePhoneListener() {
                            // Success and fail take the same steps: the mobile is emptied, the
                            // privacy state is reset and the record is broadcast, so the local
                            // state ends up the same either way.
                            @Override
                            public void success() {
                                contentBean.setMobile("");
                                iv_eye.setImageResource(R.drawable.icon_hide_eye_sign);
                                contentBean.setPrivateResults(false);
                                EventBus.getDefault().post(new MessageEvent<ThreeSignDataRes.Response.DataBean.ContentBean>("CHANGE_PHONE", contentBean));
                            }

                            @Override
                            public void fail(int returnJump) {
                                contentBean.setMobile("");
                                iv_eye.setImageResource(R.drawable.icon_hide_eye_sign);
                                contentBean.setPrivateResults(false);
                                EventBus.getDefault().post(new MessageEvent<ThreeSignDataRes.Response.DataBean.ContentBean>("CHANGE_PHONE", contentBean));
                            }
                        });
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (isEditPhone) {
            setResult(22, new Intent());
        }
        super.onBackPressed();
    }

    /**
     * 刷新电话
     */
    private void refreshPhoneView() {
        // A number is shown when the record has a mobile or a virtual number, and the virtual
        // number wins when both exist; with neither, the row goes back to "添加电话" and the number
        // view hides but keeps its space.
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

    private void setupView() {
        refreshPhoneView();//刷新电话
        // Each tap opens the phone dialog; the dialog's confirm and cancel come back through
        // inputPhoneSure and clickCancel.
        tv_add_phone.setOnClickListener(view -> {
            showAddPhoneDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // The formatted waybill shown here is also what the copy button puts on the clipboard, so
        // the copied text carries the same formatting.
        tv_mail_no.setText(SignCheckHelper.formatMailno(contentBean.getWaybillNo()));
        // When the name or address is empty, fixed placeholder text is shown instead of a blank
        // row.
        tv_receive_name.setText(StringUtils.strNotNull(contentBean.getRecName()) ? contentBean.getRecName() : "未知收件人");
        tv_receive_address.setText(StringUtils.strNotNull(contentBean.getRecAddr()) ? contentBean.getRecAddr() : "未知收件地址");
        iv_receive_call.setOnClickListener(view -> {//呼叫
            // The call manager receives both the virtual number and the mobile, plus the fastExp
            // flag, and chooses which one to dial itself.
            callMsgVoiceManager.doCall(this, contentBean.getVirtualNo(), contentBean.getWaybillNo(), contentBean.getFastExp(), contentBean.getMobile());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        iv_receive_sms.setOnClickListener(view -> {//发短信
            // The text message goes to a one-item list for this waybill, with the mobile or an
            // empty string when none is known, and the balance manager's check is started with
            // true.
            ArrayList<MsgInfoListBean> lists = new ArrayList<MsgInfoListBean>();
            MsgInfoListBean bean = new MsgInfoListBean();
            bean.setMailNo(contentBean.getWaybillNo());
            bean.setNumber(CommonUtil.notNull(contentBean.getMobile()) ? contentBean.getMobile() : "");
            lists.add(bean);
            RhCheckBalanceManager mCheckBalanceManager = new RhCheckBalanceManager(this);
            mCheckBalanceManager.check(true, lists);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // Each badge is shown only when its flag field is a non-empty string and is otherwise set
        // to GONE, so missing badges take no space in the row.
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
        // Cash-on-delivery wins over collection: when topay is "12" the row reads 到付 and "¥ 12"
        // even if cod is also set; cod only shows when topay is empty.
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
        // The label follows a fixed order: any of back, rejectDeli or trackNoOrder gives 退回件
        // first, then changeAddr, then outletsSusp, then interceptNoBack; the row is hidden only
        // when all of them are empty.
        if (StringUtils.strNotNull(contentBean.getBack()) || StringUtils.strNotNull(contentBean.getRejectDeli()) || StringUtils.strNotNull(contentBean.getTrackNoOrder())) {
            ll_ljj.setVisibility(View.VISIBLE);
            tv_ljj.setText("退回件");
        } else {
            if (StringUtils.strNotNull(contentBean.getChangeAddr())) {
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
        }
        // Only a coldChain value of exactly "1" counts. With a locker or pickup code the locker
        // row shows both codes; without either code only the plain cold-chain badge is shown.
        if (StringUtils.equals("1", contentBean.getColdChain())) {//冷链
            if (!StringUtils.isEmpty(contentBean.getFreezerCode()) || !StringUtils.isEmpty(contentBean.getFreezerFetchCode())) {
                ll_freezer.setVisibility(View.VISIBLE);
                tv_freezerCode.setText(String.format("柜号%s 取件码%s", null == contentBean.getFreezerCode() ? "" : contentBean.getFreezerCode(), null == contentBean.getFreezerFetchCode() ? "" : contentBean.getFreezerFetchCode()));
            } else {
                tv_ll.setVisibility(View.VISIBLE);
            }
        } else {
            ll_freezer.setVisibility(View.GONE);
            tv_ll.setVisibility(View.GONE);
        }
        tv_putTime.setText(contentBean.getThirdIDbTm());
        // The time held is the current time minus the parsed put-in time; a parcel put in 90
        // minutes ago gives 5,400,000 ms, which formatDMS turns into display text.
        String time = dealHasInTime(DateFormatUtils.dateToStamp(contentBean.getThirdIDbTm()));
        tv_hasInTime.setText(time);
        tv_copy.setOnClickListener(view -> {
            //复制
            AppManager.getInstance().paste(mContext, tv_mail_no.getText().toString());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // The eye icon shows whether the hidden recipient data has already been fetched for this
        // record.
        if (contentBean.isPrivateResults()) {//是否已查出隐私结果
            iv_eye.setImageResource(R.drawable.icon_show_eye_sign);
        } else {
            iv_eye.setImageResource(R.drawable.icon_hide_eye_sign);
        }
        iv_eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bonree.agent.android.engine.external.MethodInfo.onClickEventEnter(view,ThreeSignDetailActivity.class);
                // Once the data has been fetched, a tap only shows a toast, so the query never
                // runs twice for the same record.
                if (contentBean.isPrivateResults()) {
                    UIUtils.showToastSafe("已查出结果");
                } else {
                    if (!NetWorkUtil.isNetworkConnected(mContext)) {
                        UIUtils.showToastSafe("无网络，请检查网络后重试");
                        com.bonree.agent.android.engine.external.MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // The callback has four cases. Both values empty counts as failure and leaves
                    // the flag false. Name only shows the name and clears the mobile. Mobile only
                    // shows the number and clears the name. Both shows both. Every case except
                    // failure sets the flag and broadcasts the updated record.
                    showMarkManager.query(contentBean.getWaybillNo(), mUserInfo, new PrivateResultsCallBack() {
                        @Override
                        public void privateResultsCallBack(String recMobile, String recName) {
                            if (StringUtils.isEmpty(recMobile) && StringUtils.isEmpty(recName)) {
                                UIUtils.showToastSafe("查询失败，请稍后重试");
                                contentBean.setPrivateResults(false);
                            } else if (StringUtils.isEmpty(recMobile) && !StringUtils.isEmpty(recName)) {
                                tv_receive_phone.setText("");
                                tv_receive_phone.setVisibility(View.INVISIBLE);
                                tv_receive_name.setText(recName);
                                iv_eye.setImageResource(R.drawable.icon_show_eye_sign);
                                contentBean.setPrivateResults(true);
                                contentBean.setRecName(recName);
                                contentBean.setMobile("");
                                EventBus.getDefault().post(new MessageEvent<ThreeSignDataRes.Response.DataBean.ContentBean>("CHANGE_PHONE", contentBean));
                            } else if (!StringUtils.isEmpty(recMobile) && StringUtils.isEmpty(recName)) {
                                tv_receive_phone.setVisibility(View.VISIBLE);
                                tv_receive_phone.setText(recMobile);
                                tv_receive_name.setText("");
                                iv_eye.setImageResource(R.drawable.icon_show_eye_sign);
                                contentBean.setPrivateResults(true);
                                contentBean.setRecName("");
                                contentBean.setMobile(recMobile);
                                EventBus.getDefault().post(new MessageEvent<ThreeSignDataRes.Response.DataBean.ContentBean>("CHANGE_PHONE", contentBean));
                            } else {
                                tv_receive_phone.setVisibility(View.VISIBLE);
                                tv_receive_phone.setText(recMobile);
                                tv_receive_name.setText(recName);
                                iv_eye.setImageResource(R.drawable.icon_show_eye_sign);
                                contentBean.setPrivateResults(true);
                                contentBean.setRecName(recName);
                                contentBean.setMobile(recMobile);
                                EventBus.getDefault().post(new MessageEvent<ThreeSignDataRes.Response.DataBean.ContentBean>("CHANGE_PHONE", contentBean));
                            }
                        }
                    });
                }
                com.bonree.agent.android.engine.external.MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        tv_habit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bonree.agent.android.engine.external.MethodInfo.onClickEventEnter(view,ThreeSignDetailActivity.class);
                Bundle bundle = new Bundle();
                // The last confirmed tag type is handed back so the dialog can open with that
                // choice preselected.
                bundle.putSerializable("selectdType", questionType);
                mFragment.setArguments(bundle);
                mFragment.show(getSupportFragmentManager(), "questionType");
                com.bonree.agent.android.engine.external.MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // 根据免打扰与合规标记选择呼叫图标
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
            // When none of the flags match, the default call icon is used.
            iv_receive_call.setImageResource(R.drawable.icon_not_sign_call_phone);
        }


    }

    /**
     * Elapsed time in milliseconds since the put-in stamp, formatted by DateUtil.formatDMS; a
     * stamp that is later than now gives a negative span.
     */
    private String dealHasInTime(long inTime) {
        long currentTimeStamp = System.currentTimeMillis();
        long timeStamp = currentTimeStamp - inTime;
        String hasInTimeStr = DateUtil.formatDMS(timeStamp);
        return hasInTimeStr;
    }

    /**
     * The reply is applied only when the response, its body and its data are all present and both
     * success flags are true; any other reply is ignored and the values from setupView stay on
     * screen.
     */
    private HttpTask httpTask = new HttpTask<ThirdInfoReq, ThirdInfoRes>(this) {
        @Override
        public void onTrueMsg(ThirdInfoReq req, ThirdInfoRes res) {
            if (CommonUtil.notNull(res) && res.isSuccess() && CommonUtil.notNull(res.getBody()) && res.getBody().isResult() && CommonUtil.notNull(res.getBody().getData())) {
                ThirdInfoRes.Response.Data data = res.getBody().getData();
                // The site's tail address replaces the record's own address, falling back to "未知"
                // when it is empty.
                tv_receive_address.setText(StringUtils.strNotNull(data.getTailAddress()) ? data.getTailAddress() : "未知");
                tv_thirdName.setText(StringUtils.strNotNull(data.getName()) ? data.getName() : "未知");
            }
        }
    };


    private void getData() {
        // Records without a third-party site number skip the request, so the site name row keeps
        // its layout default.
        if (!CommonUtil.notNull(contentBean.getThirdSiteNo())) {
            return;
        }
        ThirdInfoReq req = new ThirdInfoReq();
        ThirdInfoReq.Request requset = new ThirdInfoReq.Request();
        requset.setTailId(contentBean.getThirdSiteNo());
        // The request carries the current user's company, employee id, mobile and device number
        // from mUserInfo, alongside the site id.
        requset.companyNo = (mUserInfo.getCompany());
        requset.userNo = (mUserInfo.getEmpid());
        requset.mobile = (mUserInfo.getMobile());//mobile
        requset.deviceNo = (mUserInfo.getDev1());
        req.setData(requset);
        // Posted as JSON under code "C350"; the reply arrives in httpTask.onTrueMsg.
        httpTask.sendPostJsonAsyncRequest("C350", req, true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void getChatSuccess(List<ChatListRes.ChatListResBean.DataDTO.CommContactListDTO> list) {
        // An empty contact list shows no popup. The list is stored before the popup is built
        // because getChildView's adapter reads chatList.
        if (!ListUtils.isEmpty(list)) {
            chatList = list;
            // The popup dims the screen, is not closed by touches outside it, and opens below the
            // chat button; building it calls back into getChildView.
            CommonPopWindow.newBuilder()
                    .setView(R.layout.pop_chat_list)
                    .setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setBackgroundDarkEnable(true)
                    .setBackgroundAlpha(0.8F)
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
    public void getChildView(PopupWindow popupWindow, View contentView, int layoutResId) {
        // Every built popup is stored, but the contact list is only wired up for the chat-list
        // layout.
        this.chatPopupWindow = popupWindow;
        if (layoutResId == R.layout.pop_chat_list) {
            RecyclerView rv_chat_list = contentView.findViewById(R.id.rv_chat_list);
            rv_chat_list.setLayoutManager(new LinearLayoutManager(mContext));
            CommonAdapter<ChatListRes.ChatListResBean.DataDTO.CommContactListDTO> adapter = new CommonAdapter<ChatListRes.ChatListResBean.DataDTO.CommContactListDTO>(mContext, R.layout.chat_type_layout, chatList) {
                @Override
                protected void convert(BaseViewHolder holder, List<ChatListRes.ChatListResBean.DataDTO.CommContactListDTO> data, int position) {
                    // Each row shows only the contact's name.
                    holder.setText(R.id.tv_chat_name, data.get(position).getContactName());
                }
            };
            rv_chat_list.setAdapter(adapter);
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, BaseViewHolder holder, int position) {
                    // A tap asks for the chat page of the chosen contact for this waybill; the
                    // reply comes back through getChatItemSuccess.
                    chatOnLineManager.clickChatItem(chatList.get(position), contentBean.getWaybillNo(), "");
                }

                @Override
                public boolean onItemLongClick(View view, BaseViewHolder holder, int position) {
                    // Returning false leaves long presses unconsumed.
                    return false;
                }
            });
        }


    }

    @Override
    public void getChatItemSuccess(String H5Url, String contactName) {
        // The popup is closed first, whatever the result, so it never stays on top of the chat
        // page or the error toast.
        if (CommonUtil.notNull(chatPopupWindow)) {
            chatPopupWindow.dismiss();
        }
        // An empty URL means the contact could not be reached, and a toast names that contact;
        // otherwise the chat page opens with the URL as its only extra.
        if (StringUtils.isEmpty(H5Url)) {
            com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("联系" + contactName + "失败");
        } else {
            Intent intent = new Intent(mContext, ImChatHtmlActivity.class);
            intent.putExtra("H5Url", H5Url);
            startActivity(intent);
        }
    }

    @Override
    public void getChatItemFail() {

    }

    @Override
    public void onSureListener(QuestionType questionType) {
        // The choice is remembered even when it has no description, but the tag is only sent when
        // getDes is non-null, together with the recipient's name, address, mobile and waybill.
        this.questionType = questionType;
        if (CommonUtil.notNull(questionType.getDes())) {
            TaggingManager.tagging(mUserInfo, contentBean.getRecName(), contentBean.getRecAddr(), contentBean.getMobile(), contentBean.getWaybillNo(), this.questionType, ThreeSignDetailActivity.this);
        }

    }
}
