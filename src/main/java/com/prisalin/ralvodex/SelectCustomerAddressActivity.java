/*
 * Lets the user pick a saved customer address and hands the chosen address id back to the calling
 * screen as the "addressIDs" result, or, for type "1", first sends a dispatch request and decides
 * from its reply. On start it requests the first server page, merges the page into the local
 * address table and shows the table's rows. It also pushes local rows still pending add ("a"),
 * update ("m") or delete ("d") to the server. Every server reply reaches one Handler, which tells
 * them apart by the request id stored when each call was made. The swipe-list adapter shares the
 * activity's address list, so reloading that list and notifying the adapter refreshes the rows.
 */
package com.prisalin.ralvodex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prisalin.ralvodex.area.AreaManager;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.db.bean.CustomerAddress;
import com.prisalin.ralvodex.base.db.dao.CustomerAddressDao;
import com.prisalin.ralvodex.base.net.caller.RequestCaller;
import com.prisalin.ralvodex.base.net.message.ResponseWrapper;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.customswipelist.CustomSwipeListView;
import com.prisalin.ralvodex.customswipelist.SwipeItemView;
import com.prisalin.ralvodex.io.customeraddress.DeleteCustAddrReq;
import com.prisalin.ralvodex.io.customeraddress.DeleteCustAddrRes;
import com.prisalin.ralvodex.io.customeraddress.GetAddCustAddrReq;
import com.prisalin.ralvodex.io.customeraddress.GetAddCustAddrRes;
import com.prisalin.ralvodex.io.customeraddress.GetCustaddrilistRes;
import com.prisalin.ralvodex.io.customeraddress.GetCustaddrlistReq;
import com.prisalin.ralvodex.io.customeraddress.StandAloneReq;
import com.prisalin.ralvodex.io.customeraddress.StandAloneRes;
import com.prisalin.ralvodex.io.customeraddress.UpdateCustAddrReq;
import com.prisalin.ralvodex.io.customeraddress.UpdateCustAddrRes;
import com.prisalin.ralvodex.model.UserInfo;
import com.prisalin.ralvodex.widget.MessageDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Each network call goes through RequestCaller with this activity's handler. Its returned id is
 * saved in one of the request-id fields so the handler can route the reply; a newer call of the
 * same kind overwrites the id, and only the latest call's reply is then matched.
 */
public class SelectCustomerAddressActivity extends ActivityBase implements View.OnClickListener {
    private ImageView backButton;
    private TextView newCreateTextView;
    private EditText searchEditText;
    private CustomSwipeListView addressListView;
    /**
     * The one list object shown by the adapter. Code that refreshes it clears it and refills it
     * from the DAO instead of replacing it, so the adapter keeps seeing the same data.
     */
    private List<CustomerAddress> addressList = new ArrayList<>();
    private CustomerAddressDao addressDao;
    private TextView emptyTextView;

    private EditText filterEditText;
    private CustomerAddressAdapter addressAdapter;

    // 标识当前是什么类型进入该界面
    private String addressType;
    /**
     * Next server page to request. The first load asks for page "1" literally; each non-empty page
     * reply adds one, so after the first page the scroll listener asks for page 2.
     */
    private int pageIndex = 1;
    /**
     * True when the last page reply inserted at least one row not yet stored locally. Paging on
     * scroll stops once a page brings nothing new.
     */
    private boolean hasNewData;
    /**
     * Set by onScroll when the last row is visible, and cleared as soon as a page request is sent,
     * so one scroll to the bottom triggers at most one request.
     */
    private boolean canLoadMore;

    private UserInfo currentUser;
    // 加载列表请求ID
    private int queryRequestId;
    // 独立拣派
    private int standAloneRequestId;
    // 删除请求
    private int deleteRequestId;
    // 新增请求ID
    private int addRequestId;
    // 更新请求ID
    private int updateRequestId;

    /**
     * Address id kept from the long-pressed row while the dispatch request runs; every exit path
     * of that reply returns this id as "addressIDs".
     */
    private String selectedAddressIds;
    /**
     * Id of the row deleted by swipe. The delete reply removes this row from the local table and
     * then blanks the field on success.
     */
    private String deletingAddressId;
    /**
     * 区域管理
     */
    private AreaManager areaManager;

    // 正在新增的addrid
    private String addingAddressId;
    // 正在更新的addrid
    private String updatingAddressId;

    /**
     * The loads and sync calls are started before bindViews, but their replies use addressListView
     * and emptyTextView. So bindViews must finish before the handler runs; here it runs later in
     * the same method.
     */
    @Override
    protected void initData2(Bundle arg0) {
        super.initData2(arg0);
        setContentView(R.layout.activity_select_customer_address);

        addressDao = new CustomerAddressDao(this);
        currentUser = CommonUtils.getCurrentUser();
        areaManager = AreaManager.getInstance();

        // Extra from the caller that filters DAO queries and picks the long-press behaviour; "1"
        // sends the dispatch request first.
        addressType = getIntent().getStringExtra("addressType");

        loadAddressList();

        // 同步正在添加的地址
        syncAddingAddress();
        // 同步正在更新的地址
        syncUpdatingAddress();
        // 同步正在删除的地址
        syncDeletingAddresses();
        bindViews();

    }

    /**
     * @Description:加载客户地址列表
     */
    private void loadAddressList() {

        // The page size "50" sent here matches the 47-row threshold in the scroll listener, which
        // asks for more only when a full page seems to be loaded.
        GetCustaddrlistReq getCustaddrlistReq = new GetCustaddrlistReq();
        getCustaddrlistReq.setData(new GetCustaddrlistReq.GetCustaddrlistRequest(currentUser.getMobile(), "50", "1"));
        queryRequestId = RequestCaller.getCaller().call("C098", getCustaddrlistReq, handler, true);
        showDialog("正在加载数据。。。");
    }

    /**
     * @Description:绑定控件
     */
    private void bindViews() {
        // searchEditText and filterEditText are both bound to the same R.id.ed_search view; only
        // filterEditText gets a listener.
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        newCreateTextView = (TextView) findViewById(R.id.tv_newcreate);
        newCreateTextView.setOnClickListener(this);
        searchEditText = (EditText) findViewById(R.id.ed_search);
        addressListView = (CustomSwipeListView) findViewById(R.id.lv_addresslist);
        filterEditText = (EditText) findViewById(R.id.ed_search);

        this.emptyTextView = (TextView) findViewById(R.id.tv_notdata);
        // Long press is the selection gesture. A plain click on a row is not handled in this
        // method.
        addressListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // 直接进行独立分派
                if ("1".equals(addressType)) {
                    // Dispatch request: an id made of a seconds-precision timestamp plus 7 random
                    // digits, the area code from the city's third comma part, and the full text
                    // with commas dropped. For city "A,B,C" and address "No.1", the area code is
                    // looked up for "C" and the text is "ABCNo.1".
                    showDialog("数据处理中");
                    StandAloneReq standAloneReq = new StandAloneReq();
                    Log.i("maddressinfoswssdf", getAreaCodeByCity(addressList.get(position).getCity()));
                    standAloneReq.setData(new StandAloneReq.StandAloneRequest(getTimestamp() + generateRandomSuffix(), getAreaCodeByCity(addressList.get(position).getCity()), addressList.get(position).getCity().replace(",", "") + addressList.get(position).getAddress()));
                    standAloneRequestId = RequestCaller.getCaller().call("C094", standAloneReq, handler, true);
                    // 获取addrids
                    selectedAddressIds = addressList.get(position).getAddrID();
                } else {
                    // Any type other than "1" returns the row's id at once, with no server call.
                    Intent intent = new Intent();
                    intent.putExtra("addressIDs", addressList.get(position).getAddrID());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                return true;
            }
        });

        // Filtering runs on each change of the text and reads only from the local table, never
        // from the server. Rows fetched from the server are therefore searchable only after they
        // have been merged into the DAO.
        filterEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (addressList.size() > 0) {
                    addressList.clear();
                }
                // Matches are limited to addressType, the same as the full list reload.
                addressList.addAll(addressDao.queryLikeCustomerAddress(s.toString(), addressType));
                if (addressAdapter != null) {
                    addressAdapter.notifyDataSetChanged();
                }
                // An empty match keeps the list empty and only shows a toast. refreshEmptyState is
                // not called here, so the empty text view is not shown.
                if (addressList.size() <= 0) {
                    Toast.makeText(SelectCustomerAddressActivity.this, "找不到相匹配的信息！", Toast.LENGTH_LONG).show();
                }
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }


        });

        addressListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //当滚动到底部时自动加载更多的数据
                if (addressList != null && hasNewData && canLoadMore && scrollState == 0) {
                    // Runs only when the list has gone idle (state 0) at the bottom, and only
                    // after the last page brought new rows. More than 47 rows is used as the sign
                    // that a full page of 50 was loaded; with 47 or fewer, no more pages are
                    // requested.
                    if (addressList.size() > 47) {
                        Toast.makeText(SelectCustomerAddressActivity.this, "正在获取更多数据...", Toast.LENGTH_SHORT).show();
                        GetCustaddrlistReq getCustaddrlistReq = new GetCustaddrlistReq();
                        // pageIndex has already been advanced by the previous successful reply, so
                        // this asks for the page after the last one received.
                        getCustaddrlistReq.setData(new GetCustaddrlistReq.GetCustaddrlistRequest(currentUser.getMobile(), "50", "" + pageIndex));
                        queryRequestId = RequestCaller.getCaller().call("C098", getCustaddrlistReq, handler, true);
                        canLoadMore = false;
                    }
                }
            }


            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Marks that the last adapter row is on screen; the actual request waits for the
                // scroll to settle in onScrollStateChanged.
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
                    canLoadMore = true;
                }
            }
        });


    }

    // 询问框
    private void showOutOfRangeDialog() {
        // Shown when the dispatch reply says the address cannot be sent.
        final MessageDialog messageDialog = new MessageDialog(SelectCustomerAddressActivity.this);
        messageDialog.setTitle("提示");
        messageDialog.setMessage("地址已超区");

        messageDialog.setCanceledOnTouchOutside(false);

        // Confirming still returns the selected id with RESULT_OK, so the caller gets the address
        // even though it is out of range.
        messageDialog.setPositiveButton(getString(R.string.update_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog();
                Intent intent = new Intent();
                intent.putExtra("addressIDs", selectedAddressIds);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Cancelling closes only the dialog and keeps this screen open so another address can be
        // picked.
        messageDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                hideDialog();
                messageDialog.dismiss();
            }
        });
        messageDialog.show();
    }

    // 访问异常提示框
    private void showNetworkErrorDialog() {
        // Shown when the dispatch reply has no data. Confirming returns the selected id anyway;
        // cancelling stays on this screen.
        final MessageDialog messageDialog = new MessageDialog(SelectCustomerAddressActivity.this);
        messageDialog.setTitle("提示");
        messageDialog.setMessage("网络错误,是否继续？");

        messageDialog.setCanceledOnTouchOutside(false);

        messageDialog.setPositiveButton(getString(R.string.update_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("addressIDs", selectedAddressIds);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        messageDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                messageDialog.dismiss();
            }
        });
        messageDialog.show();
    }

    // 同步有新增的地址
    private void syncAddingAddress() {
        // Sends only the first pending added row. The handler's add branch calls this method again
        // after a success, so pending adds go out one at a time, each after the previous one
        // succeeded. A failed reply ends the chain until the activity starts again.
        final List<CustomerAddress> addingAddrList = addressDao.getNotIsRecordAddressForState("a");

        if (addingAddrList != null && addingAddrList.size() > 0) {
            CustomerAddress addingAddress = addingAddrList.get(0);
            if (addingAddress != null) {
                addingAddressId = addingAddress.getAddrID();
                GetAddCustAddrReq getAddCustAddrReq = new GetAddCustAddrReq();
                // A new address is sent under the current user's mobile, company and employee id.
                getAddCustAddrReq.setData(new GetAddCustAddrReq.GetAddCustAddrRequest(addingAddress.getAddrID(), currentUser.getMobile(), currentUser.getCompany(), currentUser.getEmpid(), addingAddress.getStatus(), addingAddress.getName(), addingAddress.getPhone(), addingAddress.getCity(), addingAddress.getAddress()));
                addRequestId = RequestCaller.getCaller().call("C097", getAddCustAddrReq, handler, true);
            }
        }
    }

    //同步更新的地址
    private void syncUpdatingAddress() {
        // Same one-at-a-time chain as adds, for rows pending update ("m"). The chain moves on in
        // the handler's update branch.
        final List<CustomerAddress> updatingAddrList = addressDao.getNotIsRecordAddressForState("m");
        if (updatingAddrList != null && updatingAddrList.size() > 0) {
            CustomerAddress updatingAddress = updatingAddrList.get(0);
            if (updatingAddress != null) {
                updatingAddressId = updatingAddress.getAddrID();
                UpdateCustAddrReq updateCustAddrReq = new UpdateCustAddrReq();
                // Unlike the add request, the account comes from the stored row's login account,
                // not from the current user's mobile.
                updateCustAddrReq.setData(new UpdateCustAddrReq.UpdateCustAddrRequest(updatingAddress.getAddrID(), updatingAddress.getLoginAccount(), currentUser.getCompany(), currentUser.getEmpid(), updatingAddress.getStatus(), updatingAddress.getName(), updatingAddress.getPhone(), updatingAddress.getCity(), updatingAddress.getAddress()));
                updateRequestId = RequestCaller.getCaller().call("C096", updateCustAddrReq, handler, true);
            }
        }
    }

    //同步正在删除的地址
    List<String> pendingDeleteIds = new ArrayList<>();

    /**
     * Unlike add and update, all pending deletes go out together in one request. Their ids stay in
     * pendingDeleteIds until a successful reply marks them in the DAO.
     */
    private void syncDeletingAddresses() {
        final List<CustomerAddress> updatingAddrList = addressDao.getNotIsRecordAddressForState("d");

        if (updatingAddrList != null && updatingAddrList.size() > 0) {

            for (int i = 0; i < updatingAddrList.size(); i++) {
                pendingDeleteIds.add(updatingAddrList.get(i).getAddrID());
            }

            // Checking pendingDeleteIds again matters because the outer check was on the DAO
            // result. The list can also still hold ids from an earlier call in this activity.
            if (pendingDeleteIds != null && pendingDeleteIds.size() > 0) {
                DeleteCustAddrReq req = new DeleteCustAddrReq();
                req.setData(new DeleteCustAddrReq.DeleteCustAddrRequest(pendingDeleteIds));
                deleteRequestId = RequestCaller.getCaller().call("C095", req, handler, true);
            }
        }
    }

    /**
     * Expects a comma-separated city with at least three parts and looks up the area code of the
     * third. "A,B,C,D" uses "C". A city without a comma, or with fewer than three parts, gives ""
     * and no lookup is made. city must not be null.
     */
    private String getAreaCodeByCity(String city) {
        // 根据区域获取
        String areaCode = "";

        if (city.contains(",")) {
            if (city.split(",").length > 2) {
                String[] cityArray = city.split(",");
                areaCode = areaManager.getAreaCode(cityArray[2]);
            }
        }
        return areaCode;
    }

    /*
     * @Description:控件点击事件
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Back ends the screen with RESULT_CANCELED and no extras, so the caller receives no
        // address id.
        switch (v.getId()) {
            case R.id.iv_back:
                setResult(RESULT_CANCELED);
                this.finish();
                break;
            // New-address screen in create mode. Request code 25 is shared with the edit button in
            // the adapter, so both come back to the same refresh in onActivityResult.
            case R.id.tv_newcreate:
                Intent intent = new Intent(SelectCustomerAddressActivity.this, NewCustomerAddressActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("titleType", "newCustaddr");
                bundle.putString("addressTypes", addressType);

                intent.putExtras(bundle);
                this.startActivityForResult(intent, 25);

                break;
            default:
                break;
        }
    }

    /**
     * @Description:新建或修改返回刷新列表
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result refreshes. A cancelled create or edit leaves the list as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 25:
                    //更新列表
                    if (addressList.size() > 0) {
                        addressList.clear();
                    }
                    // The list is reloaded from the local table, not from the server, so the new
                    // or edited row must already have been written by the other screen.
                    if (addressDao.getCustomerAddrList(addressType) != null) {
                        addressList.addAll(addressDao.getCustomerAddrList(addressType));
                    }
                    if (addressAdapter != null) {
                        addressAdapter.notifyDataSetChanged();

                    }
                    //根据列表是否为空切换显示
                    refreshEmptyState();
                    break;
                default:
                    break;
            }
        }
    }

    // 获取13位时间戳
    private String getTimestamp() {
        // Formats now to whole seconds and parses it back, which drops the milliseconds. The
        // result is epoch milliseconds ending in 000: a time whose millisecond part is 123 comes
        // back with 000 in its place.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 格式化当前时间
        String notesCreateTime = sdf.format(System.currentTimeMillis());
        Date d = null;
        try {
            // 将时间字符串解析为日期
            d = sdf.parse(notesCreateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d.getTime() + "";
    }

    // 生成7位随机数
    private String generateRandomSuffix() {
        // Seven independent digits 0–9, appended as text, so leading zeros are kept. Together with
        // the 13-digit timestamp the dispatch id is 20 characters.
        Random random = new Random();
        String result = "";
        for (int i = 0; i < 7; i++) {
            result += random.nextInt(10);
        }
        return result;
    }

    /**
     * Field initializer, so the Handler is built while the activity is constructed. Each branch
     * below compares the reply id with a stored request id and runs independently. An early return
     * in one branch skips the branches after it.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            ResponseWrapper wrapper = (ResponseWrapper) msg.obj;
            // Page reply: merges the rows into the local table, then reloads the list from the
            // table and rebuilds the adapter.
            if (wrapper.getReqID() == queryRequestId) {
                if (wrapper.getParam() != null && wrapper.getParam().isSuccess()) {
                    GetCustaddrilistRes param = (GetCustaddrilistRes) wrapper.getParam();
                    // A new bean is created and only its data is copied from the reply body. body
                    // is never null here, so the inner block always runs on a successful reply.
                    GetCustaddrilistRes.GetCustaddrilistResBean body = new GetCustaddrilistRes.GetCustaddrilistResBean();
                    if (body != null) {
                        body.setData(((GetCustaddrilistRes.GetCustaddrilistResBean) param.getBody()).getData());
                        List<GetCustaddrilistRes.listData> list = body.getData();
                        if (list != null && list.size() > 0) {
                            // Any non-empty page advances pageIndex, even if all of its rows were
                            // already stored.
                            pageIndex++;
                            // Rows from the server are stored as recorded ("1"). Ids already in
                            // the local table are skipped and never overwritten with the server's
                            // values.
                            boolean pageHasNewData = false;
                            for (int i = 0; i < list.size(); i++) {
                                CustomerAddress customerAddress = new CustomerAddress();
                                customerAddress.setLoginAccount(list.get(i).getMobile());
                                customerAddress.setAddrID(list.get(i).getId());
                                customerAddress.setPhone(list.get(i).getPhone());
                                customerAddress.setStatus(list.get(i).getAddressType());
                                customerAddress.setName(list.get(i).getName());
                                customerAddress.setCity(list.get(i).getCity());
                                customerAddress.setAddress(list.get(i).getAddress());
                                customerAddress.setIsRecorded("1");
                                customerAddress.setCreateTime(list.get(i).getCreate_time());

                                // 本地不存在该地址时才插入
                                if (addressDao.queryCustomerAddressInfo(list.get(i).getId()) == null) {
                                    addressDao.addCustomerAddressInfo(customerAddress);
                                    pageHasNewData = true;
                                    hasNewData = true;
                                } else {
                                    // Ends as true exactly when at least one row of this page was
                                    // inserted. For a page [existing, new, existing], hasNewData
                                    // goes false, true, true.
                                    hasNewData = pageHasNewData;
                                }


                            }

                            // hasNewData controls the next page request as well as this toast.
                            if (hasNewData) {
                                Toast.makeText(SelectCustomerAddressActivity.this, "刷新成功", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(SelectCustomerAddressActivity.this, "没有更多数据", Toast.LENGTH_LONG).show();
                            }

                            Log.i("maddressinfoswqs", "数据库已有相同数据成功！" + pageIndex);
                        } else {
                            Toast.makeText(SelectCustomerAddressActivity.this, "没有更多数据", Toast.LENGTH_LONG).show();
                            hasNewData = false;
                        }
                    }
                    //更新列表
                    if (addressList.size() > 0) {
                        // Reload happens even when the page was empty, so local-only rows and
                        // earlier pages stay visible.
                        addressList.clear();
                    }

                    if (addressDao.getCustomerAddrList(addressType) != null) {
                        addressList.addAll(addressDao.getCustomerAddrList(addressType));
                    }
                    Log.i("maddressinfoswqsas", "集合数据量" + addressList.size());
                    //设置适配器adapter
                    addressAdapter = new CustomerAddressAdapter(SelectCustomerAddressActivity.this, addressList);
                    addressListView.setAdapter(addressAdapter);
                    addressAdapter.notifyDataSetChanged();

                    //根据列表是否为空切换显示
                    refreshEmptyState();
                    // Failure only hides the progress dialog and shows a toast; pageIndex and the
                    // list are left unchanged.
                    hideDialog();

                } else {
                    hideDialog();
                    Toast.makeText(SelectCustomerAddressActivity.this, "加载数据失败，请检查网络", Toast.LENGTH_LONG).show();
                }

            }

            // 删除返回
            if (wrapper.getReqID() == deleteRequestId) {
                // Serves both the swipe delete (deleteAddress) and the startup batch
                // (syncDeletingAddresses). Both store their call id in deleteRequestId, so only
                // the latest one's reply is matched.
                if (wrapper.getParam() != null && wrapper.getParam().isSuccess()) {
                    DeleteCustAddrRes.DeleteCustAddrRessBean bean = (DeleteCustAddrRes.DeleteCustAddrRessBean) wrapper.getParam().getBody();
                    if (bean == null) {
                        Toast.makeText(SelectCustomerAddressActivity.this, "数据接口返回异常", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // A reply with result false changes nothing locally. The rows then stay marked
                    // "d" and are sent again on the next sync.
                    if (bean.isResult()) {
                        // The swipe-deleted row is removed from the local table only after the
                        // server confirms; until then it stays in the table flagged "d".
                        if (deletingAddressId != null && !"".equals(deletingAddressId)) {
                            if (addressDao.deleteCustomerAddressInfo(deletingAddressId)) {
                                Toast.makeText(SelectCustomerAddressActivity.this, "数据删除成功", Toast.LENGTH_SHORT).show();
                                deletingAddressId = "";
                            } else {
                                Toast.makeText(SelectCustomerAddressActivity.this, "数据删除失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                        // 更新所有正在删除、但未删除成功的地址
                        if (pendingDeleteIds != null && pendingDeleteIds.size() > 0) {
                            // On a confirmed reply, every queued id is marked as recorded and the
                            // queue is emptied, so later replies do not mark these ids again.
                            for (int i = 0; i < pendingDeleteIds.size(); i++) {
                                addressDao.updateAddressIsRecorded(pendingDeleteIds.get(i), "d");
                            }
                            pendingDeleteIds.clear();
                        }
                    }
                } else {
                    Toast.makeText(SelectCustomerAddressActivity.this, "数据删除失败", Toast.LENGTH_SHORT).show();
                }
            }

            // 独立寄派返回
            if (wrapper.getReqID() == standAloneRequestId) {
                // Dispatch reply for the long-pressed address chosen with type "1".
                if (wrapper.getParam() != null && wrapper.getParam().isSuccess()) {
                    StandAloneRes standAloneRes = (StandAloneRes) wrapper.getParam();
                    StandAloneRes.StandAloneResBean standAloneResBean = new StandAloneRes.StandAloneResBean();
                    standAloneResBean.setData(standAloneRes.getBody().getData());
                    StandAloneRes.StandAloneResBean.DataBean dataBean = standAloneResBean.getData();
                    // No data returns early, so the later dataBean null check always passes.
                    if (dataBean == null) {
                        hideDialog();
                        showNetworkErrorDialog();
                        return;

                    }

                    if (dataBean != null) {
                        // Both isOver branches do the same thing, so only isSend decides the
                        // outcome: true returns the selected id, false opens the out-of-range
                        // dialog.
                        if (dataBean.isOver()) {
                            hideDialog();
                            if (dataBean.isSend()) {
                                Intent intent = new Intent();
                                intent.putExtra("addressIDs", selectedAddressIds);
                                setResult(RESULT_OK, intent);
                                hideDialog();
                                finish();
                            } else {
                                showOutOfRangeDialog();
                            }

                        } else {
                            if (dataBean.isSend()) {
                                Intent intent = new Intent();
                                intent.putExtra("addressIDs", selectedAddressIds);
                                setResult(RESULT_OK, intent);
                                hideDialog();
                                finish();
                            } else {
                                showOutOfRangeDialog();
                            }

                        }
                    }
                } else {
                    // A failed or missing dispatch reply still returns the selected id with
                    // RESULT_OK.
                    Intent intent = new Intent();
                    intent.putExtra("addressIDs", selectedAddressIds);
                    setResult(RESULT_OK, intent);
                    hideDialog();
                    finish();
                }
            }

            // 新增返回
            if (addRequestId == wrapper.getReqID()) {
                // A failed add reply does nothing; the row stays pending "a" and the chain stops
                // here.
                if (wrapper.getParam() != null && wrapper.getParam().isSuccess()) {
                    GetAddCustAddrRes.GetAddCustAddrResBean body = (GetAddCustAddrRes.GetAddCustAddrResBean) wrapper.getParam().getBody();
                    if (body == null) {
                        Toast.makeText(SelectCustomerAddressActivity.this, "数据接口返回异常", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Marks the row just sent, then calls syncAddingAddress again so it re-queries
                    // the DAO and sends the next pending add.
                    if (body.isResult()) {
                        addressDao.updateAddressIsRecorded(addingAddressId, "a");
                        syncAddingAddress();
                    }
                }
            }

            //更新返回
            if (updateRequestId == wrapper.getReqID()) {
                // Same chain as the add branch, for pending updates and addresses marked "m".
                if (wrapper.getParam() != null && wrapper.getParam().isSuccess()) {
                    UpdateCustAddrRes.UpdateCustAddrResResBean body = (UpdateCustAddrRes.UpdateCustAddrResResBean) wrapper.getParam().getBody();
                    if (body == null) {
                        Toast.makeText(SelectCustomerAddressActivity.this, "数据接口返回异常", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (body.isResult()) {
                        addressDao.updateAddressIsRecorded(updatingAddressId, "m");
                        syncUpdatingAddress();
                    }
                }
            }
        }
    };

    /**
     * A null list and an empty list look the same: the list view is hidden and the "no data" text
     * is shown.
     */
    private void refreshEmptyState() {
        if (addressList == null) {
            addressListView.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.VISIBLE);
        } else if (addressList.size() > 0) {
            addressListView.setVisibility(View.VISIBLE);
            emptyTextView.setVisibility(View.GONE);
        } else {
            addressListView.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends a delete for one id and remembers it in deletingAddressId so the reply can remove the
     * local row. The caller has already flagged the row "d" in the DAO.
     */
    private void deleteAddress(String addrId) {
        List<String> ids = new ArrayList<>();
        deletingAddressId = addrId;
        ids.add(addrId);
        DeleteCustAddrReq req = new DeleteCustAddrReq();
        req.setData(new DeleteCustAddrReq.DeleteCustAddrRequest(ids));
        deleteRequestId = RequestCaller.getCaller().call("C095", req, handler, true);
    }

    /**
     * The list it holds is the activity's addressList, so its removals also change the activity's
     * list.
     */
    public class CustomerAddressAdapter extends BaseAdapter {
        private List<CustomerAddress> addresses;
        private Context context;
        private LayoutInflater inflater;
        /**
         * The row last slid open. When another row is slid, this one is shrunk, so at most one row
         * is open.
         */
        private SwipeItemView mLastSlideViewWithStatusOn;

        public CustomerAddressAdapter(Context context, List<CustomerAddress> adds) {
            inflater = LayoutInflater.from(context);
            this.addresses = adds;
            this.context = context;
        }

        @Override
        public int getCount() {
            return addresses.size();
        }

        @Override
        public Object getItem(int position) {
            return addresses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled views are always SwipeItemView instances created below, so the cast only
            // holds for views this adapter made.
            SwipeItemView slideView = (SwipeItemView) convertView;
            ViewHolder holder;
            if (slideView == null) {

                View itemView = inflater.inflate(R.layout.selectaddress_list, null);

                // init slide view
                slideView = new SwipeItemView(context);
                slideView.setContentView(itemView);
                holder = new ViewHolder(slideView);
                // The listener stays with the recycled view, so it is set only when the view is
                // created. A slide with status 2 becomes the remembered open row.
                slideView.setOnSlideListener(new SwipeItemView.OnSlideListener() {
                    @Override
                    public void onSlide(View view, int status) {
                        if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
                            mLastSlideViewWithStatusOn.shrink();
                        }
                        if (status == 2) {
                            mLastSlideViewWithStatusOn = (SwipeItemView) view;
                        }
                    }
                });
                slideView.setTag(holder);
            } else {
                holder = (ViewHolder) slideView.getTag();
            }
            final CustomerAddress add = addresses.get(position);
            // Binding any row closes the swipe item the list marks as current, so recycled rows do
            // not appear open with another address's data.
            if (null != CustomSwipeListView.currentItemView) {
                CustomSwipeListView.currentItemView.shrink();
            }

            holder.nameView.setText(add.getName());
            holder.phoneView.setText(add.getPhone());
            holder.cityView.setText(add.getCity());
            holder.addressView.setText(add.getAddress());

            // Edit opens the address screen in save mode for this row's id. Request code 25
            // reloads the list on return.
            holder.reviseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SelectCustomerAddressActivity.this, NewCustomerAddressActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("titleType", "saveCusaddr");
                    bundle.putString("addressID", add.getAddrID());
                    intent.putExtras(bundle);
                    SelectCustomerAddressActivity.this.startActivityForResult(intent, 25);
                }
            });

            // The row is removed from the screen and flagged "d" with recorded "0" in the DAO
            // before the server answers. It leaves the local table only when the delete reply
            // succeeds.
            holder.holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 本地标记为待删除，并请求服务端删除
                    if (1 == addresses.size()) {
                        // Only when the last row is removed does the empty state switch to the "no
                        // data" text. With more rows left, the list simply shrinks.
                        addresses.remove(position);
                        notifyDataSetChanged();
                        refreshEmptyState();
                        addressDao.upDCustomerAddressInfo(add.getAddrID(), "0", "d");
                        deleteAddress(add.getAddrID());
                    } else {
                        addresses.remove(position);
                        notifyDataSetChanged();
                        addressDao.upDCustomerAddressInfo(add.getAddrID(), "0", "d");
                        deleteAddress(add.getAddrID());
                    }
                }
            });
            return slideView;
        }

        /**
         * Caches the row's child views in the SwipeItemView's tag so recycled rows avoid repeated
         * findViewById calls. The field named holder is the delete button's container.
         */
        private class ViewHolder {
            public TextView nameView;
            public TextView phoneView;
            public TextView cityView;
            public TextView addressView;
            public ImageView reviseButton;
            public ViewGroup holder;

            ViewHolder(View view) {
                nameView = (TextView) view.findViewById(R.id.tv_name);
                phoneView = (TextView) view.findViewById(R.id.tv_phone);
                cityView = (TextView) view.findViewById(R.id.tv_city);
                addressView = (TextView) view.findViewById(R.id.tv_address);
                reviseButton = (ImageView) view.findViewById(R.id.iv_revise);
                holder = (ViewGroup) view.findViewById(R.id.holder);
            }
        }
    }
}
