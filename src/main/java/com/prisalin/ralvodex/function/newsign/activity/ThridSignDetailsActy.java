/*
 * Shows the details of one parcel held at a third-party point, received as a serialized
 * ThirdSignModel under the "ThirdSignModel" extra, and lets the courier call, text, copy, tag,
 * chat about or re-phone it. The model is the shared state: phone entry, phone clearing and the
 * privacy lookup all change it in place and broadcast it as a "CHANGE_PHONE" EventBus message so
 * other screens can follow. init builds the helpers, initView binds views and runs setupView, and
 * getData then asks the server for the point's name and address. Chat runs through
 * ChatOnLineManager callbacks: contact list, then popup, then an item URL that opens
 * ImChatHtmlActivity.
 */
package com.prisalin.ralvodex.function.newsign.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.ThirdSignModel;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.recyclerview.CommonAdapter;
import com.prisalin.ralvodex.common.recyclerview.MultiItemTypeAdapter;
import com.prisalin.ralvodex.common.recyclerview.base.BaseViewHolder;
import com.prisalin.ralvodex.common.utils.CommonUtil;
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
import com.prisalin.ralvodex.function.newsign.db.ThirdSignDao;
import com.prisalin.ralvodex.function.newsign.fragment.ChooseTagTypeFragment;
import com.prisalin.ralvodex.function.newsign.net.ThirdInfoReq;
import com.prisalin.ralvodex.function.newsign.net.ThirdInfoRes;
import com.prisalin.ralvodex.function.newsign.rebuild.PrivateResultsCallBack;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.CallMsgAndVoiceManager;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.ShowMarkManager;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.TaggingManager;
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
 * Acts as its own listener for the phone dialog, both chat callbacks, the popup view hook and the
 * tag-type dialog, so every result lands back in this activity.
 */
public class ThridSignDetailsActy extends BaseActivity implements InputPhoneListener, ChatOnLineManager.getChatListener,
        CommonPopWindow.ViewClickListener,  ChatOnLineManager.getChatItemListener,
        ChooseTagTypeFragment.SelectedSureListener {

    private TextView tv_mail_no, tv_hasInTime, tv_add_phone, tv_copy, tv_todo_add, tv_habit,
            tv_receive_name, tv_receive_address, tv_thirdName, tv_putTime, tv_receive_phone, tv_chat;
    private ImageView iv_eye, iv_receive_call, iv_receive_sms;
    private ThirdSignModel thirdSignModel;
    private InputPhoneFragment inputPhoneFragment;

    private ShowMarkManager showMarkManager;
    private UserInfo mUserInfo;
    private CallMsgAndVoiceManager callMsgVoiceManager;
    private ChatOnLineManager chatOnLineManager;
    private PopupWindow chatPopupWindow;
    /**
     * Starts empty rather than null; getChatSuccess replaces it and the popup adapter and item
     * clicks read from it by the same index.
     */
    private List<ChatListRes.ChatListResBean.DataDTO.CommContactListDTO> chatList = new ArrayList<>();
    /**
     * Holds the last tag type chosen, passed back to the dialog as its preselection; a fresh
     * default instance is used before any choice.
     */
    private QuestionType questionType = new QuestionType();
    /**
     * One dialog instance is built in onCreate and reused for every tap on tv_habit.
     */
    private ChooseTagTypeFragment mFragment;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_third_signdetails);
        // Every view and action below reads from this model, so a missing extra asks the activity
        // to finish.
        thirdSignModel = (ThirdSignModel) getIntent().getSerializableExtra("ThirdSignModel");
        if (!CommonUtil.notNull(thirdSignModel)) {
            finish();
        }
        // The manager reports back through getChatSuccess/getChatFail, and through
        // getChatItemSuccess/getChatItemFail once registered on the next line.
        chatOnLineManager = new ChatOnLineManager(this, this);
        chatOnLineManager.setChatItemListener(this);
        showMarkManager = new ShowMarkManager();
        mUserInfo = CommonUtil.getCurrentUser();
        callMsgVoiceManager = new CallMsgAndVoiceManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing hooks bracket the whole of onCreate, including the base class work.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Its listener routes the user's choice to onSureListener.
        mFragment = new ChooseTagTypeFragment();
        mFragment.setListener(this);
        ActivityInfo.endTraceActivity(this.getClass().getName());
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
        tv_mail_no = findViewById(R.id.tv_mail_no);
        tv_hasInTime = findViewById(R.id.tv_hasInTime);
        tv_add_phone = findViewById(R.id.tv_add_phone);
        tv_copy = findViewById(R.id.tv_copy);
        tv_todo_add = findViewById(R.id.tv_todo_add);
        tv_habit = findViewById(R.id.tv_habit);
        iv_eye = findViewById(R.id.iv_eye);
        iv_receive_call = findViewById(R.id.iv_receive_call);
        iv_receive_sms = findViewById(R.id.iv_receive_sms);
        tv_receive_name = findViewById(R.id.tv_receive_name);
        tv_receive_address = findViewById(R.id.tv_receive_address);
        tv_thirdName = findViewById(R.id.tv_thirdName);
        tv_putTime = findViewById(R.id.tv_putTime);
        tv_receive_address = findViewById(R.id.tv_receive_address);
        tv_receive_phone = findViewById(R.id.tv_receive_phone);
        tv_chat = findViewById(R.id.tv_chat);
        tv_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ThridSignDetailsActy.class);
                // The mail number and the "qianshou" tag identify the parcel; the contact list
                // comes back asynchronously through getChatSuccess.
                chatOnLineManager.getChatManager("", thirdSignModel.getMailNo(), "qianshou");
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_todo_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ThridSignDetailsActy.class);
                // Pre-fills the add-agent screen from the model; ComeFrom 2 and an empty OrderId
                // are passed unchanged to that screen.
                Intent intent = new Intent(ThridSignDetailsActy.this, AddAgentActivity.class);
                intent.putExtra("ComeFrom", 2);
                intent.putExtra("Name", thirdSignModel.getRecName());
                intent.putExtra("Phone", thirdSignModel.getRecTel());
                intent.putExtra("OrderId", "");
                intent.putExtra("mailno", thirdSignModel.getMailNo());
                intent.putExtra("Address", thirdSignModel.getRecCity());
                intent.putExtra("AddressDetail", thirdSignModel.getRecStreet());
                startActivity(intent);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // setupView fills views from the model first; getData may later overwrite the address with
        // the server's value.
        setupView();
        getData();
    }

    /**
     * Shows the InputPhoneFragment dialog for entering the recipient's phone.
     */
    private void showAddPhoneDialog() {
        // The fragment is nulled after each close, so a new one is normally built and wired to
        // this activity here.
        if (inputPhoneFragment == null) {
            inputPhoneFragment = new InputPhoneFragment();
            inputPhoneFragment.setLisener(ThridSignDetailsActy.this);
        }
        Bundle bundle = new Bundle();
        bundle.putString("mailno", thirdSignModel.getMailNo());
        // No list position exists on a details screen, so -1 is sent; inputPhoneSure receives it
        // back and does not use it.
        bundle.putInt("pos", -1);
        bundle.putString("className", getClass().getSimpleName());
        bundle.putBoolean("supportTel", true);
        inputPhoneFragment.setArguments(bundle);
        inputPhoneFragment.show(getSupportFragmentManager(), "inputPhone");
    }

    /**
     * Set only when a non-empty phone is saved; onBackPressed reads it to report the change to the
     * caller.
     */
    boolean isEditPhone = false;

    @Override
    public void inputPhoneSure(String name, String mailNo, String phone, int isChanged, int pos) {
        // An empty phone saves nothing and only closes the dialog.
        if (!StringUtils.isEmpty(phone)) {
            ThirdSignDao thirdSignDao = new ThirdSignDao();
            thirdSignDao.addPhoneByMailNO(mailNo, phone);
            thirdSignModel.setRecTel(phone);
            isEditPhone = true;
            iv_eye.setImageResource(R.drawable.icon_hide_eye_sign);
            // Clearing the flag lets the eye icon run a fresh privacy lookup, since a stored true
            // blocks it.
            thirdSignModel.setPrivateResults(false);
            refreshPhoneView();
            EventBus.getDefault().post(new MessageEvent<ThirdSignModel>("CHANGE_PHONE", thirdSignModel));
        }
        if (inputPhoneFragment != null) {
            inputPhoneFragment.dismissAllowingStateLoss();
            inputPhoneFragment = null;
        }
    }

    @Override
    public void clickCancel() {
        // Cancel wipes the stored phone to an empty string in the DAO and the model, but leaves
        // isEditPhone untouched, so going back afterwards sends no result code.
        ThirdSignDao thirdSignDao = new ThirdSignDao();
        thirdSignDao.addPhoneByMailNO(thirdSignModel.getMailNo(), "");
        thirdSignModel.setRecTel("");
        tv_receive_phone.setText("");
        tv_receive_phone.setVisibility(View.INVISIBLE);
        iv_eye.setImageResource(R.drawable.icon_hide_eye_sign);
        thirdSignModel.setPrivateResults(false);
        EventBus.getDefault().post(new MessageEvent<ThirdSignModel>("CHANGE_PHONE", thirdSignModel));
        if (inputPhoneFragment != null) {
            inputPhoneFragment.dismissAllowingStateLoss();
            inputPhoneFragment = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (isEditPhone) {
            // The result has to be set before super.onBackPressed finishes the activity, or the
            // caller never receives code 22.
            setResult(22, new Intent());
        }
        super.onBackPressed();
    }

    private void refreshPhoneView() {
        // INVISIBLE rather than GONE keeps the row's layout space when there is no phone.
        if (CommonUtil.notNull(thirdSignModel.getRecTel())) {
            tv_receive_phone.setVisibility(View.VISIBLE);
            tv_receive_phone.setText(thirdSignModel.getRecTel());
        } else {
            tv_receive_phone.setVisibility(View.INVISIBLE);
        }
    }

    private void setupView() {
        refreshPhoneView();
        tv_add_phone.setOnClickListener(view -> {
            showAddPhoneDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // The displayed number is formatted, and the copy button later copies this formatted text,
        // not the raw value.
        tv_mail_no.setText(SignCheckHelper.formatMailno(thirdSignModel.getMailNo()));
        // Missing name or street falls back to fixed placeholder text.
        tv_receive_name.setText(StringUtils.strNotNull(thirdSignModel.getRecName()) ? thirdSignModel.getRecName() : "未知收件人");
        tv_receive_address.setText(StringUtils.strNotNull(thirdSignModel.getRecStreet()) ? thirdSignModel.getRecStreet() : "未知收件地址");
        iv_receive_call.setOnClickListener(view -> {
            callMsgVoiceManager.doCall(this, thirdSignModel);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        iv_receive_sms.setOnClickListener(view -> {
            ArrayList<MsgInfoListBean> msgInfoListBeans = new ArrayList<>();
            MsgInfoListBean msgInfoListBean = new MsgInfoListBean();
            msgInfoListBean.setMailNo(thirdSignModel.getMailNo());
            // The SMS flow always gets one entry for this parcel, with an empty number when none
            // is known, and the balance manager takes it from there.
            msgInfoListBean.setNumber(CommonUtil.notNull(thirdSignModel.getRecTel()) ? thirdSignModel.getRecTel() : "");
            msgInfoListBeans.add(msgInfoListBean);
            RhCheckBalanceManager balanceManager = new RhCheckBalanceManager(this);
            balanceManager.check(true, msgInfoListBeans);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // putTime is a millisecond timestamp, shown both as a date and as elapsed time.
        long timeM = thirdSignModel.getPutTime();
        String putTime = DateUtil.getDateAndTime(timeM);
        tv_putTime.setText(putTime);
        dealHasInTime(tv_hasInTime, timeM);
        tv_copy.setOnClickListener(view -> {
            AppManager.getInstance().paste(mContext, tv_mail_no.getText().toString());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // The icon mirrors whether a privacy lookup has already succeeded for this parcel.
        if (thirdSignModel.isPrivateResults()) {
            iv_eye.setImageResource(R.drawable.icon_show_eye_sign);
        } else {
            iv_eye.setImageResource(R.drawable.icon_hide_eye_sign);
        }
        iv_eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, ThridSignDetailsActy.class);
                // After one successful lookup, further taps only show a toast and send no query.
                if (thirdSignModel.isPrivateResults()) {
                    UIUtils.showToastSafe("已查出结果");
                } else {
                    // This early return skips the tracing calls at the end, so they are repeated
                    // here.
                    if (!NetWorkUtil.isNetworkConnected(mContext)) {
                        UIUtils.showToastSafe("无网络，请检查网络后重试");
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // The callback branches on which of result (phone) and name came back empty;
                    // each success branch sets the flag true and broadcasts the model.
                    showMarkManager.query(thirdSignModel.getMailNo(), mUserInfo, new PrivateResultsCallBack() {
                        @Override
                        public void privateResultsCallBack(String result, String name) {
                            // Both empty means failure; the flag stays false so the next tap can
                            // try again.
                            if (StringUtils.isEmpty(result) && StringUtils.isEmpty(name)) {
                                UIUtils.showToastSafe("查询失败，请稍后重试");
                                thirdSignModel.setPrivateResults(false);
                            } else if (StringUtils.isEmpty(result) && !StringUtils.isEmpty(name)) {
                                tv_receive_phone.setText("");
                                tv_receive_phone.setVisibility(View.INVISIBLE);
                                tv_receive_name.setText(name);
                                iv_eye.setImageResource(R.drawable.icon_show_eye_sign);
                                thirdSignModel.setPrivateResults(true);
                                thirdSignModel.setRecName(name);
                                thirdSignModel.setRecTel("");
                                EventBus.getDefault().post(new MessageEvent<ThirdSignModel>("CHANGE_PHONE", thirdSignModel));
                            } else if (!StringUtils.isEmpty(result) && StringUtils.isEmpty(name)) {
                                tv_receive_phone.setVisibility(View.VISIBLE);
                                tv_receive_phone.setText(result);
                                tv_receive_name.setText("");
                                iv_eye.setImageResource(R.drawable.icon_show_eye_sign);
                                thirdSignModel.setPrivateResults(true);
                                thirdSignModel.setRecName("");
                                thirdSignModel.setRecTel(result);
                                EventBus.getDefault().post(new MessageEvent<ThirdSignModel>("CHANGE_PHONE", thirdSignModel));
                            } else {
                                tv_receive_phone.setVisibility(View.VISIBLE);
                                tv_receive_phone.setText(result);
                                tv_receive_name.setText(name);
                                iv_eye.setImageResource(R.drawable.icon_show_eye_sign);
                                thirdSignModel.setPrivateResults(true);
                                thirdSignModel.setRecName(name);
                                thirdSignModel.setRecTel(result);
                                EventBus.getDefault().post(new MessageEvent<ThirdSignModel>("CHANGE_PHONE", thirdSignModel));
                            }
                        }
                    });
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_habit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, ThridSignDetailsActy.class);
                Bundle bundle = new Bundle();
                // The previous choice goes in as "selectdType" so the dialog opens on it.
                bundle.putSerializable("selectdType", questionType);
                mFragment.setArguments(bundle);
                mFragment.show(getSupportFragmentManager(), "questionType");
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Elapsed time is now minus the put time, e.g. a parcel put 3,600,000 ms ago gives
     * formatDMS(3600000).
     */
    private void dealHasInTime(TextView tv_hasInTime, long timeM) {
        long now = System.currentTimeMillis();//获取当前时间的毫秒数
        // A put time later than the device clock would give a negative span, so the text is left
        // as it was.
        if (timeM > now) {
            return;
        }
        String hasIntime = DateUtil.formatDMS(now - timeM);
        tv_hasInTime.setText(hasIntime);
    }

    /**
     * Runs on the server reply; the chain below returns silently if any level is missing or any
     * success flag is false, leaving the views as setupView set them.
     */
    private HttpTask httpTask = new HttpTask<ThirdInfoReq, ThirdInfoRes>(this) {
        @Override
        public void onTrueMsg(ThirdInfoReq req, ThirdInfoRes res) {
            if (!CommonUtil.notNull(res) || !res.isSuccess() || !CommonUtil.notNull(res.getBody()) ||
                    !res.getBody().isResult() || !CommonUtil.notNull(res.getBody().getData()))
                return;
            ThirdInfoRes.Response.Data dataBean = res.getBody().getData();
            // On a valid reply the street from the model is replaced by the point's tail address,
            // or by a placeholder when that is blank.
            tv_receive_address.setText(StringUtils.strNotNull(dataBean.getTailAddress()) ? dataBean.getTailAddress() : "未知");
            tv_thirdName.setText(StringUtils.strNotNull(dataBean.getName()) ? dataBean.getName() : "未知");
        }
    };

    private void getData() {
        // Without a third-party code there is nothing to look up, and tv_thirdName keeps its
        // layout default.
        if (!CommonUtil.notNull(thirdSignModel.getThirdCode()))
            return;
        ThirdInfoReq req = new ThirdInfoReq();
        ThirdInfoReq.Request dataReq = new ThirdInfoReq.Request();
        dataReq.setTailId(thirdSignModel.getThirdCode());
        // The request also carries the logged-in user's company, employee id, mobile and device
        // number.
        dataReq.companyNo = mUserInfo.getCompany();
        dataReq.userNo = mUserInfo.getEmpid();
        dataReq.mobile = mUserInfo.getMobile();
        dataReq.deviceNo = mUserInfo.getDev1();
        req.setData(dataReq);
        // "C350" selects the server action, and the reply arrives in httpTask.onTrueMsg.
        httpTask.sendPostJsonAsyncRequest("C350", req, true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void getChatSuccess(List<ChatListRes.ChatListResBean.DataDTO.CommContactListDTO> data) {
        // An empty or null contact list shows no popup and no message.
        if (!ListUtils.isEmpty(data)) {
            chatList = data;
            // Building the popup calls getChildView with its inflated view, which is where the
            // list is filled from chatList.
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

    /**
     * A failed contact-list request leaves the screen unchanged.
     */
    @Override
    public void getChatFail() {

    }

    @Override
    public void getChildView(PopupWindow popWindow, View view, int layoutResId) {
        // Kept so getChatItemSuccess can close the popup once a contact has been picked.
        chatPopupWindow = popWindow;
        // Only the chat-list layout is filled; any other popup layout gets no adapter.
        if (layoutResId == R.layout.pop_chat_list) {
            RecyclerView rv_chat_list = view.findViewById(R.id.rv_chat_list);
            rv_chat_list.setLayoutManager(new LinearLayoutManager(mContext));
            CommonAdapter<ChatListRes.ChatListResBean.DataDTO.CommContactListDTO> infoAdapter =
                    new CommonAdapter<ChatListRes.ChatListResBean.DataDTO.CommContactListDTO>(mContext, R.layout.chat_type_layout, chatList) {

                        @Override
                        protected void convert(BaseViewHolder holder, List<ChatListRes.ChatListResBean.DataDTO.CommContactListDTO> list, int position) {
                            holder.setText(R.id.tv_chat_name, list.get(position).getContactName());
                        }
                    };
            rv_chat_list.setAdapter(infoAdapter);
            infoAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, BaseViewHolder holder, int position) {
                    // The position indexes chatList, the same list the adapter was built on; the
                    // URL comes back through getChatItemSuccess.
                    chatOnLineManager.clickChatItem(chatList.get(position), thirdSignModel.getMailNo(), "");
                }

                @Override
                public boolean onItemLongClick(View view, BaseViewHolder holder, int position) {
                    return false;
                }
            });
        }
    }

    @Override
    public void getChatItemSuccess(String url, String name) {
        // The popup closes whether or not a chat URL was returned.
        if (CommonUtil.notNull(chatPopupWindow)) {
            chatPopupWindow.dismiss();
        }
        // An empty URL means the contact could not be reached, and the toast names that contact.
        if (StringUtils.isEmpty(url)) {
            com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("联系" + name + "失败");
        } else {
            Intent intent = new Intent(mContext, ImChatHtmlActivity.class);
            intent.putExtra("H5Url", url);
            startActivity(intent);
        }
    }

    /**
     * A failed item request leaves the popup and screen as they are.
     */
    @Override
    public void getChatItemFail() {

    }

    @Override
    public void onSureListener(QuestionType questionType) {
        // The choice is always stored, so it becomes the preselection next time even when no
        // tagging is sent.
        this.questionType = questionType;
        // Tagging is sent only when the chosen type has a description.
        if (CommonUtil.notNull(questionType.getDes())) {
            TaggingManager.tagging(mUserInfo,thirdSignModel,thirdSignModel.getMailNo(),this.questionType,this);
        }
    }
}
