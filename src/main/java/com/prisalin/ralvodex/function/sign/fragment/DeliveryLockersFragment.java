/*
 * Shows one parcel's delivery details so it can be signed for by a proxy or locker, and records
 * that signing. onCreateView reads the parcel from the hosting SignForDetailsListInActivity, fills
 * the views, and asks for the parcel's delivery notice records. The sign button then goes one of
 * three ways: a to-pay confirmation, a COD status check, or straight to submitSign. submitSign
 * builds a ScanModel from the current user and the proxy fields, then either saves at once or
 * waits behind an intercept dialog; saveSignResult then writes the local stores, posts EventBus
 * updates and finishes the activity. The proxy fields are filled by the picker activity's result
 * or by EventBus events, and are read at submit time.
 */
package com.prisalin.ralvodex.function.sign.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.AppConstants;
import com.prisalin.ralvodex.common.app.enumeration.OrderType;
import com.prisalin.ralvodex.common.validate.BarCodeChecker;
import com.prisalin.ralvodex.common.bean.info.InterceptNewInfo;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.bean.model.SignTypeListModel;
import com.prisalin.ralvodex.common.db.InterceptInfoDao;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.InputTextHelper;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.MailNoClickHandler;
import com.prisalin.ralvodex.common.ui.adapter.CommonViewHolder;
import com.prisalin.ralvodex.common.ui.adapter.SelectableAdapter;
import com.prisalin.ralvodex.common.ui.fragment.LazyLoadFragment;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.function.mytools.dialog.CenterMenuDialog;
import com.prisalin.ralvodex.function.mytools.codstatus.CodShipStatusRequester;
import com.prisalin.ralvodex.function.sign.activity.GetCollectCodeActivity;
import com.prisalin.ralvodex.function.sign.activity.SignForDetailsListInActivity;
import com.prisalin.ralvodex.function.sign.db.GetCollectionListService;
import com.prisalin.ralvodex.function.sign.db.SignListServer;
import com.prisalin.ralvodex.function.sign.db.SignService;
import com.prisalin.ralvodex.function.sign.db.SignTypeListService;
import com.prisalin.ralvodex.function.sign.helper.SmsRecordHelper;
import com.prisalin.ralvodex.function.sign.net.AddCollectionInfoReq;
import com.prisalin.ralvodex.function.sign.net.SignDetailInfo;
import com.prisalin.ralvodex.function.sign.net.SmsRecordRes;
import com.prisalin.ralvodex.function.sign.net.SmsRecordRes.SmsRecordResBean.DataBean;
import com.prisalin.ralvodex.function.upload.db.service.ScanGPSInfoService;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class DeliveryLockersFragment extends LazyLoadFragment implements View.OnClickListener {

    private Context context;
    private EditText collectSignNameEdit, collectCodeEdit;
    private LinearLayout expandMoreLayout;
    private LinearLayout expandShrinkLayout;
    private ImageView expandIcon;
    private ImageView shrinkIcon;
    /**
     * True while the extra detail section is shown; only the ll_expand_shirnk click toggles it.
     */
    private boolean expanded;
    private TextView orderNumView;//订单号
    private TextView senderNameView;//寄件人姓名
    private TextView senderCityView;//寄件人城市
    private TextView senderStreetView;//寄件人地址
    private TextView receiverNameView;//收件人姓名
    private TextView receiverCityView;//收件人城市
    private TextView receiverStreetView;//收件人地址
    private TextView receiverPhoneView;//收件人电话号码
    private TextView expressTypeView;//快件类型
    private TextView articlesView;//物品
    private TextView orderTypeView;//订单类型
    private TextView orderWeightView;//订单重量
    private TextView allocTimeView;//分配时间
    private LinearLayout reserveTimeLayout;//预约时间
    private TextView reserveTimeView; //预约时间
    private InterceptInfoDao reserveDb;
    private SignDetailInfo signDetail;
    private UserInfo currentUser;
    /**
     * Proxy-signer details set by the picker result or by collectInfo/collectCode events; they
     * stay null until then, and submitSign blanks all but collectType when no name is entered.
     */
    private String collectType, collectStreet, collectCode, collectName, collectTel;
    private SignTypeListService signTypeService;
    /**
     * Sign types with status 1, in query order; a collectInfo event's 1-based type number indexes
     * into this list, so its order matters.
     */
    private List<SignTypeListModel> signTypes;
    private SignService signService;
    private SignListServer signListService;
    private GetCollectionListService collectionListService;
    private MailNoClickHandler mailNoCopyHelper;
    private CustomDialog2 interceptDialog; //拦截弹出框
    private ListView smsRecordList;
    private TextView noticeView;
    private SelectableAdapter<DataBean> smsRecordAdapter;
    /**
     * Tells the code field's watcher whether a text change should wipe the chosen proxy name;
     * false marks the next change as programmatic, so the name is kept.
     */
    private boolean codEdited;
    private boolean statusAllowed;

    private CenterMenuDialog centerMenuDialog;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated without a parent, so any layout params on the layout's root element
        // are not applied.
        View view = inflater.inflate(R.layout.fragment_deliverylockers, null, false);
        context = getActivity();
        // Registration is guarded because EventBus throws if the same subscriber registers twice,
        // for example when the view is recreated while the fragment instance lives on.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        currentUser = CommonUtils2.getCurrentUser();
        reserveDb = new InterceptInfoDao();
        signTypeService = new SignTypeListService(context);
        // The host must be SignForDetailsListInActivity or this cast fails; signDetail is read
        // from it once, here.
        signDetail = ((SignForDetailsListInActivity) getActivity()).signDetailInfo;
        collectionListService = new GetCollectionListService(context);
        signTypes = signTypeService.getSignTypeListByStatus(1);
        mailNoCopyHelper = new MailNoClickHandler();
        centerMenuDialog = new CenterMenuDialog(context, R.layout.dialog_cod_status, new int[]{R.id.btn_cancel, R.id.btn_ok});
        // findView must run before onUserVisible, which writes into the views it looks up. Both
        // must come before the notice query, which reads the mail number that onUserVisible puts
        // into orderNumView.
        findView(view);
        onUserVisible();
        if (CommonUtils2.notNull(orderNumView.getText().toString())) {
            // 查询派件通知记录
            new SmsRecordHelper(getActivity()).smsRecordHttpReq(orderNumView.getText().toString().trim(), new SmsRecordHelper.SmsRecordListener() {

                @Override
                public void hasResult(List<SmsRecordRes.SmsRecordResBean.DataBean> data) {
                    smsRecordList.setVisibility(View.VISIBLE);
                    noticeView.setVisibility(View.VISIBLE);
                    // A fresh adapter is built for each result before it is attached.
                    createSmsRecordAdapter(data);
                    smsRecordList.setAdapter(smsRecordAdapter);
                }

                // INVISIBLE rather than GONE, so the list and its heading keep their space when no
                // records come back.
                @Override
                public void noResult() {
                    smsRecordList.setVisibility(View.INVISIBLE);
                    noticeView.setVisibility(View.INVISIBLE);
                }
            });
        } else {
            ToastUtils.showToastSafe("运单号不能为空");
        }
        return view;
    }

    @Override
    protected void loadData() {

    }

    /**
     * Each row maps notice_type sms/voice and status 0/1 to fixed labels and copies send_time as
     * is; other values set no text on those labels.
     */
    private void createSmsRecordAdapter(List<SmsRecordRes.SmsRecordResBean.DataBean> data) {
        smsRecordAdapter = new SelectableAdapter<SmsRecordRes.SmsRecordResBean.DataBean>(getActivity(), data, R.layout.item_record) {
            @Override
            public void convert(CommonViewHolder viewHolder, DataBean item, int position) {
                switch (item.getNotice_type()) {
                    case "sms":
                        viewHolder.setText(R.id.tv_type, "派件通知短信:");
                        break;
                    case "voice":
                        viewHolder.setText(R.id.tv_type, "派件通知语音:");
                        break;
                }
                viewHolder.setText(R.id.tv_time, item.getSend_time());
                switch (item.getStatus()) {
                    case "0":
                        viewHolder.setText(R.id.tv_status, "发送失败");
                        break;
                    case "1":
                        viewHolder.setText(R.id.tv_status, "发送成功");
                        break;
                }
            }
        };
    }

    @SuppressWarnings("deprecation")
    private void findView(View view) {
        collectSignNameEdit = (EditText) view.findViewById(R.id.tv_collect_sign_name);
        collectCodeEdit = (EditText) view.findViewById(R.id.tv_collec_code);
        expandMoreLayout = (LinearLayout) view.findViewById(R.id.ll_expand_more);
        // expandMoreLayout clicks reach onClick but match no case, so they do nothing.
        expandMoreLayout.setOnClickListener(this);
        expandShrinkLayout = (LinearLayout) view.findViewById(R.id.ll_expand_shirnk);
        expandShrinkLayout.setOnClickListener(this);
        smsRecordList = (ListView) view.findViewById(R.id.lv_sms_record);
        // This listener is replaced by the one onUserVisible sets on the same field.
        collectSignNameEdit.setOnClickListener(this);
        noticeView = (TextView) view.findViewById(R.id.tv_notice);
        expandIcon = (ImageView) view.findViewById(R.id.iv_expand);
        shrinkIcon = (ImageView) view.findViewById(R.id.iv_shirnk);
        orderNumView = (TextView) view.findViewById(R.id.tv_order_num);
        senderNameView = (TextView) view.findViewById(R.id.tv_sender_name);
        senderCityView = (TextView) view.findViewById(R.id.tv_sender_address_city);
        senderStreetView = (TextView) view.findViewById(R.id.tv_sender_address_street);
        receiverCityView = (TextView) view.findViewById(R.id.tv_receiver_address_city);
        receiverStreetView = (TextView) view.findViewById(R.id.tv_receiver_address_street);
        receiverPhoneView = (TextView) view.findViewById(R.id.tv_receiver_phone);
        receiverNameView = (TextView) view.findViewById(R.id.tv_receiver_name);
        expressTypeView = (TextView) view.findViewById(R.id.tv_expres_type);
        articlesView = (TextView) view.findViewById(R.id.tv_articles_sent);
        orderWeightView = (TextView) view.findViewById(R.id.tv_order_weight);
        orderTypeView = (TextView) view.findViewById(R.id.tv_order_type);
        allocTimeView = (TextView) view.findViewById(R.id.tv_Alloc_time);
        reserveTimeLayout = (LinearLayout) view.findViewById(R.id.ll_reserve_time);
        reserveTimeView = (TextView) view.findViewById(R.id.tv_reserve_time);
        ((ViewGroup) view.findViewById(R.id.tv_sign)).setOnClickListener(this);
        // Caps the proxy code at 10 characters; longer input or pastes are cut by the filter.
        collectCodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        collectCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 手动输入代签码时清空已选的代签收名称
                if (codEdited)
                    collectSignNameEdit.setText("");
                codEdited = true;
            }
        });
        signListService = new SignListServer(getActivity());
    }

    /**
     * Fills the views from signDetail. Sender, express type, articles and weight have no source
     * here and always show placeholder text, while the receiver fields and alloc time fall back to
     * placeholders only when empty.
     */
    private void onUserVisible() {
        signService = new SignService(context);
        expandShrinkLayout.setOnClickListener(this);
        orderNumView.setText(signDetail.mailNo);
        senderNameView.setText("未知寄件人");
        senderCityView.setText("未知地址");
        senderStreetView.setText("");
        if (CommonUtils2.notNull(signDetail.recName)) {
            receiverNameView.setText(signDetail.recName);
        } else {
            receiverNameView.setText("未知收件人");
        }

        if (CommonUtils2.notNull(signDetail.recCity)) {
            receiverCityView.setText(signDetail.recCity);
        } else {
            receiverCityView.setText("未知地址");
        }

        if (CommonUtils2.notNull(signDetail.recStreet)) {
            // Worked: "a,b,c,d,e" has five parts, so "a,b,c" is shown with "d" on a second line
            // and "e" dropped; "a,b,c" has three parts and is shown unchanged.
            if (signDetail.recStreet.contains(",")) {
                String[] strings = signDetail.recStreet.split(",");
                if (strings.length > 3) {
                    receiverStreetView.setText(strings[0] + "," + strings[1] + "," + strings[2] + "\n" + strings[3]);
                } else {
                    receiverStreetView.setText(signDetail.recStreet);
                }
            } else {
                receiverStreetView.setText(signDetail.recStreet);
            }
        } else {
            receiverStreetView.setText("未知地址");
        }
        // An empty phone leaves whatever the layout holds, unlike the other receiver fields, which
        // get a placeholder.
        if (!TextUtils.isEmpty(signDetail.recTel)) {
            receiverPhoneView.setText(signDetail.recTel);
        }
        expressTypeView.setText("未知");
        articlesView.setText("未知");
        orderWeightView.setText("未知");
        orderTypeView.setText(OrderType.getDes(signDetail.orderType));
        if (StringUtils2.isEmpty(signDetail.allocTime)) {
            allocTimeView.setText("未知");
        } else {
            allocTimeView.setText(signDetail.allocTime);
        }
        // Only the first reserve record is shown. When its remark splits into exactly two
        // space-separated pieces, only the second piece is displayed; otherwise the full remark
        // is.
        List<InterceptNewInfo> recordList = reserveDb.findReserveInfo(signDetail.mailNo);
        if (!ListUtils2.isEmpty(recordList)) { // 有预约配送时间信息，显示。
            reserveTimeLayout.setVisibility(View.VISIBLE);
            String reserveTime = recordList.get(0).getRemarkInfo();
            String timeText;
            String[] timeSplit = StringUtils2.splitByOneSpace(reserveTime);
            if (timeSplit != null && timeSplit.length == 2) {
                timeText = timeSplit[1];
            } else {
                timeText = reserveTime;
            }
            reserveTimeView.setText(timeText + "  奖励3元  未按时将罚款10元");
        } else { // 不显示，则隐藏整个控件组
            reserveTimeLayout.setVisibility(View.GONE);
        }

        // Replaces the listener set in findView. It passes the current collectCode to the picker
        // under request code 19, which onActivityResult must match.
        collectSignNameEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent intent = new Intent(context, GetCollectCodeActivity.class);
                intent.putExtra("collec_code", collectCode);
                startActivityForResult(intent, 19);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // setFlags overwrites all paint flags, including anti-aliasing, so anti-aliasing is turned
        // back on right after.
        orderNumView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        orderNumView.getPaint().setAntiAlias(true);

        // setData comes before setOnLongClick so the long-press handler already has the view and
        // the number to copy.
        mailNoCopyHelper.setData(context, orderNumView, signDetail.mailNo);
        mailNoCopyHelper.setOnLongClick();

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {

            // Toggles the extra section and swaps the expand and shrink icons; the hidden icon is
            // set INVISIBLE, so it keeps its space.
            case R.id.ll_expand_shirnk: {
                if (!expanded) {
                    expanded = true;
                    expandMoreLayout.setVisibility(View.VISIBLE);
                    expandIcon.setVisibility(View.INVISIBLE);
                    shrinkIcon.setVisibility(View.VISIBLE);

                } else {
                    expanded = false;
                    expandMoreLayout.setVisibility(View.GONE);
                    expandIcon.setVisibility(View.VISIBLE);
                    shrinkIcon.setVisibility(View.INVISIBLE);
                }
                break;
            }
            case R.id.tv_sign: {
                // A missing detail makes the sign button do nothing.
                if (signDetail == null) {
                    break;
                }
                final CustomDialog2 dialog = new CustomDialog2(context);
                dialog.setTitle("提示");
                // The order type picks the path: "topay" in any letter case needs a confirm tap
                // before submitSign, "cod" goes through the COD status query, and every other type
                // submits at once.
                if ("topay".equalsIgnoreCase(signDetail.orderType)) {
                    dialog.setMessage("到付件，请慎重处理");
                    dialog.setPositiveButton(getString(R.string.update_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            NBSEventTraceEngine.onClickEventEnter(arg0, this);
                            submitSign();
                            dialog.dismiss();
                            NBSEventTraceEngine.onClickEventExit();
                        }

                    });
                    dialog.show();
                } else if ("cod".equalsIgnoreCase(signDetail.orderType)) {
                    onUserHidden();
                } else {
                    submitSign();
                }
                break;
            }
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Asks for this mail number's COD status, sending the current user's company, employee id,
     * mobile and dev1 value, then reacts in the callback.
     */
    private void onUserHidden() {
        CodShipStatusRequester requester = new CodShipStatusRequester(context, currentUser.getCompany(), currentUser
                .getEmpid(), currentUser.getMobile(), currentUser.getDev1(), signDetail.mailNo, false);
        requester.requestShipStatue();
        requester.setLister(new CodShipStatusRequester.StatusCallback() {

            @Override
            public void getStatus(String status, boolean isAllow) {
                TextView tvInfo = (TextView) centerMenuDialog.findViewById(R.id.tv_show_info);
                TextView ok = (TextView) centerMenuDialog.findViewById(R.id.btn_ok);
                statusAllowed = isAllow;
                // When allowed, the dialog is shown with text chosen by status: "2" warns and
                // labels the button 继续, "1" says the scanned payment was received; any other
                // status keeps the layout's own text. When not allowed, signing goes ahead without
                // the dialog.
                if (isAllow) {
                    centerMenuDialog.show();
                    if (StringUtils2.equals(status, "2")) {
                        ok.setText("继续");
                        tvInfo.setText("代收货款，请慎重处理!");
                    } else if (StringUtils2.equals(status, "1")) {
                        ok.setText("确定");
                        tvInfo.setText("本单已收到扫码支付货款，请放心签收!");
                    }
                } else {
                    submitSign();
                }
                // Only btn_ok signs; btn_cancel and other ids fall to default and do nothing here.
                // The listener is attached again on each status answer.
                centerMenuDialog.setOnCenterItemClickListener(new CenterMenuDialog.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(CenterMenuDialog dialog, View view) {
                        switch (view.getId()) {
                            case R.id.btn_ok: {
                                submitSign();
                                break;
                            }
                            default:
                                break;
                        }
                    }
                });
            }
        });

    }

    /**
     * 提交签收信息
     */
    private void submitSign() {
        ScanModel scanInfo;
        String btchId = "";
        String shipId = "";

        String collecName = collectSignNameEdit.getText().toString().trim();
        String collecCode = collectCodeEdit.getText().toString().trim();
        // Stops with a toast when both fields are empty, and stops silently when hasEmoji reports
        // an emoji in the code.
        if ("".equals(collecName) && "".equals(collecCode)) {
            ToastUtils.showToastSafe("请选择代签收名称");
            return;
        } else if (InputTextHelper.hasEmoji("自定义内容", collecCode)) {
            return;
        }
        // shipId and btchId stay empty unless the checker accepts the mail number. substring(0,
        // 13) throws on anything shorter than 13 characters, so it must stay behind that check.
        if (BarCodeChecker.checkBarCode(signDetail.mailNo)) {
            btchId = CommonUtils2.getBatchID(signDetail.mailNo);
            shipId = signDetail.mailNo.substring(0,
                    13);
        }
        // Trace: with no name and the code "A1B2", collectType becomes "A1B2" and the other proxy
        // fields are blanked, so CustName gets the typed code and RmkInf is empty. With a picked
        // name, the picker or event values are used as set.
        if ("".equals(collecName)) {
            collectType = collecCode;
            collectCode = "";
            collectName = "";
            collectStreet = "";
            collectTel = "";
        }

        scanInfo = new ScanModel();
        scanInfo.setShipID(shipId);
        scanInfo.setLoginAccount(currentUser.getMobile());
        scanInfo.setIsUploaded(0);
        scanInfo.setBtchID(btchId);
        scanInfo.setRmkID("1");
        scanInfo.setScanSite(currentUser.getCompany());
        scanInfo.setCustName(collectType);
        scanInfo.setRmkInf(collectCode);
        scanInfo.setScanEmp(currentUser.getEmpid());
        scanInfo.setScanType(10);
        // One timestamp, read once, fills update, upload, create and scan time so all four agree,
        // and is passed on to the save.
        String currentDate = DateUtils.getCurrentDate(DateUtils.DATE_TIME_FORMAT);
        scanInfo.setUpdateTime(currentDate);
        scanInfo.setUploadTime(scanInfo.getUpdateTime());
        scanInfo.setCreateTime(scanInfo.getUpdateTime());
        scanInfo.setScanTime(scanInfo.getUpdateTime());
        scanInfo.setUDF1("DSQS");
        scanInfo.setDelvEmp(currentUser.getEmpid());
        scanInfo.setTransTyp("12");
        // When the parcel has an intercept record, the dialog takes over and saving waits for its
        // tap; otherwise the result is saved now.
        if (!showInterceptDialogIfNeeded(shipId, scanInfo, currentDate)) {
            saveSignResult(shipId, scanInfo, currentDate);
        }
    }

    private void saveSignResult(String shipId, ScanModel scanInfo, String currentDate) {
        // Marks the parcel's distribution state and stores the scan record; the collection-list
        // write after these runs whatever they return.
        boolean flag1 = signService.updateDistriByMailNo(shipId, 1);
        boolean flag2 = signListService.addOrUpdateScanModel(scanInfo, currentDate);
        collectionListService.addCollectionList(collectType, collectStreet, collectCode, collectName, collectTel, shipId);
        // Only when both writes succeed does it add a GPS record, post the signMailNo and
        // signdatachange events, set result code 22 with the mail number, and finish the host.
        if (flag1 && flag2) {
            new ScanGPSInfoService(getActivity().getApplicationContext()).addScanGPSInfo(shipId, "10");
            ToastUtils.showToastDebug("操作成功！");
            EventBus.getDefault().post(new TitledContent<String>("signMailNo", shipId));
            EventBus.getDefault().post(new TitledContent<Integer>("signdatachange", 1));
            Intent intent = new Intent();
            intent.putExtra("extra_mail_no", shipId);
            getActivity().setResult(22, intent);
            getActivity().finish();
        } else {
            ToastUtils.showToastDebug("操作失败！");
        }
        // The refresh event is posted on success and on failure alike. The not-uploaded count
        // rises by one only when the scan record was saved.
        EventBus.getDefault().post(new TitledContent<Integer>("receiveAndSignSize", 1));
        if (flag2) {
            // AppConstants.status is a shared static counter. The pre-increment makes the posted
            // value the new count; for example, 4 becomes 5 and 5 is posted.
            EventBus.getDefault().post(new TitledContent<Integer>("notUploadCount", ++AppConstants.status));
        }
    }

    /**
     * Returns true when an intercept record exists for shipId, telling the caller not to save. The
     * save then runs from the dialog's tap, after UDF2 is tagged.
     */
    private boolean showInterceptDialogIfNeeded(final String shipId, final ScanModel scanInfo, final String currentDate) {
        boolean flag = false;
        InterceptInfoDao tipDb = new InterceptInfoDao();
        List<InterceptNewInfo> list = tipDb.findInterceptInfo(shipId);
        if (!ListUtils2.isEmpty(list)) { // 如果该单为拦截件，弹出拦截提示窗口。
            flag = true;
            interceptDialog = new CustomDialog2(getActivity());
            View content = LayoutInflater.from(getActivity()).inflate(R.layout.layout_interecpt_dialog, null);
            TextView mTvIntercept = (TextView) content.findViewById(R.id.tv_intercept);
            TextView mTvInterceptNo = (TextView) content.findViewById(R.id.tv_intercept_no);
            LinearLayout mLinSignHint = (LinearLayout) content.findViewById(R.id.lin_sign_hint);
            interceptDialog.setContentView(content);
            // The dialog cannot be closed by a touch outside it.
            interceptDialog.setCanceledOnTouchOutside(false);
            mTvInterceptNo.setText(shipId);
            // The sign hint row is hidden and the intercept button shown, so that button is the
            // dialog's one action.
            mLinSignHint.setVisibility(View.GONE);
            mTvIntercept.setVisibility(View.VISIBLE);
            mTvIntercept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    scanInfo.setUDF2("lanjiejian");
                    saveSignResult(shipId, scanInfo, currentDate);
                    interceptDialog.dismiss();
                    getActivity().finish();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            interceptDialog.show();
        }
        return flag;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the name field's picker request. The picker must also return result code 19, and
        // data is read without a null check.
        if (requestCode == 19 && resultCode == 19) {
            collectType = data.getStringExtra("collectType");
            collectCode = data.getStringExtra("collectCode");
            collectName = data.getStringExtra("collectName");
            collectTel = data.getStringExtra("collectTel");
            collectStreet = data.getStringExtra("collectStreet");
            // The name is set first, then codEdited is cleared before the code is emptied, so
            // emptying the code does not wipe the name just set.
            collectSignNameEdit.setText(collectName);
            this.codEdited = false;
            collectCodeEdit.setText("");
        }
    }

    /**
     * Runs on the main thread and handles two event titles; any other title is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitledContent event) {
        if (!CommonUtils2.notNull(event)) {
            return;
        }
        if ("collectInfo".equals(event.getTitle()) && event.getContent() != null) {
            AddCollectionInfoReq.AddCollectionInfoReqBean data = (AddCollectionInfoReq.AddCollectionInfoReqBean) event.getContent();

            collectSignNameEdit.setText(data.getCollectName());
            // 签收类型从1开始，按类型集合的顺序转换成显示的类型
            collectType = signTypes.get(Integer.parseInt(data.getCollectType()) - 1).getSignType();
            collectName = data.getCollectName();
            collectTel = data.getCollectTel();
            collectStreet = data.getStreet();
        }
        // Stores the code in collectCode but empties the visible code field; codEdited is cleared
        // first so that emptying keeps the chosen name.
        if ("collectCode".equals(event.getTitle()) && CommonUtils2.notNull(event.getContent())) {
            this.codEdited = false;
            collectCodeEdit.setText("");
            collectCode = String.valueOf(event.getContent());
        }
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed first so no dialog window stays attached to the finishing
        // activity.
        if (interceptDialog != null) {
            interceptDialog.dismiss();
            interceptDialog = null;
        }
        // Pairs with the guarded register in onCreateView, so events stop reaching this fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
        CommonUtils2.release(context);
        CommonUtils2.release(signService);
        CommonUtils2.release(signListService);
        CommonUtils2.release(mailNoCopyHelper);
        super.onDestroy();
    }
}
