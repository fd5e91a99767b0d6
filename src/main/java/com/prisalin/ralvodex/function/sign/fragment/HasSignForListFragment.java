/*
 * Lists the shipments the current user has signed for in a pull-to-refresh list, and lets the user
 * filter the list or view a stored signature image. init must run before initView and load,
 * because the row binder and the loaders use the DAOs and the listener it sets up. load and the
 * pull-down refresh both call loadSignedData. That method turns each signed scan record into a
 * DistributeModel, hands the list to the adapter and notifies the host activity. initPopupItem
 * opens a filter menu whose options replace the adapter data and the host's label text. Each row
 * binder runs several DAO lookups per row, and onDestroy releases every DAO before the base class
 * tears down.
 */
package com.prisalin.ralvodex.function.sign.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import androidx.fragment.app.FragmentActivity;
import android.util.Base64;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseLoadingFragment;
import com.prisalin.ralvodex.common.bean.info.InterceptNewInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.bean.model.SignStreamModel;
import com.prisalin.ralvodex.common.db.InterceptInfoDao;
import com.prisalin.ralvodex.common.util.CommonUtils;
import com.prisalin.ralvodex.common.util.ListUtils;
import com.prisalin.ralvodex.common.util.MailNoClickHandler;
import com.prisalin.ralvodex.common.util.StringUtils;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.PullToRefreshLayout;
import com.prisalin.ralvodex.common.ui.view.pulltorefresh.pullableview.PullableListView;
import com.prisalin.ralvodex.function.scan.db.ScanInfoDao;
import com.prisalin.ralvodex.function.distribution.db.DistributeInfoDao;
import com.prisalin.ralvodex.function.sign.activity.SignListActivity;
import com.prisalin.ralvodex.function.sign.activity.WaybillDetailActivity;
import com.prisalin.ralvodex.function.sign.db.SignStreamModelDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for the signed tab; it must be hosted by SignListActivity, because init casts the
 * context to that class and reads its listener.
 */
public class HasSignForListFragment extends BaseLoadingFragment {

    private PullableListView listView;
    private BaseListAdapter<DistributeModel> listAdapter;
    private PullToRefreshLayout refreshLayout;
    private TextView showAllTextView;
    /**
     * DAOs are created in init and shared by the loaders, the row binder and the filter handlers.
     */
    private DistributeInfoDao distributeDao;//派件dao
    private SignStreamModelDao signStreamDao;//签收流水
    private InterceptInfoDao reserveInfoDao;//预约
    /**
     * Created lazily on the first row bind, so it stays null until the adapter renders a row;
     * onDestroy releases it along with the others.
     */
    private ScanInfoDao scanInfoDaoTemp;
    private ScanInfoDao scanInfoDao;//扫描信息
    private PopupWindow filterPopupWindow;//弹出框
    private PopupWindow picPopupWindow;//查看图片
    /**
     * Taken from the host activity in init; loadSignedData and the "all" filter call it with the
     * adapter after replacing the data.
     */
    private SignListActivity.SignChangeListener listener;
    private View signedLayout;
    private ImageView picImageView;
    /**
     * Reassigned by both initHeaderView and initPopupItem; only its width is read.
     */
    private Display display;
    /**
     * Overwritten on every row bind, so it holds the model of whichever row was bound last.
     */
    private ScanModel scanModel;
    private SignListActivity activity;

    /**
     * Shared refresh callback, also handed to the base class through getRefreshListener so both
     * refresh views report to the same handler.
     */
    private final PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {

        // The label is reset through the activity's static view before reloading, so a pull-down
        // always returns to the unfiltered list even if a filter was active.
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // 下拉刷新操作
            SignListActivity.showAllText.setText("全部");
            // Runs on the callback's thread, so the query finishes before the two finish calls
            // below stop the refresh animation.
            loadSignedData();
            // 千万别忘了告诉控件刷新完毕了哦！
            refreshLayout.refreshFinish(0);
            mContentView.setRefreshFinish(0);
        }

        // Pull-up loading is not enabled (initView sets Pull_Down mode), so this only ends the
        // animation without loading more.
        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // 加载操作
            // 千万别忘了告诉控件刷新完毕了哦！
            refreshLayout.refreshFinish(0);
            mContentView.setRefreshFinish(0);
        }
    };

    /**
     * Opens the detail screen for the tapped shipment, passing the whole DistributeModel as the
     * "dismessage" extra.
     */
    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Position 0 is the spacer header added in initHeaderView, so a tap on it is ignored.
            if (0 == position) {
                return;
            }

            // The list's positions count the header but the adapter's do not, so a tap on the
            // first real row arrives as 1 and maps to item 0.
            int posi = position - 1;

            DistributeModel disModel = listAdapter.getItem(posi);

            //进入签收详情
            Intent intent = new Intent(getActivity(), WaybillDetailActivity.class);
            intent.putExtra("dismessage", disModel);
            startActivity(intent);
        }
    };

    /**
     * Builds the four DAOs from the host activity and stores its sign-change listener; a host of
     * any other type fails at the cast.
     */
    @Override
    protected void init() {
        activity = (SignListActivity) mContext;
        reserveInfoDao = new InterceptInfoDao();
        scanInfoDao = new ScanInfoDao(activity);
        signStreamDao = new SignStreamModelDao(activity);
        distributeDao = new DistributeInfoDao(activity);
        setListener(activity.signChangeListener);
    }

    @Override
    protected View setContentView() {
        // Inflated through the project helper rather than the passed inflater; createLoadedView
        // calls this too, so each call yields a fresh view tree.
        View view = ToastUtils.inflate(getActivity(), R.layout.fragment_order_list);
        return view;
    }

    @Override
    protected void initView(View view) {
        // Both views come from the fragment's own layout, whose inflation is done in
        // setContentView.
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.ptrl_order);
        listView = (PullableListView) view.findViewById(R.id.lv_order);
        listView.setPullMode(PullToRefreshLayout.PullMode.Pull_Down);
        // The header has to be added before setAdapter on this list, which is why it comes here
        // and not after the adapter is built.
        initHeaderView();
        // Builds the image popup once; if the activity is missing or finishing, the popup and its
        // image view stay null.
        initPicPopup();
        // The label lives in the host activity's layout, not in this fragment's view, so it is
        // looked up through getActivity.
        showAllTextView = (TextView) getActivity().findViewById(R.id.tv_showAll);

        listView.setOnItemClickListener(itemClickListener);

        refreshLayout.setOnRefreshListener(refreshListener);

        // Anchor view used when the signature popup is shown in the centre of the screen.
        signedLayout = view.findViewById(R.id.hassign);

        // Row adapter whose bindView fills each waybill row from the model plus lookups in the
        // reserve, scan and sign-stream tables keyed by mail number.
        listAdapter = new BaseListAdapter<DistributeModel>(getActivity()) {
            @Override
            protected int getLayoutId() {
                return R.layout.item_waybill_list;
            }

            @Override
            protected View bindView(final int position, View convertView, ViewGroup parent, ViewHolder2 holder) {
                TextView tvNum = (TextView) holder.findView(convertView, R.id.tv_num);
                TextView tvOrderNum = (TextView) holder.findView(convertView, R.id.tv_order_num);
                TextView tvOrderName = (TextView) holder.findView(convertView, R.id.tv_order_name);
                TextView tvOrderAddress = (TextView) holder.findView(convertView, R.id.tv_order_address);
                ImageView ivDaofu = (ImageView) holder.findView(convertView, R.id.iv_daofu);
                ImageView ivDaishou = (ImageView) holder.findView(convertView, R.id.iv_daishou);
                ImageView ivLanjie = (ImageView) holder.findView(convertView, R.id.iv_lanjie);
                TextView tvOrderType = (TextView) holder.findView(convertView, R.id.tv_ordertype);
                TextView uploadStatus = (TextView) holder.findView(convertView, R.id.uploadStatus);
                TextView yuyueTime = (TextView) holder.findView(convertView, R.id.tv_appointment_time);
                final ImageView signImage = (ImageView) holder.findView(convertView, R.id.sign_image);
                tvNum.setText(getResources().getString(R.string.order_number));
                final DistributeModel disModel = getItem(position);
                // The first reserve record supplies the remark text shown as the appointment time;
                // with no records the line is made INVISIBLE, so it still keeps its space in the
                // row.
                List<InterceptNewInfo> list = reserveInfoDao.findReserveInfo(disModel.getMailNo());//基于订单号查询预约信息与拦截信息
                if (ListUtils.isEmpty(list)) {
                    yuyueTime.setVisibility(View.INVISIBLE);
                } else {
                    InterceptNewInfo interceptInfo = list.get(0);
                    yuyueTime.setText("预约时间：" + interceptInfo.getRemarkInfo() + "  奖励3元  未按时将罚款10元");
                    yuyueTime.setVisibility(View.VISIBLE);
                }
                // Empty mail number, recipient name or street each fall back to a placeholder text
                // instead of a blank field.
                if (StringUtils.isEmpty(disModel.getMailNo())) {
                    tvOrderNum.setText("未知");
                } else {
                    tvOrderNum.setText(disModel.getMailNo());
                }
                if (StringUtils.isEmpty(disModel.getRecName())) {
                    tvOrderName.setText("未知收件人");
                } else {
                    tvOrderName.setText(disModel.getRecName());
                }
                if (StringUtils.isEmpty(disModel.getRecStreet())) {
                    tvOrderAddress.setText("未知地址");
                } else {
                    tvOrderAddress.setText(disModel.getRecStreet());
                }

                //有拦截信息
                if (!ListUtils.isEmpty(reserveInfoDao.findInterceptInfo(disModel.getMailNo()))) {
                    ivLanjie.setVisibility(View.VISIBLE);
                } else {
                    ivLanjie.setVisibility(View.GONE);
                }
                // Order type is compared case-insensitively, and each badge is set on both
                // branches, so a recycled row never keeps the badge of its previous item.
                String orderType = disModel.getOrderType();//判断到付
                if ("topay".equalsIgnoreCase(orderType)) {
                    ivDaofu.setVisibility(View.VISIBLE);
                } else {
                    ivDaofu.setVisibility(View.GONE);
                }
                if ("cod".equalsIgnoreCase(orderType)) {  //判断代收货款
                    ivDaishou.setVisibility(View.VISIBLE);
                } else {
                    ivDaishou.setVisibility(View.GONE);
                }
                // The DAO is created on first use with the current activity, so a row binder
                // running before any other setup still has a DAO.
                if (scanInfoDaoTemp == null) {
                    scanInfoDaoTemp = new ScanInfoDao(getActivity());
                }
                // Customer name comes from the scan record; a missing record or an empty name both
                // show the unknown placeholder.
                scanModel = scanInfoDaoTemp.queryScanModel(disModel.getMailNo(), 10);
                if (scanInfoDaoTemp != null && scanModel != null) {
                    String custName = scanModel.getCustName();
                    if (StringUtils.isEmpty(custName)) {
                        tvOrderType.setText("未知");
                    } else {
                        tvOrderType.setText(scanModel.getCustName());
                    }
                } else {
                    tvOrderType.setText("未知");
                }

                //设置上传状态
                uploadStatus.setVisibility(View.VISIBLE);
                if (scanInfoDao != null) {
                    ScanModel model = scanInfoDao.queryScanInfo(disModel.getMailNo(), 10);
                    if (model != null) {
                        String scan_pic = model.getScanPic();
                        int isUpload = model.getIsUploaded();
                        //有扫描图片就显示图片
                        if (!StringUtils.isEmpty(scan_pic)) {
                            SignStreamModel signStreamModel = signStreamDao.querySignStreamModel(disModel.getMailNo());
                            if (signStreamModel != null) {
                                if (signStreamModel.getPicStream() != null) {
                                    signImage.setVisibility(View.VISIBLE);
                                } else {
                                    signImage.setVisibility(View.GONE);
                                }
                            } else {
                                signImage.setVisibility(View.GONE);
                            }
                        } else {
                            signImage.setVisibility(View.GONE);
                        }
                        // Only an upload flag of exactly 1 counts as uploaded (grey text); any
                        // other value shows not uploaded in orange.
                        if (1 == isUpload) {
                            uploadStatus.setText("已上传");
                            uploadStatus.setTextColor(Color.parseColor("#999999"));
                        } else {
                            uploadStatus.setText("未上传");
                            uploadStatus.setTextColor(Color.parseColor("#f39c12"));
                        }
                    } else {
                        uploadStatus.setText("");
                        signImage.setVisibility(View.GONE);
                    }
                }
                // The records are queried again at click time rather than captured from the bind,
                // so the popup shows what is stored when the icon is tapped.
                signImage.setOnClickListener(new View.OnClickListener() {//查看图片

                    @Override
                    public void onClick(View v) {
                        // A missing scan or sign-stream record makes the dereferences below throw,
                        // and the catch shows the same "saved picture has a problem" toast as a
                        // failed decode.
                        try {
                            ScanModel mdodel = scanInfoDao.queryScanInfo(disModel.getMailNo(), 10);
                            String scan_pic = mdodel.getScanPic();
                            SignStreamModel signStreamModel = signStreamDao.querySignStreamModel(disModel.getMailNo());
                            String pieStream = signStreamModel.getPicStream();
                            //签收流水存在就
                            Bitmap bitmap = decodeBase64Image(pieStream);
                            // decodeBase64Image returns null when the string or image bytes cannot
                            // be decoded, which is reported to the user instead of opening an
                            // empty popup.
                            if (bitmap == null) {
                                ToastUtils.showToastSafe("保存的图片有问题");
                            } else {
                                picImageView.setImageBitmap(bitmap);
                                // This relies on initPicPopup having built picPopupWindow and
                                // picImageView; when it returned early they are null, and the
                                // resulting exception goes to the catch below.
                                picPopupWindow.showAtLocation(signedLayout, Gravity.CENTER, 0, 0);
                            }
                        } catch (Exception e) {
                            ToastUtils.showToastSafe("保存的图片有问题");
                        }
                    }
                });
                // A new handler is made for each bind, so the long-click target always matches the
                // mail number of the row currently shown in this recycled view.
                MailNoClickHandler mailNoHandler = new MailNoClickHandler();
                // The underline flag is applied to the view's Paint, so it stays on that view
                // through later binds.
                tvOrderNum.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                tvOrderNum.getPaint().setAntiAlias(true);
                mailNoHandler.setData(mContext, tvOrderNum, disModel.getMailNo());
                mailNoHandler.setOnLongClick();
                return convertView;
            }
        };
        listView.setAdapter(listAdapter);
    }

    @Override
    protected PullToRefreshLayout.OnRefreshListener getRefreshListener() {
        return refreshListener;
    }

    @Override
    protected View createLoadedView() {
        return setContentView();
    }

    @Override
    protected void load() {
        loadSignedData();
    }

    @Override
    protected boolean isNeedLoadEveryTime() {
        return true;
    }

    /**
     * Adds nothing to the base implementation.
     */
    @Override
    public void refreshView() {
        super.refreshView();
    }

    /**
     * Builds the "all signed" list: every normal-signed scan record becomes one row, in the order
     * the query returns them.
     */
    private void loadSignedData() {
        List<ScanModel> signedList = scanInfoDao.queryNormalSigned();
        final List<DistributeModel> result = new ArrayList<>();
        // An empty query skips the loop, and the adapter then receives an empty list.
        if (signedList.size() > 0) {
            for (ScanModel scanInfo : signedList) {
                // The scan's ship ID is used as the mail number to find the matching distribution
                // record.
                DistributeModel dis = distributeDao.queryDistributeInfoByMailNo(scanInfo.getShipID());
                if (dis != null) {
                    result.add(dis);
                } else {
                    // No distribution record exists, so a minimal model is built with only the
                    // user's mobile as account, the mail number, type "pt" and status 1. The row
                    // then shows the unknown placeholders and no payment badges.
                    DistributeModel model = new DistributeModel();
                    model.setLoginAccount(CommonUtils.getCurrentUser().getMobile());
                    model.setMailNo(scanInfo.getShipID());
                    model.setOrderType("pt"); //指定订单类型
                    model.setStatus(1);
                    result.add(model);
                }
            }
        }
        // show and check are given the list here, on the calling thread; the adapter and label
        // updates are posted to the main thread below.
        show(check(result));
        // The adapter, the label and the listener are touched on the main thread, because load may
        // be called off it. The final result list is captured by the Runnable.
        ToastUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                listAdapter.setData(result);
                showAllTextView.setText("全部");
                // The listener receives the adapter itself rather than a count, so the host reads
                // whatever state the adapter holds after setData.
                listener.notifyHasSignChange(listAdapter);
            }
        });
    }

    private void setListener(SignListActivity.SignChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 为listView添加顶部间隔的headerview
     */
    private void initHeaderView() {
        // The screen width is read from the default display to make the spacer span the full
        // width.
        display = getActivity().getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        TextView topView = new TextView(mContext);
        // The spacer is 5dp tall, converted to pixels for this device.
        int top = ToastUtils.dip2px(mContext, 5.0F);
        topView.setHeight(top);
        topView.setWidth(display.getWidth());
        topView.setBackgroundResource(R.color.prisalin_bg_white);
        listView.addHeaderView(topView);
    }

    @SuppressLint("InflateParams")
    private void initPicPopup() {
        FragmentActivity fragmentActivity = getActivity();
        // Guards against building the popup once the host is gone; any later code using
        // picPopupWindow must allow for it being null.
        if (fragmentActivity == null || fragmentActivity.isFinishing()) {
            return;
        }
        View view = LayoutInflater.from(fragmentActivity).inflate(R.layout.activity_sign_popwimage, null);
        // Full-screen popup; focusable plus outside-touchable lets the user close it with a tap
        // outside or with the back key.
        picPopupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        picPopupWindow.setFocusable(true);
        // 设置允许在外点击消失
        picPopupWindow.setOutsideTouchable(true);

        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        picPopupWindow.setBackgroundDrawable(dw);
        picImageView = (ImageView) view.findViewById(R.id.showimage);
        // The close button is the only explicit dismiss path besides an outside tap or back.
        Button cancle = (Button) view.findViewById(R.id.class_bt);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 销毁弹出框
                picPopupWindow.dismiss();
            }
        });
    }

    /**
     * 条件筛选
     *
     * @param view 弹出框显示时所依附的视图
     */
    @SuppressLint("InflateParams")
    public void initPopupItem(View view) {
        // activity is set in init; before that the menu cannot open, so the call does nothing.
        if (activity == null) {
            return;
        }
        // 加载popupWindow的布局文件
        LayoutInflater layoutInflater = LayoutInflater.from(activity.getApplicationContext());
        View contentView = layoutInflater.inflate(R.layout.activity_hassign_popwimage, null);

        filterPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        ViewGroup linearLayout = (ViewGroup) contentView.findViewById(R.id.linear_pop);
        // Measured with UNSPECIFIED specs to get the menu's natural width before it is laid out.
        linearLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int contentViewWidth = linearLayout.getMeasuredWidth();
        display = getActivity().getWindowManager().getDefaultDisplay();
        // Cap example: on a 1080-pixel-wide screen mWidth is 432, so a menu measured at 500 is
        // narrowed to 432, while one at 400 keeps its own width.
        int mWidth = display.getWidth() * 2 / 5;
        // 宽度不超过屏幕的五分之二
        if (contentViewWidth > mWidth) {
            ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
            layoutParams.width = mWidth;
            linearLayout.setLayoutParams(layoutParams);
        }

        filterPopupWindow.setFocusable(true);
        // 设置允许在外点击消失
        filterPopupWindow.setOutsideTouchable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        ColorDrawable dw = new ColorDrawable(0x000000FF);
        filterPopupWindow.setBackgroundDrawable(dw);

        // 设置popupWindow显示时背景变暗
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);

        filterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                resetWindowAlpha();
            }
        });
        // 设置POP显示的位置
        filterPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        TextView aboutAllTextView = (TextView) contentView.findViewById(R.id.tv_aboutall);
        aboutAllTextView.setOnClickListener(new View.OnClickListener() {
            // Same mapping as loadSignedData, but it runs directly on the click's thread and also
            // notifies the listener, unlike the other filter options.
            @Override
            public void onClick(View v) {
                final List<DistributeModel> result = new ArrayList<>();
                List<ScanModel> signedList = scanInfoDao.queryNormalSigned();
                if (!ListUtils.isEmpty(signedList)) {
                    for (ScanModel scanInfo : signedList) {
                        DistributeModel dis = distributeDao.queryDistributeInfoByMailNo(scanInfo.getShipID());
                        if (dis != null) {
                            result.add(dis);
                        } else {
                            DistributeModel model = new DistributeModel();
                            model.setLoginAccount(CommonUtils.getCurrentUser().getMobile());
                            model.setMailNo(scanInfo.getShipID());
                            model.setOrderType("pt"); //指定订单类型
                            model.setStatus(1);
                            result.add(model);
                        }
                    }
                }

                show(check(result));
                listAdapter.setData(result);
                listener.notifyHasSignChange(listAdapter);
                showAllTextView.setText("全部");
                filterPopupWindow.dismiss();
            }
        });
        TextView freightpaymentTextView = (TextView) contentView.findViewById(R.id.tv_freightpayment);
        freightpaymentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (distributeDao != null) {
                    List<DistributeModel> disList = distributeDao.queryDistributeInfoBySearch("topay", 1);//运费
                    show(check(disList));
                    listAdapter.setData(disList);
                }
                showAllTextView.setText("到付");
                filterPopupWindow.dismiss();
            }
        });
        TextView collectionTextView = (TextView) contentView.findViewById(R.id.tv_collection);
        collectionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the "topay" filter, but for records of type "cod".
                if (distributeDao != null) {
                    List<DistributeModel> disList = distributeDao.queryDistributeInfoBySearch("cod", 1);
                    show(check(disList));
                    listAdapter.setData(disList);
                }
                showAllTextView.setText("代收货款");
                filterPopupWindow.dismiss();
            }
        });
        TextView bigGuestTextView = (TextView) contentView.findViewById(R.id.tv_biggus);
        bigGuestTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToastSafe("暂未开发，请稍后");
                showAllTextView.setText("大客户");
                filterPopupWindow.dismiss();
            }
        });

        TextView interceptTextView = (TextView) contentView.findViewById(R.id.tv_intercept);//拦截
        interceptTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scanInfoDao != null) {
                    List<ScanModel> disList = scanInfoDao.findInterceptBySearchAndAndStatus("lanjiejian", 10);//拦截件
                    List<DistributeModel> distributeList = new ArrayList<>();
                    if (!ListUtils.isEmpty(disList)) {
                        int size = disList.size();
                        for (int i = 0; i < size; i++) {
                            if (StringUtils.equals(disList.get(i).getRmkID(), "1")) { //查拦截
                                DistributeModel dis = distributeDao.queryDistributeInfoByMailNo(disList.get(i).getShipID());
                                if (dis != null) {
                                    distributeList.add(dis);

                                } else {
                                    DistributeModel model = new DistributeModel();
                                    model.setLoginAccount(CommonUtils.getCurrentUser().getMobile());
                                    model.setMailNo(disList.get(i).getShipID());
                                    model.setOrderType("pt"); //指定订单类型
                                    model.setStatus(1);
                                    distributeList.add(model);
                                }
                            }
                        }
                    }
                    show(check(distributeList));
                    listAdapter.setData(distributeList);
                }
                showAllTextView.setText("拦截件");
                filterPopupWindow.dismiss();
            }
        });

        TextView yuyueTextView = (TextView) contentView.findViewById(R.id.tv_appointment);//预约
        yuyueTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<DistributeModel> result = new ArrayList<>();
                List<ScanModel> signedList = scanInfoDao.queryNormalSigned();//查询已签收
                if (!ListUtils.isEmpty(signedList)) {
                    for (ScanModel scanInfo : signedList) {
                        List<InterceptNewInfo> di = reserveInfoDao.findAllAppointmentInfoByMail(scanInfo.getShipID());//基于订单号查询预约表中的订单
                        if (!ListUtils.isEmpty(di)) {
                            DistributeModel dis = distributeDao.queryDistributeInfoByMailNo(scanInfo.getShipID());
                            if (dis != null) {
                                result.add(dis);
                            } else {
                                DistributeModel model = new DistributeModel();
                                model.setLoginAccount(CommonUtils.getCurrentUser().getMobile());
                                model.setMailNo(scanInfo.getShipID());
                                model.setOrderType("pt"); //指定订单类型
                                model.setStatus(1);
                                result.add(model);
                            }
                        }
                    }
                }
                show(check(result));
                listAdapter.setData(result);
                showAllTextView.setText("预约件");
                filterPopupWindow.dismiss();
            }
        });

        TextView complainTextView = (TextView) contentView.findViewById(R.id.tv_complain);//投诉
        complainTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToastSafe("暂未开发，请稍后");
                showAllTextView.setText("投诉");
                filterPopupWindow.dismiss();
            }
        });
        TextView phone_no_TextView = (TextView) contentView.findViewById(R.id.tv_customer_phone);//客户电话
        //客户电话和分割线
        TextView phone_line_TextView = (TextView) contentView.findViewById(R.id.tv_line_phone);
        // Both the option and its divider are forced visible here, so the phone filter always
        // appears whatever the layout's default is.
        phone_line_TextView.setVisibility(View.VISIBLE);
        phone_no_TextView.setVisibility(View.VISIBLE);
        phone_no_TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<DistributeModel> signedcustomerPhone = new ArrayList<DistributeModel>();
                if (distributeDao != null) {
                    List<DistributeModel> signedCusPhone = distributeDao.queryDistributeInfoByIsPhone(1, 1);
                    for (DistributeModel model : signedCusPhone) {
                        scanInfoDao.queryNormalSignedByNum(model.getMailNo());
                        List<ScanModel> signedlist = scanInfoDao.queryNormalSignedByNum(model.getMailNo());
                        if (!ListUtils.isEmpty(signedlist)) {
                            signedcustomerPhone.add(model);
                        }
                    }
                }
                show(check(signedcustomerPhone));
                listAdapter.setData(signedcustomerPhone);
                showAllTextView.setText("有客户电话");
                filterPopupWindow.dismiss();
            }
        });

    }

    //Base64解码
    private Bitmap decodeBase64Image(String imageContent) {
        Bitmap bitmap = null;
        try {
            byte[] imgBytes = Base64.decode(imageContent, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;

    }

    /**
     * 恢复窗口的透明度。
     */
    private void resetWindowAlpha() {
        // Restores full opacity set back from 0.7 in initPopupItem; it reads activity, so it needs
        // the host set in init.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onDestroy() {
        CommonUtils.release(scanInfoDaoTemp);
        CommonUtils.release(distributeDao);
        CommonUtils.release(reserveInfoDao);
        CommonUtils.release(scanInfoDao);
        CommonUtils.release(signStreamDao);

        super.onDestroy();
    }
}
