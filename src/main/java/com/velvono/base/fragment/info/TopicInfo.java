package com.velvono.base.fragment.info;

import android.view.View;

/**
 * 社区的一个分页: 名字 (也是分页标题)、话题 id、发帖按钮的文字和点击 (为 null 时用默认的发帖)。
 */
public class TopicInfo {
	public String mName;
	public String mID;
	public String mBtnDes;
	public View.OnClickListener mOnClick;

	/**
	 * Only the name is set; ID, button text and click stay null until assigned.
	 */
	public TopicInfo(String name) {
		mName = name;
	}
}
