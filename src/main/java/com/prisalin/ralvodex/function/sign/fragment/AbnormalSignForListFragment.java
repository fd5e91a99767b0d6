/*
 * Shows the waybills that have abnormal sign records and lets the user narrow them through a popup
 * of filters. Each load reads the abnormal-signed scan records through ScanInfoDao and looks up
 * each ship ID's distribution record by mail number. When no record exists, it builds a
 * placeholder DistributeModel instead, and the finished list goes to the adapter. The popup's
 * filter buttons replace the adapter data with their own query results and write the filter name
 * into the label. The DAOs and host activity set in init are used by every load, row bind and
 * filter, and onDestroy releases the DAOs.
 */
package com.prisalin.ralvodex.function.sign.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseLoadingFragment;
import com.prisalin.ralvodex.common.bean.info.InterceptNewInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.db.InterceptInfoDao;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.MailNoClickHandler;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.PullToRefreshLayout;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.pullableview.PullableListView;
import com.prisalin.ralvodex.function.scan.db.ScanInfoDao;
import com.prisalin.ralvodex.function.distribution.db.DistributeInfoDao;
import com.prisalin.ralvodex.function.sign.activity.AbnormalSignDetailActivity;
import com.prisalin.ralvodex.function.sign.activity.SignListActivity;
import com.prisalin.ralvodex.function.sign.db.SignTypeListService;

import java.util.ArrayList;
import java.util.List;

/**
 * 异常签收列表Fragment
 */
public class AbnormalSignForListFragment extends BaseLoadingFragment {

    /**
     * Found in the host activity's layout, not in this fragment's view; each popup filter writes
     * its name here after changing the list.
     */
    private TextView showAllText;

    /**
     * Serves two lookups by mail number: reservation (appointment) records and intercept records.
     */
    private InterceptInfoDao reserveInfoDao;

    /**
     * Taken from the host activity in init; it is given the adapter after a full abnormal list is
     * set, through the refresh path and the popup's "全部" filter.
     */
    private SignListActivity.SignChangeListener abSignListener;
    /**
     * Created anew on each initPopupabItem call; every filter button dismisses it, which runs
     * restoreWindowAlpha through the dismiss listener.
     */
    private PopupWindow popupWindow;
    private DistributeInfoDao distributeInfoDao;
    private PullToRefreshLayout refreshLayout;
    private PullableListView listView;
    private AbnormalSignAdapter adapter;
    private SignListActivity activity;
    private ScanInfoDao scanInfoDao;
    private SignTypeListService signTypeService;
    /**
     * Read from the window manager both for the header width and for the popup's width cap.
     */
    private Display display;

    // 下拉刷新左右滑动框的监听事件
    private final PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // The list is rebuilt within this same call, so the pull indicator is closed straight
            // away with result 0 instead of waiting for a callback.
            refreshLayout.refreshFinish(0);
            mContentView.setRefreshFinish(0);
            // 加载运单列表
            SignListActivity.showAllText.setText("全部");
            // A pull-down always returns to the unfiltered abnormal list, which is why the label
            // is reset to "全部" just before.
            loadAbnormalList();

        }

        @Override public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Nothing loads here: initView sets the list to Pull_Down mode and the data has no
            // paging, so this only closes the indicator.
            refreshLayout.refreshFinish(0);
            mContentView.setRefreshFinish(0);
        }
    };

    // listView的监听事件
    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 第0项是列表头
            if (position == 0) {
                // Position 0 is the spacer row from addListHeader, so tapping it opens nothing.
                return;

            } else {

                Intent in = new Intent(getActivity(), AbnormalSignDetailActivity.class);
                // Adapter indexes don't count the header, so list position 3 maps to adapter item
                // 2; the row's model goes to the detail screen under the key "abnormal".
                in.putExtra("abnormal", adapter.getItem(position - 1));
                startActivity(in);

            }
        }
    };

    @Override protected View createLoadedView() {
        return setContentView();
    }

    @Override protected View setContentView() {
        return ToastUtils.inflate(getActivity(), R.layout.fragment_order_list);
    }

    @Override protected PullToRefreshLayout.OnRefreshListener getRefreshListener() {
        return refreshListener;
    }

    @Override protected void load() {
        loadAbnormalList();
    }

    @Override protected boolean isNeedLoadEveryTime() {
        return true;
    }

    @Override public void refreshView() {
        super.refreshView();

    }

    @Override protected void init() {
        // 获取显示筛选类型的控件
        showAllText = (TextView) getActivity().findViewById(R.id.tv_showAll);
        // The host must be a SignListActivity or this cast throws ClassCastException; that
        // activity is the context for the three context-based DAOs and the source of the change
        // listener.
        activity = (SignListActivity) mContext;
        distributeInfoDao = new DistributeInfoDao(activity);
        reserveInfoDao = new InterceptInfoDao();
        scanInfoDao = new ScanInfoDao(activity);
        signTypeService = new SignTypeListService(activity);
        setAbSignListener(activity.signChangeListener);

    }

    @Override protected void initView(View view) {

        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.ptrl_order);
        listView = (PullableListView) view.findViewById(R.id.lv_order);
        // Only pull-down is enabled, which is why onLoadMore does no loading.
        listView.setPullMode(PullToRefreshLayout.PullMode.Pull_Down);
        refreshLayout.setOnRefreshListener(refreshListener);
        // The header is added before setAdapter because older ListView versions reject headers
        // added after an adapter is set; the item click handler's offset of one depends on this
        // single header.
        addListHeader();
        adapter = new AbnormalSignAdapter(mContext);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);

    }

    private void setAbSignListener(SignListActivity.SignChangeListener listener) {
        abSignListener = listener;
    }

    /**
     * Builds one row per abnormal-signed scan record, in query order. Example: records for A and
     * B, where only A has a distribution record, give A's record followed by a placeholder for B.
     */
    private void loadAbnormalList() {
        List<ScanModel> abnornalAll = scanInfoDao.queryAbnormalSigned();
        List<DistributeModel> result = new ArrayList<>();
        // On an empty query the loop is skipped, but the empty list is still passed to show, check
        // and the adapter.
        if (abnornalAll.size() > 0) {
            for (ScanModel model : abnornalAll) {
                DistributeModel p = distributeInfoDao.queryDistributeInfoByMailNo(model.getShipID());
                if (p != null) {
                    result.add(p);
                } else {
                    // Placeholder for a waybill with no distribution record: the current user's
                    // mobile as login account, the ship ID as mail number, order type "pt"
                    // (neither the topay nor the cod icon shows for it in bindView), and status 2.
                    DistributeModel p1 = new DistributeModel();
                    p1.setLoginAccount(CommonUtils2.getCurrentUser().getMobile());
                    p1.setMailNo(model.getShipID());
                    p1.setOrderType("pt");
                    p1.setStatus(2);
                    result.add(p1);
                }
            }
        }

        show(check(result));
        // A final reference so the Runnable below can capture the list.
        final List<DistributeModel> result0 = result;
        // Here the adapter and listener updates go through ToastUtils.runInMainThread, whereas the
        // popup filters set the adapter directly inside their click handlers.
        ToastUtils.runInMainThread(new Runnable() {
            @Override public void run() {
                adapter.setData(result0);
                abSignListener.notifyAbSignChange(adapter);
            }
        });
    }

    /**
     * Binds each DistributeModel row and adds details from per-row lookups in the reserve and scan
     * DAOs and the sign type service.
     */
    private class AbnormalSignAdapter extends BaseListAdapter<DistributeModel> {

        public AbnormalSignAdapter(Context context) {
            super(context);
        }

        @Override protected int getLayoutId() {
            return R.layout.item_waybill_list;
        }

        @Override protected View bindView(int position, View convertView, ViewGroup parent, ViewHolder2 holder) {
            TextView tvNum = (TextView) holder.findView(convertView, R.id.tv_num);
            TextView tvOrderNum = (TextView) holder.findView(convertView, R.id.tv_order_num);
            TextView tvOrderName = (TextView) holder.findView(convertView, R.id.tv_order_name);
            TextView tvOrderAddress = (TextView) holder.findView(convertView, R.id.tv_order_address);
            TextView tvOrderType = (TextView) holder.findView(convertView, R.id.tv_ordertype);
            ImageView ivDaofu = (ImageView) holder.findView(convertView, R.id.iv_daofu);
            ImageView ivDaishou = (ImageView) holder.findView(convertView, R.id.iv_daishou);
            ImageView ivLanjie = (ImageView) holder.findView(convertView, R.id.iv_lanjie);
            TextView tvUploadStatus = (TextView) holder.findView(convertView, R.id.uploadStatus);
            ImageView signImage = (ImageView) holder.findView(convertView, R.id.sign_image);
            TextView tvAppointmentTime = (TextView) holder.findView(convertView, R.id.tv_appointment_time);
            // The sign image is hidden on every row of this list.
            signImage.setVisibility(View.INVISIBLE);

            DistributeModel pd = getItem(position);
            // Only the first reservation record's remark is shown; an empty result hides the
            // appointment line.
            List<InterceptNewInfo> reserveInfo = reserveInfoDao.findReserveInfo(pd.getMailNo());
            if (ListUtils2.isEmpty(reserveInfo)) {
                tvAppointmentTime.setVisibility(View.INVISIBLE);
            } else {
                tvAppointmentTime.setText("预约时间：" + reserveInfo.get(0).getRemarkInfo() + "  奖励3元  未按时将罚款10元");
                tvAppointmentTime.setVisibility(View.VISIBLE);
            }
            tvNum.setText(getResources().getString(R.string.order_number));

            // Missing fields fall back to fixed placeholder texts, so a placeholder model from
            // loadAbnormalList, which carries only a mail number, still renders.
            if (StringUtils2.isEmpty(pd.getMailNo())) {
                tvOrderNum.setText("未知");
            } else {
                tvOrderNum.setText(pd.getMailNo());
            }

            if (StringUtils2.isEmpty(pd.getRecName())) {
                tvOrderName.setText("未知收件人");
            } else {
                tvOrderName.setText(pd.getRecName());
            }

            if (StringUtils2.isEmpty(pd.getRecStreet())) {
                tvOrderAddress.setText("未知地址");
            } else {
                tvOrderAddress.setText(pd.getRecStreet());
            }
            // 有拦截信息时显示拦截图标
            List<InterceptNewInfo> interceptInfo = reserveInfoDao.findInterceptInfo(pd.getMailNo());
            if (!ListUtils2.isEmpty(interceptInfo)) {
                ivLanjie.setVisibility(View.VISIBLE);
            } else {
                ivLanjie.setVisibility(View.GONE);
            }
            // 如果为到付件，显示到付图标
            String orderType = pd.getOrderType();
            // Both checks compare case-insensitively, and one string can't match both "topay" and
            // "cod", so at most one of the two icons is visible.
            if ("topay".equalsIgnoreCase(orderType)) {
                ivDaofu.setVisibility(View.VISIBLE);
            } else {
                ivDaofu.setVisibility(View.GONE);
            }
            if ("cod".equalsIgnoreCase(orderType)) {
                ivDaishou.setVisibility(View.VISIBLE);
            } else {
                ivDaishou.setVisibility(View.GONE);
            }
            // 设置签收类型
            if (scanInfoDao != null) {
                // The sign type comes from the scan record with scan type 10. RmkID "1" leaves the
                // type text empty, "0" shows the free text in RmkInf, and any other code is
                // looked up as a status-2 sign type.
                tvOrderType.setText("");
                ScanModel score = scanInfoDao.queryScanInfo(pd.getMailNo(), 10);
                if (score != null) {
                    if (10 == score.getScanType()) {
                        if (!"1".equals(score.getRmkID())) {
                            if ("0".equals(score.getRmkID())) {
                                tvOrderType.setText(score.getRmkInf());
                            } else {
                                tvOrderType.setText(signTypeService.getTypeByStatusAndCode(2, score.getRmkID()).getSignType());
                            }
                        }
                    }
                }
            }
            // 设置查看上传
            tvUploadStatus.setVisibility(View.VISIBLE);
            if (scanInfoDao != null) {
                // The same scan-type-10 record is fetched again here for its upload flag.
                ScanModel score = scanInfoDao.queryScanInfo(pd.getMailNo(), 10);

                // Cleared before the check so no earlier text is left on the row when there is no
                // scan record.
                tvUploadStatus.setText("");
                if (score != null) {
                    // Only IsUploaded == 1 counts as uploaded; any other value shows "未上传". With
                    // no scan record, the status text stays empty.
                    if (1 == score.getIsUploaded()) {
                        tvUploadStatus.setText("已上传");
                        tvUploadStatus.setTextColor(Color.parseColor("#999999"));
                    } else {
                        tvUploadStatus.setText("未上传");
                        tvUploadStatus.setTextColor(Color.parseColor("#f39c12"));
                    }
                }
            }

            // A new handler is made on every bind to attach long-click handling for this row's
            // mail number; the number is also drawn underlined and anti-aliased.
            MailNoClickHandler mailNoClickHandler = new MailNoClickHandler();
            tvOrderNum.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvOrderNum.getPaint().setAntiAlias(true);
            mailNoClickHandler.setData(mContext, tvOrderNum, pd.getMailNo());
            mailNoClickHandler.setOnLongClick();

            return convertView;
        }
    }

    /**
     * 添加下拉刷新的header
     */
    private void addListHeader() {
        // The spacer spans the display width in pixels and is 5dp high, converted to pixels with
        // dip2px.
        display = getActivity().getWindowManager().getDefaultDisplay();
        TextView headerView = new TextView(mContext);

        headerView.setHeight(ToastUtils.dip2px(mContext, 5));
        headerView.setWidth(display.getWidth());
        headerView.setBackgroundResource(R.color.prisalin_bg_white);
        listView.addHeaderView(headerView);
    }


    /**
     * 下拉框
     */
    @SuppressLint("InflateParams") public void initPopupabItem(View anchor) {
        // Inflated with no parent because the view becomes the popup's content, which is why the
        // InflateParams lint warning is suppressed.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.activity_hassign_popwimage, null);

        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ViewGroup linearPop = (ViewGroup) inflate.findViewById(R.id.linear_pop);
        // Measured with unspecified specs to get the content's natural width before deciding
        // whether to cap it.
        linearPop.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, 0), View.MeasureSpec
                .makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, 0));
        int px = linearPop.getMeasuredWidth();
        int dp = px;
        display = getActivity().getWindowManager().getDefaultDisplay();
        // The cap is two fifths of the display width: on a 1080-pixel-wide screen xpx is 432, so a
        // measured width of 500 becomes 432 while 400 is left as is.
        int xpx = display.getWidth() * 2 / 5;
        // 宽度不超过屏幕的五分之二
        if (dp > xpx) {
            ViewGroup.LayoutParams linearParams = linearPop.getLayoutParams();
            linearParams.width = xpx;
            linearPop.setLayoutParams(linearParams);
        }
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        // A background drawable is set because on older platform versions a PopupWindow without
        // one ignores setOutsideTouchable and won't close on outside touches.
        ColorDrawable colorDrawable = new ColorDrawable(255);
        this.popupWindow.setBackgroundDrawable(colorDrawable);
        // 调暗窗口背景
        WindowManager.LayoutParams wl = activity.getWindow().getAttributes();
        wl.alpha = 0.7f;
        activity.getWindow().setAttributes(wl);
        // 添加pop窗口关闭事件
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override public void onDismiss() {
                restoreWindowAlpha();
            }
        });
        // Centered in the window that holds the anchor, not placed next to the anchor view.
        this.popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        TextView tv_aboutall = (TextView) inflate.findViewById(R.id.tv_aboutall);
        tv_aboutall.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                // Builds the same list as loadAbnormalList, but applies it in this click handler;
                // among the filters, only this one also passes the adapter to abSignListener.
                List<DistributeModel> result = new ArrayList<>();
                List<ScanModel> abnornalAll = scanInfoDao.queryAbnormalSigned();
                if (abnornalAll.size() > 0) {
                    for (ScanModel model : abnornalAll) {
                        DistributeModel p = distributeInfoDao.queryDistributeInfoByMailNo(model.getShipID());
                        if (p != null) {
                            result.add(p);
                        } else {
                            DistributeModel p1 = new DistributeModel();
                            p1.setLoginAccount(CommonUtils2.getCurrentUser().getMobile());
                            p1.setMailNo(model.getShipID());
                            p1.setOrderType("pt");
                            p1.setStatus(2);
                            result.add(p1);
                        }
                    }
                }

                show(check(result));
                adapter.setData(result);
                abSignListener.notifyAbSignChange(adapter);
                showAllText.setText("全部");

                popupWindow.dismiss();
            }
        });

        TextView tv_freightpayment = (TextView) inflate.findViewById(R.id.tv_freightpayment);
        tv_freightpayment.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                if (distributeInfoDao != null) {
                    // Queries distribution records with the arguments "topay" and 2 and shows them
                    // as they are, without matching them against abnormal scan records as the "全部"
                    // filter does.
                    List<DistributeModel> tipay = distributeInfoDao.queryDistributeInfoBySearch("topay", 2);
                    show(check(tipay));
                    adapter.setData(tipay);

                } else {
                    // The label below is set to "到付" whether or not the query ran.
                    ToastUtils.showToastSafe("还没有产生数据");
                }
                showAllText.setText("到付");

                popupWindow.dismiss();
            }
        });
        TextView tv_collection = (TextView) inflate.findViewById(R.id.tv_collection);
        tv_collection.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                if (distributeInfoDao != null) {
                    // Same as the topay filter, with "cod" as the search value and "代收货款" as the
                    // label.
                    List<DistributeModel> tipay = distributeInfoDao.queryDistributeInfoBySearch("cod", 2);
                    show(check(tipay));
                    adapter.setData(tipay);

                } else {
                    ToastUtils.showToastSafe("还没有产生数据");
                }
                showAllText.setText("代收货款");
                popupWindow.dismiss();
            }
        });
        TextView tv_biggus = (TextView) inflate.findViewById(R.id.tv_biggus);
        tv_biggus.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                // The big-customer filter only shows a not-yet-available toast and sets the label;
                // the list keeps its current rows.
                ToastUtils.showToastSafe("暂未开发，请稍后");
                showAllText.setText("大客户");
                popupWindow.dismiss();
            }
        });

        TextView tv_intercept = (TextView) inflate.findViewById(R.id.tv_intercept);// 异常件拦截
        tv_intercept.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                // 拦截的签收类型码为 lanjiejian
                List<ScanModel> abnormal = scanInfoDao.findInterceptBySearchAndAndStatus("lanjiejian", 10);
                List<DistributeModel> result = new ArrayList<>();
                if (scanInfoDao != null) {
                    if (abnormal.size() > 0) {
                        for (int i = 0; i < abnormal.size(); i++) {
                            if (!StringUtils2.equals(abnormal.get(i).getRmkID(), "1")) {// 过滤 RmkID 为 1 的记录
                                DistributeModel p = distributeInfoDao.queryDistributeInfoByMailNo(abnormal.get(i).getShipID());
                                if (p != null) {
                                    result.add(p);
                                } else {
                                    DistributeModel p1 = new DistributeModel();
                                    p1.setLoginAccount(CommonUtils2.getCurrentUser().getMobile());
                                    p1.setMailNo(abnormal.get(i).getShipID());
                                    p1.setOrderType("pt");
                                    p1.setStatus(2);
                                    result.add(p1);
                                }
                            }
                        }
                    }
                    show(check(result));
                    adapter.setData(result);


                } else {
                    ToastUtils.showToastSafe("还没有产生数据");
                }
                showAllText.setText("拦截件");

                popupWindow.dismiss();

            }

        });

        TextView tv_appointment = (TextView) inflate.findViewById(R.id.tv_appointment);
        tv_appointment.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {

                // Starts from the same abnormal-signed records but keeps only ship IDs that have
                // at least one appointment record; those rows are built like in loadAbnormalList.
                List<ScanModel> abnornal = scanInfoDao.queryAbnormalSigned();
                List<DistributeModel> result = new ArrayList<>();
                if (!ListUtils2.isEmpty(abnornal)) {
                    for (ScanModel model : abnornal) {
                        List<InterceptNewInfo> appointmentInfo = reserveInfoDao.findAllAppointmentInfoByMail(model.getShipID());
                        if (!ListUtils2.isEmpty(appointmentInfo)) {
                            DistributeModel p = distributeInfoDao.queryDistributeInfoByMailNo(model.getShipID());
                            if (p != null) {
                                result.add(p);
                            } else {
                                DistributeModel p1 = new DistributeModel();
                                p1.setLoginAccount(CommonUtils2.getCurrentUser().getMobile());
                                p1.setMailNo(model.getShipID());
                                p1.setOrderType("pt");
                                p1.setStatus(2);
                                result.add(p1);
                            }
                        }
                    }
                }
                show(check(result));
                adapter.setData(result);
                showAllText.setText("预约件");

                popupWindow.dismiss();
            }
        });

        TextView tv_complain = (TextView) inflate.findViewById(R.id.tv_complain);
        tv_complain.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                // Like the big-customer filter, this only shows a toast and sets the label,
                // leaving the list unchanged.
                ToastUtils.showToastSafe("暂未开发，请稍后");
                showAllText.setText("投诉");
                popupWindow.dismiss();
            }
        });

        TextView tv_customer_phone = (TextView) inflate.findViewById(R.id.tv_customer_phone);
        TextView tv_line_phone = (TextView) inflate.findViewById(R.id.tv_line_phone);
        // Both phone entries are made visible here, but only tv_customer_phone gets a click
        // handler.
        tv_line_phone.setVisibility(View.VISIBLE);
        tv_customer_phone.setVisibility(View.VISIBLE);
        tv_customer_phone.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                List<DistributeModel> result = new ArrayList<>();
                if (distributeInfoDao != null) {
                    // Starts from distribution records queried with 1 and 2 and keeps those whose
                    // mail number has an abnormal sign record, so this filter never produces
                    // placeholder rows; with a null DAO the list becomes empty.
                    List<DistributeModel> distributeIsPhone =
                                    distributeInfoDao.queryDistributeInfoByIsPhone(1, 2);
                    for (DistributeModel model : distributeIsPhone) {
                        List<ScanModel> scanModels = scanInfoDao.queryAbnormalSignedByNum(model.getMailNo());
                        if (!ListUtils2.isEmpty(scanModels)) {// 该单号存在异常签收记录
                            result.add(model);
                        }
                    }
                }
                show(check(result));
                adapter.setData(result);
                showAllText.setText("有客户电话");

                popupWindow.dismiss();
            }
        });

    }

    /**
     * Undoes the 0.7 dimming applied when the popup opened, putting the activity window back at
     * full opacity.
     */
    private void restoreWindowAlpha() {
        WindowManager.LayoutParams wl = activity.getWindow().getAttributes();
        wl.alpha = 1f;
        activity.getWindow().setAttributes(wl);

    }


    @Override public void onDestroy() {
        // Each of the three DAOs created in init is released here, before the base class's
        // onDestroy runs.
        CommonUtils2.release(distributeInfoDao);
        CommonUtils2.release(scanInfoDao);
        CommonUtils2.release(reserveInfoDao);
        super.onDestroy();
    }
}
