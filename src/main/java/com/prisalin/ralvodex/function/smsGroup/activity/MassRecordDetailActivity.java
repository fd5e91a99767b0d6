/*
 * Shows one bulk SMS record in detail. init reads the record from the serialized "model" extra and
 * caches the current user, and initView binds a RecipientAdapter and calls loadDetail to post
 * request C228 for the record's batch. detailCallback fills the recipient list, then builds the
 * message from a fixed prefix plus the record content and cuts out a span chosen by business type.
 * applyHighlight puts that span into the type's placeholder, colours it and registers a
 * LayoutListener, which wraps the text to the view's width and runs applyHighlight again.
 * mBusiness_type and mColorText carry the type and span into that second pass.
 */
package com.prisalin.ralvodex.function.smsGroup.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.function.smsGroup.adapter.RecipientAdapter;
import com.prisalin.ralvodex.function.smsGroup.net.MassRecordDetailReq;
import com.prisalin.ralvodex.function.smsGroup.net.MassRecordDetailRes;
import com.prisalin.ralvodex.function.smsGroup.net.MassRecordRes;

import java.util.ArrayList;
import java.util.List;

/***
 * 
* @ClassName: MassRecordDetailActivity 
* @Description: 群发纪录详情
 这个界面以回显的方式把短信内容里面的一些占位符替换
 这样用户更易了解到内容
 */
public class MassRecordDetailActivity extends BaseActivity
{

	/***联系列表**/
	private ListView lv_phones;
	
	private TextView tv_title;
	private TextView tv_content;
	/***群发纪录**/
	private MassRecordRes.MassRecordResponse.DataBean.RowsBean mMassRecord;

	/***详情数据**/
	private List<MassRecordDetailRes.MassRecordDetailResBean.DataBean.RowsBean> mRowsBeans;

	/***缓存的用户信息**/
	private UserInfo mUserInfo;

	/***详情适配器**/
	private RecipientAdapter mRecipientAdapter;
	
	/***短信内容字体变色**/
	private String mColorText;
	/***服务类型**/
	private String mBusiness_type;

	private int mIndex = -1;
	
	
	@Override
	protected void init()
	{
		super.init();
		setContentView(R.layout.activity_mass_record_detail);
		mUserInfo = CommonUtils2.getCurrentUser();
		// 获取选中的item
		mMassRecord = (MassRecordRes.MassRecordResponse.DataBean.RowsBean) getIntent().getSerializableExtra("model");
	}
	
	

	@Override
	protected void initActionBar()
	{
		super.initActionBar();
		setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("详情");
	}



	@Override
	protected void initView()
	{
		super.initView();

		// 列表数据
		mRowsBeans = new ArrayList<MassRecordDetailRes.MassRecordDetailResBean.DataBean.RowsBean>();
		// 标题
		tv_title = (TextView) findViewById(R.id.tv_sms_title);
		tv_content = (TextView) findViewById(R.id.tv_title_content);
		// 电话列表
		lv_phones = (ListView) findViewById(R.id.lv_phones);
		mRecipientAdapter = new RecipientAdapter(this, mUserInfo , mMassRecord);
		lv_phones.setAdapter(mRecipientAdapter);
		// 加载详情
		loadDetail();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

	}

	// 详情请求返回结果
	private final HttpTask2<MassRecordDetailReq, MassRecordDetailRes> detailCallback = new HttpTask2<MassRecordDetailReq, MassRecordDetailRes>(this)
	{
		@Override
		public boolean isShowLoading()
		{
			return false;
		}

		@Override
		public void onTrueMsg(final MassRecordDetailReq m, final MassRecordDetailRes result)
		{
			if (CommonUtils2.notNull(result.getBody()))
			{
				final MassRecordDetailRes.MassRecordDetailResBean body = result.getBody();
				if (CommonUtils2.notNull(body.getData()))
				{
					final MassRecordDetailRes.MassRecordDetailResBean.DataBean data = body.getData();

					// The adapter gets the rows before they are checked, so a null or empty row
					// list still reaches it while the title and content below stay unset.
					mRecipientAdapter.setData(data.getRows());
					
					if(null==data.getRows() || data.getRows().size() == 0 || null == mMassRecord)
						return;
					tv_title.setText(mMassRecord.getTitle());
					
					/***短信内容组合**/
					mBusiness_type = mMassRecord.getBusiness_type();
					if (null == mBusiness_type)
						return;
					// Reset to empty so that missing or short content, or an unlisted business
					// type, is shown with a zero-length highlight.
					mColorText = "";
					String msgTemplate = "【星辰物流】";
					String msg = msgTemplate + mMassRecord.getContent();
					// Each business type has its own fixed start offset into the prefixed message
					// and its own marker character that ends the span; a span is cut only when the
					// message is longer than 20 characters.
					if(CommonUtils2.notNull(mMassRecord.getContent()) && 20 < msg.length())
						{
							switch (mBusiness_type)
							{
							case "ser_deli":
								mColorText = textBetween(msg, 20 , "小");
								break;
							case "ser_pick":
								mColorText = textBetween(msg, 16 , "请");
								break;
							case "ser_pro":
								mColorText = textBetween(msg, 13 , "未");
								break;
							}
						}			
					applyHighlight(msg, mBusiness_type, mColorText);
				}
			}
		}

		@Override
		public void onFalseMsg(final MassRecordDetailReq m, final MassRecordDetailRes result)
		{
			super.onFalseMsg(m, result);
		}

		@Override
		public void onErrorMsg(final MassRecordDetailReq m)
		{
			super.onErrorMsg(m);
		}
	};

	/**
	 * Returns msg from index start up to the first occurrence of marker. If the marker is missing
	 * (index -1) or comes before start, the result is empty. Example: start 16 with the marker at
	 * index 22 gives the 6 characters at indexes 16 to 21.
	 */
	private static String textBetween(String msg, int start, String marker)
	{
		int end = msg.indexOf(marker);
		return end < start ? "" : msg.substring(start, end);
	}

	private void loadDetail()
	{
		// The record and user are read again in case they were null after init; without both, no
		// request is sent.
		if (mMassRecord == null)
		{
			mMassRecord = (MassRecordRes.MassRecordResponse.DataBean.RowsBean) getIntent().getSerializableExtra("model");
		}
		if (mUserInfo == null)
		{
			mUserInfo = CommonUtils2.getCurrentUser();
		}
		if (mUserInfo == null || mMassRecord == null)
			return;
		MassRecordDetailReq massRecordDetailReq = new MassRecordDetailReq();
		// Asks for page 1 with size 1000 and the sort arguments "result" and "asc", so one
		// response carries the batch's recipients; nothing is sent when the batch number is
		// missing.
		if (mMassRecord != null && mMassRecord.getBatchno() != null)
		{
			massRecordDetailReq.setData(new MassRecordDetailReq.MassRecordDetailReqBean(mUserInfo.getMobile(), mUserInfo.getCompany(), mUserInfo.getEmpid(), mMassRecord.getBatchno(), "sms", 1, 1000,"result","asc"));
			detailCallback.sendPostStringAsyncRequest("C228", massRecordDetailReq, true);
		}
	}
	
	/**
	 * Colours highlight.length() characters starting at the type's fixed offset (20, 16 or 13),
	 * and Math.min clamps that offset to the text length. For ser_pick, a bracketed placeholder is
	 * also reduced to empty brackets. An unknown type leaves the text empty with offset 0. Every
	 * call registers a new LayoutListener.
	 */
	private void applyHighlight(String content , String  type , String highlight){
		int startIndex = 0;
		String text = "";
		switch (type)
		{
		case "ser_deli":
			text = content.replace("${sendTime}", highlight);
			startIndex = 20;
			break;
		case "ser_pick":
			text = content.replace("${sendPlace}", highlight);
			text = text.replaceAll("【#########】", "【】");
			startIndex = 16;
			break;
		case "ser_pro":
			text = content.replace("${failedReason}", highlight);
			startIndex = 13;
			break;
		default:
			break;
		}
		tv_content.setText(StringUtils2.changeTextColor(text, Math.min(startIndex, text.length()), highlight.length(), "#fc9026"));
		 //添加的布局变化的监听器
		tv_content.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener());
	}

	/**
	 * 按TextView的可用宽度对其文本手动换行
	 * 
	 * @param textView
	 * @return 换行后的文本
	 */
	private String wrapText(TextView textView)
	{
		String src = textView.getText().toString();
		Paint paint = textView.getPaint();
		// The usable width inside the padding; the view only has a real width after layout, which
		// is why the global layout callback calls this.
		float width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
		// 换行后文本
		StringBuilder sbWrapedText = new StringBuilder();
		float wd = 0;
		char[] tmpChs;
		// 取得每一行
		String[] lines = src.replaceAll("\r", "").split("\n");
		for (String line : lines)
		{
			// 一行可显示
			if (paint.measureText(line) <= width)
			{
				sbWrapedText.append(line);
			}
			else
			{
				// 需要多行显示
				wd = 0;
				tmpChs = line.toCharArray();
				// Characters are added while their summed width fits. On overflow, a newline is
				// written, wd is reset and --i makes the loop retry the same character on the new
				// row. The wd == charWidth case lets one character wider than the row stand alone,
				// so the loop always moves on. Example: with a width of 100 and characters 30
				// wide, three fit (90), the fourth would reach 120, so a break goes in and that
				// character starts the next row at 30.
				for (int i = 0; i != tmpChs.length; ++i)
				{
					float charWidth = paint.measureText(String.valueOf(tmpChs[i]));
					wd += charWidth;
					if (wd <= width || wd == charWidth)
					{
						sbWrapedText.append(tmpChs[i]);
					}
					else
					{
						sbWrapedText.append("\n");
						--i;
						wd = 0;
					}
				}
			}
			// Every line gets a trailing newline; the last one is removed below unless the source
			// itself ended with one.
			sbWrapedText.append("\n");
		}
		if (!src.endsWith("\n"))
			sbWrapedText.deleteCharAt(sbWrapedText.length() - 1);
		return sbWrapedText.toString();
	}

	private class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
	{
		@Override
		public void onGlobalLayout()
		{
			// The listener removes itself first, so each registration fires once. The listener
			// that applyHighlight registers checks the wrapped text again, and the chain ends when
			// wrapping changes nothing.
			tv_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			String wrapedText = wrapText(tv_content);
			// If wrapping yields nothing or the text is already wrapped, the text already set stays as is.
			if (!TextUtils.isEmpty(wrapedText) && !wrapedText.equals(tv_content.getText().toString()))
			{
				applyHighlight( wrapedText, mBusiness_type ,mColorText);
			}
		}

	}
}
