/*
 * Shows the detail screen for one delivery whose signing was recorded as abnormal, built from the
 * record passed in the launching Intent plus locally stored scan rows and photos. The setup runs
 * in order: init reads the record and creates the helpers, initView binds the views and fills in
 * the sign result, and initData wires the clicks and fills the remaining fields. The activity also
 * acts as the callback target for the chat lookup, the popup builder, the tag picker and the phone
 * editor. A local broadcast receiver registered in initData is removed again in onDestroy.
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
import com.prisalin.ralvodex.common.base.BaseApplication;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.bean.model.ImgStreamModel;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.bean.model.SignTypeListModel;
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
 * The implemented listeners form two chains. The chat manager returns contacts to getChatSuccess,
 * the popup builder calls getChildView, and a chosen contact leads to getChatItemSuccess. The tag
 * and phone dialogs report back through onSureListener, inputPhoneSure and clickCancel.
 */
public class AbnormalSignDetailActivity extends BaseActivity implements ChatOnLineManager.getChatListener , CommonPopWindow.ViewClickListener, ChatOnLineManager.getChatItemListener, ChooseTagTypeFragment.SelectedSureListener , InputPhoneListener {

    private RecyclerView rv_all;
    /**
     * The waybill shown here, read from the "abnormal" Intent extra; the phone callbacks change
     * its phone and privacy fields in place.
     */
    private DistributeModel distributeInfo;
    private TextView tv_mail_no , tv_copy, tv_call_see, tv_habit, tv_add_phone, tv_todo_add,tv_receive_name , tv_receive_phone, tv_receive_address, tv_time_info, tv_time_upload_info,tv_transfer_info,tv_call_num;
    private ImageView iv_eye, iv_receive_call, iv_receive_sms;
    private LinearLayout ll_2;
    /**
     * Set only in initView, so code that reads it earlier in init gets whatever value it has at
     * that point.
     */
    private Context mcontext;
    private ScanModelDao mScanModelDao;
    private SignTypeListService mSignTypeListService;
    /**
     * The scan row for this mail number queried with type 10; when it is null the time fields and
     * the photo grid are skipped.
     */
    private ScanModel mScanModel;
    private LongClickManager manager;
    private LinearLayout parentView;
    private ChatOnLineManager chatOnLineManager;
    private TextView tv_chat;
    /**
     * Replaced by each non-empty result in getChatSuccess and read later by the popup adapter and
     * its click handler, so both see the same list.
     */
    private List<ChatListRes.ChatListResBean.DataDTO.CommContactListDTO> chatList = new ArrayList<>();
    /**
     * Stored when the popup builds its view so getChatItemSuccess can close it after a contact is
     * chosen.
     */
    private PopupWindow chatPopupWindow;
    private DetailManager detailManager;//详情数据处理
    private ShowMarkManager showMarkManager;//眼睛操作管理类
    private UserInfo mUserInfo;
    private CallMsgAndVoiceManager callMsgVoiceManager;// 电话短信操作管理类
    private ChooseTagTypeFragment mFragment;//打标类型选择
    /**
     * Starts empty and is replaced by each confirmed choice, so reopening the picker pre-selects
     * the last choice.
     */
    private QuestionType questionType = new QuestionType();//打标类型
    /**
     * Created lazily and cleared after confirm or cancel, so the next tap on edit builds a new
     * dialog.
     */
    private InputPhoneFragment inputPhoneFragment;//手机编辑tab
    /**
     * Registered in initData and unregistered in onDestroy, both on the application-wide
     * LocalBroadcastManager, which must be the same instance for the unregister to match.
     */
    private BroadcastReceiver receiver;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_waybilldetail_abnormal);
        // Without the parcelable extra there is nothing to show, so the activity closes and skips
        // creating the helpers.
        distributeInfo = getIntent().getParcelableExtra("abnormal");
        if (distributeInfo == null) {
            finish();
            return;
        }
        mScanModelDao = new ScanModelDao();
        mSignTypeListService = new SignTypeListService(mcontext);
        // Looks up the stored scan for this mail number with scan type 10, the same type initView
        // filters on.
        mScanModel = mScanModelDao.queryScanInfo(distributeInfo.getMailNo(), 10);
        manager = new LongClickManager(this);
        // The activity is passed as the chat-list listener here and set as the chat-item listener
        // on the next line, so both chat steps report back to this screen.
        chatOnLineManager = new ChatOnLineManager(this, this);
        chatOnLineManager.setChatItemListener(this);
        detailManager = new DetailManager(this);
        showMarkManager = new ShowMarkManager();
        mUserInfo = CommonUtil.getCurrentUser();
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
        // Assigned here instead of in init, so helpers built in init received mcontext before this
        // point.
        mcontext = this;
        rv_all = findViewById(R.id.rv_all);
        tv_mail_no = findViewById(R.id.tv_mail_no);
        tv_copy = findViewById(R.id.tv_copy);
        iv_eye = findViewById(R.id.iv_eye);
        iv_receive_call = findViewById(R.id.iv_receive_call);
        iv_receive_sms = findViewById(R.id.iv_receive_sms);
        parentView = findViewById(R.id.parentView);
        tv_call_see = findViewById(R.id.tv_call_see);
        tv_habit = findViewById(R.id.tv_habit);
        tv_add_phone = findViewById(R.id.tv_add_phone);
        tv_todo_add = findViewById(R.id.tv_todo_add);
        TextView tv_sign_user = findViewById(R.id.tv_sign_user);
        tv_receive_name = findViewById(R.id.tv_receive_name);
        tv_receive_phone = findViewById(R.id.tv_receive_phone);
        tv_receive_address = findViewById(R.id.tv_receive_address);
        tv_time_info = findViewById(R.id.tv_time_info);
        tv_time_upload_info = findViewById(R.id.tv_time_upload_info);
        ll_2 = findViewById(R.id.ll_2);
        tv_transfer_info = findViewById(R.id.tv_transfer_info);
        tv_call_num = findViewById(R.id.tv_call_num);

        // Shows the sign result from every stored type-10 scan whose ship ID matches the mail
        // number, ignoring case. Rows with remark ID "1" are skipped. Remark ID "0" shows the free
        // remark text. Any other ID is resolved through the sign type list. When several rows
        // match, the last one in the list sets the text.
        if (mScanModelDao != null && !ListUtils.isEmpty(mScanModelDao.listScaninfoByscantype(10))) {
            List<ScanModel> modelList = mScanModelDao.listScaninfoByscantype(10);
            for (ScanModel model : modelList) {
                if (distributeInfo.getMailNo().equalsIgnoreCase(model.getShipID())) {
                    if (10 == model.getScanType() && !"1".equals(model.getRmkID())) {
                        if ("0".equals(model.getRmkID())) {
                            tv_sign_user.setText(model.getRmkInf());
                        } else {
                            // Status 2 plus the remark code selects the sign type entry whose name
                            // is shown.
                            SignTypeListModel typeByStatusAndCode = mSignTypeListService.getTypeByStatusAndCode(2, model.getRmkID());
                            tv_sign_user.setText(typeByStatusAndCode.getSignType());
                            // Only when the resolved type matches the fixed transfer label are the
                            // transfer row and its target number shown.
                            if ("转单".equalsIgnoreCase(typeByStatusAndCode.getSignType())) {
                                showTransferInfo(model.getTransShipID(), model.getRmkInf());
                            }
                        }
                    }
                }
            }
        }
        tv_chat = findViewById(R.id.tv_chat);
        tv_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, AbnormalSignDetailActivity.class);
                // Asks the chat manager for contacts for this mail number; a non-empty result
                // arrives in getChatSuccess.
                chatOnLineManager.getChatManager("", distributeInfo.getMailNo(),"qianshou");
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_todo_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, AbnormalSignDetailActivity.class);
                // Passes the recipient name, phone, order ID, mail number, city and street to the
                // agent form, with ComeFrom set to 2.
                Intent intent4 = new Intent(AbnormalSignDetailActivity.this, AddAgentActivity.class);
                intent4.putExtra("ComeFrom", 2);
                intent4.putExtra("Name", distributeInfo.getRecName());
                intent4.putExtra("Phone", distributeInfo.getRecTel());
                intent4.putExtra("OrderId", distributeInfo.getOrderID());
                intent4.putExtra("mailno", distributeInfo.getMailNo());
                intent4.putExtra("Address", distributeInfo.getRecCity());
                intent4.putExtra("AddressDetail", distributeInfo.getRecStreet());
                startActivity(intent4);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    /**
     * Fills and reveals the transfer row. For example, transShipId "T123" with an unmatched rmkInf
     * "X" shows "X   T123".
     */
    private void showTransferInfo(String transShipId, String rmkInf) {
        // Returns before the row is made visible, so the row stays hidden when the empty check
        // over both values passes.
        if (StringUtils.isEmpty(transShipId, rmkInf))
            return;
        ll_2.setVisibility(View.VISIBLE);
        // Maps a known remark code to a display name. Codes outside the list fall through with no
        // default branch and are shown as they are.
        switch (rmkInf) {
            case "ZD1001":
                rmkInf = "EMS";
                break;
            case "ZD1002":
                rmkInf = "邮政快递";
                break;
            case "ZD1003":
                rmkInf = "顺丰速运";
                break;
            case "ZD1004":
                rmkInf = "德邦快递";
                break;
            case "ZD1005":
                rmkInf = "中通快递";
                break;
            case "ZD1006":
                rmkInf = "圆通快递";
                break;
            case "ZD1007":
                rmkInf = "申通快递";
                break;
            case "ZD1008":
                rmkInf = "百世快递";
                break;
        }
        tv_transfer_info.setText(rmkInf + "   " + transShipId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // The tag picker is created once per activity and reused for every tap on the habit
        // button, with its listener pointing back here.
        mFragment = new ChooseTagTypeFragment();
        mFragment.setListener(this);
        // Runs after super.onCreate because it reads views and fields that are assigned in init
        // and initView.
        initData();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initData() {
        // Copies the text currently shown in the mail number view, which is the formatted number
        // set further down.
        tv_copy.setOnClickListener(view -> {
            AppManager.getInstance().paste(mContext,tv_mail_no.getText().toString());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // The eye toggle and call-count views are handed to DetailManager, which owns their
        // behaviour and display.
        detailManager.eye(distributeInfo,iv_eye,showMarkManager,mUserInfo,tv_receive_name,tv_receive_phone);
        detailManager.record(distributeInfo,tv_call_num,mUserInfo);
        //点击查看图片
        tv_call_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, AbnormalSignDetailActivity.class);
                detailManager.initPopupImage(parentView);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        //点击标记用户习惯
        tv_habit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, AbnormalSignDetailActivity.class);
                Bundle bundle = new Bundle();
                // Passes the last confirmed type so the picker opens with it selected; the same
                // fragment instance gets new arguments on each show.
                bundle.putSerializable("selectdType", questionType);
                mFragment.setArguments(bundle);
                mFragment.show(getSupportFragmentManager(), "questionType");
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        //收件人拨打电话
        iv_receive_call.setOnClickListener(view -> {
            callMsgVoiceManager.doCall(this,distributeInfo);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        //收件人发短信
        iv_receive_sms.setOnClickListener(view -> {
            ArrayList<MsgInfoListBean> msgInfoListBeen = new ArrayList<MsgInfoListBean>();//短信发送参数
            MsgInfoListBean bean = new MsgInfoListBean();
            bean.setMailNo(distributeInfo.getMailNo());
            // A null phone becomes an empty string so the SMS entry always has a number field.
            bean.setNumber(CommonUtil.notNull(distributeInfo.getRecTel()) ? distributeInfo.getRecTel() : "");
            msgInfoListBeen.add(bean);
            //真实发短信
            RhCheckBalanceManager balanceManager = new RhCheckBalanceManager(this);
            // The balance manager receives the single-item list and decides whether the message
            // can be sent.
            balanceManager.check(true, msgInfoListBeen);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        //手机号不正确点击编辑手机号
        tv_add_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view,AbnormalSignDetailActivity.class);
                //2000毫秒之内不能双击
                if(CommonUtil.isFastDoubleClick(2000, "tv_add_phone")){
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
        tv_mail_no.setText(SignCheckHelper.formatMailno(distributeInfo.getMailNo()));
        if (StringUtils.isEmpty(distributeInfo.getRecName())) {
            tv_receive_name.setText("未知收件人");
        } else {
            tv_receive_name.setText(distributeInfo.getRecName());
        }
        if (StringUtils.isEmpty(distributeInfo.getRecStreet())) {
            tv_receive_address.setText("未知地址");
        } else {
            // The city is prefixed only when present. For example, a null city with street "Main
            // St" shows "Main St".
            tv_receive_address.setText((CommonUtil.notNull(distributeInfo.getRecCity())? distributeInfo.getRecCity() : "") + distributeInfo.getRecStreet());
        }
        // A virtual number is shown in preference to the real phone. With neither, the view is
        // made invisible, so it keeps its layout space.
        if (CommonUtil.notNull(distributeInfo.getVirtualNo())){
            tv_receive_phone.setText(distributeInfo.getVirtualNo());
        }else if(!StringUtils.isEmpty(distributeInfo.getRecTel())){
            tv_receive_phone.setText(distributeInfo.getRecTel());
        }else{
            tv_receive_phone.setVisibility(View.INVISIBLE);
        }
        // Without a scan row both time views keep their layout text; only an empty time is shown
        // as unknown.
        if (mScanModel != null) {
            if (StringUtils.isEmpty(mScanModel.getScanTime())) {
                tv_time_info.setText("未知");
            } else {
                tv_time_info.setText(mScanModel.getScanTime());
            }
        }
        if (mScanModel != null) {
            if (StringUtils.isEmpty(mScanModel.getUploadTime())) {
                tv_time_upload_info.setText("未知");
            } else {
                tv_time_upload_info.setText(mScanModel.getUploadTime());
            }
        }
        receiver = new BroadcastReceiver() {
            //声明接收广播的方法
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                // Only this action is registered below, but the check keeps the handler limited to
                // that action if more are added.
                if ((intent.getAction().equals("com.prisalin.ORDINARY_EMBRACE_PATRS_SUCCESS"))) {
                    //找到这个Intent携带的数据   携带的是String 类型数据 key = barcode
                    String message = "该订单号已绑定成功！\n" + intent.getStringExtra("barcode");
                    DialogUtils.createDialog(mcontext,
                            getString(R.string.complaint_tip), message, "确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    MethodInfo.onClickEventEnter(view, AbnormalSignDetailActivity.class);
                                    // Before closing, this tells other listeners on the same local
                                    // broadcast manager to refresh their lists.
                                    Intent intent1 = new Intent("com.prisalin.NOT_EMBRACE_PARTS_IS_OK_REFRESH");
                                    LocalBroadcastManager localBroadcastManager1 = LocalBroadcastManager.getInstance(BaseApplication.getApplication());// 获取App全局LocalBroadcastManager监听对象
                                    localBroadcastManager1.sendBroadcast(intent1);
                                    finish();
                                    MethodInfo.onClickEventEnd();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            }).show();
                }
            }
        };
        //获取LocalBroadcastManager的实例
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(BaseApplication.getApplication());// 获取App全局LocalBroadcastManager监听对象
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.prisalin.ORDINARY_EMBRACE_PATRS_SUCCESS");
        //注册这个广播 注册成功才能接受这个广播
        localBroadcastManager.registerReceiver(receiver, intentFilter);
        // Underlines the mail number and turns on antialiasing so the underline draws smoothly.
        tv_mail_no.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_mail_no.getPaint().setAntiAlias(true);
        // The long-click manager acts on the raw mail number, not the formatted text shown in the
        // view.
        manager.setData(tv_mail_no, distributeInfo.getMailNo());
        manager.setOnLongClick();

        if (mScanModel != null) {
            // Photos are looked up by the scan's ship ID and scan time, so only images from that
            // exact scan appear.
            List<ImgStreamModel> img = new ImgStreamModelDao().getImg(mScanModel.getShipID(), mScanModel.getScanTime());

            if (!ListUtils.isEmpty(img)) {

                WaybillDetailAdapter adapter = new WaybillDetailAdapter(img);

                // Three columns laid out vertically; for example, seven photos fill three rows.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
                gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rv_all.setLayoutManager(gridLayoutManager);
                rv_all.setAdapter(adapter);

                // Every photo opens the same viewer with the whole scan row and type "waybill";
                // the tapped position is not passed on.
                adapter.setOnItemClickListener((adapter1, view, position) -> {
                    startActivity(new Intent(this, ShowPhotoActivity.class)
                            .putExtra("ScanModel", mScanModel)
                            .putExtra("type", "waybill"));
                });
            }
        }
    }

    /**
     * 显示编辑手机框
     */
    private void showAddPhoneDialog() {
        // Reuses the pending dialog if one exists; the confirm and cancel paths clear it so a
        // fresh one is built next time.
        if (inputPhoneFragment == null) {
            inputPhoneFragment = new InputPhoneFragment();
            inputPhoneFragment.setLisener(this);
        }
        Bundle bundle = new Bundle();
        //运单号
        bundle.putString("mailno", distributeInfo.getMailNo());
        //手机号
        bundle.putString("mobile", tv_receive_phone.getText().toString());
        //位置
        bundle.putInt("pos", -1);
        //传入调用的类名,在回调中使用
        bundle.putString("className", getClass().getSimpleName());
        // Allows the dialog to accept phone numbers beyond mobile numbers.
        bundle.putBoolean("supportTel", true);
        inputPhoneFragment.setArguments(bundle);
        inputPhoneFragment.show(getSupportFragmentManager(), "inputPhone");
    }

    @Override
    protected void onDestroy() {
        // Releases the DAOs and context reference before the receiver is unregistered and the base
        // class finishes teardown.
        CommonUtil.release(mScanModelDao);
        CommonUtil.release(mSignTypeListService);
        CommonUtil.release(mcontext);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(BaseApplication.getApplication());// 获取App全局LocalBroadcastManager监听对象
        // Must use the same application-wide manager as the register call, or the receiver stays
        // attached after the screen closes.
        localBroadcastManager.unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void getChatSuccess(List<ChatListRes.ChatListResBean.DataDTO.CommContactListDTO> mChatList) {
        // An empty or null result leaves the old list in place and shows no popup.
        if(!ListUtils.isEmpty(mChatList)){
            // Stored before building the popup because getChildView reads this field while the
            // popup is being built.
            chatList = mChatList;
            CommonPopWindow.newBuilder()
                    .setView(R.layout.pop_chat_list)
                    .setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setBackgroundDarkEnable(true)//变暗
                    .setBackgroundAlpha(0.8f)
                    .setViewOnClickListener(this)//设置点击事件监听
                    .setOutsideTouchable(false)        //触摸popwindow之外的地方，没事发生
                    .build(mContext)
                    .showAsDown(tv_chat);//基于控件
        }
    }

    @Override
    public void getChatFail() {

    }

    @Override
    public void getChildView(PopupWindow mchatPopupWindow, View view, int layoutResId) {
        // Kept for getChatItemSuccess, which closes the popup once a contact is resolved.
        this.chatPopupWindow = mchatPopupWindow;
        // The builder calls back for each inflated layout; only the chat list layout is filled
        // here.
        if ((layoutResId == R.layout.pop_chat_list)) {
            RecyclerView rv_chat_list = view.findViewById(R.id.rv_chat_list);
            rv_chat_list.setLayoutManager(new LinearLayoutManager(mContext));
            //设置聊天人员列表
            CommonAdapter<ChatListRes.ChatListResBean.DataDTO.CommContactListDTO> commonAdapter = new CommonAdapter<ChatListRes.ChatListResBean.DataDTO.CommContactListDTO>(mContext, R.layout.chat_type_layout, chatList) {
                @Override
                protected void convert(BaseViewHolder holder, List<ChatListRes.ChatListResBean.DataDTO.CommContactListDTO> dataDTOS, int position) {
                    holder.setText(R.id.tv_chat_name, dataDTOS.get(position).getContactName());
                }
            };
            rv_chat_list.setAdapter(commonAdapter);
            commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                // The tapped position indexes chatList, which is the same list the adapter was
                // given, so positions line up.
                @Override
                public void onItemClick(View view, BaseViewHolder holder, int position) {
                    //选择聊天人员
                    chatOnLineManager.clickChatItem(chatList.get(position),distributeInfo.getMailNo(),"");
                }

                @Override
                public boolean onItemLongClick(View view, BaseViewHolder holder, int position) {
                    return false;
                }
            });
        }
    }

    @Override
    public void getChatItemSuccess(String h5Url,String name) {
        // Closes the contact popup first, whether or not the chat link came back.
        if (CommonUtil.notNull(chatPopupWindow)) chatPopupWindow.dismiss();
        // An empty link means the contact could not be reached, so a toast with the contact's name
        // is shown instead of opening the page.
        if(StringUtils.isEmpty(h5Url)){
            com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("联系" + name + "失败");
            return;
        }
        Intent intent = new Intent(mContext, ImChatHtmlActivity.class);
        //H5地址
        intent.putExtra("H5Url",h5Url);
        startActivity(intent);
    }

    @Override
    public void getChatItemFail() {

    }

    @Override
    public void onSureListener(QuestionType questionType) {
        // The choice is kept even when it has no description, so the picker shows it next time.
        this.questionType = questionType;
        // Tagging is sent only when the chosen type has a description.
        if(CommonUtil.notNull(questionType.getDes())){
            TaggingManager.tagging(mUserInfo, distributeInfo,distributeInfo.getMailNo(),this.questionType,this);
        }
    }

    @Override
    public void inputPhoneSure(String className, String mailNo, String mobile, int pos, int index) {
        // Saves the new phone to the local store by mail number before updating the in-memory
        // record and the view.
        new DistributeInfoDao().addPhoneByMailNO(mailNo, mobile);
        distributeInfo.setRecTel(mobile);
        refreshPhoneView();
        // The new number is stored in plain form, so the eye icon is reset to its hidden state and
        // the privacy flag is cleared.
        iv_eye.setImageResource(R.drawable.icon_hide_eye_sign);
        distributeInfo.setPrivateResults(false);
        // Posts the changed record so other screens holding the same waybill can update their
        // phone.
        EventBus.getDefault().post(new MessageEvent<>("CHANGE_PHONE", distributeInfo));
        // Dismissing with state loss allowed avoids a crash if the callback arrives after the
        // activity state is saved; clearing the field forces a fresh dialog next time.
        if (inputPhoneFragment != null) {
            inputPhoneFragment.dismissAllowingStateLoss();
            inputPhoneFragment = null;
        }
    }

    @Override
    public void clickCancel() {
        // Cancel clears the stored phone instead of leaving it unchanged, and the view is hidden
        // as if no number existed.
        new DistributeInfoDao().addPhoneByMailNO(distributeInfo.getMailNo(), "");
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
    /**
     * Hides the phone view when the record is null or has neither a real nor a virtual number.
     * Otherwise it shows the view, with the virtual number taking priority. For example, after a
     * new phone is saved while a virtual number exists, the virtual number stays on screen.
     */
    private void refreshPhoneView() {
        if (!CommonUtil.notNull(distributeInfo) || ( !CommonUtil.notNull(distributeInfo.getRecTel()) && !CommonUtil.notNull(distributeInfo.getVirtualNo()))) {
            tv_receive_phone.setVisibility(View.INVISIBLE);
        } else {
            tv_receive_phone.setVisibility(View.VISIBLE);
            if (CommonUtil.notNull(distributeInfo.getVirtualNo())){
                tv_receive_phone.setText(distributeInfo.getVirtualNo());
            }else if(!TextUtils.isEmpty(distributeInfo.getRecTel())){
                tv_receive_phone.setText(distributeInfo.getRecTel());
            }
        }
    }
}
