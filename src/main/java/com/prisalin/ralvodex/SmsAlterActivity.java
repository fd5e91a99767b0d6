/*
 * Edits one SMS pickup notice. The notice name and pickup place come from the intent extras
 * "titlename" and "takeplace", and the preview shows the place in blue, or a placeholder when it
 * is missing. Save locks both inputs and rebuilds the preview with the custom text as the place;
 * the add button clears them and unlocks them for a new entry.
 */
package com.prisalin.ralvodex;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.view.TopBar;

public class SmsAlterActivity extends ActivityBase implements View.OnClickListener {
    private TopBar topBar;
    private TextView noticeNameText;
    private ImageView addButton;
    private TextView contentText;
    private EditText nameEdit;
    private EditText customEdit;
    private TextView saveButton;

    private String titleName;
    private String takePlace;
    private Bundle extras;

    private boolean saved = false;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setContentView(R.layout.activity_sms_alter);
        // Extras may be absent; then titleName and takePlace stay null and the preview uses the
        // placeholder text.
        extras = getIntent().getExtras();
        if (extras != null) {
            titleName = extras.getString("titlename");
            takePlace = extras.getString("takeplace");
        }
        initViews();
        bindListeners();
    }

    private void initViews() {
        this.topBar = (TopBar) findViewById(R.id.topbar);
        this.topBar.setTitle("短信添加修改");

        noticeNameText = (TextView) findViewById(R.id.sms_notice_name);
        noticeNameText.setText(titleName);

        addButton = (ImageView) findViewById(R.id.add_sms_delivery);

        contentText = (TextView) findViewById(R.id.sms_content);
        if (takePlace != null) {
            // The preview is HTML rendered by Html.fromHtml, so the pickup place is coloured
            // through the font tag.
            String smsHtml = "  你好，你的快递单号为########的快递已到，请来<font color=\"#0000ff\">"
                    + takePlace + "</font>取件。";
            contentText.setText(Html.fromHtml(smsHtml));
        } else {
            contentText.setText("   你好，你的快递单号为#####的快件已到，请来｛自定义信息1｝取件。");
        }

        nameEdit = (EditText) findViewById(R.id.sms_name);
        customEdit = (EditText) findViewById(R.id.sms_custom);

        saveButton = (TextView) findViewById(R.id.save_sms);
    }

    private void bindListeners() {
        this.saveButton.setOnClickListener(this);
        this.addButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_sms:
                nameEdit.getText();
                customEdit.getText();
                saved = true;
                if (saved) {
                    Toast.makeText(this, "数据已添加", Toast.LENGTH_SHORT).show();
                    // Turning focus off locks both inputs until the add button unlocks them.
                    nameEdit.setFocusable(false);
                    customEdit.setFocusable(false);
                    // Only the custom field's text goes into the preview, as the pickup place; the
                    // name field does not appear in it.
                    String smsHtml = "  你好，你的快递单号为########的快递已到，请来<font color=\"#0000ff\">"
                            + customEdit.getText()
                            + "</font>取件。";
                    contentText.setText(Html.fromHtml(smsHtml));
                }
                break;
            case R.id.add_sms_delivery:
                //清空输入框并使其可编辑，光标置于名称输入框
                nameEdit.setText("");
                customEdit.setText("");
                // Both focusable flags are set again, so after a save has locked them the fields
                // can be tapped and typed into.
                nameEdit.setFocusable(true);
                customEdit.setFocusable(true);
                nameEdit.setFocusableInTouchMode(true);
                customEdit.setFocusableInTouchMode(true);
                nameEdit.requestFocus();
                break;
            default:
                break;
        }

    }
}
