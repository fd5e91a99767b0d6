/*
 * Lets the user type or paste phone numbers and returns them to the calling screen. Entries can be
 * separated by an ASCII comma, a full-width comma or whitespace. On every text change,
 * highlightNumbers re-splits the whole text into the numbers field and sets hasInvalid. It then
 * rewrites the text, colouring entries that BarCodeChecker.checkMobile accepts black and the rest
 * red. Confirming reads that shared state: if any entry is invalid, a dialog asks whether to
 * continue, and continuing drops the invalid entries. Either way the array is returned under
 * "numStr" with result code 100, but only when there are at most 100 entries.
 */
package com.prisalin.ralvodex.function.smsGroup.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.validate.BarCodeChecker;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.function.smsGroup.util.SpanTextBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@NBSInstrumented
public class BatchImportActivity extends BaseActivity implements View.OnClickListener {

    private EditText contentEdit;

    /**
     * Captured in beforeTextChanged so that highlightNumbers can put the caret back after
     * replacing the whole text.
     */
    private int cursorPos;
    private int lastLength;
    
	private ForegroundColorSpan  redSpan;
	private ForegroundColorSpan blackSpan;
	private SpannableStringBuilder spanBuilder;
	
	private String[] numbers;
	private CustomDialog2 dialog;
	private TextView titleView;
	private TextView messageView;
	private Button negativeButton;
	private Button positiveButton;
	/**
	 * Recomputed on each highlightNumbers pass; onClick and the dialog's confirm button both read
	 * it.
	 */
	boolean hasInvalid = false;
	
	@Override
	protected void init() {
		super.init();
		setContentView(R.layout.activity_batch_import);
	}

	@Override
	protected void initTopBar() {
		super.initTopBar();
		setActionBar(R.layout.common_top_bar);
		setTopTitleAndLeftAndRight("批量导入号码");
		setTopRightText("确定");
		topRightView.setOnClickListener(this);
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {  
        super.onCreate(savedInstanceState);
    }  
    
	@Override
	protected void initViews() {
		super.initViews();
		contentEdit = (EditText) findViewById(R.id.et_content);
		redSpan = new ForegroundColorSpan(Color.RED);
		blackSpan = new ForegroundColorSpan(Color.BLACK);
		spanBuilder = new SpannableStringBuilder();
		
		contentEdit.addTextChangedListener(new TextWatcher()
		{
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                cursorPos = contentEdit.getSelectionStart();
				lastLength = s.length();
            }  
  
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {  
            } 
  
            public void afterTextChanged(Editable s){
                String tempStr = s.toString();
                // Detach while rewriting the text so the listener is not re-entered
                contentEdit.removeTextChangedListener(this);
                highlightNumbers(tempStr);              
                contentEdit.addTextChangedListener(this);
            }
        });	
	}
	
	private void highlightNumbers(final String numberStr){
		// Spaces around a comma are absorbed into the separator, so "138 ，139" splits into "138"
		// and "139". String.split drops trailing empty strings, so a trailing separator adds no
		// empty entry.
		numbers = numberStr.split("(\\s*，\\s*|\\s*,\\s*|\\s+)");
		final SpanTextBuilder builder = new SpanTextBuilder();
		hasInvalid = false;
		for(int i=0;i<numbers.length;i++){
			String number = numbers[i];
			if(BarCodeChecker.checkMobile(number,false)){
				builder.drawForegroundColor(number, Color.BLACK);
			} else{			
				builder.drawForegroundColor(number, Color.RED);
				hasInvalid = true;
			}
			// Entries are rejoined with ASCII commas, so full-width commas and spaces between
			// numbers are rewritten to ",".
			if(i!=numbers.length-1)
				builder.drawForegroundColor(",", Color.BLACK);
		}
		// split discarded any trailing separator, so it is appended again to let the user keep
		// typing after it.
		if(numberStr.endsWith(","))
			builder.drawForegroundColor(",", Color.BLACK);
		if(numberStr.endsWith(" "))
			builder.drawForegroundColor(" ", Color.BLACK);
		if(numberStr.endsWith("，"))
			builder.drawForegroundColor("，", Color.BLACK);
				
		contentEdit.setText(builder.getSpanText());
        int length = builder.getSpanText().length();

        // The caret is shifted by one place, assuming a single-character edit, then clamped to
        // 0..length. For example, if lastLength is 5, the new length is 6 and cursorPos is 5, the
        // caret moves to 6.
        if (lastLength > length) {
            cursorPos = cursorPos - 1;
        }else {
        	cursorPos = cursorPos + 1;
        }
        contentEdit.setSelection(cursorPos > length ? length : Math.max(cursorPos, 0));
        
        CommonUtils2.release(builder);
	}

	@Override
	public void onClick(final View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {		
		case R.id.right:
		case R.id.tv_right: {
			// The dialog appears only for non-blank text with an invalid entry. Otherwise numbers,
			// if set and the text is not blank, are returned with result code 100 when there are at most 100.
			if(!StringUtils2.isEmpty(contentEdit.getText().toString().trim()) && hasInvalid){
				showErrorDialog();
			} else {
				// numbers stays null until the first text change has run highlightNumbers.
				if (CommonUtils2.notNull(numbers) && !StringUtils2.isEmpty(contentEdit.getText().toString().trim())) {
					// With more than 100 entries, the activity stays open with a toast and sets no
					// result.
					if (100 < numbers.length) {
						ToastUtils.showToastSafe("最多输入100条电话号码");
						NBSEventTraceEngine.onClickEventExit();
						return;
					} else {
						final Intent intent = new Intent();
						intent.putExtra("numStr", numbers);
						setResult(100, intent);
					}
				}				
				// This also runs when the text is blank, so the caller then receives no result
				// code 100.
				finish();
			}
		}
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	private void showErrorDialog() {
		dialog = new CustomDialog2(this);
		final View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_empty, null);
		dialog.setContentView(view);
		initDialogView(view);
		dialog.show();
	}

	private void  initDialogView(View view) {
		titleView = (TextView) view.findViewById(R.id.tv_title);
		messageView = (TextView) view.findViewById(R.id.tv_message);
		negativeButton = (Button) view.findViewById(R.id.btn_sms_negative);
		positiveButton = (Button) view.findViewById(R.id.btn_sms_positive);
		titleView.setText("提示");
		messageView.setText("格式错误,是否继续");
		messageView.setEnabled(false);
		negativeButton.setText("取消");
		positiveButton.setText("确定");
		negativeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				dialog.dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		positiveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// At least one entry is invalid here and gets filtered out before the limit check
				if(hasInvalid){
					numbers = filterValidNumbers(numbers);					
				}
				// The limit is checked after filtering, so 105 entries with 6 invalid leave 99,
				// which are accepted.
				if(100<numbers.length){
					ToastUtils.showToastSafe("最多输入100条电话号码");
					NBSEventTraceEngine.onClickEventExit();
					return;
				}
				
				final Intent intent = new Intent();
				intent.putExtra("numStr", numbers);
				setResult(100, intent);
				dialog.dismiss();
				finish();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		
	}
	
	/**
	 * Returns the entries that pass checkMobile, in their original order. After a removal at index
	 * i, the loop steps i back and shrinks size so the element that shifted into i is checked
	 * next. For example, if the first two entries are invalid, both are removed at index 0 before
	 * the third is checked.
	 */
	private String[] filterValidNumbers(String[] numbers){	
		String[] rs = new String[]{};
		List<String> nums = new ArrayList<String>(Arrays.asList(numbers));
		
		int size = nums.size();
		for(int i=0;i<size;i++){
			if(!BarCodeChecker.checkMobile(nums.get(i),false)){
				nums.remove(i);
				i--;
				size--;
			}
		}
		
		rs = nums.toArray(rs);
		return rs;
	}	
}
