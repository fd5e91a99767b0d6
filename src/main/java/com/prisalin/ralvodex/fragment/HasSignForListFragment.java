/*
 * Shows the list of signed-for waybills and lets the user view a stored signature picture, open a
 * waybill's details or filter the list. distributeInfos is the one list behind the adapter;
 * loading, refreshing and every filter clear it in place and then notify the adapter. The row
 * renderer looks up each waybill's intercept, scan and sign-stream records to build its labels and
 * picture icon. After loading, and after each pull-to-refresh, the row count is sent by local
 * broadcast, and a local "refresh" broadcast starts a pull-to-refresh. The filter popup and
 * setUserVisibleHint update views owned by other fragments.
 */
package com.prisalin.ralvodex.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.WaybillDetailActivity;
import com.prisalin.ralvodex.adapter.CommonAdapter;
import com.prisalin.ralvodex.adapter.ViewHolder;
import com.prisalin.ralvodex.base.db.dao.DistributeDao;
import com.prisalin.ralvodex.base.db.dao.InterceptDao;
import com.prisalin.ralvodex.base.db.dao.ScanInfoDao;
import com.prisalin.ralvodex.base.db.dao.SignStreamDao;
import com.prisalin.ralvodex.base.db.bean.DistributeInfo;
import com.prisalin.ralvodex.base.db.bean.ScanInfo;
import com.prisalin.ralvodex.base.db.bean.SignStreamInfo;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.widget.LazyLoadFragment;
import com.prisalin.ralvodex.widget.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：已签收列表
 */
public class HasSignForListFragment extends LazyLoadFragment {
    /**
     * Backing list for the adapter; it is only cleared and refilled, never reassigned, so the
     * adapter always holds this same instance and sees changes after notifyDataSetChanged.
     */
    private List<DistributeInfo> distributeInfos = new ArrayList<>();
    private List<ScanInfo> scanInfos = new ArrayList<>();
    private PullToRefreshLayout refreshLayout;
    private ListView listView;
    private CommonAdapter<DistributeInfo> adapter;
    private DistributeDao distributeDao;
    private ScanInfoDao scanInfoDao;
    private SignStreamDao signStreamDao;
    private TextView emptyView;

    private InterceptDao interceptDao;

    private PopupWindow imagePopup;
    private View imagePopupView;
    private ImageView popupImage;
    private Button closeButton;

    private PopupWindow itemPopup;
    private View itemPopupView;

    private View hassignView;
    private Context context;

    /**
     * Static, so it is shared by every instance of this fragment; the last onCreateView to run
     * decides what it points to.
     */
    public static View rootView;

    private TextView showAllText;

    private BroadcastReceiver refreshReceiver;

    SignForFragment signForFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here: initData sets context and the DAOs, findViews sets refreshLayout and
        // listView, and initListView needs all of them.
        rootView = inflater.inflate(R.layout.fragment_hassignorder_list, container, false);
        // The label lives in the parent fragment's view, so that view must already exist when this
        // runs; filters and refreshes here rewrite its text.
        showAllText = (TextView) getParentFragment().getView().findViewById(R.id.tv_showAll);
        initData(rootView);
        findViews(rootView);
        initListView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration at the end of initListView, so each created view registers
        // and unregisters one receiver.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
        // Cleared only when the static still points to this instance's view, so another live
        // instance's view is not dropped.
        if (rootView == getView()) {
            rootView = null;
        }
        super.onDestroyView();
    }

    @Override
    protected void loadData() {
        // The list is replaced, not merged; a null result from the DAO leaves it empty and the
        // adapter shows no rows.
        distributeInfos.clear();
        List<DistributeInfo> signInfoList = distributeDao.getSignInfoList();
        if (signInfoList != null) {
            distributeInfos.addAll(signInfoList);
        }
        adapter.notifyDataSetChanged();
        Intent intent = new Intent();
        // The extra key equals the action name and carries the row count, e.g. 4 signed waybills
        // sends 4.
        intent.putExtra("com.prisalin.HAS_SIGN_FOR_IS_OK", distributeInfos.size());
        intent.setAction("com.prisalin.HAS_SIGN_FOR_IS_OK");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        // Runs after the count is broadcast; it only touches views when the fragment is attached.
        updateEmptyView();
    }

    /**
     * 初始化数据与图片弹出框
     */
    private void initData(View rootView) {
        distributeDao = new DistributeDao(getActivity());
        scanInfoDao = new ScanInfoDao(getActivity());
        interceptDao = new InterceptDao(getActivity());
        context = getActivity();
        signStreamDao = new SignStreamDao(getActivity());
        hassignView = rootView.findViewById(R.id.hassign);
        initPopupImage();
    }

    private void findViews(View view) {
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        listView = (ListView) view.findViewById(R.id.content_view);
        emptyView = (TextView) view.findViewById(R.id.tv_nodata);
    }

    /**
     * 初始化listview
     */
    private void initListView() {
        refreshLayout.setOnRefreshListener(new RefreshListener());
        // The adapter is built on distributeInfos itself, so a list position is also the adapter
        // position.
        adapter = new CommonAdapter<DistributeInfo>(context, distributeInfos, R.layout.item_waybill_list) {
            @Override
            public void convert(ViewHolder holder, final DistributeInfo info, int position) {
                holder.setText(R.id.tv_num, getString(R.string.waybill_number));
                // Each text field falls back to a placeholder when the value is null or empty, so
                // every row gets a value for each label.
                if (info.getMailNo() != null && !"".equals(info.getMailNo())) {  // 订单号
                    holder.setText(R.id.tv_order_num, info.getMailNo());
                } else {
                    holder.setText(R.id.tv_order_num, "未知");
                }
                if (info.getRecName() != null && !"".equals(info.getRecName())) { //收件人
                    holder.setText(R.id.tv_order_name, info.getRecName());
                } else {
                    holder.setText(R.id.tv_order_name, "未知收件人");
                }
                if (info.getRecStreet() != null && !"".equals(info.getRecStreet())) { //收件地址
                    holder.setText(R.id.tv_order_address, info.getRecStreet());
                } else {
                    holder.setText(R.id.tv_order_address, "未知地址");
                }
                // 订单类型(拦截件,代收件,投诉件,大客户)
                String intercept = interceptDao.findInterceptInfo(info.getMailNo()).size() > 0 ? "拦截件  " : "";
                String orderType = CommonUtils.getOrderType(info.getOrderType()).trim();
                holder.setText(R.id.tv_collection_delivery, intercept + ("普通".equalsIgnoreCase(orderType) ? "" : orderType));

                if (info.getUpdateTime() != null && !"".equals(info.getUpdateTime())) {
                    holder.setText(R.id.tv_time, info.getUpdateTime());     // 更新时间
                } else {
                    holder.setText(R.id.tv_time, "未知");
                }
                final ImageView view = holder.getView(R.id.sign_image);  // 签收图片状态
                view.setVisibility(View.GONE);
                // The picture icon starts hidden. The upload label and picture icon are updated
                // only for status 1; other rows hide the label.
                if (1 == info.getStatus()) {
                    holder.getView(R.id.uploadStatus).setVisibility(View.VISIBLE);
                    ScanInfo uploadStatus = null;
                    if(scanInfoDao != null){
                        // Scan records are looked up with the mail number and code 10, the same
                        // pair the picture click handler uses.
                        uploadStatus = scanInfoDao.queryScanInfo(info.getMailNo(), 10);
                    }
                    if (uploadStatus != null) {
                        int isUploaded = uploadStatus.getIsUploaded(); // 是否有图片, 是否上传
                        // The icon is shown only when the scan record has a non-empty picture path
                        // and a sign-stream row for the mail number has a non-null picture stream;
                        // any missing step hides it.
                        if (uploadStatus.getScanPic() != null && !"".equals(uploadStatus.getScanPic())) {
                            SignStreamInfo signStreamInfo = signStreamDao.querySignStreamInfo(info.getMailNo());
                            if (signStreamInfo != null) {
                                if (signStreamInfo.getPicStream() != null) {
                                    view.setVisibility(View.VISIBLE);
                                } else {
                                    view.setVisibility(View.GONE);
                                }
                            } else {
                                view.setVisibility(View.GONE);
                            }
                        } else {
                            view.setVisibility(View.GONE);
                        }
                        // Only an upload flag of 1 counts as uploaded; any other value shows the
                        // not-uploaded text in gray. When no scan record exists, the label is
                        // visible but its text and colour are not set here.
                        if (1 == isUploaded) {
                            holder.setText(R.id.uploadStatus, "已上传");
                            ColorStateList csl = getActivity().getResources().getColorStateList(R.color.prisalin_orange); // 设置上传状态文字颜色
                            if (csl != null) {
                                TextView statusId = holder.getView(R.id.uploadStatus);
                                statusId.setTextColor(csl);
                            }
                        } else {
                            holder.setText(R.id.uploadStatus, "未上传");
                            ColorStateList csl = getActivity().getResources().getColorStateList(R.color.prisalin_gray3); // 设置上传状态文字颜色
                            if (csl != null) {
                                TextView statusId = holder.getView(R.id.uploadStatus);
                                statusId.setTextColor(csl);
                            }
                        }
                    }

                } else {
                    holder.getView(R.id.uploadStatus).setVisibility(View.GONE);
                }

                // Set on every row, but it can only be tapped when the icon was made visible
                // above.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            //以单号从scaninfo查询sign图片的pic保存路径
                            String scanPic = scanInfoDao.queryScanInfo(info.getMailNo(), 10).getScanPic();
                            // 以pic查找signstreaminfo表找出保存的图片二进制字符串
                            String picStream = signStreamDao.querySignStreamInfo(scanPic).getPicStream();
                            // Null here means the stored string could not be Base64-decoded or the
                            // bytes were not a readable image.
                            Bitmap bitmap = stringtoBitmap(picStream);
                            if (bitmap == null) {
                                Toast.makeText(getActivity(), "保存的图片有问题", Toast.LENGTH_SHORT).show();
                            } else {
                                popupImage.setImageBitmap(bitmap);
                                imagePopup.showAtLocation(hassignView, Gravity.CENTER, 0, 0);
                            }
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "保存的图片有问题", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        };
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Works because the adapter is backed by this list; the whole DistributeInfo is
                // passed to the detail screen under "dismessage".
                DistributeInfo distributeInfo = distributeInfos.get(position);
                Intent intent = new Intent(context, WaybillDetailActivity.class);
                intent.putExtra("dismessage", distributeInfo);
                startActivity(intent);
            }
        });
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter already limits delivery to this action; the check repeats it before
                // starting a pull-to-refresh on the layout.
                if (intent.getAction().equals("com.prisalin.HAS_SIGN_FOR_IS_OK_REFRESH")) {
                    refreshLayout.autoRefresh();
                }
            }
        };
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, new IntentFilter("com.prisalin.HAS_SIGN_FOR_IS_OK_REFRESH"));
    }

    private void updateEmptyView() {
        // getString needs an attached fragment, so nothing is changed while detached.
        if(isAdded()){
            if (distributeInfos.size() > 0) {
                refreshLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.INVISIBLE);
            } else {
                emptyView.setText(getString(R.string.hassign_for_list_empty));
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 刷新与加载更多监听
     */
    class RefreshListener implements PullToRefreshLayout.OnRefreshCallback {
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // The Handler is bound to the looper of the thread that calls onRefresh, and the
            // reload runs 2000 ms later on that looper.
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Same reload and count broadcast as loadData, plus ending the refresh
                    // animation and resetting the parent label to "全部", since any active filter is
                    // discarded.
                    distributeInfos.clear();
                    List<DistributeInfo> signInfoList = distributeDao.getSignInfoList();
                    if (signInfoList != null) {
                        distributeInfos.addAll(signInfoList);
                    }
                    adapter.notifyDataSetChanged();
                    Intent intent = new Intent();
                    intent.putExtra("com.prisalin.HAS_SIGN_FOR_IS_OK", distributeInfos.size());
                    intent.setAction("com.prisalin.HAS_SIGN_FOR_IS_OK");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    refreshLayout.refreshFinish(0);
                    showAllText.setText("全部");
                }
            }.sendEmptyMessageDelayed(0, 2000);
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            // Nothing more is loaded; the load-more indicator is simply closed after 2000 ms.
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    pullToRefreshLayout.loadmoreFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 2000);
        }
    }

    // 将字符串转换成Bitmap类型
    public Bitmap stringtoBitmap(String string) {

        // Returns null instead of throwing: a null or malformed string makes Base64.decode throw,
        // which is caught, and BitmapFactory returns null for bytes it cannot decode.
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 初始化弹出框
     */
    private void initPopupImage() {
        imagePopupView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_sign_popwimage, null);
        // Full-screen, focusable popup; the background drawable is what lets outside touches and
        // the back key dismiss it on older platform versions.
        imagePopup = new PopupWindow(imagePopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imagePopup.setFocusable(true);
        imagePopup.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        imagePopup.setBackgroundDrawable(dw);

        popupImage = (ImageView) imagePopupView.findViewById(R.id.showimage);
        closeButton = (Button) imagePopupView.findViewById(R.id.class_bt);
        // The popup is created once per view and reused; closing it only hides it, so the next
        // picture tap replaces the bitmap and shows it again.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagePopup.dismiss();
            }
        });
    }

    /**
     * 初始化筛选弹窗
     * @param rootView
     */
    public void initPopupItem(View rootView) {
        // Each call inflates and shows a new popup centered on the given view; each option below
        // then closes it.
        itemPopupView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_hassign_popwimage, null);
        itemPopup = new PopupWindow(itemPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        itemPopup.setFocusable(true);
        itemPopup.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0xFF);
        itemPopup.setBackgroundDrawable(dw);
        itemPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);

        TextView itemOrder = (TextView) itemPopupView.findViewById(R.id.tv_aboutall);
        itemOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "All" restores the full signed list, which also clears any other filter's
                // result.
                distributeInfos.clear();
                distributeInfos.addAll(distributeDao.getSignInfoList());
                adapter.notifyDataSetChanged();
                showAllText.setText("全部");
                itemPopup.dismiss();
            }
        });

        TextView itemPayMent = (TextView) itemPopupView.findViewById(R.id.tv_freightpayment);
        itemPayMent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is cleared before the DAO check, so with no DAO the previous rows are
                // removed from the data and a toast is shown.
                distributeInfos.clear();
                if (distributeDao != null) {
                    // Only signed waybills matching the search key and flag 1 are kept; an empty
                    // result gives a toast, and the parent label still changes to "到付".
                    distributeInfos.addAll(distributeDao.queryDistributeInfoBySearch("topay", 1));
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(context, "还没有产生数据", Toast.LENGTH_LONG).show();
                }
                if (distributeInfos.size() == 0) {
                    Toast.makeText(context, "没有找到到付件", Toast.LENGTH_LONG).show();
                }

                showAllText.setText("到付");
                itemPopup.dismiss();
            }
        });

        TextView itemCollection = (TextView) itemPopupView.findViewById(R.id.tv_collection);
        itemCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                distributeInfos.clear();
                if (distributeDao != null) {
                    // Same flow as the pay-on-delivery filter, using the "cod" key.
                    distributeInfos.addAll(distributeDao.queryDistributeInfoBySearch("cod", 1));
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(context, "还没有产生数据", Toast.LENGTH_LONG).show();
                }
                if (distributeInfos.size() == 0) {
                    Toast.makeText(context, "没有找到到代收货款", Toast.LENGTH_LONG).show();
                }
                showAllText.setText("代收货款");
                itemPopup.dismiss();
            }
        });

        TextView itemBigguess = (TextView) itemPopupView.findViewById(R.id.tv_biggus);
        itemBigguess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This option leaves the list unchanged; it only shows a toast and changes the
                // label.
                Toast.makeText(context, "暂未开发，请销后", Toast.LENGTH_LONG).show();
                showAllText.setText("大客户");
                itemPopup.dismiss();
            }
        });

        TextView itemIntercept = (TextView) itemPopupView.findViewById(R.id.tv_intercept);
        itemIntercept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scanInfoDao != null) {
                    // Scan records found with the "lanjiejian" key and code 10 are matched to
                    // signed waybills by comparing ship ID and mail number ignoring case.
                    List<ScanInfo> list = scanInfoDao.findInterceptBySearchAndAndStatus("lanjiejian", 10);
                    List<DistributeInfo> distributeInfoList = distributeDao.getSignInfoList();
                    distributeInfos.clear();
                    // Nested loop over both lists; a waybill is added once per matching scan
                    // record, e.g. two scan rows with ship ID "A1" add waybill "A1" twice.
                    for (ScanInfo scan : list) {
                        for (DistributeInfo distributeInfo : distributeInfoList) {
                            if (scan.getShipID().equalsIgnoreCase(distributeInfo.getMailNo())) {
                                distributeInfos.add(distributeInfo);
                            }
                        }
                    }
                    if (distributeInfos.size() == 0) {
                        Toast.makeText(context, "没有找到拦截件", Toast.LENGTH_LONG).show();
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(context, "还没有产生数据", Toast.LENGTH_LONG).show();
                }

                showAllText.setText("拦截件");
                itemPopup.dismiss();
            }
        });

        TextView itemComplain = (TextView) itemPopupView.findViewById(R.id.tv_complain);
        itemComplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the big-customer option, the list stays as it is and only the toast and
                // label change.
                Toast.makeText(context, "暂未开发，请销后", Toast.LENGTH_LONG).show();
                showAllText.setText("投诉");
                itemPopup.dismiss();
            }
        });
    }

    /**
     * 可见时隐藏签收页的更多按钮
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // On becoming visible, looks up the fragment tagged "signtag" in the activity's fragment
        // manager and tells it to hide its more button; that fragment must be registered under the
        // tag by then.
        super.setUserVisibleHint(isVisibleToUser);

        if(isVisibleToUser){
            signForFragment = (SignForFragment) getActivity().getSupportFragmentManager().findFragmentByTag("signtag");
            signForFragment.ivMoreGone();
        }

    }
}
