/*
 * Shows the detail screen for one waybill waiting to be signed, and signs it from there. init
 * reads the DistributeModel from the launching intent and creates the helper managers. initView
 * binds the layout and then calls initData, which fills in the labels, the receiver info, the
 * photo strip and the normal and abnormal tabs. The tab fragments write into the shared
 * rebuildSignScanBean. Commit passes that bean either to SignCodeActivity or to
 * WarehousingManager; its success callback leads through startSearchByUserId or straight to
 * finishCallBack, which stores the scan and images off the main thread and finishes with result
 * code 22.
 */
package com.prisalin.ralvodex.function.newsign.rebuild.activity;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bumptech.glide.Glide;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.bean.model.ImgStreamModel;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.recyclerview.CommonAdapter;
import com.prisalin.ralvodex.common.recyclerview.MultiItemTypeAdapter;
import com.prisalin.ralvodex.common.recyclerview.base.BaseViewHolder;
import com.prisalin.ralvodex.common.ui.view.BubblePopupWindow;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.GetBDLocationManager;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LongClickManager;
import com.prisalin.ralvodex.common.utils.NetWorkUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.distribution.db.DistributeInfoDao;
import com.prisalin.ralvodex.function.distribution.rebuild.ui.TipsDialogment;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.RebuildDialogUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.SignCheckHelper;
import com.prisalin.ralvodex.function.main.activity.AddAgentActivity;
import com.prisalin.ralvodex.function.main.info.QuestionType;
import com.prisalin.ralvodex.function.mine.activity.ImChatHtmlActivity;
import com.prisalin.ralvodex.function.mine.activity.SmsAutoSendSettingActivity;
import com.prisalin.ralvodex.function.mine.vm.RecommendSiteViewModel;
import com.prisalin.ralvodex.function.mytools.ChatOnLineManager;
import com.prisalin.ralvodex.function.mytools.net.ChatListRes;
import com.prisalin.ralvodex.function.newsign.BatchSignByUserIdManager;
import com.prisalin.ralvodex.function.newsign.fragment.ChooseTagTypeFragment;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.CallMsgAndVoiceManager;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.ShowMarkManager;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.TaggingManager;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.UpdatePhoneForMailManager;
import com.prisalin.ralvodex.function.sign.DetailManager;
import com.prisalin.ralvodex.function.sign.activity.PhotographForSignActivity;
import com.prisalin.ralvodex.function.sign.db.SignListServer;
import com.prisalin.ralvodex.function.sign.db.SignService;
import com.prisalin.ralvodex.function.sign.fragment.InputPhoneFragment;
import com.prisalin.ralvodex.function.sign.interfacedir.InputPhoneListener;
import com.prisalin.ralvodex.function.sign.rebuild.WarehousingManager;
import com.prisalin.ralvodex.function.sign.rebuild.adapter.ImageAdapter;
import com.prisalin.ralvodex.function.sign.rebuild.bean.RebuildSignScanBean;
import com.prisalin.ralvodex.function.sign.rebuild.dao.ImgStreamModelDao;
import com.prisalin.ralvodex.function.sign.rebuild.ui.AbnormalSignScanRebuildFragment;
import com.prisalin.ralvodex.function.sign.rebuild.ui.NormalAndCollectSignScanRebuildFragment;
import com.prisalin.ralvodex.function.sign.rebuild.ui.SignScanAndDetailListener;
import com.prisalin.ralvodex.function.sign.rebuild.ui.SignatureActivity;
import com.prisalin.ralvodex.function.sign.rebuild.utils.PopWindowUtils;
import com.prisalin.ralvodex.function.user.bean.SubmitImage;
import com.prisalin.ralvodex.receiveModule.utils.AppManager;
import com.prisalin.ralvodex.receiveModule.view.CommonPopWindow;
import com.prisalin.sms_sdk.msg.RhCheckBalanceManager;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述: 明细界面
 */
public class RebuildSignDetailsActivity extends SearchByUserIdBaseActivity implements View.OnClickListener, CustomAdapt, ChooseTagTypeFragment.SelectedSureListener, InputPhoneListener, WarehousingManager.WarehousingBack, SignScanAndDetailListener, ChatOnLineManager.getChatListener, CommonPopWindow.ViewClickListener, ChatOnLineManager.getChatItemListener {
    /**
     * Support fragment manager captured in init. It hosts the two sign fragments inside
     * fl_container_sign_scan and the sign-instruction tips dialog.
     */
    private FragmentManager fragmentManager;
    /**
     * Created the first time the abnormal tab is opened, then only hidden or shown, so what the
     * user entered in it survives tab switches.
     */
    private AbnormalSignScanRebuildFragment abnormalSignScanRebuildFragment;
    /**
     * Created in the first NormalSignIn call from initData, then only hidden or shown by later tab
     * switches.
     */
    private NormalAndCollectSignScanRebuildFragment normalAndCollectSignScanRebuildFragment;
    private TextView tv_todo_add;
    private TextView tv_cabinet;
    private UpdatePhoneForMailManager updatePhoneForMailManager;
    private ImageView view_normal_sign_line;
    private ImageView view_abnormal_sign_line;
    private LinearLayout ll_cabinet;
    private TextView tv_mail_no;
    private TextView tv_sms;
    private TextView tv_chat;
    private TextView tv_print;
    private TextView tv_zcw;
    private TextView tv_yxd;
    private TextView tv_ydd;
    private TextView tv_yxz;
    private TextView tv_ybd;
    private TextView tv_ydd_plus;
    private TextView tv_ybj;
    private TextView tv_qdfh_tag;
    private TextView tv_qdfhpz;
    private TextView tv_ysmd;
    private TextView tv_dptp;
    private TextView tv_jsp;
    private TextView tv_xcyzj;
    private TextView tv_yzzps;
    private TextView tv_sxj;
    private TextView tv_fbap;
    private TextView tv_bap;
    private TextView tv_dtj;
    private TextView tv_jzp;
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
    private TextView tv_yxp;
    private TextView tv_qdhj;
    private Button btnCommit;
    private TextView tv_customer_type;
    private TextView tv_amount_info;
    private RelativeLayout rl_cod_df_item;
    private RelativeLayout rl_qdfh;
    private TextView tv_qdfh_content;
    private TextView tv_fkdg;
    /**
     * Habit-tag picker created in onCreate with this activity as its SelectedSureListener;
     * showFragment shows this same instance every time.
     */
    private ChooseTagTypeFragment mFragment;
    /**
     * Last selection from the picker. It is passed back into the picker as "selectdType" so the
     * dialog reopens with the previous choice.
     */
    private QuestionType questionType = new QuestionType();
    private GetBDLocationManager getBDLocationManager;
    private TextView tv_add_phone;
    private ScrollView mScrollview;
    private int selectPos = 0;//切换状态
    private RelativeLayout parentView;
    private PopWindowUtils popWindowUtils;
    /**
     * Photo entries shown in the strip. The "添加" placeholder stays the last element because
     * onActivityResult inserts new photos at index 0.
     */
    private List<SubmitImage> images;
    /**
     * True only while a signature image is displayed. It gates the full-size preview in onClick
     * and is reset by closeSignature.
     */
    private boolean hasSignature = false;
    private RelativeLayout rl_show_pic_signature;
    /**
     * Set by WarehousingManager's success callback and read by finishCallBack to decide whether
     * image rows are written and which upload flag the scan gets.
     */
    private boolean hasPhoto;
    private RecommendSiteViewModel recommendSiteViewModel;
    private CallMsgAndVoiceManager callMsgVoiceManager;
    private ScanModelDao scanModelDao;
    private ImgStreamModelDao imgStreamModelDao;
    private ShowMarkManager showMarkManager;
    private DetailManager detailManager;
    /**
     * Path of the current signature file returned under request code 321. It is emptied when the
     * signature is closed and again in onDestroy.
     */
    private String filePath = "";
    private SignService mSignService;
    private SignListServer mSignListServer;
    private WarehousingManager warehousingManager;
    private LinearLayout ll_call;
    /**
     * Read from the launching intent and echoed back under "isFromTk" in every successful
     * single-sign result.
     */
    private boolean isFromTK;
    /**
     * Created on demand in showAddPhoneDialog and set back to null whenever it is dismissed, so a
     * non-null value means the dialog is in use.
     */
    private InputPhoneFragment inputPhoneFragment;
    private RecyclerView rv_img_list;

    private ImageAdapter adapter;
    private TextView tv_call_num;
    private ImageView iv_detail_add;
    private TextView iv_copy;
    private ImageView iv_eye;
    //疑似包包
    private TextView tv_jpslbbd;
    //疑似电信卡
    private TextView tv_jpslbdx;
    //到件即冷冻
    private LinearLayout ll_freezer;
    //冷冻运单
    private TextView tv_ll;
    //冷冻运单编号
    private TextView tv_freezerCode;
    //代收货款
    private LinearLayout ll_dshk_df;
    //待收货款
    private TextView tv_dshk;
    private TextView tv_dshk_money;
    //量泡积标记
    private LinearLayout ll_ljj;
    //量泡积
    private TextView tv_ljj;
    /**
     * Attaches a long-click action to the mail number view in initView.
     */
    private LongClickManager manager;
    /**
     * Scan record handed over by success(). finishCallBack and the batch sign path both persist
     * it, so they rely on success having run first.
     */
    ScanModel scanModel;
    private TextView tv_receive_name;
    private TextView tv_receive_phone;
    private TextView tv_receive_address;
    private ImageView iv_receive_call;

    private TextView tv_habit;
    private ImageView ivShowPicPhoto;
    private ImageView iv_pic_signature;
    private ImageView ivShowPicSignature;
    private ChatOnLineManager chatOnLineManager;
    private TextView tv_normal_sign;
    private TextView tv_abnormal_sign;
    /**
     * Contacts from the last getChatSuccess call. getChildView builds its adapter from this list,
     * and the item click indexes into it by position.
     */
    private List<ChatListRes.ChatListResBean.DataDTO.CommContactListDTO> chatList = new ArrayList<>();
    /**
     * Captured in getChildView so that getChatItemSuccess can close the contact list before
     * opening the chat page.
     */
    private PopupWindow chatPopupWindow;

    @Override
    protected void init() {
        // Base setup runs first; the layout and the intent extras are handled before anything
        // reads distributeModel.
        super.init();
        setContentView(R.layout.activity_rebuild_signfordetail);
        distributeModel = getIntent().getParcelableExtra("DistributeModel");
        isFromTK = getIntent().getBooleanExtra("isFromTK", false);
        // Without a model the screen finishes and returns before the EventBus registration and
        // before any manager is created, so those fields stay null in that case.
        if (!CommonUtil.notNull(distributeModel)) {
            finish();
            return;
        }
        // Registration lets onEvent receive checkIsDistributeCancel updates; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);

        images = new ArrayList<>();
        manager = new LongClickManager(this);
        fragmentManager = getSupportFragmentManager();
        mSignService = new SignService();
        mSignListServer = new SignListServer();
        callMsgVoiceManager = new CallMsgAndVoiceManager();
        updatePhoneForMailManager = new UpdatePhoneForMailManager();
        showMarkManager = new ShowMarkManager();
        // WarehousingManager performs the actual local sign write and reports back through the
        // WarehousingBack callbacks implemented below. The detail-screen flag is set on it right
        // after.
        warehousingManager = new WarehousingManager(this);
        warehousingManager.setWarehousingBack(this);
        warehousingManager.setFromDetails(true);
        scanModelDao = new ScanModelDao();
        imgStreamModelDao = new ImgStreamModelDao();
        // Both the chat list callbacks and the chat item callbacks come back to this activity.
        chatOnLineManager = new ChatOnLineManager(this, this);
        chatOnLineManager.setChatItemListener(this);
        detailManager = new DetailManager(this);
        // Obtained through the application-wide AndroidViewModelFactory. It is then shared with
        // warehousingManager, together with the inherited smsAutoSendStatusViewModel, so both use
        // the same instances.
        recommendSiteViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(PrisaLinRALVODEX.getInstance())).get(RecommendSiteViewModel.class);
        warehousingManager.smsAutoSendStatusViewModel = smsAutoSendStatusViewModel;
        warehousingManager.recommendSiteViewModel = recommendSiteViewModel;

        // A one-shot location request starts as soon as the screen opens; the manager is destroyed
        // in onDestroy.
        getBDLocationManager = new GetBDLocationManager(this);
        getBDLocationManager.startLocationOne();


    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string.mailno_detail));
    }


    @Override
    protected void initView() {
        super.initView();
        // The photo and signature areas are included layouts, so their children are looked up
        // inside each include view rather than on the activity.
        View photoInclude = findViewById(R.id.include_photo);

        View signatureInclude = findViewById(R.id.include_signature);

        ivShowPicPhoto
                = photoInclude.findViewById(R.id.iv_show_pic_photo);
        rv_img_list = photoInclude.findViewById(R.id.rv_img_list);
        ivShowPicPhoto.setOnClickListener(this);

        ivShowPicSignature
                = signatureInclude.findViewById(R.id.iv_show_pic_signature);
        rl_show_pic_signature = signatureInclude.findViewById(R.id.rl_show_pic_signature);
        iv_pic_signature = signatureInclude.findViewById(R.id.iv_pic_signature);

        // The close icon on the signature preview routes to closeSignature through onClick.
        signatureInclude.findViewById(R.id.iv_pic_signature_close).setOnClickListener(this);

        iv_pic_signature.setOnClickListener(this);
        ivShowPicSignature.setOnClickListener(this);

        tv_normal_sign = findViewById(R.id.tv_normal_sign);
        tv_abnormal_sign = findViewById(R.id.tv_abnormal_sign);
        ll_call = findViewById(R.id.ll_call);
        tv_cabinet = findViewById(R.id.tv_cabinet);
        tv_todo_add = findViewById(R.id.tv_todo_add);
        tv_todo_add.setOnClickListener(this);
        view_normal_sign_line = findViewById(R.id.view_normal_sign_line);
        view_abnormal_sign_line = findViewById(R.id.view_abnormal_sign_line);
        ll_cabinet = findViewById(R.id.ll_cabinet);
        tv_mail_no = findViewById(R.id.tv_mail_no);
        tv_sms = findViewById(R.id.tv_sms);
        tv_print = findViewById(R.id.tv_print);
        tv_chat = findViewById(R.id.tv_chat);
        tv_chat.setOnClickListener(this);
        tv_sms.setOnClickListener(this);
        tv_print.setOnClickListener(this);
        iv_eye = findViewById(R.id.iv_eye);
        tv_zcw = findViewById(R.id.tv_zcw);
        tv_sxj = findViewById(R.id.tv_sxj);
        tv_yxd = findViewById(R.id.tv_yxd);
        tv_ydd = findViewById(R.id.tv_ydd);
        tv_yxz = findViewById(R.id.tv_yxz);
        tv_ybd = findViewById(R.id.tv_ybd);
        tv_ydd_plus = findViewById(R.id.tv_ydd_plus);
        tv_ybj = findViewById(R.id.tv_ybj);
        tv_qdfh_tag = findViewById(R.id.tv_qdfh_tag);
        tv_qdfhpz = findViewById(R.id.tv_qdfhpz);
        tv_ysmd = findViewById(R.id.tv_ysmd);
        tv_dptp = findViewById(R.id.tv_dptp);
        tv_jsp = findViewById(R.id.tv_jsp);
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
        tv_yxp = findViewById(R.id.tv_yxp);
        tv_qdhj = findViewById(R.id.tv_qdhj);
        tv_fkdg = findViewById(R.id.tv_fkdg);
        tv_jpslbbd = findViewById(R.id.tv_jpslbbd);
        tv_jpslbdx = findViewById(R.id.tv_jpslbdx);

        // onClick later picks the commit path by comparing the button text with "验证码签收". Setting
        // that text here is what selects sign-code signing when the waybill has a sign code.
        btnCommit = findViewById(R.id.btn_commit_details);
        //有签收验证码时使用验证码签收
        if (CommonUtil.notNull(distributeModel.getSignCode())){
            btnCommit.setText("验证码签收");
        }
        parentView = findViewById(R.id.parentView);
        // PopWindowUtils is attached to parentView and shows the signature preview; onDestroy
        // removes it.
        popWindowUtils = new PopWindowUtils(this, parentView);
        //收件人相关
        tv_receive_name = findViewById(R.id.tv_receive_name);
        tv_receive_phone = findViewById(R.id.tv_receive_phone);
        tv_receive_address = findViewById(R.id.tv_receive_address);
        iv_receive_call = findViewById(R.id.iv_receive_call);
        ImageView iv_receive_sms = findViewById(R.id.iv_receive_sms);
        tv_habit = findViewById(R.id.tv_habit);
        mScrollview = findViewById(R.id.scrollview);

        tv_add_phone = findViewById(R.id.tv_add_phone);
        tv_call_num = findViewById(R.id.tv_call_num);
        iv_detail_add = findViewById(R.id.iv_detail_add);
        iv_copy = findViewById(R.id.iv_copy);
        iv_receive_sms.setOnClickListener(this);
        tv_habit.setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.ll_show)).setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        tv_add_phone.setOnClickListener(this);
        iv_detail_add.setOnClickListener(this);
        iv_copy.setOnClickListener(this);


        rl_cod_df_item = findViewById(R.id.rl_cod_df_item);
        tv_customer_type = findViewById(R.id.tv_customer_type);
        tv_amount_info = findViewById(R.id.tv_amount_info);
        rl_qdfh = findViewById(R.id.rl_qdfh);
        tv_qdfh_content = findViewById(R.id.tv_qdfh_content);

        // The view shows the formatted number, but the long-click manager gets the raw mail
        // number. iv_copy, by contrast, copies the formatted text from this view.
        tv_mail_no.setText(SignCheckHelper.formatMailno(distributeModel.getMailNo()));
        manager.setData(tv_mail_no, distributeModel.getMailNo());
        manager.setOnLongClick();

        // initData runs last because it uses every view bound above.
        initData();

    }

    public void initData() {

        // The cabinet text is chosen in order. Cancel-delivery-home tag "1" with tkj tag "1" gives
        // the first text. Otherwise fast-exp intention "2" with tkj "1" gives the second. Any
        // other combination hides the whole cabinet row, which onCreate checks before showing its
        // hint.
        if (StringUtils.equals("1", distributeModel.getCancelDeliveryHomeTag())
                && StringUtils.equals("1", distributeModel.getTkjTag())) {
            tv_cabinet.setText("可以入柜");
        } else if (StringUtils.equals("2", distributeModel.getFastExpIntentionTag())
                && StringUtils.equals("1", distributeModel.getTkjTag())) {
            tv_cabinet.setText("申请入柜");
        } else {
            ll_cabinet.setVisibility(View.GONE);
        }

        //处理眼睛的显示 交由DetailManager来管理
        detailManager.eye(distributeModel, iv_eye, showMarkManager, mUserInfo, tv_receive_name, tv_receive_phone);

        //处理入柜相关 交由DetailManager来管理
        detailManager.cabinet(tv_cabinet, mUserInfo, distributeModel);

        //处理电话记录相关的 交由DetailManager来管理
        detailManager.record(distributeModel, tv_call_num, mUserInfo);

        // Tapping the call row opens DetailManager's popup over parentView.
        ll_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detailManager.initPopupImage(parentView);
            }
        });

        //处理签单返回相关点击样式
        if (StringUtils.equals("qdfh", distributeModel.getQdfhTag())) {

            // Only waybills whose qdfh tag equals "qdfh" get the sign-return row set up.
            // TaggingManager also receives the COD row views for this case.
            TaggingManager.getQDFH(mUserInfo, distributeModel, this, rl_qdfh, tv_qdfh_content, rl_cod_df_item, tv_amount_info, tv_customer_type);
        }

        showCodQueryOrToPayView();

        setupReceiverInfoView();

        // The normal tab is shown and highlighted by default. Its fragment is added before the tab
        // listeners below can switch it.
        NormalSignIn();
        changeSelect(0);
        setLabel();

        // Going back to the normal tab restores the sign-code text when a sign code exists,
        // because the abnormal tab always overwrites the button text with "提交".
        tv_normal_sign.setOnClickListener(v -> {
            selectPos = 0;
            changeSelect(0);
            if (CommonUtil.notNull(distributeModel.getSignCode())) {
                btnCommit.setText("验证码签收");
            }
            NormalSignIn();
        });
        // The one-second bubble appears when the tkj or yddWY tag is non-empty. abNormalSignIn
        // uses the same condition for setTkOrYdd.
        tv_abnormal_sign.setOnClickListener(v -> {
            selectPos = 1;

            changeSelect(1);

            if (!StringUtils.isEmpty(distributeModel.getTkjTag()) || !StringUtils.isEmpty(distributeModel.getYddWYTag())) {
                showBubble();
            }
            btnCommit.setText("提交");
            abNormalSignIn();
        });


        // The add-picture cell starts PhotographForSignActivity with request code 326, the same as
        // the photo placeholder, and the result is handled in onActivityResult. clear() switches
        // back from the strip to the single placeholder image.
        adapter = new ImageAdapter(this, new ImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                startActivityForResult(new Intent(RebuildSignDetailsActivity.this, PhotographForSignActivity.class), 326);
            }

            @Override
            public void clear() {
                rv_img_list.setVisibility(View.INVISIBLE);
                ivShowPicPhoto.setVisibility(View.VISIBLE);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        //给RecyclerView设置布局管理器
        rv_img_list.setLayoutManager(linearLayoutManager);

        //给RecyclerView添加适配器
        rv_img_list.setAdapter(adapter);


        //添加按钮
        SubmitImage submitImage = new SubmitImage();
        // The "添加" path marks the add-button entry; addImg skips any entry with this path when
        // saving.
        submitImage.setPath("添加");


        // These values are set on the same bean object that NormalSignIn already handed to the
        // normal fragment.
        rebuildSignScanBean.setImages(images);
        rebuildSignScanBean.setScan(1);
        images.add(submitImage);
        Collections.reverse(images);

        adapter.setList(images);
        adapter.notifyDataSetChanged();
    }


    /**
     * COD rows are queried through TaggingManager only when codTag is non-empty; otherwise the row
     * is hidden.
     */
    private void showCodQueryOrToPayView() {

        if (!StringUtils.isEmpty(distributeModel.getCodTag())) {
            TaggingManager.doCodShowQueryTask(mUserInfo, distributeModel, rl_cod_df_item, tv_amount_info, tv_customer_type, this);
        } else {
            rl_cod_df_item.setVisibility(View.GONE);
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Inflates the bubble layout below the abnormal tab and posts its dismissal 1000 ms later.
     */
    public void showBubble() {
        BubblePopupWindow bubblePopupWindow = new BubblePopupWindow(this);
        bubblePopupWindow.setBubbleView(UIUtils.inflate(this, R.layout.layout_bubble_view));
        // 在异常签收按钮下方显示
        bubblePopupWindow.show(tv_abnormal_sign, Gravity.BOTTOM, 0.0F);
        UIUtils.postDelayed(bubblePopupWindow::dismiss, 1000);
    }

    /**
     * pos 0 highlights the normal tab and pos 1 the abnormal tab. Any other value clears both
     * underlines and gives both tabs the unselected background.
     */
    private void changeSelect(int pos) {
        view_normal_sign_line.setVisibility(pos == 0 ? View.VISIBLE : View.INVISIBLE);
        view_abnormal_sign_line.setVisibility(pos == 1 ? View.VISIBLE : View.INVISIBLE);
        tv_normal_sign.setBackground(pos == 0 ? getDrawable(R.drawable.switch_sign) : getDrawable(R.drawable.switch_sign_n));
        tv_abnormal_sign.setBackground(pos == 1 ? getDrawable(R.drawable.switch_sign) : getDrawable(R.drawable.switch_sign_n));
    }


    private void setLabel() {
        //显示运单标记 交由ShowMarkManager来管理
        showMarkManager.showZcw(tv_zcw, distributeModel);
        showMarkManager.showYxd(tv_yxd, distributeModel);
        showMarkManager.showYDD(tv_ydd, tv_ydd_plus, distributeModel);
        showMarkManager.showYXZ(tv_yxz, distributeModel);
        showMarkManager.showYBD(tv_ybd, distributeModel);
        showMarkManager.showYBJ(tv_ybj, distributeModel);
        showMarkManager.showQdfh(tv_qdfh_tag, distributeModel);
        showMarkManager.showQdfhpz(tv_qdfhpz, distributeModel);
        showMarkManager.showYSMD(tv_ysmd, distributeModel);
        showMarkManager.showDPTP(tv_dptp, distributeModel);
        showMarkManager.showJsp(tv_jsp, distributeModel);
        showMarkManager.showCountryStationTag(tv_xcyzj, distributeModel);
        showMarkManager.showTransferYZ(tv_yzzps, distributeModel);
        showMarkManager.showCNJZP(tv_jzp, distributeModel);
        showMarkManager.showSxj(tv_sxj, distributeModel);
        showMarkManager.showBap(tv_fbap, tv_bap, distributeModel);
        // showLL takes the freezer row, the code view and the label, so one call controls the
        // whole freezer block.
        showMarkManager.showLL(ll_freezer, tv_freezerCode, tv_ll, distributeModel);

        // The to-pay block gets its row, label and amount view together, so the manager can hide
        // the whole row at once.
        showMarkManager.showTopay(ll_dshk_df, tv_dshk, tv_dshk_money, distributeModel);
        showMarkManager.showLJJ(ll_ljj, tv_ljj, distributeModel);
        showMarkManager.showFastExpTodayTag(tv_dtj, distributeModel);


        showMarkManager.showCcd(tv_ccd, distributeModel);
        showMarkManager.showCrd(tv_crd, distributeModel);
        showMarkManager.showGrd(tv_grd, distributeModel);
        showMarkManager.showSrd(tv_srd, distributeModel);
        showMarkManager.showPqdlnew(iv_receive_call, distributeModel);
        showMarkManager.showSHSM(tv_shsm, distributeModel);
        showMarkManager.showQsm(tv_qsmqs, distributeModel);
        showMarkManager.showDSD(tv_fdsd, distributeModel);
        showMarkManager.showDmsk(tv_dmsk, distributeModel);
        showMarkManager.showPzqs(tv_pzqs, distributeModel);
        showMarkManager.showPzhc(tv_pzhc, distributeModel);
        showMarkManager.showJtg(tv_jtg, distributeModel);
        showMarkManager.showYxp(tv_yxp, distributeModel);
        showMarkManager.showQdhj(tv_qdhj, distributeModel);
        showMarkManager.showKDG(tv_fkdg, distributeModel);
        showMarkManager.showJbd(tv_jpslbbd, distributeModel);
        showMarkManager.showJdx(tv_jpslbdx, distributeModel);
    }



    private void setupReceiverInfoView() {
        // Empty name or street falls back to fixed placeholder text.
        if (StringUtils.isEmpty(distributeModel.getRecName())) {
            tv_receive_name.setText("未知收件人");
        } else {
            tv_receive_name.setText(distributeModel.getRecName());
        }

        if (StringUtils.isEmpty(distributeModel.getRecStreet())) {
            tv_receive_address.setText("未知地址");
        } else {
            // A street with at least four comma-separated parts is shown as the first three
            // rejoined by commas, a line break, then the fourth. For example, "P,C,D,Road 1" is
            // shown as "P,C,D" above "Road 1". A street with fewer parts, or no comma, is shown
            // unchanged.
            if (distributeModel.getRecStreet().contains(",")) {
                //如果包含","则进行分割
                String[] addressArray = distributeModel.getRecStreet().split(",");
                if (3 < addressArray.length) {
                    //表示本身是4级地址
                    tv_receive_address.setText(String.format("%s,%s,%s\n%s", addressArray[0], addressArray[1], addressArray[2], addressArray[3]));
                } else {
                    //表示本身是3级地址
                    tv_receive_address.setText(distributeModel.getRecStreet());
                }
            } else {
                //如果不包含","则不进行处理
                tv_receive_address.setText(distributeModel.getRecStreet());
            }
        }


        // The phone line and its add/edit label are kept in step with the phone dialog callbacks
        // through refreshPhoneView.
        refreshPhoneView();


        // The call icon passes the whole model to CallMsgAndVoiceManager, so onEvent's model
        // replacement affects later calls.
        iv_receive_call.setOnClickListener(v -> callMsgVoiceManager.doCall(this, distributeModel));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base creation is wrapped between start and end trace calls.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // The picker is created after super.onCreate returns.
        mFragment = new ChooseTagTypeFragment();
        mFragment.setListener(this);
        // The cabinet hint appears only while the preference flag is still true (the default when
        // unset) and the cabinet row was left visible by initData.
        if (SPController.getInstance().getBooleanValue(SPController.PreferenceKeys.IS_SIGN_DETAIL_CABINET, true)) {
            if (ll_cabinet.getVisibility() == View.VISIBLE) {
                showBubbleRight();
            }
        }
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    public void showBubbleRight() {
        LinearLayout llSubscrShow = (LinearLayout) findViewById(R.id.ll_subscr_show);
        // Tapping the delete icon hides the row and stores false under IS_SIGN_DETAIL_CABINET, so
        // onCreate skips this hint from then on.
        llSubscrShow.setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.iv_subscr_del).setOnClickListener(v -> {
            llSubscrShow.setVisibility(View.GONE);
            SPController.getInstance().setBooleanValue(SPController.PreferenceKeys.IS_SIGN_DETAIL_CABINET, false);
        });
    }


    /**
     * Delivered on the main thread. A checkIsDistributeCancel event replaces distributeModel with
     * the posted content, which must be a DistributeModel or the cast throws. Only the call icon
     * is refreshed from the new model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (CommonUtil.notNull(event)) {
            String title = event.getTitle();
            if ("checkIsDistributeCancel".equals(title)) {
                distributeModel = (DistributeModel) event.getContent();
                showMarkManager.showPqdlnew(iv_receive_call, distributeModel);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases what init and initView created: the preview popup, the EventBus registration,
        // pending Rx work in the inherited compositeDisposable, WarehousingManager's temporary
        // data and the location client.
        super.onDestroy();

        //清空签名图片的临时路径
        filePath = "";

        if (popWindowUtils != null) {
            popWindowUtils.remove();
            popWindowUtils = null;
        }
        EventBus.getDefault().unregister(this);
        // The isOpenPhotoOrSignature preference goes back to 0 every time this screen is
        // destroyed.
        SPController.getInstance().setValueint(SPController.PreferenceKeys.isOpenPhotoOrSignature, 0);
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }

        if (warehousingManager != null) {
            warehousingManager.clearTemp();
        }

        if (getBDLocationManager != null) {
            getBDLocationManager.destroy();
        }
    }

    /**
     * AndroidAutoSize CustomAdapt: together with isBaseOnWidth returning true, the layout is
     * scaled as if the screen were 375 dp wide.
     */
    @Override
    public float getSizeInDp() {
        return 375f;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // number stays empty; it only serves as the fallback phone in the SMS case.
        String number = "";
        switch (v.getId()) {
            case R.id.iv_receive_sms:

                // SMS goes through a balance check on a one-item list. The item holds the mail
                // number and the receiver phone, or an empty number when no phone is known.
                ArrayList<MsgInfoListBean> listBeans = new ArrayList<>();
                MsgInfoListBean msgInfoListBean = new MsgInfoListBean();
                msgInfoListBean.setMailNo(distributeModel.getMailNo());
                msgInfoListBean.setNumber(CommonUtil.notNull(distributeModel.getRecTel()) ? distributeModel.getRecTel() : number);
                listBeans.add(msgInfoListBean);
                RhCheckBalanceManager manager = new RhCheckBalanceManager(this);
                manager.check(true, listBeans);

                break;
            case R.id.iv_show_pic_photo:
                // Request codes: 326 adds a photo, 321 returns a signature path and 333 returns
                // from sign-code signing. All three are matched in onActivityResult.
                startActivityForResult(new Intent(this, PhotographForSignActivity.class), 326);
                break;
            case R.id.iv_show_pic_signature:
                // SignatureActivity receives the mail number under the "result" key.
                startActivityForResult(new Intent(this, SignatureActivity.class).putExtra("result", distributeModel.getMailNo()), 321);
                break;
            case R.id.tv_print:
                // Reprinting needs a network connection; without one a toast is shown and nothing
                // else happens.
                if (!NetWorkUtil.isNetworkConnected(mContext)) {
                    UIUtils.showToastSafe("网络异常，请检查网络后重试！");
                    return;
                }
                detailManager.rePrint(mUserInfo, distributeModel);
                break;
            case R.id.tv_sms:
                startActivity(new Intent(mContext, SmsAutoSendSettingActivity.class));
                break;
            case R.id.ll_show://签收说明
                TipsDialogment tipsDialogment = new TipsDialogment();
                Bundle status = new Bundle();
                status.putInt("tip_type", 2);
                tipsDialogment.setArguments(status);
                tipsDialogment.show(fragmentManager, "qssm");
                break;
            case R.id.tv_chat:
                chatOnLineManager.getChatManager("", distributeModel.getMailNo(), "qianshou");

                break;
            case R.id.btn_commit_details:
                //双击判断
                if (CommonUtil.isFastDoubleClick(2000, "btn_commit_details")) {
                    UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
                    return;
                }
                // Type 0 means no sign type has been chosen in the active tab fragment yet, so
                // commit is blocked with a prompt.
                if (rebuildSignScanBean.getType() == 0) {
                    UIUtils.showToastSafe("请选择签收类型");
                    return;
                }

                // The sign-code text sends the bean and the model to SignCodeActivity, which
                // answers with request 333. Any other text writes the sign locally through realDb.
                if (StringUtils.equals("验证码签收", btnCommit.getText().toString())) {
                    Intent intent = new Intent(this, SignCodeActivity.class);
                    intent.putExtra("signCodeBean", rebuildSignScanBean);
                    intent.putExtra("distributeModel", distributeModel);
                    startActivityForResult(intent, 333);
                } else {
                    realDb(distributeModel.getMailNo());
                }

                break;
            case R.id.tv_habit:
                showFragment();
                break;
            case R.id.iv_pic_signature:
                // The preview decodes the stored signature path only while hasSignature is true.
                if (hasSignature) {
                    popWindowUtils.showPicPre(BitmapFactory.decodeFile(rebuildSignScanBean.getFilePath()));
                }
                break;
            case R.id.iv_pic_signature_close:

                closeSignature();

                break;
            case R.id.tv_todo_add:
                // Opens AddAgentActivity prefilled with the receiver name, phone, order id, mail
                // number, city and street.
                Intent intent = new Intent(this, AddAgentActivity.class);
                intent.putExtra("ComeFrom",2);
                intent.putExtra("Name", distributeModel.getRecName());
                intent.putExtra("Phone", distributeModel.getRecTel());
                intent.putExtra("OrderId", distributeModel.getOrderID());
                intent.putExtra("mailno", distributeModel.getMailNo());
                intent.putExtra("Address",distributeModel.getRecCity());
                intent.putExtra("AddressDetail",distributeModel.getRecStreet());
                //跳转到任务代办添加联系人界面
                startActivity(intent);
                break;
            case R.id.iv_detail_add:
            case R.id.tv_add_phone:
                // This uses its own double-click key, separate from the commit button, so each
                // button has its own 2000 ms window.
                if (CommonUtil.isFastDoubleClick(2000, "tv_add_phone")) {
                    UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
                    return;
                }

                showAddPhoneDialog();

                break;
            case R.id.iv_copy:

                // Copies the displayed formatted mail number, not the raw one.
                AppManager.getInstance().paste(mContext, tv_mail_no.getText().toString());

                break;
        }
    }

    private void realDb(String mailNo) {
        // Type 3 is the abnormal sign and goes to resultAbnormal; every other type goes to
        // resultNormal. Both report back through the WarehousingBack callbacks.
        if (rebuildSignScanBean.getType() != 3) {
            warehousingManager.resultNormal(mailNo, false, rebuildSignScanBean);
        } else {
            warehousingManager.resultAbnormal(mailNo, false, rebuildSignScanBean);
        }
    }

    private void closeSignature() {
        // Drops the signature: hides the preview, shows the placeholder again, clears the path in
        // both the bean and filePath, and sets pic type 3.
        hasSignature = false;
        rl_show_pic_signature.setVisibility(View.GONE);
        ivShowPicSignature.setVisibility(View.VISIBLE);
        rebuildSignScanBean.setFilePath("");
        rebuildSignScanBean.setPicType(3);
        filePath = "";
    }

    private void showAddPhoneDialog() {
        // Reuses the dialog if it is still in use; otherwise creates one with this activity as
        // listener.
        if (inputPhoneFragment == null) {
            inputPhoneFragment = new InputPhoneFragment();
            inputPhoneFragment.setLisener(this);
        }
        // Arguments are rebuilt on every call from the phone currently displayed, pos -1 and this
        // class's simple name.
        Bundle arguments = new Bundle();
        arguments.putString("mailno", distributeModel.getMailNo());
        arguments.putString("mobile", tv_receive_phone.getText().toString());
        arguments.putInt("pos", -1);
        arguments.putString("className", getClass().getSimpleName());
        arguments.putBoolean("supportTel", true);
        inputPhoneFragment.setArguments(arguments);
        inputPhoneFragment.show(getSupportFragmentManager(), "inputPhone");
    }

    @Override
    public void inputPhoneSure(String tag, String mailno, String phone2, int pos, int tabPos) {
        // The server update needs a network connection; without one a toast is shown before the
        // loading indicator starts.
        if (!NetWorkUtil.isNetworkConnected(this)) {
            UIUtils.showToastSafe("网络异常，请检查网络后重试！");
            return;
        }
        showLoading();

        if (!StringUtils.isEmpty(phone2)) {
            updatePhoneForMailManager.updatePhone(this, phone2, mUserInfo, distributeModel, new UpdatePhoneForMailManager.UpdatePhoneListener() {
                @Override
                public void success() {
                    hideLoading();
                    // On success the phone is written to the local distribution table, copied into
                    // the model and displayed. It is also posted as CHANGE_PHONE so other holders
                    // of the model can update. The eye icon goes back to hidden and privateResults
                    // is cleared.
                    new DistributeInfoDao().addPhoneByMailNO(mailno, phone2);
                    distributeModel.setRecTel(phone2);
                    refreshPhoneView();
                    EventBus.getDefault().post(new MessageEvent("CHANGE_PHONE", distributeModel));

                    if (inputPhoneFragment != null) {
                        inputPhoneFragment.dismissAllowingStateLoss();
                        inputPhoneFragment = null;
                    }
                    iv_eye.setImageResource(R.drawable.icon_hide_eye_sign);
                    distributeModel.setPrivateResults(false);
                }

                @Override
                public void fail(int type) {
                    hideLoading();
                    // Failure type 0 still applies the phone locally, posts it and closes the
                    // dialog, but leaves the eye state alone. Any other failure type keeps the
                    // dialog open with the typed phone.
                    if (type == 0) {

                        new DistributeInfoDao().addPhoneByMailNO(mailno, phone2);
                        distributeModel.setRecTel(phone2);
                        refreshPhoneView();
                        EventBus.getDefault().post(new MessageEvent("CHANGE_PHONE", distributeModel));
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
        // Cancelling while a phone is displayed erases it. The view, the add label and the local
        // table are cleared at once, and the server update follows.
        if (inputPhoneFragment != null) {
            inputPhoneFragment.dismissAllowingStateLoss();
            inputPhoneFragment = null;
            if (!StringUtils.isEmpty(tv_receive_phone.getText().toString())) {
                tv_receive_phone.setText("");
                iv_detail_add.setBackgroundResource(R.drawable.iv_detail_add);
                tv_add_phone.setText("添加电话");
                new DistributeInfoDao().addPhoneByMailNO(distributeModel.getMailNo(), "");
                // Both callbacks clear the model's phone, reset the eye and post CHANGE_PHONE, so
                // the local result is the same whatever the server answers.
                updatePhoneForMailManager.updatePhone(this, "", mUserInfo, distributeModel, new UpdatePhoneForMailManager.UpdatePhoneListener() {
                    @Override
                    public void success() {
                        distributeModel.setRecTel("");
                        iv_eye.setImageResource(R.drawable.icon_hide_eye_sign);
                        distributeModel.setPrivateResults(false);
                        EventBus.getDefault().post(new MessageEvent("CHANGE_PHONE", distributeModel));

                    }

                    @Override
                    public void fail(int type) {
                        distributeModel.setRecTel("");
                        iv_eye.setImageResource(R.drawable.icon_hide_eye_sign);
                        distributeModel.setPrivateResults(false);
                        EventBus.getDefault().post(new MessageEvent("CHANGE_PHONE", distributeModel));
                    }
                });
            }
        }
    }

    private void NormalSignIn() {
        // Hides both fragments, then adds the normal fragment on first use or shows the existing
        // one. Listener, detail flag, shared bean and model are set on every call, so the fragment
        // always writes into the current rebuildSignScanBean. commitAllowingStateLoss avoids an
        // exception if this runs after state was saved.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        if (null == normalAndCollectSignScanRebuildFragment) {
            normalAndCollectSignScanRebuildFragment = new NormalAndCollectSignScanRebuildFragment();
            transaction.add(R.id.fl_container_sign_scan, normalAndCollectSignScanRebuildFragment);
        } else {
            transaction.show(normalAndCollectSignScanRebuildFragment);
        }
        normalAndCollectSignScanRebuildFragment.setNormalAndCollectSignScan(this);
        normalAndCollectSignScanRebuildFragment.setFromDetails(true);
        normalAndCollectSignScanRebuildFragment.setRebuildSignScanBean(rebuildSignScanBean);
        normalAndCollectSignScanRebuildFragment.setDistributeModel(distributeModel);
        transaction.commitAllowingStateLoss();
    }

    private void abNormalSignIn() {
        // Same add-or-show pattern for the abnormal fragment. Note that setTkOrYdd(true) is only
        // ever set here, never set back to false.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        if (null == abnormalSignScanRebuildFragment) {
            abnormalSignScanRebuildFragment = new AbnormalSignScanRebuildFragment();
            transaction.add(R.id.fl_container_sign_scan, abnormalSignScanRebuildFragment);
        } else {
            transaction.show(abnormalSignScanRebuildFragment);
        }
        abnormalSignScanRebuildFragment.setRebuildSignScanBean(rebuildSignScanBean);
        abnormalSignScanRebuildFragment.setAbnormalSignScan(this);
        abnormalSignScanRebuildFragment.setFromDetails(true);
        if (!StringUtils.isEmpty(distributeModel.getTkjTag())
                || !StringUtils.isEmpty(distributeModel.getYddWYTag())) {
            abnormalSignScanRebuildFragment.setTkOrYdd(true);
        }
        transaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction transaction) {
        // Hides whichever sign fragments already exist; one not yet created is skipped.
        if (null != normalAndCollectSignScanRebuildFragment) {
            transaction.hide(normalAndCollectSignScanRebuildFragment);
        }
        if (null != abnormalSignScanRebuildFragment) {
            transaction.hide(abnormalSignScanRebuildFragment);
        }
    }

    /**
     * 显示习惯fragment
     */
    private void showFragment() {
        // The previous selection goes in as "selectdType" before the same dialog instance is shown
        // again.
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectdType", questionType);
        mFragment.setArguments(bundle);
        mFragment.show(getSupportFragmentManager(), "questionType");
    }

    @Override
    public void onSureListener(QuestionType types) {
        // The chosen type is always stored, but a tagging request is sent only when it carries a
        // description.
        questionType = types;
        if (CommonUtil.notNull(questionType.getDes())) {
            TaggingManager.tagging(mUserInfo, distributeModel, distributeModel.getMailNo(), questionType, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Signature result: a non-empty path replaces the placeholder with the image loaded
        // through Glide, sets hasSignature, and records the path with pic type 2 in the bean.
        if (321 == requestCode && CommonUtil.notNull(data)) {
            filePath = data.getStringExtra("filePath");
            if (CommonUtil.notNull(filePath)) {
                ivShowPicSignature.setVisibility(View.GONE);
                Glide.with(PrisaLinRALVODEX.getContext())
                        .load(filePath)
                        .into(iv_pic_signature);
                rl_show_pic_signature.setVisibility(View.VISIBLE);
                hasSignature = true;
                rebuildSignScanBean.setPicType(2);
                rebuildSignScanBean.setFilePath(filePath);
            }
        }
        // Photo result: the path must be non-empty and point to an existing file, otherwise it is
        // ignored. The new entry goes to index 0 so the placeholder stays last. For example, [添加]
        // becomes [p1, 添加] and then [p2, p1, 添加].
        if (326 == requestCode && CommonUtil.notNull(data)) {
            String stringExtra = data.getStringExtra("photoPathss");
            if (TextUtils.isEmpty(stringExtra)) {
                return;
            }
            File file = new File(stringExtra);
            if (!file.exists()) {
                return;
            }
            SubmitImage submitImage = new SubmitImage();
            submitImage.setPath(stringExtra);
            images.add(0, submitImage);

            adapter.setList(images);
            adapter.notifyDataSetChanged();


            // Pic type 1 is set after every added photo, and the strip replaces the photo
            // placeholder image.
            rebuildSignScanBean.setPicType(1);
            rebuildSignScanBean.setImages(images);
            ivShowPicPhoto.setVisibility(View.GONE);
            rv_img_list.setVisibility(View.VISIBLE);

        }
        // Sign-code result. A BatchSignByUserId extra means a batch sign already happened, and it
        // is reported with the same marker. Otherwise a single sign succeeded, and the model plus
        // isFromTk are returned. Both paths use result code 22.
        if (333 == requestCode && resultCode == RESULT_OK) {
            if(CommonUtil.notNull(data.getStringExtra("BatchSignByUserId"))){
                setResult(22, new Intent().putExtra("BatchSignByUserId", "BatchSignByUserId"));
                finish();
                return;
            }

            //验证码签收成功
            UIUtils.showToastSafe("签收成功！");

            Intent intent1 = new Intent();
            intent1.putExtra("RESULT_NOTSIGN_DETAIL", distributeModel);
            intent1.putExtra("isFromTk", isFromTK);
            setResult(22, intent1);
            finish();

        }
    }

    @Override
    protected void showBatchSignDialog(List<DistributeModel> batchSignListValue) {
        // Batch signing is offered only when more than one model is passed. One model or none goes
        // straight to finishCallBack, and so does a failed check task, so the single sign is
        // always completed.
        if(!ListUtils.isEmpty(batchSignListValue) && batchSignListValue.size() > 1){
            new BatchSignByUserIdManager()
                    .setCheckResultListener(new BatchSignByUserIdManager.BatchSignCheckMailByUserIdListener() {
                        @Override
                        public void successResult(List<DistributeModel> list,String dialogTips) {
                            showBatchSignByUserIdDialog(list,dialogTips);
                        }

                        @Override
                        public void failResult() {
                            finishCallBack();
                        }
                    })
                    .doCheckMarkTask(batchSignListValue);
        }else {
            finishCallBack();
        }
    }

    private void showBatchSignByUserIdDialog(List<DistributeModel> list,String content) {
        // The left button completes only this waybill through finishCallBack. The right button
        // signs every model in the list using the stored scanModel and mode 3.
        RebuildDialogUtils.createDialogClose(this, "温馨提示", content, "单票签收", "批量签收", v -> {
            finishCallBack();
        }, v -> {
            showLoading();
            new BatchSignByUserIdManager().setSignResultListener(new BatchSignByUserIdManager.BatchSignByUserIdResultListener() {
                @Override
                public void successResult(int mailSize) {
                    // After a batch sign the images are stored against scanModel, messages or
                    // voice go out for the whole list, and the screen finishes with result 22 and
                    // the batch marker instead of a single model.
                    addImg(scanModel);
                    hideLoading();
                    UIUtils.showToastSafe("签收成功！");
                    sendMsgOrVoice(list);

                    setResult(22, new Intent().putExtra("BatchSignByUserId", "BatchSignByUserId"));
                    finish();
                }

                @Override
                public void failResult() {
                    hideLoading();
                    // On failure only a toast is shown; the screen stays open.
                    UIUtils.showToastSafe("批量签收失败,请重试");
                }
            }).doRealBatchSignTask(list, scanModel, mSignService, mSignListServer,3);

        }).show();
    }

    /**
     * 将扫描的的图片添加到数据库
     */
    final void addImg(ScanModel scanModel) {
        // Stores photo and signature paths as ImgStreamModel rows on the IO thread. Photos are
        // numbered by list position from 1, skipping the "添加" entry. The signature gets number "1"
        // when UDF11 equals "1", after UDF11 is cleared so its row is typed qstp; otherwise it
        // gets the list size. Example: two photos plus the placeholder give photos 1 and 2 and
        // signature 3.
        Observable<String> observalbe = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                try {
                    int index = rebuildSignScanBean.getImages().size();
                    // A size above 1 means at least one real photo besides the placeholder.
                    if (rebuildSignScanBean.getImages().size() > 1) {
                        for (int i = 0; i < index; i++) {
                            String path = rebuildSignScanBean.getImages().get(i).getPath();
                            if (CommonUtil.notNull(path) && !StringUtils.equals("添加", path)) {
                                addImgDb(path, scanModel, String.format("%d", i + 1));
                            }
                        }
                    }
                    if (CommonUtil.notNull(rebuildSignScanBean.getFilePath())) {
                        if (StringUtils.equals("1", scanModel.getUDF11())) {
                            scanModel.setUDF11("");
                            addImgDb(rebuildSignScanBean.getFilePath(), scanModel, "1");
                        } else {
                            addImgDb(rebuildSignScanBean.getFilePath(), scanModel, String.valueOf(index));
                        }
                    }
                    e.onNext("");
                } catch (Exception exception) {
                    exception.printStackTrace();
                    e.onError(new NullPointerException(""));
                } finally {
                    e.onComplete();
                }
            }
        });

        // The observer ignores every event; it exists so the subscription can be disposed through
        // compositeDisposable in onDestroy.
        DisposableObserver<String> observer = new DisposableObserver<String>() {

            @Override
            public void onNext(String value) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        observalbe.subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        compositeDisposable.add(observer);
    }

    private void scrollToDown() {
        // Posted, so the scroll runs on a later pass of the main loop, after the current view
        // changes have been applied.
        mScrollview.post(() -> mScrollview.fullScroll(View.FOCUS_DOWN));
    }

    private void refreshPhoneView() {
        // A virtual number is shown before the receiver phone. With either one present the label
        // reads "编辑电话"; with neither it reads "添加电话" and the phone line gets a placeholder hint.
        if (CommonUtil.notNull(distributeModel) && (CommonUtil.notNull(distributeModel.getRecTel()) || CommonUtil.notNull(distributeModel.getVirtualNo()))) {
            tv_add_phone.setText("编辑电话");
            if (CommonUtil.notNull(distributeModel.getVirtualNo())) {
                tv_receive_phone.setText(distributeModel.getVirtualNo());
            } else if (!TextUtils.isEmpty(distributeModel.getRecTel())) {
                tv_receive_phone.setText(distributeModel.getRecTel());
            }
        } else {
            tv_add_phone.setText("添加电话");
            tv_receive_phone.setHint("未知电话");
        }
    }

    @Override
    public void success(ScanModel scanModel, boolean hasPhoto) {
        // WarehousingManager calls this after the local sign write. The scan and the photo flag
        // are kept for finishCallBack. Non-abnormal signs first search by user id for other
        // waybills to batch-sign; abnormal ones (type 3) finish directly.
        this.scanModel = scanModel;
        this.hasPhoto = hasPhoto;
        if (distributeModel != null && rebuildSignScanBean.getType() != 3) {
            //按用户ID签收
            startSearchByUserId();
        } else {
            finishCallBack();
        }
    }

    @Override
    protected void finishCallBack() {
        // With photos the scan gets upload flag 0, seal "TP", and image rows via addImg; without
        // photos it gets flag 3. This happens before the scan itself is saved below.
        if (hasPhoto) {
            scanModel.setIsPicUploaded(0);
            scanModel.setSealID("TP");
            addImg(scanModel);
        } else {
            scanModel.setIsPicUploaded(3);
        }

        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                try {
                    // On the IO thread the scan is saved, the distribution row for the ship id is
                    // updated with 1 and the scan time, and WarehousingManager sends its message.
                    // Any exception is turned into onError.
                    scanModelDao.createOrUpdate(scanModel);
                    distributeInfoDao.updateDistributeModel(scanModel.getShipID(), 1, scanModel.getScanTime());
                    warehousingManager.sendMsg();
                    e.onNext("签收成功");
                } catch (Exception exception) {
                    exception.printStackTrace();
                    e.onError(new NullPointerException("签收失败"));
                } finally {
                    e.onComplete();
                }
            }
        });
        DisposableObserver<String> observer = new DisposableObserver<String>() {

            @Override
            public void onNext(String value) {
                // Success sets result 22 with the model and isFromTk and finishes. An error only
                // shows a failure toast, so the user stays on this screen.
                if (CommonUtil.notNull(value)) {
                    UIUtils.showToastSafe("签收成功！");
                    Intent intent1 = new Intent();
                    intent1.putExtra("RESULT_NOTSIGN_DETAIL", distributeModel);
                    intent1.putExtra("isFromTk", isFromTK);
                    setResult(22, intent1);
                    finish();
                } else {
                    UIUtils.showToastSafe("签收失败！");
                }
            }

            @Override
            public void onError(Throwable e) {
                UIUtils.showToastSafe("签收失败！");
            }

            @Override
            public void onComplete() {

            }
        };
        observable.subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        compositeDisposable.add(observer);
    }

    @Override
    public void callBack(RebuildSignScanBean rebuildSignScanBean) {
        // Tab fragments report the edited bean here, and it replaces the field so commit always
        // reads the latest one. The view scrolls to the bottom unless the sign is abnormal and its
        // abnormal value is "转单".
        this.rebuildSignScanBean = rebuildSignScanBean;
        if (3 == rebuildSignScanBean.getType() && CommonUtil.notNull(rebuildSignScanBean.getAbnormalBean())) {
            if ("转单".equals(rebuildSignScanBean.getAbnormalBean().getValue())) {
                return;
            }
        }
        scrollToDown();

    }

    /*添加图片*/
    private void addImgDb(String img_Base64, ScanModel scanModel, String index) {
        // Builds one pending upload row (isUpload 0, UDF1 "0") for the current user, with waybill
        // and times taken from the scan. Callers pass file paths, and these are stored as the
        // image code. The type is qstp when UDF11 is empty and qdfh otherwise.
        ImgStreamModel imgStreamModel = new ImgStreamModel();
        imgStreamModel.setLoginAccount(CommonUtil.getCurrentUser().getMobile());
        imgStreamModel.setWaybill(scanModel.getShipID());
        imgStreamModel.setScanTime(scanModel.getScanTime());
        imgStreamModel.setImageNumber(index);
        imgStreamModel.setUser(CommonUtil.getCurrentUser().getEmpid());
        imgStreamModel.setCompany(CommonUtil.getCurrentUser().getCompany());
        imgStreamModel.setType(StringUtils.isEmpty(scanModel.getUDF11()) ? "qstp" : "qdfh");
        imgStreamModel.setIsUpload(0);
        imgStreamModel.setUpdateTime(scanModel.getScanTime());
        imgStreamModel.setImageCode(img_Base64);
        imgStreamModel.setUDF1("0");
        imgStreamModelDao.create(imgStreamModel);

    }

    @Override
    public void getChatSuccess(List<ChatListRes.ChatListResBean.DataDTO.CommContactListDTO> list) {

        // An empty list or a finishing activity leaves the screen unchanged.
        if (ListUtils.isEmpty(list)) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        // Assigned before the popup is built, because getChildView creates its adapter from
        // chatList.
        chatList = list;
        // A dimmed popup that ignores outside touches is shown below the chat button; its content
        // is filled in getChildView.
        CommonPopWindow.newBuilder().
                setView(R.layout.pop_chat_list).
                setSize(WRAP_CONTENT, WRAP_CONTENT).
                setBackgroundDarkEnable(true).
                setBackgroundAlpha(0.8f).
                setViewOnClickListener(this).
                setOutsideTouchable(false).
                build(this).
                showAsDown(tv_chat);


    }

    /**
     * Failures of the chat requests are ignored on this screen.
     */
    @Override
    public void fail() {

    }


    @Override
    public void getChatFail() {

    }


    @Override
    public void getChatItemSuccess(String url, String usertype) {
        // The contact list is closed first, then the returned H5 url opens in ImChatHtmlActivity.
        // An empty url shows a failure toast naming the contact type.
        if(CommonUtil.notNull(chatPopupWindow)){
            chatPopupWindow.dismiss();
        }

        if (StringUtils.isEmpty(url)) {
            com.prisalin.ralvodex.receiveModule.utils.UIUtils.showToastSafe("联系" + usertype + "失败");
        } else {
            Intent intent = new Intent(mContext, ImChatHtmlActivity.class);
            intent.putExtra("H5Url", url);
            startActivity(intent);
        }
    }

    @Override
    public void getChatItemFail() {

    }

    @Override
    public void resetScan() {

    }


    @Override
    public void getChildView(PopupWindow popupWindow, View view, int layoutResId) {
        // CommonPopWindow callback with the inflated popup; the window is kept so it can be
        // dismissed later.
        chatPopupWindow = popupWindow;
        switch (layoutResId) {
            case R.layout.pop_chat_list:
                RecyclerView recyclerView = view.findViewById(R.id.rv_chat_list);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                recyclerView.setLayoutManager(linearLayoutManager);
                CommonAdapter<ChatListRes.ChatListResBean.DataDTO.CommContactListDTO> commonListAdapter
                        = new CommonAdapter<ChatListRes.ChatListResBean.DataDTO.CommContactListDTO>(mContext, R.layout.chat_type_layout, chatList) {
                    @Override
                    protected void convert(BaseViewHolder holder, List<ChatListRes.ChatListResBean.DataDTO.CommContactListDTO> mDatas, int position) {
                        // Each row shows only the contact name.
                        holder.setText(R.id.tv_chat_name, mDatas.get(position).getContactName());
                    }
                };
                recyclerView.setAdapter(commonListAdapter);
                commonListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, BaseViewHolder holder, int position) {
                        // A tap asks ChatOnLineManager for that contact's chat link with the
                        // current mail number; the answer arrives in getChatItemSuccess.
                        chatOnLineManager.clickChatItem(chatList.get(position), distributeModel.getMailNo(),"");
                    }

                    @Override
                    public boolean onItemLongClick(View view, BaseViewHolder holder, int position) {
                        return false;
                    }
                });
                break;
        }
    }
}
