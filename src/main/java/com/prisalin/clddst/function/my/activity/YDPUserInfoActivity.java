/*
 * Shows the stored profile of a delivery user (head image, name, sex, phone, province, city,
 * county, address and bound account), lets the user edit it, and saves it to a server. On creation
 * the stored user is read from YDPSPManager, and the region is resolved level by level. The
 * province is looked up locally or fetched from the server; the entry matching the stored province
 * leads to a city request, the matching city to a county request, and the matching county fills
 * the form once. The three area lists, the code strings and one adapter are shared by these
 * responses and by the region pop-up, where each pick requests the next level down. A head image
 * goes from camera or album through a crop result into a base64 string. Saving validates the form,
 * uploads that image if one exists, updates the profile, re-reads the user, stores it locally,
 * posts a refresh event and closes the screen.
 */
package com.prisalin.clddst.function.my.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.image.YDPImageManager;
import com.prisalin.clddst.basecommon.manager.YDPSystemFunctionManager;
import com.prisalin.clddst.basecommon.ui.activity.YDPBaseActivity;
import com.prisalin.clddst.basecommon.ui.adapter.YDPBaseListViewAdapter;
import com.prisalin.clddst.basecommon.utils.YDPDrawableUtils;
import com.prisalin.clddst.basecommon.utils.YDPFileUtils;
import com.prisalin.clddst.basecommon.utils.YDPKeyBoardUtils;
import com.prisalin.clddst.basecommon.utils.YDPListUtils;
import com.prisalin.clddst.basecommon.utils.YDPLogUtils;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.basecommon.utils.YDPUIUtils;
import com.prisalin.clddst.common.manager.YDPSPManager;
import com.prisalin.clddst.common.net.YDPCHttpTask;
import com.prisalin.ralvodex.function.grabSingles.CircleImageView;
import com.prisalin.clddst.function.login.bean.YDPUserInfo;
import com.prisalin.clddst.function.login.net.YDPGetCityReq;
import com.prisalin.clddst.function.login.net.YDPGetCityRes;
import com.prisalin.clddst.function.login.net.YDPGetCountryReq;
import com.prisalin.clddst.function.login.net.YDPGetCountryRes;
import com.prisalin.clddst.function.login.net.YDPGetProvinceReq;
import com.prisalin.clddst.function.login.net.YDPGetProvinceRes;
import com.prisalin.clddst.function.my.db.model.YDPAreaModel;
import com.prisalin.clddst.function.my.db.service.YDPAreaModelService;
import com.prisalin.clddst.function.my.event.YDPRefreshMemberInfoEvent;
import com.prisalin.clddst.function.my.net.YDPGetUserInfoReq;
import com.prisalin.clddst.function.my.net.YDPGetUserInfoRes;
import com.prisalin.clddst.function.my.net.YDPUpdateUserHeadReq;
import com.prisalin.clddst.function.my.net.YDPUpdateUserHeadRes;
import com.prisalin.clddst.function.my.net.YDPUpdateUserInfoReq;
import com.prisalin.clddst.function.my.net.YDPUpdateUserInfoRes;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Control flow runs almost entirely through asynchronous task callbacks, so fields such as the
 * region codes can change between a user action and the response that follows it.
 */
public class YDPUserInfoActivity extends YDPBaseActivity {

    private LinearLayout ll_user_info;

    private CircleImageView iv_head;    //头像
    private RelativeLayout rl_head;

    private EditText et_name;   //姓名
    private LinearLayout ll_name;

    private TextView tv_sex_man, tv_sex_woman;
    private LinearLayout ll_sex;    //性别

    private EditText et_phone;    //手机号
    private LinearLayout ll_phone;

    private TextView tv_province, tv_city, tv_county;  //省市区选择
    private LinearLayout ll_current_address; //所在地区选择

    /*客户地址*/
    private EditText et_customer_address;
    private LinearLayout ll_customer_address;

    /*绑定的微信号*/
    private EditText et_bind_wechat;
    private LinearLayout ll_bind_wechat;

    /*头像图片*/
    private String mHeadString;
    /**
     * mHeadString holds the cropped head as base64 and stays empty until a crop result arrives;
     * the save branch uses its emptiness to decide whether to upload a head first. mPath is set
     * only when that crop is written to the icon directory.
     */
    private String mPath;

    /**
     * 0 stands for the man tab and 1 for the woman tab, both in showData and in the click handler;
     * the default 0 matches the man tab that initView preselects.
     */
    private int mSex;  //性别

    private YDPUserInfo mUserInfo;

    /**
     * Its openCamera, openAlbum and openPhotoCut calls are made from the photo pop-up and from the
     * result handlers below.
     */
    private YDPSystemFunctionManager mSystemFunctionManager;

    /**
     * Choices for the three pop-up levels. The city and county lists are rebuilt from each
     * non-empty server response. The province list comes from the server response, or from the
     * local area database when the province field is tapped.
     */
    private List<YDPAreaModel> mProvinceList;
    private List<YDPAreaModel> mCityList;
    private List<YDPAreaModel> mCountryList;

    /**
     * Names found for the stored user's region; mCity and mCountry are only ever set by the city
     * and county responses.
     */
    private String mProvince;
    private String mCity;
    private String mCountry;

    /**
     * Region ids kept as strings. Each is overwritten both by a pop-up pick and by a response
     * entry that matches the stored user, and is parsed back to int when the profile is sent and
     * when the user is stored.
     */
    private String mProvinceCode;
    private String mCityCode;
    private String mCountryCode;

    /**
     * One adapter serves all three pop-up levels; showAddressChoosePopWin swaps its data for each
     * level.
     */
    private AddressChooseAdapter mAdapter;

    /**
     * Becomes true at the first county response that matches the stored county, so showData fills
     * the form only once even though later county requests, started by pop-up picks, can match
     * again.
     */
    private boolean mDataShown;

    private YDPAreaModelService mAreaModelService;

    /**
     * Creates the helpers and loads the stored user that the rest of the screen reads and edits;
     * mUserInfo and mAreaModelService are assigned nowhere else in this class.
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.ydp_activity_user_info);
        mSystemFunctionManager = new YDPSystemFunctionManager(mContext);
        mUserInfo = YDPSPManager.getInstance().getUser();
        mAreaModelService = new YDPAreaModelService();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.ydp_common_top_bar);
        setTopTitleAndLeftAndRight("云递配（配送员）");
        // The right-hand text acts as the save button; its clicks go to mClickListener, which
        // handles saving in its R.id.right branch.
        mActionBarManager.setTopRightText("保存");
        mActionBarManager.mTopRightText.setTextColor(getResources().getColor(R.color.bg_blue));
        mActionBarManager.mTopRight.setOnClickListener(mClickListener);
    }

    @Override
    protected void initView() {

        ll_user_info = (LinearLayout) findViewById(R.id.ll_user_info);

        iv_head = (CircleImageView) findViewById(R.id.iv_head);
        rl_head = (RelativeLayout) findViewById(R.id.rl_head);

        et_name = (EditText) findViewById(R.id.et_name);
        ll_name = (LinearLayout) findViewById(R.id.ll_name);

        tv_sex_man = (TextView) findViewById(R.id.tv_sex_man);
        tv_sex_woman = (TextView) findViewById(R.id.tv_sex_woman);
        ll_sex = (LinearLayout) findViewById(R.id.ll_sex);

        et_phone = (EditText) findViewById(R.id.et_phone);
        ll_phone = (LinearLayout) findViewById(R.id.ll_phone);

        tv_province = (TextView) findViewById(R.id.tv_province);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_county = (TextView) findViewById(R.id.tv_county);
        ll_current_address = (LinearLayout) findViewById(R.id.ll_current_address);

        et_customer_address = (EditText) findViewById(R.id.et_customer_address);
        ll_customer_address = (LinearLayout) findViewById(R.id.ll_customer_address);

        et_bind_wechat = (EditText) findViewById(R.id.et_bind_wechat);
        ll_bind_wechat = (LinearLayout) findViewById(R.id.ll_bind_wechat);

        // All rows and tabs share mClickListener, but only the sex tabs, region fields and head
        // row have branches there, so taps on the other rows pass through the trace calls only.
        ll_name.setOnClickListener(mClickListener);
        rl_head.setOnClickListener(mClickListener);
        ll_sex.setOnClickListener(mClickListener);
        tv_sex_man.setOnClickListener(mClickListener);
        tv_sex_woman.setOnClickListener(mClickListener);
        ll_phone.setOnClickListener(mClickListener);
        tv_province.setOnClickListener(mClickListener);
        tv_city.setOnClickListener(mClickListener);
        tv_county.setOnClickListener(mClickListener);
        ll_current_address.setOnClickListener(mClickListener);
        ll_customer_address.setOnClickListener(mClickListener);
        ll_bind_wechat.setOnClickListener(mClickListener);

        // Matches the default mSex of 0 until showData applies the stored sex.
        tv_sex_man.setSelected(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new AddressChooseAdapter(mContext);
        // Example: if the stored province is 32 and the local database has a name for code "32",
        // the three codes are copied from the user and the chain starts at the city request. If no
        // name is found, provinces are fetched first, and the entry with id 32 starts the same
        // chain.
        mProvince = mAreaModelService.findNameByCode(String.valueOf(mUserInfo.province));
        YDPLogUtils.i(TAG, "mProvince==" + mProvince);
        if (YDPStringUtils.isEmpty(mProvince)) {
            getProvinceByHttp();
        } else {
            // mCity and mCountry are still unset at this point; they come from the city and county
            // responses.
            mProvinceCode = String.valueOf(mUserInfo.province);
            mCityCode = String.valueOf(mUserInfo.city);
            mCountryCode = String.valueOf(mUserInfo.country);
            getCityByHttp(String.valueOf(mUserInfo.province));
        }
    }

    /**
     * Fills the form from mUserInfo and the region names passed in. A blank head shows the default
     * drawable; otherwise the head URL is loaded with that drawable passed along. Sex values other
     * than 0 and 1 leave both tabs and mSex as they were.
     */
    private void showData(String now_province, String now_city, String now_county) {
        String head = mUserInfo.head;
        if (YDPStringUtils.isEmpty(head)) {
            iv_head.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ydp_cloudallocation_headportrait_button));
        } else {
            YDPImageManager.getInstance().createPicassoHelp().loadImage(this, head, iv_head, R.drawable.ydp_cloudallocation_headportrait_button);
        }
        // Name, phone, address and bound account come from the stored user; only the region names
        // come from the arguments.
        et_name.setText(YDPStringUtils.checkString(mUserInfo.name));
        et_phone.setText(YDPStringUtils.checkString(mUserInfo.phone));
        et_customer_address.setText(YDPStringUtils.checkString(mUserInfo.address));
        et_bind_wechat.setText(YDPStringUtils.checkString(mUserInfo.bindWx));
        tv_province.setText(YDPStringUtils.checkString(now_province));
        tv_city.setText(YDPStringUtils.checkString(now_city));
        tv_county.setText(YDPStringUtils.checkString(now_county));
        et_customer_address.setText(YDPStringUtils.checkString(mUserInfo.address));
        switch (mUserInfo.sex) {
            case 0:
                mSex = 0;
                tv_sex_man.setSelected(true);
                tv_sex_woman.setSelected(false);
                break;
            case 1:
                mSex = 1;
                tv_sex_man.setSelected(false);
                tv_sex_woman.setSelected(true);
                break;
            default:
                break;
        }

    }

    /*获取省*/
    private void getProvinceByHttp() {
        // Requests the full province list; the answer is handled by mGetProvinceTask.
        YDPGetProvinceReq req = new YDPGetProvinceReq();
        req.setData(new YDPGetProvinceReq.Request());
        req.setAction("capp.order.askforprovince");
        req.setVersion("V1.0");
        mGetProvinceTask.initDialog(mContext);
        mGetProvinceTask.postStringAsync(req, false);
    }

    /*通过省Id查询城市*/
    private void getCityByHttp(String provinceId) {
        // Requests the cities of one province id for mGetCityTask. Called both while the start-up
        // chain resolves and after a province pick.
        YDPGetCityReq req = new YDPGetCityReq();
        YDPGetCityReq.Request request = new YDPGetCityReq.Request();
        request.setProvinceId(provinceId);
        req.setData(request);
        req.setAction("capp.order.askforcity");
        req.setVersion("V1.0");
        mGetCityTask.initDialog(mContext);
        mGetCityTask.postStringAsync(req, false);
    }

    /*通过城市Id查询区县*/
    private void getCountryByHttp(String cityId) {
        // Requests the counties of one city id for mGetCountryTask, either in the start-up chain
        // or after a city pick.
        YDPGetCountryReq req = new YDPGetCountryReq();
        YDPGetCountryReq.Request request = new YDPGetCountryReq.Request();
        request.setCityId(cityId);
        req.setData(request);
        req.setAction("capp.order.askforcountry");
        req.setVersion("V1.0");
        mGetCountryTask.initDialog(mContext);
        mGetCountryTask.postStringAsync(req, false);
    }

    /**
     * Shows a 600-pixel-wide centered list for one level: type 0 is province, 1 is city and 2 is
     * county. Any other type shows whatever data the adapter already holds, and a pick then only
     * dismisses.
     */
    private void showAddressChoosePopWin(final int type) {
        View inflate = YDPUIUtils.inflate(this, R.layout.ydp_pop_address_list);
        final PopupWindow popupWindow = new PopupWindow(inflate, 600, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // With a background drawable set, a focusable and outside-touchable PopupWindow is
        // dismissed by a touch outside it or by back.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        final ListView listView = (ListView) inflate.findViewById(R.id.lv_address);
        listView.setAdapter(mAdapter);
        switch (type) {
            case 0:
                mAdapter.setData(mProvinceList);
                break;
            case 1:
                mAdapter.setData(mCityList);
                break;
            case 2:
                mAdapter.setData(mCountryList);
                break;
            default:
                break;
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() { //列表点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Each pick stores the code, shows the name and blanks every lower level, so save
                // validation forces the lower levels to be picked again. Example: picking a
                // province with code 32 requests cities for 32 and clears the city and county
                // text. mCityCode and mCountryCode keep their old values until those levels are
                // picked.
                YDPAreaModel model = mAdapter.getItem(position);
                switch (type) {
                    case 0:  //省
                        getCityByHttp(model.getCode());
                        mProvinceCode = model.getCode();
                        tv_province.setText(model.getName());
                        tv_city.setText("");
                        tv_county.setText("");
                        break;
                    case 1:  //市
                        getCountryByHttp(model.getCode());
                        mCityCode = model.getCode();
                        tv_city.setText(model.getName());
                        tv_county.setText("");
                        break;
                    case 2:  //区县
                        mCountryCode = model.getCode();
                        tv_county.setText(model.getName());
                        break;
                    default:
                        break;

                }
                popupWindow.dismiss();
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        // Restores full alpha on every dismissal, whether by pick, outside touch or back, pairing
        // with the 0.5 set right after showing.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(ll_user_info, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.5f);
    }


    /*显示选择头像相册的PopWindow*/
    private void showChoosePhotoPopWindow() {
        // Bottom sheet with three actions. Each action dismisses the window, and the dismiss
        // listener restores the background alpha.
        View inflate = YDPUIUtils.inflate(this, R.layout.ydp_pop_choose_head);
        final PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        TextView tv_photo = (TextView) inflate.findViewById(R.id.tv_photo);
        TextView tv_album = (TextView) inflate.findViewById(R.id.tv_album);
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);

        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mSystemFunctionManager.openCamera();
                popupWindow.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        tv_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mSystemFunctionManager.openAlbum();
                popupWindow.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                popupWindow.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(ll_user_info, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.5f);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, and request codes 11, 12 and 13 each route to their
        // own processing method. A cancelled result leaves the current head unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (11 == requestCode && Activity.RESULT_OK == resultCode) {
            processPhotoFromCamera(data);
        }
        if (12 == requestCode && Activity.RESULT_OK == resultCode) {
            processPhotoFromAlbum(data);
        }
        if (13 == requestCode && Activity.RESULT_OK == resultCode) {
            processPhotoFromCut(data);
        }
    }

    private void processPhotoFromAlbum(Intent data) {
        if (data != null) {
            Uri uri = data.getData();
            ContentResolver contentResolver = getContentResolver();
            // Turns the picked content uri into a file path through the DATA column, so the crop
            // can be given a file uri.
            Cursor query = contentResolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (query != null) {
                // Only the first row is read. The path is taken from the DATA column of the
                // result, and the cursor is closed before the crop is launched.
                query.moveToFirst();
                // getColumnIndexOrThrow throws IllegalArgumentException if the DATA column is not
                // in the result.
                String imgPath = query.getString(query.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                query.close();
                mSystemFunctionManager.openPhotoCut(Uri.fromFile(new File(imgPath)), 200);
            }
        }

    }

    /**
     * Takes the bitmap under the "data" extra, writes it to the file "temp" in the icon directory
     * and hands that file to the crop; every camera shot reuses the same file name.
     */
    private void processPhotoFromCamera(Intent data) {
        if (data != null) {
            Bundle extras = data.getExtras();
            Bitmap bitmap = null;
            if (extras != null) {
                bitmap = (Bitmap) extras.get("data");
            }
            String fileName = "temp";
            String path = YDPFileUtils.getIconDir() + fileName;
            YDPDrawableUtils.saveBitMapToPath(bitmap, path, 100, true);
            mSystemFunctionManager.openPhotoCut(Uri.fromFile(new File(path)), 200);
        }
    }

    /**
     * Last step of both photo paths. The cropped bitmap from the "data" extra is saved as
     * "_photo", kept as base64 in mHeadString for the next save, and shown in iv_head.
     */
    private void processPhotoFromCut(Intent data) {
        if (data != null) {
            Bitmap bitmap = null;
            Bundle extras = data.getExtras();
            if (extras != null) {
                bitmap = (Bitmap) extras.get("data");
            }
            String fileName = "_photo";
            mPath = YDPFileUtils.getIconDir() + fileName;
            YDPDrawableUtils.saveBitMapToPath(bitmap, mPath, 100, false);
            mHeadString = YDPStringUtils.bitmapToBase64(bitmap);
            showPhoto(bitmap);
        }
    }

    /**
     * A null bitmap leaves the current head image in place.
     */
    private void showPhoto(Bitmap bitmap) {
        if (bitmap != null) {
            iv_head.setImageBitmap(bitmap);
        }
    }

    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            int id = v.getId();
            if (id == R.id.right) {   //保存
                YDPKeyBoardUtils.hideKeyboard(getWindow());
                // Validation stops at the first empty field and shows a toast, so nothing is sent
                // until the name, all three region texts and the address are filled.
                boolean dataValid = checkInputDataValid(et_name, tv_province, tv_city, tv_county, et_customer_address);
                if (!dataValid) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // The head is uploaded only after a crop has produced a new base64 image. The
                // profile update is then sent once that upload has answered.
                if (!YDPStringUtils.isEmpty(mHeadString)) {
                    updateUserHeadByHttp();
                } else {
                    updateUserInfoByHttp();
                }
            } else if (id == R.id.tv_sex_man) {   //男
                mSex = 0;
                tv_sex_man.setSelected(true);
                tv_sex_woman.setSelected(false);
            } else if (id == R.id.tv_sex_woman) {    //女
                mSex = 1;
                tv_sex_woman.setSelected(true);
                tv_sex_man.setSelected(false);
            } else if (id == R.id.tv_province) {    //省
                // Each tap reads the province list from the local area database with type "0",
                // replacing any list built from the server response.
                mProvinceList = mAreaModelService.findAllList("0");
                // The size check guards only the get(2) in the log line.
                if (mProvinceList != null && mProvinceList.size() > 2) {
                    YDPLogUtils.i(TAG, "provinceList===" + mProvinceList.size()
                            + ";provinceName===" + mProvinceList.get(2).getName());
                }
                if (!YDPListUtils.isEmpty(mProvinceList)) {
                    showAddressChoosePopWin(0);
                }
            } else if (id == R.id.tv_city) {    //市
                // A city list is offered only once a province name is shown; the list is whatever
                // mCityList last received.
                if (!YDPStringUtils.isEmpty(tv_province.getText().toString())) {
                    showAddressChoosePopWin(1);
                } else {
                    YDPUIUtils.showToastSafe("请先选择省");
                }
            } else if (id == R.id.tv_county) {    //区县
                // Same gating one level down: the county list needs a city name on screen, and
                // shows whatever mCountryList last received.
                if (!YDPStringUtils.isEmpty(tv_city.getText().toString())) {
                    showAddressChoosePopWin(2);
                } else {
                    YDPUIUtils.showToastSafe("请先选择省市");
                }
            } else if (id == R.id.rl_head) {    //头像
                YDPKeyBoardUtils.hideKeyboard(getWindow());
                showChoosePhotoPopWindow();
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    /*checkInputData*/
    private boolean checkInputDataValid(EditText et_name, TextView tv_province, TextView tv_city,
                                        TextView tv_county, EditText et_customer_address) {
        // Checks the fields in a fixed order and reports only the first empty one. Text is trimmed
        // first, so a name of three spaces counts as empty: the name toast is shown, the name
        // field takes focus and false is returned. A null view is skipped, not treated as empty.
        boolean result = false;
        if (et_name != null && YDPStringUtils.isEmpty(et_name.getText().toString().trim())) {
            YDPUIUtils.showToastSafe("用户名不能为空");
            et_name.requestFocus();
        } else if (tv_province != null && YDPStringUtils.isEmpty(tv_province.getText().toString().trim())) {
            YDPUIUtils.showToastSafe("省不能为空");
        } else if (tv_city != null && YDPStringUtils.isEmpty(tv_city.getText().toString().trim())) {
            YDPUIUtils.showToastSafe("市不能为空");
        } else if (tv_county != null && YDPStringUtils.isEmpty(tv_county.getText().toString().trim())) {
            YDPUIUtils.showToastSafe("区不能为空");
        } else if (et_customer_address != null && YDPStringUtils.isEmpty(et_customer_address.getText().toString().trim())) {
            YDPUIUtils.showToastSafe("客户地址不能为空");
            et_customer_address.requestFocus();
        } else {
            result = true;
        }
        return result;
    }

    /*更新头像图片*/
    private void updateUserHeadByHttp() {
        // Sends the base64 head together with the phone and delivery man id. Unlike the other
        // requests, no dialog is set up before posting.
        YDPUpdateUserHeadReq req = new YDPUpdateUserHeadReq();
        YDPUpdateUserHeadReq.Request request = new YDPUpdateUserHeadReq.Request();
        request.setPhone(mUserInfo.phone);
        request.setDeliveryManId(mUserInfo.getDeliveryManId());
        request.setHeadPic(mHeadString);
        req.setData(request);
        req.setAction("capp.infoCheck.changeHeadPic");
        req.setVersion("V1.0");
        mUpdateUserHeadTask.postStringAsync(req, true);
    }

    /*更新用户信息*/
    private void updateUserInfoByHttp() {
        // Built from the current edit texts, mSex and the three region code strings converted to
        // int.
        YDPUpdateUserInfoReq req = new YDPUpdateUserInfoReq();
        YDPUpdateUserInfoReq.Request request = new YDPUpdateUserInfoReq.Request();
        request.setName(et_name.getText().toString().trim());
        request.setDeliveryManId(mUserInfo.getDeliveryManId());
        request.setSex(mSex);
        // The codes hold whatever the last pick or matching response set; the text fields checked
        // by validation carry names only.
        request.setProvince(Integer.parseInt(mProvinceCode));
        request.setCity(Integer.parseInt(mCityCode));
        request.setCountry(Integer.parseInt(mCountryCode));
        request.setAddress(et_customer_address.getText().toString().trim());
        request.setBindWx(et_bind_wechat.getText().toString().trim());
        req.setData(request);
        req.setAction("capp.delivery.updateDelivery");
        req.setVersion("V1.0");
        mUpdateUserInfoTask.initDialog(YDPUserInfoActivity.this);
        mUpdateUserInfoTask.postStringAsync(req, true);
    }

    /*获取配送员信息*/
    private void getUserInfoByHttp() {
        // Runs only after a successful profile update; its response supplies the head photo
        // address for the local copy.
        YDPGetUserInfoReq req = new YDPGetUserInfoReq();
        YDPGetUserInfoReq.Request request = new YDPGetUserInfoReq.Request();
        request.setPhone(mUserInfo.phone);
        request.setDeliveryManId(mUserInfo.deliveryManId);
        req.setData(request);
        req.setAction("capp.infoCheck.someBaseInfo");
        req.setVersion("V1.0");
        mUserInfoTask.postStringAsync(req, true);
    }

    /*http-省*/
    public YDPCHttpTask mGetProvinceTask = new YDPCHttpTask<YDPGetProvinceReq, YDPGetProvinceRes>() {

        // Builds one type "0" area model per entry. The entry whose id equals the stored province
        // also sets mProvince and mProvinceCode and starts the city request. An empty list leaves
        // mProvinceList unchanged.
        @Override
        public void onTrueMsg(YDPGetProvinceReq request, YDPGetProvinceRes response) {
            YDPGetProvinceRes.Response body = response.getBody();
            List<YDPGetProvinceRes.DataBean> data = body.getData();
            if (!YDPListUtils.isEmpty(data)) {
                mProvinceList = new ArrayList<>();
                for (YDPGetProvinceRes.DataBean bean : data) {
                    YDPAreaModel areaModel = new YDPAreaModel();
                    areaModel.setType("0");
                    areaModel.setCode(String.valueOf(bean.getId()));
                    areaModel.setName(YDPStringUtils.checkString(bean.getText()));
                    mProvinceList.add(areaModel);
                    /*填充用户信息中的地区*/
                    if (mUserInfo.province == bean.getId()) {  //省
                        mProvince = bean.getText();
                        mProvinceCode = String.valueOf(bean.getId());
                        getCityByHttp(String.valueOf(mUserInfo.province));
                    }
                }
            }
        }

        @Override
        public void onFalseMsg(YDPGetProvinceReq request, YDPGetProvinceRes response) {
            YDPLogUtils.i("UserInfo", "response" + response.toString());
        }

        @Override
        public void onErrorMsg(String error) {
            YDPLogUtils.i("UserInfo", "error" + error.toString());
        }
    };

    /*http-city*/
    public YDPCHttpTask mGetCityTask = new YDPCHttpTask<YDPGetCityReq, YDPGetCityRes>() {
        // Rebuilds mCityList, which also feeds the city pop-up. Whenever the response contains the
        // stored city id, mCity and mCityCode are reset to it and a county request follows. This
        // also happens on responses to a province picked in the pop-up.
        @Override
        public void onTrueMsg(YDPGetCityReq request, YDPGetCityRes response) {
            YDPGetCityRes.Response body = response.getBody();
            List<YDPGetCityRes.DataBean> data = body.getData();
            if (!YDPListUtils.isEmpty(data)) {
                mCityList = new ArrayList<>();
                for (YDPGetCityRes.DataBean bean : data) {
                    YDPAreaModel areaModel = new YDPAreaModel();
                    areaModel.setType("1");
                    areaModel.setCode(String.valueOf(bean.getId()));
                    areaModel.setName(YDPStringUtils.checkString(bean.getText()));
                    mCityList.add(areaModel);
                    /*填充用户信息中的地区*/
                    if (mUserInfo.city == bean.getId()) {
                        mCity = bean.getText();
                        mCityCode = String.valueOf(bean.getId());
                        getCountryByHttp(String.valueOf(mUserInfo.city));
                    }
                }
            }
        }

        @Override
        public void onFalseMsg(YDPGetCityReq request, YDPGetCityRes response) {
        }
    };

    /*http-country*/
    public YDPCHttpTask mGetCountryTask = new YDPCHttpTask<YDPGetCountryReq, YDPGetCountryRes>() {
        // Rebuilds mCountryList. An entry matching the stored county sets mCountry and
        // mCountryCode, and the first such match calls showData with the three names gathered
        // along the chain.
        @Override
        public void onTrueMsg(YDPGetCountryReq request, YDPGetCountryRes response) {
            YDPGetCountryRes.Response body = response.getBody();
            List<YDPGetCountryRes.DataBean> data = body.getData();
            if (!YDPListUtils.isEmpty(data)) {
                mCountryList = new ArrayList<>();
                for (YDPGetCountryRes.DataBean bean : data) {
                    YDPAreaModel areaModel = new YDPAreaModel();
                    areaModel.setType("2");
                    areaModel.setCode(String.valueOf(bean.getId()));
                    areaModel.setName(YDPStringUtils.checkString(bean.getText()));
                    mCountryList.add(areaModel);
                    /*填充用户信息中的地区*/
                    if (mUserInfo.country == bean.getId()) {
                        mCountry = bean.getText();
                        mCountryCode = String.valueOf(bean.getId());
                        if (!mDataShown) {
                            mDataShown = true;
                            showData(mProvince, mCity, mCountry);
                        }
                    }
                }
            }
        }

        @Override
        public void onFalseMsg(YDPGetCountryReq request, YDPGetCountryRes response) {
        }
    };

    /*http-更新用户头像*/
    private YDPCHttpTask mUpdateUserHeadTask = new YDPCHttpTask<YDPUpdateUserHeadReq, YDPUpdateUserHeadRes>() {
        // All three outcomes go on to the profile update, so a refused or failed head upload does
        // not stop the rest of the save.
        @Override
        public void onTrueMsg(YDPUpdateUserHeadReq request, YDPUpdateUserHeadRes response) {
            updateUserInfoByHttp();
        }

        @Override
        public void onFalseMsg(YDPUpdateUserHeadReq request, YDPUpdateUserHeadRes response) {
            updateUserInfoByHttp();
        }

        @Override
        public void onErrorMsg(String error) {
            super.onErrorMsg(error);
            updateUserInfoByHttp();
        }
    };

    /*http-更新用户信息*/
    private YDPCHttpTask mUpdateUserInfoTask = new YDPCHttpTask<YDPUpdateUserInfoReq, YDPUpdateUserInfoRes>() {
        // A successful update re-reads the user from the server; a refusal or error is only
        // logged, and the screen stays open.
        @Override
        public void onTrueMsg(YDPUpdateUserInfoReq request, YDPUpdateUserInfoRes response) {
            getUserInfoByHttp();
        }

        @Override
        public void onFalseMsg(YDPUpdateUserInfoReq request, YDPUpdateUserInfoRes response) {
            YDPLogUtils.i(response.getMsg().toString());
        }

        @Override
        public void onErrorMsg(String error) {
            super.onErrorMsg(error);
            YDPLogUtils.i(error.toString());
        }
    };

    /*http-获取配送员詳細信息*/
    public YDPCHttpTask mUserInfoTask = new YDPCHttpTask<YDPGetUserInfoReq, YDPGetUserInfoRes>() {
        @Override
        public void onTrueMsg(YDPGetUserInfoReq request, YDPGetUserInfoRes response) {
            // Only the head photo comes from the response. Every other field is copied from the
            // form and the codes, so the stored user reflects what was just sent.
            YDPGetUserInfoRes.Response.ManBean man = response.getBody().getData().getMan();
            mUserInfo.name = et_name.getText().toString().trim();
            mUserInfo.sex = mSex;
            mUserInfo.province = Integer.parseInt(mProvinceCode);
            mUserInfo.city = Integer.parseInt(mCityCode);
            mUserInfo.country = Integer.parseInt(mCountryCode);
            mUserInfo.address = et_customer_address.getText().toString().trim();
            mUserInfo.bindWx = et_bind_wechat.getText().toString().trim();
            mUserInfo.head = man.getPhoto();
            // The user is saved, the auto-login flag is set and the user is put into the stored
            // list before the refresh event goes out.
            YDPSPManager.getInstance().saveUser(mUserInfo);
            YDPSPManager.getPublicSP().putBoolean("public_auto_login", true);
            YDPSPManager.getInstance().putUserToList(mUserInfo);
            // The refresh event and finish run together in one runnable, 500 ms after the user has
            // been stored.
            YDPUIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new YDPRefreshMemberInfoEvent());
                    finish();
                }
            },500);
        }

        @Override
        public void onFalseMsg(YDPGetUserInfoReq request, YDPGetUserInfoRes response) {

        }
    };

    @Override
    protected void onDestroy() {
        mAreaModelService = null;
        mUserInfo = null;
        super.onDestroy();
    }

    /**
     * Binds one area name per row into tv_address; the row layout is supplied to the base adapter
     * through getLayoutRes.
     */
    public class AddressChooseAdapter extends YDPBaseListViewAdapter<YDPAreaModel> {

        public AddressChooseAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.ydp_list_item_address;
        }

        @Override
        protected View getView(int position, View convertView, ViewGroup parent, ViewHolder viewHolder) {
            TextView tv_address = (TextView) viewHolder.findView(convertView, R.id.tv_address);
            YDPAreaModel item = getItem(position);
            tv_address.setText(YDPStringUtils.checkString(item.getName()));
            return convertView;
        }

    }
}
