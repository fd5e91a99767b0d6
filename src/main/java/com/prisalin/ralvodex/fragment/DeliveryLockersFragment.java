/*
 * Shows one parcel's details on a host screen for signing into a delivery locker, and records that
 * signing locally. onCreateView binds the host's SignDetailInfo and views, and fillData writes the
 * parcel fields, with placeholders for blank values. It also loads the locker types shown in a
 * popup of selectable chips. The popup writes the chosen or typed type into signTypeView, and the
 * sign button then builds a ScanInfo from it. That click also updates the distribute status,
 * checks the intercept table, and closes the host only when both database writes succeed and the
 * parcel is not intercepted.
 */
package com.prisalin.ralvodex.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.flowlayout.BGAFlowLayout;

import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.SignForDetailsListInActivity;
import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.base.db.dao.DistributeDao;
import com.prisalin.ralvodex.base.db.dao.InterceptDao;
import com.prisalin.ralvodex.base.db.dao.ScanInfoDao;
import com.prisalin.ralvodex.base.db.dao.SignTypeDao;
import com.prisalin.ralvodex.base.db.bean.InterceptInfo;
import com.prisalin.ralvodex.base.db.bean.ScanInfo;
import com.prisalin.ralvodex.base.db.model.SignDetailInfo;
import com.prisalin.ralvodex.common.BarCodeUtils;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.view.ContainsEmojiEditText;
import com.prisalin.ralvodex.widget.LazyLoadFragment;
import com.prisalin.ralvodex.widget.MessageDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Must be hosted by SignForDetailsListInActivity, because onCreateView casts the host to that type
 * and reads its signDetailInfo. All setup happens in onCreateView, since lazyLoad is empty.
 */
public class  DeliveryLockersFragment extends LazyLoadFragment implements View.OnClickListener {

    private UserInfo user;

    private LinearLayout expandMoreLayout, shrinkLayout;
    private ImageView expandIcon, shrinkIcon;
    private Context context;
    private List<ScanInfo> scanInfos;
    private ScanInfoDao scanInfoDao;
    /**
     * Whether the extra detail block is shown. It starts false, so the first toggle click expands
     * it.
     */
    private boolean expanded;
    private TextView signForView, selectedTypeView, selectTypeView;
    private View scanSignView;
    /**
     * Text of the chip picked in the popup, or "" when nothing is picked. The ensure button reads
     * it, and the delete and cancel buttons reset it.
     */
    private String selectedType = "";
    /**
     * Parcel being signed, taken from the host. mailNo is dereferenced in fillData without a null
     * check, so it must be set before this view is created.
     */
    private SignDetailInfo signDetail;

    private DistributeDao distributeDao;
    private UserInfo currentUser;
    private SignTypeDao signDao;
    private RelativeLayout selectTypeLayout;
    private List<String> cupboardTypes;
    /**
     * Host activity, kept for finish() after a successful, non-intercepted sign.
     */
    private SignForDetailsListInActivity signForActivity;
    private DeliveryLockersFragment selfRef;
    /**
     * Gray colour state list loaded in findView, used for every chip and to restore a chip when it
     * is deselected.
     */
    private ColorStateList textColorStateList;

    private BGAFlowLayout typeFlowLayout;
    private ContainsEmojiEditText customValueEdit;//自定义值
    private TextView signTypeView;

    private TextView orderNumView;       //单号
    private TextView senderNameView;     //寄件人姓名
    private TextView senderCityView;     //寄件人地址（市+区）
    private TextView senderStreetView;   //寄件人地址（街道）
    private TextView receiverNameView;   //收件人姓名
    private TextView receiverCityView;   //收件人地址（市+区）
    private TextView receiverStreetView; //收件人地址（街道）
    private TextView expressTypeView;    //快递类型
    private TextView articlesSentView;   //寄件物品
    private TextView orderWeightView;    //物品重量
    private TextView orderTypeView;      //物品类型
    private TextView allocTimeView;      //虚拟分拣时间
    private FrameLayout signButton; //签收按钮

    @Override
    protected void lazyLoad() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deliverylockers, null, false);
        // context is set before findView because the three DAOs there are built with it, and
        // findView runs before fillData because fillData writes into the views it finds.
        selfRef = this;
        context = getActivity();
        user = CommonUtils.getCurrentUser();
        signForActivity = (SignForDetailsListInActivity) context;
        signDetail = ((SignForDetailsListInActivity) getActivity()).signDetailInfo;
        // The popup is anchored to this host view, not to the fragment's own layout.
        scanSignView = getActivity().findViewById(R.id.ll_scan_sign);
        findView(view);
        fillData();
        return view;
    }

    private void findView(View v) {
        signTypeView = (TextView) v.findViewById(R.id.tv_normal_sign_type);
        expandMoreLayout = (LinearLayout) v.findViewById(R.id.ll_expand_more);
        expandMoreLayout.setOnClickListener(this);
        shrinkLayout = (LinearLayout) v.findViewById(R.id.ll_expand_shirnk);
        shrinkLayout.setOnClickListener(this);
        signTypeView.setOnClickListener(this);
        expandIcon = (ImageView) v.findViewById(R.id.iv_expand);
        shrinkIcon = (ImageView) v.findViewById(R.id.iv_shirnk);
        orderNumView = (TextView) v.findViewById(R.id.tv_order_num);
        senderNameView = (TextView) v.findViewById(R.id.tv_sender_name);
        senderCityView = (TextView) v.findViewById(R.id.tv_sender_address_city);
        senderStreetView = (TextView) v.findViewById(R.id.tv_sender_address_street);
        receiverCityView = (TextView) v.findViewById(R.id.tv_receiver_address_city);
        receiverStreetView = (TextView) v.findViewById(R.id.tv_receiver_address_street);
        receiverNameView = (TextView) v.findViewById(R.id.tv_receiver_name);
        expressTypeView = (TextView) v.findViewById(R.id.tv_expres_type);
        articlesSentView = (TextView) v.findViewById(R.id.tv_articles_sent);
        orderWeightView = (TextView) v.findViewById(R.id.tv_order_weight);
        orderTypeView = (TextView) v.findViewById(R.id.tv_order_type);
        allocTimeView = (TextView) v.findViewById(R.id.tv_Alloc_time);
        signForView = (TextView) v.findViewById(R.id.tv_signfor);
        signButton= (FrameLayout) v.findViewById(R.id.tv_sign);
        signButton.setOnClickListener(this);
        // DAOs and the colour list are created here, so any code using them must run after
        // findView.
        scanInfoDao = new ScanInfoDao(context);
        signDao = new SignTypeDao(context);
        distributeDao = new DistributeDao(context);
        scanInfos = new ArrayList<ScanInfo>();

        // 设置默认选中时字体颜色
        textColorStateList = getActivity().getBaseContext().getResources().getColorStateList(R.color.prisalin_text_gray);
    }

    /**
     * Fills the views from signDetail. Sender, express type, article and weight always show the
     * placeholder text, while receiver fields fall back to placeholders only when null or empty.
     */
    private void fillData() {
        signDao = new SignTypeDao(context);
        currentUser = CommonUtils.getCurrentUser();
        shrinkLayout.setOnClickListener(this);
        if (distributeDao != null) {
            orderNumView.setText(signDetail.mailNo);
            //寄件人的信息没有获取到
            senderNameView.setText("未知");
            senderCityView.setText("未知");
            senderStreetView.setText("未知");
            if (signDetail.recName != null && !"".equals(signDetail.recName)) {
                receiverNameView.setText(signDetail.recName);
            } else {
                receiverNameView.setText("未知收件人");
            }
            if (signDetail.recCity != null && !"".equals(signDetail.recCity)) {
                receiverCityView.setText(signDetail.recCity);
            } else {
                receiverCityView.setText("未知地址");
            }
            if (signDetail.recStreet != null && !"".equals(signDetail.recStreet)) {
                receiverStreetView.setText(signDetail.recStreet);
            } else {
                receiverStreetView.setText("未知街道");
            }

            //注意要填写默认值
            expressTypeView.setText("未知");    //快递类型
            articlesSentView.setText("未知");   //寄件物品
            orderWeightView.setText("未知");    //物品重量

            String orderTypeTmp = signDetail.orderType;
            if (orderTypeTmp == null) {
                orderTypeTmp = "";
            }
            String orderType;
            // The switch on a String is case-sensitive, and null was mapped to "" above. So "cod"
            // gives order_type_cod, "" or "pt" gives the ordinary type, and "COD" falls through to
            // the default other type.
            switch (orderTypeTmp) {
                case "pt" :
                case "" :
                    orderType = getString(R.string.order_type_ordinary);
                    break;
                case "bland" :
                    orderType = getString(R.string.order_type_line);
                    break;
                case "cod" :
                    orderType = getString(R.string.order_type_cod);
                    break;
                case "limit" :
                    orderType = getString(R.string.order_type_time_limit);
                    break;
                case "ensure" :
                    orderType = getString(R.string.order_type_express);
                    break;
                case "reverse" :
                    orderType = getString(R.string.order_type_reverse);
                    break;
                case "oto" :
                    orderType = getString(R.string.order_type_oto);
                    break;
                case "insured" :
                    orderType = getString(R.string.order_type_insured);
                    break;
                case "topay" :
                    orderType = getString(R.string.order_type_topay);
                    break;
                default :
                    orderType = getString(R.string.order_type_other);
            }
            orderTypeView.setText(orderType);      //物品类型

            //虚拟分拣时间，取值allocTime
            if (signDetail.allocTime != null && !"".equals(signDetail.allocTime)) {
                allocTimeView.setText(signDetail.allocTime);
            } else {
                allocTimeView.setText("未知");
            }

            //快递柜类型
            String [] array = getResources().getStringArray(R.array.cupboard_type);
            // Copies the resource array into a list. An empty array leaves the list empty, and the
            // click handler then shows a toast instead of the popup.
            cupboardTypes = new ArrayList<String>();
            if (array.length > 0) {
                for (String str : array) {
                    cupboardTypes.add(str);
                }
            }

            // This listener replaces the fragment-wide listener set on signTypeView in findView,
            // so the fragment's onClick never receives these clicks.
            signTypeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cupboardTypes != null && cupboardTypes.size() > 0) {
                        resetPopup();
                        showSignTypePopup(cupboardTypes);
                        popupWindow.showAtLocation(scanSignView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    } else {
                        Toast.makeText(getActivity(), "没有快递柜签收类型", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    /**
     * Created again on every showSignTypePopup call. createTypeView calls update() on it, so it
     * must be assigned before addTypeViews runs.
     */
    private PopupWindow popupWindow;


    @SuppressLint("InflateParams")
    private void showSignTypePopup(List<String> types) {
        View popView = getActivity().getLayoutInflater().inflate(R.layout.popupwin_scan_sign_type, null);
        // Full-screen and focusable. The background drawable is set so that touches outside the
        // content can dismiss it.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // ARGB colour with alpha 0xb0 (176 of 255), a semi-transparent black backdrop behind the
        // popup content.
        ColorDrawable cd = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(cd);
        Button cancelBtn = (Button) popView.findViewById(R.id.btn_cancel);
        Button ensureBtn = (Button) popView.findViewById(R.id.btn_ensure);
        selectTypeLayout = (RelativeLayout) popView.findViewById(R.id.rl_sel_type);
        selectTypeView = (TextView) popView.findViewById(R.id.tv_sel_type);
        Button delBtn = (Button) popView.findViewById(R.id.btn_delete);
        typeFlowLayout = (BGAFlowLayout) popView.findViewById(R.id.fl_sign_scan_stream);
        customValueEdit = (ContainsEmojiEditText) popView.findViewById(R.id.customValue);

        addTypeViews(typeFlowLayout, types);
        delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the summary row and selectedType are cleared. The chip's highlight and
                // selectedTypeView stay as they were.
                selectTypeLayout.setVisibility(View.GONE);
                selectedType = "";
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // signTypeView keeps whatever it showed before, so cancelling leaves any earlier
                // choice in place.
                selectedType = "";
                popupWindow.dismiss();
            }
        });

        ensureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For the other-locker entry the typed value is used instead of the chip text. It
                // must be non-blank after trim, or the popup stays open with a toast.
                String qt = "其他快递柜";
                if (qt.equalsIgnoreCase(selectedType)) {
                    if ("".equalsIgnoreCase(customValueEdit.getText().toString().trim())) {
                        Toast.makeText(getActivity(), "请选择类型！", Toast.LENGTH_LONG).show();
                    } else {

                        signTypeView.setText(customValueEdit.getText().toString().trim());
                        popupWindow.dismiss();

                    }
                } else {
                    // An empty selectedType is copied as-is, which blanks signTypeView, and the
                    // sign button then refuses to proceed.
                    signTypeView.setText(selectedType);
                    popupWindow.dismiss();
                }


            }
        });
    }

    /**
     * Each tag is inserted just before the layout's current last child, so a child that is last in
     * the inflated layout stays last. For example, with existing child X and tags A, B: A goes in
     * at index 0 giving [A, X], then B at index 1 giving [A, B, X].
     */
    private void addTypeViews(BGAFlowLayout layout, List<String> tags) {
        if (tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                layout.addView(createTypeView(tags.get(i)), layout.getChildCount() - 1, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } else {
            Toast.makeText(getActivity(), "请下载类型信息!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds one clickable chip. Its click makes it the single highlighted chip and records its
     * text as the selection.
     */
    private TextView createTypeView(final String type) {
        final TextView tv;
        tv = new TextView(context);
        tv.setTextColor(textColorStateList);
        tv.setBackgroundResource(R.drawable.sel_btn_yellow_white);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        // Horizontal padding is 13 dp converted to pixels, while the vertical padding of 10 is raw
        // pixels.
        int dp21 = BGAFlowLayout.dp2px(context, 13.0f);
        tv.setPadding(dp21, 10, dp21, 10);
        tv.setText(type);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTypeLayout.setVisibility(View.VISIBLE);
                selectTypeView.setText(type);

                // Restores the previous chip's state-list colour, because the fixed colour set
                // below would otherwise stay on it.
                if (selectedTypeView != null) {
                    selectedTypeView.setSelected(false);
                    selectedTypeView.setTextColor(textColorStateList);
                }
                tv.setTextColor(Color.parseColor("#744c22"));
                tv.setSelected(true);
                selectedTypeView = tv;
                selectedType = type;
                String qt = "其他快递柜";
                // Picking the other-locker entry swaps the chip grid and summary row for the
                // free-text field. After that, a different chip can only be picked by reopening
                // the popup, which rebuilds it.
                if (qt.equalsIgnoreCase(selectedType)) {
                    customValueEdit.setVisibility(View.VISIBLE);
                    selectTypeLayout.setVisibility(View.GONE);
                    typeFlowLayout.setVisibility(View.GONE);
                } else {
                    customValueEdit.setVisibility(View.GONE);

                    typeFlowLayout.setVisibility(View.VISIBLE);
                }


            }
        });
        // 刷新
        popupWindow.update();
        return tv;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 显示更多
            case R.id.ll_expand_shirnk:
                // Toggles between the two states. The expand and shrink icons are kept opposite to
                // each other, and INVISIBLE keeps their space in the layout.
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
            case R.id.tv_sign:

                String batchID= "";
                String shipID = "";
                // signTypeView text is the only guard. A blank or whitespace-only value stops the
                // sign before anything is written.
                if ("".equals(signTypeView.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "请选择快递柜签收类型", Toast.LENGTH_LONG)
                            .show();
                } else {
                    // Ship and batch IDs stay "" unless the mail number passes checkBarCode. When
                    // it passes, the ship ID is its first 13 characters, so the check must ensure
                    // at least 13 characters or substring throws.
                    if (BarCodeUtils.checkBarCode(signDetail.mailNo)) {
                        batchID = CommonUtils.getBatchID(signDetail.mailNo);
                        shipID = signDetail.mailNo.substring(0, 13);
                    }
                    // 保存扫描记录数据
                    ScanInfo scanInfo = new ScanInfo();
                    scanInfo.setShipID(shipID);
                    scanInfo.setLoginAccount(user.getMobile());
                    scanInfo.setIsUploaded(0);
                    scanInfo.setBtchID(batchID);
                    scanInfo.setRmkID("1");
                    scanInfo.setScanSite(user.getCompany());
                    // The chosen locker type, or the typed custom value, is stored as the customer
                    // name of the record.
                    scanInfo.setCustName(signTypeView.getText().toString());
                    // 添加用户ID
                    scanInfo.setScanEmp(user.getEmpid());
                    scanInfo.setScanType(10);

                    // 获取操作时间
                    String updateTime = getCurrentTime();
                    scanInfo.setUpdateTime(updateTime);
                    scanInfo.setUploadTime(scanInfo.getUpdateTime());
                    scanInfo.setCreateTime(scanInfo.getUpdateTime());
                    // 添加扫描时间
                    scanInfo.setScanTime(scanInfo.getUpdateTime());
                    scanInfo.setUDF1("KDG");
                    // Runs before the database writes and only shows a dialog without waiting. The
                    // status update and the scan record are still written for an intercepted
                    // parcel.
                    boolean intercepted = checkIntercept(shipID);
                    if (intercepted) {
                        scanInfo.setUDF2("lanjiejian");
                    }
                    // The ship ID may be "" here when the barcode check failed, and the status
                    // update and record are still attempted with it.
                    boolean statusUpdated = distributeDao.updateDistributeStatus(shipID, 1);
                    CommonUtils.getLocation(getActivity(), updateTime, shipID, "10");
                    boolean scanInfoAdded = scanInfoDao.addScanInfo(scanInfo);
                    MobclickAgent.onEvent(getActivity(), "016");// 友盟统计快递柜签收的次数
                    // Only when both the status update and the insert succeed does the host
                    // activity close here; an intercepted parcel closes from its dialog instead.
                    // On failure it stays open for another try.
                    if (statusUpdated && scanInfoAdded) {
                        Toast.makeText(getActivity(), "操作成功！", Toast.LENGTH_LONG).show();
                        if (!intercepted) {
                            signForActivity.finish();
                        }
                    } else {
                        Toast.makeText(getActivity(), "操作失败！", Toast.LENGTH_LONG).show();
                    }
                }

                break;
            default:
                break;
        }
    }

    // 当配送快递为拦截件时弹出提示框
    private boolean checkIntercept(String shipID) {
        boolean flag = false;
        // 判断该件是否是拦截件
        InterceptDao interceptDao = new InterceptDao(getActivity());
        List<InterceptInfo> interceptInfos = interceptDao.findInterceptInfo(shipID);

        if (interceptInfos != null && interceptInfos.size() > 0) {
            final MessageDialog messageEDialog = new MessageDialog(getActivity());
            View viewEDialog = LayoutInflater.from(getActivity()).inflate(
                    R.layout.layout_interecpt_dialog, null);
            final TextView tvIntercept = (TextView) viewEDialog.findViewById(R.id.tv_intercept);
            final TextView tvInterceptNo = (TextView) viewEDialog
                    .findViewById(R.id.tv_intercept_no);
            final LinearLayout lin_sign_hint = (LinearLayout) viewEDialog
                    .findViewById(R.id.lin_sign_hint);
            messageEDialog.setContentView(viewEDialog);
            // Touching outside does not close the dialog. The shown way out is the notice text,
            // whose click finishes the host activity and then dismisses the dialog.
            messageEDialog.setCanceledOnTouchOutside(false);
            tvInterceptNo.setText(shipID);
            lin_sign_hint.setVisibility(View.GONE);
            tvIntercept.setVisibility(View.VISIBLE);
            tvIntercept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                    messageEDialog.dismiss();
                }
            });
            messageEDialog.show();

            flag = true;
        }
        return flag;
    }

    // 获取收件时间
    private String getCurrentTime() {
        // Returns local device time as a 19-character "yyyy-MM-dd HH:mm:ss" string. A new
        // formatter is created on each call, so no formatter state is shared between calls.
        String sTime = null;
        SimpleDateFormat myFmt1 = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        sTime = myFmt1.format(System.currentTimeMillis()).toString();
        return sTime;
    }
}
