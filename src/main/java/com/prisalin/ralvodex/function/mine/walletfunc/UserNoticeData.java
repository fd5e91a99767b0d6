/*
 * Holds the text of one notice and the link it opens, both stored as given.
 */
package com.prisalin.ralvodex.function.mine.walletfunc;

public class UserNoticeData
{

	private String jumpContent;						// 显示内容

	private String jumpLink;							// 跳转链接

	public UserNoticeData (){
	}

	public String getJumpContent () {
		return jumpContent;
	}

	public String getJumpLink () {
		return jumpLink;
	}

	public void setJumpContent (String content) {
		this.jumpContent = content;
	}

	public void setJumpLink (String link) {
		this.jumpLink = link;
	}

}
