/*
 * Lets the user pick who a distribution scan is delivered by (an employee or a site), an optional
 * delivery code, and a distribution method, all carried in a SelectFuncBean passed in and handed
 * back through setResult. The bean from the launching intent is restored into the views, user
 * edits and scans update shared fields (selectFunc, groupId, postHouseModel, bacthCode), and back
 * navigation runs checkAllFuncIsOk, which validates everything, writes it into the bean and
 * finishes. Typing in the delivery-person field feeds a debounced RxJava search that queries the
 * employee and site tables together and shows matches in a popup list. Scanner results come back
 * through processScanResult and are routed by whichever scan flag was set before the scanner was
 * launched.
 */
package com.prisalin.ralvodex.function.distribution.rebuild.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseScannerActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.GroupModel;
import com.prisalin.ralvodex.common.bean.model.PostHouseModel;
import com.prisalin.ralvodex.common.bean.model.SiteModel;
import com.prisalin.ralvodex.common.bean.model.UserProfileModel;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.simplelistener.SimpleTextWatcher;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.camera.activity.CaptureNewActivity;
import com.prisalin.ralvodex.function.distribution.activity.ChooseGroupActivity;
import com.prisalin.ralvodex.function.distribution.activity.PostHouseActy;
import com.prisalin.ralvodex.function.distribution.rebuild.adapter.SearchCompanyEmployeeAdapater;
import com.prisalin.ralvodex.function.distribution.rebuild.bean.CompanyOrEmployeeBean;
import com.prisalin.ralvodex.function.distribution.rebuild.bean.SelectFuncBean;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.MaterialDialogUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.RebuildDialogUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.SignCheckHelper;
import com.prisalin.ralvodex.function.distribution.rebuild.views.DrawLiftMiddleTextView;
import com.prisalin.ralvodex.function.download.activity.DownloadNewActivity;
import com.prisalin.ralvodex.function.sign.db.PostHouseDao;
import com.prisalin.ralvodex.function.user.db.SiteInfoDao;
import com.prisalin.ralvodex.function.user.db.UserProfileDao;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * A screen started for a result: it only finishes through checkAllFuncIsOk, which returns the
 * edited SelectFuncBean under the "SELECT_FUNC_BEAN" extra with RESULT_OK.
 */
public class SelectFuncActivity extends BaseScannerActivity implements CustomAdapt, View.OnClickListener {


    private TextView tv_psy;
    private ImageView iv_psy_tip;
    private EditText edt_psy;
    private ImageView iv_del_psy;

    private TextView tv_psm;
    private ImageView iv_psm_tip;
    private EditText edt_psm;
    private ImageView iv_pss_scan;
    private TextView tv_fffs_sm;
    private ImageView iv_fffs_tip;
    private DrawLiftMiddleTextView tv_fzfa, tv_jbfa, tv_xfhs, tv_bfbs, tv_zyz, tv_qxzyz;
    private View pop_view;
    private RelativeLayout rl_func_details;
    private EditText edt_func_details;
    private ImageView iv_func_arrow_scan;
    private TextView tv_func_des;
    private ImageView iv_up_arrow;
    private RelativeLayout rl_func_root, root;

    /**
     * Request codes for the group chooser and the post house picker; scanner launches use request
     * code 1 and are told apart by the isIvScan, isBigScan and isYzScan flags instead.
     */
    private static int SEL_GROUP = 1053;
    private static int SEL_YZ = 1054;
    /**
     * Set just before the scanner is started for the delivery code; processScanResult checks this
     * flag first and clears it, so each scan is consumed by exactly one handler.
     */
    private boolean isIvScan;
    /**
     * False from the moment search results show the popup until 500 ms after it is dismissed;
     * while false, onClick spends any tap on closing the popup and does nothing else.
     */
    private boolean isDismiss = true;
    private PopupWindow popupWindow;
    private TipsDialogment tipsDialogment;
    /**
     * Holds the partition name returned by the group chooser, not a numeric id; an empty string
     * means no group, which checkGroup turns into distribution method 0.
     */
    private String groupId = "";
    SelectFuncBean selectFuncBean;
    private boolean isBigScan;
    private boolean isYzScan;
    private UserInfo currentUser;
    private SiteInfoDao siteInfoDao;
    private UserProfileDao userProfileDao;
    private RecyclerView recyclerView;
    /**
     * Shared with the adapter: switchMap clears it when a new search starts and the observer
     * refills it with each result set, so it always mirrors the popup rows.
     */
    private List<CompanyOrEmployeeBean> data;
    private SearchCompanyEmployeeAdapater searchCompanyEmployeeAdapater;
    private CompositeDisposable compositeDisposable;
    /**
     * Receives every cleaned search key from the text watcher; initRxSearch builds the debounced
     * pipeline on it, so it must exist before the first keystroke.
     */
    private PublishSubject<String> mPublishSubject;

    @Override
    protected void initActionBar() {
        super.initActionBar();

        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("分发扫描");
    }

    @Override
    protected void init() {
        super.init();
        setTheme(R.style.Slide_Activity);
        setContentView(R.layout.dialogfragment_select_func);
        data = new ArrayList<>();
        currentUser = CommonUtil.getCurrentUser();
        siteInfoDao = new SiteInfoDao(this);
        userProfileDao = new UserProfileDao(this);
        tipsDialogment = new TipsDialogment();
        // The caller may pass the previous selection; when it is absent the bean starts empty and
        // the current user becomes the delivery person.
        Intent intent = getIntent();
        if (intent != null)
            selectFuncBean = (SelectFuncBean) intent.getSerializableExtra("SELECT_FUNC_BEAN");

        if (selectFuncBean == null) {
            selectFuncBean = new SelectFuncBean();
            initPsyInfo();    //默认值
        }
        // initRxSearch adds its observer to this container, so it has to be created before
        // initView runs; onDestroy clears it.
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Defaults the delivery person to the logged-in user: type 0 marks an employee (type 1 is a
     * site in checkPsbm), and the display name is built as name followed by the mobile number in
     * parentheses.
     */
    private void initPsyInfo() {
        selectFuncBean.setPsType(0);
        selectFuncBean.setPsbm(currentUser.getEmpid());
        selectFuncBean.setGsPsbm(currentUser.getCompany());
        String psName = currentUser.getName() + "(" + currentUser.getMobile() + ")";
        selectFuncBean.setPsnm(psName);
    }

    @Override
    protected void initView() {
        tv_psy = (TextView) findViewById(R.id.tv_psy);
        iv_psy_tip = (ImageView) findViewById(R.id.iv_psy_tip);
        edt_psy = (EditText) findViewById(R.id.edt_psy);
        iv_del_psy = (ImageView) findViewById(R.id.iv_del_psy);

        tv_psm = (TextView) findViewById(R.id.tv_psm);
        iv_psm_tip = (ImageView) findViewById(R.id.iv_psm_tip);
        edt_psm = (EditText) findViewById(R.id.edt_psm);
        iv_pss_scan = (ImageView) findViewById(R.id.iv_psm_scan);


        tv_fffs_sm = (TextView) findViewById(R.id.tv_fffs_sm);
        iv_fffs_tip = (ImageView) findViewById(R.id.iv_fffs_tip);
        tv_fzfa = (DrawLiftMiddleTextView) findViewById(R.id.tv_fzff);
        tv_jbfa = (DrawLiftMiddleTextView) findViewById(R.id.tv_jbfa);
        tv_xfhs = (DrawLiftMiddleTextView) findViewById(R.id.tv_xfhs);
        tv_bfbs = (DrawLiftMiddleTextView) findViewById(R.id.tv_bfbs);
        tv_zyz = (DrawLiftMiddleTextView) findViewById(R.id.tv_zyz);
        tv_qxzyz = (DrawLiftMiddleTextView) findViewById(R.id.tv_qxzyz);

        pop_view = findViewById(R.id.pop_view);

        rl_func_details = (RelativeLayout) findViewById(R.id.rl_func_details);
        edt_func_details = (EditText) findViewById(R.id.edt_func_details);
        iv_func_arrow_scan = (ImageView) findViewById(R.id.iv_func_arrow_scan);
        tv_func_des = (TextView) findViewById(R.id.tv_func_des);

        iv_up_arrow = (ImageView) findViewById(R.id.iv_up_arrow);
        rl_func_root = (RelativeLayout) findViewById(R.id.rl_func_root);
        root = (RelativeLayout) findViewById(R.id.root);
        // Keeps the delivery-person field from grabbing focus and popping up the keyboard when the
        // screen opens.
        edt_psy.clearFocus();
        // Restores the previous selection into the views before the text watcher is attached;
        // initPopWindow and initRxSearch must run before initSearch because the watcher's searches
        // use the subject, and results use the popup and adapter.
        initSelectStatus();
        initClick();
        initPopWindow();
        initRxSearch();
        initSearch();
    }

    /**
     * Rebuilds the UI from the bean. Method codes are 1 group, 2 package number, 3 post house, 4
     * fixed post house, 5 and 6 with no detail row; 0 means none selected and leaves every option
     * off.
     */
    private void initSelectStatus() {
        showPsyInfo(true);

        if (!TextUtils.isEmpty(selectFuncBean.getPsm()))
            edt_psm.setText(selectFuncBean.getPsm());

        if (selectFuncBean.getFffs() != 0) {
            selectFunc = selectFuncBean.getFffs();
            if (selectFunc == 5 || selectFunc == 6) {
                rl_func_details.setVisibility(View.GONE);
            } else {
                rl_func_details.setVisibility(View.VISIBLE);
            }
            // changeFuncDetailsView empties the detail field, so it has to run before the stored
            // group, package number or post house text is written back.
            changeFuncDetailsView();
            if (selectFunc == 1) {
                tv_fzfa.setSelected(true);
                // The bean's group name doubles as groupId, so reopening with a group keeps
                // checkGroup returning method 1.
                groupId = selectFuncBean.getGroupNm();
                edt_func_details.setText(selectFuncBean.getGroupNm());
            } else if (selectFunc == 2) {
                tv_jbfa.setSelected(true);
                edt_func_details.setText(selectFuncBean.getJbNum());
            } else if (selectFunc == 3 || selectFunc == 4) {
                tv_xfhs.setSelected(3 == selectFunc);
                tv_bfbs.setSelected(4 == selectFunc);
                // Rebuilds the post house from the stored name and codes and reuses the stored
                // batch code instead of generating a new one, so reopening without changes returns
                // the same batch code.
                postHouseModel = new PostHouseModel();
                postHouseModel.setName(selectFuncBean.getYzNm());
                postHouseModel.setTailCode(selectFuncBean.getTailCode());
                postHouseModel.setTailBrandCode(selectFuncBean.getTailBrandCode());
                bacthCode = selectFuncBean.getYzBatchCode();

                // Shows the name followed by the tail code in parentheses, e.g. name "A" and tail
                // code "B1" give "A(B1)"; a missing part is simply left out.
                String code = TextUtils.isEmpty(postHouseModel.getName()) ? "" : postHouseModel.getName();
                code = code.concat(TextUtils.isEmpty(postHouseModel.getTailCode()) ? "" : ("(" + postHouseModel.getTailCode() + ")"));
                edt_func_details.setText(code);
            } else if (selectFunc == 5 || selectFunc == 6) {
                tv_zyz.setSelected(5 == selectFunc);
                tv_qxzyz.setSelected(6 == selectFunc);
            }
        }
    }

    /**
     * Every tappable view funnels into onClick, which dispatches on view id.
     */
    private void initClick() {
        root.setOnClickListener(this);
        iv_up_arrow.setOnClickListener(this);
        iv_func_arrow_scan.setOnClickListener(this);
        edt_func_details.setOnClickListener(this);

        tv_fzfa.setOnClickListener(this);
        tv_jbfa.setOnClickListener(this);
        tv_xfhs.setOnClickListener(this);
        tv_bfbs.setOnClickListener(this);
        tv_zyz.setOnClickListener(this);
        tv_qxzyz.setOnClickListener(this);
        tv_fffs_sm.setOnClickListener(this);
        iv_fffs_tip.setOnClickListener(this);
        iv_pss_scan.setOnClickListener(this);
        iv_psm_tip.setOnClickListener(this);
        iv_psy_tip.setOnClickListener(this);
        tv_psm.setOnClickListener(this);
        tv_psy.setOnClickListener(this);
        rl_func_root.setOnClickListener(this);
        iv_del_psy.setOnClickListener(this);
    }

    /**
     * Set before each programmatic change to the delivery-person text so the watcher skips that
     * one change instead of starting a search and marking the entry as typed.
     */
    private boolean flag = false;

    /**
     * Writes "code-name" into the field, e.g. psbm "1001" and psnm "Li" give "1001-Li"; checkPsbm
     * later cuts at the first '-' to recover the code. The cursor is moved to the end, and show
     * only controls the toast.
     */
    private void showPsyInfo(boolean show) {
        flag = true;//标记程序设置的,改变text不触发输入改变
        String pss = selectFuncBean.getPsbm() + "-" + selectFuncBean.getPsnm();
        edt_psy.setText(pss);
        edt_psy.setSelection(pss.length());
        if (show) UIUtils.showToastSafe(pss);
    }

    /**
     * The popup is not focusable, so the delivery-person field keeps focus and the keyboard while
     * matches are listed; touches outside it dismiss it.
     */
    private void initPopWindow() {
        searchCompanyEmployeeAdapater = new SearchCompanyEmployeeAdapater(data);
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_search_companyemplyoee, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(searchCompanyEmployeeAdapater);

        // isDismiss goes back to true only 500 ms after the popup closes, so a tap that closed it
        // is not also handled as a click on the view underneath.
        popupWindow.setOnDismissListener(() ->
            pop_view.postDelayed(() -> {
                isDismiss = true;
            }, 500));


        // Picking a row copies its type, id, site and name into the bean, replacing the -1 typed
        // marker, so checkAllFuncIsOk trusts the stored code; showPsyInfo then redraws the field
        // with the watcher suppressed.
        searchCompanyEmployeeAdapater.setOnItemClickListener((adapter, view, position) -> {
            hideKeyBoard();
            popupWindow.dismiss();
            CompanyOrEmployeeBean item = (CompanyOrEmployeeBean) adapter.getItem(position);
            if (item != null) {
                selectFuncBean.setPsType(item.getType());
                selectFuncBean.setPsbm(item.getUserID());
                selectFuncBean.setGsPsbm(item.getSiteId());
                selectFuncBean.setPsnm(item.getName());
            }
            showPsyInfo(true);
        });
    }

    /**
     * Sizes the list from the first laid-out row, posted so that row has been measured. More than
     * five results show five and a half rows, e.g. 100 px rows give 550 px, hinting that it
     * scrolls; one to five results fit exactly, e.g. three give 300 px; with no results or no
     * child yet nothing changes.
     */
    private void changeRvHeight() {
        if (recyclerView == null || popupWindow == null) return;
        recyclerView.post(() -> {
            if (data.size() > 5) {
                View childAt = recyclerView.getChildAt(0);
                if (childAt != null) {
                    int childHeight = childAt.getHeight();
                    ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                    layoutParams.height = (int) (childHeight * 5.5);
                    recyclerView.setLayoutParams(layoutParams);
                }
            } else if (data.size() >= 1) {
                View childAt = recyclerView.getChildAt(0);
                if (childAt != null) {
                    int size = data.size();
                    int childHeight = childAt.getHeight();
                    ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                    layoutParams.height = size * childHeight;
                    recyclerView.setLayoutParams(layoutParams);
                }
            }
        });
    }

    private void initSearch() {
        flag = false;
        // Any user edit sets psType to -1, which tells checkAllFuncIsOk to validate the typed text
        // instead of the stored code; the delete icon is shown only while there is text.
        edt_psy.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (flag) {
                    flag = false;
                    return;
                }

                String str = s.toString().trim();
                selectFuncBean.setPsType(-1);
                if (!TextUtils.isEmpty(str)) {
                    if (iv_del_psy.getVisibility() != View.VISIBLE)
                        iv_del_psy.setVisibility(View.VISIBLE);
                    // Strips ASCII and full-width punctuation, line breaks and tabs from the input
                    // before searching; a key that ends up empty is dropped later by the
                    // pipeline's length filter.
                    String key = str.replaceAll("[`~!@#$%^&*()\\+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）＋－＊／（）——+|{}【】_‘；：”“’。，、？|\\-♠♥♣◆]|\n|\r|\t", "").trim();
                    startSearch(key);
                } else {
                    iv_del_psy.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
        // Disposes the search observer so no result can touch the popup after the screen is gone.
        if (null != compositeDisposable)
            compositeDisposable.clear();
    }

    /**
     * Back never finishes directly: checkAllFuncIsOk finishes only when every check passes,
     * otherwise the screen stays open with a toast or dialog.
     */
    @Override
    public void onBackPressed() {
        checkAllFuncIsOk();
    }

    /**
     * Every exit path closes the analytics click scope and records the click; when the popup is
     * showing or was closed within the last 500 ms, the tap only dismisses it and is consumed.
     */
    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        if (!isDismiss) {
            popupWindow.dismiss();
            MethodInfo.onClickEventEnd();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
            MethodInfo.onClickEventEnd();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The root and the up arrow act as back, so tapping outside the panel closes it through
        // the same validation.
        if (v.getId() == R.id.root || v.getId() == R.id.iv_up_arrow) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_psy || v.getId() == R.id.iv_psy_tip) {
            // One TipsDialogment instance is reused; tip_type 0 explains the delivery person and 1
            // the delivery code, both shown under the same tag.
            Bundle bundle = new Bundle();
            bundle.putInt("tip_type", 0);
            tipsDialogment.setArguments(bundle);
            tipsDialogment.show(getSupportFragmentManager(), "psy");
        } else if (v.getId() == R.id.tv_psm || v.getId() == R.id.iv_psm_tip) {
            Bundle bundle = new Bundle();
            bundle.putInt("tip_type", 1);
            tipsDialogment.setArguments(bundle);
            tipsDialogment.show(getSupportFragmentManager(), "psy");
        } else if (v.getId() == R.id.iv_del_psy) {
            edt_psy.setText("");

        } else if (v.getId() == R.id.iv_psm_scan) {
            // Marks the coming scan as a delivery code so processScanResult hands it to
            // resultManage.
            isIvScan = true;
            startActivityForResult(new Intent(mContext, CaptureNewActivity.class).putExtra("isCollect", 2), 1);
        } else if (v.getId() == R.id.tv_fffs_sm || v.getId() == R.id.iv_fffs_tip) {
            startActivity(new Intent(this, DistributeWayTipsActivity.class));
        } else if (v.getId() == R.id.tv_fzff) {
            selectFun(1);
        } else if (v.getId() == R.id.tv_jbfa) {
            selectFun(2);
        } else if (v.getId() == R.id.tv_xfhs) {
            selectFun(3);
        } else if (v.getId() == R.id.tv_bfbs) {
            // selectFun clears postHouseModel and bacthCode, so the fixed post house must be
            // assigned after it; dealYzCode then shows it and generates a fresh batch code.
            selectFun(4);
            postHouseModel = new PostHouseModel();
            postHouseModel.setName("边分边扫");
            postHouseModel.setTailCode("ZDPD");
            postHouseModel.setTailBrandCode("ZDPD");
            dealYzCode();
        } else if (v.getId() == R.id.edt_func_details) {
            doFzOrBfbs();
        } else if (v.getId() == R.id.iv_func_arrow_scan) {
            doFzOrScanRightIcon();
        } else if (v.getId() == R.id.tv_zyz) {
            selectFun(5);
        } else if (v.getId() == R.id.tv_qxzyz) {
            selectFun(6);
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Currently chosen distribution method, 0 for none or 1 to 6; read by changeFuncDetailsView,
     * the click handlers, dealBigCod, scanYzCode and checkAllFuncIsOk.
     */
    private int selectFunc = 0;

    /**
     * Tapping the already selected method turns it off and hides the detail row; any other tap
     * switches to it. Every call clears the group, post house and batch code so details of the
     * previous method never carry over.
     */
    private void selectFun(int func) {
        if (func == selectFunc) {
            selectFunc = 0;
            rl_func_details.setVisibility(View.GONE);
        } else {
            selectFunc = func;
            if (selectFunc == 5 || selectFunc == 6) {
                rl_func_details.setVisibility(View.GONE);
            } else {
                rl_func_details.setVisibility(View.VISIBLE);
            }
        }

        tv_fzfa.setSelected(1 == selectFunc);
        tv_jbfa.setSelected(2 == selectFunc);
        tv_xfhs.setSelected(3 == selectFunc);
        tv_bfbs.setSelected(4 == selectFunc);
        tv_zyz.setSelected(5 == selectFunc);
        tv_qxzyz.setSelected(6 == selectFunc);
        postHouseModel = null;
        groupId = "";
        bacthCode = "";
        changeFuncDetailsView();
    }

    /**
     * Configures the detail row for selectFunc after clearing it: group (1) and post house (3) are
     * tap-only fields that open pickers, package number (2) is editable and takes focus with a
     * scan icon, and method 4 shows a fixed read-only text with no icon.
     */
    private void changeFuncDetailsView() {
        iv_func_arrow_scan.setVisibility(selectFunc == 4 ? View.GONE : View.VISIBLE);

        edt_func_details.setText("");
        if (selectFunc == 1) {
            tv_func_des.setText("分组");
            edt_func_details.setHint("选择分组(非必填项)");
            edt_func_details.setFocusableInTouchMode(false);
            edt_func_details.setFocusable(false);
            edt_func_details.setClickable(true);
            iv_func_arrow_scan.setImageResource(R.drawable.arrow_right);
        } else if (selectFunc == 2) {
            tv_func_des.setText("集包");
            edt_func_details.setHint("输入或扫描集包号");
            edt_func_details.setClickable(true);
            edt_func_details.setFocusableInTouchMode(true);
            edt_func_details.setFocusable(true);
            edt_func_details.requestFocus();
            edt_func_details.findFocus();
            iv_func_arrow_scan.setImageResource(R.drawable.img_scan_black);
        } else if (selectFunc == 3) {
            tv_func_des.setText("驿站直送");
            edt_func_details.setHint("选择或扫描驿站二维码");
            edt_func_details.setFocusableInTouchMode(false);
            edt_func_details.setFocusable(false);
            edt_func_details.setClickable(true);
            iv_func_arrow_scan.setImageResource(R.drawable.img_scan_black);
        } else if (selectFunc == 4) {
            tv_func_des.setText("驿站直送");
            edt_func_details.setText("边分边扫(ZDPD)");
            edt_func_details.setFocusableInTouchMode(false);
            edt_func_details.setFocusable(false);
            edt_func_details.setClickable(false);
            iv_func_arrow_scan.setVisibility(View.GONE);
        } else if (selectFunc == 5) {
            iv_func_arrow_scan.setVisibility(View.GONE);
        } else if (selectFunc == 6) {
            iv_func_arrow_scan.setVisibility(View.GONE);
        }
    }

    private void startSearch(String searchKey) {
        // Pushes the key into the debounced pipeline; mPublishSubject is created in initRxSearch,
        // which has to run first.
        mPublishSubject.onNext(searchKey);
    }

    private void initRxSearch() {
        mPublishSubject = PublishSubject.create();
        final DisposableObserver<List<CompanyOrEmployeeBean>> observer = getObserver();
        // debounce waits for 500 ms of quiet, so a burst of typing triggers a single query; the
        // shared list is cleared on the main thread, the DAO lookups run on the io scheduler and
        // observeOn brings results back for the UI.
        mPublishSubject
            .debounce(500, TimeUnit.MILLISECONDS)
            .filter(key -> key.length() > 0)
            .observeOn(AndroidSchedulers.mainThread())
            .switchMap(key -> {
                LogUtils.d("查询: " + key);
                data.clear();
                searchCompanyEmployeeAdapater.notifyDataSetChanged();
                return doSearchTask(key).subscribeOn(Schedulers.io());
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);
        compositeDisposable.add(observer);
    }


    /**
     * zip waits for the single list from each lookup and merges them with employees first, e.g.
     * two employees and one site give three rows, the site last.
     */
    private Observable<List<CompanyOrEmployeeBean>> doSearchTask(String key) {
        return Observable.zip(searchFromEmployee(key), searchFromCompany(key), (listEmployee, listCompany) -> {
            List<CompanyOrEmployeeBean> data = new ArrayList<>();
            data.addAll(listEmployee);
            data.addAll(listCompany);
            return data;
        });
    }


    /**
     * Wraps the employee table lookup; each match becomes a type 0 entry carrying user id, user
     * name and the user's site id.
     */
    private Observable<List<CompanyOrEmployeeBean>> searchFromEmployee(String key) {
        return Observable.create(emitter -> {
            if (!emitter.isDisposed()) {
                LogUtils.d("查员工数据");

                List<UserProfileModel> userProfileModels = userProfileDao.queryByStr(key);
                List<CompanyOrEmployeeBean> result = new ArrayList<>();
                for (UserProfileModel userProfileModel : userProfileModels) {
                    result.add(new CompanyOrEmployeeBean(userProfileModel.getUserID(), userProfileModel.getUserName(), userProfileModel.getSiteID(), 0));
                }
                emitter.onNext(result);
                emitter.onComplete();
            }
        });
    }

    /**
     * Wraps the site table lookup; each match becomes a type 1 entry whose id and site id are both
     * the site id.
     */
    private Observable<List<CompanyOrEmployeeBean>> searchFromCompany(String key) {
        return Observable.create(emitter -> {
            if (!emitter.isDisposed()) {
                LogUtils.d("查公司数据");

                List<SiteModel> siteModels = siteInfoDao.queryByStr(key);

                List<CompanyOrEmployeeBean> result = new ArrayList<>();
                for (SiteModel siteModel : siteModels) {
                    result.add(new CompanyOrEmployeeBean(siteModel.getSiteID(), siteModel.getSiteName(), siteModel.getSiteID(), 1));
                }
                emitter.onNext(result);
                emitter.onComplete();
            }
        });
    }

    /**
     * Replaces the shared list with each result set; with rows it shows the popup below pop_view
     * or refreshes an open one, resizes it and sets isDismiss false, and with no rows it closes
     * the popup.
     */
    private DisposableObserver<List<CompanyOrEmployeeBean>> getObserver() {
        return new DisposableObserver<List<CompanyOrEmployeeBean>>() {
            @Override
            public void onNext(List<CompanyOrEmployeeBean> list) {
                Log.d(TAG, " onNext : " + list.size());

                data.clear();
                data.addAll(list);
                if (data.size() > 0) {
                    if (popupWindow == null || !popupWindow.isShowing()) {
                        searchCompanyEmployeeAdapater.setNewData(data);
                        popupWindow.showAsDropDown(pop_view);
                    } else {
                        searchCompanyEmployeeAdapater.setNewData(data);
                    }
                    changeRvHeight();
                    isDismiss = false;
                } else {
                    popupWindow.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
    }

    /**
     * Tapping the detail field opens the group chooser for method 1 or the post house picker,
     * seeded with the current post house, for method 3; other methods ignore the tap.
     */
    private void doFzOrBfbs() {
        if (selectFunc == 1)
            startActivityForResult(new Intent(mContext, ChooseGroupActivity.class), SEL_GROUP);
        else if (selectFunc == 3) {
            Intent intent = new Intent(mContext, PostHouseActy.class);
            intent.putExtra("PostHouseModel", postHouseModel);
            startActivityForResult(intent, SEL_YZ);
        }

    }

    /**
     * The right-hand icon opens the group chooser for method 1, or starts the scanner for a
     * package number (2) or a post house QR code (3), setting the flag that routes the result.
     */
    private void doFzOrScanRightIcon() {
        if (selectFunc == 1)
            startActivityForResult(new Intent(mContext, ChooseGroupActivity.class), SEL_GROUP);
        else if (selectFunc == 2) {
            isBigScan = true;
            startActivityForResult(new Intent(mContext, CaptureNewActivity.class).putExtra("isCollect", 2), 1);
        } else if (selectFunc == 3) {
            isYzScan = true;
            startActivityForResult(new Intent(mContext, CaptureNewActivity.class).putExtra("isCollect", 2), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data1) {
        super.onActivityResult(requestCode, resultCode, data1);
        // A chosen group fills both the field and groupId; a picked post house replaces
        // postHouseModel and dealYzCode shows it and makes a new batch code. Cancelled results and
        // request code 1 change nothing here.
        if (resultCode == Activity.RESULT_OK && CommonUtil.notNull(data1) && SEL_GROUP == requestCode) {
            GroupModel object = data1.getParcelableExtra("ChooseGroupActivity");
            if (CommonUtil.notNull(object)) {
                edt_func_details.setText(object.getPartitionName());
                groupId = object.getPartitionName();
            }

        } else if (SEL_YZ == requestCode && CommonUtil.notNull(data1) && resultCode == Activity.RESULT_OK) {
            postHouseModel = (PostHouseModel) data1.getSerializableExtra("PostHouseModel");
            //驿站码
            dealYzCode();
        }

    }

    /**
     * Returns true without checks unless method 2 is active. The trimmed code is cut to 13
     * characters and must start with '9', e.g. "912345678901234" becomes "9123456789012" and is
     * written back to the field, while "812345" is rejected with a toast.
     */
    private boolean dealBigCod(String s) {
        if (selectFunc != 2) return true;
        if (StringUtils.isEmpty(s)) {
            UIUtils.showToastSafe("大包号不能为空");
            return false;
        }
        String code = s.trim();
        if (code.length() > 13) {
            code = code.substring(0, 13);
        }
        if (code.startsWith("9")) {
            edt_func_details.setText(code);
            return true;
        } else {
            UIUtils.showToastSafe("大包号不正确");
            return false;
        }
    }

    /**
     * 扫描驿站
     */
    private void scanYzCode(String code) {
        // Acts only for method 3; the scanned code is upper-cased before the lookup and the first
        // matching post house is used, with a toast and no change when nothing matches.
        if (selectFunc != 3) return;
        if (TextUtils.isEmpty(code)) {
            UIUtils.showToastSafe("驿站编码有误");
            return;
        }
        List<PostHouseModel> listPost = new PostHouseDao().getPostHouseInfo(code.toUpperCase());

        if (ListUtils.isEmpty(listPost)) {
            UIUtils.showToastSafe("未查询到该驿站信息");
            return;
        }
        postHouseModel = listPost.get(0);
        //驿站码
        dealYzCode();
    }

    /**
     * Batch code tied to the selected post house; checkYz treats an empty value as no post house
     * and falls back to method 0.
     */
    private String bacthCode;
    private PostHouseModel postHouseModel;

    /**
     * 驿站码
     */
    private void dealYzCode() {
        // Does nothing without a post house. Because the timestamp is to the second, each call
        // yields a new code, and substring(8, 24) keeps 16 of the 32 hex characters; the user's
        // company, employee id and the tail code must be non-null for the concatenation.
        if (CommonUtil.notNull(postHouseModel)) {
            //驿站名称(驿站码)
            String code = TextUtils.isEmpty(postHouseModel.getName()) ? "" : postHouseModel.getName();
            code = code.concat(TextUtils.isEmpty(postHouseModel.getTailCode()) ? "" : ("(" + postHouseModel.getTailCode() + ")"));
            edt_func_details.setText(code);
            //生成批次码：网点编码+工号+yyMMddHHmmss+驿站代码，MD5 后取第8到24位

            SimpleDateFormat df = new SimpleDateFormat("yyMMddHHmmss");//设置日期格式
            String time = df.format(System.currentTimeMillis());

            String strCode = currentUser.getCompany().concat(currentUser.getEmpid()).concat(time).concat(postHouseModel.getTailCode());
            String sourceCode = CommonUtil.doMD5X32Encrypt(strCode);
            bacthCode = sourceCode.substring(8, 24);
            LogUtils.d("分发", "Time:" + time + ", strCode :" + strCode + ",bacthCode:" + bacthCode);
        }
    }

    /**
     * Clears all method details before checkAllFuncIsOk rebuilds them, so values from an earlier
     * return do not survive; the delivery person fields are kept.
     */
    private void resetSelecBean() {
        selectFuncBean.setFffs(0);
        selectFuncBean.setPsm("");
        selectFuncBean.setGroupNm("");
        selectFuncBean.setJbNum("");
        selectFuncBean.setTailCode("");
        selectFuncBean.setTailBrandCode("");
        selectFuncBean.setYzNm("");
    }

    /**
     * A -1 type means the text was typed, so it is checked against the tables; otherwise the
     * stored code is rechecked. Empty input falls back to the current user, and an unknown code
     * shows the update-data dialog and keeps the screen open.
     */
    private void checkAllFuncIsOk() {
        //派送员或者网点
        resetSelecBean();
        String psy = "";
        if (selectFuncBean.getPsType() == -1) {
            psy = edt_psy.getText().toString().trim();
        } else {
            psy = selectFuncBean.getPsbm();
        }

        if (TextUtils.isEmpty(psy)) {
            //没有值，默认当前工号
            initPsyInfo();
            showPsyInfo(false);
        } else if (!checkPsbm(psy, false)) {
            LogUtils.d("派送人员编码检测失败");
            return;
        }

        // SignCheckHelper.checkPsm returns the accepted code or empty; an empty result clears the
        // field and aborts closing, while an empty field is simply allowed.
        String psmStr = edt_psm.getText().toString().trim();
        if (!StringUtils.isEmpty(psmStr)) {
            String psm = SignCheckHelper.checkPsm(psmStr);
            if (TextUtils.isEmpty(psm)) {
                edt_psm.setText("");
                UIUtils.showToastSafe("派送码不合法");
                return;
            }
            selectFuncBean.setPsm(psm);
        }

        //选择的功能
        if (selectFunc == 2 && !checkBigCode()) {
            return;
        }
        if (selectFunc == 1) {
            checkGroup();
        }
        if (selectFunc == 3) {
            checkYz(3);
        }
        if (selectFunc == 4) { //边分边扫
            checkYz(4);
        }
        if (selectFunc == 5) {
            selectFuncBean.setFffs(5);
        }
        if (selectFunc == 6) {
            selectFuncBean.setFffs(6);
        }
        Intent intent = new Intent();
        intent.putExtra("SELECT_FUNC_BEAN", selectFuncBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Without a chosen group the method drops to 0 rather than blocking, matching the optional
     * hint shown for the group field.
     */
    private void checkGroup() {
        if (TextUtils.isEmpty(groupId))
            selectFuncBean.setFffs(0);  //不分发
        else {
            selectFuncBean.setFffs(1);  //分组
            selectFuncBean.setGroupNm(groupId);
        }
    }

    /**
     * Both a post house and a batch code are needed; fffs is 3 for a picked or scanned post house
     * and 4 for the fixed one, and the batch code travels in the bean.
     */
    private void checkYz(int fffs) {
        if (postHouseModel == null || StringUtils.isEmpty(bacthCode)) {
            selectFuncBean.setFffs(0);  //不分发
        } else {
            selectFuncBean.setFffs(fffs);  //驿站
            selectFuncBean.setYzNm(postHouseModel.getName());
            selectFuncBean.setTailCode(postHouseModel.getTailCode());
            selectFuncBean.setTailBrandCode(postHouseModel.getTailBrandCode());
            selectFuncBean.setYzBatchCode(bacthCode);
        }
    }

    /**
     * An empty field means method 0 and closing continues; a non-empty value that fails dealBigCod
     * returns false so checkAllFuncIsOk keeps the screen open.
     */
    private boolean checkBigCode() {
        String big = edt_func_details.getText().toString().trim();
        if (StringUtils.isEmpty(big)) {
            selectFuncBean.setFffs(0);  //不分发
        } else {
            if (!dealBigCod(big)) {
                LogUtils.d("集包号校验失败");
                selectFuncBean.setFffs(0);
                return false;
            }
            selectFuncBean.setFffs(2);  //集包
            selectFuncBean.setJbNum(edt_func_details.getText().toString().trim());
        }
        return true;
    }

    /**
     * Uses the text before the first '-', e.g. "1001-Li" gives "1001", and looks it up as both
     * employee and site; an employee match wins over a site with the same code. A match updates
     * type, code, site and name and redraws the field without triggering a search.
     */
    private boolean checkPsbm(String pss, boolean showtip) {
        if (pss.contains("-")) {
            pss = pss.substring(0, pss.indexOf("-"));
        }
        SiteModel siteModel = siteInfoDao.getSiteInfoBySiteID(pss);
        UserProfileModel userProfileModel = userProfileDao.getUserProfileByUserID(pss);
        if (userProfileModel != null) {
            if (showtip)
                UIUtils.showToastSafe("员工号:" + userProfileModel.getUserID() + ",姓名:" + userProfileModel.getUserName());
            selectFuncBean.setPsType(0);
            selectFuncBean.setPsbm(userProfileModel.getUserID());
            selectFuncBean.setGsPsbm(userProfileModel.getSiteID());
            selectFuncBean.setPsnm(userProfileModel.getUserName());
            showPsyInfo(false);
            return true;
        } else if (siteModel != null) {
            if (showtip)
                UIUtils.showToastSafe("网点编号:" + siteModel.getSiteID() + ",网点名称:" + siteModel.getSiteName());
            selectFuncBean.setPsType(1);
            selectFuncBean.setPsbm(siteModel.getSiteID());
            selectFuncBean.setGsPsbm(siteModel.getSiteID());
            selectFuncBean.setPsnm(siteModel.getSiteName());
            showPsyInfo(false);
            return true;
        } else {
            reminderDialog();
            return false;
        }
    }

    /**
     * Offers to open DownloadNewActivity to refresh local data, presumably because the code was
     * missing from the local tables; the second button is given no listener of its own.
     */
    private void reminderDialog() {
        MaterialDialogUtils materialDialogUtils = RebuildDialogUtils.creatDialog(mContext, getString(R.string.tip),
            getString(R.string.distribute_fail_msg), "更新资料", "重新录入", v -> {
                startActivity(new Intent(mContext, DownloadNewActivity.class));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }, null);
        if (materialDialogUtils != null) {
            materialDialogUtils.show();
        }
    }

    /**
     * Only the flag set before the scanner was launched decides the handler, checked in the order
     * delivery code, package number, post house; each flag is cleared on use.
     */
    @Override
    protected void processScanResult(String rawResult, boolean isFromContinuousScan) {
        super.processScanResult(rawResult, isFromContinuousScan);
        if (isIvScan) {
            isIvScan = false;
            resultManage(rawResult);
        } else if (isBigScan) {
            isBigScan = false;
            dealBigCod(rawResult);
        } else if (isYzScan) {
            isYzScan = false;
            scanYzCode(rawResult);
        }
    }

    /**
     * Hyphens are removed and only two or three characters are accepted. Two: digits like "12", or
     * uppercase then non-uppercase like "A1"; "AB" and "1A" fail. Three: all digits like "123", or
     * an uppercase start unless all three are uppercase, so "A12" and "AB1" pass but "ABC" fails.
     * Any other length fails.
     */
    private boolean resultManage(String str) {
        if (CheckHelper.isNumAndLetter(str)) {
            String thirdWord = "";
            String number = str.replace("-", "");
            Pattern biglatter = Pattern.compile("[A-Z]");
            Pattern numberdd = Pattern.compile("[0-9]");
            if (number.length() < 2) {
                NotDeliveryNumber();
                return false;
            }
            String firstWord = number.substring(0, 1);
            String secondWord = number.substring(1, 2);
            if (number.length() == 2) {
                if (numberdd.matcher(firstWord).matches()) {
                    if (numberdd.matcher(secondWord).matches()) {
                        edt_psm.setText(number);
                    } else {
                        NotDeliveryNumber();
                        return false;
                    }
                } else {
                    if (biglatter.matcher(firstWord).matches()) {
                        if (biglatter.matcher(secondWord).matches()) {
                            NotDeliveryNumber();
                            return false;
                        } else {
                            edt_psm.setText(number);
                        }
                    } else {
                        NotDeliveryNumber();
                        return false;
                    }
                }
            } else if (number.length() == 3) {
                if (number.length() == 3) {
                    thirdWord = number.substring(2, 3);
                }
                if (numberdd.matcher(firstWord).matches()) {
                    if (numberdd.matcher(secondWord).matches() && numberdd.matcher(thirdWord).matches()) {
                        edt_psm.setText(number);
                    } else {
                        NotDeliveryNumber();
                        return false;
                    }
                } else {
                    if (biglatter.matcher(firstWord).matches()) {
                        if (biglatter.matcher(secondWord).matches() && biglatter.matcher(thirdWord).matches()) {
                            NotDeliveryNumber();
                            return false;
                        } else {
                            edt_psm.setText(number);
                        }
                    } else {
                        NotDeliveryNumber();
                        return false;
                    }
                }
            } else {
                NotDeliveryNumber();
                return false;
            }
            return true;
        } else {
            NotDeliveryNumber();
            return false;
        }
    }

    /**
     * Every rejection path clears the delivery code field and shows the same toast.
     */
    private void NotDeliveryNumber() {
        edt_psm.setText("");
        UIUtils.showToastSafe("派送码不合法");
    }

    @Override
    public float getSizeInDp() {
        return 375;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }
}
