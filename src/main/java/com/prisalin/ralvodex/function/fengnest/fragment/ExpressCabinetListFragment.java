/*
 * Lists nearby express cabinets sorted by distance, using the cabinet list that NearbyActivity
 * keeps in its static dataBeans, along with its static targetLatLng and mapLoading flag.
 * createView reads the last known location, sorts any shared data into expressList, then looks up
 * views and binds the adapter, in that order. Each time the fragment is shown it re-sorts the
 * shared list. An "upAddress" event posts a query for cabinets around targetLatLng, and the
 * query's callbacks rewrite the shared list and the adapter. Each row works out its own distance
 * and opens the route screen.
 */
package com.prisalin.ralvodex.function.fengnest.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.model.LatLng;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.FragmentBase;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.function.fengnest.activity.NearbyActivity;
import com.prisalin.ralvodex.function.fengnest.net.AMapUtil;
import com.prisalin.ralvodex.function.fengnest.net.MapDistance;
import com.prisalin.ralvodex.function.fengnest.net.request.FengNestExpressReq;
import com.prisalin.ralvodex.function.fengnest.net.response.FengNestExpressRes;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 快递柜列表
 */
public class ExpressCabinetListFragment extends FragmentBase {
    private ListView listView;
    private List<FengNestExpressRes.DataBean> expressList = new ArrayList<>();
    private ExpressAdapter adapter;
    private AMapLocationClient locationClient = null;
    /**
     * Last known device location, or null; requestExpressList takes the city from it.
     */
    private AMapLocation lastLocation;
    /**
     * Origin for sorting and row distances when targetLatLng is null, and the start point of every
     * route; it is (0,0) when no location is known.
     */
    private LatLng myLocation;
    private TextView noDataView;
    /**
     * Holds the distance string of the row bound most recently; only bindView writes and reads it.
     */
    String distance;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_express_cabinet_list, null);
        // initLocation must come first because it fills expressList, which initAdapter hands to
        // the adapter; initView must come before initAdapter, which toggles the list views.
        initLocation();
        initView(view);
        initAdapter();
        return view;
    }

    /**
     * 注册事件并获取定位信息，对已有的快递柜列表按距离排序
     */
    private void initLocation() {
        // The check is needed because the view can be created again for the same fragment
        // instance, which stays registered until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        locationClient = new AMapLocationClient(getActivity().getApplicationContext());
        // Only the cached location is read; no location updates are requested.
        lastLocation = locationClient.getLastKnownLocation();
        if (CommonUtils2.notNull(lastLocation)) {
            myLocation = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
        } else {
            myLocation = new LatLng(0, 0);
        }

        if (!ListUtils2.isEmpty(NearbyActivity.dataBeans)) {
            expressList.clear();
            // The sort origin is the target point when one is set, otherwise the device location.
            if (NearbyActivity.targetLatLng == null) {
                expressList = AMapUtil.sortAddress(String.valueOf(myLocation.latitude),
                        String.valueOf(myLocation.longitude), NearbyActivity.dataBeans);
            } else {
                expressList = AMapUtil.sortAddress(String.valueOf(NearbyActivity.targetLatLng.latitude),
                        String.valueOf(NearbyActivity.targetLatLng.longitude), NearbyActivity.dataBeans);
            }
            // The shared mapLoading flag is set true here and again after every refresh and server
            // reply.
            NearbyActivity.mapLoading = true;
        }
    }

    private void initView(View view) {
        listView = (ListView) view.findViewById(R.id.lv_near);
        noDataView = (TextView) view.findViewById(R.id.show_no_data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitledContent message) {
        // Only the upAddress title starts a query, and it reads targetLatLng, so that must be set
        // before the event is posted; other titles are ignored.
        if (CommonUtils2.notNull(message)) {
            switch (message.getTitle()) {
                case "upAddress":
                    requestExpressList(NearbyActivity.targetLatLng.latitude, NearbyActivity.targetLatLng.longitude);
                    break;
            }
        }
    }

    /**
     * Fragment隐藏改变时触发，刷新数据
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown, the list is hidden first and shown again only if
        // refreshData finds sorted data.
        if (!hidden) {
            setListVisible(false);
            refreshData();
        }
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        if (ListUtils2.isEmpty(NearbyActivity.dataBeans)) {
            NearbyActivity.mapLoading = true;
            setListVisible(false);
        } else {
            // Without a target point the list stays hidden even when shared data exists; data is
            // re-sorted only around targetLatLng.
            if (NearbyActivity.targetLatLng != null) {
                adapter.setData(AMapUtil.sortAddress(String.valueOf(NearbyActivity.targetLatLng.latitude),
                        String.valueOf(NearbyActivity.targetLatLng.longitude), NearbyActivity.dataBeans));
                setListVisible(true);
            } else {
                setListVisible(false);
            }
            NearbyActivity.mapLoading = true;
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Row taps only report to the tracing library; routing starts from each row's go-to
            // area.
            NBSEventTraceEngine.onItemClickEnter(view, position, this);
            NBSEventTraceEngine.onItemClickExit();
        }
    };

    private void initAdapter() {
        // An empty initial list shows the no-data view; the adapter is bound either way so later
        // setData calls have a target.
        if (ListUtils2.isEmpty(expressList)) {
            setListVisible(false);//暂无数据
        }
        listView.setOnItemClickListener(itemClickListener);
        adapter = new ExpressAdapter(getActivity());
        adapter.setData(expressList);
        listView.setAdapter(adapter);
    }

    /**
     * 查询附近的快递柜信息
     */
    private void requestExpressList(double latitude, double longitude) {
        // A zero latitude or longitude counts as no position: nothing is sent and only a debug
        // toast appears.
        if (0 != latitude && 0 != longitude) {
            this.showDialog("加载中。。");
            FengNestExpressReq expressReq = new FengNestExpressReq();
            FengNestExpressReq.FengNestExpressRequest request = new FengNestExpressReq.FengNestExpressRequest();
            // Request fields are strings, so coordinates go through String.valueOf.
            request.setLongitude(String.valueOf(longitude));
            request.setLatitude(String.valueOf(latitude));
            request.setCoordsys("autonavi");
            // The city comes from the last known location, or is sent as null when there is none.
            request.setLocation(CommonUtils2.notNull(lastLocation) ? lastLocation.getCity() : null);
            request.setDistanceRange("3000");
            expressReq.setData(request);
            expressRequest.sendPostStringAsyncRequest("C170", expressReq, true);
        } else {
            ToastUtils.showToastDebug("网络请求错误");
        }
    }

    private HttpTask2<FengNestExpressReq, FengNestExpressRes> expressRequest = new HttpTask2<FengNestExpressReq, FengNestExpressRes>(getActivity()) {

        // The fragment shows its own dialog in requestExpressList and hides it in each callback
        // below.
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(FengNestExpressReq reqObj, FengNestExpressRes resObj) {
            ExpressCabinetListFragment.this.hideDialog();
            NearbyActivity.mapLoading = true;
            FengNestExpressRes.FengNestExpressResponse response = resObj.getBody();
            // A missing body or a false result hides the list but keeps the shared data; only an
            // empty data list also clears it.
            if (response == null) {
                setListVisible(false);
            } else {
                if (response.isResult()) {
                    List<FengNestExpressRes.DataBean> data = response.getData();
                    if (ListUtils2.isEmpty(data)) {
                        setListVisible(false);
                        clearNearbyList();
                    } else {
                        // The first load without a target replaces the shared list with one sorted
                        // from the device location. Otherwise the existing shared list is emptied
                        // and refilled in place, sorted from targetLatLng, so the object
                        // NearbyActivity holds stays the same.
                        if (NearbyActivity.targetLatLng == null && ListUtils2.isEmpty(NearbyActivity.dataBeans)) {
                            NearbyActivity.dataBeans = AMapUtil.sortAddress(String.valueOf(myLocation.latitude),
                                    String.valueOf(myLocation.longitude), data);
                        } else {
                            clearNearbyList();
                            NearbyActivity.dataBeans.addAll(AMapUtil.sortAddress(String.valueOf(
                                    NearbyActivity.targetLatLng.latitude), String.valueOf(
                                    NearbyActivity.targetLatLng.longitude), data));
                        }
                        adapter.setData(NearbyActivity.dataBeans);
                        // The list is shown only if the shared list ended up non-empty.
                        setListVisible(!ListUtils2.isEmpty(NearbyActivity.dataBeans));
                    }
                } else {
                    setListVisible(false);
                }
            }
        }

        @Override
        public void onFalseMsg(FengNestExpressReq reqObj, FengNestExpressRes resObj) {
            // A refusal from the server clears the shared list and shows the server's message, or
            // the generic failure text when that message is empty.
            setListVisible(false);
            clearNearbyList();
            ExpressCabinetListFragment.this.hideDialog();
            ToastUtils.showToastSafe(StringUtils2.isEmpty(resObj.getMsg()) ? UiMessages.requestDataFailed : resObj.getMsg());
        }

        @Override
        public void onErrorMsg(FengNestExpressReq reqObj) {
            // A network failure also drops the shared data, so no stale cabinets remain.
            setListVisible(false);
            clearNearbyList();
            ExpressCabinetListFragment.this.hideDialog();
            ToastUtils.showToastSafe(UiMessages.networkError);
        }
    };

    /**
     * 获取到的附近快递柜信息为空时，清空之前存储的列表
     */
    private void clearNearbyList() {
        NearbyActivity.dataBeans.clear();
    }

    /**
     * Binds each cabinet row: address, distance from the current origin, three box counts and a
     * route link.
     */
    private class ExpressAdapter extends BaseListAdapter<FengNestExpressRes.DataBean> {
        public ExpressAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_feng_express_list;
        }

        @Override
        protected View bindView(int position, View convertView, ViewGroup parent, ViewHolder2 holder) {
            TextView expressAddress = (TextView) holder.findView(convertView, R.id.tv_express_address);
            TextView expressDistance = (TextView) holder.findView(convertView, R.id.tv_express_distance);
            TextView macNum = (TextView) holder.findView(convertView, R.id.tv_mac_num);
            TextView medNum = (TextView) holder.findView(convertView, R.id.tv_med_num);
            TextView smallNum = (TextView) holder.findView(convertView, R.id.tv_small_num);
            LinearLayout goTo = (LinearLayout) holder.findView(convertView, R.id.ll_go_to_hear);
            final FengNestExpressRes.DataBean dataBean = this.getItem(position);
            if (CommonUtils2.notNull(dataBean)) {
                expressAddress.setText(new StringBuilder("  " + dataBean.getAddress()));
            }
            // The distance origin matches the sort origin: targetLatLng when set, otherwise the
            // device location.
            if (NearbyActivity.targetLatLng == null) {
                distance = MapDistance.getDistance(myLocation.latitude + "",
                        myLocation.longitude + "", dataBean.getLatitude(), dataBean.getLongitude());
            } else {
                distance = MapDistance.getDistance(NearbyActivity.targetLatLng.latitude + "",
                        NearbyActivity.targetLatLng.longitude + "", dataBean.getLatitude(), dataBean.getLongitude());
            }
            StringBuilder stringBuilder = new StringBuilder("约");
            // The string from MapDistance is parsed as a number; above 1000 it becomes kilometres
            // to one decimal, so 1550 gives 15.5, rounds to 16 and reads 约1.6公里; otherwise the
            // string is shown unchanged with m appended.
            if (1000 < Double.parseDouble(distance)) {
                double dis = Math.round(Double.parseDouble(distance) / 100);
                double i = dis / 10;
                stringBuilder.append(i);
                stringBuilder.append("公里");
            } else {
                stringBuilder.append(distance);
                stringBuilder.append("m");
            }
            expressDistance.setText(stringBuilder);
            macNum.setText(AMapUtil.setTextColor("大:", String.valueOf(dataBean.getBigBoxCount())));
            medNum.setText(AMapUtil.setTextColor("中:", String.valueOf(dataBean.getMiddleBoxCount())));
            smallNum.setText(AMapUtil.setTextColor("小:", String.valueOf(dataBean.getSmallBoxCount())));
            //点击前往快递柜的路线
            goTo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // The route always starts from the device location, even when rows were
                    // measured from targetLatLng.
                    AMapUtil.goToRouteActivity(getActivity(), myLocation.latitude,
                            myLocation.longitude, dataBean);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            return convertView;
        }
    }

    /**
     * After each call exactly one of the list and the no-data view is visible.
     */
    private void setListVisible(boolean visible) {
        if (visible) {
            listView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the location client with the view; createView creates a new one if the
        // view is built again.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initLocation, which lasts for the whole fragment instance
        // rather than just its view.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
