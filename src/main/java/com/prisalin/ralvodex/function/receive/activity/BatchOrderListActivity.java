/*
 * Shows one sender and a list of up to 20 receivers for batch order printing, and lets the user
 * add, edit, delete and select receivers before moving on to order entry. loadData splits the
 * parcelled "userInfo" list into the sender header and receiverList, which the inner adapter
 * renders. Selection state is shared by three structures (selectedList, the adapter's checkedMap
 * and the check-all box), and every click handler updates them together. Add and edit screens
 * report back through onActivityResult, which uses editPosition to pick between appending a
 * receiver and updating an existing one. Unsaved receivers are written to the customer address
 * store on submit, and the sender is persisted to preferences on back and on destroy.
 */
package com.prisalin.ralvodex.function.receive.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.util.AddressParser;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.validate.PreferenceUtils;
import com.prisalin.ralvodex.function.address.activity.ChooseCustomerAddressActivity;
import com.prisalin.ralvodex.function.address.activity.ModifyOrNewCustomerInfoActivity;
import com.prisalin.ralvodex.function.address.db.service.CustomerAddressService;
import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;
import com.prisalin.ralvodex.function.address.info.SenderInfo;
import com.prisalin.ralvodex.function.address.model.AddressForm;
import com.prisalin.ralvodex.function.receive.db.ReceAndSendUserInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 收件人信息列表页面
 */
public class BatchOrderListActivity extends BaseActivity
{
    private LinearLayout orderLayout;
    
    private ListView listView;
    
    private CheckBox messageCheckBox;
    
    private TextView nameText;
    
    private TextView mobileText;
    
    private TextView addressText;
    
    private TextView rightText;
    
    private TextView editText;
    
    private TextView deleteText;
    
    private CheckBox checkAll;
    
    private TextView totalText;
    
    private Button submitButton;
    
    /**
     * The full parcelled list from the intent, sender included; later code treats index 0 as the
     * sender when editing, submitting and saving.
     */
    private ArrayList<ReceAndSendUserInfo> senderList = new ArrayList<ReceAndSendUserInfo>();
    
    /**
     * Only entries whose send flag is not "true"; the adapter renders this list and it is returned
     * to the caller on back.
     */
    private ArrayList<ReceAndSendUserInfo> receiverList = new ArrayList<ReceAndSendUserInfo>();
    
    /**
     * 存储被选中的item对应的数据
     */
    private ArrayList<ReceAndSendUserInfo> selectedList = new ArrayList<ReceAndSendUserInfo>();
    
    /**
     * Built in loadData only when the incoming list is non-empty; the click handlers dereference
     * it without a check.
     */
    private ReceiverListAdapter receiverAdapter;
    
    /**
     * Adapter row index of the receiver being edited, or -1 when no row edit is pending;
     * onActivityResult reads it to decide between add and update.
     */
    private int editPosition = -1;
    
    private AddressParser addressAnalyzer;
    
    /** 客户地址数据库服务层 */
    private CustomerAddressService customerAddressService;
    
    @Override
    protected void init()
    {
        super.init();
        setContentView(R.layout.activity_batch_order_list);
        // The parser is used only when a receiver is saved on submit, to split a combined text
        // into name, phone and region parts.
        addressAnalyzer = new AddressParser(context);
        customerAddressService = new CustomerAddressService(this.getApplicationContext());
    }
    
    @Override
    protected void initTopBar()
    {
        super.initTopBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("批量打单");
        setTopRightText("添加收件人");
        rightText = (TextView)findViewById(R.id.tv_right);
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Caps the list at 20 receivers; the count comes from the adapter's data, so rows
                // added through addReceiver are included.
                if (receiverAdapter.getData().size() >= 20)
                {
                    ToastUtils.showToastSafe("最多添加20条收件人信息");
                }
                else
                {
                    Intent newIntent = new Intent(context, ChooseCustomerAddressActivity.class);
                    newIntent.putExtra("extra_customer_type", "type_receiver");
                    // Request code 14 is shared by every launched screen; onActivityResult matches
                    // result code 14 rather than the request code.
                    startActivityForResult(newIntent, 14);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context = this;
    }
    
    /**
     * 初始化页面
     */
    @Override
    protected void initViews()
    {
        super.initViews();
        messageCheckBox = (CheckBox)findViewById(R.id.ck_message);
        nameText = (TextView)findViewById(R.id.tv_name);
        mobileText = (TextView)findViewById(R.id.tv_mobile);
        addressText = (TextView)findViewById(R.id.tv_address);
        editText = (TextView)findViewById(R.id.tv_edit);
        deleteText = (TextView)findViewById(R.id.tv_delete);
        listView = (ListView)findViewById(R.id.lv_user_info);
        checkAll = (CheckBox)findViewById(R.id.check_all);
        totalText = (TextView)findViewById(R.id.tv_all);
        submitButton = (Button)findViewById(R.id.btn_submit);
        orderLayout = (LinearLayout)findViewById(R.id.ll_order);
        
        // Views must be bound before loadData, which writes into the sender texts and attaches
        // listeners.
        loadData();
    }
    
    private void loadData()
    {
        // The sender area offers no selection or delete action and no background, leaving only its
        // edit action.
        messageCheckBox.setVisibility(View.GONE);
        deleteText.setVisibility(View.GONE);
        orderLayout.setBackground(null);
        
        senderList = getIntent().getExtras().getParcelableArrayList("userInfo");
        // For an empty or absent list, no adapter is created and no sender edit listener is set,
        // but the check-all and submit listeners are still attached.
        if (!ListUtils2.isEmpty(senderList))
        {
            for (int i = 0; i < senderList.size(); i++)
            {
                // The string flag is compared case-insensitively; any entry not flagged "true"
                // becomes a receiver, and when several entries are flagged the last one ends up in
                // the header texts.
                if ("true".equalsIgnoreCase(senderList.get(i).getIsSendUserInfo()))
                {
                    nameText.setText(senderList.get(i).getUserName());
                    mobileText.setText(senderList.get(i).getUserMobile());
                    addressText.setText(senderList.get(i).getUserCity() + " " + senderList.get(i).getUserAddress());
                }
                else
                {
                    receiverList.add(senderList.get(i));
                }
            }
            // The adapter constructor reads receiverList, so it is created only after the loop has
            // filled that list.
            receiverAdapter = new ReceiverListAdapter(context);
            listView.setAdapter(receiverAdapter);
            receiverAdapter.setData(receiverList);
            receiverAdapter.notifyDataSetChanged();
            
            editText.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Edits the entry at index 0 as the sender, passed with isRecorded "1" and
                    // type "0" and without address parsing.
                    ReceAndSendUserInfo sender = senderList.get(0);
                    Intent newIntent = new Intent(context, ModifyOrNewCustomerInfoActivity.class);
                    newIntent.putExtra("extra_operation_flag", "flag_modify");
                    newIntent.putExtra("extra_customer_type", "type_sender");
                    newIntent.putExtra("extra_customer_info",
                        toCustomerAddressInfo(sender, "1", "0", false));
                    startActivityForResult(newIntent, 14);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        
        checkAll.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (checkAll.isChecked())
                {
                    // Marks only receivers with complete info as checked, and selectedList is
                    // rebuilt from the same filter, so incomplete rows stay unselected.
                    receiverAdapter.configCheckMap(receiverList, true);
                    
                    selectedList.clear();
                    for (ReceAndSendUserInfo receiver : receiverList)
                    {
                        if (receiver.isHasAllInfo())
                        {
                            selectedList.add(receiver);
                        }
                    }
                    checkAll.setChecked(true);
                    submitButton.setClickable(true);
                    submitButton.setBackgroundColor(getResources().getColor(R.color.prisalin_bg_yl));
                }
                else
                {
                    receiverAdapter.configCheckMap(receiverList, false);
                    selectedList.clear();
                    checkAll.setChecked(false);
                    submitButton.setBackgroundColor(getResources().getColor(R.color.gray));
                }
                // The total is recomputed after both branches; for example 5 receivers with 2
                // incomplete give "合计：3单" when all are checked.
                totalText.setText("合计：" + selectedList.size() + "单");
                receiverAdapter.setData(receiverList);
                receiverAdapter.notifyDataSetChanged();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        
        submitButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // An empty selection shows a prompt and leaves the screen in place.
                if (!ListUtils2.isEmpty(selectedList))
                {
                    for (ReceAndSendUserInfo receiver : selectedList)
                    {
                        // One incomplete receiver aborts the whole submit before anything is
                        // saved.
                        if (!receiver.isHasAllInfo())
                        {
                            ToastUtils.showToastSafe("请修改或删除无效收件信息");
                            NBSEventTraceEngine.onClickEventExit();
                            return;
                        }
                    }
                    
                    // Tracks the previous id so two receivers saved within the same millisecond do
                    // not share an id.
                    String lastAddressId = null;
                    for (ReceAndSendUserInfo receiver : selectedList)
                    {
                        if (!receiver.isHasSaveInfo())
                        {
                            String saveTime = DateUtils.getCurrentDate(DateUtils.DATE_TIME_PATTERN);
                            String addressId = buildAddressId();
                            // buildAddressId has millisecond resolution, so it is called again
                            // until the clock moves past the id issued for the previous receiver.
                            while (addressId.equals(lastAddressId))
                            {
                                addressId = buildAddressId();
                            }
                            lastAddressId = addressId;
                            receiver.setAddressId(addressId);
                            // Saved with isRecorded "0", type "1" and parsing on, and then flagged
                            // as saved so a later submit or edit does not insert it again.
                            customerAddressService.addAddressModel(toCustomerAddressInfo(receiver, "0",
                                "1", true), saveTime);
                            receiver.setHasSaveInfo(true);
                        }
                    }
                    
                    Intent intent = new Intent(context, BatchOrderInfoActivity.class);
                    // Index 0 of senderList is passed as the sender together with the selected
                    // receivers.
                    intent.putExtra("sendUserInfo", (Parcelable)senderList.get(0));
                    intent.putParcelableArrayListExtra("selRecUserInfo", selectedList);
                    startActivity(intent);
                }
                else
                {
                    ToastUtils.showToastSafe(UiMessages.enterSubmitContent);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
    
    @SuppressWarnings("deprecation")
    public class ReceiverListAdapter extends BaseListAdapter<ReceAndSendUserInfo>
    {
        /**
         * 存储checkbox的状态
         */
        public HashMap<ReceAndSendUserInfo, Boolean> checkedMap = new HashMap<ReceAndSendUserInfo, Boolean>();
        
        public ReceiverListAdapter(Context context)
        {
            super(context);
            // Starts every complete receiver unchecked.
            configCheckMap(receiverList, false);
        }
        
        /**
         * 初始化checkbox的状态MAP
         */
        public void configCheckMap(ArrayList<ReceAndSendUserInfo> list, boolean bool)
        {
            // Incomplete entries are skipped, so the map size counts only selectable receivers;
            // check-all compares against that size.
            for (ReceAndSendUserInfo data : list)
            {
                if (data.isHasAllInfo())
                {
                    checkedMap.put(data, bool);
                }
            }
        }
        
        /*
         * 给当前item位置加入isChecked
         */
        public void putCheckInfo(ReceAndSendUserInfo data, boolean bool)
        {
            checkedMap.put(data, bool);
        }
        
        public HashMap<ReceAndSendUserInfo, Boolean> getIsSelected()
        {
            return checkedMap;
        }
        
        /**
         * 获取布局
         */
        @Override
        protected int getLayoutId()
        {
            return R.layout.item_batch_order;
        }
        
        /**
         * 页面绑定
         */
        @Override
        @TargetApi(16)
        protected View bindView(final int position, View convertView, ViewGroup parent, ViewHolder2 holder2)
        {
            TextView nameTextView = (TextView)holder2.findView(convertView, R.id.tv_name);
            LinearLayout orderLayout = (LinearLayout)holder2.findView(convertView, R.id.ll_order);
            TextView mobileTextView = (TextView)holder2.findView(convertView, R.id.tv_mobile);
            TextView addressTextView = (TextView)holder2.findView(convertView, R.id.tv_address);
            TextView errorTextView = (TextView)holder2.findView(convertView, R.id.tv_error_text);
            CheckBox selectedCheckBox = (CheckBox)holder2.findView(convertView, R.id.ck_message);
            TextView editTextView = (TextView)holder2.findView(convertView, R.id.tv_edit);
            TextView deleteTextView = (TextView)holder2.findView(convertView, R.id.tv_delete);
            final ReceAndSendUserInfo item = getItem(position);
            
            // 数据初始化
            nameTextView.setText(item.getUserName());
            mobileTextView.setText(item.getUserMobile());
            addressTextView.setText(item.getUserCity() + " " + item.getUserAddress());
            
            // checkbox checked
            if (CommonUtils2.notNull(selectedCheckBox) && CommonUtils2.notNull(checkedMap)
                && CommonUtils2.notNull(item))
            {
                // A missing key (an incomplete receiver) binds as unchecked.
                selectedCheckBox.setChecked(checkedMap.get(item) == null ? false : checkedMap.get(item));
            }
            
            // 布局背景和异常提示
            orderLayout.setBackground(item.isHasAllInfo() ? null : getResources()
                .getDrawable(R.drawable.tv_red));
            errorTextView.setVisibility(item.isHasAllInfo() ? View.INVISIBLE : View.VISIBLE);
            
            // 只有信息完整的收件人可以勾选
            selectedCheckBox.setClickable(item.isHasAllInfo());
            selectedCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton selCheckBox, boolean bool)
                {
                    // Only reacts to user presses; setChecked during rebinding of a recycled row
                    // would otherwise fire this listener and change the selection state.
                    if (selCheckBox.isPressed())
                    {
                        checkedMap.remove(item);
                        checkedMap.put(item, bool);
                        
                        if (bool)
                        {
                            selectedList.add(item);
                        }
                        else
                        {
                            selectedList.remove(item);
                        }
                        
                        // Check-all turns on only when every entry in checkedMap is selected; for
                        // example 3 selected out of 4 mapped entries leaves it off.
                        if (selectedList.size() == checkedMap.size())
                        {
                            checkAll.setChecked(true);
                        }
                        else
                        {
                            checkAll.setChecked(false);
                        }
                        
                        // The submit button is enabled while at least one receiver is selected and
                        // disabled and grey when none are.
                        if (selectedList.size() != 0)
                        {
                            submitButton.setClickable(true);
                            submitButton.setBackgroundColor(getResources().getColor(R.color.prisalin_bg_yl));
                        }
                        else
                        {
                            submitButton.setClickable(false);
                            submitButton.setBackgroundColor(getResources().getColor(R.color.gray));
                        }
                        totalText.setText("合计：" + selectedList.size() + "单");
                    }
                }
            });
            
            // 点击编辑事件
            editTextView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Remembers the row so the result can update it in place through
                    // updateReceiver.
                    editPosition = position;
                    Intent newIntent = new Intent(context, ModifyOrNewCustomerInfoActivity.class);
                    // Saved receivers open in modify mode; unsaved ones open in add mode, which
                    // onActivityResult still routes to updateReceiver because editPosition is set.
                    newIntent.putExtra("extra_operation_flag", item.isHasSaveInfo() ? "flag_modify"
                        : "flag_add");
                    newIntent.putExtra("extra_customer_type", "type_receiver");
                    if (item != null)
                    {
                        newIntent.putExtra("extra_customer_info",
                            toCustomerAddressInfo(item, "0", "1", false));
                    }
                    startActivityForResult(newIntent, 14);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            
            //点击删除事件
            deleteTextView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    final CustomDialog2 dialog = new CustomDialog2(context);
                    dialog.setTitle(getString(R.string.tip));
                    dialog.setMessage("确定删除该收件人？");
                    
                    dialog.setPositiveButton("删除", new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            // The receiver is removed from the list, the selection and the check
                            // map together so the check-all size comparison stays consistent.
                            if (receiverList.contains(item))
                            {
                                receiverList.remove(item);
                                selectedList.remove(item);
                                checkedMap.remove(item);
                            }
                            // Check-all is cleared only when the selection becomes empty;
                            // otherwise its state is left as it was.
                            if (selectedList.size() == 0)
                            {
                                checkAll.setChecked(false);
                            }
                            // Resets the adapter data to receiverList and redraws the rows after
                            // the removal.
                            receiverAdapter.setData(receiverList);
                            receiverAdapter.notifyDataSetChanged();
                            totalText.setText("合计：" + selectedList.size() + "单");
                            dialog.dismiss();
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    
                    dialog.setNegativeButton("不删除", new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View arg0)
                        {
                            NBSEventTraceEngine.onClickEventEnter(arg0, this);
                            dialog.dismiss();
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    dialog.show();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            
            return convertView;
        }
    }
    
    @Override
    public void onBackPressed()
    {
        // Hands the current receivers back under "selUserInfo" with result code 22 before the
        // sender is persisted and the screen closes.
        Intent intent = new Intent(context, BatchOrderActivity.class);
        intent.putParcelableArrayListExtra("selUserInfo", receiverList);
        setResult(22, intent);
        saveSenderInfo();
        super.onBackPressed();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // For the back key the result is set and onBackPressed runs; other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            Intent intent = new Intent(context, BatchOrderActivity.class);
            intent.putParcelableArrayListExtra("selUserInfo", receiverList);
            setResult(22, intent);
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * ReceAndSendUserInfo转换为CustomerAddressInfo
     */
    private CustomerAddressInfo toCustomerAddressInfo(ReceAndSendUserInfo sender, String isRecorded, String type,
        boolean isSave)
    {
        // With isSave set, the combined name, mobile, city and address text is parsed and the
        // region fields come from the parser; otherwise the raw fields are copied and province,
        // city and county are left empty.
        CustomerAddressInfo addressModel = new CustomerAddressInfo();
        if (isSave)
        {
            AddressForm addressForm = addressAnalyzer.analysis(sender.getUserName() + sender.getUserMobile()
                + sender.getUserCity() + sender.getUserAddress());
            addressModel.setName(addressForm.getName());
            addressModel.setProvince(addressForm.getProvince());
            addressModel.setCity(addressForm.getCity());
            addressModel.setCounty(addressForm.getArea());
            addressModel.setPhone(addressForm.getPhone());
            addressModel.setAddressId(sender.getAddressId());
            addressModel.setIsRecorded(isRecorded);
            addressModel.setType(type);
            // Joins the parsed region parts with spaces, for example province "A", city "B" and
            // area "C" give "A B C".
            addressModel.setAddress(addressForm.getProvince() + " " + addressForm.getCity() + " "
                + addressForm.getArea());
            addressModel.setDetailAddress(addressForm.getDetail());
        }
        else
        {
            addressModel.setName(sender.getUserName());
            addressModel.setProvince("");
            addressModel.setCity("");
            addressModel.setCounty("");
            addressModel.setPhone(sender.getUserMobile());
            addressModel.setAddressId(sender.getAddressId());
            addressModel.setIsRecorded(isRecorded);
            addressModel.setType(type);
            // Without parsing, the stored city text becomes the address and the street text
            // becomes the detail address.
            addressModel.setAddress(sender.getUserCity());
            addressModel.setDetailAddress(sender.getUserAddress());
        }
        return addressModel;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Every screen launched here returns result code 14, and other result codes are ignored.
        if (14 == resultCode)
        {
            CustomerAddressInfo addressModel = data
                .getParcelableExtra("extra_customer_info");
            String operationFlag = data.getStringExtra("extra_operation_flag");
            String customerType = data.getStringExtra("extra_customer_type");
            // A result with neither an operation flag nor a customer type is treated as a picked
            // address: full-width commas in its address become spaces and a new receiver is
            // appended, without touching editPosition.
            if (TextUtils.isEmpty(operationFlag) && TextUtils.isEmpty(customerType))
            {
                addressModel.setAddress(addressModel.address.replaceAll("，", " "));
                addReceiver(addressModel);
            }
            else
            {
                switch (operationFlag)
                {
                case "flag_add":
                    if (TextUtils.equals(customerType, "type_receiver"))
                    {
                        // A receiver in add mode is appended if no row edit is pending and
                        // otherwise replaces the row at editPosition, which covers editing an
                        // unsaved receiver.
                        if (editPosition == -1)
                        {
                            addReceiver(addressModel);
                        }
                        else
                        {
                            updateReceiver(addressModel);
                        }
                    }
                    else if (TextUtils.equals(customerType, "type_sender"))
                    {
                        // Adding a sender updates only the header texts, while the modify branch
                        // below also copies the values into senderList.
                        nameText.setText(addressModel.getName());
                        mobileText.setText(addressModel.getPhone());
                        addressText.setText(addressModel.getAddress() + " " + addressModel.getDetailAddress());
                    }
                    break;
                case "flag_modify":
                    if (TextUtils.equals(customerType, "type_receiver"))
                    {
                        updateReceiver(addressModel);
                    }
                    else if (TextUtils.equals(customerType, "type_sender"))
                    {
                        nameText.setText(addressModel.getName());
                        mobileText.setText(addressModel.getPhone());
                        addressText.setText(addressModel.getAddress() + " " + addressModel.getDetailAddress());
                        // Copying into index 0 makes the edited sender the one used by submit and
                        // by saveSenderInfo.
                        senderList.get(0).setAddressId(addressModel.getAddressId());
                        senderList.get(0).setUserName(addressModel.getName());
                        senderList.get(0).setUserCity(addressModel.getAddress());
                        senderList.get(0).setUserAddress(addressModel.getDetailAddress());
                        senderList.get(0).setUserMobile(addressModel.getPhone());
                    }
                    break;
                default:
                    break;
                }
                // Clears the pending row edit after any flagged result, so the next add starts
                // with no row selected.
                editPosition = -1;
            }
        }
    }
    
    /**
     * 生成地址编号
     */
    private String buildAddressId()
    {
        StringBuilder builder = new StringBuilder();
        // A 17-digit timestamp down to milliseconds followed by the current user's mobile; two
        // calls in the same millisecond return the same id.
        builder.append(DateUtils.getCurrentDate("yyyyMMddHHmmssSSS")).append(
            CommonUtils2.getCurrentUser().getMobile());
        return builder.toString();
    }
    
    /**
     * 添加收件人
     */
    private void addReceiver(CustomerAddressInfo addressModel)
    {
        ReceAndSendUserInfo receiver = new ReceAndSendUserInfo();
        // A receiver from the add screen counts as complete and already saved, so submit will not
        // insert it again.
        receiver.setHasAllInfo(true);
        receiver.setUserMobile(addressModel.phone);
        receiver.setUserCity(addressModel.address);
        receiver.setUserName(addressModel.name);
        receiver.setAddressId(addressModel.addressId);
        receiver.setUserAddress(addressModel.detailAddress);
        receiver.setHasSaveInfo(true);
        receiver.setIsSendUserInfo("false");
        
        receiverAdapter.getData().add(receiver);
        // The new row takes the check-all state; when check-all is on it is also added to the
        // selection and the total is updated.
        receiverAdapter.putCheckInfo(receiver, checkAll.isChecked());
        if (checkAll.isChecked())
        {
            selectedList.add(receiver);
            totalText.setText("合计：" + selectedList.size() + "单");
        }
        
        receiverAdapter.notifyDataSetChanged();
    }
    
    /**
     * 更新收件人
     */
    private void updateReceiver(CustomerAddressInfo addressModel)
    {
        // Requires editPosition to be a valid row index; the row is changed in place and marked
        // complete and saved.
        ReceAndSendUserInfo receiver = receiverAdapter.getData().get(editPosition);
        receiver.setHasAllInfo(true);
        receiver.setHasSaveInfo(true);
        receiver.setUserMobile(addressModel.phone);
        receiver.setUserCity(addressModel.address);
        receiver.setAddressId(addressModel.addressId);
        receiver.setUserAddress(addressModel.detailAddress);
        receiver.setUserName(addressModel.name);
        receiver.setIsSendUserInfo("false");
        
        receiverAdapter.notifyDataSetChanged();
    }
    
    @Override
    protected void onDestroy()
    {
        // Persists the sender before the lists are cleared, because saveSenderInfo reads
        // senderList and does nothing once it is empty.
        saveSenderInfo();
        senderList.clear();
        receiverList.clear();
        selectedList.clear();
        super.onDestroy();
    }
    
    private void saveSenderInfo()
    {
        // Saves the entry at index 0 as the sender under the "senderInfo" preference key.
        if (!ListUtils2.isEmpty(senderList))
        {
            SenderInfo sender = new SenderInfo(senderList.get(0).getUserName(), senderList.get(0).getUserCity(),
                senderList.get(0).getUserAddress(), senderList.get(0).getUserMobile(), senderList.get(0).getAddressId());
            PreferenceUtils.saveObject(PrisaLinRALVODEX.getContext(), "senderInfo", sender);
        }
    }
}
