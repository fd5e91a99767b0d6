/*
 * Runs a form for one customer address, either creating a new one or editing or deleting an
 * existing one, chosen by the "titleType" intent extra. Saving checks the fields, writes the
 * change to the local table through CustomerAddressDao, then sends a request through
 * RequestCaller. The replies reach responseHandler, which tells them apart by the request ids
 * stored when each call was made. New addresses with status "1" first go through an area-check
 * request that can end in a confirmation dialog before submitAddress runs. The province, city and
 * county text comes either from a local broadcast or from a Baidu location fix taken on a worker
 * thread with its own Looper.
 */
package com.prisalin.ralvodex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.prisalin.ralvodex.area.AreaManager;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.db.bean.CustomerAddress;
import com.prisalin.ralvodex.base.db.dao.CustomerAddressDao;
import com.prisalin.ralvodex.base.http.message.ResponseWrapper;
import com.prisalin.ralvodex.base.http.net.RequestCaller;
import com.prisalin.ralvodex.base.model.IntentCountyModel;
import com.prisalin.ralvodex.base.util.NetworkUtils;
import com.prisalin.ralvodex.common.BarCodeUtils;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.common.Constants;
import com.prisalin.ralvodex.io.customeraddress.DeleteCustAddrReq;
import com.prisalin.ralvodex.io.customeraddress.DeleteCustAddrRes;
import com.prisalin.ralvodex.io.customeraddress.GetAddCustAddrReq;
import com.prisalin.ralvodex.io.customeraddress.GetAddCustAddrRes;
import com.prisalin.ralvodex.io.customeraddress.StandAloneReq;
import com.prisalin.ralvodex.io.customeraddress.StandAloneRes;
import com.prisalin.ralvodex.io.customeraddress.UpdateCustAddrReq;
import com.prisalin.ralvodex.io.customeraddress.UpdateCustAddrRes;
import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.view.ContainsEmojiEditText;
import com.prisalin.ralvodex.widget.MessageDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 新建客户地址
 */
public class NewCustomerAddressActivity extends ActivityBase implements View.OnClickListener {
    private TextView titleTextView, locationTextView;
    private TextView saveTextView;
    private ImageView backImageView;
    private ImageView setLocationImageView;
    /**
     * "newCustaddr" selects create mode; any other value, including null, takes the edit branch in
     * initViews and onClick.
     */
    private String titleType = "";
    /**
     * Read from the "addressTypes" extra only in create mode. It becomes the stored status, and
     * the value "1" sends a save through the area-check request first.
     */
    private String addressStatus;
    private EditText phoneEditText;
    private ContainsEmojiEditText nameEditText, addressEditText;
    private BroadcastReceiver countyReceiver;
    /**
     * Ids returned by RequestCaller.call; responseHandler compares each reply's getReqID against
     * all four, and an id that was never assigned keeps its default of 0.
     */
    private int getAddrReqId, updateReqId, deleteReqId, standAloneReqId;
    private String addressId = "";
    private UserInfo currentUser;
    private CustomerAddressDao dao;
    private CustomerAddress addressInfo;
    /**
     * Set once a local insert or update succeeds, or as soon as a delete starts; after that, save
     * and delete only show a toast.
     */
    private boolean isDataProcessed = false;
    /**
     * Both are written together by generateAddressId. saveAddressLocally stores saveTime as its
     * create and update time, so generateAddressId must run before it.
     */
    private String newAddressId, saveTime;
    /**
     * These three are assigned in the location callback on the worker thread and read inside a
     * runnable posted to locationTextView.
     */
    public String province;
    public String city;
    public String district;
    /**
     * startLocating replaces this instance with a new client created on its worker thread.
     */
    LocationClient locationClient;
    private AreaManager areaManager;

    private Button deleteButton;
    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there depends on it.
        setContentView(R.layout.activity_new_customer_address);
        currentUser = CommonUtils.getCurrentUser();
        areaManager = AreaManager.getInstance();
        dao = new CustomerAddressDao(this);
        locationClient = new LocationClient(this);
        initViews();
    }

    private void initViews() {
        // Assumes the launching intent carries extras with at least "titleType", plus
        // "addressTypes" or "addressID" depending on the mode.
        Bundle bundle = getIntent().getExtras();
        titleType = bundle.getString("titleType");
        nameEditText = (ContainsEmojiEditText) findViewById(R.id.tv_seadername);
        phoneEditText = (EditText) findViewById(R.id.et_user_num);
        locationTextView = (TextView) findViewById(R.id.tv_locationinfo);
        locationTextView.setOnClickListener(this);
        addressEditText = (ContainsEmojiEditText) findViewById(R.id.et_detailed_address);
        titleTextView = (TextView) findViewById(R.id.address_title);
        deleteButton = (Button) findViewById(R.id.bt_delete);
        deleteButton.setOnClickListener(this);
        // 保存数据
        saveTextView = (TextView) findViewById(R.id.tv_savedata);
        saveTextView.setOnClickListener(this);
        // 返回
        backImageView = (ImageView) findViewById(R.id.iv_doBack);
        backImageView.setOnClickListener(this);

        setLocationImageView = (ImageView) findViewById(R.id.iv_setlocation);
        setLocationImageView.setOnClickListener(this);

        // Create mode only sets the title and status; edit mode loads the stored row by
        // "addressID", fills the form from it and shows the delete button.
        if (!"".equals(titleType) && "newCustaddr".equals(titleType)) {
            titleTextView.setText("新建客户地址");
            addressStatus = bundle.getString("addressTypes");
        } else {
            addressId = bundle.getString("addressID");
            titleTextView.setText("编辑客户地址");
            deleteButton.setVisibility(View.VISIBLE);
            // The row for addressId is expected to exist, because its getters are called directly
            // on the result.
            addressInfo = dao.queryCustomerAddressInfo(addressId);
            nameEditText.setText(addressInfo.getName());
            phoneEditText.setText(addressInfo.getPhone());
            // The city column holds the whole "province,city,county" text, the same comma-joined
            // form that locationTextView shows and queryAreaCode splits.
            locationTextView.setText(addressInfo.getCity());
            addressEditText.setText(addressInfo.getAddress());
        }

        // Accepts only the county-ready action and writes the model's three names joined by
        // commas. For example, the names A, B and C produce "A,B,C".
        countyReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.prisalin.COUNTY_IS_OK")) {
                    IntentCountyModel intentCountyModel = (IntentCountyModel) intent.getSerializableExtra("model");
                    String location = intentCountyModel.provinceName + "," + intentCountyModel.cityName + "," + intentCountyModel.countyName;
                    locationTextView.setText(location);
                }
            }
        };
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app arrive;
        // OnDestroy removes it.
        LocalBroadcastManager.getInstance(this).registerReceiver(countyReceiver, new IntentFilter("com.prisalin.COUNTY_IS_OK"));
    }

    @Override
    protected void OnDestroy() {
        super.OnDestroy();
        // countyReceiver is created in initViews, so this check only matters if teardown runs
        // before that.
        if (countyReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(countyReceiver);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_doBack:
                // RESULT_CANCELED tells the caller nothing changed.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.tv_savedata:
                // Stops a second save after the local database was already changed.
                if (isDataProcessed) {
                    Toast.makeText(NewCustomerAddressActivity.this, "数据处理完成，请不用重复操作", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Name, phone and detail address are checked after trimming, so a field of only
                // spaces is rejected.
                if ("".equals(nameEditText.getText().toString().trim()) || nameEditText.getText().toString() == null) {
                    Toast.makeText(NewCustomerAddressActivity.this, "请输入姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("".equals(phoneEditText.getText().toString().trim()) || phoneEditText.getText().toString() == null) {
                    Toast.makeText(NewCustomerAddressActivity.this, "请输入电话号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The mobile check gets the untrimmed text, which is also the text that gets
                // stored and sent.
                if (!BarCodeUtils.checkMobile(phoneEditText.getText().toString())) {
                    Toast.makeText(this, Constants.INVALID_MOBILE_MESSAGE, Toast.LENGTH_LONG).show();
                    return;
                }
                // The location text is not trimmed; it only has to be non-empty, whether it came
                // from the picker or from a location fix.
                if ("".equals(locationTextView.getText().toString()) || locationTextView.getText().toString() == null) {
                    Toast.makeText(NewCustomerAddressActivity.this, "请输入省市区", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("".equals(addressEditText.getText().toString().trim()) || addressEditText.getText().toString() == null) {
                    Toast.makeText(NewCustomerAddressActivity.this, "请输入详细地址", Toast.LENGTH_SHORT).show();
                    return;
                }

                if ("newCustaddr".equals(titleType)) {//若新建客户地址
                    // Status "1" runs the area check first. The key is the second-precision
                    // timestamp followed by 7 random digits, the area code comes from the county
                    // name, and the address text has its commas removed. For example, "A,B,C" plus
                    // "Road 5" gives "ABCRoad 5".
                    if ("1".equals(addressStatus)) {

                        StandAloneReq standAloneRequest = new StandAloneReq();
                        standAloneRequest.setData(new StandAloneReq.StandAloneRequest(
                                createTimestamp() + generateRandomDigits(),
                                queryAreaCode(locationTextView.getText().toString()),
                                locationTextView.getText().toString().replace(",", "") + addressEditText.getText().toString().trim()));
                        standAloneReqId = RequestCaller.getCaller().call("C094", standAloneRequest, responseHandler, true);
                        // The progress dialog stays up until submitAddress or responseHandler
                        // hides it.
                        showDialog("正在处理数据");
                    } else {
                        // Any other status skips the check and saves and submits at once.
                        submitAddress();
                    }

                } else {
                    // Edit mode writes locally first and sends the update only if that write
                    // succeeded. Ids and login account come from the stored row, company and
                    // employee id from the current user.
                    if (updateAddressLocally()) {
                        UpdateCustAddrReq updateCustAddrReq = new UpdateCustAddrReq();
                        updateCustAddrReq.setData(new UpdateCustAddrReq.UpdateCustAddrRequest(
                                addressInfo.getAddrID(),
                                addressInfo.getLoginAccount(),
                                currentUser.getCompany(),
                                currentUser.getEmpid(),
                                addressInfo.getStatus(),
                                nameEditText.getText().toString().trim(),
                                phoneEditText.getText().toString(),
                                locationTextView.getText().toString(),
                                addressEditText.getText().toString().trim()));
                        updateReqId = RequestCaller.getCaller().call("C096", updateCustAddrReq, responseHandler, true);

                        // Finishes right after sending, without waiting for the update reply.
                        setResult(RESULT_OK, null);
                        finish();
                    }
                }
                break;
            case R.id.tv_locationinfo:
                // The picker needs a network connection. It is started with type "r" and from
                // "send", and its result comes back through countyReceiver, not through an
                // activity result.
                if (NetworkUtils.isNetworkConnected(NewCustomerAddressActivity.this)) {
                    IntentCountyModel intentCountyModel = new IntentCountyModel();
                    intentCountyModel.type = "r";
                    Intent addraetailsIntent = new Intent(NewCustomerAddressActivity.this, ProvinceActivity.class);
                    addraetailsIntent.putExtra("model", intentCountyModel);
                    addraetailsIntent.putExtra("from", "send");
                    startActivity(addraetailsIntent);
                } else {
                    Toast.makeText(this, "请连接网络！", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_setlocation:
                // Location also needs a connection; startLocating fills locationTextView when a
                // fix arrives.
                if (NetworkUtils.isNetworkConnected(this)) {
                    startLocating();
                } else {
                    Toast.makeText(this, "请连接网络", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.bt_delete:// 删除按钮
                if (isDataProcessed) {
                    Toast.makeText(NewCustomerAddressActivity.this, "数据处理完成，请不用重复操作", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The flag is set before the request is sent, so repeated taps are blocked even if
                // the delete later fails.
                isDataProcessed = true;
                List<String> addrIDs = new ArrayList<String>();
                // The delete request takes a list, but here it always holds just the current
                // addressId.
                addrIDs.add(addressId);
                DeleteCustAddrReq deleteCustAddrReq = new DeleteCustAddrReq();
                deleteCustAddrReq.setData(new DeleteCustAddrReq.DeleteCustAddrRequest(addrIDs));

                deleteReqId = RequestCaller.getCaller().call("C095", deleteCustAddrReq, responseHandler, true);
                // The row is marked locally with "0" and "d" before the reply arrives; the row
                // itself is removed only when the server reports success.
                dao.upDCustomerAddressInfo(addressId, "0", "d");

                break;
        }

    }

    /**
     * 查询adressCode
     */
    private String queryAreaCode(String location) {
        // Returns "" unless the text splits into at least three comma-separated parts, in which
        // case the third part is looked up as a county name. For example, "A,B,C" calls
        // getAreaCode("C"), while "A,B" returns "".
        String addressCode = "";
        if (location.contains(",") && location.split(",").length > 2) {
            String[] strings = location.split(",");
            addressCode = areaManager.getAreaCode(strings[2]);
        }
        return addressCode;
    }

    /**
     * Confirm saves and submits anyway, which also finishes the activity. Cancel only closes the
     * dialog, so the form stays open for editing.
     */
    private void showOutOfRangeDialog() {
        final MessageDialog dialog = new MessageDialog(this);
        dialog.setTitle("提示");
        dialog.setMessage("地址已超区");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveButton(getString(R.string.update_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog();
                // hideDialog closes the progress dialog, and submitAddress then finishes the
                // activity.
                submitAddress();


            }
        });
        dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shown when the area check succeeded but returned no data. Confirm submits without the check;
     * cancel leaves the form open.
     */
    private void showNetworkErrorDialog() {
        final MessageDialog dialog = new MessageDialog(this);
        dialog.setTitle("提示");
        dialog.setMessage("网络错误，是否继续？");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveButton(getString(R.string.update_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAddress();

            }
        });
        dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the activity. Each reply is tested against every stored request id in turn.
     */
    Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ResponseWrapper response = (ResponseWrapper) msg.obj;

            // Reply to the add request from submitAddress. The activity has already finished by
            // then, so only the toast and the database mark are visible.
            if (response.getReqID() == getAddrReqId) {
                if (response.getParam() != null && response.getParam().isSuccess()) {
                    GetAddCustAddrRes.GetAddCustAddrResBean result = (GetAddCustAddrRes.GetAddCustAddrResBean) response.getParam().getBody();
                    if (result != null) {
                        if (result.isResult()) {
                            // A server-confirmed add marks the new row with "a" through
                            // updateAddressIsRecorded.
                            dao.updateAddressIsRecorded(newAddressId, "a");
                            Toast.makeText(NewCustomerAddressActivity.this, "数据保存成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(NewCustomerAddressActivity.this, "数据保存失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(NewCustomerAddressActivity.this, "数据保存失败,请求返回数据为空", Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(NewCustomerAddressActivity.this, "数据保存失败,请检查网络", Toast.LENGTH_SHORT).show();
                }
            }
            // Reply to the edit update; on success the row is marked with "m".
            if (response.getReqID() == updateReqId) {
                if (response.getParam() != null && response.getParam().isSuccess()) {
                    UpdateCustAddrRes.UpdateCustAddrResResBean result = (UpdateCustAddrRes.UpdateCustAddrResResBean) response.getParam().getBody();
                    if (result == null) {
                        Toast.makeText(NewCustomerAddressActivity.this, "数据接口返回异常", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (result.isResult()) {
                        dao.updateAddressIsRecorded(addressId, "m");
                        Toast.makeText(NewCustomerAddressActivity.this, "数据更新成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(NewCustomerAddressActivity.this, "数据更新失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(NewCustomerAddressActivity.this, "数据更新失败,请检查网络", Toast.LENGTH_LONG).show();
                }

            }
            // Every delete reply, whatever its result, ends with RESULT_OK and finish, either here
            // or in the null-body case.
            if (response.getReqID() == deleteReqId) {
                if (response.getParam() != null && response.getParam().isSuccess()) {
                    DeleteCustAddrRes.DeleteCustAddrRessBean result = (DeleteCustAddrRes.DeleteCustAddrRessBean) response.getParam().getBody();
                    if (result == null) {
                        Toast.makeText(NewCustomerAddressActivity.this, "数据接口返回异常", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK, null);
                        finish();
                        return;
                    }
                    if (result.isResult()) {
                        // The row is marked with "d" first and then deleted; the toast reports
                        // whether the local delete worked.
                        dao.updateAddressIsRecorded(addressId, "d");
                        if (dao.deleteCustomerAddressInfo(addressId)) {
                            Toast.makeText(NewCustomerAddressActivity.this, "数据删除成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(NewCustomerAddressActivity.this, "删除数据失败", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(NewCustomerAddressActivity.this, "数据删除失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(NewCustomerAddressActivity.this, "数据删除失败,请检查网络", Toast.LENGTH_LONG).show();
                }

                setResult(RESULT_OK, null);
                finish();
            }

            // Reply to the area check. The body's data is copied into a new bean before it is
            // read.
            if (response.getReqID() == standAloneReqId) {
                if (response.getParam() != null && response.getParam().isSuccess()) {
                    StandAloneRes standAloneResponse = (StandAloneRes) response.getParam();
                    StandAloneRes.StandAloneResBean standAloneBean = new StandAloneRes.StandAloneResBean();
                    standAloneBean.setData(standAloneResponse.getBody().getData());
                    StandAloneRes.StandAloneResBean.DataBean standAloneData = standAloneBean.getData();
                    if (standAloneData == null) {
                        hideDialog();
                        showNetworkErrorDialog();
                    } else if (standAloneData != null) {
                        // Both isOver branches do the same thing, so only isSend decides: true
                        // saves and submits, false asks the user through showOutOfRangeDialog.
                        if (standAloneData.isOver()) {//超区标识
                            if (standAloneData.isSend()) {//配送标识
                                submitAddress();
                            } else {
                                showOutOfRangeDialog();
                            }
                        } else {
                            if (standAloneData.isSend()) {//配送标识
                                submitAddress();
                            } else {
                                showOutOfRangeDialog();
                            }
                        }
                    }

                } else {
                    // If the check failed or returned nothing, the address is submitted without
                    // the area decision.
                    Toast.makeText(NewCustomerAddressActivity.this, "数据删除失败,请检查网络", Toast.LENGTH_SHORT).show();
                    // 无网络 不处理是否超区和配送 直接提交
                    submitAddress();
                }
            }
        }

    };

    private String createTimestamp() {
        // Formats the current time to whole seconds and parses it back, which drops the
        // milliseconds. For example, an epoch time ending in 123456 becomes one ending in 123000,
        // returned as a decimal string.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String str = format.format(System.currentTimeMillis());
        Date date = null;
        try {
            date = format.parse(str);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The timestamp is the first part of the area-check key, and generateRandomDigits supplies
        // the rest.
        return date.getTime() + "";

    }

    /**
     * Builds exactly 7 decimal digits and keeps leading zeros, for example "0481937".
     */
    private String generateRandomDigits() {
        Random random = new Random();
        String str = "";
        for (int i = 0; i < 7; i++) {
            str += random.nextInt(10);
        }
        return str;
    }

    private void submitAddress() {
        // Must come first, because it also sets saveTime, which the local insert uses.
        newAddressId = generateAddressId();
        // The add request is sent only if the local insert succeeded. Either way, the dialog is
        // hidden and the activity finishes with RESULT_OK.
        if (saveAddressLocally(newAddressId, saveTime)) {
            GetAddCustAddrReq getAddCustAddrReq = new GetAddCustAddrReq();
            getAddCustAddrReq.setData(new GetAddCustAddrReq.GetAddCustAddrRequest(
                    newAddressId,
                    currentUser.getMobile(),
                    currentUser.getCompany(),
                    currentUser.getEmpid(),
                    addressStatus,
                    nameEditText.getText().toString().trim(),
                    phoneEditText.getText().toString(),
                    locationTextView.getText().toString(),
                    addressEditText.getText().toString().trim()));
            // The request carries the new id, the current user's mobile, company and employee id,
            // the status, and the form fields.
            getAddrReqId = RequestCaller.getCaller().call("C097", getAddCustAddrReq, responseHandler, true);
        }

        hideDialog();
        setResult(RESULT_OK, null);

        finish();
    }

    private String generateAddressId() {
        // The id is the user's mobile followed by a 17-digit local timestamp down to milliseconds.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // saveTime and the id read the clock separately, so the two values can differ by a
        // millisecond.
        saveTime = format2.format(System.currentTimeMillis());
        return currentUser.getMobile() + format.format(System.currentTimeMillis());
    }

    /**
     * 将新建完的地址，保存在本地数据库
     */
    private boolean saveAddressLocally(String newAddressId, String createTime) {
        // Returns false only when the DAO insert fails, and then a toast is shown.
        boolean saveFlag = true;
        CustomerAddress currentCustomerAddress = new CustomerAddress();
        // 登录帐号
        currentCustomerAddress.setLoginAccount(currentUser.getMobile());
        // 客户地址ID
        currentCustomerAddress.setAddrID(newAddressId);
        // 客户电话
        currentCustomerAddress.setPhone(phoneEditText.getText().toString());
        // 地址状态
        currentCustomerAddress.setStatus(addressStatus);
        currentCustomerAddress.setName(nameEditText.getText().toString().trim());
        // 地址省市县
        currentCustomerAddress.setCity(locationTextView.getText().toString());
        // 客户地址
        currentCustomerAddress.setAddress(addressEditText.getText().toString().trim());
        // The new row starts with isRecorded "0", and its create and update times are both the
        // same saveTime.
        currentCustomerAddress.setIsRecorded("0");

        currentCustomerAddress.setCreateTime(createTime);
        currentCustomerAddress.setUpdateTime(createTime);
        //operationState 为 a 表示这个客户地址是新加的
        currentCustomerAddress.setOperationState("a");

        // On success the form is locked against a second save through isDataProcessed.
        if (dao.addNewCustomerAddressInfo(currentCustomerAddress)) {
            isDataProcessed = true;
        } else {
            saveFlag = false;
            Toast.makeText(NewCustomerAddressActivity.this, "数据添加失败,请重新安装此app", Toast.LENGTH_SHORT).show();
        }

        return saveFlag;
    }

    /**
     * 把编辑更改的数据保存到本地数据库
     */
    private boolean updateAddressLocally() {
        // Stores the edited fields under addressId with "0" and the operation letter "m", the same
        // pair the update reply later handles.
        boolean saveFlag = true;
        if (dao.updateCustomerAddressInfo(addressId,
                "0",
                nameEditText.getText().toString().trim(),
                phoneEditText.getText().toString(),
                locationTextView.getText().toString(),
                addressEditText.getText().toString().trim(),
                "m")) {
            // Locks the form only when the DAO reports success; on failure the user can try again.
            isDataProcessed = true;
        } else {
            saveFlag = false;
            Toast.makeText(this, "更新地址数据库里的数据失败", Toast.LENGTH_SHORT).show();
        }
        return saveFlag;
    }

    private void startLocating() {
        // The progress dialog is hidden inside the location callback, on every result, whether or
        // not it is a success.
        showDialog("定位中");
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Gives the worker thread its own Looper, so the Baidu client created on this
                // thread delivers its callbacks here. Looper.loop then keeps the thread alive
                // until the callback calls quit.
                Looper.prepare();
                final Looper looper = Looper.myLooper();
                // 声明LocationClient类
                locationClient = new LocationClient(NewCustomerAddressActivity.this);
                // 注册监听函数
                locationClient.registerLocationListener(new BDLocationListener() {

                    @Override
                    public void onReceiveLocation(BDLocation location) {
                        int locationType = location.getLocType();
                        location.getLatitude();
                        location.getLongitude();
                        hideDialog();
                        // Only GPS, cached and network fixes count as success; any other result
                        // type shows a failure toast.
                        if (locationType == BDLocation.TypeGpsLocation
                                || locationType == BDLocation.TypeCacheLocation
                                || locationType == BDLocation.TypeNetWorkLocation) {
                            // 定位成功
                            province = location.getProvince();
                            city = location.getCity();
                            district = location.getDistrict();
                            // The text view is updated through post, so the change runs on the
                            // view's UI thread and not on this worker.
                            locationTextView.post(new Runnable() {
                                @Override
                                public void run() {
                                    locationTextView.setText(province + "," + city + "," + district);
                                }
                            });
                        } else {
                            // 定位失败
                            showToast("定位失败", Toast.LENGTH_LONG);
                        }
                        // Stopping the client and quitting the looper after the first callback
                        // ends the 1000 ms repeat and lets the worker thread exit.
                        locationClient.stop();
                        looper.quit();
                    }

                    @Override
                    public void onReceivePoi(BDLocation location) {
                    }
                });

                // 设置定位参数
                LocationClientOption option = new LocationClientOption();
                option.setOpenGps(true);
                // Asks for address details, which the callback reads with getProvince, getCity and
                // getDistrict.
                option.setAddrType("all");
                option.setCoorType("bd09ll");
                option.setScanSpan(1000);// 定位间隔
                locationClient.setLocOption(option);
                // 启动定位
                locationClient.start();
                Looper.loop();
            }

        }).start();

    }


}
