/*
 * Shows the DistributeInfo records from DistributeDao.getAbSignInfoList in a pull-to-refresh list
 * and lets the user narrow them through a popup of filters. Each row combines three sources: the
 * record itself, the ScanInfo that ScanInfoDao returns for its mail number (time and upload
 * state), and InterceptDao, which adds an intercept prefix. loadData and the delayed refresh
 * handler reload the full list, notify the adapter, broadcast the count and update the empty text.
 * The popup choices only replace the list and set the parent fragment's tv_showAll label. The
 * refresh receiver is registered on the first row bind and removed in onDestroyView, and tapping a
 * row opens AbnormalSignDetailActivity with that record.
 */
package com.prisalin.ralvodex.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.prisalin.ralvodex.AbnormalSignDetailActivity;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.adapter.CommonAdapter;
import com.prisalin.ralvodex.adapter.ViewHolder;
import com.prisalin.ralvodex.base.db.bean.DistributeInfo;
import com.prisalin.ralvodex.base.db.bean.ScanInfo;
import com.prisalin.ralvodex.base.db.dao.DistributeDao;
import com.prisalin.ralvodex.base.db.dao.InterceptDao;
import com.prisalin.ralvodex.base.db.dao.ScanInfoDao;
import com.prisalin.ralvodex.base.db.dao.SignStreamDao;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.widget.LazyLoadFragment;
import com.prisalin.ralvodex.widget.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the records from getAbSignInfoList. It offers filters in a popup whose chosen label is
 * written into the parent fragment's tv_showAll view. It reports the row count on
 * "com.prisalin.ABNORMAL_SIGN_FOR_IS_OK".
 */
public class AbnormalSignForListFragment extends LazyLoadFragment {

    private ListView listView;
    private TextView emptyView;
    private Context context;
    private PullToRefreshLayout refreshLayout;
    private CommonAdapter<DistributeInfo> adapter;
    /**
     * Belongs to the parent fragment's view, not this one; the refresh handler and every popup
     * choice write the current filter label into it.
     */
    private TextView showAllText;
    /**
     * Looked up again by tag each time this page becomes visible.
     */
    SignForFragment signFragment;

    /**
     * Stays null until the first row is bound, and is reset to null in onDestroyView so the next
     * view registers a fresh receiver.
     */
    private BroadcastReceiver receiver;
    private boolean firstLoad = true;
    private List<DistributeInfo> distributeList = new ArrayList<>();

    private SignStreamDao infoDao;
    private DistributeDao distributeDao;
    private InterceptDao interceptDao;

    private ScanInfoDao scanDao;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_abnormalorder_list, container, false);
        context = getActivity();
        // getParentFragment().getView() must be non-null here, so this must be a child fragment
        // whose parent's view already exists when this view is created.
        showAllText = (TextView) getParentFragment().getView().findViewById(R.id.tv_showAll);
        // The DAOs must exist before setupListeners, because the adapter's convert uses scanDao
        // and interceptDao on every bind.
        initDao();
        findViews(rootView);
        setupListeners();
        return rootView;
    }

    @Override
    protected void loadData() {
        distributeList.clear();
        // getAbSignInfoList is called twice, once for the null check and once for the data. A null
        // result leaves the list empty, and the count broadcast is then 0.
        if (null != distributeDao.getAbSignInfoList()) {
            distributeList.addAll(distributeDao.getAbSignInfoList());
        }
        adapter.notifyDataSetChanged();
        // 发送广播
        Intent intent = new Intent();
        intent.putExtra("com.prisalin.ABNORMAL_SIGN_FOR_IS_OK", distributeList.size());
        intent.setAction("com.prisalin.ABNORMAL_SIGN_FOR_IS_OK");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        updateEmptyState();
    }

    private void initDao() {
        distributeDao = new DistributeDao(getActivity());
        scanDao = new ScanInfoDao(getActivity());
        infoDao = new SignStreamDao(getActivity());
        interceptDao = new InterceptDao(getActivity());
    }

    private void findViews(View v) {
        refreshLayout = (PullToRefreshLayout) v.findViewById(R.id.refresh_view);
        listView = (ListView) v.findViewById(R.id.content_view);
        emptyView = (TextView) v.findViewById(R.id.tv_nodata);
    }

    private void setupListeners() {
        // 刷新
        refreshLayout.setOnRefreshListener(new RefreshListener());
        // 加载ListView数据
        adapter = new CommonAdapter<DistributeInfo>(context, distributeList, R.layout.item_abnormalwaybill_list) {
            @Override
            public void convert(ViewHolder holder, DistributeInfo distributeInfo, int position) {
                // Each text field falls back to a placeholder when its value is null or empty.
                if (distributeInfo.getMailNo() != null && !"".equals(distributeInfo.getMailNo())) {
                    holder.setText(R.id.tv_order_num, distributeInfo.getMailNo());
                } else {
                    holder.setText(R.id.tv_order_num, "未知");
                }
                if (distributeInfo.getRecName() != null && !"".equals(distributeInfo.getRecName())) {
                    holder.setText(R.id.tv_order_name, distributeInfo.getRecName());
                } else {
                    holder.setText(R.id.tv_order_name, "未知收件人");
                }
                if (distributeInfo.getRecStreet() != null && !"".equals(distributeInfo.getRecStreet())) {
                    holder.setText(R.id.tv_order_address, distributeInfo.getRecStreet());
                } else {
                    holder.setText(R.id.tv_order_address, "未知地址");
                }
                // The time comes from the ScanInfo that queryScanInfo returns for this mail number
                // with argument 10. When no record exists or its time is empty, the placeholder is
                // shown.
                ScanInfo info = scanDao.queryScanInfo(distributeInfo.getMailNo(), 10);
                String time = info != null ? info.getCreateTime() : null;
                if (time != null && !"".equals(time)) {
                    holder.setText(R.id.tv_time, time);
                } else {
                    holder.setText(R.id.tv_time, "未知");
                }
                // The label joins an intercept prefix with the trimmed order-type text, and a type
                // of "普通" is blanked. An intercepted ordinary order therefore shows only "拦截件  ",
                // and an ordinary order that is not intercepted shows an empty label.
                String intercept = interceptDao.findInterceptInfo(distributeInfo.getMailNo()).size() > 0 ? "拦截件  " : "";
                String type = CommonUtils.getOrderType(distributeInfo.getOrderType()).trim();
                type = "普通".equalsIgnoreCase(type) ? "" : type;
                holder.setText(R.id.tv_collection_delivery, intercept + type);

                // The upload state is shown only for status-2 rows and repeats the same ScanInfo
                // query. If that query finds nothing, the view is made visible but its text is not
                // set here.
                if (2 == distributeInfo.getStatus()) {
                    holder.getView(R.id.uploadStatus).setVisibility(View.VISIBLE);
                    if (scanDao != null) {
                        info = scanDao.queryScanInfo(distributeInfo.getMailNo(), 10);
                        if (info != null) {
                            // An isUploaded value of 1 gives the orange uploaded label; any other
                            // value gives the gray not-uploaded label.
                            if (1 == info.getIsUploaded()) {
                                holder.setText(R.id.uploadStatus, "已上传");
                                ColorStateList csl = getActivity().getResources().getColorStateList(R.color.prisalin_orange);
                                if (csl != null) {
                                    ((TextView) holder.getView(R.id.uploadStatus)).setTextColor(csl);
                                }
                            } else {
                                holder.setText(R.id.uploadStatus, "未上传");
                                ColorStateList csl = getActivity().getResources().getColorStateList(R.color.prisalin_gray3);
                                if (csl != null) {
                                    ((TextView) holder.getView(R.id.uploadStatus)).setTextColor(csl);
                                }
                            }
                        }
                    }
                } else {
                    holder.getView(R.id.uploadStatus).setVisibility(View.GONE);
                }

                // 只注册一次接收器
                if (receiver == null) {
                    receiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            if (intent.getAction().equals("com.prisalin.ABNORMAL_SIGN_FOR_IS_OK_REFRESH")) {
                                // 调用下拉刷新函数
                                refreshLayout.autoRefresh();
                            }
                        }
                    };
                    // 注册接收器
                    LocalBroadcastManager.getInstance(getActivity()).registerReceiver((receiver), new IntentFilter("com.prisalin.ABNORMAL_SIGN_FOR_IS_OK_REFRESH"));
                }
            }
        };
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // position indexes distributeList directly, so the extra is whichever record the current,
        // possibly filtered, list holds at that position.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), AbnormalSignDetailActivity.class);
                intent.putExtra("abnormal", distributeList.get(position));
                startActivity(intent);
            }
        });
    }

    /**
     * Each time the page becomes visible, it looks up the fragment tagged "signtag" and calls
     * ivMoreGone on it. getActivity() must be non-null at that moment, and the tag must name a
     * SignForFragment, or the call or the cast fails.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            signFragment = (SignForFragment) getActivity().getSupportFragmentManager().findFragmentByTag("signtag");
            signFragment.ivMoreGone();
        }
    }

    @Override
    public void onDestroyView() {
        // The receiver can still be null if no row was ever bound. Clearing it afterwards lets the
        // next view's first bind register again.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroyView();
    }

    class RefreshListener implements PullToRefreshLayout.OnRefreshCallback {

        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // Runs the same full reload as loadData through a Handler after 2000 ms. It then ends
            // the spinner and resets the parent label to "全部", because the whole unfiltered list
            // is showing again.
            new Handler() {
                public void handleMessage(Message msg) {
                    distributeList.clear();
                    distributeList.addAll(distributeDao.getAbSignInfoList());
                    adapter.notifyDataSetChanged();
                    updateEmptyState();
                    // 发送广播
                    Intent intent = new Intent();
                    intent.putExtra("com.prisalin.ABNORMAL_SIGN_FOR_IS_OK", distributeList.size());
                    intent.setAction("com.prisalin.ABNORMAL_SIGN_FOR_IS_OK");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    refreshLayout.refreshFinish(0);
                    showAllText.setText("全部");
                }
            }.sendEmptyMessageDelayed(0, 2000);
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            // 没有更多数据更新ui
            new Handler() {
                // No paging exists, so the footer is simply closed after the delay.
                public void handleMessage(Message msg) {
                    pullToRefreshLayout.loadmoreFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 2000);
        }
    }

    /**
     * Guarded by isAdded because getString throws on a detached fragment, and the delayed refresh
     * can arrive late. The empty branch only shows the text and leaves refreshLayout's visibility
     * as it was.
     */
    private void updateEmptyState() {
        if (isAdded()) {
            if (distributeList.size() > 0) {
                refreshLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.INVISIBLE);
            } else {
                emptyView.setText(getString(R.string.absign_for_list_empty));
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Replaced with a new window on each initPopupabItem call; every choice dismisses it.
     */
    private PopupWindow popupWindow;
    private View popupView;

    /**
     * Each call inflates a new popup centred against the given view and wires six choices. A
     * choice replaces the rows or leaves them unchanged, writes its label into the parent's
     * tv_showAll and dismisses the popup. None of the choices calls updateEmptyState or broadcasts
     * the count, so the empty text and the reported count keep the values from the last full
     * reload.
     */
    public void initPopupabItem(View view) {
        popupView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_hassign_popwimage, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0xff);
        popupWindow.setBackgroundDrawable(dw);
        //设置PopupWindow的显示的位置
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        TextView aboutall = (TextView) popupView.findViewById(R.id.tv_aboutall);
        TextView freightpayment = (TextView) popupView.findViewById(R.id.tv_freightpayment);
        TextView collection = (TextView) popupView.findViewById(R.id.tv_collection);
        TextView biggus = (TextView) popupView.findViewById(R.id.tv_biggus);
        TextView intercept = (TextView) popupView.findViewById(R.id.tv_intercept);
        TextView complain = (TextView) popupView.findViewById(R.id.tv_complain);
        aboutall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "全部" restores the same full list that loadData and the refresh use.
                distributeList.clear();
                distributeList.addAll(distributeDao.getAbSignInfoList());
                adapter.notifyDataSetChanged();
                showAllText.setText("全部");
                popupWindow.dismiss();
            }
        });

        freightpayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                distributeList.clear();
                if (distributeDao != null) {
                    // Same query as the collection choice, but with the order-type code "topay"
                    // instead of "cod".
                    List<DistributeInfo> list = distributeDao.queryDistributeInfoBySearch("topay", 2);
                    distributeList.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(context, "还没有产生数据", Toast.LENGTH_LONG).show();
                }
                showAllText.setText("到付");
                popupWindow.dismiss();
            }
        });

        collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                distributeList.clear();
                if (distributeDao != null) {
                    List<DistributeInfo> list = distributeDao.queryDistributeInfoBySearch("cod", 2);
                    distributeList.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(context, "还没有产生数据", Toast.LENGTH_LONG).show();
                }
                showAllText.setText("代收货款");
                popupWindow.dismiss();
            }
        });

        biggus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only shows a toast and sets the label; distributeList keeps whatever rows the
                // previous choice left.
                Toast.makeText(context, "暂未开发，请销后", Toast.LENGTH_LONG).show();
                showAllText.setText("大客户");
                popupWindow.dismiss();
            }
        });

        intercept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scanDao != null) {
                    // The nested loops keep each abnormal-sign record whose mail number matches,
                    // ignoring case, the ShipID of an intercept scan record, in scan-list order. A
                    // record matched by two scan records is added twice; for example, scans "A"
                    // and "a" with record "A" give two rows.
                    List<ScanInfo> list = scanDao.findInterceptBySearchAndAndStatus("lanjiejian", 10);
                    List<DistributeInfo> slist = distributeDao.getAbSignInfoList();
                    distributeList.clear();
                    for (ScanInfo info : list) {
                        for (DistributeInfo disInfo : slist) {
                            if (info.getShipID().equalsIgnoreCase(disInfo.getMailNo())) {
                                distributeList.add(disInfo);
                            }
                        }
                    }
                    // The empty result still leaves the list cleared, so the toast comes with an
                    // empty list.
                    if (distributeList.size() == 0) {
                        Toast.makeText(context, "没有找到拦截件", Toast.LENGTH_LONG).show();
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(context, "还没有产生数据", Toast.LENGTH_LONG).show();
                }
                showAllText.setText("拦截件");
                popupWindow.dismiss();
            }
        });

        complain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the big-customer choice, this only shows a toast and sets the label, and
                // the rows stay as they were.
                Toast.makeText(context, "暂未开发，请销后", Toast.LENGTH_LONG).show();
                showAllText.setText("投诉");
                popupWindow.dismiss();
            }
        });
    }

}
