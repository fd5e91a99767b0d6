/*
 * Shows the sign-list rows read with status 0 as markers on an AMap map, colours them by type, and
 * lets the user pick a set of mail numbers and return it to the caller. Once a location is ready,
 * the assistant request is sent. Its success, its failure or a one-second fallback all end in
 * showAssistantResult. On first load that call builds one BigDistributeModel and marker per row,
 * geocoding rows that lack coordinates by street and adding their markers when the answer arrives.
 * Camera moves go through cameraHandler: above zoom 14 every stored MarkerOptions becomes its own
 * marker, otherwise the visible ones are merged into cluster markers. Marker clicks, assistant
 * popup items and the top-right button change highlight and selection, and back or the to-sign
 * view hands the selected numbers back.
 */
package com.prisalin.ralvodex.function.sign.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.InterceptNewInfo;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.db.InterceptInfoDao;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.ui.view.BGAFlowLayout;
import com.prisalin.ralvodex.function.distribution.db.DistributeInfoDao;
import com.prisalin.ralvodex.function.getui.MessageListActivity;
import com.prisalin.ralvodex.function.sign.MarkerCluster;
import com.prisalin.ralvodex.function.sign.popup.MailNoParser;
import com.prisalin.ralvodex.function.sign.popup.PopupHelper;
import com.prisalin.ralvodex.function.sign.popup.SignStatsPopup;
import com.prisalin.ralvodex.function.sign.popup.StatItem;
import com.prisalin.ralvodex.function.sign.db.SignListServer;
import com.prisalin.ralvodex.function.sign.net.BigDistributeModel;
import com.prisalin.ralvodex.function.sign.net.GetZhiPaoAssitantReq;
import com.prisalin.ralvodex.function.sign.net.GetZhiPaoAssitantRes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps several views of the same points. optionsModelMap holds one MarkerOptions per added model
 * and is reused for every redraw. markerModelMap and mailNoMarkerMap map the individual Marker
 * objects last added. clusterMarkers holds merged markers, and bigModels lists every model added.
 * selectedMarker, checkedMarkers and pinnedMarker are static, so they are shared by all instances
 * of the class and outlive any one of them.
 */
@NBSInstrumented
public class ShowSignListOnMapMinActivity extends ShowMapForGeocodeSearchActivity {
    /**
     * When non-null, onResume reopens the shipment popup for this marker; onDestroy sets it back
     * to null.
     */
    protected static Marker pinnedMarker;
    /**
     * 板块
     */
    BGAFlowLayout streamFlowLayout;
    private PopupHelper notSignPopup; // 未签收列表
    private SignStatsPopup assistantPopup;// 支派小助手弹出窗口
    private DistributeInfoDao distributeInfoDao;
    private String comeFromHome; // 标示从哪进入
    private InterceptInfoDao interceptDao; // 拦截
    private SignListServer signListServer;// 签收列表数据库操作类
    /**
     * Supplies the empid, company and mobile sent with every assistant request, so it must be set
     * in init before the first request.
     */
    private UserInfo currentUser;
    /**
     * Rows read with status 0 in init; initBaiduNavi walks them to build the markers.
     */
    private List<DistributeModel> distributeModels;
    /**
     * Created in onCreate and given the popup, layout, DAOs, marker map and selection list; it
     * opens the per-shipment popup on marker click and on resume.
     */
    private NoSignMapPopupHelper noSignMapHelper;
    /**
     * 选中的Marker
     */
    public static Marker selectedMarker = null;
    /**
     * 选中的Marker
     */
    public static List<Marker> checkedMarkers = new ArrayList<Marker>();
    /**
     * 底部 单号
     */
    private List<String> selectedMailNos = new ArrayList<String>();
    /**
     * 已加载的点位
     */
    private Map<Marker, BigDistributeModel> markerModelMap = new ConcurrentHashMap<Marker, BigDistributeModel>();
    /**
     * 所有点位
     */
    private Map<MarkerOptions, BigDistributeModel> optionsModelMap = new ConcurrentHashMap<MarkerOptions, BigDistributeModel>();
    /**
     * 可见部分点位信息
     */
    private ArrayList<MarkerOptions> visibleOptions = new ArrayList<MarkerOptions>();
    /**
     * 所有点位数据
     */
    private List<BigDistributeModel> bigModels = new ArrayList<BigDistributeModel>();
    /**
     * 海量点集合
     */
    private ArrayList<Marker> clusterMarkers = new ArrayList<Marker>();
    /**
     * 点位信息是否已经加载完毕
     */
    private boolean markersLoaded = false;
    /**
     * 是否点击右上角
     */
    private boolean topRightClicked = false;
    /**
     * 缓存的点位数据
     */
    private Map<String, Marker> mailNoMarkerMap = new ConcurrentHashMap<String, Marker>();
    /**
     * 定位的运单号列表
     */
    private List<String> locateMailNos = new ArrayList<String>();
    private List<String> lastMailNoList = new ArrayList<String>();

    /**
     * 之前的支派运单列表
     */
    private String lastAssistantMailNos = "";
    /**
     * 支派小助手返回的运单列表
     */
    private String assistantMailNos = "";

    /**
     * Size of highlightMailNos, taken before each individual-marker rebuild and used as the inner
     * loop bound.
     */
    private int mailNoCount;

    /**
     * Last list passed to showAssistantResult; it is null after a failed request, an empty result
     * list or the fallback.
     */
    List<GetZhiPaoAssitantRes.GetZhiPaoAssitantResBean.DataEntity.ResultEntity> assistantResults = new ArrayList<GetZhiPaoAssitantRes.GetZhiPaoAssitantResBean.DataEntity.ResultEntity>();
    /**
     * 数据加载完成
     */
    private boolean dataLoaded;
    /**
     * Shipments handed over in the intent; when non-empty, their mail numbers replace any other
     * preselection.
     */
    private ArrayList<DistributeModel> transferList;
    /**
     * Mail numbers whose markers get the yellow highlight on each rebuild above zoom 14. A marker
     * click replaces it with that one number, and an assistant item click replaces it with the
     * item's numbers. Unlike locateMailNos it is not cleared after use, so the highlight survives
     * zooming out and back in.
     */
    private List<String> highlightMailNos = new ArrayList<String>();
    /**
     * Above zoom 14 it swaps clusters for individual markers once per zoom-in. markersLoaded stops
     * a rebuild on every pan, and createNaviDirectory resets the flag, so zooming out and back in
     * rebuilds. At exactly 14 or below, the clusters are recomputed after every finished move.
     */
    Handler cameraHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (aMap != null) {
                    if (aMap.getCameraPosition() != null) {
                        if (14f < aMap.getCameraPosition().zoom) {
                            if (!markersLoaded) {
                                initNavi();
                                // initNavi has just taken the old markers off the map, so both
                                // maps are emptied here and refilled below with the new Marker
                                // objects that addMarker returns.
                                markerModelMap.clear();
                                mailNoMarkerMap.clear();
                                mailNoCount = highlightMailNos.size();

                                for (Map.Entry<MarkerOptions, BigDistributeModel> entry : optionsModelMap.entrySet()) {
                                    MarkerOptions markerOption = entry.getKey();
                                    BigDistributeModel bigModel = entry.getValue();
                                    DistributeModel distributeModel = bigModel.getmDistributeInfo();
                                    // The highlight icon is written into the shared MarkerOptions,
                                    // so the normal icon is restored first on every rebuild.
                                    NoSignMapPopupHelper.setIconToOptions(markerOption, bigModel);
                                    // Example: with highlightMailNos ["A"], a checked model for A
                                    // gets the big selected icon and an unchecked one gets the
                                    // highlight icon. Every other option keeps the icon restored
                                    // just above.
                                    for (int i = 0; i < mailNoCount; i++) {
                                        if (highlightMailNos.get(i).equals(distributeModel.getMailNo())) {
                                            if (!bigModel.isCheck()) {
                                                markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.signlist_landmarkyellow_highlight));
                                            } else {
                                                markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.signlist_landmarkyellow_selected_big));
                                            }
                                        }
                                    }
                                    Marker marker = aMap.addMarker(markerOption);
                                    markerModelMap.put(marker, bigModel);
                                    mailNoMarkerMap.put(bigModel.getmDistributeInfo().getMailNo(), marker);
                                }
                                markersLoaded = true;
                                // Applies any pending locate request from an assistant item.
                                // highlightMarkers clears locateMailNos afterwards, so later
                                // rebuilds pass an empty list.
                                highlightMarkers(locateMailNos);
                            }
                        } else {
                            createNaviDirectory(); // 算法渲染
                        }
                    }
                }
            }
        }
    };
    /**
     * 签收小助手请求
     */
    private final HttpTask2<GetZhiPaoAssitantReq, GetZhiPaoAssitantRes> assistantCallback = new HttpTask2<GetZhiPaoAssitantReq, GetZhiPaoAssitantRes>(this) {
        @Override
        public boolean isShowLoading() {
            // No loading view from the task; instead, the dialog opened in onCreate is hidden by
            // every branch below.
            return false;
        }

        // On a successful body with results, the mail numbers of every type except those
        // containing "拦截件" are joined with commas. For example "A,B" followed by "C" gives
        // "A,B,C". It then returns without the delayed fallback. A successful body with an empty
        // result list draws the markers without assistant data. A null body
        // or a false result falls through to the fallback.
        @Override
        public void onTrueMsg(GetZhiPaoAssitantReq req, GetZhiPaoAssitantRes res) {
            hideDialog();
            GetZhiPaoAssitantRes.GetZhiPaoAssitantResBean body = res.getBody();
            if (CommonUtils2.notNull(body)) {
                if (body.isResult()) {
                    // A non-empty warning is shown in reminderView even when the result list that
                    // follows is empty.
                    if (!StringUtils2.isEmpty(body.getData().getWarn())) {
                        reminderView.setVisibility(View.VISIBLE);
                        reminderView.setText(body.getData().getWarn());
                    }
                    if (!ListUtils2.isEmpty(body.getData().getResult())) {
                        for (GetZhiPaoAssitantRes.GetZhiPaoAssitantResBean.DataEntity.ResultEntity entity : body.getData().getResult()) {
                            // 除拦截件之外的其他类型
                            if (!StringUtils2.isContains(entity.getType(), "拦截件")) {
                                assistantMailNos = StringUtils2.isEmpty(assistantMailNos) ? entity.getMailnos() : assistantMailNos + "," + entity.getMailnos();
                            }
                        }
                        // assistantMailNos is complete before this call, because initBaiduNavi and
                        // the recolouring step inside it both read the joined text.
                        showAssistantResult(body.getData().getResult());
                    } else {
                        hideDialog();
                        showAssistantResult(null);
                    }
                    return;
                } else {
                    ToastUtils.showToastDebug(body.getRemark());
                }
            }
            // Fallback: after one second, callbackHandler calls showAssistantResult(null), so the
            // markers are still drawn, just without assistant data.
            callbackHandler.sendEmptyMessageDelayed(0, 1000);
        }

        @Override
        public void onErrorMsg(GetZhiPaoAssitantReq req) {
            // An error takes the same one-second fallback as a false reply. assistantMailNos stays
            // empty, as hasStoragePermission left it before sending.
            super.onErrorMsg(req);
            hideDialog();
            callbackHandler.sendEmptyMessageDelayed(0, 1000);
        }

        @Override
        public void onFalseMsg(GetZhiPaoAssitantReq req, GetZhiPaoAssitantRes res) {
            super.onFalseMsg(req, res);
            hideDialog();
            callbackHandler.sendEmptyMessageDelayed(0, 1000);
        }
    };
    /**
     * 设置支派助手返回的结果
     */
    Handler callbackHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 0 is the only one sent to this handler. Returning false lets the plain
            // Handler's own handleMessage run too, and that method does nothing.
            switch (msg.what) {
                case 0:
                    showAssistantResult(null);
                    break;
            }
            return false;
        }
    });

    @Override
    protected void init() {
        currentUser = CommonUtils2.getCurrentUser();
        distributeInfoDao = new DistributeInfoDao(this);
        interceptDao = new InterceptInfoDao();
        signListServer = new SignListServer(this);
        super.init();
        // 底部 运单号信息
        SignListActivity.mailNoList.clear();
        // Read later by hasPhonePermission: only the value "HomeGVAdapter" returns the selection
        // through EventBus, and any other value returns it as an activity result.
        comeFromHome = getIntent().getStringExtra("Come_from_home_gva");
        // 选中状态
        List<String> bigList = (List<String>) getIntent().getSerializableExtra("big_distribute_model_list_to_map");
        transferList = getIntent().getParcelableArrayListExtra("transfer_code_info");
        // A preselection list replaces selectedMailNos by reference. A non-empty transfer list
        // then wins, clearing the list and filling it with the transfer mail numbers. Example:
        // list [A] with transfers [B, C] gives [B, C].
        if (!ListUtils2.isEmpty(bigList)) {
            selectedMailNos.clear();
            selectedMailNos = bigList;
        }
        if (!ListUtils2.isEmpty(transferList)) {
            selectedMailNos.clear();
            for (DistributeModel distributeModel : transferList) {
                selectedMailNos.add(distributeModel.getMailNo());
            }
        }
        // 获取所需点位数据
        distributeModels = signListServer.querySignListByStatus(0);
        // onCreate passes this popup to noSignMapHelper, so init must have run before that call.
        notSignPopup = new PopupHelper(this);
        setupMapListeners();
        SharedPrefs.getInstance().setBooleanValue(
                "zhipao_notify_no_click", false);

        MessageListActivity.cancelRedPoint("ralvodex://sign/zhipaoassistant");// 取消推送红点

    }

    /**
     * 初始化支派小助手弹窗
     */
    private void setupMapListeners() {
        View popupView;
        assistantPopup = new SignStatsPopup(this,popupClickListener);

      popupView = ToastUtils.inflate(this, R.layout.popupwin_map_sign_assistant);
        assistantPopup.initPopupWindow(popupView);
        // showAssistantResult clears and refills this layout on every result, so it has to be
        // found here before the first response arrives.
        streamFlowLayout = (BGAFlowLayout) popupView.findViewById(R.id.fl_type_list);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hidden again either by showAssistantResult or by the request callbacks.
        showDialog("正在加载...");
        noSignMapHelper = new NoSignMapPopupHelper();
        // notSignPopup from init must already exist here. The helper is handed the marker map and
        // selection list that the click handlers below keep updating.
        noSignMapHelper.initManager(notSignPopup, activityContext, signMapLayout,
                interceptDao, markerModelMap, distributeInfoDao,
                selectedMailNos);
        noSignMapHelper.initDialog();
        // The to-sign view appears only when the screen opens with a preselection from the intent.
        if (!ListUtils2.isEmpty(selectedMailNos)) {
            setProgressVisible(true);
        }
    }

    @Override
    protected void onLocationReady() {
        // Markers are not drawn until a location is available, because this starts the assistant
        // request whose outcome leads to initBaiduNavi.
        super.onLocationReady();
        hasStoragePermission();
    }

    protected void setProgressVisible(boolean visible) {
        if (visible) {
            toSignView.setVisibility(View.VISIBLE);
        } else {
            toSignView.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one model to the map and to every lookup. The same MarkerOptions object is keyed in
     * optionsModelMap, so later redraws reuse its position and icon. initBaiduNavi only passes
     * rows whose latitude and longitude strings are non-empty.
     */
    private void addDistributeMarker(BigDistributeModel distributeModel) {
        if (distributeModel == null) {
            return;
        }
        Double lat = Double.valueOf(distributeModel.getmDistributeInfo().getLatitude());
        Double lng = Double.valueOf(distributeModel.getmDistributeInfo().getLongitude());
        LatLng markerLocation = new LatLng(lat, lng);
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(markerLocation);
        NoSignMapPopupHelper.setIconToOptions(markerOption, distributeModel);
        Marker marker = aMap.addMarker(markerOption);
        markerModelMap.put(marker, distributeModel);
        optionsModelMap.put(markerOption, distributeModel);
        mailNoMarkerMap.put(distributeModel.getmDistributeInfo().getMailNo(), marker);
        bigModels.add(distributeModel);
    }


    private void initNavi() {
        // Takes markers off the map without emptying clusterMarkers or markerModelMap;
        // cameraHandler clears markerModelMap and mailNoMarkerMap itself after calling this.
        if (clusterMarkers.size() > 0) {
            for (Marker marker : clusterMarkers) {
                marker.remove();
            }
        }
        if (markerModelMap.size() > 0) {
            for (Map.Entry<Marker, BigDistributeModel> entry : markerModelMap.entrySet()) {
                entry.getKey().remove();
            }
        }

    }

    /**
     * 点亮对应的图标
     */

    private void highlightMarkers(List<String> mailNoList) {
        // An empty list only shows a debug toast and changes nothing, which is what happens when
        // cameraHandler calls this with no pending locate request.
        if (ListUtils2.isEmpty(mailNoList)) {
            ToastUtils.showToastDebug("mailNoList为空");
            return;
        }
        // The old selection and the checked markers go back to their resting icons before the new
        // set is lit.
        if (selectedMarker != null) {
            resetMarkerIcon(selectedMarker);
            selectedMarker = null;
        }
        if (!ListUtils2.isEmpty(checkedMarkers)) {
            for (Marker marker : checkedMarkers) {
                BigDistributeModel distributeModel = markerModelMap.get(marker);
                if (distributeModel != null) {
                    resetMarkerIcon(marker);
                }

            }
        }
        checkedMarkers.clear();
        // Only numbers with a marker in mailNoMarkerMap are lit, and the others are skipped
        // silently. The yellow icons are used whatever the model's type. The lit markers become
        // the new checkedMarkers that onMarkerClick consults.
        for (String mailNo : mailNoList) {
            // 把要定位的运单号对应的点位点亮,同时也放进已选择点位集合
            if (null != mailNoMarkerMap.get(mailNo)) {

                Marker marker1 = mailNoMarkerMap.get(mailNo);
                if (markerModelMap.get(marker1).isCheck()) {
                    marker1.setIcon(BitmapDescriptorFactory
                            .fromResource(R.drawable.signlist_landmarkyellow_selected_big));
                } else {
                    marker1.setIcon(BitmapDescriptorFactory
                            .fromResource(R.drawable.signlist_landmarkyellow_highlight));
                }
                checkedMarkers.add(marker1);

            }
        }
        // One-shot: the locate request is consumed here. When the caller passed locateMailNos
        // itself, this also empties the list it passed in.
        locateMailNos.clear();
    }

    /**
     * 动态渲染
     */
    private void createNaviDirectory() {
        // Keeps only options whose projected point lies within the display's pixel width and
        // height, edges included, so off-screen points are neither clustered nor drawn.
        Projection projection = aMap.getProjection();
        visibleOptions.clear();
        for (Map.Entry<MarkerOptions, BigDistributeModel> entry : optionsModelMap.entrySet()) {
            MarkerOptions markerOption = entry.getKey();
            Point screenPosition = projection
                    .toScreenLocation(markerOption.getPosition());
            if (screenPosition.x < 0 || screenPosition.y < 0
                    || screenPosition.x > getResources().getDisplayMetrics().widthPixels
                    || screenPosition.y > getResources().getDisplayMetrics().heightPixels) {
                continue;
            }
            visibleOptions.add(markerOption);
        }

        // 生成聚合点
        ArrayList<MarkerCluster> clusterItems = new ArrayList<MarkerCluster>();
        for (MarkerOptions markerOption : visibleOptions) {
            if (clusterItems.size() == 0) {
                clusterItems.add(new MarkerCluster(this, markerOption,
                        projection, 80));
                continue;
            }
            boolean isInCluster = false;
            for (MarkerCluster cluster : clusterItems) {
                if (cluster.getBounds().contains(markerOption.getPosition())) {
                    cluster.addMarker(markerOption);
                    isInCluster = true;
                    break;
                }
            }
            if (!isInCluster) {
                clusterItems.add(new MarkerCluster(this, markerOption,
                        projection, 80));
            }
        }
        // 设置聚合点位置和图标
        for (MarkerCluster newCluster : clusterItems) {
            // Position and icon are set only after every member has been added.
            newCluster.setpositionAndIcon();
        }
        // 去除加载的所有图层
        initNavi();
        // 将聚合点加载到图上
        for (MarkerCluster cluster : clusterItems) {
            // Old markers were removed just before. The new cluster markers are appended to
            // clusterMarkers, and markersLoaded is then reset so the next move above zoom 14
            // rebuilds individual markers.
            Marker marker = aMap.addMarker(cluster.getOptions());
            clusterMarkers.add(marker);
        }
        // 标记未加载
        markersLoaded = false;

    }

    /**
     * 重置Maker的icon
     */
    private void resetMarkerIcon(Marker marker) {
        // Chooses one of four resting icons. Checked models get the selected variant and unchecked
        // ones the normal variant; isSpecial picks yellow over blue. A marker missing from
        // markerModelMap throws inside the try, and the only effect is a debug toast.
        try {
            if (markerModelMap.get(marker).isCheck()) {
                if (NoSignMapPopupHelper.isSpecial(marker, markerModelMap)) {
                    marker.setIcon(BitmapDescriptorFactory
                            .fromResource(R.drawable.signlist_landmarkyellow_selected));
                } else {
                    marker.setIcon(BitmapDescriptorFactory
                            .fromResource(R.drawable.signlist_landmarkblue_selected));
                }
            } else {
                if (NoSignMapPopupHelper.isSpecial(marker, markerModelMap)) {
                    marker.setIcon(BitmapDescriptorFactory
                            .fromResource(R.drawable.signlist_landmarkyellow_normal));
                } else {
                    marker.setIcon(BitmapDescriptorFactory
                            .fromResource(R.drawable.signlist_landmarkblue_normal));
                }
            }
        } catch (Exception e) {
            ToastUtils.showToastDebug(e.toString());
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        LogUtils2.i(TAG, "onCameraChangeFinish：走了");
        // All redraw work runs in cameraHandler message 0 rather than here.
        cameraHandler.sendEmptyMessage(0);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returns false on every path.
        if (aMap != null && marker != null) {
            // With no individual markers recorded, the click is ignored without moving the camera.
            if (markerModelMap.size() <= 0) {
                return false;
            }
            // Cluster markers are never keys of markerModelMap, so tapping one only recentres and
            // zooms the map below.
            if (markerModelMap.containsKey(marker)) {
                highlightMailNos.clear();
                highlightMailNos.add(markerModelMap.get(marker).getmDistributeInfo().getMailNo());
                notSignPopup.disMiss();
                // The previous selection's icons are restored according to membership in
                // checkedMarkers. Previous in and tapped out resets and clears the whole checked
                // set. Previous out and tapped in resets only the previous marker. Both in, or
                // both out with a non-empty set, changes nothing here.
                if (selectedMarker != null) {
                    if (!ListUtils2.isEmpty(checkedMarkers)) {// 底部列表有内容，需要一定逻辑处理
                        if (checkedMarkers.contains(selectedMarker)
                                && !checkedMarkers.contains(marker)) {
                            // 选中点在列表内，点击点不在列表内，清空列表，同时重置上一个点(选中状态)，设置当前点(亮的状态)
                            for (Marker checkedMarker : checkedMarkers) {
                                resetMarkerIcon(checkedMarker);
                            }
                            checkedMarkers.clear();
                        } else if (checkedMarkers.contains(selectedMarker)
                                || checkedMarkers.contains(marker)) {
                            if (!checkedMarkers.contains(selectedMarker)
                                    && checkedMarkers.contains(marker)) {
                                // 选中点不在列表内，点击点在列表内，仅设置上一个点(选中状态)
                                resetMarkerIcon(selectedMarker);
                            } else if (checkedMarkers.contains(selectedMarker)
                                    && checkedMarkers.contains(marker)) {
                                // 上一个点跟点击点都在列表中，无需处理
                            }
                        }
                    } else {// 列表没有内容
                        resetMarkerIcon(selectedMarker);
                    }
                } else {
                    // No previous selection: tapping outside the checked set resets and clears it,
                    // while tapping inside it keeps the set.
                    if (!ListUtils2.isEmpty(checkedMarkers)) {
                        if (!checkedMarkers.contains(marker)) {
                            // 上次没有点击过，这次点击的点不在列表中，清空所有列表中数据(选中状态)
                            for (Marker checkedMarker : checkedMarkers) {
                                resetMarkerIcon(checkedMarker);
                            }
                            checkedMarkers.clear();
                        }
                    }
                }
                // The tapped marker becomes the static selection and gets the enlarged icon before
                // its popup opens.
                selectedMarker = marker;
                setHighlightIcon(marker);
                noSignMapHelper.showNotSignPopupWin(marker,
                        NoSignMapPopupHelper.getMarkerOptions(marker,
                                optionsModelMap, markerModelMap),
                        routeInfo);

            }
            // 点中的点作为地图中心
            moveToMarkerZoom(marker);
        }
        return false;
    }

    /**
     * point 作为中心，并放大到一定比例级别
     */
    private void moveToMarkerZoom(Marker marker) {
        // Steps the zoom up by range. Below 9 goes to 10, strictly between 9 and 12 goes to 13,
        // strictly between 12 and 14 goes to 14, and exactly 14 goes to 15. At exactly 9 or 12, or
        // above 14, the camera is not moved. Example: zoom 11.5 recentres on the marker at 13.
        float zoom = aMap.getCameraPosition().zoom;
        if (9f > zoom) {
            moveToPoint(marker.getPosition(), 10);
        } else if (12f > zoom && 9f < zoom) {
            moveToPoint(marker.getPosition(), 13);
        } else if (12f < zoom && 14f > zoom) {
            moveToPoint(marker.getPosition(), 14);
        } else if (14f == zoom) {
            moveToPoint(marker.getPosition(), 15);
        }
    }

    /**
     * 设置高亮
     */
    private void setHighlightIcon(Marker marker) {
        // Enlarged counterpart of resetMarkerIcon: checked markers get the big selected icon and
        // unchecked ones the highlight icon, yellow when isSpecial and blue otherwise. Failures
        // end in a debug toast.
        try {
            if (markerModelMap.get(marker).isCheck()) {
                if (NoSignMapPopupHelper.isSpecial(marker, markerModelMap)) {
                    marker.setIcon(BitmapDescriptorFactory
                            .fromResource(R.drawable.signlist_landmarkyellow_selected_big));
                } else {
                    marker.setIcon(BitmapDescriptorFactory
                            .fromResource(R.drawable.signlist_landmarkblue_selected_big));
                }
            } else {
                if (NoSignMapPopupHelper.isSpecial(marker, markerModelMap)) {
                    marker.setIcon(BitmapDescriptorFactory
                            .fromResource(R.drawable.signlist_landmarkyellow_highlight));
                } else {
                    marker.setIcon(BitmapDescriptorFactory
                            .fromResource(R.drawable.signlist_landmarkblue_highlight));
                }
            }
        } catch (Exception e) {
            ToastUtils.showToastDebug(e.toString());
        }
    }

    /**
     * 支派小助手请求
     */
    private void hasStoragePermission() {
        // Cleared before each request, so a successful reply rebuilds the list from scratch and a
        // failed one leaves it empty.
        assistantMailNos = "";
        GetZhiPaoAssitantReq req;
        req = new GetZhiPaoAssitantReq();
        GetZhiPaoAssitantReq.GetZhiPaoAssitantReqBean data = new GetZhiPaoAssitantReq.GetZhiPaoAssitantReqBean();
        // The request body carries the current user's empid, company and mobile, which is why
        // currentUser must be set first.
        data.setUser(currentUser.getEmpid());
        data.setCompany(currentUser.getCompany());
        data.setMobile(currentUser.getMobile());
        req.setData(data);
        assistantCallback.sendPostStringAsyncRequest(
                "C231", req, true);
    }

    /**
     * 支派小助手结果
     */
    private void showAssistantResult(List<GetZhiPaoAssitantRes.GetZhiPaoAssitantResBean.DataEntity.ResultEntity> result) {
        hideDialog();
        assistantResults = result;
        dataLoaded = true;
        // Markers are built only while the top-right button has never been pressed; later requests
        // from that button only recolour them. Copying assistantMailNos into lastAssistantMailNos
        // here makes the comparison below equal, so the first load skips the recolouring step.
        if (!topRightClicked) {
            lastAssistantMailNos = assistantMailNos;
            initBaiduNavi();
        }
        // The flow layout is rebuilt from the popup's statItems each time. The popup opens under
        // lineTypeView only when that view exists.
        streamFlowLayout.removeAllViews();
        assistantPopup.addSportageData(result, bigModels);
        assistantPopup.initStreamFlowLayout(streamFlowLayout, assistantPopup.statItems);
        if (lineTypeView != null) {
            assistantPopup.showAsDropDown(lineTypeView);
        }
        // Example: markers built with "A,B" and a new reply of "B,C" differ, so
        // getExternalStoragePath turns A blue, provided it was flagged as an assistant marker, and
        // turns C yellow.
        if (!lastAssistantMailNos.equals(assistantMailNos)) {
            lastAssistantMailNos = assistantMailNos;
            getExternalStoragePath();
        }
    }


    /**
     * 支派小助Item点击事件
     */

    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // The tapped view's text is the lookup key for its StatItem, so every item view must
            // be a TextView whose text matches a key in the popup.
            String key = ((TextView) v).getText()
                    .toString().trim();
            StatItem info = assistantPopup.getListenerType(key);
            if (CommonUtils2.notNull(info)) {
                // With no marker recorded by mail number there is nothing to light, so the click
                // stops here.
                if (mailNoMarkerMap.size() == 0) {
                    ToastUtils.showToastDebug("无地图标记");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                ToastUtils.showToastDebug(info.getMailnos());
                // Both lists get the same parsed numbers. locateMailNos is consumed by the next
                // highlightMarkers call, while highlightMailNos keeps the highlight through later
                // rebuilds.
                locateMailNos.clear();
                locateMailNos.addAll(MailNoParser.getMailNo(info.getMailnos()));
                highlightMailNos.clear();
                highlightMailNos.addAll(MailNoParser.getMailNo(info.getMailnos()));
                if (!ListUtils2.isEmpty(locateMailNos)) {
                    // If this camera move ends in a rebuild in cameraHandler, that rebuild relies
                    // on highlightMailNos, because the direct call here has already cleared
                    // locateMailNos.
                    moveToPoint(new LatLng(currentLatitude, currentLongitude), 16);
                    highlightMarkers(locateMailNos);
                } else {
                    ToastUtils.showToastSafe("没有加载到相关数据");
                }
            } else {
                ToastUtils.showToastDebug("info为空");
            }
            // The popup closes and the arrow resets for any item whose count is not "0", even when
            // its numbers matched no marker.
            if (info != null && !"0".equals(info.getNum())) {
                assistantPopup.disMiss();
                setTopRightImage(R.drawable.signlist_dropdown_icon);
            }
            NBSEventTraceEngine.onClickEventExit();
        }

    };

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the shipment popup for a pinned marker; notSignPopup and the assistant popup are
        // then dismissed.
        if (pinnedMarker != null) {
            noSignMapHelper.showNotSignPopupWin(pinnedMarker,
                    NoSignMapPopupHelper.getMarkerOptions(pinnedMarker,
                            optionsModelMap, markerModelMap), routeInfo);
        }
        notSignPopup.disMiss();
        assistantPopup.disMiss();
    }

    private void hasPhonePermission() {
        // From the home entry, the selection is appended to SignListActivity.mailNoList and posted
        // on EventBus as "allcheckboxlist". Otherwise it goes back as an activity result with code
        // 24 under "big_distribute_model_list_from_map". The activity finishes either way, even
        // when selectedMailNos is null.
        if (selectedMailNos != null) {
            if ("HomeGVAdapter".equals(comeFromHome)) {
                SignListActivity.mailNoList.addAll(selectedMailNos);
                org.greenrobot.eventbus.EventBus.getDefault().post(new TitledContent<>("allcheckboxlist", selectedMailNos));
            } else {
                Intent intent = new Intent();
                intent.putExtra("big_distribute_model_list_from_map",
                        (Serializable) selectedMailNos);
                setResult(24, intent);
            }
        }
        finish();
    }

    /**
     * 渲染到地图上
     */
    private void initBaiduNavi() {
        // Rows with both coordinates get a marker now. Rows without them but with a street are
        // sent to geocoding as "street&&mailNo" with the city, and handleGeocodeResult adds their
        // markers later. Rows with neither are not shown.
        for (DistributeModel distributeModel1 : distributeModels) {
            if (!StringUtils2.isEmpty(distributeModel1.getLatitude()) && !StringUtils2.isEmpty(distributeModel1.getLongitude())) {

                BigDistributeModel bigModel = new BigDistributeModel();
                bigModel.setmDistributeInfo(distributeModel1);
                // Checked when the mail number is in the preselection taken from the intent.
                if (!ListUtils2.isEmpty(selectedMailNos)
                        && selectedMailNos.contains(distributeModel1.getMailNo())) {
                    bigModel.setCheck(true);
                } else {
                    bigModel.setCheck(false);
                }
                List<InterceptNewInfo> interceptInfos = interceptDao
                        .findInterceptInfo(distributeModel1.getMailNo());
                List<InterceptNewInfo> reserveInfos = interceptDao
                        .findReserveInfo(distributeModel1.getMailNo());
                // 标志位，判断是不是黄点
                String type = bigModel.getmDistributeInfo().getOrderType().toString().trim();
                String cndTag = bigModel.getmDistributeInfo().getCndTag().trim();
                String bondType = bigModel.getmDistributeInfo().getBondtype();
                bigModel.setAssistant(false);
                bigModel.setIntercept(false);
                bigModel.setSpecial(false);
                // Only the first matching rule applies, in this order: intercept record (also sets
                // intercept), reservation record, order type topay or cod, cndTag cnd, bond type
                // intax, then the assistant list (also sets assistant). Example: a cod shipment
                // that the assistant also names is special but not flagged assistant. The
                // recolouring step can set that flag later.
                if (!ListUtils2.isEmpty(interceptInfos)) {
                    bigModel.setIntercept(true);
                    bigModel.setSpecial(true);
                } else if (!ListUtils2.isEmpty(reserveInfos)) {
                    bigModel.setSpecial(true);
                } else if ("topay".equalsIgnoreCase(type)) {
                    bigModel.setSpecial(true);
                } else if ("cod".equalsIgnoreCase(type)) {
                    bigModel.setSpecial(true);
                } else if ("cnd".equalsIgnoreCase(cndTag)) {
                    bigModel.setSpecial(true);
                } else if ("intax".equalsIgnoreCase(bondType)) {
                    bigModel.setSpecial(true);
                } else if (!StringUtils2.isEmpty(assistantMailNos)
                        && assistantMailNos.contains(distributeModel1.getMailNo())) {
                    // Reached through a substring test on the comma-joined assistantMailNos, not a
                    // per-number comparison.
                    bigModel.setSpecial(true);
                    bigModel.setAssistant(true);
                }
                addDistributeMarker(bigModel);
            } else if (!StringUtils2.isEmpty(distributeModel1.getRecStreet())) {
                LogUtils2.i("AddressTranslation", distributeModel1.getRecStreet());
                getLatlon(distributeModel1.getRecStreet() + "&&" + distributeModel1.getMailNo(),
                        distributeModel1.getRecCity());
            }
        }

    }


    @Override
    public void onBackPressed() {
        // hasPhonePermission returns the selection and calls finish() before the default back
        // handling runs.
        hideDialog();// 让进度条消失
        hasPhonePermission();
        super.onBackPressed();
    }

    @Override
    protected void handleGeocodeResult(GeocodeResult geocodeResult) {
        super.handleGeocodeResult(geocodeResult);
        // Only the first geocode candidate is used; one without a formatted address or coordinates
        // is dropped, and its shipment stays off the map.
        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
        if (StringUtils2.isEmpty(address.getFormatAddress())
                || address.getLatLonPoint() == null) {
            return;
        }

        // The query name was built as "street&&mailNo" in initBaiduNavi, so the part after the
        // separator is the mail number. Example: "Main Road 5&&123" gives mail number "123".
        String[] value = geocodeResult.getGeocodeQuery().getLocationName()
                .split("&&");
        if (value.length > 1) {
            String mailno = value[1];
            // The coordinates are written to the sign list for this mail number before the row is
            // re-read and classified the same way as in initBaiduNavi.
            signListServer.updateSignModelByGps(mailno,
                    String.valueOf(address.getLatLonPoint().getLatitude()),
                    String.valueOf(address.getLatLonPoint().getLongitude()));
            // 获取对应运单的未签收数据
            DistributeModel distributeModel1 = signListServer
                    .eqNotSignByMailNo(mailno);
            // A null row adds no marker.
            if (distributeModel1 != null) {
                BigDistributeModel bigModel = new BigDistributeModel();
                bigModel.setmDistributeInfo(distributeModel1);
                if (!ListUtils2.isEmpty(selectedMailNos)
                        && selectedMailNos.contains(distributeModel1.getMailNo())) {
                    bigModel.setCheck(true);
                } else {
                    bigModel.setCheck(false);
                }
                List<InterceptNewInfo> interceptInfos = interceptDao
                        .findInterceptInfo(distributeModel1.getMailNo());
                List<InterceptNewInfo> reserveInfos = interceptDao
                        .findReserveInfo(distributeModel1.getMailNo());
                // 标志位，判断是不是黄点
                String type = bigModel.getmDistributeInfo().getOrderType().toString().trim();
                String cndTag = bigModel.getmDistributeInfo().getCndTag().trim();
                String bondType = bigModel.getmDistributeInfo().getBondtype().trim();
                bigModel.setAssistant(false);
                bigModel.setIntercept(false);
                bigModel.setSpecial(false);
                if (!ListUtils2.isEmpty(interceptInfos)) {
                    bigModel.setIntercept(true);
                    bigModel.setSpecial(true);
                } else if (!ListUtils2.isEmpty(reserveInfos)) {
                    bigModel.setSpecial(true);
                } else if ("topay".equalsIgnoreCase(type)) {
                    bigModel.setSpecial(true);
                } else if ("cod".equalsIgnoreCase(type)) {
                    bigModel.setSpecial(true);
                } else if ("cnd".equalsIgnoreCase(cndTag)) {
                    bigModel.setSpecial(true);
                } else if ("intax".equalsIgnoreCase(bondType)) {
                    bigModel.setSpecial(true);
                } else if (!StringUtils2.isEmpty(assistantMailNos)
                        && assistantMailNos.contains(distributeModel1.getMailNo())) {
                    bigModel.setSpecial(true);
                    bigModel.setAssistant(true);
                }
                addDistributeMarker(bigModel);
            }
        }

    }

    /**
     * 自动刷新代码
     */
    private void getExternalStoragePath() {
        // Recentres on the current location at zoom 16 first, even when the method then returns
        // early.
        moveToPoint(new LatLng(currentLatitude, currentLongitude), 16);
        // Returns when at most one individual marker is recorded or the assistant list is empty,
        // so a failed later request leaves the earlier assistant colours in place.
        if (markerModelMap == null
                || 1 >= markerModelMap.size()
                || StringUtils2.isEmpty(assistantMailNos)) {
            return;
        }
        // Only markers whose assistant membership changed are touched. Dropped ones lose special
        // and assistant and turn blue. New ones gain both flags and get the highlight icon, or the
        // big selected icon when checked.
        for (Map.Entry<Marker, BigDistributeModel> entry : markerModelMap.entrySet()) {
            BigDistributeModel bigModel = entry.getValue();
            if (bigModel.isAssistant()
                    && !assistantMailNos.contains(bigModel.getmDistributeInfo().getMailNo())) {
                bigModel.setSpecial(false);
                bigModel.setAssistant(false);
                if (bigModel.isCheck()) {
                    entry.getKey().setIcon(
                            BitmapDescriptorFactory
                                    .fromResource(R.drawable.signlist_landmarkblue_selected));
                } else {
                    entry.getKey().setIcon(
                            BitmapDescriptorFactory
                                    .fromResource(R.drawable.signlist_landmarkblue_normal));
                }
            } else if (!bigModel.isAssistant()
                    && assistantMailNos.contains(bigModel.getmDistributeInfo().getMailNo())) {
                bigModel.setSpecial(true);
                bigModel.setAssistant(true);
                if (bigModel.isCheck()) {
                    entry.getKey().setIcon(
                            BitmapDescriptorFactory
                                    .fromResource(R.drawable.signlist_landmarkyellow_selected_big));
                } else {
                    entry.getKey().setIcon(
                            BitmapDescriptorFactory
                                    .fromResource(R.drawable.signlist_landmarkyellow_highlight));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {

            case R.id.right:
                // Set before anything else, so the reply to a request sent from here only
                // recolours markers instead of rebuilding them.
                topRightClicked = true;
                // While results are shown, the button closes the popup and flips the arrow down.
                // Otherwise it flips the arrow up and sends a new assistant request.
                if (dataLoaded) {
                    dataLoaded = false;
                    setTopRightImage(R.drawable.signlist_dropdown_icon);
                    assistantPopup.popupWindow.dismiss();
                    break;
                }
                setTopRightImage(R.drawable.signlist_dropup_icon);
                hasStoragePermission();
                break;
            case R.id.iv_refresh_map:
                notSignPopup.disMiss();
                moveToPoint(new LatLng(currentLatitude, currentLongitude), 16);
                break;
            case R.id.tv_tosign:
                // Returns the selection and finishes, the same as back.
                hasPhonePermission();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        // Lists and maps are released before the activity goes away.
        ListUtils2.releaseList(highlightMailNos);
        ListUtils2.releaseList(selectedMailNos);
        ListUtils2.releaseList(visibleOptions);
        ListUtils2.releaseList(bigModels);
        ListUtils2.releaseList(clusterMarkers);
        ListUtils2.releaseList(checkedMarkers);
        ListUtils2.releaseList(assistantResults);
        ListUtils2.releaseList(locateMailNos);
        ListUtils2.releaseMap(mailNoMarkerMap);
        ListUtils2.releaseMap(optionsModelMap);
        ListUtils2.releaseMap(markerModelMap);
        // Both fields are static, so they would otherwise keep pointing at this map's markers
        // after destruction.
        selectedMarker = pinnedMarker = null;
        if (dialog != null) {
            dialog.dismiss();
        }
        mailNoMarkerMap.clear();
        dataLoaded = false;
        if (assistantPopup != null) {
            assistantPopup.disMiss();
        }
        // Drops a pending one-second fallback so showAssistantResult cannot run after destruction.
        callbackHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}
