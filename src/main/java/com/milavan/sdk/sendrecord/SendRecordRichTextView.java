/*
 * Turns text with $-delimited segments into a TextView string where each segment shows in one
 * fixed color and the $ markers are dropped. setRichText stores the raw text, getSpanInfos strips
 * marker pairs and records span positions in mSpanInfos, and stringToRichString applies those
 * positions to the stripped text, so the steps must run in that order on the same content.
 */
package com.milavan.sdk.sendrecord;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.milavan.sdk.module.SpanInfo;

import java.util.ArrayList;

public class SendRecordRichTextView extends TextView {
	int index;
	private String mContent;
	private ArrayList<SpanInfo> mSpanInfos = new ArrayList<SpanInfo>();

	public SendRecordRichTextView(Context context) {
		super(context);
	}

	public SendRecordRichTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SendRecordRichTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public String getSpanInfos() {
		String content = mContent;
		mSpanInfos.clear();
		try {
			while (true) {
				// A lone $ with no partner after it ends the loop and stays in the text; a null
				// mContent throws here and is swallowed, so null is returned and later shown as
				// empty text.
				int first = content.indexOf("$", 0);
				int last = content.indexOf("$", first + 1);
				if (first >= 0 && last >= 0 && last >= first) {
					// The end is last minus one because removing the opening $ shifts the closing
					// one left: for "a$bc$d", first=1 and last=4 give span 1..3, which is "bc" in
					// "abcd". Later pairs are searched in the already stripped text, so every
					// position matches the final string.
					SpanInfo info = new SpanInfo(first, --last, 0xFF1A87F6);
					content = content.replaceFirst("\\$", "");
					content = content.replaceFirst("\\$", "");
					mSpanInfos.add(info);
					continue;
				}
				break;
			}
		} catch (Exception e) {
		}
		return content;
	}

	public void setRichText(String content) {
		this.mContent = content;
		mSpanInfos.clear();
		String finalStr = getSpanInfos();
		setText(stringToRichString(finalStr));
	}

	public SpannableString stringToRichString(String str) {
		SpannableString spannableString = null;
		if (!TextUtils.isEmpty(str)) {
			spannableString = new SpannableString(str);
			for (int i = 0; i < mSpanInfos.size(); i++) {
				spannableString.setSpan(new ForegroundColorSpan(mSpanInfos.get(i).getColor()), mSpanInfos.get(i).getStartIndex(),
						mSpanInfos.get(i).getEndIndex(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		} else {
			spannableString = new SpannableString("");
		}
		return spannableString;
	}
}
