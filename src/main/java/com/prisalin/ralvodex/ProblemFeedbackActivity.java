/*
 * Collects a feedback text from the signed-in user, sends it to the server and shows a toast with
 * the outcome. onCreate loads the user, binds the views and then wires the listeners, so findViews
 * must run before initEvent. Typing is capped at 100 characters, and a counter shows how many
 * remain. Submitting builds a request from the user's mobile and the text, sends it through
 * RequestCaller with feedbackHandler, and keeps the returned id so the handler acts only on the
 * matching reply.
 */
package com.prisalin.ralvodex;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import java.util.Arrays;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prisalin.ralvodex.base.net.caller.RequestCaller;
import com.prisalin.ralvodex.base.net.response.ResponseWrapper;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.io.account.QuestionBackReq;
import com.prisalin.ralvodex.io.account.QuestionBackRes;
import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.view.ContainsEmojiEditText;

public class ProblemFeedbackActivity extends Activity implements View.OnClickListener
{

	private ImageView backButton;
	private Button submitButton;
	private ContainsEmojiEditText contentEditText;
	private TextView lengthTextView;
	/**
	 * Id returned by the latest submit; feedbackHandler ignores replies that carry any other id.
	 */
	private int requestId;
	private UserInfo currentUser;
	private int remainingLength;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_problem_feedback);
		currentUser = CommonUtils.getCurrentUser();
		findViews();
		initEvent();
	}

	private void findViews()
	{
		lengthTextView = (TextView) this.findViewById(R.id.tv_length);
		backButton = (ImageView) this.findViewById(R.id.sms_back);
		submitButton = (Button) this.findViewById(R.id.sms_more);
		contentEditText = (ContainsEmojiEditText) findViewById(R.id.et_content);
	}

	private void initEvent()
	{
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// The existing filters are copied and the length cap is appended, so filters already set
		// on the field stay active instead of being replaced.
		InputFilter[] existingFilters = contentEditText.getFilters();
		InputFilter[] contentFilters = Arrays.copyOf(existingFilters, existingFilters.length + 1);
		contentFilters[existingFilters.length] = new InputFilter.LengthFilter(100);
		contentEditText.setFilters(contentFilters);
		contentEditText.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// The counter is recomputed from the full text after every edit; for example, 30
				// characters entered shows 70.
				remainingLength = 100 - contentEditText.getText().toString().length();
				lengthTextView.setText(remainingLength + "");
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.sms_back:
			finish();
			break;

		case R.id.sms_more:
			String content = contentEditText.getText().toString();
			// Empty text is rejected with a toast and nothing is sent; text made only of
			// whitespace is not empty here and is sent.
			if (TextUtils.isEmpty(content))
			{
				Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
			}
			else
			{
				QuestionBackReq questionBackReq = new QuestionBackReq();
				QuestionBackReq.QuestionBackRequest questionBackRequest = new QuestionBackReq.QuestionBackRequest(currentUser.getMobile(), content);
				questionBackReq.setData(questionBackRequest);
				// currentUser is set in onCreate; the id returned here is compared with the id of
				// each reply.
				requestId = RequestCaller.getCaller().call("C049", questionBackReq, feedbackHandler, true);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Created in a field initializer, so it binds to the looper of the thread that constructs the
	 * activity, and its messages run on that thread.
	 */
	private Handler feedbackHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			ResponseWrapper response = (ResponseWrapper) msg.obj;
			if (requestId == response.getReqID())
			{
				// A missing or unsuccessful reply shows the network toast; only a successful reply
				// is read further.
				if (response.getParam() != null && response.getParam().isSuccess())
				{
					QuestionBackRes result = (QuestionBackRes) response.getParam();
					QuestionBackRes.QuestionBackResponse respBody = new QuestionBackRes.QuestionBackResponse();
					respBody.setResult(result.getBody().isResult());
					// The activity closes only when the body's result flag is true; otherwise it
					// stays open with a failure toast, so the text can be sent again.
					if (Boolean.valueOf(respBody.isResult()))
					{
						Toast.makeText(ProblemFeedbackActivity.this, "反馈成功", Toast.LENGTH_SHORT).show();
						finish();
					}
					else
					{
						Toast.makeText(ProblemFeedbackActivity.this, "反馈失败", Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					Toast.makeText(ProblemFeedbackActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
				}
			}
		};
	};
}
