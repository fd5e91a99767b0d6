/*
 * A LinearLayout with three linked wheels (province, city, district) and confirm, cancel and title
 * buttons. setData loads area data from a JSON path through the area cache provider into wrapped
 * province items, then builds the views. Picking a province rebuilds the city and district wheels,
 * and picking a city rebuilds the district wheel, each lower wheel centered on its middle entry.
 * Confirm hides the view and reports the current wheel positions to the listener as names, a
 * combined string and the most specific area code. The code lookups (setSelectedByAreaCode,
 * getAddressByAreaCode) need setData to have run first, because they use the provider it creates.
 */
package com.milavan.pickview.city;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.pickview.R;
import com.milavan.pickview.adapter.ArrayWheelAdapter;
import com.milavan.pickview.lib.WheelView;
import com.milavan.pickview.listener.OnItemSelectedListener;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 省市区三级联动选择器
 */

@SuppressWarnings({ "rawtypes", "unchecked" })
public class CityPicker extends LinearLayout {

    // Wrapped province items behind the province wheel; null until getaddressinfo runs, so a view
    // inflated from XML starts with empty wheels.
    private List<AreaItemWrapper> provinceDataList;
    // 上次点击的省市区 index
    private int              provincePosition   = -1;
    // Wrapper id most recently applied at each level; -1 means none, so the next selection always
    // rebuilds the lower wheels.
    private int              cityPosition       = -1;
    private int              counyPosition      = -1;
    private WheelView        provincePicker;
    private WheelView        cityPicker;
    private WheelView        counyPicker;

    private TextView         btConfirm;
    private TextView         btCancle;
    private TextView         btTitle;

    // Backing list of the city wheel; wheel positions index into it, so it has to stay in step
    // with whichever adapter the city wheel is showing.
    private List<AreaItemWrapper> cityList           = new ArrayList<AreaItemWrapper>();

    private List<AreaItemWrapper> counyList          = new ArrayList<AreaItemWrapper>();

    private CityPickerListener mCityPickerListener;
    // Makes onDrawFinish fire once, on the first draw after a listener is set.
    private boolean            isFirstDraw         = true;
    // Set on the first confirm; the shown code never clears it, and the isSelected override
    // returns it.
    private boolean            isSelected          = false;
    private static final int   PICK_TEXT_SIZE      = 18;          // 滚轮字体大小
    private String             city_string;
    private String             mJsonPath;

    // Tracks the animated visibility so that hide and show only act when the state actually
    // changes.
    private boolean isShow = false;
    private Context context;

    private MAnimationUtil mAnimationUtil;
    private ContainerHideListener containerShowHideListener;

    // Province keys read from the cp_filter_province attribute; provinces whose key is in this set
    // are left out of the province wheel.
    private Set<String> mFilterProviceKey;
    private IAreaCacheProvider mAreaCacheProvider;

    // Only hides the district wheel; the district list is still rebuilt, and its entry is still
    // reported on confirm.
    public void hideCountry(){
     counyPicker.setVisibility(View.GONE);
    }

    // Data has to be loaded before initView, because initView fills the wheels from
    // provinceDataList.
    public void setData(String json){
     mJsonPath = json;
     getaddressinfo();
     initView();
    }

    @SuppressLint("NewApi")
    public CityPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        // Without this, a LinearLayout skips onDraw, and onDrawFinish would never be delivered.
        setWillNotDraw(false);
        this.context = context;
        mAnimationUtil = new MAnimationUtil(context);
    }

    public CityPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CityPicker(Context context) {
        this(context, null);
    }

    protected TypedArray getTypedArray(Context context, AttributeSet attrs, int[] attr) {
        return context.obtainStyledAttributes(attrs, attr, 0, 0);
    }

    // The attribute is a comma-separated list, so "a,b" becomes the set {a, b}; the TypedArray is
    // recycled in finally even if reading fails.
    private void initAttributes(Context context, AttributeSet attrs) {
        final TypedArray a = getTypedArray(context, attrs, R.styleable.CityPicker);
        if (a != null) {
            try {
                final String filterProvinceKeysStr = a.getString(R.styleable.CityPicker_cp_filter_province);
                if (!TextUtils.isEmpty(filterProvinceKeysStr)) {
                    String[] tmp = filterProvinceKeysStr.split(",");
                    if (tmp != null && tmp.length > 0) {
                        mFilterProviceKey = new HashSet(Arrays.asList(tmp));
                    }
                }
            } finally {
                a.recycle();
            }
        }
    }

    // Gets the shared provider, loads the JSON path and wraps each province with an id.
    // Unfiltered, the id equals the wheel position. Filtered, the id is the index in the
    // provider's full list, so with four provinces and the second one filtered, positions 0, 1, 2
    // carry ids 0, 2, 3.
    private void getaddressinfo() {
        mAreaCacheProvider = NewAreaCacheProvider.getInstance(JsonSaveUtil.getInstance(context),context);
        mAreaCacheProvider.loadData(mJsonPath);
        provinceDataList = new ArrayList<AreaItemWrapper>();
        int id = 0;
        if(mFilterProviceKey != null && mFilterProviceKey.size() > 0){
            List<AreaItem> list = mAreaCacheProvider.getProvinceList();
            for (int i = 0; i < list.size(); i ++){
                AreaItem item = list.get(i);
                final String key = item.getKey();
                if(!mFilterProviceKey.contains(key)){
                    // id 取该省在原列表中的下标
                    AreaItemWrapper mProvinceBean = new AreaItemWrapper(i, item);
                    provinceDataList.add(mProvinceBean);
                }
            }
        }else {
            final int DATA_SIZE = mAreaCacheProvider.getProvinceList().size();
            for (int i = 0; i < DATA_SIZE; i ++){
                AreaItem item = mAreaCacheProvider.getProvinceList().get(i);
                AreaItemWrapper mProvinceBean = new AreaItemWrapper(id++, item);
                provinceDataList.add(mProvinceBean);
            }
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isFirstDraw && mCityPickerListener != null) {
            isFirstDraw = false;
            mCityPickerListener.onDrawFinish();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        if (provincePicker == null) {
            LayoutInflater
                    .from(getContext())
                    .inflate(R.layout.city_picker, this);
        }
        btCancle = (TextView) findViewById(R.id.city_picker_cancle);
        btConfirm = (TextView) findViewById(R.id.city_picker_confirm);
        btTitle = (TextView) findViewById(R.id.city_picker_title);
        provincePicker = (WheelView) findViewById(R.id.province);
        cityPicker = (WheelView) findViewById(R.id.city);
        counyPicker = (WheelView) findViewById(R.id.couny);
        provincePicker.setCyclic(false);
        cityPicker.setCyclic(false);
        counyPicker.setCyclic(false);

        // On a province change, copies its cities into a new list, centers the city wheel, then
        // fills the district wheel from that middle city and centers it too; for example, five
        // cities select index 2.
        provincePicker.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // index is a position in provinceDataList. The wrapper's id only identifies the
                // province.
                AreaItemWrapper p = provinceDataList.get(index);
                if (p.getDisplayText().equals("")
                        || p == null) {
                    return;
                }
                // Rebuilds only when the chosen province differs from the last one applied, so
                // selecting the same province again keeps the current city and district.
                if (provincePosition != p.getId()) {
                    cityPosition = -1;
                    cityList = new ArrayList<AreaItemWrapper>();
                    cityList.addAll(p.getChildren());
                    ArrayWheelAdapter adapter = new ArrayWheelAdapter(((ArrayList)cityList), cityList.size());
                    cityPicker.setTextSize(PICK_TEXT_SIZE);
                    cityPicker.setAdapter(adapter);
                    cityPicker.setCurrentItem(cityList.size() / 2);
                    cityPosition = cityList.size() / 2;
                    counyPosition = -1;
                    counyList = new ArrayList<AreaItemWrapper>();
                    // The district list comes from the city at the middle position just selected,
                    // matching what the city wheel now shows.
                    counyList.addAll(cityList.get(cityPosition).getChildren());
                    ArrayWheelAdapter adapter1 = new ArrayWheelAdapter(((ArrayList)counyList), counyList.size());
                    counyPicker.setTextSize(PICK_TEXT_SIZE);
                    counyPicker.setAdapter(adapter1);
                    counyPicker.setCurrentItem(counyList.size() / 2);
                }
                provincePosition = p.getId();

            }
        });

        // Mirrors the province listener one level down: when the chosen city's id changes, the
        // district list is copied anew and the district wheel is re-centered.
        cityPicker.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                AreaItemWrapper p = cityList.get(index);
                if (p.getDisplayText().equals("")
                        || p.getDisplayText() == null) {
                    return;
                }
                if (cityPosition != p.getId()) {
                    counyPosition = -1;
                    counyList = new ArrayList<AreaItemWrapper>();
                    counyList.addAll((cityList.get(p.getId())).getChildren());
                    ArrayWheelAdapter adapter = new ArrayWheelAdapter(((ArrayList)counyList), counyList.size());
                    counyPicker.setTextSize(PICK_TEXT_SIZE);
                    counyPicker.setAdapter(adapter);
                    counyPicker.setCurrentItem(counyList.size() / 2);
                }
                cityPosition = p.getId();

            }
        });

        // Cancel only hides the view and tells the container; no selection is reported.
        btCancle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the handler body for click tracing; the work
                // happens between them.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                hide();
                if(containerShowHideListener != null){
                    containerShowHideListener.onHide();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Confirm hides the view first, then reports the selection, then notifies the container,
        // so the listener sees wheel positions as they were at the tap.
        btConfirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (!isSelected) {
                    isSelected = true;
                }
                hide();
                postCityPickEvent();
                if(containerShowHideListener != null){
                    containerShowHideListener.onHide();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // The title does nothing beyond the tracing calls.
        btTitle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Initial state: the province wheel starts at its middle entry, and the city list is taken
        // from that province.
        if (provinceDataList != null) {
            ArrayWheelAdapter adapter = new ArrayWheelAdapter(((ArrayList)provinceDataList),provinceDataList.size());
            provincePicker.setTextSize(PICK_TEXT_SIZE);
            provincePicker.setAdapter(adapter);
            provincePicker.setCurrentItem(provinceDataList.size() / 2);

            // cityList now points at the list returned by getChildren. The province listener later
            // replaces this reference with a new list.
            cityList = provinceDataList.get(provinceDataList.size() / 2).getChildren();

        }

        // Skipped when getChildren returned null or there are no cities yet.
        if (cityList != null && !cityList.isEmpty()) {
            // The district list likewise comes from the middle city, so all three wheels open
            // centered and consistent with each other.
            ArrayWheelAdapter adapter = new ArrayWheelAdapter(((ArrayList)cityList),cityList.size());
            cityPicker.setTextSize(PICK_TEXT_SIZE);
            cityPicker.setAdapter(adapter);
            cityPicker.setCurrentItem(cityList.size() / 2);
            counyList = cityList.get(cityList.size() / 2).getChildren();
        }

        // Runs even when the city block was skipped, in which case counyList is still the empty
        // list from the field initializer.
        if (counyList != null) {
            ArrayWheelAdapter adapter = new ArrayWheelAdapter(((ArrayList)counyList),counyList.size());
            counyPicker.setTextSize(PICK_TEXT_SIZE);
            counyPicker.setAdapter(adapter);
            counyPicker.setCurrentItem(counyList.size() / 2);
        }
    }

    /**
     * 设置选择回调
     * @param l 回调 {@link CityPickerListener}
     */
    public void setCityPickerListener(CityPickerListener l) {
        this.mCityPickerListener = l;
    }

    // Reads each wheel's current position at call time; the district name is "" when the current
    // city has no districts.
    private void postCityPickEvent() {
        if (mCityPickerListener != null) {
            mCityPickerListener.selected(getAreaString(), 
                            getAreaCodeString(), 
                            provinceDataList.get(provincePicker.getCurrentItem()).getDisplayText(),
                            cityList.get(cityPicker.getCurrentItem()).getDisplayText(),
                            counyList.size() > 0 ? counyList.get(counyPicker.getCurrentItem()).getDisplayText():"");
        }
    }

    /**
     * 返回当前选择的地区对应 areaCode
     * @return
     */
    public String getAreaCodeString() {
        // Returns the most specific non-empty code: district first, then city, then province, or
        // null if all three are empty.
        if (counyList.size() > 0 && !StringUtil.isEmpty(counyList.get(counyPicker.getCurrentItem()).getCode())) {
            return counyList.get(counyPicker.getCurrentItem()).getCode();
        } else if (!StringUtil.isEmpty(cityList.get(cityPicker.getCurrentItem()).getCode())) {
            return cityList.get(cityPicker.getCurrentItem()).getCode();
        } else if (!StringUtil.isEmpty(provinceDataList.get(provincePicker.getCurrentItem()).getCode())) {
            return provinceDataList.get(provincePicker.getCurrentItem()).getCode();
        }
        return null;
    }
    
    /**
     * 返回当前选择的地址
     * @return
     */
    public String getAreaString() {
        // Joins the names with no separator, so "A", "B" and "C" give "ABC"; the result is also
        // kept in city_string.
        city_string = provinceDataList.get(provincePicker.getCurrentItem()).getDisplayText()
                + cityList.get(cityPicker.getCurrentItem()).getDisplayText()
                + (counyList.size() < 1? "" : counyList.get(counyPicker.getCurrentItem()).getDisplayText());
        return city_string;
    }
    
    /**
     * 设置默认显示并立即确认
     * 
     * @param areaCode
     */
    public void setSelectedByAreaCodeImmediately(String areaCode) {
        // performClick runs the confirm handler right away, so the listener gets the selection
        // before this method returns.
        setSelectedByAreaCode(areaCode);
        btConfirm.performClick();
    }

    // Walks from the given code up through its parents, recording the key at each level, then
    // moves the wheels to match. Unknown or empty codes change nothing. A province not found in
    // the wheel falls back to index 0.
    public void setSelectedByAreaCode(String areaCode) {
        if (StringUtil.isEmpty(areaCode)) {
            return;
        }
        final AreaItem start = mAreaCacheProvider.getAreaByCode(areaCode);
        if (start == null) {
            return;
        }
        AreaItem item = start;
        String districtKey = null;
        String cityKey = null;
        String proviceKey = null;
        // Ends when the provider has no area for the parent key, which is the top of the chain.
        while (true) {
            if (item.getType() == AreaType.DISTRICT) {
                districtKey = item.getKey();
            } else if (item.getType() == AreaType.CITY) {
                cityKey = item.getKey();
            } else if (item.getType() == AreaType.PROVINCE) {
                proviceKey = item.getKey();
            }
            String parentKey = item.getParentKey();
            final AreaItem parent = mAreaCacheProvider.getAreaByCode(parentKey);
            // A district hanging directly under a province is placed in the city slot, and no
            // district is selected.
            if (item.getType() == AreaType.DISTRICT && parent.getType() == AreaType.PROVINCE) {
                cityKey = item.getKey();
                districtKey = null;
            }
            if (parent == null) {
                break;
            }
            item = parent;
        }

        int idx;
        idx = getIdxByKey(provinceDataList, proviceKey);
        if (provinceDataList.size() <= idx) {
            return;
        }
        provincePicker.setCurrentItem(idx);

        AreaItemWrapper p = provinceDataList.get(idx);
        if(p == null || p.getChildren() == null || StringUtil.isEmpty(cityKey)){
            return;
        }
        // This local shadows the field. The cityList and counyList fields and the lower wheel
        // adapters are updated from it below.
        List<AreaItemWrapper> cityList = p.getChildren();
        idx = getIdxByKey(cityList, cityKey);
        if (cityList.size() <= idx || idx < 0) {
            return;
        }
        // Recording the province id keeps the province listener from rebuilding the city wheel
        // over this selection.
        provincePosition = p.getId();
        this.cityList = cityList;
        cityPicker.setAdapter(new ArrayWheelAdapter(((ArrayList)cityList), cityList.size()));
        cityPicker.setCurrentItem(idx);


        // The district wheel is refilled from the chosen city and centered first; it is only moved
        // off the middle if a district key was found.
        p = cityList.get(idx);
        if (p != null) {
            cityPosition = p.getId();
            counyList = new ArrayList<AreaItemWrapper>();
            if (p.getChildren() != null) {
                counyList.addAll(p.getChildren());
            }
            counyPicker.setAdapter(new ArrayWheelAdapter(((ArrayList)counyList), counyList.size()));
            counyPicker.setCurrentItem(counyList.size() / 2);
        }
        if(p == null || p.getChildren() == null || StringUtil.isEmpty(districtKey)){
            return;
        }
        List<AreaItemWrapper> countyList = p.getChildren();
        idx = getIdxByKey(countyList, districtKey);
        if (countyList.size() <= idx || idx < 0) {
            return;
        }
        counyPicker.setCurrentItem(idx);
    }

    // Returns the position of the first wrapper whose item key equals key, and 0 for an empty list
    // or no match, so callers cannot tell a match at the first position from a miss.
    private int getIdxByKey(List<AreaItemWrapper> datas, String key) {
        if (datas == null || datas.isEmpty()) {
            return 0;
        }
        for (int index = 0; index < datas.size(); index++) {
            AreaItem a = datas.get(index).getItem();
            if (a != null && a.getKey() != null) {
                if (a.getKey().equals(key)) {
                    return index;
                }
            }
        }
        return 0;
    }

    private int getIdxByKey2(List<AreaItem> datas, String key) {
        if (datas == null || datas.isEmpty()) {
            return 0;
        }
        for (int index = 0; index < datas.size(); index++) {
            AreaItem a = datas.get(index);
            if (a != null && a.getKey() != null) {
                if (a.getKey().equals(key)) {
                    return index;
                }
            }
        }
        return 0;
    }

    // Below API level 11 the view is just made invisible; from 11 on it is hidden with the
    // animation helper.
    public void hide(){
        if (mAnimationUtil != null && isShow) {
            if (Build.VERSION.SDK_INT < 11) {
                setVisibility(INVISIBLE);
            } else {
                mAnimationUtil.animateHide(this);
            }
            isShow = false;
        }
    }

    // Reverse of hide: below API level 11 the view is made visible; otherwise it is shown with the
    // animation helper.
    public void show() {
        if (mAnimationUtil != null && !isShow) {
            if (Build.VERSION.SDK_INT < 11) {
                setVisibility(VISIBLE);
            } else {
                mAnimationUtil.animateBack(this);
            }
            isShow = true;
        }
    }


    public boolean isShow() {
        return isShow;
    }

    // Clears the flag without animating, so after the container has hidden this view, the next
    // show() animates it back.
    public void hideWithContainer(){
        isShow = false;
    }

    // Returns null for an empty code and an empty Address for an unknown one. Otherwise it climbs
    // the parent chain, filling each level's name, and a district directly under a province is
    // stored as the city.
    public Address getAddressByAreaCode(String acode){
        if (StringUtil.isEmpty(acode)) {
            return null;
        }
        Address address = new Address();
        AreaItem item = mAreaCacheProvider.getAreaByCode(acode);
        if (item == null) {
            return address;
        }


        while (true) {
            if (item.getType() == AreaType.DISTRICT) {
                address.district = item.getName();
            } else if (item.getType() == AreaType.CITY) {
                address.city = item.getName();
            } else if (item.getType() == AreaType.PROVINCE) {
                address.provice = item.getName();
            }
            String parentKey = item.getParentKey();
            final AreaItem parent = mAreaCacheProvider.getAreaByCode(parentKey);
            if (item.getType() == AreaType.DISTRICT && parent.getType() == AreaType.PROVINCE) {
                address.district = null;
                address.city = item.getName();
            }
            if (parent == null) {
                break;
            }
            item = parent;
        }
        return address;
    }

    // Matches by display name, walking local copies of the cityList and counyList references. If a
    // name matches nothing, the previous list stays and the next level searches that one. Returns
    // null when no district name matches.
    public String getCodeByArea(String provice, String city, String district) {
        List<AreaItemWrapper> cityList = this.cityList;
        List<AreaItemWrapper> counyList = this.counyList;
        if (provinceDataList != null) {
            for (AreaItemWrapper s : provinceDataList) {
                if (s.getDisplayText().equals(provice)) {
                    cityList = s.getChildren();
                    break;
                }
            }
            for (AreaItemWrapper s : cityList) {
                if (s.getDisplayText().equals(city)) {
                    counyList = s.getChildren();
                    break;
                }
            }
            for (AreaItemWrapper s : counyList) {
                if (s.getDisplayText().equals(district)) {
                    return s.getCode();
                }
            }

        }
        return null;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    // Selects by display names: province, city and district must be non-null, since equals is
    // called on them. It replaces the cityList and counyList fields and resets all three adapters.
    // A name with no match leaves that wheel at index 0 and keeps the previous child list for the
    // next level.
    public void initCurrentAddress(String provice, String city, String district){
        if (provinceDataList != null) {
            for (AreaItemWrapper s : provinceDataList) {
                if (provice.equals(s.getDisplayText())) {
                    cityList = s.getChildren();
                    break;
                }
            }
            for (AreaItemWrapper s : cityList) {
                if (city.equals(s.getDisplayText())) {
                    counyList = s.getChildren();
                    break;
                }
            }
            if (provinceDataList != null) {
                int proviceIndex = 0;
                // Finds the province position by name again, since the first loop only picked the
                // child list.
                for (int i = 0; i < provinceDataList.size(); i++) {
                    String provice1 = provinceDataList.get(i).getDisplayText();
                    if (provice.equals(provice1)) {
                        proviceIndex = i;
                        break;
                    }
                }
                ArrayWheelAdapter adapter = new ArrayWheelAdapter(((ArrayList)provinceDataList),provinceDataList.size());
                provincePicker.setTextSize(PICK_TEXT_SIZE);
                provincePicker.setAdapter(adapter);
                provincePicker.setCurrentItem(proviceIndex);
            }

            if (cityList != null) {
                int cityIndex = 0;
                for (int i = 0; i < cityList.size(); i++) {
                    String city1 = cityList.get(i).getDisplayText();
                    if (city.equals(city1)) {
                        cityIndex = i;
                        break;
                    }
                }
                ArrayWheelAdapter adapter = new ArrayWheelAdapter(((ArrayList)cityList),cityList.size());
                cityPicker.setTextSize(PICK_TEXT_SIZE);
                cityPicker.setAdapter(adapter);
                cityPicker.setCurrentItem(cityIndex);
            }

            if (counyList != null) {
                int countyIndex = 0;
                for (int i = 0; i < counyList.size(); i++) {
                    String county = counyList.get(i).getDisplayText();
                    if (district.equals(county)) {
                        countyIndex = i;
                        break;
                    }
                }
                ArrayWheelAdapter adapter = new ArrayWheelAdapter(((ArrayList)counyList),counyList.size());
                counyPicker.setTextSize(PICK_TEXT_SIZE);
                counyPicker.setAdapter(adapter);
                counyPicker.setCurrentItem(countyIndex);
            }

        }
    }

    /**
     * 省市区地址信息
     */
    public class Address {
        /**
         * Filled by getAddressByAreaCode; any level not reached on the parent chain stays null.
         */
        public String city;
        public String district;
        public String provice;
    }
    // selected is called on confirm with the joined name, the most specific code and the three
    // names; onDrawFinish is called once, after the first draw.
    public interface CityPickerListener {
        public void selected(String area, String areaCode, String province, String city, String couny);

        public void onDrawFinish();
    }

    // Called after the view hides itself from either the cancel button or the confirm button.
    public interface ContainerHideListener {
        public void onHide();

    }

    public void setContainerShowHideListener(ContainerHideListener showHideListener) {
        this.containerShowHideListener = showHideListener;
    }

}
