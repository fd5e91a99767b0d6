/*
 * Edits the recipient's name, phone, region and detailed address, and stores them as one
 * "&&"-joined string under SettingsStore's RECIPIENT_INFO key. On create, loadSavedAddress splits
 * that string back into the four fields. The region is picked in ProvinceActivity, which editArea
 * starts. The choice comes back as a local "com.prisalin.COUNTY_IS_OK" broadcast to
 * countyReceiver, which is registered in initViews and unregistered in onDestroy. Submitting
 * validates the fields in order, saves the string and closes the screen.
 */
package com.prisalin.ralvodex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prisalin.ralvodex.base.util.NetworkUtils;
import com.prisalin.ralvodex.base.db.SettingsStore;
import com.prisalin.ralvodex.base.model.IntentCountyModel;
import com.prisalin.ralvodex.common.BarCodeUtils;
import com.prisalin.ralvodex.common.Constants;
import com.prisalin.ralvodex.view.ContainsEmojiEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RecipientInfoActivity extends Activity {

    private EditText nameEdit;// 姓名
    private EditText phoneEdit;// 手机号
    private ContainsEmojiEditText addressEdit;// 详细地址
    private TextView areaText;// 地区

    private Button submitButton;// 确定按钮
    private ImageView backIcon;// 返回按钮

    private BroadcastReceiver countyReceiver;
    /**
     * Holds the joined name&&phone&&region&&address string built on submit.
     */
    private String address;

    /**
     * 限制输入的字符串
     */
    private static InputFilter EMOJI_FILTER = new InputFilter() {
        // Matches two surrogate-pair ranges and the U+2600–U+27FF block.
        Pattern emoji = Pattern.compile(
                "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            Matcher emojiMatcher = emoji.matcher(source);
            // A match anywhere in the inserted text rejects all of it, because returning ""
            // replaces the insertion with nothing; returning null keeps the input as typed.
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        }
    };
    /**
     * Public so other screens can reuse the same emoji filter.
     */
    public static InputFilter[] emojiFilters = {EMOJI_FILTER};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipient_info);
        initViews();
        loadSavedAddress();
    }

    /**
     * 私有方法：加载所存储的地址
     */
    private void loadSavedAddress() {
        String addressInfo = SettingsStore.getInstance().getValue(
                SettingsStore.PrefKey.RECIPIENT_INFO, "");
        if (!"".equals(addressInfo)) {
            String[] infoAddress = addressInfo.split("&&");
            // The saved string must split into at least four pieces; otherwise the form stays
            // blank.
            if (3 < infoAddress.length) {
                nameEdit.setText(infoAddress[0]);
                phoneEdit.setText(infoAddress[1]);
                areaText.setText(infoAddress[2]);
                addressEdit.setText(infoAddress[3]);
            }
        }
    }

    // 初始化控件
    private void initViews() {
        backIcon = (ImageView) findViewById(R.id.iv_doBack);
        submitButton = (Button) findViewById(R.id.bt_submit);
        areaText = (TextView) findViewById(R.id.tv_locationinfo);
        nameEdit = (EditText) findViewById(R.id.et_user_name);
        phoneEdit = (EditText) findViewById(R.id.et_num);
        addressEdit = (ContainsEmojiEditText) findViewById(R.id.et_detailed_address);
        addressEdit.setFilters(emojiFilters);
        // setFilters replaces rather than adds, so the field ends up with the emoji filter plus a
        // 50-character limit.
        addressEdit.setFilters(new InputFilter[]{EMOJI_FILTER, new InputFilter.LengthFilter(50)});

        backIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        /**
         * 确定按钮
         */
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Checks run in order: name, phone, region, then detailed address. The first
                // failure shows a toast and nothing is saved.
                if ("".equals(nameEdit.getText().toString())) {
                    Toast.makeText(RecipientInfoActivity.this, "用户姓名不能为空",
                            Toast.LENGTH_SHORT).show();
                } else if ("".equals(phoneEdit.getText().toString())) {
                    Toast.makeText(RecipientInfoActivity.this, "手机号不能为空",
                            Toast.LENGTH_SHORT).show();
                } else {
                    String numText = phoneEdit.getText().toString();
                    // The phone is known to be non-empty here, so taking its first character is
                    // safe. Numbers starting with "1" are checked as mobiles, and all others as
                    // landlines.
                    String head = numText.substring(0, 1);
                    if ("1".equals(head)) {
                        if (!BarCodeUtils.checkMobile(phoneEdit.getText()
                                .toString())) {
                            Toast.makeText(RecipientInfoActivity.this,
                                    Constants.MSG_INVALID_MOBILE,
                                    Toast.LENGTH_LONG).show();
                            return;
                        }
                    } else {
                        if (!BarCodeUtils.checkNumber(phoneEdit.getText()
                                .toString())) {
                            Toast.makeText(RecipientInfoActivity.this,
                                    "请输入正确的固话",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    // The placeholder "点击选择地区" counts as no region chosen.
                    if ("".equals(areaText.getText())
                            || "点击选择地区".equals(areaText.getText())) {
                        Toast.makeText(RecipientInfoActivity.this, "所在地区不能为空",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        if ("".equals(addressEdit
                                .getText().toString())) {
                            Toast.makeText(RecipientInfoActivity.this,
                                    "详细地址不能为空", Toast.LENGTH_SHORT).show();
                        } else {
                            // The field order must match the indexes loadSavedAddress reads back
                            // (0 name, 1 phone, 2 region, 3 address).
                            address = nameEdit.getText().toString() + "&&"
                                    + phoneEdit.getText().toString() + "&&"
                                    + areaText.getText() + "&&"
                                    + addressEdit.getText().toString();

                            SettingsStore.getInstance().setValue(
                                    SettingsStore.PrefKey.RECIPIENT_INFO, address);
                            finish();
                        }
                    }

                }
            }
        });

        // 广播接收四级地区
        countyReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context pContext, Intent pIntent) {
                String action = pIntent.getAction();
                // The region text is "province,city,county", joined with commas.
                if (action.equals("com.prisalin.COUNTY_IS_OK")) {
                    // 通过intent传递对象，接收对象
                    IntentCountyModel model = (IntentCountyModel) pIntent
                            .getSerializableExtra("model");
                    // 设置地区
                    areaText.setText(model.provinceName + ","
                            + model.cityName + "," + model.countyName);
                }
            }

        };
        // LocalBroadcastManager only delivers broadcasts sent inside this app's process.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                countyReceiver, new IntentFilter("com.prisalin.COUNTY_IS_OK"));
    }

    /**
     * 点击地区跳转地区选择界面
     *
     */
    public void editArea(View v) {
        // Region selection needs a network connection; without one only a toast is shown.
        if (NetworkUtils.isNetworkConnected(RecipientInfoActivity.this)) {
            // model代表了四级地区的实体类
            IntentCountyModel model = new IntentCountyModel();
            // Passes type "r" and from "send" to ProvinceActivity as given.
            model.type = "r";
            Intent intent = new Intent(this, ProvinceActivity.class);
            intent.putExtra("model", model);
            intent.putExtra("from", "send");
            startActivity(intent);
        } else {
            Toast.makeText(RecipientInfoActivity.this, "请连接网络！",
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops the receiver from touching views after the activity is gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(countyReceiver);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }
}
