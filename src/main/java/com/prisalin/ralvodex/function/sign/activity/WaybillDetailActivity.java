/*
 * Shows the details of one delivery waybill: the DistributeModel passed in the intent extra
 * "dismessage", plus the ScanModel stored for that mail number, plus any photos kept for that
 * scan. init reads the extra and builds the managers, and initView binds the views. initData
 * relies on both, so it runs after super.onCreate and then fills the screen and wires every click
 * handler. The activity also acts as the callback target for the chat lookup, the popup view, the
 * tag chooser and the phone input dialog. The phone callbacks change distributeInfo, redraw the
 * phone view and post a CHANGE_PHONE event. A local broadcast receiver is registered in initData
 * and unregistered in onDestroy.
 */
package com.prisalin.ralvodex.function.sign.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.bean.model.ImgStreamModel;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.recyclerview.CommonAdapter;
import com.prisalin.ralvodex.common.recyclerview.MultiItemTypeAdapter;
import com.prisalin.ralvodex.common.recyclerview.base.BaseViewHolder;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LongClickManager;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.distribution.db.DistributeInfoDao;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.SignCheckHelper;
import com.prisalin.ralvodex.function.main.activity.AddAgentActivity;
import com.prisalin.ralvodex.function.main.info.QuestionType;
import com.prisalin.ralvodex.function.mine.activity.ImChatHtmlActivity;
import com.prisalin.ralvodex.function.mytools.ChatOnLineManager;
import com.prisalin.ralvodex.function.mytools.net.ChatListRes;
import com.prisalin.ralvodex.function.newsign.fragment.ChooseTagTypeFragment;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.CallMsgAndVoiceManager;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.ShowMarkManager;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.TaggingManager;
import com.prisalin.ralvodex.function.sign.DetailManager;
import com.prisalin.ralvodex.function.sign.adapter.WaybillDetailAdapter;
import com.prisalin.ralvodex.function.sign.common_http.GetSignTypeListHttp;
import com.prisalin.ralvodex.function.sign.db.SignTypeListService;
import com.prisalin.ralvodex.function.sign.fragment.InputPhoneFragment;
import com.prisalin.ralvodex.function.sign.interfacedir.InputPhoneListener;
import com.prisalin.ralvodex.function.sign.rebuild.dao.ImgStreamModelDao;
import com.prisalin.ralvodex.function.sign.rebuild.ui.ShowPhotoActivity;
import com.prisalin.ralvodex.receiveModule.utils.AppManager;
import com.prisalin.ralvodex.receiveModule.view.CommonPopWindow;
import com.prisalin.sms_sdk.msg.RhCheckBalanceManager;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 运单详情
 */


public class WaybillDetailActivity extends BaseActivity implements ChatOnLineManager.getChatListener, CommonPopWindow.ViewClickListener, ChatOnLineManager.getChatItemListener, ChooseTagTypeFragment.SelectedSureListener, InputPhoneListener {
    private TextView tv_mail_no, tv_receive_name, tv_receive_phone, tv_receive_address, tv_time_info, tv_time_upload_info, tv_sign_user, tv_habit, tv_cabinet, tv_todo_add, tv_chat, tv_call_num;
    private LinearLayout parentView;
    private RecyclerView rv_all;
    private UserInfo mUserInfo;
    /**
     * The waybill record shared by every handler below. The phone callbacks write a new receiver
     * number into it, so later reads such as the SMS button see the edited value.
     */
    private DistributeModel distributeInfo;
    private DetailManager detailManager;
    private ImageView iv_eye, iv_receive_call, iv_receive_sms;
    private TextView tv_call_see, tv_copy, tv_add_phone;
    private ScanModelDao mscanModelDao;
    private ChatOnLineManager chatOnLineManager;
    private PopupWindow chatPopupWindow; //弹窗
    /**
     * Replaced on each non-empty chat lookup result. The popup adapter and its item click both
     * read this same list, so positions line up between them.
     */
    private List<ChatListRes.ChatListResBean.DataDTO.CommContactListDTO> chatList = new ArrayList<>();
    private InputPhoneFragment inputPhoneFragment;
    private ShowMarkManager showMarkManager;
    private CallMsgAndVoiceManager callMsgVoiceManager;
    private BroadcastReceiver receiver;
    private ChooseTagTypeFragment mFragment;
    private SignTypeListService signTypeListService;
    /**
     * Starts empty and is handed to the tag chooser as "selectdType" on each open, so the chooser
     * receives the last confirmed choice; onSureListener replaces it.
     */
    private QuestionType questionType = new QuestionType();

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_waybilldetail_hassign);
        // When the extra is missing, the activity finishes and returns before any manager is
        // built, so nothing after this line in init runs.
        if (!CommonUtil.notNull((distributeInfo = getIntent().getParcelableExtra("dismessage")))) {
            finish();
            return;
        }
        detailManager = new DetailManager(this);
        // The same object is registered for both list results and item results, so answers come
        // back through getChatSuccess and getChatItemSuccess below.
        chatOnLineManager = new ChatOnLineManager(this, this);
        chatOnLineManager.setChatItemListener(this);
        mUserInfo = CommonUtil.getCurrentUser();
        showMarkManager = new ShowMarkManager();
        callMsgVoiceManager = new CallMsgAndVoiceManager();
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
        parentView = findViewById(R.id.parentView);
        rv_all = findViewById(R.id.rv_all);
        iv_eye = findViewById(R.id.iv_eye);
        tv_call_see = findViewById(R.id.tv_call_see);
        iv_receive_call = findViewById(R.id.iv_receive_call);
        iv_receive_sms = findViewById(R.id.iv_receive_sms);
        tv_receive_name = findViewById(R.id.tv_receive_name);
        tv_receive_phone = findViewById(R.id.tv_receive_phone);
        tv_receive_address = findViewById(R.id.tv_receive_address);
        tv_time_info = findViewById(R.id.tv_time_info);
        tv_time_upload_info = findViewById(R.id.tv_time_upload_info);
        tv_sign_user = findViewById(R.id.tv_sign_user);
        tv_habit = findViewById(R.id.tv_habit);
        tv_cabinet = findViewById(R.id.tv_cabinet);
        tv_add_phone = findViewById(R.id.tv_add_phone);
        tv_copy = findViewById(R.id.tv_copy);
        tv_todo_add = findViewById(R.id.tv_todo_add);
        mscanModelDao = new ScanModelDao();
        tv_chat = findViewById(R.id.tv_chat);
        tv_call_num = findViewById(R.id.tv_call_num);
        tv_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click handler is bracketed by the tracking enter and end calls; every exit
                // path in a handler closes the bracket before the view click is reported.
                MethodInfo.onClickEventEnter(v,WaybillDetailActivity.class);
                // Asks for the chat contacts linked to this mail number with an empty first
                // argument and the fixed string "qianshou"; the answer arrives in getChatSuccess
                // or getChatFail.
                chatOnLineManager.getChatManager("", distributeInfo.getMailNo(), "qianshou");
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_todo_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //待办信息
                MethodInfo.onClickEventEnter(v,WaybillDetailActivity.class);
                // Opens the to-do screen prefilled from the waybill with ComeFrom set to 2; the
                // address is passed as separate city and street extras.
                Intent todoIntent = new Intent(WaybillDetailActivity.this, AddAgentActivity.class);
                todoIntent.putExtra("ComeFrom",2);
                todoIntent.putExtra("Name",distributeInfo.getRecName());
                todoIntent.putExtra("Phone",distributeInfo.getRecTel());
                todoIntent.putExtra("OrderId",distributeInfo.getOrderID());
                todoIntent.putExtra("mailno",distributeInfo.getMailNo());
                todoIntent.putExtra("Address",distributeInfo.getRecCity());
                todoIntent.putExtra("AddressDetail",distributeInfo.getRecStreet());
                startActivity(todoIntent);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        signTypeListService = new SignTypeListService(this);
        // The sign type list is fetched from the server only when the local store holds none with
        // status 1, so later opens reuse the stored list.
        if (ListUtils.isEmpty(signTypeListService.getSignTypeListByStatus(1))) {
            GetSignTypeListHttp model = new GetSignTypeListHttp(mContext, CommonUtil.getCurrentUser(), false);
            model.doGetCollectionTypeHttp();
        }
        // One chooser fragment is made per activity and reused for every tap on tv_habit, with
        // fresh arguments set before each show.
        mFragment = new ChooseTagTypeFragment();
        mFragment.setListener(this);
        if (CommonUtil.notNull(distributeInfo)) {
            initData();
        }
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initData() {
        // Copies the displayed text, which is the formatted mail number set further down, not the
        // raw value from distributeInfo.
        tv_copy.setOnClickListener((View.OnClickListener) v -> {
            AppManager.getInstance().paste(mContext, tv_mail_no.getText().toString());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Hands the eye toggle and the call record count to DetailManager, passing the views and
        // user it needs to update them.
        detailManager.eye(distributeInfo, iv_eye, showMarkManager, mUserInfo, tv_receive_name, tv_receive_phone);
        detailManager.record(distributeInfo, tv_call_num, mUserInfo);

        tv_call_see.setOnClickListener(new View.OnClickListener() { //通话记录查看
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v,WaybillDetailActivity.class);
                detailManager.initPopupImage(parentView);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_add_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v,WaybillDetailActivity.class);
                // Taps within 2000 ms of the last one under the key "tv_add_phone" only show a
                // toast; the early return still closes the tracking bracket so enter and end stay
                // paired.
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
                MethodInfo.onClickEventEnter(v,WaybillDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("selectdType", questionType);
                mFragment.setArguments(bundle);
                mFragment.show(getSupportFragmentManager(), "questionType");
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_mail_no.setText(SignCheckHelper.formatMailno(distributeInfo.getMailNo()));
        // The scan record looked up here may be null. It drives the signer name, both times and
        // the photo grid, and each of those uses falls back to "未知" when it is absent.
        ScanModel model = mscanModelDao.queryScanModel(distributeInfo.getMailNo(), 10);
        if (model != null) {
            if (StringUtils.isEmpty(model.getCustName())) {
                tv_sign_user.setText("未知");
            } else {
                tv_sign_user.setText(model.getCustName());
            }
        } else {
            tv_sign_user.setText("未知");
        }

        if (StringUtils.isEmpty(distributeInfo.getRecName())) {
            tv_receive_name.setText("未知收件人");
        } else {
            tv_receive_name.setText(distributeInfo.getRecName());
        }

        if (StringUtils.isEmpty(distributeInfo.getRecStreet())) {
            tv_receive_address.setText("未知地址");
        } else {
            // Shown only when a street exists. The city is prefixed when present and dropped when
            // null, so city "A" with street "B" displays "AB".
            tv_receive_address.setText((CommonUtil.notNull(distributeInfo.getRecCity()) ? distributeInfo.getRecCity() : "") + distributeInfo.getRecStreet());
        }

        // A virtual number takes precedence over the real receiver number. With neither, the view
        // becomes INVISIBLE, which keeps its layout space.
        if (CommonUtil.notNull(distributeInfo.getVirtualNo())) {
            tv_receive_phone.setText(distributeInfo.getVirtualNo());
        } else if (!StringUtils.isEmpty(distributeInfo.getRecTel())) {
            tv_receive_phone.setText(distributeInfo.getRecTel());
        } else {
            tv_receive_phone.setVisibility(View.INVISIBLE);
        }
        if (model != null) {
            if (StringUtils.isEmpty(model.getScanTime())) {
                tv_time_info.setText("未知");
            } else {
                tv_time_info.setText(model.getScanTime());
            }
            // The upload time shows only when an update time exists and isUploaded is non-zero. A
            // record with an update time but isUploaded 0 still shows "未知".
            if (StringUtils.isEmpty(model.getUpdateTime()) || model.getIsUploaded() == 0) {
                tv_time_upload_info.setText("未知");
            } else {
                tv_time_upload_info.setText(model.getUpdateTime());
            }

        } else {
            tv_time_info.setText("未知");
            tv_time_upload_info.setText("未知");
        }
        // Reacts to the bind-success action with a dialog showing the barcode extra. Confirming
        // sends a refresh broadcast and closes this screen.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                // Only this action is registered in the filter below, so the comparison matches
                // every broadcast this receiver gets.
                if (intent.getAction().equals("com.prisalin.ORDINARY_EMBRACE_PATRS_SUCCESS")) {
                    //普通单绑定成功提示
                    String message = "该订单号已绑定成功！\n" + intent.getStringExtra("barcode");
                    DialogUtils.createDialog(mContext, getString(R.string.tip), message, getString(R.string.sure), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MethodInfo.onClickEventEnter(v,WaybillDetailActivity.class);
                            Intent refresh_result = new Intent("com.prisalin.NOT_EMBRACE_PARTS_IS_OK_REFRESH");
                            //发送本地广播
                            LocalBroadcastManager.getInstance(WaybillDetailActivity.this).sendBroadcast(refresh_result);
                            finish();
                            MethodInfo.onClickEventEnd();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }
        };
        iv_receive_call.setOnClickListener((View.OnClickListener) v -> {
            callMsgVoiceManager.doCall(WaybillDetailActivity.this, distributeInfo);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        iv_receive_sms.setOnClickListener((View.OnClickListener) v -> {
                    ArrayList<MsgInfoListBean> msgInfoList = new ArrayList<>();
                    MsgInfoListBean mMsgInfoList = new MsgInfoListBean();
                    mMsgInfoList.setMailNo(distributeInfo.getMailNo());
                    // Falls back to an empty string so the SMS bean always receives a number field
                    // even when the receiver number is missing.
                    mMsgInfoList.setNumber(CommonUtil.notNull(distributeInfo.getRecTel()) ? distributeInfo.getRecTel() : "");
                    msgInfoList.add(mMsgInfoList);
                    // Inside a lambda `this` still refers to the activity, so the balance check
                    // runs with the activity as its owner.
                    RhCheckBalanceManager mManager = new RhCheckBalanceManager(this);
                    mManager.check(true, msgInfoList);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
        );
        // Registered with the local broadcast manager only, so broadcasts sent through that
        // manager reach it; onDestroy removes it.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("com.prisalin.ORDINARY_EMBRACE_PATRS_SUCCESS"));
        LongClickManager longClickManager = new LongClickManager(this);
        // setFlags replaces every paint flag with underline alone, which is why anti-aliasing is
        // switched back on in the next line.
        tv_mail_no.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        tv_mail_no.getPaint().setAntiAlias(true); // 抗锯齿
        // The long-press handler receives the raw mail number, while the view shows the formatted
        // one.
        longClickManager.setData(tv_mail_no, distributeInfo.getMailNo());
        longClickManager.setOnLongClick();


        if (model != null) {
            List<ImgStreamModel> imgs;
            // Photos are keyed by UDF6 when it is set, otherwise by ShipID, and in both cases by
            // the scan time.
            if (CommonUtil.notNull(model.getUDF6())) {
                ImgStreamModelDao daoStream0 = new ImgStreamModelDao();
                imgs = daoStream0.getImg(model.getUDF6(), model.getScanTime());
            } else {
                ImgStreamModelDao daoStream0 = new ImgStreamModelDao();
                imgs = daoStream0.getImg(model.getShipID(), model.getScanTime());
            }
            if (!ListUtils.isEmpty(imgs)) {
                WaybillDetailAdapter adapter = new WaybillDetailAdapter(imgs);
                // The photo grid uses three columns, scrolled vertically, and is attached only
                // when at least one image is found.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
                gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                rv_all.setLayoutManager(gridLayoutManager);
                rv_all.setAdapter(adapter);
                // Every tap, whatever its position, opens the photo viewer with the whole scan
                // record and type "waybill".
                adapter.setOnItemClickListener((adapter1, view, position) -> {
                    Intent intent = new Intent(WaybillDetailActivity.this, ShowPhotoActivity.class);
                    intent.putExtra("ScanModel", model);
                    intent.putExtra("type", "waybill");
                    startActivity(intent);
                });
            }
        }
    }

    /**
     * The dialog fragment and its listener are created once and reused until a callback nulls it.
     * Arguments are rebuilt on every call.
     */
    private void showAddPhoneDialog() {
        if (inputPhoneFragment == null) {
            inputPhoneFragment = new InputPhoneFragment();
            inputPhoneFragment.setLisener(this);
        }
        Bundle bundle = new Bundle();
        bundle.putString("mailno", distributeInfo.getMailNo());
        // Passes the currently displayed text, which may be the virtual number rather than the
        // stored receiver number.
        bundle.putString("mobile", tv_receive_phone.getText().toString());
        bundle.putInt("pos", -1);
        bundle.putString("className", getClass().getSimpleName());
        bundle.putBoolean("supportTel", true);
        inputPhoneFragment.setArguments(bundle);
        inputPhoneFragment.show(getSupportFragmentManager(), "inputPhone");
    }

    @Override
    protected void onDestroy() {
        // mDialog belongs to the base class; it is dismissed here so it is closed before the
        // activity is destroyed.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        // Pairs with the registration in initData.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        CommonUtil.release(mscanModelDao);
        CommonUtil.release(distributeInfo);
        CommonUtil.release(signTypeListService);
        super.onDestroy();
    }

    /**
     * A failed contact lookup is ignored, so no popup appears.
     */
    @Override
    public void getChatFail() {
    }

    @Override
    public void getChatSuccess(List<ChatListRes.ChatListResBean.DataDTO.CommContactListDTO> list) {
        // A null or empty result does nothing. A non-empty one is stored before the popup is
        // built, because getChildView, the view callback passed to the builder, binds chatList
        // into its adapter.
        if (!ListUtils.isEmpty(list)) {
            chatList = list;
            CommonPopWindow.newBuilder()
                    .setView(R.layout.pop_chat_list)
                    .setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setBackgroundDarkEnable(true)
                    .setBackgroundAlpha(0.8f)
                    .setViewOnClickListener(this)
                    .setOutsideTouchable(false)
                    .build(mContext)
                    .showAsDown(tv_chat);
        }
    }

    @Override
    public void getChildView(PopupWindow chatPopupWindow, View contentView, int layoutId) {
        // The popup reference is kept so getChatItemSuccess can dismiss it once a contact answers.
        this.chatPopupWindow = chatPopupWindow;
        // Only the chat list layout is set up; any other layout id is left untouched.
        if (layoutId == R.layout.pop_chat_list) {
            RecyclerView rv_chat_list = contentView.findViewById(R.id.rv_chat_list);
            rv_chat_list.setLayoutManager(new LinearLayoutManager(mContext));
            CommonAdapter<ChatListRes.ChatListResBean.DataDTO.CommContactListDTO> chatAdapter = new CommonAdapter<ChatListRes.ChatListResBean.DataDTO.CommContactListDTO>(mContext, R.layout.chat_type_layout, chatList) {


                @Override
                protected void convert(BaseViewHolder holder, List<ChatListRes.ChatListResBean.DataDTO.CommContactListDTO> data, int position) {
                    holder.setText(R.id.tv_chat_name, data.get(position).getContactName());
                }


            };
            rv_chat_list.setAdapter(chatAdapter);
            chatAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, BaseViewHolder holder, int position) {
                    // The position indexes chatList, the same list the adapter renders, so the
                    // clicked row maps to its contact.
                    chatOnLineManager.clickChatItem(chatList.get(position), distributeInfo.getMailNo(), "");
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
    public void getChatItemFail() {
    }

    @Override
    public void getChatItemSuccess(String htmlUrl, String name) {
        // The popup is closed before either outcome, so it never stays over the chat page or the
        // toast.
        if (CommonUtil.notNull(chatPopupWindow)) {
            chatPopupWindow.dismiss();
        }

        // An empty URL counts as failure and shows a toast naming the contact; otherwise the chat
        // page opens with that URL.
        if (StringUtils.isEmpty(htmlUrl)) {
            com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("联系" + name + "失败");
        } else {
            Intent intent = new Intent(mContext, ImChatHtmlActivity.class);
            intent.putExtra("H5Url", htmlUrl);
            startActivity(intent);
        }
    }

    @Override
    public void onSureListener(QuestionType questionType) {
        // The choice is stored even when its description is empty, so the next open passes it to
        // the chooser; tagging runs only when a description is present.
        this.questionType = questionType;
        if (CommonUtil.notNull(questionType.getDes())) {
            TaggingManager.tagging(mUserInfo, distributeInfo, distributeInfo.getMailNo(), this.questionType, this);
        }
    }


    @Override
    public void inputPhoneSure(String className, String mailNo, String newPhoneNumber, int codeposi, int index) {
        // Saves the new number under the mail number, then mirrors it into the in-memory record so
        // refreshPhoneView and later handlers see it.
        DistributeInfoDao distributeInfoDao = new DistributeInfoDao();
        distributeInfoDao.addPhoneByMailNO(mailNo, newPhoneNumber);
        distributeInfo.setRecTel(newPhoneNumber);
        refreshPhoneView();
        // After an edit, the eye icon returns to the hidden state and the private flag is cleared.
        iv_eye.setImageResource(R.drawable.icon_hide_eye_sign);
        distributeInfo.setPrivateResults(false);
        // Other screens holding the same waybill receive the updated record through this event.
        EventBus.getDefault().post(new MessageEvent<>("CHANGE_PHONE", distributeInfo));
        if (inputPhoneFragment != null) {
            // Dismissing with state loss allowed avoids a failure after state is saved; nulling
            // the field makes the next open build a new fragment.
            inputPhoneFragment.dismissAllowingStateLoss();
            inputPhoneFragment = null;
        }
    }

    @Override
    public void clickCancel() {
        // Cancel clears the stored number to an empty string rather than just closing. The phone
        // view is then hidden even if a virtual number exists.
        DistributeInfoDao distributeInfoDao = new DistributeInfoDao();
        distributeInfoDao.addPhoneByMailNO(distributeInfo.getMailNo(), "");
        distributeInfo.setRecTel("");
        tv_receive_phone.setText("");
        tv_receive_phone.setVisibility(View.INVISIBLE);
        iv_eye.setImageResource(R.drawable.icon_hide_eye_sign);
        distributeInfo.setPrivateResults(false);
        EventBus.getDefault().post(new MessageEvent<>("CHANGE_PHONE", distributeInfo));
        if (inputPhoneFragment != null) {
            inputPhoneFragment.dismissAllowingStateLoss();
            inputPhoneFragment = null;
        }

    }

    private void refreshPhoneView() {
        // Hides the view when the record is null or has neither number; otherwise shows it with
        // the virtual number first. With a virtual number present, a newly entered number is saved
        // but the virtual one stays on screen.
        if (!CommonUtil.notNull(distributeInfo) || (!CommonUtil.notNull(distributeInfo.getRecTel()) && !CommonUtil.notNull(distributeInfo.getVirtualNo()))) {
            tv_receive_phone.setVisibility(View.INVISIBLE);
        } else {
            tv_receive_phone.setVisibility(View.VISIBLE);
            if (CommonUtil.notNull(distributeInfo.getVirtualNo())) {
                tv_receive_phone.setText(distributeInfo.getVirtualNo());
            } else if (!TextUtils.isEmpty(distributeInfo.getRecTel())) {
                tv_receive_phone.setText(distributeInfo.getRecTel());
            }
        }
    }


}
