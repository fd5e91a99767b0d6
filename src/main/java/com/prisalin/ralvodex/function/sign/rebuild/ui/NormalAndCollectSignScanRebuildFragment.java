/*
 * Lets the user choose who took delivery on a sign-for scan: one of the fixed labels 同事, 家人, 同学 or
 * 本人, a custom label, or a collection point. The point can be one of up to three nearby rows or
 * one picked on a separate screen. The host injects a RebuildSignScanBean, an optional
 * DistributeModel and a SignScanAndDetailListener; every choice is written back into that bean,
 * which is then passed to the listener. selectedDsdType and selectedNearPointIndex are the shared
 * state that doSelectedType and pointView turn into highlights. When the nearby list arrives
 * through returnPointList, a recommended point taken from the DistributeModel is placed first and
 * selected automatically.
 */
package com.prisalin.ralvodex.function.sign.rebuild.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.bean.model.SmsAutoSendSiteBean;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.db.SmsAutoSendSiteDao;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.common.utils.WeakDataHolder;
import com.prisalin.ralvodex.function.base.BaseVisibilityFragment;
import com.prisalin.ralvodex.function.distribution.rebuild.ui.TipsDialogment;
import com.prisalin.ralvodex.function.distribution.rebuild.views.MarqueeText;
import com.prisalin.ralvodex.function.main.manager.CalNearCollectPointManager;
import com.prisalin.ralvodex.function.sign.activity.GetCollectCodeNewActivity;
import com.prisalin.ralvodex.function.sign.db.AllCollectionInfoModel;
import com.prisalin.ralvodex.function.sign.fragment.CustomCollectPointDialogFragment;
import com.prisalin.ralvodex.function.sign.rebuild.bean.RebuildSignScanBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks for every choice view, receives the nearby-point list as a CalNearPointListener,
 * and reopens the custom-label flow when the tips dialog calls back through TipsBack.
 */
public class NormalAndCollectSignScanRebuildFragment extends BaseVisibilityFragment implements View.OnClickListener, CalNearCollectPointManager.CalNearPointListener, TipsDialogment.TipsBack {
    private TextView tv_show_custom;
    private MarqueeText tv_top_content;
    private TextView tv_ts;
    private TextView tv_jr;
    private TextView tv_tx;
    private TextView tv_br;
    private TextView tv_zdy;
    private TextView tv_choose_code;

    private LinearLayout ll_nearPoint;

    private RelativeLayout rl_near1;
    private TextView tv_near_name1;
    private TextView tv_near_type1;
    private TextView tv_near_address1;
    private ImageView iv_select1;

    private RelativeLayout rl_near2;
    private TextView tv_near_name2;
    private TextView tv_near_type2;
    private TextView tv_near_address2;
    private ImageView iv_select2;

    private RelativeLayout rl_near3;
    private TextView tv_near_name3;
    private TextView tv_near_type3;
    private TextView tv_near_address3;
    private ImageView iv_select3;

    private LinearLayout ll_code;
    private TextView tvRecommendTip;
    private TipsDialogment tipsDialogment;

    /**
     * Loaded once in onCreate so doSelectedType can swap the selected and unselected looks without
     * going back to resources.
     */
    private Drawable orangeBg, grayBg;
    private int orangeTxColor, grayTxColor;
    /**
     * Holds a label only while selectedDsdType is 5; doSelectedType empties it for every other
     * mode.
     */
    private String customType = "";//自定义类型
    /**
     * The chosen collection point. doSelectedType empties all four as soon as the mode leaves 0,
     * so switching to a person and back needs a new pick.
     */
    private String collectType, collectCode, collectName, collectStreet;//代收点
    /**
     * The default of 0 means the fragment starts in collection-point mode even before any point is
     * chosen.
     */
    private int selectedDsdType = 0;//送达类型 0 代收点 1 同事 2 家人 3 同学 4 本人 5 自定义
    /**
     * Index into nearPointResult of the highlighted nearby row, or -1 when none is highlighted;
     * the row clicks only ever set 0, 1 or 2.
     */
    private int selectedNearPointIndex = -1;//附近代收点
    /**
     * Rebuilt from scratch by dealNearPointList each time the nearby list arrives; any recommended
     * point always sits at index 0.
     */
    private List<AllCollectionInfoModel> nearPointResult = new ArrayList<>();
    /**
     * When true, doSelectedType shows the custom label view only in mode 5 and hides it otherwise;
     * when false, its visibility is left as the layout sets it.
     */
    private boolean isFromDetails = false; // 是否从详情过来
    /**
     * Shared with the host and changed in place; both callBackType overloads write the current
     * choice into it before notifying the listener.
     */
    private RebuildSignScanBean rebuildSignScanBean;
    private SignScanAndDetailListener normalAndCollectSignScan;
    private DistributeModel distributeModel;
    /**
     * Used only by dealNearPointList to look up the recommended point by its code.
     */
    public SmsAutoSendSiteDao smsAutoSendSiteDao;

    /**
     * Read by doSelectedType on every repaint, so it can be set at any time.
     */
    public void setFromDetails(boolean fromDetails) {
        isFromDetails = fromDetails;
    }

    /**
     * echoView reads this bean when initData runs, so a bean set after that is not replayed onto
     * the view.
     */
    public void setRebuildSignScanBean(RebuildSignScanBean rebuildSignScanBean) {
        this.rebuildSignScanBean = rebuildSignScanBean;
    }

    public void setDistributeModel(DistributeModel distributeModel) {
        this.distributeModel = distributeModel;
    }

    public void setNormalAndCollectSignScan(SignScanAndDetailListener normalAndCollectSignScan) {
        this.normalAndCollectSignScan = normalAndCollectSignScan;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_sign_scan_normal;
    }

    /**
     * Caches the two backgrounds and two text colours and creates the DAO before any view work,
     * because doSelectedType and dealNearPointList rely on them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orangeBg = getResources().getDrawable(R.drawable.shape_orange_border_padding5);
        grayBg = getResources().getDrawable(R.drawable.shape_gray_solide_padding5);
        orangeTxColor = getResources().getColor(R.color.FD8904);
        grayTxColor = getResources().getColor(R.color.text_2);
        smsAutoSendSiteDao = new SmsAutoSendSiteDao();
    }

    /**
     * Binds the views, then routes every selectable view to this fragment; onClick tells them
     * apart by view id.
     */
    @Override
    protected void initView(View rootView) {
        tv_show_custom = (TextView) rootView.findViewById(R.id.tv_show_custom);
        tvRecommendTip = (TextView) rootView.findViewById(R.id.tv_recommend_tip);
        tv_ts = (TextView) rootView.findViewById(R.id.tv_ts);
        tv_jr = (TextView) rootView.findViewById(R.id.tv_jr);
        tv_tx = (TextView) rootView.findViewById(R.id.tv_tx);
        tv_br = (TextView) rootView.findViewById(R.id.tv_br);
        tv_zdy = (TextView) rootView.findViewById(R.id.tv_zdy);//自定义
        tv_top_content = (MarqueeText) rootView.findViewById(R.id.tv_top_content);//代收点名
        tv_choose_code = (TextView) rootView.findViewById(R.id.tv_choose_code);

        ll_nearPoint = (LinearLayout) rootView.findViewById(R.id.ll_nearPoint);
        ll_code = (LinearLayout) rootView.findViewById(R.id.ll_code);

        rl_near1 = (RelativeLayout) rootView.findViewById(R.id.rl_near1);
        tv_near_name1 = (TextView) rootView.findViewById(R.id.tv_near_name1);
        tv_near_type1 = (TextView) rootView.findViewById(R.id.tv_near_type1);
        tv_near_address1 = (TextView) rootView.findViewById(R.id.tv_near_address1);
        iv_select1 = (ImageView) rootView.findViewById(R.id.iv_select1);

        rl_near2 = (RelativeLayout) rootView.findViewById(R.id.rl_near2);
        tv_near_name2 = (TextView) rootView.findViewById(R.id.tv_near_name2);
        tv_near_type2 = (TextView) rootView.findViewById(R.id.tv_near_type2);
        tv_near_address2 = (TextView) rootView.findViewById(R.id.tv_near_address2);
        iv_select2 = (ImageView) rootView.findViewById(R.id.iv_select2);


        rl_near3 = (RelativeLayout) rootView.findViewById(R.id.rl_near3);
        tv_near_name3 = (TextView) rootView.findViewById(R.id.tv_near_name3);
        tv_near_type3 = (TextView) rootView.findViewById(R.id.tv_near_type3);
        tv_near_address3 = (TextView) rootView.findViewById(R.id.tv_near_address3);
        iv_select3 = (ImageView) rootView.findViewById(R.id.iv_select3);

        tv_show_custom.setOnClickListener(this);
        tv_zdy.setOnClickListener(this);
        tv_ts.setOnClickListener(this);
        tv_jr.setOnClickListener(this);
        tv_tx.setOnClickListener(this);
        tv_br.setOnClickListener(this);
        rl_near1.setOnClickListener(this);
        rl_near2.setOnClickListener(this);
        rl_near3.setOnClickListener(this);
        tv_choose_code.setOnClickListener(this);
    }

    @Override
    protected void initData(Context context) {
        // The listener is registered before dealForNearPoint starts, so the resulting list reaches
        // returnPointList on this fragment.
        CalNearCollectPointManager.getInstance().setCalNearPointListener(this);
        CalNearCollectPointManager.getInstance().dealForNearPoint();
        // Replays the saved choice after the lookup has started; whether hasRecommendSite is
        // already set by then decides which case-4 branch echoView takes.
        echoView();
    }


    /**
     * 描述：回显
     */
    private void echoView() {
        // Nothing is replayed without a bean or a type. The type codes are the ones callBackType
        // writes: 1 for a person label, 2 for 本人, 4 for a collection point and 5 for custom.
        if (!CommonUtil.notNull(rebuildSignScanBean) || !CommonUtil.notNull(rebuildSignScanBean.getType()))
            return;
        switch (rebuildSignScanBean.getType()) {
            case 1:
                // Only the three known labels are replayed; any other value leaves the default
                // mode 0.
                if (CommonUtil.notNull(rebuildSignScanBean.getTypeValue())) {
                    switch (rebuildSignScanBean.getTypeValue()) {
                        case "同事":
                            selectedNearPointIndex = -1;
                            selectedDsdType = 1;
                            doSelectedType();
                            break;
                        case "家人":
                            selectedNearPointIndex = -1;
                            selectedDsdType = 2;
                            doSelectedType();
                            break;
                        case "同学":
                            selectedNearPointIndex = -1;
                            selectedDsdType = 3;
                            doSelectedType();
                            break;
                        default:
                            break;
                    }

                }
                break;
            // Type 2 is stored by the 本人 button, which is selection mode 4 on screen.
            case 2:
                selectedNearPointIndex = -1;
                selectedDsdType = 4;
                doSelectedType();
                break;
            case 4:
                if (CommonUtil.notNull(rebuildSignScanBean.getSignedBean())) {
                    RebuildSignScanBean.SignedBean signedBean = rebuildSignScanBean.getSignedBean();
                    selectedDsdType = 0;
                    // The saved point is restored as is, without checking isNear, once a
                    // recommended site has been placed in the list.
                    if (hasRecommendSite) {
                        collectType = signedBean.getCollectType();
                        collectCode = signedBean.getCollectCode();
                        collectName = signedBean.getCollectName();
                        collectStreet = signedBean.getCollectStreet();
                        tv_choose_code.setText("代收点");
                        tv_top_content.setVisibility(View.VISIBLE);
                        tv_top_content.setText(String.format("%s地址：%s", collectName, collectStreet));
                    } else {
                        // isNear holds the nearby-row index reported by setUpNearPointView, or -1
                        // when the point came from the picker screen. With an empty saved name and
                        // a row index, only the index is restored and the button text stays as the
                        // prompt.
                        if (TextUtils.isEmpty(signedBean.getCollectName())) {
                            if (-1 != signedBean.getIsNear()) {
                                tv_choose_code.setText("选择代收点");
                                selectedNearPointIndex = signedBean.getIsNear();
                            } else {
                                collectType = signedBean.getCollectType();
                                collectCode = signedBean.getCollectCode();
                                collectName = signedBean.getCollectName();
                                collectStreet = signedBean.getCollectStreet();
                                tv_choose_code.setText("代收点");
                                tv_top_content.setVisibility(View.VISIBLE);
                                tv_top_content.setText(String.format("%s地址：%s", collectName, collectStreet));
                            }
                        } else {
                            collectType = signedBean.getCollectType();
                            collectCode = signedBean.getCollectCode();
                            collectName = signedBean.getCollectName();
                            collectStreet = signedBean.getCollectStreet();
                            tv_choose_code.setText("代收点");
                            tv_top_content.setVisibility(View.VISIBLE);
                            tv_top_content.setText(String.format("%s地址：%s", collectName, collectStreet));
                        }

                    }
                    // Mode 0 keeps the restored collect fields, and the call also repaints the row
                    // checkmarks through pointView.
                    doSelectedType();
                }

                break;
            // The saved label is written into the custom view so it shows while mode 5 is active.
            case 5:
                selectedNearPointIndex = -1;
                customType = rebuildSignScanBean.getTypeValue();
                selectedDsdType = 5;//自定义
                tv_zdy.setText(customType);
                doSelectedType();
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // The tracking calls bracket the whole switch, so every click is recorded whichever branch
        // runs.
        MethodInfo.onClickEventEnter(v, NormalAndCollectSignScanRebuildFragment.class);
        switch (v.getId()) {
            case R.id.tv_show_custom:
            case R.id.tv_zdy:
                showCus();
                break;
            case R.id.tv_ts:
                // Each person button clears the row index, sets its mode and repaints before
                // reporting. Repainting in any non-zero mode also wipes the collect fields.
                selectedNearPointIndex = -1;
                selectedDsdType = 1;
                doSelectedType();
                // Type 1 together with the label; callBackType also clears the signed and abnormal
                // parts of the bean, so no earlier point is carried along.
                callBackType(1, "同事");
                break;
            case R.id.tv_jr:
                selectedNearPointIndex = -1;
                selectedDsdType = 2;
                doSelectedType();
                callBackType(1, "家人");
                break;
            case R.id.tv_tx:
                selectedNearPointIndex = -1;
                selectedDsdType = 3;
                doSelectedType();
                callBackType(1, "同学");
                break;
            case R.id.tv_br:
                selectedNearPointIndex = -1;
                selectedDsdType = 4;
                doSelectedType();
                callBackType(2, "本人");
                break;
            case R.id.rl_near1:
                // A row click only picks the index; setUpNearPointView copies that row into the
                // collect fields and reports it.
                selectedNearPointIndex = 0;
                setUpNearPointView();
                break;
            case R.id.rl_near2:
                selectedNearPointIndex = 1;
                setUpNearPointView();
                break;
            case R.id.rl_near3:
                selectedNearPointIndex = 2;
                setUpNearPointView();
                break;
            case R.id.tv_choose_code:
                // The current code is passed so the picker can start from it; request code 19 must
                // match the check in onActivityResult.
                Intent intent = new Intent(getActivity(), GetCollectCodeNewActivity.class);
                intent.putExtra("collec_code", collectCode);
                WeakDataHolder.getInstance().saveData("orders_info", new ArrayList<>());
                startActivityForResult(intent, 19);
                break;
            default:
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 描述：自定义弹框
     */
    private void showCus() {
        // The custom option opens only when the stored custom_ymd equals today's date in
        // dateFormatYMD. Otherwise the tips dialog with tip_type 2 is shown, and its back callback
        // re-enters this method.
        String ymd = SPController.getInstance().getValue("custom_ymd", "");
        if (CommonUtil.notNull(ymd) && ymd.equals(DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMD))) {
            // A missing flag defaults to true, so only an explicit false blocks the option, with a
            // toast.
            boolean custom_collection = SPController.getInstance().getBooleanValue("custom_collection", true);
            if (!custom_collection) {
                UIUtils.showToastSafe("此账号因自定义签收产生多次虚假签收客诉，已禁用自定义，请规范代签收操作");
                return;
            }
            CustomCollectPointDialogFragment customCollectPointDialogFragment = new CustomCollectPointDialogFragment();
            customCollectPointDialogFragment.setDeafultCoolectPoint(customType);
            customCollectPointDialogFragment.show(getFragmentManager(), "");
            // The listener runs when the user confirms a label. It switches to mode 5, shows the
            // label, and reports it as type 5.
            customCollectPointDialogFragment.setMyCustomListener(new CustomCollectPointDialogFragment.CustomCollectPointListener() {
                @Override
                public void onMyCustomAction(String custype) {
                    selectedNearPointIndex = -1;
                    customType = custype;
                    selectedDsdType = 5;
                    tv_zdy.setText(customType);
                    doSelectedType();
                    callBackType(5, custype);
                }
            });
        } else {
            // One dialog instance is created and reused; the isAdded check keeps a second tap from
            // showing it while it is already on screen.
            if (tipsDialogment == null) {
                tipsDialogment = new TipsDialogment();
                tipsDialogment.setTipsBack(this);
            }
            if (tipsDialogment != null && !tipsDialogment.isAdded()) {
                Bundle bundle = new Bundle();
                bundle.putInt("tip_type", 2);
                tipsDialogment.setArguments(bundle);
                tipsDialogment.show(getChildFragmentManager(), "qssm");
            }
        }
    }

    /**
     * 描述：更新UI
     */
    private void doSelectedType() {
        // Before initView has bound the views this returns early, so callers at that point only
        // change the fields.
        if (tv_jr == null || tv_ts == null || tv_tx == null || tv_br == null)
            return;
        // Exactly one of the four person buttons is orange, the one whose mode matches; modes 0
        // and 5 leave all four gray.
        tv_ts.setBackground(selectedDsdType == 1 ? orangeBg : grayBg);
        tv_ts.setTextColor(selectedDsdType == 1 ? orangeTxColor : grayTxColor);
        tv_jr.setBackground(selectedDsdType == 2 ? orangeBg : grayBg);
        tv_jr.setTextColor(selectedDsdType == 2 ? orangeTxColor : grayTxColor);
        tv_tx.setBackground(selectedDsdType == 3 ? orangeBg : grayBg);
        tv_tx.setTextColor(selectedDsdType == 3 ? orangeTxColor : grayTxColor);
        tv_br.setBackground(selectedDsdType == 4 ? orangeBg : grayBg);
        tv_br.setTextColor(selectedDsdType == 4 ? orangeTxColor : grayTxColor);
        if (isFromDetails) tv_zdy.setVisibility(selectedDsdType == 5 ? View.VISIBLE : View.GONE);
        // Any mode other than collection point drops the chosen point and its banner, and the
        // choose button goes back to its prompt text.
        if (selectedDsdType != 0) {
            tv_top_content.setText("");
            tv_top_content.setVisibility(View.INVISIBLE);
            collectCode = "";
            collectName = "";
            collectStreet = "";
            collectType = "";
            tv_choose_code.setText("选择代收点");
        }
        if (selectedDsdType != 5) {
            customType = "";
        }
        // Row checkmarks are repainted last from selectedNearPointIndex, so callers must set the
        // index before calling.
        pointView();
    }

    /**
     * True only while dealNearPointList has placed the DistributeModel's recommended point first;
     * echoView reads it too.
     */
    boolean hasRecommendSite = false;

    private void dealNearPointList() {
        hasRecommendSite = false;
        // Starts with no collect code, so it is only added below if the recommended lookup filled
        // it in.
        AllCollectionInfoModel directCollectionInfoModel = new AllCollectionInfoModel();
        if (distributeModel != null && !TextUtils.isEmpty(distributeModel.getRecommendCollectionPoint())) {
            SmsAutoSendSiteBean smsAutoSendSiteBean = smsAutoSendSiteDao.queryCollectPointByMDCode(distributeModel.getRecommendCollectionPoint());
            directCollectionInfoModel.setCollectType(smsAutoSendSiteBean.getCollectType());
            directCollectionInfoModel.setCollectCode(smsAutoSendSiteBean.getCollectCode());
            directCollectionInfoModel.setCollectName(smsAutoSendSiteBean.getCollectName());
            directCollectionInfoModel.setCollectAddress(smsAutoSendSiteBean.getStreet());
            directCollectionInfoModel.setProvince(smsAutoSendSiteBean.getProvinceName());
            directCollectionInfoModel.setCity(smsAutoSendSiteBean.getCityName());
            directCollectionInfoModel.setCounty(smsAutoSendSiteBean.getCountyName());
        }
        List<AllCollectionInfoModel> temp = CalNearCollectPointManager.getInstance().returnList();
        nearPointResult.clear();
        // The recommended point is added only when the lookup gave it a non-empty code.
        if (!TextUtils.isEmpty(directCollectionInfoModel.getCollectCode())) {
            nearPointResult.add(directCollectionInfoModel);
            hasRecommendSite = true;
        }
        // With a recommendation, nearby entries whose code differs, ignoring case, are added until
        // three are listed. Example: recommended A and nearby [a, B, C, D] gives [A, B, C].
        // Without one, the nearby list is copied unchanged.
        if (hasRecommendSite) {
            for (AllCollectionInfoModel model : temp) {
                if (nearPointResult.get(0) != null && model != null && !nearPointResult.get(0).getCollectCode().equalsIgnoreCase(model.getCollectCode())) {
                    if (nearPointResult.size() < 3) nearPointResult.add(model);
                }
            }
        } else {
            nearPointResult.addAll(temp);
        }
        // An empty result hides both the code and the nearby sections.
        if (ListUtils.isEmpty(nearPointResult)) {
            ll_code.setVisibility(View.GONE);
            ll_nearPoint.setVisibility(View.GONE);
        } else {
            ll_code.setVisibility(View.VISIBLE);
            ll_nearPoint.setVisibility(View.VISIBLE);
            // Only sizes 1, 2 and 3 fill rows; the rows beyond the list size are hidden.
            if (nearPointResult.size() == 1) {
                rl_near1.setVisibility(View.VISIBLE);
                rl_near2.setVisibility(View.GONE);
                rl_near3.setVisibility(View.GONE);

                AllCollectionInfoModel model = nearPointResult.get(0);
                if (model != null) {
                    tv_near_name1.setText(model.getCollectName());
                    tv_near_address1.setText(model.getCollectAddress());
                    tv_near_type1.setText(model.getCollectType());
                }
            } else if (nearPointResult.size() == 2) {
                rl_near1.setVisibility(View.VISIBLE);
                rl_near2.setVisibility(View.VISIBLE);
                rl_near3.setVisibility(View.GONE);
                AllCollectionInfoModel model = nearPointResult.get(0);
                if (model != null) {
                    tv_near_name1.setText(model.getCollectName());
                    tv_near_address1.setText(model.getCollectAddress());
                    tv_near_type1.setText(model.getCollectType());
                }
                AllCollectionInfoModel model2 = nearPointResult.get(1);
                if (model2 != null) {
                    tv_near_name2.setText(model2.getCollectName());
                    tv_near_address2.setText(model2.getCollectAddress());
                    tv_near_type2.setText(model2.getCollectType());
                }
            } else if (nearPointResult.size() == 3) {
                rl_near1.setVisibility(View.VISIBLE);
                rl_near2.setVisibility(View.VISIBLE);
                rl_near3.setVisibility(View.VISIBLE);
                AllCollectionInfoModel model = nearPointResult.get(0);
                if (model != null) {
                    tv_near_name1.setText(model.getCollectName());
                    tv_near_address1.setText(model.getCollectAddress());
                    tv_near_type1.setText(model.getCollectType());
                }
                AllCollectionInfoModel model2 = nearPointResult.get(1);
                if (model2 != null) {
                    tv_near_name2.setText(model2.getCollectName());
                    tv_near_address2.setText(model2.getCollectAddress());
                    tv_near_type2.setText(model2.getCollectType());
                }
                AllCollectionInfoModel model3 = nearPointResult.get(2);
                if (model3 != null) {
                    tv_near_name3.setText(model3.getCollectName());
                    tv_near_address3.setText(model3.getCollectAddress());
                    tv_near_type3.setText(model3.getCollectType());
                }
            }
            // A recommended point gets the tip and the special background on row 1. It is selected
            // right away, which also reports it to the listener as a collection point with isNear
            // 0.
            if (hasRecommendSite) {
                tvRecommendTip.setVisibility(View.VISIBLE);
                rl_near1.setBackgroundResource(R.drawable.bg_recommend_site_tip1);
                selectedNearPointIndex = 0;
                setUpNearPointView();
            } else {
                tvRecommendTip.setVisibility(View.GONE);
                // Row 1 goes back to a transparent background so styling from an earlier
                // recommended pass does not stay.
                rl_near1.setBackgroundColor(Color.argb(0, 0, 0, 0));
                selectedNearPointIndex = -1;
                // When the bean already holds a point whose code matches a row, that row becomes
                // the selection and the bean's isNear is reset to -1.
                if (rebuildSignScanBean != null && rebuildSignScanBean.getSignedBean() != null) {
                    for (int i = 0; i < nearPointResult.size(); i++) {
                        if (rebuildSignScanBean.getSignedBean().getCollectCode().equalsIgnoreCase(nearPointResult.get(i).getCollectCode())) {
                            selectedNearPointIndex = i;
                            rebuildSignScanBean.getSignedBean().setIsNear(-1);
                            break;
                        }
                    }
                }
                pointView();
            }
        }
    }


    /**
     * Does nothing while no row is selected or the list is empty.
     */
    private void setUpNearPointView() {
        if (selectedNearPointIndex != -1) {
            if (!ListUtils.isEmpty(nearPointResult)) {
                AllCollectionInfoModel model = nearPointResult.get(selectedNearPointIndex);
                // A blank type is stored as an empty string so the banner and callback never carry
                // a null type.
                collectType = StringUtils.isEmpty(model.getCollectType()) ? "" : model.getCollectType();
                collectCode = model.getCollectCode();
                collectName = model.getCollectName();
                collectStreet = model.getCollectAddress();
                tv_choose_code.setText("代收点");
                tv_top_content.setVisibility(View.VISIBLE);
                tv_top_content.setText(String.format("%s地址：%s", collectName, collectStreet));
                // The row index is passed as isNear, which lets echoView restore the same row
                // later.
                callBackType(collectCode, collectType, collectName, collectStreet, selectedNearPointIndex);
                // Mode 0 is set after the report, so the doSelectedType repaint keeps the collect
                // fields it just filled.
                selectedDsdType = 0;
                doSelectedType();
            }
        }
    }

    /**
     * Highlights the checkmark for index 0, 1 or 2; any other index, including -1, leaves all
     * three unhighlighted.
     */
    private void pointView() {
        if (selectedNearPointIndex == 0) {
            iv_select1.setBackgroundResource(R.drawable.common_check_highlight);
            iv_select2.setBackgroundResource(R.drawable.common_check_normal);
            iv_select3.setBackgroundResource(R.drawable.common_check_normal);
        } else if (selectedNearPointIndex == 1) {
            iv_select1.setBackgroundResource(R.drawable.common_check_normal);
            iv_select2.setBackgroundResource(R.drawable.common_check_highlight);
            iv_select3.setBackgroundResource(R.drawable.common_check_normal);
        } else if (selectedNearPointIndex == 2) {
            iv_select1.setBackgroundResource(R.drawable.common_check_normal);
            iv_select2.setBackgroundResource(R.drawable.common_check_normal);
            iv_select3.setBackgroundResource(R.drawable.common_check_highlight);
        } else {
            iv_select1.setBackgroundResource(R.drawable.common_check_normal);
            iv_select2.setBackgroundResource(R.drawable.common_check_normal);
            iv_select3.setBackgroundResource(R.drawable.common_check_normal);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker launched with request code 19 and returning result 19 with data is
        // handled.
        if (19 == requestCode && 19 == resultCode && null != data) {
            // When the returned code differs from the current one, the rows are searched, ignoring
            // case, so a picked point that is also a nearby row gets its checkmark; with no match
            // the index becomes -1. An unchanged code keeps the current index.
            if (!data.getStringExtra("collectCode").equalsIgnoreCase(collectCode)) {
                selectedNearPointIndex = -1;
                if (null != nearPointResult && !nearPointResult.isEmpty()) {
                    for (int i = 0; i < nearPointResult.size(); i++) {
                        AllCollectionInfoModel tempModel = nearPointResult.get(i);
                        if (null != tempModel && data.getStringExtra("collectCode").equalsIgnoreCase(tempModel.getCollectCode())) {
                            selectedNearPointIndex = i;
                            break;
                        }
                    }
                }
            }

            // The picker's values replace the collect fields whether or not they matched a row.
            collectType = data.getStringExtra("collectType");
            collectCode = data.getStringExtra("collectCode");
            collectName = data.getStringExtra("collectName");
            collectStreet = data.getStringExtra("collectStreet");
            tv_choose_code.setText("代收点");
            tv_top_content.setVisibility(View.VISIBLE);
            tv_top_content.setText(String.format("%s地址：%s", collectName, collectStreet));
            selectedDsdType = 0;
            doSelectedType();
            // Reported with isNear -1, which marks a point picked on the other screen rather than
            // a nearby row.
            callBackType(collectCode, collectType, collectName, collectStreet, -1);
        }

    }

    /**
     * @param type     1 其他类型 2 本人 5 自定义
     * @param typeStr  类型描述
     */
    private void callBackType(int type, String typeStr) {
        // Without a bean nothing is stored and the listener is not called. Clearing the signed
        // bean stops a previously chosen point from staying with the new type.
        if (rebuildSignScanBean != null) {
            rebuildSignScanBean.setType(type);
            rebuildSignScanBean.setTypeValue(typeStr);
            rebuildSignScanBean.setAbnormalBean(null);
            rebuildSignScanBean.setSignedBean(null);
            if (normalAndCollectSignScan != null) {
                normalAndCollectSignScan.callBack(rebuildSignScanBean);
            }
        }
    }

    /**
     * Writes type 4 with a fresh SignedBean, so no fields from an earlier point remain. isNear is
     * a row index from setUpNearPointView, or -1 from onActivityResult.
     */
    private void callBackType(String collectCode, String collectType, String collectName, String collectStreet, int isNear) {
        rebuildSignScanBean.setType(4);//代收点
        RebuildSignScanBean.SignedBean signedBean = new RebuildSignScanBean.SignedBean();
        signedBean.setCollectCode(collectCode);
        signedBean.setCollectName(collectName);
        signedBean.setCollectType(collectType);
        signedBean.setCollectStreet(collectStreet);
        signedBean.setIsNear(isNear);
        rebuildSignScanBean.setAbnormalBean(null);
        rebuildSignScanBean.setSignedBean(signedBean);
        if (normalAndCollectSignScan != null) {
            normalAndCollectSignScan.callBack(rebuildSignScanBean);
        }
    }

    @Override
    public void returnPointList() {
        dealNearPointList();
    }


    @Override
    public void back() {
        showCus();
    }
}
