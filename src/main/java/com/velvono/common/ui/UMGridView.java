/*
 * A grid that pages through comments of a social SDK service and keeps only those whose text holds
 * a "json:" payload. Each kept comment becomes a NewsInfo through
 * CommentPreView.LikedHistory.toNewsInfo, with a relative time built from the comment's time
 * stamp. reload drops the service and sets mLoadDT to -1. Each loadMore passes mLoadDT, and
 * onUMLoadComplete stores the last comment's time as the start of the next page.
 */
package com.velvono.common.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.velvono.abs.AbsAdapter;
import com.velvono.common.umeng.UMengSnsUtil;
import com.velvono.common.utils.Utils;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.List;
import java.util.Vector;

import org.json.JSONObject;

public class UMGridView extends NewsGridView {
	UMSocialService mUMSocialService;

	public void initView(Activity ac,AbsAdapter adapter, int loading) {
		this.initList(loading, ac, null);
		initAdapter(adapter);
	}

	@Override
	public void reload(String umkey) {
		NewsParser np = new NewsParser(umkey, null, null, null);
		np.mLoadDT = -1L;
		mUMSocialService = null;
		this.reload(np);
	}

	@Override
	protected void loadMore() {
		onLoadBegin();
		// The service is looked up from the parser name once per reload.
		if (mUMSocialService == null) {
			mUMSocialService = UMengSnsUtil.instance().getSever(getNewsParser().mName);
		}
		// 获取友盟评论数据
		mUMSocialService.getComments(mActivity, new SocializeListeners.FetchCommetsListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(int code, List<UMComment> results,
					SocializeEntity entity) {
				onUMLoadComplete(results);
			}
		}, getNewsParser().mLoadDT);
	}

	/**
	 * A null page still ends loading, with an empty list.
	 */
	protected void onUMLoadComplete(
			List<UMComment> results) {
		Vector<NewsInfo> newsInfo = new Vector<NewsInfo>();
		if (results == null) {
			onLoadDone(newsInfo);
			return;
		}
		for (UMComment item : results) {
			if (item.mText.contains("json:")) {
				// String.replace removes every "json:" in the text, not just the prefix; a comment
				// whose JSON fails to parse, or whose conversion throws, is skipped.
				String json = item.mText.replace("json:", "");
				try {
					JSONObject info = new JSONObject(json);
					NewsInfo nInfo;
					nInfo = CommentPreView.LikedHistory.toNewsInfo(info);
					nInfo.mTime = Utils.getTimeState(item.mDt);
					newsInfo.add(nInfo);
				} catch (Exception ex) {
				}
			} 
		}
		// The paging point moves to the last raw comment even when no comment on the page passed
		// the filter, so pages without payloads do not stall paging.
		if (results.size() > 0) {
			getNewsParser().mLoadDT =
					results.get(results.size() - 1).mDt;
		}
		onLoadDone(newsInfo);
	}

	@Override
	protected Vector<NewsInfo> load(int page) {
		return null;
	}

	@Override
	public void onClickItemSpeicial(NewsInfo info) {
	}

	public UMGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UMGridView(Context context) {
		super(context);
	}

	@Override
	protected void loadNews() {
	}
}
