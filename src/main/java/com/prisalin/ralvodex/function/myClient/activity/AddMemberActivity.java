/*
 * Lets the user pick contacts from the local customer address store and returns the checked ones
 * to the caller. onCreate loads every stored address into mContactsesList and marks as checked
 * those whose id is in the incoming "seleteClient" list. It also derives an uppercase first-letter
 * sort key for each name with pinyin4j and feeds the distinct keys to the side bar. Typing in the
 * search field rebuilds mFilterDateList from a database query and hands it to the same adapter.
 * The top-right button merges checked rows from both lists into one result list and finishes with
 * result code 2002.
 */
package com.prisalin.ralvodex.function.myClient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.function.address.db.service.CustomerAddressService;
import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;
import com.prisalin.ralvodex.function.myClient.adapter.SeleteMemberAdapter;
import com.prisalin.ralvodex.function.myClient.db.model.CustomerAddressModel;
import com.prisalin.ralvodex.function.myClient.other.CharacterParser;
import com.prisalin.ralvodex.function.myClient.other.PinyinComparator;
import com.prisalin.ralvodex.function.myClient.other.ZiMuComparater;
import com.prisalin.ralvodex.function.myClient.widget.OnQuickSideBarTouchListener;
import com.prisalin.ralvodex.function.myClient.widget.QuickSideBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 功能：选择群成员
 */
public class AddMemberActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Search field; every text change runs filterData.
     */
    private EditText et_collect_sign_code;
    private ListView rv_client_list;
    private SeleteMemberAdapter mAdapter;
    private CustomerAddressService mAddressService;
    private UserInfo mUserInfo;
    private ZiMuComparater mZiMuComparater;
    //联系人列表
    private ArrayList<CustomerAddressInfo> mContactsesList = new ArrayList<CustomerAddressInfo>();
    //已选择的联系人列表
    private ArrayList<CustomerAddressInfo> mContactsesIsCheckList = new ArrayList<CustomerAddressInfo>();
    //筛选之后的list
    private ArrayList<CustomerAddressInfo> mFilterDateList = new ArrayList<CustomerAddressInfo>();
    //汉字转换成拼音的类
    private CharacterParser mCharacterParser;
    //根据拼音来排列ListView里面的数据类
    private PinyinComparator mPinyinComparator;
    private QuickSideBarView mSidebar;
    /**
     * Maps each sort key to the first row with that key in the sorted mContactsesList; the side
     * bar scrolls the list to that stored position.
     */
    private HashMap<String, Integer> letters = new HashMap<>();

    /**
     * Distinct sort keys of all loaded names, sorted with ZiMuComparater and shown as the side bar
     * letters.
     */
    private List<String> mSortKey = new ArrayList<>();
    /**
     * Address ids of clients already selected, read from the launching intent; rows whose id
     * appears here start checked, and it is null when the extra is absent.
     */
    private ArrayList<String> mSeleteClient;

    @Override
    protected void init() {
        super.init();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_add_member);
        mCharacterParser = CharacterParser.getInstance();
        mPinyinComparator = new PinyinComparator();
        mZiMuComparater = new ZiMuComparater();
        mUserInfo = CommonUtil.getCurrentUser();
        mSeleteClient= (ArrayList<String>) getIntent().getSerializableExtra("seleteClient");
        mAddressService = new CustomerAddressService(getApplicationContext());
        // The adapter is bound to mContactsesList here, before any rows exist;
        // getAddressListFromDB fills and sorts that list later.
        mAdapter = new SeleteMemberAdapter(this, mContactsesList);

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        this.setActionBar(R.layout.common_top_bar);
        this.setTopTitleAndLeftAndRight(getResources().getString(R.string.selete_client));
        this.setTopRightText(getResources().getString(R.string.update_ok));
    }

    @Override
    protected void initView() {
        super.initView();
        et_collect_sign_code = (EditText) findViewById(R.id.et_collect_sign_code);
        rv_client_list = (ListView) findViewById(R.id.rv_client_list);
        mSidebar = (QuickSideBarView) findViewById(R.id.sidebar);
        TextView tv_right = (TextView) findViewById(R.id.tv_right);
        initSidrbar();

        tv_right.setOnClickListener(this);
    }

    private void initSidrbar() {
        mSidebar.setOnQuickSideBarTouchListener(new OnQuickSideBarTouchListener() {
            @Override
            public void onLetterTouching(boolean touching) {
            }

            @Override
            public void onLetterChanged(String letter, int position, float y) {
                // Touching a letter with no loaded contact does nothing, so no null index is ever
                // unboxed.
                if (letters.containsKey(letter)) {
                    rv_client_list.smoothScrollToPositionFromTop(letters.get(letter), 0);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(bundle);

        // initSearchText dereferences et_collect_sign_code and getAddressListFromDB uses mSidebar
        // and rv_client_list, so both calls must come after initView has bound those views.
        initSearchText();
        getAddressListFromDB();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initSearchText() {
        et_collect_sign_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, AddMemberActivity.class);
                et_collect_sign_code.setFocusable(true);
                et_collect_sign_code.setFocusableInTouchMode(true);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        et_collect_sign_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Runs on every keystroke, including deleting back to an empty field, which
                // reloads every stored address.
                filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 为ListView填充数据
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        List<CustomerAddressModel> addressFilterList;
        // An empty query rebuilds the list from all stored rows and skips null models; a non-empty
        // query uses the database search and converts every returned row.
        if (TextUtils.isEmpty(filterStr)) {
            mFilterDateList.clear();
            addressFilterList = mAddressService.findAddressInfoAll();
            if (!ListUtils.isEmpty(addressFilterList)) {
                for (CustomerAddressModel addressModel : addressFilterList) {
                    if (CommonUtil.notNull(addressModel)) {
                        mFilterDateList.add(convertDbDataToInfo(addressModel));
                    }
                }
            }
        } else {
            mFilterDateList.clear();
            addressFilterList = mAddressService.findAddmodelBySearchContent(filterStr);
            CustomerAddressInfo deliver;
            for (CustomerAddressModel addressModel : addressFilterList) {
                deliver = convertDbDataToInfo(addressModel);
                mFilterDateList.add(deliver);
            }
        }

        // 根据a-z进行排序
        Collections.sort(mFilterDateList, mPinyinComparator);
        // Only the adapter's data changes; mContactsesList is left as loaded, and onClick reads
        // both lists.
        mAdapter.updateListView(mFilterDateList, mSeleteClient);
    }


    /**
     * 从数据库获取联系人列表
     */
    private void getAddressListFromDB() {
        List<CustomerAddressModel> addressList = mAddressService.findAddressInfoAll();
        // With no stored addresses, the keys, letters and side bar stay untouched, and the adapter
        // is still attached with an empty list.
        if (!ListUtils.isEmpty(addressList)) {
            mContactsesList.clear();
            int index = 0;
            for (CustomerAddressModel addressModel : addressList) {
                CustomerAddressInfo contacts = new CustomerAddressInfo();
                contacts.setName(addressModel.getName());
                contacts.setPhone(addressModel.getPhone());
                contacts.setSortKey(getSortKey(addressModel.getName()));
                contacts.setAddress(addressModel.getAddress());
                contacts.setCity(addressModel.getCity());
                // The company comes from the current user, not from the stored row.
                contacts.setCompany(mUserInfo.getCompany());
                contacts.setAddressId(addressModel.getAddrID());
                contacts.setSex(addressModel.getSex());
                contacts.setTag(addressModel.getTag());
                contacts.setCompanyName(addressModel.getCompanyName());
                contacts.setHeadColor(addressModel.getHeadColor());

                // A row is checked exactly when its address id is contained in mSeleteClient; with
                // no incoming selection every row starts unchecked.
                if (!ListUtils.isEmpty(mSeleteClient)) {
                    for (int i = 0; i < mSeleteClient.size(); i++) {
                        if (mSeleteClient.contains(addressModel.getAddrID())) {
                            contacts.setCheck(true);
                        } else {
                            contacts.setCheck(false);
                        }
                    }
                } else {
                    contacts.setCheck(false);
                }

                // Rows that contains already finds in the list are skipped, so equal entries are
                // added once.
                if (!mContactsesList.contains(contacts)) {
                    mContactsesList.add(contacts);
                }
                // The key is computed again from the same name, so it matches the key stored on
                // the row.
                String sortKey = getSortKey(addressModel.getName());
                if (!mSortKey.contains(sortKey))
                    mSortKey.add(sortKey);
            }

            Collections.sort(mSortKey, mZiMuComparater);
            Collections.sort(mContactsesList, mPinyinComparator);
            // index counts rows of the sorted contact list, so each key maps to its first row.
            for (CustomerAddressInfo row : mContactsesList) {
                String key = getSortKey(row.getName());
                if (!letters.containsKey(key)) {
                    letters.put(key, index);
                }
                index++;
            }
            mSidebar.setLetters(mSortKey);
        }
        // 根据a-z进行排序源数据
        Collections.sort(mContactsesList, mPinyinComparator);
        mAdapter.updateListView(mContactsesList, mSeleteClient);
        // The adapter is attached only after sorting, so the first draw already shows the pinyin
        // order.
        rv_client_list.setAdapter(mAdapter);
    }

    /**
     * 获取SortKey
     *
     * @param name 显示的name
     */
    private String getSortKey(String name) {
        // Names starting with 嗯 are keyed "E" directly and skip pinyin lookup.
        if (name.startsWith("嗯")) {
            return "E";
        } else {
            String[] hanyuPinyinStringArray;
            char[] nameChar = name.toCharArray();
            String pinyinFirst = "";
            // 转换成各自的拼音的首字母
            HanyuPinyinOutputFormat mPinyinouFormat = new HanyuPinyinOutputFormat();
            mPinyinouFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
            mPinyinouFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

            // Half- and full-width punctuation listed here is not looked up in pinyin4j and is
            // appended unchanged.
            String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
            for (int i = 0; i < nameChar.length; i++) {
                String element = nameChar[i] + "";
                // Characters at code 128 or below, such as ASCII letters and digits, are kept as
                // they are; only higher non-punctuation characters are converted.
                if (nameChar[i] > 128 && !regEx.contains(element)) {
                    try {
                        hanyuPinyinStringArray = PinyinHelper.toHanyuPinyinStringArray(nameChar[i], mPinyinouFormat);
                        // 非汉字字符没有拼音，保留原字符
                        if (hanyuPinyinStringArray != null && hanyuPinyinStringArray.length > 0) {
                            // For a character with several readings, the first letter of the first
                            // reading returned is used.
                            pinyinFirst += hanyuPinyinStringArray[0].charAt(0);
                        } else {
                            pinyinFirst += nameChar[i];
                        }
                    } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                        // If the output format is rejected, that character adds nothing to
                        // pinyinFirst.
                        badHanyuPinyinOutputFormatCombination.printStackTrace();
                    }
                } else {
                    pinyinFirst += nameChar[i];
                }
            }

            // An empty name reaches here with nothing appended and is keyed "#".
            if (pinyinFirst.isEmpty()) {
                return "#";
            }
            // Only the first character decides the key: "张三" becomes "ZS" and gives "Z", "abc"
            // gives "A", and "123" gives "1", which fails the A–Z test and becomes "#".
            String key = pinyinFirst.substring(0, 1).toUpperCase();
            return key.matches("[A-Z]") ? key : "#";
        }
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, AddMemberActivity.this);
        if (v.getId() == R.id.tv_right) {
            // Checked rows of the full list are collected first, and contains keeps the same row
            // from being added twice.
            for (int i = 0; i < mContactsesList.size(); i++) {
                if (mContactsesList.get(i).isCheck() && !mContactsesIsCheckList.contains(mContactsesList.get(i))) {
                    mContactsesIsCheckList.add(mContactsesList.get(i));
                }
            }
            // Checked rows from the search results are added when their id was not in the incoming
            // selection, so rows that were preselected and re-ticked in a search are not added
            // here.
            for (int i = 0; i < mFilterDateList.size(); i++) {
                if (mFilterDateList.get(i).isCheck() && (mSeleteClient == null || !mSeleteClient.contains(mFilterDateList.get(i).getAddressId()))
                        && !isAddressCollected(mFilterDateList.get(i).getAddressId())) {
                    mContactsesIsCheckList.add(mFilterDateList.get(i));
                }
            }

            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("mContactsesIsCheckList", mContactsesIsCheckList);
            // The caller receives the merged list under the extra "mContactsesIsCheckList" with
            // result code 2002.
            setResult(2002, intent);
            this.finish();
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private boolean isAddressCollected(Object addressId) {
        for (CustomerAddressInfo info : mContactsesIsCheckList) {
            if (addressId != null && addressId.equals(info.getAddressId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 转 CustomerAddressModel --> mCustomerAddressInfo
     */
    public CustomerAddressInfo convertDbDataToInfo(CustomerAddressModel deliver) {
        CustomerAddressInfo mCustomerAddressInfo = new CustomerAddressInfo();
        // A null model yields an empty info object with whatever check state its constructor
        // gives.
        if (CommonUtil.notNull(deliver)) {
            mCustomerAddressInfo.setAddressId(deliver.getAddrID());
            mCustomerAddressInfo.setName(deliver.getName());
            mCustomerAddressInfo.setPhone(deliver.getPhone());
            // The address field holds the stored city string, and the street address goes into the
            // detail address.
            mCustomerAddressInfo.setAddress(deliver.getCity());
            // The city string is split on the full-width comma; "A，B，C" sets province A, city B
            // and county C, and with fewer than three parts those three fields stay unset.
            String[] area = deliver.getCity().split("，");
            if (area.length > 2) {
                mCustomerAddressInfo.setProvince(area[0]);
                mCustomerAddressInfo.setCity(area[1]);
                mCustomerAddressInfo.setCounty(area[2]);
            }
            mCustomerAddressInfo.setDetailAddress(deliver.getAddress());
            mCustomerAddressInfo.setSex(deliver.getSex());
            mCustomerAddressInfo.setTag(deliver.getTag());
            mCustomerAddressInfo.setTagId(deliver.getTagId());
            mCustomerAddressInfo.setSortKey(getSortKey(deliver.getName()));
            mCustomerAddressInfo.setCompanyName(deliver.getCompanyName());
            mCustomerAddressInfo.setHeadColor(deliver.getHeadColor());

            // Same rule as getAddressListFromDB: checked exactly when the row's id is in
            // mSeleteClient.
            if (!ListUtils.isEmpty(mSeleteClient)) {
                for (int i = 0; i < mSeleteClient.size(); i++) {
                    if (mSeleteClient.contains(deliver.getAddrID())) {
                        mCustomerAddressInfo.setCheck(true);
                    } else {
                        mCustomerAddressInfo.setCheck(false);
                    }

                }
            } else {
                mCustomerAddressInfo.setCheck(false);
            }
        }
        LogUtils.i("info.setCheck", mCustomerAddressInfo.isCheck() + "");
        return mCustomerAddressInfo;
    }



    @Override
    protected void onDestroy() {
        // The lists and the letter map are released before the base class tears down.
        ListUtils.releaseList(this.mContactsesList);
        ListUtils.releaseList(this.mContactsesIsCheckList);
        ListUtils.releaseList(this.mFilterDateList);
        ListUtils.releaseList(this.mSeleteClient);
        ListUtils.releaseMap(this.letters);
        super.onDestroy();
    }
}
