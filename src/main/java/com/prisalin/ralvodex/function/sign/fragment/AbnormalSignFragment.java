/*
 * Shows one delivery order for abnormal signing, lets the courier pick or type an abnormal sign
 * type, and saves the result as a local scan record. onCreateView binds the views with findView,
 * fills them from the host activity's order with onUserVisible, and loads the order's notice
 * history asynchronously. Tapping sign takes one of three paths by order type into submitSign: a
 * confirmation for "topay", a remote status check for "cod", or a direct submit. submitSign builds
 * a ScanModel, checks the intercept table and then saves, posts bus events and closes the
 * activity. The popup fields selectedType and selectedTypes carry the picker's state into
 * submitSign.
 */
package com.prisalin.ralvodex.function.sign.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.AppConstants;
import com.prisalin.ralvodex.common.app.enumeration.OrderType;
import com.prisalin.ralvodex.common.bean.info.InterceptNewInfo;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.bean.model.SignTypeListModel;
import com.prisalin.ralvodex.common.db.InterceptInfoDao;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.ui.adapter.CommonViewHolder;
import com.prisalin.ralvodex.common.ui.adapter.SelectableAdapter;
import com.prisalin.ralvodex.common.ui.fragment.LazyLoadFragment;
import com.prisalin.ralvodex.common.ui.view.BGAFlowLayout;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.InputTextHelper;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.MailNoClickHandler;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.validate.BarCodeChecker;
import com.prisalin.ralvodex.function.distribution.db.DistributeInfoDao;
import com.prisalin.ralvodex.function.mytools.codstatus.CodShipStatusRequester;
import com.prisalin.ralvodex.function.mytools.dialog.CenterMenuDialog;
import com.prisalin.ralvodex.function.sign.activity.SignForDetailsListInActivity;
import com.prisalin.ralvodex.function.sign.helper.SmsRecordHelper;
import com.prisalin.ralvodex.function.sign.db.SignListServer;
import com.prisalin.ralvodex.function.sign.db.SignService;
import com.prisalin.ralvodex.function.sign.db.SignTypeListService;
import com.prisalin.ralvodex.function.sign.net.SignDetailInfo;
import com.prisalin.ralvodex.function.sign.net.SmsRecordRes;
import com.prisalin.ralvodex.function.upload.db.service.ScanGPSInfoService;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class AbnormalSignFragment extends LazyLoadFragment implements OnClickListener {
    private UserInfo currentUser;
    /**
     * Filled nowhere in this class; it is only handed to the list release helper in onDestroy.
     */
    private List<String> typeList = new ArrayList<String>();
    /**
     * Text of the tag last tapped in the popup; the delete and cancel buttons reset it to an empty
     * string, and submitSign reads it to detect the custom type.
     */
    private String selectedType = "";
    /** 点击弹出类型框 */
    private TextView signTypeText;
    private RelativeLayout selectTypeLayout;
    /** 异常类型框 */
    private PopupWindow popupWindow;
    /** 点击添加的是什么类型 */
    private TextView selectTypeText;
    /**
     * Tag currently shown as selected, kept so the next tap can restore the previous tag's gray
     * color and unselected state.
     */
    private TextView selectedTypeView;
    private LinearLayout expandMoreLayout;
    private LinearLayout shrinkLayout;
    private ListView smsListView;
    private ImageView expandIcon;
    private ImageView shrinkIcon;
    /** 运单ID */
    private TextView orderNumText;
    /** 寄件人 */
    private TextView senderNameText;
    /** 寄件市 */
    private TextView senderCityText;
    /** 寄件街道 */
    private TextView senderStreetText;
    /** 收件人 */
    private TextView receiverNameText;
    /** 收件城市 */
    private TextView receiverCityText;
    /** 收件地街道 */
    private TextView receiverStreetText;
    /** 收件电话 */
    private TextView receiverPhoneText;
    /** 快递类型 */
    private TextView expressTypeText;
    /** 物品类型 */
    private TextView articlesSentText;
    /** 运单重量 */
    private TextView orderWeightText;
    /** 手动添加其它类型 */
    private EditText customValueEdit;//customValue
    /** 自定义输入类型TypeFlow */
    private BGAFlowLayout typeFlowLayout;//fl_sign_scan_stream
    /** 快取信息 */
    private SignDetailInfo orderInfo;
    /** 存放后台下载的签收信息 */
    private ArrayList<String> selectedTypes;
    private DistributeInfoDao distributeDao;
    private SignTypeListService signTypeService;
    private SignListServer signListServer;
    private SignService signService;
    /** 扫描时间 */
    private String currentTime;
    private TextView orderTypeText;
    private TextView allocTimeText;
    private TextView noticeText;
    /** 预约签收层 */
    private LinearLayout reserveLayout;
    /** 预约时间 */
    private TextView reserveTimeText;
    private Context context;
    private ColorStateList grayTextColor;
    private View parentView;
    private InterceptInfoDao interceptDao;
    private MailNoClickHandler mailNoCopier;
    /**
     * One dialog created in onCreateView and reused for every COD status check; its OK listener is
     * reassigned on each callback.
     */
    private CenterMenuDialog centerDialog;
    /**
     * True while the extra detail block is shown; toggled by the expand/shrink row in onClick.
     */
    private boolean expanded;
    private SelectableAdapter<SmsRecordRes.SmsRecordResBean.DataBean> smsRecordAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order comes from the host activity's signDetailInfo, so this fragment can only be
        // hosted by SignForDetailsListInActivity. The activity's details layout is kept as the
        // anchor for the type popup.
        View rootView = inflater.inflate(R.layout.fragment_abnormalsign, null, false);
        this.context = getActivity();
        currentUser = CommonUtils2.getCurrentUser();
        orderInfo = ((SignForDetailsListInActivity) getActivity()).signDetailInfo;
        parentView = getActivity().findViewById(R.id.rl_order_details);
        signService = new SignService(context);
        signTypeService = new SignTypeListService(context);
        interceptDao = new InterceptInfoDao();
        mailNoCopier = new MailNoClickHandler();
        centerDialog = new CenterMenuDialog(context, R.layout.dialog_cod_status, new int[]{R.id.btn_cancel,
                R.id.btn_ok});
        // findView must run before onUserVisible: it binds every view and creates distributeDao,
        // which onUserVisible checks before filling anything.
        findView(rootView);
        onUserVisible();
        // The order number text was just filled by onUserVisible, so the history request runs only
        // when the order has a mail number; otherwise a toast reports the empty number and the
        // list keeps its layout visibility.
        if (CommonUtils2.notNull(orderNumText.getText().toString())) {
            SmsRecordHelper smsRecordHelper = new SmsRecordHelper(getActivity());
            smsRecordHelper.smsRecordHttpReq(orderNumText.getText().toString().trim(), new SmsRecordHelper.SmsRecordListener() {
                @Override
                public void hasResult(List<SmsRecordRes.SmsRecordResBean.DataBean> data) {
                    // On results the list and its notice label are shown, and a fresh adapter is
                    // built and attached; with no results both are made invisible so they keep
                    // their space.
                    smsListView.setVisibility(View.VISIBLE);
                    noticeText.setVisibility(View.VISIBLE);
                    fillSmsRecords(data);
                    smsListView.setAdapter(smsRecordAdapter);
                }

                @Override
                public void noResult() {
                    smsListView.setVisibility(View.INVISIBLE);
                    noticeText.setVisibility(View.INVISIBLE);
                }
            });
        } else {
            ToastUtils.showToastSafe("运单号不能为空");
        }
        return rootView;
    }

    /**
     * Builds the adapter but does not attach it; the caller sets it on the list. Notice type "sms"
     * or "voice" selects the row label and status "0" or "1" selects failed or sent. Any other
     * value leaves that text unset. Both getters must return non-null values, because a switch on
     * a String calls hashCode.
     */
    private void fillSmsRecords(List<SmsRecordRes.SmsRecordResBean.DataBean> data) {
        smsRecordAdapter = new SelectableAdapter<SmsRecordRes.SmsRecordResBean.DataBean>(getActivity(), data,
                R.layout.item_record) {
            @Override
            public void convert(CommonViewHolder holder, SmsRecordRes.SmsRecordResBean.DataBean dataBean, int position) {
                switch (dataBean.getNotice_type()) {
                    case "sms":
                        holder.setText(R.id.tv_type, "派件通知短信:");
                        break;
                    case "voice":
                        holder.setText(R.id.tv_type, "派件通知语音:");
                        break;
                }
                holder.setText(R.id.tv_time, dataBean.getSend_time());
                switch (dataBean.getStatus()) {
                    case "0":
                        holder.setText(R.id.tv_status, "发送失败");
                        break;
                    case "1":
                        holder.setText(R.id.tv_status, "发送成功");
                        break;
                }
            }
        };
    }

    private void findView(View v) {
        signTypeText = (TextView) v.findViewById(R.id.tv_normal_sign_type);
        expandMoreLayout = (LinearLayout) v.findViewById(R.id.ll_expand_more);
        expandMoreLayout.setOnClickListener(this);
        shrinkLayout = (LinearLayout) v.findViewById(R.id.ll_expand_shirnk);
        shrinkLayout.setOnClickListener(this);
        smsListView = (ListView) v.findViewById(R.id.lv_sms_record);
        noticeText = (TextView) v.findViewById(R.id.tv_notice);
        expandIcon = (ImageView) v.findViewById(R.id.iv_expand);
        shrinkIcon = (ImageView) v.findViewById(R.id.iv_shirnk);
        orderNumText = (TextView) v.findViewById(R.id.tv_order_num);
        senderNameText = (TextView) v.findViewById(R.id.tv_sender_name);
        senderCityText = (TextView) v.findViewById(R.id.tv_sender_address_city);
        senderStreetText = (TextView) v.findViewById(R.id.tv_sender_address_street);
        receiverCityText = (TextView) v.findViewById(R.id.tv_receiver_address_city);
        receiverStreetText = (TextView) v.findViewById(R.id.tv_receiver_address_street);
        receiverPhoneText = (TextView) v.findViewById(R.id.tv_receiver_phone);
        receiverNameText = (TextView) v.findViewById(R.id.tv_receiver_name);
        expressTypeText = (TextView) v.findViewById(R.id.tv_expres_type);
        articlesSentText = (TextView) v.findViewById(R.id.tv_articles_sent);
        orderWeightText = (TextView) v.findViewById(R.id.tv_order_weight);
        orderTypeText = (TextView) v.findViewById(R.id.tv_order_type);
        allocTimeText = (TextView) v.findViewById(R.id.tv_Alloc_time);
        reserveLayout = (LinearLayout) v.findViewById(R.id.ll_reserve_time);
        reserveTimeText = (TextView) v.findViewById(R.id.tv_reserve_time);
        // The sign button is looked up as a ViewGroup and routed to this fragment's onClick under
        // the id tv_sign.
        ViewGroup viewGroup = (ViewGroup) v.findViewById(R.id.tv_sign);
        viewGroup.setOnClickListener(this);
        distributeDao = new DistributeInfoDao(context);
        // Gray color for unselected tags in the type popup; createTypeView and the tag click
        // handler both restore it.
        grayTextColor = getActivity().getBaseContext().getResources().getColorStateList(R.color.prisalin_text_gray);
    }

    /**
     * Fills the order header. Sender, express type, article and weight fields always get fixed
     * "unknown" placeholders, while receiver fields fall back to placeholders only when empty. The
     * phone field stays as laid out when there is no phone. It also wires the type picker, the
     * reservation row and the long-press copy of the mail number.
     */
    private void onUserVisible() {
        signListServer = new SignListServer(context);
        shrinkLayout.setOnClickListener(this);
        // distributeDao is assigned in findView, which always runs first, so this block runs
        // whenever onCreateView calls it.
        if (distributeDao != null) {
            orderNumText.setText(orderInfo.mailNo);
            senderNameText.setText("未知寄件人");
            senderCityText.setText("未知地址");
            senderStreetText.setText("");
            if (StringUtils2.isEmpty(orderInfo.recName)) {
                receiverNameText.setText("未知收件人");
            } else {
                receiverNameText.setText(orderInfo.recName);
            }
            if (StringUtils2.isEmpty(orderInfo.recCity)) {
                receiverCityText.setText("未知地址");
            } else {
                receiverCityText.setText(orderInfo.recCity);
            }
            if (StringUtils2.isEmpty(orderInfo.recStreet)) {
                receiverStreetText.setText("未知地址");
            } else {
                // A comma-separated street with more than three parts is shown as the first three
                // parts, a line break, then the fourth; for "a,b,c,d,e" the text is "a,b,c\nd" and
                // the fifth part is not shown. Three or fewer parts are shown unchanged.
                if (orderInfo.recStreet.contains(",")) {
                    String[] recStrArr = orderInfo.recStreet.split(",");
                    if (3 < recStrArr.length) {
                        receiverStreetText.setText(recStrArr[0] + "," + recStrArr[1] + "," + recStrArr[2] + "\n"
                                + recStrArr[3]);
                    } else {
                        receiverStreetText.setText(orderInfo.recStreet);
                    }
                } else {
                    receiverStreetText.setText(orderInfo.recStreet);
                }
            }
            if (!TextUtils.isEmpty(orderInfo.recTel)) {
                receiverPhoneText.setText(orderInfo.recTel);
            }
            expressTypeText.setText("未知");
            articlesSentText.setText("未知");
            orderWeightText.setText("未知");
            orderTypeText.setText(OrderType.getDes(orderInfo.orderType));
            if (StringUtils2.isEmpty(orderInfo.allocTime)) {
                allocTimeText.setText("未知");
            } else {
                allocTimeText.setText(orderInfo.allocTime);
            }
            // Each tap rebuilds the list of status-2 types and a new popup. If no listed type
            // other than the custom entry exists, a reminder dialog opens instead of the popup.
            signTypeText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    List<SignTypeListModel> signTypeLists = signTypeService.getSignTypeListByStatus(2);
                    selectedTypes = new ArrayList<String>();
                    // "自定义" is skipped when read from the table and re-inserted at index 0 after
                    // the first other type. Example: table rows A, 自定义, B give [自定义, A] after A,
                    // skip the second row, then [自定义, A, B]. The list stays empty if the table
                    // holds only custom rows.
                    for (SignTypeListModel model : signTypeLists) {
                        if (!"自定义".equals(model.getSignType())) {
                            selectedTypes.add(model.getSignType());
                            // 将自定义加入到第一个子项
                            if (!selectedTypes.contains("自定义")) {
                                selectedTypes.add(0, "自定义");
                            }
                        }
                    }
                    if (!ListUtils2.isEmpty(selectedTypes)) {
                        // showSignTypePopup must create popupWindow before showAtLocation is
                        // called on it, so these two calls cannot be swapped.
                        hideKeyboard();
                        showSignTypePopup(selectedTypes);
                        popupWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    } else {
                        reminderDialog(context,
                                getResources().getString(R.string.abnormal_sign_new));
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            // 展示用户预约的签收信息
            List<InterceptNewInfo> list = interceptDao.findReserveInfo(orderInfo.mailNo);
            // Only the first reservation record is used. Its remark is shown whole unless
            // splitting on a single space gives exactly two parts.
            if (!ListUtils2.isEmpty(list)) {
                reserveLayout.setVisibility(View.VISIBLE);
                //截取字段，填充预约时间
                String remarkInfo = list.get(0).getRemarkInfo();
                String[] strings = StringUtils2.splitByOneSpace(remarkInfo);
                String time = remarkInfo;
                // Example: a remark "X 14:00" splits into two parts and shows "14:00"; a remark
                // with no space or with two spaces is shown in full.
                if (strings != null && 2 == strings.length) {
                    time = strings[1];
                }
                reserveTimeText.setText(time + "  奖励3元  未按时将罚款10元");
            } else {
                reserveLayout.setVisibility(View.GONE);
            }
            // 添加复制运单号功能
            orderNumText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            orderNumText.getPaint().setAntiAlias(true);
            mailNoCopier.setData(context, orderNumText, orderInfo.mailNo);
            mailNoCopier.setOnLongClick();
        }
    }

    /**
     * Inflates a new full-screen focusable popup each time it is called. The popup has a
     * translucent dark background and dismisses on outside touches. The layout's views are bound
     * to fields that the tag click handlers in createTypeView use. popupWindow is assigned before
     * addTypeTags runs because createTypeView calls popupWindow.update.
     */
    @SuppressLint("InflateParams")
    private void showSignTypePopup(List<String> types) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.popupwin_scan_sign_type, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        popupWindow.setBackgroundDrawable(dw);
        // 取消和确定按钮
        Button cancelBtn = (Button) view.findViewById(R.id.btn_cancel);
        Button enSureBtn = (Button) view.findViewById(R.id.btn_ensure);
        selectTypeLayout = (RelativeLayout) view.findViewById(R.id.rl_sel_type);
        selectTypeText = (TextView) view.findViewById(R.id.tv_sel_type);
        // 点击"取消"删除按钮
        Button deleteBtn = (Button) view.findViewById(R.id.btn_delete);
        // 自定义输入类型TypeFlow
        typeFlowLayout = (BGAFlowLayout) view.findViewById(R.id.fl_sign_scan_stream);
        customValueEdit = (EditText) view.findViewById(R.id.customValue);
        // Custom type text is limited to 20 characters.
        customValueEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        // 添加签收类型异常Tag
        addTypeTags(typeFlowLayout, types);
        // 删除按钮的点击事件
        deleteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // 点击"X"按钮将展示的类型县城消失
                selectTypeLayout.setVisibility(View.GONE);
                selectedType = "";
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // 取消按钮的点击事件
        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Cancel leaves signTypeText as it was, so a type chosen in an earlier popup is
                // kept.
                selectedType = "";
                popupWindow.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // 确定按钮的点击事件
        enSureBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Choosing the custom type with blank input keeps the popup open with a toast, and
                // so does input containing emoji. The trace exit call is repeated before each
                // early return so enter and exit stay paired.
                if ("自定义".equalsIgnoreCase(selectedType)
                        && "".equalsIgnoreCase(customValueEdit.getText().toString().trim())) {
                    ToastUtils.showToastSafe("请选择类型");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                } else {
                    if (InputTextHelper.hasEmoji("自定义内容", customValueEdit.getText().toString().trim())) {
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    if ("自定义".equalsIgnoreCase(selectedType)) {
                        signTypeText.setText(customValueEdit.getText().toString().trim());
                    } else {
                        signTypeText.setText(selectedType);
                    }
                }
                popupWindow.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    // 在流布局中添加TextView
    private void addTypeTags(BGAFlowLayout flowLayout, List<String> types) {
        if (!ListUtils2.isEmpty(types)) {// 如果弹出类型有数据
            int length = types.size();
            for (int i = 0; i < length; i++) {// 将签收集合数据添加视图
                flowLayout.addView(createTypeView(types.get(i)), flowLayout.getChildCount() - 1,
                        new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } else {
            ToastUtils.showToastSafe("请下载类型信息");
        }
    }

    /**
     * Builds one single-line, end-ellipsized tag with 40px horizontal and 9dp vertical padding.
     * Tapping it makes it the only selected tag and records its text in selectedType. Picking the
     * custom type shows the input box and hides both the selection row and the tag layout. Any
     * other tag hides the input box.
     */
    private TextView createTypeView(final String type) {
        final TextView typeView = new TextView(getActivity());
        typeView.setTextColor(grayTextColor);
        typeView.setBackgroundResource(R.drawable.sel_btn_yellow_white);
        typeView.setGravity(Gravity.CENTER);
        typeView.setSingleLine(true);
        typeView.setEllipsize(TextUtils.TruncateAt.END);
        int px9 = BGAFlowLayout.dp2px(context, 9);
        typeView.setPadding(40, px9, 40, px9);
        typeView.setText(type);
        typeView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                selectTypeLayout.setVisibility(View.VISIBLE);
                selectTypeText.setText(type);
                if (selectedTypeView != null) {
                    selectedTypeView.setSelected(false);
                    selectedTypeView.setTextColor(grayTextColor);
                }
                // The selected tag uses a fixed brown text color; the gray state list is restored
                // on the previous tag just above.
                typeView.setTextColor(Color.parseColor("#744c22"));
                typeView.setSelected(true);
                selectedTypeView = typeView;
                selectedType = type;
                // 自定义
                if ("自定义".equalsIgnoreCase(selectedType)) {
                    customValueEdit.setVisibility(View.VISIBLE);
                    selectTypeLayout.setVisibility(View.GONE);
                    typeFlowLayout.setVisibility(View.GONE);
                } else {
                    customValueEdit.setVisibility(View.GONE);
                    typeFlowLayout.setVisibility(View.VISIBLE);

                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        popupWindow.update();
        return typeView;
    }

    /**
     * Handles the expand/shrink row and the sign button. findView registers the row, and
     * onUserVisible registers it again. The expand-more layout is registered here too, but it has
     * no case in the switch.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.ll_expand_shirnk:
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
            // A null order does nothing. "topay" orders need confirmation in a dialog before
            // submitSign. "cod" orders go through the remote status check. Any other type,
            // compared ignoring case, submits at once.
            case R.id.tv_sign:
                // 点击签收 提交签收结果信息
                if (null != orderInfo) {
                    final CustomDialog2 dialog = new CustomDialog2(context);
                    dialog.setTitle("提示");
                    if ("topay".equalsIgnoreCase(orderInfo.orderType)) {
                        dialog.setMessage("到付件，请慎重处理");
                        dialog.setPositiveButton(getString(R.string.update_ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                submitSign();
                                dialog.dismiss();
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                        dialog.show();
                    } else if ("cod".equalsIgnoreCase(orderInfo.orderType)) {
                        requestCodStatus();
                    } else {
                        // 一般件提交签收
                        submitSign();
                    }
                }
                break;
            default:
                break;

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    // 货到付款件签收校验
    private void requestCodStatus() {
        // cod签收状态验证
        CodShipStatusRequester codShipStatusRequester = new CodShipStatusRequester(context, currentUser.getCompany(),
                currentUser.getEmpid(), currentUser.getMobile(), currentUser.getDev1(), orderInfo.mailNo, false);
        codShipStatusRequester.requestShipStatue();
        codShipStatusRequester.setLister(new CodShipStatusRequester.StatusCallback() {
            @Override
            public void getStatus(String codShipStatus, boolean isSuccess) {
                final TextView tvShowInfo = (TextView) centerDialog.findViewById(R.id.tv_show_info);
                final TextView btnOk = (TextView) centerDialog.findViewById(R.id.btn_ok);
                // On success the shared dialog shows status "2" as a caution with "继续" and status
                // "1" as paid with "确定". Any other status shows the dialog with whatever text it
                // held before. A failed query submits directly without the dialog.
                if (isSuccess) {
                    centerDialog.show();
                    if (StringUtils2.equals(codShipStatus, "2")) {
                        btnOk.setText("继续");
                        tvShowInfo.setText("代收货款，请慎重处理!");
                    } else if (StringUtils2.equals(codShipStatus, "1")) {
                        btnOk.setText("确定");
                        tvShowInfo.setText("本单已收到扫码支付货款，请放心签收!");
                    }
                } else {
                    // 账号异常等未查询到货款情况
                    submitSign();
                }
                // Reassigned on every callback, so only the latest check's OK tap submits; other
                // buttons do nothing here.
                centerDialog.setOnCenterItemClickListener(new CenterMenuDialog.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(CenterMenuDialog dialog, View view) {
                        switch (view.getId()) {
                            case R.id.btn_ok:
                                submitSign();
                                break;
                        }
                    }
                });
            }
        });
    }

    // 提交变更签收状态
    private void submitSign() {
        if ("".equals(signTypeText.getText().toString().trim())) {
            ToastUtils.showToastSafe("请选择异常类型");
        } else {
            String shipID = "";
            String batch = "";
            if (BarCodeChecker.checkBarCode(orderInfo.mailNo)) {
                batch = CommonUtils2.getBatchID(orderInfo.mailNo);
                shipID = orderInfo.mailNo.substring(0, 13);
            }
            final ScanModel scanModel = new ScanModel();
            scanModel.setShipID(shipID);
            scanModel.setBtchID(batch);
            scanModel.setLoginAccount(currentUser.getMobile());// 获取当前用户
            scanModel.setScanType(10);
            scanModel.setIsUploaded(0);// 未上传
            scanModel.setScanSite(currentUser.getCompany());
            scanModel.setScanEmp(currentUser.getEmpid());
            currentTime = getCurrentTime();
            scanModel.setUpdateTime(currentTime);
            scanModel.setUploadTime(scanModel.getUpdateTime());
            scanModel.setCreateTime(scanModel.getUpdateTime());
            scanModel.setScanTime(scanModel.getUpdateTime());
            String type = signTypeText.getText().toString().trim();
            // A custom type is stored with remark ID "0" and its text, as is a text that is not
            // one of the listed types (a custom text kept after the popup was cancelled). A listed
            // type is stored by the code found for that text among the status-2 types, with empty
            // remark text.
            if ("自定义".equalsIgnoreCase(selectedType) || !selectedTypes.contains(type)) {
                scanModel.setRmkID("0");
                scanModel.setRmkInf(type);
            } else {
                SignTypeListModel mode = signTypeService.getCodeByStatusAndType(2, type);
                scanModel.setRmkID(mode.getSignCode());
                scanModel.setRmkInf("");
            }
            scanModel.setDelvEmp(currentUser.getEmpid());
            scanModel.setTransTyp("12");
            // 查询是否在拦截库中
            boolean isSuccess = checkIntercept(shipID, scanModel);
            // 对于不在拦截库的运单执行常规签收
            if (!isSuccess) {
                saveSignResult(scanModel);
            }
        }
    }

    // 保存签收结果
    private void saveSignResult(ScanModel scanModel) {
        boolean updateScanResult = signListServer.addOrUpdateScanModel(scanModel, currentTime);
        boolean updateDistributeStatus = signService.updateDistriByMailNo(scanModel.getShipID(), 2);
        // 更新数据库状态
        if (updateDistributeStatus && updateScanResult) {
            // 保存本地 GPS 坐标信息
            ScanGPSInfoService tempServer = new ScanGPSInfoService(getActivity().getApplicationContext());
            tempServer.addScanGPSInfo(scanModel.getShipID(), "10");
            ToastUtils.showToastDebug("操作成功！");

            EventBus.getDefault().post(new TitledContent<String>("signMailNo", scanModel.getShipID()));
            EventBus.getDefault().post(new TitledContent<Integer>("signdatachange", 2));

            Intent intent = new Intent();
            intent.putExtra("extra_mail_no", scanModel.getShipID());
            getActivity().setResult(22, intent);
            getActivity().finish();
        } else {
            ToastUtils.showToastDebug("操作失败！");
        }
        // 刷新待操作发件和签收数据
        EventBus.getDefault().post(new TitledContent<Integer>("receiveAndSignSize", 1));
        // 更新未上传记录数 +1 (only when the scan record was saved)
        if (updateScanResult) {
            // AppConstants.status is a shared static counter; the pre-increment updates it and
            // posts the new value, so each saved record raises it by one.
            EventBus.getDefault().post(new TitledContent<Integer>("notUploadCount", ++AppConstants.status));
        }
    }

    /**
     * Returns true when the intercept table has rows for the shipment id, after showing a dialog
     * that cannot be closed by an outside touch. Tapping its intercept text tags the record with
     * UDF2 "lanjiejian", saves it and finishes the activity whether or not saving succeeded.
     * Returns false, with no dialog, when there are no rows.
     */
    private boolean checkIntercept(final String mailNo, final ScanModel scanModel) {
        boolean signStatus = false;
        InterceptInfoDao interceptInfoDao = new InterceptInfoDao();
        List<InterceptNewInfo> interceptDatas = interceptInfoDao.findInterceptInfo(mailNo);
        if (null != interceptDatas && interceptDatas.size() > 0) {
            final CustomDialog2 customDialog = new CustomDialog2(getActivity());
            View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_interecpt_dialog, null);
            TextView tvIntercept = (TextView) dialogView.findViewById(R.id.tv_intercept);
            TextView tvInterceptNo = (TextView) dialogView.findViewById(R.id.tv_intercept_no);
            LinearLayout linHint = (LinearLayout) dialogView.findViewById(R.id.lin_sign_hint);
            customDialog.setContentView(dialogView);
            customDialog.setCanceledOnTouchOutside(false);
            tvInterceptNo.setText(mailNo);
            linHint.setVisibility(View.GONE);
            tvIntercept.setVisibility(View.VISIBLE);
            tvIntercept.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    scanModel.setUDF2("lanjiejian");
                    saveSignResult(scanModel);
                    customDialog.dismiss();
                    getActivity().finish();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            customDialog.show();
            signStatus = true;
        }
        return signStatus;
    }

    /***
     * 功能：获取当前时间
     */
    private String getCurrentTime() {
        // Format is four-digit year, month, day, then 24-hour hours, minutes and seconds, built
        // with the device's default locale and time zone.
        SimpleDateFormat sdf_dt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf_dt.format(System.currentTimeMillis());
    }

    @Override
    public void onDestroy() {
        // Each DAO, service, the context and the copier go to the release helpers before the base
        // class teardown.
        ListUtils2.releaseList(typeList);
        CommonUtils2.release(distributeDao);
        CommonUtils2.release(signListServer);
        CommonUtils2.release(signTypeService);
        CommonUtils2.release(context);
        CommonUtils2.release(mailNoCopier);
        super.onDestroy();
    }

    /**
     * Data is loaded in onCreateView, so the lazy-load hook is left empty.
     */
    @Override
    protected void loadData() {

    }
}
