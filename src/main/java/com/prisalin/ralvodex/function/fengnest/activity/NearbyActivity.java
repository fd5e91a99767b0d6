/*
 * Drives a nearby-service screen where the user types an address, gets input suggestions and POI
 * search results asynchronously, and sees the chosen place on a map or list fragment. Typing runs
 * onTextChanged, which requests suggestions that onGetInputtips loads into the dropdown; picking a
 * suggestion or tapping search calls searchPoi, whose callback onPoiSearched fills the popup list.
 * Choosing a result stores its coordinates in the static targetLatLng and posts an EventBus event,
 * "upMap" in map mode or "upAddress" in list mode. viewMode and pendingSelect decide which event
 * is posted and whether the first result is picked automatically, and the static fields are reset
 * in onDestroy.
 */
package com.prisalin.ralvodex.function.fengnest.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.function.fengnest.fragment.ExpressCabinetListFragment;
import com.prisalin.ralvodex.function.fengnest.fragment.FengMapFragment;
import com.prisalin.ralvodex.function.fengnest.net.AMapUtil;
import com.prisalin.ralvodex.function.fengnest.net.adapter.PoiListAdapter;
import com.prisalin.ralvodex.function.fengnest.net.response.FengNestExpressRes;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：根据详细的查询地址获取PoiItem，显示在地图上
 */
public class NearbyActivity extends BaseActivity implements TextWatcher, Inputtips.InputtipsListener, PoiSearch.OnPoiSearchListener {
    /**
     * Null until a result is chosen, either from the popup list or as the first result after a
     * dropdown pick, and set back to null in onDestroy.
     */
    public static LatLng targetLatLng;//目标物点的坐标
    /**
     * Nothing in this class adds to this static list; onDestroy empties it so a later instance of
     * the screen starts with it empty.
     */
    public static List<FengNestExpressRes.DataBean> dataBeans = new ArrayList<>();//丰巢柜数据源
    /**
     * This class only ever sets it to false; the toggle's fast-click guard blocks a tap only while
     * it is true.
     */
    public static boolean mapLoading = false;//地图加载标志（防重复点击）
    /**
     * True from init until onDestroy.
     */
    public static boolean initialized = false;//当前页面已初始化标志位
    //成员变量
    private FengMapFragment mapFragment;//地图Fragment
    /**
     * Created on the first switch to list mode, then only hidden or shown.
     */
    private ExpressCabinetListFragment cabinetListFragment;//丰巢柜ListFragment
    /**
     * Built once in initPopup and shown under searchLayout when search is tapped.
     */
    private PopupWindow suggestPopup;//输入关键字后的弹框列表，用于在地图上展示查询数据
    private ListView addressListView;//popWindow中的ListView，展示搜索的地址列表
    private LinearLayout searchLayout;//popWindow定位View
    private PoiListAdapter poiAdapter;
    private ImageView toggleImage;//当前页面的地图/列表选择按钮
    private FragmentManager fragmentManager;//Fragment管理类
    private AutoCompleteTextView stationInput;//输入地址
    /**
     * Read when a result is chosen to pick the event to post, and by the toggle to pick which
     * fragment to show next.
     */
    private int viewMode = 0;//0--表示当前为地图模式，1--表示当前为列表模式

    /**
     * Replaced by the result list on each successful search; the popup click handler indexes into
     * it by position, which matches because the adapter is built from this same list.
     */
    private List<PoiItem> poiItems = new ArrayList<>();//poi返回的查询结果
    private List<String> tipNames = new ArrayList<>();//输入提示列表
    /**
     * Set to 1 by a dropdown pick so onPoiSearched selects the first result itself; the search
     * button sets it to 0 so results only fill the popup.
     */
    private int pendingSelect = 0;//0-无操作，1--选中item
    /**
     * Empty means queries fall back to Shanghai; the replace in init removes every occurrence of
     * the character, not only a trailing one, so a stored value of 上海市 becomes 上海.
     */
    private String cityName = "";//当前城市，若不传默认为上海，传值则去掉xx-市

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("附近服务点");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_nearby_service);
        initialized = true;
        fragmentManager = getSupportFragmentManager();
        // The popup and its list view must exist before any search click or POI result, since both
        // use them.
        initPopup();
        // With no stored value the default is empty, so cityName stays empty and the Shanghai
        // fallback applies.
        String cityNameFromDB = SharedPrefs.getInstance().getValue("location_ctiy_name", "");
        if (!"".equals(cityNameFromDB)) {
            cityName = cityNameFromDB.replace("市", "");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        toggleImage = (ImageView) findViewById(R.id.id_img_list);
        searchLayout = (LinearLayout) findViewById(R.id.ll_editext);
        stationInput = (AutoCompleteTextView) findViewById(R.id.et_server_station);
        // Each edit fires onTextChanged, which sends a new suggestion request.
        stationInput.addTextChangedListener(this);
        ImageView searchImageView = (ImageView) findViewById(R.id.id_img_search);
        toggleImage.setOnClickListener(clickListener);
        searchImageView.setOnClickListener(clickListener);
        stationInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                NBSEventTraceEngine.onItemClickEnter(view, i, this);
                hideKeyBoard();
                // Read and cleared by onPoiSearched when the async result arrives.
                pendingSelect = 1;
                // The picked text is read from the dropdown's adapter, which holds the filtered
                // tips currently shown.
                searchPoi(String.valueOf(adapterView.getItemAtPosition(i)));
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        // Map mode is the starting view, matching the default viewMode of 0.
        showMapFragment();
    }

    /**
     * 展示地图Fragment并将视图模式切换至MAP
     */
    private void showMapFragment() {
        // Fragments are added once and later only hidden or shown, so each keeps its state across
        // toggles; commitAllowingStateLoss does not throw if the state is already saved, but the
        // change can be lost on restore.
        viewMode = 0;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        if (mapFragment == null) {
            mapFragment = new FengMapFragment();
            transaction.add(R.id.frame_feng_content, mapFragment);
        } else {
            transaction.show(mapFragment);
        }
        transaction.commitAllowingStateLoss();
    }


    /**
     * 展示丰巢柜信息列表Fragment并将视图模式切换至LIST
     */
    private void showListFragment() {
        viewMode = 1;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        if (null == cabinetListFragment) {
            cabinetListFragment = new ExpressCabinetListFragment();
            transaction.add(R.id.frame_feng_content, cabinetListFragment);
        } else {
            transaction.show(cabinetListFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Hides whichever fragments exist, so the one shown next is the only visible one.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (mapFragment != null) {
            transaction.hide(mapFragment);
        }
        if (cabinetListFragment != null) {
            transaction.hide(cabinetListFragment);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            switch (view.getId()) {
                case R.id.id_img_list://视图转换
                    //防重复点击
                    if (CommonUtils2.isFastDoubleClick(2000, "id_img_list") && mapLoading) {
                        ToastUtils.showToastSafe("正在加载地图，请稍后操作");
                        break;
                    }
                    mapLoading = false;
                    // In map mode the list fragment is shown next, and in list mode the map
                    // fragment.
                    if (viewMode == 0) {//当前状态为MAP模式
                        toggleImage.setImageResource(R.drawable.expressark_mapbutton);
                        showListFragment();
                    } else {//当前状态为LIST模式
                        toggleImage.setImageResource(R.drawable.expressark_listbutton);
                        showMapFragment();
                    }
                    break;

                case R.id.id_img_search://查询
                    //防重复点击
                    if (CommonUtils2.isFastDoubleClick(2000, "id_img_search")) {
                        ToastUtils.showToastSafe("正在加载地图，请稍后操作");
                        break;
                    }
                    pendingSelect = 0;

                    String searchKey = stationInput.getText().toString().trim();
                    // 1.判断是否输入了查询条件，若未输入查询条件则弹出提示
                    hideKeyBoard();
                    if (StringUtils2.isEmpty(searchKey)) {
                        ToastUtils.showToastSafe("查询地址不能为空");
                        break;
                    }
                    // The search runs asynchronously while the popup is shown at once, so it lists
                    // the previous adapter's items until onPoiSearched sets a new one.
                    NearbyActivity.this.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    // 2.输入查询条件不为空，根据关键字进行数据查询操作
                    searchPoi(searchKey);

                    // show搜索后的弹框列表
                    suggestPopup.showAsDropDown(searchLayout);
                    break;

                default:
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    /**
     * The popup is focusable and closes on outside touches; its content is inflated once and
     * reused for every search.
     */
    private void initPopup() {
        View contentView = ((LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.item_context_feng_listlayout, null);
        suggestPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        suggestPopup.setFocusable(true);
        suggestPopup.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        suggestPopup.setBackgroundDrawable(dw);

        addressListView = (ListView) contentView.findViewById(R.id.lv_address_list);
        addressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                NBSEventTraceEngine.onItemClickEnter(view, i, this);
                // setText fires onTextChanged, so picking a result also sends a new suggestion
                // request for its title.
                stationInput.setText(poiItems.get(i).getTitle());
                suggestPopup.dismiss();
                // Stored in the static field before the event is posted, in both modes.
                targetLatLng = new LatLng(poiItems.get(i).getLatLonPoint().getLatitude(), poiItems.get(i).getLatLonPoint().getLongitude());
                // Map mode posts "upMap" with the coordinates; list mode posts "upAddress" with an
                // empty string.
                if (viewMode == 0) {
                    TitledContent event = new TitledContent("upMap", targetLatLng);
                    EventBus.getDefault().post(event);
                } else {
                    TitledContent event = new TitledContent("upAddress", "");
                    EventBus.getDefault().post(event);
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });

    }


    /**
     * 根据关键字进行搜索操作
     *
     * @param keyword
     */
    private void searchPoi(String keyword) {
        // Pipe-separated category list that limits which POI types the search returns.
        String lastQueryTypes = "生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施";
        // 1.组装Poi查询的Query对象，未获取到城市时默认上海
        PoiSearch.Query query = new PoiSearch.Query(keyword, lastQueryTypes, StringUtils2.isEmpty(cityName) ? "上海" : cityName);
        // 2.查询数据请求参数设置
        query.requireSubPois(false);
        // Only page 0 of up to 50 results is requested; no further pages are fetched.
        query.setPageSize(50);
        query.setPageNum(0);
        // 3.数据查询操作
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        // The result arrives later in onPoiSearched on this listener.
        poiSearch.searchPOIAsyn();
    }

    /**
     * Sets a one-item adapter when a single POI lookup succeeds; searchPoi only sends keyword
     * searches, which report to onPoiSearched.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
        if (1000 == i) {//查询成功
            List<PoiItem> poiLists = new ArrayList<>();
            poiLists.add(poiItem);
            poiAdapter = new PoiListAdapter(NearbyActivity.this, poiLists);
            addressListView.setAdapter(poiAdapter);
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Result codes other than 1000 are ignored, with no toast and no change to the list.
        if (1000 == i) {//查询成功
            if (poiResult == null) {
                ToastUtils.showToastSafe("暂无搜索结果");
                return;
            }
            // Empties the list the previous adapter was built on before the field is pointed at
            // the new result list.
            if (!ListUtils2.isEmpty(poiItems)) {
                poiItems.clear();
            }
            poiItems = poiResult.getPois();
            // On an empty result only a toast is shown; no new adapter is set.
            if (ListUtils2.isEmpty(poiItems)) {
                ToastUtils.showToastSafe("暂无搜索结果");
            } else {
                poiAdapter = new PoiListAdapter(NearbyActivity.this, poiItems);
                addressListView.setAdapter(poiAdapter);
            }

            // Only after a dropdown pick: if the user picks tip X, up to 50 POIs come back and the
            // one at index 0 becomes the target.
            if (1 == pendingSelect) { //选中item
                pendingSelect = 0;
                if (!ListUtils2.isEmpty(poiItems)) {
                    // poiResult.getPois() is the same list now held in poiItems.
                    targetLatLng = new LatLng(poiResult.getPois().get(0).getLatLonPoint().getLatitude(), poiResult.getPois().get(0).getLatLonPoint().getLongitude());
                    if (viewMode == 0) {
                        TitledContent event = new TitledContent("upMap", targetLatLng);
                        EventBus.getDefault().post(event);
                    } else {
                        TitledContent event = new TitledContent("upAddress", "");
                        EventBus.getDefault().post(event);
                    }
                }
            }

        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Trimmed first, so whitespace-only input sends no request.
        String newText = charSequence.toString().trim();
        if (!AMapUtil.IsEmptyOrNullString(newText)) {
            // Uses the same Shanghai fallback as searchPoi.
            InputtipsQuery inputquery = new InputtipsQuery(newText, StringUtils2.isEmpty(cityName) ? "上海" : cityName);
            Inputtips inputTips = new Inputtips(NearbyActivity.this, inputquery);
            inputTips.setInputtipsListener(this);
            inputTips.requestInputtipsAsyn();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        if (rCode == 1000) {// 正确返回
            // tipNames is reused: it is cleared, refilled with the tip names in result order, and
            // wrapped in a new ArrayAdapter for the dropdown.
            if (!ListUtils2.isEmpty(tipNames)) {
                tipNames.clear();
            }
            for (int i = 0; i < tipList.size(); i++) {
                tipNames.add(tipList.get(i).getName());
            }
            ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.route_inputs, tipNames);
            stationInput.setAdapter(aAdapter);
            aAdapter.notifyDataSetChanged();
        } else {
            // Any code other than 1000 is shown to the user in a toast.
            ToastUtils.showToastSafe("错误码：" + rCode);
        }
    }

    @Override
    public void doBack(View view) {
        super.doBack(view);
        // Closes the screen after the base back handling.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Resets every static field so the next instance starts with no data, no target and both
        // flags false.
        if (!ListUtils2.isEmpty(dataBeans)) {
            dataBeans.clear();
        }
        targetLatLng = null;
        mapLoading = false;
        initialized = false;
        // Undoes a registration with the default instance of EventBus.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
