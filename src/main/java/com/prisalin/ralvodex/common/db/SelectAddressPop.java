/*
 * Shows a full-screen popup that walks the user through a three-step choice of province, then
 * city, then district/county, and hands the result back as one comma-joined string. init inflates
 * the layout, builds the popup, binds three list views to their adapters, loads the whole address
 * tree from DBOperate into memory and wires the click handlers, and show may only be called after
 * init. All handlers share the province, city and area fields, which hold the current picks. The
 * three header TextViews show progress and also act as tabs, and their placeholder text tells a
 * handler whether that step has been reached.
 */
package com.prisalin.ralvodex.common.db;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.address.info.CityInfo;
import com.prisalin.ralvodex.function.address.info.CountyInfo;
import com.prisalin.ralvodex.function.address.info.ProvinceInfo;
import com.prisalin.ralvodex.receiveModule.ProvinceCity.adapter.AreaAdapter;
import com.prisalin.ralvodex.receiveModule.ProvinceCity.adapter.CityAdapter;
import com.prisalin.ralvodex.receiveModule.ProvinceCity.adapter.ProvinceAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectAddressPop {

    /**
     * City lists are keyed by province name and county lists by city name. Both maps are filled
     * once in initDataFromDb, so later clicks never touch the database.
     */
    private Map<String, List<CityInfo>> mCityDataMap = new HashMap<>();
    private Map<String, List<CountyInfo>> mAreaDataMap = new HashMap<>();
    private List<ProvinceInfo> mProvinceList = new ArrayList<ProvinceInfo>();
    /**
     * Holds the city list of the most recently picked province and is replaced on each province
     * click.
     */
    private List<CityInfo> mCity = new ArrayList<CityInfo>();

    private PopupWindow popupWindowType;

    private TextView tv_choose_area;
    private TextView tv_choose_city;
    private TextView tv_choose_pro;
    /**
     * These are the current picks, and an empty string means the step is not done yet. Picking a
     * province clears city and area, and picking a city clears area.
     */
    private String province = "";
    private String city = "";
    private String area = "";

    private ListView lv_province, lv_city, lv_area;

    private ProvinceAdapter provinceAdapter;
    private CityAdapter cityAdapter;
    private AreaAdapter areaAdapter;
    private SelectAddressResultsCallback selectAddressResultsCallback;
    /**
     * The first color marks the header of the step being chosen now, and the second is used for
     * the other headers.
     */
    private final String textColor41 = "#FF4141";
    private final String textColor11 = "#111111";

    /**
     * These are the placeholder header texts. The header click handlers compare against them to
     * tell whether a step already has a value, so a header shows either one of these or a real
     * name.
     */
    private final String PROVINCE = "请选择省份/直辖市/地区";
    private final String CITY = "请选择城市";
    private final String AREA = "请选择区/县";

    /**
     * Must run once before show. The popup fills the parent in both directions and is focusable,
     * so it takes input focus while it is open.
     */
    public void init(Activity mContext,  SelectAddressResultsCallback selectAddressResultsCallback) {
        this.selectAddressResultsCallback = selectAddressResultsCallback;
        View convertView = mContext.getLayoutInflater().inflate(R.layout.pop_select_address, null);
        popupWindowType = new PopupWindow(convertView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindowType.setFocusable(true);
        popupWindowType.setOutsideTouchable(false);
        // ColorDrawable takes an ARGB value, and this drawable becomes the popup background behind
        // the inflated layout.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindowType.setBackgroundDrawable(dw);
        initView(mContext, convertView);

    }

    /**
     * Every header starts at its placeholder, and only the province header is highlighted. The
     * adapters are attached before initDataFromDb runs, because that method pushes the province
     * list into provinceAdapter.
     */
    private void initView(Activity mContext,View view) {
        tv_choose_pro = (TextView) view.findViewById(R.id.tv_choose_pro);
        tv_choose_city = (TextView) view.findViewById(R.id.tv_choose_city);
        tv_choose_area = (TextView) view.findViewById(R.id.tv_choose_area);
        lv_province = (ListView) view.findViewById(R.id.lv_province);
        lv_city = (ListView) view.findViewById(R.id.lv_city);
        lv_area = (ListView) view.findViewById(R.id.lv_area);
        tv_choose_pro.setText(PROVINCE);
        tv_choose_pro.setTextColor(Color.parseColor(textColor41));
        tv_choose_city.setText(CITY);
        tv_choose_city.setTextColor(Color.parseColor(textColor11));
        tv_choose_area.setText(AREA);
        tv_choose_area.setTextColor(Color.parseColor(textColor11));

        provinceAdapter = new ProvinceAdapter(mContext);
        cityAdapter = new CityAdapter(mContext);
        areaAdapter = new AreaAdapter(mContext);

        lv_province.setAdapter(provinceAdapter);
        lv_city.setAdapter(cityAdapter);
        lv_area.setAdapter(areaAdapter);

        // Data is loaded before the handlers are wired, since they read mProvinceList and the two
        // maps.
        initDataFromDb(mContext);
        initEvent();

    }

    /**
     * Loads the whole tree synchronously on the thread that calls init. It runs one query for
     * provinces, one per province for its cities and one per city for its counties, so the total
     * is 1 + provinces + cities queries. For example, 2 provinces holding 3 cities in total cost 6
     * queries.
     */
    private void initDataFromDb(Activity mContext) {
        DBOperate mDBOperate = DBOperate.getInstance(mContext);
        mProvinceList = mDBOperate.getProvinceInfo();
        for (ProvinceInfo info : mProvinceList) {
            List<CityInfo> citys = mDBOperate.getCitysByProvinceIdOrder(info
                    .getProvince_id());
            mCityDataMap.put(info.getProvince_name(), citys);

            for (CityInfo cityInfo : citys) {
                List<CountyInfo> areas = mDBOperate
                        .getCountysByCityIdOrder(cityInfo.getCity_id());
                mAreaDataMap.put(cityInfo.getCity_name(), areas);
            }
        }
        // Only the province list gets data here, and the city and area adapters stay empty until a
        // pick fills them.
        provinceAdapter.setData(mProvinceList);
    }

    private void initEvent() {
        lv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The enter/end calls and the track call around each handler report the click to
                // the analytics libraries and leave the address state alone.
                MethodInfo.onItemClickEnter(view, position, SelectAddressPop.class);
                // The position indexes straight into mProvinceList because provinceAdapter was
                // given that same list.
                province = mProvinceList.get(position).getProvince_name();
                lv_province.setVisibility(View.GONE);
                lv_city.setVisibility(View.VISIBLE);

                // Moves to the city step. The city list comes from the in-memory map by province
                // name, the province header shows the name in the normal color, and the city
                // header becomes highlighted.
                mCity = mCityDataMap.get(province);
                cityAdapter.setData(mCity);
                tv_choose_pro.setText(province);
                tv_choose_pro.setTextColor(Color.parseColor(textColor11));
                tv_choose_city.setTextColor(Color.parseColor(textColor41));
                // A new province invalidates any earlier city and area, so both are cleared even
                // when the user came back to this step from a later one.
                city = "";//清空
                area = "";//清空
                MethodInfo.onItemClickEnd();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                MethodInfo.onItemClickEnter(view, position, SelectAddressPop.class);
                // Takes the city from the adapter, then shows that city's county list and moves
                // the highlight to the area header.
                city = cityAdapter.getItem(position).getCity_name();
                List<CountyInfo> areaList = mAreaDataMap.get(city);
                lv_city.setVisibility(View.GONE);
                lv_area.setVisibility(View.VISIBLE);
                areaAdapter.setData(areaList);
                tv_choose_pro.setText(province);
                tv_choose_city.setText(city);
                tv_choose_city.setTextColor(Color.parseColor(textColor11));
                tv_choose_area.setTextColor(Color.parseColor(textColor41));
                area = "";//清空
                MethodInfo.onItemClickEnd();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        lv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                MethodInfo.onItemClickEnter(view, position, SelectAddressPop.class);
                // This is the final step. The three picks are joined with commas, so province "A",
                // city "B" and county "C" give "A,B,C". That string is passed to the callback
                // before the popup is dismissed.
                area = areaAdapter.getItem(position).getCounty_name();
                tv_choose_pro.setText(province);
                tv_choose_city.setText(city);
                tv_choose_area.setText(area);
                String mAddress = province + "," + city + "," + area;
                selectAddressResultsCallback.addressOnResults(mAddress);
                popupWindowType.dismiss();
                MethodInfo.onItemClickEnd();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        tv_choose_pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, SelectAddressPop.class);
                // A header that still shows its placeholder means that step has no pick yet, so
                // the prompt is shown as a toast instead. Otherwise the province list is shown
                // again and the later headers fall back to their placeholders. The stored city and
                // area stay as they are until a new province is picked.
                if(!PROVINCE.equals(tv_choose_pro.getText().toString())) {
                    lv_province.setVisibility(View.VISIBLE);
                    lv_city.setVisibility(View.GONE);
                    lv_area.setVisibility(View.GONE);
                    tv_choose_pro.setText(province);
                    tv_choose_city.setText(CITY);
                    tv_choose_area.setText(AREA);
                    tv_choose_pro.setTextColor(Color.parseColor(textColor41));
                    tv_choose_city.setTextColor(Color.parseColor(textColor11));
                    tv_choose_area.setTextColor(Color.parseColor(textColor11));
                }else{
                    UIUtils.showToastSafe(PROVINCE);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_choose_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, SelectAddressPop.class);
                // Follows the same tab rule for the city step. It returns to the current
                // province's city list and resets only the area header.
                if(!CITY.equals(tv_choose_city.getText().toString())) {
                    lv_province.setVisibility(View.GONE);
                    lv_city.setVisibility(View.VISIBLE);
                    lv_area.setVisibility(View.GONE);
                    tv_choose_city.setText(city);
                    tv_choose_area.setText(AREA);
                    tv_choose_city.setTextColor(Color.parseColor(textColor41));
                    tv_choose_area.setTextColor(Color.parseColor(textColor11));
                }else{
                    UIUtils.showToastSafe(CITY);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_choose_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, SelectAddressPop.class);
                // The area tab only switches the visible list, and the headers and picks stay
                // unchanged.
                if(!AREA.equals(tv_choose_area.getText().toString())) {
                    lv_province.setVisibility(View.GONE);
                    lv_city.setVisibility(View.GONE);
                    lv_area.setVisibility(View.VISIBLE);
                }else{
                    UIUtils.showToastSafe(AREA);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Anchors the popup below the given view, and init must have run first or popupWindowType is
     * null.
     */
    public void show(View view){
        popupWindowType.showAsDropDown(view);
    }

    /**
     * Receives the finished "province,city,area" string once the user picks a district/county.
     */
    public interface SelectAddressResultsCallback{
        void addressOnResults(String address);
    }
}
