/*
 * Caps an EditText's length as an InputFilter. Input is truncated to what fits, and a toast is
 * shown when nothing more fits.
 */
package com.prisalin.ralvodex.common.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class LengthFilter implements InputFilter {

	private int mMax;

	private String toast;

	public LengthFilter(int max,String toastMessage) {
		mMax = max;
		toast = toastMessage;
	}

	/**
	 * Returns the substitution for source
	 */
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {

		// This is the room left once the replaced range is removed. With max 10, dest length 8, no
		// selection and 5 typed characters, keep is 2, so only the first two characters are
		// inserted.
		int keep = mMax - (dest.length() - (dend - dstart));
		if (keep <= 0) {
			UIUtils.showToastSafe(toast);
			return ""; // 直接替换后dest总长会超过max，keep<=0 直接返回空
		} else if (keep >= end - start) {
			return null; // 返回null，保留原输入
		} else {
			// 已超出保留部分的内容
			keep += start;
			// 检查最后一个字符
			if (Character.isHighSurrogate(source.charAt(keep - 1))) {
				// Backing off a trailing high surrogate keeps a surrogate pair from being cut in
				// half.
				--keep;
				if (keep == start) {
					return "";
				}
			}
			return source.subSequence(start, keep);
		}
	}

}
