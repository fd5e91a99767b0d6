/*
 * Builds a batch of shipping records from one sender and a block of free-text recipient entries,
 * then passes them to BatchOrderListActivity. The sender is read from preferences under
 * "senderInfo" on init and on each resume, or picked in ChooseCustomerAddressActivity (request
 * 16). The field customerAddress holds the current sender for both the display and saveSenderInfo.
 * On "next step", the sender record goes first in receiveUserList, followed by one parsed record
 * per semicolon-separated entry, each flagged complete or not. Entries picked on the list screen
 * (request 22) are written back into the text box, and the sender is saved after parsing, after
 * choosing and on destroy.
 */
package com.prisalin.ralvodex.function.receive.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.validate.PreferenceUtils;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.util.StringUtils;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.util.CommonUtils;
import com.prisalin.ralvodex.common.util.AddressParser;
import com.prisalin.ralvodex.common.util.ListUtils;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.function.address.model.AddressForm;
import com.prisalin.ralvodex.function.address.activity.ChooseCustomerAddressActivity;
import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;
import com.prisalin.ralvodex.function.address.info.SenderInfo;
import com.prisalin.ralvodex.function.receive.db.ReceAndSendUserInfo;

import java.util.ArrayList;

public class BatchOrderActivity extends BaseActivity {
    /** 寄件人信息 **/
    private RelativeLayout receiverInfoLayout;
    /**
     * Current sender, rebuilt from the stored senderInfo or taken from the chooser result;
     * saveSenderInfo persists only this field.
     */
    private CustomerAddressInfo customerAddress;
    private SenderInfo senderInfo;
    private Button nextStepButton;
    private TextView senderNameView, senderPhoneView, addressDetailView;
    /** 地址文本框 **/
    private EditText contentEditText;
    /**
     * Records sent to the list screen: index 0 is the sender and recipients follow in input order.
     */
    private ArrayList<ReceAndSendUserInfo> receiveUserList = new ArrayList<ReceAndSendUserInfo>();
    private AddressParser addressAnalyzer;
    /**
     * Set to this in onCreate and used for intents, dialogs and the address check.
     */
    private Context context;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_batch_order);
        // Is null when no sender has been saved yet, and refreshSenderInfo then leaves the views
        // as they are.
        senderInfo = (SenderInfo) PreferenceUtils.readObject(PrisaLinRALVODEX.getContext(), "senderInfo");
        addressAnalyzer = new AddressParser(this);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("批量打单");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    @Override
    protected void initView() {
        super.initView();

        contentEditText = (EditText) findViewById(R.id.tv_content);
        nextStepButton = (Button) findViewById(R.id.btn_next_step);
        senderNameView = (TextView) findViewById(R.id.tv_sender_name);
        senderPhoneView = (TextView) findViewById(R.id.tv_sender_phone);
        addressDetailView = (TextView) findViewById(R.id.tv_address_detail);
        receiverInfoLayout = (RelativeLayout) findViewById(R.id.rl_receiver_info);
        receiverInfoLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 选择寄件人地址页面
                chooseSenderAddress();
            }
        });

        nextStepButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                if (senderInfo == null && customerAddress == null) {
                    ToastUtils.showToastSafe("寄件人信息不能为空");
                    return;
                }

                // 发件人信息
                receiveUserList.clear();
                // The list is rebuilt from scratch on each tap, so the sender is always the first
                // entry and always marked complete and saved.
                ReceAndSendUserInfo sendUserInfo = new ReceAndSendUserInfo();
                sendUserInfo.setHasAllInfo(true);
                sendUserInfo.setIsSendUserInfo("true");
                sendUserInfo.setUserName(senderNameView.getText().toString());
                sendUserInfo.setUserMobile(senderPhoneView.getText().toString());
                sendUserInfo.setHasSaveInfo(true);
                // The address id comes from customerAddress, while name and phone are read back
                // from the views.
                sendUserInfo.setAddressId(customerAddress.getAddressId());

                String address = addressDetailView.getText().toString();
                // The address view holds "province city area detail" joined by single spaces. The
                // first three tokens become the city field and the rest becomes the address. For
                // example, "P C A D" gives city "P C A" and address "D". Fewer than four tokens
                // leave both fields unset.
                String[] addressArr = address.split(" ", 4);
                // province, city, area and detail address
                if (addressArr != null && addressArr.length > 3) {
                    sendUserInfo.setUserCity(addressArr[0] + " " + addressArr[1] + " " + addressArr[2]);
                    sendUserInfo.setUserAddress(addressArr[3]);
                }
                receiveUserList.add(sendUserInfo);

                // Emoji are rejected before any parsing, so no records are built from such input.
                String addresses = contentEditText.getText().toString().trim();
                if (StringUtils.isContainEmoji(addresses)) {
                    ToastUtils.showToastSafe(UiMessages.emojiNotSupported);
                    return;
                }
                // With an empty box, parsing is skipped and the list screen receives only the
                // sender record.
                if (CommonUtils.notNull(addresses)) {
                    // Runs of ASCII or full-width semicolons collapse to one ";", so "a；；b" splits
                    // into two entries rather than three.
                    addresses = addresses.trim().replaceAll("[;；]+", ";");
                    String[] addressess = addresses.split(";");
                    int num = addressess.length;
                    // More than 20 entries are refused; 21 segments show the limit toast and
                    // nothing is opened.
                    if (CommonUtils.notNull(addressess) && 20.0 < num) {
                        ToastUtils.showToastSafe(UiMessages.maxPrint20);
                        return;
                    }

                    for (String address_tmp : addressess) {
                        // Splits one entry into name, phone, province, city, area and detail.
                        AddressForm addressForm = addressAnalyzer.analysis(address_tmp);

                        ReceAndSendUserInfo info = new ReceAndSendUserInfo();
                        info.setIsSendUserInfo("false");
                        info.setUserName(addressForm.getName());
                        info.setUserAddress(addressForm.getDetail());
                        info.setUserMobile(addressForm.getPhone());
                        // Province, city and area are joined with spaces, which gives the same
                        // layout as the sender's city field.
                        info.setUserCity(addressForm.getProvince() + " " + addressForm.getCity() + " " + addressForm.getArea());
                        // An entry is complete only when all six parts are non-empty and the phone
                        // is exactly 11 characters; a 10-digit phone marks it incomplete without
                        // running the region check.
                        if (!(CommonUtils.notNull(addressForm.getName()) && CommonUtils.notNull(addressForm.getProvince())
                                && CommonUtils.notNull(addressForm.getCity()) && CommonUtils.notNull(addressForm.getPhone())
                                && CommonUtils.notNull(addressForm.getDetail()) && CommonUtils.notNull(addressForm.getArea()) && (11 == addressForm
                                .getPhone().length()))) {
                            info.setHasAllInfo(false);
                        } else {
                            // Even with every field present, an unknown province/city/area
                            // combination marks the entry incomplete.
                            if (!AddressParser.isAddressCorrect(context, addressForm.getProvince(), addressForm.getCity(), addressForm.getArea())) {
                                info.setHasAllInfo(false);
                            } else {
                                info.setHasAllInfo(true);
                            }
                        }
                        receiveUserList.add(info);
                    }

                    // 解析后让输入框为空
                    contentEditText.setText("");
                    // 解析后就自动保存寄件人信息
                    saveSenderInfo();
                }

                Intent intent = new Intent(context, BatchOrderListActivity.class);
                intent.putParcelableArrayListExtra("userInfo", receiveUserList);
                // Request code 22 is matched in onActivityResult together with result code 22.
                startActivityForResult(intent, 22);
            }
        });

        refreshSenderInfo();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so a sender just chosen and saved there is
        // re-read here and shown again.
        senderInfo = (SenderInfo) PreferenceUtils.readObject(PrisaLinRALVODEX.getContext(), "senderInfo");
        refreshSenderInfo();
    }
    /**
     * Rebuilds customerAddress from the stored sender and refreshes the three views. ASCII and
     * full-width commas become spaces so the next-step split works: address "P,C，A" with detail
     * "D" shows "P C A D".
     */
    private void refreshSenderInfo() {
        if (null != senderInfo) {
            customerAddress = new CustomerAddressInfo();
            customerAddress.setDetailAddress(senderInfo.getDetailAddress());
            customerAddress.setName(senderInfo.getName());
            customerAddress.setPhone(senderInfo.getPhone());
            customerAddress.setAddress(senderInfo.getAddress().replace(",", " ").replace("，", " "));
            customerAddress.setAddressId(senderInfo.getAddressId());

            senderNameView.setText(senderInfo.getName());
            senderPhoneView.setText(senderInfo.getPhone());
            String address = senderInfo.getAddress().replace(",", " ").replace("，", " ");
            addressDetailView.setText(address + " " + senderInfo.getDetailAddress());
        }
    }
    /**
     * 选择寄件人地址
     */
    private void chooseSenderAddress() {
        Intent intent = new Intent(context, ChooseCustomerAddressActivity.class);
        // The chooser is told it is selecting a sender and gets the current one when it exists.
        intent.putExtra("extra_customer_type", "type_sender");
        if (customerAddress != null) {
            intent.putExtra("extra_sender_customer_info", customerAddress);
        }
        startActivityForResult(intent, 16);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 14 is the chooser's success code, and only request 16 is handled under it.
        if (14 == resultCode) {
            switch (requestCode) {
                case 16:
                    customerAddress = (CustomerAddressInfo) data.getParcelableExtra("extra_customer_info");
                    senderNameView.setText(customerAddress.getName());
                    senderPhoneView.setText(customerAddress.getPhone());
                    String address = customerAddress.getAddress().replace(",", " ").replace("，", " ");
                    addressDetailView.setText(address + " " + customerAddress.getDetailAddress());
                    // The chosen sender is persisted at once, so onResume reads it back instead of
                    // an older value.
                    saveSenderInfo();
                    break;
                default:
                    break;
            }
        }

        // Handles the list screen's returned selection only when both codes are 22 and data is
        // present.
        if (22 == requestCode && 22 == resultCode
                && CommonUtils.notNull(data)) {
            // Replaces the list object with the returned one, so a later clear works on the
            // returned list.
            receiveUserList = data.getParcelableArrayListExtra("selUserInfo");
            String addr = "";
            if (!ListUtils.isEmpty(receiveUserList)) {
                for (int i = 0; i < receiveUserList.size(); i++) {
                    // Name, mobile, city and address are joined with no separator, and each entry
                    // ends with ";". Two entries give "N1M1C1A1;N2M2C2A2;" before the last
                    // character is trimmed.
                    addr += receiveUserList.get(i).getUserName() + receiveUserList.get(i).getUserMobile() + receiveUserList.get(i).getUserCity()
                            + receiveUserList.get(i).getUserAddress() + ";";
                }
            }
            if (addr.length() > 0) {
                // Drops the trailing ";" left by the loop; an empty selection leaves the box
                // empty.
                addr = addr.substring(0, addr.length() - 1);
            }
            contentEditText.setText(addr);
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the same confirmation as onBackPressed.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            confirmExit();
        }
        // Returning true consumes every key event, not only back.
        return true;
    }

    private void confirmExit() {
        // Asks for confirmation only when the box holds non-blank text; otherwise the screen
        // closes at once.
        if (CommonUtils.notNull(contentEditText.getText().toString().trim())) {
            final CustomDialog2 dialog = new CustomDialog2(context);
            dialog.setTitle(getString(R.string.tip));
            dialog.setMessage("退出界面,输入内容将清空");
            dialog.setPositiveButton("确定", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Clears the input and the records before finishing, so nothing is carried
                    // over.
                    contentEditText.setText("");
                    receiveUserList.clear();
                    dialog.dismiss();
                    finish();

                }
            });
            dialog.setNegativeButton(getString(R.string.dialog_no), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            receiveUserList.clear();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        receiveUserList.clear();
        // Persists the current sender when leaving, so the next visit starts with it.
        saveSenderInfo();
        // Resets the two stored values to empty strings.
        SharedPrefs.getInstance().setValue("real_name_info_name", "");
        SharedPrefs.getInstance().setValue("real_name_info_code", "");
        super.onDestroy();
    }
    /**
     * 保存寄件人信息
     */
    private void saveSenderInfo() {
        // Does nothing without a sender. Commas are turned into spaces again before saving, so the
        // stored address uses the same space-separated form.
        if (null != customerAddress) {
            SenderInfo senderInfo = new SenderInfo(customerAddress.getName(), customerAddress.getAddress().replace(",", " ")
                    .replace("，", " "), customerAddress.getDetailAddress(), 
                    customerAddress.getPhone(),customerAddress.getAddressId());
            PreferenceUtils.saveObject(PrisaLinRALVODEX.getContext(), "senderInfo", senderInfo);
        }
    }
}
